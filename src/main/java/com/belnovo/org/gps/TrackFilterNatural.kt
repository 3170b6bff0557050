package com.belnovo.org.gps

import android.location.Location

/**
 * Включает всё в диапазоне accuracy
 */
class TrackFilterNatural() : TrackFilter
{
    // Passes every fix through. The accuracy limit is already applied by GpsSensor.
    override fun onLocationChanged(location: Location): Location?
    {
        return location
    }

}
