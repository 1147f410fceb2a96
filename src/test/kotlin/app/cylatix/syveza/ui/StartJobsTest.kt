/*
 * Tests the splash and login screens: a forced or optional update from the welcome reply, retry
 * dialogs after failed calls, routing by profile gender, and device and Google logins. Server
 * behaviour is set with control calls. end() restores the welcome answer and the update bus value
 * and destroys every opened activity, so nothing carries over into the next test. open() records
 * each controller, started() waits for the next intent, and next() builds the activity that intent
 * names, passing the intent along.
 */
package app.cylatix.syveza.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.cylatix.candy.R
import app.cylatix.syveza.aichat.StandInSession
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.aichat.StandInSession.waitFor
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.gson.JsonParser
import com.syveza.app.mvp.bean.DeviceLoginBody
import com.syveza.app.mvp.bean.UpdateBean
import com.syveza.app.mvp.ui.activity.LoginForPhoneActivity
import com.syveza.app.mvp.ui.activity.MainActivity
import com.syveza.app.mvp.ui.activity.SelectSexActivity
import core.CryptoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import session.UserSession
import utils.JsonUtils
import utils.LoadingUtils
import utils.MessageCacheUtil
import z4.CommonDialog

/** The start's jobs past StartTest's path: the welcome's update and retry, the routes of a kept login, and the logins. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * Controllers of every screen a test opened, destroyed in end().
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun end() {
        // A test may have set an update or a failure, so the welcome reply is set back to latest
        // and the bus value to no update.
        control("welcome", """{"latest": true, "forceUpdate": false}""")
        LiveDataBus.with("update_app").value = JsonUtils.fromJson("""{"latest": true}""", UpdateBean.DataBean::class.java) // offered no more
        LoadingUtils.hide()
        opened.forEach { it.destroy() }
    }

    @Test
    fun aForcedUpdateStopsAtTheUpdateDialog() {
        control("welcome", """{"latest": false, "forceUpdate": true}""")
        val splash = open(SplashUI::class.java)
        waitFor { splash.supportFragmentManager.findFragmentByTag("UpdateDialog") != null }
        // The forced dialog has no later button, and the splash neither starts another screen nor
        // finishes.
        assertNull(splash.supportFragmentManager.findFragmentByTag("UpdateDialog")!!.requireView().findViewById<View>(R.id.start_update_later))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun anOptionalUpdateIsLeftForTheMainScreenAndAProfileWithGenderGoesThere() {
        control("welcome", """{"latest": false, "forceUpdate": false}""")
        val token = StandInSession.token(StandInSession.signIn("start-complete-" + System.nanoTime()))
        // With gender F set, the splash must route to the main screen.
        StandInSession.call("POST", "user", "gender=F", token)
        val intent = started(open(SplashUI::class.java))
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The main screen offers what the splash left on the bus (the offer itself is the main screen's, once a day).
        val offered = LiveDataBus.with("update_app", UpdateBean.DataBean::class.java).value!!
        // Both flags must be false in what the splash posted, matching the welcome control set
        // above.
        assertFalse(offered.latest || offered.forceUpdate)
    }

    @Test
    fun failedAnswersAreAskedAgainAndAProfileWithoutGenderGoesToTheGenderChoice() {
        StandInSession.signIn("start-new-" + System.nanoTime())
        // Each fail control names one call for the server to fail, which is why two retry dialogs
        // are expected.
        control("fail", """{"call": "GET config/system"}""")
        control("fail", """{"call": "GET user"}""")
        val splash = open(SplashUI::class.java)
        var retry: CommonDialog? = null
        repeat(2) { // the welcome's, then the user's
            val shown = retry
            // The dialog found by tag must differ from the one already handled, otherwise the
            // first dialog would be counted twice.
            waitFor { (splash.supportFragmentManager.findFragmentByTag("CommonDialog") as CommonDialog?).also { retry = it }.let { it != null && it !== shown } }
            // The retry dialog cannot be cancelled, so its positive button is the only way on.
            assertFalse(retry!!.isCancelable)
            (retry!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // A new account has no gender, so the flow ends at the gender choice.
        assertEquals(SelectSexActivity::class.java, next(splash).javaClass)
    }

    @Test
    fun deviceLoginOfAProfileWithGenderOpensTheMainScreen() {
        // The account of this device (the server knows it by the device fields the login screen sends) has a gender.
        val device = CryptoUtils.encrypt(JsonUtils.toJson(DeviceLoginBody(null, Build.BRAND, Build.MODEL, "", 0)))
        // Signs in with the same encrypted device body that the login screen sends, and gives that
        // account gender M.
        StandInSession.call("POST", "user", "gender=M", StandInSession.token(StandInSession.login(device)))
        val login = open(LoginForPhoneActivity::class.java)
        login.findViewById<View>(R.id.f7).performClick()
        // Tapping f7 must lead to the main screen and leave a login stored under LOGIN_KEY.
        assertEquals(MainActivity::class.java, next(login).javaClass)
        assertNotNull(MessageCacheUtil.getString(UserSession.LOGIN_KEY))
    }

    @Test
    fun googleLoginOfANewAccountGoesToTheGenderChoiceWithItsName() {
        val login = open(LoginForPhoneActivity::class.java)
        login.findViewById<View>(R.id.f9).performClick()
        // The for-result record carries the sign-in intent, and the plain started queue must hold
        // the same intent.
        val signIn = shadowOf(login).nextStartedActivityForResult
        assertEquals(signIn.intent, shadowOf(login).nextStartedActivity) // Google's sign-in screen
        // The host hands back what Google's sign-in screen signed in.
        val account = GoogleSignInAccount.zaa(null, "google-" + System.nanoTime(), "ann@example.com", "Ann", null, null, null, 0L, "ann", HashSet<Scope>())
        // Delivers RESULT_OK with the account and a success status under the extras that Google
        // sign-in reads.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        val choice = next(login)
        assertEquals(SelectSexActivity::class.java, choice.javaClass)
        // The Google display name is handed to the gender choice as nickName.
        assertEquals("Ann", choice.intent.getStringExtra("nickName"))
        // The gender goes to the profile with the Google name.
        choice.findViewById<View>(R.id.sex_female).performClick()
        choice.findViewById<View>(R.id.sex_confirm).performClick()
        assertEquals(MainActivity::class.java.name, started(choice).component!!.className)
        // The login the app stored is parsed to get its token, and the profile is then read from
        // the server.
        val me = StandInSession.call("GET", "user", null, StandInSession.token(JsonParser.parseString(MessageCacheUtil.getString(UserSession.LOGIN_KEY)).asJsonObject))
        assertEquals("Ann", me.getAsJsonObject("data").getAsJsonObject("user").get("nickname").asString)
    }

    @Test
    fun aCancelledGoogleSignInShowsTheFailure() {
        val login = open(LoginForPhoneActivity::class.java)
        login.findViewById<View>(R.id.f9).performClick()
        val signIn = shadowOf(login).nextStartedActivityForResult
        // A cancelled status must show string a4r as the toast.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED))
        assertEquals(login.getString(R.string.a4r), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loginUIsDeviceLoginOpensTheMainScreen() {
        val login = open(LoginUI::class.java)
        // LoginUI's f7 must behave like the login screen's: main screen and a stored login.
        login.findViewById<View>(R.id.f7).performClick()
        assertEquals(MainActivity::class.java, next(login).javaClass)
        assertNotNull(MessageCacheUtil.getString(UserSession.LOGIN_KEY))
    }

    /**
     * Control calls carry no token.
     */
    private fun control(call: String, body: String) = StandInSession.call("POST", "control/$call", body, null)

    /**
     * A null intent builds the activity with the default intent.
     */
    private fun <A : FragmentActivity> open(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()

    /** The screen this one opens, once the server has answered. */
    @Suppress("UNCHECKED_CAST")
    private fun next(screen: Activity): Activity = started(screen).let { open(Class.forName(it.component!!.className) as Class<FragmentActivity>, it) }

    private fun started(screen: Activity): Intent {
        var intent: Intent? = null
        // The next screen starts only after a server reply, so started() waits for the intent
        // instead of reading it once.
        waitFor { shadowOf(screen).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }
}
