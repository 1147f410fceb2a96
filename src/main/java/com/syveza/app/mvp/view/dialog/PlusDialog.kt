/*
 * Shows a full-screen VIP subscription dialog that loads a price list, shows the first item's
 * price on the buy button and fills a list with fixed intro banners. Tapping buy either pays at
 * once when the item has a single channel or opens a channel picker when it has several. Google
 * Play channels start a subscription through GooglePayModel and report to purchaseListener, which
 * verifies each purchased item with the server and then consumes it. Other channels create a
 * server order, open its pay URL in WebActivity and keep it in payBean, so onResume can query its
 * status when the user comes back. Each network callback first checks that the fragment is still
 * resumed and visible and drops its result otherwise.
 */
package com.syveza.app.mvp.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiUrls
import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import base.BaseDialogFragment
import com.android.billingclient.api.PurchasesUpdatedListener as OnPurchasesListener
import com.android.billingclient.api.Purchase
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.bean.VipBannerBean
import com.syveza.app.mvp.model.GooglePayModel
import com.syveza.app.mvp.model.PurchaseConsumer
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.ui.adapter.PlusIntroduceAdapter
import com.syveza.app.mvp.view.dialog.RechargePayTypeDialog as PayChannelDialog
import com.facebook.appevents.AppEventsLogger
import databinding.DialogPlusBinding
import app.http.HttpRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import callback.ResultCallback as ConsumeCallback
import analytics.EventReporter
import analytics.TraceParams
import utils.JsonUtils
import utils.LoadingUtils
import utils.ContextUtils
import utils.StringFormatter
import utils.ToastHelper

/**
 * vip界面
 */
class PlusDialog @JvmOverloads constructor(private val rechargeTrace: String = "") :
    BaseDialogFragment(), View.OnClickListener {
    /**
     * Created on first use by addDisposable and disposed in onDestroyView through
     * clearDisposables.
     */
    private var disposables: CompositeDisposable? = null // 网络加载disposables

    /**
     * Order returned by createOrder, kept so onResume can query its payment status after
     * WebActivity closes; set back to null once that query gets an answer.
     */
    private var payBean: PayBean? = null
    /**
     * Set to the first item of the recharge list by loadRechargeList; while it is still null a buy
     * tap does nothing.
     */
    private var selectedItem: RechargeBean.RechargeItemBean? = null

    private lateinit var plusAdapter: PlusIntroduceAdapter
    /**
     * Kept so that a finished purchase can close the channel picker together with this dialog.
     */
    private var channelDialog: PayChannelDialog? = null
    private lateinit var viewBinding: DialogPlusBinding

    override fun getDialogWidth(): Int {
        // -1 is the value of MATCH_PARENT in Android layout params, so the dialog spans the full
        // screen width.
        return -1 // 填充满
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFullScreen(true)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun createContentView(): View {
        viewBinding = DialogPlusBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initListener() {
        viewBinding.tvBuy.setOnClickListener(this)
        viewBinding.root.setOnClickListener(this)
        viewBinding.clPlusContent.setOnClickListener(this)
    }

    /**
     * The recharge request runs asynchronously, while the banners are filled at once; the show
     * event carries the trace this dialog was built with.
     */
    override fun initData() {
        // 加载充值项目列表
        loadRechargeList()
        // 加载状态改变
        onLoadStateChanged(false)
        // 显示介绍项
        showIntroduceItems()
        // 上报购买页面展示事件
        EventReporter.reportShow(TraceParams.of(rechargeTrace))
    }

    override fun initView() {
        plusAdapter = PlusIntroduceAdapter()
        viewBinding.rvContent.layoutManager = LinearLayoutManager(context)
        viewBinding.rvContent.adapter = plusAdapter
        viewBinding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onClick(v: View) {
        when (v.id) {
            viewBinding.root.id -> {
                dismissAllowingStateLoss()
            }

            // This branch is left empty on purpose: the content view has its own listener, so it
            // consumes taps inside it and they never reach the root, which would dismiss the
            // dialog.
            viewBinding.clPlusContent.id -> {
            }

            viewBinding.tvBuy.id -> {
                // A user whose vipLevel is above zero gets a toast and no payment is started.
                if (MyApplication.getUserInfo().vipLevel > 0) {
                    ToastHelper.show(context, R.string.sw)
                    return
                }
                val selectedItem = selectedItem ?: return
                val channels = selectedItem.channelList
                val channelSize = channels?.size
                if (channelSize == 0) {
                    return
                }
                // Example: an item with one channel pays at once, while an item with three
                // channels opens the picker so the user can choose.
                if (channelSize == 1) { // 可以直接点击购买
                    val channel = channels[0]?.channel
                    if (channel?.isGooglePay == true) {
                        // A Google Play subscription uses the item's iapProductId and iapPlanId;
                        // the loading prompt shown here stays up until purchaseListener or the
                        // verify request hides it.
                        if (StringFormatter.isNotEmpty(selectedItem.iapProductId)) {
                            showLoading()
                            val googlePayModel = GooglePayModel.getInstance()
                            googlePayModel.startSubscriptionPay(
                                context as FragmentActivity,
                                selectedItem.iapProductId!!, rechargeTrace,
                                selectedItem.iapPlanId!!, purchaseListener
                            )
                        }
                    } else {
                        // Non-Google channels go through a server order whose pay URL is opened in
                        // WebActivity.
                        createOrder(selectedItem.id, channel?.id)
                    }
                } else {
                    val activity = context as FragmentActivity
                    // The picker's callback repeats the same Google or server-order branching for
                    // the channel the user picks.
                    channelDialog = PayChannelDialog(1, selectedItem)
                    channelDialog?.setItemClickListener(object : PayChannelDialog.OnPayTypeSelectListener {
                        override fun onPayTypeSelected(channelBean: RechargeBean.ChannelBean) {
                            val channel = channelBean.channel
                            // Reads the field rather than the local, because this callback runs
                            // later, after the click handler has returned.
                            val selectItem = this@PlusDialog.selectedItem!!
                            if (channel?.isGooglePay == true) {
                                if (StringFormatter.isNotEmpty(selectItem.iapProductId)) {
                                    showLoading()
                                    val googlePayModel = GooglePayModel.getInstance()
                                    googlePayModel.startSubscriptionPay(
                                        context as FragmentActivity,
                                        selectItem.iapProductId!!, rechargeTrace,
                                        selectItem.iapPlanId!!, purchaseListener
                                    )
                                }
                            } else {
                                createOrder(selectItem.id, channel?.id)
                            }
                        }
                    })
                    channelDialog?.show(childFragmentManager)
                }
            }
        }
    }

    override fun onDestroy() {
        // Makes sure the shared loading prompt does not outlive the dialog.
        hideLoading()
        super.onDestroy()
    }

    override fun onDestroyView() {
        clearDisposables()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A non-null payBean means a server order was created; orders of type "app" are not
        // queried. Example: returning from WebActivity with paymentId 42 shows the loading prompt
        // and queries the PAY_STATUS URL for 42.
        val payBean: PayBean? = payBean
        if (payBean != null && payBean.data?.type != "app") {
            if ((this.payBean?.data?.paymentId ?: 0) > 0) {
                showLoading()
                this.payBean?.data?.paymentId?.let {
                    this.payBean?.data?.let { it1 ->
                        queryPayStatus(
                            it1.paymentId
                        )
                    } }
            }
        }
        // App-wide flag, cleared here and set again in onStop.
        MyApplication.isBackground = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.isBackground = true
    }

    // 以下为内部函数
    /**
     * 加载充值列表
     */
    private fun loadRechargeList() {
        // GET request whose JSON body is parsed into RechargeBean.
        HttpRequest.builder()
            .url(ApiUrls.VIP_RECHARGE_LIST)
            .listener { s ->
                // 界面已不可见时不处理结果
                if (!isResumed || !isVisible) {
                    return@listener
                }
                val rechargeBean = JsonUtils.fromJson(s, RechargeBean::class.java)
                val items: List<RechargeBean.RechargeItemBean>? = rechargeBean?.data?.list
                // With no items the buy button is hidden, so no purchase can be started.
                if (items.isNullOrEmpty()) {
                    viewBinding.tvBuy.visibility = View.INVISIBLE
                    return@listener
                }
                selectedItem = items[0]
                if (selectedItem == null) return@listener
                // The label joins the first channel's price symbol and money, so symbol "$" and
                // money "9.99" give "$9.99"; if that channel or its price is missing, "$" is put
                // before the item's own money.
                if (!selectedItem?.channelList.isNullOrEmpty() &&
                    selectedItem?.channelList?.get(0)?.price != null
                ) {
                    viewBinding.tvBuy.text = getString(
                        R.string.sv,
                        selectedItem?.channelList?.get(0)?.price?.symbol +
                                selectedItem?.channelList?.get(0)?.price?.money
                    )
                } else {
                    viewBinding.tvBuy.text =
                        getString(R.string.sv, "$" + selectedItem?.money)
                }
                viewBinding.tvBuy.visibility = View.VISIBLE
            }
            .build()
            .get()
    }

    /**
     * 加载状态改变响应
     * @param isLoading
     */
    private fun onLoadStateChanged(isLoading: Boolean) {}

    /**
     * 显示各个介绍项和图片
     */
    private fun showIntroduceItems() {
        // The banners come from local resources, with no network request.
        plusAdapter.setNewData(createVipBanners())
    }

    /**
     * 构造vipBanners的数据
     */
    private fun createVipBanners(): List<VipBannerBean> {
        // Seven entries, each made of a mipmap image and two string resources; the order added
        // here is the order shown.
        val vipBanners: MutableList<VipBannerBean> = ArrayList()
        vipBanners.add(
            VipBannerBean(
                R.mipmap.hd,
                R.string.rf, R.string.rm
            )
        )
        vipBanners.add(
            VipBannerBean(
                R.mipmap.he,
                R.string.rg, R.string.rn
            )
        )
        vipBanners.add(
            VipBannerBean(
                R.mipmap.hf,
                R.string.rh, R.string.ro
            )
        )
        vipBanners.add(
            VipBannerBean(
                R.mipmap.hg,
                R.string.ri, R.string.rp
            )
        )
        vipBanners.add(
            VipBannerBean(
                R.mipmap.hh,
                R.string.rj, R.string.rq
            )
        )
        vipBanners.add(
            VipBannerBean(
                R.mipmap.hi,
                R.string.rk, R.string.rr
            )
        )
        vipBanners.add(
            VipBannerBean(
                R.mipmap.hj,
                R.string.rl, R.string.rs
            )
        )
        return vipBanners
    }

    /**
     * 创建订单
     * @param id
     * @param channelId
     */
    private fun createOrder(id: Long, channelId: Long?) {
        // POST request carrying the price id, channel id and trace.
        HttpRequest.builder()
            .url(ApiUrls.CREATE_ORDER)
            .param("priceId",id)
            .param("channelId",channelId)
            .param("trace",rechargeTrace)
            .listener { s ->
                // 界面已不可见时不处理结果
                if (!isResumed || !isVisible || !isAdded) {
                    return@listener
                }
                // The parsed order replaces payBean; the pay URL is read from its nested payInfo,
                // and onResume later uses its paymentId.
                payBean = JsonUtils.fromJson(s, PayBean::class.java)
                val bundle = Bundle()
                bundle.putString("url", payBean?.data?.data?.payInfo)
                bundle.putString("title", ContextUtils.getString(context, R.string.a4v))
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            .failureListener { _, _ ->
                // 请求失败
                if (!isResumed || !isVisible || !isAdded) {
                    return@failureListener
                }
                hideLoading()
            }
            .build()
            .post()
    }

    /**
     * 显示加载提示
     */
    private fun showLoading() {
        LoadingUtils.show(
            context, ContextUtils
                .getString(context, R.string.tc)
        )
    }

    /**
     * 隐藏加载提示
     */
    private fun hideLoading() {
        LoadingUtils.hide()
    }

    /**
     * 取消所有的disposable
     */
    private fun clearDisposables() {
        if (disposables != null) {
            disposables?.dispose()
        }
    }

    /**
     * Ignores null disposables and creates the composite on the first add.
     */
    private fun addDisposable(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables?.add(disposable)
    }

    /**
     * google 购买结果监听器
     */
    private val purchaseListener = OnPurchasesListener { billingResult, purchases ->
        if ((purchases?.size ?: 0) > 0) {
            for (purchase in purchases!!) {
                // 验证购买结果
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    verifyPurchase(purchase)
                }
            }
        } else {
            ToastHelper.show(context, R.string.a54)
            hideLoading()
        }
    }

    /**
     * 验证订单
     * @param purchase
     */
    private fun verifyPurchase(purchase: Purchase) {
        // Sends the purchase token and the purchase's first product id to the server for checking.
        HttpRequest.builder()
            .url(ApiUrls.GOOGLE_PAY_VERIFY)
            .param("token", purchase.purchaseToken)
            .param("productId", purchase.products[0])
            .listener {
                // 界面已不可见时不处理结果
                if (!isResumed || !isVisible || !isAdded) {
                    return@listener
                }
                // The consume callback ignores its Boolean, so the dialogs close and
                // "vip_buy_success" is posted whether the consume worked or failed.
                consumeAsync {
                    hideLoading()
                    ToastHelper.show(context, R.string.a55)
                    channelDialog?.dismiss()
                    dismiss()
                    LiveDataBus.with("vip_buy_success").postValue(true)
                }
                // The subscribe events are reported right after server verification, without
                // waiting for the consume to finish.
                EventReporter.reportSubscribe(
                    TraceParams.of(rechargeTrace)
                )

                context?.let {
                    AppEventsLogger.newLogger(it)
                        .logEvent("Subscribe")
                }

            }
            .failureListener { _, _ ->
                if (!isResumed || !isVisible || !isAdded) {
                    return@failureListener
                }
                hideLoading()
            }
            .build()
            .post()
    }

    /**
     * 向Google消费购买凭证
     * @param callback
     */
    private fun consumeAsync(callback: (Boolean) -> Unit) {
        // Wraps the Kotlin lambda in the ResultCallback adapter that PurchaseConsumer expects.
        PurchaseConsumer.consume(ResultCallback(callback))
    }

    /**
     * Turns onFailure into false and onSuccess into true and drops the response code, message and
     * token.
     */
    private class ResultCallback(private val callback: (Boolean) -> Unit) : ConsumeCallback {
        override fun onFailure(responseCode: Int, debugMsg: String?) {
            callback(false)
        }
        override fun onSuccess(purchaseToken: String?) {
            callback(true)
        }
    }

    /**
     * 查询支付状态
     */
    private fun queryPayStatus(payId: Long) {
        // Builds the status URL by formatting PAY_STATUS with the payment id.
        HttpRequest.builder()
            .url(StringFormatter.format(ApiUrls.PAY_STATUS, payId))
            .setShouldLoad(false)
            .listener { s ->
                if (!isResumed || !isVisible || !isAdded) {
                    return@listener
                }
                // 判断是否支付成功
                val payStatusBean = JsonUtils.fromJson(s, PayStatusBean::class.java)
                // Any value other than an explicit true, including a body that cannot be parsed,
                // counts as not paid.
                val success = (payStatusBean?.data?.success == true)
                if (success) {
                    consumeAsync {
                        hideLoading()
                        ToastHelper.show(context, R.string.a4z)
                        channelDialog?.dismiss()
                        dismiss()
                        LiveDataBus.with("vip_buy_success").postValue(true)
                    }

                } else {
                    hideLoading()
                    ToastHelper.show(context, R.string.a4w)
                }
                // Cleared after either outcome so the next resume does not ask again; the failure
                // listener leaves it set, so a later resume asks once more.
                payBean = null
            }
            .failureListener { _, _ ->
                // 请求失败
                if (!isResumed || !isVisible || !isAdded) {
                    return@failureListener
                }
                hideLoading()
            }
            .build()
            .get()
    }
}
