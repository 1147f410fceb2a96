/*
 * Fetches the VIP check-in config and claims its award, and fetches the daily-rewards config and
 * checks in. Each is a call without arguments, made through request.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.RechargeSignInConfigEntity
import app.cylatix.syveza.entity.RechargeSignInEntity
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.CheckInApi
import com.syveza.app.mvp.bean.SignInAwardBean
import com.syveza.app.mvp.bean.SignInConfigBean

class CheckInRepository : RetrofitRepository() {

    /**
     * Built from the shared Retrofit client on first use; each repository instance keeps its own
     * service.
     */
    private val checkInService by lazy { createService(CheckInApi::class.java) }

    suspend fun getVipCheckInConfig(): DataResponse<SignInConfigBean.DataBean> {
        return request { checkInService.getVipCheckInConfig() }
    }

    suspend fun claimVipCheckInAward(): DataResponse<SignInAwardBean.DataBean> {
        return request { checkInService.claimVipCheckInAward() }
    }

    suspend fun getDailyRewardsConfig(): DataResponse<RechargeSignInConfigEntity> {
        return request { checkInService.getDailyRewardsConfig() }
    }

    suspend fun checkIn(): DataResponse<RechargeSignInEntity> {
        return request { checkInService.checkIn() }
    }
}
