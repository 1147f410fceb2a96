/*
 * Runs the two splash requests independently and posts each full response, success or failure,
 * leaving the error handling to the screen. The welcome data comes from a shared repository
 * instance, while the user request builds a new repository on every call.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.CommonRepository
import app.cylatix.syveza.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.MyUserBean
import com.syveza.app.mvp.bean.WelcomeSplashBean

/**
 * The splash screen's two requests: the welcome data (splash image and app version) and the
 * signed-in user, whose profile decides where the app goes next.
 */
class SplashVM : BaseVM() {

    private val welcome = MutableLiveData<DataResponse<WelcomeSplashBean.DataBean>>()
    private val user = MutableLiveData<DataResponse<MyUserBean.DataBean>>()

    fun welcomeData(): LiveData<DataResponse<WelcomeSplashBean.DataBean>> = welcome

    fun userData(): LiveData<DataResponse<MyUserBean.DataBean>> = user

    fun loadWelcome() {
        launch { welcome.value = withIoContext { CommonRepository.getInstance().getSystemConfig() } }
    }

    fun loadUser() {
        // This load does not wait for loadWelcome, so the two answers may arrive in either order.
        launch { user.value = withIoContext { UserRepository().getUserInfo() } }
    }
}
