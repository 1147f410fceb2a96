/*
 * Opens the video preview with a URL and checks that the player's current media item carries
 * exactly that URI. Then it checks that the close button finishes the screen. The test only reads
 * the media item and never waits for playback.
 */
package app.cylatix.syveza.aichat

import android.content.Intent
import app.cylatix.syveza.ui.VideoPreviewUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPreviewUITest {

    @Test
    fun thePreviewPlaysTheUrlAndCloses() {
        val url = "http://127.0.0.1:9/videos/intro.mp4"
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoPreviewUI::class.java).putExtra("key_url", url)
        val preview = Robolectric.buildActivity(VideoPreviewUI::class.java, intent).setup().get()

        val player = preview.binding.playerView.player!!
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())

        preview.binding.ivClose.performClick()
        // performClick runs the click at once, so the screen is finishing without an idle.
        assertTrue(preview.isFinishing)
    }
}
