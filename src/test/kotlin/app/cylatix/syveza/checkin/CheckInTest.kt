package app.cylatix.syveza.checkin

import android.os.Looper
import android.view.View
import app.cylatix.syveza.mvvm.vm.RechargeSignInVM
import app.cylatix.syveza.mvvm.vm.SignInVM
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.UserConfigBean
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import session.UserSession
import utils.JsonUtils
import utils.MessageCacheUtil
import java.util.UUID

/** The VIP check-in page and the paying users' check-in dialog, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {
    private val server = StandInServer.shared()
    private val http = OkHttpClient()
    private var token = ""

    /** A new account signed in the way the login screen keeps it; fields set on the server as after a purchase. */
    private fun signIn(vararg fields: Pair<String, String>) {
        val login = http.newCall(Request.Builder().url(server.baseUrl() + "login/device")
            .post(UUID.randomUUID().toString().toRequestBody()).build()).execute().body!!.string()
        MessageCacheUtil.put("login_user_token", login)
        UserSession.reset()
        token = JsonParser.parseString(login).asJsonObject["data"].asJsonObject["info"].asJsonObject["token"].asString
        if (fields.isNotEmpty()) call("POST", "user", FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build())
        MyApplication.getInstance().userConfig = JsonUtils.fromJson(call("GET", "user/config").toString(), UserConfigBean::class.java)
    }

    private fun call(method: String, path: String, body: FormBody? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path).header("token", token).method(method, body).build()
        return JsonParser.parseString(http.newCall(request).execute().body!!.string()).asJsonObject
    }

    private fun gold(): Long = call("GET", "user")["data"].asJsonObject["user"].asJsonObject.let { if (it.has("gold")) it["gold"].asLong else 0 }

    /** Runs the main looper until the condition holds (requests answer on a worker thread). */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** Whether the latest toast (utilcode's, a text in its own layout) shows the text. */
    private fun toastShows(text: String) = ArrayList<View>().also {
        ShadowToast.getLatestToast()?.view?.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT)
    }.isNotEmpty()

    @Test
    fun checkInIsOnceADayAndItsAwardIsAddedToTheBalance() {
        signIn("vipLevel" to "1", "payUser" to "true")
        val vip = SignInVM()
        val paid = RechargeSignInVM()
        vip.signIn()
        waitFor { vip.signInAwardLiveData().value != null }
        paid.checkIn()
        waitFor { paid.signInResult.value != null }
        assertEquals(10L + 10L, gold())

        paid.checkIn()
        waitFor { toastShows("You have already checked in today") }
        assertEquals(20L, gold())

        call("POST", "control/day", FormBody.Builder().build())
        paid.signInResult.value = null
        paid.checkIn()
        waitFor { paid.signInResult.value != null }
        assertEquals(1, paid.signInResult.value!!.todayIndex)
        assertEquals(20L + 20L, gold())
    }
}
