/*
 * Runs paid video calls through VideoCallActivity against StandInServer and the engine from
 * ZegoEffectsUtils.getEngine(), with the accounts, requests and waits of StandInClient. account()
 * gives a client and an id, its first argument being the starting gold that gold() later reads
 * back; control() plays the other side's actions on the server and call() sends a request as a
 * given client. Outgoing calls are answered by a pickUp through control/call, incoming ones open
 * from a CallDialBean or CallPickUpBean extra, and the engine's ForTest hooks play the remote
 * user: joining, chat commands, camera state and reconnects.
 */
package com.syveza.app.calls

import android.content.Intent
import cn.jzvd.Jzvd
import org.junit.Assert.assertNull
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.syveza.app.mvp.view.dialog.GiftDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import okhttp3.FormBody
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import android.view.View
import app.cylatix.syveza.aichat.StandInSession
import com.syveza.app.mvp.bean.CallPickUpBean
import com.syveza.app.mvp.ui.activity.MainActivity
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import android.widget.EditText
import android.widget.RadioButton
import app.cylatix.syveza.dialog.VideoCallFeedbackDialog
import android.widget.TextView
import app.cylatix.candy.R
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.ui.activity.VideoCallActivity
import com.syveza.app.mvp.ui.fragment.VideoCallEndFragment
import com.syveza.app.mvp.ui.fragment.VideoCallingFragment
import com.syveza.app.zego.ZegoEffectsUtils
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import utils.JsonUtils

/** Paid calls through the call screen against the server and RTC stand-ins. */
@RunWith(RobolectricTestRunner::class)
class CallTest : StandInClient() {

    private fun confirmLatestDialog() {
        // Confirms through the most recently shown dialog, so it has to run straight after the
        // dialog a click opened.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.a8m).performClick()
    }

    @Test
    fun outgoingCallIsAnsweredJoinedChattedAndHungUpWithAMinuteCharged() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the end tone has no media to play here
        // The caller starts with 200 gold and the peer with 0, so every later balance is an offset
        // from 200.
        val (me, myId) = account(200, true)
        connect(myId)
        val (_, peerId) = account(0, false)
        val peer = JsonUtils.fromJson("{\"id\": $peerId, \"nickname\": \"Peer\"}", UserBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoCallActivity::class.java)
            .putExtra("userId", peerId).putExtra("UserBean", peer).putExtra("type", 1)
        val activity = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup().get()

        // The other person answers: the in-call screen opens and joins the call's room.
        waitFor { control("control/call", "{\"toUserId\": $peerId, \"action\": \"pickUp\"}")["code"].asInt == 200 }
        waitFor { activity.supportFragmentManager.fragments.any { it is VideoCallingFragment } }
        val engine = ZegoEffectsUtils.getEngine()
        // A published stream ending in _ and this user's id shows the engine has joined the call's
        // room as this user.
        waitFor { engine.publishingStreamIDForTest?.endsWith("_$myId") == true }
        val calling = activity.supportFragmentManager.fragments.first { it is VideoCallingFragment } as VideoCallingFragment

        // Chat lines both ways, and the mic off.
        engine.remoteUserJoinsForTest("eve$peerId", engine.roomIDForTest + "_$peerId")
        activity.findViewById<EditText>(R.id.j_).setText("hello")
        activity.findViewById<android.view.View>(R.id.mz).performClick()
        engine.remoteCommandForTest("eve$peerId", "hi")
        // Two lines: the sent "hello" first, as Out, then the peer's "hi".
        waitFor { calling.commandAdapter.data.size == 2 }
        assertEquals(MsgDirectionEnum.Out, calling.commandAdapter.data[0].direction)
        assertEquals("hi", calling.commandAdapter.data[1].content)
        activity.findViewById<android.view.View>(R.id.btn_mic).performClick()
        assertTrue(engine.isMicrophoneMuted)

        // Hang up: the call ends on the server with its first minute charged and its summary shows;
        // the feedback asked after it is rewarded.
        activity.findViewById<android.view.View>(R.id.btn_stop).performClick()
        confirmLatestDialog()
        waitFor { activity.supportFragmentManager.fragments.any { it is VideoCallEndFragment } }
        // Hanging up charges the begun first minute: 200 − 60 = 140.
        assertEquals(200L - 60L, gold(me))
        activity.findViewById<android.view.View>(R.id.f6).performClick()
        val end = activity.supportFragmentManager.fragments.first { it is VideoCallEndFragment }
        waitFor { end.childFragmentManager.fragments.any { it is VideoCallFeedbackDialog } }
        val feedback = end.childFragmentManager.fragments.first { it is VideoCallFeedbackDialog } as VideoCallFeedbackDialog
        feedback.requireDialog().findViewById<RadioButton>(R.id.a7v).isChecked = true
        feedback.requireDialog().findViewById<android.view.View>(R.id.e1).performClick()
        // The feedback reward adds 10: 200 − 60 + 10 = 150.
        waitFor { gold(me) == 200L - 60L + 10L }
        feedback.requireDialog().findViewById<android.view.View>(R.id.ek).performClick()
        waitFor { activity.isFinishing }
    }

    /** An outgoing call to the other account, answered by it (control/call pickUp): the screen's controller, the in-call screen and the call's id. */
    private fun answeredCall(peerId: Long): Triple<ActivityController<VideoCallActivity>, VideoCallingFragment, Long> {
        val peer = JsonUtils.fromJson("{\"id\": $peerId, \"nickname\": \"Peer\"}", UserBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoCallActivity::class.java)
            .putExtra("userId", peerId).putExtra("UserBean", peer).putExtra("type", 1)
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup()
        lateinit var pickUp: com.google.gson.JsonObject
        // The pickUp answer is kept because the call id is read from its data.call.id.
        waitFor { control("control/call", "{\"toUserId\": $peerId, \"action\": \"pickUp\"}").also { pickUp = it }["code"].asInt == 200 }
        waitFor { controller.get().supportFragmentManager.fragments.any { it is VideoCallingFragment } }
        val calling = controller.get().supportFragmentManager.fragments.first { it is VideoCallingFragment } as VideoCallingFragment
        return Triple(controller, calling, pickUp["data"].asJsonObject["call"].asJsonObject["id"].asLong)
    }

    /** The gift panel's gift at that place is picked, with the count button given, and sent. */
    private fun sendGift(panel: android.app.Dialog, position: Int, count: Int) {
        val grid = panel.findViewById<RecyclerView>(R.id.mj)
        waitFor { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        panel.findViewById<RadioButton>(count).isChecked = true
        panel.findViewById<android.view.View>(R.id.eu).performClick()
    }

    /**
     * Reads the first banner in the container as its gift name and count joined by a space, or
     * null while none shows.
     */
    private fun banner(activity: VideoCallActivity): String? = activity.findViewById<ViewGroup>(R.id.ap6).takeIf { it.childCount > 0 }?.let {
        it.getChildAt(0).findViewById<TextView>(R.id.tvGiftName).text.toString() + " " + it.getChildAt(0).findViewById<TextView>(R.id.tvGiftCount).text
    }

    @Test
    fun giftsInTheCallCostValueTimesNumberShowOnScreenAndOneTooDearOpensTheRecharge() {
        val (me, myId) = account(200, true)
        connect(myId)
        val (peer, peerId) = account(500, false)
        val (controller, _, callId) = answeredCall(peerId)
        val activity = controller.get()

        // The panel lists the server's gifts and the balance; eleven roses (10 each) cost 110.
        activity.findViewById<android.view.View>(R.id.btn_gift).performClick()
        waitFor { ShadowDialog.getLatestDialog() is GiftDialog }
        val panel = ShadowDialog.getLatestDialog()
        // The panel must list three gifts and show the balance of 200.
        assertEquals(3, panel.findViewById<RecyclerView>(R.id.mj).adapter!!.itemCount)
        assertEquals("200", panel.findViewById<TextView>(R.id.a9v).text.toString())
        sendGift(panel, 0, R.id.y_)
        waitFor { banner(activity) == "sent Rose ×11" }
        // Eleven roses at 10 each cost 110, leaving 90 on the panel and on the server.
        assertEquals("90", panel.findViewById<TextView>(R.id.a9v).text.toString())
        assertEquals(90L, gold(me))

        // A castle (500) is more than the gold left: refused, nothing charged, the recharge opens.
        sendGift(panel, 2, R.id.y9)
        waitFor { activity.supportFragmentManager.fragments.any { it is RechargeV2Dialog } }
        assertEquals(90L, gold(me))

        // The other person's castle plays its animation at once and its banner follows the roses'.
        call(peer, "POST", "gift/send", FormBody.Builder().add("giftId", "3").add("number", "1").add("callId", "$callId").build())
        val svga = activity.findViewById<SVGAImageView>(R.id.a31)
        waitFor { svga.isAnimating }
        // The animation shown is the one for gift 3, named after the gift's id.
        assertEquals("gift_3.svga", (svga.drawable as SVGADrawable).videoItem.source)
        waitFor { banner(activity) == "sent Castle ×1" }
        assertEquals("90", panel.findViewById<TextView>(R.id.a9v).text.toString())
        // The whole lifecycle is run down so the call screen leaves nothing running into the next
        // test.
        controller.pause().stop().destroy()
    }

    @Test
    fun theCoinButtonOpensTheRechargeWithTheGoldPackages() {
        val (_, myId) = account(100, true)
        connect(myId)
        val (_, peerId) = account(0, false)
        val (controller, calling, _) = answeredCall(peerId)
        controller.get().findViewById<android.view.View>(R.id.btn_coin).performClick()
        waitFor { calling.childFragmentManager.fragments.any { it is RechargeV2Dialog } }
        val pay = calling.childFragmentManager.fragments.first { it is RechargeV2Dialog } as RechargeV2Dialog
        // The recharge list is filled once its three gold packages have loaded.
        waitFor { pay.requireDialog().findViewById<RecyclerView>(R.id.a02).adapter?.itemCount == 3 }
        controller.pause().stop().destroy()
    }

    @Test
    fun refusingAnIncomingCallEndsItOnTheServer() {
        val (_, myId) = account(0, true)
        connect(myId)
        val (caller, callerId) = account(100, false)
        // control/dial creates the call from the caller on the server, and its answer becomes the
        // CallDialBean the ringing screen opens with.
        val dial = control("control/dial", "{\"fromUserId\": $callerId, \"toUserId\": $myId}")
        val bean = JsonUtils.fromJson(dial.toString(), CallDialBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoCallActivity::class.java).putExtra("CallDialBean", bean)
        val activity = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.fd).performClick()
        confirmLatestDialog()
        waitFor { activity.isFinishing }
        val callId = bean.data!!.call!!.id
        // After the refusal the server reports the call with status 2, and the caller's 100 gold
        // is untouched.
        assertEquals(2, call(caller, "GET", "call?callId=$callId")["data"].asJsonObject["call"].asJsonObject["status"].asInt)
        assertEquals(100L, gold(caller))
    }

    @Test
    fun anIncomingCallPushedToTheMainScreenIsAcceptedAndEndedByTheCallerWhoAloneIsCharged() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the end tone has no media to play here
        val (me, myId) = account(50, true)
        connect(myId)
        // Built without the looper run of setup(): the home cards' and the ringing screen's animations never end.
        val main = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible()
        val (caller, callerId) = account(100, false)
        val callId = control("control/dial", "{\"fromUserId\": $callerId, \"toUserId\": $myId}")["data"].asJsonObject["call"].asJsonObject["id"].asLong
        var opened: Intent? = null
        // Each poll reads the app's next started activity, and the ?: keeps the first
        // VideoCallActivity intent once found; other intents are dropped.
        StandInSession.waitFor {
            opened = opened ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == VideoCallActivity::class.java.name }
            opened != null
        }
        // Built without setup() for the same reason as the main screen, so every later wait goes
        // through StandInSession.waitFor.
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, opened).create().start().resume()
        val activity = controller.get()

        // Accepted: picked up on the server, the in-call screen joins the call's room.
        StandInSession.waitFor { activity.findViewById<View>(R.id.f2)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.f2).performClick()
        // The expected stream is room, the call id, _ and this user's id; call 7 and user 3 would
        // give room7_3.
        StandInSession.waitFor { ZegoEffectsUtils.getEngine().publishingStreamIDForTest == "room${callId}_$myId" }
        assertTrue(activity.supportFragmentManager.fragments.any { it is VideoCallingFragment })
        // After the accept the server reports the call with status 1.
        assertEquals(1, call(me, "GET", "call?callId=$callId")["data"].asJsonObject["call"].asJsonObject["status"].asInt)

        // The caller hangs up: the summary shows; the caller paid the begun minute, the callee nothing.
        control("control/call", "{\"callId\": $callId, \"action\": \"hangUp\", \"userId\": $callerId}")
        StandInSession.waitFor { activity.supportFragmentManager.fragments.any { it is VideoCallEndFragment } }
        // Only the caller is charged for the begun minute, 100 − 60 = 40; the callee keeps 50.
        assertEquals(100L - 60L, gold(caller))
        assertEquals(50L, gold(me))
        controller.destroy()
        main.destroy()
    }

    /** A call from another user, picked up, opened in the call (as a call already picked up opens); the caller's id. */
    private fun inCall(): Pair<ActivityController<VideoCallActivity>, Long> {
        val (_, myId) = account(0, true)
        val (_, peerId) = account(100, false)
        val callId = control("control/dial", "{\"fromUserId\": $peerId, \"toUserId\": $myId}")["data"].asJsonObject["call"].asJsonObject["id"].asLong
        // The pickUp is made on the server before the screen opens, so the screen starts in the
        // call already picked up.
        val pickUp = control("control/call", "{\"callId\": $callId, \"action\": \"pickUp\"}")
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoCallActivity::class.java)
            .putExtra("CallPickUpBean", JsonUtils.fromJson(pickUp.toString(), CallPickUpBean::class.java))
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, intent).create().start().resume()
        StandInSession.waitFor { ZegoEffectsUtils.getEngine().publishingStreamIDForTest == "room${callId}_$myId" }
        return controller to peerId
    }

    @Test
    fun inTheCallTheCameraGoesOffAndOnFlipsToTheBackAndTheViewsSwapOnceTheOtherVideoIsThere() {
        val (controller, peerId) = inCall()
        val activity = controller.get()
        val engine = ZegoEffectsUtils.getEngine()
        val big = activity.findViewById<View>(R.id.m6)
        val small = activity.findViewById<View>(R.id.a7n)

        // Camera off: no preview, the small view (one's own picture) goes; on again: both views.
        activity.findViewById<View>(R.id.btn_camera).performClick()
        // Turning the camera off must stop both the camera and the preview.
        assertFalse(engine.isCameraEnabledForTest || engine.isPreviewingForTest)
        assertEquals(View.GONE, small.visibility)
        activity.findViewById<View>(R.id.btn_camera).performClick()
        assertTrue(engine.isCameraEnabledForTest && engine.isPreviewingForTest)
        assertEquals(View.VISIBLE, small.visibility)
        activity.findViewById<View>(R.id.f3).performClick()
        // Two clicks on the same view flip to the back camera and then to the front again.
        assertFalse(engine.isFrontCameraForTest)
        activity.findViewById<View>(R.id.f3).performClick()
        assertTrue(engine.isFrontCameraForTest)

        // The swap waits for the other side's video, which plays in the big view until then (their camera off hides it)...
        small.performClick()
        val stream = engine.roomIDForTest + "_$peerId"
        // The remote user joins with the stream the later camera reports name.
        engine.remoteUserJoinsForTest("eve$peerId", stream)
        shadowOf(Looper.getMainLooper()).idle() // played: their camera reports open
        engine.remoteCameraForTest(stream, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Before the swap the other's video is in the big view, so their camera going off hides
        // the big view.
        assertEquals(View.GONE, big.visibility)
        engine.remoteCameraForTest(stream, true)
        // ... and in the small view after the swap.
        small.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        engine.remoteCameraForTest(stream, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, small.visibility)
        assertEquals(View.VISIBLE, big.visibility)

        // The chat's translation switch.
        activity.findViewById<View>(R.id.my).performClick()
        // The switch is selected and the toast shows the string R.string.a1l.
        assertTrue(activity.findViewById<View>(R.id.my).isSelected)
        assertEquals(activity.getString(R.string.a1l), ShadowToast.getTextOfLatestToast())
        controller.destroy()
    }

    @Test
    fun thePaidCallTimerCountsASecondASecondFromThePickUpAndAcrossAReconnect() = onTestClock { clock ->
        val (controller, _) = inCall()
        val duration = controller.get().findViewById<TextView>(R.id.a_o)
        for ((seconds, shown) in listOf(0L to "00:00", 1L to "00:01", 4L to "00:05")) {
            clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
            StandInSession.waitFor { duration.text.toString() == shown }
        }
        // The room reconnects: the timer goes on from where it was, still one second a second.
        ZegoEffectsUtils.getEngine().roomReconnectsForTest()
        shadowOf(Looper.getMainLooper()).idle()
        clock.advanceTimeBy(55, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // The 5 s before the reconnect plus 55 s after it make 60 s, shown as 01:00; a timer
        // restarted at the reconnect would show 00:55.
        assertEquals("01:00", duration.text.toString())
        controller.destroy()
    }

    @Test
    fun theRingingScreenReleasesTheCallersIntroVideoWhenItCloses() {
        val (_, myId) = account(0, true)
        val (caller, callerId) = account(100, false)
        // The caller's profile gets an intro video served from the server's files, which the
        // ringing screen plays.
        call(caller, "POST", "user", FormBody.Builder().add("videoIntro", server.baseUrl() + "files/intro.mp4").build())
        val dial = control("control/dial", "{\"fromUserId\": $callerId, \"toUserId\": $myId}")
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoCallActivity::class.java)
            .putExtra("CallDialBean", JsonUtils.fromJson(dial.toString(), CallDialBean::class.java))
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, intent).create().start().resume()
        // A current Jzvd player means the intro is playing; once the screen is destroyed none may
        // be left.
        StandInSession.waitFor { Jzvd.CURRENT_JZVD != null }
        controller.pause().stop().destroy()
        assertNull(Jzvd.CURRENT_JZVD)
    }
}
