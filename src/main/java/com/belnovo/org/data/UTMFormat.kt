/*
 * Lists the UTM format choices; it declares a single constant.
 */
package com.belnovo.org.data

enum class UTMFormat {
    KENYA
}
