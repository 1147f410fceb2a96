/*
 * Each test logs in a fresh device account through ProfileStandIn and drives one screen by its
 * views. It then runs the main looper until the screen has acted and reads the result back from
 * the server's profile or feedback list. The language tests instead check what LanguageUtils has
 * applied and how a reopened screen shows it, then put the app back on the system language.
 */
package com.syveza.app.mvp.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.cylatix.candy.R
import app.cylatix.syveza.ui.PrivacySettingUI
import com.blankj.utilcode.util.LanguageUtils
import com.syveza.app.mvp.ui.activity.ProfileStandIn.idleUntil
import com.syveza.app.mvp.ui.activity.ProfileStandIn.me
import com.syveza.app.mvp.view.SwitchButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import utils.LoadingUtils

/** The first-login gender choice and the settings sub-screens: privacy, feedback, language. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * The id of this test's account, which the feedback check compares with the sender.
     */
    private var me = 0L

    @Before
    fun signIn() {
        me = ProfileStandIn.login()
    }

    @After
    fun closeLoading() = LoadingUtils.hide()

    @Test
    fun aGenderChosenOnFirstLoginIsSaved() {
        val screen = Robolectric.buildActivity(SelectSexActivity::class.java).setup().get()
        screen.findViewById<RadioButton>(R.id.sex_female).isChecked = true
        screen.findViewById<View>(R.id.sex_confirm).performClick()
        // The screen finishes after saving, so the server profile is read only after that.
        idleUntil { screen.isFinishing }
        assertEquals("F", me().get("gender").asString)
    }

    @Test
    fun thePrivacySwitchIsSaved() {
        val screen = Robolectric.buildActivity(PrivacySettingUI::class.java).setup().get()
        val switch = screen.findViewById<SwitchButton>(R.id.a0d)
        // The switch shows as on once the screen has loaded the setting, and clicking it then
        // turns it off.
        idleUntil { switch.isChecked }
        switch.performClick()
        // The profile has no showSocialInfo key until the setting is saved. So the wait is on the
        // key, and its value is checked afterwards.
        idleUntil { me().has("showSocialInfo") }
        assertFalse(me().get("showSocialInfo").asBoolean)
    }

    @Test
    fun feedbackIsSent() {
        val screen = Robolectric.buildActivity(UserFeedbackActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.feedback_content).setText("Nice app")
        screen.findViewById<View>(R.id.feedback_submit).performClick()
        idleUntil { screen.isFinishing }
        // The newest feedback is last in the list, so it is the one just sent.
        val sent = ProfileStandIn.get("control/feedback").getAsJsonObject("data").getAsJsonArray("list").last().asJsonObject
        assertEquals(me, sent.get("from").asLong)
        assertEquals("Nice app", sent.get("content").asString)
    }

    @Test
    fun aChosenLanguageIsAppliedAndShownNextTime() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        assertTrue(screen.findViewById<RadioButton>(R.id.yd).isChecked)
        screen.findViewById<RadioButton>(R.id.yg).isChecked = true
        screen.findViewById<View>(R.id.lp).performClick()
        // Confirming applies the language and finishes synchronously, so no looper wait is needed.
        assertTrue(screen.isFinishing)
        assertEquals("tr", LanguageUtils.getAppliedLanguage().language)
        // A new screen reads the applied language, so yg starts out checked.
        assertTrue(Robolectric.buildActivity(LanguageActivity::class.java).setup().get().findViewById<RadioButton>(R.id.yg).isChecked)
        LanguageUtils.applySystemLanguage(false)
    }

    @Test
    fun hindiChosenOnTheLanguageScreenShowsHindiText() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.yh).performClick()
        screen.findViewById<View>(R.id.lp).performClick()
        // finally puts the system language back even when the assertion fails, so later tests
        // don't see Hindi text.
        try {
            val reopened = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
            assertEquals("भाषा", reopened.findViewById<TextView>(R.id.a90).text.toString())
        } finally {
            LanguageUtils.applySystemLanguage(false)
        }
    }
}
