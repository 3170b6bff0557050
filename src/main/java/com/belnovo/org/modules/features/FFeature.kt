/*
 * Shows the one item held in the companion's objLive as a feature card, and lets the user rename
 * it, move it to a folder, change its category, and toggle whether it is removed. onViewCreated
 * wires the click handlers and builds a DataObserver over Logic.mFeatures.feature and objLive.
 * onStart subscribes that observer and onStop unsubscribes it. While subscribed, reported Feature
 * changes go to updateControls, which refills the texts and rebuilds the geometry view. Each edit
 * changes the Feature in place, marks it dirty and passes objLive to feature.update; objLive must
 * be set before the view is created or no observer exists.
 */
package com.belnovo.org.modules.features

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belnovo.org.DInputCategory
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.data.Cat
import com.belnovo.org.databinding.FFeatureBinding
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.props.Prop
import com.belnovo.org.ui.DConfirm
import com.belnovo.org.ui.DInputNameDescr
import com.belnovo.org.ui.DViewJSON
import java.util.Locale

class FFeature : Fragment() {
    companion object {
        const val TAG = "myapp.FFeature"

        /**
         * Shared by every instance of this fragment; each handler reads it when clicked, so
         * replacing it redirects later edits to the new item.
         */
        var objLive: Live<Prop>? = null
    }

    private var _binding: FFeatureBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; because _binding is cleared in
     * onDestroyView, any access after that throws.
     */
    private val binding get() = _binding!!
    var vGeometry: View? = null

    var observer: LiveItemObserver<Prop>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
        ): View {
        val contextInflater = LayoutInflater.from(context)
        _binding = FFeatureBinding.inflate(contextInflater, container, false)
        val result = binding.root

        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated, id: ${objLive?.item?.id}")

        setEditMode(false)

        binding.btnBack.setOnClickListener {
            // Goes back to the feature's parent folder; a null objLive or a non-Feature item makes
            // the click do nothing.
            when (val item = objLive?.item ?: return@setOnClickListener) {
                is Feature -> Logic.mFeatures?.showDirContent(item.parent_id, SubpageAnimations.BACKWARD)
                else -> {}
            }
        }

        // Stays hidden, so in practice edit mode is only the false state set just above.
        binding.btnEditMode.setVisibility(View.GONE)
        binding.btnEditMode.setOnClickListener {
            // The button's selected flag serves as the mode state, and setEditMode keeps it in
            // step.
            setEditMode(!it.isSelected())
        }

        binding.btnShowJSON.setOnClickListener {
            showJSON()
        }
        binding.btnRemoveRestore.setOnClickListener {
            onRemoveRestore()
        }

        binding.txtName.setOnLongClickListener {
            onEditNameDescr()
            true
        }

        binding.txtDescr.setOnLongClickListener {
            onEditNameDescr()
            true
        }

        binding.txtFolder.setOnLongClickListener {
            onEditFolder()
            true
        }

        binding.txtCategory.setOnLongClickListener {
            onEditCategory()
            true
        }

        // Tied to viewLifecycleOwner, so this stops when the view is destroyed and never touches a
        // cleared binding.
        Logic.isDevMode.observe(viewLifecycleOwner) {
            binding.btnShowJSON.setVisibility(if (it == true) View.VISIBLE else View.GONE)
        }

        // Without Logic.mFeatures this returns before an observer exists, and onStart's subscribe
        // then does nothing.
        val o = Logic.mFeatures?.feature?: return
        if (null != objLive)
            observer = DataObserver(o as LiveList<Prop>, objLive!!)
    }

    /**
     * Inner so it can call updateControls on this fragment; changes to items that are not Feature
     * are ignored.
     */
    inner class DataObserver(liveList: LiveList<Prop>, liveItem: Live<Prop>): LiveItemObserver<Prop>(liveList, liveItem) {
        override fun applyItemChanges(item: Prop) {
            when (item) {
                is Feature -> updateControls(item)
                else -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        // Updates are received only between onStart and onStop, a window in which the binding
        // exists.
        observer?.subscribe()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
        observer?.unsubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Uppercasing with Locale.ROOT keeps the header the same on every device locale. Folder path
     * and category name come out null when Logic.mFeatures is missing.
     */
    fun updateControls(feature: Feature) {
        Log.d(TAG, "updateControls")
        binding.txtHeader.setText(feature.getTypeName().uppercase(Locale.ROOT))
        binding.txtName.setText(feature.name)
        binding.txtDescr.setText(feature.descr)
        binding.txtFolder.setText(Logic.mFeatures?.getFolderPath(feature.parent_id))
        binding.txtCategory.setText(Logic.mFeatures?.getCategory(feature.category_id)?.name)

        val li = LayoutInflater.from(context)
        Log.d(TAG, "updateControls: ${feature.geometry}")
        val gmt = feature.geometry
        // A fresh view is built on each call, one class per geometry kind; any other geometry gets
        // no view.
        when (gmt) {
            is GeoPoint -> {
                vGeometry = VGeoPoint(requireContext(), null).apply { load(gmt) }
            }
            is GeoLine -> {
                vGeometry = VGeoLine(requireContext(), null).apply { load(gmt) }
            }
            is GeoPolygon -> {
                vGeometry = VGeoPolygon(requireContext(), null).apply { load(gmt) }
            }
            else -> vGeometry = null
        }

        // Clears the previous geometry view first, so repeated updates replace it instead of
        // stacking views.
        binding.frameGeometry.removeAllViews()
        // Every geometry can be located, so Locate shows whenever there is one.
        vGeometry?.let {
            binding.frameGeometry.addView(it)
            binding.btnLocate.setVisibility(View.VISIBLE)
            binding.btnLocate.setOnClickListener {
                // Passes only the id, so the click looks up the current item rather than this
                // possibly stale snapshot.
                onLocateItemClick(feature.id)
            }
        }

        // The label follows the current removed flag, matching what onRemoveRestore will do.
        binding.btnRemoveRestore.setText(if(feature.isRemoved) "Restore" else "Remove")
    }

    private fun onLocateItemClick(featureID: Long) {
        Log.d(TAG, "onLocateItemClick #$featureID")
        // Re-reads the item by id and returns quietly if it is gone or no longer a Feature.
        val item = Logic.mFeatures?.feature?.getById(featureID)?.item as? Feature ?: return

        // A point is centred on its location and a line is fitted to its bounds; a polygon passes
        // its id together with the bounds of its outer ring only.
        when (val geom = item.geometry) {
            is GeoPoint -> FMap.instance?.locatePoint(geom.loc)
            is GeoLine ->  FMap.instance?.locateBounds(geom.path.getLatLngBounds())
            is GeoPolygon -> FMap.instance?.locatePolygon(item.id, geom.pathOuter.getLatLngBounds())
            else -> {}
        }
    }

    fun setEditMode(editMode: Boolean) {
        binding.btnEditMode.setSelected(editMode)
        binding.txtName.setSelected(editMode)
        binding.txtDescr.setSelected(editMode)
    }

    fun isEditMode(): Boolean {
        return true
    }

    /**
     * The dialog is prefilled from the text views, which updateControls keeps equal to the
     * feature's name and description.
     */
    fun onEditNameDescr() {
        if (!isEditMode()) {
            Toast.makeText(context, "You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            return
        }

        // DInputNameDescr is a shared object, so every field is set again before show to avoid
        // leftovers from an earlier use.
        DInputNameDescr.apply {
            title = null
            name = binding.txtName.getText().toString()
            descr = binding.txtDescr.getText().toString()
            onOK = onOK@{ name, descr ->
                Logic.mFeatures?.let {
                    // The item is read again when OK is pressed, so an item replaced in the
                    // meantime is the one edited.
                    val obj = objLive?.item as? Feature ?: return@onOK
                    obj.name = name
                    obj.descr = descr
                    obj.setDirty()
                    it.feature.update(objLive!!)
                }
            }
            show()
        }
    }

    fun onEditFolder() {
        if (!isEditMode()) {
            Toast.makeText(context, "You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            return
        }

        // Offers every Feature of type FOLDER, each labelled with its full folder path and sorted
        // by that path.
        val list = arrayListOf<Cat>()
        Logic.mFeatures?.let { mFeatures ->
            mFeatures.feature.getIterator().forEach { liveItem ->
                val item = liveItem.item
                if (item is Feature && item.type == FeatureType.FOLDER) {
                    list.add(Cat(item.id, mFeatures.getFolderPath(item.id)))
                }
            }
        }
        list.sortBy { it.name }

        DInputCategory.apply {
            setTitle("Move to folder")
            setDataList(list)
            setOnOK { folderId ->
                Logic.mFeatures?.let { mFeatures ->
                    val obj = objLive?.item as? Feature ?: return@setOnOK
                    // The chosen Cat's id becomes the new parent, which also changes where the
                    // back button leads.
                    obj.parent_id = folderId
                    obj.setDirty()
                    mFeatures.feature.update(objLive!!)
                }
            }
            show()
        }
    }

    fun onEditCategory() {
        if (!isEditMode()) {
            Toast.makeText(context, "You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            return
        }

        val list = arrayListOf<Cat>()
        Logic.mFeatures?.let { mFeatures ->
            mFeatures.category?.getIterator()?.forEach { liveItem ->
                val item = liveItem.item
                if (item is Category) {
                    list.add(Cat(item.id, item.name))
                }
            }
        }
        list.sortBy { it.name }

        DInputCategory.apply {
            setTitle("Change category")
            setDataList(list)
            setOnOK {
                Logic.mFeatures?.let { mFeatures ->
                    val obj = objLive?.item as? Feature ?: return@setOnOK
                    obj.category_id = it
                    obj.setDirty()
                    mFeatures.feature.update(objLive!!)
                }
            }
            show()
        }
    }



    private fun onRemoveRestore() {
        DConfirm.apply {
            (objLive?.item as? Feature)?.let { title = it.name }
            // The prompt is chosen from the current removed flag, so the same button serves both
            // remove and restore.
            message = if (objLive?.item?.isRemoved == true) "Restore the object?" else "Remove the object to bin?"
            onOK = onOK@{
                Logic.mFeatures?.let { mFeatures ->
                    val o = objLive?.item as? Feature ?: return@onOK
                    // Flips the flag, then goes through the same dirty-and-update path as the
                    // other edits.
                    o.toggleRemoved()
                    o.setDirty()
                    mFeatures.feature.update(objLive!!)
                }
            }
            show()
        }
    }

    private fun showJSON() {
        // DViewJSON is a shared object; the JSON is built from the item's base object, and the
        // item then fills in its own fields.
        DViewJSON.apply {
            title = null
            objLive?.item?.let {
                // json must be set first: toJson writes into json, and json!! throws if it is
                // still null.
                json = it.toJsonBase()
                it.toJson(json!!)
            }
            show()
        }
    }
}
