package com.syveza.app.calls

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.cylatix.candy.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syveza.app.mvp.ui.activity.MatchStartActivity
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import session.UserSession
import utils.MessageCacheUtil
import java.time.Duration
import java.util.UUID

/** Matching from the match screen against the server stand-in: start, poll, cancel, too little gold. */
@RunWith(RobolectricTestRunner::class)
class MatchTest {
    private val server = StandInServer.shared()
    private val http = OkHttpClient()

    /** A new account with the gold given; the app signed in to it when asked. */
    private fun account(gold: Long, app: Boolean): Pair<String, Long> {
        val login = http.newCall(Request.Builder().url(server.baseUrl() + "login/device")
            .post(UUID.randomUUID().toString().toRequestBody()).build()).execute().body!!.string()
        val data = JsonParser.parseString(login).asJsonObject["data"].asJsonObject
        val token = data["info"].asJsonObject["token"].asString
        if (app) {
            MessageCacheUtil.put("login_user_token", login)
            UserSession.reset()
        }
        setGold(token, gold)
        return token to data["user"].asJsonObject["id"].asLong
    }

    private fun setGold(token: String, gold: Long) = call(token, "POST", "user", FormBody.Builder().add("gold", "$gold").build())

    private fun call(token: String, method: String, path: String, body: FormBody? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("token", token).method(method, body).build()
        return JsonParser.parseString(http.newCall(request).execute().body!!.string()).asJsonObject
    }

    private fun gold(token: String) = call(token, "GET", "user")["data"].asJsonObject["user"].asJsonObject["gold"].asLong

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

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
        http.newCall(Request.Builder().url(server.baseUrl() + "control/match").post("{\"userId\": $peerId}".toRequestBody()).build()).execute().close()
        assertEquals(100L, gold(me))
        call(peer, "POST", "match/stop", FormBody.Builder().build())
    }
}
