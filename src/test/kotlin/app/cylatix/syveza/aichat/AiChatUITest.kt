/*
 * Robolectric tests that drive the AI character detail and chat screens against the server that
 * StandInSession reaches. Each test signs in as its own device, so server state doesn't cross from
 * one test to another. A test acts through view bindings, then checks the adapter's messages and
 * the server's detail or history through direct HTTP calls. waitFor pumps the main looper until
 * answers from worker threads land.
 */
package app.cylatix.syveza.aichat

import android.content.Intent
import androidx.recyclerview.widget.ConcatAdapter
import aichat.AiChatAdapter
import app.cylatix.syveza.aichat.StandInSession.call
import app.cylatix.syveza.aichat.StandInSession.signIn
import app.cylatix.syveza.aichat.StandInSession.token
import app.cylatix.syveza.aichat.StandInSession.waitFor
import app.cylatix.syveza.ui.ai.AIChatUI
import app.cylatix.syveza.ui.ai.AIDetailUI
import com.mqwhglobal.amor.mvp.model.WebSockHttpModel
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.binding.ConfirmDialogBinding

@RunWith(RobolectricTestRunner::class)
class AiChatUITest {

    /** Signs in as the device with its websocket open, as after a login. */
    private fun signedIn(device: String): String {
        val token = token(signIn(device))
        WebSockHttpModel.connect()
        // The token is returned for the direct server calls the tests make, not for the app.
        return token
    }

    private fun openChat(charId: Long): AIChatUI {
        val intent = Intent(RuntimeEnvironment.getApplication(), AIChatUI::class.java).putExtra("key_id", charId)
        return Robolectric.buildActivity(AIChatUI::class.java, intent).setup().get()
    }

    /**
     * The second adapter of the ConcatAdapter is taken as the AiChatAdapter, so this cast fails if
     * the adapters are reordered.
     */
    private fun messages(chat: AIChatUI) = ((chat.binding.recyclerView.adapter as ConcatAdapter).adapters[1] as AiChatAdapter).messages

    /**
     * Returns the data object of the character detail, which is where freeCount and isAiReplying
     * are read.
     */
    private fun detail(token: String, charId: Long) = call("GET", "ai/chat/char/detail?charId=$charId", null, token).getAsJsonObject("data")

    /**
     * The history page that starts at the given offset, as the server stores it. Its size counts
     * the stored messages.
     */
    private fun history(token: String, charId: Long, offset: Int) =
        call("GET", "ai/chat/history?charId=$charId&offset=$offset", null, token).getAsJsonArray("data")

    /** Sends through the server as the app does, and waits for the character's reply. */
    private fun sendAndAwaitReply(token: String, charId: Long, text: String) {
        // The text is put into the JSON as it is, so it must not contain quotes or backslashes.
        assertEquals(200, call("POST", "ai/chat/send", """{"charId": $charId, "content": "$text"}""", token).get("code").asInt)
        // When isAiReplying turns false, the reply is taken as stored, so the next send or history
        // read sees it.
        waitFor { !detail(token, charId).get("isAiReplying").asBoolean }
    }

    /** What a pull down ends in: the layout's refresh listener (its drag animation needs real frames). */
    private fun pullDown(layout: SmartRefreshLayout) {
        // Reflection on the private mRefreshListener reaches the callback that a finished pull
        // fires, without the drag animation.
        val listener = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
        (listener.get(layout) as OnRefreshListener).onRefresh(layout)
    }

    @Test
    fun fromTheDetailAChatSendsGetsThePushedReplyAndResets() {
        val token = signedIn("ai-a")
        val detail = Robolectric.buildActivity(AIDetailUI::class.java,
            Intent(RuntimeEnvironment.getApplication(), AIDetailUI::class.java).putExtra("key_id", 1L)).setup().get()
        // Waits until the detail has loaded before pressing chat.
        waitFor { detail.binding.tvName.text == "Luna" }
        detail.binding.btnChat.performClick()
        // nextStartedActivity records the intent instead of launching it. The chat is built from
        // that same intent, so it gets the extras the detail put in.
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(AIChatUI::class.java.name, started.component!!.className)

        val chat = Robolectric.buildActivity(AIChatUI::class.java, started).setup().get()
        waitFor { chat.binding.tvTitle.text == "Luna" }
        // The tip shows the free message count, which is 3 for a new account, as the fourth test
        // also sees on the server.
        assertTrue(chat.binding.tvTip.text.contains("3"))
        chat.binding.etContent.setText("hello there friend")
        chat.binding.btnSend.performClick()
        waitFor { messages(chat).size == 2 }
        assertEquals("hello there friend", messages(chat)[0].content)
        // The reply is the sent words in reverse order, so the expected text is fixed.
        assertEquals("friend there hello", messages(chat)[1].content)
        assertTrue(messages(chat)[1].isFromAi)
        // The input box is cleared after the send.
        assertEquals("", chat.binding.etContent.text.toString())

        chat.binding.ivReset.performClick()
        val confirm = ShadowDialog.getLatestDialog() as ConfirmDialog
        // ConfirmDialog is a plain Dialog, so the first child of its content frame is bound to
        // reach the confirm button.
        ConfirmDialogBinding.bind(confirm.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)).tvSure.performClick()
        // Reset empties the local list at once, and the server's history is polled below until it
        // is empty too.
        assertTrue(messages(chat).isEmpty())
        waitFor { history(token, 1, 0).size() == 0 }
    }

    @Test
    fun theExampleImageIgnoresATapWhileThereIsNoDetail() {
        signedIn("ai-d")
        val detail = Robolectric.buildActivity(AIDetailUI::class.java,
            Intent(RuntimeEnvironment.getApplication(), AIDetailUI::class.java).putExtra("key_id", 99L)).setup().get()
        // Character 99 never loads a detail, so this tap has no image to open.
        detail.binding.ivExample.performClick()
        // Nothing may follow from the tap: the screen stays open and no other activity is started.
        assertFalse(detail.isFinishing)
        assertEquals(null, shadowOf(detail).nextStartedActivity)
    }

    @Test
    fun olderPagesComeOnPullingDownWithoutRepeatingWhatWasAddedSince() {
        val token = signedIn("ai-b")
        call("POST", "user", "gold=1000", token) // a balance to start from: the 4th message on is paid
        // Eleven exchanges store 22 messages, and the first page of 20 leaves out the oldest two,
        // note 0 and its reply.
        repeat(11) { sendAndAwaitReply(token, 1, "note $it") }

        val chat = openChat(1)
        waitFor { messages(chat).size == 20 }
        assertEquals("note 1", messages(chat)[0].content)
        chat.binding.etContent.setText("one more")
        chat.binding.btnSend.performClick()
        // The new send and its reply bring the list from 20 to 22 without fetching the page again.
        waitFor { messages(chat).size == 22 }

        pullDown(chat.binding.smartRefreshLayout)
        // The older page is fetched by offset. Only note 0 and its reply "0 note" are new to the
        // list, so it grows by exactly 2 even though two messages were added since the first page.
        waitFor { messages(chat).size == 24 }
        assertEquals(listOf("note 0", "0 note", "note 1"), messages(chat).take(3).map { it.content })
        // Checking that the ids are unique proves that no message appears twice across the pages.
        assertEquals(messages(chat).size, messages(chat).map { it.id }.toSet().size)
    }

    @Test
    fun freeMessagesCountDownThenAChatWithoutGoldOpensTheRecharge() {
        val token = signedIn("ai-c")
        repeat(3) {
            // freeCount is 3 before the first send and drops by one with each send, so it reads 3,
            // 2 and 1 here and 0 after the loop.
            assertEquals(3 - it, detail(token, 2).get("freeCount").asInt)
            sendAndAwaitReply(token, 2, "hi $it")
        }
        assertEquals(0, detail(token, 2).get("freeCount").asInt)

        val chat = openChat(2)
        waitFor { chat.binding.tvTitle.text == "Leo" }
        // With no free messages left, the tip is hidden.
        assertFalse(chat.binding.tipView.isShown)
        chat.binding.etContent.setText("are you there")
        chat.binding.btnSend.performClick()
        // With no free messages and no gold, sending opens the recharge dialog instead of sending.
        waitFor { chat.supportFragmentManager.fragments.any { it is RechargeV2Dialog } }
        // Six stored messages are three sends and their three replies, so "are you there" was
        // never stored.
        assertEquals(6, history(token, 2, 0).size())
    }
}
