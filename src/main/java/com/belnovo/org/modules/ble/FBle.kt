/*
 * Shows one BLE device, the one held in the shared objLive, and lets the user rename it or change
 * its description. When the view is created, it builds a DataObserver over Logic.mBle's ble list
 * and that item. onStart subscribes the observer and onStop unsubscribes it, and each change
 * redraws the fields. Edits go through a DInput dialog, mark the Ble dirty and pass the live item
 * to the module's update.
 */
package com.belnovo.org.modules.ble

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.belnovo.org.DInput
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.Utils
import com.belnovo.org.databinding.FBleBinding
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.props.Prop

class FBle : Fragment()
{
    private var _binding: FBleBinding? = null
    var observer: LiveItemObserver<Prop>? = null

    /**
     * Non-null only between onCreateView and onDestroy; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Edit mode is kept as the selected state of the toggle button rather than in a separate
     * field.
     */
    val isEditMode: Boolean
        get() = binding.btnEditMode.isSelected

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FBleBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated, id: ${objLive?.item?.id}")

        // Each new view starts outside edit mode, so taps on the name and description do nothing
        // until the toggle is pressed.
        setEditMode(false)

        binding.btnBack.setOnClickListener{
            Logic.mBle?.showList(SubpageAnimations.BACKWARD)
        }

        binding.btnEditMode.setOnClickListener{
            setEditMode(!it.isSelected)
        }

        binding.txtName.setOnClickListener{
            if (isEditMode)
                onEditName()
        }

        binding.txtDescr.setOnClickListener{
            if (isEditMode)
                onEditDescr()
        }

        // Without the module's list or a chosen item, no observer is created and the fields are
        // never filled from data.
        Logic.mBle?.ble?.let {
            objLive?.let { objLive ->
                observer = DataObserver(it, objLive)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        this.observer?.subscribe()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
        this.observer?.unsubscribe()
    }

    fun updateControls(ble: Ble) {
        Log.d(TAG, "updateControls")

        binding.txtName.text = ble.name
        binding.txtDescr.text = ble.descr
        binding.txtMac.text = ble.mac
        binding.txtCrTime.text = Utils.timeToString(ble.cr_time)
        // The creator id is shown as a user name resolved by the main module.
        binding.txtCrUser.text = Logic.mMain.getUserName(ble.cr_user)
    }

    fun setEditMode(editMode: Boolean) {
        binding.btnEditMode.isSelected = editMode
        binding.txtName.isSelected = editMode
        binding.txtDescr.isSelected = editMode
    }

    fun onEditName()
    {
        val fragment = DInput.create(
            title = "BLE device name",
            type = InputType.TYPE_CLASS_TEXT,
            text = binding.txtName.text.toString(),
            fun(text: String){
                // An empty name is ignored, while the description may be set to an empty string,
                // since onEditDescr has no such check.
                if (text.isNotEmpty()) {
                    Logic.mBle?.ble?.let { module ->
                        objLive?.let { live ->
                            (live.item as? Ble)?.let { ble->
                                ble.name = text
                                // The live item is edited in place, so the new value is already
                                // visible through objLive before update runs.
                                ble.setDirty()
                                module.update(live)
                            }
                        }
                    }
                }
            }
        )

        fragment.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun onEditDescr()
    {
         val fragment = DInput.create(
            title = "BLE device description",
            type = InputType.TYPE_CLASS_TEXT,
            text = binding.txtDescr.text.toString(),
            fun(text: String){
                Logic.mBle?.ble?.let { module ->
                    objLive?.let { live ->
                        (live.item as? Ble)?.let { ble->
                            ble.descr = text
                            ble.setDirty()
                            module.update(live)
                        }
                    }
                }
            }
        )

        fragment.show(requireActivity().supportFragmentManager, "DInput")
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    inner class DataObserver(liveList: LiveList<Prop>, liveItem: Live<Prop>) : LiveItemObserver<Prop>(liveList, liveItem) {
        override fun applyItemChanges(item: Prop) {
            // Only Ble items are drawn; other Prop kinds are ignored.
            if (item is Ble) {
                updateControls(item)
            }
        }
    }

    companion object {
        const val TAG = "myapp.FBle"
        /**
         * Shared by all FBle instances; the caller sets it to the device to show before the view
         * is created.
         */
        var objLive: Live<Prop>? = null
    }
}
