/*
 * Walks through the features module: the folder tree and feature viewer, new folders and points,
 * and name, folder and category edits. It also covers removal and restore, the category list with
 * its map visibility toggle, and refusal of empty or incomplete input. Each test drives the UI
 * through the private helpers at the end. These find PageWork's active subpage by its fragment
 * tag, reach popups by their tags, and lay out the RecyclerView so that its rows exist as views.
 * After calling sync, a test checks the fake server's stored items field by field.
 */
package com.belnovo.org

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.modules.features.FCategory
import com.belnovo.org.modules.features.FCategoryFeaturesList
import com.belnovo.org.modules.features.FCategoryList
import com.belnovo.org.modules.features.FDirContent
import com.belnovo.org.modules.features.FFeature
import com.belnovo.org.modules.features.VGeoLine
import com.belnovo.org.modules.features.VGeoPoint
import com.belnovo.org.modules.features.VGeoPolygon
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Features (GIS objects): folder tree and viewer, new folder/point, feature edits, categories. */
class FeatureTest : AppTest() {
    @Before
    fun grantBackgroundLocation() {
        // Grants background location to the Robolectric application before each test, so screens
        // that check for it find it already granted.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    }

    @Test
    fun j35_browseFolderTreeAndViewFeature() {
        startApp()
        login()
        openFeatures()
        assertEquals(listOf("Reserve"), rowNames())
        clickRow("Reserve")
        assertEquals("Reserve", text(R.id.txtTitle))
        assertEquals(setOf("Ranger post", "River trail", "Core zone"), rowNames().toSet())

        // Each seeded feature type is opened in turn, and its header, folder path, category and
        // the class of the geometry view in frameGeometry must match.
        for ((name, header, geometry) in listOf(
                Triple("Ranger post", "POINT", VGeoPoint::class.java),
                Triple("River trail", "LINE", VGeoLine::class.java),
                Triple("Core zone", "POLYGON", VGeoPolygon::class.java))) {
            clickRow(name)
            assertTrue(subpage() is FFeature)
            assertEquals(header, text(R.id.txtHeader))
            assertEquals(name, text(R.id.txtName))
            assertEquals(" / Reserve", text(R.id.txtFolder))
            assertEquals("Reserve features", text(R.id.txtCategory))
            val frame = sv<ViewGroup>(R.id.frameGeometry)
            assertEquals(1, frame.childCount)
            assertEquals(geometry, frame.getChildAt(0).javaClass)
            assertEquals(View.VISIBLE, sv<View>(R.id.btnLocate).visibility)
            svClick(R.id.btnBack)
            assertEquals("Reserve", text(R.id.txtTitle))
        }
        clickRow("Ranger post")
        svClick(R.id.btnLocate)
        val map = map()
        // Locate moves the camera asynchronously, so the test waits on the latitude instead of
        // reading it at once; the post sits at -1.2921, 36.8219.
        waitUntil("camera on the post") { Math.abs(map.cameraPosition.target.latitude + 1.2921) < 1e-6 }
        assertEquals(36.8219, map.cameraPosition.target.longitude, 1e-6)
        svClick(R.id.btnBack)
        svClick(R.id.btnBack)
        assertEquals(listOf("Reserve"), rowNames())
    }

    @Test
    fun j36_createFolderAndPointAtMyPosition() {
        startApp()
        login()
        // The fix is set before New point, so the point is created at -1.3, 36.8.
        gpsFix(-1.3, 36.8)
        openFeatures()
        clickRow("Reserve")
        menu(R.id.itemNewFolder)
        popupType("myapp.DNewFolder", R.id.editName, "Waterholes")
        popupClick("myapp.DNewFolder", R.id.btnOK)
        assertFalse(popupShown("myapp.DNewFolder"))
        assertTrue(rowNames().contains("Waterholes"))
        clickRow("Waterholes")
        assertEquals(emptyList<String>(), rowNames())
        menu(R.id.itemNewPoint)
        popupType("myapp.DNewPoint", R.id.editName, "Camp")
        popupClick("myapp.DNewPoint", R.id.btnOK)
        assertTrue(subpage() is FFeature)
        assertEquals("Camp", text(R.id.txtName))
        assertEquals(" / Reserve / Waterholes", text(R.id.txtFolder))
        assertEquals(VGeoPoint::class.java, sv<ViewGroup>(R.id.frameGeometry).getChildAt(0).javaClass)

        sync()
        val saved = server.items(WS, "feature")
        val folder = saved.single { it.get("name").asString == "Waterholes" }
        assertEquals(0, folder.get("type").asInt)
        // 601 is the seeded Reserve folder's id, and the new folder was created inside it.
        assertEquals(601L, folder.get("parent_id").asLong)
        val point = saved.single { it.get("name").asString == "Camp" }
        assertEquals(1, point.get("type").asInt)
        assertEquals(folder.get("id").asLong, point.get("parent_id").asLong)
        // Coordinates are stored longitude first, so the fix at -1.3, 36.8 comes back as [36.8,
        // -1.3].
        assertEquals(36.8, point.getAsJsonArray("coordinates")[0].asDouble, 1e-9)
        assertEquals(-1.3, point.getAsJsonArray("coordinates")[1].asDouble, 1e-9)
    }

    @Test
    fun j37_editMoveRecategoriseRemoveRestoreAndViewJson() {
        // An extra folder and an extra category are seeded before start, so the move and
        // recategorise pickers each have a second choice.
        server.put(WS, "feature", json("""{"id":605,"ago":60,"name":"Archive","type":0,"rm":0}"""))
        server.put(WS, "feature_category", json("""{"id":502,"ago":60,"name":"Water points","rm":0}"""))
        startApp()
        login()
        click(R.id.btnMenu)
        // Five taps on the version label turn developer mode on before the features list is
        // opened.
        repeat(5) { view<View>(R.id.txtVersion).performClick() }
        click(R.id.btnFeaturesList)
        waitUntil("features list") { subpage() is FDirContent }
        clickRow("Reserve")
        clickRow("Ranger post")

        svLongClick(R.id.txtName)
        popupType("myapp.DInputNameDescr", R.id.editName, "Ranger post 2")
        popupType("myapp.DInputNameDescr", R.id.editDescr, "Rebuilt in 2024")
        popupClick("myapp.DInputNameDescr", R.id.btnOK)
        assertEquals("Ranger post 2", text(R.id.txtName))
        assertEquals("Rebuilt in 2024", text(R.id.txtDescr))

        svLongClick(R.id.txtFolder)
        // The same DInputCategory dialog serves here as a folder picker and lists folder paths.
        assertEquals(listOf(" / Archive", " / Reserve"), pickable())
        pick(" / Archive")
        assertEquals(" / Archive", text(R.id.txtFolder))

        svLongClick(R.id.txtCategory)
        pick("Water points")
        assertEquals("Water points", text(R.id.txtCategory))

        svClick(R.id.btnShowJSON)
        val shown = json(popup("myapp.DViewJSON").findViewById<TextView>(R.id.txtContent).text.toString())
        assertEquals("Ranger post 2", shown.get("name").asString)
        assertEquals(605L, shown.get("parent_id").asLong)
        popupClick("myapp.DViewJSON", R.id.btnCancel)

        svClick(R.id.btnRemoveRestore)
        popupClick("myapp.DConfirm", R.id.btnOK)
        assertEquals("Restore", text(R.id.btnRemoveRestore))
        sync()
        // 602 is the Ranger post's server id, and a synced removal sets rm to 1 while the item
        // stays on the server.
        assertEquals(1, feature(602).get("rm").asInt)

        svClick(R.id.btnBack)
        assertEquals("Archive", text(R.id.txtTitle))
        // A removed feature drops out of the folder listing until the Removed menu item shows it
        // again with its vRemoved marker.
        assertFalse(rowNames().contains("Ranger post 2"))
        menu(R.id.itemRemoved)
        assertEquals(View.VISIBLE, row("Ranger post 2").findViewById<View>(R.id.vRemoved).visibility)
        clickRow("Ranger post 2")
        svClick(R.id.btnRemoveRestore)
        assertEquals("Restore the object?", popup("myapp.DConfirm").findViewById<TextView>(R.id.txtMessage).text.toString())
        popupClick("myapp.DConfirm", R.id.btnOK)
        assertEquals("Remove", text(R.id.btnRemoveRestore))

        sync()
        val saved = feature(602)
        assertEquals("Ranger post 2", saved.get("name").asString)
        assertEquals("Rebuilt in 2024", saved.get("descr").asString)
        assertEquals(605L, saved.get("parent_id").asLong)
        assertEquals(502L, saved.get("category_id").asLong)
        assertEquals(0, saved.get("rm").asInt)
    }

    @Test
    fun j38_listToggleAddAndEditCategories() {
        startApp()
        login()
        val map = map()
        // Waiting for polygon 604 makes sure the seeded features are drawn before the toggle is
        // checked.
        waitUntil("features on the map") { map.polygons.any { it.tag == 604L } }
        openCategories()
        assertEquals(listOf("Reserve features"), rowNames())

        // The visibility button acts on the whole category: one tap removes the point, line and
        // polygon tagged 602, 603 and 604 from the map, and a second tap brings them back.
        row("Reserve features").findViewById<View>(R.id.btnVisible).performClick()
        idle()
        assertFalse(map.markers.any { it.tag == 602L } || map.polylines.any { it.tag == 603L } || map.polygons.any { it.tag == 604L })
        row("Reserve features").findViewById<View>(R.id.btnVisible).performClick()
        idle()
        assertTrue(map.markers.any { it.tag == 602L } && map.polylines.any { it.tag == 603L } && map.polygons.any { it.tag == 604L })

        clickRow("Reserve features")
        assertTrue(subpage() is FCategory)
        assertEquals("Boundaries and landmarks", text(R.id.txtDescr))
        assertEquals("tree.svg", text(R.id.txtPointIcon))
        assertTrue(sv<ImageView>(R.id.imgPointIcon).drawable != null)
        assertEquals("3", text(R.id.txtLineWidth))
        assertEquals("#FF8800", text(R.id.txtLineColor))
        assertEquals("#006400", text(R.id.txtStrokeColor))
        // The fill colour is shown in rgba form, unlike the hex line and stroke colours.
        assertTrue(text(R.id.txtFillColor).startsWith("rgba("))
        svClick(R.id.txtHeader)
        assertTrue(subpage() is FCategoryFeaturesList)
        assertEquals(setOf("Ranger post", "River trail", "Core zone"), rowNames().toSet())
        svClick(R.id.btnBack)

        menu(R.id.itemAdd)
        popupType("myapp.DInputNameDescr", R.id.editName, "Water points")
        popupType("myapp.DInputNameDescr", R.id.editDescr, "Wells")
        popupClick("myapp.DInputNameDescr", R.id.btnOK)
        assertEquals(listOf("Reserve features", "Water points"), rowNames())
        clickRow("Water points")
        assertEquals(activity.getString(R.string.s_default), text(R.id.txtPointIcon))
        svLongClick(R.id.txtName)
        popupType("myapp.DInputNameDescr", R.id.editName, "Water holes")
        popupType("myapp.DInputNameDescr", R.id.editDescr, "Wells and pans")
        popupClick("myapp.DInputNameDescr", R.id.btnOK)
        assertEquals("Water holes", text(R.id.txtName))
        assertEquals("Wells and pans", text(R.id.txtDescr))

        sync()
        // The seeded category has id 501, so the only other category is the one created and
        // renamed here.
        val saved = server.items(WS, "feature_category").single { it.get("id").asLong != 501L }
        assertEquals("Water holes", saved.get("name").asString)
        assertEquals("Wells and pans", saved.get("descr").asString)
    }

    @Test
    fun emptyNamesAndPointWithoutFixAreRefused() {
        startApp()
        login()
        openFeatures()
        menu(R.id.itemNewFolder)
        // A name made only of spaces counts as empty.
        popupType("myapp.DNewFolder", R.id.editName, "   ")
        popupClick("myapp.DNewFolder", R.id.btnOK)
        assertEquals("Name is empty", popup("myapp.DNewFolder").findViewById<EditText>(R.id.editName).error)
        popupClick("myapp.DNewFolder", R.id.btnCancel)

        menu(R.id.itemNewPoint)
        popupType("myapp.DNewPoint", R.id.editName, "Camp")
        popupClick("myapp.DNewPoint", R.id.btnOK)
        // This test gives no GPS fix, so point creation is refused with a toast and the dialog
        // stays open.
        assertEquals("current location is undefined", ShadowToast.getTextOfLatestToast())
        assertTrue(popupShown("myapp.DNewPoint"))
        popupClick("myapp.DNewPoint", R.id.btnCancel)
        assertEquals(listOf("Reserve"), rowNames())

        clickRow("Reserve")
        clickRow("Ranger post")
        svLongClick(R.id.txtName)
        popupType("myapp.DInputNameDescr", R.id.editName, "")
        popupClick("myapp.DInputNameDescr", R.id.btnOK)
        assertEquals("Name can not be empty", popup("myapp.DInputNameDescr").findViewById<EditText>(R.id.editName).error)
        popupClick("myapp.DInputNameDescr", R.id.btnCancel)
        assertEquals("Ranger post", text(R.id.txtName))

        svLongClick(R.id.txtCategory)
        // OK with no line picked keeps the category dialog open.
        popupClick("myapp.DInputCategory", R.id.btnOK)
        assertTrue(popupShown("myapp.DInputCategory"))
        popupClick("myapp.DInputCategory", R.id.btnCancel)
        assertEquals("Reserve features", text(R.id.txtCategory))

        openCategories()
        menu(R.id.itemAdd)
        popupClick("myapp.DInputNameDescr", R.id.btnOK)
        assertTrue(popupShown("myapp.DInputNameDescr"))
        popupClick("myapp.DInputNameDescr", R.id.btnCancel)
        assertEquals(listOf("Reserve features"), rowNames())
        clickRow("Reserve features")
        svClick(R.id.txtName)
        // An empty value in DInput leaves the category name unchanged.
        popupType("DInput", R.id.editValue, "")
        popupClick("DInput", R.id.btnOK)
        assertEquals("Reserve features", text(R.id.txtName))

        sync()
        // The server still holds only its seeded four features and one category, so none of the
        // refused input was saved.
        assertEquals(4, server.items(WS, "feature").size)
        assertEquals(1, server.items(WS, "feature_category").size)
        assertEquals("Ranger post", feature(602).get("name").asString)
    }

    // ---- helpers

    private fun openFeatures() {
        click(R.id.btnMenu)
        click(R.id.btnFeaturesList)
        waitUntil("features list") { subpage() is FDirContent }
    }

    private fun openCategories() {
        click(R.id.btnMenu)
        click(R.id.btnSettings)
        popupClick("myapp.FSettings", R.id.btnFeaturesCats)
        waitUntil("categories list") { subpage() is FCategoryList }
    }

    private fun subpage(): Fragment? {
        // Returns null when PageWork has no instance or no active subpage, so checks such as `is
        // FFeature` fail instead of throwing.
        val tag = PageWork.instance?.subpages?.activeSubpageTag ?: return null
        return activity.supportFragmentManager.findFragmentByTag(tag)
    }

    private fun <T : View> sv(id: Int): T = subpage()!!.requireView().findViewById<T>(id)
        ?: throw AssertionError("no subpage view " + activity.resources.getResourceEntryName(id))

    private fun svClick(id: Int) {
        sv<View>(id).performClick()
        idle()
    }

    private fun svLongClick(id: Int) {
        sv<View>(id).performLongClick()
        idle()
    }

    private fun text(id: Int) = sv<TextView>(id).text.toString()

    /** Opens the subpage's menu and taps [item]. */
    private fun menu(item: Int) {
        svClick(R.id.btnMenu)
        view<View>(R.id.menuContainer).findViewById<View>(item).performClick()
        idle()
    }

    /**
     * Checking the view as well as the fragment also reports false for a fragment that is found
     * but has no view.
     */
    private fun popupShown(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.view != null

    private fun popup(tag: String): View =
        (activity.supportFragmentManager.findFragmentByTag(tag) ?: throw AssertionError("no popup $tag")).requireView()

    private fun popupType(tag: String, id: Int, text: String) = popup(tag).findViewById<EditText>(id).setText(text)

    private fun popupClick(tag: String, id: Int) {
        popup(tag).findViewById<View>(id).performClick()
        idle()
    }

    /** Taps the line reading [name] in DInputCategory's list and then OK. */
    private fun pick(name: String) {
        val list = popup("myapp.DInputCategory").findViewById<ListView>(R.id.lstMain)
        // Compares each adapter item itself with name, so the adapter must hold strings; first
        // throws if no line matches.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        // Clicks the item with a freshly built row view, the way a user tap would, and then OK
        // confirms the choice.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        popupClick("myapp.DInputCategory", R.id.btnOK)
    }

    private fun pickable(): List<String> {
        val list = popup("myapp.DInputCategory").findViewById<ListView>(R.id.lstMain)
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
    }

    private fun rows(): List<View> {
        val rv = sv<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out at a fixed 1000 by 4000 pixels makes the RecyclerView create
        // child views for its rows, and rows that would fall below 4000 pixels are not returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun rowNames() = rows().map { it.findViewById<TextView>(R.id.txtName).text.toString() }

    private fun row(name: String): View = rows().firstOrNull { it.findViewById<TextView>(R.id.txtName).text.toString() == name }
        ?: throw AssertionError("no row $name in ${rowNames()}")

    private fun clickRow(name: String) {
        row(name).performClick()
        idle()
    }

    private fun map(): GoogleMap {
        var map: GoogleMap? = null
        // getMapAsync delivers the map through a callback, so the helper waits until that callback
        // has run.
        view<MapView>(R.id.mapView).getMapAsync { map = it }
        waitUntil("map") { map != null }
        return map!!
    }

    private fun feature(id: Long): JsonObject = server.items(WS, "feature").single { it.get("id").asLong == id }

    /**
     * Parses text into a Gson object, which is used both to seed server items and to read the JSON
     * popup.
     */
    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject
}
