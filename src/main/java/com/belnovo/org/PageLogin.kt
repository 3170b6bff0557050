/*
 * Login screen that shows the app version and checks the login and password fields before calling
 * AuthSystem.login. Errors from that path are passed to AMain.instance. The btnClearWorkspace
 * button opens the backend dialog through onBackendUrlEdit, and the privacy policy text opens
 * DPrivacyPolicy.
 */
package com.belnovo.org

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.belnovo.org.databinding.PageLoginBinding
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.storage.DBackend

class PageLogin : Fragment() {
    companion object {
        const val TAG = "myapp.PageLogin"
    }

    private var _binding: PageLoginBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after onDestroyView nulls _binding, reads
     * throw.
     */
    private val binding get() = _binding!!


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView")

        _binding = PageLoginBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }





    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")

        binding.txtVersion.text = Logic.versionName
        binding.btnLogin.setOnClickListener { onLoginButton() }
        binding.btnClearWorkspace.setOnClickListener { onBackendUrlEdit() }
        binding.txtPrivacyPolicy.setOnClickListener { showPrivacyPolicy() }

    }

    override fun onResume() {
        super.onResume()
        // Resizes the window when the keyboard opens, so the input fields can stay above it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    private fun onLoginButton() {
        Log.d(TAG, "onLoginButton")
        try {
            val login = binding.editLogin.text.toString()
            // Both fields are checked before returning, so each blank one gets its error at once.
            // For example, a blank login with a filled password marks only the login field and
            // skips AuthSystem.login.
            val loginEmpty = login.isBlank()
            if (loginEmpty) binding.editLogin.error = "Can't be empty"
            val password = binding.editPassword.text.toString()
            val passwordEmpty = password.isBlank()
            if (passwordEmpty) binding.editPassword.error = "Can't be empty"
            if (loginEmpty || passwordEmpty) return
            AuthSystem.login(login, password)

        } catch (e: Exception) {
            AMain.instance?.showError(e)
        }
    }

    private fun onClearWorkspaceButton() {
        Log.d(TAG, "onClearWorkspaceButton")

        AlertDialog.Builder(context).setMessage("Sign out of the workspace?").setPositiveButton("Ok") { _, _ ->
            AuthSystem.clearWorkspace()
        }.setNegativeButton("Cancel", null).show()
    }

fun onBackendUrlEdit() {
    DBackend.show()
}

private fun showPrivacyPolicy() {
    // Nothing is shown when AMain.instance is null.
    AMain.instance?.let {
        DPrivacyPolicy().show(
            it.supportFragmentManager,
            "DPrivacyPolicy"
        )
    }

}

}
