/*
 * Holds the main module's preference, role and user prop lists, and builds a live map of
 * UserObjects from the user props. PropObserver watches the user list and, keyed by prop id,
 * either updates the existing UserObject with each prop or inserts a new one. Helpers resolve the
 * signed-in user and role, role and user names, and preference values. Preference lookup tries the
 * pref list first and falls back to the prefs held by AuthSystem.auth. The time filter preference
 * is read and written as JSON through TimeFilterFactory.
 */
package com.belnovo.org.modules.main

import android.util.Log
import com.belnovo.org.PageWork
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.data.TimeFilterFactory
import com.belnovo.org.live.LiveListMap
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.modules.Module
import com.belnovo.org.props.LoadTypeStateAll
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropList
import com.belnovo.org.props.PropState
import com.belnovo.org.props.PropType
import com.belnovo.org.props.SaveType
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * PROPS
 * - pref
 * - role
 * - user
 */

class MMain: Module("main")
{
    /**
     * Mirrors changes in a PropList into userObjects, so FUserList sees user props wrapped as
     * UserObjects.
     */
    inner class PropObserver(list: PropList): LiveListObserver<Prop>(list)
    {
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>)
        {
            // Observers of userObjects are locked around the whole batch, and unlocking happens
            // only after every prop has been applied.
            userObjects.lockObservers()
            // On a full reload, userObjects is emptied first, so entries whose props no longer
            // exist are dropped.
            if (wasCleared)
                userObjects.clear()
            for (prop in items)
            {
                // The prop id becomes the UserObject id, so repeated props with the same id merge
                // into one entry instead of adding duplicates.
                val n = prop.id
                val obj = userObjects.getById(n)
                if (obj != null)
                {
                    Log.d(TAG, "update prop $n")
                    obj.item.appendProp(prop)
                    userObjects.update(obj)
                }
                else
                {
                    Log.d(TAG, "insert prop $n")
                    userObjects.insert(UserObject(n).apply { appendProp(prop) })
                }
            }
            userObjects.unlockObservers()
        }
    }

    // props
    val pref = PropList(
        PropType.pref,
        LoadTypeStateAll("/prefs/load_prefs"),
        SaveType("/prefs/save_prefs"),
        null
    )
    /**
     * The role list passes null instead of a SaveType, so unlike pref and user it has no save
     * endpoint.
     */
    val role = PropList(
        PropType.role,
        LoadTypeStateAll("/roles/load_roles"),
        null,
        null
        )
    val user = PropList(
        PropType.user,
        LoadTypeStateAll("/users/load_users"),
        SaveType("/users/save_users"),
        null
    )

    // live
    val userObjects: LiveListMap<UserObject>

    // prefs
    val PREF_MAP_DEFAULT = 2001L
    val PREF_PHONE_OC = 2002L
    /**
     * loadTimeFilter chooses between these two ids by permission, while saveTimeFilter always
     * writes PREF_TIME_FILTER.
     */
    val PREF_TIME_FILTER = 2040L
    val PREF_TIME_FILTER_FOR_RANGERS = 2041L

    init
    {
        props.add(pref)
        props.add(role)
        props.add(user)

        // userObjects must be assigned before the observer subscribes, because applyListChanges
        // writes into it.
        userObjects = LiveListMap("myapp.UserObjectList")
        PropObserver(user).subscribe()
    }

    // ui actions
    fun showUserList(animation: SubpageAnimations)
    {
        // If no PageWork instance exists, the call does nothing.
        val subpages = PageWork.instance?.subpages ?: return
        subpages.openSubpageKeepFragment(FUserList::class.java, animation)
    }

    fun openUserViewer(id: Long)
    {
        // FUser.objLive is set before the instance check, so it changes even when no page opens,
        // and it is null for an unknown id.
        FUser.objLive = userObjects.getById(id)
        val subpages = PageWork.instance?.subpages ?: return
        subpages.openSubpageRemovable(FUser::class.java, SubpageAnimations.FORWARD)
    }

    // data access
    val myUser: User? get()
    {
        // Returns null when not authenticated. Otherwise the live user entry wins over the user
        // copy stored in auth.
        val auth = AuthSystem.auth ?: return null

        val user = userObjects.getById(auth.id)?.item?.user
        if (user != null)
            return user

        return auth.user
    }

    val myRole: Role? get()
    {
        val auth = AuthSystem.auth ?: return null
        return auth.role
    }

    /**
     * A null id gives "[null]". An id of 5 with no Role loaded gives "[role_id:5]".
     */
    fun getRoleName(role_id: Long?): String
    {
        return if (role_id != null)
        {
            val prop = role.getById(role_id)?.item
            return if (prop is Role) prop.name
            else "[role_id:$role_id]"
        }
        else
        {
            "[null]"
        }
    }

    fun getUser(id: Long?): User?
    {
        if (id != null)
        {
            val obj = userObjects.getById(id)
            if (obj != null)
                return obj.item.user
        }
        return null
    }

    /**
     * Returns the name, "#<id> not found" when the id has no entry, or "not set" when the id is
     * null.
     */
    fun getUserName(id: Long?): String?
    {
        return if (id != null)
        {
            val user = getUser(id)
            if (user != null)
                user.name
            else
                "#$id not found"
        }
        else
        {
            "not set"
        }
    }

    fun selectAllUsers(): ArrayList<User>
    {
        val list = ArrayList<User>()

        for (item in user.iterator)
        {
            // The cast throws ClassCastException if the user list holds anything other than a
            // User.
            val u = item.item as User
            list.add(u)
        }

        return list
    }

    fun selectUsersByName(string: String): ArrayList<User>
    {
        val list = ArrayList<User>()

        for (item in user.iterator)
        {
            val u = item.item as User
            // Matches a case-insensitive prefix of the name.
            if (u.name.startsWith(string, true))
                list.add(u)
        }

        return list
    }

    fun getPrefValue(id: Long): Any?
    {
        // An entry in the pref list takes precedence, but one that is not a Pref falls through to
        // the auth prefs.
        val item = pref.getById(id)
        if (item != null)
        {
            val prop = item.item
            if (prop is Pref)
                return prop.value
        }

        if (AuthSystem.auth != null)
        {
            val prefs = AuthSystem.auth!!.prefs
            if (prefs != null)
            {
                val v = prefs.get(id)
                if (v != null)
                    return v
            }
        }

        return  null
    }

    val mapDefault: JSONObject? get()
    {
        val value = getPrefValue(PREF_MAP_DEFAULT)
        return if (value is JSONObject) value else null
    }

    val phoneOC: String? get()
    {
        val value = getPrefValue(PREF_PHONE_OC)
        return if (value is String) value else null
    }

    @Throws(JSONException::class)
    fun loadTimeFilter(): TimeFilter?
    {
        // Users with the history-limit read permission read the separate ranger preference.
        val pref = getPrefValue(if (Permissions.hasHistoryLimit.read) PREF_TIME_FILTER_FOR_RANGERS else PREF_TIME_FILTER)
        Log.d(TAG, "loadTimeFilter $pref")
        // A missing value defaults to a "Today" filter, and a stored value that is not a
        // JSONObject yields null.
        return if (pref == null)
        {
            TimeFilterFactory.createTimeFilter(JSONObject().apply { put("classname", "Today") })
        }
        else
        {
            if (pref is JSONObject)
                TimeFilterFactory.createTimeFilter(pref)
            else
                null
        }
    }

    fun saveTimeFilter(tf: TimeFilter?)
    {
        val pref = TimeFilterFactory.timeFilterToJson(tf)
        Log.d(TAG, "saveTimeFilter $pref")
        val item = this.pref.getById(PREF_TIME_FILTER)
        val prop = item?.item
        // If the entry exists but is not a Pref, nothing is written.
        if (prop != null)
        {
            if (prop is Pref)
            {
                prop.value = pref
                // The pref is marked dirty before update.
                prop.setDirty()
                this.pref.update(prop)
            }
        }
        else
        {
            // создать pref
            val newPref = Pref(PropState(), PREF_TIME_FILTER, Date().time)
            newPref.value = pref
            this.pref.insert(newPref)
        }
    }
}
