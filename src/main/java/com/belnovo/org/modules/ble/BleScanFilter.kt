/*
 * Accepts any non-empty device name and describes that rule as text.
 */
package com.belnovo.org.modules.ble

class BleScanFilter (
    val deviceNames: List<String>
)
{
    fun verify(name: String) : Boolean {
        return name.isNotEmpty()
    }

    fun asText() : String {
        return "any not empty"
    }
}
