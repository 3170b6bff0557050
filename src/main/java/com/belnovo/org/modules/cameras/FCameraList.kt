/*
 * Builds the cameras subpage: a list of the CameraObject entries held by Logic.mCameras, with one
 * extra fixed row above it that opens a viewer over the images of every camera currently listed.
 * reloadDataList rebuilds dataList and cameraImages together from liveList through the removed
 * filter and writes the total image count into the fixed row; sortDataList then orders dataList by
 * name or by image count. Each bound row stores its camera id in the locate button's tag, and
 * onLocateItemClick reads that tag to centre the map on the camera.
 */
package com.belnovo.org.modules.cameras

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
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemCameraBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap

/**
 * Logic.mCameras is dereferenced with !! when the fragment is constructed, so the cameras module
 * must exist by then or construction throws.
 */
class FCameraList : FListBase<CameraObject, CameraObject>(
    TAG,
    Logic.mCameras!!.cameraObjects,
    SortOrderList(listOf(R.string.sort_name, R.string.sort_image_number), "camera_list_sort")
) {
    companion object {
        const val TAG = "myapp.FCameraList"
    }

    /**
     * Images of all cameras that passed the removed filter in the last reload, so removed cameras
     * do not count toward the fixed row's total.
     */
    var cameraImages = ArrayList<CameraImage>()
    /**
     * Set only in showAllCameras during onViewCreated; reloadDataList writes to it, so a reload
     * before the view exists would throw because the property is still uninitialized.
     */
    lateinit var cameraItemBinding: ItemCameraBinding

    /**
     * Maps menu item ids to the actions for toggling removed cameras and picking a sort order.
     */
    init {
        menuHandlers[R.id.itemRemoved] = {
            toggleRemovedView()
        }
        menuHandlers[R.id.itemSort] = {
            showSortOrderSelector()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "onViewCreated")

        val fListBinding = FListBinding.bind(view)
        fListBinding.viewHeader.setBackgroundColor( resources.getColor(R.color.headerCamera) )
        fListBinding.txtTitle.text = getString(R.string.menu_cameras)

        fListBinding.btnAdd.visibility  = View.GONE

        // Show fake item to view all cameras
        showAllCameras(fListBinding)
    }

    /**
     * The fixed row reuses the item_camera layout. It is inflated without attaching and is then
     * inserted at index 1, with a divider at index 2. Both therefore sit directly after the first
     * child of parentView, which must already have at least one child.
     */
    private fun showAllCameras(fListBinding: FListBinding) {
        cameraItemBinding = ItemCameraBinding.inflate(
            LayoutInflater.from(requireContext()), fListBinding.root, false)

        cameraItemBinding.btnLocate.visibility = View.GONE
        cameraItemBinding.vRemoved.root.visibility= View.GONE
        cameraItemBinding.txtName.text = getString(R.string.all_cameras)
        cameraItemBinding.root.textAlignment = View.TEXT_ALIGNMENT_TEXT_START

        // Zero width with weight 0.5 makes the LinearLayout size the count from leftover space
        // rather than from its text width.
        val lp = LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)
        cameraItemBinding.txtImageNum.layoutParams = lp

        // The current cameraImages list is read on each click, so the viewer gets the images from
        // the latest reload.
        cameraItemBinding.root.setOnClickListener {
            Logic.mCameras?.openAllCamerasViewer(cameraImages)
        }

        fListBinding.parentView.addView(cameraItemBinding.root, 1)

        val vDivider = View(requireContext())
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.dividerHeight)
        )
        vDivider.layoutParams = layoutParams
        vDivider.setBackgroundColor(resources.getColor(R.color.border))
        fListBinding.parentView.addView(vDivider, 2)
    }

    override fun getItemId(item: CameraObject) : Long {
        return item.id
    }

    /**
     * Both lists are cleared first, so repeated reloads never duplicate entries. For example, two
     * cameras that pass the filter with 3 and 2 images give a fixed-row count of 5.
     */
    override fun reloadDataList() {
        dataList.clear()
        cameraImages.clear()

        for (live in liveList.getIterator()) {
            val cameraObj = live.item
            if (passRemovedFilter(cameraObj.camera)) {
                dataList.add(cameraObj)
                cameraImages.addAll(cameraObj.images)
            }
        }

        cameraItemBinding.txtImageNum.text = cameraImages.size.toString()
    }

    /**
     * The sort is skipped for lists of one or none, and an unknown sort id leaves the order
     * unchanged. When sorting by name, entries with a null camera or name come first in ascending
     * order because sortBy ranks null below any value.
     */
    override fun sortDataList(sortOrder: SortOrder) {
        if (sortOrder.id == R.string.sort_name) {
            if (sortOrder.asc) {
                if (dataList.size > 1) dataList.sortBy {  it.camera?.name }
            }
            else {
                if (dataList.size > 1) dataList.sortByDescending {  it.camera?.name }
            }
        }
        else if (sortOrder.id == R.string.sort_image_number) {
            if (sortOrder.asc) {
                if (dataList.size > 1) dataList.sortBy {  it.images.size }
            }
            else {
                if (dataList.size > 1) dataList.sortByDescending {  it.images.size }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_camera, parent, false)
        return MyViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, item: CameraObject, position: Int) {
        (viewHolder as MyViewHolder).bind(item, position)
    }

    /**
     * The locate listener is attached once per holder, and bind refreshes the tag, so a recycled
     * holder always acts on the camera it currently shows.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnLocate: View = view.findViewById(R.id.btnLocate)
        val txtName: TextView = view.findViewById(R.id.txtName)
        private val txtImageNum: TextView = view.findViewById(R.id.txtImageNum)
        val vRemoved: View = view.findViewById(R.id.vRemoved)

        init {
            btnLocate.setOnClickListener { onLocateItemClick(it) }
        }

        fun bind(obj: CameraObject, position: Int) {

            if (obj.camera != null) {
                txtName.text = obj.camera?.name
                // INVISIBLE rather than GONE keeps the button's space, so names stay aligned
                // whether or not a camera has a location.
                btnLocate.visibility = if (obj.camera?.location == null) View.INVISIBLE else View.VISIBLE
            }
            else {
                txtName.text = "???"
                btnLocate.visibility = View.INVISIBLE
            }

            txtImageNum.text = obj.images.size.toString()

            // A null camera yields false here, so such rows never show the removed marker.
            val isRemoved = obj.camera?.isRemoved == true
            vRemoved.visibility = if (isRemoved) View.VISIBLE else View.GONE

            // pass camera id to the click listeners
            btnLocate.tag = obj.id
        }
    }

    /**
     * The camera is looked up again by id in the module's camera PropList. Nothing happens if the
     * tag is not a Long, the id is unknown, the item is not a Camera, it has no location, or
     * FMap.instance is null.
     */
    private fun onLocateItemClick(v: View) {
        val tag = v.tag
        Log.d(TAG, "onLocateItemClick #$tag")

        if (tag is Long) {
            val item = Logic.mCameras?.camera?.getById(tag)?.item
            if (item is Camera) {
                val loc = item.location
                if (loc != null) FMap.instance?.locatePoint(loc.lat, loc.lng)
            }
        }
    }

    override fun openItemView(item: CameraObject) {
        Logic.mCameras?.openCameraViewer(item.id)
    }

}
