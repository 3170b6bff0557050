/*
 * Represents one stored camera image as a Prop: file name, source camera ids, optional
 * classification metadata, byte size and pixel size, read from and written to JSON. registerLinks
 * adds the file to MediaList with this prop as owner, and unregisterLinks deletes it there, so the
 * media entry lives only while the prop is linked.
 */
package com.belnovo.org.modules.cameras

import com.belnovo.org.media.MediaList
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class CameraImage(
    state: PropState,
    id: Long,
    time: Long,

    val file: String,
    val cameraId: String,
    val wsCameraId: Long,
    val classificationMetadata: ClassificationMetadata?,
    val size: Int,
    val width: Int,
    val height: Int,
    rm: Int

) : Prop(state, id, time) { // <- calling super

    /**
     * Overrides Prop's rm so that the constructor value is stored directly.
     */
    override var rm: Int = rm

    /**
     * file, size, width and height are required, and getString or getInt throw if they are absent.
     * A missing cameraId becomes "", and a missing wsCameraId becomes 0.
     */
    constructor(state: PropState, id: Long, time: Long, json: JSONObject) : this(
        state, id, time,
        json.getString("file"),
        json.optString("cameraId"),
        json.optLong("wsCameraId"),
        json.optJSONObject("classificationMetadata")?.let { ClassificationMetadata.fromJson(it) },
        json.getInt("size"),
        json.getInt("width"),
        json.getInt("height"),
        json.optInt("rm", 0)
    )

    override fun toJson(json: JSONObject): JSONObject {
        json.put("file", file)
        json.put("cameraId", cameraId)
        json.put("wsCameraId", wsCameraId)
        // With null metadata, org.json's put removes the key instead of storing null.
        json.put("classificationMetadata", classificationMetadata?.toJson())
        json.put("size", size)
        json.put("width", width)
        json.put("height", height)
        json.put("rm", rm)
        return json
    }

    override fun getMediaPath(): String {
        // cameraId "cam7" gives "cameras/images/cam7".
        return "cameras/images/$cameraId"
    }

    override fun registerLinks() {

        MediaList.registerMedia(
            filename = file,
            owner = this,
            keepBitmap = false,
            classificationMetadata = classificationMetadata,
            height = height,
            width = width,
            type = "CameraImage"
        )
    }

    override fun unregisterLinks() {
        MediaList.deleteMedia(file)
    }
}
