/*
 * Groups unrelated Retrofit suspend calls: reading and submitting call feedback, system config,
 * text translation and device activation reporting. The form-encoded POSTs send their fields as an
 * application/x-www-form-urlencoded body, while the GETs put their parameters in the query string.
 */
package app.syveza.api

import app.cylatix.syveza.entity.VideoCallFeedbackAwardEntity
import app.cylatix.syveza.entity.VideoCallFeedbackEntity
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.TranslateBean
import com.syveza.app.mvp.bean.WelcomeSplashBean

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 通话反馈、系统配置、翻译、设备激活等接口
 */
interface MiscApi {

    // 通话反馈
    @GET("call/feedback")
    suspend fun getCallFeedback(@Query("callId") callId: String): DataResponse<VideoCallFeedbackEntity>

    /**
     * The same call/feedback path is read by the GET above and written here; reason is an Int
     * code, sent as its decimal string in the form body.
     */
    @FormUrlEncoded
    @POST("call/feedback")
    suspend fun submitCallFeedback(
        @Field("callId") callId: String,
        @Field("reason") reason: Int
    ): DataResponse<VideoCallFeedbackAwardEntity>

    // 系统配置
    @GET("config/system")
    suspend fun getSystemConfig(): DataResponse<WelcomeSplashBean.DataBean>

    // 翻译
    @FormUrlEncoded
    @POST("data/translate")
    suspend fun translate(@Field("text") text: String): DataResponse<TranslateBean.DataBean>

    // 设备激活上报
    @FormUrlEncoded
    @POST("device_activated")
    suspend fun reportDeviceActivated(@FieldMap params: Map<String, Any>): BaseResponse
}
