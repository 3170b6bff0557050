/*
 * Provides a view with start and stop buttons for a low-latency BLE scan, and reports scan results
 * whose MAC belongs to a registered device. onViewCreated must run first: it binds the layout,
 * gets the adapter, stores the listener and creates the one callback, and the other methods use
 * the binding it sets. startScanning and stopScanning guard on isScanning, check the scan
 * permission and switch the buttons. MyScanCallback looks each result's MAC up in
 * MBle.getRegistered and passes matches to onDetectedListener.
 */
package com.belnovo.org.modules.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.belnovo.org.AMain
import com.belnovo.org.databinding.VBleScanBinding
import com.belnovo.org.logic.Logic

class VBleScan(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        const val TAG = "myapp.VBleScan"
    }

    private var _binding: VBleScanBinding? = null
    /**
     * Throws if it is read before onViewCreated has bound the view.
     */
    private val binding get() = _binding!!
    var onDetectedListener: ((Ble)->Unit)? = null
    private var btAdapter: BluetoothAdapter? = null
    var isScanning: Boolean = false
    /**
     * One instance is reused so that stopScan receives the same callback that startScan
     * registered.
     */
    private var scanCallback: MyScanCallback? = null

    fun onViewCreated(listener: ((Ble)->Unit), view: View) {
        _binding = VBleScanBinding.bind(view)
        binding.txtVersionError.visibility = GONE
        if (context != null) {
            btAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        }

        Logic.mBle?.also {

            // The text is filled only when the BLE module exists. Otherwise the layout's own text
            // stays.
            binding.txtFilter.text = "Allowed BLE-names: " + it.scanFilter.asText()
        }

        onDetectedListener = listener
        scanCallback = MyScanCallback()

        binding.btnStart.setOnClickListener { startScanning() }
        binding.btnStop.setOnClickListener { stopScanning() }

        updateButtons()

    }

    fun updateButtons() {
        if (isScanning) {
            binding.btnStart.visibility = View.GONE
            binding.btnStop.visibility = View.VISIBLE
        } else {
            binding.btnStart.visibility = View.VISIBLE
            binding.btnStop.visibility = View.GONE
        }
    }

    fun startScanning() {
        // A repeated start does nothing, which keeps a second scan from being registered on the
        // same callback.
        if (isScanning) return
        if (Logic.mBle == null) {
            Toast.makeText(context!!, "Wrong usage! ble module is disabled", Toast.LENGTH_SHORT).show();
            return
        }

        // set the scanning settings
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

        // With no adapter, nothing happens: no scan, no toast and no button change.
        btAdapter?.also {
            if (it.isEnabled) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                    AMain.instance!!.requestBluetoothPermission()
                    // The scan is not started and isScanning stays false, so the user must press
                    // start again once permission is granted.
                    return

                }
                // A null filter list asks Android for every nearby device. Filtering happens
                // later, in the callback, by registered MAC.
                it.bluetoothLeScanner.startScan(null, settings, scanCallback) // you need bluetooth scan permission: here

                // The flag is set only after startScan, so the button swap below reflects a scan
                // that was really requested.
                isScanning = true;
                updateButtons()
                Log.d(TAG, "Scanning is started ")

            } else {
                Toast.makeText(context!!, "Bluetooth adapter is disabled", Toast.LENGTH_SHORT).show();
            }
        }

    }

    fun stopScanning() {
        if (!isScanning) return

        // If the adapter is null, isScanning stays true and the stop button remains visible.
        btAdapter?.also {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                AMain.instance!!.requestBluetoothPermission()
                // Returning here leaves the scan running and isScanning true.
                return
            }

            it.bluetoothLeScanner.stopScan(scanCallback)

            isScanning = false;
            updateButtons()
            Log.d(TAG, "Scanning is stopped")
        }

    }

    /**
     * Called from the host's lifecycle so that a scan does not outlive the visible view.
     */
    fun onStop() {
        stopScanning()
    }






    inner class MyScanCallback: ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Log.d(TAG, "onScanResult $result")

            // Null results are skipped. So are all results when the BLE module is disabled.
            if (result == null) return
            val mBle = Logic.mBle ?: return

            val mac = result.device.address

            when {

                // Without connect permission, each incoming result triggers a new permission
                // request and is otherwise dropped.
                ActivityCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED -> {

                    AMain.instance!!.requestBluetoothPermission()

                }


                else -> {
                    // for debug. this function returns null w/o bluetooth connect permission
                    val name = result.device.name

                    // Unregistered MACs are ignored. A registered device is reported again on
                    // every result, so the listener sees repeats.
                    val ble = mBle.getRegistered(mac!!)
                    if (ble != null) onDetectedListener?.invoke(ble)

                }
            }

        }
    }
}
