/*
 * Wallet data access: each suspend method forwards one call to a lazily built WalletApi service
 * through the inherited request wrapper and returns that wrapper's response type. Apart from that
 * service, the methods keep no state of their own, so they can be called in any order.
 */
package app.cylatix.syveza.mvvm.repository

import app.syveza.api.WalletApi
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import com.syveza.app.mvp.bean.MyWalletBean
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.bean.WalletDetailBean

class WalletRepository : RetrofitRepository() {

    /**
     * The service is created by createService only when the first wallet method runs, then reused
     * by all later calls.
     */
    private val walletService by lazy { createService(WalletApi::class.java) }

    /**
     * offset is passed unchanged to getGoldLog, so paging through the log is left to the caller.
     */
    suspend fun recordList(offset: Int): DataResponse<WalletDetailBean.DataBean> {
        return request { walletService.getGoldLog(offset) }
    }

    /**
     * The params map goes to rechargeGold exactly as given; which keys it needs is decided by the
     * caller.
     */
    suspend fun recharge(params: HashMap<String, Any>): DataResponse<PayBean.DataBeanX> {
        return request {
            walletService.rechargeGold(params)
        }
    }

    /**
     * Unlike the other methods, this returns a plain BaseResponse with no data payload.
     */
    suspend fun googlePay(token: String, productId: String): BaseResponse {
        return request { walletService.buyWithGooglePay(token, productId) }
    }

    suspend fun getWallet(): DataResponse<MyWalletBean.DataBean> {
        return request {
            walletService.getWallet()
        }
    }

    suspend fun getPayStatus(paymentId: String): DataResponse<PayStatusBean.DataBean> {
        return request {
            walletService.getPayStatus(paymentId)
        }
    }

    suspend fun getProductList(): DataResponse<RechargeBean.DataBean> {
        return request {
            walletService.getGoldPriceList()
        }
    }
}
