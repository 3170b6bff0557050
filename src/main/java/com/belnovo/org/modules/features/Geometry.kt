/*
 * Base for geometries, holding the mutable raw coordinate array that subclasses parse.
 */
package com.belnovo.org.modules.features

import org.json.JSONArray

abstract class Geometry(var coordinates: JSONArray?) {
	fun jsonCoordinates() = coordinates
}
