/*
 * Shows and edits one patrol record. setData puts the chosen patrol and its live wrapper in
 * companion fields before the screen is shown, and the fragment reads them to fill its view.
 * onViewCreated builds a PatrolObserver over the patrol list and that live item; onStart
 * subscribes it and onStop unsubscribes it, so changes to the stored patrol re-run updateControls
 * while the screen is visible. Button handlers send start, stop, pause, resume, delete and restore
 * to Logic.mPatrols, mostly after a confirmation dialog. Team and description edits on a new
 * patrol change only the in-memory object and the view, while on a stored one they mark it dirty
 * and pass it to the patrol list's update.
 */
package com.belnovo.org.modules.patrols

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.DInput
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.Utils
import com.belnovo.org.databinding.FPatrolBinding
import com.belnovo.org.databinding.ItemUserShortBinding
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.modules.main.DUserSelector
import com.belnovo.org.modules.main.Permissions
import com.belnovo.org.props.Prop

class FPatrol : Fragment() {

    private var _binding: FPatrolBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Overwritten by every addUserItem call, so it holds only the last team row inflated.
     */
    private var _itemUserBinding: ItemUserShortBinding? = null
    /**
     * Built by initDataObserver only when objLive is set, so for a new patrol it stays null and
     * the onStart and onStop calls do nothing.
     */
    var observer : PatrolObserver? = null

    companion object {
        const val TAG = "myapp.FPatrol"

        /**
         * Both fields live in the companion, so every FPatrol instance shares them and they keep
         * their values after a fragment is destroyed.
         */
        var objLive : Live<Prop>? = null
        var patrol : Patrol? = null

        /**
         * A null id means a new patrol: objLive is cleared and patrol comes from createPatrol. Any
         * other id is looked up in the patrol list; if it is missing, both fields become null and
         * updateControls then leaves the view unfilled.
         */
        fun setData(id : Long?){
            when (id) {
                null -> {
                    objLive = null
                    patrol = Logic.mPatrols?.createPatrol()
                }

                else -> {
                    val liveObj = Logic.mPatrols?.patrol?.getById(id)

                    if (liveObj != null){
                        objLive = liveObj
                        patrol = liveObj.item as Patrol
                    } else {
                        objLive = null
                        patrol = null
                        Log.e(TAG, "cant find point object by id=" + id)
                    }
                }
            }
        }

        /**
         * Depends on objLive, not on patrol, so after a failed lookup in setData isNew is true
         * even though patrol is null.
         */
        val isNew: Boolean
            get() = objLive == null
    }

    /**
     * Needs both the patrol list and objLive; it replaces any earlier observer without
     * unsubscribing it.
     */
    fun initDataObserver() {
        if (Logic.mPatrols?.patrol != null) {
            if (objLive != null) observer = PatrolObserver(
                Logic.mPatrols!!.patrol!!, objLive!!
            )
            else Log.d(TAG, "initDataObserver: the patrol object is empty")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FPatrolBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initDataObserver()

        // An rm of 0 shows the delete label; any other rm value, or no patrol, shows the restore
        // label.
        if (patrol != null && patrol?.rm == 0) binding.btnText.text = context?.getString(R.string.delete)
        else binding.btnText.text = context?.getString(R.string.restore)

        binding.btnStart.setOnClickListener { onClickStart() }
        binding.btnStop.setOnClickListener { onClickStop() }
        binding.btnPause.setOnClickListener{ onClickPause() }
        binding.btnResume.setOnClickListener{ onClickResume() }
        binding.btnDelete.setOnClickListener { onClickDelete() }

        binding.btnBack.setOnClickListener { Logic.mPatrols?.showList(SubpageAnimations.BACKWARD) }

        binding.btnLocate.setOnClickListener {
            // A new patrol has no object on the map yet, so the map centres on the current GPS fix
            // instead; with no fix yet nothing happens.
            if (objLive == null)
            { //если создаем новый объект
                val location = GpsSensor.liveLocation.value
                if (location != null) FMap.instance?.locatePoint(location.latitude, location.longitude)
            } else {
                val point = objLive!!.item
                if (point != null) {
                    val patrolObject =  Logic.mPatrols?.patrolObjects?.get(point.id) //ищем соответствующий обхект на карте
                    // Map objects are keyed by the patrol id, and an existing patrol is framed by
                    // the bounds of its object.
                    if (patrolObject != null) FMap.instance?.locateBounds (patrolObject.bounds)
                }
            }
        }

        binding.btnAddUser.setOnClickListener{ DUserSelector.show { user_id -> addUser(user_id) } }

        binding.btnEditDescr.setOnClickListener{ onEditDescr() }

        // A null dev-mode value counts as off.
        Logic.isDevMode.observe(viewLifecycleOwner) { value -> binding.viewDevMode.visibility = if ((value ?: false)) View.VISIBLE else View.GONE }

        // Both the active patrol and the tracking flag decide which toolbar and which of pause or
        // resume is shown, so a change in either redraws it.
        Logic.mPatrols?.activePatrol?.observe(viewLifecycleOwner) { updateActionsToolbar() }
        Logic.mPatrols?.isTracking?.observe(viewLifecycleOwner) { updateActionsToolbar() }

        updateControls()
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")
        // Subscribing here and unsubscribing in onStop limits live updates to the time the
        // fragment is started.
        observer?.subscribe()
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop")
        observer?.unsubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun updateControls(){
        Log.d(TAG, "updateControls")
        val item = patrol
        if (item != null) {
            binding.txtState.text = item.state.toString()
            binding.txtName.text = item.name
            binding.txtDescr.text = item.descr
            binding.txtStart.text = Utils.timeToString(item.startTime)
            binding.txtDistance.text = Utils.formatDistance(item.distance)
            binding.txtDuration.text = Utils.formatInterval(item.duration)
            binding.txtSpeed.text = Utils.formatSpeed(item.distance, item.duration)

            binding.txtUserName.text = Logic.mMain.getUserName(item.user_id)

            // Team rows are rebuilt from scratch on every call, so repeated updates do not
            // duplicate entries.
            binding.lstTeam.removeAllViews()
            for (u in item.team)
                addUserItem(u.toLong())

            updateActionsToolbar()

            val patrolObject =  Logic.mPatrols?.patrolObjects?.get(item.id) //ищем соответствующий обхект на карте

            binding.txtId.text = item.id.toString()
            binding.txtSegNumber.text = item.seg.toString()
            // With no map object for this id the text reads "null", since toString of a null value
            // gives that string.
            binding.txtLocNumber.text = patrolObject?.locationsNumber.toString()
        }
    }

    fun updateActionsToolbar(){
        val mPatrols = Logic.mPatrols ?: return
        val activePatrolState = mPatrols.activePatrol.value
        // The active toolbar appears only when the active patrol has this patrol's id; while
        // tracking is true, pause shows and resume hides, and when it is false or null the reverse
        // holds.
        if (activePatrolState != null && activePatrolState.patrol.id == patrol?.id) {
            binding.btnPause.visibility = if (mPatrols.isTracking.value == true) View.VISIBLE else View.GONE
            binding.btnResume.visibility = if (mPatrols.isTracking.value == true) View.GONE else View.VISIBLE

            binding.toolbarActivePatrol.visibility = View.VISIBLE
            binding.toolbarNewPatrol.visibility = View.GONE
            binding.toolbarExistedPatrol.visibility = View.GONE
        } else {
            binding.toolbarActivePatrol.visibility = View.GONE
            // A new patrol gets the start toolbar; a stored one gets the edit toolbar, which is
            // made visible only when the user has write permission for patrols.
            if (isNew) {
                binding.toolbarNewPatrol.visibility = View.VISIBLE
                binding.toolbarExistedPatrol.visibility = View.GONE
            } else {
                binding.toolbarNewPatrol.visibility = View.GONE
                //проверка прав на изменение объекта
                if (Permissions.hasPatrols.write)
                    binding.toolbarExistedPatrol.visibility = View.VISIBLE
            }
        }
    }

    fun addUserItem(userId : Long){
        // Ids with no matching user object or user are skipped, so they get no row.
        val userLiveObj = Logic.mMain.userObjects.getById(userId)
        val user = userLiveObj?.item?.user
        if (user != null){
            val view = ItemUserShortBinding.inflate(LayoutInflater.from(context), binding.lstTeam, false)
            _itemUserBinding = view

            val root = view.root

            _itemUserBinding!!.txtName.text = user.name

            binding.lstTeam.addView(root)

            // The id is stored as a Long tag because onUserClick acts only when the tag is a Long.
            root.tag = userId
            root.setOnClickListener{ v -> onUserClick(v) }
        }

    }

    fun onClickStart() {
        val data = patrol
        if (data != null) {
            // isNew is still true here because objLive changes only in setData; the following
            // setData reloads the patrol by its id, so if it is found, isNew becomes false and the
            // observer is built and subscribed at once.
            Logic.mPatrols?.insertPatrol(data)
            //конструирую и подписываюсь на observer
            if (isNew) {
                setData(data.id)
                initDataObserver()
                observer?.subscribe()
            }
        }
    }



    fun onClickStop(){
        // Stop, pause and resume all act on the active patrol kept by Logic.mPatrols, not on the
        // patrol field.
        AlertDialog.Builder(activity)
            .setMessage(R.string.patrol_confirm_finish)
            .setPositiveButton(R.string.btn_ok) { dialog, which -> Logic.mPatrols?.stopActivePatrol() }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    fun onClickPause(){
        AlertDialog.Builder(activity)
            .setMessage(R.string.patrol_confirm_pause)
            .setPositiveButton(R.string.btn_ok) { dialog, which -> Logic.mPatrols?.pauseActivePatrol() }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    fun onClickResume(){
        AlertDialog.Builder(activity)
            .setMessage(R.string.patrol_confirm_resume)
            .setPositiveButton(R.string.btn_ok) { dialog, which -> Logic.mPatrols?.resumeActivePatrol() }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    fun onClickDelete(){
        System.out.println("delete 0110")
        // The confirmation text follows the same rm test as the button label, so the dialog offers
        // delete when rm is 0 and restore otherwise.
        val message = if (patrol?.rm == 0) context?.getString(R.string.patrol_confirm_delete) else context?.getString(R.string.patrol_confirm_restore)

        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.btn_ok) { dialog, which ->
                System.out.println("delete 00")
                if (patrol?.rm == 0) { //если не удалено
                    // A missing patrol falls back to id 0, and the label flips at once without
                    // waiting for the stored record to change.
                    Logic.mPatrols?.deletePatrol(patrol?.id ?: 0)
                    binding.btnText.text = context?.getString(R.string.restore)
                } else { //если удалено
                    Logic.mPatrols?.restorePatrol(patrol?.id ?: 0)
                    binding.btnText.text = context?.getString(R.string.delete)
                }
            }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    fun addUser(userId : Long){
        Log.d(TAG, "addUser ${userId}")
        val data = patrol ?: return
        // Ids already in the team are ignored. A new patrol gets its row added directly, while a
        // stored one is marked dirty and updated, and no row is added here.
        if (!data.team.contains(userId)) {
            data.team.add(userId)
            if (isNew) addUserItem(userId)
            else {
                data.setDirty()
                Logic.mPatrols?.patrol?.update(data)
            }
        }
    }

    fun removeUser(userId : Long, view: View){
        Log.d(TAG, "removeUser ${userId}")
        val data = patrol ?: return
        // A new patrol loses the tapped row directly; a stored one is marked dirty and updated,
        // and its row is not removed here.
        data.team.remove(userId)

        if (isNew) binding.lstTeam.removeView(view)
        else {
            data.setDirty()
            Logic.mPatrols?.patrol?.update(data)
        }
    }

    fun onUserClick(view : View){
        val userId = view.tag
        // Rows whose tag is not a Long are ignored, so only rows made by addUserItem open the
        // dialog.
        if (userId != null && userId is Long) {
            Log.d(TAG, "onUserClick ${userId}")
            val b = AlertDialog.Builder(context)

            b.setMessage("Remove user ${Logic.mMain.getUserName(userId)} ?")
            b.setPositiveButton("Ok") { dialog: DialogInterface, which: Int -> removeUser(userId, view) }
            b.setNegativeButton("Cancel", null)

            b.show()
        }
    }

    fun onEditDescr(){
        val data = patrol
        if (data!=null) {
            // The input dialog starts with the current description; the callback writes the new
            // text into the same patrol object before showing or saving it.
            DInput.create("Description", InputType.TYPE_CLASS_TEXT, data.descr) { value ->
                data.descr = value
                if (isNew) binding.txtDescr.text = value
                else {
                    data.setDirty()
                    Logic.mPatrols?.patrol?.update(data)
                }
            }.show(requireActivity().supportFragmentManager, "DInput")
        }
    }

    private fun updatingDuration(){

    }

    /**
     * Any change whose item is a Patrol redraws the whole screen through updateControls; other
     * Prop types are ignored.
     */
    inner class PatrolObserver(liveList : LiveList<Prop>, liveItem: Live<Prop>) : LiveItemObserver<Prop>(liveList, liveItem){
        override fun applyItemChanges(item: Prop) {
            when (item) {
                is Patrol -> updateControls()
            }
        }
    }

}
