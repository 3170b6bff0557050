/*
 * Provides the map's action buttons: it opens the slide-up point and patrol menus, shows dirty or
 * synced indicators for each list, and offers a button to call the OC phone number. onViewCreated
 * binds the view and builds the observers, hiding a button whose Logic list is null. onStart and
 * onStop subscribe and unsubscribe those observers, so onViewCreated must run before them. A
 * preference change copies phoneOC and refreshes the call button's visibility, which is also
 * passed on to the slide-up menu. Confirming the call either asks the main activity for CALL_PHONE
 * or starts ACTION_CALL.
 */
package com.belnovo.org

import android.Manifest.permission.CALL_PHONE
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.belnovo.org.VSlideUpMenu.Menu
import com.belnovo.org.VSlideUpMenu.Menu.PATROL_MENU
import com.belnovo.org.VSlideUpMenu.Menu.POINT_MENU
import com.belnovo.org.databinding.VMapButtonsBinding
import com.belnovo.org.live.Observer
import com.belnovo.org.logic.Logic
import com.belnovo.org.props.PropList

class VMapButtons(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    companion object {
        const val TAG = "myapp.VMapButtons"
    }

    private var _binding: VMapButtonsBinding? = null
    /**
     * Throws if read before onViewCreated has bound the view.
     */
    private val binding get() = _binding!!

    var phoneOC: String? = null
    var slideUpMenu: VSlideUpMenu? = null

    private var prefsObserver: PrefsObserver? = null
    private val propObservers = ArrayList<PropObserver>()

    fun onViewCreated(view: View, slideupMenu: VSlideUpMenu) {
        Log.d(TAG, "onViewCreated")

        slideUpMenu = slideupMenu
        _binding = VMapButtonsBinding.bind(view)

        Logic.mPoints?.apply {
            binding.btnNewPoint.setOnClickListener {
                slideUpMenu?.show(POINT_MENU)
            }

            // Both text views are passed as null, so this observer only toggles the two indicators
            // and updates the menu label.
            propObservers.add(PropObserver(point, POINT_MENU,
                binding.indicatorPointDirty, binding.indicatorPointSynced,
                null, null)
            )
        } ?: run {
            binding.btnNewPoint.visibility = View.GONE
        }

        Logic.mPatrols?.apply{
            binding.btnPatrol.setOnClickListener {
                slideUpMenu?.show(PATROL_MENU)
            }

            propObservers.add(PropObserver(patrol, PATROL_MENU,
                binding.indicatorPatrolDirty, binding.indicatorPatrolSynced,
                null, null)
            )
        } ?: run {
            binding.btnPatrol.visibility = View.GONE
        }

        // Created here but not subscribed until onStart.
        prefsObserver = PrefsObserver()

        binding.btnCallOC.setOnClickListener { onButtonCallOC() }
    }

    fun onStart() {
        Log.d(TAG, "onStart")

        propObservers.forEach { it.subscribe() }
        prefsObserver?.subscribe()
    }

    fun onStop() {
        Log.d(TAG, "onStop")

        propObservers.forEach { it.unsubscribe() }
        prefsObserver?.unsubscribe()
    }

    fun updateButtonCallOC() {
        Log.d(TAG, "updateButtonCallOC phoneOC = $phoneOC")

        // The elvis result is what gets compared, so a null or empty phoneOC gives 0 and hides the
        // button, while "123" gives 3 and shows it.
        binding.btnCallOC.visibility = if (phoneOC?.length ?: 0 > 0) VISIBLE else GONE
        slideUpMenu?.updateButtonCallOC(binding.btnCallOC.visibility)
    }

    private fun onButtonCallOC() {
        AlertDialog.Builder(context)
            .setTitle("Call OC?")
            .setMessage("phone number: $phoneOC")
            .setPositiveButton("Call") { di, i -> callOC() }
            .setNegativeButton("Cancel") { di, i -> }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }

    fun callOC() {
        try {
            // When the permission is missing, nothing is dialled on this pass; callOC has to run
            // again after the permission is granted.
            if (ActivityCompat.checkSelfPermission(context, CALL_PHONE) !=
                PERMISSION_GRANTED) {
                // Ask the main activity to request the call permission instead of calling
                AMain.instance?.requestCallPermission()
            } else {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phoneOC")
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.toString().let { Log.e(TAG, it) }
            Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
    }

    inner class PrefsObserver : Observer() {
        private val pref = Logic.mMain.pref

        fun subscribe() {
            pref.subscribe(this)
        }

        fun unsubscribe() {
            pref.unsubscribe(this)
        }

        /**
         * mtOld is ignored; every change rereads the phone number from Logic.mMain before updating
         * the button.
         */
        override fun onChanges(mtOld: Long) {
            phoneOC = Logic.mMain.phoneOC
            updateButtonCallOC()
        }
    }

    inner class PropObserver(
        val list: PropList, val menu: Menu,
        private val imgDirty: View, private val imgSynced: View,
        private val txtDirty: TextView?, private val txtSent: TextView?
    ) : Observer() {

        fun subscribe() {
            list.subscribe(this)
        }

        fun unsubscribe() {
            list.unsubscribe(this)
        }

        /**
         * Example: a list of 10 entries with 3 dirty shows the dirty indicator, hides the synced
         * one and sets the menu label to "7".
         */
        override fun onChanges(mtOld: Long) {
            val dirtySize = list.getDirtySize()
            imgDirty.visibility = if (dirtySize > 0) View.VISIBLE else View.GONE
            imgSynced.visibility = if (dirtySize > 0) View.GONE else View.VISIBLE
            txtDirty?.text = dirtySize.toString()
            val countSynced = (list.size - dirtySize).toString()
            txtSent?.text = countSynced
            slideUpMenu?.updateLabel(menu, countSynced)
        }
    }
}
