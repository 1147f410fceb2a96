package com.syveza.app.calls

import android.content.Intent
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
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.a8m).performClick()
    }

    @Test
    fun outgoingCallIsAnsweredJoinedChattedAndHungUpWithAMinuteCharged() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the end tone has no media to play here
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
        waitFor { engine.publishingStreamIDForTest?.endsWith("_$myId") == true }
        val calling = activity.supportFragmentManager.fragments.first { it is VideoCallingFragment } as VideoCallingFragment

        // Chat lines both ways, and the mic off.
        engine.remoteUserJoinsForTest("eve$peerId", engine.roomIDForTest + "_$peerId")
        activity.findViewById<EditText>(R.id.j_).setText("hello")
        activity.findViewById<android.view.View>(R.id.mz).performClick()
        engine.remoteCommandForTest("eve$peerId", "hi")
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
        assertEquals(200L - 60L, gold(me))
        activity.findViewById<android.view.View>(R.id.f6).performClick()
        val end = activity.supportFragmentManager.fragments.first { it is VideoCallEndFragment }
        waitFor { end.childFragmentManager.fragments.any { it is VideoCallFeedbackDialog } }
        val feedback = end.childFragmentManager.fragments.first { it is VideoCallFeedbackDialog } as VideoCallFeedbackDialog
        feedback.requireDialog().findViewById<RadioButton>(R.id.a7v).isChecked = true
        feedback.requireDialog().findViewById<android.view.View>(R.id.e1).performClick()
        waitFor { gold(me) == 200L - 60L + 10L }
        feedback.requireDialog().findViewById<android.view.View>(R.id.ek).performClick()
        waitFor { activity.isFinishing }
    }

    @Test
    fun refusingAnIncomingCallEndsItOnTheServer() {
        val (_, myId) = account(0, true)
        connect(myId)
        val (caller, callerId) = account(100, false)
        val dial = control("control/dial", "{\"fromUserId\": $callerId, \"toUserId\": $myId}")
        val bean = JsonUtils.fromJson(dial.toString(), CallDialBean::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoCallActivity::class.java).putExtra("CallDialBean", bean)
        val activity = Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.fd).performClick()
        confirmLatestDialog()
        waitFor { activity.isFinishing }
        val callId = bean.data!!.call!!.id
        assertEquals(2, call(caller, "GET", "call?callId=$callId")["data"].asJsonObject["call"].asJsonObject["status"].asInt)
        assertEquals(100L, gold(caller))
    }
}
