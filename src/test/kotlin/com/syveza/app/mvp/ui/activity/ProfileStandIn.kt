/*
 * Gives the profile tests one client of the shared StandInServer. login creates a fresh device
 * account, stores its answer under the key the app reads its login from, and keeps the token that
 * every later post, postBytes and get sends in a token header. Calls run synchronously on the test
 * thread and return the parsed JSON body. idleUntil lets the screens' asynchronous answers arrive,
 * and picture and pick feed files to PictureSelector as if a user had chosen them in its gallery.
 */
package com.syveza.app.mvp.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import session.UserSession
import utils.MessageCacheUtil
import java.io.File

/** The profile tests' way to the server stand-in: a device login kept as the app keeps it, and direct calls as a second client. */
object ProfileStandIn {
    val server: StandInServer = StandInServer.shared()
    private val http = OkHttpClient()
    /**
     * Set by login. Every request carries it in its token header.
     */
    private var token = ""

    /** Logs in a new device account and stores it the way the login screens do; returns the user id. */
    fun login(): Long {
        // The nanoTime suffix makes each call a new device, so each test gets its own account.
        val login = send(Request.Builder().url(server.baseUrl() + "login/device").post(("device-" + System.nanoTime()).toRequestBody()))
        MessageCacheUtil.put("login_user_token", login.toString())
        UserSession.reset()
        val data = login.getAsJsonObject("data")
        token = data.getAsJsonObject("info").get("token").asString
        return data.getAsJsonObject("user").get("id").asLong
    }

    /**
     * Each pair becomes one form field, so post("user", "gold" to "0") sends gold=0.
     */
    fun post(path: String, vararg fields: Pair<String, String>): JsonObject {
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return send(Request.Builder().url(server.baseUrl() + path).post(form))
    }

    fun postBytes(path: String, bytes: ByteArray): JsonObject = send(Request.Builder().url(server.baseUrl() + path).post(bytes.toRequestBody()))

    fun get(path: String): JsonObject = send(Request.Builder().url(server.baseUrl() + path))

    /** The profile as the server holds it. */
    fun me(): JsonObject = get("user").getAsJsonObject("data").getAsJsonObject("user")

    private fun send(request: Request.Builder): JsonObject =
        http.newCall(request.header("token", token).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Runs the main looper until done() holds (requests answer from a worker thread). */
    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        // Each round runs what worker threads have posted to the main looper, then sleeps briefly
        // to let them progress, for at most 30 seconds.
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done is asked once more, so a condition met right at the deadline still passes.
        // Otherwise this throws IllegalStateException with "timed out".
        check(done()) { "timed out" }
    }

    /** A file on the device to pick: an image of the app's own (a real PNG) under that name. */
    fun picture(activity: Activity, name: String): File =
        File(activity.cacheDir, name).apply { writeBytes(activity.resources.openRawResource(app.cylatix.candy.R.mipmap.at).use { it.readBytes() }) }

    /**
     * Taps opener, which opens PictureSelector's gallery, and picks the files as the library hands them
     * to the screen: LocalMedia through the result callback. The library refuses a second open within
     * 600 ms of its clock, which Robolectric starts anew each test, so its last-open time is cleared.
     */
    fun pick(activity: Activity, opener: View, vararg files: File) {
        // Half of Long.MIN_VALUE keeps any clock reading minus it inside the Long range, whereas
        // Long.MIN_VALUE itself would overflow and wrap.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        opener.performClick()
        // The gallery screen is taken off the started list but never built; the callback below
        // takes its place.
        check(shadowOf(activity).nextStartedActivity.component!!.className == PictureSelectorSupporterActivity::class.java.name)
        val config = SelectorProviders.getInstance().selectorConfig
        config.onResultCallListener.onResult(ArrayList(files.map { LocalMedia.generateLocalMedia(activity, it.path) }))
        SelectorProviders.getInstance().destroy()
    }
}
