package app.syveza.api

import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.MyWalletBean
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.bean.WalletDetailBean

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Wallet and payment related APIs
 */
interface WalletApi {

    /** Get wallet info */
    @GET("wallet")
    suspend fun getWallet(): DataResponse<MyWalletBean.DataBean>

    /** Get gold price list (recharge packages) */
    @GET("wallet/gold/priceList")
    suspend fun getGoldPriceList(): DataResponse<RechargeBean.DataBean>

    /** Get gold log */
    @GET("wallet/log/gold")
    suspend fun getGoldLog(@Query("offset") offset: Int): DataResponse<WalletDetailBean.DataBean>

    /** Recharge gold */
    @FormUrlEncoded
    @POST("wallet/gold/recharge")
    suspend fun rechargeGold(@FieldMap params: HashMap<String, Any>): DataResponse<PayBean.DataBeanX>

    /** Query payment status */
    @GET("pay/status")
    suspend fun getPayStatus(@Query("paymentId") paymentId: String): DataResponse<PayStatusBean.DataBean>

    /** Google Play purchase report */
    @FormUrlEncoded
    @POST("pay/google/buy")
    suspend fun buyWithGooglePay(
        @Field("token") token: String,
        @Field("productId") productId: String
    ): BaseResponse
}
