/*
 * Runs the splash screen: it asks for welcome data on start, shows the returned splash image and
 * then picks the next screen from update status, stored login token and profile completeness.
 * initData calls loadWelcome, and the welcome observer handles updates before calling
 * checkLoginState. checkLoginState either navigates or calls loadUser, whose observer opens gender
 * selection or the main screen. A failed request shows a dialog whose action repeats that same
 * load.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import androidx.activity.viewModels
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.mvvm.vm.SplashVM
import ui.binding.WelcomeBinding
import utils.MessageCacheUtil
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.ui.activity.LoginForPhoneActivity
import com.syveza.app.mvp.ui.activity.MainActivity
import com.syveza.app.mvp.ui.activity.SelectSexActivity
import z4.CommonDialog
import update.UpdateDialog
import image.ImageLoader

class SplashUI : TransparentStatusBar2UI<WelcomeBinding>() {

    val viewModel: SplashVM by viewModels()

    override fun initData() {
        super.initData()
        viewModel.loadWelcome()
    }

    override fun initObservers() {
        super.initObservers()
        viewModel.welcomeData().observe(this) { response ->
            if (response.isSuccess()) {
                val url = response.data?.splash?.image
                if (url != null) {
                    ImageLoader.loadImage(this@SplashUI, url, binding.ivWelcome)
                }

                // A forced update stops here; an optional one is posted to the bus.
                val appVersion = response.data?.appVersion
                // When appVersion is null or latest is true, neither branch runs and control goes
                // straight to checkLoginState.
                if (appVersion != null && !appVersion.latest && appVersion.forceUpdate) {
                    UpdateDialog.show(supportFragmentManager, appVersion)
                    return@observe
                } else if (appVersion != null && !appVersion.latest && !appVersion.forceUpdate) {
                    LiveDataBus.with("update_app").postValue(appVersion)
                }

                checkLoginState()
            } else {
                // The trailing lambda calls loadWelcome again, so a retry result comes back
                // through this same observer.
                CommonDialog.show(supportFragmentManager, getString(R.string.c7), getString(R.string.c6), false) {
                    viewModel.loadWelcome()
                }
            }

        }

        viewModel.userData().observe(this) { response ->
            if (response.isSuccess()) {
                val nickname = response.data?.user?.nickname
                val gender = response.data?.user?.gender
                // A nickname or gender that is null or "" from the server sends the user to
                // SelectSexActivity before the main screen.
                if (nickname.isNullOrEmpty() || gender.isNullOrEmpty()) {
                    val intent = Intent(this@SplashUI, SelectSexActivity::class.java)
                    startActivity(intent)
                    finish()
                    return@observe
                }
                Intent(this@SplashUI, MainActivity::class.java).apply {
                    startActivity(this)
                }
                finish()
            } else {
                // Only the user request is retried, because the welcome step already succeeded.
                CommonDialog.show(supportFragmentManager, getString(R.string.c7), getString(R.string.c6), false) {
                    viewModel.loadUser()
                }
            }

        }
    }

    private fun checkLoginState() {
        val token = MessageCacheUtil.getString("login_user_token")
        // A missing or empty stored token means no session, so the login screen opens.
        if (token.isNullOrEmpty()) {
            Intent(this, LoginForPhoneActivity::class.java).apply {
                startActivity(this)
            }
            finish()
        } else {
            val user = MyApplication.getUserInfo()
            val nickname = user?.nickname
            val gender = user?.gender
            // Incomplete cached user info fetches the user from the server. The splash screen
            // stays open until the userData observer navigates.
            if (nickname.isNullOrEmpty() || gender.isNullOrEmpty()) {
                viewModel.loadUser()
                return
            } else{
                Intent(this, MainActivity::class.java).apply {
                    startActivity(this)
                }
                finish()
            }
        }
    }
}
