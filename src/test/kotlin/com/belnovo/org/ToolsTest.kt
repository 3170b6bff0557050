/*
 * Robolectric tests that log in and then use the map toolbar's call button and the side menu's
 * help entry. They check the confirmation dialog text, the ACTION_CALL intent that is started, the
 * permission request made when CALL_PHONE is missing, and the URL the help WebView loads.
 */
package com.belnovo.org

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** J50 calling the operations centre from the map toolbar, J51 the help page from the side menu. */
class ToolsTest : AppTest() {
    /**
     * Shared by both call tests: it clicks the call button, checks the number in the latest alert
     * dialog, confirms with the positive button, then idles so the caller sees what the
     * confirmation started.
     */
    private fun confirmCall() {
        click(R.id.btnCallOC)
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("phone number: +254700002002", shadowOf(d).message.toString())
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun j50_callTheOperationsCentre() {
        startApp()
        login()
        // CALL_PHONE is granted before confirming, so the confirmation starts the call rather than
        // requesting the permission, as the next test does.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CALL_PHONE)
        assertEquals(View.VISIBLE, view<View>(R.id.btnCallOC).visibility)
        confirmCall()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:+254700002002", call.data.toString())
    }

    @Test
    fun j50_withoutCallPermissionItIsAskedAndWithoutNumberTheButtonHides() {
        startApp()
        login()
        confirmCall()
        assertEquals(listOf(Manifest.permission.CALL_PHONE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // generateSequence stops at the first null, so this drains every started activity and
        // requires that none is a call.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })

        // Pref 2002 is set to a JSON null on the server; after the sync the call button must be
        // gone.
        server.put(WS, "pref", JsonObject().apply { addProperty("id", 2002); add("value", JsonNull.INSTANCE) })
        sync()
        assertEquals(View.GONE, view<View>(R.id.btnCallOC).visibility)
    }

    @Test
    fun j51_helpOpensTheHelpPage() {
        startApp()
        login()
        click(R.id.btnMenu)
        click(R.id.btnHelp)
        val help = activity.supportFragmentManager.findFragmentByTag("myapp.FHelp")!!.requireView()
        assertEquals("https://docs.example/help/main_menu.html", shadowOf(help.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
