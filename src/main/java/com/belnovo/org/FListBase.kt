/*
 * A generic base fragment that shows DATA_TYPE items from a LiveList in a RecyclerView. While the
 * fragment is started, an observer reacts to list changes. If markChangedOne recorded a single
 * edit and the change counters still line up, it refreshes only that row. Otherwise it calls the
 * subclass's reloadDataList, sorts the result by the active SortOrder and redraws everything.
 * Subclasses supply loading, sorting, view holders and item opening. A popup menu, inflated from a
 * layout, shows only the entries that have a registered handler.
 */
package com.belnovo.org

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.data.ChangedOne
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.live.LiveList
import com.belnovo.org.live.Observer
import com.belnovo.org.props.Prop

abstract class FListBase< LIVE_TYPE,  DATA_TYPE>(
    tag: String,
    val liveList: LiveList<LIVE_TYPE>,
    val sortOrderList: SortOrderList
): Fragment() {

     val TAG =  tag

    private var _binding: FListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView")
        _binding = FListBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

     @Override
     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         super.onViewCreated(view, savedInstanceState)
         Log.d(TAG,"onViewCreated")

         // The sort button is hidden; only the menu button is shown and wired.
         binding.btnSort.visibility = View.GONE
         binding.btnMenu.visibility = View.VISIBLE
         binding.btnMenu.setOnClickListener { button -> showPopupMenu(button)  }

         val sortOrderList = sortOrderList
         // The list is re-sorted only when the active order differs from lastSortOrder, so
         // repeated deliveries of an equal order cause no work.
         sortOrderList.active.observe(viewLifecycleOwner) { sortOrder: SortOrder? ->
             Log.d(TAG, "onSortOrderChanged old:$lastSortOrder new:$sortOrder")
             if (sortOrder != lastSortOrder) {
                 sortDataUpdateList() }
         }
         // columnCount must be set before this runs; 1 or less gives a single column, while 3
         // gives a three-column grid.
         binding.recyclerView.layoutManager =
             if (columnCount <= 1) LinearLayoutManager(context) else GridLayoutManager(context, columnCount)
         binding.recyclerView.adapter = adapter
     }

    /**
     * The observer is subscribed only between onStart and onStop; subscribing delivers the current
     * state at once, so the list fills on start.
     */
    override fun onStart() {
        super.onStart()
        liveList.subscribe(observer)
    }
    override fun onStop() {
        super.onStop()
        liveList.unsubscribe(observer)
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    @Override
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
         super.onDestroy()
    }

     var removedView = false
     var selectableView = false

    private var lastSortOrder: SortOrder? = null

    var expandedView = true

    /**
     * Filled by the subclass's reloadDataList; adapter positions and click tags index directly
     * into it.
     */
    val dataList = ArrayList<DATA_TYPE> ()
    var columnCount = 1

     private fun reloadData() {
        Log.d(TAG, "reloadData")
        reloadDataList()
        sortDataUpdateList()
    }

    /**
     * With no active sort order the list keeps its load order, but the adapter is still told to
     * redraw.
     */
    private fun sortDataUpdateList() {
        val sortOrder = sortOrderList.active.value
        if (sortOrder!=null) {
            Log.d(TAG, "sortData  sortOrder:$sortOrder")
            // A snapshot is stored so that later comparisons see the values as they were when
            // sorting happened.
            lastSortOrder = sortOrder.copy()
            sortDataList(sortOrder)
        }
        adapter.notifyDataSetChanged()
    }

    protected val observer = MyObserver()

    /**
     * For a null prop, isRemoved == false evaluates to false, so a null prop passes only when
     * removedView is true.
     */
    fun passRemovedFilter(prop: Prop?): Boolean = ( removedView || prop?.isRemoved == false)

    inner class MyObserver : Observer() {
        // changedOne is consumed on every call. Example: markChangedOne(4) while mtCounter is 10,
        // then a change arrives with mtOld 10 and getChangedOne(10) returns non-null, so only row
        // 4 is redrawn. If mtOld is 9, a gap exists and the whole list reloads.
        override fun onChanges(mtOld: Long) {
            Log.d(TAG, "onChanges mtOld:$mtOld")
            val changedOne = this.changedOne
            if (changedOne != null) {
                this.changedOne = null
                if (liveList.getChangedOne(mtOld)!=null && mtOld==changedOne.liveMt) { // only 1 changed & no mtOld gaps -> notify the adapter to change a single item only
                    adapter.notifyItemChanged(changedOne.position)
                } else {
                    reloadData()
                } // else need to update several records
            } else
                reloadData()
        }

        var changedOne: ChangedOne? = null
    }
    private val adapter =  MyListAdapter()

    /**
     * For the single-row path, the counter recorded here must equal the mtOld of the next
     * onChanges call.
     */
    protected fun markChangedOne(position: Int) {
        val observer = observer
        observer.changedOne = ChangedOne(position, liveList.mtCounter)
    }

    abstract fun reloadDataList()
    abstract fun sortDataList(sortOrder:SortOrder)
    abstract fun openItemView(item: DATA_TYPE)
    /**
     * The tag holds the position written in onBindViewHolder; a tag that is not an Int is ignored.
     */
    fun onListItemClick(view: View) {
        val data = view.tag
        Log.d(TAG, "onListItemClick #$data")
        if (data is Int) {
            val obj = dataList[data]
            openItemView(obj) } }

    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, item:DATA_TYPE, position: Int)
    abstract fun getItemId(item: LIVE_TYPE):Long

    private inner class MyListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return dataList.size
        }
        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): RecyclerView.ViewHolder {
            val holder = createViewHolder(parent)
            // The listener is set once per holder, but the position is read from the tag at click
            // time, so it stays correct after rebinding.
            holder.itemView.setOnClickListener { view -> onListItemClick(view)  }

            return holder
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.tag = position
            val data = dataList[position]
            bindViewHolder(holder, data, position)
        }
    }


    protected fun showSortOrderSelector() {
        DSortOrder.show(sortOrderList) }

    /**
     * The data is unchanged, so every visible row is only rebound rather than reloaded.
     */
    protected fun toggleExpandedView() {
        expandedView = expandedView.not()
        adapter.notifyItemRangeChanged(0, dataList.size)
    }
    protected fun toggleSelectableView() {
        selectableView = selectableView.not()
        Log.d(TAG, "toggleSelectableView: $selectableView")
        adapter.notifyItemRangeChanged(0, dataList.size)
    }
    /**
     * Unlike the other toggles, this one reloads and re-sorts the data instead of just rebinding
     * rows.
     */
    protected fun toggleRemovedView() {
        removedView = removedView.not()
        reloadData()
    }
    var menuResourceId = R.layout.menu_list
    /**
     * Keys are view ids of the menu layout's direct children; an entry without a handler is
     * hidden.
     */
    var menuHandlers = HashMap<Int, () -> Unit>()
    /**
     * Each presetter relabels its entry from the current toggle state every time the menu is
     * shown.
     */
    var menuPresetters = HashMap<Int, (View)->Unit>().apply {
        put(R.id.itemRemoved, {view-> (view as TextView).text = if (removedView) "Hide removed" else "Show removed" })
        put(R.id.itemExpanded, {view-> (view as TextView).text = if (expandedView) "Hide details" else "Show details" })
        put(R.id.itemSelectable , {view-> (view as TextView).text = if (selectableView) "Hide checkboxes" else "Show checkboxes" })
    }

    protected open fun showPopupMenu(button: View) {

        fun setOnClickListener(view: View) {
            view.setOnClickListener(menuClickListener)

            menuPresetters[view.id]?.let {
                it(view)
            }
        }

        // A fresh menu is inflated on each call; its root must be a ViewGroup, and only its direct
        // children are examined.
        val menu = layoutInflater.inflate(menuResourceId, null)

        // only menu entries with a registered handler are shown
        val v = menu as ViewGroup
        v.children.forEach {
            val handler = menuHandlers[it.id]
            if (handler!=null) {
                // Presetters run only for entries that have a handler, so hidden entries are never
                // relabelled.
                setOnClickListener(it)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
        AMain.popupView.show(v, button)
    }

    val menuClickListener = MenuClickListener()

    inner class MenuClickListener: View.OnClickListener {
        override fun onClick(view: View?) {
            // The popup is hidden before the handler runs, so a handler can open another popup.
            AMain.popupView.hide();
            if (view!=null) {
                menuHandlers[view.id]?.invoke()
            }
        }
    }
}
