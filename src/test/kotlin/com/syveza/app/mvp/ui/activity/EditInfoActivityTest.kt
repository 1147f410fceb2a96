/*
 * Tests EditInfoActivity, the user's own profile editor, against the server the test profile
 * helpers reach. Before each test a user is signed in with a known profile (Ann, Teacher, "Hi").
 * Screens are built through build, which records each controller so close can destroy them. Each
 * test changes one field by typing, by a picker screen whose result is fed back with
 * receiveResult, or by a dialog, then taps e1 to save. It then reads the profile back with me() or
 * the album with get. The album tests upload files through upload, which goes token, then bytes,
 * then save.
 */
package com.syveza.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import com.syveza.app.mvp.ui.activity.ProfileStandIn.idleUntil
import com.syveza.app.mvp.ui.activity.ProfileStandIn.me
import com.syveza.app.mvp.ui.activity.ProfileStandIn.post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import country.Country
import com.syveza.app.mvp.view.dialog.LabelSelectDialog
import android.view.View
import android.widget.CheckBox
import utils.LoadingUtils

/** Editing one's own profile, from the screen to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditInfoActivityTest {

    @Before
    fun signIn() {
        // Every test starts from this profile, and open waits for its nickname "Ann".
        ProfileStandIn.login()
        post("user", "nickname" to "Ann", "job" to "Teacher", "intro" to "Hi", "weight" to "60", "height" to "170")
    }

    /**
     * Controllers of every screen built in a test, destroyed in close.
     */
    private val built = mutableListOf<ActivityController<*>>()

    /** Each screen is destroyed after the test, so no layout listener of it outlives the test. */
    private fun <T : Activity> build(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).also { built += it }.setup().get()

    @After
    fun close() {
        LoadingUtils.hide()
        // LoadingUtils.hide runs first, so no loading dialog is left over for the next test.
        built.forEach { it.pause().stop().destroy() }
    }

    private fun open(nickname: String = "Ann"): EditInfoActivity {
        val activity = build(EditInfoActivity::class.java)
        // The nickname appears only after the profile request answers, so edits made before that
        // would be overwritten.
        idleUntil { activity.findViewById<EditText>(R.id.jn).text.toString() == nickname }
        return activity
    }

    @Test
    fun savingSendsOnlyTheChangedFieldsAndTheProfileShowsThem() {
        val activity = open()
        // Another client changes the job meanwhile: a save of the nickname alone must leave it.
        post("user", "job" to "Doctor")
        activity.findViewById<EditText>(R.id.jn).setText("Bella")
        activity.findViewById<TextView>(R.id.e1).performClick()
        idleUntil { activity.isFinishing }

        // Nickname changed, job left as the other client set it, intro untouched.
        assertEquals("Bella", me().get("nickname").asString)
        assertEquals("Doctor", me().get("job").asString)
        assertEquals("Hi", me().get("intro").asString)
        assertEquals(activity.getString(R.string.a13), ShadowToast.getTextOfLatestToast())
        // Reopening waits for "Bella", so the screen really loads the saved name.
        open("Bella")
    }

    @Test
    fun aNicknameHasTwoToThirtyCharactersWithoutSpaces() {
        val activity = open()
        val nickname = activity.findViewById<EditText>(R.id.jn)
        // One character is below the two-character minimum: a2d is shown and the screen stays
        // open.
        nickname.setText("A")
        activity.findViewById<TextView>(R.id.e1).performClick()
        assertEquals(activity.getString(R.string.a2d), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // "a b" repeated 16 times is 48 characters with 16 spaces. Dropping the spaces leaves 32,
        // and the 30-character cap cuts that to "ab" repeated 15 times.
        nickname.setText("a b".repeat(16))
        assertEquals("ab".repeat(15), nickname.text.toString())
        assertEquals(activity.getString(R.string.a2e), ShadowToast.getTextOfLatestToast())
        // Nothing was saved, so the server still has Ann.
        assertEquals("Ann", me().get("nickname").asString)
    }

    @Test
    fun aJobIsPickedOnTheJobScreen() {
        val activity = open()
        activity.findViewById<TextView>(R.id.aa7).performClick()
        // The job screen is started only after a looper step, so the test waits for the start.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FillInUserInfoActivity::class.java.name, started.intent.component!!.className)

        // Built from the very intent the profile sent, so it receives the same extras.
        val jobs = build(FillInUserInfoActivity::class.java, started.intent)
        // The current job is a tag: it goes first, since only one job can be chosen.
        jobs.findViewById<android.view.ViewGroup>(R.id.ballFillInUserInfo).getChildAt(0).findViewById<android.view.View>(R.id.q_).performClick()
        // Position 1 in the left list, then position 1 in the right list, picks the job.
        click(jobs.findViewById(R.id.rvDialogLeftCityHeader), 1)
        click(jobs.findViewById(R.id.rvDialogRightCityHeader), 1)
        jobs.findViewById<TextView>(R.id.tvConfirm).performClick()
        val result = shadowOf(jobs)
        assertTrue(jobs.isFinishing)
        // The job screen's own result code and intent are handed back to the profile.
        shadowOf(activity).receiveResult(started.intent, result.resultCode, result.resultIntent)

        assertEquals("Student", activity.findViewById<TextView>(R.id.aa7).text.toString())
    }

    @Test
    fun theAlbumHoldsEightPhotosAndAPhotoCanBeDeleted() {
        // Eight photos fill the album.
        val ids = (1..8).map { upload() }
        // A ninth save is refused with code 400.
        assertEquals(400, post("user/album", "fileId" to upload(save = false).toString()).get("code").asInt)

        val activity = open()
        val album = activity.findViewById<RecyclerView>(R.id.c1)
        idleUntil { album.adapter!!.itemCount == 8 }
        album.measure(0, 0)
        album.layout(0, 0, 1000, 1000)
        album.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.zq).performClick()
        // With 8 photos the album has no add tile. After one delete, 7 photos plus the add tile
        // still make 8 items, and the server holds 7 images.
        idleUntil { album.adapter!!.itemCount == 8 && ProfileStandIn.get("user/album").getAsJsonObject("data").getAsJsonArray("images").size() == 7 }
        // The deleted photo's id no longer appears in the album JSON.
        assertFalse(ProfileStandIn.get("user/album").toString().contains("\"id\":${ids[0]},"))
    }

    @Test
    fun interestsAreChosenInTheLabelDialogAndSaved() {
        val activity = open()
        activity.findViewById<TextView>(R.id.a_x).performClick()
        // Returns the label dialog currently showing, or null.
        val shown = { ShadowDialog.getShownDialogs().firstOrNull { it is LabelSelectDialog && it.isShowing } }
        idleUntil { shown() != null }
        val dialog = shown()!!
        val labels = dialog.findViewById<android.view.ViewGroup>(R.id.cn)
        for (i in 0 until labels.childCount) {
            val box = labels.getChildAt(i).findViewById<CheckBox>(R.id.fs)
            // Only Music and Travel are ticked.
            if (box.text == "Music" || box.text == "Travel") box.performClick()
        }
        // This e1 belongs to the dialog and confirms the choice.
        dialog.findViewById<View>(R.id.e1).performClick()
        // The screen joins labels with "/", while the saved tags below use ",".
        assertEquals("Music/Travel", activity.findViewById<TextView>(R.id.a_x).text.toString())

        activity.findViewById<TextView>(R.id.e1).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("Music,Travel", me().get("tags").asString)
    }

    @Test
    fun aRegionIsPickedAndSaved() {
        val activity = open()
        activity.findViewById<TextView>(R.id.aae).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // Country.all needs Country.load first.
        Country.load(activity)
        val brazil = Country.all().first { it.isoCode == "bra" }
        // The picker answers with the country as JSON in the "country" extra.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().putExtra("country", brazil.toJson()))
        assertEquals(brazil.name, activity.findViewById<TextView>(R.id.aae).text.toString())

        activity.findViewById<TextView>(R.id.e1).performClick()
        idleUntil { activity.isFinishing }
        // The region is saved as the ISO code, not the name.
        assertEquals("bra", me().get("region").asString)
    }

    @Test
    fun aRelationshipIsPickedAndSaved() {
        val activity = open()
        activity.findViewById<TextView>(R.id.aag).performClick()
        val picker = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        // The second entry of the list is chosen.
        picker.listView.performItemClick(picker.listView, 1, 1)
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The picked entry's text is the string a2l, both on screen and as saved.
        val chosen = activity.getString(R.string.a2l)
        assertEquals(chosen, activity.findViewById<TextView>(R.id.aag).text.toString())

        activity.findViewById<TextView>(R.id.e1).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(chosen, me().get("relationship").asString)
    }

    @Test
    fun aPickedPictureBecomesTheAvatar() {
        val activity = open()
        activity.findViewById<View>(R.id.qx).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The avatar screen is opened for result 20001.
        assertEquals(AvatarActivity::class.java.name to 20001, started.intent.component!!.className to started.requestCode)
        val avatar = build(AvatarActivity::class.java, started.intent)
        // The picture is chosen through q9 and confirmed with e1.
        ProfileStandIn.pick(avatar, avatar.findViewById(R.id.q9), ProfileStandIn.picture(avatar, "face.png"))
        avatar.findViewById<View>(R.id.e1).performClick()
        idleUntil { avatar.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(avatar).resultCode, shadowOf(avatar).resultIntent)

        // The server's avatar URL, uploaded by the avatar screen.
        val url = me().get("avatar").asString
        // The profile loads again and shows the uploaded picture, fetched from the server.
        val shown = { activity.findViewById<View>(R.id.qx).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as com.bumptech.glide.request.Request }
        idleUntil { shown().toString().contains("model=$url,") && shown().isComplete }
    }

    @Test
    fun aPickedVideoBecomesTheVideoIntro() {
        val activity = open()
        val status = activity.findViewById<TextView>(R.id.aoa)
        // a8i is the status before any video.
        idleUntil { status.text.toString() == activity.getString(R.string.a8i) }
        status.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // The video screen is opened for result 30001.
        assertEquals(VideoActivity::class.java.name to 30001, started.intent.component!!.className to started.requestCode)
        val video = build(VideoActivity::class.java, started.intent)
        // 2048 bytes counting 0 to 255 over and over, since toByte wraps at 256.
        val file = java.io.File(video.cacheDir, "intro.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        ProfileStandIn.pick(video, video.findViewById(R.id.e1), file)
        idleUntil { video.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(video).resultCode, shadowOf(video).resultIntent)

        // After the upload the status shows a8j.
        idleUntil { status.text.toString() == activity.getString(R.string.a8j) }
        // The review passes (the server's control call): the profile has the video, and the screen says so.
        ProfileStandIn.postBytes("control/videoIntro", "{\"userId\": ${me()["id"]}, \"passed\": true}".toByteArray())
        assertTrue(me()["videoIntro"].asString.contains("/files/video/"))
        val again = open().findViewById<TextView>(R.id.aoa)
        // A reopened screen shows the passed status, a8h.
        idleUntil { again.text.toString() == activity.getString(R.string.a8h) }
    }

    @Test
    fun pickedPhotosAreAddedToTheAlbum() {
        val activity = open()
        val album = activity.findViewById<RecyclerView>(R.id.c1)
        // An empty album shows only its add tile.
        idleUntil { album.adapter!!.itemCount == 1 }
        album.measure(0, 0)
        album.layout(0, 0, 1000, 1000)
        val photos = arrayOf(ProfileStandIn.picture(activity, "a.png"), ProfileStandIn.picture(activity, "b.png"))
        // Both photos are picked through the add tile.
        ProfileStandIn.pick(activity, album.findViewHolderForAdapterPosition(0)!!.itemView, *photos)
        val saved = { ProfileStandIn.get("user/album").getAsJsonObject("data").getAsJsonArray("images") }
        // Both photos are saved and the a0r toast is shown.
        idleUntil { saved().size() == 2 && ShadowToast.getTextOfLatestToast() == activity.getString(R.string.a0r) }
        // Two photos plus the add tile make 3 items, and the second tile shows the server's second
        // image.
        idleUntil { album.adapter!!.itemCount == 3 && (album.adapter as com.syveza.app.mvp.ui.adapter.AlbumAdapter).data[1].image == saved()[1].asJsonObject.get("image").asString }
    }

    private fun click(list: RecyclerView, position: Int) {
        list.measure(0, 0)
        // 2000 px of height is enough for every position the job lists and album are clicked at.
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Uploads a picture as the album screen does (token, bytes, save) and returns its file id. */
    private fun upload(save: Boolean = true): Int {
        // Asks for an upload key and token for one album file, for example id 42.
        val token = post("upload/token", "scene" to "album", "files" to "[{\"name\":\"a.jpg\",\"width\":10,\"height\":10}]")
            .getAsJsonObject("data").getAsJsonArray("list")[0].asJsonObject
        val id = token.get("id").asInt
        // The bytes go up with the key and token in the query.
        ProfileStandIn.postBytes("upload?key=" + token.get("key").asString + "&token=" + token.get("token").asString, byteArrayOf(1, 2, 3))
        // With save false the file is uploaded but not added, as the ninth-photo check needs.
        if (save) post("user/album", "fileId" to id.toString())
        return id
    }

    @Test
    fun aJobWithAnAmpersandIsSavedWhole() {
        val activity = open()
        activity.findViewById<TextView>(R.id.aa7).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        // The job screen's answer is faked: code 10002 with "R&D" in the "jobs" extra.
        shadowOf(activity).receiveResult(started.intent, 10002, Intent().putExtra("jobs", "R&D"))
        activity.findViewById<TextView>(R.id.e1).performClick()
        idleUntil { activity.isFinishing }
        // The ampersand survives the request, so the whole "R&D" is saved.
        assertEquals("R&D", me().get("job").asString)
    }

    /** Answers as the presenter hands them: a review status with nothing pending, the interest labels after a tap. */
    @Test
    fun aReviewWithNothingPendingKeepsTheFieldsAndTheLabelsOpenTheDialog() {
        val activity = open()
        // Empty review data leaves the loaded fields unchanged.
        activity.onReviewStatusLoaded(true, "{\"code\": 200, \"data\": {}}")
        assertEquals("Ann", activity.findViewById<EditText>(R.id.jn).text.toString())
        assertEquals("Hi", activity.findViewById<EditText>(R.id.jj).text.toString())

        activity.findViewById<TextView>(R.id.a_x).performClick()
        // The labels JSON is handed to the screen directly, and it opens the label dialog.
        activity.onLabelsFetched(ProfileStandIn.get("user/labels?type=interest").toString())
        assertTrue(ShadowDialog.getShownDialogs().any { it is LabelSelectDialog && it.isShowing })
    }

    @Test
    fun theLastOfEightPhotosOpensItsPreview() {
        repeat(8) { upload() }
        val activity = open()
        val album = activity.findViewById<RecyclerView>(R.id.c1)
        idleUntil { album.adapter!!.itemCount == 8 }
        // Moves the library's last click far into the past so this tap is not dropped; half of
        // Long.MIN_VALUE avoids overflow.
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        click(album, 7)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(com.luck.picture.lib.basic.PictureSelectorTransparentActivity::class.java.name, preview.component!!.className)
        // Position 7 previews index 7: with eight photos there is no add tile, so positions and
        // indexes match.
        assertEquals(7, preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1))
    }
}
