/*
 * Declares two check-in flows as Retrofit suspend calls, each a GET for its configuration and a
 * POST that claims. The VIP flow uses one path for both verbs, while the paying-user flow uses
 * separate paths.
 */
package app.syveza.api

import app.cylatix.syveza.entity.RechargeSignInConfigEntity
import app.cylatix.syveza.entity.RechargeSignInEntity
import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.SignInAwardBean
import com.syveza.app.mvp.bean.SignInConfigBean

import retrofit2.http.GET
import retrofit2.http.POST

interface CheckInApi {

    @GET("checkIn/vip")
    suspend fun getVipCheckInConfig(): DataResponse<SignInConfigBean.DataBean>

    @POST("checkIn/vip")
    suspend fun claimVipCheckInAward(): DataResponse<SignInAwardBean.DataBean>

    @GET("payUser/checkIn/dailyRewards")
    suspend fun getDailyRewardsConfig(): DataResponse<RechargeSignInConfigEntity>

    @POST("payUser/checkIn")
    suspend fun checkIn(): DataResponse<RechargeSignInEntity>
}
