/*
 * Helpers that format times, durations, distances, speeds and coordinates for display, parse
 * coordinates back from text, check coordinate and zoom ranges, render vector drawables to bitmaps
 * and read the device ID. The formatters return fixed placeholder strings on null input instead of
 * throwing. formatGeoPos picks its layout from Logic.geoPositionFormat, and parseGeoPosition reads
 * the same degree, minute and second symbols.
 */
package com.belnovo.org

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.provider.Settings
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.belnovo.org.data.GeoPositionFormat
import com.belnovo.org.data.Loc
import com.belnovo.org.logic.Logic
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

object Utils {
    /**
     * Both durations are read from platform resources once, when the object is first used, so the
     * App context must already exist.
     */
    val shortAnimationDuration = App.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime)
    var mediumAnimationDuration = App.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime)

    private const val TAG="myapp.Utils"

    fun timeToCalendar(time: Long?): Calendar? {
        if (time != null) {
            val day = Calendar.getInstance().apply {
                timeInMillis = time!!
            }
            return day
        }
        return null
    }

    fun timeToString(time: Long?): String {
        if (time != null) {
            val day = Calendar.getInstance().apply {
                timeInMillis = time!!
            }
            // Calendar months are zero-based, hence the +1; the fields are in the default time
            // zone.
            return String.format(
                "%04d-%02d-%02d %02d:%02d:%02d",
                day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH),
                day.get(Calendar.HOUR_OF_DAY),
                day.get(Calendar.MINUTE),
                day.get(Calendar.SECOND)
            )
        }
        else {
            return "???"
        }
    }

    fun timeToDateString(time: Long?): String {
        if (time != null) {
            val day = Calendar.getInstance().apply {
                timeInMillis = time!!
            }
            return String.format(
                "%04d-%02d-%02d",
                day.get(Calendar.YEAR),
                day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH)
            )
        }
        else {
            return "???"
        }
    }

    /**
     * t is in milliseconds; 3725000 gives h=1, m=2, s=5 and "1:02:05", while 125000 gives "02:05".
     */
    fun formatInterval(t: Long): String {
        val H = 3600000
        val M = 60000
        val S = 1000
        val h = t/H
        var t1 = t - H*h
        var m = t1/M
        t1 -= M*m
        var s = t1/S
        return if (h == 0L) {
            String.format("%02d:%02d", m, s)
        } else {
            String.format("%d:%02d:%02d", h, m, s)
        }
    }

    fun formatDistance(dist: Double): String {
        // 999.4 gives "999 m" and 1500 gives "1.50 km".
        if (dist < 1000) {
            return String.format("%.0f m", dist)
        }
        else {
            return String.format("%.2f km", dist/1000)
        }
    }

    fun formatSpeed(distance: Double, duration: Long): String {
        // Metres divided by milliseconds, multiplied by 3600, is km/h: 1000 m over 600000 ms gives
        // 6.0 km/h. Less than 1 m or under one second shows 0.0.
        val speed = if (distance < 1 || duration < 1000) 0.0 else distance / duration * 3600
        return String.format("%.1f km/h", speed)
    }

    fun formatInt(integer: Int?): String {
        if (integer == null) {
            return "***"
        }
        else {
            return String.format("%d", integer)
        }
    }

    fun formatDouble(format: String, dbl: Double?): String {
        if (dbl == null || dbl.isNaN()) {
            return "***"
        }
        else {
            return String.format(format, dbl)
        }
    }

    fun bitmapFromVectorRsc(context: Context, @DrawableRes rscId: Int, size: Point? = null): Bitmap {
        val vectorDrawable: Drawable = ContextCompat.getDrawable(context, rscId)!!
        // A given size overrides the intrinsic size, and the drawable is stretched to fill the
        // whole bitmap.
        val bitmap: Bitmap = Bitmap.createBitmap(size?.x ?: vectorDrawable.intrinsicWidth, size?.y ?: vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)

        return bitmap
    }

    /**
     * Milliseconds are left unchanged by both this method and setMaxTimeOfDay.
     */
    fun setMinTimeOfDay(cal: Calendar) {
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
    }

    fun setMaxTimeOfDay(cal: Calendar) {
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
    }

    fun getDeviceID(): String {
        return Settings.Secure.getString(App.getContext().contentResolver, Settings.Secure.ANDROID_ID).uppercase(Locale.getDefault())
    }

    fun verifyLat(lat: Double?): Double? {
        // The range is inclusive, and NaN fails both comparisons, so it yields null; verifyLng and
        // verifyZoom work the same way.
        if (lat != null && lat >= -90 && lat <= 90) {
            return lat
        }
        return null
    }

    fun verifyLng(lng: Double?): Double? {
        if (lng != null && lng >= -180 && lng <= 180) {
            return lng
        }
        return null
    }

    fun verifyZoom(zoom: Float?): Float? {
        if (zoom != null && zoom >= 1f && zoom <= 20f) {
            return zoom
        }
        return null
    }

    /**
     * Sums the legs between consecutive points, so an empty list or a single point gives 0.0.
     */
    fun calculateDistance(list: List<Loc>): Double {
        var distance = 0.0
        var prev: Loc? = null
        for (p in list) {
            prev?.let { prv ->
                distance += calculateDistance(prv, p)
            }
            prev = p
        }
        return distance
    }

    fun calculateDistance(a: Loc, b: Loc): Double {
        val results = FloatArray(1)
        // Location.distanceBetween writes the distance in metres into results[0].
        Location.distanceBetween(a.lat, a.lng, b.lat, b.lng, results)
        return results[0].toDouble()
    }

    const val DEG_SYMBOL = '\u00B0'
    const val MIN_SYMBOL = '\''
    const val SEC_SYMBOL = '"'

    fun formatGeoPos(value: Double): String {
        when (Logic.geoPositionFormat.value) {
            GeoPositionFormat.DEG -> {
                return String.format("%.5f$DEG_SYMBOL", value)
            }
            GeoPositionFormat.DEG_MIN -> {
                // For example, 12.5 gives 12°30.000' and -12.5 gives -12°30.000'.
                val abs = Math.abs(value)
                var deg = abs.toInt()
                var min = (abs - deg) * 60
                // carry minutes that would print as 60.000 over into degrees
                if (min >= 59.9995) {
                    min = 0.0
                    deg++
                }
                return String.format("%s%d$DEG_SYMBOL%06.3f$MIN_SYMBOL", if (value < 0) "-" else "", deg, min)
            }
            GeoPositionFormat.DEG_MIN_SEC -> {
                val abs = Math.abs(value)
                var deg = abs.toInt()
                var min = (abs - deg) * 60
                var min1 = min.toInt()
                // 12.5 gives deg 12, min 30.0 and sec 0, printed as 12°30'00". For 12.99999, min1
                // is 59 and sec rounds to 60, which carries twice to give 13°00'00".
                var sec = Math.round((min - min1) * 60)
                // carry rounded 60 seconds over into minutes and degrees
                if (sec == 60L) {
                    sec = 0
                    min1++
                    if (min1 == 60) {
                        min1 = 0
                        deg++
                    }
                }
                return String.format("%s%d$DEG_SYMBOL%02d$MIN_SYMBOL%02d$SEC_SYMBOL", if (value < 0) "-" else "", deg, min1, sec)
            }
            else -> return "geoPositionFormat==null"
        }
    }

    fun parseGeoPosition(str: String): Loc {
        // Trimming first stops leading or trailing spaces from producing empty parts; "52.1 21.0"
        // splits into two parts.
        val parts = str.trim().split(Pattern.compile("\\s+"))
        if (parts.count() != 2) {
            throw Exception("The string should consist of two parts")
        }

        return Loc(
            parseGeoPositionPart(parts[0]),
            parseGeoPositionPart(parts[1])
        )
    }

    private fun parseGeoPositionPart(str: String): Double {
        val i1 = str.indexOf(DEG_SYMBOL)
        // With no degree symbol the part is read as a plain decimal, and with the symbol at the
        // end it is read as decimal degrees.
        if (i1 == -1) {
            return str.toDouble()
        }
        if (i1 == str.lastIndex) {
            return str.substringBefore(DEG_SYMBOL).toDouble()
        }

        // Degrees must be a whole number when minutes follow. The sign applies to the whole value.
        val sign = if (str.startsWith("-")) -1 else 1
        // The sign is taken from the text, because "-0°30'" parses -0 as 0 and would lose it;
        // "-12°30'" gives sign -1, deg 12 and -12.5.
        val deg = Math.abs(str.substringBefore(DEG_SYMBOL).toInt())

        val s = str.substringAfter(DEG_SYMBOL)
        val i2 = s.indexOf(MIN_SYMBOL)
        if (i2 == -1) {
            throw Exception("minutes symbol not found")
        }
        if (i2 == s.lastIndex) {
            // Minutes may be fractional only when nothing follows them.
            val min = s.substringBefore(MIN_SYMBOL).toDouble()
            if (min >= 60) {
                throw Exception("minutes should be less then 60")
            }
            return sign * (deg + min/60)
        }

        // When seconds follow, the minutes must be an integer, and toInt throws otherwise.
        val min = s.substringBefore(MIN_SYMBOL).toInt()

        val x = s.substringAfter(MIN_SYMBOL)
        val i3 = x.indexOf(SEC_SYMBOL)
        if (i3 == -1) {
            throw Exception("seconds symbol not found")
        }
        if (i3 == x.lastIndex) {
            val sec = x.substringBefore(SEC_SYMBOL).toDouble()
            if (sec >= 60) {
                throw Exception("seconds should be less then 60")
            }
            // "12°30'36\"" gives 12 + 0.5 + 0.01 = 12.51.
            return sign * (deg+ min/60.0 + sec/3600.0)
        }

        // Reached when text follows the seconds symbol.
        throw Exception("wrong format")
    }

}
