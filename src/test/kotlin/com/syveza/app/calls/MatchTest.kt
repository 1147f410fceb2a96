/*
 * Tests matching under Robolectric. The match screen, MatchStartActivity, is either opened
 * directly or started from the main screen's match button. The server's control/match route then
 * pairs a waiting peer, which opens a MatchActivity call; a pushed coupon is tested too. Accounts,
 * gold and server control go through StandInClient. Screens the app starts are read with started()
 * and built by hand from those intents. Gold read back from the server after each step shows what
 * a match cost. After each test, closeLoading hides the loading dialog.
 */
package com.syveza.app.calls

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.cylatix.candy.R
import app.cylatix.syveza.aichat.StandInSession
import com.syveza.app.mvp.ui.activity.MainActivity
import com.syveza.app.mvp.ui.activity.MatchActivity
import com.syveza.app.mvp.ui.activity.MatchStartActivity
import com.syveza.app.mvp.ui.fragment.VideoCallEndFragment
import com.syveza.app.mvp.ui.fragment.VideoCallingFragment
import com.syveza.app.mvp.view.dialog.CouponDialog
import com.syveza.app.zego.ZegoEffectsUtils
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import okhttp3.FormBody
import utils.LoadingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Matching from the match screen against the server stand-in: start, poll, cancel, too little gold; the matched call; the coupon. */
@RunWith(RobolectricTestRunner::class)
class MatchTest : StandInClient() {

    /**
     * With isStartMatch the screen begins matching as it opens. setup() runs the whole lifecycle
     * and idles the looper.
     */
    private fun open(): MatchStartActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchStartActivity::class.java).putExtra("isStartMatch", true)
        return Robolectric.buildActivity(MatchStartActivity::class.java, intent).setup().get()
    }

    /** The main screen on its match tab (built without a full looper run: the home cards' and the coupon's animations never end). */
    private fun openMain(): ActivityController<MainActivity> {
        // The match button app is waited for because the tab's content appears only after the
        // screen is visible.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible()
        StandInSession.waitFor { main.get().findViewById<View>(R.id.app) != null }
        return main
    }

    @After
    fun closeLoading() = LoadingUtils.hide()

    @Test
    fun matchingPollsUntilCancelledAndOpensRechargeWhenGoldRunsOut() {
        // Signed in with 100 gold, enough to match.
        val (me, _) = account(100, true)
        val activity = open()
        val button = activity.findViewById<TextView>(R.id.ff)
        // A selected button with text a9n means a match is running.
        waitFor { button.isSelected }
        assertEquals(activity.getString(R.string.a9n), button.text.toString())

        // The next poll goes out after the server's wait time and is refused once the gold is gone.
        setGold(me, 0)
        // idleFor moves the paused looper clock by 3 s, not real time, so the delayed poll is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        waitFor { !button.isSelected }
        assertEquals(activity.getString(R.string.a9m), button.text.toString())
        // Running out of gold leaves matching off and opens the recharge dialog.
        assertTrue(activity.supportFragmentManager.fragments.any { it is RechargeV2Dialog })

        // Started again and cancelled: the screen closes and the queue no longer holds this user.
        setGold(me, 100)
        // With gold back, a tap starts matching again.
        button.performClick()
        waitFor { button.isSelected }
        Thread.sleep(1000) // the button ignores a second tap within a second
        button.performClick()
        // Cancelling closes the screen.
        waitFor { activity.isFinishing }
        val (peer, peerId) = account(100, false)
        // A peer asking to match after the cancel must not be paired with this user. Gold staying
        // at 100 shows that no match charged it; a match costs 20, as the next test shows.
        control("control/match", "{\"userId\": $peerId}")
        assertEquals(100L, gold(me))
        // The peer's own request is stopped so it does not stay queued on the server.
        call(peer, "POST", "match/stop", FormBody.Builder().build())
    }

    @Test
    fun aMatchFoundOpensItsCallWhichIsHungUpToItsSummary() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the end tone has no media to play here
        val (me, myId) = account(100, true)
        connect(myId)
        val main = openMain()
        // app is the match button. The intent it starts is built into a real activity, since
        // Robolectric only records it.
        main.get().findViewById<View>(R.id.app).performClick()
        val matching = Robolectric.buildActivity(MatchStartActivity::class.java, started(MatchStartActivity::class.java)).create().start().resume()
        // The match screen's button turns selected once matching is running.
        StandInSession.waitFor { matching.get().findViewById<View>(R.id.ff).isSelected }

        // Another user waits too: the match's call opens, in the call, joined to its room.
        val (peer, peerId) = account(100, false)
        // With both users waiting, the server pairs them and the app is told to open the call.
        control("control/match", "{\"userId\": $peerId}")
        val opened = started(MatchActivity::class.java)
        // The match screen is paused before the call screen resumes and stopped after, the order
        // Android uses when one screen covers another.
        matching.pause()
        val controller = Robolectric.buildActivity(MatchActivity::class.java, opened).create().start().resume()
        matching.stop()
        val call = controller.get()
        StandInSession.waitFor { call.supportFragmentManager.fragments.any { it is VideoCallingFragment } }
        // The call counts as joined once the effects engine publishes a stream whose id ends with
        // _ and my id.
        StandInSession.waitFor { ZegoEffectsUtils.getEngine().publishingStreamIDForTest?.endsWith("_$myId") == true }

        // Hung up: the summary shows; the match cost each side its price, the call itself nothing.
        call.findViewById<View>(R.id.btn_stop).performClick()
        // a8m confirms the hang-up in the dialog it opens.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.a8m).performClick()
        StandInSession.waitFor { call.supportFragmentManager.fragments.any { it is VideoCallEndFragment } }
        // Each side began with 100 and ends with 80: 20 for the match, 0 for the call.
        assertEquals(80L, gold(me))
        assertEquals(80L, gold(peer))
        // Closing the summary must also finish the match screen behind it.
        call.findViewById<View>(R.id.f6).performClick()
        StandInSession.waitFor { call.isFinishing && matching.get().isFinishing }
        // Destroyed in the reverse of the order they were opened.
        controller.destroy()
        matching.destroy()
        main.destroy()
    }

    @Test
    fun aPushedCouponOpensTheMatchWhichItPaysForOnce() {
        val (me, myId) = account(0, true)
        connect(myId)
        val main = openMain()
        // Makes the server push a match coupon to my account over the open socket.
        control("control/coupon", "{\"userId\": $myId}")
        StandInSession.waitFor { ShadowDialog.getLatestDialog() is CouponDialog }
        // The coupon count is shown on the match button as X1.
        StandInSession.waitFor { main.get().findViewById<TextView>(R.id.aa1).text.toString() == "X1" } // the match button shows it
        // ek in the coupon dialog starts matching.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ek).performClick()
        val matching = Robolectric.buildActivity(MatchStartActivity::class.java, started(MatchStartActivity::class.java)).create().start().resume()
        StandInSession.waitFor { matching.get().findViewById<View>(R.id.ff).isSelected }

        // Matched with no gold: the coupon pays, and is gone after it.
        val (_, peerId) = account(100, false)
        control("control/match", "{\"userId\": $peerId}")
        // Only checks that the call screen was started; it is not built.
        started(MatchActivity::class.java)
        matching.pause().stop()
        // Gold stays 0, so the coupon paid for the match.
        assertEquals(0L, gold(me))
        // The coupon count drops to 0 after its one use.
        assertEquals(0, call(me, "GET", "match/coupon")["data"].asJsonObject["freeCouponCount"].asInt)
        // With no gold and no coupon, a new start is refused with code 402.
        assertEquals(402, call(me, "POST", "match/start", FormBody.Builder().build())["code"].asInt)
        matching.destroy()
        main.destroy()
    }

    /** Leaving the screen while no match runs starts none; a failed answer without a body shows its message. */
    @Test
    fun leavingWithoutAMatchStartsNoneAndAFailureWithoutABodyIsShown() {
        val (me, _) = account(100, true)
        // No isStartMatch extra, so the screen opens without matching.
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchStartActivity::class.java)
        val controller = Robolectric.buildActivity(MatchStartActivity::class.java, intent).setup()
        val activity = controller.get()
        // Calls the result handler directly with a failure and an empty message; a MessageDialog
        // must still appear.
        activity.onMatchResult(false, "")
        assertTrue(ShadowDialog.getLatestDialog() is com.syveza.app.mvp.view.dialog.MessageDialog)

        controller.pause()
        // Runs the looper 50 times with 20 ms sleeps, about 1 s in all, so anything pausing might
        // send has time to reach the server.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(false, activity.findViewById<View>(R.id.ff).isSelected)
        val (_, peerId) = account(100, false)
        control("control/match", "{\"userId\": $peerId}")
        // Gold still at 100 shows that the peer's match found no partner in this user.
        assertEquals(100L, gold(me))
        controller.stop().destroy()
    }
}
