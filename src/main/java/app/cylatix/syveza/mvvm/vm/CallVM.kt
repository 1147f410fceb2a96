/*
 * Loads call details and ends calls through CallRepository, running each request in withIoContext
 * inside launch and publishing the result to LiveData for the UI to observe.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.CallRepository
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.CallHangUpBean
import com.syveza.app.mvp.bean.UserBean
import com.example.common.base.mvvm.BaseStateVM

class CallVM : BaseStateVM() {
    private val callRepository: CallRepository by lazy { CallRepository() }

    val userLiveData = MutableLiveData<UserBean>()
    val callDetailLiveData = MutableLiveData<CallDialBean.DataBean>()
    val hangUpLiveData = MutableLiveData<DataResponse<CallHangUpBean.DataBean>>()

    init {

        // Enters the loading state as soon as the VM is built, before getCallDetail is ever
        // called.
        onLoadStart()
    }

    fun getCallDetail(targetId: String) {
        launch {
            val response = withIoContext {
                callRepository.getCallDetail(targetId)
            }
            if (response.isSuccess) {
                callDetailLiveData.value = response.data

                dismissProgressDialog()
            } else {
                // No detail is posted on failure; only the load state changes.
                onLoadFailure()
            }
        }
    }
    fun hangUp(callId: String) {
        launch {
            val response = withIoContext {
                callRepository.hangUp(callId)
            }
            // The whole response is posted, success or not, so observers must check it themselves.
            hangUpLiveData.value = response
        }
    }
}
