/*
 * Covers the loading page shown after the first workspace login. The tests run the first sync with
 * lazy images, stop and skip that sync, and use the developer variant that lists every prop and
 * logs out. toLoadingPage logs in if the login page shows and sets the workspace. It then cancels
 * the time range dialog that opens with the loading page, leaving the page's own buttons ready to
 * use.
 */
package com.belnovo.org

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.belnovo.org.data.LoginStage
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.MediaState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** The initial loading page after the first workspace login (J43). */
class InitialLoadingTest : AppTest() {

    private fun toLoadingPage() {
        // Either page may come first, so credentials are typed only when the login page shows.
        waitUntil("login page") { page() is PageLogin || page() is PageBegin }
        if (page() is PageLogin) {
            type(R.id.editLogin, "admin")
            type(R.id.editPassword, "admin123")
            click(R.id.btnLogin)
            waitUntil("workspace page") { page() is PageBegin }
        }
        type(R.id.editWorkspace, WS)
        click(R.id.btnSetWorkspace)
        waitUntil("loading page") { page() is PageLoading || page() is PageLoadingDev }
        (activity.supportFragmentManager.findFragmentByTag("DTimeRange") as DialogFragment)
            .requireView().findViewById<View>(R.id.btnCancel).performClick()
        idle()
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun j43_firstLoginShowsLoadingPageThatRunsTheFirstSync() {
        startApp()
        toLoadingPage()
        assertTrue(page() is PageLoading)
        assertEquals("Anna Admin", text(R.id.txtUserName))
        assertEquals("administrator", text(R.id.txtUserRole))
        assertEquals("last 7 days", text(R.id.txtAge))
        assertEquals(View.GONE, view<View>(R.id.btnStop).visibility)

        click(R.id.radioImgLazy)
        assertEquals(MediaList.ImageLoadType.LAZY, MediaList.imageLoadType)
        // Clicks without idling, so the stop and skip visibility is checked while the sync is
        // still running.
        view<View>(R.id.btnSync).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.btnStop).visibility)
        assertEquals(View.GONE, view<View>(R.id.btnSkip).visibility)
        waitUntil("work page") { page() is PageWork }

        assertNotNull(Logic.mCameras!!.camera.getById(801))
        assertEquals(3, Logic.mSensors!!.sensor_data.size)
        assertEquals(MediaState.ABSENT, MediaList.getByFilename("WH0001.jpg")!!.item.state)
    }

    @Test
    fun j43_loadingPageStopsAndSkipsTheSync() {
        startApp()
        toLoadingPage()
        view<View>(R.id.btnSync).performClick()
        // Stop is pressed right after start without idling, so the sync is cancelled before data
        // loads, and the log must record a stop with the error Cancelled.
        view<View>(R.id.btnStop).performClick()
        waitUntil("sync stopped") { SyncEngine.status.value == null }
        assertTrue(page() is PageLoading)
        assertFalse(Logic.isDataLoaded())
        assertEquals(View.VISIBLE, view<View>(R.id.btnSync).visibility)
        assertTrue(SyncEngine.lastSyncLogs.value!!.any { it.action == "stop" && it.error == "Cancelled" })

        click(R.id.btnSkip)
        assertEquals("Skip initial data loading?", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Skipping asks for confirmation, and after confirming, the user is logged in and on the
        // work page without loaded data.
        confirm()
        assertEquals(LoginStage.LOGGED_IN, Logic.loginStage.value)
        assertTrue(page() is PageWork)
    }

    @Test
    fun j43_devModeLoadingPageListsEveryPropAndLogsOut() {
        startApp()
        login()
        waitUntil("idle sync engine") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }
        // Developer mode, turned on by five taps, stays on across the logout, so the next loading
        // page is the developer one.
        repeat(5) { click(R.id.txtVersion) }
        assertTrue(Logic.isDevMode.value!!)
        click(R.id.btnLogout)
        confirm()

        toLoadingPage()
        assertTrue(page() is PageLoadingDev)
        // One row is expected for each prop of every loaded module.
        assertEquals(Logic.modules.sumOf { it.props.size }, view<ViewGroup>(R.id.viewProps).childCount)
        assertEquals("Anna Admin, administrator", text(R.id.txtUserName))
        assertEquals(View.VISIBLE, view<View>(R.id.btnLogout).visibility)
        click(R.id.btnLogout)
        confirm()
        waitUntil("logged out") { page() is PageLogin || page() is PageBegin }
        // Logging out from the developer page leaves no modules loaded.
        assertTrue(Logic.modules.isEmpty())
    }
}
