/*
 * Runs periodic background syncing. The clock calls onClock, which measures the time since the
 * last sync and starts a SyncThread once the configured interval has passed or no sync has
 * happened yet. The thread reports each step through onSyncProgress and finishes through
 * onSyncThreadFinished. That method clears the thread reference, records and persists the sync
 * time, settles the status and fires any pending stop callback. Settings and the last sync time
 * are saved with Hawk and restored in init. State changes go through LiveData setValue, so these
 * methods must run on the main thread.
 */
package com.belnovo.org.logic

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.belnovo.org.AMain
import com.belnovo.org.App
import com.belnovo.org.R
import java.util.Date

object SyncEngine : Clock.Callback {
    private val TAG = "myapp.SyncEngine"

    /**
     * Saved whole under "sync_settings" and replaced, never mutated. syncInterval is in seconds
     * and is multiplied by 1000 in updateSyncDelay.
     */
    class Settings(
        val syncInterval: Long = 30, //seconds
        val autoStart: Boolean = true)

    /**
     * A null status means not started. STARTED means the clock is running with no sync in flight,
     * CONNECTED means a SyncThread is running, and STOPPING means stop was called while a thread
     * was running.
     */
    enum class Status {STARTED, CONNECTED, STOPPING}

    /**
     * Non-null exactly while a sync runs. syncNow uses it to refuse a second concurrent sync.
     */
    private var syncThread: SyncThread? = null
    private val statusData = MutableLiveData<Status?>() //null -> not started
    private val settingsData = MutableLiveData<Settings?>()
    private val syncDelayData = MutableLiveData<Long?>() //null -> never synced
    /**
     * The same syncLogs list is reassigned after each change so observers are notified, which
     * means they see a list that keeps being mutated in place.
     */
    val lastSyncLogs = MutableLiveData<List<SyncLog>?>()
    val progress = MutableLiveData<String?>() //null -> nothing in progress
    private val clock = Clock(this, 5*1000)
    private val syncLogs = ArrayList<SyncLog>()
    private var connectivityManager: ConnectivityManager? = null
    var isPaused = false
    val status: LiveData<Status?>
        get() = statusData
    val settings: LiveData<Settings?>
        get() = settingsData
    val syncDelay: LiveData<Long?>
        get() = syncDelayData
    /**
     * Epoch milliseconds of the last finished sync, where 0 means never synced. It is persisted as
     * "sync_time".
     */
    var syncTime: Long = 0
        private set
    private var syncTimeFile: Long = 0
    val isStopping: Boolean
        get() = statusData.value == Status.STOPPING || isPaused
    /**
     * Set when stop is called during a sync and run once by onSyncThreadFinished. A second stop
     * before then replaces the first callback.
     */
    var onStopFinished: (()->Unit)? = null

    fun startIfAuto() {
        if (settingsData.value?.autoStart == true) {
            start()
        }
    }

    private fun start() {
        Log.d(TAG, "start")
        // Returns when already idle-started, or when syncing with the clock running. CONNECTED
        // with the clock stopped, as after a manual syncNow, still goes on to start the clock.
        if (statusData.value == Status.STARTED || (statusData.value == Status.CONNECTED && clock.isStarted)) return;
        // A running sync keeps its status; onSyncThreadFinished moves it to STARTED.
        if (syncThread == null) statusData.value = Status.STARTED
        clock.start()
        Logic.startForegroundService(TAG)
        // Syncs at once instead of waiting for the first clock tick.
        syncNow()
    }

    fun stop(onStopped: (()->Unit)?) {
        Log.d(TAG, "stop")
        clock.stop()
        Logic.stopForegroundService(TAG)
        if (syncThread==null) {
            if (statusData.value!=null) {
                statusData.value = null
            }
            onStopped?.invoke()
        } else {
            // The thread checks isStopping and skips its remaining work. Status and the callback
            // are resolved later, in onSyncThreadFinished.
            statusData.value = Status.STOPPING
            syncLogs.add(SyncLog(Date().time, "SyncEngine", "stop", null, null, "Cancelled"))
            onStopFinished = onStopped
        }
    }

    fun deleteData() {
        Hawk.delete("sync_time")
        Hawk.delete("sync_time_file")
    }

    override fun onClock() {
        updateSyncDelay()
    }

    private fun updateSyncDelay() {
        // Example: syncInterval 30 gives a threshold of 30000 ms, so a last sync 31000 ms ago
        // triggers syncNow. A null delay (never synced) always triggers it.
        val delay = if (syncTime == 0L) null else Date().time - syncTime
        syncDelayData.value = delay
        Log.d(TAG, "updateSyncDelay $delay")
        // init always sets settingsData, so the !! holds.
        if (delay== null || delay >= settingsData.value!!.syncInterval*1000) {
            syncNow()
        }
    }

    fun syncNow() {
        // Does nothing while a sync runs or when there is no auth.
        if (syncThread != null) return
        if (AuthSystem.auth == null) return
        // Each attempt clears the logs, so lastSyncLogs shows only the current attempt.
        syncLogs.clear()
        lastSyncLogs.value = syncLogs
        if (!isNetworkConnected()) {
            syncLogs.add(SyncLog(Date().time, "SyncEngine", "sync", null, null, "No network connection"))
            lastSyncLogs.value = syncLogs
            // syncTime is left unchanged, so the next clock tick tries again.
            return
        }
        syncThread = SyncThread()
        syncThread!!.start()
        statusData.value = Status.CONNECTED
    }

    fun onSyncThreadFinished(hasChanges: Boolean) {
        Log.d(TAG, "onSyncThreadFinished")
        syncThread = null
        // Recorded even when the pass was cut short by stop, so the next interval counts from
        // here.
        syncTime = Date().time
        Hawk.put("sync_time", syncTime)
        progress.value = null
        // The clock stays running unless stop was called, so this chooses STARTED or not started.
        statusData.value = if (clock.isStarted) Status.STARTED else null
        // The callback is cleared before it is invoked, so a callback that calls stop again can
        // register a new one.
        val finished = onStopFinished
        if (finished!=null) {
            onStopFinished = null
            finished.invoke()
        }
        if (hasChanges && Logic.newDataInformation.value==true)
            showNotification()
    }

    fun onSyncProgress(syncLog: SyncLog) {
        syncLogs.add(syncLog)
        lastSyncLogs.value = syncLogs
    }

    private fun isNetworkConnected(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 this uses activeNetworkInfo. Newer versions only check that some active
            // network exists.
            return connectivityManager?.activeNetworkInfo?.isConnected ?: return false
        } else return connectivityManager?.activeNetwork != null
    }

    fun setSyncInterval(txt: String) {
        // Input is in seconds. Non-numeric text throws from toLong, and 10 to 120 is accepted
        // inclusive, so "5" throws and "60" is stored. The new value applies on the next
        // updateSyncDelay.
        val value = txt.toLong()
        if (value < 10) throw Exception("can't be less than 10")
        if (value > 120) throw Exception("can't be more than 120")
        val old = settingsData.value ?: throw Exception("Internal error: settings==null")
        val new = Settings(value, old.autoStart)
        settingsData.value = new
        Hawk.put("sync_settings", new)
    }

    fun setAutoStart(autoStart: Boolean) {
        val old = settingsData.value ?: throw Exception("Internal error: settings==null")
        if (old.autoStart == autoStart) return
        val new = Settings(old.syncInterval, autoStart)
        settingsData.value = new
        Hawk.put("sync_settings", new)
        // Changing the flag starts or stops the engine right away.
        if (autoStart) start() else stop {}
    }

    private fun showNotification() {
        // On Android 13 and later without POST_NOTIFICATIONS, this asks for the permission and
        // drops the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                requestNotificationPermission()
            return
        }

        val channelId = "newData"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, "New data", importance).apply {
                description = "New data came in"
            }
            val notificationManager: NotificationManager =
                App.context.getSystemService(NotificationManager::class.java) as NotificationManager
            // Creating a channel that already exists with this id leaves it in place, so calling
            // this on every notification is harmless.
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(App.context, channelId)
            .setSmallIcon(androidx.core.R.drawable.notification_bg)
            .setContentTitle(App.context.getString(R.string.app_name))
            .setContentText("New data has come in")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        val notificationManagerCompat = NotificationManagerCompat.from(App.context)
        // The fixed id 1 makes a newer notification replace the previous one.
        notificationManagerCompat.notify(1, builder.build())
        playNotificationSound()
    }

    private fun playNotificationSound() {
        // MediaPlayer.create returns null on failure. The player frees itself when playback
        // completes.
        val mediaPlayer = MediaPlayer.create(App.context, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI) ?: return
        mediaPlayer.start()
        mediaPlayer.setOnCompletionListener { it.release() }
    }

    private fun hasNotificationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            App.context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestNotificationPermission() {
        // Without a live AMain instance, no permission request is made.
        val activity = AMain.instance ?: return
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            activity.PERMISSIONS_REQUEST_FOR_POST_NOTIFICATION
        )
    }

    init {
        connectivityManager = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Falls back to Settings(), which is a 30-second interval with autoStart on.
        settingsData.value = Hawk.get<Settings>("sync_settings", Settings())
        syncTime = Hawk.get("sync_time", 0L)
        syncTimeFile = Hawk.get("sync_time_file", 0L)
        statusData.value = null
        lastSyncLogs.value = syncLogs
        progress.value = null
    }
}
