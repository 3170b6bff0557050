/*
 * A popup that asks for a name and creates a point feature at the device's current GPS location
 * inside the folder whose id `show` stored in the companion. `show` writes that id to a static
 * field before handing a new instance to `AMain.popupFragment` under `TAG`, and `onBtnOK` reads it
 * back. OK first checks the name and then the location. It builds the feature, inserts it into the
 * features list, closes the popup and opens the viewer on the new feature. Any exception from
 * building or inserting goes to `AMain.instance.showError`, and the popup stays open.
 */
package com.belnovo.org.modules.features

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.databinding.DNewPointBinding
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.logic.Logic

class DNewPoint : Fragment() {
    private var _binding: DNewPointBinding? = null
    /**
     * Throws if read before `onCreateView` has set `_binding`.
     */
    private val binding get() = _binding!!


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DNewPointBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        binding.btnCancel.setOnClickListener { hide() }
        binding.btnOK.setOnClickListener { onBtnOK() }

        binding.editName.requestFocus()
    }

    fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard opens again whenever the dialog returns to the
        // foreground.
        showSoftKeyboard(binding.editName)
    }

    fun onBtnOK() {
        // Trimmed first, so a name made only of spaces is rejected with an error on the field.
        val name = binding.editName.text.toString().trim()
        if (name.isEmpty()) {
            binding.editName.error = "Name is empty"
            return
        }

        // Takes whatever value the live location holds when OK is pressed, not when the dialog
        // opened. Null means no location yet, so a toast is shown and the dialog stays open.
        val location = GpsSensor.liveLocation.value
        if (location == null) { Toast.makeText(context,"current location is undefined",Toast.LENGTH_SHORT).show(); return}

        try {
            val f = Feature.newPoint( folder_id, name, location )
            // If `Logic.mFeatures` or its `feature` list is null, the safe calls skip the insert,
            // and the popup still closes and the viewer call is skipped as well.
            Logic.mFeatures?.feature?.insert(f)

            hide()
            // Runs after the popup has been hidden and uses the id of the feature object just
            // built.
            Logic.mFeatures?.openViewer(f.id)
        }
        catch (ex: Exception) {
            AMain.instance?.showError(ex)
        }
    }

    companion object {
        private const val TAG = "myapp.DNewPoint"

        /**
         * Static state shared by all instances and read by `onBtnOK`.
         */
        var folder_id: Long? = null

        fun show(folder_id: Long?) {
            DNewPoint.folder_id = folder_id

            AMain.popupFragment.show(DNewPoint(), TAG)
        }

        fun hide() {
            AMain.popupFragment.hide(TAG)
        }

    }
}
