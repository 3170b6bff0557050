/*
 * Holds a single point under edit in a LiveData and persists it in Hawk as JSON under
 * "editable_point". setPoint stores and saves the point, restore reloads it, and discard drops its
 * working photos before clearing. applyChanges checks the category, removes photos dropped from
 * the point and releases the rest. It then updates or inserts the point in Logic.mPoints and
 * clears the stored edit.
 */
package com.belnovo.org.modules.points

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.belnovo.org.logic.Logic
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.MediaState
import com.belnovo.org.props.PropState
import org.json.JSONObject
import java.util.Date
import java.util.HashSet

class EditingPoint {
    val TAG = "myapp.EditingPoint"
    /**
     * Whether the point's id already exists in the points collection; null when nothing is loaded
     * or the points module is absent.
     */
    var isExisted : Boolean? = null
    val livePoint = MutableLiveData<Point?> ()

    val isEmpty
        get() = (livePoint.value == null)

    val isNotEmpty
        get() = (livePoint.value != null)

    fun restore() {
        try {
            val json_text: String? = Hawk.get("editable_point", null)
            if (json_text != null) {
                val json = JSONObject(json_text)
                val ps = PropState(json.getInt("state"))
                val id = json.getLong("id")
                // A missing time falls back to the current moment.
                val time = json.optLong("time", Date().time)
                var point = Logic.mPoints?.point
                this.isExisted = (point?.exists(id))
                this.livePoint.value = Point(ps, id, time, json)
            } else {
                this.isExisted = null
                this.livePoint.value = null
            }
        } catch (e: Exception) {
            // On a parse error the stored JSON is kept and isExisted is left unchanged; only the
            // LiveData is emptied.
            Log.e(TAG, "restore: $e")
            this.livePoint.value = null
        }
    }

    private fun clear() {
        // When no point is loaded, the Hawk entry is left in place.
        if (isNotEmpty) {
            Hawk.delete("editable_point")
            this.livePoint.value = null
        }
    }

    fun discard() {
        livePoint.value?.let {
            // ссылки на точку и непривязанные фотографии удаляем
            for (uuid in it.photos) {
                // Passes the WORKING state set, whereas applyChanges passes null for removed
                // photos.
                MediaList.removeMedia(uuid,  setOf(MediaState.WORKING))
            }
        }
        clear()
    }

    fun save() {
        val point = this.livePoint.value
        if (point != null) {
            val json = JSONObject()
            // These keys match what restore reads back; toJson then adds the remaining fields.
            json.put("state", point.state.toInt())
            json.put("id", point.id)
            json.put("time", point.time)
            point.toJson(json)
            Hawk.put("editable_point", json.toString())
        }
    }

    fun setPoint (p : Point) {
        val point = Logic.mPoints?.point
        // isExisted is decided before the point is stored and saved.
        this.isExisted = point?.exists(p.id)
        this.livePoint.value = p
        // после установки сохраняем объект в постоянных настройках
        save()
    }

    fun applyChanges () {
        val new_point = livePoint.value
        if (new_point != null) {
            if (new_point.category == null)
                // The throw comes before any media or storage change, so the edit and its saved
                // copy stay intact.
                throw Exception("category is not set")

            // проверяем, что ссылки на фото остались всё также корректны
            // ссылки на удалённые из точки фото удаляем
            // все остальные почему-то работающие фото регистрируем с точкой
            val points = Logic.mPoints
            var photos = points?.point
            val old_point = photos?.getById(new_point.id)?.item
            if (old_point != null && old_point is Point) {
                // Example: old photos {a,b,c} and new {b,c,d} leave {a}, so only a is removed; d
                // is handled by the loop below.
                var changes = HashSet(old_point.photos)
                changes.removeAll(new_point.photos.toSet())
                for (uuid in changes) {
                    MediaList.removeMedia(uuid, null)
                }
            }

            for (uuid in new_point.photos) {
                MediaList.stopWorkingWithMedia (uuid, new_point)
            }

            // An item found by id goes to update even when it is not a Point.
            if (old_point != null ) {
                new_point.setDirty()
                Logic.mPoints?.point?.update (new_point)
            } else {
                // добавляем точку
                Logic.mPoints?.point?.insert(new_point)
            }
        }
        // This also runs when no point was loaded, and in that case it does nothing.
        clear()
    }
}
