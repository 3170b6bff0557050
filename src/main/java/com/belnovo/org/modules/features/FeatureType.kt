/*
 * Lists the four feature kinds with the integer codes used in stored JSON.
 */
package com.belnovo.org.modules.features

enum class FeatureType(val code: Int) {
    FOLDER(0),
    POINT(1),
    LINE(2),
    POLYGON(3)
}
