/*
 * Exercises the developer panel that opens from the side menu. The first test compares the header
 * fields and the per-prop totals with what the fake server holds, and counts the media referenced
 * by users, camera images and category icons. It then follows the tracks link and reads the
 * permission list. The second test edits each numeric setting through the DInput dialog, first
 * with text that is not a number and then with a number. Finally it checks that the values survive
 * an activity restart and are stored in Hawk.
 */
package com.belnovo.org

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.gps.Tracker
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.media.MediaList
import com.belnovo.org.modules.live.MLive
import com.belnovo.org.modules.patrols.LDPathes
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J46: the developer panel FInfo, opened from the side menu. */
class DevPanelTest : AppTest() {
    private fun openInfo(): View {
        click(R.id.btnMenu)
        click(R.id.btnInfo)
        // The panel is looked up by its fragment tag after both menu taps, and requireView fails
        // if that fragment has no view yet.
        return activity.supportFragmentManager.findFragmentByTag("myapp.FInfo")!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun dInput(): Fragment? = activity.supportFragmentManager.findFragmentByTag("DInput")

    /** Taps the value [id] on the panel, types [value] into DInput and confirms it. */
    private fun edit(panel: View, id: Int, value: String) {
        panel.findViewById<View>(id).performClick()
        // Idling lets the dialog fragment attach before its view is read.
        idle()
        val d = dInput()!!.requireView()
        d.findViewById<EditText>(R.id.editValue).setText(value)
        d.findViewById<View>(R.id.btnOK).performClick()
        idle()
    }

    /** Rows of the per-prop table: name -> total. */
    private fun propTotals(panel: View): Map<String, String> {
        val rows = panel.findViewById<ViewGroup>(R.id.viewProps)
        // Only rows that hold a txtTotal view are counted, and other children of the props table
        // are skipped.
        return (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<View>(R.id.txtTotal) != null }
            .associate { it.text(R.id.txtLabel) to it.text(R.id.txtTotal) }
    }

    @Test
    fun j46_panelShowsWorkspaceUserRolePermissionsAndCounts() {
        startApp()
        login()
        val panel = openInfo()
        assertEquals("Demo Reserve", panel.text(R.id.txtWorkspace))
        assertEquals("Anna Admin", panel.text(R.id.txtUserName))
        assertEquals("#1001", panel.text(R.id.txtUserId))
        assertEquals("administrator", panel.text(R.id.txtRole))
        assertEquals("#1", panel.text(R.id.txtRoleId))

        val totals = propTotals(panel)
        for (prop in listOf("role", "user", "feature", "sensor", "camera", "ble"))
            assertEquals(prop, server.items(WS, prop).size.toString(), totals[prop])
        // Lists every media name the app should track: user photos where present, each camera
        // image file and each category point icon. All of them are expected to be loaded, with
        // none absent or created.
        val media = server.items(WS, "user").mapNotNull { it.get("photo")?.asString } +
            server.items(WS, "camera_image").map { it.get("file").asString } +
            server.items(WS, "feature_category").map { it.get("point_icon").asString }
        assertEquals(media.size.toString(), panel.text(R.id.mediaTotal))
        assertEquals(media.size.toString(), panel.text(R.id.mediaLoaded))
        assertEquals("0", panel.text(R.id.mediaAbsent))
        assertEquals("0", panel.text(R.id.mediaCreated))
        panel.findViewById<View>(R.id.tracks).performClick()
        idle()
        // The tracks link opens the shared list page with the paths adapter.
        assertTrue(FList.instance!!.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter is LDPathes)

        panel.findViewById<View>(R.id.btnPermissions).performClick()
        idle()
        val items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }
        assertEquals(listOf("HISTORY", "USERS", "ROLES", "POINTS", "PATROLS", "BLE", "SENSORS", "CAMERAS", "DEBUG"), items)
    }

    @Test
    fun j46_eachNumericEditIsKeptAndRefusesWhatIsNotANumber() {
        startApp()
        login()
        val panel = openInfo()
        val edits = listOf(
            R.id.txtSensorMinTime to "5", R.id.txtSensorMaxAccuracy to "30", R.id.txtSensorLocExpiration to "90",
            R.id.txtTrackMinDistance to "15", R.id.txtLineWidth to "4", R.id.txtSyncInterval to "45",
            R.id.liveInterval to "20", R.id.mediaImageSize to "800")
        for ((id, value) in edits) {
            val before = panel.text(id)
            // Text that does not parse must keep the dialog open, show the parse error and leave
            // the panel value as it was.
            edit(panel, id, "abc")
            assertNotNull("DInput stays open", dInput())
            // The toast carries the message of the number format exception raised for the typed
            // text.
            assertEquals("For input string: \"abc\"", ShadowToast.getTextOfLatestToast())
            assertEquals(before, panel.text(id))
            // Cancel closes the dialog that stayed open, so the next edit opens a fresh one.
            dInput()!!.requireView().findViewById<View>(R.id.btnCancel).performClick()
            idle()

            edit(panel, id, value)
            assertNull("DInput closes", dInput())
            assertEquals(value, panel.text(id))
        }

        // Restarting rebuilds the panel, so the repeated reads show the values come from storage
        // and not from the old views.
        restartActivity()
        val again = openInfo()
        for ((id, value) in edits) assertEquals(value, again.text(id))
        Hawk.get<GpsSensor.Settings>("sensor_settings").let {
            assertEquals(5L, it.minTime)
            assertEquals(30f, it.maxAccuracy)
            assertEquals(90L, it.locationExpirationTime)
        }
        // A delta of 0.0 asks for exact equality, and 15 is exact as a double.
        assertEquals(15.0, Hawk.get<Tracker.Settings>("tracker_settings").minDistance, 0.0)
        assertEquals(4f, Hawk.get<Frontend.Settings>("front_settings").lineWidth)
        assertEquals(45L, Hawk.get<SyncEngine.Settings>("sync_settings").syncInterval)
        assertEquals(20L, Hawk.get<MLive.Settings>("live_settings").fixInterval)
        assertEquals(800, Hawk.get<MediaList.Settings>("media_set").maxImageSize)
    }
}
