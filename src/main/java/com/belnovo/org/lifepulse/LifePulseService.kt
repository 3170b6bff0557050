/*
 * Runs the life pulse as a foreground service that shows a silent notification which opens AMain
 * when tapped. onCreate registers the notification channel and raises the shared isServiceRunning
 * flag. onStartCommand either promotes the service to foreground or, when asked, drops foreground
 * state. When destroyed, it clears the flag and broadcasts to LifePulseReceiver, which starts the
 * restart path again.
 */
package com.belnovo.org.lifepulse

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.belnovo.org.AMain
import com.belnovo.org.R

class LifePulseService : Service() {

    private val TAG = "LifePulseService"

    private val CHANNELID = "LIFE_PULSE"

    /**
     * Set true in onCreate and false in onDestroy; MyWorker reads it to avoid starting the service
     * twice.
     */
    companion object {
        var isServiceRunning = false
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate: ")
        createNotificationChannel()
        isServiceRunning = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand called")
        try {
            // An intent carrying the "stopForeground" extra as true only removes the foreground
            // state and its notification; the service itself keeps running.
            if (intent != null && intent.getBooleanExtra("stopForeground", false) == true) {
                stopForeground(true)
            } else {
                val notificationIntent = Intent(this, AMain::class.java)
                val pendingIntent =
                    PendingIntent.getActivity(
                        this, 0,
                        notificationIntent, PendingIntent.FLAG_IMMUTABLE
                    )
                val notification = NotificationCompat.Builder(this, CHANNELID)
                    .setContentText(getString(R.string.app_name) + " is Running")
                    .setSmallIcon(R.mipmap.ic_notification_small)
                    .setContentIntent(pendingIntent)
                    .setSilent(true)
                    .build()
                // Notification id 1 is fixed, so repeated start commands replace the same
                // notification instead of adding more.
                startForeground(1, notification)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onStartCommand: Error", e)
        }
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which takes the foreground branch.
        return START_STICKY
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from Android O, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNELID, name, importance)
            val notificationManager =
                getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy called life pulse service")
        // The flag is cleared before the broadcast so that the restart path sees the service as
        // stopped and starts it again.
        isServiceRunning = false
        stopForeground(true)
        sendBroadcast(Intent(this, LifePulseReceiver::class.java))
        super.onDestroy()
    }
}
