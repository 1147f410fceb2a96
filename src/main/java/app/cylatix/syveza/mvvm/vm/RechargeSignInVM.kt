/*
 * Loads the week's check-in rewards and performs a check-in, each request off the main thread.
 * Data is posted on success; otherwise the server's message is shown as a toast. Both streams are
 * public and mutable.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.RechargeSignInConfigEntity
import app.cylatix.syveza.entity.RechargeSignInEntity
import app.cylatix.syveza.mvvm.repository.CheckInRepository
import com.blankj.utilcode.util.ToastUtils
import com.example.common.base.mvvm.BaseVM

/**
 * The paying users' daily check-in: the week's rewards and the result of a check-in. A refused
 * call shows the server's message.
 */
class RechargeSignInVM : BaseVM() {

    private val repository by lazy { CheckInRepository() }
    val config = MutableLiveData<RechargeSignInConfigEntity>()
    val signInResult = MutableLiveData<RechargeSignInEntity>()

    fun loadData() {
        launch {
            val res = withIoContext { repository.getDailyRewardsConfig() }
            if (res.isSuccess) config.value = res.data else ToastUtils.showShort(res.msg)
        }
    }

    fun checkIn() {
        showProgressDialog()
        launch {
            val res = withIoContext { repository.checkIn() }
            // The dialog closes before either branch, so a refused check-in still clears it.
            dismissProgressDialog()
            if (res.isSuccess) signInResult.value = res.data else ToastUtils.showShort(res.msg)
        }
    }
}
