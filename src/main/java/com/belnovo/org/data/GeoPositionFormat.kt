/*
 * Choices for showing a coordinate as degrees, degrees-minutes or degrees-minutes-seconds.
 */
package com.belnovo.org.data

enum class GeoPositionFormat {
    DEG,
    DEG_MIN,
    DEG_MIN_SEC,
}
