/*
 * Declares Retrofit suspend calls for video calls: paging call records by offset, hanging up with
 * a caller-built body, and fetching one call by its String callId.
 */
package app.syveza.api

import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.CallHangUpBean
import com.syveza.app.mvp.bean.VideoCallRecordBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 视频通话相关接口
 */
interface CallApi {

    @GET("call/record/list")
    suspend fun getCallRecordList(@Query("offset") offset: Int): DataResponse<VideoCallRecordBean.Data>

    @POST("call/hangUp")
    suspend fun hangUpCall(@Body body: RequestBody): DataResponse<CallHangUpBean.DataBean>

    /**
     * The path is only "call", and callId goes out as a query parameter, so callId "abc" requests
     * call?callId=abc.
     */
    @GET("call")
    suspend fun getCallDial(@Query("callId") callId: String): DataResponse<CallDialBean.DataBean>
}
