/*
 * Exercises IMActivity, the one-to-one chat, against the server and IM clients that StandInClient
 * and ImStandIn provide. Each test first calls accounts to sign a user in and create the peer, and
 * often feeds messages in with ImStandIn.receive. It then calls open, which builds the chat and
 * waits for the peer's name and first rows. After that it drives views and polls with until, which
 * steps the main looper in small slices because some rows animate forever and the looper never
 * goes idle. Rows are read straight from the IMAdapter's data, whose position 0 is the peer's card
 * once the history is complete. The controller is kept so close can tear the chat down after each
 * test.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.ui.WalletUI
import com.netease.nimlib.ImStandIn
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.luck.picture.lib.PictureOnlyCameraFragment
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syveza.app.calls.StandInClient
import com.syveza.app.im.custom.GiftAttachment
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.ui.adapter.IMAdapter
import com.syveza.app.mvp.view.GiftView
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import okhttp3.FormBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import session.UserSession
import utils.JsonUtils
import java.io.File
import java.time.Duration

/** The chat screen against the server and IM stand-ins: a signed-in user and another user ("eve<id>", online). */
@RunWith(RobolectricTestRunner::class)
class ChatTest : StandInClient() {
    /**
     * The live chat, kept so that open and close can destroy it. It is null before the first open.
     */
    private var controller: ActivityController<IMActivity>? = null
    private lateinit var me: String
    private var peerId = 0L
    private var peerToken = ""
    /**
     * The peer's IM account name, built from the numeric id that accounts sets; it is empty until
     * accounts runs.
     */
    private val peer get() = "eve$peerId"

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Signs a new user with that gold in and makes the peer (online, named Eve). */
    private fun accounts(gold: Long = 1000) {
        // Only the first part of the pair is kept here; the peer below keeps both its token and
        // id, for calls made as the peer.
        me = account(gold, true).first
        val (token, id) = account(0, false)
        peerId = id
        peerToken = token
        // Posted with the peer's own token, so the chat header has a name to wait for and the peer
        // counts as active.
        call(token, "POST", "user", FormBody.Builder().add("nickname", "Eve").add("active", "1").build())
    }

    /** Opens the chat with the peer once what came before has arrived; waits for its history and the peer's name. */
    private fun open(): IMActivity {
        // Messages received before the chat opens must be delivered first, or the history read at
        // start would miss them.
        shadowOf(Looper.getMainLooper()).idle()
        // Only one chat is alive at a time, so a second open in a test does not leave the first
        // one listening.
        controller?.pause()?.stop()?.destroy()
        // The clock starts over in each test, the picker's last open (it ignores opens within 600 ms of it) doesn't.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        val intent = Intent(RuntimeEnvironment.getApplication(), IMActivity::class.java).putExtra("imUsername", peer)
        // The controller is stored before the wait, so close still destroys the chat if the wait
        // times out.
        val activity = Robolectric.buildActivity(IMActivity::class.java, intent).setup().also { controller = it }.get()
        until { activity.findViewById<TextView>(R.id.a90).text == "Eve" && rows(activity).isNotEmpty() }
        return activity
    }

    /** Runs the main looper in steps (the invite row's animations loop forever, so it never idles) until done() holds. */
    private fun until(done: () -> Boolean) {
        // Ten seconds of wall time, not looper time, bound each wait.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            // The newest toast usually carries the server's refusal, so the failure message
            // includes it.
            check(System.currentTimeMillis() < deadline) { "timed out (last toast: ${ShadowToast.getTextOfLatestToast()})" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Real time has to pass for work on other threads, such as the network calls, to
            // finish between looper steps.
            Thread.sleep(10)
        }
    }

    /**
     * The adapter's own list, so the message objects are the same instances the other helpers
     * check.
     */
    private fun rows(activity: IMActivity) = (activity.findViewById<RecyclerView>(R.id.zx).adapter as IMAdapter).data

    /** Taps the view of that id in the row at index (a second past the last tap: rows take one tap a second). */
    private fun tap(activity: IMActivity, index: Int, id: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.zx)
        // Scrolling first binds the row's holder even when it lies below the visible part of the
        // list.
        list.scrollToPosition(index)
        // 1100 ms is just past the one-second gap the rows require between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(id).performClick()
    }

    /**
     * The JSON is parsed straight into a GiftAttachment, so the "type" field selects the kind of
     * row: 2 gives a call bubble, 3 gives a call invite.
     */
    private fun custom(json: String): IMMessage =
        MessageBuilder.createCustomMessage(peer, SessionTypeEnum.P2P, JsonUtils.fromJson(json, GiftAttachment::class.java))

    /**
     * nextStartedActivity removes the start it returns, so two calls in a row see two different
     * starts, or null once none are left.
     */
    private fun started(activity: IMActivity): String? = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun opensWithHistoryThePeerAndTheOnlineBadge() {
        accounts()
        ImStandIn.receive(peer, "hi")
        ImStandIn.receive(peer, "are you there?")
        val activity = open()
        // Three rows are expected: the peer's card and the two received messages.
        until { rows(activity).size == 3 }
        assertEquals(listOf(null, "hi", "are you there?"), rows(activity).map { it.content }) // the peer's card on top
        // The card row is a GiftAttachment of type -2.
        assertEquals(-2, (rows(activity)[0].attachment as GiftAttachment).type)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.th).visibility)
        assertEquals(activity.getString(R.string.a67), activity.findViewById<TextView>(R.id.a5c).text)
    }

    /** The rule: pages of 50, oldest first; a pull brings the page before; the card ends the history. */
    @Test
    fun historyPagesOldestFirstAndAPullBringsTheOlderPage() {
        // With 60 messages, the history cannot fit in one page of 50.
        accounts()
        for (i in 0 until 60) ImStandIn.receive(peer, "m$i")
        val activity = open()
        // The first page is the newest 50, m10 to m59. There is no card yet, because older
        // messages remain.
        assertEquals((10 until 60).map { "m$it" }, rows(activity).map { it.content })
        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.a24)
        refresh.autoRefresh()
        // 61 rows means the card plus all 60 messages, with m0 to m9 added above.
        until { rows(activity).size == 61 }
        assertEquals(listOf(null) + (0 until 60).map { "m$it" }, rows(activity).map { it.content })
    }

    @Test
    fun sendsTextThatReachesTheStore() {
        accounts()
        val activity = open()
        activity.findViewById<EditText>(R.id.j7).setText("hello Eve")
        activity.findViewById<View>(R.id.mw).performClick()
        // The status has to reach success as well, so the check below does not run while the send
        // is still pending.
        until { rows(activity).last().content == "hello Eve" && rows(activity).last().status == MsgStatusEnum.success }
        // The input is cleared after sending.
        assertEquals("", activity.findViewById<EditText>(R.id.j7).text.toString())
        // An empty anchor with QUERY_OLD and a limit of 1 returns the newest stored message.
        assertEquals("hello Eve", ImStandIn.history(MessageBuilder.createEmptyMessage(peer, SessionTypeEnum.P2P, 0),
            com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.QUERY_OLD, 1, true)[0].content)
    }

    @Test
    fun sendsAPhotoFromTheAlbumAndPreviewsIt() {
        accounts()
        val activity = open()
        // 64 zero bytes are enough for the send; the picture's contents are never read by the
        // test.
        val photo = File(activity.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(64)) }
        fun picked() = arrayListOf(LocalMedia.create().apply { realPath = photo.path; path = photo.path })
        activity.findViewById<View>(R.id.ds).performClick()
        // The album button opens the picture library's own screen.
        assertTrue(started(activity)!!.startsWith("com.luck.picture.lib"))
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(picked()) // the picker answers
        until { rows(activity).count { it.msgType == MsgTypeEnum.image && it.status == MsgStatusEnum.success } == 1 }
        // Tapping the picture in the last row opens the library's preview screen.
        tap(activity, rows(activity).size - 1, R.id.pj)
        assertTrue(started(activity)!!.startsWith("com.luck.picture.lib"))
    }

    @Test
    fun recordsAndSendsVoice() {
        accounts()
        val activity = open()
        activity.findViewById<View>(R.id.e9).performClick() // to voice
        val record = activity.findViewById<View>(R.id.yc)
        assertEquals(View.VISIBLE, record.visibility)
        // Pressing the record view starts recording, and aoz shows while it lasts.
        record.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.aoz).visibility)
        // Holds the press for 2.5 s of looper time before releasing, which sends the voice
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        record.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        until { rows(activity).last().msgType == MsgTypeEnum.audio && rows(activity).last().status == MsgStatusEnum.success }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aoz).visibility)
    }

    @Test
    fun playsAVoiceMessageAndThenTheNextUnreadOne() {
        // Every clip reports 1000 ms, so the first one ends on its own as the looper clock moves.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        accounts()
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val voices = listOf("a", "b").map { name ->
            val file = File(dir, "$name.aac").apply { writeBytes(ByteArray(16)) }
            ImStandIn.receive(peer, MessageBuilder.createAudioMessage(peer, SessionTypeEnum.P2P, file, 1000))
        }
        val activity = open()
        // Row 1 is the first voice message, since the card holds row 0.
        tap(activity, 1, R.id.tf)
        until { voices.all { it.status == MsgStatusEnum.read } } // the second plays when the first ends
    }

    /** A message whose send failed earlier is sent again from its row. */
    @Test
    fun retriesAFailedSend() {
        accounts()
        val lost = MessageBuilder.createTextMessage(peer, SessionTypeEnum.P2P, "lost")
        // The message is sent and stored before the chat opens.
        NIMClient.getService(MsgService::class.java).sendMessage(lost, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Marking it failed in the store makes the chat show it as a failed send with a retry
        // control.
        lost.status = MsgStatusEnum.fail
        NIMClient.getService(MsgService::class.java).updateIMMessageStatus(lost)
        val activity = open()
        tap(activity, 1, R.id.po)
        until { rows(activity).last().status == MsgStatusEnum.success }
        // The retry resends the same row rather than adding one, so only one "lost" row appears.
        assertEquals(listOf(null, "lost"), rows(activity).map { it.content })
    }

    @Test
    fun translatesAMessage() {
        accounts()
        val hello = ImStandIn.receive(peer, "hola")
        val activity = open()
        tap(activity, 1, R.id.ps)
        // The translation is stored in the message's local extension under "TRANSLATE" plus the
        // app's language code; "[hola]" is the expected translated text.
        until { hello.localExtension?.get("TRANSLATE" + MyApplication.getAppLocale().language) == "[hola]" }
    }

    @Test
    fun giftPanelListsGiftsShowsTheBalanceSendsAndRecharges() {
        accounts(1000)
        ImStandIn.login("eve" + UserSession.getInstance().userId) // the app's IM login, as after its start
        val activity = open()
        // e7 opens the gift panel, which loads the gift list and the user's balance.
        activity.findViewById<View>(R.id.e7).performClick()
        val gifts = activity.findViewById<GiftView>(R.id.mj)
        val balance = activity.findViewById<TextView>(R.id.a9v)
        until { gifts.adapter!!.itemCount > 0 && balance.text == "1000" }
        // Lets the panel settle before the first gift is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        gifts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // eu sends the selected gift.
        activity.findViewById<View>(R.id.eu).performClick()
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.a7_) }
        assertTrue(gold(me) < 1000)
        // The balance shown is refreshed to the gold the server now reports.
        assertEquals("${gold(me)}", balance.text)
        // A chat gift is a gift row on both sides: the one sent here, and one the other person sends back.
        val gift = { direct: MsgDirectionEnum -> rows(activity).any { it.direct == direct && (it.attachment as? GiftAttachment)?.data?.gift?.name == "Rose" } }
        until { gift(MsgDirectionEnum.Out) }
        // The peer gets 10 gold so that it can send one gift back.
        setGold(peerToken, 10)
        call(peerToken, "POST", "gift/send", FormBody.Builder().add("toUserId", "${UserSession.getInstance().userId}").add("giftId", "1").add("number", "1").build())
        until { gift(MsgDirectionEnum.In) }
        // t1 opens the wallet, which receives the source, the peer and the position as one
        // query-style string in key_param.
        activity.findViewById<View>(R.id.t1).performClick()
        val wallet = shadowOf(activity).nextStartedActivity
        assertEquals(WalletUI::class.java.name, wallet.component!!.className)
        assertEquals("from=im&toUserId=$peerId&position=giftDialog", wallet.getStringExtra("key_param"))
        // 77 roses twice is more than is left: the refusal shows the server's message
        activity.findViewById<View>(R.id.yb).performClick()
        repeat(2) { activity.findViewById<View>(R.id.eu).performClick() }
        // "Not enough gold" is the server's own refusal text, shown as a toast.
        until { ShadowToast.showedToast("Not enough gold") }
    }

    @Test
    fun videoCallFromTheHeaderAndTheCallBubble() {
        accounts(1000)
        // A type-2 row describes an earlier call, so row 1 is a call bubble.
        ImStandIn.receive(peer, custom("{\"type\": 2, \"data\": {\"call\": {\"type\": 1, \"status\": 3, \"duration\": 65}}}"))
        val activity = open()
        // The call controls act only once the price query has answered, so the test waits for it.
        until { priced(activity) }
        // tc in the header starts the call screen.
        activity.findViewById<View>(R.id.tc).performClick()
        assertEquals(VideoCallActivity::class.java.name, started(activity))
        // ta in the call bubble starts the call screen too.
        tap(activity, 1, R.id.ta)
        assertEquals(VideoCallActivity::class.java.name, started(activity))
    }

    /** The rule: below the callee's price (60 gold) chat/info refuses the call, and the bubble offers a recharge instead. */
    @Test
    fun theCallBubbleOffersARechargeBelowTheCallPrice() {
        // 30 gold is below the 60-gold price, so the call is refused.
        accounts(30)
        ImStandIn.receive(peer, custom("{\"type\": 2, \"data\": {\"call\": {\"type\": 1, \"status\": 3, \"duration\": 65}}}"))
        val activity = open()
        until { priced(activity) }
        tap(activity, 1, R.id.ta)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // No screen was started; the recharge dialog shows instead.
        assertNull(started(activity))
        assertTrue(activity.supportFragmentManager.fragments.any { it is RechargeV2Dialog })
    }

    /**
     * The other person sends a call invite. Its row animates without end and an unpaused choreographer moves the
     * clock at each frame, so no looper run would end: frames are paused to run only as the test clock moves.
     */
    private fun invite(activity: IMActivity) {
        ShadowChoreographer.setPaused(true)
        // A type-3 row is a call invite from the peer.
        ImStandIn.receive(peer, custom("{\"type\": 3, \"data\": {\"user\": {\"id\": $peerId, \"nickname\": \"Eve\"}}}"))
        // Two rows are expected: the card and the invite.
        until { rows(activity).size == 2 }
    }

    /** The other person's call invite arrives live; both its buttons open the call screen, which dials the call. */
    @Test
    fun theInviteCardsButtonsStartAVideoCall() {
        accounts(1000)
        connect(UserSession.getInstance().userId)
        val activity = open()
        invite(activity)
        // The dr button starts the call screen.
        tap(activity, 1, R.id.dr)
        assertEquals(VideoCallActivity::class.java.name, started(activity))
        // The dv button starts it as well, and this start is the one built below.
        tap(activity, 1, R.id.dv)
        val call = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // Hang-up is sent as the peer and retried until the server answers 200, since the dialled
        // call may not exist yet.
        until { control("control/call", "{\"toUserId\": $peerId, \"action\": \"hangUp\"}")["code"].asInt == 200 }
        until { call.get().isFinishing } // the other person's hang-up of the dialled call closes it
        // This call screen is outside controller, so it is torn down here.
        call.pause().stop().destroy()
    }

    /** The rule: below the callee's price (60 gold) the call screen's dial is refused and it offers a recharge. */
    @Test
    fun theInviteCardsCallOffersARechargeBelowTheCallPrice() {
        accounts(30)
        val activity = open()
        invite(activity)
        tap(activity, 1, R.id.dv)
        val call = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        // The call screen is the one that refuses the dial and opens the recharge dialog.
        until { call.get().supportFragmentManager.fragments.any { it is RechargeV2Dialog } }
        val pay = call.get().supportFragmentManager.fragments.first { it is RechargeV2Dialog } as RechargeV2Dialog
        until { (pay.requireDialog().findViewById<RecyclerView>(R.id.a02).adapter?.itemCount ?: 0) > 0 } // its packages
        // This call screen is outside controller, so it is torn down here.
        call.pause().stop().destroy()
    }

    /** The camera's shot comes back, as the album's pick does, through the listener the chat gave the picker. */
    @Test
    fun sendsAPhotoTakenWithTheCamera() {
        accounts()
        val activity = open()
        val photo = File(activity.cacheDir, "camera.jpg").apply { writeBytes(ByteArray(64)) }
        // eq opens the library's camera as a fragment inside the chat.
        activity.findViewById<View>(R.id.eq).performClick()
        until { activity.supportFragmentManager.fragments.any { it is PictureOnlyCameraFragment } } // the picker's camera, in the chat
        // The shot is answered through the same listener the album uses.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.create().apply { realPath = photo.path; path = photo.path }))
        until { rows(activity).count { it.msgType == MsgTypeEnum.image && it.status == MsgStatusEnum.success } == 1 }
    }

    /** The chat info (the price gate) has answered. */
    private fun priced(activity: IMActivity) =
        IMActivity::class.java.getDeclaredField("priceBean").apply { isAccessible = true }.get(activity) != null

    @Test
    fun theOtherPersonsMessagesReadReceiptsAndRevokesArriveLive() {
        accounts()
        val activity = open()
        activity.findViewById<EditText>(R.id.j7).setText("hi")
        activity.findViewById<View>(R.id.mw).performClick()
        until { rows(activity).last().status == MsgStatusEnum.success }
        val sent = rows(activity).last()
        // The peer's read receipt reaches the message object already in the list.
        ImStandIn.peerRead(peer)
        until { sent.isRemoteRead }
        val reply = ImStandIn.receive(peer, "hi there")
        until { rows(activity).last().content == "hi there" }
        // A revoke removes the row from the list.
        ImStandIn.revoke(reply)
        until { rows(activity).none { it.content == "hi there" } }
    }

    @Test
    fun aTapOnTheMessagesClosesTheOpenGiftPanel() {
        accounts()
        val activity = open()
        // e7 opens the gift panel.
        activity.findViewById<View>(R.id.e7).performClick()
        val panel = activity.findViewById<View>(R.id.z9)
        until { activity.findViewById<GiftView>(R.id.mj).adapter!!.itemCount > 0 } // the gift list's request is done
        assertEquals(View.VISIBLE, panel.visibility)
        // The list's on-screen rectangle gives a touch point that lies on the messages.
        val list = android.graphics.Rect().also { activity.findViewById<View>(R.id.zx).getGlobalVisibleRect(it) }
        val time = SystemClock.uptimeMillis()
        // The touch goes to the activity itself, which hides the panel on the touch-down without
        // any looper step.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, list.exactCenterX(), list.exactCenterY(), 0))
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun aSecondVoiceMessageStopsTheOneThatPlays() {
        // Each clip lasts 60 s, so the first is still playing when the second is tapped.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        accounts()
        for (name in listOf("c", "d")) {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.aac").apply { writeBytes(ByteArray(16)) }
            ImStandIn.receive(peer, MessageBuilder.createAudioMessage(peer, SessionTypeEnum.P2P, file, 60_000))
        }
        val activity = open()
        // ph is the playing indicator of a row; the function returns its visibility.
        val playing = { row: Int -> activity.findViewById<RecyclerView>(R.id.zx).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.ph).visibility }
        tap(activity, 1, R.id.tf)
        until { playing(1) == View.VISIBLE }
        tap(activity, 2, R.id.tf)
        until { playing(2) == View.VISIBLE }
        // Starting the second clip hides the first one's indicator.
        assertEquals(View.GONE, playing(1))
    }
}
