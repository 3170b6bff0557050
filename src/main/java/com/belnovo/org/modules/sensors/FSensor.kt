/*
 * Shows one sensor's details (name, description, location, geofence icon) and a list of its data
 * entries under a column header. The static objLive chosen in the companion decides which sensor
 * is shown. It must hold an item with a data list before the view is created, because the adapter
 * and the observer both read it there. DataObserver is subscribed in onStart and unsubscribed in
 * onStop, and each change it reports goes through reloadData to refresh the views and the list.
 * Name and description edits are written back through Logic.mSensors' sensor store, while a single
 * map marker tracks the last location tapped in the list.
 */
package com.belnovo.org.modules.sensors

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belnovo.org.AMain
import com.belnovo.org.DInput
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.databinding.FSensorBinding
import com.belnovo.org.databinding.ItemSensorDataBinding
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FSensor: Fragment() {
    private var _binding: FSensorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    // view binding for list items, only one view binding is enough since list items share the same layout
    private var _itemSensorBinding: ItemSensorDataBinding? = null

    private var adapter: MyListAdapter? = null
    /**
     * Read only in initList: 1 or less gives a vertical list, larger values give a grid with that
     * many columns, so changing it after the view exists has no effect.
     */
    var columnCount = 1
    /**
     * Epoch milliseconds render like "05 Mar  14:30", with two spaces kept from the pattern.
     */
    private val timeFormat = SimpleDateFormat("dd MMM  HH:mm", Locale.UK)
    var observer: LiveItemObserver<SensorObject>? = null
    val menuClickListener = MenuClickListener()
    /**
     * The one marker added to FMap's map by tapping a row's location icon; each tap removes the
     * previous one before adding a new one.
     */
    var sensorDataMarker: Marker? = null

    companion object {
        const val TAG = "myapp.FSensor"

        /**
         * Shared by every FSensor instance, so setting it selects the sensor for whichever
         * fragment is created next.
         */
        var objLive: Live<SensorObject>? = null
    }


    /** functions */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = FSensorBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // buttons
        binding.btnBack.setOnClickListener {
            // Clears the row marker so it does not stay on the map after going back to the list.
            sensorDataMarker?.remove()
            Logic.mSensors?.showList(SubpageAnimations.BACKWARD)
        }

        binding.btnMenu.setOnClickListener { showPopupMenu(it) }

        // long click to edit name and description
        binding.txtName.setOnLongClickListener {
            onEditName()
            true
        }
        binding.txtDescr.setOnLongClickListener {
            onEditDescr()
            true
        }

        // observer
        Logic.mSensors?.sensorObjects?.let { sensorObjects ->
            objLive?.let { l ->
                observer = DataObserver(sensorObjects, l)
            }
        }

        // The adapter is created here, before onStart subscribes the observer, so it already
        // exists when reloadData is driven by the observer.
        initList()
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")

        // start observing the live object
        observer?.subscribe()
    }

    /**
     * Unsubscribing here pairs with onStart, so a stopped fragment stops receiving reloadData
     * calls.
     */
    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")

        // stop observing the live object
        observer?.unsubscribe()

        // remove sensor data marker from map
        sensorDataMarker?.remove()
    }

    override fun onDestroyView() {
        // remove sensor data marker from map
        sensorDataMarker?.remove()

        // The marker is removed before super so it is gone before the view is torn down.
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; binding must not be used after this.
        _binding = null
    }


    /**
     * Name, description, location and geofence come from obj, while the header and list are read
     * through objLive and the adapter's list.
     */
    fun reloadData(obj: SensorObject) {
        Log.d(TAG, "reloadData")

        /** begin data **/
        // name
        binding.txtName.text = "Name: ${obj.getName()}"
        // A null sensor leaves the description empty.
        binding.txtDescr.text = obj.sensor?.descr

        // load location
        binding.vLocation.root.onViewCreated(binding.vLocation.root)
        // The location view is initialised with its own root before every load; a null location is
        // passed straight to load.
        binding.vLocation.root.load(obj.locTime?.loc)

        // is geofenced
        obj.sensor?.let {
            // Only a value of exactly 1 shows the icon, and nothing here hides it again on later
            // reloads.
            if (it.isGeoFenced==1) {
                binding.iconGeoEnabled.visibility = View.VISIBLE
                binding.iconGeoEnabled.setImageResource(R.drawable.geofencing)
            }
        }



        /** Data list **/
        updateDataHeader()

        val dataList = adapter?.dataList
        // Sorts in place the same ArrayList the adapter holds, which is the sensor item's own data
        // list, so its order changes for every reader; lists of 0 or 1 entries are skipped.
        if (dataList != null && dataList.size > 1) {
            // sort by time descending
            dataList.sortByDescending { it.time }
        }
        // A full notify rebinds every visible row after the sort.
        adapter?.notifyDataSetChanged()
    }


    protected fun showPopupMenu(button: View) {
        // Inflated without a parent; only direct children of the menu root receive the listener,
        // so nested views are not clickable items.
        val view = layoutInflater.inflate(R.layout.menu_sensor, null)
        val vg = view as ViewGroup

        for (v1 in vg.children) {
            v1.setOnClickListener(menuClickListener)
        }
        AMain.popupView.show(vg, button)
    }

    inner class MenuClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            // The popup is hidden first, whichever item was tapped.
            AMain.popupView.hide()

            // Ids other than these two close the popup and do nothing else.
            when (v?.id) {
                R.id.itemPlaceHere -> onRelocateButton()
                R.id.itemAdd -> FData.show()
            }
        }
    }

    /**
     * The dialog is prefilled from the sensor's stored name. Empty input is ignored. The sensor is
     * fetched again from the store by id and saved only if every step resolves and the stored item
     * is a Sensor; otherwise nothing is written.
     */
    fun onEditName() {
        // show input dialog
        DInput.create(
            "Name:", type=1, text=objLive?.item?.sensor?.name,
            onDone={text ->
                if (text.length > 0) {
                    Logic.mSensors?.sensor?.let { dbSensor ->
                        objLive?.item?.let { dataObj ->
                            dbSensor.getById(dataObj.id)?.let { liveObj ->
                                (liveObj.item as? Sensor)?.let { sensor ->
                                    // change name and make it dirty and save!
                                    sensor.name = text
                                    sensor.setDirty()
                                    dbSensor.update(liveObj)
                                }
                            }
                        }
                    }
                }
            }
        ).show(requireActivity().supportFragmentManager, "DInput")
    }

    /**
     * Same flow as onEditName, but the prefill is taken from the displayed description text rather
     * than from the stored sensor.
     */
    fun onEditDescr() {
        // show input dialog
        DInput.create(
            "Description:", type=1, text=binding.txtDescr.text.toString(),
            onDone={text ->
                if (text.length > 0) {
                    Logic.mSensors?.sensor?.let { dbSensor ->
                        objLive?.item?.let { dataObj ->
                            dbSensor.getById(dataObj.id)?.let { liveObj ->
                                (liveObj.item as? Sensor)?.let { sensor ->
                                    // change description and make it dirty and save!
                                    sensor.descr = text
                                    sensor.setDirty()
                                    dbSensor.update(liveObj)
                                }
                            }
                        }
                    }
                }
            }
        ).show(requireActivity().supportFragmentManager, "DInput")
    }

    fun onRelocateButton() {
        // Needs AMain.instance as the dialog context and returns silently when it is absent.
        val ctx = AMain.instance ?: return

        // ok dialog
        AlertDialog.Builder(ctx)
            .setMessage("Update the sensor location to the current location?")
            .setNegativeButton("Cancel", null)
            .setPositiveButton("OK") { dialog, which ->
                objLive?.item?.let { Logic.mSensors?.relocateToCurrent(it.id) }
            }
            .show()
    }


    /** List */
    fun initList() {
        // Set the adapter
        binding.recyclerView.layoutManager = if (columnCount <= 1) {
            LinearLayoutManager(context)
        }
        else {
            GridLayoutManager(context, columnCount)
        }

        adapter = MyListAdapter()
        binding.recyclerView.adapter = adapter
    }

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Each call overwrites the single item binding, and MyViewHolder reads its views from it
        // during construction, so the holder must be built immediately after inflation, as it is
        // here.
        _itemSensorBinding = ItemSensorDataBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(_itemSensorBinding!!.root)
    }
    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: SensorData, position: Int) {
        val myCurHolder = holder as MyViewHolder
        myCurHolder.bind(item, position)
    }

    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        /**
         * These views are captured once, from the binding inflated just before this holder was
         * constructed.
         */
        val txtTime: TextView = _itemSensorBinding!!.txtTime
        val vLocation: ImageView = _itemSensorBinding!!.vLocation
        val txtDataJson: TextView = _itemSensorBinding!!.txtDataJson

        fun bind(data: SensorData, position: Int) {
            // data.time is treated as epoch milliseconds.
            txtTime.text = timeFormat.format(Date(data.time))
            val loc = data.loc
            // Both coordinates need to be non-zero. For example, a lat of 0.5 still shows the
            // location icon.
            if(loc != null && (loc.lat != 0.0) && (loc.lng != 0.0)) {
                // The click listener is set again on every bind, so a recycled row always points
                // at its current item.
                vLocation.visibility = View.VISIBLE
                vLocation.setOnClickListener {
                    // The location is read again at click time rather than taken from the
                    // bind-time check.
                    data.loc?.let { loc ->
                        sensorDataMarker?.remove()
                        // The map is centred first, then the marker is added at the same
                        // coordinates.
                        FMap.instance?.locatePoint(loc.lat, loc.lng)

                        // add the marker at the new position
                        val mMap = FMap.instance?.map
                        val sydney = LatLng(loc.lat, loc.lng)
                        sensorDataMarker = mMap?.addMarker(
                            MarkerOptions()
                                .position(sydney)
                                .title("Marker in San Francisco")
                        )
                    }
                }
            }
            else {
                vLocation.visibility = View.GONE
            }

            // set json as readable text
            val jsonObject = data.data?.toString()?.let { JSONObject(it) } ?: JSONObject()
            val txt: StringBuilder = StringBuilder()

            // Only keys present are printed, each on its own line; {"voltage":3700,"posAcc":5}
            // gives "Position Accuracy: 5 m" then "Voltage: 3700 mV". getInt throws JSONException
            // when a value cannot be read as a number.
            if (jsonObject.has("posAcc")) txt.append("Position Accuracy: ${jsonObject.getInt("posAcc")} m\n")
            if (jsonObject.has("voltage")) txt.append("Voltage: ${jsonObject.getInt("voltage")} mV\n")
            if (jsonObject.has("altitude")) txt.append("Altitude: ${jsonObject.getInt("altitude")} m\n")
            if (jsonObject.has("temperature")) txt.append("Temperature: ${jsonObject.getInt("temperature")} °C\n")
            txtDataJson.text = txt.toString()
            // Set visible on every bind, even when no known keys produced text.
            txtDataJson.visibility = View.VISIBLE
        }
    }

    private inner class MyListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Taken once, when the adapter is created, as a reference to the same ArrayList in
         * objLive's item, so later sorts show up here. A missing item or data list throws at this
         * point.
         */
        val dataList: ArrayList<SensorData> = objLive?.item?.data!!

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createViewHolder(parent)
        }
        override fun getItemCount() = dataList.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // attach the position to the item view
            holder.itemView.tag = position

            // The position indexes dataList directly, so dataList changes must be followed by a
            // notify call, as reloadData does.
            val item = dataList.get(position)
            bindViewHolder(holder, item, position)
        }
    }


    /** header */
    fun updateDataHeader() {
        // Reads from objLive, not from the object passed to reloadData.
        val columns = objLive?.item?.sensor?.columns
        if (columns != null) {
            // The cells are cleared first so repeated reloads do not stack duplicate headers.
            binding.viewHeaderColumns.removeAllViews()

            // create a "cell layout" for each column (name)
            columns.keys().forEach { colKey ->
                val columnName: String = columns.getJSONObject(colKey).optString("name", colKey)

                // Width 0 with weight 1 gives every column an equal share of the row.
                val txtView = TextView(context)
                val layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f
                    )
                txtView.layoutParams = layoutParams
                binding.viewHeaderColumns.addView(txtView)
                txtView.text = columnName
            }
            binding.viewHeaderColumns.visibility = View.VISIBLE
            binding.txtHeaderJson.visibility = View.GONE
        }
        else {
            // Without column definitions, the plain header text view is shown instead.
            binding.viewHeaderColumns.visibility = View.GONE
            binding.txtHeaderJson.visibility = View.VISIBLE
        }
    }



    /** class */
    inner class DataObserver: LiveItemObserver<SensorObject> {
        /**
         * Wires this observer to the sensors list and the selected live item; subscribing happens
         * later in onStart.
         */
        constructor(liveList: LiveList<SensorObject>, liveItem: Live<SensorObject>): super(liveList, liveItem)

        override fun applyItemChanges(item: SensorObject) {
            // Every reported change redraws the whole screen through reloadData.
            reloadData(item)
        }
    }
}
