/*
 * Choices for coordinate display: latitude/longitude pairs or the UTM grid.
 */
package com.belnovo.org.data

enum class LocationFormat() {
    LATLONG,
    UTM,
}
