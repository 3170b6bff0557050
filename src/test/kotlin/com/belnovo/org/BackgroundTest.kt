/*
 * Tests the app's background work against the backend server the tests start: live location
 * samples taken on a timer and uploaded by sync, and the periodic life pulse worker run through
 * WorkManager. Each test starts WorkManager by hand and grants background location. advance() then
 * moves the main looper's clock forward so that timed sampling runs without real waiting. What
 * reached the server is read back through server.liveData and server.lifepulses. The life pulse
 * tests find the worker by its unique work name and flip the settings switch to force a fresh run.
 */
package com.belnovo.org

import android.Manifest
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ToggleButton
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.main.FSettings
import com.belnovo.org.modules.patrols.FPatrol
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J48 live location sharing and J49 the life pulse: the app's background work. */
class BackgroundTest : AppTest() {
    /** Android runs the manifest's androidx.startup provider (WorkManager's initializer) at process start; Robolectric doesn't. */
    @Before
    fun startWorkManagerAndAllowBackgroundLocation() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.belnovo.org.androidx-startup")
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    /**
     * Moves the main looper's clock forward by d and runs every task that falls due in between, so
     * interval-based sampling fires at once.
     */
    private fun advance(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    private fun openInfo(): View {
        click(R.id.btnMenu)
        click(R.id.btnInfo)
        // The panel is found by its fragment tag; the !! fails the test if the info panel never
        // opened.
        return activity.supportFragmentManager.findFragmentByTag("myapp.FInfo")!!.requireView()
    }

    @Test
    fun j48_liveLocationIsSampledEachIntervalAndSyncedAndThePanelTogglesIt() {
        startApp()
        login()
        // Live location is already active right after login, before the panel is touched.
        assertEquals(true, Logic.mLive!!.isActive.value)
        val panel = openInfo()
        val toggle = panel.findViewById<ToggleButton>(R.id.liveActive)
        assertTrue(toggle.isChecked)
        // Sets the sampling interval to 10 through the DInput dialog; the 11-second advance after
        // re-enabling is expected to produce a new sample at this interval.
        panel.findViewById<View>(R.id.liveInterval).performClick()
        idle()
        val input = activity.supportFragmentManager.findFragmentByTag("DInput")!!.requireView()
        input.findViewById<EditText>(R.id.editValue).setText("10")
        input.findViewById<View>(R.id.btnOK).performClick()
        idle()

        gpsFix(-1.30, 36.80)
        advance(Duration.ofSeconds(61))
        sync()
        val first = server.liveData(WS)
        assertTrue(first.isNotEmpty())
        // Every uploaded sample must carry the only fix fed so far and id 1001, the same user id
        // the life pulse test expects for the logged-in admin.
        assertTrue(first.all { it.get("lat").asDouble == -1.30 && it.get("lng").asDouble == 36.80 && it.get("id").asLong == 1001L })

        toggle.performClick()
        idle()
        assertEquals(false, Logic.mLive!!.isActive.value)
        advance(Duration.ofSeconds(30))
        sync()
        // While turned off, 30 seconds and a sync add nothing: the server's count stays at the
        // first batch's size.
        assertEquals(first.size, server.liveData(WS).size)

        toggle.performClick()
        idle()
        assertEquals(true, Logic.mLive!!.isActive.value)
        gpsFix(-1.31, 36.81)
        advance(Duration.ofSeconds(11))
        sync()
        // drop(first.size) keeps only the samples stored after re-enabling, and the newest of them
        // must hold the second fix.
        val again = server.liveData(WS).drop(first.size)
        assertTrue(again.isNotEmpty())
        assertEquals(-1.31, again.last().get("lat").asDouble, 0.0)
    }

    /**
     * Lists every WorkInfo under this unique name, cancelled ones included; get() blocks on the
     * returned future until the list is ready.
     */
    private fun lifePulseWork() =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("StartMyServiceViaWorker").get()

    /** Turns the life pulse off and on again in the settings: the worker is cancelled, then enqueued and run. */
    private fun restartLifePulse() {
        click(R.id.btnMenu)
        click(R.id.btnSettings)
        val switch = activity.supportFragmentManager.findFragmentByTag(FSettings.TAG)!!.requireView().findViewById<View>(R.id.switchLifePulse)
        switch.performClick()
        // WorkManager applies the cancellation asynchronously, so the test polls until every entry
        // under the name is cancelled.
        waitUntil("life pulse stopped") { lifePulseWork().all { it.state == WorkInfo.State.CANCELLED } }
        assertEquals(false, Hawk.get<Boolean>("enable_life_pulse"))
        switch.performClick()
        assertEquals(true, Hawk.get<Boolean>("enable_life_pulse"))
    }

    @Test
    fun j49_lifePulseWorkerPostsPositionAndStatusAndTheSettingStopsAndStartsIt() {
        startApp()
        // Before any login the app has already enqueued exactly one instance of the worker.
        waitUntil("life pulse enqueued at start") { lifePulseWork().map { it.state } == listOf(WorkInfo.State.ENQUEUED) }
        login()
        gpsFix(-1.29, 36.82)
        restartLifePulse()
        waitUntil("life pulse") { server.lifepulses(WS).size == 1 }
        server.lifepulses(WS).single().let {
            assertEquals(-1.29, it.get("lat").asDouble, 0.0)
            assertEquals(36.82, it.get("lng").asDouble, 0.0)
            // Status 0 is expected here, with no patrol started; the patrol test below expects 1.
            assertEquals(0, it.get("status").asInt)
            assertEquals(1001L, it.get("user_id").asLong)
        }
        // The instance cancelled by the restart stays in the list, so single picks the other one,
        // which must return to ENQUEUED for its next period after running.
        waitUntil("next period") { lifePulseWork().single { it.state != WorkInfo.State.CANCELLED }.state == WorkInfo.State.ENQUEUED }
    }

    @Test
    fun j49_duringAPatrolThePulseCarriesStatus1AndThePatrolId() {
        startApp()
        login()
        gpsFix(-1.29, 36.82)
        click(R.id.btnPatrol)
        click(R.id.itemPatrolOne)
        activity.supportFragmentManager.fragments.filterIsInstance<FPatrol>().single().requireView().findViewById<View>(R.id.btnStart).performClick()
        idle()
        // The active patrol's id, read from Logic after the start button, is the value the pulse
        // must carry as patrolId.
        val patrol = Logic.mPatrols!!.activePatrol.value!!.patrol.id
        restartLifePulse()
        waitUntil("life pulse") { server.lifepulses(WS).size == 1 }
        server.lifepulses(WS).single().let {
            assertEquals(1, it.get("status").asInt)
            assertEquals(patrol, it.get("patrolId").asLong)
        }
    }
}
