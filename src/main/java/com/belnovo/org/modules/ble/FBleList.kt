/*
 * Shows the BLE devices held in a live property list as a RecyclerView list that can be sorted and
 * expanded. Between onStart and onStop, an observer rebuilds dataList from the live list whenever
 * it changes, then re-applies the active sort order and refreshes the adapter. The adapter and
 * view holders read dataList and the expandedView flag directly, so any change to either must be
 * followed by a notify call. Tapping a row opens that device by the id stored in the row's tag.
 * The header menu button opens a popup that toggles the expanded view, picks a sort order, or adds
 * a device.
 */
package com.belnovo.org.modules.ble

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.AMain
import com.belnovo.org.DSortOrder
import com.belnovo.org.R
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemBleBinding
import com.belnovo.org.databinding.MenuBleListBinding
import com.belnovo.org.live.Observer
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.main.Permissions
import com.belnovo.org.props.PropList

class FBleList : Fragment() {

    /**
     * Logic.mBle is force-unwrapped when the fragment is constructed, so the BLE module must exist
     * before this fragment is created.
     */
    val liveList : PropList = Logic.mBle!!.ble
    val observer = MyObserver()
    val adapter = MyListAdapter()
    /**
     * The order last applied to dataList; updateSortOrder skips sorting when the active order
     * equals it.
     */
    var prevSortOrder : SortOrder? = null

    /**
     * When true, bind shows the description panel for items whose descr is not null.
     */
    var expandedView = true

    /**
     * Holds only the Ble items from liveList, in display order; adapter positions index into it.
     */
    val dataList = ArrayList<Ble>()

    private var _binding: FListBinding? = null
    private val binding get() = _binding!!

    /**
     * A value of 1 or less gives a single-column list, and 2 gives a two-column grid; it is read
     * only in onViewCreated.
     */
    var columnCount = 1

    companion object {
        const val TAG = "myapp.FBleList"
        /**
         * Set in onViewCreated and cleared in onDestroy.
         */
        var instance : FBleList? = null

        /**
         * Offers name and MAC sorting. updateSortOrder also has branches for creation and
         * modification time, reached only if the active order carries those ids.
         */
        val sortOrderList = SortOrderList(
            listOf(R.string.sort_name, R.string.sort_mac),
            "ble_list_sort"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Log.d(TAG, "onCreateView")
        _binding = FListBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        instance = this
        binding.viewHeader.setBackgroundColor(resources.getColor(R.color.headerBle))
        binding.txtTitle.text = getString(R.string.ble_devices)
        binding.btnMenu.setOnClickListener { v: View -> showPopupMenu(v) }
        binding.btnSort.visibility = View.GONE
        binding.btnAdd.visibility = View.GONE

        binding.btnAdd.setOnClickListener { onButtonAdd() }

        // Tied to the view lifecycle, so picking a new order re-sorts the list only while the view
        // exists.
        sortOrderList.active.observe(viewLifecycleOwner) { updateSortOrder() }
        binding.recyclerView.layoutManager =
            if (columnCount <= 1) LinearLayoutManager(context)
            else GridLayoutManager(context, columnCount)
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
        instance = null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun reloadData() {
        Log.d(TAG, "reloadData")
        dataList.clear()
        // Entries whose item is not a Ble are skipped.
        for (entry in liveList.iterator) {
            val item = entry.item
            if (item is Ble) dataList.add(item)
        }

        // The rebuilt list is unsorted, so the order it had last is forgotten and applied anew.
        prevSortOrder = null
        updateSortOrder()
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateSortOrder() {
        // With no active order the list keeps its source order; reloadData still notifies the
        // adapter afterwards.
        val fc = sortOrderList.active.value ?: return
        // For example, if the same id and direction are selected again, no sort or rebind happens.
        if (fc == prevSortOrder) return
        Log.d(TAG, "updateSortOrder $fc")

        // An id with no branch leaves the order unchanged but is still recorded as applied.
        when (fc.id) {
            R.string.sort_name -> {
                if (fc.asc) dataList.sortBy { it.name } else dataList.sortByDescending { it.name }
            }
            R.string.sort_mac -> {
                if (fc.asc) dataList.sortBy { it.mac} else dataList.sortByDescending { it.mac }
            }
            R.string.sort_creation_time -> {
                if (fc.asc) dataList.sortBy { it.cr_time } else dataList.sortByDescending { it.cr_time }
            }
            R.string.sort_modification_time -> {
                if (fc.asc) dataList.sortBy { it.time } else dataList.sortByDescending { it.time }
            }
        }

        // A copy is stored, so the check above compares against the values that were in effect
        // when this sort ran.
        prevSortOrder = fc.copy()
        adapter.notifyDataSetChanged()
    }

    override fun onStart() {
        Log.d(TAG, "onStart")
        super.onStart()
        // While the fragment is stopped, changes are not observed; the list reloads on the next
        // change after restart.
        liveList.subscribe(observer)
    }

    override fun onStop() {
        Log.d(TAG, "onStop")
        super.onStop()
        liveList.unsubscribe(observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding getter throws after this, so nothing may touch binding once the view is
        // destroyed.
        _binding = null
    }

    private fun showStandardPopupMenu(anchor: View) {
        val popup = PopupMenu(context, anchor)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.ble_list, popup.menu)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) popup.setForceShowIcon(true)
        popup.show()
    }

    private fun showPopupWindow(anchor: View) {
        val popupWindow = PopupWindow(requireContext())
        popupWindow.contentView = layoutInflater.inflate(R.layout.item_feature, null)
        popupWindow.height = 200
        popupWindow.width = 200
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(anchor)
    }

    /**
     * Each item hides the shared AMain popup before it acts, so the popup is closed before any
     * dialog or screen opens.
     */
    fun showPopupMenu(button: View) {
        val binding = MenuBleListBinding.inflate(LayoutInflater.from(context), null, false)
        binding.itemExpanded.setOnClickListener {
            AMain.popupView.hide()
            toggleExpandedView()
        }

        binding.itemSort.setOnClickListener {
            AMain.popupView.hide()
            showSortOrderSelector()
        }

        // Adding devices requires BLE write permission
        if (!Permissions.hasBle.write) binding.itemAdd.visibility = View.GONE

        binding.itemAdd.setOnClickListener {
            AMain.popupView.hide()
            onButtonAdd()
        }

        AMain.popupView.show(binding.root, button)
    }

    private fun showSortOrderSelector() {
        DSortOrder.show(sortOrderList)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleExpandedView() {
        Log.d(TAG, "toggleExpandedView")
        expandedView = !expandedView
        // Every row's visibility depends on this flag, so all rows are rebound.
        adapter.notifyDataSetChanged()
    }

    private fun onButtonAdd() {
        FBleAdd.show()
    }

    private fun onListItemClick(v: View) {
        val tag = v.tag
        Log.d(TAG, "onOpenItemClick #${tag}" )
        // The tag is the item id set in bind; a non-Long tag or a missing BLE module does nothing.
        if (tag is Long) {
            Logic.mBle?.openBleViewer(tag)
        }
    }

    inner class MyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private var _binding: ItemBleBinding? = ItemBleBinding.bind(v)
        val viewExpanded: View = _binding!!.viewExpanded
        val txtMac: TextView = _binding!!.txtMac
        val txtName: TextView = _binding!!.txtName
        val txtDescr: TextView = _binding!!.txtDescr

        init {
            v.setOnClickListener { v -> onListItemClick(v) }
        }

        fun bind(position: Int) {
            val item = dataList[position]
            txtMac.text = item.mac
            txtName.text = item.name
            // The panel is shown only when the view is expanded and descr is not null; every other
            // case sets GONE explicitly because holders are recycled.
            if (expandedView) {
                val descr = item.descr
                if (descr != null) {
                    txtDescr.text = descr
                    viewExpanded.visibility = View.VISIBLE
                }
                else viewExpanded.visibility = View.GONE
            }
            else viewExpanded.visibility = View.GONE
            // Read back by onListItemClick to open this device.
            itemView.tag = item.id
        }
    }

    inner class MyListAdapter : RecyclerView.Adapter<MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ble, parent, false)
            return MyViewHolder(v)
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    inner class MyObserver : Observer() {
        init {
            Log.d(TAG, "Observer")
        }

        /**
         * Any change reloads and re-sorts the whole list; mtOld is not used.
         */
        override fun onChanges(mtOld: Long) {
            reloadData()
        }
    }
}
