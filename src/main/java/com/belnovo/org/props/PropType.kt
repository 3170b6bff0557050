/*
 * Lists the prop kinds, pairing each with a fixed numeric id and a chrono flag; chrono is true
 * unless the constant passes false, as pref, role and point do.
 */
package com.belnovo.org.props

enum class PropType(val id: Int, val chrono: Boolean = true) {
    setting(10),
    pref(11, chrono = false),
    role(20, chrono = false),
    user(22),
    point(33, chrono = false),
    comment(44),
    ble(79, chrono = false),
    camera(80, chrono = false),
    camera_image(81),
    feature(120, chrono = false),
    feature_category(121, chrono = false),
    patrol(90, chrono = false),
    patrol_location(91, chrono = true),
    live_data(100, chrono = true),
    sensor(200, chrono = false),
    sensor_data(202, chrono = true),
}
