/*
 * Exercises the messages tab, its chat list and notice list, the chat screen and the chat details
 * screen, using accounts created through StandInClient and IM traffic driven through ImStandIn.
 * Most tests host MessageFm alone in a plain FragmentActivity via messagesTab() and read rows
 * through row(). row() returns an empty string for rows that are not bound or views that are
 * hidden, so until() can keep polling instead of failing. until() idles the main looper and sleeps
 * in turns, letting IM and HTTP work on other threads finish before each check. Activities that
 * would be started for a result are built by hand from the captured intents, so their results are
 * passed back explicitly with receiveResult.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.dialog.ChatRuleDialog
import app.cylatix.syveza.fm.message.MessageFm
import app.cylatix.syveza.ui.PersonalInfoUI
import com.netease.nimlib.ImStandIn
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syveza.app.calls.StandInClient
import com.syveza.app.mvp.bean.NotificationListBean
import com.syveza.app.mvp.bean.PriceBean
import com.syveza.app.mvp.ui.adapter.MessageAdapter
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.syveza.app.mvp.view.dialog.PriceDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import okhttp3.FormBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The messages tab (chats and notices) and the chat details, against the IM and server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest : StandInClient() {

    /**
     * The chat list is ordered by latest arrival, the unread count follows each sender, and
     * tapping a row or its avatar opens the chat or the profile.
     */
    @Test
    fun chatsListTheConversationsFollowArrivalsAndOpenTheChat() {
        account(0, true)
        // Two other accounts, each registered with the IM under its nickname so rows can show
        // names.
        val (a, b) = peer("Anna") to peer("Bob")
        ImStandIn.receive(a.im, "hello from Anna")
        ImStandIn.receive(b.im, "hi")
        ImStandIn.receive(b.im, "are you there?")
        val (host, chats) = messagesTab()
        // Bob wrote last, so he must be first; waiting for his name as well ensures the row is
        // bound, not just the data loaded.
        until { chats.contacts.data.take(2).map { it.contactId } == listOf(b.im, a.im) && row(chats, 0, R.id.a7g) == "Bob" }
        assertEquals("are you there?", row(chats, 0, R.id.a5p))
        // Bob sent two messages, so his unread count is 2.
        assertEquals("2", row(chats, 0, R.id.a9b))
        assertTrue(row(chats, 0, R.id.a8r).isNotEmpty())
        val badge = host.get().findViewById<TextView>(R.id.cl)

        // The badge total is read once the list is settled, so the next message can be checked as
        // exactly one more.
        val total = badge.text.toString().toInt()
        ImStandIn.receive(a.im, "me again")
        // A new message from Anna moves her to the top with it as the preview; her unread count
        // becomes 2 (the first greeting plus this one).
        until { chats.contacts.data[0].contactId == a.im && row(chats, 0, R.id.a5p) == "me again" }
        assertEquals("Anna", row(chats, 0, R.id.a7g))
        assertEquals("2", row(chats, 0, R.id.a9b))
        assertEquals((total + 1).toString(), badge.text.toString())

        // Tapping the row opens IMActivity for that IM account, while tapping the gc view inside
        // it opens the profile keyed by the numeric user id as a string.
        chats.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chat = shadowOf(host.get()).nextStartedActivity
        assertEquals(IMActivity::class.java.name, chat.component!!.className)
        assertEquals(a.im, chat.getStringExtra("imUsername"))
        chats.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.gc).performClick()
        val profile = shadowOf(host.get()).nextStartedActivity
        assertEquals(PersonalInfoUI::class.java.name, profile.component!!.className)
        assertEquals(a.id.toString(), profile.getStringExtra("key_id"))
        host.destroy()
    }

    @Test
    fun unreadCountsAddUpCapAt99AndClearWhenTheChatIsRead() {
        account(0, true)
        val c = peer("Cleo")
        // 100 unread messages: the data keeps the exact 100, while the row and the tab badge are
        // expected to cap the text at "99+".
        repeat(100) { ImStandIn.receive(c.im, "message $it") }
        val (host, chats) = messagesTab()
        until { chats.contacts.data.firstOrNull()?.contactId == c.im && row(chats, 0, R.id.a9b) == "99+" }
        assertEquals(100, chats.contacts.data[0].unreadCount)
        assertEquals("99+", host.get().findViewById<TextView>(R.id.cl).text.toString())

        // Opening the chat for that contact is what marks it read; the list then drops its count
        // to 0 and hides the count view.
        val chat = Robolectric.buildActivity(IMActivity::class.java, Intent().putExtra("imUsername", c.im)).setup()
        until { chats.contacts.data[0].unreadCount == 0 }
        assertEquals(View.GONE, chats.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.a9b).visibility)
        // Torn down in lifecycle order, so the chat releases whatever it registered before the
        // host goes away.
        chat.pause().stop().destroy()
        host.destroy()
    }

    @Test
    fun theMainScreenDeletesChatsIdleLongerThanTheServerKeepsThem() {
        val (token, _) = account(0, true)
        // The account's imSessionExpiresIn is set to 2 before any chat exists.
        call(token, "POST", "user", FormBody.Builder().add("imSessionExpiresIn", "2").build())
        val (old, fresh) = peer("Old") to peer("Fresh")
        ImStandIn.receive(old.im, "long ago")
        // Sleeping 2100 ms makes the old chat idle for longer than that 2, taken here as seconds;
        // the fresh chat arrives only after the main screen starts.
        Thread.sleep(2100)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        ImStandIn.receive(fresh.im, "just now")
        // The main screen is expected to delete the expired conversation from the IM, so its
        // recent entry disappears entirely.
        until { ImStandIn.recent(old.im) == null }
        // Uses the MessageFm hosted by MainActivity itself, to show the deleted chat never reaches
        // the visible list.
        val tab = main.get().supportFragmentManager.fragments.first { it is MessageFm }
        val chats = recycler(tab.requireView())
        until { chats.contacts.data.any { it.contactId == fresh.im } }
        assertFalse(chats.contacts.data.any { it.contactId == old.im })
        main.pause().stop().destroy()
    }

    @Test
    fun noticesLoadRefreshPageAndLeadToProfileChatAndTranslation() {
        val (token, me) = account(0, true)
        // 21 posts, one more than the 20 rows loaded at first, so a second page is needed.
        repeat(21) { call(token, "POST", "post/release", FormBody.Builder().add("content", "post $it").add("images", "").build()) }
        val liker = peer("Liker")
        // Offsets 0 and 20 fetch both pages of the user's posts, collecting all 21 post ids.
        val posts = (0..20 step 20).flatMap { offset ->
            call(token, "GET", "post/user?userId=$me&offset=$offset")["data"].asJsonObject["list"].asJsonArray
                .map { it.asJsonObject["post"].asJsonObject["id"].asString }
        }
        // One like per post yields one notice per post; the first like goes to posts.first(), so
        // that notice is the oldest.
        posts.forEach { call(liker.token, "POST", "post/like?postId=$it", FormBody.Builder().build()) }
        val (host, _) = messagesTab()
        // The a8o tab inside MessageFm switches to the notice page, which is then its only child
        // fragment.
        host.get().findViewById<View>(R.id.a8o).performClick()
        val page = host.get().supportFragmentManager.fragments.first { it is MessageFm }.childFragmentManager.fragments.single()
        val notices = page.requireView().findViewById<RecyclerView>(R.id.zu)
        val adapter = notices.adapter as BaseQuickAdapter<*, *>
        until { adapter.data.size == 20 }
        // Scrolling to the last row triggers loading the next page, which brings the 21st notice;
        // the oldest one, at index 20, is for "post 20".
        notices.scrollToPosition(adapter.itemCount - 1)
        until { adapter.data.size == 21 }
        assertEquals("post 20", (adapter.data[20] as NotificationListBean).content)

        val late = peer("Late")
        // A later like on posts.first() should bring that same notice to the top with Late as its
        // first user.
        call(late.token, "POST", "post/like?postId=${posts.first()}", FormBody.Builder().build())
        notices.scrollToPosition(0)
        (page.requireView() as SmartRefreshLayout).autoRefresh()
        // After the refresh only the first page is loaded again, hence 20 rows rather than 21.
        until { (adapter.data[0] as NotificationListBean).users!![0].nickname == late.name }
        assertEquals(20, adapter.data.size)

        // Lets the refreshed rows be laid out before looking up the holder at position 0.
        idle()
        val top = notices.findViewHolderForAdapterPosition(0)!!.itemView
        top.findViewById<View>(R.id.gc).performClick()
        assertEquals(late.id.toString(), shadowOf(host.get()).nextStartedActivity.getStringExtra("key_id"))
        // The zh view opens the chat with the liker; the IM account is "eve" followed by the user
        // id.
        top.findViewById<View>(R.id.zh).performClick()
        assertEquals("eve" + late.id, shadowOf(host.get()).nextStartedActivity.getStringExtra("imUsername"))
        // The a99 view toggles the content: the first click replaces the text and its own label
        // becomes R.string.tg, the second click brings back the original "post 20".
        top.findViewById<View>(R.id.a99).performClick()
        until { top.findViewById<TextView>(R.id.a7f).text.toString() == "[post 20]" }
        assertEquals(host.get().getString(R.string.tg), top.findViewById<TextView>(R.id.a99).text.toString())
        top.findViewById<View>(R.id.a99).performClick()
        assertEquals("post 20", top.findViewById<TextView>(R.id.a7f).text.toString())
        host.destroy()
    }

    /**
     * Covers every action on the chat details screen in sequence; later steps depend on the
     * earlier ones, such as the chat being cleared before it is blocked.
     */
    @Test
    fun chatDetailsPinRemarkClearAndBlockWithReportProfileAndRules() {
        val (token, _) = account(0, true)
        val (p, q) = peer("Pia") to peer("Quinn")
        ImStandIn.receive(p.im, "hello")
        ImStandIn.receive(q.im, "newer")
        val (host, chats) = messagesTab()
        // Quinn wrote last, so Pia sits at row 1 and her row is the one opened.
        until { chats.contacts.data.take(2).map { it.contactId } == listOf(q.im, p.im) }
        chats.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The captured intent is turned into a real IMActivity, since Robolectric only records
        // started activities.
        val im = Robolectric.buildActivity(IMActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup()
        until { im.get().findViewById<TextView>(R.id.a90).text.toString() == p.name }
        im.get().findViewById<View>(R.id.lt).performClick()
        // lt opens the details screen for a result, and that same intent is reused to build it and
        // to deliver results back.
        val opened = shadowOf(im.get()).nextStartedActivityForResult
        val details = Robolectric.buildActivity(ImDetailsActivity::class.java, opened.intent).setup().get()

        // Pinning puts Pia on top even though Quinn's message is newer; the same click near the
        // end unpins her.
        details.findViewById<View>(R.id.a0a).performClick()
        until { chats.contacts.data[0].contactId == p.im }

        details.findViewById<View>(R.id.zd).performClick()
        val remarking = shadowOf(details).nextStartedActivityForResult.intent
        val remarks = Robolectric.buildActivity(SetRemarksActivity::class.java, remarking).setup().get()
        remarks.findViewById<EditText>(R.id.j9).setText("Bestie")
        remarks.findViewById<View>(R.id.e1).performClick()
        // The remarks screen was built by hand, so its result has to be handed to the details
        // screen explicitly.
        shadowOf(details).receiveResult(remarking, shadowOf(remarks).resultCode, shadowOf(remarks).resultIntent)
        assertEquals("Bestie", details.findViewById<TextView>(R.id.a6h).text.toString())
        // kept as the IM alias: the chat list and the details opened again show it
        until { row(chats, 0, R.id.a7g) == "Bestie" }
        // A freshly built details screen also shows the remark, so it is kept outside the first
        // screen's state.
        assertEquals("Bestie", Robolectric.buildActivity(ImDetailsActivity::class.java, opened.intent).setup().get().findViewById<TextView>(R.id.a6h).text.toString())

        details.findViewById<View>(R.id.za).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is ChatRuleDialog)
        details.findViewById<View>(R.id.t6).performClick()
        assertEquals(p.id.toString(), shadowOf(details).nextStartedActivity.getStringExtra("key_id"))
        details.findViewById<View>(R.id.zc).performClick()
        val report = shadowOf(details).nextStartedActivity
        assertEquals(AnonReportActivity::class.java.name, report.component!!.className)
        // The report screen receives the user id as a long extra, unlike the profile's string
        // key_id.
        assertEquals(p.id, report.getLongExtra("userId", 0))

        // zb clears the chat history after confirmation; the details screen returns 5002 and the
        // recent entry loses its content.
        details.findViewById<View>(R.id.zb).performClick()
        confirm()
        assertEquals(5002, shadowOf(details).resultCode)
        assertNull(ImStandIn.recent(p.im).content)
        // The chat receives 5002 the way it would from the details screen and empties its message
        // list.
        shadowOf(im.get()).receiveResult(opened.intent, 5002, null)
        assertEquals(0, (im.get().findViewById<RecyclerView>(R.id.zx).adapter as BaseQuickAdapter<*, *>).data.size)

        // z_ blocks the user after confirmation; the details screen returns 5003, a toast confirms
        // it, and the server's block list now holds Pia's id.
        details.findViewById<View>(R.id.z_).performClick()
        confirm()
        assertEquals(5003, shadowOf(details).resultCode)
        until { ShadowToast.getTextOfLatestToast() == details.getString(R.string.a0f) }
        assertTrue(call(token, "GET", "user/block/list").toString().contains("\"id\":${p.id}"))
        shadowOf(im.get()).receiveResult(opened.intent, 5003, null)
        // the chat reloads its chat info, which now refuses messages
        val price = IMActivity::class.java.getDeclaredField("priceBean").apply { isAccessible = true }
        until { (price.get(im.get()) as PriceBean?)?.data?.pm?.allowed == false }
        // Sending after the block must show PriceDialog instead of delivering, so the recent entry
        // still has no content.
        im.get().findViewById<EditText>(R.id.j7).apply { setText("still there?") }.onEditorAction(EditorInfo.IME_ACTION_SEND)
        until { ShadowDialog.getLatestDialog() is PriceDialog }
        assertNull(ImStandIn.recent(p.im).content)

        details.findViewById<View>(R.id.a0a).performClick()
        until { chats.contacts.data[0].contactId != p.im }
        im.pause().stop().destroy()
        host.destroy()
    }

    /**
     * A second account as seen by the tests: its token for server calls, its id and the nickname
     * given to it.
     */
    private class Peer(val token: String, val id: Long, val name: String) {
        /**
         * The IM account name is "eve" followed by the user id, the same form the app uses when
         * opening chats.
         */
        val im get() = "eve$id"
    }

    /** Another account, known to the IM by its name. */
    private fun peer(name: String): Peer {
        // Unlike the main account, created with false as the second argument.
        val (token, id) = account(0, false)
        call(token, "POST", "user", FormBody.Builder().add("nickname", name).build())
        // The IM profile gets the same nickname as the server account, with no extension, so the
        // chat list can show the name.
        ImStandIn.putUser("eve$id", name, "", null)
        return Peer(token, id, name)
    }

    /** The messages tab alone in a plain activity, and its chat list. */
    private fun messagesTab(): Pair<ActivityController<FragmentActivity>, RecyclerView> {
        // A plain FragmentActivity keeps the tab free of MainActivity's own startup dialogs and
        // requests.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val tab = MessageFm()
        // commitNow attaches the fragment synchronously, so requireView() below already has its
        // views.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
        return host to recycler(tab.requireView())
    }

    /** The first list under view: the tab's chats. */
    private fun recycler(view: View): RecyclerView = firstList(view)!!

    /**
     * Depth first over the children; the first RecyclerView found wins, which in MessageFm is the
     * chat list.
     */
    private fun firstList(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstList(g.getChildAt(it)) } }

    /**
     * The chat list's adapter is used with RecentContact rows; the cast is unchecked, so a
     * different adapter type fails only when an item is read.
     */
    @Suppress("UNCHECKED_CAST")
    private val RecyclerView.contacts get() = adapter as BaseQuickAdapter<RecentContact, *>

    /**
     * Idles first so pending binds reach the holders; a missing holder or view, or a view that is
     * not visible, reads as "", letting until() keep polling.
     */
    private fun row(list: RecyclerView, position: Int, id: Int): String {
        idle()
        val v = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id) ?: return ""
        return if (v.visibility == View.VISIBLE) v.text.toString() else ""
    }

    private fun confirm() {
        // The latest dialog must be a ConfirmDialog; a8m is the button that confirms it.
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        dialog.findViewById<View>(R.id.a8m).performClick()
    }

    /**
     * Ten milliseconds of looper time per step, enough to run posted work without jumping far past
     * timed events.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    private fun until(done: () -> Boolean) {
        // Fifteen seconds of wall-clock time, since the awaited work runs on real threads rather
        // than the looper.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done()) {
            // The failure message includes the latest toast, which often carries the app's error
            // text.
            check(System.currentTimeMillis() < deadline) { "timed out (last toast: ${ShadowToast.getTextOfLatestToast()})" }
            idle()
            // The real sleep lets IM and network threads progress between looper idles.
            Thread.sleep(10)
        }
    }

    /** A row reused for another contact while the first contact's profile is still being fetched keeps the second contact. */
    @Test
    fun aProfileFetchAnsweringAfterTheRowIsReusedLeavesTheNewContact() {
        // A profile answer that arrives late must not overwrite a row that has already been reused
        // for another contact.
        account(0, true)
        val (a, b) = peer("Anna") to peer("Bob")
        // Bob's IM profile has an extension and is held locally, while Anna's has none, so binding
        // her row starts a fetch.
        ImStandIn.putUser(b.im, "Bob", "", "{\"region\":\"usa\",\"vipLevel\":1}")
        ImStandIn.receive(a.im, "hello")
        ImStandIn.receive(b.im, "hi")
        val (host, chats) = messagesTab()
        until { chats.contacts.data.size >= 2 }
        val adapter = chats.adapter as MessageAdapter
        // A holder made and bound by hand, so the same row object is bound twice in a row.
        val row = adapter.createViewHolder(chats, adapter.getItemViewType(0))
        adapter.bindViewHolder(row, adapter.data.indexOfFirst { it.contactId == a.im }) // Anna's profile has no extension: fetched
        adapter.bindViewHolder(row, adapter.data.indexOfFirst { it.contactId == b.im }) // reused for Bob, whose profile is held
        // Lets Anna's fetch answer after the row already shows Bob.
        idle()
        assertEquals("Bob", row.itemView.findViewById<TextView>(R.id.a7g).text.toString())
        // px must show as for Bob, whose extension sets vipLevel 1, proving Anna's answer did not
        // restyle the reused row.
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.px).visibility)
        host.destroy()
    }
}
