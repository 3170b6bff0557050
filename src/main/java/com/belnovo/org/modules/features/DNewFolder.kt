/*
 * A popup that asks for a name and creates a folder feature inside the folder whose id `show`
 * stored in the companion. `show` writes that id to a static field and then hands a new instance
 * to `AMain.popupFragment` under `TAG`; `onBtnOK` reads the same field later, so the id from the
 * most recent `show` call is the one used. The view is inflated in `onCreateView` and the buttons
 * are wired in `onViewCreated`. `onResume` opens the keyboard on the name field.
 */
package com.belnovo.org.modules.features

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.databinding.DNewFeatureBinding
import com.belnovo.org.logic.Logic

class DNewFolder : Fragment() {
    private var _binding: DNewFeatureBinding? = null
    /**
     * Throws if read before `onCreateView` has set `_binding` or after `onDestroy` has cleared it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DNewFeatureBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        binding.txtTitle.setText(getString(R.string.new_folder))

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
        // Runs on every resume, so the keyboard opens again when the dialog comes back to the
        // foreground.
        showSoftKeyboard(binding.editName)
    }

    fun onBtnOK() {
        // Text is trimmed, so a name made only of spaces counts as empty; the field shows an error
        // and the dialog stays open.
        val name = binding.editName.text.toString().trim()
        if (name.isEmpty()) {
            binding.editName.error = "Name is empty"
            return
        }

        try {
            // `folder_id` may be null and is passed on unchanged.
            val f = Feature.newFolder( folder_id, name )
            Logic.mFeatures?.feature?.insert(f)
            // The dialog closes only if `newFolder` and `insert` return normally; on an exception
            // it stays open and the error is shown.
            hide()
        }
        catch (ex: Exception) {
            AMain.instance?.showError(ex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        private const val TAG = "myapp.DNewFolder"

        /**
         * Static state shared by every instance, written by `show` and read when OK is pressed.
         */
        var folder_id: Long? = null

        fun show(folder_id: Long?) {
            DNewFolder.folder_id = folder_id

            AMain.popupFragment.show(DNewFolder(), TAG)
        }

        fun hide() {
            AMain.popupFragment.hide(TAG)
        }

    }
}
