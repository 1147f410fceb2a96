/*
 * Declares Retrofit suspend calls for VIP purchases: the price list, the VIP config and a buy call
 * that returns payment data.
 */
package app.syveza.api

import app.cylatix.syveza.entity.VipConfigEntity
import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.RechargeBean

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * VIP related interfaces
 */
interface VipApi {

    @GET("vip/priceList")
    suspend fun getVipPriceList(): DataResponse<RechargeBean.DataBean>

    @GET("vip/config")
    suspend fun getVipConfig(): DataResponse<VipConfigEntity>

    /**
     * All four buy arguments go in the query string, not a body, and deeplink is sent as true or
     * false.
     */
    @POST("vip/buy")
    suspend fun buyVip(
        @Query("priceId") priceId: String,
        @Query("channelId") channelId: String,
        @Query("trace") trace: String,
        @Query("deeplink") deeplink: Boolean
    ): DataResponse<PayBean.DataBeanX>
}
