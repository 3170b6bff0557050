/*
 * Holds one reading for a sensor, parsed from JSON in the constructor and written back under the
 * same keys by toJson. SensorList.addData files it under its id, next to the Sensor with that id.
 */
package com.belnovo.org.modules.sensors

import com.belnovo.org.UtilsJSON
import com.belnovo.org.data.Loc
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class SensorData(state: PropState, id: Long, time: Long, json: JSONObject) : Prop(state, id, time)
{
    var loc: Loc? = null
    var data: JSONObject? = null
    var status: Int = 0
    var descr: String? = null
    init
    {
        loc = Loc.loadFromJSON(json)
        data = UtilsJSON.getJSONObjectOrNull(json, "data")
        // Unlike the other fields, status is required: getInt throws a JSONException if the key is
        // missing or not numeric.
        status = json.getInt("status")
        descr = UtilsJSON.getStringOrNull(json, "descr")
    }

    override fun toJson(json: JSONObject): JSONObject
    {
        loc?.saveToJSON(json)
        UtilsJSON.putJSONObjectOrNull(json, "data", data)
        json.put("status", status)
        UtilsJSON.putStringOrNull(json, "descr", descr)
        return json
    }

    override fun registerLinks() { }
}
