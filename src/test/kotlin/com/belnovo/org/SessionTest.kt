/*
 * Robolectric tests drive the login, workspace, backend URL and privacy policy screens against a
 * stub backend server, and check both the screen state and what the server recorded. Each test
 * calls startApp and then waits for PageLogin before typing, because pages and dialogs appear
 * asynchronously. The private helpers type credentials, wait for and read the newest AlertDialog,
 * and send a raw HTTP request carrying a session cookie. Session counts kept by the server and
 * HTTP status codes confirm server-side effects that the screens alone cannot show.
 */
package com.belnovo.org

import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.cameras.MCameras
import com.belnovo.org.modules.features.MFeatures
import com.belnovo.org.modules.main.MMain
import com.belnovo.org.modules.patrols.MPatrols
import com.belnovo.org.modules.points.MPoints
import com.belnovo.org.modules.sensors.MSensors
import com.belnovo.org.storage.Backend
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL

/** J1-J5: logging in, choosing a workspace, the 409 of a session held elsewhere, the backend URL, the privacy policy. */
class SessionTest : AppTest() {

    /**
     * Polls until the newest dialog is an AlertDialog that is showing, then returns it. Because of
     * the as? cast, a newer dialog of another type is treated as not yet shown, so the wait goes
     * on instead of throwing.
     */
    private fun authDialog(): AlertDialog {
        waitUntil("dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Reads the platform message TextView of the dialog; the !! throws if the dialog has no such
     * view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Fills both fields before pressing login, so one call covers one complete attempt; callers
     * also pass blank values to exercise validation.
     */
    private fun typeLogin(user: String, password: String) {
        type(R.id.editLogin, user)
        type(R.id.editPassword, password)
        click(R.id.btnLogin)
    }

    /**
     * Bypasses the app and asks the stub server directly whether a session token is still
     * accepted, returning the HTTP status; j3 expects 401 for a token whose session was ended.
     */
    private fun statusWithSession(token: String): Int {
        val c = URL(server.url() + "/$WS/prefs/load_prefs").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.setRequestProperty("Cookie", "session=$token")
        // doOutput must be set before outputStream is opened, otherwise the POST body cannot be
        // written.
        c.doOutput = true
        c.outputStream.use { it.write("{}".toByteArray()) }
        // Reading responseCode sends the request if needed and blocks until the status arrives.
        return c.responseCode
    }

    @Test
    fun j1_loginWithPasswordListsTheUsersWorkspaces() {
        startApp()
        waitUntil("login page") { page() is PageLogin }
        typeLogin("admin", "admin123")
        waitUntil("workspace page") { page() is PageBegin }
        // Each tile is built through the adapter's getView rather than through layout, so names
        // can be read even when the grid has not been drawn.
        val grid = view<GridView>(R.id.gridView)
        assertEquals(listOf("Demo Reserve", "North Station"),
            (0 until grid.adapter.count).map { (grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.workspaceNameTextView)).text.toString() })
    }

    @Test
    fun j1_blankFieldsWrongPasswordAndNoServerAreRefused() {
        startApp()
        waitUntil("login page") { page() is PageLogin }
        // A single space is refused like an empty string, so the check treats blank input as empty
        // and not only zero-length input.
        typeLogin(" ", "")
        assertEquals("Can't be empty", view<EditText>(R.id.editLogin).error)
        assertEquals("Can't be empty", view<EditText>(R.id.editPassword).error)
        // Refused input must never reach the server, so no token may exist yet.
        assertNull(AuthSystem.authtoken)

        typeLogin("admin", "wrong")
        val d = authDialog()
        assertEquals("Authentication failed. Check your credentials", d.message())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(page() is PageLogin)
        assertNull(AuthSystem.authtoken)

        // Starting a stub on port 0 and stopping it at once gives a URL where nothing listens, so
        // the next login fails with a connection error instead of an authentication error.
        val gone = BackendServer.start(0).also { it.stop() }
        Backend.setBaseUrl(gone.url())
        typeLogin("admin", "admin123")
        assertEquals("Please check your internet connection", authDialog().message())
        assertTrue(page() is PageLogin)
    }

    @Test
    fun j2_chooseWorkspaceFromGridAndContinueAfterRestart() {
        startApp()
        waitUntil("login page") { page() is PageLogin }
        typeLogin("ranger", "ranger123")
        waitUntil("workspace page") { page() is PageBegin }
        val grid = view<GridView>(R.id.gridView)
        val tile = grid.adapter.getView(0, null, grid)
        assertEquals("Demo Reserve", tile.findViewById<TextView>(R.id.workspaceNameTextView).text.toString())
        val logo = tile.findViewById<ImageView>(R.id.workspaceNameImg)
        // Waits for the logo bitmap so the tile click happens after the image load has finished.
        waitUntil("workspace logo") { logo.drawable is android.graphics.drawable.BitmapDrawable }
        tile.performClick()
        loadUntilWork()

        // Exactly one session must be recorded for the pair (WS, 1002) after choosing the tile.
        assertEquals(1, server.sessionCount(WS, 1002))
        assertEquals(listOf(MMain::class, MFeatures::class, MPoints::class, MPatrols::class, com.belnovo.org.modules.ble.MBle::class,
            MSensors::class, MCameras::class, com.belnovo.org.modules.live.MLive::class), Logic.modules.map { it::class })
        // Three toolbar buttons stay hidden for this login.
        assertEquals(View.GONE, view<View>(R.id.btnUserList).visibility)
        assertEquals(View.GONE, view<View>(R.id.btnInfo).visibility)
        assertEquals(View.GONE, view<View>(R.id.btnSensorList).visibility)

        // The first restart keeps the in-memory singletons, so only the recreation of the activity
        // is tested here.
        restartActivity()
        waitUntil("work page after restart") { page() is PageWork }

        // A new process: the singletons hold what they read back from Hawk, the typed login is gone.
        for ((field, key) in listOf("auth" to "auth", "authtoken" to "auth_token", "workspace" to "ws", "userWorkspaces" to "user_workspaces"))
            // Reflection writes Hawk's stored values into AuthSystem's fields, pairing each field
            // name with its Hawk key, to imitate a fresh process that sees only persisted state.
            AuthSystem::class.java.getDeclaredField(field).apply { isAccessible = true }.set(null, Hawk.get<Any>(key))
        Logic::class.java.getDeclaredField("skipInitialLoading").apply { isAccessible = true }.set(null, Hawk.get<Boolean>("skip_initial_loading"))
        // Clearing the typed credentials proves that the later restore does not depend on them.
        AuthSystem.lastLogin = null
        AuthSystem.lastPassword = null
        // Recomputes the login stage from the restored fields before the activity is created
        // again, so the activity opens on the stage they imply.
        Logic.updateLoginStage()
        restartActivity()
        waitUntil("work page after a new process") { page() is PageWork }
        sync()
        assertTrue(page() is PageWork)
        assertNotNull(AuthSystem.auth)
        // The count is still 1, so restoring reused the existing session instead of logging in
        // again.
        assertEquals(1, server.sessionCount(WS, 1002))
    }

    @Test
    fun j2_blankUnknownAndForbiddenWorkspacesAreRefused() {
        startApp()
        waitUntil("login page") { page() is PageLogin }
        typeLogin("ranger", "ranger123")
        waitUntil("workspace page") { page() is PageBegin }
        type(R.id.editWorkspace, " ")
        click(R.id.btnSetWorkspace)
        assertEquals("Can't be empty", view<EditText>(R.id.editWorkspace).error)

        type(R.id.editWorkspace, "nowhere")
        click(R.id.btnSetWorkspace)
        // Waiting first for the loading panel to appear and then for it to hide marks the end of
        // the lookup; waiting only for GONE could pass before the lookup starts.
        waitUntil("workspace lookup") { view<View>(R.id.panelLoading).visibility == View.VISIBLE }
        waitUntil("its end") { view<View>(R.id.panelLoading).visibility == View.GONE }
        assertNull(AuthSystem.workspace)
        assertTrue(page() is PageBegin)
        authDialog().apply { assertEquals("An error occurred. Please try again later.", message()) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The ranger login is refused for "north" with the same error dialog as for an unknown
        // name, and no session for "north" is created.
        type(R.id.editWorkspace, "north")
        click(R.id.btnSetWorkspace)
        assertEquals("An error occurred. Please try again later.", authDialog().message())
        assertTrue(page() is PageBegin)
        assertNull(AuthSystem.auth)
        assertEquals(0, server.sessionCount("north", 1002))
    }

    @Test
    fun j3_logOutTheOtherDeviceOn409() {
        // Opens a session for the same user elsewhere first, so the app's workspace choice runs
        // into the 409 conflict; the returned token is checked at the end.
        val other = loginOnOtherDevice()
        startApp()
        waitUntil("login page") { page() is PageLogin }
        typeLogin("admin", "admin123")
        waitUntil("workspace page") { page() is PageBegin }
        type(R.id.editWorkspace, WS)
        click(R.id.btnSetWorkspace)
        val d = authDialog()
        assertEquals("User already logged in on another device", d.message())
        // The workspace is already set while the conflict dialog is still open.
        waitUntil("workspace set") { AuthSystem.workspace != null }
        // Confirming ends the other session, so the app's login goes on and the other device's
        // token later gets 401.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        loadUntilWork()
        assertEquals(1, server.sessionCount(WS, 1001))
        assertEquals(401, statusWithSession(other))
    }

    @Test
    fun j4_changeBackendUrlAndRefuseAnEmptyOne() {
        val second = BackendServer.start(0)
        try {
            startApp()
            waitUntil("login page") { page() is PageLogin }
            // This button opens the URL editor, which shows the current backend URL.
            click(R.id.btnClearWorkspace)
            assertEquals(server.url(), view<EditText>(R.id.editUrl).text.toString())
            type(R.id.editUrl, "")
            click(R.id.btnOK)
            authDialog().let {
                assertEquals("can't be empty", it.message())
                it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // An empty URL is refused and the stored base URL stays as it was.
            assertEquals(server.url(), Backend.settings.value!!.baseUrl)

            click(R.id.btnClearWorkspace)
            type(R.id.editUrl, second.url())
            click(R.id.btnOK)
            // After the change, login must reach the second server: one session is recorded there
            // and none on the first.
            login()
            assertEquals(1, second.sessionCount(WS, 1001))
            assertEquals(0, server.sessionCount(WS, 1001))
        } finally {
            // Stopped in finally so the extra server does not outlive a failed test.
            second.stop()
        }
    }

    @Test
    fun j5_showPrivacyPolicy() {
        startApp()
        waitUntil("login page") { page() is PageLogin }
        click(R.id.txtPrivacyPolicy)
        // The dialog is found by its fragment tag, and the WebView's shadow gives the HTML last
        // passed to loadDataWithBaseURL.
        val d = activity.supportFragmentManager.findFragmentByTag("DPrivacyPolicy") as DPrivacyPolicy
        assertTrue(d.dialog!!.isShowing)
        val web = d.requireView().findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("Privacy policy"))
    }
}
