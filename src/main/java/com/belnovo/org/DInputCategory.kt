package com.belnovo.org

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belnovo.org.data.Cat
import com.belnovo.org.databinding.DInputCategoryBinding

/**
 * Popup to pick one item (id + name) from a list. Its inputs live in the companion, so set them
 * before show(); OK passes the id of the checked item to onOK.
 */
class DInputCategory : Fragment() {
    companion object {
        const val TAG = "myapp.DInputCategory"

        //-input
        private var title: String? = null
        private var dataList: List<Cat> = listOf()
        private var onOK: ((id: Long) -> Unit)? = null

        fun setTitle(title: String?) { this.title = title }
        fun setDataList(list: List<Cat>) { dataList = list }
        fun setOnOK(onOK: ((id: Long) -> Unit)?) { this.onOK = onOK }

        fun show() {
            AMain.popupFragment.show(DInputCategory(), TAG)
        }
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: DInputCategoryBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        _binding = DInputCategoryBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        title?.apply { binding.txtTitle.text = this }
        binding.lstMain.choiceMode = ListView.CHOICE_MODE_SINGLE
        binding.lstMain.adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_list_item_single_choice, dataList.map { it.name ?: "" })
        binding.viewFog.setOnClickListener { hide() }
        binding.btnCancel.setOnClickListener { hide() }
        binding.btnOK.setOnClickListener { onBtnOK() }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    /**
     * Without a checked item OK does nothing. If onOK throws, the dialog stays open and the
     * message is toasted.
     */
    fun onBtnOK() {
        val position = binding.lstMain.checkedItemPosition
        if (position == ListView.INVALID_POSITION) return
        try {
            onOK?.invoke(dataList[position].id)
            hide()
        } catch(e: Exception) {
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
