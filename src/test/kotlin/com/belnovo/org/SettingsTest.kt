/*
 * Robolectric tests for the settings popup and for the development-mode toggle on the version
 * label, against the stub backend. One test flips every setting, recreates the activity, and then
 * checks the controls, the map and the Hawk keys, proving that each value is both shown and
 * persisted. Two tests vary what the server reports as the client version to switch the update
 * notice on or off. The settings popup is reached through the menu button and then found by its
 * fragment tag.
 */
package com.belnovo.org

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import com.belnovo.org.data.GeoPositionFormat
import com.belnovo.org.data.LocationFormat
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.modules.main.FSettings
import com.belnovo.org.storage.Backend
import com.google.android.gms.maps.GoogleMap
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendServer

/** The settings popup (J45) and the version label's development mode (J47). */
class SettingsTest : AppTest() {
    /**
     * Opens the menu first, because the target button is only reachable from it.
     */
    private fun menu(button: Int) {
        click(R.id.btnMenu)
        click(button)
    }

    /**
     * The !! throws if the settings fragment is not currently added.
     */
    private fun settings(): View = activity.supportFragmentManager.findFragmentByTag(FSettings.TAG)!!.requireView()

    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!

    @Test
    fun j45_eachSettingIsChangedAndKept() {
        startApp()
        login()
        menu(R.id.btnSettings)
        var s = settings()
        // The label is filled after an asynchronous version check, so this waits for it before
        // reading the notice.
        waitUntil("version check") { s.at<TextView>(R.id.text_app_version).text.toString() == "1.0" }
        assertEquals("same release, no update notice", View.GONE, s.at<View>(R.id.app_version).visibility)

        // Each click below flips one control from its default; after the restart every one is
        // expected in the opposite state.
        s.at<View>(R.id.switchCustomLocationMarker).performClick()
        s.at<View>(R.id.switchSimpleMenuVisibility).performClick()
        s.at<View>(R.id.switchNewDataNotification).performClick()
        s.at<View>(R.id.switchLifePulse).performClick()
        s.at<View>(R.id.posDegMinSec).performClick()
        s.at<View>(R.id.utmOpt).performClick()
        s.at<View>(R.id.kenya).performClick()
        s.at<View>(R.id.switchAutoFollowMode).performClick()
        s.at<View>(R.id.txtMapType).performClick()
        // Item index 2 is the third map type. It shows as "Satellite" and is stored as mapType 2,
        // which equals GoogleMap.MAP_TYPE_SATELLITE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        idle()
        assertEquals("Satellite", s.at<TextView>(R.id.txtMapType).text.toString())
        // Choosing UTM shows the UTM options and hides the latitude/longitude options.
        assertEquals(View.VISIBLE, s.at<View>(R.id.utmOptItems).visibility)
        assertEquals(View.GONE, s.at<View>(R.id.latLongOptItems).visibility)
        // The map buttons are already hidden before the restart; the same check after it shows
        // that the setting persists.
        assertEquals(View.GONE, view<View>(R.id.vMapButtons).visibility)

        // The values checked after recreation must come from storage, not from the old views.
        restartActivity()
        waitUntil("work page") { page() is PageWork }
        assertEquals(View.GONE, view<View>(R.id.vMapButtons).visibility)
        waitUntil("map") { FMap.instance?.map != null }
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, FMap.instance!!.map!!.mapType)
        menu(R.id.btnSettings)
        s = settings()
        assertTrue(s.at<CompoundButton>(R.id.switchCustomLocationMarker).isChecked)
        assertFalse(s.at<CompoundButton>(R.id.switchSimpleMenuVisibility).isChecked)
        assertFalse(s.at<CompoundButton>(R.id.switchNewDataNotification).isChecked)
        assertFalse(s.at<CompoundButton>(R.id.switchLifePulse).isChecked)
        assertTrue(s.at<RadioButton>(R.id.posDegMinSec).isChecked)
        assertTrue(s.at<RadioButton>(R.id.utmOpt).isChecked)
        assertTrue(s.at<RadioButton>(R.id.kenya).isChecked)
        assertTrue(s.at<CompoundButton>(R.id.switchAutoFollowMode).isChecked)
        assertEquals("Satellite", s.at<TextView>(R.id.txtMapType).text.toString())

        // Checks the raw Hawk keys as well as the controls, so persistence is proven apart from
        // what the screen shows.
        assertEquals(true, Hawk.get<Boolean>("cust_loc_marker"))
        assertEquals(false, Hawk.get<Boolean>("simple_menu"))
        assertEquals(false, Hawk.get<Boolean>("new_data_notify"))
        assertEquals(false, Hawk.get<Boolean>("enable_life_pulse"))
        assertEquals(GeoPositionFormat.DEG_MIN_SEC, Hawk.get<GeoPositionFormat>("geo_pos_format"))
        assertEquals(LocationFormat.UTM, Hawk.get<LocationFormat>("location_format"))
        val front = Hawk.get<Frontend.Settings>("front_settings")
        assertEquals(2, front.mapType)
        assertTrue(front.autoFollow)
        // The position format also reaches Logic's live value, not only storage.
        assertEquals(GeoPositionFormat.DEG_MIN_SEC, Logic.geoPositionFormat.value)
    }

    @Test
    fun j45_updateNoticeForANewerRelease() {
        startApp()
        login()
        // The server now reports a release newer than the app's 1.0, which should make the update
        // notice visible.
        server.clientVersion("v1.1")
        try {
            menu(R.id.btnSettings)
            val s = settings()
            waitUntil("update notice") { s.at<View>(R.id.app_version).visibility == View.VISIBLE }
        } finally {
            // Restores the reported version even if the wait fails.
            server.clientVersion("v1.0")
        }
    }

    @Test
    fun j45_noUpdateNoticeWhenTheServerVersionCantBeRead() {
        startApp()
        login()
        // A stopped stub gives a URL where nothing listens, so the server version cannot be read;
        // the label still shows 1.0 and no notice appears.
        Backend.setBaseUrl(BackendServer.start(0).also { it.stop() }.url())
        menu(R.id.btnSettings)
        val s = settings()
        waitUntil("version check") { s.at<TextView>(R.id.text_app_version).text.toString() == "1.0" }
        assertEquals(View.GONE, s.at<View>(R.id.app_version).visibility)
    }

    @Test
    fun j47_fiveQuickTapsOnTheVersionToggleDevelopmentMode() {
        startApp()
        login()
        click(R.id.btnMenu)
        val version = view<TextView>(R.id.txtVersion)
        assertEquals("1.0", version.text.toString())
        assertEquals(false, Logic.isDevMode.value)
        // Taps are issued back to back, so they count as quick; four are not enough and the fifth
        // toggles the mode.
        repeat(4) { version.performClick() }
        assertEquals(false, Logic.isDevMode.value)
        version.performClick()
        assertEquals(true, Logic.isDevMode.value)
        assertEquals(true, Hawk.get<Boolean>("dev_mode"))
        assertEquals("DEVELOPMENT MODE CHANGED", ShadowToast.getTextOfLatestToast())
        // Five more taps turn the mode back off, and the stored flag follows.
        repeat(5) { version.performClick() }
        assertEquals(false, Logic.isDevMode.value)
        assertEquals(false, Hawk.get<Boolean>("dev_mode"))
    }
}
