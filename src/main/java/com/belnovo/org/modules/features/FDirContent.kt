/*
 * Shows the features inside one folder as a sortable list and lets the user move between folders,
 * open a feature, or find it on the map. The current folder id and the reload flag are kept in the
 * companion object, so every instance shares them and they persist between views. On view creation
 * the header shows the folder name, the back button goes to the parent folder, and the list
 * observer is reset once per reload request. The list is rebuilt from the live feature list by
 * keeping direct children of the current folder. Each row's locate button carries its feature id
 * in the tag, which the click handler reads to move the map.
 */
package com.belnovo.org.modules.features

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
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.props.Prop

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Logic.mFeatures must already be set when this is constructed, because the !! throws otherwise;
 * the sort choices are type and name under the key given.
 */
class FDirContent : FListBase<Prop, Feature>(
    TAG, Logic.mFeatures!!.feature as LiveList<Prop>,
    SortOrderList(
        listOf(
            R.string.sort_type,
            R.string.sort_name
        ), "dir_content_sort"
    )
) {

    companion object {
        const val TAG = "myapp.FDirContent"

        private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.UK)

        /**
         * Null means the top level: the back button is hidden and only items whose parent_id is
         * null are listed.
         */
        var dir_id: Long? = null
        /**
         * Starts true so the first view creation resets the observer; onViewCreated clears it
         * afterwards.
         */
        var need_reload: Boolean = true

        /**
         * Looked up again on each read; gives null when features are not loaded, the id is not
         * found, or the item is not a Feature.
         */
        val dir: Feature?
            get() {
                Logic.mFeatures?.feature?.getById(dir_id)?.item?.let { item ->
                    if (item is Feature) return item
                }
                return null
            }
    }

    init {
        menuResourceId = R.layout.menu_features_list

        menuHandlers.put(R.id.itemRemoved) {
            toggleRemovedView()
        }
        menuHandlers.put(R.id.itemSort) {
            showSortOrderSelector()
        }
        menuHandlers.put(R.id.itemExpanded) {
            toggleExpandedView()
        }

        // New folders and points are created inside the folder currently shown.
        menuHandlers.put(R.id.itemNewFolder) {
            DNewFolder.show(dir_id)
        }
        menuHandlers.put(R.id.itemNewPoint) {
            DNewPoint.show(dir_id)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "onViewCreated, dir_id: #${dir_id}")

        FListBinding.bind(view).apply {

            viewHeader.setBackgroundColor(resources.getColor(R.color.headerFeature))

            // Read once, so the back button uses the parent of the folder shown when this view was
            // built.
            val currentDir = dir
            txtTitle.text = currentDir?.name ?: resources.getText(R.string.menu_features)

            btnBack.setOnClickListener {
                // A null parent_id goes back to the top level.
                Logic.mFeatures?.showDirContent(currentDir?.parent_id, SubpageAnimations.BACKWARD)
            }
            btnBack.visibility = if (dir_id == null) View.GONE else View.VISIBLE

            btnAdd.visibility = View.GONE

            if (need_reload) {
                observer.reset()
                need_reload = false
            }
        }

    }

    override fun getItemId(item: Prop) = item.id


    /**
     * Keeps only direct children, e.g. with dir_id 5 an item with parent 5 is listed but one with
     * parent 7 inside folder 5 is not.
     */
    override fun reloadDataList() {

        Log.d(TAG, "reloadDataList, dir_id: #${dir_id}")

        dataList.clear()

        liveList.getIterator().forEach {
            val item = it.item

            if (passRemovedFilter(item)) {
                if (item is Feature && item.parent_id == dir_id) {
                    dataList.add(item)
                }
            }
        }
    }

    /**
     * Any other sort id leaves the list in the order it was built.
     */
    override fun sortDataList(sortOrder: SortOrder) {
        when (sortOrder.id) {
            R.string.sort_name ->
                if (sortOrder.asc) dataList.sortBy { it.name } else dataList.sortByDescending { it.name }

            R.string.sort_type ->
                if (sortOrder.asc) dataList.sortBy { it.type } else dataList.sortByDescending { it.type }
        }
    }


    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feature, parent, false)
        )


    /**
     * The cast holds because createViewHolder only makes MyViewHolder.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Feature, position: Int) {
        val h = holder as MyViewHolder
        h.bind(item, position)
    }


    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        lateinit var viewExpanded: View
        lateinit var btnLocate: View
        lateinit var iconType: ImageView
        lateinit var txtName: TextView
        lateinit var txtDescr: TextView
        lateinit var vRemoved: View

        init {
            btnLocate = view.findViewById(R.id.btnLocate)
            viewExpanded = view.findViewById(R.id.viewExpanded)
            iconType = view.findViewById(R.id.iconType)
            txtName = view.findViewById(R.id.txtName)
            txtDescr = view.findViewById(R.id.txtDescr)
            vRemoved = view.findViewById(R.id.vRemoved)
            // Set once per holder; the id is read from the tag that bind refreshes, so a recycled
            // row locates its current feature.
            btnLocate.setOnClickListener { onLocateItemClick(it) }

        }


        fun bind(feature: Feature, position: Int) {

            // Points use their own icon bitmap, other types a fixed icon resource.
            if (feature.type == FeatureType.POINT) {
                iconType.setImageBitmap(feature.getPointIconBitmap())
            } else {
                iconType.setImageResource(feature.getTypeIcon())
            }
            txtName.text = feature.name

            btnLocate.visibility = if (feature.type == FeatureType.FOLDER) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The description row shows only when expanded mode is on and descr is not null.
            if (expandedView) {
                feature.descr?.let {
                    txtDescr.text = it
                    viewExpanded.visibility = View.VISIBLE
                } ?: run {
                    viewExpanded.visibility = View.GONE
                }
            } else {
                viewExpanded.visibility = View.GONE
            }

            vRemoved.visibility = if (feature.isRemoved) View.VISIBLE else View.GONE
            btnLocate.tag = feature.id

        }
    }

    override fun openItemView(item: Feature) {
        if (item.type == FeatureType.FOLDER) {
            Logic.mFeatures?.showDirContent(item.id, SubpageAnimations.FORWARD)
        } else {
            Logic.mFeatures?.openViewer(item.id)
        }
    }


    private fun onLocateItemClick(view: View) {

        val feature_id = view.tag

        Log.d(TAG, "onLocateItemClick #${feature_id}")

        // A tag that is not a Long does nothing, and so does a geometry other than point, line or
        // polygon; lines and polygons are framed by their bounds, and polygons also pass the
        // feature id.
        if (feature_id is Long) {
            Logic.mFeatures?.feature?.getById(feature_id)?.item?.let {
                if (it is Feature) {
                    when (it.geometry) {
                        is GeoPoint ->
                            FMap.instance?.locatePoint((it.geometry as GeoPoint).loc)

                        is GeoLine ->
                            FMap.instance?.locateBounds((it.geometry as GeoLine).path.getLatLngBounds())

                        is GeoPolygon ->
                            FMap.instance?.locatePolygon(
                                it.id,
                                (it.geometry as GeoPolygon).pathOuter.getLatLngBounds()
                            )
                    }
                }
            }
        }
    }

}
