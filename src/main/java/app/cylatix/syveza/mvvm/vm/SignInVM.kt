/*
 * Loads the VIP check-in config and claims a check-in award, each under a progress dialog that
 * closes as soon as the answer comes back. Only successes reach the streams. A refusal is shown as
 * a toast and leaves the last posted value in place.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.mvvm.repository.CheckInRepository
import com.blankj.utilcode.util.ToastUtils
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.SignInAwardBean
import com.syveza.app.mvp.bean.SignInConfigBean

/**
 * The VIP check-in page: its config (days, milestones, whether today is open) and the award of a
 * check-in. A refused call shows the server's message.
 */
class SignInVM : BaseVM() {

    private val repository by lazy { CheckInRepository() }
    private val signInConfig = MutableLiveData<SignInConfigBean.DataBean?>()
    private val signInAward = MutableLiveData<SignInAwardBean.DataBean?>()

    fun signInConfigLiveData(): LiveData<SignInConfigBean.DataBean?> = signInConfig

    fun signInAwardLiveData(): LiveData<SignInAwardBean.DataBean?> = signInAward

    fun loadSignInConfig() {
        showProgressDialog()
        launch {
            val res = withIoContext { repository.getVipCheckInConfig() }
            dismissProgressDialog()
            // The streams hold nullable data, so a success that carries no data still posts null.
            if (res.isSuccess) signInConfig.value = res.data else ToastUtils.showShort(res.msg)
        }
    }

    fun signIn() {
        showProgressDialog()
        launch {
            val res = withIoContext { repository.claimVipCheckInAward() }
            dismissProgressDialog()
            // Same order as the config load: close the dialog, then post or toast.
            if (res.isSuccess) signInAward.value = res.data else ToastUtils.showShort(res.msg)
        }
    }
}
