/*
 * Shows a confirmation popup through the app's shared popup host, configured by static companion
 * inputs that the caller sets before show(). onViewCreated copies title and message into the
 * layout and wires the buttons: the fog or Cancel closes without acting, while OK runs onOK and
 * closes only if it returns normally.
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
import com.belnovo.org.databinding.DConfirmBinding

class DConfirm : Fragment() {
    companion object {
        const val TAG = "myapp.DConfirm"

        //-input
        var title: String? = null
        var message: String? = null
        var onOK: (() -> Unit)? = null

        fun show() {
            AMain.popupFragment.show(DConfirm(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: DConfirmBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        _binding = DConfirmBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        // A null title leaves the layout's own title text in place.
        title?.apply { binding.txtTitle.text = this }
        binding.txtMessage.text = message
        binding.viewFog.setOnClickListener { hide() }
        binding.btnCancel.setOnClickListener { hide() }
        binding.btnOK.setOnClickListener { onBtnOK(); }
    }
    fun onBtnOK() {
        try {
            // If the callback throws, hide() is skipped, so the dialog stays open and the
            // exception message appears as a short toast.
            onOK?.invoke()
            hide()
        } catch(e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
