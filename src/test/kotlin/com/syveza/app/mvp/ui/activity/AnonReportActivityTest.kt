/*
 * Drives AnonReportActivity with a signed-in user. It types the report text, optionally picks
 * pictures through the picture tiles, taps send and waits for the screen to finish. The sent
 * report is then read back as the last entry of the server's control/reports list. The checks
 * cover the sender, the target id and the text, and, when pictures were picked, a comma-separated
 * pair of numeric ids. The last test checks that tapping a picture tile opens the picture
 * library's preview at that picture's index.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.cylatix.candy.R
import com.syveza.app.mvp.ui.activity.ProfileStandIn.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import utils.LoadingUtils

/** Reporting a user: the text reaches the server and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class AnonReportActivityTest {

    @After
    fun closeLoading() = LoadingUtils.hide()

    @Test
    fun aReportWithTextIsSent() {
        val me = ProfileStandIn.login()
        // The Long extra 4242 reaches the server as the string "4242" in toUserId, as the
        // assertion below expects.
        val intent = Intent(RuntimeEnvironment.getApplication(), AnonReportActivity::class.java).putExtra("userId", 4242L)
        val report = Robolectric.buildActivity(AnonReportActivity::class.java, intent).setup().get()
        report.findViewById<EditText>(R.id.j6).setText("Rude & offensive")
        report.findViewById<TextView>(R.id.a8l).performClick()
        idleUntil { report.isFinishing }

        assertEquals(report.getString(R.string.a0x), ShadowToast.getTextOfLatestToast())
        // Reports pile up in the list across tests, so only the newest one, taken with last(),
        // belongs to this test.
        val sent = ProfileStandIn.get("control/reports").getAsJsonObject("data").getAsJsonArray("list").last().asJsonObject
        assertEquals(me, sent.get("from").asLong)
        assertEquals("4242", sent.get("toUserId").asString)
        assertEquals("Rude & offensive", sent.get("content").asString)
    }

    @Test
    fun aReportSendsItsTextAndThePickedPictures() {
        ProfileStandIn.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), AnonReportActivity::class.java).putExtra("userId", 4343L)
        val report = Robolectric.buildActivity(AnonReportActivity::class.java, intent).setup().get()
        val tiles = report.findViewById<RecyclerView>(R.id.zt)
        // Measuring and laying out binds the tiles; without it findViewHolderForAdapterPosition
        // returns null and the !! below throws.
        tiles.measure(0, 0)
        tiles.layout(0, 0, 1000, 1000)
        val pictures = arrayOf(ProfileStandIn.picture(report, "x.png"), ProfileStandIn.picture(report, "y.png"))
        ProfileStandIn.pick(report, tiles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ok), *pictures)
        // Two picked pictures plus the add tile make 3 items.
        assertEquals(3, tiles.adapter!!.itemCount)
        report.findViewById<EditText>(R.id.j6).setText("Fake photos")
        report.findViewById<TextView>(R.id.a8l).performClick()
        idleUntil { report.isFinishing }

        val sent = ProfileStandIn.get("control/reports").getAsJsonObject("data").getAsJsonArray("list").last().asJsonObject
        assertEquals("4343" to "Fake photos", sent.get("toUserId").asString to sent.get("content").asString)
        // Each picked picture was uploaded and is named by its numeric id, for example "17,18".
        assertTrue(sent.get("images").asString.matches(Regex("\\d+,\\d+")))
    }

    @Test
    fun aTappedPictureOpensItsOwnPreview() {
        ProfileStandIn.login()
        // No userId extra is given here; only the preview is under test.
        val report = Robolectric.buildActivity(AnonReportActivity::class.java).setup().get()
        val tiles = report.findViewById<RecyclerView>(R.id.zt)
        tiles.measure(0, 0)
        tiles.layout(0, 0, 1000, 1000)
        val pictures = arrayOf(ProfileStandIn.picture(report, "x.png"), ProfileStandIn.picture(report, "y.png"))
        ProfileStandIn.pick(report, tiles.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ok), *pictures)
        // The adapter grew after the pick, so the list is laid out again to bind holders for the
        // new tiles.
        tiles.measure(0, 0)
        tiles.layout(0, 0, 1000, 1000)
        // Moves the picture library's last click time far into the past, so this tap is not
        // dropped as coming too soon after the pick. Half of Long.MIN_VALUE keeps "now minus last
        // click" from overflowing.
        com.luck.picture.lib.utils.DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.ok).performClick()
        val preview = org.robolectric.Shadows.shadowOf(report).nextStartedActivity
        // Adapter position 2 is the second picture, preview index 1, because the add tile holds
        // position 0.
        assertEquals(1, preview.getIntExtra("com.luck.picture.lib.current_preview_position", -1))
    }
}
