/*
 * Checks the work page's map and the position features tied to it by running the app under
 * Robolectric and inspecting the GoogleMap object's markers, shapes and camera. Data is seeded on
 * the test server before the work page opens, then each test drives menus, list rows and popups
 * and reads back the camera target, marker positions, clipboard text or server items. Helpers find
 * the fragment shown in the overlay or popup container and wait for rows or markers to appear,
 * because lists and map layers fill in asynchronously. Tests run in name order.
 */
package com.belnovo.org

import android.content.ClipboardManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.data.GeoPositionFormat
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.cameras.FCamera
import com.belnovo.org.modules.features.FFeature
import com.belnovo.org.modules.main.FLocation
import com.belnovo.org.modules.patrols.FPatrol
import com.belnovo.org.modules.points.FPoint
import com.belnovo.org.modules.sensors.FSensor
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The work page's map (FMap), following my position, my coordinates, "locate" buttons. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class MapTest : WorkPageTest() {

    /**
     * Parses a JSON literal used to seed one server item.
     */
    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    /**
     * getMapAsync delivers the map through a callback; the loop waits until that callback has
     * stored it, and the non-null assertion relies on that wait.
     */
    private fun map(): GoogleMap {
        var map: GoogleMap? = null
        view<MapView>(R.id.mapView).getMapAsync { map = it }
        waitUntil("map") { map != null }
        return map!!
    }

    /**
     * The fragment currently in the overlay container, which is where list and viewer subpages
     * open.
     */
    private fun subpage(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.overlayContainer)

    /**
     * The fragment in the dialog container, where settings, location and text-input popups open.
     */
    private fun popup(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.dialogContainer)

    /**
     * Looks up a view inside the open subpage; it throws if no subpage is shown or its view is not
     * yet created.
     */
    private fun <T : View> inSubpage(id: Int): T = subpage()!!.requireView().findViewById(id)

    private fun <T : View> inPopup(id: Int): T = popup()!!.requireView().findViewById(id)

    /**
     * Markers are added as data loads, so this waits for one with the title and returns the first
     * match.
     */
    private fun marker(map: GoogleMap, title: String): Marker {
        waitUntil("marker $title") { map.markers.any { it.title == title } }
        return map.markers.first { it.title == title }
    }

    private fun menu(id: Int) {
        click(R.id.btnMenu)
        click(id)
    }

    /**
     * Gathers the text of every TextView under [v], depth first, so a row can be matched by any
     * label inside it.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the children of every RecyclerView found under [v]; only rows that are currently
     * laid out are seen, and nested RecyclerViews are not searched inside a row.
     */
    private fun rows(v: View): List<View> = when (v) {
        is RecyclerView -> (0 until v.childCount).map { v.getChildAt(it) }
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row on the open subpage that shows [text]. */
    private fun row(text: String): View {
        var row: View? = null
        waitUntil("row $text") {
            // Re-evaluated on each wait tick because the subpage and its rows may be replaced
            // while loading; matching is by substring, so "Temperature: 24" matches a longer
            // label.
            row = subpage()?.view?.let { rows(it) }?.firstOrNull { r -> texts(r).any { it.contains(text) } }
            row != null
        }
        return row!!
    }

    /**
     * Compares the camera target with a tolerance of 1e-6 degrees, since the camera stores
     * coordinates as doubles that need not round-trip exactly.
     */
    private fun assertTarget(map: GoogleMap, lat: Double, lng: Double) {
        val target = map.cameraPosition.target
        assertEquals(lat, target.latitude, 1e-6)
        assertEquals(lng, target.longitude, 1e-6)
    }

    /** The user pans the map away, presses [button], and the map shows ([lat], [lng]). */
    private fun assertLocates(map: GoogleMap, button: View, lat: Double, lng: Double) {
        // Moving the camera to (0, 0) first means a matching target afterwards can only come from
        // the button press.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(0.0, 0.0)))
        button.performClick()
        idle()
        assertTarget(map, lat, lng)
    }

    @Test
    fun j10_mapShowsEveryLayerAndOpensItsItems() {
        // A point is seeded before the app opens so its marker is on the map from the first load.
        server.put(WS, "point", json("""{"id": 3001, "time": ${System.currentTimeMillis()}, "lat": -1.28,
            "lng": 36.815, "category": "info", "star": 0, "user_id": 1001, "name": "Snare line", "removed": 0}"""))
        openWorkPage()
        val map = map()

        // Clicking a marker's info window opens that item's viewer in the overlay container; each
        // layer opens its own viewer class.
        map.clickInfoWindow(marker(map, "Snare line"))
        waitUntil("point viewer") { subpage() is FPoint }
        map.clickInfoWindow(marker(map, "River gauge"))
        waitUntil("sensor viewer") { subpage() is FSensor }
        map.clickInfoWindow(marker(map, "Waterhole cam"))
        waitUntil("camera viewer") { subpage() is FCamera }
        map.clickInfoWindow(marker(map, "Ranger post"))
        waitUntil("feature viewer") { subpage() is FFeature }
        assertEquals("Ranger post", inSubpage<TextView>(R.id.txtName).text.toString())

        // Exactly one polygon with 5 vertices and one polyline with 3 vertices are drawn from the
        // seeded features.
        assertEquals(listOf(5), map.polygons.map { it.points.size })
        assertEquals(listOf(3), map.polylines.map { it.points.size })

        click(R.id.btnPatrol)
        click(R.id.itemPatrolOne)
        waitUntil("patrol page") { subpage() is FPatrol }
        inSubpage<View>(R.id.btnStart).performClick()
        gpsFix(-1.300, 36.800)
        gpsFix(-1.302, 36.803)
        gpsFix(-1.304, 36.806)
        // The recorded track is drawn as an opaque green polyline whose point count matches the
        // three fixes.
        waitUntil("track") { map.polylines.any { it.color == 0xFF00FF00.toInt() && it.points.size == 3 } }
    }

    @Test
    fun j11_followMyPosition() {
        openWorkPage()
        val map = map()
        menu(R.id.btnSettings)
        // With the custom location marker on, the map's own location dot stays off and a separate
        // marker is drawn instead.
        inPopup<CompoundButton>(R.id.switchCustomLocationMarker).isChecked = true
        inPopup<CompoundButton>(R.id.switchAutoFollowMode).isChecked = true
        inPopup<View>(R.id.btnClose).performClick()
        idle()
        assertEquals(View.VISIBLE, view<View>(R.id.btnFollow).visibility)
        // Follow mode shows the Follow button, and the custom marker setting keeps the built-in
        // my-location layer disabled.
        assertFalse(map.isMyLocationEnabled)

        gpsFix(-0.9, 37.3)
        // The custom position marker is the one marker with zIndex 100, and there must be exactly
        // one.
        val me = map.markers.single { it.zIndex == 100f }
        assertEquals(LatLng(-0.9, 37.3), me.position)
        assertTarget(map, -0.9, 37.3)

        // Panning away breaks following; the Follow button then recentres on the last fix.
        map.moveCamera(CameraUpdateFactory.newLatLng(LatLng(-1.29, 36.82)))
        click(R.id.btnFollow)
        assertTarget(map, -0.9, 37.3)

        // Once following again, a new fix moves both the marker and the camera.
        gpsFix(-1.5, 37.9)
        assertEquals(LatLng(-1.5, 37.9), me.position)
        assertTarget(map, -1.5, 37.9)
    }

    @Test
    fun j12_myCoordinatesInEachFormatAndCopied() {
        openWorkPage()
        gpsFix(0.5125, 36.8219)
        // Expected texts for 0.5125, 36.8219: 0.5125 × 60 = 30.750', and 30.75' is 30'45"; 0.8219
        // × 60 = 49.314', and 0.314 × 60 = 18.84", rounded to 19".
        val formats = mapOf(
            R.id.posDeg to "0.51250° 36.82190°",
            R.id.posDegMin to "0°30.750' 36°49.314'",
            R.id.posDegMinSec to "0°30'45\" 36°49'19\"")
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        for ((radio, latLng) in formats) {
            // The format is changed in settings and the location popup reopened for each entry, so
            // each pass reads the text in the new format.
            menu(R.id.btnSettings)
            inPopup<View>(radio).performClick()
            inPopup<View>(R.id.btnClose).performClick()
            menu(R.id.btnLocation)
            waitUntil("location popup") { popup() is FLocation }
            // Tapping the lat/lng row copies the formatted text to the clipboard.
            inPopup<View>(R.id.viewLatLng).performClick()
            assertEquals(latLng, clipboard.primaryClip!!.getItemAt(0).text.toString())
            inPopup<View>(R.id.btnClose).performClick()
            idle()
        }
        menu(R.id.btnLocation)
        // The UTM row uses its own format, independent of the chosen degree format, and copies the
        // same text it shows.
        assertEquals("37 N 257583 56688", inPopup<TextView>(R.id.txtUTM).text.toString())
        inPopup<View>(R.id.viewUTM).performClick()
        assertEquals("37 N 257583 56688", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun j13_locateButtonsMoveTheMap() {
        // One timestamp is shared so the patrol's start, stop and track times stay consistent with
        // each other.
        val now = System.currentTimeMillis()
        server.put(WS, "point", json("""{"id": 3001, "time": $now, "lat": -1.28, "lng": 36.815,
            "category": "info", "star": 0, "user_id": 1001, "descr": "Three snares", "removed": 0}"""))
        server.put(WS, "patrol", json("""{"id": 4001, "time": $now, "user_id": 1001, "descr": "Fence walk",
            "start_time": ${now - 3600000}, "stop_time": ${now - 60000}, "distance": 900.0, "duration": 3540000,
            "seg": 1, "removed": 0}"""))
        // Two track points; the patrol's locate target asserted later is their midpoint, ((-1.20 +
        // -1.22) / 2, (36.70 + 36.74) / 2) = (-1.21, 36.72).
        server.put(WS, "patrol_location",
            json("""{"id": 4001, "time": ${now - 3000000}, "seg": 0, "lat": -1.20, "lng": 36.70}"""),
            json("""{"id": 4001, "time": ${now - 2000000}, "seg": 0, "lat": -1.22, "lng": 36.74}"""))
        server.put(WS, "sensor_data", json("""{"id": 701, "time": ${now - 600000}, "lat": -1.31, "lng": 36.79,
            "status": 0, "data": {"temperature": 15, "voltage": 3800}}"""))
        openWorkPage()
        val map = map()

        // A list's "locate" button, then its viewer's.
        fun locatesFromListAndViewer(list: Int, name: String, viewer: Class<out Fragment>, lat: Double, lng: Double) {
            menu(list)
            // row() is called again after each step because the list may be rebuilt and an earlier
            // row view may be stale.
            assertLocates(map, row(name).findViewById(R.id.btnLocate), lat, lng)
            row(name).performClick()
            waitUntil(viewer.simpleName) { viewer.isInstance(subpage()) }
            assertLocates(map, inSubpage(R.id.btnLocate), lat, lng)
        }
        locatesFromListAndViewer(R.id.btnPointList, "Three snares", FPoint::class.java, -1.28, 36.815)
        locatesFromListAndViewer(R.id.btnPatrolList, "Fence walk", FPatrol::class.java, -1.21, 36.72)
        locatesFromListAndViewer(R.id.btnCameraList, "Waterhole cam", FCamera::class.java, -1.295, 36.83)
        locatesFromListAndViewer(R.id.btnSensorList, "River gauge", FSensor::class.java, -1.31, 36.79)
        // A sensor reading's row has its own location view, whose target differs from the sensor's
        // own position.
        assertLocates(map, row("Temperature: 24").findViewById(R.id.vLocation), -1.301, 36.812)

        menu(R.id.btnFeaturesList)
        row("Reserve").performClick()
        // Features are listed inside their folder, so "Reserve" is opened first; each feature type
        // (point, line, polygon) centres on its own target.
        assertLocates(map, row("Ranger post").findViewById(R.id.btnLocate), -1.2921, 36.8219)
        assertLocates(map, row("River trail").findViewById(R.id.btnLocate), -1.305, 36.815)
        assertLocates(map, row("Core zone").findViewById(R.id.btnLocate), -1.265, 36.82)
        // Locating the polygon draws it with a stroke width of 10.
        assertEquals(10f, map.polygons.single().strokeWidth)
        row("Core zone").performClick()
        waitUntil("feature viewer") { subpage() is FFeature }
        assertLocates(map, inSubpage(R.id.btnLocate), -1.265, 36.82)
    }
    @Test
    fun j10_mapResumesWhereItWasLeft() {
        openWorkPage()
        // The camera is moved to a known target and zoom, and idle lets any save of that position
        // run before the activity is recreated.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-1.25, 36.9), 14f))
        idle()
        restartActivity()
        // After the restart the camera is back at exactly that target and zoom.
        assertEquals(CameraPosition.fromLatLngZoom(LatLng(-1.25, 36.9), 14f), map().cameraPosition)
    }

    @Test
    fun j11_gpsOffShowsBannerAndWithoutCustomMarkerTheMapShowsItsOwnDot() {
        openWorkPage()
        val map = map()
        // Reads the private static locationManager field of GpsSensor by reflection, get(null)
        // because it is static, so its Robolectric shadow can switch the GPS provider.
        val lm = GpsSensor::class.java.getDeclaredField("locationManager").apply { isAccessible = true }.get(null) as LocationManager
        // Turning the provider off must show the sensor error banner; turning it back on hides it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        idle()
        assertEquals(View.VISIBLE, view<View>(R.id.txtSensorError).visibility)
        assertEquals("GPS provider is disabled", view<TextView>(R.id.txtSensorError).text.toString())
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        idle()
        assertEquals(View.GONE, view<View>(R.id.txtSensorError).visibility)

        menu(R.id.btnSettings)
        // Without the custom marker the map falls back to its built-in location dot.
        inPopup<CompoundButton>(R.id.switchCustomLocationMarker).isChecked = false
        inPopup<View>(R.id.btnClose).performClick()
        gpsFix(-1.2, 36.9)
        assertEquals(View.GONE, view<View>(R.id.btnFollow).visibility)
        // The built-in layer is on and no visible zIndex-100 marker exists, so the position is
        // shown one way only.
        assertTrue(map.isMyLocationEnabled)
        assertTrue(map.markers.none { it.zIndex == 100f && it.isVisible })
    }

    @Test
    fun j14_editFeaturePositionByTyping() {
        openWorkPage()
        val map = map()
        menu(R.id.btnFeaturesList)
        row("Reserve").performClick()
        row("Ranger post").performClick()
        waitUntil("feature viewer") { subpage() is FFeature }
        // The shown location text is kept to check that the edit popup starts from it and that it
        // changes after saving.
        val shown = inSubpage<TextView>(R.id.txtLocation).text.toString()
        inSubpage<View>(R.id.txtLocation).performLongClick()
        idle()
        assertEquals(shown, inPopup<EditText>(R.id.editText).text.toString())
        // Typed as decimal latitude then longitude, separated by a space.
        inPopup<EditText>(R.id.editText).setText("-1.3 36.85")
        inPopup<View>(R.id.btnOK).performClick()
        idle()
        // A valid entry closes the text-input popup.
        assertFalse(popup() is DInputText)
        waitUntil("moved marker") { marker(map, "Ranger post").position == LatLng(-1.3, 36.85) }
        assertTrue(inSubpage<TextView>(R.id.txtLocation).text.toString() != shown)
        sync()
        // Feature coordinates on the server are stored longitude first, as in GeoJSON, so [36.85,
        // -1.3].
        val coordinates = server.items(WS, "feature").single { it["id"].asLong == 602L }["coordinates"].asJsonArray
        assertEquals(listOf(36.85, -1.3), coordinates.map { it.asDouble })
    }

    @Test
    fun j12_j14_degreesAndMinutesKeepOneSignAndCarryRoundedMinutes() {
        startApp()
        // -1.3456: 0.3456 × 60 = 20.736', and 0.736 × 60 = 44.16", shown as 44"; the sign appears
        // once, on the degrees. 36.85 gives 51.000' and 51'00".
        for ((format, text) in listOf(GeoPositionFormat.DEG_MIN to "-1°20.736' 36°51.000'",
                GeoPositionFormat.DEG_MIN_SEC to "-1°20'44\" 36°51'00\"")) {
            Logic.geoPositionFormat.value = format
            assertEquals(text, "${Utils.formatGeoPos(-1.3456)} ${Utils.formatGeoPos(36.85)}")
        }
        Logic.geoPositionFormat.value = GeoPositionFormat.DEG_MIN
        // 0.99999999 × 60 = 59.9999994', which rounds to 60.000'; the carry turns it into
        // -2°00.000' instead of -1°60.000'.
        assertEquals("-2°00.000'", Utils.formatGeoPos(-1.99999999))
        // Parsing -1°18'00" gives -(1 + 18/60) = -1.3; the minus on the degrees applies to the
        // minutes too.
        val typed = Utils.parseGeoPosition("-1°18'00\" 36°51'00\"")
        assertEquals(-1.3, typed.lat, 1e-9)
        assertEquals(36.85, typed.lng, 1e-9)
        // The sign is kept even when the degrees are zero: -0°30' parses to -0.5, not 0.5.
        assertEquals(-0.5, Utils.parseGeoPosition("1.2 -0°30'").lng, 1e-9)
    }

    @Test
    fun j14_malformedPositionIsRefusedAndOtherPositionsAreNotEditable() {
        openWorkPage()
        val map = map()
        menu(R.id.btnFeaturesList)
        row("Reserve").performClick()
        row("Ranger post").performClick()
        waitUntil("feature viewer") { subpage() is FFeature }
        val before = marker(map, "Ranger post").position
        inSubpage<View>(R.id.txtLocation).performLongClick()
        idle()
        // One part only, and 75 minutes, are each refused with their own toast text.
        for ((text, error) in listOf("-1.3" to "The string should consist of two parts",
                "-1.3 36°75'" to "minutes should be less then 60")) {
            inPopup<EditText>(R.id.editText).setText(text)
            inPopup<View>(R.id.btnOK).performClick()
            idle()
            assertEquals(error, ShadowToast.getTextOfLatestToast())
            // A refused entry leaves the popup open for another try.
            assertTrue(popup() is DInputText)
        }
        inPopup<View>(R.id.btnCancel).performClick()
        idle()
        // Cancelling after refused entries leaves the marker where it was.
        assertEquals(before, marker(map, "Ranger post").position)

        menu(R.id.btnCameraList)
        row("Waterhole cam").performClick()
        waitUntil("camera viewer") { subpage() is FCamera }
        inSubpage<View>(R.id.txtLocation).performLongClick()
        idle()
        // A camera's location cannot be edited: a long click shows a permission toast and opens no
        // input popup.
        assertEquals("You don't have permissions to edit this field", ShadowToast.getTextOfLatestToast())
        assertFalse(popup() is DInputText)
    }
}
