/*
 * Drives the data basket screen through the UI. The first test logs in, checks the user header and
 * the default filters, and switches image loading to lazy. It then seeds the fake server with a
 * point that has two photos, runs a manual sync, and reads the media progress bar. Last, it starts
 * a media download, stops it, and starts it again until every photo is stored locally with the
 * server's bytes. The second test seeds an older point and logs in as a user with a shorter
 * history depth, then checks that the point is filtered out and the time range controls are
 * hidden.
 */
package com.belnovo.org

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.MediaState
import com.belnovo.org.media.MediaSyncEngine
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** The data basket (J42): sync status, image load mode, sync now, download of all media. */
class DataBasketTest : AppTest() {

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun visibility(id: Int) = view<View>(id).visibility

    @Test
    fun j42_dataBasketShowsStatusSetsImageModeSyncsNowAndDownloadsAllMedia() {
        startApp()
        login()
        click(R.id.btnDataBasket)
        assertEquals("ANNA ADMIN", text(R.id.txtUserName).uppercase())
        assertEquals("ADMINISTRATOR", text(R.id.txtUserRole).uppercase())
        assertEquals(View.VISIBLE, visibility(R.id.photoUser))
        assertEquals("last 7 days", text(R.id.txtAge))
        assertEquals("Load all", text(R.id.txtImageLoadType))

        click(R.id.txtImageLoadType)
        click(R.id.itemLazy)
        assertEquals(MediaList.ImageLoadType.LAZY, MediaList.imageLoadType)
        assertEquals("Don't load", text(R.id.txtImageLoadType))

        // Both seeded photos reuse the admin portrait's bytes, so at the end each downloaded file
        // can be compared against this one array.
        val photo = server.file(WS, "file/admin.jpg")!!
        server.putFile(WS, "file/P4201.jpg", photo)
        server.putFile(WS, "file/P4202.jpg", photo)
        server.put(WS, "point", JsonObject().apply {
            addProperty("id", 4201); addProperty("time", System.currentTimeMillis())
            addProperty("lat", -1.29); addProperty("lng", 36.82); addProperty("category", "info")
            add("photos", JsonArray().apply { add("P4201.jpg"); add("P4202.jpg") })
        })
        // Waits out the sync that login starts, so the sync now click begins a fresh run that can
        // pull the newly seeded point.
        waitUntil("idle sync engine") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }
        click(R.id.btnSyncNow)
        assertEquals(View.VISIBLE, visibility(R.id.txtSyncRunning))
        waitUntil("sync now") { SyncEngine.status.value != SyncEngine.Status.CONNECTED }
        assertTrue(Logic.mPoints!!.point.getById(4201) != null)
        assertEquals(View.VISIBLE, visibility(R.id.btnSyncNow))
        // In lazy mode the sync records the photo but leaves its file absent until a download is
        // asked for.
        assertEquals(MediaState.ABSENT, MediaList.getByFilename("P4201.jpg")!!.item.state)

        val progress = view<ProgressBar>(R.id.prgMedia)
        waitUntil("media counted") { visibility(R.id.viewMediaLoad) == View.VISIBLE }
        assertEquals(text(R.id.txtMediaTotal), progress.max.toString())
        // At least the two new photos are still missing, so progress must stay two or more below
        // the total.
        assertTrue(progress.progress <= progress.max - 2)

        click(R.id.btnMediaLoad)
        assertEquals(View.VISIBLE, visibility(R.id.btnMediaStop))
        assertEquals(View.VISIBLE, visibility(R.id.lblMediaLoading))
        // Stopping must clear the engine singleton; the next load click has to start a new engine.
        click(R.id.btnMediaStop)
        assertNull(MediaSyncEngine.instance)
        assertEquals(View.VISIBLE, visibility(R.id.btnMediaLoad))
        assertEquals(View.GONE, visibility(R.id.btnMediaStop))

        click(R.id.btnMediaLoad)
        waitUntil("all media downloaded") {
            // Waits until the bar is full and the load button is back, which marks the end of the
            // download run.
            progress.max > 0 && progress.progress == progress.max && visibility(R.id.btnMediaLoad) == View.VISIBLE
        }
        for (name in listOf("P4201.jpg", "P4202.jpg")) {
            val media = MediaList.getByFilename(name)!!.item
            assertEquals(MediaState.LOADED, media.state)
            assertTrue(File(MediaList.getMediaFilePath(media)).readBytes().contentEquals(photo))
        }
    }

    @Test
    fun j42_historyLimitedUserGetsNoTimeRangeEditorAndItsOwnDepth() {
        server.put(WS, "point", JsonObject().apply {
            // Five days old (5 × 86400000 ms), which is outside the three-day depth this user
            // gets, so the point must not be loaded.
            addProperty("id", 4203); addProperty("time", System.currentTimeMillis() - 5 * 86400000L)
            addProperty("lat", -1.29); addProperty("lng", 36.82); addProperty("category", "info")
        })
        startApp()
        login("ranger", "ranger123")
        assertEquals("last 3 days", Logic.timeFilter.value!!.getText())
        assertNull(Logic.mPoints!!.point.getById(4203))
        click(R.id.btnDataBasket)
        // The age row is hidden for this user, and the time range button in settings is hidden as
        // well.
        assertEquals(View.GONE, visibility(R.id.viewAge))
        click(R.id.btnClose)
        click(R.id.btnSettings)
        assertEquals(View.GONE, visibility(R.id.btnTimeRange))
    }
}
