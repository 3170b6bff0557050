/*
 * Base RecyclerView adapter that copies an ObservableList into its own local list. Between onStart
 * and onStop, an InternalData observer is subscribed; it applies each batch of inserted and
 * deleted items and then redraws the whole list. Rows are inflated from resource, and subclasses
 * supply the binding.
 */
package com.belnovo.org

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.base.ListChanges
import com.belnovo.org.base.ListObserver
import com.belnovo.org.base.ObservableList

abstract class LDBase<TYPE>(
    val resource: Int,
    val dataSource: ObservableList<TYPE>
) :
    RecyclerView.Adapter<CommonViewHolder>(), ListData {

    private val TAG = "myapp.LDBase"

    /**
     * A single observer instance is kept so that unsubscribe in onStop removes the same object
     * that onStart subscribed.
     */
    val data = InternalData(0L)

    inner class InternalData(ut: Long) : ListObserver<TYPE>(ut) {
        private val TAG = "myapp.InternalData"

        val list = mutableListOf<TYPE>()

        init {
            Log.d(TAG, "data created")
        }

        override fun onListChanged(changes: ListChanges<TYPE>) {
            // Inserts are appended in the order given, before deletions run, so an item both
            // inserted and deleted in one batch ends up removed.
            changes.inserted?.forEach {
                list.add(it)
            }

            changes.deleted?.forEach {
                Log.d(TAG, "delete")
                // Matching is by identity (===), only the first match is removed, and an item that
                // is not found is ignored.
                val iter = findItemIndex(it)
                if (iter != null) list.removeAt(iter)
            }

            notifyDataSetChanged()

        }

        private fun findItemIndex(item: TYPE): Int? {
            for (i in list.indices) {
                if (list[i] === item) return i
            }
            return null
        }

    }

    override fun onStart() {
        dataSource.subscribe(data)
    }
    override fun onStop() {
        dataSource.unsubscribe(data)
    }

    override fun getItemCount(): Int {
        return data.list.size
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        return CommonViewHolder(LayoutInflater.from(parent.context).inflate(resource, parent, false))
    }
}
