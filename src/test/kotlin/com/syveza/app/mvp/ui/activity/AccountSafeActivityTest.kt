/*
 * Tests linking a Google account on AccountSafeActivity, then signing in with it on
 * LoginForPhoneActivity. signedIn clicks a screen's Google button, takes the sign-in request that
 * click started, and answers it with a successful result carrying a GoogleSignInAccount whose
 * token names the given subject. The test signs in first and links the account. It then waits
 * until both the server profile and the screen show the e-mail. Finally it signs in again with the
 * same subject and expects the session to belong to the user who linked it.
 */
package com.syveza.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.cylatix.candy.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.syveza.app.mvp.ui.activity.ProfileStandIn.idleUntil
import com.syveza.app.mvp.ui.activity.ProfileStandIn.me
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.UserSession
import utils.LoadingUtils
import java.util.Base64

/** Account safety: the linked logins, and linking a Google account. */
@RunWith(RobolectricTestRunner::class)
class AccountSafeActivityTest {

    @After
    fun closeLoading() = LoadingUtils.hide()

    /** Google's sign-in screen answers with the account it signed in: its ID token (a JWT) names the account and its e-mail. */
    private fun signedIn(screen: Activity, button: Int, sub: String) {
        screen.findViewById<View>(button).performClick()
        val signIn = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).nextStartedActivity // taken off the screen's starts too
        // Only the middle, Base64url-encoded segment carries claims. The iat from System.nanoTime
        // makes every token differ, so the second sign-in sends a new token with the same sub.
        val token = "h." + Base64.getUrlEncoder().encodeToString("""{"sub": "$sub", "email": "ann@example.com", "iat": ${System.nanoTime()}}""".toByteArray()) + ".s"
        val account = GoogleSignInAccount.zaa(null, token, "ann@example.com", "Ann", null, null, null, 0L, "ann", HashSet<com.google.android.gms.common.api.Scope>())
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun aGoogleAccountIsLinkedShownAndSignsInToThisAccount() {
        val id = ProfileStandIn.login()
        val screen = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        val google = screen.findViewById<TextView>(R.id.a_u)
        idleUntil { google.text.toString() == screen.getString(R.string.a60) }
        // The subject is new on each run, so no earlier run can have linked it to another user.
        val sub = "ann-" + System.nanoTime()
        signedIn(screen, R.id.o_, sub)
        idleUntil { me().has("google") }

        assertEquals("ann@example.com", me().get("google").asString)
        idleUntil { google.text.toString() == "ann@example.com" }
        // Once an account is linked, the screen disables the link button.
        assertFalse(screen.findViewById<View>(R.id.o_).isEnabled)

        // Signing in with that Google account later (another token, same subject) reaches this account.
        val login = Robolectric.buildActivity(LoginForPhoneActivity::class.java).setup().get()
        signedIn(login, R.id.f9, sub)
        // The login screen starts its next activity only after the sign-in has gone through, so
        // the session can be checked from here on.
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(id, UserSession.getInstance().userId)
    }
}
