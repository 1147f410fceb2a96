/*
 * Exercises WalletUI, WalletRecordUI and WalletVM against StandInServer, as a SignedInPayTest with
 * the "wallet-" prefix. The helpers replay a user's steps: openWallet waits for the three
 * packages, buyFirstPackage goes through the channel picker, orderPage catches the WebActivity an
 * order opens, pay marks a payment paid through the server's control route, and awayFor rewrites
 * AppStateTracker's static times. Screens reach their state asynchronously, so every check waits
 * through the inherited until().
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.cylatix.syveza.mvvm.repository.WalletRepository
import app.cylatix.syveza.mvvm.vm.WalletVM
import app.http.HttpRequest
import app.signin.RechargeAdapter
import com.google.gson.Gson
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.bean.UserConfigBean
import app.cylatix.syveza.bus.LiveDataBus
import com.android.billingclient.api.BillingClient
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.model.GooglePayModel
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.view.dialog.RechargePayTypeDialog
import com.syveza.app.mvp.view.dialog.RetryPayDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import ui.binding.ItemRechargeBinding
import session.UserSession
import stats.AppStateTracker
import utils.MessageCacheUtil
import java.time.Duration
import java.util.UUID

/** The wallet's jobs through its screens against the server stand-in, and the purchase rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class WalletUITest : SignedInPayTest("wallet-") {
    private fun openWallet(): ActivityController<WalletUI> {
        // setup() brings the screen to resumed and visible before its adapter is polled.
        val controller = Robolectric.buildActivity(WalletUI::class.java, Intent().putExtra("key_param", "from=myTab")).setup()
        // The load counts as done once the package list holds the three packages these tests
        // expect.
        until("the packages") { controller.get().binding.rvWalletRecharge.adapter!!.itemCount == 3 }
        return controller
    }

    private fun gold(ui: WalletUI) = ui.binding.tvWalletGold.text.toString()

    /** Taps the first package, then the channel at [channel] in the channel picker. */
    private fun buyFirstPackage(ui: WalletUI, channel: Int) {
        ui.binding.rvWalletRecharge.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The picker only counts as up once its view exists, because its binding is read next.
        until("the channel picker") { ui.supportFragmentManager.fragments.any { it is RechargePayTypeDialog && it.view != null } }
        // last() takes the newest picker, since a test that buys twice may still have the earlier
        // one in the fragment list.
        val picker = ui.supportFragmentManager.fragments.filterIsInstance<RechargePayTypeDialog>().last()
        // In these tests position 0 leads to the Google Play flow and position 1 to an order
        // opened as a web page.
        until("the channels") { picker.binding.rvRechargePayType.findViewHolderForAdapterPosition(channel) != null }
        picker.binding.rvRechargePayType.findViewHolderForAdapterPosition(channel)!!.itemView.performClick()
    }

    private fun orderPage(ui: WalletUI): String {
        var url: String? = null
        until("the order page") {
            // nextStartedActivity removes each intent it returns, so intents for other screens are
            // dropped while polling and only a WebActivity's url extra ends the wait.
            val next = shadowOf(ui).nextStartedActivity
            if (next?.component?.className == WebActivity::class.java.name) url = next.getStringExtra("url")
            url != null
        }
        return url!!
    }

    private fun pay(paymentId: String) {
        var paid = false
        // The id is put into the JSON unquoted, so it must be numeric text; only a success
        // listener is set, so the wait ends only on a successful answer.
        HttpRequest.builder().url("control/pay").raw("{\"paymentId\": $paymentId}").listener { paid = true }.build().post()
        until("the payment") { paid }
    }

    /** The tracker's times as if the app had been in the background for [ms] from now. */
    private fun awayFor(ms: Long) {
        val now = System.currentTimeMillis()
        // backgroundTime is set to now and foregroundTime to now + ms, so the gap is ms;
        // awayFor(16_000) gives 16 s, more than the 15 s the order test crosses.
        for ((name, time) in listOf("backgroundTime" to now, "foregroundTime" to now + ms)) {
            // The fields are private and static, hence reflection and setLong on null.
            AppStateTracker::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(null, time)
        }
    }

    @Test
    fun walletShowsTheBalanceAndThePackages() {
        val ui = openWallet().get()

        // The account starts at 0 gold and the first package offers 100.
        until("the balance") { gold(ui) == "0" }
        val first = ui.binding.rvWalletRecharge.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("100", first.findViewById<TextView>(app.cylatix.candy.R.id.tvWalletRechargeContentGold).text.toString())

        // Packages with no channel to pay through show no price.
        val packages = ui.binding.rvWalletRecharge.adapter as RechargeAdapter
        // Both packages have an empty channelList; id 8 is also firstTimeOnly, which is why its
        // row's tvPrice1 is checked rather than tvPrice.
        packages.updateData(listOf("""{"id": 7, "gold": 50, "channelList": []}""", """{"id": 8, "gold": 60, "firstTimeOnly": true, "channelList": []}""")
            .map { Gson().fromJson(it, RechargeBean.RechargeItemBean::class.java) })
        // A holder at position 1 means both new rows are laid out.
        until("the new packages") { ui.binding.rvWalletRecharge.findViewHolderForAdapterPosition(1) != null }
        val rows = (0..1).map { ItemRechargeBinding.bind(ui.binding.rvWalletRecharge.findViewHolderForAdapterPosition(it)!!.itemView) }
        assertEquals(View.INVISIBLE, rows[0].tvPrice.visibility)
        assertEquals(View.INVISIBLE, rows[1].tvPrice1.visibility)

        // A user config without data is taken as one with no first-recharge prompt.
        LiveDataBus.with("user_config").postValue(UserConfigBean())
        // Nothing is asserted here: idling the looper only has to get through the observer's
        // handling of a config with no data.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun buyingGoldThroughGooglePlay() {
        val ui = openWallet().get()
        until("the balance") { gold(ui) == "0" }

        buyFirstPackage(ui, 0)
        // About 200 ms of idling lets the billing flow end without a purchase before the unchanged
        // balance is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals("the flow ended unpaid", "0", gold(ui))

        // A gold_100 purchase is placed, which the wallet has to verify and credit, showing 100
        // and a success toast.
        BillingClient.placePurchaseForTest("gold_100")
        until("the purchase") { toast() == "Payment successful" && gold(ui) == "100" }
    }

    @Test
    fun buyingGoldByOrder() {
        val controller = openWallet()
        val ui = controller.get()

        // Unpaid: back in the app the status is polled and shown, and the balance stays.
        buyFirstPackage(ui, 1)
        assertTrue(orderPage(ui).contains("pay/page?paymentId="))
        // The lifecycle from pause to resume plays the return from the order page, which is when
        // the status is polled.
        controller.pause().stop().restart().start().resume()
        until("the unpaid status") { toast() == "Payment failed" }
        assertEquals("0", gold(ui))

        // Away for more than 15 s and back unpaid: another channel is offered, and it opens its own order.
        buyFirstPackage(ui, 1)
        orderPage(ui)
        controller.pause().stop()
        // The time away is faked between stop and restart, so the resume sees 16 s spent in the
        // background.
        awayFor(16_000)
        controller.restart().start().resume()
        until("the retry offer") { ShadowDialog.getShownDialogs().any { it is RetryPayDialog && it.isShowing } }
        // Confirming the retry dialog takes another channel, which opens its own order page; its
        // paymentId is cut from the url.
        ShadowDialog.getShownDialogs().last { it is RetryPayDialog }.findViewById<TextView>(app.cylatix.candy.R.id.a8m).performClick()
        val retried = orderPage(ui).substringAfter("paymentId=")

        // Paid: the status shows success and the balance rises.
        pay(retried)
        controller.pause().stop().restart().start().resume()
        until("the paid status") { toast() == "Payment successful" && gold(ui) == "100" }
    }

    @Test
    fun walletRecordsLoadInPagesOfTwenty() {
        // Twenty-one purchases made straight through the repository give one more record than a
        // page of 20.
        runBlocking { repeat(21) { WalletRepository().googlePay(UUID.randomUUID().toString(), "gold_100") } }
        val wallet = openWallet().get()

        wallet.binding.flWalletRecord.performClick()
        val next = shadowOf(wallet).nextStartedActivity
        // The record screen is built from the very intent the wallet started, extras included.
        val records = Robolectric.buildActivity(WalletRecordUI::class.java, next).setup().get()
        until("the first page") { records.binding.recyclerView.adapter!!.itemCount == 20 }
        val row = records.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("+100", row.findViewById<TextView>(app.cylatix.candy.R.id.tvAmount).text.toString())

        // The list's footer loads the rest, and then has nothing more to load.
        val layout = records.binding.smartRefreshLayout
        assertTrue(layout.autoLoadMore())
        until("the second page") { records.binding.recyclerView.adapter!!.itemCount == 21 }
        // The footer must be back to None before the next call, so that its false comes from
        // having nothing more to load rather than from a load still running.
        until("the footer to settle") { layout.state == com.scwang.smart.refresh.layout.constant.RefreshState.None }
        assertFalse(layout.autoLoadMore())
    }

    /** A purchase is verified with the server once and consumed once; an unpaid order credits nothing. */
    @Test
    fun purchaseRules() {
        // One gold_500 purchase is consumed twice through the same WalletVM; each run reports one
        // Boolean.
        val purchase = BillingClient.placePurchaseForTest("gold_500")
        val vm = WalletVM()
        val results = mutableListOf<Boolean>()
        vm.consumeSuccessLiveData.observeForever { results.add(it) }

        vm.consumeAsync(purchase)
        until("the first report") { results.size == 1 }
        vm.consumeAsync(purchase)
        until("the second report") { results.size == 2 }

        assertEquals(listOf(true, false), results)
        val wallet = runBlocking { WalletRepository().getWallet() }
        // Only one 500 credit is in this balance; crediting the purchase again would have raised
        // it by another 500.
        assertEquals(550L, wallet.data.wallet.gold)

        // channelId 2 with deeplink true creates an order that is never paid here, so its status,
        // the balance and the VIP flag must all stay as they were.
        val order = runBlocking { WalletRepository().recharge(hashMapOf("priceId" to "101", "channelId" to "2", "trace" to "", "deeplink" to true)) }
        val status = runBlocking { WalletRepository().getPayStatus(order.data.paymentId.toString()) }
        assertFalse(status.data.success)
        assertEquals(550L, runBlocking { WalletRepository().getWallet() }.data.wallet.gold)
        assertFalse(MyApplication.getUserInfo().isVip)
    }
}
