/*
 * Tests the free call screen, FakeVideoActivity, with two accounts made on the test server through
 * StandInClient: one signed into the app, and one that only dials. freeCall() asks the server's
 * control route for a dial record and hands it to the activity as its CallDialBean extra. Tests
 * then drive the screen by clicks or showFragment and poll with StandInSession.waitFor. Tests that
 * depend on timers run inside onTestClock, so RxJava time moves only when the test advances it.
 * Each test destroys its controller itself, and the checks on closing rely on that destroy.
 */
package com.syveza.app.calls

import android.Manifest
import android.content.Intent
import android.os.Looper
import cn.jzvd.Jzvd
import okhttp3.FormBody
import org.junit.Assert.assertNull
import android.view.ViewGroup
import io.reactivex.plugins.RxJavaPlugins
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.aichat.StandInSession
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.ui.activity.FakeVideoActivity
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.fragment.FakeVideoCallIngFragment
import com.syveza.app.mvp.ui.fragment.FakeVideoEndFragment
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import utils.JsonUtils
import java.util.concurrent.TimeUnit

/** The free call against the server stand-in: accepted, timed, ended in its summary with the pay list. */
@RunWith(RobolectricTestRunner::class)
class FateTest : StandInClient() {

    /**
     * Acts on whichever dialog was shown last, so it must directly follow the click that opens the
     * confirmation.
     */
    private fun confirmLatestDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /** The free call that caller dials to me, on its ringing screen. */
    private fun freeCall(callerId: Long, myId: Long): ActivityController<FakeVideoActivity> {
        // free set to 1 asks the server for a free call. The answer's JSON is turned straight into
        // CallDialBean, so its field names must match the bean's.
        val dial = control("control/dial", "{\"fromUserId\": $callerId, \"toUserId\": $myId, \"free\": 1}")
        val intent = Intent(RuntimeEnvironment.getApplication(), FakeVideoActivity::class.java)
            .putExtra("CallDialBean", JsonUtils.fromJson(dial.toString(), CallDialBean::class.java))
        // Built without the looper run of setup(): the ringing screen's animations never end.
        return Robolectric.buildActivity(FakeVideoActivity::class.java, intent).create().start().resume()
    }

    @Test
    fun aFreeCallIsAcceptedTalkedAndSummedUpWithItsPayList() {
        // Granted up front so accepting the call does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Only my account is signed into the app; the caller exists on the server alone.
        val (me, myId) = account(0, true)
        val (_, callerId) = account(0, false)
        val controller = freeCall(callerId, myId)
        val call = controller.get()
        // f2 accepts the call. The call fragment is in place once btn_stop is in the view tree.
        call.findViewById<View>(R.id.f2).performClick()
        StandInSession.waitFor { call.currentFragment is FakeVideoCallIngFragment && call.findViewById<View>(R.id.btn_stop) != null }
        // Stopping asks for confirmation in a dialog, which a8m confirms.
        call.findViewById<View>(R.id.btn_stop).performClick()
        confirmLatestDialog(R.id.a8m)
        StandInSession.waitFor { call.currentFragment is FakeVideoEndFragment && call.findViewById<View>(R.id.f6) != null }
        val end = call.currentFragment as FakeVideoEndFragment
        // The pay list is a RechargeV2Dialog child of the end fragment; first() throws if it was
        // never added.
        val pay = end.childFragmentManager.fragments.first { it is RechargeV2Dialog } as RechargeV2Dialog
        StandInSession.waitFor { (pay.requireDialog().findViewById<RecyclerView>(R.id.a02).adapter?.itemCount ?: 0) > 0 }
        // A free call charges nothing, so gold stays at 0.
        assertEquals(0L, gold(me))

        // f6 on the summary opens the chat with the caller and closes the call screen.
        call.findViewById<View>(R.id.f6).performClick()
        assertEquals("eve$callerId", started(IMActivity::class.java).getStringExtra("imUsername"))
        StandInSession.waitFor { call.isFinishing }
        controller.destroy()
    }

    @Test
    fun theFreeCallTimerShowsTheSecondsSinceThePickUp() = onTestClock { clock ->
        val (_, myId) = account(0, true)
        val (_, callerId) = account(0, false)
        val controller = freeCall(callerId, myId)
        val call = controller.get()
        // Jumps straight to the in-call fragment, so the timer starts without the accept click.
        call.showFragment(1)
        StandInSession.waitFor { call.findViewById<View>(R.id.btn_stop) != null }
        val duration = call.findViewById<TextView>(R.id.a_o)
        // Advances add up: 0, 1, 1+64=65 and 65+3600=3665 seconds. These show as 00:00, 00:01,
        // 01:05 (65 s) and 1:01:05 (3665 s). The hour field appears only once it is nonzero.
        for ((seconds, shown) in listOf(0L to "00:00", 1L to "00:01", 64L to "01:05", 3600L to "1:01:05")) {
            // Moves only timers that run on RxJava's computation scheduler, which onTestClock has
            // replaced with this clock.
            clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
            StandInSession.waitFor { duration.text.toString() == shown }
        }
        controller.destroy()
    }

    @Test
    fun aGiftBannerShowingWhenTheFreeCallScreenClosesEndsWithIt() = onTestClock { clock ->
        val errors = mutableListOf<Throwable>()
        // Collects RxJava errors that have no subscriber left, instead of letting them crash, so
        // the test can assert that none arose after closing.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val (_, myId) = account(0, true)
        // The socket must be open for the gift push to reach the app.
        connect(myId)
        val (_, callerId) = account(0, false)
        val controller = freeCall(callerId, myId)
        val call = controller.get()
        call.showFragment(1)
        StandInSession.waitFor { call.findViewById<View>(R.id.btn_stop) != null }
        // Pushes one gift over the socket to my account while the call is on screen.
        control("control/push", "{\"userId\": $myId, \"event\": \"ws/call/gift\", \"data\": {\"number\": 1, \"gift\": {\"name\": \"Rose\", \"animateType\": 0}}}")
        // The banner counts as shown once ap6 holds a child view.
        StandInSession.waitFor { call.findViewById<ViewGroup>(R.id.ap6).childCount > 0 }
        // Closes the screen while the banner is still up. The 3 s advance then runs any timer the
        // banner left behind after the screen is gone.
        controller.pause().stop().destroy()
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        // Cleared before the assertion, so a failure does not leave the collecting handler in
        // place.
        RxJavaPlugins.setErrorHandler(null)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun theFreeCallRingingScreenReleasesTheCallersIntroVideoWhenItCloses() {
        val (_, myId) = account(0, true)
        val (caller, callerId) = account(0, false)
        // Points the caller's intro video at a file route on the test server, so the ringing
        // screen has a video to start.
        call(caller, "POST", "user", FormBody.Builder().add("videoIntro", server.baseUrl() + "files/intro.mp4").build())
        val controller = freeCall(callerId, myId)
        // The player registers itself here once the ringing screen starts the intro.
        StandInSession.waitFor { Jzvd.CURRENT_JZVD != null }
        controller.pause().stop().destroy()
        // Destroying the ringing screen must release the player.
        assertNull(Jzvd.CURRENT_JZVD)
    }

    @Test
    fun theAppIsInACallWhileTheFreeCallScreenIsOpen() {
        val (_, myId) = account(0, true)
        val (_, callerId) = account(0, false)
        val controller = freeCall(callerId, myId)
        // The flag is set once the screen has been created and resumed.
        assertEquals(true, com.syveza.app.mvp.application.MyApplication.getInstance().inVideoCall)
        controller.pause().stop().destroy()
        // Destroying the screen must clear the flag again.
        assertEquals(false, com.syveza.app.mvp.application.MyApplication.getInstance().inVideoCall)
    }
}
