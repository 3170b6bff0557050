/*
 * Shows the feature categories as a pick list in an overlay fragment, sorted by name, with one
 * extra row at the end for all folders. While the fragment is started, MyObserver is subscribed to
 * the shared category list. Each change notification rebuilds dataList, sorts it and refreshes
 * MyListAdapter. Tapping a row, the fog area or the close button pops the back stack. A row tap
 * only logs the category id held in the row's tag, which is null for the all-folders row.
 */
package com.belnovo.org.modules.features

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.R
import com.belnovo.org.databinding.FFeatureCategorySelectorBinding
import com.belnovo.org.databinding.ItemFeatureFolderBinding
import com.belnovo.org.live.Observer
import com.belnovo.org.logic.Logic
import com.belnovo.org.props.PropList

/**
 * A fragment representing a list of Items.
 */
class FCategorySelector() : Fragment() {
  companion object { const val TAG = "myapp.FCategorySelector" }

  var columnCount = 1
  val dataList = ArrayList<Category>()
  /**
   * Read once at construction, so Logic.mFeatures must be set before this fragment is created.
   */
  val liveList: PropList = Logic.mFeatures!!.category
  val observer = MyObserver()
  val adapter = MyListAdapter()

  private var _binding: FFeatureCategorySelectorBinding? = null
  private val binding get() = _binding!!
  /**
   * Set by each onCreateViewHolder call and read by the MyViewHolder constructor that follows it,
   * so a holder must be built right after its row is inflated.
   */
  private var _itemBinding: ItemFeatureFolderBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Log.d(TAG, "onCreate")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    Log.d(TAG, "onCreateView")
    _binding = FFeatureCategorySelectorBinding.inflate(LayoutInflater.from(context), container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Log.d(TAG, "onViewCreated")

    binding.viewFog.setOnClickListener { close() }
    binding.btnClose.setOnClickListener { close() }
    with(binding.recyclerView) {
      // A columnCount of 1 or less gives a single-column list, while 3, for example, gives a
      // three-column grid.
      layoutManager = when {
        columnCount <= 1 -> LinearLayoutManager(this@FCategorySelector.context)
        else -> GridLayoutManager(this@FCategorySelector.context, columnCount)
      }
      adapter = this@FCategorySelector.adapter
    }
  }

  fun close() {
    fragmentManager?.popBackStack()
  }

  /**
   * Within this class this runs only from the observer, so rows appear once the list reports a
   * change.
   */
  fun reloadData() {
    Log.d(TAG, "reloadData")
    dataList.clear()
    for (entry in liveList.getIterator())
      entry.item.apply { if (this is Category) dataList.add(this) }
    updateSortOrder()
    adapter.notifyDataSetChanged()
  }

  private fun updateSortOrder() {
      if (dataList.size > 1) dataList.sortBy { it.name }
  }

  /**
   * The bindings are dropped with the view, so binding throws if it is read after this point.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
    _itemBinding = null
  }

  override fun onStart() {
    Log.d(TAG, "onStart")
    super.onStart()
    // The subscription is paired with onStop, which removes it when the fragment stops.
    liveList.subscribe(observer)
  }

  override fun onStop() {
    Log.d(TAG, "onStop")
    super.onStop()
    liveList.unsubscribe(observer)
  }

  inner class MyObserver: Observer() {
    init { Log.d(TAG, "Observer") }
    override fun onChanges(mtOld: Long) = reloadData()
  }

  inner class MyViewHolder(v: View): RecyclerView.ViewHolder(v) {
    private val itemBinding = ItemFeatureFolderBinding.bind(v)

    init {
      _itemBinding!!.root.setOnClickListener {onListItemClick(it)}
    }

    fun bind(position: Int) {
      // With three categories the adapter reports four rows, and position 3 becomes the
      // all-folders row.
      if (position == dataList.size) {
        itemBinding.txtName.text = getString(R.string.all_folders)
        itemView.tag = null
      } else {
        val category = dataList[position]
        itemBinding.txtName.text = category.name
        itemView.tag = category.id
      }
    }
  }

  private fun onListItemClick(view: View) {
    Log.d(TAG, "onListItemClick #${view.tag}")
    close()
  }

  inner class MyListAdapter(): RecyclerView.Adapter<MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
      _itemBinding = ItemFeatureFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return MyViewHolder(_itemBinding!!.root)
    }

    // one extra row at the end for "all folders"
    override fun getItemCount() = dataList.size + 1

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
      holder.bind(position)
    }
  }
}
