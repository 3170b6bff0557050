/*
 * Turns a property type and its JSON into the matching Prop subclass. The first overload reads id
 * and time from the JSON, using 0 for either when the key is absent, and passes them with the
 * type's id to the second overload. The second compares the id against each PropType entry in turn
 * and returns a new instance on the first match, so a new property type needs its own line here.
 */
package com.belnovo.org.props

import com.belnovo.org.modules.ble.Ble
import com.belnovo.org.modules.cameras.Camera
import com.belnovo.org.modules.cameras.CameraImage
import com.belnovo.org.modules.features.Category
import com.belnovo.org.modules.features.Feature
import com.belnovo.org.modules.live.LiveData
import com.belnovo.org.modules.main.Pref
import com.belnovo.org.modules.main.Role
import com.belnovo.org.modules.main.Setting
import com.belnovo.org.modules.main.User
import com.belnovo.org.modules.patrols.Patrol
import com.belnovo.org.modules.patrols.PatrolLocation
import com.belnovo.org.modules.points.Comment
import com.belnovo.org.modules.points.Point
import com.belnovo.org.modules.sensors.Sensor
import com.belnovo.org.modules.sensors.SensorData
import org.json.JSONObject

object PropFactory {
  fun createProp (type: PropType, state: PropState, json: JSONObject): Prop {
    return createProp(type.id, state, json.optLong("id", 0), json.optLong("time", 0), json);
  }

  fun createProp (propTypeId: Int, state: PropState, id: Long, time: Long, json: JSONObject): Prop {
    // Setting receives only the state and JSON; the id and time arguments are not passed to it.
    if (propTypeId == PropType.setting.id) return Setting(state, json);
    if (propTypeId == PropType.pref.id) return Pref(state, id, time, json);
    if (propTypeId == PropType.role.id) return Role(state, id, time, json);
    if (propTypeId == PropType.user.id) return User(state, id, time, json);

    if (propTypeId == PropType.point.id) return Point(state, id, time, json);
    if (propTypeId == PropType.ble.id) return Ble(state, id, time, json);
    if (propTypeId == PropType.camera.id) return Camera(state, id, time, json);
    if (propTypeId == PropType.camera_image.id) return CameraImage(state, id, time, json);
    if (propTypeId == PropType.feature.id) return Feature(state, id, time, json);
    if (propTypeId == PropType.feature_category.id) return Category(state, id, time, json);
    if (propTypeId == PropType.comment.id) return Comment(state, id, time, json);
    if (propTypeId == PropType.patrol.id) return Patrol(state, id, time, json);
    if (propTypeId == PropType.patrol_location.id) return PatrolLocation(state, id, time, json);

    if (propTypeId == PropType.live_data.id) return LiveData(state, id, time, json);
    if (propTypeId == PropType.sensor.id) return Sensor(state, id, time, json);
    if (propTypeId == PropType.sensor_data.id) return SensorData(state, id, time, json);

    // An id matching none of the entries above ends here, and because parseServerResults calls
    // this factory, one unknown type aborts parsing of the whole server batch.
    throw(Exception("Unknown property type id: " + propTypeId));
  }
}
