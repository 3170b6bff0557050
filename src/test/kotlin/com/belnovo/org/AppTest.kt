package com.belnovo.org

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.storage.Backend
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stub.backend.BackendServer

/**
 * Base of the app's tests: each test class runs in its own JVM (see app/pom.xml), each test in a
 * sandbox of its own (fresh singletons, see FreshAppRunner) against its own stand-in backend on a
 * free port, and drives AMain through its screens as a user would.
 */
@RunWith(FreshAppRunner::class)
abstract class AppTest {
    companion object {
        const val WS = "demo"
        lateinit var server: BackendServer
        private var lastFixNanos = 0L

        @JvmStatic @BeforeClass
        fun startServer() {
            server = BackendServer.start(0)
        }

        @JvmStatic @AfterClass
        fun stopServer() {
            server.stop()
        }
    }

    lateinit var controller: ActivityController<AMain>
    val activity: AMain get() = controller.get()
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun pointAtBackend() {
        ShadowLog.stream = System.out
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "test-device-1")
        shadowOf(context as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Backend.setBaseUrl(System.getProperty("backend.url") ?: server.url())
    }

    /** Starts (or restarts) AMain, as the launcher does. */
    fun startApp(): AMain {
        controller = Robolectric.buildActivity(AMain::class.java).setup()
        idle()
        return activity
    }

    /** Ends the activity and starts a new one: the app's state stays, as after a screen restart. */
    fun restartActivity(): AMain {
        controller.pause().stop().destroy()
        return startApp()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper while background threads work, until [done] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun page(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.rootContainer)

    /** Waits for a resumed fragment of type [T] with its view, wherever the app placed it. */
    inline fun <reified T : Fragment> screen(): T {
        var found: T? = null
        waitUntil(T::class.java.simpleName) {
            found = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed && it.view != null }
            found != null
        }
        return found!!
    }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id) ?: throw AssertionError("no view " + activity.resources.getResourceEntryName(id))

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
    }

    /** Logs in on PageLogin and opens the workspace on PageBegin, then skips or runs the first load. */
    fun login(user: String = "admin", password: String = "admin123", ws: String = WS) {
        waitUntil("login page") { page() is PageLogin }
        type(R.id.editLogin, user)
        type(R.id.editPassword, password)
        click(R.id.btnLogin)
        waitUntil("workspace page") { page() is PageBegin }
        type(R.id.editWorkspace, ws)
        click(R.id.btnSetWorkspace)
        loadUntilWork()
    }

    /** From a workspace login on, waits for PageLoading's first load (running it again as needed) and PageWork. */
    fun loadUntilWork() {
        waitUntil("first loading page") { page() is PageLoading || page() is PageLoadingDev || page() is PageWork }
        // The first load runs from PageLoading; media still downloading keeps it there until the
        // next sync finds them all.
        val end = System.currentTimeMillis() + 30000
        while (page() !is PageWork && System.currentTimeMillis() < end) {
            waitUntil("idle sync engine") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }
            if (page() is PageWork) break
            if (view<View>(R.id.btnSync).visibility == View.VISIBLE) click(R.id.btnSync) else Thread.sleep(50)
            idle()
        }
        waitUntil("work page") { page() is PageWork }
    }

    /** The tests of one class share the app's singletons: call this from @Before to start each test logged out. */
    fun forgetLogin() {
        AuthSystem.lastLogin = null
        AuthSystem.lastPassword = null
        AuthSystem.forceLogout()
        waitUntil("data emptied") { Logic.modules.isEmpty() }
    }

    /** Workspace login of admin on another device, straight to the backend, forcing out the app's session; returns its token. */
    fun loginOnOtherDevice(): String {
        val c = java.net.URL(server.url() + "/$WS/auth/login").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("""{"login":"admin","password":"admin123","device_id":"OTHER-DEVICE","force_logout":true}""".toByteArray()) }
        if (c.responseCode != 200) throw AssertionError("other device's login: HTTP " + c.responseCode)
        return org.json.JSONObject(c.inputStream.reader().readText()).getString("token")
    }

    /** Runs one sync now and waits for its end. */
    fun sync() {
        waitUntil("idle sync engine") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }
        SyncEngine.syncNow()
        waitUntil("sync") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }
    }

    /** Feeds a GPS fix (taken at [time]) to the device's location manager, a second after the previous one. */
    fun gpsFix(lat: Double, lng: Double, time: Long = System.currentTimeMillis()) {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            accuracy = 5f
            this.time = time
            // The clock restarts with each test but a listener kept from an earlier test drops fixes older than its last.
            lastFixNanos = maxOf(android.os.SystemClock.elapsedRealtimeNanos(), lastFixNanos + 1_000_000_000L)
            elapsedRealtimeNanos = lastFixNanos
        })
        idle()
    }

    fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    fun Fragment.text(id: Int) = find<TextView>(id).text.toString()
}

/**
 * Base of the work page's tests that use the GPS, which needs background location. The app is
 * closed after each test and the next one starts it again.
 */
@Config(qualifiers = "w411dp-h891dp")
abstract class WorkPageTest : AppTest() {
    @Before
    fun grantBackgroundLocation() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    @After
    fun closeApp() {
        controller.pause().stop().destroy()
        idle()
    }

    fun openWorkPage() {
        startApp()
        if (page() is PageWork) sync() else login()
    }

    /** The list's rows in adapter order, once it has any. */
    fun rows(f: Fragment): List<View> {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("rows") { rv.childCount > 0 }
        return (0 until rv.childCount).map { rv.getChildAt(it) }.sortedBy { rv.getChildAdapterPosition(it) }
    }
}
