/*
 * A popup fragment lists every user from Logic.mMain.user, sorted by name, and hands the chosen
 * user's id to a callback. show stores the callback in the companion before displaying the
 * fragment, so the callback, like dataList, is shared by all instances rather than held per
 * fragment. Each row carries the user id in its view tag, and a tap hides the popup and then
 * invokes the callback.
 */
package com.belnovo.org.modules.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.AMain
import com.belnovo.org.databinding.FSelectUserBinding
import com.belnovo.org.databinding.ItemUserShortBinding
import com.belnovo.org.logic.Logic

class DSelectUser : Fragment() {
    companion object {
        const val TAG = "myapp.DSelectUser"
        /**
         * Set by show and kept after the popup closes, so a later show replaces it.
         */
        var callback: ((Long)->Unit)? = null
        val dataList = ArrayList<User>()

        fun show(fCallBack: (Long)->Unit) {
            callback = fCallBack
            AMain.popupFragment.show(DSelectUser(), TAG)
        }

        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: FSelectUserBinding? = null
    private var _itemUserBinding: ItemUserShortBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    val adapter = MyListAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared list is rebuilt on every creation so it reflects the current users.
        dataList.clear()
        for (user in Logic.mMain.user.iterator) {
            dataList.add(user.item as User)
        }
        if (dataList.size > 1) {
            dataList.sortBy( { it.name } )
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FSelectUserBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBack.setOnClickListener { hide() }

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    /**
     * Rows whose tag is not a Long are ignored; hide is requested before the callback is invoked.
     */
    fun onListItemClick(view: View) {
        (view.tag as? Long)?.also {
            hide()
            callback?.invoke(it)
        }
    }


    inner class MyListAdapter: RecyclerView.Adapter<MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            // The field holds only the most recently inflated row binding; each holder keeps its
            // own root view.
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
            // onListItemClick reads this id back.
            itemView.tag = item.id
        }
    }
}
