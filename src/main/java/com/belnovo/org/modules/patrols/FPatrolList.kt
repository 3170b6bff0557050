/*
 * Lists patrols from the live source Logic.mPatrols.patrol. Users can sort by date, distance or
 * duration, and the chosen order is stored under the "patrol_list_sort" key. reloadDataList copies
 * Patrol items from liveList into dataList, dropping duplicates and items rejected by the removed
 * filter, and sortDataList then reorders that list. Each row's buttons carry their data in view
 * tags: the select button holds the row position and the locate button holds the patrol id. Click
 * handlers read these tags back to toggle selection or to fit the map to the patrol's bounds. The
 * add menu item opens the active patrol and is wired only when write permission is granted.
 */
package com.belnovo.org.modules.patrols

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.FListBase
import com.belnovo.org.R
import com.belnovo.org.Utils
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemPatrolBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.modules.main.Permissions
import com.belnovo.org.props.Prop

/**
 * Logic.mPatrols must already be set when the fragment is constructed, because the !! throws
 * otherwise.
 */
class FPatrolList : FListBase<Prop, Patrol>(TAG, Logic.mPatrols!!.patrol, SortOrderList(
    listOf(R.string.sort_date, R.string.sort_distance, R.string.sort_duration), "patrol_list_sort"
)) {
    companion object {
        const val TAG="myapp.FPatrolList"
    }

    /**
     * Holds the binding of the most recently inflated row and is cleared in onDestroyView, after
     * which the binding getter throws.
     */
    private var _binding: ItemPatrolBinding? = null

    private val binding : ItemPatrolBinding
        get() = _binding!!

    /**
     * Permission is checked once, at construction, so the add handler and its label exist only for
     * instances created with write access.
     */
    init {
        menuHandlers[R.id.itemSort] = this::showSortOrderSelector
        menuHandlers[R.id.itemExpanded] = this::toggleExpandedView
        menuHandlers[R.id.itemSelectable] = this::toggleSelectableView
        menuHandlers[R.id.itemRemoved] = this::toggleRemovedView

        if (Permissions.hasPatrols.write) {
            menuHandlers[R.id.itemAdd] = this::onButtonAdd
            // The label reads "Open active" while an active patrol value exists, otherwise "Start
            // new".
            menuPresetters[R.id.itemAdd] = {
                view -> (view as TextView).text =
                    if (Logic.mPatrols?.activePatrol?.value != null) "Open active" else "Start new"
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the shared list layout only to set the title and hide its own add button, since
        // adding goes through the menu item.
        val binding = FListBinding.bind(view)
        binding.txtTitle.text = getString(R.string.menu_patrols)
        binding.btnAdd.visibility = View.GONE
    }

    override fun getItemId(item: Prop): Long { return item.id }

    /**
     * A patrol appearing twice in liveList is added once; the contains check is linear, so a
     * rebuild grows quadratically with list size.
     */
    override fun reloadDataList() {
        dataList.clear()
        for (live in liveList.iterator) {
            val item = live.item
            if (item is Patrol && passRemovedFilter(item) && !dataList.contains(item))
                dataList.add(item)
        }
    }

    /**
     * An unknown sort id leaves the order unchanged. sortBy is stable, so equal keys keep their
     * reload order.
     */
    override fun sortDataList(sortOrder: SortOrder) {
        when (sortOrder.id) {
            R.string.sort_date -> {
                if (sortOrder.asc) {
                    if (dataList.size > 1) dataList.sortBy { e -> e.startTime }
                } else {
                    if (dataList.size > 1) dataList.sortByDescending { e -> e.startTime }
                }
            }
            R.string.sort_distance -> {
                if (sortOrder.asc) {
                    if (dataList.size > 1) dataList.sortBy { e -> e.distance }
                } else {
                    if (dataList.size > 1) dataList.sortByDescending { e -> e.distance }
                }
            }
            R.string.sort_duration -> {
                if (sortOrder.asc) {
                    if (dataList.size > 1) dataList.sortBy { e -> e.duration }
                } else {
                    if (dataList.size > 1) dataList.sortByDescending { e -> e.duration }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Each new row overwrites _binding, so the holder keeps its own view references rather
        // than relying on this field.
        _binding = ItemPatrolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding.root)
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Patrol,
        position: Int
    ) {
        (holder as MyViewHolder).bind(item, position)
    }

    override fun openItemView(patrol: Patrol) {
        Logic.mPatrols?.openPatrol(patrol.id)
    }

    /**
     * The tag is the position written in bind; a non-Int tag is ignored. The row is marked changed
     * before the selection state is toggled.
     */
    private fun onSelectItemClick(v: View) {
        val position = v.tag
        Log.d(TAG, "onSelectItemClick #$position")
        if (position is Int) {
            val item = dataList[position]
            markChangedOne(position)
            Logic.mPatrols?.togglePatrolSelectedState(item)
        }
    }

    /**
     * The tag is the patrol id. Nothing happens if no object exists for that id or no map instance
     * is present.
     */
    private fun onLocateItemClick(v: View) {
        val id = v.tag
        Log.d(TAG, "onLocateItemClick #$id")
        if (id is Long) {
            Logic.mPatrols?.patrolObjects?.get(id)?.let { FMap.instance?.locateBounds(it.bounds) }
        }
    }

    private fun onButtonAdd() {
        Logic.mPatrols?.openActivePatrol()
    }

    /**
     * Views are looked up once per holder, and listeners are attached once, so each click reads
     * its target from the tags set by the latest bind.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val viewExpanded: View = view.findViewById(R.id.viewExpanded)
        val btnSelect: View = view.findViewById(R.id.btnSelect)
        val btnLocate: View = view.findViewById(R.id.btnLocate)
        val txtStart: TextView = view.findViewById(R.id.txtStart)
        val txtDuration: TextView = view.findViewById(R.id.txtDuration)
        val txtDistance: TextView = view.findViewById(R.id.txtDistance)
        val txtSpeed: TextView = view.findViewById(R.id.txtSpeed)
        val txtCrUser: TextView = view.findViewById(R.id.txtCrUser)
        val txtDescr: TextView = view.findViewById(R.id.txtDescr)
        val txtStatus: LinearLayout = view.findViewById(R.id.txtStatus)
        val vRemoved: View = view.findViewById(R.id.vRemoved)

        init {
            btnSelect.setOnClickListener { onSelectItemClick(it) }
            btnLocate.setOnClickListener { onLocateItemClick(it) }
        }

        fun bind(patrol: Patrol, position: Int) {
            txtStart.text = Utils.timeToDateString(patrol.startTime)
            txtCrUser.text = Logic.mMain.getUserName(patrol.user_id)
            txtDistance.text = Utils.formatDistance(patrol.distance)

            // Selection is mirrored on both the button and the row's activated state.
            btnSelect.isSelected = patrol.state.isSelected()
            itemView.isActivated = patrol.state.isSelected()
            btnSelect.visibility = if (selectableView) View.VISIBLE else View.GONE
            txtStatus.visibility = if (Logic.mPatrols?.isActivePatrol(patrol) == true) View.VISIBLE else View.GONE

            if (expandedView) {
                txtDuration.text = Utils.formatInterval(patrol.duration)
                txtSpeed.text = Utils.formatSpeed(patrol.distance, patrol.duration)
                txtDescr.text = patrol.descr

                viewExpanded.visibility = View.VISIBLE
            } else {
                viewExpanded.visibility = View.GONE
            }

            // Tags are rewritten on every bind because holders are recycled; without this, clicks
            // would act on a previous row.
            btnSelect.tag = position
            btnLocate.tag = patrol.id

            // An rm value of 1 shows the removed marker.
            vRemoved.visibility = if (patrol.rm == 1) View.VISIBLE else View.GONE
        }
    }
}
