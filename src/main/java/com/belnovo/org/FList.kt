/*
 * Shows a list whose content and behaviour come from the ListData held in the companion, so
 * callers must set FList.listData before show. onViewCreated picks a linear or grid layout from
 * columnCount, then hands the root view to the ListData. onStart and onStop are forwarded to it as
 * well. If no ListData is set, the view logs an error and pops the back stack instead.
 */
package com.belnovo.org

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belnovo.org.databinding.FListBinding

class FList : DialogFragment() {
    private var _binding: FListBinding? = null
    private val binding get() = _binding!!

    /**
     * A value of 1 or less selects a linear list. Anything above selects a grid with that many
     * columns.
     */
    private var columnCount = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FListBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // instance points at the live fragment from view creation until onDestroy clears it.
        instance = this
        binding.btnClose.setOnClickListener { hide() }
        // Only the close button is shown. Menu and sort stay hidden.
        binding.btnClose.visibility = View.VISIBLE
        binding.btnMenu.visibility = View.GONE
        binding.btnSort.visibility = View.GONE

        listData?.apply {
            // Set the layout manager
            binding.recyclerView.layoutManager = if (columnCount <= 1) {
                LinearLayoutManager(this@FList.context)
            } else {
                GridLayoutManager(this@FList.context, columnCount)
            }
            // Inside apply, this is the ListData, so this calls ListData.onViewCreated with the
            // root, not the fragment's own method.
            onViewCreated(binding.root)
        } ?: kotlin.run {
            // internal error!!! - we must close the list
            Log.e(TAG, "Internal error: listData == null (tag: $tag )")
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
        instance = null
    }

    override fun onStart() {
        Log.d(TAG, "onStart")
        super.onStart()
        // Forwarded after super, so the ListData sees the fragment already started.
        listData?.apply { onStart() }
    }

    override fun onStop() {
        Log.d(TAG, "onStop")
        super.onStop()
        listData?.apply { onStop() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "myapp.FList"

        var instance: FList? = null
        /**
         * Shared static state read at view creation, start and stop. It must be assigned before
         * show.
         */
        var listData: ListData? = null

        fun show() {
            AMain.popupFragment.show(FList(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }
}
