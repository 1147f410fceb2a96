/*
 * Reads the VIP price list and the VIP config and creates a VIP purchase order, each through
 * request so failures return as failed responses.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.VipConfigEntity
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.VipApi
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.RechargeBean

class VipRepository : RetrofitRepository() {

    private val vipService by lazy { createService(VipApi::class.java) }

    suspend fun getVipPrice(): DataResponse<RechargeBean.DataBean> = request { vipService.getVipPriceList() }

    suspend fun getVipConfig(): DataResponse<VipConfigEntity> = request { vipService.getVipConfig() }

    /**
     * All four values pass to buyVip unchanged.
     */
    suspend fun createOrder(priceId: String, channelId: String, trace: String, deeplink: Boolean): DataResponse<PayBean.DataBeanX> =
        request { vipService.buyVip(priceId, channelId, trace, deeplink) }
}
