/*
 * Lists nearby BLE devices found by a low-latency scan, keeping only those whose name passes the
 * module's scan filter, and lets the user expand a row to see its stored registration or open a
 * dialog to register it. Scan results arrive in MyScanCallback, which skips MACs already seen,
 * appends new ones to dataList and refreshes the RecyclerView. MyAdapter and MyViewHolder render
 * dataList and tag each row with its position, so the click handlers can look the item up again.
 * The list, the MAC index and the scanning flag live in the companion object, so they outlast any
 * single fragment instance. The static instance lets the registration dialog refresh the list, and
 * scanning is stopped whenever the fragment stops.
 */
package com.belnovo.org.modules.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.databinding.FBleAddBinding
import com.belnovo.org.databinding.ItemBleAddBinding
import com.belnovo.org.logic.Logic

typealias ListItem = FBleAdd.DataItem

class FBleAdd : Fragment() {

    private var _binding: FBleAddBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    data class DataItem(
        val mac:String,
        val name:String
    ){
        /**
         * Declared outside the constructor, so it is not part of the data class's equals, hashCode
         * or copy; onItemClick toggles it to show or hide a row's details.
         */
        var expanded = false
    }

    companion object {
        const val TAG = "myapp.FBleAdd"
        /**
         * Both calls go through AMain.popupFragment and use TAG as the key, so hide closes the
         * fragment that show opened.
         */
        fun show() = AMain.popupFragment.show(FBleAdd(),TAG)
        fun hide() = AMain.popupFragment.hide(TAG)

        /**
         * Set in onViewCreated and cleared in onDestroy; FBleAddItem uses it to refresh the list
         * after inserting a record.
         */
        var instance:FBleAdd? = null

        /**
         * dataList fixes the order and the adapter positions, while dataIndex maps each MAC to the
         * same item for duplicate checks, so both must change together.
         */
        val dataList = ArrayList<ListItem>()
        val dataIndex = HashMap<String, ListItem>()

        /**
         * Kept in the companion so the Start/Stop buttons stay correct when a new fragment
         * instance is created.
         */
        var isScanning = false

        fun clearData(){
            dataList.clear()
            dataIndex.clear()
        }
    }

    private var columnCount = 1
    private var btAdapter: BluetoothAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FBleAddBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FBleAdd.Companion.instance = this

        context?.let { context ->
            val btManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            btAdapter = btManager.adapter
        }

        // Setting up a List view
        binding.recyclerView.layoutManager = if (columnCount <= 1) {
            LinearLayoutManager(context)
        } else {
            GridLayoutManager(context, columnCount)
        }
        binding.recyclerView.adapter = MyAdapter()

        updateButtons()

        // Logic.mBle must already exist, otherwise the non-null assertion throws while the view is
        // being set up.
        val regex = Logic.mBle!!.scanFilter
        binding.txtFilter.text = "Allowed BLE-names: "+regex.asText()


        // Setting up buttons
        binding.btnBack.setOnClickListener {
            hide()
        }

        binding.btnStart.setOnClickListener {
            startScanning()
        }

        binding.btnStop.setOnClickListener {
            stopScanning()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        FBleAdd.Companion.instance = null
    }

    fun updateButtons(){
        if(isScanning){
            binding.btnStart.visibility = View.GONE
            binding.btnStop.visibility = View.VISIBLE
        }else{
            binding.btnStart.visibility = View.VISIBLE
            binding.btnStop.visibility = View.GONE
        }
    }

    fun updateList(){
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Returns early if a scan is running. If BLUETOOTH_SCAN is not granted, it asks AMain for
     * permission and returns, so the user must press Start again. Old results are cleared before
     * each scan. If the adapter is off, only a toast is shown and isScanning stays false.
     */
    fun startScanning(){
        if(isScanning) return
        if(ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED){
            AMain.instance!!.requestBluetoothPermission()
            return
        }

        clearData()
        updateList()

        val settings: ScanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        btAdapter?.let{ adapter ->
            if(adapter.isEnabled){
                val scanner = adapter.bluetoothLeScanner
                // A null filter list makes the scanner report every device; name filtering happens
                // later, in onScanResult.
                scanner.startScan(null,settings,callback)
                isScanning = true
                updateButtons()
            }else{
                Toast.makeText(requireContext(),"Turn on bluetooth on your phone", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun stopScanning(){
        if(!isScanning) return
        btAdapter?.let{ adapter ->
            if(ActivityCompat.checkSelfPermission(requireContext(), android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED){
                AMain.instance!!.requestBluetoothPermission()
                return
            }
            val scanner = adapter.bluetoothLeScanner
            scanner.stopScan(callback)
            isScanning = false
            updateButtons()
            val TAG = "myapp.FBleAdd";Log.d(TAG, "Scanning is stopped")
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the scan when the fragment leaves the screen, so the callback does not keep adding
        // devices in the background.
        stopScanning()
    }

    /**
     * The row's tag holds the position set by load. Toggling expanded and calling
     * notifyItemChanged rebinds just that row.
     */
    fun onItemClick(view:View?){
        if(view == null) return
        val index = view.tag
        if(index is Int) {
            val item: ListItem = dataList[index]
            val TAG = "myapp.FBleAdd";Log.d(TAG, "onItemClick ${item.mac}")
            item.expanded = !item.expanded
            binding.recyclerView.adapter?.notifyItemChanged(index)
        }
    }

    fun onRegisterClick(view:View?){
        if(view == null) return
        val index = view.tag
        if(index is Int){
            val item: ListItem = dataList[index]
            // The MAC is passed through the dialog's companion field, which the dialog reads in
            // onViewCreated, so it must be set before show.
            FBleAddItem.mac = item.mac
            FBleAddItem().show(requireActivity().supportFragmentManager,"FBleAddItem")
        }
    }

    inner class MyAdapter:RecyclerView.Adapter<MyViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ble_add, parent, false)

            val holder = MyViewHolder(view)

            holder.itemView.setOnClickListener { onItemClick(it) }
            holder.btnRegister.setOnClickListener { onRegisterClick(it) }

            return holder
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
                holder.load(dataList[position])
        }

    }

    class MyViewHolder(view: View): RecyclerView.ViewHolder(view){
        private val binding = ItemBleAddBinding.bind(view)
        val txtName = binding.txtName
        val txtMac = binding.txtMac
        val txtRegistered = binding.txtStatusRegistered
        val txtUnregistered = binding.txtStatusUnregistered
        val txtRegName = binding.txtRegName
        val txtRegDescr = binding.txtRegDescr
        val viewDetails: View = binding.viewDetails
        val btnRegister = binding.btnRegister

        fun load(item:ListItem){
            txtName.text = item.name
            txtMac.text = item.mac

            // A non-null result means the MAC is already registered; it decides which status label
            // is shown and what the expanded row contains.
            val registered = Logic.mBle!!.getRegistered(item.mac)
            txtRegistered.visibility = if(registered != null) View.VISIBLE else View.GONE
            txtUnregistered.visibility = if(registered != null) View.GONE else View.VISIBLE

            // Both click handlers read this tag to index dataList.
            itemView.tag = position

            // An expanded, registered device shows its stored name and description. An expanded,
            // unregistered device shows the Register button, tagged with the same position. A
            // collapsed row hides both.
            if(item.expanded){
                if(registered != null) {
                    txtRegName.text = registered.name
                    txtRegDescr.text = registered.descr
                    viewDetails.visibility = View.VISIBLE
                    btnRegister.visibility = View.GONE
                }else {
                    viewDetails.visibility = View.GONE
                    btnRegister.visibility = View.VISIBLE
                    btnRegister.tag = position
                }
            }else{
                viewDetails.visibility = View.GONE
                btnRegister.visibility = View.GONE
            }
        }
    }

    inner class MyScanCallback: ScanCallback(){

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            Log.d(TAG,"onScanResult $result")
            if(result == null) return

            val mac = result.device.address
            // A device with no name gets a single space, so the filter below is checked against "
            // ".
            val name = result.device.name?:" "

            val scanFilter = Logic.mBle?.scanFilter
            // Only an explicit false from verify drops the result; if mBle or its filter is null,
            // the comparison is not false and every device passes.
            if(scanFilter?.verify(name)==false){
                return
            }

            // Only the first sighting of a MAC is added; later results for it are ignored, so its
            // name is never updated.
            if(dataIndex[mac] == null){
                val item = ListItem(mac,name)
                dataList.add(item)
                dataIndex[mac] = item
                updateList()
            }
        }

    }

    /**
     * The same callback object is passed to startScan and stopScan, which lets stopScan match the
     * running scan.
     */
    private val callback = MyScanCallback()

}
