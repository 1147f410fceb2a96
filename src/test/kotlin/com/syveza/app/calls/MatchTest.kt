package com.syveza.app.calls

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.cylatix.candy.R
import com.syveza.app.mvp.ui.activity.MatchStartActivity
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Matching from the match screen against the server stand-in: start, poll, cancel, too little gold. */
@RunWith(RobolectricTestRunner::class)
class MatchTest : StandInClient() {

    private fun open(): MatchStartActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchStartActivity::class.java).putExtra("isStartMatch", true)
        return Robolectric.buildActivity(MatchStartActivity::class.java, intent).setup().get()
    }

    @Test
    fun matchingPollsUntilCancelledAndOpensRechargeWhenGoldRunsOut() {
        val (me, _) = account(100, true)
        val activity = open()
        val button = activity.findViewById<TextView>(R.id.ff)
        waitFor { button.isSelected }
        assertEquals(activity.getString(R.string.a9n), button.text.toString())

        // The next poll goes out after the server's wait time and is refused once the gold is gone.
        setGold(me, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        waitFor { !button.isSelected }
        assertEquals(activity.getString(R.string.a9m), button.text.toString())
        assertTrue(activity.supportFragmentManager.fragments.any { it is RechargeV2Dialog })

        // Started again and cancelled: the screen closes and the queue no longer holds this user.
        setGold(me, 100)
        button.performClick()
        waitFor { button.isSelected }
        Thread.sleep(1000) // the button ignores a second tap within a second
        button.performClick()
        waitFor { activity.isFinishing }
        val (peer, peerId) = account(100, false)
        control("control/match", "{\"userId\": $peerId}")
        assertEquals(100L, gold(me))
        call(peer, "POST", "match/stop", FormBody.Builder().build())
    }
}
