/*
 * Tests the camera-trap screens against the backend server: the camera list and its image counts,
 * downloaded images with their classification labels, the full-screen viewer, and renaming and
 * moving a camera. The server is started once per class and the tests run in name order, which
 * puts j34_renameCameraAndMoveItToMyPosition, the only test that renames and moves the camera,
 * last. Each test opens the work page through openWorkPage, which logs in or syncs as needed, and
 * the app is closed after it.
 */
package com.belnovo.org

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.belnovo.org.media.FImageViewer
import com.belnovo.org.media.MediaList
import com.belnovo.org.modules.cameras.FAllCamerasList
import com.belnovo.org.modules.cameras.FCamera
import com.belnovo.org.modules.cameras.FCameraList
import com.google.gson.JsonParser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** J33-J34: camera traps, from the side menu to the backend. The app is closed after each test and the next one starts it again. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CameraTest : WorkPageTest() {
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads the text of every child of a classification container, each child taken as a TextView.
     */
    private fun labels(container: View) =
        (0 until (container as ViewGroup).childCount).map { (container.getChildAt(it) as TextView).text.toString() }

    private fun openCameraList(): FCameraList {
        click(R.id.btnMenu)
        click(R.id.btnCameraList)
        return screen()
    }

    private fun openCamera(): FCamera {
        // The list holds a single camera, so its only row opens it.
        rows(openCameraList()).single().performClick()
        idle()
        return screen()
    }

    /**
     * The most recent alert dialog, so each call after a click sees the one that click opened.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /**
     * The server holds a single camera record, compared whole before and after edits.
     */
    private fun serverCamera() = server.items(WS, "camera").single()

    @Test
    fun j33_cameraListOpensCameraImagesAndFullScreenViewerWithLabels() {
        openWorkPage()
        val list = openCameraList()
        // Child 1 of parentView is the "All cameras" row, shown above the per-camera rows.
        val all = list.find<ViewGroup>(R.id.parentView).getChildAt(1)
        assertEquals("All cameras", all.text(R.id.txtName))
        val row = rows(list).single()
        assertEquals("Waterhole cam", row.text(R.id.txtName))
        // Counts fill in once images are known, so the test polls; both show 2 with one camera.
        waitUntil("image counts") { all.text(R.id.txtImageNum) == "2" && row.text(R.id.txtImageNum) == "2" }

        row.performClick()
        idle()
        val camera = screen<FCamera>()
        assertEquals("Name: Waterhole cam", camera.text(R.id.txtName))
        for (file in listOf("WH0001.jpg", "WH0002.jpg")) {
            val media = MediaList.getByFilename(file)!!.item
            waitUntil("download of $file") { File(MediaList.getMediaFilePath(media)).length() > 0 }
            // Each downloaded file must match byte for byte the one the server serves under the
            // camera's folder.
            assertArrayEquals(server.file(WS, "cameras/images/CAM-WH/$file"), File(MediaList.getMediaFilePath(media)).readBytes())
        }
        val tiles = rows(camera)
        assertEquals(2, tiles.size)
        waitUntil("images shown") { tiles.all { it.findViewById<View>(R.id.imgPhoto).visibility == View.VISIBLE } }
        assertEquals(emptyList<String>(), labels(tiles[0].findViewById(R.id.classification)))
        // The first tile has no labels and the second has one; the spacing inside the label is
        // checked exactly.
        assertEquals(listOf("Elephant:   0.93%"), labels(tiles[1].findViewById(R.id.classification)))

        tiles[1].findViewById<View>(R.id.imgPhoto).performClick()
        idle()
        val viewer = screen<FImageViewer>()
        // The viewer formats the same label with wider spacing than the tile does.
        assertEquals(listOf("Elephant:      0.93%"), labels(viewer.find(R.id.classification)))
        assertEquals(View.VISIBLE, viewer.find<View>(R.id.btnPrev).visibility)
        // Opened on the second and last image, the viewer offers only the previous button.
        assertEquals(View.INVISIBLE, viewer.find<View>(R.id.btnNext).visibility)
        assertEquals(View.VISIBLE, viewer.find<View>(R.id.imageItemA).findViewById<View>(R.id.imgView).visibility)
        viewer.find<View>(R.id.btnClose).performClick()
        idle()

        camera.find<View>(R.id.btnBack).performClick()
        idle()
        screen<FCameraList>().find<ViewGroup>(R.id.parentView).getChildAt(1).performClick()
        idle()
        // The "All cameras" row opens a list of both images.
        assertEquals(2, rows(screen<FAllCamerasList>()).size)
    }

    @Test
    fun j33_newServerImagesAreShownUnlessRemoved() {
        val now = System.currentTimeMillis()
        // Two more images copy the bytes of WH0001.jpg, one of them marked removed (rm 1).
        for ((id, rm) in listOf(813 to 0, 814 to 1)) {
            server.putFile(WS, "cameras/images/CAM-WH/$id", server.file(WS, "cameras/images/CAM-WH/WH0001.jpg"))
            server.put(WS, "camera_image", JsonParser.parseString("""{"id": $id, "time": ${now - 60000}, "file": "WH0$id.jpg",
                "cameraId": "CAM-WH", "wsCameraId": 801, "size": 100, "width": 64, "height": 48, "rm": $rm}""").asJsonObject)
        }
        openWorkPage()
        val list = openCameraList()
        val row = rows(list).single()
        // 3 means the two original images plus 813; 814, marked removed, is not counted.
        waitUntil("image count") { row.text(R.id.txtImageNum) == "3" }
        assertEquals("3", list.find<ViewGroup>(R.id.parentView).getChildAt(1).text(R.id.txtImageNum))
        row.performClick()
        idle()
        val tiles = rows(screen<FCamera>())
        assertEquals(3, tiles.size)
        // The test expects the new image, timed a minute ago, in the first tile.
        waitUntil("new image shown") { tiles[0].findViewById<View>(R.id.imgPhoto).visibility == View.VISIBLE }
    }

    @Test
    fun j34_nameOutsideEditModeAndMissingGpsFixLeaveCameraUnchanged() {
        openWorkPage()
        val before = serverCamera()
        val camera = openCamera()
        camera.find<View>(R.id.txtName).performClick()
        idle()
        // Outside edit mode, tapping the name opens no input dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("DInput"))

        camera.find<View>(R.id.btnEditMode).performClick()
        idle()
        camera.find<View>(R.id.btnRelocate).performClick()
        idle()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // With no GPS fix, confirming the move shows a second dialog saying the location is
        // undefined, and nothing changes.
        assertEquals("The current location is undefined", shadowOf(dialog()).title.toString())
        sync()
        // After a sync the server's record equals the one read before the test.
        assertEquals(before, serverCamera())
    }

    @Test
    fun j34_renameCameraAndMoveItToMyPosition() {
        openWorkPage()
        val camera = openCamera()
        camera.find<View>(R.id.btnEditMode).performClick()
        idle()
        camera.find<View>(R.id.txtName).performClick()
        idle()
        val d = activity.supportFragmentManager.findFragmentByTag("DInput") as DInput
        // The rename dialog is prefilled with the current name.
        assertEquals("Waterhole cam", d.find<EditText>(R.id.editValue).text.toString())
        d.find<EditText>(R.id.editValue).setText("North waterhole cam")
        d.find<View>(R.id.btnOK).performClick()
        idle()
        assertEquals("Name: North waterhole cam", camera.text(R.id.txtName))

        gpsFix(-1.2811, 36.8455)
        camera.find<View>(R.id.btnRelocate).performClick()
        idle()
        // A fix is fed first, so confirming the move uses it.
        assertEquals("Update the device location to the current location?", shadowOf(dialog()).message.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The shown location contains the latitude as Utils.formatGeoPos writes it.
        assertTrue(camera.text(R.id.txtLocation).contains(Utils.formatGeoPos(-1.2811)))
        sync()
        val saved = serverCamera()
        assertEquals("North waterhole cam", saved["name"].asString)
        // After sync the server holds the new name and the fed position, compared within 1e-9.
        assertEquals(-1.2811, saved["lat"].asDouble, 1e-9)
        assertEquals(36.8455, saved["lng"].asDouble, 1e-9)
    }
}
