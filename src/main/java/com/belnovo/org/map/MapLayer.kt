/*
 * Base class for map layers, holding the GoogleMap they draw on and requiring start and stop
 * hooks.
 */
package com.belnovo.org.map

import com.google.android.gms.maps.GoogleMap

abstract class MapLayer(val map: GoogleMap) {
    abstract fun onStart()
    abstract fun onStop()
}
