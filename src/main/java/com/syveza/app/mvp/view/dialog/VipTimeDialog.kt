/*
 * Shows a full-screen dialog that tells the user how many days are left on, or have passed since,
 * a membership expiry, and lets them renew with one prefetched recharge item. initData parses the
 * expiry, sets the analytics trace tag and the text, and preloads the item; a Renew tap then goes
 * through renew and selectPayChannel. From there the flow either starts a Google Play subscription
 * or creates a server order. Play results travel through purchaseListener, onPurchasesUpdated,
 * consumePurchase and onConsumeSuccess. Server orders open a web page or a deeplink and keep
 * payBean, so onResume polls the payment status once the user comes back.
 */
package com.syveza.app.mvp.view.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.cylatix.candy.R
import api.ApiUrls
import base.BaseDialogFragment as BaseDialog
import ui.binding.RenewDialogBinding
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.BillingResult
import callback.ResultCallback
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.model.PurchaseConsumer as ApiRepository
import com.syveza.app.mvp.model.GooglePayModel
import com.syveza.app.mvp.model.RechargeRepository
import com.syveza.app.mvp.ui.activity.WebActivity
import com.facebook.appevents.AppEventsLogger
import app.http.HttpRequest
import io.reactivex.disposables.Disposable
import utils.LogUtil
import analytics.EventReporter
import support.TimeUtils
import analytics.TraceParams
import utils.ContextUtils
import utils.JsonUtils
import utils.LoadingUtils
import utils.StringFormatter
import utils.ToastHelper
import io.reactivex.SingleObserver
import kotlin.math.abs

/**
 * A blank or null expireTime makes initData dismiss the dialog and call onInvalid. onResult is
 * only invoked, with true, after a Google Play purchase has been consumed.
 */
class VipTimeDialog(
    private val expireTime: String?,
    private val onInvalid: (() -> Unit)?,
    private val onResult: ((Boolean) -> Unit)?
) : BaseDialog(), View.OnClickListener {
    private lateinit var mViewBinding: RenewDialogBinding

    /**
     * Cached by loadRechargeItem. renew pays with it directly and fetches it again only while it
     * is still null.
     */
    private var selectedItem: RechargeBean.RechargeItemBean? = null
    /**
     * Handle of the latest item request. Each new load replaces it, and onDestroy disposes it.
     */
    private var disposable: Disposable? = null
    private var channelDialog : RechargePayTypeDialog? = null
    /**
     * Set when a server order returns and read in onResume to poll the status. Only a successful
     * status response clears it, so after a status error the next resume polls again.
     */
    private var payBean: PayBean? = null
    /**
     * Assigned only in initData on the non-blank path. reportClose and every payment call read it,
     * so it must be set first.
     */
    private lateinit var rechargeTrace:String

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFullScreen(true)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateContentView(): View {
        mViewBinding = RenewDialogBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initListeners() {
        mViewBinding.root.setOnClickListener(this)
        mViewBinding.clPlusContent.setOnClickListener(this)
        mViewBinding.tvCancel.setOnClickListener(this)
        val tvRenew = mViewBinding.tvRenew
        // Ignore repeated taps within one second
        tvRenew.setOnClickListener { view ->
            val lastClickTime = tvRenew.getTag(tvRenew.id)?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 1000L) {
                tvRenew.setTag(tvRenew.id, currentTimeMillis)
                this@VipTimeDialog.onClick(view)
            }
        }
    }

    override fun initData() {
        if (this.expireTime.isNullOrBlank()) {
            dismissAllowingStateLoss()
            onInvalid?.invoke()
            return
        }

        // The parsed value is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds.
        val expireTime = TimeUtils.getInstance().parseExpireTime(this.expireTime)
        val nowTime = System.currentTimeMillis()
        // abs keeps the day count non-negative, so the same number fills both messages: days since
        // expiry or days remaining.
        val expireDays = (TimeUtils.getInstance().toDays(abs(nowTime - expireTime)))

        // A past expiry selects the expired text with the spacers hidden, and tags analytics as
        // "expires". Otherwise the remaining-days text is shown and the tag is "lost".
        if (nowTime > expireTime) {
            rechargeTrace = "VipTimeDialog_expires"
            mViewBinding.spaceBottom.visibility = View.GONE
            mViewBinding.spaceTop.visibility = View.GONE
            mViewBinding.tvContent.text = getString(R.string.ud, "$expireDays")
        } else {
            rechargeTrace = "VipTimeDialog_lost"
            mViewBinding.spaceBottom.visibility = View.VISIBLE
            mViewBinding.spaceTop.visibility = View.VISIBLE
            mViewBinding.tvContent.text = getString(R.string.uc, "$expireDays")
        }
        // Prefetched without autoPay so that the first Renew tap can go straight to payment.
        loadRechargeItem(false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A tap on the backdrop closes the dialog. clPlusContent has its own listener, so taps
            // inside the content never reach the root.
            mViewBinding.root.id -> {
                dismissAllowingStateLoss()
            }

            mViewBinding.clPlusContent.id -> {
                // Clicks on the content area must not close the dialog
            }

            mViewBinding.tvCancel.id -> {
                dismissAllowingStateLoss()
            }

            mViewBinding.tvRenew.id -> {
                renew()
            }
        }
    }

    override fun onDestroy() {
        // Cancels a pending item load so its callbacks do not run after destruction, and clears
        // any loading indicator still shown.
        disposable?.dispose()
        hideLoading()
        super.onDestroy()
    }


    override fun reportClose() {
        EventReporter.reportClose(TraceParams.of(rechargeTrace))
    }

    private fun showLoading(){
        LoadingUtils.show(context, ContextUtils.getString(context,R.string.uq))
    }

    private fun hideLoading(){
        LoadingUtils.hide()
    }

    private fun renew() {
        if (selectedItem != null) {
            selectPayChannel(selectedItem!!)
        } else {
            loadRechargeItem(true)
        }
    }

    private fun loadRechargeItem(autoPay: Boolean) {
        // Only the newest request may set selectedItem and trigger auto-pay. An older in-flight
        // one is dropped.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        RechargeRepository.getRechargeItemSingle()
            .subscribe(object : SingleObserver<RechargeBean.RechargeItemBean> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onSuccess(t: RechargeBean.RechargeItemBean) {
                    selectedItem = t
                    if (autoPay) {
                        selectPayChannel(t)
                    }
                }

                override fun onError(e: Throwable) {
                    // Failures are only logged. selectedItem stays null, so the next Renew tap
                    // retries the load with autoPay.
                    LogUtil.e(e.message)
                }
            })
    }

    /**
     * Passed to GooglePayModel for every subscription start, so all billing results arrive in
     * onPurchasesUpdated.
     */
    private val purchaseListener: PurchasesUpdatedListener = PurchasesUpdatedListener { billingResult: BillingResult, list: List<Purchase>? ->
        this.onPurchasesUpdated(billingResult, list)
    }

    private fun selectPayChannel(bean: RechargeBean.RechargeItemBean) {
        val channelList = bean.channelList

        // An empty channel list does nothing. A null list falls through both checks to the chooser
        // dialog.
        if (channelList != null && channelList.size == 0) {
            return
        }

        if (channelList != null && channelList.size == 1) {
            val channel = channelList[0].channel

            if (channel != null && channel.isGooglePay) {
                // Without a product id nothing happens. iapPlanId is asserted non-null with !!,
                // which throws if it is missing.
                if (StringFormatter.isNotEmpty(bean.iapProductId)) {
                    // Hidden again by onPurchasesUpdated on an empty result, or by the consume
                    // callbacks.
                    showLoading()
                    val googlePayModel = GooglePayModel.getInstance()
                    googlePayModel.startSubscriptionPay(
                        context as FragmentActivity,
                        bean.iapProductId!!,
                        rechargeTrace,
                        bean.iapPlanId!!,
                        purchaseListener
                    )
                }
            } else {
                // A single channel that is not Google Play skips the chooser and orders directly
                // with the item id.
                createOrder(bean.id, channelList[0].channel?.id)
            }
        } else {
            // More than one channel, or a null list, lets the user choose. The chosen channel
            // follows the same Play-or-order split as above.
            channelDialog = RechargePayTypeDialog(1, bean)
            channelDialog?.setItemClickListener(object : RechargePayTypeDialog.OnPayTypeSelectListener {
                override fun onPayTypeSelected(channel: RechargeBean.ChannelBean) {
                    val realChannel = channel.channel
                    val isGooglePay = realChannel != null && realChannel.isGooglePay

                    if (isGooglePay) {
                        if (StringFormatter.isNotEmpty(bean.iapProductId)) {
                            showLoading()
                            GooglePayModel.getInstance().startSubscriptionPay(
                                context as FragmentActivity,
                                bean.iapProductId!!,
                                rechargeTrace,
                                bean.iapPlanId!!,
                                purchaseListener
                            )
                        }
                    } else {
                        createOrder(bean.id, channel.channel?.id)
                    }
                }
            })
            // Shown in the child fragment manager and kept in channelDialog so the success paths
            // can dismiss it.
            channelDialog?.show(this.childFragmentManager)
        }
    }

    private fun createOrder(priceId: Long, channelId: Long?) {
        // Posts the order with the item price id, channel and trace. The response is handled by
        // onPayInfoLoaded, and a failure only hides loading.
        HttpRequest.builder()
            .url(ApiUrls.CREATE_ORDER)
            .param("priceId", priceId)
            .param("channelId", channelId)
            .param("trace", rechargeTrace)
            .param("deeplink", "true")
            .listener(this::onPayInfoLoaded)
            .failureListener(this::onPayInfoError)
            .build().post()
    }

    /**
     * Both callers ignore the boolean and run the same block, so success handling proceeds
     * whatever consume reports.
     */
    private fun consumeAsync(callback: (Boolean) -> Unit) {
        ApiRepository.consume(object : ResultCallback {
            override fun onSuccess(bean: String?) {
                callback(true)
            }

            override fun onFailure(errorId: Int, message: String?) {
                callback(false)
            }
        })
    }

    private fun consumePurchase(purchase: Purchase) {
        // Sends the purchase token with the first SKU of the purchase for server-side
        // verification.
        HttpRequest.builder()
            .url(ApiUrls.CONSUME_ORDER)
            .param("token", purchase.purchaseToken)
            .param("productId", purchase.skus[0])
            .listener(this::onConsumeSuccess)
            .failureListener(this::onConsumeError)
            .build().post()
    }

    private fun onConsumeSuccess(s: String) {
        // The UI success steps wait for consume, but the pay-success report and the "Subscribe"
        // event are logged right away.
        consumeAsync {
            hideLoading()
            ToastHelper.show(context, R.string.a6i)
            channelDialog?.dismiss()
            dismiss()
            onResult?.invoke(true)
        }
        EventReporter.reportPaySuccess(TraceParams.of(rechargeTrace))
        // Skipped when the fragment is no longer attached and context is null.
        context?.let {
            AppEventsLogger.newLogger(it).logEvent("Subscribe")
        }
    }

    private fun onConsumeError(i: Int, s: String) {
        hideLoading()
    }

    private fun queryPayStatus(paymentId: Long) {
        // The payment id is formatted into the PAY_STATUS path and queried with GET.
        HttpRequest.builder()
            .url(StringFormatter.format(ApiUrls.PAY_STATUS, paymentId))
            .setShouldLoad(false)
            .listener(this::onPayStatusLoaded)
            .failureListener(this::onPayStatusError)
            .build().get()
    }

    private fun onPayStatusLoaded(s: String) {
        val bean = JsonUtils.fromJson(s, PayStatusBean::class.java)
        // A response that cannot be parsed, or has no data, counts as not successful.
        val isSuccess = bean?.data?.success ?: false

        if (isSuccess) {
            consumeAsync {
                hideLoading()
                ToastHelper.show(context, R.string.a6c)
                channelDialog?.dismiss()
                dismiss()
            }
        } else {
            hideLoading()
            ToastHelper.show(context, R.string.a6_)
        }

        // Cleared so that the next onResume does not query the same payment again.
        payBean = null
    }

    private fun onPayStatusError(i: Int, s: String) {
        hideLoading()
    }

    /**
     * Only purchases whose purchaseState is 1 are sent to the server. A null or empty list counts as a
     * failed or cancelled purchase and clears the loading indicator.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // Each purchase with state 1 is consumed separately, and purchases in other states are
        // skipped.
        if (list != null && list.isNotEmpty()) {
            for (purchase in list) {
                if (purchase.purchaseState == 1) {
                    consumePurchase(purchase)
                }
            }
        } else {
            ToastHelper.show(context, R.string.a6h)
            hideLoading()
        }
    }

    private fun onPayInfoLoaded(json: String?) {
        // payBean stays set after the page opens. For example, type "h5" with paymentId 42 opens
        // WebActivity, and on return onResume queries status 42.
        payBean = JsonUtils.fromJson(json, PayBean::class.java)
        if ("h5" == payBean?.data?.type) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", payBean?.data?.data?.payInfo)
            intent.putExtra("title", ContextUtils.getString(this.context, R.string.a69))
            startActivity(intent)
        } else if ("deeplink" == payBean?.data?.type) {
            // Parse or launch failures, such as no app to handle the URI, are caught and shown as
            // a toast.
            try {
                val uri = Uri.parse(payBean?.data?.data?.payInfo)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: Exception) {
                ToastUtils.showShort(R.string.t8)
            }
        } else {
            ToastUtils.showShort(R.string.t8)
        }
    }

    private fun onPayInfoError(i: Int, s: String) {
        hideLoading()
    }


    override fun onResume() {
        super.onResume()

        val bean = payBean

        if (bean != null) {
            val type = bean.data?.type
            // Orders of type "app" are not polled, and a missing or zero payment id skips the
            // query.
            if (type != "app") {
                val paymentId = bean.data?.paymentId ?: 0L
                if (paymentId > 0) {
                    showLoading()
                    queryPayStatus(paymentId)
                }
            }
        }
        // A shared application flag, cleared on resume and set again in onStop.
        MyApplication.isBackground = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.isBackground = true
    }

    companion object {
        fun show(
            manager: FragmentManager,
            expireTime: String?,
            onInvalid: (() -> Unit)?,
            onResult: ((Boolean) -> Unit)?
        ) {
            // Builds the dialog with its callbacks and shows it on the given manager.
            VipTimeDialog(expireTime, onInvalid, onResult).show(manager)
        }
    }
}
