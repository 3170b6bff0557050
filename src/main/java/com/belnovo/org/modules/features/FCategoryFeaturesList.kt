/*
 * Shows the features of one category as a list built on the generic list base, with the category
 * chosen through the shared category_id. reloadDataList copies matching features out of the live
 * feature list, sortDataList orders them by name or type, and MyViewHolder draws each row. Each
 * row's locate button stores its feature id in its tag, and onLocateItemClick reads that id back
 * to move the map to the feature's geometry.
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
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.props.Prop

class FCategoryFeaturesList : FListBase<Prop, Feature>(TAG, Logic.mFeatures!!.feature, SortOrderList(listOf(R.string.sort_type, R.string.sort_name),"feature_list_sort")) {
    companion object {
        const val TAG = "myapp.FCategoryFeaturesList"
        /**
         * Shared by every instance of this screen, so it must be set before the view is created or
         * the list is reloaded.
         */
        var category_id: Long? = null
    }
    init {
        // Menu actions are registered at construction, keyed by menu item id, so the base class
        // can dispatch them.
        menuHandlers[R.id.itemRemoved] = ::toggleRemovedView
        menuHandlers[R.id.itemSort] = ::showSortOrderSelector;
        menuHandlers[R.id.itemExpanded] = ::toggleExpandedView
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG,"onViewCreated, id: $category_id")
        val binding = FListBinding.bind(view)
        binding.viewHeader.setBackgroundColor(resources.getColor(R.color.headerFeature))
        // With no category the title is empty; for id 7 with no category found it reads "#7".
        binding.txtTitle.text = category_id?.let { id -> Logic.mFeatures?.getCategory(id)?.name ?: "#$id" } ?: ""
        binding.btnBack.setOnClickListener { Logic.mFeatures?.showCats(SubpageAnimations.BACKWARD) }
        binding.txtTitle.setOnClickListener { openFolderSettings() }
        binding.btnBack.visibility = View.VISIBLE
        binding.btnAdd.visibility = View.GONE
    }
    override fun getItemId(item:Prop):Long { return item.id }
    /**
     * Keeps only Feature items that pass the removed filter and whose category_id equals the
     * shared one; when category_id is null, only features with a null category match.
     */
    override fun reloadDataList() {
        dataList.clear()
        for (liveItem in liveList.getIterator())   {
            val prop = liveItem.item
            if (passRemovedFilter(prop) && prop is Feature && prop.category_id == category_id) dataList.add(prop)
        }
    }
    /**
     * Lists of zero or one item are left untouched, and a sort id other than name or type leaves
     * the current order unchanged.
     */
    override fun sortDataList(sortOrder:SortOrder) {
        when (sortOrder.id) {
            R.string.sort_name -> {
                if(sortOrder.asc) {
                    if(dataList.size>1) dataList.sortBy { it.name }
                }   else if (dataList.size>1) dataList.sortByDescending { it.name }
            }
            R.string.sort_type -> {
                if(sortOrder.asc) {
                    if(dataList.size>1) dataList.sortBy { it.type }
                }   else if (dataList.size>1) dataList.sortByDescending { it.type }
            }
        }
    }
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_feature, parent, false)
        return MyViewHolder(itemView)
    }
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Feature, position: Int) {
        // The cast holds because createViewHolder is the only place holders are made here.
        val vh = holder as MyViewHolder
        vh.bind(item, position)
    }
    inner class MyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var iconType: ImageView = itemView.findViewById(R.id.iconType)
        var txtName: TextView = itemView.findViewById(R.id.txtName)
        var viewExpanded:View = itemView.findViewById(R.id.viewExpanded)
        var txtDescr: TextView = itemView.findViewById(R.id.txtDescr)
        var btnLocate: View = itemView.findViewById(R.id.btnLocate)
        var vRemoved:View = itemView.findViewById(R.id.vRemoved)
        init {
            btnLocate.setOnClickListener{ onLocateItemClick(it) }
        }
        fun bind(feature: Feature, position: Int) {
            iconType.setImageResource(feature.getTypeIcon())
            txtName.text = feature.name;
            // The description row appears only in expanded mode and only when a description
            // exists; otherwise it is hidden, so a recycled row never shows stale text.
            if (expandedView) {
                val descr = feature.descr;
                if (descr != null) {
                    txtDescr.text = descr
                    viewExpanded.visibility = View.VISIBLE
                }   else viewExpanded.visibility = View.GONE
            }   else viewExpanded.visibility = View.GONE;
            vRemoved.visibility = if (feature.isRemoved) View.VISIBLE else View.GONE;
            // the feature id is read back by onLocateItemClick
            btnLocate.tag = feature.id
        }
    }
    /**
     * Does nothing when no category is set.
     */
    fun openFolderSettings() { if (category_id!=null) Logic.mFeatures?.openCategorySettings(category_id!!)  }
    override fun openItemView(item: Feature)   { Logic.mFeatures?.openViewer(item.id) }
    /**
     * Silently ignores a missing tag, an id that is no longer found, or an item that is not a
     * Feature.
     */
    private fun onLocateItemClick(view: View) {
        val tag = view.tag
        Log.d(TAG,"onLocateItemClick #$tag")
        if (tag is Long) {
            val prop = Logic.mFeatures?.feature?.getById(tag)?.item
            if (prop is Feature) {
                val geo = prop.geometry
                val fMap = FMap.instance
                // A point is centred directly, while a line is fitted to its path's bounds and a
                // polygon to its outer ring's bounds; any other geometry, or no map instance, does
                // nothing.
                if(geo is GeoPoint) fMap?.locatePoint(geo.loc)
                    else if (geo is GeoLine) fMap?.locateBounds(geo.path.getLatLngBounds())
                    else if (geo is GeoPolygon) fMap?.locateBounds(geo.pathOuter.getLatLngBounds())
            }
        }
    }

}
