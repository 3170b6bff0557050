/*
 * Drives patrol recording end to end under Robolectric: patrols are started from the toolbar, fed
 * GPS fixes, paused, resumed and stopped, then synced, and the server's patrol and patrol_location
 * items are checked. Helpers build list rows straight from a RecyclerView adapter, fill the input
 * dialog, confirm the newest AlertDialog, sum the expected distance between fixes and seed patrols
 * on the server before login. Distance and duration on screen are compared with values computed
 * from the same fixes, and one test swaps in a fresh patrols module to check that an active patrol
 * survives being restored from saved state. Another test routes the backend through a local HTTP
 * relay to see which request paths the app calls.
 */
package com.belnovo.org

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.graphics.Color
import android.location.Location
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.gps.Tracker
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.modules.main.DUserSelector
import com.belnovo.org.modules.patrols.FPatrol
import com.belnovo.org.modules.patrols.FPatrolList
import com.belnovo.org.modules.patrols.MPatrols
import com.belnovo.org.storage.Backend
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

/** J23-J26: patrols recorded from GPS fixes, their toolbar actions, their list and their sync. */
class PatrolTest : AppTest() {
    /**
     * One hour in milliseconds, used to space seeded patrol start times.
     */
    private val hour = 3600000L

    /**
     * Each test starts logged out and with background location granted, so starting a patrol does
     * not stop at a permission request.
     */
    @Before
    fun loggedOutWithLocation() {
        forgetLogin()
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }


    /**
     * Clicks a view inside the fragment and idles so the click's effects are visible before the
     * next check.
     */
    private fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Each row of a list as its adapter draws it. */
    private fun rows(f: Fragment): List<View> {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val a = rv.adapter!!
        // Creates and binds one view holder for every adapter position, so rows that are off
        // screen or not yet laid out are included too.
        return (0 until a.itemCount).map { i -> a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Finds the one row whose description equals [descr]; throws if none or several match.
     */
    private fun row(list: Fragment, descr: String) = rows(list).single { it.text(R.id.txtDescr) == descr }

    /**
     * Fills the open DInput dialog's field and presses OK.
     */
    private fun input(text: String) {
        val d = screen<DInput>()
        d.requireView().findViewById<EditText>(R.id.editValue).setText(text)
        d.tap(R.id.btnOK)
    }

    /**
     * Presses the positive button of the latest AlertDialog; pause, resume, stop and delete each
     * ask for this confirmation.
     */
    private fun confirm() {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Sums the Location.distanceBetween result for each consecutive pair of points: three points
     * give two legs, one point gives 0.
     */
    private fun metres(vararg p: Pair<Double, Double>): Double = (1 until p.size).sumOf { i ->
        FloatArray(1).also { Location.distanceBetween(p[i - 1].first, p[i - 1].second, p[i].first, p[i].second, it) }[0].toDouble()
    }

    private fun infoRow(id: Int) = view<TextView>(id).text.toString()

    /**
     * Opens the patrol list from the main menu and returns it as the shown screen.
     */
    private fun openList(): FPatrolList {
        click(R.id.btnMenu)
        click(R.id.btnPatrolList)
        return screen()
    }

    /**
     * Seeds a patrol whose stop_time is start + duration, as one segment, owned by user 1001.
     */
    private fun seedPatrol(id: Long, descr: String, start: Long, distance: Double, duration: Long, removed: Int = 0) =
        server.put(WS, "patrol", JsonObject().apply {
            addProperty("id", id); addProperty("time", start); addProperty("user_id", 1001); addProperty("descr", descr)
            addProperty("start_time", start); addProperty("stop_time", start + duration); addProperty("distance", distance)
            addProperty("duration", duration); addProperty("seg", 1); addProperty("removed", removed)
        })

    /**
     * The server's patrol item with this id; exactly one must exist.
     */
    private fun saved(id: Long) = server.items(WS, "patrol").single { it.get("id").asLong == id }

    /**
     * Every saved track point of the patrol, in the server's order.
     */
    private fun locations(id: Long) = server.items(WS, "patrol_location").filter { it.get("id").asLong == id }

    /** As a new process finds the saved state: the patrols module is built again and restores itself. */
    private fun newProcessForPatrols() {
        // The current module is captured so every reference to it can be replaced by the new one.
        val old = Logic.mPatrols!!
        // Unsubscribing the old module keeps it from also receiving GPS fixes and counting them
        // twice.
        Tracker.unsubscribe(old)
        val fresh = MPatrols()
        // Replaced by position and by identity in both module lists, so the rest of the app finds
        // only the new instance.
        Logic.modules[Logic.modules.indexOf(old)] = fresh
        Logic.modulesHistorical.replaceAll { if (it === old) fresh else it }
        Logic.mPatrols = fresh
        // restore() rebuilds the active patrol from saved state, as the old module left it; the
        // activity is then recreated over it.
        fresh.restore()
        restartActivity()
        waitUntil("work page") { page() is PageWork }
    }

    @Test
    fun j23_startPatrolWithDescriptionAndTeamAndRecordItsTrack() {
        startApp()
        login()
        click(R.id.btnPatrol)
        click(R.id.itemPatrolOne)
        val f = screen<FPatrol>()
        f.tap(R.id.btnEditDescr)
        input("Fence check")
        assertEquals("Fence check", f.text(R.id.txtDescr))
        f.tap(R.id.btnAddUser)
        val users = rows(screen<DUserSelector>())
        assertEquals(listOf("Rafael Ranger"), users.map { it.text(R.id.txtName) })
        users[0].performClick()
        idle()
        assertEquals("Rafael Ranger", f.requireView().findViewById<ViewGroup>(R.id.lstTeam).getChildAt(0).text(R.id.txtName))
        assertEquals(View.GONE, view<View>(R.id.patrolInfo).visibility)

        f.tap(R.id.btnStart)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.toolbarActivePatrol).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.patrolInfo).visibility)
        assertEquals("Started", infoRow(R.id.txtPatrolStatus))
        // The patrol's id shown on the page is the one its server item gets after sync.
        val id = f.text(R.id.txtId).toLong()
        val t0 = System.currentTimeMillis()
        val track = listOf(-1.2921 to 36.8219, -1.2911 to 36.8219, -1.2901 to 36.8229)
        // Fixes one minute apart: t0, t0 + 60000, t0 + 120000, so the expected duration is 120000
        // ms, shown as 02:00.
        track.forEachIndexed { i, p -> gpsFix(p.first, p.second, t0 + i * 60000L) }
        // The expected distance comes from the same points through the same Location API, and is
        // compared after the app's own formatting.
        val dist = metres(*track.toTypedArray())
        assertEquals(Utils.formatDistance(dist), infoRow(R.id.txtPatrolDistance))
        assertEquals("02:00", infoRow(R.id.txtPatrolDuration))

        sync()
        val p = saved(id)
        assertEquals("Fence check", p.get("descr").asString)
        // The team holds the one user picked in the selector, apart from the owner 1001.
        assertEquals(listOf(1002L), p.getAsJsonArray("team").map { it.asLong })
        assertEquals(1001L, p.get("user_id").asLong)
        assertEquals(dist, p.get("distance").asDouble, 0.01)
        assertEquals(120000L, p.get("duration").asLong)
        // Track points are saved in the order the fixes arrived.
        assertEquals(track.map { it.first }, locations(id).map { it.get("lat").asDouble })

        // After the module is rebuilt the patrol is still active and keeps its distance, so later
        // fixes extend it.
        newProcessForPatrols()
        assertEquals(View.VISIBLE, view<View>(R.id.patrolInfo).visibility)
        assertEquals(Utils.formatDistance(dist), infoRow(R.id.txtPatrolDistance))
        val more = listOf(-1.2891 to 36.8229, -1.2881 to 36.8229)
        // Fixes at t0 + 10 and 11 minutes follow the first three; the new distance is the old sum
        // plus the new leg.
        more.forEachIndexed { i, p -> gpsFix(p.first, p.second, t0 + (10 + i) * 60000L) }
        assertEquals(Utils.formatDistance(dist + metres(*more.toTypedArray())), infoRow(R.id.txtPatrolDistance))
        // Duration grows from 2 to 3 minutes, not to 11: only the minute between the two new fixes
        // is added to the 120000 ms, and the gap after the restore is not counted.
        assertEquals("03:00", infoRow(R.id.txtPatrolDuration))
        sync()
        // The three earlier points plus the two new ones.
        assertEquals(5, locations(id).size)
        assertEquals(180000L, saved(id).get("duration").asLong)
    }

    @Test
    fun j23_withoutUsersReadTeamMatesAreFoundByThreeLetters() {
        startApp()
        login("ranger", "ranger123")
        click(R.id.btnPatrol)
        click(R.id.itemPatrolOne)
        screen<FPatrol>().tap(R.id.btnAddUser)
        val selector = screen<DUserSelector>()
        val search = selector.requireView().findViewById<EditText>(R.id.editSearch)
        // A user who may not read users sees nobody until the search is typed.
        assertEquals(emptyList<String>(), rows(selector).map { it.text(R.id.txtName) })
        // Two letters are still too few to search.
        search.setText("An")
        assertEquals(emptyList<String>(), rows(selector).map { it.text(R.id.txtName) })
        // From three letters the search returns the one matching name.
        search.setText("Ann")
        assertEquals(listOf("Anna Admin"), rows(selector).map { it.text(R.id.txtName) })
    }

    @Test
    fun j24_pauseResumeAndFinishTheActivePatrol() {
        startApp()
        login()
        val list = openList()
        list.tap(R.id.btnMenu)
        assertEquals("Start new", view<TextView>(R.id.itemAdd).text.toString())
        click(R.id.itemAdd)
        val f = screen<FPatrol>()
        f.tap(R.id.btnStart)
        val id = f.text(R.id.txtId).toLong()
        val t0 = System.currentTimeMillis()
        // Two fixes a minute apart before the pause make the first leg.
        gpsFix(-1.30, 36.80, t0)
        gpsFix(-1.30, 36.801, t0 + 60000)

        f.tap(R.id.btnPause)
        confirm()
        assertEquals("Paused", infoRow(R.id.txtPatrolStatus))
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.btnResume).visibility)
        // A fix during the pause adds neither distance nor duration.
        gpsFix(-1.30, 36.802, t0 + 120000)

        f.tap(R.id.btnResume)
        confirm()
        assertEquals("Started", infoRow(R.id.txtPatrolStatus))
        gpsFix(-1.30, 36.81, t0 + 300000)
        gpsFix(-1.30, 36.811, t0 + 360000)
        // The distance is the two legs recorded while started; the jump from 36.802 to 36.81
        // across the pause is not counted.
        val dist = metres(-1.30 to 36.80, -1.30 to 36.801) + metres(-1.30 to 36.81, -1.30 to 36.811)
        assertEquals(Utils.formatDistance(dist), infoRow(R.id.txtPatrolDistance))
        // 60000 ms before the pause plus 60000 ms after the resume give 02:00.
        assertEquals("02:00", infoRow(R.id.txtPatrolDuration))

        f.tap(R.id.btnStop)
        confirm()
        assertEquals(View.GONE, view<View>(R.id.patrolInfo).visibility)
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.toolbarExistedPatrol).visibility)
        // A fix after stopping is not recorded.
        gpsFix(-1.30, 36.812, t0 + 420000)

        sync()
        val p = saved(id)
        // Pause and resume split the track into two segments, numbered 0 and 1 in patrol_location.
        assertEquals(2, p.get("seg").asInt)
        assertEquals(120000L, p.get("duration").asLong)
        assertTrue(p.has("stop_time"))
        // Two points per segment; the paused and post-stop fixes are absent.
        assertEquals(listOf(0, 0, 1, 1), locations(id).map { it.get("seg").asInt })
    }

    @Test
    fun j24_closeFixesAndResumesWithoutTrackAddNothing() {
        startApp()
        login()
        click(R.id.btnPatrol)
        click(R.id.itemPatrolOne)
        screen<FPatrol>().tap(R.id.btnStart)
        screen<FPatrol>().tap(R.id.btnBack)
        click(R.id.patrolInfo)
        val f = screen<FPatrol>()
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.toolbarActivePatrol).visibility)
        val id = f.text(R.id.txtId).toLong()
        val t0 = System.currentTimeMillis()
        // The second fix is only 0.00005° of longitude from the first.
        gpsFix(-1.40, 36.70, t0)
        gpsFix(-1.40, 36.70005, t0 + 60000)
        // Such a close second fix adds no distance and no duration, as the "0 m" and "00:00" show.
        assertEquals("0 m", infoRow(R.id.txtPatrolDistance))
        assertEquals("00:00", infoRow(R.id.txtPatrolDuration))
        // Two pause/resume cycles with no fixes between them.
        repeat(2) {
            f.tap(R.id.btnPause)
            confirm()
            f.tap(R.id.btnResume)
            confirm()
        }
        // The page counts 2 segments and 1 location; the cycles add no track.
        assertEquals("2", f.text(R.id.txtSegNumber))
        assertEquals("1", f.text(R.id.txtLocNumber))
        sync()
        assertEquals(2, saved(id).get("seg").asInt)
        assertEquals(1, locations(id).size)
    }

    @Test
    fun j25_listSortsByDateDistanceDurationAndRowOpensAndHighlightsPatrol() {
        val now = System.currentTimeMillis()
        // Start times 3, 2 and 1 hours ago; distances 500, 1500 and 900 m; durations 600000,
        // 300000 and 1200000 ms.
        seedPatrol(3101, "North loop", now - 3 * hour, 500.0, 600000)
        seedPatrol(3102, "River walk", now - 2 * hour, 1500.0, 300000)
        seedPatrol(3103, "Gate round", now - hour, 900.0, 1200000)
        // Two track points for "River walk" so it has a polyline to highlight.
        server.put(WS, "patrol_location", *listOf(36.75, 36.76).mapIndexed { i, lng ->
            JsonObject().apply {
                addProperty("id", 3102); addProperty("time", now - 2 * hour + i * 60000); addProperty("seg", 0)
                addProperty("lat", -1.35); addProperty("lng", lng)
            }
        }.toTypedArray())
        startApp()
        login()
        val list = openList()
        val seeded = listOf("North loop", "River walk", "Gate round")
        // Only the seeded rows are compared, since other patrols may be listed too.
        fun order() = rows(list).map { it.text(R.id.txtDescr) }.filter { it in seeded }
        fun sortBy(variant: Int, taps: Int) {
            list.tap(R.id.btnMenu)
            click(R.id.itemSort)
            val d = screen<DSortOrder>()
            // Tapping a sort option again reverses its direction.
            repeat(taps) { d.requireView().findViewWithTag<View>(variant).performClick() }
            d.tap(R.id.btnOK)
        }
        // The default order follows start time from oldest to newest.
        assertEquals(seeded, order())
        sortBy(R.string.sort_distance, 1)
        // One tap sorts by distance ascending: 500, 900, 1500.
        assertEquals(listOf("North loop", "Gate round", "River walk"), order())
        sortBy(R.string.sort_duration, 2)
        // Two taps sort by duration descending: 1200000, 600000, 300000.
        assertEquals(listOf("Gate round", "North loop", "River walk"), order())

        // Finds the seeded patrol's polyline by its first point's longitude.
        val line = FMap.instance!!.map!!.polylines.single { it.points.first().longitude == 36.75 }
        assertFalse(line.color == Color.RED)
        list.tap(R.id.btnMenu)
        click(R.id.itemSelectable)
        row(list, "River walk").findViewById<View>(R.id.btnSelect).performClick()
        idle()
        // Selecting the row turns that patrol's polyline red.
        assertEquals(Color.RED, line.color)

        row(list, "River walk").performClick()
        idle()
        val f = screen<FPatrol>()
        assertEquals("River walk", f.text(R.id.txtDescr))
        // 1500 m is shown as "1.50 km" and 300000 ms as "05:00".
        assertEquals("1.50 km", f.text(R.id.txtDistance))
        assertEquals("05:00", f.text(R.id.txtDuration))
        assertEquals("Anna Admin", f.text(R.id.txtUserName))
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.toolbarExistedPatrol).visibility)
    }

    @Test
    fun j25_removedPatrolsAreListedOnlyWhenShown() {
        seedPatrol(3301, "Washed out", System.currentTimeMillis() - hour, 100.0, 60000, removed = 1)
        startApp()
        login()
        val list = openList()
        // A removed patrol is hidden until removed patrols are shown.
        assertFalse(rows(list).any { it.text(R.id.txtDescr) == "Washed out" })
        list.tap(R.id.btnMenu)
        assertEquals("Show removed", view<TextView>(R.id.itemRemoved).text.toString())
        click(R.id.itemRemoved)
        // Once shown, the removed row carries a visible removed marker.
        assertEquals(View.VISIBLE, row(list, "Washed out").findViewById<View>(R.id.vRemoved).visibility)
    }

    /** A stand-in for the network between app and backend that notes each path asked for. */
    private fun recordingProxy(paths: MutableList<String>) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Every request path is logged and then relayed to the test server with the same method,
        // body and URL.
        createContext("/") { ex ->
            synchronized(paths) { paths.add(ex.requestURI.path) }
            val c = URL(server.url() + ex.requestURI).openConnection() as HttpURLConnection
            c.requestMethod = ex.requestMethod
            // Only Cookie and Content-Type headers are passed on.
            ex.requestHeaders.forEach { (k, v) -> if (k.equals("Cookie", true) || k.equals("Content-Type", true)) v.forEach { c.addRequestProperty(k, it) } }
            val body = ex.requestBody.readBytes()
            if (body.isNotEmpty()) { c.doOutput = true; c.outputStream.use { it.write(body) } }
            // For status 400 and up the body comes from the error stream; when neither stream has
            // content, an empty body is sent.
            val out = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
            ex.responseHeaders.add("Content-Type", c.contentType ?: "application/json")
            // -1 tells HttpServer there is no response body; otherwise the exact length is sent.
            ex.sendResponseHeaders(c.responseCode, if (out.isEmpty()) -1 else out.size.toLong())
            ex.responseBody.use { it.write(out) }
        }
        start()
    }

    @Test
    fun j26_deleteAndRestorePatrolAndEditItsDescriptionAndTeam() {
        val paths = mutableListOf<String>()
        val proxy = recordingProxy(paths)
        try {
            // Pointing the backend at the relay's port makes every app request pass through it.
            Backend.setBaseUrl("http://127.0.0.1:" + proxy.address.port)
            seedPatrol(3201, "Old fence", System.currentTimeMillis() - hour, 700.0, 400000)
            startApp()
            login()
            row(openList(), "Old fence").performClick()
            idle()
            val f = screen<FPatrol>()
            assertEquals("Delete", f.text(R.id.btnText))
            f.tap(R.id.btnDelete)
            confirm()
            // Delete reaches the server at once, before the next sync, so the test waits on the
            // server item.
            waitUntil("removed on the server") { saved(3201).get("removed").asInt == 1 }
            sync()
            assertEquals("Restore", f.text(R.id.btnText))
            f.tap(R.id.btnDelete)
            confirm()
            waitUntil("restored on the server") { saved(3201).get("removed").asInt == 0 }
            sync()
            assertEquals("Delete", f.text(R.id.btnText))
            // Delete and restore each go to their own endpoint, in that order.
            assertEquals(listOf("/demo/patrols/removePatrol", "/demo/patrols/restorePatrol"),
                synchronized(paths) { paths.filter { it.endsWith("Patrol") } })

            // Description and team edits are not sent until the sync below.
            f.tap(R.id.btnEditDescr)
            input("Old fence, mended")
            assertEquals("Old fence, mended", f.text(R.id.txtDescr))
            f.tap(R.id.btnAddUser)
            rows(screen<DUserSelector>()).single().performClick()
            idle()
            assertEquals("Rafael Ranger", f.requireView().findViewById<ViewGroup>(R.id.lstTeam).getChildAt(0).text(R.id.txtName))
            sync()
            val p = saved(3201)
            assertEquals("Old fence, mended", p.get("descr").asString)
            assertEquals(listOf(1002L), p.getAsJsonArray("team").map { it.asLong })
            // The edits sent in that sync leave the restored state unchanged.
            assertEquals(0, p.get("removed").asInt)
        } finally {
            // Stops the relay even when an assertion fails, so its port and threads do not outlive
            // the test.
            proxy.stop(0)
        }
    }
}
