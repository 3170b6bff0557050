/*
 * Runs callback.onClock repeatedly through a Handler on the creating thread's looper. The first
 * run comes 500 ms after start, then one every interval ms while isStarted stays true. stop
 * removes any pending run.
 */
package com.belnovo.org.logic

import android.os.Handler

class Clock(
    val callback: Callback,
    var interval: Long
): Runnable
{
    private val handler = Handler()

    var isStarted = false

    fun start() {
        isStarted = true
        handler.postDelayed(this, 500)
    }
    private fun restart() {
        handler.postDelayed(this, interval)
    }
    fun stop() {
        handler.removeCallbacks(this)
        isStarted = false
    }

    override fun run() {
        callback.onClock()
        if (isStarted) restart()
    }

    interface Callback {
        fun onClock()
    }
}
