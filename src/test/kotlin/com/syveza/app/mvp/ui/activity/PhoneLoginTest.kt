/*
 * Drives the phone-number entry and the login screen it opens through Robolectric, with every
 * request answered by the shared StandInServer. enterPhone fills in the number and returns the
 * intent the entry starts, whose type extra sets the login screen's mode: 0 for a new number, 1
 * for a password login, 4 for a reset. loginScreen builds LoginActivity from that intent, and
 * sendCode and submit act on it as a user would. Answers come back on a worker thread, so each
 * step runs the main looper through idleUntil until the screen has reacted. Calling enterPhone
 * again after a login shows how the server now classes the number.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.cylatix.candy.R
import com.syveza.app.mvp.ui.activity.ProfileStandIn.get
import com.syveza.app.mvp.ui.activity.ProfileStandIn.idleUntil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import utils.LoadingUtils
import utils.MessageCacheUtil

/** The phone entry, then LoginActivity: setting a password with a code, logging in, resetting it. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    /**
     * A fresh number for each test, since JUnit makes a new instance per test. It is 555 followed
     * by the last seven digits of nanoTime, not zero-padded, so nanoTime 123456789012 gives
     * 5556789012. The first test relies on the server not knowing the number yet.
     */
    private val phone = "555" + System.nanoTime() % 10_000_000

    @Before
    fun startServer() {
        StandInServer.shared() // the app points at it
    }

    @After
    fun closeLoading() = LoadingUtils.hide()

    /** The phone entry as a user fills it: the number, Next; returns the LoginActivity it opens. */
    private fun enterPhone(): Intent {
        val screen = Robolectric.buildActivity(InputPhoneActivity::class.java).setup()
        val entry = screen.get()
        entry.findViewById<EditText>(R.id.jo).setText(phone)
        entry.findViewById<TextView>(R.id.fb).performClick()
        // Peeking leaves the intent in place for the read below, which takes it off the list.
        idleUntil { shadowOf(entry).peekNextStartedActivity() != null }
        return shadowOf(entry).nextStartedActivity.also { screen.pause().stop().destroy() } // its keyboard listener goes with it
    }

    private fun loginScreen(intent: Intent) = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    private fun LoginActivity.submit(code: String, password: String) {
        findViewById<EditText>(R.id.et_code).setText(code)
        findViewById<EditText>(R.id.jp).setText(password)
        // Cleared first so that an earlier toast, such as the code-sent one, is not read as this
        // submit's answer.
        ShadowToast.reset()
        findViewById<TextView>(R.id.fb).performClick()
        // Success finishes the screen and a refusal only shows a toast. A reset does both, so
        // either one ends the wait.
        idleUntil { isFinishing || ShadowToast.getTextOfLatestToast() != null }
    }

    /** The screen a login goes on to. */
    private fun LoginActivity.next(): String {
        idleUntil { shadowOf(this).peekNextStartedActivity() != null }
        // Taking the intent off the list, rather than peeking at it, means a later call waits for
        // a new start.
        return shadowOf(this).nextStartedActivity.component!!.className
    }

    private fun LoginActivity.sendCode(): String {
        ShadowToast.reset()
        findViewById<android.view.View>(R.id.btn_send).performClick()
        // Waiting for the sent toast means the server has issued the code before it is fetched
        // below.
        idleUntil { ShadowToast.getTextOfLatestToast() == getString(R.string.login_code_sent) }
        val code = intent.getStringExtra("phoneCode")
        // The code is read back from the server's control endpoint, keyed by the region code the
        // phone entry put in the intent and by this test's number.
        return get("control/code?regionCode=$code&phone=$phone").getAsJsonObject("data").get("code").asString
    }

    @Test
    fun aNewNumberSetsAPasswordWithTheCodeAndIsLoggedIn() {
        val intent = enterPhone()
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("type", -1))
        assertEquals(phone, intent.getStringExtra("phone"))

        // Emptied first, so the token check below can only pass on what this login stored.
        MessageCacheUtil.put("login_user_token", "")
        val login = loginScreen(intent)
        login.submit(login.sendCode(), "secret1")

        assertTrue(login.isFinishing)
        // After the IM login a new account goes on to the gender choice, as the other logins do.
        assertEquals(SelectSexActivity::class.java.name, login.next())
        assertTrue(MessageCacheUtil.getString("login_user_token").contains("\"token\""))
        // The number now has a password: the phone entry goes on to the password login.
        assertEquals(1, enterPhone().getIntExtra("type", -1))
    }

    @Test
    fun aWrongCodeOrPasswordIsRefusedAndAResetPasswordLogsIn() {
        val setUp = loginScreen(enterPhone())
        val code = setUp.sendCode()
        // Prefixing one character makes the code surely wrong, while the number and password stay
        // valid.
        setUp.submit("x$code", "secret1")
        assertFalse(setUp.isFinishing)
        assertEquals(setUp.getString(R.string.login_refused), ShadowToast.getTextOfLatestToast())
        setUp.submit(code, "secret1")
        assertTrue(setUp.isFinishing)
        // Takes the started screen off the list, which proves the login went on.
        setUp.next()

        val byPassword = enterPhone()
        val login = loginScreen(byPassword)
        // This intent opens the password login, so the code field is left empty.
        login.submit("", "wrong")
        assertFalse(login.isFinishing)
        assertEquals(login.getString(R.string.login_refused), ShadowToast.getTextOfLatestToast())

        // A copy with type 4 opens the reset mode for the same number. byPassword itself keeps its
        // type for the last login.
        val reset = loginScreen(Intent(byPassword).putExtra("type", 4))
        reset.submit(reset.sendCode(), "secret2")
        assertTrue(reset.isFinishing)
        assertEquals(reset.getString(R.string.login_done), ShadowToast.getTextOfLatestToast())

        val again = loginScreen(byPassword)
        again.submit("", "secret2")
        assertTrue(again.isFinishing)
    }
}
