package com.belnovo.org.media

import android.util.Log

class MediaSyncEngine : Thread() {
  @Volatile
  var isActive = true

  // Single threaded engine.
  override fun run() {
    // Repeats every 200 ms while any item still reported a pending load.
    while (isActive) {
      var actions = 0
      for (live in MediaList.getIterator()) {
        val item = live.item
        if (!isActive) break
        if (item.loadIfNeed()) actions++
        // TODO: To save locally created changes, need to detect what has been changed.
      }
      Log.d(TAG, "")
      if (actions == 0 || !isActive) break // Nothing to do
      sleep(200)
    }
    // Clearing the instance lets start() launch a new engine.
    synchronized(Companion) { if (instance === this) instance = null }
  }

  companion object {
    private const val TAG = "myapp.MediaSyncEngine"
    var instance: MediaSyncEngine? = null

    @Synchronized
    fun start() {
      if (instance != null) return
      instance = MediaSyncEngine()
      instance?.start()
    }

    @Synchronized
    fun stop() {
      // Only sets a flag; the thread stops after the item it is handling.
      instance?.isActive = false
      instance = null
    }
  }

}
