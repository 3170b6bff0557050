/*
 * Shows the main module's users as a list that can be sorted and can have removed users hidden.
 * Rows come from the live user map in Logic.mMain: reloadDataList copies the entries that pass the
 * removed filter into dataList, and sortDataList reorders that copy in place by id, role or name.
 * Each row shows the id, the role name, the user name and a removed marker. Tapping a row opens
 * the user viewer for that id.
 */
package com.belnovo.org.modules.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.FListBase
import com.belnovo.org.R
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.databinding.ItemUserBinding
import com.belnovo.org.logic.Logic
import java.text.SimpleDateFormat
import java.util.Locale

class FUserList: FListBase<UserObject, UserObject>(TAG, Logic.mMain.userObjects, getUserSortOrderList())
{
    companion object
    {
        const val TAG = "myapp.FUserList"
        private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.UK)

        // The string resource ids also serve as sort keys, because sortDataList matches
        // SortOrder.id against these same three values, so a new option here needs a matching
        // branch there.
        private fun getUserSortOrderList() = SortOrderList(listOf(
            R.string.sort_id,
            R.string.sort_type,
            R.string.sort_name
        ), "user_list_sort")
    }

    /**
     * Holds only the row binding that createViewHolder inflated most recently, and onDestroyView
     * clears it.
     */
    private var _binding: ItemUserBinding? = null

    init
    {
        // Handlers are registered in init, so both menu actions are mapped to their item ids
        // before any view exists.
        menuHandlers[R.id.itemRemoved] = { toggleRemovedView() }
        menuHandlers[R.id.itemSort] = { showSortOrderSelector() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        val binding = FListBinding.bind(view)
        binding.txtTitle.text = getString(R.string.menu_users)
        // The add button is hidden, so this screen offers no way to create a user.
        binding.btnAdd.visibility = View.GONE
    }

    override fun getItemId(item: UserObject) = item.id

    override fun reloadDataList()
    {
        // Clearing first makes the rebuild idempotent. For example, with three live entries of
        // which one is removed and the removed filter is active, dataList ends up with two.
        dataList.clear()
        for (item in liveList.iterator)
        {
            val userObject = item.item
            if (passRemovedFilter(userObject.user))
                dataList.add(userObject)
        }
    }

    /**
     * An id that matches no branch leaves dataList in its current order. In Kotlin's sortBy, a
     * null selector value sorts first, and in sortByDescending it sorts last.
     */
    override fun sortDataList(sortOrder: SortOrder)
    {
        when (sortOrder.id)
        {
            R.string.sort_id ->
            {
                if (sortOrder.asc)
                {
                    if (dataList.size > 1) dataList.sortBy { it.id }
                }
                else
                {
                    if (dataList.size > 1) dataList.sortByDescending { it.id }
                }
            }
            R.string.sort_type ->
            {
                if (sortOrder.asc)
                {
                    // Entries with no user or no role_id give null, so they come first when
                    // ascending.
                    if (dataList.size > 1) dataList.sortBy { it.user?.role_id }
                }
                else
                {
                    if (dataList.size > 1) dataList.sortByDescending { it.user?.role_id }
                }
            }
            R.string.sort_name ->
            {
                if (sortOrder.asc)
                {
                    if (dataList.size > 1) dataList.sortBy { it.user?.name }
                }
                else
                {
                    if (dataList.size > 1) dataList.sortByDescending { it.user?.name }
                }
            }
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        _binding = null
    }

    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view)
    {
        val txtId: TextView = view.findViewById(R.id.txtId)
        val txtType: TextView = view.findViewById(R.id.txtType)
        val txtName: TextView = view.findViewById(R.id.txtName)
        val vRemoved: View = view.findViewById(R.id.vRemoved)

        /**
         * The position argument is not used. A missing user gives a null name, a placeholder role
         * text from getRoleName, and a hidden removed marker.
         */
        fun bind(obj: UserObject, position: Int)
        {
            txtId.text = obj.id.toString()
            txtType.text = Logic.mMain.getRoleName(obj.user?.role_id)
            txtName.text = obj.user?.name
            // The marker shows only when isRemoved is exactly true, so both null and false hide
            // it.
            vRemoved.visibility = if (obj.user?.isRemoved == true) View.VISIBLE else View.GONE
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        _binding = ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(_binding!!.root)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: UserObject, position: Int)
    {
        (holder as MyViewHolder).bind(item, position)
    }

    override fun openItemView(item: UserObject)
    {
        // Only the id is passed, and openUserViewer looks up the live object again.
        Logic.mMain.openUserViewer(item.id)
    }
}
