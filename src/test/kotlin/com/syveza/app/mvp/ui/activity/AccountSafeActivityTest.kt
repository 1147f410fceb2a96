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
import utils.LoadingUtils

/** Account safety: the linked logins, and linking a Google account. */
@RunWith(RobolectricTestRunner::class)
class AccountSafeActivityTest {

    @After
    fun closeLoading() = LoadingUtils.hide()

    @Test
    fun aGoogleAccountIsLinkedAndShown() {
        ProfileStandIn.login()
        val screen = Robolectric.buildActivity(AccountSafeActivity::class.java).setup().get()
        val google = screen.findViewById<TextView>(R.id.a_u)
        idleUntil { google.text.toString() == screen.getString(R.string.a60) }
        screen.findViewById<View>(R.id.o_).performClick()
        val signIn = shadowOf(screen).nextStartedActivityForResult

        // Google's sign-in screen answers with the account it signed in.
        val account = GoogleSignInAccount.zaa(null, "google-id-token", "ann@example.com", "Ann", null, null, null, 0L, "ann", HashSet<com.google.android.gms.common.api.Scope>())
        val result = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, result)
        idleUntil { me().has("google") }

        assertEquals("google-id-token", me().get("google").asString)
        idleUntil { google.text.toString() == "google-id-token" }
        assertFalse(screen.findViewById<View>(R.id.o_).isEnabled)
    }
}
