package com.belnovo.org.gps

import android.location.Location

/**
 * Allows exclude bad or extra locations
 */
interface TrackFilter
{
    /**
     * @return null     if we need to exclude this location
     * @return location if we need to include this location
     */
    fun onLocationChanged(location: Location): Location?
}
