/*
 * Edits the point held by Logic.mPoints as an EditingPoint, showing its location, category,
 * category-specific details, description, photos and nearby BLE tags. onViewCreated fills the
 * controls from livePoint and only then attaches change listeners. Most edits are written back
 * through editingPoint.save() right away. Details live in a DetailsEditor view inflated for the
 * current category, and controlsToData copies them into the point's details JSON before apply and
 * before state is saved. Apply runs a completeness check on the details' cards, then applyChanges,
 * then closes the subpages. Discard asks first, then calls discard.
 */
package com.belnovo.org.modules.points

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.App
import com.belnovo.org.DInput
import com.belnovo.org.PageWork
import com.belnovo.org.R
import com.belnovo.org.data.Loc
import com.belnovo.org.databinding.FPointEditorBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.media.VPhotos
import com.belnovo.org.modules.ble.Ble
import com.belnovo.org.modules.ble.VBleScan
import com.belnovo.org.modules.points.details.DetailsEditor
import org.json.JSONObject

class FPointEditor : Fragment() {

    /**
     * Taken once at construction, so this fragment keeps editing the same EditingPoint even if
     * Logic.mPoints later points elsewhere.
     */
    val editingPoint: EditingPoint ;
    lateinit var vPhotos: VPhotos ;
    lateinit var vBleScan: VBleScan
    private var _binding: FPointEditorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * The details view currently inside detailsContainer, or null when the category has none;
     * controlsToData reads details only from this view.
     */
    var detailsEditor: View?=null
    var sndNotification: MediaPlayer? = null


    init {
        // Construction throws when mPoints is null, and that includes the system recreating the
        // fragment after process death.
        editingPoint = Logic.mPoints?.editingPoint ?: throw Exception("try to open when mPoints==null")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FPointEditorBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("myapp.FPointEditor", "onViewCreated")
        // audio
        try {
            // Releases a player left from an earlier view of this same fragment instance before
            // making a new one.
            sndNotification?.release()
            // MediaPlayer.create can return null on failure, so every later use goes through a
            // safe call.
            sndNotification = MediaPlayer.create(context, R.raw.notification_01)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "MediaPlayer error:$e", Toast.LENGTH_LONG).show()
        }

        // setup controls
        vPhotos = binding.viewPhotos.root
        vBleScan = binding.viewBleScan.root
        binding.vLocation.root.onViewCreated(binding.vLocation.root)
        // The load calls run before any change listener is attached below, so filling the controls
        // cannot reach onCategoryChange, which would clear details.
        loadNewExistedState()
        loadLocation()
        loadCategory()
        loadDetails()
        loadTextFields()

        // subviews
        if (Logic.mBle!=null) {
            try {
                vBleScan.onViewCreated(
                    { ble -> onBleDetected(ble) },
                    vBleScan
                )
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "BLE error: $e", Toast.LENGTH_LONG).show()
            }
        } else vBleScan.visibility = View.GONE
        vPhotos.onViewCreated(this, vPhotos)
        vPhotos.load(editingPoint.livePoint.value?.photos,true,this)
        // Attached after load, so only later user changes to the photos reach onPhotosChanged.
        vPhotos.onChangeListener = {photos -> onPhotosChanged(photos)}

        // input controls
        binding.btnDiscard.setOnClickListener { onButtonDiscard() }
        binding.btnApply.setOnClickListener { onButtonApply() }
        binding.pointCategorySelector.onChangeListener = {s ->
            onCategoryChange(s)
            AMain.instance!!.scrollDownReportOnClick()
        }
        binding.txtDescr.setOnClickListener { onEditDescr() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("myapp.FPoint", "onCreate")
        // Camera permission is checked at creation, and a request is made only when it is not
        // already granted.
        if (ContextCompat.checkSelfPermission(App.context,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Log.d("myapp.VPhotos", "onStart: permission accepted")
        } else {
            requestCameraPermission()
        }
    }

    fun requestCameraPermission() {
        Log.d("myapp.VPhotos", "requestCameraPermission: ")
        // registerForActivityResult must be called before the fragment reaches STARTED. It is only
        // safe here because onCreate calls this method; calling it later would throw
        // IllegalStateException.
        val resultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                Log.d("RPMT", "success")

            } else {
                Log.d("RPMT", "failure")
            }
        }
        if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // start carry on flow
            Log.d("RPMT", "carry on with flow")
        } else {
            // ask
            resultLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun dismiss() {
        // Closing the editor closes every subpage of PageWork; nothing happens if there is no
        // PageWork instance.
        PageWork.instance?.subpages?.closeSubpages()
    }

    override fun onStart() {
        super.onStart()
        vPhotos.onStart()
    }

    override fun onStop() {
        super.onStop()
        vBleScan.onStop()
        vPhotos.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("myapp.FPointEditor", "onDestroy")
        sndNotification?.release()
    }

    fun onButtonDiscard() {
        AlertDialog.Builder(requireActivity())
            .setTitle("Discard changes?")
            .setPositiveButton(R.string.btn_ok) { _: DialogInterface, _: Int ->
                editingPoint.discard()
                dismiss()
            }
            .setNegativeButton(R.string.btn_cancel,null)
            .create()
            .show()
    }


    private fun onButtonApply() {
        // The return inside the block leaves onButtonApply. Any exception thrown by these steps,
        // such as a JSONException from the details, is shown in a dialog and the editor stays
        // open.
        runCatching {
            // Must run first, so the completeness check and applyChanges see what is in the
            // details editor rather than stale details.
            controlsToData()
            if(checkReportsForCompletion()) {
                return
            }
            editingPoint.applyChanges()
            dismiss()
        }.onFailure{ investigate ->
            println("Exception Message: ${investigate.message}")
            val errorMessage = investigate.message ?: "An error occurred"
            android.app.AlertDialog.Builder(activity)
                .setMessage(errorMessage)
                .setPositiveButton("Close", null)
                .show()

        }
    }

    /**
     * Returns true when it has shown the missing-information dialog, meaning the caller should
     * stop. For example, details {"cards":[{"completedReport":"false"}]} shows the dialog and
     * returns true. With no details, or no "cards" key, it returns false. If "cards" is not an
     * array, getJSONArray throws and the exception goes to onButtonApply's failure dialog.
     */
    private fun checkReportsForCompletion():Boolean{
        if(editingPoint.livePoint.value?.details?.has("cards") == false){
            return false
        }
        val details = editingPoint.livePoint.value?.details
        val cardsArray = details?.getJSONArray("cards")
        if (cardsArray != null) {
            for(i in 0 until cardsArray.length()){
                val cardItem = cardsArray.optJSONObject(i)
                // A missing completedReport counts as "true". A boolean false also matches,
                // because optString turns it into "false".
                if(cardItem?.optString("completedReport","true") == "false"){
                    showMissingInformationDialog()
                    return true
                }
            }
        }
        return false
    }

    /**
     * "Save" applies and closes even though a card is incomplete; "Continue editing" leaves
     * everything as it is.
     */
    private fun showMissingInformationDialog() {
        android.app.AlertDialog.Builder(activity)
            .setMessage("Animal card is not complete")
            .setNegativeButton("Continue editing", null)
            .setPositiveButton("Save") { _, _ ->
                editingPoint.applyChanges()
                dismiss()
            }
            .show()
    }

    private fun onPhotosChanged(photos: List<String>) {
        Log.d("myapp.FPointEditor", "onPhotosChanged")
        editingPoint.livePoint.value?.let {
            // The photo list is replaced in place and saved at once, not held back until apply.
            it.photos.clear()
            it.photos.addAll(photos)
            editingPoint.save()
        }
    }

    fun onCategoryChange(category: String?) {
        Log.d("myapp.FPointEditor", "onCategoryChange $category")
        editingPoint.livePoint.value?.let {
            it.category = category
            // Details belong to the old category's editor, so they are dropped and loadDetails
            // inflates the editor for the new category.
            it.details = null
        }
        editingPoint.save()
        loadDetails()
    }

    fun onEditDescr() {
        editingPoint.livePoint.value?.let {
            DInput.create(getString(R.string.patrol_description),1,it.descr,)  { text: String ->
                it.descr = text
                editingPoint.save()
                loadTextFields()
            }.show(requireActivity().supportFragmentManager,"DInput")
        }
    }

    fun onBleDetected(ble: Ble) {
        Log.d("myapp.FPointEditor", "onBleDetected ${ble.name}")
        editingPoint.livePoint.value?.let { point ->
            try {
                // Only a true result, meaning the point was changed by the tag, saves, gives the
                // notification and refreshes the controls that a BLE update can affect.
                if (point.updateByBleDetected(ble)) {
                    editingPoint.save()
                    Toast.makeText(requireContext(), "${ble.name} is detected", Toast.LENGTH_SHORT).show()
                    sndNotification?.start()
                    loadCategory()
                    loadDetails()
                    loadTextFields()
                }
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "$e", Toast.LENGTH_LONG).show()
            }
        }
    }


    fun loadNewExistedState() {
        // A null isExisted is treated as a new point.
        val isExisted = editingPoint.isExisted == true
        binding.txtHeader.text = getString(if (isExisted) R.string.report_editor_title_existed else R.string.report_editor_title_new)
    }

    fun loadLocation() {
        editingPoint.livePoint.value?.let {
            binding.vLocation.root.load(Loc(it.lat,it.lng))
        }
    }

    fun loadCategory() {
        editingPoint.livePoint.value?.let {
            binding.pointCategorySelector.selectedTag = it.category
        }
    }

    fun loadTextFields() {
        editingPoint.livePoint.value?.let {
            binding.txtDescr.text = it.descr
        }
    }

    fun loadDetails() {
        Log.d("myapp.FPointEditor", "loadDetails")
        editingPoint.livePoint.value?.let {
            // The header colour follows the category, so it is refreshed together with the details
            // editor.
            binding.txtHeader.setBackgroundColor(ContextCompat.getColor(requireContext(),it.categoryColor))
            // Clearing the container keeps at most one details editor. Edits in the old editor are
            // lost unless controlsToData ran first.
            binding.detailsContainer.removeAllViews()
            if (it.detailsEditor!=null) {
                // The layout's root must be a DetailsEditor; otherwise the cast below throws
                // ClassCastException.
                detailsEditor = LayoutInflater.from(context).inflate(it.detailsEditor!!, binding.detailsContainer,false)
                (detailsEditor as DetailsEditor).onViewCreated(detailsEditor!!)
                (detailsEditor as DetailsEditor).load(it.details)
                binding.detailsContainer.addView(detailsEditor)
            } else
                detailsEditor = null
        }
    }

    fun controlsToData() {
        editingPoint.livePoint.value?.let {
            if(detailsEditor is DetailsEditor) {
                // Details are replaced by a fresh object, so any key the editor does not write is
                // dropped. With no details editor, details are left as they are.
                it.details= JSONObject()
                (detailsEditor as DetailsEditor).save(it.details!!)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(TAG, "onSaveInstanceState");
        // Flushes the details editor into the point and persists it, in case the process is killed
        // while in the background.
        controlsToData()
        editingPoint.save()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed.
        _binding = null
    }

    companion object {
        const val TAG = "myapp.FPointEditor"
    }
}
