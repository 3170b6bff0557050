/*
 * Shows a popup where the user edits a name and a description, prefilled from static companion
 * inputs that the caller sets before show(). OK reads both fields, refuses an empty name by
 * flagging the name field, and otherwise passes the two strings to onOK and closes. The fog and
 * Cancel close without calling back.
 */
package com.belnovo.org.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.databinding.DInputNameDescrBinding

/** Dialog allow user enter: name & descr. */
class DInputNameDescr : Fragment() {
    companion object {
        const val TAG = "myapp.DInputNameDescr"

        //-input
        var title: String? = null
        /**
         * A null prefill leaves its field empty; these values outlast each dialog until
         * reassigned.
         */
        var name: String? = null
        var descr: String? = null
        var onOK: ((name: String, descr: String) -> Unit)? = null

        fun show() {
            AMain.popupFragment.show(DInputNameDescr(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: DInputNameDescrBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        _binding = DInputNameDescrBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        title?.apply { binding.txtTitle.text = this }
        binding.editName.setText(name)
        binding.editDescr.setText(descr)
        binding.viewFog.setOnClickListener { hide() }
        binding.btnCancel.setOnClickListener { hide() }
        binding.btnOK.setOnClickListener { onBtnOK(); }
    }
    fun onBtnOK() {
        val name = binding.editName.text.toString()
        val descr = binding.editDescr.text.toString()
        // Only a zero-length name is rejected: a name of three spaces passes, and the description
        // may be empty.
        if (name.isEmpty()) {
            binding.editName.error = "Name can not be empty"
            return
        }
        try {
            // The callback gets the edited text while the companion's name and descr stay
            // unchanged; if it throws, the dialog stays open and shows the message as a toast.
            onOK?.invoke(name, descr)
            hide()
        } catch(e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
