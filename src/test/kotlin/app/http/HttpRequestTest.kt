/*
 * Sends requests through HttpRequest and MainModel to StandInServer and checks what reaches the
 * callbacks. await() hands a result list to a sender, then idles the main looper and sleeps in
 * turns until a result arrives or 10 s pass. Requests are authorised by whatever is stored under
 * login_user_token in MessageCacheUtil, so each test sets it first.
 */
package app.http

import android.os.Looper
import callback.ResultCallback
import com.google.gson.JsonParser
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.UserConfigBean
import com.syveza.app.mvp.model.MainModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import utils.JsonUtils
import utils.MessageCacheUtil

/** A model's request through app.http to the server stand-in, and back to its callback. */
@RunWith(RobolectricTestRunner::class)
class HttpRequestTest {
    private val server = StandInServer.shared()

    /** Runs the main looper until the request has answered (requests run on a worker). */
    private fun <T> await(send: (MutableList<T>) -> Unit): T {
        val results = mutableListOf<T>()
        send(results)
        val deadline = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // single() fails both when nothing arrived before the deadline and when a callback
        // reported twice.
        return results.single()
    }

    /**
     * Both callbacks fold into one pair: 200 with the body on success, the server's code with its
     * message on failure.
     */
    private fun homeData(): Pair<Int, String> = await { results ->
        MainModel().getHomeData(object : ResultCallback {
            override fun onSuccess(body: String) {
                results.add(200 to body)
            }

            override fun onFailure(code: Int, msg: String) {
                results.add(code to msg)
            }
        })
    }

    @Test
    fun homeDataComesBackAsTheUserConfig() {
        // A device login, kept the way the login screen keeps it; its token goes with the request.
        val login = await<String> { results ->
            HttpRequest.builder().url("login/device").raw("device-a").listener { results.add(it) }.build().post()
        }
        // The whole JSON answer of the login is stored as the token value.
        MessageCacheUtil.put("login_user_token", login)

        val (code, body) = homeData()

        assertEquals(200, code)
        val config = JsonUtils.fromJson(body, UserConfigBean::class.java)
        assertTrue(config.data.canAiChat)
        assertFalse(config.data.level1)
    }

    @Test
    fun aParamUnderAKeyBuiltAtRunTimeIsSentAfterAGarbageCollection() {
        val login = await<String> { results ->
            HttpRequest.builder().url("login/device").raw("device-b").listener { results.add(it) }.build().post()
        }
        MessageCacheUtil.put("login_user_token", login)
        // The user's id is read from data.user.id of the login answer, to be sent back and
        // compared.
        val id = JsonParser.parseString(login).asJsonObject.getAsJsonObject("data").getAsJsonObject("user").get("id").asLong

        val body = await<String> { results ->
            val request = HttpRequest.builder().url("user/detail").param(StringBuilder("i").append("d").toString(), id)
                .listener { results.add(it) }.failureListener { _, msg -> results.add(msg) }
            System.gc()
            request.build().get()
        }

        assertEquals(id, JsonParser.parseString(body).asJsonObject.getAsJsonObject("data").getAsJsonObject("user").get("id").asLong)
    }

    @Test
    fun aFailedRequestReachesTheFailureCallbackWithTheServersMessage() {
        // With an empty token the server must answer NOT_LOGGED_IN, whose body is its JSON parsed
        // as BaseBean for msg.
        MessageCacheUtil.put("login_user_token", "")

        val (code, body) = homeData()

        assertEquals(StandInServer.NOT_LOGGED_IN, code)
        assertEquals("Please log in", JsonUtils.fromJson(body, BaseBean::class.java).msg)
    }
}
