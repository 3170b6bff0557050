/*
 * Robolectric UI tests drive the report screens through the running activity and check what
 * reaches the test backend held in `server`. ReportTestBase supplies shared steps. Report
 * permissions are granted before each test, and openWorkPage starts the app and logs in. settle,
 * shown, rowAt and startedForResult poll the main looper until a fragment, a list row or a started
 * intent appears. ReportEditorTest builds reports through FPointEditor and then reads the synced
 * point fields. ReportListTest seeds three points and two photo files before each test and reads
 * them back through FPointList, FPoint and FImageViewer. Deletion and restore poll the server
 * directly; the other backend checks call sync() first.
 */
package com.belnovo.org

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.categories.VSelectorSingle
import com.belnovo.org.logic.Logic
import com.belnovo.org.media.FImageViewer
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.MediaState
import com.belnovo.org.media.VPhotoItem
import com.belnovo.org.modules.points.FPoint
import com.belnovo.org.modules.points.FPointEditor
import com.belnovo.org.modules.points.FPointList
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Shared steps of the report screens. */
abstract class ReportTestBase : AppTest() {
    /**
     * Runs before each test of every subclass. It grants background location, camera and Bluetooth
     * scan/connect on the shadow Application, so permission checks pass without any system prompt.
     */
    @Before
    fun grantReportPermissions() {
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    fun openWorkPage() {
        startApp()
        login()
    }

    /** Runs the looper with its clock (layout passes and animations need frames) until [done] holds. */
    fun settle(what: String, done: () -> Boolean) = waitUntil(what) {
        // Each poll advances the main looper's clock by 20 ms instead of only draining queued
        // tasks, so delayed posts and animation frames also run. done() is then the poll's result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        done()
    }

    /**
     * Polls until the fragment in overlayContainer has type T and a created view. A fragment of
     * another type turns into null through the safe cast, so polling goes on. The reified type's
     * simple name labels the wait.
     */
    inline fun <reified T : Fragment> shown(): T {
        var found: T? = null
        settle(T::class.java.simpleName) {
            found = activity.supportFragmentManager.findFragmentById(R.id.overlayContainer) as? T
            found?.view != null
        }
        // found is non-null here because the block's last pass saw a fragment whose view existed.
        return found!!
    }

    /**
     * Clicks a child of this fragment by id, then idles the looper so that work the click posts
     * runs before the next assertion.
     */
    fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }


    /**
     * Selectors and detail chips are looked up by their tag string inside a container, for example
     * "alert" in pointCategorySelector or "fire" in detailsContainer.
     */
    fun Fragment.pick(parentId: Int, tag: String) {
        requireView().findViewById<View>(parentId).findViewWithTag<View>(tag).performClick()
        idle()
    }

    /**
     * The DInput dialog must already be attached under tag "DInput", as it is after tapping a text
     * field; otherwise the cast fails. The text is set and OK is pressed, so the value goes back
     * to the screen that opened it.
     */
    fun input(text: String) {
        val d = activity.supportFragmentManager.findFragmentByTag("DInput") as DInput
        d.requireView().findViewById<EditText>(R.id.editValue).setText(text)
        d.requireView().findViewById<View>(R.id.btnOK).performClick()
        idle()
    }

    /**
     * Returns only framework android.app.AlertDialog instances. An androidx.appcompat dialog is
     * not one, which is why the discard step looks it up through ShadowDialog.
     */
    fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /**
     * button is one of the DialogInterface.BUTTON_* constants. It is pressed on the most recent
     * dialog, then the looper is idled.
     */
    fun answer(button: Int) {
        dialog().getButton(button).performClick()
        idle()
    }

    /**
     * The fix at -1.30, 36.80 must be set before the menu items are clicked. Without a fix the app
     * shows the undefined-location dialog and no editor opens, as j15_withoutGpsFix checks. j15
     * also expects lat -1.30 on the saved point.
     */
    fun newReport(): FPointEditor {
        gpsFix(-1.30, 36.80)
        click(R.id.btnNewPoint)
        click(R.id.itemPointOne)
        return shown()
    }

    /** The list's row at [position], scrolled into view. */
    fun rowAt(list: Fragment, position: Int): View {
        // scrollToPosition only requests a layout, so the view holder exists only after a later
        // layout pass; settle polls for it. A position of -1, from indexOf with no match, never
        // gets a holder, so that wait does not succeed.
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.scrollToPosition(position)
        var row: View? = null
        settle("row $position") { row = rv.findViewHolderForAdapterPosition(position)?.itemView; row != null }
        return row!!
    }

    /**
     * Counts adapter items, not attached views, so rows scrolled out of sight are included.
     */
    fun rowCount(list: Fragment) = list.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount

    /**
     * Scrolls to each position in turn before reading txtDescr, so the result follows adapter
     * order. For the seeded list that is "Fire at the gate", "Clear water", "Rhino at the pan".
     */
    fun descriptions(list: Fragment) = (0 until rowCount(list)).map { rowAt(list, it).findViewById<TextView>(R.id.txtDescr).text.toString() }

    /**
     * Takes the first row whose description matches exactly.
     */
    fun row(list: Fragment, descr: String): View = rowAt(list, descriptions(list).indexOf(descr))

    /**
     * Pops intents started for result one by one, dropping those with another action, until one
     * with `action` turns up. Every popped intent is consumed, so a later call only sees newer
     * ones; the two capture rounds in j19 rely on this. An empty queue throws AssertionError
     * naming the action.
     */
    fun startedForResult(action: String): org.robolectric.shadows.ShadowActivity.IntentForResult {
        while (true) {
            val next = shadowOf(activity).nextStartedActivityForResult ?: throw AssertionError("no $action started")
            if (next.intent.action == action) return next
        }
    }

    /**
     * single() throws when no server point, or more than one, has this id.
     */
    fun serverPoint(id: Long) = server.items(WS, "point").single { it["id"].asLong == id }
}

/** J15, J17, J19: the report editor, from the map toolbar to the backend. */
class ReportEditorTest : ReportTestBase() {
    @Test
    fun j15_newReportIsSavedSyncedAndLoadedBackAfterNewLogin() {
        // Full round trip: create and apply a report, sync it, log out, log back in, and find it
        // again in the list.
        openWorkPage()
        val editor = newReport()
        assertEquals("New report", editor.text(R.id.txtHeader))
        // The detail tag picked here is stored as details.category, as the assertions below check.
        editor.pick(R.id.pointCategorySelector, "alert")
        editor.pick(R.id.detailsContainer, "fire")
        editor.tap(R.id.txtDescr)
        input("Bush fire near the river")
        assertEquals("Bush fire near the river", editor.text(R.id.txtDescr))
        editor.tap(R.id.btnApply)
        // Apply closes the editor asynchronously, so the test waits for the fragment's view to be
        // destroyed before syncing.
        settle("editor closed") { editor.view == null }
        sync()
        val saved = server.items(WS, "point").single()
        assertEquals("alert", saved["category"].asString)
        assertEquals("fire", saved["details"].asJsonObject["category"].asString)
        assertEquals("Bush fire near the river", saved["descr"].asString)
        assertEquals(-1.30, saved["lat"].asDouble, 1e-9)
        // The saved point carries user id 1001 for the account that login() signs in with.
        assertEquals(1001L, saved["user_id"].asLong)

        // After logout, confirmed with the positive button, and a new login, the list must still
        // hold exactly this one report.
        click(R.id.btnMenu)
        click(R.id.btnLogout)
        answer(DialogInterface.BUTTON_POSITIVE)
        login()
        click(R.id.btnMenu)
        click(R.id.btnPointList)
        val list = shown<FPointList>()
        settle("report row") { rowCount(list) == 1 }
        assertEquals(listOf("Bush fire near the river"), descriptions(list))
    }

    @Test
    fun j15_withoutGpsFixNoReportIsStarted() {
        openWorkPage()
        // No gpsFix is set, so the menu item refuses to start a report. A dialog titled with the
        // undefined-location message appears, the editing point stays empty, and the overlay holds
        // no FPointEditor.
        click(R.id.btnNewPoint)
        click(R.id.itemPointOne)
        assertEquals("The current location is undefined", shadowOf(dialog()).title.toString())
        assertTrue(Logic.mPoints!!.editingPoint.isEmpty)
        assertFalse(activity.supportFragmentManager.findFragmentById(R.id.overlayContainer) is FPointEditor)
    }

    @Test
    fun j15_draftSurvivesRestartAndDiscardDropsIt() {
        openWorkPage()
        var editor = newReport()
        editor.pick(R.id.pointCategorySelector, "info")
        editor.pick(R.id.detailsContainer, "road")
        editor.tap(R.id.txtDescr)
        input("Washed out bridge")
        // As Android ends an activity in the background: state saved, then destroyed.
        controller.pause().saveInstanceState(Bundle()).stop().destroy()
        // After the restart the editor is open again without any tap. It holds the description,
        // category and detail chosen before, and the draft JSON is also stored in Hawk under
        // "editable_point".
        startApp()
        editor = shown()
        assertEquals("Washed out bridge", editor.text(R.id.txtDescr))
        assertEquals("info", editor.requireView().findViewById<VSelectorSingle>(R.id.pointCategorySelector).selectedTag)
        assertTrue(editor.requireView().findViewById<View>(R.id.detailsContainer).findViewWithTag<View>("road").isSelected)
        assertTrue(Hawk.get<String>("editable_point").contains("Washed out bridge"))

        // The discard question is an androidx.appcompat AlertDialog, not an
        // android.app.AlertDialog, so dialog() cannot return it and it is confirmed through
        // ShadowDialog here.
        editor.tap(R.id.btnDiscard)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle("editor closed") { editor.view == null }
        // Discarding deletes the Hawk draft, and the next sync sends no point.
        assertNull(Hawk.get<String>("editable_point"))
        sync()
        assertTrue(server.items(WS, "point").isEmpty())
    }

    @Test
    fun j15_applyRefusesNoCategoryAndAsksAboutIncompleteAnimalCard() {
        openWorkPage()
        val editor = newReport()
        editor.tap(R.id.txtDescr)
        input("Herd at the pan")
        // Apply with no category chosen shows "category is not set". Its positive button only
        // dismisses the message, and the editor stays open.
        editor.tap(R.id.btnApply)
        assertEquals("category is not set", shadowOf(dialog()).message.toString())
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(editor.isVisible)

        // Animal, species, sighting and one added card, with the card's other fields left unset,
        // make Apply ask whether to save an incomplete card.
        editor.pick(R.id.pointCategorySelector, "animal")
        editor.pick(R.id.detailsContainer, "elephant")
        editor.pick(R.id.detailsContainer, "direct")
        editor.tap(R.id.btnAddCard)
        editor.tap(R.id.btnApply)
        assertEquals("Animal card is not complete", shadowOf(dialog()).message.toString())
        // The negative answer keeps editing. On the second Apply the positive answer saves anyway,
        // and the card is stored with number 1.
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(editor.isVisible)
        editor.tap(R.id.btnApply)
        answer(DialogInterface.BUTTON_POSITIVE)
        settle("editor closed") { editor.view == null }
        sync()
        val saved = server.items(WS, "point").single()
        assertEquals("animal", saved["category"].asString)
        val details = saved["details"].asJsonObject
        assertEquals("elephant", details["animal"].asString)
        assertEquals(1, details["cards"].asJsonArray[0].asJsonObject["number"].asInt)
    }

    @Test
    fun j17_scanMeetingRegisteredTagAddsItsRhinoCard() {
        openWorkPage()
        val editor = newReport()
        // The shadow adapter is enabled and given one BLE scan result with RSSI -60, from the
        // address the test expects to be registered as "Collar tag 1" with BLE id 901.
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), null, -60, 0L))
        // Starting the scan with that result sets the category to animal, fills txtID with the
        // tag's name and shows a detection toast.
        editor.tap(R.id.btnStart)
        assertEquals("Collar tag 1 is detected", ShadowToast.getTextOfLatestToast())
        assertEquals("animal", editor.requireView().findViewById<VSelectorSingle>(R.id.pointCategorySelector).selectedTag)
        assertEquals("Collar tag 1", editor.text(R.id.txtID))
        // Only behaviour and the "4" detail are picked here. Rhino, direct sighting, ble_id 901
        // and identified_by transmitter are still saved.
        editor.pick(R.id.detailsContainer, "resting")
        editor.pick(R.id.detailsContainer, "4")
        editor.tap(R.id.btnApply)
        settle("editor closed") { editor.view == null }
        sync()
        val details = server.items(WS, "point").single()["details"].asJsonObject
        assertEquals("rhino", details["animal"].asString)
        assertEquals("direct", details["sighting"].asString)
        val card = details["cards"].asJsonArray.single().asJsonObject
        assertEquals(901L, card["ble_id"].asLong)
        assertEquals("Collar tag 1", card["id"].asString)
        assertEquals("transmitter", card["identified_by"].asString)
        assertEquals("resting", card["behaviour"].asString)
    }

    @Test
    fun j19_photosFromCameraOneRemovedTheOtherUploaded() {
        openWorkPage()
        // The bytes of the server's admin.jpg act as the camera output and later as the uploaded
        // content.
        val jpeg = server.file(WS, "file/admin.jpg")!!
        val editor = newReport()
        editor.pick(R.id.pointCategorySelector, "info")
        editor.pick(R.id.detailsContainer, "fence")
        // Each capture tap must start ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT uri. The test
        // writes the JPEG there and returns RESULT_OK, as a camera app would, so two rounds give
        // two photo tiles.
        repeat(2) {
            editor.tap(R.id.btnPhotoCapture)
            val capture = startedForResult(MediaStore.ACTION_IMAGE_CAPTURE)
            activity.contentResolver.openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(jpeg) }
            shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
            idle()
        }
        editor.tap(R.id.btnPhotoPick)
        val chooser = startedForResult(Intent.ACTION_CHOOSER).intent
        val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(pick.action, pick.type))
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        idle()

        val tiles = editor.requireView().findViewById<android.view.ViewGroup>(R.id.photoList)
        assertEquals(2, tiles.childCount)
        // By tile order, the first photo is the one to delete and the second is the one kept.
        val (removed, kept) = (0 until tiles.childCount).map { (tiles.getChildAt(it) as VPhotoItem).media.filename }
        assertEquals(View.VISIBLE, tiles.getChildAt(1).findViewById<View>(R.id.imgPhoto).visibility)
        // Deleting a tile asks for confirmation first. After the positive answer, one tile
        // remains.
        tiles.getChildAt(0).findViewById<View>(R.id.btnDelete).performClick()
        idle()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, tiles.childCount)

        editor.tap(R.id.btnApply)
        settle("editor closed") { editor.view == null }
        sync()
        val saved = server.items(WS, "point").single()
        assertEquals(kept, saved["photos"].asJsonArray.single().asString)
        // The point lists only the kept filename. The file itself arrives separately, so the test
        // polls until it is on the server, and the removed file is then absent.
        settle("photo upload") { server.file(WS, "file/$kept") != null }
        assertTrue(server.file(WS, "file/$kept")!!.isNotEmpty())
        assertNull(server.file(WS, "file/$removed"))
    }
}

/** J16, J18, J20-J22: reports the backend holds, in the list and the viewer. */
class ReportListTest : ReportTestBase() {
    private fun json(s: String): JsonObject = JsonParser.parseString(s).asJsonObject

    /**
     * Puts two copies of admin.jpg, named R3101A.jpg and R3101B.jpg, and three points timed 3, 2
     * and 1 hours ago. They are an alert with both photos, an info water-quality reading by user
     * 1002, and an animal point with one rhino card. j16 expects them listed in that time order by
     * default.
     */
    @Before
    fun putReports() {
        val now = System.currentTimeMillis()
        val jpeg = server.file(WS, "file/admin.jpg")!!
        server.putFile(WS, "file/R3101A.jpg", jpeg)
        server.putFile(WS, "file/R3101B.jpg", jpeg)
        server.put(WS, "point",
            json("""{"id": 3101, "time": ${now - 3 * 3600000}, "lat": -1.29, "lng": 36.82, "category": "alert", "star": 0,
                "user_id": 1001, "descr": "Fire at the gate", "details": {"category": "fire"},
                "photos": ["R3101A.jpg", "R3101B.jpg"], "removed": 0}"""),
            json("""{"id": 3102, "time": ${now - 2 * 3600000}, "lat": -1.28, "lng": 36.81, "category": "info", "star": 0,
                "user_id": 1002, "descr": "Clear water", "details": {"category": "waterquality", "waterquality": {"ph": 7.2, "cond": 310}},
                "removed": 0}"""),
            json("""{"id": 3103, "time": ${now - 3600000}, "lat": -1.27, "lng": 36.80, "category": "animal", "star": 0,
                "user_id": 1001, "descr": "Rhino at the pan", "details": {"animal": "rhino", "sighting": "direct",
                "cards": [{"ble_id": 901, "id": "Collar tag 1", "identified": "yes", "identified_by": "transmitter",
                "behaviour": "resting", "health": "4"}]}, "removed": 0}"""))
    }

    /**
     * Opens the list from the side menu and waits until exactly `rows` items are loaded. j22
     * passes 2 because the deleted report is hidden.
     */
    private fun openList(rows: Int = 3): FPointList {
        click(R.id.btnMenu)
        click(R.id.btnPointList)
        val list = shown<FPointList>()
        settle("report rows") { rowCount(list) == rows }
        return list
    }

    /**
     * Goes through the list again on each call, so j18 can open several reports in a row. It
     * clicks the row with this description and waits for the FPoint viewer.
     */
    private fun openReport(descr: String): FPoint {
        val list = openList()
        row(list, descr).performClick()
        idle()
        return shown()
    }

    /**
     * Opens the list's own menu and picks `item` from it.
     */
    private fun listMenu(list: FPointList, item: Int) {
        list.tap(R.id.btnMenu)
        click(item)
    }

    @Test
    fun j16_listShowsReportsSortsAndSelects() {
        openWorkPage()
        val list = openList()
        assertEquals(listOf("Fire at the gate", "Clear water", "Rhino at the pan"), descriptions(list))
        // The point with user_id 1002 shows its author as "Rafael Ranger".
        assertEquals("Rafael Ranger", row(list, "Clear water").findViewById<TextView>(R.id.txtCrUser).text.toString())

        // Sort by type with OK orders rows by category: alert, animal, info.
        listMenu(list, R.id.itemSort)
        activity.findViewById<android.view.ViewGroup>(R.id.variantsList).findViewWithTag<View>(R.string.sort_type).performClick()
        click(R.id.btnOK)
        settle("sorted by type") { descriptions(list) == listOf("Fire at the gate", "Rhino at the pan", "Clear water") }

        // Choosing the same type and then Cancel must leave the active order in
        // DSortOrder.dataList ascending.
        listMenu(list, R.id.itemSort)
        activity.findViewById<android.view.ViewGroup>(R.id.variantsList).findViewWithTag<View>(R.string.sort_type).performClick()
        click(R.id.btnCancel)
        assertTrue("Cancel keeps the ascending order", DSortOrder.dataList!!.active.value!!.asc)

        // Choosing the same type again with OK flips the order to descending: info, animal, alert.
        listMenu(list, R.id.itemSort)
        activity.findViewById<android.view.ViewGroup>(R.id.variantsList).findViewWithTag<View>(R.string.sort_type).performClick()
        click(R.id.btnOK)
        settle("sorted by type, descending") { descriptions(list) == listOf("Clear water", "Rhino at the pan", "Fire at the gate") }

        // Selection mode shows the row's select button. Selecting one row leaves the other rows
        // unselected.
        listMenu(list, R.id.itemSelectable)
        val select = row(list, "Rhino at the pan").findViewById<View>(R.id.btnSelect)
        assertEquals(View.VISIBLE, select.visibility)
        select.performClick()
        settle("row selected") { row(list, "Rhino at the pan").findViewById<View>(R.id.btnSelect).isSelected }
        assertFalse(row(list, "Clear water").findViewById<View>(R.id.btnSelect).isSelected)
    }

    @Test
    fun j18_viewerShowsEachKindOfReportAndJsonInDevMode() {
        openWorkPage()
        click(R.id.btnMenu)
        // Five taps on the version text switch dev mode on. With dev mode on, the viewer shows the
        // raw details JSON asserted below.
        repeat(5) { click(R.id.txtVersion) }
        assertTrue(Logic.isDevMode.value == true)

        var report = openReport("Fire at the gate")
        // The header is the category in capitals. The location is two formatGeoPos values, each
        // followed by a newline.
        assertEquals("ALERT", report.text(R.id.txtHeader))
        assertEquals("Anna Admin", report.text(R.id.txtUserName))
        assertEquals("${Utils.formatGeoPos(-1.29)}\n${Utils.formatGeoPos(36.82)}\n", report.text(R.id.txtLocation))
        assertEquals("Fire", report.text(R.id.txtCategory))
        assertEquals(2, report.requireView().findViewById<android.view.ViewGroup>(R.id.photoList).childCount)
        assertEquals(View.VISIBLE, report.requireView().findViewById<View>(R.id.detailsJSON).visibility)
        assertTrue(report.text(R.id.detailsJSON).contains("\"fire\""))

        report = openReport("Clear water")
        assertEquals("INFO", report.text(R.id.txtHeader))
        assertEquals("Rafael Ranger", report.text(R.id.txtUserName))
        assertEquals("Water Quality", report.text(R.id.txtCategory))
        // pH 7.2 shows as given, while cond 310 from the JSON shows as "310.0".
        assertEquals("7.2", report.text(R.id.txtPh))
        assertEquals("310.0", report.text(R.id.txtCond))

        report = openReport("Rhino at the pan")
        assertEquals("ANIMAL", report.text(R.id.txtHeader))
        assertEquals("Rhino", report.text(R.id.txtAnimal))
        assertEquals("Direct Sighting", report.text(R.id.txtSighting))
        // txtTotal counts the cards, one here, and the BLE id is shown with a leading "#".
        assertEquals("1", report.text(R.id.txtTotal))
        assertEquals("#901", report.text(R.id.txtBleId))
        assertEquals("Collar tag 1", report.text(R.id.txtId))
    }

    @Test
    fun j20_photosOpenFullScreenAndPage() {
        openWorkPage()
        // Photos download in the background after login. The viewer is opened only once both media
        // items are LOADED, so tile A can show its image.
        settle("photos downloaded") { listOf("R3101A.jpg", "R3101B.jpg").all { MediaList.getByFilename(it)?.item?.state == MediaState.LOADED } }
        val report = openReport("Fire at the gate")
        val tiles = report.requireView().findViewById<android.view.ViewGroup>(R.id.photoList)
        val tileA = (0 until tiles.childCount).map { tiles.getChildAt(it) as VPhotoItem }.single { it.media.filename == "R3101A.jpg" }
        settle("photo shown") { tileA.findViewById<View>(R.id.imgPhoto).visibility == View.VISIBLE }
        tileA.findViewById<View>(R.id.imgPhoto).performClick()
        idle()
        val viewer = activity.supportFragmentManager.findFragmentByTag(FImageViewer.TAG) as FImageViewer
        val prev = viewer.requireView().findViewById<View>(R.id.btnPrev)
        val next = viewer.requireView().findViewById<View>(R.id.btnNext)
        // Opened from tile A, the viewer shows A with Prev visible and Next hidden, so B lies
        // before A in the viewer's list.
        assertEquals("R3101A.jpg", viewer.list[viewer.index].filename)
        assertEquals(View.VISIBLE, viewer.imageMain.view!!.findViewById<View>(R.id.imgView).visibility)
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(prev.visibility, next.visibility))

        // Each page change is awaited until the index has moved and imageSecond is empty again.
        prev.performClick()
        settle("previous photo") { viewer.list[viewer.index].filename == "R3101B.jpg" && viewer.imageSecond.isEmpty() }
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(prev.visibility, next.visibility))
        next.performClick()
        settle("next photo") { viewer.list[viewer.index].filename == "R3101A.jpg" && viewer.imageSecond.isEmpty() }

        viewer.requireView().findViewById<View>(R.id.btnClose).performClick()
        settle("viewer closed") { activity.supportFragmentManager.findFragmentByTag(FImageViewer.TAG) == null }
    }

    @Test
    fun j21_editedReportIsSyncedToBackend() {
        openWorkPage()
        val report = openReport("Clear water")
        // Edit opens FPointEditor on the same point, headed "Edit report", with its fields filled
        // in.
        report.tap(R.id.btnEdit)
        val editor = shown<FPointEditor>()
        assertEquals("Edit report", editor.text(R.id.txtHeader))
        assertEquals("Clear water", editor.text(R.id.txtDescr))
        editor.tap(R.id.txtDescr)
        input("Muddy water after rain")
        // pH is typed straight into its field, with no DInput dialog. cond is left alone and must
        // still be saved as 310.
        editor.requireView().findViewById<EditText>(R.id.editPh).setText("6.5")
        editor.tap(R.id.btnApply)
        settle("editor closed") { editor.view == null }
        sync()
        val saved = serverPoint(3102)
        assertEquals("Muddy water after rain", saved["descr"].asString)
        assertEquals(6.5, saved["details"].asJsonObject["waterquality"].asJsonObject["ph"].asDouble, 1e-9)
        assertEquals(310.0, saved["details"].asJsonObject["waterquality"].asJsonObject["cond"].asDouble, 1e-9)
        // The test expects user_id to stay 1002 after the edit, rather than becoming the logged-in
        // account's id.
        assertEquals(1002L, saved["user_id"].asLong)
        assertTrue(descriptions(openList()).contains("Muddy water after rain"))
    }

    @Test
    fun j22_reportIsDeletedAndRestored() {
        openWorkPage()
        var report = openReport("Rhino at the pan")
        assertEquals("Delete", report.text(R.id.btnDeleteText))
        // The positive answer sets removed to 1 on the backend with no sync() call here, so settle
        // polls the server.
        report.tap(R.id.btnDelete)
        assertEquals("Delete the report?", shadowOf(dialog()).message.toString())
        answer(DialogInterface.BUTTON_POSITIVE)
        settle("removed on backend") { serverPoint(3103)["removed"].asInt == 1 }

        // With the report removed the list has two rows. The itemRemoved menu entry brings it back
        // into view, making three rows.
        val list = openList(rows = 2)
        listMenu(list, R.id.itemRemoved)
        settle("removed report shown") { rowCount(list) == 3 }
        row(list, "Rhino at the pan").performClick()
        idle()
        report = shown()
        assertEquals("Restore", report.text(R.id.btnDeleteText))
        // On a removed report the same button restores it. removed goes back to 0, and the label
        // turns back to "Delete".
        report.tap(R.id.btnDelete)
        assertEquals("Restore the report?", shadowOf(dialog()).message.toString())
        answer(DialogInterface.BUTTON_POSITIVE)
        settle("restored on backend") { serverPoint(3103)["removed"].asInt == 0 }
        assertEquals("Delete", report.text(R.id.btnDeleteText))
    }
}
