/*
 * Runs the app-wide requests through a single, lazily made instance reached with getInstance.
 * Config, feedback and the device report each go through request, so a failure returns a failed
 * response. uploadDevice reads its fields from MyApplication at the moment it is called.
 */
package app.cylatix.syveza.mvvm.repository

import android.os.Build
import app.cylatix.syveza.entity.VideoCallFeedbackAwardEntity
import app.cylatix.syveza.entity.VideoCallFeedbackEntity
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.MiscApi
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.WelcomeSplashBean

/**
 * The app-wide requests: the system config (welcome data and app version), call feedback and the
 * device report. One instance serves the whole app.
 */
class CommonRepository private constructor() : RetrofitRepository() {

    private val miscService by lazy { createService(MiscApi::class.java) }

    suspend fun getSystemConfig(): DataResponse<WelcomeSplashBean.DataBean> = request { miscService.getSystemConfig() }

    suspend fun getVideoCallFeedback(callId: String): DataResponse<VideoCallFeedbackEntity> =
        request { miscService.getCallFeedback(callId) }

    suspend fun submitVideoCallFeedback(callId: String, reason: Int): DataResponse<VideoCallFeedbackAwardEntity> =
        request { miscService.submitCallFeedback(callId, reason) }

    /** Reports this device under the same fields as the login screen's device report (platform 1 is Android). */
    suspend fun uploadDevice(): BaseResponse {
        // Fields whose value is null are left out rather than sent: with no registration id, the
        // map has no token entry, so the !! only ever sees non-null values.
        val params = mapOf(
            "token" to MyApplication.getRegistrationId(), "deviceId" to MyApplication.getAndroidId(), "platform" to 1,
            "channel" to MyApplication.getChannel(), "appVersion" to Build.VERSION.RELEASE
        ).filterValues { it != null }.mapValues { it.value!! }
        return request { miscService.reportDeviceActivated(params) }
    }

    companion object {
        /**
         * Made on the first getInstance call and shared from then on.
         */
        private val shared by lazy { CommonRepository() }

        @JvmStatic
        fun getInstance(): CommonRepository = shared
    }
}
