package com.belnovo.org

import com.belnovo.org.data.LoginStage
import com.belnovo.org.logic.Logic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The start: a new install shows the login page. Also the README's way to start the app. */
class StartTest : AppTest() {
    @Test
    fun newInstallShowsLoginPage() {
        startApp()
        assertEquals(LoginStage.LOGIN_PASSWORD_INPUT, Logic.loginStage.value)
        assertTrue(page() is PageLogin)
        println("AMain shows " + page()!!.javaClass.simpleName + ", backend " + com.belnovo.org.storage.Backend.settings.value!!.baseUrl)
    }
}
