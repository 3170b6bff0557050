package com.belnovo.org

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.map.FMap
import com.belnovo.org.modules.sensors.FData
import com.belnovo.org.modules.sensors.FSensor
import com.belnovo.org.modules.sensors.FSensorList
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date

/** J30-J32: sensors, from the side menu to the backend. The app is closed after each test and the next one starts it again. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SensorTest : WorkPageTest() {
    /**
     * single() fails if the list shows more or fewer than one sensor row.
     */
    private fun openSensor(): FSensor {
        click(R.id.btnMenu)
        click(R.id.btnSensorList)
        rows(screen<FSensorList>()).single().performClick()
        idle()
        return screen()
    }

    /**
     * Same steps as the report tests' input: fill DInput's field and press OK. The dialog must
     * already be attached under tag "DInput".
     */
    private fun input(text: String) {
        val d = activity.supportFragmentManager.findFragmentByTag("DInput") as DInput
        d.find<EditText>(R.id.editValue).setText(text)
        d.find<View>(R.id.btnOK).performClick()
        idle()
    }

    /**
     * Opens the sensor screen's own menu and picks `item`.
     */
    private fun menu(sensor: FSensor, item: Int) {
        sensor.find<View>(R.id.btnMenu).performClick()
        idle()
        click(item)
    }

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun serverSensor() = server.items(WS, "sensor").single()

    @Test
    fun j30_sensorListOpensSensorWithReadingsNewestFirstAndLocatesOne() {
        openWorkPage()
        click(R.id.btnMenu)
        click(R.id.btnSensorList)
        val row = rows(screen<FSensorList>()).single()
        assertEquals("River gauge", row.findViewById<TextView>(R.id.txtName).text.toString())
        // The row shows the reading count, 3, and a visible warning icon.
        assertEquals("3", row.findViewById<TextView>(R.id.txtDataNum).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iconWarning).visibility)
        row.performClick()
        idle()
        val sensor = screen<FSensor>()
        assertEquals("Name: River gauge", sensor.text(R.id.txtName))
        assertEquals("Water level station", sensor.text(R.id.txtDescr))
        val readings = rows(sensor)
        assertEquals(3, sensor.find<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Readings are listed newest first: 24 °C in the first row, then 21 °C.
        assertTrue(readings[0].findViewById<TextView>(R.id.txtDataJson).text.contains("Temperature: 24 °C"))
        assertTrue(readings[1].findViewById<TextView>(R.id.txtDataJson).text.contains("Temperature: 21 °C"))

        val map = FMap.instance!!.map!!
        // Counts markers at exactly the reading's coordinates. Comparing with the count before the
        // tap shows that the location tap adds one marker there and moves the camera to it.
        fun markersThere() = map.markers.count { it.position.latitude == -1.301 && it.position.longitude == 36.812 }
        val before = markersThere()
        readings[0].findViewById<View>(R.id.vLocation).performClick()
        idle()
        assertEquals(before + 1, markersThere())
        assertEquals(-1.301, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(36.812, map.cameraPosition.target.longitude, 1e-9)
    }

    @Test
    fun j30_removedSensorIsListedOnlyOnRequest() {
        // A second sensor with rm 1 is put on the server before the app starts. It stays hidden
        // until itemRemoved is chosen, then shows its vRemoved mark, giving two rows.
        server.put(WS, "sensor", JsonParser.parseString(
            """{"id": 702, "time": ${System.currentTimeMillis()}, "category": "other", "name": "Old gauge", "rm": 1}""").asJsonObject)
        openWorkPage()
        click(R.id.btnMenu)
        click(R.id.btnSensorList)
        val list = screen<FSensorList>()
        assertEquals(listOf("River gauge"), rows(list).map { it.findViewById<TextView>(R.id.txtName).text.toString() })
        list.find<View>(R.id.btnMenu).performClick()
        idle()
        click(R.id.itemRemoved)
        val old = rows(list).single { it.findViewById<TextView>(R.id.txtName).text.toString() == "Old gauge" }
        assertEquals(View.VISIBLE, old.findViewById<View>(R.id.vRemoved).visibility)
        assertEquals(2, rows(list).size)
    }

    @Test
    fun j31_emptyNameAndMissingGpsFixLeaveSensorUnchanged() {
        openWorkPage()
        val before = serverSensor()
        val sensor = openSensor()
        val shownName = sensor.text(R.id.txtName)
        // A long click on the name opens DInput. Confirming an empty string leaves the shown name
        // as it was.
        sensor.find<View>(R.id.txtName).performLongClick()
        idle()
        input("")
        assertEquals(shownName, sensor.text(R.id.txtName))

        // "Place here" confirmed with no gpsFix shows the undefined-location dialog. After sync,
        // the server's sensor still equals the snapshot taken before.
        menu(sensor, R.id.itemPlaceHere)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("The current location is undefined", shadowOf(dialog()).title.toString())
        sync()
        assertEquals(before, serverSensor())
    }

    @Test
    fun j31_renameDescribeAndMoveSensorToMyPosition() {
        openWorkPage()
        val sensor = openSensor()
        sensor.find<View>(R.id.txtName).performLongClick()
        idle()
        // The dialog opens prefilled with the current name.
        assertEquals("River gauge", (activity.supportFragmentManager.findFragmentByTag("DInput") as DInput).find<EditText>(R.id.editValue).text.toString())
        input("Upper river gauge")
        sensor.find<View>(R.id.txtDescr).performLongClick()
        idle()
        input("Moved above the bridge")
        // The name label shows the value with a "Name: " prefix.
        assertEquals("Name: Upper river gauge", sensor.text(R.id.txtName))
        assertEquals("Moved above the bridge", sensor.text(R.id.txtDescr))

        // The fix is set before "Place here", and its coordinates become the sensor's lat and lng
        // on the backend.
        gpsFix(-1.2874, 36.8301)
        menu(sensor, R.id.itemPlaceHere)
        assertEquals("Update the sensor location to the current location?", shadowOf(dialog()).message.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        sync()
        val saved = serverSensor()
        assertEquals("Upper river gauge", saved["name"].asString)
        assertEquals("Moved above the bridge", saved["descr"].asString)
        assertEquals(-1.2874, saved["lat"].asDouble, 1e-9)
        assertEquals(36.8301, saved["lng"].asDouble, 1e-9)
    }

    @Test
    fun j32_addManualReadingWithTimeValuesAndLocation() {
        openWorkPage()
        val sensor = openSensor()
        gpsFix(-1.3022, 36.8135)
        menu(sensor, R.id.itemAdd)
        val form = screen<FData>()
        // Ten minutes ago, formatted to the minute. The saved time must equal this string parsed
        // back with the same pattern, so seconds are dropped.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(System.currentTimeMillis() - 10 * 60000))
        form.find<CheckBox>(R.id.checkTime).performClick()
        form.find<EditText>(R.id.editTime).setText(time)
        form.find<EditText>(R.id.editValues).setText("{\"temperature\": 27, \"voltage\": 3650}")
        form.find<CheckBox>(R.id.checkValues).performClick()
        form.find<EditText>(R.id.editValuesStatus).setText("2")
        form.find<EditText>(R.id.editValuesDesc).setText("Manual check")
        // OK closes the form. The new reading then heads the sensor's list, and sync sends it with
        // the form's time, status, description, values and the fix's coordinates.
        form.find<View>(R.id.btnOK).performClick()
        waitUntil("form closed") { form.view == null }

        assertTrue(rows(sensor)[0].findViewById<TextView>(R.id.txtDataJson).text.contains("Temperature: 27 °C"))
        sync()
        val saved = server.items(WS, "sensor_data").single { it["descr"]?.asString == "Manual check" }
        // The record is found by its description and must carry id 701.
        assertEquals(701L, saved["id"].asLong)
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time)!!.time, saved["time"].asLong)
        assertEquals(2, saved["status"].asInt)
        assertEquals(27, saved["data"].asJsonObject["temperature"].asInt)
        assertEquals(3650, saved["data"].asJsonObject["voltage"].asInt)
        assertEquals(-1.3022, saved["lat"].asDouble, 1e-9)
        assertEquals(36.8135, saved["lng"].asDouble, 1e-9)
    }

    @Test
    fun j32_malformedValuesTimeOrMissingFixAreRefused() {
        openWorkPage()
        val before = server.items(WS, "sensor_data").size
        val sensor = openSensor()
        menu(sensor, R.id.itemAdd)
        val form = screen<FData>()
        form.find<CheckBox>(R.id.checkValues).performClick()
        form.find<EditText>(R.id.editValuesStatus).setText("1")
        form.find<EditText>(R.id.editValuesDesc).setText("Refused")
        // Invalid JSON marks editValues with an error and keeps the form open.
        form.find<EditText>(R.id.editValues).setText("{\"temperature\": }")
        form.find<View>(R.id.btnOK).performClick()
        idle()
        assertNotNull(form.find<EditText>(R.id.editValues).error)

        form.find<EditText>(R.id.editValues).setText("{\"temperature\": 20}")
        form.find<CheckBox>(R.id.checkTime).performClick()
        // Month 13 is refused, marking editTime with an error.
        form.find<EditText>(R.id.editTime).setText("2024-13-01 10:00")
        form.find<View>(R.id.btnOK).performClick()
        idle()
        assertNotNull(form.find<EditText>(R.id.editTime).error)

        // With the time unchecked and no fix, OK shows the undefined-location toast and the form
        // stays resumed. After sync, the number of sensor_data items has not changed.
        form.find<CheckBox>(R.id.checkTime).performClick()
        form.find<View>(R.id.btnOK).performClick()
        idle()
        assertEquals("The current location is undefined", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isResumed)
        sync()
        assertEquals(before, server.items(WS, "sensor_data").size)
    }
}
