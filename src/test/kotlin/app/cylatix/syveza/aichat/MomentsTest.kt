/*
 * Posts a moment with text and two pictures through RelDynActivity, finds it in MyDynamicUI and
 * deletes it from its row. The server's post list is checked after the post and after the delete.
 */
package app.cylatix.syveza.aichat

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.cylatix.candy.R
import app.cylatix.syveza.aichat.StandInSession.call
import app.cylatix.syveza.aichat.StandInSession.signIn
import app.cylatix.syveza.aichat.StandInSession.token
import app.cylatix.syveza.aichat.StandInSession.userId
import app.cylatix.syveza.aichat.StandInSession.waitFor
import app.cylatix.syveza.ui.MyDynamicUI
import com.luck.picture.lib.entity.LocalMedia
import com.syveza.app.mvp.ui.activity.RelDynActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MomentsTest {

    /**
     * The first page of the user's posts, at offset 0, as the server lists them.
     */
    private fun posts(token: String, userId: Long) =
        call("GET", "post/user?userId=$userId&offset=0", null, token).getAsJsonObject("data").getAsJsonArray("list")

    @Test
    fun aMomentWithTextAndPicturesIsPostedListedAndDeleted() {
        val login = signIn("moments-a")
        val me = userId(login)
        // Two temporary files with known contents are wrapped as LocalMedia and passed in the
        // LocalMediaList extra. Their contents are read back later to match each picture.
        val picked = listOf("a", "b").mapTo(ArrayList()) { LocalMedia.generateHttpAsLocalMedia(File.createTempFile("photo-$it", ".jpg").apply { writeText("photo $it") }.path) }
        val release = Robolectric.buildActivity(RelDynActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RelDynActivity::class.java).putParcelableArrayListExtra("LocalMediaList", picked)).setup().get()
        release.binding.editRelDyn.setText("Sunny day at the lake")
        release.binding.btnConfirm.performClick()
        // The release screen finishes once the post has gone through.
        waitFor { release.isFinishing }
        assertEquals(1, posts(token(login), me).size())

        val moments = Robolectric.buildActivity(MyDynamicUI::class.java,
            Intent(RuntimeEnvironment.getApplication(), MyDynamicUI::class.java).putExtra("key_id", me)).setup().get()
        // Waits until the list holds the single new post.
        waitFor { moments.adapter.data.size == 1 }
        val list = moments.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // A manual layout makes the first row exist as a child of the RecyclerView.
        list.layout(0, 0, 1000, 4000)
        val row = list.getChildAt(0)
        assertEquals("Sunny day at the lake", row.findViewById<TextView>(R.id.moment_content).text.toString())
        // uploaded first: the post carries the addresses where the server serves the pictures
        assertEquals(listOf("photo a", "photo b"), moments.adapter.data[0].images.map { URL(it.image).readText() })

        // The delete comes from the row itself. Waiting on the adapter and then checking the
        // server confirms that both sides dropped the post.
        row.findViewById<View>(R.id.moment_delete).performClick()
        waitFor { moments.adapter.data.isEmpty() }
        assertEquals(0, posts(token(login), me).size())
    }
}
