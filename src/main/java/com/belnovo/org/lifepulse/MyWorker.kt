/*
 * Sends one life pulse per run while Logic.enableLifePulse is true. It takes the live GPS
 * location, or the last known one when none is live, and sends nothing if neither exists. It first
 * starts LifePulseService if the shared flag says it is not running. It then posts latitude,
 * longitude, patrol status and radio signal level to "/users/lifepulse" using the current
 * workspace and auth token.
 */
package com.belnovo.org.lifepulse

import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.storage.Backend
import org.json.JSONObject

class MyWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    private val TAG = "MyWorker"

    override fun doWork(): Result {
        if (Logic.enableLifePulse.value == true) {
            try {
                // The live value wins; the last known location is used only when no live fix is
                // available.
                val location = GpsSensor.liveLocation.value ?: GpsSensor.lastKnownLocation
                if (location != null) {
                    val serviceRunning = LifePulseService.isServiceRunning
                    Log.d(TAG, "doWork: ${this.id} isServiceRunning $serviceRunning")
                    if (!serviceRunning){
                        val serviceIntent = Intent(appContext,LifePulseService::class.java)
                        try {
                            // Starting a foreground service from the background can throw
                            // IllegalStateException on newer Android versions. The pulse is still
                            // sent in that case.
                            ContextCompat.startForegroundService(appContext,serviceIntent)
                        } catch (e: IllegalStateException) {
                            Log.e(TAG, "doWork: could not start service ", e)
                        }
                    }
                    val data = JSONObject()
                    data.put("lat", location.latitude)
                    data.put("lng", location.longitude)
                    // Status 1 only while a patrol is active; then patrolId is its id.
                    if (Logic.mPatrols?.activePatrol?.value != null){
                        data.put("status",1)
                        data.put("patrolId",Logic.mPatrols?.activePatrol?.value?.patrol?.id)
                    } else {
                        data.put("status",0)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val telephonyManager =
                            appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        // The level runs from 0 to 4. A null signal strength is reported as 0, the
                        // same value older Android versions always send.
                        data.put("radioSignalStrength",telephonyManager.signalStrength?.level ?: 0)
                    } else {
                        data.put("radioSignalStrength",0)
                    }
                    Log.d(TAG, "doWork: data $data")
                    // If workspace or auth is null, the !! throws; the outer catch logs it and no
                    // pulse is sent.
                    val response = Backend.api.request(
                        AuthSystem.workspace!!.id,
                        "/users/lifepulse",
                        AuthSystem.auth!!.token,
                        data
                    )
                    Log.d(TAG, "doWork: response $response")
                }
            } catch (e: Exception) {
                Log.e(TAG, "doWork: Error ", e)
            }
        }
        // The result is success even after an error, so WorkManager does not retry this run.
        return Result.success()
    }

    override fun onStopped() {
        Log.d(TAG, "onStopped: ${this.id}")
        super.onStopped()
    }
}
