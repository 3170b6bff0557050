/*
 * Robolectric tests of the profile screen and the user list reached from the side menu. The
 * expected name, type, ID and joined date are compared with the users the server holds. An
 * administrator gets the list and a back button on the profile; a ranger gets neither the list,
 * the developer panel nor that back button.
 */
package com.belnovo.org

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belnovo.org.modules.main.FUser
import com.belnovo.org.modules.main.FUserList
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** J52 my profile and J53 the user list, from the side menu. */
class UserTest : AppTest() {

    /**
     * Takes the time of the last server row with this id and formats it as day/month/year in the
     * default locale.
     */
    private fun joined(id: Long): String {
        val time = server.items(WS, "user").last { it.get("id").asLong == id }.get("time").asLong
        return "Joined date: " + SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(time))
    }

    private fun assertProfile(user: FUser, id: Long, name: String, role: String) {
        // Waiting for the name first gives the screen time to fill in; the other three fields are
        // then checked at once.
        waitUntil("profile of $name") { user.text(R.id.txtName) == name }
        assertEquals("Type: $role", user.text(R.id.txtCategory))
        assertEquals("ID: $id", user.text(R.id.txtID))
        assertEquals(joined(id), user.text(R.id.txtJoinedDate))
    }

    @Test
    fun j52_myProfile() {
        startApp()
        login()
        click(R.id.btnMenu)
        click(R.id.btnProfile)
        val me = screen<FUser>()
        assertProfile(me, 1001, "Anna Admin", "administrator")
        assertEquals(View.VISIBLE, me.requireView().findViewById<View>(R.id.btnBack).visibility)
    }

    @Test
    fun j53_userListOpensEachUser() {
        startApp()
        login()
        click(R.id.btnMenu)
        click(R.id.btnUserList)
        val list = screen<FUserList>()
        val rv = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Exactly two users are expected; the rows are keyed by their shown name, so their order
        // in the list does not matter.
        waitUntil("user rows") { rv.childCount == 2 }
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.txtName).text.toString() }
        assertEquals(setOf("Anna Admin", "Rafael Ranger"), rows.keys)
        assertEquals("Ranger", rows.getValue("Rafael Ranger").findViewById<TextView>(R.id.txtType).text.toString())

        rows.getValue("Rafael Ranger").performClick()
        idle()
        val ranger = screen<FUser>()
        assertProfile(ranger, 1002, "Rafael Ranger", "Ranger")
        // Back from a profile opened from the list must lead back to the list screen.
        ranger.requireView().findViewById<View>(R.id.btnBack).performClick()
        idle()
        screen<FUserList>()
    }

    @Test
    fun j52_rangerSeesOwnProfileButNoUserListNorDeveloperPanel() {
        startApp()
        login("ranger", "ranger123")
        click(R.id.btnMenu)
        assertEquals(View.GONE, view<View>(R.id.btnUserList).visibility)
        assertEquals(View.GONE, view<View>(R.id.btnInfo).visibility)
        click(R.id.btnProfile)
        val me = screen<FUser>()
        assertProfile(me, 1002, "Rafael Ranger", "Ranger")
        // This is the same menu path as j52_myProfile, but for the ranger the back button is gone.
        assertEquals(View.GONE, me.requireView().findViewById<View>(R.id.btnBack).visibility)
    }
}
