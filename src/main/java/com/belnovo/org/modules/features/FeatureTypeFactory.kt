/*
 * Maps a stored integer code back to its FeatureType, returning null for a null or unknown code.
 */
package com.belnovo.org.modules.features

object FeatureTypeFactory {
    fun typeFromCode(code: Int?): FeatureType? {
        return when (code) {
            0 -> FeatureType.FOLDER
            1 -> FeatureType.POINT
            2 -> FeatureType.LINE
            3 -> FeatureType.POLYGON
            else -> null
        }
    }
}
