/*
 * Shared helpers for the aichat tests: one StandInServer and one OkHttpClient, logins by device
 * name, raw JSON calls and a wait that drives the main looper. signIn differs from login because
 * it stores the login under UserSession.LOGIN_KEY and resets UserSession, so the app acts as that
 * user.
 */
package app.cylatix.syveza.aichat

import android.os.Looper
import com.google.gson.JsonObject
import java.time.Duration
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import session.UserSession
import utils.MessageCacheUtil

/** The server stand-in as the tests reach it: device logins, the control calls, and waiting on the app. */
object StandInSession {
    val server: StandInServer = StandInServer.shared()
    private val http = OkHttpClient()

    /** Logs a device in on the server; returns the login answer. */
    fun login(device: String): JsonObject = call("POST", "login/device", device, null)

    /**
     * Reads data.user.id from the login answer, and throws if that path is missing.
     */
    fun userId(login: JsonObject): Long = login.getAsJsonObject("data").getAsJsonObject("user").get("id").asLong

    fun token(login: JsonObject): String = login.getAsJsonObject("data").getAsJsonObject("info").get("token").asString

    /** Signs the app in as that device, the way the login screen keeps a login. */
    fun signIn(device: String): JsonObject {
        val login = login(device)
        // The login is stored first and UserSession.reset comes after it, in that order.
        MessageCacheUtil.put(UserSession.LOGIN_KEY, login.toString())
        UserSession.reset()
        return login
    }

    fun call(method: String, path: String, body: String?, token: String?): JsonObject {
        // Paths are relative to baseUrl. Any body is sent as JSON, even form-like text such as
        // "gold=1000".
        val request = Request.Builder().url(server.baseUrl() + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        // With a null token, the request goes out without the token header.
        if (token != null) request.header("token", token)
        // use closes the response. A missing body throws, and so does a body that isn't JSON when
        // it is parsed.
        http.newCall(request.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (requests answer on worker threads). */
    fun waitFor(condition: () -> Boolean) {
        // After ten seconds of wall time, check throws "timed out".
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // idleFor moves the looper clock on by 10 ms so that delayed posts come due. The sleep
            // gives the worker threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        // A last idle runs whatever became due when the condition started to hold.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
