/*
 * Drives the app from SplashUI to MainActivity under Robolectric, printing each screen's visible
 * texts on the way. open() sets up an activity and records its controller, next() waits for a
 * screen to start another and opens that one from the intent, and show() lets the main looper
 * settle before texts() walks the view tree. Only the login and gender screens are acted on; any
 * other screen is just shown and waited on.
 */
package app.cylatix.syveza.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.cylatix.candy.R
import com.syveza.app.mvp.ui.activity.LoginForPhoneActivity
import com.syveza.app.mvp.ui.activity.MainActivity
import com.syveza.app.mvp.ui.activity.SelectSexActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import java.time.Duration

/**
 * The start, as the README runs it: the server stand-in from stubs/ and the app on Robolectric (its host), from the
 * launcher SplashUI as a user goes: device login, the gender choice of a new account, the main screen. Each screen
 * it reaches is printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun fromTheLauncherThroughDeviceLoginToTheMainScreen() {
        println("server stand-in at " + StandInServer.shared().baseUrl())
        var screen: Activity = open(Robolectric.buildActivity(SplashUI::class.java))
        // Each pass shows the current screen, acts on it if it is one of the two handled screens,
        // then waits for the screen it opens; reaching MainActivity ends the loop.
        while (screen !is MainActivity) {
            show(screen)
            when (screen) {
                is LoginForPhoneActivity -> screen.findViewById<View>(R.id.f7).performClick()
                is SelectSexActivity -> {
                    screen.findViewById<RadioButton>(R.id.sex_female).isChecked = true
                    screen.findViewById<View>(R.id.sex_confirm).performClick()
                }
            }
            screen = next(screen)
        }
        show(screen)
        opened.forEach { it.destroy() } // the host closes the app: the screens leave the app's event bus
    }

    private val opened = mutableListOf<ActivityController<out Activity>>()

    /**
     * The controller joins opened before setup() takes it through create, start and resume to
     * visible, so the final loop destroys every screen opened.
     */
    private fun open(controller: ActivityController<out Activity>): Activity = controller.also { opened += it }.setup().get()

    /** Runs the main looper (the server answers on other threads) until the screen opens another. */
    private fun next(screen: Activity): Activity {
        val deadline = System.currentTimeMillis() + 20_000
        var intent: Intent? = null
        while (intent == null) {
            // The check runs before each wait, so a screen that starts nothing fails after 20 s
            // with its class name instead of hanging.
            check(System.currentTimeMillis() < deadline) { "${screen.javaClass.simpleName} opened no screen" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // idleFor advances the main looper's clock, while the sleep gives real time to the
            // threads answering requests.
            Thread.sleep(10)
            intent = shadowOf(screen).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return open(Robolectric.buildActivity(cls, intent))
    }

    private fun show(screen: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        println("== " + screen.javaClass.simpleName + ": " + texts(screen.window.decorView).joinToString(" | "))
    }

    /**
     * Collects non-blank texts depth-first; a view that is not VISIBLE hides its whole subtree,
     * and a view that is neither a text view nor a group adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
