/*
 * Starts FillerActivity through its whole lifecycle under Robolectric and checks that the first
 * child of the system content frame is a FrameLayout, so the screen set its layout.
 */
package com.syveza.app.filler

import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FillerActivityTest {
    @Test
    fun opensAndShowsItsLayout() {
        val activity = Robolectric.buildActivity(FillerActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        assertTrue(content.getChildAt(0) is FrameLayout)
    }
}
