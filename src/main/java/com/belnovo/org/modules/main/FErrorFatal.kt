/*
 * Fatal error screen shown as a popup through AMain.popupFragment under TAG. When its view is
 * created it reads the fatal error from Logic once and shows its stack trace. Its two buttons copy
 * that text to the clipboard or call Logic.forceLogout. The binding exists only between
 * onCreateView and onDestroyView, so the button handlers depend on running while the view is
 * alive.
 */
package com.belnovo.org.modules.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.databinding.FErrorFatalBinding
import com.belnovo.org.logic.Logic

/**
 * Fatal error interface
 */
class FErrorFatal : Fragment() {
    companion object {
        const val TAG = "myapp.FErrorFatal"

        /**
         * Shows the fragment
         */
        fun show() {
            AMain.popupFragment.show(FErrorFatal(), TAG)
        }

        /**
         * Hides the fragment
         */
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: FErrorFatalBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        _binding = FErrorFatalBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        // The error is read only once, so later changes appear only if the view is recreated. With
        // no error, the text keeps whatever the layout defines.
        val exception = Logic.getFatalError().value
        if (exception != null)
            binding.txtError.text = exception.stackTraceToString()

        binding.btnCopy.setOnClickListener { onBtnCopy() }
        binding.btnClearData.setOnClickListener { onBtnClearData() }
    }

    /**
     * Closes the fragment
     */
    @Suppress("unused")
    fun close() {
        fragmentManager?.popBackStack()
    }

    /**
     * An event of clicking on the copy button
     */
    fun onBtnCopy() {
        // The cast is nullable, so a detached fragment or a missing service gives null and the
        // clip is not set.
        val clipboardManager =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboardManager?.setPrimaryClip(
            ClipData.newPlainText(
                "error text",
                binding.txtError.text
            )
        )
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }

    /**
     * An event of clicking on the data deletion button
     */
    fun onBtnClearData() {
        Logic.forceLogout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view tree can be released while the fragment object stays
        // alive.
        _binding = null
    }
}
