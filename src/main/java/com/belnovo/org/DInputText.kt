package com.belnovo.org

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belnovo.org.databinding.DInputTextBinding

/**
 * Popup for one line of text. Its inputs live in the companion, so set them before show().
 */
class DInputText : Fragment() {
    companion object {
        const val TAG = "myapp.DInputText"

        //-input
        var title: String? = null
        var inputType: Int = InputType.TYPE_CLASS_TEXT
        var text: String? = null
        var onOK: ((text: String) -> Unit)? = null

        fun show() {
            AMain.popupFragment.show(DInputText(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: DInputTextBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        _binding = DInputTextBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        title?.apply { binding.txtTitle.text = this }
        binding.editText.inputType = inputType
        binding.editText.setText(text)
        binding.viewFog.setOnClickListener { hide() }
        binding.btnCancel.setOnClickListener { hide() }
        binding.btnOK.setOnClickListener { onBtnOK() }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    /**
     * The dialog closes only if onOK returns normally; an exception (e.g. text that does not
     * parse) keeps it open and shows its message as a toast.
     */
    fun onBtnOK() {
        try {
            onOK?.invoke(binding.editText.text.toString())
            hide()
        } catch(e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
