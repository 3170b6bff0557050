/*
 * A detail page for one category. It shows its name, description, point icon and line, stroke and
 * fill styles, and lets the user edit the name and description. The category is passed in through
 * the static `objLive` before the view is created. `onViewCreated` pairs it with the features
 * module's category `LiveList` in a `DataObserver`, which is subscribed in `onStart` and
 * unsubscribed in `onStop`. `updateControls` is called only from that observer, so the controls
 * are filled only while it is subscribed. Each edit handler changes the `Category` held in
 * `objLive`, marks it dirty and writes it back with `list.update(live)`.
 */
package com.belnovo.org.modules.features

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.belnovo.org.DInput
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.UtilsJSON
import com.belnovo.org.databinding.FFeatureCategoryBinding
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.StorageType
import com.belnovo.org.props.Prop
import com.belnovo.org.ui.DInputNameDescr

class FCategory : Fragment() {

    private var _binding: FFeatureCategoryBinding? = null
    private val binding get() = _binding!!

    /**
     * Stays null when the category list or `objLive` is missing at view creation; then `onStart`
     * and `onStop` do nothing and the controls are never filled.
     */
    var observer: LiveItemObserver<Prop>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FFeatureCategoryBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated, id: ${objLive?.item?.id}")

        binding.btnBack.setOnClickListener {
            // Back works only while a category item is loaded; otherwise the tap is ignored.
            if (objLive?.item != null)
                Logic.mFeatures?.showCats(SubpageAnimations.BACKWARD)
        }

        // Returning true consumes the long press, so the tap listener below does not also fire.
        binding.txtName.setOnLongClickListener{ onEditNameDescr(); true }
        binding.txtDescr.setOnLongClickListener{ onEditNameDescr(); true }
        // A tap edits one field; a long press edits both.
        binding.txtName.setOnClickListener{ onEditName() }
        binding.txtDescr.setOnClickListener{ onEditDescr() }
        // The header opens the list of this category's features.
        binding.txtHeader.setOnClickListener {
            objLive?.item?.let { Logic.mFeatures?.showCategoryFeatures(it.id) }
        }

        val liveList = Logic.mFeatures?.category
        if (liveList != null)
        {
            val live = objLive
            if (live != null)
            {
                // Only built here; it stays inactive until `onStart` subscribes it.
                val obs = DataObserver(liveList, live)
                observer = obs
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // `onStop` unsubscribes the observer before this runs, so `applyItemChanges` cannot reach
        // the cleared binding through the normal lifecycle.
        _binding = null
    }

    inner class DataObserver(
        liveList: LiveList<Prop>,
        liveItem: Live<Prop>
    ) : LiveItemObserver<Prop>(liveList,liveItem) {

        override fun applyItemChanges(item: Prop) {
            // A `Prop` that is not a `Category` is ignored and leaves the controls unchanged.
            val item1 = item as? Category?
            if (item1 != null)
            {
                updateControls(item1)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        observer?.subscribe()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
        observer?.unsubscribe()
    }
    fun updateControls(category: Category) {
        Log.d(TAG, "updateControls")
        binding.txtName.setText(category.name)
        binding.txtDescr.setText(category.descr)

        val conf: CategoryConf = category.conf
        binding.txtIconAnchor.setText(conf.strIconAnchor)

        val point_icon = conf.point_icon
        // With no point icon the label shows the default text, and the image is made `INVISIBLE`
        // rather than `GONE`, so the row keeps its layout space.
        if (point_icon != null) {
            binding.txtPointIcon.setText(point_icon)
            // `getDimension` returns pixels as a float, and `toInt` truncates it, so 40.5 becomes
            // 40.
            val size: Int = resources.getDimension(R.dimen.row_icon_size).toInt()
            binding.imgPointIcon.setImageBitmap(IconLoader.getIcon(size, point_icon, StorageType.FILE))
            binding.imgPointIcon.visibility = View.VISIBLE
        }
        else
        {
            binding.txtPointIcon.setText(getString(R.string.s_default))
            binding.imgPointIcon.visibility = View.INVISIBLE
        }
        // Each colour is an ARGB int, shown both as text through `toCssColorString` and as the
        // swatch background.
        val color_line: Int = CategoryConf.Companion.getLineColor(conf)
        binding.txtLineColor.text = UtilsJSON.toCssColorString(color_line)
        binding.vLineColor.setBackgroundColor(color_line)

        // `%.0f` rounds to a whole number, so a width of 2.6 shows as "3".
        binding.txtLineWidth.text = String.format("%.0f", CategoryConf.Companion.getLineWidth(conf))

        val color_stroke: Int = CategoryConf.Companion.getStrokeColor(conf)
        binding.txtStrokeColor.text = UtilsJSON.toCssColorString(color_stroke)
        binding.vStrokeColor.setBackgroundColor(color_stroke)

        val color_fill: Int = CategoryConf.Companion.getFillColor(conf)
        binding.txtFillColor.text = UtilsJSON.toCssColorString(color_fill)
        binding.vFillColor.setBackgroundColor(color_fill)
    }

    fun onEditName() {
        if ( ! isEditMode()) {
            Toast.makeText(context,"You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog starts from the text currently shown, not from the stored item.
        DInput.create( "Name:", InputType.TYPE_CLASS_TEXT, binding.txtName.text.toString() , { s ->
            if (s.isNotEmpty())
            {
                val mContentCategories = Logic.mFeatures
                if ( mContentCategories != null) {

                    val list = mContentCategories.category
                    if (list != null) {
                        val live = objLive
                        if (live != null) {
                            val item = live.item
                            // The item is changed in place, marked dirty and only then passed to
                            // `update`. Each null or type check on the way just drops the edit
                            // silently.
                            if (item is Category) {
                                item.name = s
                                item.setDirty()
                                list.update(live)
                            }
                        }
                    }
                }
            }
        })
            .show(requireActivity().supportFragmentManager, "DInput")
    }

    fun onEditDescr() {
        if ( ! isEditMode()) {
            Toast.makeText(context,"You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            return
        }
        DInput.create( "Description:", InputType.TYPE_CLASS_TEXT
            , binding.txtDescr.text.toString() , { s ->
                val mContentCategories = Logic.mFeatures
                if ( mContentCategories != null) {
                    val list = mContentCategories.category
                    if (list != null) {
                        val live = objLive
                        if (live != null) {
                            val item = live.item
                            if (item is Category) {
                                item.descr = s
                                item.setDirty()
                                list.update(live)
                            }
                        }
                    }
                }
            })
            .show(requireActivity().supportFragmentManager, "DInput")
    }

    fun onEditNameDescr() {
        if ( ! isEditMode()) {
            Toast.makeText(context,"You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            return
        }

        // `DInputNameDescr` is set up through static fields, so this replaces any title, text or
        // `onOK` callback left over from an earlier caller.
        DInputNameDescr.title = null
        DInputNameDescr.name = binding.txtName.text.toString()
        DInputNameDescr.descr = binding.txtDescr.text.toString()
        DInputNameDescr.onOK = { name, descr ->
            val mContentCategories = Logic.mFeatures
            if ( mContentCategories != null) {

                val list = mContentCategories.category
                if (list != null) {
                    val live = objLive
                    if (live != null) {
                        val item = live.item
                        if (item is Category) {
                            // This path stores the name without the empty check that a tap edit
                            // applies.
                            item.name = name
                            item.descr = descr
                            item.setDirty()
                            list.update(live)
                        }
                    }
                }
            }
        }
        DInputNameDescr.show()
    }

    fun isEditMode() = true

    companion object {
        const val TAG = "myapp.FCategory"

        /**
         * Must be set before the fragment's view is created. The edit callbacks read it when they
         * run, so reassigning it while a dialog is open sends the edit to the new item.
         */
        var objLive: Live<Prop>? = null
    }

}
