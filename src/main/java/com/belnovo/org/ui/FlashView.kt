package com.belnovo.org.ui

import android.view.View
import java.util.Date

/** A view that flashes visible, then fades out and disappears. */
class FlashView(val view: View, val DURATION: Long = 700) {

    @Volatile var timeStart: Long = 0
    @Volatile var thread: Thread? = null
    @Volatile var flagStop: Boolean = false
    init {
        view.visibility = View.INVISIBLE
    }

    /**
     * Calling this while a fade runs only resets timeStart and any pending hide, so the fade
     * restarts without a second thread.
     */
    fun show() {
        view.alpha = 1f
        view.visibility = View.VISIBLE
        synchronized(this) {
            timeStart = Date().time
            flagStop = false
            if (thread == null) {
                thread = Animator().apply { start() }
            }
        }
    }

    fun hide() {
        flagStop = true
    }

    inner class Animator : Thread() {
        override fun run() {
            while(true) {
                sleep(100)
                val pas = Date().time - timeStart
                // Alpha is the fraction of DURATION left, updated about every 100 ms. For example,
                // 350 of 700 ms elapsed gives 0.5.
                val alpha = ((DURATION - pas).toDouble() / DURATION).toFloat()
                if (exitIfDone()) break
                view.post {
                    view.alpha = alpha
                }
            }

            view.post {
                if (thread == null) view.visibility = View.INVISIBLE
            }
        }

        private fun exitIfDone(): Boolean = synchronized(this@FlashView) {
            // Clearing this lets the next show() start a new animator.
            val done = flagStop || Date().time - timeStart >= DURATION
            if (done) thread = null
            done
        }
    }
}
