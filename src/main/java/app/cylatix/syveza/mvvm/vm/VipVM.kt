/*
 * Drives the VIP purchase screen by loading VIP config and prices into LiveData, creating server
 * orders, checking payment status and starting Google Play subscription billing. Play reports
 * purchases to one shared listener, which hands each purchased item to consumeAsync. consumeAsync
 * sends the token to the wallet backend, refreshes user info and posts true to vipLiveData. The UI
 * observes the LiveData fields, and the order, status and consume calls show a progress dialog
 * while they run.
 */
package app.cylatix.syveza.mvvm.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.cylatix.candy.R
import app.cylatix.syveza.entity.VipConfigEntity
import app.cylatix.syveza.mvvm.repository.UserRepository
import app.cylatix.syveza.mvvm.repository.VipRepository
import app.cylatix.syveza.mvvm.repository.WalletRepository
import com.android.billingclient.api.PurchasesUpdatedListener as PurchaseListener
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.model.GooglePayModel
import com.example.common.base.mvvm.BaseStateVM

class VipVM : BaseStateVM() {

    private val mVipRepository by lazy { VipRepository() }
    private val mWalletRepository by lazy { WalletRepository() }
    private val mUserRepository by lazy { UserRepository() }
    val rechargeLiveData = MutableLiveData<RechargeBean.DataBean>()
    val vipLiveData = MutableLiveData<Boolean>()
    val payLiveData = MutableLiveData<PayBean.DataBeanX>()
    val payStatusLiveData = MutableLiveData<PayStatusBean.DataBean>()
    /** VIP 配置 */
    val vipConfigLiveData = MutableLiveData<VipConfigEntity>()

    private val purchaseListener: PurchaseListener

    init {
        // A null or empty purchase list shows a short toast whatever the billingResult says;
        // purchases in any state other than PURCHASED are skipped with no message.
        purchaseListener = PurchaseListener { billingResult, purchases ->
            if ((purchases?.size ?: 0) > 0) {
                purchases?.forEach {
                    if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        consumeAsync(it)
                    }
                }
            } else {
                ToastUtils.showShort(R.string.a6h);
            }
        }
        // Config is fetched once at construction; getPrice fetches it again together with the
        // price.
        getVipConfig()
    }

    fun consumeAsync(purchase: Purchase) {
        showProgressDialog()
        launch {
            // Only the first product id of the purchase is sent with the token.
            val dataResponse = withIoContext { mWalletRepository.googlePay(purchase.purchaseToken, purchase.products[0]) }
            if (!dataResponse.isSuccess) {
                ToastUtils.showShort(dataResponse.msg);
            } else {
                // User info is refreshed and awaited before vipLiveData reports success.
                withIoContext { mUserRepository.getUserInfo() }
                vipLiveData.value = true
            }
            dismissProgressDialog()
        }
    }

    fun getPrice() {
        launch {
            val dataResponse = withIoContext { mVipRepository.getVipPrice() }
            // The two requests run one after the other; the config data is posted only when the
            // price request succeeds, and its own success flag is not checked.
            val vipResult = withIoContext { mVipRepository.getVipConfig() }

            if (dataResponse.isSuccess) {
                onLoadSuccess()
                vipConfigLiveData.value = vipResult.data
                rechargeLiveData.value = dataResponse.data
            } else {
                onLoadFailure()
            }
        }
    }

    /** 拉取 VIP 配置 */
    private fun getVipConfig() {
        launch {
            val vipResult = withIoContext { mVipRepository.getVipConfig() }
            // A failed config request leaves vipConfigLiveData unchanged and shows nothing.
            if (vipResult.isSuccess) {
                vipConfigLiveData.value = vipResult.data
            }
        }
    }

    fun buy(priceId: String, channelId: String, trace: String) {
        showProgressDialog()
        launch {
            val dataResponse = withIoContext {
                mVipRepository.createOrder(priceId, channelId, trace, true)
            }
            // On success the order data goes to payLiveData; the dialog is dismissed in either
            // branch.
            if (dataResponse.isSuccess) {
                payLiveData.value = dataResponse.data
            } else {
                ToastUtils.showShort(dataResponse.msg)
            }
            dismissProgressDialog()
        }
    }

    fun getStatus(paymentId: String) {
        showProgressDialog()
        launch {
            val dataResponse = withIoContext { mWalletRepository.getPayStatus(paymentId) }
            if (!dataResponse.isSuccess) {
                ToastUtils.showShort(dataResponse.msg)
            } else {
                // User info is refreshed only for a successful payment, but the status is posted
                // either way so the UI can handle failure.
                if (dataResponse.data?.success == true) {
                    withIoContext { mUserRepository.getUserInfo() }
                }
                payStatusLiveData.value = dataResponse.data
            }
            dismissProgressDialog()
        }
    }

    fun pay(activity: Activity, productId: String, rechargeTrace: String, iapPlanId: String) {
        // The result arrives later through purchaseListener, not from this call.
        GooglePayModel.getInstance().startSubscriptionPay(activity, productId, rechargeTrace, iapPlanId, purchaseListener)
    }
}
