/*
 * Runs MainActivity on its feed and me tabs, signed in through StandInSession as a named device,
 * while other device accounts write posts or change profile values directly on the server. Screens
 * are built through build, which records each controller for destruction after the test. next
 * takes the latest started intent, checks its target and extras, and builds that screen too. Rows
 * and tab views are found through the fragments the main screen holds, and waitFor runs until the
 * asynchronous server answers have reached them.
 */
package com.syveza.app.mvp.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.aichat.StandInSession.call
import app.cylatix.syveza.aichat.StandInSession.login
import app.cylatix.syveza.aichat.StandInSession.signIn
import app.cylatix.syveza.aichat.StandInSession.token
import app.cylatix.syveza.aichat.StandInSession.userId
import app.cylatix.syveza.aichat.StandInSession.waitFor
import app.cylatix.syveza.ui.BlackListUI
import app.cylatix.syveza.ui.FollowUI
import app.cylatix.syveza.ui.MyDynamicUI
import app.cylatix.syveza.ui.PersonalInfoUI
import app.cylatix.syveza.ui.SettingUI
import app.cylatix.syveza.ui.VideoPreviewUI
import app.cylatix.syveza.ui.VipUI
import app.cylatix.syveza.ui.VisitListUI
import app.cylatix.syveza.ui.WalletUI
import base.BaseBindingAdapter
import binding.FragmentMyBinding
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syveza.app.mvp.ui.activity.AnonReportActivity
import com.syveza.app.mvp.ui.activity.EditInfoActivity
import com.syveza.app.mvp.ui.activity.IMActivity
import com.syveza.app.mvp.ui.activity.MainActivity
import com.syveza.app.mvp.ui.activity.RelDynActivity
import com.syveza.app.mvp.ui.activity.VideoCallActivity
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import home.HomeDynamicAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ui.binding.FeedItemBinding
import java.net.URLEncoder
import java.time.Duration

/** The feed tab and the "me" tab of the main screen, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedAndMeTest {
    /**
     * Every controller the test built, in order. close destroys them all, and opened[0] is the
     * main screen because main builds it first.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun close() {
        opened.forEach { it.destroy() }
    }

    /** Another user (that device's account) writes these posts, the last one newest; returns its token. */
    private fun write(device: String, vararg contents: String, images: String = ""): String {
        // Posts go out one by one in argument order, so the last is the newest. images is the same
        // for every post.
        val other = token(login(device))
        // URL-encoding keeps spaces and symbols in a post's text intact in the form body.
        for (text in contents) call("POST", "post/release", "content=" + URLEncoder.encode(text, "UTF-8") + "&images=$images", other)
        return other
    }

    /** The main screen signed in as that device, on the tab of that nav button. */
    private fun main(device: String, nav: Int): MainActivity {
        signIn(device)
        val main = build(MainActivity::class.java, null)
        // Clicking the nav button switches tabs. The tab then loads from the server
        // asynchronously, and callers wait for that.
        main.findViewById<View>(nav).performClick()
        return main
    }

    private fun <T : Activity> build(cls: Class<T>, intent: Intent?): T {
        // setup takes the screen through create, start and resume, so it is live when returned.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        opened += controller
        return controller.get()
    }

    /** The screen the activity opened last, opened in turn (its intent checked first). */
    private fun <T : Activity> next(from: Activity, cls: Class<T>, check: (Intent) -> Unit = {}): T {
        // Taking the intent off the list means each call sees the next start, not one already
        // checked.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        check(intent)
        // Building the target from the intent shows it can start with those extras, and records it
        // for destruction.
        return build(cls, intent)
    }

    /**
     * first throws when no CommRecommendFragment is attached, which fails the test at once.
     */
    private fun feedList(main: MainActivity) = main.supportFragmentManager.fragments.first { it is CommRecommendFragment }.requireView().findViewById<RecyclerView>(R.id.yq)
    private fun rows(main: MainActivity) = (feedList(main).adapter as HomeDynamicAdapter).dataList

    private fun row(main: MainActivity, position: Int): FeedItemBinding {
        // Idling first lays out the latest adapter data. A holder that is not laid out comes back
        // null and the cast fails.
        shadowOf(Looper.getMainLooper()).idle()
        return (feedList(main).findViewHolderForAdapterPosition(position) as BaseBindingAdapter.BindingViewHolder).binding as FeedItemBinding
    }

    private fun me(main: MainActivity) = FragmentMyBinding.bind(main.supportFragmentManager.fragments.first { it is MyFragment }.requireView())

    /** The picker ignores an open within 600 ms of its last by the clock, which Robolectric starts anew each test: its last open is cleared. */
    private fun pickerClock() = DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    /**
     * Advances the main looper's clock by ms and runs whatever falls due in that time.
     */
    private fun pause(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun theFeedRefreshesFromOffsetZeroAndLoadsMoreFromTheItemCount() {
        // 45 posts, post 0 to post 44, with the newest first in the feed. A refresh shows post 44
        // to post 25. Loading more from offset 20 adds post 24 to post 5. From offset 40 only post
        // 4 to post 0 remain, five rows, hence size > 40. A refresh then returns to offset 0 with
        // 20 rows.
        write("feed-writer", *Array(45) { "post $it" })
        val main = main("feed-reader", R.id.navDynamic)
        waitFor { rows(main).size == 20 }
        assertEquals("post 44", rows(main)[0].post.content)
        val refresh = main.supportFragmentManager.fragments.first { it is CommRecommendFragment }.requireView().findViewById<SmartRefreshLayout>(R.id.a1i)
        refresh.autoLoadMore()
        waitFor { rows(main).size == 40 }
        assertEquals("post 24", rows(main)[20].post.content)
        pause(2000)
        refresh.autoLoadMore()
        waitFor { rows(main).size > 40 }
        assertEquals("post 4", rows(main)[40].post.content)
        pause(2000)
        refresh.autoRefresh()
        waitFor { rows(main).size == 20 }
        assertEquals("post 44", rows(main)[0].post.content)
    }

    @Test
    fun aPostIsLikedUnlikedAndTranslated() {
        val writer = write("like-writer", "Hello lake")
        val main = main("like-reader", R.id.navDynamic)
        waitFor { rows(main).isNotEmpty() }
        val postId = rows(main)[0].post.id
        // Read with the writer's token from the server's post detail, so it is the stored count,
        // not the label.
        fun likes() = call("GET", "post/detail?postId=$postId", null, writer).getAsJsonObject("data").getAsJsonObject("post").get("likeCount").asInt
        row(main, 0).btnLike.performClick()
        waitFor { row(main, 0).tvLike.text.toString() == "1" }
        assertEquals(1, likes())
        row(main, 0).btnLike.performClick()
        // With no likes, the label shows string m rather than 0.
        waitFor { row(main, 0).tvLike.text.toString() == main.getString(R.string.m) }
        assertEquals(0, likes())
        row(main, 0).tvTranslate.performClick()
        // The translated content is expected as the text wrapped in brackets, and the button then
        // shows string tg.
        waitFor { row(main, 0).tvContent.text.toString() == "[Hello lake]" }
        assertEquals(main.getString(R.string.tg), row(main, 0).tvTranslate.text.toString())
    }

    @Test
    fun aPostsRowOpensTheProfileChatCallReportAndVideo() {
        // The writer's id comes from logging in this device first. write logs in the same device
        // again and posts as that account.
        val writerId = userId(login("row-writer"))
        // The video path goes in as the post's images, and the row's play button later hands that
        // path on.
        write("row-writer", "A clip", images = "/sdcard/DCIM/clip.mp4")
        val main = main("row-reader", R.id.navDynamic)
        waitFor { rows(main).isNotEmpty() }
        row(main, 0).ivAvatar.performClick()
        next(main, PersonalInfoUI::class.java) { assertEquals("$writerId", it.getStringExtra("key_id")) }
        row(main, 0).btnChat.performClick()
        // The chat intent names the writer as eve followed by the id.
        next(main, IMActivity::class.java) { assertEquals("eve$writerId", it.getStringExtra("imUsername")) }
        row(main, 0).btnCall.performClick()
        next(main, VideoCallActivity::class.java) { assertEquals(writerId, it.getLongExtra("userId", 0)) }
        row(main, 0).ivMore.performClick()
        // The report entry is taken by position: the first child of the first view in the dialog's
        // content.
        val dialog = ShadowDialog.getLatestDialog()
        (dialog.findViewById<View>(android.R.id.content) as android.view.ViewGroup).let { content ->
            (content.getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick()
        }
        next(main, AnonReportActivity::class.java) { assertEquals(writerId, it.getLongExtra("userId", 0)) }
        row(main, 0).ivVideoPlay.performClick()
        next(main, VideoPreviewUI::class.java) { assertEquals("/sdcard/DCIM/clip.mp4", it.getStringExtra("key_url")) }
    }

    @Test
    fun theReleaseMenuOpensThePublishScreenWithThePickedPicturesOrVideo() {
        val main = main("release-reader", R.id.navDynamic)
        val fragment = main.supportFragmentManager.fragments.first { it is CommRecommendFragment }
        for ((item, path) in listOf(R.id.up to "/sdcard/DCIM/a.jpg", R.id.ut to "/sdcard/DCIM/b.mp4")) {
            // Cleared on each pass, since the loop opens the picker twice within 600 ms of the
            // test clock.
            pickerClock()
            fragment.requireView().findViewById<View>(R.id.fe).performClick()
            // The release button opens a popup window. Item up picks pictures and item ut picks
            // video, and each starts the picker activity.
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            val picker = shadowOf(main).nextStartedActivity
            assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity", picker.component!!.className)
            // The picker's own screen hands the pick to the listener the fragment gave it.
            SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.generateHttpAsLocalMedia(path)))
            // The publish screen gets the picked item's path unchanged in LocalMediaList.
            next(main, RelDynActivity::class.java) {
                assertEquals(listOf(path), it.getParcelableArrayListExtra<LocalMedia>("LocalMediaList")!!.map { m -> m.path })
            }
        }
    }

    @Test
    fun theReleaseMenusCameraOpensThePublishScreenWithTheTakenPhoto() {
        val main = main("camera-reader", R.id.navDynamic)
        val app = RuntimeEnvironment.getApplication()
        // Camera permission is granted and a camera activity is registered for
        // ACTION_IMAGE_CAPTURE, so the app finds a camera to start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = ComponentName("camera.app", "camera.app.Camera") // a camera app that takes the picture
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        pickerClock()
        main.supportFragmentManager.fragments.first { it is CommRecommendFragment }.requireView().findViewById<View>(R.id.fe).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.uq).performClick()
        waitFor { shadowOf(main).peekNextStartedActivityForResult() != null }
        val capture = shadowOf(main).nextStartedActivityForResult.intent
        // Robolectric records an activity started for a result in the plain started list too.
        // Taking it off here empties that list, so the wait below sees only the publish screen.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).nextStartedActivity.action)
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The result carries an empty Intent because the photo lives at the EXTRA_OUTPUT Uri the
        // app chose. The publish screen gets that Uri's text as its path.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, Intent())
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        next(main, RelDynActivity::class.java) {
            assertEquals(listOf(photo.toString()), it.getParcelableArrayListExtra<LocalMedia>("LocalMediaList")!!.map { m -> m.path })
        }
    }

    @Test
    fun aRowsCallButtonWithoutGoldOpensTheRecharge() {
        write("call-writer", "Call me")
        call("POST", "user", "gold=0", token(login("call-reader"))) // the reader has no gold; the callee asks the default price
        val main = main("call-reader", R.id.navDynamic)
        waitFor { rows(main).isNotEmpty() }
        row(main, 0).btnCall.performClick()
        // Built only up to resume, skipping setup's postCreate and visible steps, from the intent
        // the row started. It is added to opened so it is destroyed too.
        val controller = Robolectric.buildActivity(VideoCallActivity::class.java, shadowOf(main).nextStartedActivity).create().start().resume()
        opened += controller
        // A reader without gold gets the RechargeV2Dialog shown as a fragment of the call screen.
        waitFor { controller.get().supportFragmentManager.fragments.any { it is RechargeV2Dialog } }
    }

    @Test
    fun theMeTabShowsTheProfileCoinsAndVipPanelOnEachResume() {
        val login = signIn("me-vip")
        call("POST", "user", "gold=150", token(login))
        val main = main("me-vip", R.id.navMy)
        // Both the coins and the default nickname, User followed by the id, must have arrived
        // before the non-VIP panel is checked.
        waitFor { me(main).tvMyCoins.text.toString() == "150" && me(main).tvNickname.text.toString() == "User${userId(login)}" }
        assertEquals(View.VISIBLE, me(main).layoutUnVipText.visibility)
        call("POST", "user", "gold=90&isVip=true&vipValidEnd=2027-01-31", token(login))
        // Only a pause and resume follow the server change, so seeing the new values proves the
        // tab reloads on resume.
        opened[0].pause().resume()
        waitFor { me(main).tvMyCoins.text.toString() == "90" && me(main).layoutVipText.visibility == View.VISIBLE }
        // The panel's tip shows the VIP end date sent above.
        assertTrue(me(main).tvTipTime.text.contains("2027-01-31"))
    }

    @Test
    fun eachMeEntryOpensItsScreen() {
        val id = userId(signIn("me-entries"))
        val main = main("me-entries", R.id.navMy)
        // Once the nickname has arrived, the profile has loaded and the shown id is set before it
        // is copied.
        waitFor { me(main).tvNickname.text.toString() == "User$id" }
        val me = me(main)
        me.btnIdCopy.performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The copied text is exactly the id shown on the tab.
        assertEquals(me.tvUserId.text.toString(), clip.toString())
        me.ivEdit.performClick(); next(main, EditInfoActivity::class.java)
        // Each extra's default is the opposite of the expected value, so a missing key_param fails
        // both this check and the followers one.
        me.btnFollowing.performClick(); next(main, FollowUI::class.java) { assertTrue(it.getBooleanExtra("key_param", false)) }
        me.btnFollowers.performClick(); next(main, FollowUI::class.java) { assertTrue(!it.getBooleanExtra("key_param", true)) }
        me.btnVisitor.performClick(); next(main, VisitListUI::class.java)
        me.itemWallet.performClick(); next(main, WalletUI::class.java)
        me.itemBlackList.performClick(); next(main, BlackListUI::class.java)
        me.itemSetting.performClick(); next(main, SettingUI::class.java)
        me.ivAvatar.performClick() // the own profile: ProfileAndListsTest opens it
        // Only the extra is checked here. The intent is still taken off the list, so the next
        // check sees the moments screen.
        assertEquals("$id", shadowOf(main).nextStartedActivity.getStringExtra("key_id"))
        me.btnMoments.performClick(); next(main, MyDynamicUI::class.java) { assertEquals(id, it.getLongExtra("key_id", 0)) }
        me.layoutVip.performClick(); next(main, VipUI::class.java)
    }
}
