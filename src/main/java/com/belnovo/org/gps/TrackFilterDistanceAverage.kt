/*
 * Passes a fix only when it lies at least minDistance meters from the last fix it passed; the
 * first fix always passes.
 */
package com.belnovo.org.gps

import android.location.Location

/**
 * Exclude all locations if distance from last included < minDistance
 */
class TrackFilterDistanceAverage (val minDistance:Double) : TrackFilter
{
    var last:Location? = null

    override fun onLocationChanged(location: Location): Location?
    {
        val t = last
        if (t != null) {
            val dist = t.distanceTo(location)
            if (dist < minDistance)
                return null
        }
        // Only passed fixes move last, so slow drift adds up: with minDistance 20, fixes at 8, 16
        // and 24 m from last are dropped, dropped, passed.
        last = location
        return location
    }
}
