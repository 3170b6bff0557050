/*
 * Adapter base that reads rows straight from a LiveList instead of copying them. Between onStart
 * and onStop, a MyObserver subscription redraws every row on any change. Subclasses create view
 * holders from the inflated resource and bind each item.
 */
package com.belnovo.org

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.live.LiveList
import com.belnovo.org.live.Observer

abstract class LDLive<TYPE, VIEW_HOLDER: RecyclerView.ViewHolder>(
    val resource: Int,
    val liveList: LiveList<TYPE>
) :
    RecyclerView.Adapter<VIEW_HOLDER>(), ListData {

    protected val TAG = "myapp.LDLive"

    inner class MyObserver : Observer() {
        /**
         * mtOld is not used; any change triggers a full refresh instead of per-position updates.
         */
        override fun onChanges(mtOld: Long) {
            notifyDataSetChanged()
        }
    }

    val observer = MyObserver()

    override fun onStart() {
        liveList.subscribe(observer)
    }
    override fun onStop() {
        liveList.unsubscribe(observer)
    }

    override fun getItemCount(): Int {
        // The count is read from the live list each time, so it matches the list at the moment
        // RecyclerView asks.
        return liveList.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VIEW_HOLDER {
        return createViewHolder(LayoutInflater.from(parent.context).inflate(resource, parent, false))
    }
    abstract fun createViewHolder(view: View): VIEW_HOLDER

    override fun onBindViewHolder(holder: VIEW_HOLDER, position: Int) {
        // Adapter positions map one-to-one onto the list's entries.
        bindViewHolder(liveList.getEntry(position).item, holder)
    }
    abstract fun bindViewHolder(item: TYPE, holder: VIEW_HOLDER)
}
