/*
 * Shows the shared pathList as a list screen. onViewCreated fills the list layout and makes this
 * object the RecyclerView adapter, and bindViewHolder fills each row with the segment label, the
 * point count and the first-to-last time range.
 */
package com.belnovo.org.modules.patrols

import android.view.View
import com.belnovo.org.CommonViewHolder
import com.belnovo.org.LDLive
import com.belnovo.org.R
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemObjectBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *
 * List of patrol paths (point count and time range of each path)
 *
 */

class LDPathes(
    mPatrols: MPatrols
) : LDLive<Path, CommonViewHolder>(
    resource = R.layout.item_object,
    liveList = mPatrols.pathList
) {

    private var binding: FListBinding? = null
    private var itemBinding: ItemObjectBinding? = null
    /**
     * Point times are shown as HH:mm:ss in the JVM's default time zone.
     */
    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.UK)

    override fun onViewCreated(view: View) {
        binding = FListBinding.bind(view).apply {
            txtTitle.text = view.context.getString(R.string.patrol_paths)
            btnAdd.visibility = View.GONE
            recyclerView.adapter = this@LDPathes
        }
    }

    override fun createViewHolder(view: View): CommonViewHolder {
        itemBinding = ItemObjectBinding.bind(view)
        return CommonViewHolder(view = view)
    }

    override fun bindViewHolder(path: Path, holder: CommonViewHolder) {
        val itemView = holder.itemView
        ItemObjectBinding.bind(itemView).apply {
            val segment = path.segment
            // %H prints the hex hash code of the id rather than its decimal value, so id 255 in
            // segment 3 shows as ff-3.
            txtId.text = String.format("%H-%d", segment.patrolObj.id, segment.number)
            txtType.text = String.format("%d", path.locations.size)
            txtName.text = String.format(
                "%s - %s",
                timeFormat.format(Date(path.locations.first().time)),
                timeFormat.format(Date(path.locations.last().time))
            )
        }
    }
}
