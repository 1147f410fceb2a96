/*
 * Runs device login for this screen through LoginVM and reacts to its outcome. A tap on the device
 * login button must pass a 1000 ms debounce before onDeviceLogin is called. loginResult then
 * either opens MainActivity or shows the returned message as a short toast.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.mvvm.vm.LoginVM
import ui.binding.LoginOptionsBinding
import com.syveza.app.mvp.ui.activity.MainActivity

class LoginUI : TransparentStatusBar2UI<LoginOptionsBinding>() {

    private val viewModel: LoginVM by viewModels()

    override fun initViews() {
        super.initViews()
        // 按鈕設定
        mViewBinding.btnDeviceLogin.setOnClickListener(DebouncedClickListener(mViewBinding.btnDeviceLogin, 1000L, View.OnClickListener {
            onDeviceLoginClicked(it)
        }))
    }

    private fun onDeviceLoginClicked(v: View) {
        viewModel.onDeviceLogin()
    }

    override fun initObservers() {
        super.initObservers()
        // 訂閱 ViewModel 的事件
        viewModel.loginResult.observe(this) { response ->
            if (response.isSuccess) {
                startActivity(Intent(this@LoginUI, MainActivity::class.java))
            } else {
                if (!response.msg.isNullOrEmpty()) {
                    val toast = Toast.makeText(this@LoginUI, response.msg, Toast.LENGTH_SHORT)
                    // The toast is centered only on versions before R; from R on it keeps its
                    // default placement.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        toast.setGravity(Gravity.CENTER, 0, 0)
                    }
                    toast.show()
                }
            }
        }

        observeViewModels(viewModel)
    }

    // Ignores clicks that arrive within `interval` ms of the last accepted one; the last time is kept in the view's tag
    private class DebouncedClickListener(
        private val view: View, private val interval: Long, private val listener: View.OnClickListener?
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            // A missing tag reads as 0, so the first tap always passes: the current time minus 0
            // exceeds any small interval.
            val lastClickTime: Long = view.getTag(view.id)?.toString()?.toLong() ?: 0L
            val currentTime = System.currentTimeMillis()
            if ((currentTime - lastClickTime) >= interval) {
                view.setTag(view.id, currentTime)
                listener?.onClick(v)
            }
        }
    }
}
