/*
 * Shows a workspace picker: it inflates a view binding, fills a grid from
 * AuthSystem.userWorkspaces, and lets the user choose a workspace by tapping a tile or typing into
 * a text field. Both routes end in AuthSystem.setWorkspace with a string. The nested adapter draws
 * each WorkspacePermissions as a tile with its name and a Glide-loaded image, and passes taps to a
 * listener the fragment installs right after it assigns the adapter. The companion's show and hide
 * act on AuthSystem and AMain.popupFragment rather than on this instance.
 */
package com.belnovo.org

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.belnovo.org.data.WorkspacePermissions
import com.belnovo.org.databinding.PageBeginBinding
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.storage.Backend
import com.belnovo.org.storage.DBackend

class PageBegin() : Fragment() {
    private var _binding: PageBeginBinding? = null
    /**
     * This getter throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated against the container with attachToParent false, because the
        // fragment manager attaches the returned root itself.
        _binding = PageBeginBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        binding.txtVersion.text = Logic.versionName
        binding.btnSetWorkspace.setOnClickListener {onSetWorkspaceButton()}
        binding.txtLogout.setOnClickListener {Logic.logout()}

        // With no workspace list the adapter is set to null, so the safe cast below yields null
        // and no click listener is installed.
        AuthSystem.userWorkspaces?.let {list ->
            binding.gridView.adapter = WorkspaceAdapter(requireContext(), list.workspacePermissions)
        } ?: run {
            binding.gridView.adapter = null
        }

        (binding.gridView.adapter as? WorkspaceAdapter)?.setOnItemClickListener { workspace ->
            workspace.workspaceId?.let {AuthSystem.setWorkspace(it)}
        }
    }

    override fun onResume() {
        super.onResume()
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, rather than letting the
        // keyboard cover the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
    }

    private fun onSetWorkspaceButton() {
        Log.d(TAG, "On btnSetWorkspace")
        val w = binding.editWorkspace.text.toString()
        // Blank input, for example "   ", shows an inline error and never reaches setWorkspace.
        // Non-blank text is passed on untrimmed.
        if (w.isBlank()) {
            binding.editWorkspace.error = "Can't be empty"
            return
        }
        AuthSystem.setWorkspace(w)
    }

    /**
     * Each grid tile maps to one WorkspacePermissions entry. Clicks are forwarded to the listener,
     * which is read only at click time, so a listener set after the views are built still applies.
     */
    class WorkspaceAdapter(private val context: Context, private val workspaces: List<WorkspacePermissions>) : BaseAdapter() {
        private var onItemClickListener: ((WorkspacePermissions) -> Unit)? = null

        fun setOnItemClickListener(listener: (WorkspacePermissions) -> Unit) {
            onItemClickListener = listener
        }

        override fun getCount(): Int {
            return workspaces.size
        }

        override fun getItem(position: Int): Any {
            return workspaces[position]
        }

        /**
         * The id is just the position, so ids are not stable if the list changes.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val workspace = getItem(position) as WorkspacePermissions
            val inflater = LayoutInflater.from(context)
            // A recycled convertView is reused, so every field below is reset on each call to keep
            // data from an earlier position out of the tile.
            val view = convertView ?: inflater.inflate(R.layout.grid_item_workspace, parent, false)

            val nameTextView = view.findViewById<TextView>(R.id.workspaceNameTextView)
            nameTextView.text = workspace.workspaceName

            val workspaceImg = view.findViewById<ImageView>(R.id.workspaceNameImg)
            // With an id, Glide loads a 150x150 center-cropped image behind a placeholder. Without
            // one, clear cancels any pending load on a recycled view first, so an older request
            // cannot overwrite the placeholder.
            workspace.workspaceId?.let {
                Glide.with(context)
                    .load(Backend.api.getImageUrlForWorkSpace(it))
                    .centerCrop()
                    .placeholder(R.drawable.image_placeholder)
                    .override(150, 150)
                    .into(workspaceImg)
            } ?: run {
                Glide.with(context).clear(workspaceImg)
                workspaceImg.setImageResource(R.drawable.image_placeholder)
            }

            view.setOnClickListener {
                onItemClickListener?.invoke(workspace)
            }
            return view
        }

    }

    private fun showPrivacyPolicy() {
        AMain.instance?.let { amain ->
            DPrivacyPolicy().show(amain.supportFragmentManager, "DPrivacyPolicy")
        }
    }

    fun onBackendUrlEdit() {
        DBackend.show()
    }

    companion object {
        const val TAG = "myapp.PageBegin"
        /**
         * Sets AuthSystem.inProgress and clears the current workspace. Any exception is logged and
         * swallowed, so callers never see a failure.
         */
        fun show() {
            try {
                AuthSystem.inProgress.value = true
                AuthSystem.clearWorkspace()
            } catch (e: Exception) {
                Log.e(TAG, "show: Error ", e)
            }
        }

        fun hide() {
            // Hides the popup fragment registered under this class's TAG.
            AMain.popupFragment.hide(TAG)
        }

    }
}
