/*
 * Drives a wallet screen in which each public method starts a coroutine with launch, runs a
 * repository call inside withIoContext, then writes the result into one of the LiveData fields for
 * the screen to observe. Google Play purchases start in launchBillingFlow, which hands
 * purchasesListener to the shared GooglePayModel. Each purchased item is first reported to the
 * server with its token and first product id, and only after the server accepts it is it consumed
 * on the billing client. Page state goes through BaseStateVM's onLoadStart, onLoadSuccess and
 * onLoadFailure.
 */
package app.cylatix.syveza.mvvm.vm

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import app.cylatix.syveza.entity.VipConfigEntity
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.VipRepository
import app.cylatix.syveza.mvvm.repository.WalletRepository

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.MyWalletBean
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.bean.WalletDetailBean
import com.syveza.app.mvp.model.GooglePayModel
import com.example.common.base.mvvm.BaseStateVM

class WalletVM : BaseStateVM() {

    /**
     * Both repositories are built on first read through the mWalletRepository and mVipRepository
     * getters at the bottom, so a repository that is never used is never constructed.
     */
    private val walletRepositoryLazy = lazy { WalletRepository() }
    private val vipRepositoryLazy = lazy { VipRepository() }

    // 直接暴露给Activity的LiveData
    val recordLiveData = MutableLiveData<DataResponse<WalletDetailBean.DataBean>>()
    val consumeSuccessLiveData = MutableLiveData<Boolean>()
    val walletLiveData = MutableLiveData<MyWalletBean.DataBean>()
    val productListLiveData = MutableLiveData<RechargeBean.DataBean>()
    val rechargeLiveData = MutableLiveData<PayBean.DataBeanX>()
    val payStatusLiveData = MutableLiveData<DataResponse<PayStatusBean.DataBean>>()
    val vipConfigLiveData = MutableLiveData<VipConfigEntity>()

    /**
     * Load state starts as loading; only recordList or getWalletData moves it to success or
     * failure.
     */
    init {
        onLoadStart()
    }

    override fun onCleared() {
        super.onCleared()
        // purchasesListener captures this VM and is handed to the shared GooglePayModel singleton
        // in launchBillingFlow; this clear call is paired with that registration.
        GooglePayModel.getInstance().clearListener()
    }

    /**
     * 充值
     * @param priceId 商品id
     * @param channelId 充值渠道
     */
    fun recharge(priceId: String, channelId: String, trace: String) {
        val map = HashMap<String, Any>()
        map["priceId"] = priceId
        map["channelId"] = channelId
        map["trace"] = trace
        // deeplink is sent as true on every recharge, whatever the caller passes.
        map["deeplink"] = true
        showProgressDialog()
        launch {
            val result = withIoContext {
                mWalletRepository.recharge(map)
            }
            // On failure the server message is shown as a toast and rechargeLiveData keeps its old
            // value; the dialog is dismissed after either branch.
            if (result.isSuccess) {
                rechargeLiveData.value = result.data
            } else {
                ToastUtils.showShort(result.msg)
            }
            dismissProgressDialog()
        }
    }

    fun getProductList() {
        launch {
            val result = withIoContext {
                mWalletRepository.getProductList()
            }
            if (result.isSuccess) {
                productListLiveData.value = result.data
            }
        }
    }

    fun consumeAsync(purchase: Purchase) {
        launch {
            val result = withIoContext {
                // The server must accept the purchase before it is consumed, so a purchase the
                // server rejects is left unconsumed on the billing side.
                mWalletRepository.googlePay(purchase.purchaseToken, purchase.products[0])
            }
            if (result.isSuccess) {
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(
                    purchase.purchaseToken
                ).build()
                val googlePayModel = GooglePayModel.getInstance()
                val billingClient = googlePayModel.billingClient
                billingClient.consumeAsync(consumeParams,
                    object : ConsumeResponseListener {
                        override fun onConsumeResponse(
                            billingResult: BillingResult,
                            purchaseToken: String
                        ) {
                            // The dialog closes here rather than earlier, so it stays up for the
                            // whole server-then-consume sequence, and true is posted only when the
                            // response code is OK.
                            dismissProgressDialog()
                            consumeSuccessLiveData.value =
                                billingResult.responseCode == BillingClient.BillingResponseCode.OK
                        }
                    })
            } else {
                // A server rejection posts false without attempting the consume.
                consumeSuccessLiveData.value = false
                dismissProgressDialog()
            }
        }
    }

    /**
     * Only the purchase list decides what happens: a null or empty list just closes the dialog.
     * Each PURCHASED entry runs its own consumeAsync, so two purchases give two posts to
     * consumeSuccessLiveData, while entries in other states are skipped and leave the dialog open.
     */
    private val purchasesListener = PurchasesUpdatedListener {
            billingResult, myPurchases ->
        if ((myPurchases?.size ?: 0) > 0) {
            // 有购买记录时自动消耗掉
            myPurchases?.forEach { purchase ->
                if (purchase.purchaseState ==
                    Purchase.PurchaseState.PURCHASED) {
                    consumeAsync(purchase)
                }
            }
        } else {
            dismissProgressDialog()
        }
    }

    fun launchBillingFlow(activity: Activity, skusString: String, rechargeTrace: String, payType: String) {
        GooglePayModel.getInstance().startInAppPayWithSkus(
            activity, skusString, rechargeTrace, payType, purchasesListener
        )
    }

    /**
     * 加载记录信息
     * @param offset
     */
    fun recordList(offset: Int) {
        launch {
            val result = withIoContext {
                mWalletRepository.recordList(offset)
            }
            // The whole response is posted even on failure, so the observer can read the error,
            // and the load state follows isSuccess.
            recordLiveData.value = result
            if (result.isSuccess) {
                onLoadSuccess()
            } else {
                onLoadFailure()
            }
        }
    }

    fun getWallet() {
        launch {
            val walletResult = withIoContext {
                mWalletRepository.getWallet()
            }
            if (walletResult.isSuccess) {
                walletLiveData.value = walletResult.data
            }
        }
    }

    /**
     * 查询支付订单状态
     * @param paymentId
     */
    fun getPayStatus(paymentId: String) {
        launch {
            val result = withIoContext {
                mWalletRepository.getPayStatus(paymentId)
            }
            // The raw response is posted without checking isSuccess; the observer decides how to
            // treat a failed query.
            payStatusLiveData.value = result
        }
    }

    fun getWalletData() {
        launch {
            val result = withIoContext {
                mWalletRepository.getWallet()
            }
            // This call starts only after the wallet call returns; the two do not run in parallel.
            val productList = withIoContext {
                mWalletRepository.getProductList()
            }

            // The VIP config is fetched only for non-VIP users, and its failure never changes the
            // load state.
            if (!MyApplication.getUserInfo().isVip) {
                val vipConfig = withIoContext {
                    mVipRepository.getVipConfig()
                }

                if (vipConfig.isSuccess) {
                    vipConfigLiveData.value = vipConfig.data
                }
            }

            // 如果两个结果都成功, 则通知刷新
            if (result.isSuccess && productList.isSuccess) {
                walletLiveData.value = result.data
                productListLiveData.value = productList.data
                onLoadSuccess()
            } else {
                onLoadFailure()
            }
        }
    }

    /**
     * Unlike getWalletData, this fetch runs whatever the user's VIP status, and a failure is
     * silently ignored.
     */
    fun loadVipConfig() {
        launch {
            val vipConfig = withIoContext { mVipRepository.getVipConfig() }
            if (vipConfig.isSuccess) vipConfigLiveData.value = vipConfig.data
        }
    }

    private val mWalletRepository: WalletRepository
        get() = walletRepositoryLazy.value

    private val mVipRepository: VipRepository
        get() = vipRepositoryLazy.value
}
