/*
 * Shows a read-only popup that displays a JSON object as text, taking title and json from static
 * companion inputs set before show(). It has no confirm action: the fog or Cancel closes it
 * through the shared popup host.
 */
package com.belnovo.org.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.databinding.DViewJsonBinding
import org.json.JSONObject

class DViewJSON : Fragment() {
    companion object {
        val TAG = "myapp.DViewJSON"

        //-input
        var title: String? = null
        var json: JSONObject? = null

        fun show() {
            AMain.popupFragment.show(DViewJSON(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: DViewJsonBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        _binding = DViewJsonBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        title?.apply { binding.txtTitle.text = this }
        // JSONObject.toString() gives compact single-line JSON; when json is null, Kotlin's
        // nullable toString yields the text "null".
        binding.txtContent.text = json.toString()
        binding.viewFog.setOnClickListener { hide() }
        binding.btnCancel.setOnClickListener { hide() }
    }
}
