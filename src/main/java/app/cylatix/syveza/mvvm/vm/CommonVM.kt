/*
 * Exposes video-call feedback and device-upload results to observers through MutableLiveData. Each
 * request method starts a launch block, asks the shared CommonRepository for a response and stores
 * that response in its own LiveData. Both feedback calls run the repository call inside
 * withIoContext and show the progress dialog before launch, dismissing it only after the value is
 * set.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.MutableLiveData

import app.cylatix.syveza.entity.VideoCallFeedbackAwardEntity
import app.cylatix.syveza.entity.VideoCallFeedbackEntity
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.CommonRepository

import com.example.common.base.mvvm.BaseVM

class CommonVM : BaseVM() {

    /**
     * Created on first access, so getInstance() is not called until the first request.
     */
    val commonRepository by lazy { CommonRepository.getInstance() }

    val deviceUploadResult = MutableLiveData<BaseResponse>()

    val videoCallFeedbackResult = MutableLiveData<DataResponse<VideoCallFeedbackEntity>>()
    val videoCallFeedbackAwardResult =
        MutableLiveData<DataResponse<VideoCallFeedbackAwardEntity>>()

    fun requestVideoCallFeedback(callId: String) {
        showProgressDialog()
        launch {
            val res = withIoContext { commonRepository.getVideoCallFeedback(callId) }
            videoCallFeedbackResult.value = res
            dismissProgressDialog()
        }
    }

    fun submitVideoCallFeedback(callId: String, reason: Int) {
        showProgressDialog()
        launch {
            val res = withIoContext { commonRepository.submitVideoCallFeedback(callId, reason) }
            videoCallFeedbackAwardResult.value = res
            dismissProgressDialog()
        }
    }

    //上传设备信息
    fun uploadDevice() {
        // No progress dialog is shown here, and the repository call is not wrapped in
        // withIoContext.
        launch {
            val res = commonRepository.uploadDevice()
            deviceUploadResult.value = res
        }
    }

}
