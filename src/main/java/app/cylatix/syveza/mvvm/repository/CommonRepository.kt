package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.VideoCallFeedbackAwardEntity
import app.cylatix.syveza.entity.VideoCallFeedbackEntity
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.MiscApi
import com.syveza.app.mvp.application.MyApplication

/** Requests shared by several screens: the call feedback and the device report. */
class CommonRepository private constructor() : RetrofitRepository() {

    private val miscService by lazy { createService(MiscApi::class.java) }

    suspend fun getVideoCallFeedback(callId: String): DataResponse<VideoCallFeedbackEntity> {
        return request { miscService.getCallFeedback(callId) }
    }

    suspend fun getVideoCallFeedbackAward(callId: String, reason: Int): DataResponse<VideoCallFeedbackAwardEntity> {
        return request { miscService.submitCallFeedback(callId, reason) }
    }

    suspend fun uploadDevice(): BaseResponse {
        return request { miscService.uploadDevice(MyApplication.getAndroidId(), MyApplication.getChannel()) }
    }

    companion object {
        private val shared by lazy { CommonRepository() }

        @JvmStatic
        fun getInstance() = shared
    }
}
