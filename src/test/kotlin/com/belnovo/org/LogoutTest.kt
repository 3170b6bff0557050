/*
 * Drives the app under Robolectric from a logged-in session to each way it can leave a workspace
 * or drop its login, then checks what was kept and what was wiped. Small helpers open a menu item,
 * wait for and press the newest AlertDialog, and assert the shared end state. Each test starts the
 * app and logs in, triggers one exit path, and ends either in the chosen workspace or in that
 * shared wiped-login check.
 */
package com.belnovo.org

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.features.MFeatures
import com.belnovo.org.modules.main.MMain
import com.belnovo.org.modules.points.MPoints
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

/** J6-J9: switching workspace, logging out, forced logout (also on a 401), the fatal error screen. */
class LogoutTest : AppTest() {

    /**
     * Opens the main menu, then taps [item] in it; the menu button has to be clicked first so the
     * item's view exists.
     */
    private fun menu(item: Int) {
        click(R.id.btnMenu)
        click(item)
    }

    /**
     * Waits until Robolectric's most recent AlertDialog is showing, so callers never press buttons
     * on a dialog from an earlier step or on none at all.
     */
    private fun dialog(): AlertDialog {
        waitUntil("dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * Clicks the dialog button for a DialogInterface constant, then idles the main looper so the
     * click's handler and whatever it posts have run before the next assertion.
     */
    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        idle()
    }

    /**
     * The state every logout path must reach: the login page with no modules, no in-memory auth,
     * no auth stored in Hawk, and the popup container hidden.
     */
    private fun assertWipedAndOnLoginPage() {
        waitUntil("login page, data emptied") { page() is PageLogin && Logic.modules.isEmpty() }
        assertNull(AuthSystem.auth)
        assertNull(Hawk.get("auth"))
        assertEquals("no popup covers the login page", View.GONE, view<View>(R.id.dialogContainer).visibility)
    }

    @Test
    fun j6_switchWorkspaceFromMenu() {
        startApp()
        login()
        menu(R.id.btnSwitchWorkspace)
        waitUntil("workspace page") { page() is PageBegin }
        // On the workspace chooser the old workspace's server session for user 1001 is already
        // closed, before a new workspace is picked.
        assertEquals(0, server.sessionCount(WS, 1001))
        val grid = view<GridView>(R.id.gridView)
        // Builds the grid cell at adapter position 1, the second workspace, and clicks it; the
        // cell is clicked directly because grid children may not be laid out yet.
        grid.adapter.getView(1, null, grid).performClick()
        loadUntilWork()

        // Choosing the second workspace opens exactly one session for the same user on "north".
        assertEquals(1, server.sessionCount("north", 1001))
        // The module list is rebuilt for the new workspace with exactly these three modules, in
        // this order; the button visibilities below follow from that set.
        assertEquals(listOf(MMain::class, MFeatures::class, MPoints::class), Logic.modules.map { it::class })
        assertEquals("North Station", view<TextView>(R.id.txtWorkspace).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.btnPointList).visibility)
        assertEquals(View.GONE, view<View>(R.id.btnPatrolList).visibility)
        assertEquals(View.GONE, view<View>(R.id.btnCameraList).visibility)
    }

    @Test
    fun j7_logoutFromMenu() {
        startApp()
        login()
        menu(R.id.btnLogout)
        dialog().apply {
            assertEquals("Logout?", shadow().title)
            press(DialogInterface.BUTTON_POSITIVE)
        }
        assertWipedAndOnLoginPage()
        // A confirmed logout also closes the user's session on the server.
        assertEquals(0, server.sessionCount(WS, 1001))
    }

    @Test
    fun j7_logoutWarnsOfUnsyncedData() {
        startApp()
        login()
        menu(R.id.btnFeaturesList)
        val list = view<ViewGroup>(R.id.overlayContainer)
        waitUntil("features list") { list.findViewById<View>(R.id.btnMenu) != null }
        list.findViewById<View>(R.id.btnMenu).performClick()
        idle()
        click(R.id.itemNewFolder)
        type(R.id.editName, "Unsynced folder")
        click(R.id.btnOK)
        // A folder created locally and not yet synced is what makes the data dirty and changes the
        // logout dialog below.
        assertTrue(Logic.isDataDirty())

        menu(R.id.btnLogout)
        dialog().apply {
            assertEquals(activity.getString(R.string.s_warning), shadow().title)
            assertEquals(activity.getString(R.string.s_erase_data_logout), getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            // Backing out of the warning must leave the work page in place with the unsynced data
            // untouched.
            press(DialogInterface.BUTTON_NEGATIVE)
        }
        assertTrue(page() is PageWork)
        assertTrue(Logic.isDataDirty())

        menu(R.id.btnLogout)
        // The second confirmation goes through the same warning dialog and this time erases the
        // data.
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertWipedAndOnLoginPage()
        // The folder was erased locally and never synced, so the server's feature items still lack
        // it.
        assertFalse(server.items(WS, "feature").any { it.toString().contains("Unsynced folder") })
    }

    @Test
    fun j8_forceLogoutFromInfo() {
        startApp()
        login()
        menu(R.id.btnInfo)
        click(R.id.btnForceLogout)
        dialog().apply {
            assertEquals("FORCE LOGOUT", shadow().title)
            press(DialogInterface.BUTTON_POSITIVE)
        }
        assertWipedAndOnLoginPage()
    }

    @Test
    fun j8_logoutAndWipeWhenTheServerDropsTheSession() {
        startApp()
        login()
        // A settings popup is left open when the session drops, so the hidden-popup check in the
        // final assertion has something to prove.
        menu(R.id.btnSettings)
        loginOnOtherDevice()
        sync()
        assertWipedAndOnLoginPage()
    }

    @Test
    fun j9_fatalErrorCopiesTraceAndClearsData() {
        startApp()
        login()
        // Posting an exception to the fatal-error LiveData is enough to bring up the fatal error
        // screen; idle lets the observer run.
        Logic.getFatalError().value = IllegalStateException("local database is corrupt")
        idle()
        val trace = view<TextView>(R.id.txtError).text.toString()
        assertTrue(trace.startsWith("java.lang.IllegalStateException: local database is corrupt"))
        // The trace must include this test method's frame, since the exception was created here;
        // the screen shows the full stack, not only the message.
        assertTrue(trace.contains("j9_fatalErrorCopiesTraceAndClearsData"))

        click(R.id.btnCopy)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the exact text shown on screen on the clipboard as its first item.
        assertEquals(trace, clipboard.primaryClip!!.getItemAt(0).text.toString())

        click(R.id.btnClearData)
        dialog().press(DialogInterface.BUTTON_POSITIVE)
        assertWipedAndOnLoginPage()
    }

    /**
     * Robolectric's shadow of the dialog exposes its title, which AlertDialog itself does not
     * return.
     */
    private fun AlertDialog.shadow() = org.robolectric.Shadows.shadowOf(this)
}
