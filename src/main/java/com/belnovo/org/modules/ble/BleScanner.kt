/*
 * Owns at most one BleScanThread and exposes its state through LiveData: activate starts a thread
 * and sets isActive, and deactivate signals the thread to stop. On creation it registers a
 * receiver for adapter state changes, which only logs whether the adapter is enabled.
 * LiveData.value is set directly, so these calls must run on the main thread.
 */
package com.belnovo.org.modules.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.belnovo.org.App

class BleScanner
{
    private var thread: BleScanThread? = null
    private val TAG: String? = "myapp.BleScanner"
    val isActive = MutableLiveData<Boolean>()
    val error = MutableLiveData<String?>()
    private var scanCallback: ScanCallback? = null
    private val btAdapter: BluetoothAdapter?

    init {
        isActive.value = false
        error.value = null

        val bluetoothManager = App.context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        btAdapter = bluetoothManager.getAdapter()

        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        App.context.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onBtAdapterStateChanged()
                }
            }
            , filter
        )
    }

    fun activate(scanFilter: BleScanFilter?) {
        // Repeated calls while active are ignored, so no second thread is started.
        if (isActive.value == true) {
            return
        }

        try {
            if (thread == null) {
                thread = BleScanThread(App.context, scanFilter).also { it.start() }
            }
            error.value = null
            isActive.value = true

        } catch (e: Exception) {
            // A failed start leaves isActive false and publishes the message, or the exception's
            // text when it has no message.
            error.value = e.message ?: e.toString()
            isActive.value = false
        }
    }

    fun deactivate() {
        if (isActive.value != true) {
            return
        }

        thread?.stopSignal = true
        // The old thread runs until its next poll sees the flag, and dropping the reference lets a
        // later activate create a new one.
        thread = null

        error.value = null
        isActive.value = false
    }

    fun onBtAdapterStateChanged() {
        Log.d(TAG, "onBtAdapterStateChanged ${btAdapter?.isEnabled}")
    }
}
