/*
 * Robolectric tests for the sync engine against the stub backend: automatic sync of a dirty report
 * and its photo, dirty-flag handling when edits race a save, concurrent syncs, the history
 * time-range dialog with its refusals, the sync log list and the new-data notification. Helpers
 * build server-side JSON points and in-app Point objects, create a report with a photo through the
 * real editor, and lay out the log RecyclerView so its rows exist. Most tests call loginAndSettle
 * first, so the initial load has finished before anything is checked. Server-side effects are read
 * back through the stub's stored items, files and counters.
 */
package com.belnovo.org

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.data.LastNDays
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.MediaState
import com.belnovo.org.modules.points.Point
import com.belnovo.org.props.PropState
import com.google.gson.JsonObject
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

/** Sync (J39), the time range of history (J40), the sync log (J41) and the new-data notification (J44). */
class SyncTest : AppTest() {

    /**
     * Finds a dialog fragment by tag and returns one of its views; the cast throws if the tag is
     * missing.
     */
    private fun dialogView(tag: String, id: Int): View =
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById(id)

    /**
     * Returns the newest platform AlertDialog seen by Robolectric.
     */
    private fun alert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Idles after the click so the button's handlers and any follow-up dialog have run before the
     * caller asserts.
     */
    private fun press(dialog: AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        idle()
    }

    /**
     * The point's time is now minus ageMs; for example j40 passes 4 × 86,400,000 = 345,600,000 ms,
     * four days, so the point falls outside a two-day range.
     */
    private fun serverPoint(id: Long, descr: String, ageMs: Long = 0) = JsonObject().apply {
        addProperty("id", id); addProperty("time", System.currentTimeMillis() - ageMs)
        addProperty("lat", -1.29); addProperty("lng", 36.82); addProperty("category", "info")
        addProperty("descr", descr); addProperty("removed", 0)
    }

    /**
     * Waits until the sync engine status is no longer CONNECTED, so the checks run after the
     * initial load.
     */
    private fun loginAndSettle() {
        login()
        waitUntil("idle sync engine") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }
    }

    /**
     * Returns null when no point with that id is in the app's list.
     */
    private fun appPoint(id: Long) = Logic.mPoints!!.point.getById(id)?.item as Point?

    /** A report made in the app, not yet saved. */
    private fun appReport(id: Long, descr: String) = Point(PropState(), id, System.currentTimeMillis(),
        JSONObject().put("lat", -1.29).put("lng", 36.82).put("category", "info").put("descr", descr))

    /**
     * Keeps only the stored "pref" items with the given id.
     */
    private fun serverPref(id: Long) = server.items(WS, "pref").filter { it["id"].asLong == id }

    /** A new "info" report with one captured photo, made through the map toolbar and the editor. */
    private fun newReportWithPhoto(): Point {
        // Gives the new report a position before the toolbar button is used.
        gpsFix(-1.3, 36.8)
        click(R.id.btnNewPoint)
        click(R.id.itemPointOne)
        view<View>(R.id.pointCategorySelector).findViewWithTag<View>("info").performClick()
        idle()
        click(R.id.btnPhotoCapture)
        // Takes the camera intent the editor started; the result is answered by hand below.
        val capture = shadowOf(activity).nextStartedActivityForResult
        // Writes real JPEG bytes taken from the server into the pictures folder, so that the
        // result handler finds a photo file.
        File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg")
            .writeBytes(server.file(WS, "file/admin.jpg")!!)
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        idle()
        click(R.id.btnApply)
        // single throws unless exactly one point has photos and is still dirty, so the new report
        // is identified without knowing its id.
        return Logic.mPoints!!.point.iterator.asSequence().map { it.item as Point }.single { it.photos.isNotEmpty() && it.state.isDirty() }
    }

    /** The sync log list, laid out so that its first rows exist. */
    private fun syncLogRows(): RecyclerView {
        // Robolectric creates no rows until the list is measured and laid out; an exact 1080×2000
        // size gives room for the first rows, so getChildAt(0) is not null.
        val rv = FList.instance!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 2000)
        return rv
    }

    private fun openTimeRangeFromSettings() {
        click(R.id.btnSettings)
        click(R.id.btnTimeRange)
    }

    /**
     * Selects the last-N-days option, enters the number and confirms, then idles so the resulting
     * toast or alert exists.
     */
    private fun chooseLastNDays(n: String) {
        dialogView("DTimeRange", R.id.radioLastNDays).performClick()
        (dialogView("DTimeRange", R.id.editNumber) as EditText).setText(n)
        dialogView("DTimeRange", R.id.btnOK).performClick()
        idle()
    }

    @Test
    fun j39_autoSyncSavesDirtyReportWithPhotoAndLoadsServerChanges() {
        // Camera and background location are granted up front so the editor and location code do
        // not stop at permission prompts.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        startApp()
        loginAndSettle()
        // The initial load must already have brought items of every kind, including media files.
        assertNotNull(Logic.mFeatures!!.feature.getById(602))
        assertNotNull(Logic.mBle!!.ble.getById(901))
        assertNotNull(Logic.mSensors!!.sensor.getById(701))
        assertEquals(2, Logic.mCameras!!.cameraImage.size)
        assertEquals(MediaState.LOADED, MediaList.getByFilename("WH0001.jpg")!!.item.state)
        assertTrue(File(MediaList.getMediaFilePath(MediaList.getByFilename("admin.jpg")!!.item)).length() > 0)

        val mine = newReportWithPhoto()
        // A freshly made report is shown as dirty and not yet synced.
        assertEquals(View.VISIBLE, view<View>(R.id.indicatorPointDirty).visibility)
        assertEquals(View.GONE, view<View>(R.id.indicatorPointSynced).visibility)

        click(R.id.btnInfo)
        // The sync interval is changed through the info screen's input dialog, and the new value
        // reaches SyncEngine's settings.
        click(R.id.txtSyncInterval)
        (dialogView("DInput", R.id.editValue) as EditText).setText("10")
        dialogView("DInput", R.id.btnOK).performClick()
        idle()
        assertEquals(10L, SyncEngine.settings.value!!.syncInterval)
        click(R.id.btnClose)

        // This point exists only on the server, so it can arrive in the app only through a sync.
        server.put(WS, "point", serverPoint(4242, "from dashboard"))

        // Each check advances the main looper clock by 5 s, so the scheduled sync fires without
        // real waiting; the wait ends once both directions are done.
        waitUntil("automatic sync", 60000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            appPoint(4242) != null && server.items(WS, "point").any { it["id"].asLong == mine.id }
        }
        val saved = server.items(WS, "point").single { it["id"].asLong == mine.id }
        // The saved report carries the photo's file name, while the file itself is uploaded
        // separately and is awaited next.
        assertEquals(mine.photos[0], saved["photos"].asJsonArray[0].asString)
        assertEquals("from dashboard", appPoint(4242)!!.descr)
        waitUntil("photo upload") { server.file(WS, "file/" + mine.photos[0]) != null }
        // The indicator switches to synced only after the save completes.
        waitUntil("dirty indicator cleared") { view<View>(R.id.indicatorPointSynced).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.indicatorPointDirty).visibility)
    }

    @Test
    fun j39_changeMadeWhileItsSaveRunsStaysQueuedAndRestoreKeepsListsAndStorage() {
        startApp()
        loginAndSettle()
        val list = Logic.mPoints!!.point
        list.insert(appReport(9001, "first"))
        // The snapshot taken for a save holds the first version; the update after it marks the
        // report dirty again.
        val sent = list.selectDirty()
        list.update(appReport(9001, "second"))
        // Clearing the flag for the snapshot must keep the newer change queued, so one dirty item
        // remains.
        list.clearDirtyFlag(sent)
        assertEquals(1, list.getDirtySize())

        val points = list.size
        val media = MediaList.size
        // Reloads both lists from storage; the sleep and idle let background work finish and post
        // its results before counting.
        list.restore()
        MediaList.restore()
        Thread.sleep(500)
        idle()
        assertEquals(points, list.size)
        // After the restore, the newer description is kept.
        assertEquals("second", appPoint(9001)!!.descr)
        assertEquals(media, MediaList.size)
        assertEquals(MediaState.LOADED, MediaList.getByFilename("WH0001.jpg")!!.item.state)
    }

    @Test
    fun j39_syncsStartedTogetherSaveADirtyReportOnce() {
        startApp()
        loginAndSettle()
        val list = Logic.mPoints!!.point
        list.insert(appReport(9002, "once"))
        val mt = server.mt(WS)
        // Each thread counts down and then waits, so both call sync at almost the same moment.
        val start = CountDownLatch(2)
        val syncs = List(2) { thread { start.countDown(); start.await(); list.sync() } }
        // Lets both threads start before polling whether they have ended.
        Thread.sleep(200)
        waitUntil("both syncs") { syncs.none { it.isAlive } }
        // The value from server.mt rises by exactly one, so the dirty report was saved once
        // although two syncs ran.
        assertEquals("one save", mt + 1, server.mt(WS))
        assertEquals(0, list.getDirtySize())
    }

    @Test
    fun j40_setTimeRangeClearsHistorySavesPrefAndReloads() {
        // Stored before the app starts, so the four-day-old point is part of the initial load.
        server.put(WS, "point", serverPoint(4040, "four days old", 4 * 86400000L))
        startApp()
        loginAndSettle()
        assertNotNull(appPoint(4040))

        openTimeRangeFromSettings()
        chooseLastNDays("2")
        assertEquals("The time range set will clear (and reload) all historical data. Continue?",
            shadowOf(alert()).message.toString())
        press(alert(), DialogInterface.BUTTON_POSITIVE)
        // Waits until pref 2040 on the server holds the two-day range as JSON.
        waitUntil("pref 2040 saved") { serverPref(2040).any { it["value"].toString() == "{\"classname\":\"LastNDays\",\"n\":2}" } }
        waitUntil("reload") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }

        assertEquals(2, (Logic.timeFilter.value as LastNDays).n)
        // The reload drops the point older than two days, while three sensor data rows remain.
        assertNull(appPoint(4040))
        assertEquals(3, Logic.mSensors!!.sensor_data.size)
        click(R.id.btnSettings)
        assertEquals("last 2 days", view<TextView>(R.id.txtAge).text.toString())
    }

    @Test
    fun j40_rangeRefusedWithUnsyncedDataOrBadParametersAndKeptOnCancel() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        startApp()
        loginAndSettle()
        // Snapshots the current range text and server prefs, so the refusals below can be checked
        // as having changed nothing.
        val before = Logic.timeFilter.value!!.getText()
        val prefsBefore = serverPref(2040).map { it.toString() }

        openTimeRangeFromSettings()
        // Zero days is refused with a toast and the dialog stays open.
        chooseLastNDays("0")
        assertEquals("wrong parameters for LastNDays", ShadowToast.getTextOfLatestToast())

        dialogView("DTimeRange", R.id.radioFromTo).performClick()
        dialogView("DTimeRange", R.id.txtFrom2).performClick()
        val fromPicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        fromPicker.datePicker.updateDate(2024, Calendar.MARCH, 10)
        press(fromPicker, DialogInterface.BUTTON_POSITIVE)
        dialogView("DTimeRange", R.id.txtTo).performClick()
        val toPicker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Choosing a start date makes it the end picker's minimum; both sides are compared in
        // whole seconds, so differences below a second do not matter.
        val start = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 10); Utils.setMinTimeOfDay(this) }.timeInMillis
        assertEquals(start / 1000, toPicker.datePicker.minDate / 1000)
        toPicker.datePicker.updateDate(2024, Calendar.MARCH, 12)
        press(toPicker, DialogInterface.BUTTON_POSITIVE)
        dialogView("DTimeRange", R.id.txtFrom2).performClick()
        // In the same way, the chosen end date becomes the start picker's maximum, set to the end
        // of that day.
        val end = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 12); Utils.setMaxTimeOfDay(this) }.timeInMillis
        assertEquals(end / 1000, (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker.maxDate / 1000)
        ShadowDialog.getLatestDialog().dismiss()

        dialogView("DTimeRange", R.id.btnOK).performClick()
        idle()
        // Cancelling the confirmation keeps the old range.
        press(alert(), DialogInterface.BUTTON_NEGATIVE)
        assertEquals(before, Logic.timeFilter.value!!.getText())

        // A dirty report makes any range change refuse, because clearing history would lose
        // unsaved data.
        newReportWithPhoto()
        openTimeRangeFromSettings()
        chooseLastNDays("3")
        assertEquals("Can't perform the operation. There are unsaved data in the system. Make syncronization before.",
            shadowOf(alert()).message.toString())
        press(alert(), DialogInterface.BUTTON_POSITIVE)
        assertEquals(before, Logic.timeFilter.value!!.getText())
        // The refused change sends nothing, so pref 2040 on the server is unchanged.
        assertEquals(prefsBefore, serverPref(2040).map { it.toString() })
    }

    @Test
    fun j41_syncLogOpensAsListFromInfo() {
        startApp()
        loginAndSettle()
        sync()
        val logs = SyncEngine.lastSyncLogs.value!!.size
        click(R.id.btnInfo)
        // The label shows the log count and the error count, here "N, err: 0".
        assertEquals("$logs, err: 0", view<TextView>(R.id.txtSyncLogs).text.toString())
        click(R.id.txtSyncLogs)

        assertEquals(context.getString(R.string.last_sync_logs),
            FList.instance!!.requireView().findViewById<TextView>(R.id.txtTitle).text.toString())
        val rv = syncLogRows()
        assertTrue(rv.adapter is LDSyncLogs)
        assertEquals(logs, rv.adapter!!.itemCount)
        val row = rv.getChildAt(0)
        // The first row belongs to the pref load and shows no error.
        assertEquals("pref", row.findViewById<TextView>(R.id.txtProp).text.toString())
        assertEquals("load", row.findViewById<TextView>(R.id.txtAction).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.txtError).visibility)
    }

    @Test
    fun j41_syncWithoutNetworkIsLoggedAsErrorAndSendsNothing() {
        startApp()
        loginAndSettle()
        val mt = server.mt(WS)
        // Removing the active network makes the sync fail before contacting the server.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(R.id.btnInfo)
        click(R.id.btnSyncNow)
        // The log holds only this sync's single entry, and it is an error.
        assertEquals("1, err: 1", view<TextView>(R.id.txtSyncLogs).text.toString())
        click(R.id.txtSyncLogs)
        val error = syncLogRows().getChildAt(0).findViewById<TextView>(R.id.txtError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("No network connection", error.text.toString())
        // The unchanged value from server.mt shows that nothing was sent.
        assertEquals(mt, server.mt(WS))
    }

    @Test
    fun j44_newDataNotificationFollowsTheSetting() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // ShadowMediaPlayer needs media info for the default notification sound URI, or playing it
        // fails; this gives it 300 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI),
            ShadowMediaPlayer.MediaInfo(300, 0))
        val manager = context.getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)
        startApp()
        loginAndSettle()
        click(R.id.btnSettings)
        assertTrue(view<android.widget.CompoundButton>(R.id.switchNewDataNotification).isChecked)
        click(R.id.btnClose)

        // Clears earlier notifications so the counts below cover only these syncs.
        manager.cancelAll()
        sync()
        // A sync that brings no new data posts no notification.
        assertEquals(0, notifications.size())
        server.put(WS, "point", serverPoint(4401, "new report"))
        sync()
        assertNotNull(appPoint(4401))
        assertEquals(1, notifications.size())
        assertEquals("New data has come in", shadowOf(notifications.allNotifications[0]).contentText.toString())

        manager.cancelAll()
        click(R.id.btnSettings)
        // Turning the setting off also updates Logic's live value, and a later new point arrives
        // with no notification.
        click(R.id.switchNewDataNotification)
        assertFalse(Logic.newDataInformation.value!!)
        click(R.id.btnClose)
        server.put(WS, "point", serverPoint(4402, "another report"))
        sync()
        assertNotNull(appPoint(4402))
        assertEquals(0, notifications.size())
    }
}
