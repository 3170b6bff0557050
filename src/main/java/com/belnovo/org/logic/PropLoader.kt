/*
 * Keeps one named collection of items in step with a backend: it uploads items marked dirty, then
 * requests server changes relative to a stored modification mark, and reports the combined
 * loaded/fetching status through LiveData. sync() does its network work on the calling thread and
 * posts the state flags, dirty-flag clearing and application of server changes to the main looper,
 * then waits for the main thread before returning. The load mark mtLoad and the list of own save
 * marks mtSave are persisted in Hawk under keys built from name, and both go into each load
 * request. Delete and restore each run on a new thread, call the backend, then run sync().
 */
package com.belnovo.org.logic

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.belnovo.org.modules.cameras.Camera
import com.belnovo.org.modules.cameras.CameraImage
import com.belnovo.org.modules.patrols.Patrol
import com.belnovo.org.modules.points.Comment
import com.belnovo.org.modules.points.Point
import com.belnovo.org.props.DataState
import com.belnovo.org.props.DeleteType
import com.belnovo.org.props.LoadType
import com.belnovo.org.props.Prop
import com.belnovo.org.props.SaveType
import com.belnovo.org.storage.Backend
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.util.Arrays
import java.util.Date
import kotlin.concurrent.thread

/**
 * A null loadType disables loading, a null saveType or dataSender disables saving, and a null
 * deleteType makes delete and restore fail with an error report.
 */
class PropLoader(
    val name: String,
    val loadType: LoadType?,
    val saveType: SaveType?,
    val deleteType: DeleteType?,
    val dataReceiver: DataReceiver,
    val dataSender: DataSender?
) {

    private val TAG = "myapp.PropLoader[${name}]"

    /**
     * Keys carry name so each loader persists its own marks; LOAD_TYPE is only deleted here, in
     * clear().
     */
    private val LOAD_TYPE = "load_type_" + name
    private val MT_LOAD_KEY = "mt_load_" + name
    private val MT_SAVE_KEY = "mt_save_" + name

    /**
     * Set and reset only inside callbacks posted to the main thread, and read by sync() to skip a
     * round.
     */
    private var isFetching = false
    /**
     * Mark from the last successful load; null means nothing loaded yet, so dataState shows not
     * loaded while a loadType exists.
     */
    private var mtLoad : Long? = null
    // mt values of own saves; sent as "exclude_mt" until covered by mtLoad
    private var mtSave = ArrayList<Long>()

    val dataState = MutableLiveData<DataState>()

    /**
     * A loader without loadType always counts as loaded. The value is assigned only when it
     * changes, and LiveData's setValue is main-thread only, so restore and clear must also be
     * called there.
     */
    private fun updateDataState() {
        val isLoaded = loadType == null || mtLoad != null
        val newState = DataState.fromLoadedAndFetching(isLoaded, isFetching)
        if (newState != dataState.value)
            dataState.value = newState
    }

    /**
     * Missing keys give a null mtLoad and an empty save list, the same state as after clear().
     */
    fun restore() {
        mtLoad = Hawk.get(MT_LOAD_KEY, null)

        mtSave = Hawk.get(MT_SAVE_KEY, ArrayList<Long>())

        updateDataState()
    }

    /**
     * After this, the next load request carries no mt and no exclude_mt.
     */
    fun clear() {
        mtLoad = null
        mtSave.clear()

        Hawk.delete(LOAD_TYPE)
        Hawk.delete(MT_LOAD_KEY)
        Hawk.delete(MT_SAVE_KEY)

        updateDataState()
    }

    /**
     * The whole list is written each time so marks still to be excluded survive a restart.
     */
    private fun appendSaveMT(mt: Long) {
        mtSave.add(mt)

        Hawk.put(MT_SAVE_KEY, mtSave)
    }

    /**
     * Drops save marks the last load already covers. Example: mtLoad 500 and mtSave [480, 520]
     * remove 480 and persist [520], which is still sent as exclude_mt. Hawk is written only when
     * something was removed.
     */
    private fun clearSaveMT() {
        var mt = mtLoad
        if (mt != null) {
            var tmp  = mtSave.filter { it <= mt }
            if (tmp.isNotEmpty()) {
                mtSave.removeAll(tmp.toSet())
                Hawk.put(MT_SAVE_KEY, mtSave)
            }
        }
    }

    // Blocks the calling thread until the load results were applied on the main thread
    @Synchronized
    @Throws(InterruptedException::class)
    fun sync(): Boolean {
        // A second caller waits for the round in progress. The whole round is skipped while a save
        // or load is still marked in progress, and false is returned.
        if (!isFetching) {
            val mainHandler = Handler(Looper.getMainLooper())
            // Completed on the main thread once load results are applied; when no load runs it
            // stays unused and false is returned.
            var jobListDeferred = CompletableDeferred<Boolean>()
            // Saving runs first, so the mark doSave appends to mtSave goes out as exclude_mt in
            // this same round's load.
            if (saveType != null && dataSender != null) {
                val dirty = dataSender.selectDirty()
                if (dirty.isNotEmpty()) {
                    // doSave blocks this thread, so the start callback is queued before the
                    // request and the finish callback after it, and the main thread sees them in
                    // that order.
                    mainHandler.post { onSaveStarted() }
                    // SaveData keeps the exact list sent, so only those items get their dirty flag
                    // cleared, not items made dirty later.
                    val saveData = SaveData(dirty)
                    doSave(saveData, mainHandler)
                    mainHandler.post { onSaveFinished(saveData) }
                }
            }
            if (loadType != null && loadType.isLoadPossible()) {
                mainHandler.post { onLoadStarted() }
                val results = LoadResults()

                doLoad(results, mainHandler)

                // Posts run in order, so this result comes after the save and load start callbacks
                // queued earlier in the round.
                mainHandler.post {
                    jobListDeferred.complete(onLoadFinished(results))
                }
                // Suspends this thread until the main thread has applied the changes, so the
                // returned flag reflects them.
                return runBlocking { jobListDeferred.await() }
            }
        }
        // Reached when the round is skipped or no load is possible.
        return false
    }

    private fun onLoadStarted() {
        isFetching = true
        updateDataState()
    }

    /**
     * A load error is only logged; the state flags are reset either way.
     */
    private fun onLoadFinished(results: LoadResults): Boolean {
        if (results.error != null)
            Log.e(TAG, "LOAD finished, error: ${results.error}")
        if (results.changes != null && results.changes!!.isNotEmpty()) {
            dataReceiver.applyServerChanges(results.changes!!)
        }
        isFetching = false
        updateDataState()

        // True when any change is a Camera, CameraImage, Patrol, Point or Comment. Example:
        // [Camera] gives true, while null, empty or other-typed changes give false.
        var hasRT = false
        results.changes?.forEach {
            if (it is Camera || it is CameraImage) {
                hasRT = true
            }
            else if (it is Patrol || it is Point || it is Comment) {
                hasRT = true
            }
        }

        return hasRT
    }

    /**
     * error is set by doSave on failure and read by onSaveFinished on the main thread.
     */
    class SaveData(
        val dirty : List<Prop>
    ) {
        var error : String? = null
    }

    /**
     * Filled by doLoad on the worker thread and read on the main thread after the post; changes
     * stays null when the reply has no results array or the load failed before parsing.
     */
    class LoadResults {
        var error : String? = null
        var changes : ArrayList<Prop>? = null
    }

    /**
     * Missing workspace, auth or loadType throws inside the try, so it is recorded as the load
     * error and not raised to sync().
     */
    private fun doLoad(results: LoadResults, mainHandler: Handler) {
        var logStarted = 0L
        try {
            val workspace = AuthSystem.workspace
            val auth = AuthSystem.auth
            if (workspace == null)
                throw Exception("Internal error: workspace is undefined")
            if (auth == null)
                throw Exception("Internal error: auth is undefined")
            if (loadType == null)
                throw Exception("Internal error: loadType is undefined")

            // postValue is used because this runs off the main thread.
            SyncEngine.progress.postValue("loading " + name)
            val request = JSONObject()
            request.put("prop", name)
            // org.json's put with a null value removes the key, so the first load sends no mt at
            // all.
            request.put("mt", mtLoad)

            // Lists this loader's own save marks not yet covered by mtLoad.
            if (mtSave.isNotEmpty()) {
                val mta = JSONArray()
                mtSave.forEach {
                    mta.put(it)
                }
                request.put("exclude_mt", mta)
            }

            loadType.fillRequest(request)

            // Set just before the request, so a failure before this point is logged with a start
            // time of 0.
            logStarted = Date().time
            val response = Backend.api.request(workspace.id, loadType.path, auth.token, request)
            val logEnded = Date().time
            Log.d(TAG, "load responce: after")

            // optLong yields 0 when mt is absent, so mtLoad becomes 0 rather than null and the
            // loader counts as loaded.
            val mt = response.optLong("mt")
            val ar = response.optJSONArray("results")

            if (ar != null) {
                    results.changes = dataReceiver.parseServerResults(ar)
            }
            // Stored and persisted before clearSaveMT, which compares the save marks against it.
            mtLoad = mt

            Hawk.put(MT_LOAD_KEY, mtLoad)

            clearSaveMT()

            // The change count is 0 when the reply had no results array.
            mainHandler.post {
                SyncEngine.onSyncProgress(
                    SyncLog(
                    logStarted,
                    name,
                    "load",
                    logEnded,
                    (results.changes?.size ?: 0).toLong(),
                    null)
                )
            }

        } catch (e: Exception) {
            // mtLoad is left unchanged when the failure happens before it is assigned.
            results.error = e.message
            mainHandler.post {
                SyncEngine.onSyncProgress(
                    SyncLog(
                    logStarted,
                    name,
                    "load",
                    Date().time,
                    null,
                    e.message)
                )
            }
        }
    }

    private fun onSaveStarted() {
        isFetching = true
        updateDataState()
    }
    /**
     * Only a successful save clears the dirty flags; on failure the items stay dirty and are sent
     * again in the next round.
     */
    private fun onSaveFinished(data: SaveData) {
        if (data.error == null) {

            Log.d(TAG, "SAVE finished, dirty.size: ${data.dirty.size}")
            dataSender?.clearDirtyFlag(data.dirty)

        } else
            Log.e(TAG, "SAVE finished, error: ${data.error}")

        isFetching = false
        updateDataState()
    }

    /**
     * Each item is serialized by passing its toJsonBase output through toJson.
     */
    private fun doSave(data: SaveData, mainHandler: Handler) {
        var logStarted = 0L
        try {
            val workspace = AuthSystem.workspace
            val auth = AuthSystem.auth
            if (workspace == null)
                throw Exception("Internal error: workspace is undefined")
            if (auth == null)
                throw Exception("Internal error: auth is undefined")
            if (saveType == null)
                throw Exception("Internal error: saveType is undefined")

            SyncEngine.progress.postValue("saving " + name)

            val request = JSONObject()
            request.put("prop", name)

            val ares = JSONArray()
            request.put("values", ares)
            val dirtyList = data.dirty

            dirtyList.forEach {
                val obj = it.toJsonBase()
                ares.put(it.toJson(obj))
            }

            logStarted = Date().time
            val response = Backend.api.request(workspace.id, saveType.path, auth.token, request)
            // The success log is posted before mt is read, so a reply without mt produces a
            // success log, then an error log, and the items stay dirty.
            mainHandler.post {
                SyncEngine.onSyncProgress(
                    SyncLog(
                    logStarted,
                    name,
                    "save",
                    Date().time,
                    ares.length().toLong(),
                    null)
                )
            }
            val mt = response.getLong("mt")

            // Recorded so the next load sends it in exclude_mt.
            appendSaveMT(mt)

        } catch (e: Exception) {
            data.error = e.message
            mainHandler.post {
                SyncEngine.onSyncProgress(
                    SyncLog(
                    logStarted,
                    name,
                    "save",
                    Date().time,
                    null,
                    e.message)
                )
            }
        }
    }

    /**
     * Runs on a new thread, sends the id to deleteType.delete, then calls sync() on that thread,
     * which blocks until the round's results are applied on the main thread. The reply's mt is
     * appended after that sync.
     */
    fun doDelete(id: String, mainHandler: Handler) {
        thread {
            var logStarted = 0L
            try {
                val workspace = AuthSystem.workspace
                val auth = AuthSystem.auth
                if (workspace == null)
                    throw Exception("Internal error: workspace is undefined")
                if (auth == null)
                    throw Exception("Internal error: auth is undefined")
                if (deleteType == null)
                    throw Exception("Internal error: deleteType is undefined")

                SyncEngine.progress.postValue("deleting " + name)

                val request = JSONObject()

                request.put("id", id)
                logStarted = Date().time
                Log.d(TAG, "delete request:  ${request}")
                val response = Backend.api.request(workspace.id, deleteType.delete, auth.token, request)
                Log.d(TAG, "delete response: ${response}")

                sync()
                mainHandler.post {
                    SyncEngine.onSyncProgress(
                        SyncLog(
                            logStarted,
                            name,
                            "delete",
                            Date().time,
                            1,
                            null)
                    )
                }

                appendSaveMT(response.getLong("mt"))

            } catch (e: Exception) {
                Log.e(TAG, "delete response error:11 ${Arrays.toString(e.stackTrace)}")
                Log.e(TAG, "delete response error: ${e.message}")
                mainHandler.post {
                    SyncEngine.onSyncProgress(
                        SyncLog(
                            logStarted,
                            name,
                            "delete",
                            Date().time,
                            null,
                            e.message)
                    )
                }
            }
        }
    }



    /**
     * Works like doDelete but calls deleteType.restore, and logs its progress under the label
     * "delete".
     */
    fun doRestore(id: String, mainHandler: Handler) {
        thread {
            var logStarted = 0L
            try {
                val workspace = AuthSystem.workspace
                val auth = AuthSystem.auth
                if (workspace == null)
                    throw Exception("Internal error: workspace is undefined")
                if (auth == null)
                    throw Exception("Internal error: auth is undefined")
                if (deleteType == null)
                    throw Exception("Internal error: deleteType is undefined")

                SyncEngine.progress.postValue("restoring " + name)

                val request = JSONObject()

                request.put("id", id)
                logStarted = Date().time

                Log.d(TAG, "restore request:  ${request}")
                val response = Backend.api.request(workspace.id, deleteType.restore, auth.token, request)
                Log.d(TAG, "restore response: ${response}")

                sync()

                mainHandler.post {
                    SyncEngine.onSyncProgress(
                        SyncLog(
                            logStarted,
                            name,
                            "delete",
                            Date().time,
                            1,
                            null)
                    )
                }

                appendSaveMT(response.getLong("mt"))

            } catch (e: Exception) {
                Log.e(TAG, "restore response error:11 ${Arrays.toString(e.stackTrace)}")
                Log.e(TAG, "restore response error: ${e.message}")
                mainHandler.post {
                    SyncEngine.onSyncProgress(
                        SyncLog(
                            logStarted,
                            name,
                            "delete",
                            Date().time,
                            null,
                            e.message)
                    )
                }
            }
        }
    }

    /**
     * selectDirty is called on the thread running sync(), and clearDirtyFlag on the main thread.
     */
    interface DataSender {
        fun selectDirty(): List<Prop>
        fun clearDirtyFlag(list: List<Prop>)
    }

    /**
     * parseServerResults runs on the thread running sync(), and applyServerChanges on the main
     * thread, only when changes are non-empty.
     */
    interface DataReceiver {
        fun parseServerResults(results: JSONArray): ArrayList<Prop>
        fun applyServerChanges(changes: ArrayList<Prop>)
    }

}
