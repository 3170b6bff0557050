package com.belnovo.org

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.belnovo.org.databinding.DInputBinding

/**
 * Dialog for one value (text or number). The entered text goes to onDone as it is; if onDone
 * throws (e.g. a number setter given non-numeric text) the dialog stays open and the message is
 * toasted.
 */
class DInput : DialogFragment() {
    companion object {
        private const val TAG = "myapp.DInput"

        /**
         * type is an InputType class, e.g. InputType.TYPE_CLASS_NUMBER. Show the result with
         * show(fragmentManager, tag).
         */
        fun create(title: String, type: Int, text: String?, onDone: (String) -> Unit): DInput {
            val d = DInput()
            d.title = title
            d.type = type
            d.text = text
            d.onDone = onDone
            return d
        }
    }

    private var title: String? = null
    private var type: Int = InputType.TYPE_CLASS_TEXT
    private var text: String? = null
    private var onDone: ((String) -> Unit)? = null

    private var _binding: DInputBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DInputBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")
        binding.txtDialogTitle.text = title
        binding.editValue.inputType = type
        binding.editValue.setText(text)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnOK.setOnClickListener { onBtnOK() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun onBtnOK() {
        try {
            onDone?.invoke(binding.editValue.text.toString())
            dismiss()
        } catch (e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
