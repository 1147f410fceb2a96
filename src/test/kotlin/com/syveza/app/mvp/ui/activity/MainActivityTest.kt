/*
 * Drives MainActivity under Robolectric for a freshly registered account and checks what the user
 * sees. open() sets up each test in a fixed order: it resets prefs and call state, creates and
 * optionally configures the account through StandInSession, connects WebSockHttpModel, then builds
 * the activity. Tests then act through server control endpoints, ImStandIn events or view clicks,
 * and observe fragments, dialogs, toasts and started intents. Effects that arrive from other
 * threads are polled with StandInSession.waitFor. Timers are advanced either by idling the main
 * looper for a duration or through a TestScheduler installed in RxJavaPlugins, which close()
 * resets.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.cylatix.candy.R
import app.cylatix.syveza.aichat.StandInSession
import app.cylatix.syveza.dialog.BonusGoldDialog
import app.cylatix.syveza.dialog.DailyRewardDialog
import app.cylatix.syveza.dialog.SignInDialog
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.fm.message.MessageFm
import com.blankj.utilcode.util.SPUtils
import com.mqwhglobal.amor.mvp.model.WebSockHttpModel
import com.netease.nimlib.ImStandIn
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.ui.fragment.CommRecommendFragment
import com.syveza.app.mvp.ui.fragment.FateFragment
import com.syveza.app.mvp.ui.fragment.MyFragment
import com.syveza.app.mvp.view.dialog.RatingDialog
import com.syveza.app.mvp.view.dialog.VipSignDialog
import com.syveza.app.mvp.view.dialog.VipTimeDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import config.AppPrefs
import http.TokenInterceptor
import tools.CallState
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/** The main screen as a signed-in user reaches it, against the server and IM stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Assigned only by open(), so every test must call open() before touching main.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value, so it always reads the activity of the controller built
     * by the latest open().
     */
    private val main get() = controller.get()
    /**
     * Id of the account open() registered; push() addresses events to it and tests derive other
     * users' ids from it.
     */
    private var userId = 0L
    /**
     * Token from the signed-in session rather than the first login, so server reads in the tests
     * see the same state as the app.
     */
    private var token = ""

    /** A new device account, the fields given ("a=1&b=2") set on the server first, signed in; then the main screen. */
    private fun open(fields: String? = null) {
        SPUtils.getInstance(AppPrefs.getPrefsName()).clear() // a fresh install: utilcode keeps its prefs across tests
        CallState.isCalling = false // and no call screen open (a call screen another test left undestroyed keeps it set)
        // A random device id gives every test a brand-new account, so server state never leaks
        // between tests.
        val device = "main-" + UUID.randomUUID()
        val login = StandInSession.login(device)
        userId = StandInSession.userId(login)
        // Fields are posted before signing in and before the activity exists, so the main screen's
        // startup requests already see them.
        if (fields != null) StandInSession.call("POST", "user", fields, StandInSession.token(login))
        token = StandInSession.token(StandInSession.signIn(device))
        // The socket is connected before the activity is built, but it may not be open yet; push()
        // therefore retries until delivery succeeds.
        WebSockHttpModel.connect()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs the work setup() posted to the main thread, so the first screen and its startup
        // dialogs are in place before the test acts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun close() {
        // Guarded because a test that failed inside open() may never have assigned the controller.
        if (::controller.isInitialized) controller.destroy()
        // Removes any scheduler handler a test installed, so later tests get the real computation
        // scheduler again.
        RxJavaPlugins.reset()
    }

    /** Pushes the event to the app's socket once it is open. */
    private fun push(event: String, data: String) = StandInSession.waitFor {
        // Retried until the server reports at least one delivery, which only happens once the
        // app's socket for userId is connected; a zero count means "not yet", not failure.
        control("control/push", "{\"userId\": $userId, \"event\": \"$event\", \"data\": $data}")["data"].asJsonObject["delivered"].asInt > 0
    }

    /**
     * Control endpoints are called without a token; they act on the server directly rather than as
     * a user.
     */
    private fun control(path: String, body: String) = StandInSession.call("POST", path, body, null)

    /**
     * True if any fragment of that class is attached to the activity's manager; dialog fragments
     * count, which is how the dialog tests observe them.
     */
    private fun shown(type: Class<*>): Boolean = main.supportFragmentManager.fragments.any { type.isInstance(it) }

    private fun nextScreen(): Intent {
        var intent: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the value is captured inside the
        // poll; polling is needed because the screen is started after a socket or IM event on
        // another thread.
        StandInSession.waitFor { shadowOf(main).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /**
     * Collects the text of every TextView under view, depth first, so a dialog's content can be
     * matched without knowing its layout ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads which resource the tab icon's drawable was created from, so the selected and
     * unselected images can be compared as resource ids.
     */
    private fun icon(id: Int): Int = shadowOf(main.findViewById<ImageView>(id).drawable as Drawable).createdFromResId

    @Test
    fun theFourTabsShowTheirPagesAndIcons() {
        open()
        // The four lists are parallel: index i is the same tab in the clickable area, its icon,
        // both icon images and its page class.
        val tabs = listOf(R.id.navHome, R.id.navDynamic, R.id.navMessage, R.id.navMy)
        val icons = listOf(R.id.ivNavHome, R.id.ivNavDynamic, R.id.ivNavMessage, R.id.ivNavMy)
        val selected = listOf(R.mipmap.es, R.mipmap.eq, R.mipmap.eu, R.mipmap.ew)
        val unselected = listOf(R.mipmap.er, R.mipmap.ep, R.mipmap.et, R.mipmap.ev)
        val pages: List<Class<*>> = listOf(FateFragment::class.java, CommRecommendFragment::class.java, MessageFm::class.java, MyFragment::class.java)
        // Visits every tab once, ending on index 0, so each click switches away from the page the
        // previous step left showing.
        for (i in listOf(1, 2, 3, 0)) {
            main.findViewById<View>(tabs[i]).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Hidden pages can stay attached, so the check picks the one resumed page among the
            // four classes; single() fails if none or several are resumed.
            val page = main.supportFragmentManager.fragments.single { it.isResumed && pages.contains(it.javaClass) }
            assertEquals(pages[i], page.javaClass)
            // For every tab j, the icon must be the selected image only when j is the tab just
            // clicked; e.g. after clicking tab 2 (messages), icons 0, 1 and 3 show er, ep and ev.
            for (j in 0..3) assertEquals(if (i == j) selected[j] else unselected[j], icon(icons[j]))
        }
    }

    @Test
    fun messagesArrivingShowTheUnreadCountOnTheMessagesTab() {
        open()
        val badge = main.findViewById<TextView>(R.id.tvMessageTips)
        assertEquals(View.GONE, badge.visibility)
        // An account id offset from the user's own, in the same "eve" plus id form, so the
        // messages come from someone else.
        ImStandIn.receive("eve" + (userId + 5000), "hello")
        ImStandIn.receive("eve" + (userId + 5000), "are you there?")
        // IM arrivals are handled off the main thread, so the badge is polled until it appears;
        // two messages from one sender count as 2.
        StandInSession.waitFor { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())
    }

    @Test
    fun aMessageWhileAnotherTabShowsBringsABanner() {
        open()
        ImStandIn.putUser("eve777", "Ann", "", null)
        ImStandIn.receive("eve777", "see you at eight")
        // The banner's views only exist while it is shown, hence the null-safe lookups while
        // waiting for it.
        StandInSession.waitFor { main.findViewById<TextView>(R.id.a7h)?.text?.toString() == "see you at eight" }
        assertEquals("Ann", main.findViewById<TextView>(R.id.a7i).text.toString())
        // Moves the main looper six seconds ahead so the banner's delayed removal runs; the view
        // then disappears from the hierarchy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        StandInSession.waitFor { main.findViewById<View>(R.id.a7h) == null }
    }

    @Test
    fun aPayCheckInOfferedButLockedPromptsARecharge() {
        open("canPayCheckIn=true")
        StandInSession.waitFor { shown(SignInDialog::class.java) }
    }

    @Test
    fun aPayingUserIsCheckedInOnStartAndAskedToBuyVipTwoMinutesLater() {
        open("payUser=true&gold=0")
        StandInSession.waitFor { shown(DailyRewardDialog::class.java) }
        // The account started with 0 gold, so 10 afterwards shows that the startup check-in
        // credited the reward on the server.
        assertEquals(10L, StandInSession.call("GET", "user", null, token)["data"].asJsonObject["user"].asJsonObject["gold"].asLong)
        assertTrue(!shown(VipDialog::class.java))
        // Advances the main looper 121 seconds, just past the two minutes after which the VIP
        // offer is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        StandInSession.waitFor { shown(VipDialog::class.java) }
    }

    @Test
    fun aVipNearItsEndIsAskedToCheckInAndTenMinutesLaterToRenew() {
        // The ten-minute delay runs on RxJava's computation scheduler; routing it to a
        // TestScheduler lets the test jump ahead without waiting.
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        // An end 73 hours away, that is 3 days and 1 hour; the spare hour keeps three whole days
        // left while the test runs, so the renew text is built with "3".
        val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(3 * 24 + 1)))
        open("isVip=true&vipLevel=1&vipValidEnd=$end")
        StandInSession.waitFor { shown(VipSignDialog::class.java) }
        // Only this explicit advance fires the scheduled work, since TestScheduler never moves
        // time on its own.
        scheduler.advanceTimeBy(10, TimeUnit.MINUTES)
        StandInSession.waitFor { shown(VipTimeDialog::class.java) }
        val renew = main.supportFragmentManager.fragments.first { it is VipTimeDialog } as Fragment
        assertTrue(texts(renew.requireView()).contains(main.getString(R.string.uc, "3")))
    }

    @Test
    fun pushedCallsOpenTheCallFreeCallAndMatchScreens() {
        open()
        val caller = StandInSession.login("caller-" + UUID.randomUUID())
        StandInSession.call("POST", "user", "gold=100", StandInSession.token(caller))
        // A no-op event that only proves the socket is open, because the dial below is sent once
        // and its delivery is not retried.
        push("ws/none", "{}")
        // The caller was given 100 gold first, so the server accepts the dial to this user.
        control("control/dial", "{\"fromUserId\": ${StandInSession.userId(caller)}, \"toUserId\": $userId}")
        assertEquals(VideoCallActivity::class.java.name, nextScreen().component!!.className)

        // A free call arrives as a pushed event; the call id 4242 must survive into the
        // CallDialBean extra of the started screen.
        push("ws/freeCall/dial", "{\"call\": {\"id\": 4242}, \"fromUser\": {\"id\": 1, \"nickname\": \"Free\"}}")
        val free = nextScreen()
        assertEquals(FakeVideoActivity::class.java.name, free.component!!.className)
        assertEquals(4242L, (free.getSerializableExtra("CallDialBean") as CallDialBean).data.call.id)

        val partner = StandInSession.userId(StandInSession.login("partner-" + UUID.randomUUID()))
        // Both users are queued for matching; only the second request pairs them and makes the
        // server push the match.
        control("control/match", "{\"userId\": $userId}")
        control("control/match", "{\"userId\": $partner}")
        assertEquals(MatchActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun pushedGiftBannerRatingAndVipBonusGoldShow() {
        open()
        // The gift icon is empty, so only the names and the count are checked; number 3 is shown
        // as "×3".
        push("ws/broadcast/gift/send", "{\"fromUser\": {\"nickname\": \"Ann\"}, \"toUser\": {\"nickname\": \"Bob\"}, \"gift\": {\"icon\": \"\"}, \"number\": 3}")
        StandInSession.waitFor { main.findViewById<TextView>(R.id.tvGiftCount) != null }
        assertEquals("Ann", main.findViewById<TextView>(R.id.tvFromUser).text.toString())
        assertEquals(main.getString(R.string.a7a, "Bob"), main.findViewById<TextView>(R.id.tvToUser).text.toString())
        assertEquals("×3", main.findViewById<TextView>(R.id.tvGiftCount).text.toString())

        push("ws/rating/show", "{}")
        StandInSession.waitFor { ShadowDialog.getLatestDialog() is RatingDialog }

        push("ws/vip/bonus/gold", "{\"gold\": 500}")
        StandInSession.waitFor { shown(BonusGoldDialog::class.java) }
        val bonus = main.supportFragmentManager.fragments.first { it is BonusGoldDialog } as Fragment
        assertTrue(texts(bonus.requireView()).contains(main.getString(R.string.co, "500")))
    }

    @Test
    fun losingTheImSessionSignsOutToTheLoginScreen() {
        open()
        // Losing the IM session must send the user back to the phone login screen with a toast and
        // no stored token.
        ImStandIn.kickOut()
        assertEquals(LoginForPhoneActivity::class.java.name, nextScreen().component!!.className)
        assertEquals(main.getString(R.string.a4v), ShadowToast.getTextOfLatestToast())
        assertNull(TokenInterceptor.token())
    }

    @Test
    fun backOnceWarnsAndTwiceLeavesForHome() {
        open()
        // The first back press only shows the warning toast and starts nothing.
        main.onBackPressed()
        assertEquals(main.getString(R.string.a7k), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // The second press in a row starts the launcher home screen rather than finishing the
        // task.
        main.onBackPressed()
        val home = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
    }
}
