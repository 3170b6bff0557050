/*
 * Marker interface with no members, implemented by the line, point and polygon views.
 */
package com.belnovo.org.modules.features

interface VGeometry {
}
