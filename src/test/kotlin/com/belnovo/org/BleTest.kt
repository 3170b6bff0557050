/*
 * Tests BLE tag handling through the UI against the backend server: registering devices found by a
 * scan, refusing empty names, sorting and editing the tag list, and switching the background scan
 * from the info panel. advertise() puts devices in range on Robolectric's shadow scanner before a
 * scan starts, and sync() carries the results to the server. Each test starts logged out, with
 * Bluetooth enabled and the Bluetooth permissions granted. Rows are produced by binding every
 * adapter position afresh, so a test looks a row up again after each change instead of keeping it.
 */
package com.belnovo.org

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.lifepulse.LifePulseService
import com.belnovo.org.modules.ble.FBle
import com.belnovo.org.modules.ble.FBleAdd
import com.belnovo.org.modules.ble.FBleAddItem
import com.belnovo.org.modules.ble.FBleList
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast

/** J27-J29: BLE tags registered from a scan, their list and editor, and the background scan. */
class BleTest : AppTest() {
    /**
     * Read anew on each use; the shadow adapter and its LE scanner are reached through it.
     */
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    @Before
    fun loggedOutWithBluetooth() {
        // The tests of this class share the app's singletons, so each one logs out and waits for
        // the data to empty first.
        forgetLogin()
        shadowOf(context as Application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        // Scans need the adapter on; j27_scanRefusedWithBluetoothOffOrWithoutPermission turns it
        // off itself to check the refusal.
        shadowOf(adapter).setEnabled(true)
    }


    /**
     * Clicks a view of this fragment and runs the main looper so the click's effects are applied
     * before the next check.
     */
    private fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Each row of a list as its adapter draws it. */
    private fun rows(f: Fragment): List<View> {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val a = rv.adapter!!
        // Creates and binds a new view holder for each position rather than reading the
        // RecyclerView's children, so rows not laid out on screen are included too. Each call
        // gives newly bound views that show the current data and the listeners set in binding.
        return (0 until a.itemCount).map { i -> a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }

    /**
     * Waits for the resumed DInput dialog, enters the text and confirms with OK.
     */
    private fun input(text: String) {
        val d = screen<DInput>()
        d.requireView().findViewById<EditText>(R.id.editValue).setText(text)
        d.tap(R.id.btnOK)
    }

    /** Devices in radio range: the next scan reports their advertisements. */
    private fun advertise(vararg devices: Pair<String, String>) {
        // Results added to the shadow scanner are reported to the next scan the app starts, so
        // this is called before the scan button is pressed.
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        for ((name, mac) in devices) {
            val device = ShadowBluetoothDevice.newInstance(mac).also { shadowOf(it).setName(name) }
            // Each result has signal strength -60, timestamp 0 and no scan record; a repeated pair
            // adds a second result for the same device.
            scanner.addScanResult(ScanResult(device, null, -60, 0L))
        }
    }

    private fun openList(): FBleList {
        click(R.id.btnMenu)
        click(R.id.btnBleList)
        return screen()
    }

    private fun openScan(): FBleAdd {
        // The scan screen is reached from the list's own menu, then its add item.
        openList().tap(R.id.btnMenu)
        click(R.id.itemAdd)
        return screen()
    }

    private fun openRegistration(add: FBleAdd, row: Int): FBleAddItem {
        rows(add)[row].performClick()
        idle()
        // The row is clicked first, then its register button is taken from a freshly bound copy of
        // the same row, which reflects the click.
        rows(add)[row].findViewById<View>(R.id.btnRegister).performClick()
        idle()
        return screen()
    }

    /**
     * Builds a tag record as the server stores it, with the current time and fixed creation time
     * and creating user 1002, for server.put.
     */
    private fun ble(id: Long, mac: String, name: String) = JsonObject().apply {
        addProperty("id", id); addProperty("time", System.currentTimeMillis()); addProperty("mac", mac); addProperty("name", name)
        addProperty("cr_time", 1700000000000L); addProperty("cr_user", 1002)
    }

    @Test
    fun j27_registerAScannedDevice() {
        // Three advertisements, one of them repeated, for two distinct devices.
        advertise("PN-0042" to "C0:FF:EE:00:00:42", "CTEK 7" to "C0:FF:EE:00:00:07", "PN-0042" to "C0:FF:EE:00:00:42")
        startApp()
        login()
        val add = openScan()
        add.tap(R.id.btnStart)
        // The stop button showing means the scan is running.
        assertEquals(View.VISIBLE, add.requireView().findViewById<View>(R.id.btnStop).visibility)
        assertEquals(setOf("PN-0042 C0:FF:EE:00:00:42", "CTEK 7 C0:FF:EE:00:00:07"),
            rows(add).map { it.text(R.id.txtName) + " " + it.text(R.id.txtMac) }.toSet())
        // Row order comes from the adapter, so the position is found by name and reused for later
        // lookups.
        val pn = rows(add).indexOfFirst { it.text(R.id.txtName) == "PN-0042" }
        assertEquals(View.VISIBLE, rows(add)[pn].findViewById<View>(R.id.txtStatusUnregistered).visibility)

        val reg = openRegistration(add, pn)
        assertEquals("C0:FF:EE:00:00:42", reg.text(R.id.txtMac))
        reg.requireView().findViewById<EditText>(R.id.editName).setText("Lion collar")
        reg.requireView().findViewById<EditText>(R.id.editDescr).setText("Male, 5 years")
        reg.tap(R.id.btnOK)
        // A valid name closes the registration screen.
        assertFalse(reg.isAdded)
        val row = rows(add)[pn]
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.txtStatusRegistered).visibility)
        assertEquals("Lion collar", row.text(R.id.txtRegName))

        sync()
        val saved = server.items(WS, "ble").single { it.get("mac").asString == "C0:FF:EE:00:00:42" }
        assertEquals("Lion collar", saved.get("name").asString)
        assertEquals("Male, 5 years", saved.get("descr").asString)
        // The creator saved is 1001, the same user id the other tests see for the logged-in admin,
        // unlike the 1002 of seeded records.
        assertEquals(1001L, saved.get("cr_user").asLong)
        add.tap(R.id.btnBack)
        // Back on the list, the new tag appears under its registered name.
        assertTrue(rows(screen<FBleList>()).any { it.text(R.id.txtName) == "Lion collar" })
    }

    @Test
    fun j27_scanRefusedWithBluetoothOffOrWithoutPermission() {
        startApp()
        login()
        val add = openScan()
        shadowOf(adapter).setEnabled(false)
        add.tap(R.id.btnStart)
        // With Bluetooth off the app only shows a toast; the start button stays visible, so no
        // scan began.
        assertEquals("Turn on bluetooth on your phone", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, add.requireView().findViewById<View>(R.id.btnStart).visibility)

        shadowOf(adapter).setEnabled(true)
        shadowOf(context as Application).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        add.tap(R.id.btnStart)
        // Without the scan permission the app asks for it instead, and the shadow scanner holds no
        // active scan.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.BLUETOOTH_SCAN))
        assertEquals(View.VISIBLE, add.requireView().findViewById<View>(R.id.btnStart).visibility)
        assertTrue(shadowOf(adapter.bluetoothLeScanner).activeScans.isEmpty())
    }

    @Test
    fun j27_j28_anEmptyNameIsRefusedOnRegisterAndOnEdit() {
        advertise("SL-9" to "C0:FF:EE:00:00:09")
        startApp()
        login()
        val add = openScan()
        add.tap(R.id.btnStart)
        val reg = openRegistration(add, 0)
        // OK with the name left empty shows a toast and keeps the screen open; the device stays
        // unregistered.
        reg.tap(R.id.btnOK)
        assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast())
        assertTrue(reg.isAdded)
        assertEquals(View.VISIBLE, rows(add)[0].findViewById<View>(R.id.txtStatusUnregistered).visibility)
        reg.tap(R.id.btnCancel)
        add.tap(R.id.btnBack)

        // "Collar tag 1" (id 901) is already in the server's data; it is the record edited here.
        rows(screen<FBleList>()).single { it.text(R.id.txtName) == "Collar tag 1" }.performClick()
        idle()
        val f = screen<FBle>()
        f.tap(R.id.btnEditMode)
        f.tap(R.id.txtName)
        // An empty name from the editor's dialog is dropped, on screen and on the server after
        // sync.
        input("")
        assertEquals("Collar tag 1", f.text(R.id.txtName))
        sync()
        assertEquals("Collar tag 1", server.items(WS, "ble").single { it.get("id").asLong == 901L }.get("name").asString)
        // The device that was refused never reaches the server.
        assertFalse(server.items(WS, "ble").any { it.get("mac").asString == "C0:FF:EE:00:00:09" })
    }

    @Test
    fun j28_listSortsAndARowOpensTheEditorForNameAndDescription() {
        // Both records are put before the app starts, so the first load brings them in.
        server.put(WS, "ble", ble(903, "AA:BB:CC:DD:EE:02", "Zulu tag"))
        server.put(WS, "ble", ble(902, "AA:BB:CC:DD:EE:03", "Alpha tag"))
        startApp()
        login()
        val list = openList()
        val seeded = setOf("Alpha tag", "Bravo tag", "Collar tag 1", "Zulu tag")
        // Keeps only the known names, so other rows in the list don't affect the order checks.
        fun order() = rows(list).map { it.text(R.id.txtName) }.filter { it in seeded }
        // By default the list is sorted by name.
        assertEquals(listOf("Alpha tag", "Collar tag 1", "Zulu tag"), order())
        list.tap(R.id.btnMenu)
        click(R.id.itemSort)
        val d = screen<DSortOrder>()
        // The sort options are tagged with their string resource ids, so the MAC option is found
        // by R.string.sort_mac.
        d.requireView().findViewWithTag<View>(R.string.sort_mac).performClick()
        d.tap(R.id.btnOK)
        // By MAC, "Collar tag 1" (...:01) comes before Zulu (...:02) and Alpha (...:03).
        assertEquals(listOf("Collar tag 1", "Zulu tag", "Alpha tag"), order())
        server.put(WS, "ble", ble(904, "AA:BB:CC:DD:EE:00", "Bravo tag"))
        sync()
        // Bravo arrives by sync with MAC ...:00 and goes first, so the chosen MAC order is still
        // applied after new data.
        assertEquals(listOf("Bravo tag", "Collar tag 1", "Zulu tag", "Alpha tag"), order())

        rows(list).single { it.text(R.id.txtName) == "Collar tag 1" }.performClick()
        idle()
        val f = screen<FBle>()
        assertEquals("AA:BB:CC:DD:EE:01", f.text(R.id.txtMac))
        assertEquals("Elephant collar", f.text(R.id.txtDescr))
        // The creator is shown by name, looked up from the record's cr_user.
        assertEquals("Anna Admin", f.text(R.id.txtCrUser))
        f.tap(R.id.txtName)
        // Outside edit mode, tapping the name opens no input dialog.
        assertFalse(activity.supportFragmentManager.fragments.any { it is DInput })
        f.tap(R.id.btnEditMode)
        f.tap(R.id.txtName)
        input("Collar tag 1b")
        f.tap(R.id.txtDescr)
        input("Old bull")
        assertEquals("Collar tag 1b", f.text(R.id.txtName))
        assertEquals("Old bull", f.text(R.id.txtDescr))
        sync()
        val saved = server.items(WS, "ble").single { it.get("id").asLong == 901L }
        assertEquals("Collar tag 1b", saved.get("name").asString)
        assertEquals("Old bull", saved.get("descr").asString)
    }

    @Test
    fun j29_developerPanelTogglesTheBackgroundScan() {
        startApp()
        login()
        click(R.id.btnMenu)
        click(R.id.btnInfo)
        val info = screen<FInfo>()
        val toggle = info.requireView().findViewById<ToggleButton>(R.id.bleActive)
        assertFalse(toggle.isChecked)
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        toggle.performClick()
        idle()
        // The scan is polled for rather than checked at once; it must run in low-power mode.
        waitUntil("low-power scan") { scanner.activeScans.any { it.scanSettings()?.scanMode == ScanSettings.SCAN_MODE_LOW_POWER } }
        assertTrue(toggle.isChecked)
        // Turning the toggle on also starts LifePulseService, the next service start recorded by
        // the shadow application.
        assertEquals(LifePulseService::class.java.name, shadowOf(context as Application).nextStartedService.component!!.className)
        toggle.performClick()
        idle()
        // Turning it off again ends every active scan.
        waitUntil("scan stopped") { scanner.activeScans.isEmpty() }
        assertFalse(toggle.isChecked)
    }
}
