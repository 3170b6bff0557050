/*
 * Maps each point category to the string stored in Point.category.
 */
package com.belnovo.org.modules.points

enum class PointCategory(val str:String) {
    ANIMAL("animal"),
    INFO("info"),
    ALERT("alert")
}
