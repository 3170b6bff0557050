/*
 * Edits the animal section of a point as a chain of dependent inputs: the animal choice decides
 * whether the sighting selector is shown, and the sighting choice decides whether the direct
 * panel, the indirect panel or neither is shown. onViewCreated must run first, since every other
 * method goes through binding. Visibility doubles as state: save writes only the sections
 * currently visible, and changing a selection reloads the sections below it with null JSON before
 * scrolling the report.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.AMain
import com.belnovo.org.databinding.DetailsAnimalEditorBinding
import com.belnovo.org.modules.points.details.DetailsEditor
import org.json.JSONObject

class AnimalEditor (
    context: Context,
    attr: AttributeSet?,
) : LinearLayout(context, attr), DetailsEditor {

    companion object {
        const val TAG = "myapp.AnimalEditor"
    }

    private var _binding: DetailsAnimalEditorBinding?=null
    private val binding get()=_binding!!

    override fun onViewCreated(view: View) {
        _binding = DetailsAnimalEditorBinding.bind(view)

        binding.animalSelector.jsonTagName="animal"
        binding.sightingSelector.jsonTagName="sighting"
        binding.animalSelector.onChangeListener = { onAnimalChange(it) }
        binding.sightingSelector.onChangeListener = { onSightingChange(it) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        Log.d(TAG, "onFinishInflate")

    }

    private fun isRhino() = binding.animalSelector.selectedTag=="rhino"

    override fun load(json: JSONObject?) {
        Log.d(TAG,"load "+json)
        // The animal selector loads first because loadSighting reads its selectedTag.
        binding.animalSelector.load(json)//animal
        loadSighting(json)
    }

    fun loadSighting(json: JSONObject?) {

        binding.sighting.visibility= if (binding.animalSelector.selectedTag!=null) View.VISIBLE else View.GONE
        if (binding.sighting.visibility==View.VISIBLE) binding.sightingSelector.load(json)
        loadDirectIndirect(json)
    }

    fun loadDirectIndirect(json: JSONObject?) {
        //1. visibility
        val stag = binding.sightingSelector.selectedTag
        if (stag=="direct") {
            binding.direct.root.visibility=View.VISIBLE
            binding.indirect.root.visibility=View.GONE
        } else {
            if (stag=="indirect") {
                binding.direct.root.visibility=View.GONE
                binding.indirect.root.visibility=View.VISIBLE
            } else {
                binding.direct.root.visibility=View.GONE
                binding.indirect.root.visibility=View.GONE
            }
        }
        //2. loaders
        if (binding.direct.root.visibility==View.VISIBLE) {
            // The child panel is bound again on every load, just before its load call, and the
            // direct panel is told whether the selected animal is a rhino.
            binding.direct.root.onViewCreated(binding.direct.root)
            binding.direct.root.load(json,isRhino())
        }
        if (binding.indirect.root.visibility==View.VISIBLE) {
            binding.indirect.root.onViewCreated(binding.indirect.root)
            binding.indirect.root.load(json)
        }
    }


    override fun save(json: JSONObject) {
        Log.d(TAG,"save")
        binding.animalSelector.save(json)//animal
        // Hidden sections are skipped, so data for a sighting type that is no longer chosen is not
        // written into json.
        if (binding.sighting.visibility==View.VISIBLE) binding.sightingSelector.save(json)
        if (binding.direct.root.visibility==View.VISIBLE) binding.direct.root.save(json)
        if (binding.indirect.root.visibility==View.VISIBLE) binding.indirect.root.save(json)
    }


    fun onAnimalChange(animal:String?) {
        Log.d(TAG,"onAnimalChange "+animal)
        // Passing null reloads the sections below from no data instead of the stored record;
        // AMain.instance must be set or the !! throws.
        loadSighting(null)
        AMain.instance!!.scrollDownReportOnClick()
    }
    fun onSightingChange(sighting:String?) {
        Log.d(TAG,"onSightingChange "+sighting)
        loadDirectIndirect(null)
        AMain.instance!!.scrollDownReportOnClick()
    }

}
