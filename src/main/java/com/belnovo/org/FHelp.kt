/*
 * A popup that shows a help page in a WebView. show turns the given filename into a page address,
 * stores it in the companion and asks AMain.popupFragment to display a new instance. onViewCreated
 * loads that address, and the close button hides the popup through the same popup host.
 */
package com.belnovo.org

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.databinding.FHelpBinding

class FHelp : Fragment() {
    companion object {
        private const val TAG = "myapp.FHelp"
        /**
         * Lives in the companion, so it keeps the last value set by show for any later instance.
         */
        private var url: String? = null

        fun show(filename: String) {
            url = "https://docs.example/help/$filename"
            AMain.popupFragment.show(FHelp(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: FHelpBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FHelpBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener {hide()}
        // If show never set an address, the error is logged and the activity's back stack is
        // popped instead of loading a page.
        if (url != null)
            binding.webview.loadUrl(url!!)
        else {
            Log.e(TAG, "Internal error: url == null (tag: $tag )")
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
