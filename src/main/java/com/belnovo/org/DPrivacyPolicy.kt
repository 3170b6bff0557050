/*
 * Inflates the policy layout into a binding when the dialog builds its view, loads the HTML once
 * the view exists, and clears the binding when the view is torn down. The binding can therefore be
 * read only between onCreateView and onDestroyView; outside that span checkNotNull throws.
 */
package com.belnovo.org

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.belnovo.org.databinding.FPrivacyPolicyBinding

/**
 * Dialog that shows the privacy policy text (string privacy_policy, HTML) in a WebView.
 */
class DPrivacyPolicy : DialogFragment() {
    private var _binding: FPrivacyPolicyBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FPrivacyPolicyBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no base URL, relative links and resources in the HTML have nothing to resolve
        // against; the string is read as UTF-8 HTML.
        binding.webView.loadDataWithBaseURL(null, getString(R.string.privacy_policy), "text/html", "utf-8", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
