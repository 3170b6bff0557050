/*
 * Pairs an item with its mt stamp, which LiveList keeps ascending.
 */
package com.belnovo.org.live

class Live<TYPE>(
    var mt: Long,
    var item: TYPE
) {

}
