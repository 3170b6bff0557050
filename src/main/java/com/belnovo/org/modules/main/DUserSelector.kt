/*
 * A searchable popup lists users matching the typed text and passes the chosen user's id to a
 * per-instance callback set by show. onViewCreated wires the search box so every edit reruns
 * updateData, which picks the query by permission, drops the current user and refreshes the whole
 * list. Tapping the fog or the back button hides the popup. Tapping a row hides it and invokes the
 * callback with the id stored in the row's tag.
 */
package com.belnovo.org.modules.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.AMain
import com.belnovo.org.databinding.DUserSelectorBinding
import com.belnovo.org.databinding.ItemUserShortBinding
import com.belnovo.org.logic.Logic

class DUserSelector : Fragment() {
    companion object {
        const val TAG = "myapp.DUserSelector"

        fun show(callback: (Long) -> Unit) {
            val selector = DUserSelector()
            selector.callback = callback
            AMain.popupFragment.show(selector, TAG)
        }

        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: DUserSelectorBinding? = null
    private var _itemUserBinding: ItemUserShortBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; updateData relies on this because it
     * reads the search field.
     */
    private val binding get() = _binding!!
    val adapter = MyListAdapter()

    var callback: ((Long)->Unit)? = null
    /**
     * Each query replaces this with a new list, and rows read whichever list is assigned at bind
     * time.
     */
    var dataList = ArrayList<User>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        _binding = DUserSelectorBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        binding.viewFog.setOnClickListener { hide() }
        binding.btnBack.setOnClickListener { hide() }

        binding.editSearch.addTextChangedListener(MyTextWatcher())

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        updateData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        _itemUserBinding = null
    }

    private fun updateData() {
        // Surrounding spaces are trimmed, so a query of only spaces counts as empty.
        val filter = binding.editSearch.text.toString().trim()
        Log.d(TAG, "updateData: \"${filter}\"")
        // With user read permission an empty filter lists everyone. Otherwise at least 3
        // characters are needed, so "ab" shows nothing while "abc" runs a name search.
        if (Permissions.hasUsers.read) {
            dataList = if (filter.isNotEmpty()) {
                Logic.mMain.selectUsersByName(filter)
            } else {
                Logic.mMain.selectAllUsers()
            }
        } else {
            if (filter.length >= 3) {
                dataList = Logic.mMain.selectUsersByName(filter)
            } else {
                dataList.clear()
            }
        }

        // The signed-in user is left out of the choices; nothing is removed when myUser is null.
        Logic.mMain.myUser?.also { dataList.remove(it) }
        // The whole list is rebound because it may be a different object with a different size.
        adapter.notifyDataSetChanged()
    }

    fun onListItemClick(view: View) {
        (view.tag as? Long)?.also {
            hide()
            callback?.invoke(it)
        }
    }

    inner class MyListAdapter: RecyclerView.Adapter<MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // Only the last inflated row binding is kept here; onDestroyView clears it along with
            // the main binding.
            _itemUserBinding = ItemUserShortBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
            return MyViewHolder(_itemUserBinding!!.root)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }


        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    inner class MyViewHolder (view: View): RecyclerView.ViewHolder(view) {

        init {
            view.setOnClickListener { onListItemClick(it) }
        }

        fun bind(position: Int) {
            val item = dataList[position]

            // bind through this holder's own view, recycled holders reuse it
            ItemUserShortBinding.bind(itemView).txtName.text = item.name
            itemView.tag = item.id
        }
    }


    inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // empty
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // empty
        }

        /**
         * Runs a new query after each edit, deletions included.
         */
        override fun afterTextChanged(s: Editable?) {
            updateData()
        }
    }
}
