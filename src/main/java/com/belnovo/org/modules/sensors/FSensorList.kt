/*
 * Shows the sensor objects held by the sensors module as a scrollable list, using the shared list
 * base for menus, filtering and sorting. reloadDataList copies the live list into dataList,
 * dropping the items that the removed filter rejects, and sortDataList then orders that list.
 * createViewHolder inflates each row, and MyViewHolder.bind fills it. openItemView passes an
 * item's id to the module to open the sensor viewer. The locate button reads the id stored in its
 * tag and centers the map on that sensor's last known location.
 */
package com.belnovo.org.modules.sensors

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.FListBase
import com.belnovo.org.R
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemSensorBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.StorageType

/**
 * Logic.mSensors must already be set when this fragment is constructed, because the non-null
 * assertion throws otherwise.
 */
class FSensorList : FListBase<SensorObject, SensorObject>(
    TAG,
    Logic.mSensors!!.sensorObjects,
    SortOrderList(
        listOf(R.string.sort_name),
        "sensor_list_sort"
    )
) {
    companion object {
        val TAG = "myapp.FSensorList"
    }

    init {
        menuHandlers[R.id.itemRemoved] = { toggleRemovedView() }
        menuHandlers[R.id.itemSort] = { showSortOrderSelector() }
        menuHandlers[R.id.itemExpanded] = { toggleExpandedView() }
    }

    /**
     * Holds the binding of the most recently inflated row, not of any particular row. Reading
     * binding while this is null, before the first inflation or after onDestroyView, throws.
     */
    private var _binding: ItemSensorBinding? = null
    private val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        FListBinding.bind(view).apply {
            viewHeader.setBackgroundColor(resources.getColor(R.color.headerSensor))
            txtTitle.text = getString(R.string.menu_sensors)
            btnAdd.visibility = View.GONE
        }
    }


    override fun getItemId(item: SensorObject): Long {
        return item.id;
    }


    /**
     * Clears the list and rebuilds it, so items that left the live list or that the removed filter
     * now rejects disappear.
     */
    override fun reloadDataList() {
        dataList.clear()
        for (live in liveList.iterator) {
            val item = live.item
            if (passRemovedFilter(item.sensor)) {
                dataList.add(item)
            }
        }
    }


    /**
     * A null sensor or name sorts first in ascending order and last in descending order. For
     * example, names null, "B" and "A" sort ascending to null, "A", "B".
     */
    override fun sortDataList(sortOrder: SortOrder) {
        val dataList = this.dataList
        when (sortOrder.id) {
            R.string.sort_name -> {
                if (sortOrder.asc) {
                    if (dataList.size > 1) {
                        dataList.sortBy { it.sensor?.name }
                    }
                } else {
                    if (dataList.size > 1) {
                        dataList.sortByDescending { it.sensor?.name }
                    }
                }
            }

            R.string.sort_image_number -> {
                if (sortOrder.asc) {
                    if (dataList.size > 1) {
                        // Orders sensors by how many data entries each one has collected.
                        dataList.sortBy { it.data.size }
                    }
                } else {
                    if (dataList.size > 1) {
                        dataList.sortByDescending { it.data.size }
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Each inflation replaces _binding. The holder built on the next line must capture its
        // views right away, before another row is inflated.
        _binding = ItemSensorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }


    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: SensorObject,
        position: Int
    ) {
        (holder as MyViewHolder).bind(item, position)
    }

    override fun openItemView(item: SensorObject) {
        Logic.mSensors?.openSensorViewer(item.id)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These fields are read once, at construction, while binding still points at this row's
         * inflation. Later inflations do not change them.
         */
        val viewExpanded: View = binding.viewExpanded
        val iconCategory = binding.iconCategory
        val iconError = binding.iconError
        val iconWarning = binding.iconWarning
        val btnLocate: View = binding.btnLocate
        val txtName = binding.txtName
        val txtDescr = binding.txtDescr

        val txtCategory = binding.txtCategory
        val txtDataNum = binding.txtDataNum

        // views of this row's own layout, not of the most recently inflated one
        private val viewRemoved = binding.vRemoved
        private val iconGeoEnabled = binding.iconGeoEnabled

        init {
            // The click is routed to the fragment's onLocateItemClick. The id is read from the tag
            // when the click happens, so a recycled holder follows whatever it was last bound to.
            btnLocate.setOnClickListener { onLocateItemClick(it) }
        }

        fun bind(obj: SensorObject, position: Int) {
            this.txtName.text = obj.getName()
            this.txtCategory.text = obj.sensor?.category
            // A sensor with no data shows empty text instead of "0".
            this.txtDataNum.text = if (obj.data.size > 0) obj.data.size.toString() else null

            //image
            iconCategory.setImageBitmap(
                IconLoader.getIcon(
                    iconCategory.layoutParams.height,
                    "sensors/rows/${obj.getCategoryIconFilename()}",
                    StorageType.ASSET
                )
            )

            //status
            iconError.visibility = if (obj.getStatus() < 0) View.VISIBLE else View.GONE
            // The sign of the status picks the icon. For example, -1 shows only the error icon, 2
            // shows only the warning icon, and 0 shows neither.
            iconWarning.visibility = if (obj.getStatus() > 0) View.VISIBLE else View.GONE

            //expanded part
            if (expandedView) {
                val descr = obj.sensor?.descr
                if (descr != null) {
                    txtDescr.text = descr
                    viewExpanded.visibility = View.VISIBLE
                } else {
                    // Each branch sets the visibility explicitly, so a recycled row never keeps an
                    // earlier sensor's description.
                    viewExpanded.visibility = View.GONE
                }
            } else {
                viewExpanded.visibility = View.GONE
            }

            //removed
            viewRemoved.root.visibility = if (obj.sensor?.isRemoved == true) View.VISIBLE else View.GONE

            // The tag stores the id as a Long, which is the type onLocateItemClick checks for.
            btnLocate.tag = obj.id
            // INVISIBLE keeps the button's space, so rows stay aligned whether or not a location
            // is known.
            btnLocate.visibility = if (obj.locTime != null) View.VISIBLE else View.INVISIBLE

            // Only the value 1 counts as geofenced. Any other value hides the icon.
            if (obj.sensor?.isGeoFenced == 1) {
                iconGeoEnabled.visibility = View.VISIBLE
                iconGeoEnabled.setImageResource(R.drawable.geofencing)
            } else {
                iconGeoEnabled.visibility = View.GONE
            }
        }
    }


    private fun onLocateItemClick(view: View) {
        val tag = view.tag
        Log.d(TAG, "onLocateItemClick #$tag")
        // If the id is no longer in the list, or the sensor has no locTime, a null location is
        // passed on to locatePoint.
        if (tag is Long) {
            val objLive = Logic.mSensors?.sensorObjects?.getById(tag)
            val loc = objLive?.item?.locTime?.loc
            FMap.instance?.locatePoint(loc)
        }
    }
}
