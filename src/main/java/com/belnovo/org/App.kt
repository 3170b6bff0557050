package com.belnovo.org

import android.app.Application
import android.content.Context
import com.belnovo.org.logic.Logic

/**
 * The Application named in the manifest. It holds the application context that the singletons
 * (Logic, Hawk, SQLite, GPS, sync) are built with, and selects the first login stage.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // The first touch of Logic runs its init; the computed stage then picks AMain's page.
        Logic.updateLoginStage()
    }

    companion object {
        @get:JvmName("context")
        lateinit var context: Context
            private set

        fun getContext(): Context = context
    }
}
