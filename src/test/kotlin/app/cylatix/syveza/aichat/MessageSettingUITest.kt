/*
 * Tests the notification switches of the message settings screen against the server. A switch
 * changes only once the server accepts the change, two quick taps end on what the server kept, and
 * a refused change leaves the switch as it was. The switchResult LiveData of MessageSettingVM lets
 * a test count the server's answers.
 */
package app.cylatix.syveza.aichat

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.cylatix.syveza.aichat.StandInSession.call
import app.cylatix.syveza.aichat.StandInSession.signIn
import app.cylatix.syveza.aichat.StandInSession.token
import app.cylatix.syveza.aichat.StandInSession.waitFor
import app.cylatix.syveza.ui.MessageSettingUI
import app.cylatix.syveza.mvvm.vm.MessageSettingVM
import androidx.lifecycle.ViewModelProvider
import com.syveza.app.mvp.view.SwitchButton
import binding.MessageSettingBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import utils.MessageCacheUtil
import session.UserSession

@RunWith(RobolectricTestRunner::class)
class MessageSettingUITest {

    /**
     * Sends a real down and up pair 50 ms apart at (5, 5), so the SwitchButton goes through its
     * own touch handling instead of performClick. The caller can set the down time to space two
     * taps apart.
     */
    private fun tap(view: View, down: Long = SystemClock.uptimeMillis()) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /**
     * The screen is kept so that a test can reach its ViewModel after open.
     */
    private lateinit var screen: MessageSettingUI

    private fun open(): MessageSettingBinding {
        screen = Robolectric.buildActivity(MessageSettingUI::class.java).setup().get()
        return screen.binding
    }

    private fun settings(token: String) = call("GET", "setting/notif", null, token).getAsJsonObject("data")

    @Test
    fun aSwitchChangesOnceTheServerConfirms() {
        val login = signIn("settings-a")
        val binding = open()
        // Every switch starts on for a new account, so waiting on one of them waits for the
        // settings to load.
        waitFor { binding.sbPostLike.isChecked }
        assertTrue(binding.sbUserFollow.isChecked && binding.sbSystemMessage.isChecked && binding.sbImMessage.isChecked)

        tap(binding.sbUserFollow)
        // The switch flips only once the server has answered.
        waitFor { !binding.sbUserFollow.isChecked }

        assertFalse(settings(token(login)).get("notifUserFollow").asBoolean)
        // Only the tapped setting changed on the server, and the switch next to it is still on.
        assertTrue(settings(token(login)).get("notifPostLike").asBoolean)
        assertTrue(binding.sbPostLike.isChecked)
    }

    @Test
    fun aSwitchTappedAgainBeforeTheAnswerShowsWhatTheServerKept() {
        val login = signIn("settings-c")
        val binding = open()
        waitFor { binding.sbPostLike.isChecked }
        var answers = 0
        // observeForever counts every answer, one for each tap.
        ViewModelProvider(screen)[MessageSettingVM::class.java].switchResult.observeForever { answers++ }

        val down = SystemClock.uptimeMillis()
        tap(binding.sbPostLike, down)
        // The second tap's down time is 1000 ms after the first, and it is sent before the first
        // answer has arrived.
        tap(binding.sbPostLike, down + 1000)
        // Waits for both answers before checking.
        waitFor { answers == 2 }

        // The server ends with the setting off, and the switch shows the same state.
        assertFalse(settings(token(login)).get("notifPostLike").asBoolean)
        assertFalse(binding.sbPostLike.isChecked)
    }

    @Test
    fun aSwitchStaysPutWhenTheServerRefuses() {
        val login = signIn("settings-b")
        val binding = open()
        waitFor { binding.sbImMessage.isChecked }
        // Replaces the stored login before the tap, so the change request is refused, as the
        // checks below expect.
        MessageCacheUtil.put(UserSession.LOGIN_KEY, "")

        tap(binding.sbImMessage)
        // Any non-null switchResult means the answer to the refused request has arrived.
        waitFor { ViewModelProvider(screen)[MessageSettingVM::class.java].switchResult.value != null }

        // The switch is still on, and the server still has the setting on.
        assertTrue(binding.sbImMessage.isChecked)
        assertTrue(settings(token(login)).get("notifImMessage").asBoolean)
    }
}
