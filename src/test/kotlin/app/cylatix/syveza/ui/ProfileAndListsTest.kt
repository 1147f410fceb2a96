/*
 * Exercises the profile, visitors, block list, follow list and settings screens against the server
 * through StandInSession. Each test signs in a fresh account named with System.nanoTime, so runs
 * never share accounts. It creates other accounts and their data with direct calls, opens the
 * screen with Robolectric and taps as a user would. It then checks the intents the screen starts
 * through its shadow, or reads the server back with ids(). waitFor polls for server replies, and
 * rows() forces a layout so that list rows exist to tap.
 */
package app.cylatix.syveza.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.syveza.aichat.StandInSession.call
import app.cylatix.syveza.aichat.StandInSession.login
import app.cylatix.syveza.aichat.StandInSession.signIn
import app.cylatix.syveza.aichat.StandInSession.token
import app.cylatix.syveza.aichat.StandInSession.userId
import app.cylatix.syveza.aichat.StandInSession.waitFor
import app.cylatix.syveza.fm.FollowFm
import com.syveza.app.mvp.ui.activity.AccountSafeActivity
import com.syveza.app.mvp.ui.activity.EditInfoActivity
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.activity.LanguageActivity
import com.syveza.app.mvp.ui.activity.LoginForPhoneActivity
import com.syveza.app.mvp.ui.activity.UserFeedbackActivity
import com.syveza.app.mvp.ui.activity.WebActivity
import http.TokenInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.binding.ConfirmDialogBinding
import okhttp3.OkHttpClient
import okhttp3.Request
import ui.binding.ItemUserBinding
import ui.binding.ItemViewedLogBinding
import ui.binding.RefreshListBinding

/** The profile, the visitors, the block list and the settings, each reached as a user reaches it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileAndListsTest {

    /** Another account on the server with a nickname: its id and token. */
    private fun person(device: String, nickname: String): Pair<Long, String> {
        // The nickname is set with the new account's own token, before its id and token are
        // returned.
        val login = login(device)
        call("POST", "user", "nickname=$nickname", token(login))
        return userId(login) to token(login)
    }

    private fun <T : Activity> open(cls: Class<T>, id: Long? = null): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        // The id travels as a string under key_id, and the visitors list passes its profile id the
        // same way.
        if (id != null) intent.putExtra("key_id", id.toString())
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun rows(list: RecyclerView): List<View> {
        // A RecyclerView creates its child rows only during layout, so the list is measured at
        // exactly 1000 × 4000 px and laid out. Only the rows that fit in those 4000 px are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps an item of the menu dialog shown last. */
    private fun menu(position: Int) {
        // The first child of the menu dialog's content root is taken as the item container, and
        // position indexes its children in order.
        val items = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        items.getChildAt(position).performClick()
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so each call returns the next
     * one. A null from it fails at this non-null return type.
     */
    private fun started(screen: Activity): Intent = shadowOf(screen).nextStartedActivity

    /**
     * List entries are either users or wrappers holding one under "user". Taking the id in both
     * cases makes follows, blocks and visits comparable as plain id lists.
     */
    private fun ids(path: String, token: String) = call("GET", path, null, token).getAsJsonObject("data")
        .getAsJsonArray("list").map { (it.asJsonObject.getAsJsonObject("user") ?: it.asJsonObject).get("id").asLong }

    /** A photo in that user's album, uploaded as the app uploads one, and a picture in a post. */
    private fun photos(token: String) {
        // Asking for one album upload returns a file with key, token and id. The bytes go up with
        // key and token in the query, the id is attached to the album, and a post adds a moment
        // picture.
        val file = call("POST", "upload/token", "scene=album&files=[{}]", token).getAsJsonObject("data").getAsJsonArray("list")[0].asJsonObject
        call("POST", "upload?key=${file["key"].asString}&token=${file["token"].asString}", "jpeg", token)
        call("POST", "user/album", "fileId=${file["id"]}", token)
        call("POST", "post/release", "content=Hi&images=files/post.jpg", token)
    }

    @Test
    fun anotherUsersProfileIsVisitedFollowedUnfollowedAndBlocked() {
        val me = signIn("profile-me-" + System.nanoTime())
        val (bea, beaToken) = person("profile-bea-" + System.nanoTime(), "Bea")
        photos(beaToken)
        val screen = open(PersonalInfoUI::class.java, bea)
        val b = screen.binding
        waitFor { b.tvNickName.text == "Bea" }
        assertTrue(b.tvCallPrice.text.startsWith("60")) // the price call/dial charges
        assertEquals(View.VISIBLE, b.bottomView.visibility)
        // view2 becomes visible once the album has loaded, and the banner then holds exactly the
        // one photo that photos() uploaded.
        waitFor { b.view2.visibility == View.VISIBLE }
        assertEquals(1, b.banner.realCount)
        // Opening someone else's profile logs a visit, so Bea's viewed log lists only this user.
        waitFor { ids("user/viewedLog", beaToken) == listOf(userId(me)) }

        b.ivFollow.performClick()
        // Following raises Bea's fan count to 1, and the second tap brings it back to 0, on both
        // the screen and the server.
        waitFor { b.tvFansNum.text == "1" }
        assertEquals(listOf(bea), ids("user/follow/followingList", token(me)))
        Thread.sleep(1000) // the button takes one tap a second
        b.ivFollow.performClick()
        waitFor { b.tvFansNum.text == "0" }
        assertEquals(emptyList<Long>(), ids("user/follow/followingList", token(me)))

        // Tapping the user id copies its text to the clipboard.
        b.tvUserId.performClick()
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(b.tvUserId.text.toString(), clip.getItemAt(0).text.toString())
        b.ivChat.performClick()
        // Each tap's intent is read right after the tap, since started() consumes one intent per
        // call.
        assertEquals(IMActivity::class.java.name, started(screen).component!!.className)
        b.btnCall.performClick()
        assertEquals(bea, started(screen).getLongExtra("userId", 0))

        b.ivMore.performClick()
        menu(1)
        assertEquals(bea, started(screen).getLongExtra("userId", 0)) // the report screen
        // Taps on the more button are kept a second apart, as the follow taps are.
        Thread.sleep(1000)
        b.ivMore.performClick()
        // Item 0 of the same menu blocks Bea, which the server's block list must then show.
        menu(0)
        waitFor { ids("user/block/list", token(me)) == listOf(bea) }
    }

    @Test
    fun ownProfileOffersEditingAndMoments() {
        val me = userId(signIn("profile-own-" + System.nanoTime()))
        val screen = open(PersonalInfoUI::class.java, me)
        // On the user's own profile the bottom bar is gone, and item 0 of the menu opens profile
        // editing.
        assertEquals(View.GONE, screen.binding.bottomView.visibility)
        screen.binding.ivMore.performClick()
        menu(0)
        assertEquals(EditInfoActivity::class.java.name, started(screen).component!!.className)
        screen.binding.tvMomentsMore.performClick()
        val moments = started(screen)
        assertEquals(MyDynamicUI::class.java.name, moments.component!!.className)
        // The moments screen receives the id as a long under key_id, unlike the string form that
        // open() puts.
        assertEquals(me, moments.getLongExtra("key_id", 0))
    }

    @Test
    fun aVisitorIsListedAndOpensTheirProfile() {
        val me = userId(signIn("visits-me-" + System.nanoTime()))
        val (cal, calToken) = person("visits-cal-" + System.nanoTime(), "Cal")
        // An event logged from Cal's token about this user is what places Cal on this user's
        // visitors list.
        call("POST", "event/log", "type=0&userId=$me", calToken)
        val screen = open(VisitListUI::class.java)
        waitFor { (screen.binding.recyclerView.adapter as app.signin.ViewedLogAdapter).dataList.isNotEmpty() }
        val row = rows(screen.binding.recyclerView).single()
        // The visit time must look like 2024-01-31 09:05, that is four digits of year, then month,
        // day, hour and minute.
        assertTrue(ItemViewedLogBinding.bind(row).tvTime.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        row.performClick()
        val profile = started(screen)
        assertEquals(PersonalInfoUI::class.java.name, profile.component!!.className)
        assertEquals(cal.toString(), profile.getStringExtra("key_id"))

        // clSbLookWorn is visible for this account, and its confirm button opens VipUI with the
        // visitor source.
        assertEquals(View.VISIBLE, screen.binding.clSbLookWorn.visibility)
        screen.binding.btnConfirm.performClick()
        val vip = started(screen)
        assertEquals(VipUI::class.java.name, vip.component!!.className)
        assertEquals("from=visitor", vip.getStringExtra("key_data"))
    }

    @Test
    fun anUnblockedUserLeavesTheListHereAndOnTheServer() {
        val me = signIn("block-me-" + System.nanoTime())
        val (dan, _) = person("block-dan-" + System.nanoTime(), "Dan")
        // Blocks Dan directly through the query, with an empty body.
        call("POST", "user/block?toUserId=$dan", "", token(me))
        val screen = open(BlackListUI::class.java)
        val adapter = screen.binding.recyclerView.adapter as app.signin.UserAdapter
        waitFor { adapter.dataList.isNotEmpty() }
        val row = rows(screen.binding.recyclerView).single()
        // Tapping the row opens a menu whose item 0 opens Dan's profile, with Dan's id passed as a
        // string.
        row.performClick()
        menu(0)
        assertEquals(dan.toString(), started(screen).getStringExtra("key_id"))

        // The delete icon unblocks Dan, and both the adapter and the server's list must end up
        // empty.
        ItemUserBinding.bind(row).ivDelete.performClick()
        waitFor { adapter.dataList.isEmpty() }
        assertEquals(emptyList<Long>(), ids("user/block/list", token(me)))
    }

    @Test
    fun settingsClearTheCacheOpenTheirPagesAndLogoutClearsTheToken() {
        signIn("settings-me-" + System.nanoTime())
        val screen = open(SettingUI::class.java)
        val b = screen.binding
        waitFor { b.tvCacheSize.text.isNotEmpty() }
        // The text is blanked so that the wait below can only end on a size read again after
        // clearing.
        b.tvCacheSize.text = ""
        b.itemCache.performClick()
        waitFor { b.tvCacheSize.text.isNotEmpty() } // read again once cleared
        // Each settings item is tapped in turn and must open its own screen. A url extra, if
        // present, is fetched with a bare OkHttpClient and must return the page markup.
        mapOf(b.itemPrivacy to PrivacySettingUI::class, b.itemNotifications to MessageSettingUI::class, b.itemAccount to AccountSafeActivity::class,
            b.itemAgreement to WebActivity::class, b.itemPrivacyPolicy to WebActivity::class, b.itemContactUs to UserFeedbackActivity::class,
            b.itemLanguage to LanguageActivity::class).forEach { (item, page) ->
            item.performClick()
            val next = started(screen)
            assertEquals(page.java.name, next.component!!.className)
            next.getStringExtra("url")?.let { assertTrue(OkHttpClient().newCall(Request.Builder().url(it).build()).execute().body!!.string().contains("</h3>")) } // no login
        }
        b.btnLogout.performClick()
        // Logout asks for confirmation first, so the token is still present until the sure button
        // is tapped.
        assertTrue(TokenInterceptor.token() != null)
        // The confirm dialog's first content child is bound as ConfirmDialogBinding to reach
        // tvSure.
        ConfirmDialogBinding.bind(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).tvSure.performClick()
        assertNull(TokenInterceptor.token())
        assertEquals(LoginForPhoneActivity::class.java.name, started(screen).component!!.className)
    }

    @Test
    fun aFollowedUsersRowOpensTheProfileWhereTheyAreUnfollowed() {
        val me = signIn("follows-me-" + System.nanoTime())
        val (eve, _) = person("follows-eve-" + System.nanoTime(), "Eve")
        // control/follow makes this user follow Eve on the server without any token.
        call("POST", "control/follow", """{"from": ${userId(me)}, "to": $eve}""", null)
        val follows = Robolectric.buildActivity(FollowUI::class.java,
            Intent(RuntimeEnvironment.getApplication(), FollowUI::class.java).putExtra("key_param", true)).setup().get()
        // The exact class match skips subclasses of FollowFm and picks the tab of this class
        // itself.
        val tab = follows.supportFragmentManager.fragments.filterIsInstance<FollowFm>().first { it.javaClass == FollowFm::class.java }
        waitFor { tab.adapter.dataList.isNotEmpty() }
        rows(RefreshListBinding.bind(tab.requireView()).recyclerView).single().performClick()
        val intent = started(follows)
        // The profile is built from the intent the row started, so it gets exactly the extras the
        // row put.
        val profile = Robolectric.buildActivity(PersonalInfoUI::class.java, intent).setup().get()
        waitFor { profile.binding.tvNickName.text == "Eve" }
        profile.binding.ivFollow.performClick()
        // The unfollow made on the profile must reach the server's following list.
        waitFor { ids("user/follow/followingList", token(me)).isEmpty() }
    }
}
