/*
 * Shows the details of one camera device, chosen through the shared companion field objLive, and
 * lets the user rename it or set its stored location to the current one. onViewCreated sets up the
 * binding, starts with edit mode off, and builds a DataObserver only when both the camera list
 * from Logic.mCameras and objLive exist. onStart subscribes that observer and onStop unsubscribes
 * it, so item changes reach updateControls only while the fragment is started. Renaming and
 * relocating both write through Logic.mCameras rather than changing the local item.
 */
package com.belnovo.org.modules.cameras

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.DInput
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.databinding.FCameraBinding
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic

class FCamera : Fragment() {
    companion object{
        const val TAG="myapp.FCamera"
        /**
         * Must be set before the view is created; if it is null at that point no observer is made
         * and the controls are never filled.
         */
        var objLive: Live<CameraObject>? = null // currently selected camera device, details of which will be seen
     }
    private var _binding : FCameraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after _binding is cleared
     * throws.
     */
    private val binding get() = _binding!!

    inner class DataObserver(
        liveList: LiveList<CameraObject>,
        liveItem: Live<CameraObject>
    ) : LiveItemObserver<CameraObject>(liveList, liveItem) {

        /**
         * Forwards each observed change of the item to updateControls.
         */
        override fun applyItemChanges(item: CameraObject) {
            updateControls(item)
        }

    }

    var observer: LiveItemObserver<CameraObject>? = null
    private var vImageList: VImageList? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FCameraBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG,"onViewCreated, id: "+objLive?.item?.id)

        // Edit Mode: allow changing settings of the device: name, location(not through this edit)
        setEditMode(false)
        binding.btnBack.setOnClickListener {
            Logic.mCameras?.apply {
                showList(SubpageAnimations.BACKWARD)
            }
        }

        binding.btnEditMode.setOnClickListener {
            // The button's selected state is the edit-mode flag, which setEditMode keeps in step
            // with the name field and the relocate button.
            setEditMode(!it.isSelected)
        }

        binding.txtName.setOnClickListener{
            onEditName()
        }
        binding.imageList.let{
            // Held outside the binding so that onStart, onStop and updateControls can reach the
            // image list directly.
            vImageList=it.root
            vImageList!!.onViewCreated(it.root)
        }

        Logic.mCameras?.apply{
            cameraObjects?.let{ list ->
                objLive?.let {
                    observer = DataObserver(list, it)
                }
            }
        }
        binding.btnRelocate.setOnClickListener {
            onRelocateButton()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG,"onStart")
        observer?.subscribe()
        vImageList?.onStart()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG,"onStop")
        observer?.unsubscribe()
        vImageList?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding=null
    }

    fun updateControls(obj: CameraObject) {
        Log.d(TAG, "updateControls")
        obj.camera?.apply {

            // update all relevant controls
            binding.txtName.text = "Name: $name"
            // onViewCreated runs on every update, just before load, so the location view is set up
            // again each time it receives data.
            binding.vLocation.root.onViewCreated(binding.vLocation.root)
            binding.vLocation.root.load(location)
        } ?: run {
            // Used when the item has no camera; the image list below is still updated.
            binding.txtName.text = "???"
        }
        vImageList?.setData(obj.images)
    }

    private fun setEditMode(editMode:Boolean){
        binding.let{
            it.btnEditMode.isSelected=editMode
            it.txtName.isSelected=editMode
            it.btnRelocate.visibility=if(editMode) View.VISIBLE else View.GONE
        }
    }

    private fun onEditName(){
        // Tapping the name does nothing unless edit mode is on.
        if(!binding.btnEditMode.isSelected) return
        val dInput=DInput.create(getString(R.string.patrol_description),
            InputType.TYPE_CLASS_TEXT,
            objLive?.item?.camera?.name){
            text->
                Logic.mCameras?.apply{
                    // Looks up the entry by id instead of editing objLive's item. Only Camera
                    // items are renamed, marked dirty and written back, and the whole entry is
                    // passed to update through the byId label.
                    camera.getById(objLive?.item?.id)?.apply byId@{
                        item?.apply{
                            if(this is Camera) {
                                name = text
                                setDirty()
                                camera.update(this@byId)
                            }
                        }
                    }
                }
        }
        dInput.show(requireActivity().supportFragmentManager,"DInput")
    }
    private fun onRelocateButton(){
        //ask user to confirm, then relocate the device via mCameras
        AMain.instance?.apply {
            // If AMain.instance is null, no dialog appears and nothing is relocated.
            val errorDlg: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
            errorDlg.setMessage("Update the device location to the current location?")
            errorDlg.setNegativeButton("Cancel", null)
            errorDlg.setPositiveButton("OK") { _, _ ->
                objLive?.item?.apply{
                    val id = id
                    Logic.mCameras?.apply{
                        relocateToCurrent(id)
                    }

                }

            }
            errorDlg.show()
        }
    }
}
