/*
 * Gives the call tests one OkHttp client to the shared test server, plus helpers built on it.
 * account() creates a device login and can store it as the app's signed-in user. call() and
 * setGold() send requests with that account's token, and control() posts JSON to the server's
 * control routes to dial, match or push. waitFor and started() drive the main looper until a
 * condition holds, and onTestClock swaps RxJava's schedulers for the length of one test. Accounts
 * must exist before the screens that read the session are built.
 */
package com.syveza.app.calls

import android.content.Intent
import android.os.Looper
import app.cylatix.syveza.aichat.StandInSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mqwhglobal.amor.mvp.model.WebSockHttpModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import session.UserSession
import utils.MessageCacheUtil
import java.util.UUID

/** The server stand-in as the tests reach it: accounts, requests with a token, control calls, waiting on the main looper. */
open class StandInClient {
    /**
     * One server instance for every test class that extends this one.
     */
    protected val server: StandInServer = StandInServer.shared()
    private val http = OkHttpClient()

    /** A new account with the gold given (its token and id); the app signed in to it when asked. */
    protected fun account(gold: Long, app: Boolean): Pair<String, Long> {
        // The body is a random UUID used as the device id, so each call creates a new account.
        val login = http.newCall(Request.Builder().url(server.baseUrl() + "login/device")
            .post(UUID.randomUUID().toString().toRequestBody()).build()).execute().body!!.string()
        val data = JsonParser.parseString(login).asJsonObject["data"].asJsonObject
        val token = data["info"].asJsonObject["token"].asString
        if (app) {
            // Only when app is true is the raw login answer stored as the app's session and
            // UserSession reset. So a second account can be made without replacing the signed-in
            // one.
            MessageCacheUtil.put("login_user_token", login)
            UserSession.reset()
        }
        // Gold is set through the normal user update, with the new account's own token.
        setGold(token, gold)
        return token to data["user"].asJsonObject["id"].asLong
    }

    protected fun setGold(token: String, gold: Long) = call(token, "POST", "user", FormBody.Builder().add("gold", "$gold").build())

    protected fun call(token: String, method: String, path: String, body: FormBody? = null): JsonObject {
        // OkHttp rejects a POST without a body and a GET with one, so POST callers must pass a
        // FormBody and GET callers none.
        val request = Request.Builder().url(server.baseUrl() + path).header("token", token).method(method, body).build()
        return JsonParser.parseString(http.newCall(request).execute().body!!.string()).asJsonObject
    }

    /**
     * Control routes are called without a token; the JSON body names the users they act on.
     */
    protected fun control(path: String, body: String): JsonObject = JsonParser.parseString(http.newCall(Request.Builder()
        .url(server.baseUrl() + path).post(body.toRequestBody()).build()).execute().body!!.string()).asJsonObject

    /**
     * Reads data.user.gold from the account's own user record.
     */
    protected fun gold(token: String) = call(token, "GET", "user")["data"].asJsonObject["user"].asJsonObject["gold"].asLong

    /** The app's socket is open once a push reaches it. */
    protected fun connect(id: Long) {
        WebSockHttpModel.connect()
        // Sends an empty push again and again until the server reports at least one delivery.
        waitFor { control("control/push", "{\"userId\": $id, \"event\": \"ws/none\", \"data\": {}}")["data"].asJsonObject["delivered"].asInt > 0 }
    }

    /** The next screen started, of the class given. */
    protected fun started(cls: Class<*>): Intent {
        var intent: Intent? = null
        StandInSession.waitFor {
            // Intents for other classes are read and dropped, since each read removes them. The
            // first matching intent is kept on later rounds.
            intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == cls.name }
            intent != null
        }
        return intent!!
    }

    /** Runs [test] with RxJava's timers on a test clock; work subscribed on io runs in place, so a timer is on the clock before it moves. */
    protected fun onTestClock(test: (TestScheduler) -> Unit) {
        // The handlers are installed before test runs, so schedulers fetched inside it use the
        // clock. Resetting in finally restores the defaults even if the test fails.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            test(clock)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    protected fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Runs queued looper tasks without moving its clock, stops after 10 s, then checks once
        // more and fails through assertTrue.
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }
}
