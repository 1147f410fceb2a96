/*
 * Drives the subscription screens and the gold recharge dialog through their purchase flows, with
 * each test signed in by the @Before of SignedInPayTest. A test shows a screen, polls with until()
 * for the prices the server returns, and taps pay; that first flow ends with no purchase.
 * BillingClient.placePurchaseForTest then queues a product, and the test waits for the success
 * toast, the dialog closing or its callback. buyFirstPackage holds the recharge steps that the
 * billing channel and the order channel share.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import com.syveza.app.mvp.bean.UserConfigBean
import app.cylatix.syveza.dialog.NewUserSpecialOfferDialog
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.aichat.StandInSession
import app.http.HttpRequest
import http.TokenInterceptor
import com.android.billingclient.api.BillingClient
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.model.GooglePayModel
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.view.dialog.PlusDialog
import com.syveza.app.mvp.view.dialog.RechargePayTypeDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.syveza.app.mvp.view.dialog.VipTimeDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import session.UserSession
import utils.MessageCacheUtil
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.UUID

/** The VIP screens and the pay dialogs other screens open, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PayDialogsTest : SignedInPayTest("vip-") {
    /**
     * WebActivity serves only as a FragmentActivity host here and is started with no url extra.
     */
    private fun host(): FragmentActivity = Robolectric.buildActivity(WebActivity::class.java).setup().get()

    /**
     * A dialog counts as shown once it is added and its view exists, because isAdded can already
     * be true before the view is created.
     */
    private fun shown(dialog: DialogFragment) = dialog.isAdded && dialog.view != null

    @Test
    fun vipUIShowsThePriceAndSubscribes() {
        // The source goes in key_data, the same extra the visitors screen puts when it opens
        // VipUI.
        val ui = Robolectric.buildActivity(VipUI::class.java, Intent().putExtra("key_data", "from=myTab")).setup().get()
        until("the plan's price") { ui.binding.tvPrice.text.toString() == "$9.99" }
        assertEquals("$4.99 for the first month, then $9.99 a month", ui.binding.tvPriceDesc.text.toString())

        ui.binding.btnPay.performClick()
        // The first tap has no purchase queued, so the flow ends with the no-purchase toast and
        // the user must stay non-VIP.
        until("the unpaid flow") { toast() == "No purchase was made" }
        assertFalse(MyApplication.getUserInfo().isVip)

        // No second tap follows this, so the screen has to pick up the queued vip_month purchase
        // on its own before it finishes.
        BillingClient.placePurchaseForTest("vip_month")
        until("the subscription") { toast() == "Subscribed successfully" && ui.isFinishing }
        assertTrue(MyApplication.getUserInfo().isVip)
    }

    @Test
    fun vipDialogShowsThePriceAndSubscribes() {
        val dialog = VipDialog("from=walletActivity")
        dialog.show(host().supportFragmentManager, "VipDialog")
        // The first plan's price is read only after the dialog is shown and its recyclerView is
        // hidden.
        until("the plan") { shown(dialog) && !dialog.binding.recyclerView.isVisible }
        assertEquals("$4.99 for the first month", dialog.binding.tvPrice1.text.toString())

        dialog.binding.btnPay.performClick()
        until("the flow") { toast() == "No purchase was made" }
        BillingClient.placePurchaseForTest("vip_month")
        until("the subscription") { toast() == "Subscribed successfully" && !dialog.isAdded }
        assertTrue(MyApplication.getUserInfo().isVip)
    }

    @Test
    fun plusDialogShowsThePriceAndSubscribes() {
        val dialog = PlusDialog("from=myTab")
        dialog.show(host().supportFragmentManager, "PlusDialog")
        until("the price") { shown(dialog) && dialog.requireView().findViewById<TextView>(R.id.tvBuy).text.toString() == "Subscribe $9.99" }

        dialog.requireView().findViewById<TextView>(R.id.tvBuy).performClick()
        until("the flow") { toast() == "No purchase was made" }
        BillingClient.placePurchaseForTest("vip_month")
        until("the subscription") { toast() == "Subscribed successfully" && !dialog.isAdded }
    }

    @Test
    fun vipTimeDialogOffersRenewal() {
        var result: Boolean? = null
        // The end time is now plus 3 × 86,400,000 + 60,000 ms, which is 259,260,000 ms, formatted
        // in local time. The extra minute keeps the whole-day count at 3 while the test runs.
        val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() + 3 * 86_400_000L + 60_000))
        val dialog = VipTimeDialog(end, null) { result = it }
        dialog.show(host().supportFragmentManager, "VipTimeDialog")
        until("the dialog") { shown(dialog) }
        assertEquals("Your VIP ends in 3 days", dialog.requireView().findViewById<TextView>(R.id.a5p).text.toString())

        // Tapping view a8a goes through the same unpaid-then-paid flow as the VIP screens.
        dialog.requireView().findViewById<View>(R.id.a8a).performClick()
        until("the flow") { toast() == "No purchase was made" }
        BillingClient.placePurchaseForTest("vip_month")
        // The result is set by the callback given to VipTimeDialog, so true means the dialog
        // reported the renewal.
        until("the renewal") { toast() == "Subscribed successfully" && result == true }
    }

    /** Opens the recharge dialog over [activity] as another screen does, and buys its first package through the channel at [channel]. */
    private fun buyFirstPackage(activity: FragmentActivity, channel: Int, result: (Boolean) -> Unit) {
        // The test keeps no reference to the dialog that show creates, so it finds the dialog in
        // the fragment manager afterwards.
        RechargeV2Dialog.show(activity.supportFragmentManager, "from=aiChat", -1, result)
        until("the dialog") { activity.supportFragmentManager.fragments.any { it is RechargeV2Dialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RechargeV2Dialog>().single()
        // A new account's balance reads "0", and the server offers three packages. Both must have
        // loaded before a row can be tapped.
        until("the balance and packages") {
            shown(dialog) && dialog.requireView().findViewById<TextView>(R.id.a86).text.toString() == "0" &&
                dialog.requireView().findViewById<RecyclerView>(R.id.a02).adapter!!.itemCount == 3
        }

        // The first package row opens the channel picker as a child fragment of the recharge
        // dialog, which is why the picker is searched for in childFragmentManager.
        dialog.requireView().findViewById<RecyclerView>(R.id.a02).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until("the channel picker") { dialog.childFragmentManager.fragments.any { it is RechargePayTypeDialog && it.view != null } }
        val picker = dialog.childFragmentManager.fragments.filterIsInstance<RechargePayTypeDialog>().single()
        // The picker binds its list after it shows. The callers show channel 0 leading to the
        // billing flow and channel 1 to an order's pay page.
        until("the channels") { picker.binding.rvRechargePayType.findViewHolderForAdapterPosition(channel) != null }
        picker.binding.rvRechargePayType.findViewHolderForAdapterPosition(channel)!!.itemView.performClick()
        // Twenty rounds of 10 ms of looper time and 10 ms of real time let the started flow
        // settle, since there is no condition to wait on here.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) }
    }

    @Test
    fun rechargeDialogFromAnotherScreenBuysGold() {
        var result: Boolean? = null
        buyFirstPackage(host(), 0) { result = it }
        // gold_100 is queued only after the picker's first flow, the same order the VIP tests use.
        BillingClient.placePurchaseForTest("gold_100")
        until("the purchase") { toast() == "Payment successful" && result == true }
    }

    /** The rule: the dialog's order (vip/buy with the package's priceId) paid on its card page adds the package's gold, and no VIP. */
    @Test
    fun rechargeDialogBuysGoldByOrder() {
        var result: Boolean? = null
        // The controller is kept rather than only the activity, so the test can pause and resume
        // it later.
        val host = Robolectric.buildActivity(WebActivity::class.java).setup()
        buyFirstPackage(host.get(), 1) { result = it }
        var page: String? = null
        // The order channel starts an activity whose url extra is the pay page, and the paymentId
        // query value is cut out of that url.
        until("the order's pay page") { page = shadowOf(host.get()).nextStartedActivity?.getStringExtra("url"); page != null }
        // control/pay marks the payment as paid on the server directly, with no token.
        StandInSession.call("POST", "control/pay", "{\"paymentId\": ${page!!.substringAfter("paymentId=")}}", null)
        // The paid status is awaited only after this pause and resume, so the check depends on the
        // activity returning to the foreground, as it does after the pay page.
        host.pause().resume()
        until("the paid status") { toast() == "Payment successful" && result == true }
        // The account is read back with the current token, so the gold and VIP checks rest on the
        // server and not only on the UI.
        val user = StandInSession.call("GET", "user", null, TokenInterceptor.token())["data"].asJsonObject["user"].asJsonObject
        assertEquals(100, user["gold"].asInt)
        assertFalse(user["isVip"].asBoolean)
    }

    @Test
    fun newUserOfferShowsItsPriceAndCountsDown() {
        val dialog = NewUserSpecialOfferDialog()
        dialog.show(host().supportFragmentManager, "offer")
        until("the offer") { shown(dialog) && dialog.binding.tvPrice.text.toString() == "$0.99" }
        assertEquals("100", dialog.binding.tvCoin.text.toString())
        assertEquals("$1.98", dialog.binding.tvOriginalPrice.text.toString())

        // After 61 seconds the timer must read 08:50 to 08:59. That means it started between 9:51
        // and 10:00 remaining; for example, 10:00 − 1:01 = 08:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(dialog.binding.tvTime.text.startsWith("08:5"))
        // 61 s plus 9 min is 10 min 1 s, which is past the latest possible start of 10:00, so the
        // countdown has run out and the dialog has closed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun webActivityShowsItsPage() {
        val url = server.baseUrl() + "pay/page?paymentId=1"
        val activity = Robolectric.buildActivity(WebActivity::class.java,
            Intent().putExtra("url", url).putExtra("title", "Payment")).setup().get()

        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        // Walks the view tree one level at a time: each level maps to the children of its
        // ViewGroups, and an empty level ends the sequence through null. single() then requires
        // exactly one WebView.
        val web = generateSequence(listOf<View>(root)) { level -> level.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<WebView>().single()
        // The shadow keeps the last loadUrl, so this checks that the extra's url is loaded
        // unchanged.
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(texts(root).contains("Payment"))
    }

    @Test
    fun rechargeDialogTakesAUserConfigWithoutData() {
        val host = host()
        RechargeV2Dialog.show(host.supportFragmentManager, "from=aiChat")
        until("the dialog") { host.supportFragmentManager.fragments.any { it is RechargeV2Dialog && shown(it) } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<RechargeV2Dialog>().single()
        // Posts an empty UserConfigBean on the user_config channel. The dialog must still list the
        // three packages and stay shown.
        LiveDataBus.with("user_config").postValue(UserConfigBean())
        until("the packages") { dialog.requireView().findViewById<RecyclerView>(R.id.a02).adapter!!.itemCount == 3 }
        assertTrue(shown(dialog))
    }
}
