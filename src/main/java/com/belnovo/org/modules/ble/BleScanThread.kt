/*
 * Runs a low-power BLE scan on its own thread until stopSignal is set, logging each result;
 * BleScanner starts it and ends it by setting the flag. While the loop polls the flag, batched
 * results are flushed every two seconds. The scan is stopped once the loop exits. Without both
 * Bluetooth permissions the thread only requests them and ends without scanning.
 */
package com.belnovo.org.modules.ble

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat
import com.belnovo.org.AMain

class BleScanThread(
    val context: Context,
    val scanFilter: BleScanFilter?
): Thread() {

    private val TAG: String? = "myapp.BleScanThread"
    /**
     * Volatile so that a write from the thread calling deactivate is seen by the polling loop,
     * which notices it within one two-second sleep.
     */
    @Volatile
    var stopSignal = false
    private val callback = MyScanCallback()

    override fun run() {
        Log.d(TAG, "started")

        startBluetoothScan()
    }

    private fun startBluetoothScan()
    {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter

        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build()

        val p1 = ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
        val p2 = ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH)

        if (p1 == PackageManager.PERMISSION_GRANTED && p2 == PackageManager.PERMISSION_GRANTED) {

            // With no LE scanner, as when Bluetooth is turned off, the thread ends without
            // scanning.
            val scanner = bluetoothAdapter.bluetoothLeScanner ?: return
            // Passing null filters means the platform reports every advertising device.
            scanner.startScan(null, settings, callback)
            // Poll until asked to stop, flushing batched results periodically
            while (!stopSignal) {
                sleep(2000)
                Log.d(TAG, "loop")
                bluetoothAdapter.bluetoothLeScanner.flushPendingScanResults(callback)
            }

            bluetoothAdapter.bluetoothLeScanner.stopScan(callback)

        } else {
            // The request needs an Activity: the context when it is one, else the running AMain
            // (BleScanner passes the application context). Without either, nothing is asked.
            ActivityCompat.requestPermissions(context as? Activity ?: AMain.instance ?: return, arrayOf<String>(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH), REQUEST_BLUETOOTH_PERMISSIONS)
        }
    }

    inner class MyScanCallback: ScanCallback()
    {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            Log.d(TAG, "onScanResult $result")
        }
    }

    companion object {
        private const val REQUEST_BLUETOOTH_PERMISSIONS = 1001
    }
}
