/*
 * Opens two screens under Robolectric and checks that each shows its main controls. The
 * notification dialog is shown over a bare FragmentActivity host, and its OK button must ask for
 * the notification permission. LoginUI is built as an activity of its own.
 */
package app.cylatix.syveza.dialog

import android.Manifest
import android.os.Looper
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.cylatix.syveza.ui.LoginUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** First-commit screens that nothing in the app opens under a test: each opens and shows its main view. */
@RunWith(RobolectricTestRunner::class)
class UnopenedScreensTest {
    private fun host() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun notificationPermissionDialogShowsItsButtonAndAsksForThePermission() {
        val host = host()
        val dialog = NotificationPermissionDialog()
        dialog.show(host.supportFragmentManager)
        // Idling the main looper runs the pending fragment transaction, so the dialog is added and
        // its binding inflated before the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isAdded && dialog.binding.btnOk.isVisible)

        dialog.binding.btnOk.performClick()
        // The shadow keeps the last permission request, and comparing it as a list checks that
        // exactly this one permission was asked for.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(host).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun loginUIShowsItsLoginButtons() {
        val ui = Robolectric.buildActivity(LoginUI::class.java).setup().get()
        assertTrue(ui.binding.btnDeviceLogin.isVisible && ui.binding.btnGoogleLogin.isVisible)
    }
}
