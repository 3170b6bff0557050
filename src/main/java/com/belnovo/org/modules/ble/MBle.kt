/*
 * Keeps the BLE module's persisted list of registered Ble devices, a MAC-keyed index over it, the
 * scan name filter and the scanner. BleObserver, subscribed in init, copies each Ble item into
 * macIndex so that getRegistered can match scan results by MAC. setActive starts or stops the
 * scanner together with the foreground service, and the two open methods show the list and detail
 * subpages.
 */
package com.belnovo.org.modules.ble

import android.util.Log
import com.belnovo.org.PageWork
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.Module
import com.belnovo.org.props.LoadTypeChanges
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropList
import com.belnovo.org.props.PropType
import com.belnovo.org.props.SaveType

class MBle(): Module("ble") {
    /**
     * These names are only shown as text by the scan view here. They are passed to the scanner on
     * activation.
     */
    val scanFilter = BleScanFilter(listOf( "PN", "SL", "SBA", "CTEK" ))

    val ble = PropList(PropType.ble, LoadTypeChanges("/ble/load_ble"), SaveType("/ble/save_ble"), null)
    /**
     * Lookup table filled only by BleObserver. Props in the list that are not Ble never enter it.
     */
    val macIndex = HashMap<String, Ble>()

    val bleScanner: BleScanner

    init {

        props.add(this.ble)

        // The subscription must follow props.add so that the observer sees the list that the
        // module loads and saves.
        ble.subscribe(BleObserver())
        bleScanner = BleScanner()
    }

    // keeps macIndex in sync with the ble prop list
    inner class BleObserver: LiveListObserver<Prop>(ble) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            if (wasCleared) {
                macIndex.clear()
            }
            items.forEach { prop ->

                if (prop is Ble) {
                    // Two items with the same mac leave only the later one in the index.
                    macIndex[prop.mac] = prop
                }
            }
        }
    }

    fun getRegistered(mac: String): Ble? {
        return macIndex[mac]
    }

    fun showList(animation: SubpageAnimations) {
        PageWork.instance?.subpages?.openSubpageKeepFragment(FBleList::class.java, animation)
    }

    fun openBleViewer(id: Long) {
        Log.d(TAG, "openBleViewer #"+id)
        // FBle reads the chosen item from this static field, so it has to be set before the
        // subpage opens.
        FBle.objLive = ble.getById(id)

        PageWork.instance?.subpages?.openSubpageRemovable(FBle::class.java, SubpageAnimations.FORWARD)

    }


    fun setActive(value: Boolean) {

        if (value) { // activate

            // "!= true" treats a null LiveData value as inactive, so the first call starts
            // scanning.
            if (bleScanner.isActive.value != true) {
                Log.d(TAG, "start")
                bleScanner.activate(scanFilter)
                Logic.startForegroundService(TAG)
            } else {
                Log.w(TAG, "start call if already started")
            }
        } else { // deactivate

            if (bleScanner.isActive.value == true) {
                Log.d(TAG, "stop")
                bleScanner.deactivate()
                Logic.stopForegroundService(TAG)
            } else {
                Log.w(TAG, "stop call if already stopped")
            }
        }
    }
}
