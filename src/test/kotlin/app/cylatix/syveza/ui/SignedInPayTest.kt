/*
 * Base for the pay tests. Before each test it logs in a new device account over HttpRequest,
 * stores the reply under UserSession.LOGIN_KEY and resets UserSession. until() polls a condition
 * while it advances the main looper, and toast() and texts() read what the app shows.
 */
package app.cylatix.syveza.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.http.HttpRequest
import com.syveza.app.mvp.model.GooglePayModel
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import session.UserSession
import utils.MessageCacheUtil
import java.time.Duration
import java.util.UUID

/** The pay tests' common part: a new account signed in on this device before each test, kept the way the login screen keeps it. */
abstract class SignedInPayTest(private val account: String) {
    protected val server = StandInServer.shared()

    @Before
    fun login() {
        // GooglePayModel is a singleton that outlives each test, so its listener is cleared before
        // this test's screens register their own.
        GooglePayModel.getInstance().clearListener()
        var login: String? = null
        // A random UUID after the account prefix gives every test a new device account.
        HttpRequest.builder().url("login/device").raw(account + UUID.randomUUID()).listener { login = it }.build().post()
        until("login") { login != null }
        MessageCacheUtil.put(UserSession.LOGIN_KEY, login)
        UserSession.reset()
    }

    protected fun until(what: String, done: () -> Boolean) {
        // The deadline is 10 s of real time. Each round advances the looper 10 ms and sleeps 10 ms
        // so background replies can arrive, which allows at most about 1000 rounds. A timeout
        // names the awaited step and the last toast.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what (last toast: ${toast()})" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** The text of the latest toast (the app's toasts carry it in their own view). */
    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: (ShadowToast.getLatestToast()?.view as? ViewGroup)?.let { texts(it).firstOrNull() }

    /**
     * Collects texts depth first, in child order, so the first entry is the topmost text of the
     * view tree.
     */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
