/*
 * Checks that the follow screen's two tabs list the right users. The signed-in user follows Cal
 * and Bea follows that user, so each tab should show exactly one name. Accounts and follow
 * relations are set up on the server through StandInSession, then the screen is opened with
 * key_param choosing the first tab.
 */
package app.cylatix.syveza.aichat

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.cylatix.syveza.aichat.StandInSession.call
import app.cylatix.syveza.aichat.StandInSession.login
import app.cylatix.syveza.aichat.StandInSession.signIn
import app.cylatix.syveza.aichat.StandInSession.token
import app.cylatix.syveza.aichat.StandInSession.userId
import app.cylatix.syveza.aichat.StandInSession.waitFor
import app.cylatix.syveza.fm.FansFm
import app.cylatix.syveza.fm.FollowFm
import app.cylatix.syveza.ui.FollowUI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.binding.HomeRecommendItemBinding
import ui.binding.RefreshListBinding

@RunWith(RobolectricTestRunner::class)
class FollowUITest {

    /**
     * Logs in another device and sets its nickname, without making it the app's signed-in user.
     * Returns that user's id.
     */
    private fun person(device: String, nickname: String): Long {
        val login = login(device)
        call("POST", "user", "nickname=$nickname", token(login))
        return userId(login)
    }

    /**
     * The control endpoint creates the follow relation directly by user ids and is called without
     * a token.
     */
    private fun follow(from: Long, to: Long) = call("POST", "control/follow", """{"from": $from, "to": $to}""", null)

    private fun open(following: Boolean): FollowUI {
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowUI::class.java).putExtra("key_param", following)
        return Robolectric.buildActivity(FollowUI::class.java, intent).setup().get()
    }

    private fun names(tab: FollowFm): List<String> {
        val list = RefreshListBinding.bind(tab.requireView()).recyclerView
        // A manual measure and layout at 1000 by 4000 px makes the RecyclerView create its rows as
        // children that can be read. The tall height fits the few rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { HomeRecommendItemBinding.bind(list.getChildAt(it)).tvNickname.text.toString() }
    }

    /**
     * FansFm is a FollowFm too, so the exact class check picks one tab. single throws when no tab
     * or more than one tab matches.
     */
    private inline fun <reified T : FollowFm> tab(screen: FollowUI) =
        screen.supportFragmentManager.fragments.filterIsInstance<T>().single { it.javaClass == T::class.java }

    @Test
    fun theTabsListTheUsersFollowedAndTheFans() {
        val me = userId(signIn("follow-me"))
        val bea = person("follow-bea", "Bea")
        val cal = person("follow-cal", "Cal")
        follow(me, cal)
        follow(bea, me)

        val screen = open(following = true)
        // Waits until the following tab has loaded its data.
        waitFor { tab<FollowFm>(screen).adapter.dataList.isNotEmpty() }
        assertEquals(listOf("Cal"), names(tab<FollowFm>(screen)))

        screen.binding.tvTab2.performClick()
        // Polls until a FansFm is present and holds data, after the click on the second tab.
        waitFor { screen.supportFragmentManager.fragments.any { it is FansFm && it.adapter.dataList.isNotEmpty() } }
        assertEquals(listOf("Bea"), names(tab<FansFm>(screen)))
    }
}
