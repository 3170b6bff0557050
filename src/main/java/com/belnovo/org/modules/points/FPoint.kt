/*
 * Shows one point report: name, description, category header, author, state, location, photos and
 * an optional category-specific details view, with back, edit and delete/restore actions. The item
 * comes from the shared companion objLive, and PointObserver redraws the screen through
 * updateControls whenever that item changes in Logic.mPoints.pointObjects. The observer is built
 * in onViewCreated, subscribed in onStart and unsubscribed in onStop, so objLive must be set
 * before the view is created. The point's rm flag drives the delete/restore label, where 0 means
 * active.
 */
package com.belnovo.org.modules.points

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.data.Loc
import com.belnovo.org.databinding.FPointBinding
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.media.VPhotos
import com.belnovo.org.modules.points.details.DetailsViewer
import java.util.Locale

class FPoint : Fragment() {
    companion object {
        const val TAG = "myapp.FPoint"
        /**
         * Shared by all instances and must be assigned before onViewCreated; otherwise
         * initDataObserver logs an error, no observer exists and the screen is never filled.
         */
        var objLive: Live<PointObject>? = null
    }

    private var _binding: FPointBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    lateinit var vPhotos: VPhotos
    var observer: LiveItemObserver<PointObject>? = null

    /**
     * Builds an observer only when both the points list and objLive exist; if Logic.mPoints or its
     * list is null, nothing is logged and observer stays null.
     */
    fun initDataObserver(){
        Logic.mPoints?.pointObjects?.let { pointObjects ->
            objLive.let {
                if (it != null) {
                    observer = PointObserver(pointObjects, it)
                }
                else
                    Log.e(TAG,"the point object is empty")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FPointBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        // The label defaults to restore when the item or point is missing; only rm == 0 counts as
        // active, so rm 1 shows restore.
        var isActive = false
        objLive?.item?.point.let {
            if( it != null)
                if(it.rm == 0)
                    isActive = true
        }
        if(isActive)
            binding.btnDeleteText.text = context?.getString(R.string.delete)
        else
            binding.btnDeleteText.text = context?.getString(R.string.restore)

        vPhotos = binding.viewPhotos.root
        // vPhotos must be assigned here because onStart and onStop use this lateinit field.
        vPhotos.onViewCreated(this,vPhotos)

        binding.btnBack.setOnClickListener { view->
            Logic.mPoints?.showList(SubpageAnimations.BACKWARD)
        }

        // Must run before onStart so that subscribe has an observer to start.
        initDataObserver()

        binding.btnEdit.setOnClickListener {
            onEditButton()
        }
        binding.btnDelete.setOnClickListener { onDeleteButton() }

        // Bound to viewLifecycleOwner so the callback stops before onDestroyView clears _binding.
        Logic.isDevMode.observe(viewLifecycleOwner, Observer {
            binding.detailsJSON.visibility = if(it == true) View.VISIBLE else View.GONE
        })
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        // Subscribing only while started means updates reach the view only when it is visible;
        // updateControls is reached only through applyItemChanges.
        observer?.subscribe()
        vPhotos.onStart()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
        observer?.unsubscribe()
        vPhotos.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    inner class PointObserver(liveList: LiveList<PointObject>, liveItem: Live<PointObject>)
        : LiveItemObserver<PointObject>(liveList, liveItem)
    {
        override fun applyItemChanges(item: PointObject) {
            updateControls()
        }
    }

    /**
     * Reads objLive rather than the item passed to applyItemChanges, and does nothing when the
     * item or its point is null.
     */
    fun updateControls(){
        Log.d(TAG, "updateControls")
        objLive?.item.let {
            it?.point.let { point->
                if(point!=null){
                    binding.vLocation.root.onViewCreated(binding.vLocation.root)
                    binding.vLocation.root.load(Loc(point.lat,point.lng))

                    binding.txtName.text = point.name
                    binding.txtDescr.text = point.descr
                    binding.iconCategory.setImageResource(point.categoryIcon)
                    binding.header.setBackgroundColor(ContextCompat.getColor(requireContext(),point.categoryColor))
                    // A null or empty category shows "REPORT"; otherwise it is uppercased with
                    // Locale.ROOT, so "pothole" becomes "POTHOLE" on any device locale.
                    binding.txtHeader.text = if(point.category.isNullOrEmpty()) "REPORT"  else point.category!!.uppercase(Locale.ROOT)
                    binding.txtUserName.text = Logic.mMain.getUserName(point.user_id)
                    binding.txtState.text = point.state.toString()

                    vPhotos.load(point.photos,false,this)

                    // Clearing first keeps repeated updates from stacking several details views.
                    binding.detailsContainer.removeAllViews()

                    point.detailsViewer.let { i ->
                        if(i!=null) {
                            val inflater = LayoutInflater.from(context)
                            // detailsViewer is a layout resource whose root must implement
                            // DetailsViewer, or the cast throws ClassCastException.
                            val detailsView = inflater.inflate(i, binding.detailsContainer, false)
                            val detailsViewer = detailsView as DetailsViewer
                            detailsViewer.onViewCreated(detailsView)
                            detailsViewer.load(point.details)

                            binding.detailsContainer.addView(detailsView)
                        }
                    }

                    binding.detailsJSON.text = point.details.toString()

                }
            }
        }
    }

    fun onEditButton(){
        objLive?.item.let {
            it?.point.let { point->
                if(point!=null){
                    Logic.mPoints?.editExistedPoint(point)
                }
            }
        }
    }

    private fun onDeleteButton(){
        objLive?.item.let {
            it?.point.let { point->
                if(point!=null){
                    val message  = if(point.rm == 0) "Delete the report?" else "Restore the report?"
                    // The dialog needs AMain.instance as its context; if that is null, no dialog
                    // appears and nothing changes.
                    AMain.instance?.let { it1 ->
                        AlertDialog.Builder(it1)
                            .setMessage(message)
                            .setPositiveButton("Ok") { dialog: DialogInterface?, which: Int ->
                                if(objLive?.item?.point.let { it?.rm == 0 }){
                                    Logic.mPoints?.doDeletePoint(point)
                                    binding.btnDeleteText.text = context?.getString(R.string.restore)
                                }
                                else{
                                    Logic.mPoints?.restorePoint(point.id)
                                    binding.btnDeleteText.text = context?.getString(R.string.delete)
                                }

                            }
                            .setNegativeButton("Cancel", null)
                            .show()
                    }
                }
            }
        }
    }

}
