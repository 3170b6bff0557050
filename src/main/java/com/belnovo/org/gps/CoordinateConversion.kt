package com.belnovo.org.gps

import java.util.Locale
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * WGS84 latitude/longitude to UTM (Transverse Mercator, 6° zones, k0 = 0.9996), using the series
 * of Snyder, "Map Projections - A Working Manual" (USGS 1395), p. 61. Accurate to well under a
 * metre inside a zone.
 */
class CoordinateConversion {

    private val a = 6378137.0                  // WGS84 semi-major axis, m
    private val f = 1 / 298.257223563          // WGS84 flattening
    private val k0 = 0.9996
    private val e2 = f * (2 - f)               // first eccentricity squared
    private val ep2 = e2 / (1 - e2)            // second eccentricity squared

    /**
     * Returns "zone band easting northing" in metres, e.g. "37 M 257635 9857080" for Nairobi
     * (-1.2921, 36.8219). The southern hemisphere uses a false northing of 10 000 000 m. UTM is
     * not defined beyond 84°N and 80°S.
     */
    fun latLon2UTM(latitude: Double, longitude: Double): String {
        if (latitude < -80.0 || latitude > 84.0) return "out of UTM range"

        var lon = longitude
        while (lon < -180.0) lon += 360.0
        while (lon >= 180.0) lon -= 360.0

        var zone = floor((lon + 180.0) / 6.0).toInt() + 1
        // Exceptions: south-west Norway and Svalbard.
        if (latitude >= 56.0 && latitude < 64.0 && lon >= 3.0 && lon < 12.0) zone = 32
        if (latitude >= 72.0 && latitude < 84.0) {
            if (lon >= 0.0 && lon < 9.0) zone = 31
            else if (lon >= 9.0 && lon < 21.0) zone = 33
            else if (lon >= 21.0 && lon < 33.0) zone = 35
            else if (lon >= 33.0 && lon < 42.0) zone = 37
        }
        val lon0 = Math.toRadians((zone - 1) * 6.0 - 180.0 + 3.0)

        val phi = Math.toRadians(latitude)
        val lam = Math.toRadians(lon)
        val sinPhi = sin(phi)
        val cosPhi = cos(phi)
        val tanPhi = tan(phi)

        val n = a / sqrt(1 - e2 * sinPhi * sinPhi)
        val t = tanPhi * tanPhi
        val c = ep2 * cosPhi * cosPhi
        val aa = cosPhi * (lam - lon0)

        val e4 = e2 * e2
        val e6 = e4 * e2
        val m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * sin(2 * phi)
                + (15 * e4 / 256 + 45 * e6 / 1024) * sin(4 * phi)
                - (35 * e6 / 3072) * sin(6 * phi))

        val aa2 = aa * aa
        val aa3 = aa2 * aa
        val aa4 = aa3 * aa
        val aa5 = aa4 * aa
        val aa6 = aa5 * aa

        val easting = k0 * n * (aa + (1 - t + c) * aa3 / 6
                + (5 - 18 * t + t * t + 72 * c - 58 * ep2) * aa5 / 120) + 500000.0
        var northing = k0 * (m + n * tanPhi * (aa2 / 2
                + (5 - t + 9 * c + 4 * c * c) * aa4 / 24
                + (61 - 58 * t + t * t + 600 * c - 330 * ep2) * aa6 / 720))
        if (latitude < 0) northing += 10000000.0

        return String.format(Locale.US, "%d %c %d %d", zone, latitudeBand(latitude),
            easting.roundToLong(), northing.roundToLong())
    }

    /**
     * MGRS/UTM latitude band letter: 8° bands from C at 80°S to X (12° high) ending at 84°N.
     */
    private fun latitudeBand(latitude: Double): Char {
        val letters = "CDEFGHJKLMNPQRSTUVWX"
        val index = floor((latitude + 80.0) / 8.0).toInt().coerceIn(0, letters.length - 1)
        return letters[index]
    }
}
