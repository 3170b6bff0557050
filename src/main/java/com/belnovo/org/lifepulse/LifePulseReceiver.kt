/*
 * Answers any broadcast, including the one LifePulseService sends from onDestroy, by calling
 * Logic.startServiceViaWorker to restart the life pulse.
 */
package com.belnovo.org.lifepulse

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.belnovo.org.logic.Logic

class LifePulseReceiver : BroadcastReceiver() {

    private val TAG = "LifePulseReceiver"

    override fun onReceive(context: Context, intent: Intent?) {
        Log.d(TAG, "onReceive: Sending life pulse")
        Logic.startServiceViaWorker()
    }
}
