package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import com.netease.nimlib.ImStandIn
import com.syveza.app.calls.StandInClient
import com.syveza.app.mvp.ui.adapter.IMAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.robolectric.android.controller.ActivityController

/** The chat screen against the server and IM stand-ins: a signed-in user writing to another user ("eve<id>"). */
@RunWith(RobolectricTestRunner::class)
class ChatTest : StandInClient() {
    private var controller: ActivityController<IMActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    /** Signs a new user in, makes the peer (online when asked), and opens the chat with them. */
    private fun open(peerGold: Long = 0, online: Boolean = true, before: (String) -> Unit = {}): Triple<IMActivity, String, Long> {
        val (me, _) = account(1000, true)
        val (peerToken, peerId) = account(peerGold, false)
        call(peerToken, "POST", "user", okhttp3.FormBody.Builder().add("nickname", "Eve").add("active", if (online) "1" else "0").build())
        before("eve$peerId")
        shadowOf(Looper.getMainLooper()).idle() // what came before arrives before the chat opens
        val intent = Intent(RuntimeEnvironment.getApplication(), IMActivity::class.java).putExtra("imUsername", "eve$peerId")
        controller = Robolectric.buildActivity(IMActivity::class.java, intent).setup()
        return Triple(controller!!.get(), me, peerId)
    }

    /** Runs the main looper in steps (the invite row's animations loop forever) until done() holds. */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun rows(activity: IMActivity) = (activity.findViewById<RecyclerView>(R.id.zx).adapter as IMAdapter).data

    @Test
    fun opensWithHistoryThePeerAndTheOnlineBadge() {
        val (activity, _, _) = open { peer -> ImStandIn.receive(peer, "hi"); ImStandIn.receive(peer, "are you there?") }
        until { activity.findViewById<TextView>(R.id.a90).text == "Eve" && rows(activity).size == 3 }
        assertEquals(listOf(null, "hi", "are you there?"), rows(activity).map { it.content })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.th).visibility)
        assertEquals(activity.getString(R.string.a67), activity.findViewById<TextView>(R.id.a5c).text)
    }
}
