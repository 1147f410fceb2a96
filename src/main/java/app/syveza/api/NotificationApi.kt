/*
 * Declares a single Retrofit suspend GET that fetches notification data from im/notifData with no
 * parameters.
 */
package app.syveza.api

import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.MessageSystemBean

import retrofit2.http.GET

interface NotificationApi {

    @GET("im/notifData")
    suspend fun getNotifData(): DataResponse<MessageSystemBean.DataBean>
}
