/*
 * Holds a sensor's descriptive record as a Prop: the constructor copies category, name, descr,
 * columns, location, rm and the geofence flag out of a JSON object, and toJson writes the same
 * keys back into a caller-supplied object. SensorList.addSensor attaches instances to a
 * SensorObject, which takes its location from loc.
 */
package com.belnovo.org.modules.sensors

import com.belnovo.org.UtilsJSON
import com.belnovo.org.data.Loc
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class Sensor(state: PropState, id: Long, time: Long, json: JSONObject) : Prop(state, id, time)
{
    var category: String? = null
    var name: String? = null
    var descr: String? = null
    var columns: JSONObject? = null
    var loc: Loc? = null
    var isGeoFenced: Int? = 0
    init
    {
        category = UtilsJSON.getStringOrNull(json, "category")
        name = UtilsJSON.getStringOrNull(json, "name")
        descr = UtilsJSON.getStringOrNull(json, "descr")
        columns = UtilsJSON.getJSONObjectOrNull(json, "columns")
        loc = Loc.loadFromJSON(json)
        // optInt yields 0 when the key is absent or not a number, and the same holds for
        // is_geo_fenced below.
        rm = json.optInt("rm", 0)
        isGeoFenced = json.optInt("is_geo_fenced", 0)
    }

    override fun toJson(json: JSONObject): JSONObject
    {
        UtilsJSON.putStringOrNull(json, "category", category)
        UtilsJSON.putStringOrNull(json, "name", name)
        UtilsJSON.putStringOrNull(json, "descr", descr)
        UtilsJSON.putJSONObjectOrNull(json, "columns", columns)
        loc?.saveToJSON(json)
        json.put("rm", rm)
        json.put("is_geo_fenced", isGeoFenced)
        return json
    }

    override fun registerLinks() { }
}
