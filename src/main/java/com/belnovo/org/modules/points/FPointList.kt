/*
 * Shows the point objects held by Logic.mPoints as a sortable RecyclerView list, on top of
 * FListBase. reloadDataList copies live items that pass the removed filter into dataList,
 * sortDataList reorders them, and MyViewHolder fills each row from its point. Each row's two
 * buttons carry tags: the select button holds the adapter position as an Int, and the locate
 * button holds the object id as a Long. The click handlers check that type before acting. The
 * constructor needs Logic.mPoints to be non-null, or the `!!` throws.
 */
package com.belnovo.org.modules.points

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.FListBase
import com.belnovo.org.R
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemPointBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.StorageType
import com.belnovo.org.modules.main.Permissions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FPointList : FListBase <PointObject, PointObject> (
    TAG,
    Logic.mPoints!!.pointObjects,
    SortOrderList(
        listOf(R.string.sort_date, R.string.sort_type),
        "report_list_sort"
    )
) {

    companion object {
        const val TAG = "myapp.FPointList"
        /**
         * Shared by all rows; the pattern formats a time as, for example, "03-14 09:05", and the
         * fixed locale keeps the output the same on every device.
         */
        private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.UK)
    }

    /**
     * Holds only the binding of the most recently inflated row, because createViewHolder
     * overwrites it for each new holder; onDestroyView sets it back to null.
     */
    private var _binding: ItemPointBinding? = null

    /**
     * Throws if read while _binding is null, so use it only straight after inflation.
     */
    private val binding get() = _binding!!

    init {
        menuHandlers[R.id.itemSort] = ::showSortOrderSelector
        menuHandlers[R.id.itemExpanded] = ::toggleExpandedView
        menuHandlers[R.id.itemSelectable] = ::toggleSelectableView
        menuHandlers[R.id.itemRemoved] = ::toggleRemovedView
        // The add handler is registered only if write permission is present when the fragment is
        // constructed.
        if (Permissions.hasPoints.write) menuHandlers[R.id.itemAdd] = ::onButtonAdd
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val flistBinding = FListBinding.bind(view)

        flistBinding.txtTitle.text = getString(R.string.menu_reports)

        // The layout's add button stays hidden; adding is reached only through the itemAdd menu
        // entry, when it was registered.
        flistBinding.btnAdd.visibility = View.GONE
    }

    override fun getItemId(item: PointObject): Long {
        return item.id
    }

    override fun reloadDataList() {
        // Rebuilt from scratch on each call, so items that no longer pass the removed filter drop
        // out.
        dataList.clear()
        for (live in liveList.getIterator()) {
            val item = live.item
            if (passRemovedFilter(item.point)) dataList.add(item)
        }
    }

    override fun sortDataList(sortOrder: SortOrder) {
        // Any other sort id leaves dataList in its current order.
        when (sortOrder.id) {
            R.string.sort_date -> {
                if (sortOrder.asc) {
                    // Lists with zero or one item are not sorted. With sortBy, items whose point
                    // is null have a null key and come first; with sortByDescending they come
                    // last.
                    if (dataList.size > 1) dataList.sortBy { it.point?.time }
                } else {
                    if (dataList.size > 1) dataList.sortByDescending { it.point?.time }
                }
            }
            R.string.sort_type -> {
                if (sortOrder.asc) {
                    if (dataList.size > 1) dataList.sortBy { it.point?.category }
                } else {
                    if (dataList.size > 1) dataList.sortByDescending { it.point?.category }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewExpanded: View = view.findViewById(R.id.viewExpanded)
        val btnSelect: View = view.findViewById(R.id.btnSelect)
        val btnLocate: View = view.findViewById(R.id.btnLocate)
        val iconCategory: ImageView = view.findViewById(R.id.iconCategory)
        val txtTime: TextView = view.findViewById(R.id.txtTime)
        val txtCrUser: TextView = view.findViewById(R.id.txtCrUser)
        val txtDescr: TextView = view.findViewById(R.id.txtDescr)

        init {
            btnSelect.setOnClickListener { onSelectItemClick(it) }
            btnLocate.setOnClickListener { onLocateItemClick(it) }
        }

        fun bind(obj: PointObject, position: Int) {
            // When point is null, only the tags below are refreshed, and the row's other views are
            // left unchanged.
            obj.point?.also { point ->
                val icon = IconLoader.getIcon(
                    iconCategory.layoutParams.height, "points/rows/" + point.categoryIconFilename, StorageType.ASSET)
                iconCategory.setImageBitmap(icon)

                txtTime.text = timeFormat.format(Date(point.time))

                txtCrUser.text = Logic.mMain.getUserName(point.user_id)

                btnSelect.isSelected = point.state.isSelected()
                itemView.isActivated = point.state.isSelected()

                btnSelect.visibility = if (selectableView) View.VISIBLE else View.GONE

                // The description panel is shown only when the expanded view is on and descr is
                // non-null.
                if (expandedView) {
                    val descr = point.descr
                    if (descr != null) {
                        txtDescr.text = descr
                        viewExpanded.visibility = View.VISIBLE
                    } else {
                        viewExpanded.visibility = View.GONE
                    }
                } else {
                    viewExpanded.visibility = View.GONE
                }
            }
            // Both tag types matter: onSelectItemClick acts only on an Int, and onLocateItemClick
            // acts only on a Long.
            btnSelect.tag = position
            btnLocate.tag = obj.id
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        _binding = ItemPointBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder,
        item: PointObject, position: Int) {
        (holder as MyViewHolder).bind(item, position)
    }

    override fun openItemView(item: PointObject) {
        if (item.point != null) {
            // Opens the viewer by id, and only for objects that have a point.
            Logic.mPoints?.openPointViewer(item.id)
        }
    }

    private fun onButtonAdd() {
        Logic.mPoints?.addNewPoint()
    }

    private fun onSelectItemClick(view: View) {
        val position = view.tag
        Log.d(TAG, "onSelectItemClick #$position")
        // A tag that was never set, or is not an Int, is ignored.
        if (position is Int) {
            dataList[position].point?.also { point ->
                markChangedOne(position)
                Logic.mPoints?.togglePointSelectedState(point)
            }
        }
    }

    private fun onLocateItemClick(view: View) {
        val position = view.tag
        Log.d(TAG, "onLocateItemClick #$position")
        if (position is Long) {
            // The point is looked up by id rather than by position, so the result does not depend
            // on the current sort order.
            val item = Logic.mPoints?.point?.getById(position)?.item
            // FMap is told to centre only when the found item is a Point with coordinates.
            if (item is Point) {
                FMap.instance?.locatePoint(item.lat, item.lng)
            }
        }
    }
}
