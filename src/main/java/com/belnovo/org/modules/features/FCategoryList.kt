/*
 * Lists the feature categories from the shared category list on top of FListBase, which supplies
 * the filtering, sorting, expanded view and menu handling. reloadDataList copies the matching
 * entries into dataList, and sortDataList orders them. The inner holder draws each row. User
 * actions go to Logic.mFeatures: opening a row shows that category's settings, the eye button
 * toggles its visibility, and the add menu item creates a category through a name/description
 * dialog.
 */
package com.belnovo.org.modules.features

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.FListBase
import com.belnovo.org.R
import com.belnovo.org.data.SortOrder
import com.belnovo.org.data.SortOrderList
import com.belnovo.org.databinding.FListBinding
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.props.Prop
import com.belnovo.org.ui.DInputNameDescr

/**
 * Logic.mFeatures must already be set when this is constructed, because the !! throws otherwise.
 * The only sort option offered is by name, saved under the given key.
 */
class FCategoryList: FListBase<Prop, Category>(TAG, Logic.mFeatures!!.category as LiveList<Prop>, SortOrderList(listOf(R.string.sort_name), "folder_list_sort")) {
  companion object {
    const val TAG = "myapp.FCategoryList"
  }

  /**
   * Menu items are dispatched by id through the base class's handler map, so adding a category
   * goes through the menu, since the header add button is hidden.
   */
  init {
    menuHandlers[R.id.itemRemoved] = { toggleRemovedView() }
    menuHandlers[R.id.itemExpanded] = { toggleExpandedView() }
    menuHandlers[R.id.itemSort] = { showSortOrderSelector() }
    menuHandlers[R.id.itemAdd] =  { onNewCategory() }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Log.d(TAG, "onViewCreated")

    val binding = FListBinding.bind(view)
    binding.viewHeader.setBackgroundColor(resources.getColor(R.color.headerFeature))
    binding.txtTitle.text = getString(R.string.menu_features_cats)
    binding.btnAdd.visibility = View.GONE
  }

  override fun getItemId(item: Prop): Long = item.id

  /**
   * Rebuilds dataList from scratch, dropping entries that fail the removed filter and any item
   * that is not a Category.
   */
  override fun reloadDataList() {
    dataList.clear()
    for (entry in liveList.getIterator())
      entry.item.apply { if (passRemovedFilter(this) && this is Category) dataList.add(this) }
  }

  /**
   * Only the name order is handled, and any other sort id leaves dataList in load order. Lists of
   * zero or one item are skipped.
   */
  override fun sortDataList(sortOrder: SortOrder) {
    if (sortOrder.id == R.string.sort_name)
      if (sortOrder.asc) { if (dataList.size > 1) dataList.sortBy { it.name } } else if (dataList.size > 1) dataList.sortByDescending { it.name }
  }

  override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
    (MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feature_folder, parent, false)))

  override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Category, position: Int) = (holder as MyViewHolder).bind(item, position)

  inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
    var viewExpanded: View = view.findViewById(R.id.viewExpanded)
    var btnVisible: ImageView = view.findViewById(R.id.btnVisible)
    var txtName: TextView = view.findViewById(R.id.txtName)
    var txtDescr: TextView = view.findViewById(R.id.txtDescr)
    var vRemoved: View = view.findViewById(R.id.vRemoved)

    init {
      btnVisible.setOnClickListener { onBtnVisible(it) }
    }

    fun bind(category: Category, position: Int) {
      btnVisible.setImageResource(getVisibilityIcon(category))
      txtName.text = category.name
      // The description area shows only in expanded mode and only when descr is non-null, so an
      // empty string still shows it.
      if (expandedView) {
        val sz = category.descr
        if (sz != null) {
          txtDescr.text = sz
          viewExpanded.visibility = View.VISIBLE
        } else viewExpanded.visibility = View.GONE
      } else viewExpanded.visibility = View.GONE
      vRemoved.visibility = if (category.isRemoved) View.VISIBLE else View.GONE
      // The id goes on the button so that onBtnVisible can tell which category was tapped.
      btnVisible.tag = category.id
    }

    fun getVisibilityIcon(prop: Prop): Int =
      if (prop.state.isVisible()) R.drawable.ic_eye_black else R.drawable.ic_eye_off_black
  }

  override fun openItemView(item: Category) {
    Logic.mFeatures?.openCategorySettings(item.id)
  }

  private fun onBtnVisible(view: View) {
    val tag = view.tag
    Log.d(TAG, "onBtnVisible #$tag")
    // A missing or non-Long tag is ignored.
    if (tag is Long) Logic.mFeatures?.toggleCategoryVisibleState(tag)
  }

  private fun onNewCategory() {
    // The dialog fields are reset before each show so an earlier entry does not carry over. If
    // mFeatures is null when OK is pressed, nothing is inserted.
    DInputNameDescr.apply {
      title = "New Category"
      name = null
      descr = null
      onOK = { newName: String, newDescr: String ->
        Logic.mFeatures?.category?.let {
          val newCategory = Category.newCategory(newName, newDescr)
          it.insert(newCategory)
        }
      }
    }.show()
  }
}
