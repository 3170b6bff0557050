/*
 * Runs one sync pass off the main thread. It calls sync on each Logic module, then MediaList, and
 * skips whatever is left once SyncEngine reports stopping.
 */
package com.belnovo.org.logic

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.belnovo.org.AMain
import com.belnovo.org.media.MediaList

class SyncThread : Thread() {
    private val TAG = "myapp.SyncThread"
    override fun run() {
        Log.d(TAG, "started")
        val handler = Handler(Looper.getMainLooper())
        var newChanges = false
        sleep(100)
        for (module in Logic.modules) {
            if (!SyncEngine.isStopping) if (module.sync()) newChanges = true
        }
        if (!SyncEngine.isStopping) {
            MediaList.sync()
        }

        Log.d(TAG, "stopped")
        // SyncEngine changes LiveData and its own state, so the result has to be posted to the
        // main looper.
        handler.post {
            SyncEngine.onSyncThreadFinished(newChanges)
            if (AMain.instance!=null) {
                AMain.instance!!.hideSmallLoading()
            }
        }
    }
}
