/*
 * Drives the main screen's Fate tab under Robolectric, with every account and follow made over
 * StandInSession before the app is signed in. open() signs in a new account and builds
 * MainActivity. open() also keeps that account's token, which served() reuses so the test can
 * compare the server's own list answer with the adapter contents. Every lookup (fate, tab, card,
 * nextScreen) goes through waitFor, which advances the main looper in 10 ms steps. So these
 * lookups only need to follow open() and the click that triggers them. Teardown hides the loading
 * dialog and then destroys the controller, if one was built.
 */
package com.syveza.app.calls

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.aichat.StandInSession
import app.cylatix.syveza.fm.home.HomeFollowFm
import app.cylatix.syveza.fm.home.HomeNearbyFm
import app.cylatix.syveza.fm.home.HomeRecommendFm
import app.cylatix.syveza.ui.PersonalInfoUI
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.activity.MainActivity
import com.syveza.app.mvp.ui.activity.VideoCallActivity
import com.syveza.app.mvp.ui.fragment.FateFragment
import config.AppPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import ui.binding.RecommendCardBinding
import utils.LoadingUtils
import java.time.Duration
import java.util.UUID

/**
 * The main screen's Fate tab against the server stand-in: its three lists (follow, recommended, nearby), a card's
 * call, chat and profile buttons, and the match button while a list scrolls. An active user's card swings its call
 * icon for ever, so frames are drawn only as the clock moves on (not at once, which never lets the looper idle), and
 * the main looper runs in bounded steps.
 */
@RunWith(RobolectricTestRunner::class)
class FateTabTest {
    /**
     * Set only by open(). Teardown checks isInitialized, so a test that fails before open() does
     * not throw again in close().
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Fetched from the controller on every use, so it must not be read before open() has run.
     */
    private val main get() = controller.get()
    /**
     * Token of the account open() signs in. served() and the follow request send it.
     */
    private var token = ""
    /**
     * A fresh random region per test instance, so the nearby list can only hold accounts this test
     * put in it, whatever other accounts the server holds.
     */
    private val region = "r" + UUID.randomUUID()

    @After
    fun close() {
        LoadingUtils.hide() // the main screen's loading dialog: left with a frame pending, the next test could not dismiss it
        if (::controller.isInitialized) controller.destroy()
    }

    /** Another account with the fields given ("a=1&b=2"); its id. */
    private fun other(fields: String): Long {
        // Each call logs in with a new random device name, so every call yields a distinct
        // account.
        val login = StandInSession.login("fate-" + UUID.randomUUID())
        // The fields go as form text in the body, sent with the new account's own token.
        StandInSession.call("POST", "user", fields, StandInSession.token(login))
        return StandInSession.userId(login)
    }

    /** A new account of its own region signed in, [before] run on the server, then the main screen (on the Fate tab). */
    private fun open(before: () -> Unit = {}) {
        // Clears the app's preferences so nothing stored by an earlier test carries into this one.
        SPUtils.getInstance(AppPrefs.getPrefsName()).clear()
        val device = "fate-" + UUID.randomUUID()
        // The account is made and placed in the region on the server before the app signs in. So
        // the region and any before() changes are already there when the screen first loads its
        // lists.
        token = StandInSession.token(StandInSession.login(device))
        StandInSession.call("POST", "user", "region=$region", token)
        before()
        StandInSession.signIn(device)
        // Must come before the activity is built, so the first frames scheduled during create and
        // resume are held too.
        ShadowChoreographer.setPaused(true)
        // visible() attaches the window, so the lists are laid out and bind view holders. card()
        // depends on that.
        controller = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible()
    }

    /**
     * Polls the condition, advancing the paused looper clock 10 ms per round so pending frames and
     * posted callbacks run. It also sleeps 10 ms of real time so network answers can arrive. It
     * fails with "timed out" after 10 s of wall time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun fate(): FateFragment {
        // The fragment is added before its view exists, so this waits for the view; the
        // requireView() calls below need it.
        waitFor { main.supportFragmentManager.fragments.any { it is FateFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is FateFragment } as FateFragment
    }

    /** The sub-tab of that class, once its list is shown. */
    private fun <T : Fragment> tab(cls: Class<T>): T {
        var tab: Fragment? = null
        // Compares the exact class, so a subclass of the wanted tab does not match. The found
        // fragment is kept in tab as a side effect of the check.
        waitFor { fate().childFragmentManager.fragments.firstOrNull { it.javaClass == cls && it.view != null }.also { tab = it } != null }
        return cls.cast(tab)!!
    }

    private fun list(tab: Fragment) = tab.requireView().findViewById<RecyclerView>(R.id.yq)

    /**
     * Maps each adapter item to a user id by the first type check that matches, so a subclass of
     * either tab uses that branch. Recommended items wrap a user, while follow items are users.
     * Any other fragment gives an empty list.
     */
    private fun ids(tab: Fragment): List<Long> = when (tab) {
        is HomeRecommendFm -> tab.adapter.dataList.map { it.user!!.id }
        is HomeFollowFm -> tab.adapter.dataList.map { it.id }
        else -> emptyList()
    }

    /** The ids of the users in the server's answer to that list call. */
    private fun served(path: String): List<Long> =
        StandInSession.call("GET", path, null, token)["data"].asJsonObject["list"].asJsonArray.map { (it as JsonObject)["user"].asJsonObject["id"].asLong }

    private fun card(tab: Fragment, position: Int): RecommendCardBinding {
        var holder: RecyclerView.ViewHolder? = null
        // A holder exists only once layout has bound that position, hence the wait.
        waitFor { list(tab).findViewHolderForAdapterPosition(position).also { holder = it } != null }
        // Assumes a BaseBindingAdapter whose items use RecommendCardBinding; any other item layout
        // throws ClassCastException.
        return (holder as BaseBindingAdapter.BindingViewHolder).binding as RecommendCardBinding
    }

    private fun nextScreen(): Intent {
        var intent: Intent? = null
        // Robolectric removes each started intent as it is read, so this must follow the click
        // that starts the screen, and each call sees the next one only once.
        waitFor { shadowOf(main).nextStartedActivity.also { intent = it } != null }
        return intent!!
    }

    @Test
    fun theRecommendedTabListsTheServersUsersAndReadsOnFromTheCountShown() {
        // Creates accounts until the server reports hasMore for the first page, so the first page
        // is full and a second exists when the screen loads.
        open { while (!StandInSession.call("GET", "user/recommendList?offset=0", null, token)["data"].asJsonObject["hasMore"].asBoolean) other("nickname=Ann") }
        val recommend = tab(HomeRecommendFm::class.java)
        // The first page holds 20 users, which is also the offset the load-more call must send.
        waitFor { recommend.adapter.dataList.size == 20 }
        // The adapter must hold the server's users in the server's order, not just the same set.
        assertEquals(served("user/recommendList?offset=0&aiChat=false"), ids(recommend))
        (recommend.requireView() as SmartRefreshLayout).autoLoadMore()
        // autoLoadMore fires the list's load-more callback. More than 20 items shows that the
        // second page was appended.
        waitFor { recommend.adapter.dataList.size > 20 }
        assertEquals(served("user/recommendList?offset=0") + served("user/recommendList?offset=20"), ids(recommend))
    }

    @Test
    fun theNearbyTabListsOnlyTheUsersOfOnesRegion() {
        // One account in this test's region and one outside it; only the first may appear in the
        // nearby list.
        val near = other("region=$region")
        other("region=elsewhere")
        open()
        // Clicking a3_ switches the Fate tab to its nearby sub-tab, which tab() then waits for.
        fate().requireView().findViewById<View>(R.id.a3_).performClick()
        val nearby = tab(HomeNearbyFm::class.java)
        waitFor { nearby.adapter.dataList.isNotEmpty() }
        assertEquals(listOf(near), ids(nearby))
    }

    @Test
    fun theFollowTabListsOnlyTheFollowedUsers() {
        val followed = other("nickname=Bea")
        other("nickname=Cat")
        // The follow is made with this account's token before the screen opens, so the follow list
        // holds the user on its first load.
        open { StandInSession.call("POST", "user/follow?toUserId=$followed", "", token) }
        // Clicking a39 switches to the follow sub-tab.
        fate().requireView().findViewById<View>(R.id.a39).performClick()
        val follow = tab(HomeFollowFm::class.java)
        waitFor { follow.adapter.dataList.isNotEmpty() }
        assertEquals(listOf(followed), ids(follow))
    }

    @Test
    fun aCardsCallChatAndProfileButtonsOpenTheirScreens() {
        // Two accounts in this region, only one marked active, so the nearby list holds exactly
        // these two cards.
        val online = other("region=$region&active=1")
        val offline = other("region=$region")
        open()
        fate().requireView().findViewById<View>(R.id.a3_).performClick()
        val nearby = tab(HomeNearbyFm::class.java)
        waitFor { nearby.adapter.dataList.size == 2 }
        // The server's order is not assumed. With two cards, the other one sits at 1 - onlineAt (0
        // gives 1, 1 gives 0).
        val onlineAt = ids(nearby).indexOf(online)
        card(nearby, onlineAt).btnCall.performClick()
        val call = nextScreen()
        assertEquals(VideoCallActivity::class.java.name, call.component!!.className)
        // 0 is only the default for a missing extra, so a call screen started without the id fails
        // here.
        assertEquals(online, call.getLongExtra("userId", 0))

        card(nearby, 1 - onlineAt).btnChat.performClick()
        val chat = nextScreen()
        assertEquals(IMActivity::class.java.name, chat.component!!.className)
        // The chat screen gets the user id as a string after a fixed prefix.
        assertEquals("eve$offline", chat.getStringExtra("imUsername"))

        // A tap on the card's root, not on a button, opens the profile.
        card(nearby, 1 - onlineAt).root.performClick()
        val profile = nextScreen()
        assertEquals(PersonalInfoUI::class.java.name, profile.component!!.className)
        assertEquals(offline.toString(), profile.getStringExtra("key_id"))
    }

    @Test
    fun theMatchButtonFadesOutWhileAListIsDraggedAndBackWhenItStops() {
        open()
        val recommend = tab(HomeRecommendFm::class.java)
        val match = fate().requireView().findViewById<View>(R.id.apo)
        // All three events share this down time. The move comes 10 ms later and the release 2000
        // ms later.
        val at = SystemClock.uptimeMillis()
        list(recommend).dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100f, 400f, 0))
        // A 200 px upward move is far past the touch slop, so the list is dragging at once.
        list(recommend).dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_MOVE, 100f, 200f, 0))
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, list(recommend).scrollState)
        // The fade is animated, so the looper must run until alpha reaches 0.
        waitFor { match.alpha == 0f }
        // Released where the last move ended, about 2 s later, so the gesture carries little fling
        // velocity.
        list(recommend).dispatchTouchEvent(MotionEvent.obtain(at, at + 2000, MotionEvent.ACTION_UP, 100f, 200f, 0))
        waitFor { list(recommend).scrollState == RecyclerView.SCROLL_STATE_IDLE && match.alpha == 1f }
    }
}
