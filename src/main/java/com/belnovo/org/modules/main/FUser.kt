/*
 * User profile page that displays whichever Live item is held in the shared companion objLive.
 * onViewCreated wraps that item in a UserObserver over Logic.mMain.userObjects. onStart subscribes
 * the observer and onStop unsubscribes it, and every applied change refills the name, join date,
 * role and ID. objLive must be set before the view is created; otherwise no observer is made and
 * an error is logged. The back button is offered only when user read permission is granted.
 */
package com.belnovo.org.modules.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.databinding.FUserBinding
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveItemObserver
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows information about the user
 */
class FUser : Fragment() {

    companion object {
        const val TAG: String = "myapp.FUser"

        /**
         * Shared by all FUser instances, so the last assignment decides which user any newly
         * created view shows.
         */
        var objLive: Live<UserObject>? = null
    }

    private var _binding: FUserBinding? = null
    private val binding get() = _binding!!

    //current user
    var user: User? = null

    var observer: LiveItemObserver<UserObject>? = null

    /**
     * True if the shown user is the signed-in user
     */
    var isEditable: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FUserBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isEditable is set here by comparing ids with ==. If both sides are null, for example
        // with no objLive and no signed-in user, the result is true.
        Log.d(TAG, "onViewCreated")

        if (Permissions.hasUsers.read) {
            binding.btnBack.setOnClickListener { Logic.mMain.showUserList(SubpageAnimations.BACKWARD) }
        } else
            binding.btnBack.visibility = View.GONE

        //whether editing is allowed
        isEditable = objLive?.item?.id == AuthSystem.auth?.id

        //initializing observers
        initDataObserver()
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

    /**
     * Creates the observers
     */
    fun initDataObserver() {
        if (objLive != null)
            // A recreated view replaces the previous observer, which was already unsubscribed in
            // onStop because onStop runs before onDestroyView.
            observer = UserObserver(Logic.mMain.userObjects, objLive!!)
        else
            Log.e(TAG, "the user object is empty")
    }

    /**
     * Updates user information
     */
    fun updateControls(obj: UserObject) {
        // Without a user the method returns early, and the previous texts and user stay as they
        // were.
        val user = obj.user ?: return
        this.user = user

        binding.txtName.text = user.name
        // time is treated as epoch milliseconds: 86400000 gives "02/01/1970" in a UTC zone. The
        // pattern is fixed, and the default locale only affects how it is rendered.
        binding.txtJoinedDate.text =
            "Joined date: " + SimpleDateFormat(
                "dd/MM/yyyy",
                Locale.getDefault()
            ).format(Date(user.time))
        binding.txtCategory.text = "Type: " + Logic.mMain.getRoleName(user.role_id)
        // Shows the wrapping object's id, not a field of user.
        binding.txtID.text = "ID: ${obj.id}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Observer of user data updates
     */
    inner class UserObserver(
        liveList: LiveList<UserObject>,
        liveItem: Live<UserObject>
    ) : LiveItemObserver<UserObject>(liveList, liveItem) {
        /**
         * An inner class, so it can reach this fragment's updateControls and, through it, the live
         * binding.
         */
        override fun applyItemChanges(item: UserObject) {
            updateControls(item)
        }
    }
}
