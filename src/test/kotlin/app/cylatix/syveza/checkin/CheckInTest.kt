/*
 * Tests two check-in flows against the shared StandInServer: the VIP page SignInUI and the
 * SignInDialog for paying users, plus their ViewModels called directly. signIn makes a new account
 * from a random device, buys the given products through the Google pay endpoint and loads the user
 * config into MyApplication, so the screens see the account as VIP, paying or unpaid. Each test
 * then drives the UI or a ViewModel and polls with waitFor until the server's answers reach the
 * main thread.
 */
package app.cylatix.syveza.checkin

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.cylatix.syveza.dialog.DailyRewardDialog
import app.cylatix.syveza.dialog.SignInDialog
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.mvvm.vm.RechargeSignInVM
import app.cylatix.syveza.mvvm.vm.SignInVM
import app.cylatix.syveza.ui.SignInUI
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.UserConfigBean
import com.syveza.app.mvp.view.dialog.MessageDialogBuilder
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import config.AppPrefs
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import session.UserSession
import utils.JsonUtils
import utils.MessageCacheUtil
import java.util.UUID

/** The VIP check-in page and the paying users' check-in dialog, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {
    private val server = StandInServer.shared()
    private val http = OkHttpClient()
    /**
     * The token of the account from the last signIn, which call sends on every request.
     */
    private var token = ""

    /** A new account signed in the way the login screen keeps it, with Google Play purchases verified as the app verifies them. */
    private fun signIn(vararg products: String) {
        // A random UUID as the device gives a new account each time, so check-in state never
        // carries from one test to another.
        val login = http.newCall(Request.Builder().url(server.baseUrl() + "login/device")
            .post(UUID.randomUUID().toString().toRequestBody()).build()).execute().body!!.string()
        MessageCacheUtil.put("login_user_token", login)
        UserSession.reset()
        token = JsonParser.parseString(login).asJsonObject["data"].asJsonObject["info"].asJsonObject["token"].asString
        // Each product is bought once, with its own random purchase token.
        products.forEach { call("POST", "pay/google/buy", FormBody.Builder().add("token", UUID.randomUUID().toString()).add("productId", it).build()) }
        // The config is loaded after the purchases and set directly on the application for the
        // screens to read.
        MyApplication.getInstance().userConfig = JsonUtils.fromJson(call("GET", "user/config").toString(), UserConfigBean::class.java)
    }

    private fun call(method: String, path: String, body: FormBody? = null): JsonObject {
        // With a null body, method sends a request without a body, as a GET needs.
        val request = Request.Builder().url(server.baseUrl() + path).header("token", token).method(method, body).build()
        return JsonParser.parseString(http.newCall(request).execute().body!!.string()).asJsonObject
    }

    /**
     * Reads data.wallet.gold, and throws if the answer has another shape.
     */
    private fun gold(): Long = call("GET", "wallet")["data"].asJsonObject["wallet"].asJsonObject["gold"].asLong

    /** Runs the main looper until the condition holds (requests answer on a worker thread). */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Unlike StandInSession.waitFor, this stops at the deadline and asserts instead of
        // throwing from check. idle only runs what is already due and doesn't move the clock on.
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The condition is checked once more, so a timeout shows as an assertion failure.
        assertTrue(condition())
    }

    /** Whether the latest toast (utilcode's, a text in its own layout) shows the text. */
    private fun toastShows(text: String) = ArrayList<View>().also {
        // Searches the toast's own view for the text. With no toast yet, the list stays empty and
        // the result is false.
        ShadowToast.getLatestToast()?.view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.isNotEmpty()

    /**
     * Returns null when no fragment has that tag.
     */
    private fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun theVipPageShowsTheDaysAndMilestonesAndSignsInWithAnAward() {
        signIn("vip_month")
        val page = Robolectric.buildActivity(SignInUI::class.java).setup().get()
        val binding = page.binding
        // A new VIP account with no check-ins shows 30 day cells, 4 milestone awards and a count
        // of 0.
        waitFor { binding.signRecyclerView.adapter!!.itemCount == 30 }
        assertEquals(4, binding.awardRecyclerView.adapter!!.itemCount)
        assertEquals("Check in", binding.btnSignIn.text.toString())
        assertEquals("0", binding.tvDayCount.text.toString())

        binding.btnSignIn.performClick()
        // The award appears in a MessageDialogFragment shown under that tag.
        waitFor { page.dialog("MessageDialogFragment") != null }

        val award = page.dialog("MessageDialogFragment") as MessageDialogBuilder.MessageDialogFragment
        // The first day pays 10 coins, and the page then shows "Checked in" and a count of 1.
        assertEquals("You got 10 coins", award.getBinding().tvAward.text.toString())
        assertEquals("Checked in", binding.btnSignIn.text.toString())
        assertEquals("1", binding.tvDayCount.text.toString())
    }

    @Test
    fun theVipPageOffersRenewal() {
        signIn("vip_month")
        val page = Robolectric.buildActivity(SignInUI::class.java).setup().get()

        page.binding.btnRenew.performClick()
        // idle runs the work the click posted, so the VipDialog gets added.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(page.supportFragmentManager.findFragmentByTag(VipDialog::class.java.simpleName) is VipDialog)
    }

    @Test
    fun aSecondCheckInOnTheSameDayIsRefusedAndShown() {
        signIn("vip_month")
        val first = Robolectric.buildActivity(SignInUI::class.java).setup().get()
        waitFor { first.binding.btnSignIn.text.toString() == "Check in" }
        first.binding.btnSignIn.performClick()
        waitFor { first.binding.btnSignIn.text.toString() == "Checked in" }

        // A second page reads its state from the server, so it already shows "Checked in".
        val again = Robolectric.buildActivity(SignInUI::class.java).setup().get()
        waitFor { again.binding.signRecyclerView.adapter!!.itemCount == 30 }
        assertEquals("Checked in", again.binding.btnSignIn.text.toString())
        // Tapping anyway ends in the toast below, and the day count stays at 1.
        again.binding.btnSignIn.performClick()

        waitFor { toastShows("You have already checked in today") }
        assertEquals("1", again.binding.tvDayCount.text.toString())
    }

    @Test
    fun thePayingUsersDialogShowsTheRewardsChecksInAndShowsTheResult() {
        signIn("gold_100")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SignInDialog().show(host.supportFragmentManager)
        // For a paying user, SignInDialog gives way to DailyRewardDialog, and by then it is gone
        // itself, as the assertNull below shows.
        waitFor { host.dialog("DailyRewardDialog") != null }

        val result = host.dialog("DailyRewardDialog") as DailyRewardDialog
        assertNull(host.dialog("SignInDialog"))
        // After the check-in, the recharge_check_in flag is set in the app's preferences.
        assertTrue(SPUtils.getInstance(AppPrefs.getPrefsName()).getBoolean("recharge_check_in"))
        val binding = result.getBinding()
        assertEquals(View.VISIBLE, binding.style1.visibility)
        assertEquals(View.GONE, binding.style2.visibility)
        // After the open button, the result shows 10 coins for today and 20 for tomorrow.
        binding.btnOpen.performClick()
        assertEquals("10 coins", binding.tvCoin1.text.toString())
        assertEquals("20 coins", binding.tvTomorrowCoin.text.toString())
    }

    @Test
    fun theDialogAsksAnUnpaidUserToRecharge() {
        // With no products bought, the account is unpaid.
        signIn()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SignInDialog().show(host.supportFragmentManager)
        // idle lets the fragment transaction commit, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.dialog("SignInDialog") as SignInDialog
        // Seven reward cells show once the rewards have loaded.
        waitFor { dialog.getBinding().recyclerView.adapter!!.itemCount == 7 }

        // The unpaid user sees the recharge view, and no check-in reward follows.
        assertEquals(View.VISIBLE, dialog.getBinding().rechargeView.visibility)
        assertNull(host.dialog("DailyRewardDialog"))

        dialog.getBinding().btnRecharge.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The recharge button opens RechargeV2Dialog.
        assertTrue(host.supportFragmentManager.fragments.any { it is RechargeV2Dialog })
    }

    @Test
    fun checkInIsOnceADayAndItsAwardIsAddedToTheBalance() {
        // The account is both VIP and paying, so both check-ins pay into one wallet.
        signIn("vip_month", "gold_100")
        val vip = SignInVM()
        val paid = RechargeSignInVM()
        val start = gold()
        vip.signIn()
        waitFor { vip.signInAwardLiveData().value != null }
        paid.checkIn()
        waitFor { paid.signInResult.value != null }
        // Each first-day check-in adds 10, so the balance is start plus 20.
        assertEquals(start + 10 + 10, gold())

        // A second paid check-in on the same day is refused, and the balance stays at start plus
        // 20.
        paid.checkIn()
        waitFor { toastShows("You have already checked in today") }
        assertEquals(start + 20, gold())

        // The control call moves the server to its next day, as the todayIndex of 1 below shows.
        call("POST", "control/day", FormBody.Builder().build())
        // The old result is cleared, so waitFor sees only the new answer.
        paid.signInResult.value = null
        paid.checkIn()
        waitFor { paid.signInResult.value != null }
        // Index 1 is the second day, which pays 20, like the tomorrow value in the dialog test.
        // The balance becomes start plus 40.
        assertEquals(1, paid.signInResult.value!!.todayIndex)
        assertEquals(start + 20 + 20, gold())
    }
}
