/*
 * A popup that lets the user pick one sort order from a SortOrderList and flip its direction
 * before applying it. show stores the list in the companion and asks AMain.popupFragment to
 * display a new instance. onViewCreated builds one row per variant and copies the list's active
 * order into newActive. Row clicks change only that copy, and onActiveChanged redraws the arrows.
 * OK hides the popup and hands the copy to setActive, while Cancel only hides it. dataList and
 * newActive sit in the companion, so they outlive any one fragment view.
 */
package com.belnovo.org

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.DSortOrderBinding
import com.belnovo.org.databinding.ItemSortOrderBinding

class DSortOrder : Fragment() {
    companion object {
        private const val TAG = "myapp.DSortOrder"

        /**
         * Must be set by show before the fragment is displayed. If it is still null, onViewCreated
         * hides the popup at once and builds nothing.
         */
        var dataList: SortOrderList? = null
        var newActive: SortOrder? = null

        fun show(sortOrderList: SortOrderList) {
            dataList = sortOrderList
            AMain.popupFragment.show(DSortOrder(), TAG)
        }

        fun hide() {
            AMain.popupFragment.hide(TAG)
        }

    }

    private var _binding: DSortOrderBinding? = null
    /**
     * _binding is cleared in onDestroyView, so any use outside the span from onCreateView to
     * onDestroyView throws IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    private var _itemSortBinding: ItemSortOrderBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DSortOrderBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")
        if (Companion.dataList == null) {
            hide()
            return
        }
        val inflater = LayoutInflater.from(context)
        Companion.dataList?.also {dataList ->
            for (m in dataList.variants) {
                // Each variant becomes an Int string resource id. It supplies the row text and is
                // stored as the row's tag, which onActiveChanged and onItemClick read back to
                // match rows against newActive.id.
                val id = m.toInt()
                _itemSortBinding = ItemSortOrderBinding.inflate(inflater, binding.variantsList, false)
                val itemView: View = _itemSortBinding!!.root
                itemView.findViewById<TextView>(R.id.txtName).text = resources.getString(id)
                itemView.tag = id
                itemView.setOnClickListener {onItemClick(it)}
                binding.variantsList.addView(itemView)
            }
            // Starts from a copy of the list's current active order. Nothing reaches the list until
            // setActive in onBtnOK.
            newActive = dataList.active.value?.copy()
            // If the list had no active value, newActive is null. onActiveChanged then returns
            // early, so no arrow is set, and onItemClick also ignores every click.
            onActiveChanged()
        }
        binding.btnCancel.setOnClickListener {hide()}
        binding.btnOK.setOnClickListener {onBtnOK()}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Walks the existing rows and matches each row's tag against newActive.id. The matching row
     * shows exactly one arrow, and every other row hides both. For example, active id X with asc
     * false gives row X only imgDsc.
     */
    fun onActiveChanged() {
        val a = newActive ?: return
        Log.d(TAG, "onActiveChanged ${a.id} ${a.asc}")
        for (i in 0 until binding.variantsList.childCount) {
            val itemView = binding.variantsList.getChildAt(i)
            // bind only wraps a row that was already inflated; it does not create a new view.
            val itemBinding = ItemSortOrderBinding.bind(itemView)
            val id = itemView.tag as Int
            if (id == a.id) {
                itemBinding.imgAsc.visibility = if (a.asc) View.VISIBLE else View.GONE
                itemBinding.imgDsc.visibility = if (a.asc) View.GONE else View.VISIBLE
            } else {
                itemBinding.imgAsc.visibility = View.GONE
                itemBinding.imgDsc.visibility = View.GONE
            }
        }
    }

    /**
     * Clicking the row that is already active toggles its direction, and clicking any other row
     * replaces the copy with SortOrder(id). For example, with active A ascending, a click on A
     * makes A descending, and a click on B starts a fresh SortOrder(B).
     */
    fun onItemClick(v: View) {
        val id = v.tag
        if (id is Int) {
            Log.d(TAG, "onItemClick #$id")
            val a = newActive ?: return
            if (id == a.id) {
                // This changes only the working copy; the SortOrderList is untouched until OK.
                a.asc = !a.asc
            } else {
                newActive = SortOrder(id)
            }
            onActiveChanged()
        }
    }

    /**
     * The popup is hidden first. If newActive or the list is null, nothing else happens and the
     * list keeps its previous active order.
     */
    fun onBtnOK() {
        hide()
        val a = newActive ?: return
        val dataList = Companion.dataList ?: return
        dataList.setActive(a)
    }
}
