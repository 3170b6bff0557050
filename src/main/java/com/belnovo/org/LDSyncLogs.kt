/*
 * Lists the sync log entries that SyncEngine held when the adapter was created. onViewCreated sets
 * up the shared list screen: it sets the title, hides the add button, shows the close button and
 * attaches this adapter. Each row shows the time, prop, action and size, plus an error line only
 * when one is present.
 */
package com.belnovo.org

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemSyncLogBinding
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.logic.SyncLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LDSyncLogs() : RecyclerView.Adapter<CommonViewHolder>(), ListData {

    val syncLogs = ArrayList<SyncLog>()

    init {
        // The snapshot is taken once; if the LiveData has no value, the list stays empty.
        SyncEngine.lastSyncLogs.value?.forEach { syncLogs.add(it) }
    }

    override fun onViewCreated(view: View) {
        FListBinding.bind(view).run {
            txtTitle.text = view.context.getString(R.string.last_sync_logs)
            btnAdd.visibility = View.GONE
            btnClose.visibility = View.VISIBLE
            recyclerView.adapter = this@LDSyncLogs
        }
    }

    /**
     * There is nothing to subscribe to, because the snapshot never changes.
     */
    override fun onStart() {}
    override fun onStop() {}

    /**
     * The time shows down to milliseconds, for example 14:03:07.250, in the device's default time
     * zone.
     */
    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.UK)

    override fun getItemCount(): Int {
        return syncLogs.size
    }

    private var _binding: ItemSyncLogBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable right after inflate in
     * onCreateViewHolder.
     */
    private val binding : ItemSyncLogBinding get() { return  _binding!! }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        _binding = ItemSyncLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CommonViewHolder(binding.root)
    }

    override fun onViewDetachedFromWindow(holder: CommonViewHolder) {
        super.onViewDetachedFromWindow(holder)
        _binding = null
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        syncLogs[position].run {
            holder.itemView.run {
                // Binds again from itemView rather than using _binding, which holds only the most
                // recently inflated row.
                ItemSyncLogBinding.bind(this).run {
                    txtTime.text = dateFormat.format(Date(time))
                    txtProp.text = prop
                    txtAction.text = action
                    // A null size leaves the field empty.
                    txtSize.text = size?.toString()
                    if (error != null) {
                        txtError.text = error
                        txtError.visibility = View.VISIBLE
                    } else {
                        txtError.visibility = View.GONE
                    }
                }
            }
        }
    }
}
