/*
 * A bottom dialog that lists coin recharge packages, shows the wallet balance and a VIP upsell,
 * and runs the purchase. show() packs the trace and type into arguments, and onCreateView reads
 * them back. initView wires the product grid and the LiveData observers, and tapping an item goes
 * to selectRechargeItem. For Google Play items, purchaseListener leads to reportPurchase, then
 * verifyPurchase and consumeAsync, and finally dismissWithResult. Other items go through
 * createOrder, which stores payBean and opens a web page or deeplink; onResume later polls
 * queryPaymentStatus while payBean holds an unpaid external order.
 */
package com.syveza.app.mvp.view.dialog

import stats.EventLogger
import support.TimeUtils
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import api.ApiUrls
import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.mvvm.vm.WalletVM
import app.cylatix.syveza.ui.VipUI
import base.BaseDialogFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.bean.UserConfigBean
import com.syveza.app.mvp.model.GooglePayModel
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.ui.adapter.RechargeV2Adapter
import com.gyf.immersionbar.ImmersionBar
import ui.binding.VipRechargeBinding
import decoration.SpaceItemDecoration
import app.http.HttpRequest
import utils.ContextUtils
import utils.JsonUtils
import utils.LoadingUtils
import utils.StringFormatter

/**
 * resultCallback is held as a constructor field rather than in arguments, and the shown code only
 * ever invokes it with true, through dismissWithResult.
 */
class RechargeV2Dialog(private val resultCallback: ((Boolean) -> Unit)? = null) : BaseDialogFragment(),
    View.OnClickListener {
    private lateinit var mViewBinding: VipRechargeBinding
    /**
     * Filled from the "typeState" argument in onCreateView, with -1 when it is absent.
     */
    private var typeState = -1
    /**
     * Set from the "rechargeTrace" argument, or empty when null. It is passed to billing,
     * createOrder and VipDialog, and is logged as source_page.
     */
    private var rechargeTrace = ""
    private lateinit var rechargeV2Adapter: RechargeV2Adapter
    /**
     * The view model is scoped to this fragment, so wallet and product data are reloaded for each
     * new dialog instance.
     */
    private val walletVmLazy by viewModels<WalletVM>()
    /**
     * Assigned only when an item has two or more channels. Either success path dismisses it.
     */
    private var payDialog: RechargePayTypeDialog? = null
    /**
     * Built by string template from the chosen channel's price, so symbol "$" and money 4.99 give
     * "$4.99". It is only used as the Recharge_Price event field.
     */
    private var rechargePrice: String? = null
    /**
     * Holds the last createOrder response. onResume polls the payment status while this is
     * non-null, its type is not "app" and its paymentId is above zero.
     */
    private var payBean: PayBean? = null

    /**
     * Billing results that arrive while the dialog is not resumed, visible and added are dropped
     * entirely, including the loading hide. A null or empty purchase list only hides the loading
     * indicator.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, list ->
        if (!isResumed || !isVisible || !isAdded){
            return@PurchasesUpdatedListener
        }
        if (list?.isNotEmpty() == true) {
            list?.forEach {
                // Only purchases whose state equals 1 are sent to the server. Any other state is
                // skipped without hiding the loading indicator.
                if (it.purchaseState == 1) {
                    reportPurchase(it)
                }
            }
        } else {
            LoadingUtils.hide()
        }

    }

    companion object {
        /**
         * The trace and type go through a Bundle so the dialog can read them back in onCreateView.
         * The callback goes through the constructor.
         */
        fun show(
            fragmentManager: FragmentManager,
            rechargeTrace: String? = null,
            typeState: Int = -1,
            resultCallback: ((Boolean) -> Unit)? = null
        ): BaseDialogFragment {
            val dialog = RechargeV2Dialog(resultCallback)
            val bundle = Bundle()
            bundle.putString("rechargeTrace", rechargeTrace)
            bundle.putInt("typeState", typeState)
            dialog.arguments = bundle
            dialog.show(fragmentManager)
            return dialog
        }
    }

    /**
     * Posts the purchase token and only the first product id to the verify endpoint. On failure
     * the loading indicator is hidden and nothing is consumed, so the purchase stays unconsumed in
     * Play.
     */
    private fun reportPurchase(purchase: Purchase) {
        HttpRequest.builder()
            .url(ApiUrls.VERIFY_GOOGLE_PAY)
            .param("token", purchase.purchaseToken)
            .param("productId", purchase.skus[0])
            .listener { responseData: String -> verifyPurchase(purchase, responseData) }
            .failureListener { errorCode: Int, message: String ->
                LoadingUtils.hide()
            }
            .build()
            .post()
    }

    /**
     * Runs after the verify request succeeds. It consumes the purchase token so the same in-app
     * product can be bought again, then closes the dialog.
     */
    private fun verifyPurchase(purchase: Purchase, response: String) {
        if (!isAdded || view == null || !isResumed || !isVisible || !isAdded) {
            return
        }
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The consume callback is asynchronous, so the lifecycle is checked again. If the response
        // code is not OK, only the loading indicator is hidden and the dialog stays open.
        GooglePayModel.getInstance().billingClient.consumeAsync(consumeParams) {p0, p1 ->
            if (isResumed && isVisible && isAdded) {
                LoadingUtils.hide()
                if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
                    payDialog?.dismiss()
                    activity?.runOnUiThread {
                        ToastUtils.showShort(R.string.a6c)
                    }

                    dismissWithResult(true)
                }
            }
        }
    }

    /**
     * The callback runs before dismiss(), so the caller learns the result before onDismiss sets
     * the global rechargeDismissed flag.
     */
    private fun dismissWithResult(success: Boolean) {
        resultCallback?.invoke(success)
        dismiss()
    }

    /**
     * GETs the status URL formatted with paymentId. Its own loading indicator is shown first,
     * which is why setShouldLoad(false) is passed to the request. Every response that gets past
     * the lifecycle check is logged as a Recharge event before any UI change.
     */
    private fun queryPaymentStatus(paymentId: Long) {
        LoadingUtils.show(context, ContextUtils.getString(context, R.string.a4p))
        HttpRequest.builder()
            .url(
                StringFormatter.format(
                    ApiUrls.PAYMENT_STATUS,
                    paymentId
                )
            )
            .setShouldLoad(false)
            .listener { s: String? ->
                if (!isResumed || !isVisible || !isAdded){
                    return@listener
                }
                val statusBean = JsonUtils.fromJson(s, PayStatusBean::class.java)
                val bundle = Bundle()
                bundle.putString("source_page", rechargeTrace)
                bundle.putLong(
                    "userid",
                    MyApplication.getUserInfo().id
                )
                bundle.putString("Recharge_Price", rechargePrice)
                bundle.putString("time", TimeUtils.currentTimeText())
                // A null bean or null data counts as false, so an unparsable body is logged as a
                // failed recharge.
                val rechargeStatus: Boolean = statusBean?.data?.success == true
                bundle.putBoolean("Recharge_Status", rechargeStatus)
                EventLogger.getInstance().logEvent("Recharge", bundle)

                if (!isAdded || view == null) {
                    return@listener
                }
                LoadingUtils.hide()
                val success = ((statusBean != null)
                        && (statusBean.data != null)
                        && statusBean.data!!.success)
                if (success) {
                    payDialog?.dismiss()
                    ToastUtils.showShort(R.string.a6c)

                    dismissWithResult(true)
                } else {
                    ToastUtils.showShort(R.string.a6_)
                }
                // payBean is cleared after any parsed response, successful or not, so the next
                // onResume does not query again. The failure branch leaves payBean set, so the
                // status is retried on the next resume.
                payBean = null
            }
            .failureListener { errorCode: Int, errorMessage: String? ->
                if (!isResumed || !isVisible || !isAdded){
                    return@failureListener Unit
                }
                val bundle = Bundle()
                bundle.putString("source_page", rechargeTrace)
                bundle.putLong(
                    "userid",
                    MyApplication.getUserInfo().id
                )
                bundle.putString("Recharge_Price", rechargePrice)
                bundle.putString("time", TimeUtils.currentTimeText())
                bundle.putBoolean("Recharge_Status", false)
                EventLogger.getInstance().logEvent("Recharge", bundle)

                if (!isAdded || view == null) {
                    return@failureListener Unit
                }
                LoadingUtils.hide()
                if (errorCode != -1) {
                    val baseBean =
                        JsonUtils.fromJson(errorMessage, BaseBean::class.java)
                    ToastUtils.showShort(baseBean?.msg)
                }
            }.build().get()
    }

    /**
     * Width -2, which onStart later overrides with setLayout.
     */
    override fun getDialogWidth() = -2


    override fun initData() {
        walletVmLazy.getWalletData()
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .navigationBarColor(R.color.wx)
            .init()
    }

    override fun initView() {
        // The product grid has three columns.
        mViewBinding.rvRechargeV2.layoutManager = GridLayoutManager(context, 3)
        rechargeV2Adapter = RechargeV2Adapter()
        mViewBinding.rvRechargeV2.adapter = rechargeV2Adapter
        mViewBinding.rvRechargeV2.addItemDecoration(SpaceItemDecoration().create(5f, 11f))
        // The bounds check drops clicks whose position no longer fits the adapter's items. The
        // cast assumes every item is a RechargeItemBean.
        rechargeV2Adapter.setOnItemClickListener { adapter, _, position ->
            if (position >= 0 && position < rechargeV2Adapter.itemCount) {
                selectRechargeItem(rechargeV2Adapter.data[position] as RechargeBean.RechargeItemBean)
            }
        }

        // After a VIP purchase elsewhere, the bonus tip is hidden and the layout is redrawn in its
        // VIP form.
        LiveDataBus.with("vip_buy_success", Boolean::class.javaPrimitiveType)
            .observe(this) { aBoolean ->
                if (aBoolean as Boolean) {
                    mViewBinding.rechargeBonusTip.visibility = View.GONE
                    updateVipLayout()
                }
            }
        // Applies the cached user config at once, before the observer below delivers it.
        LiveDataBus.with("user_config", UserConfigBean::class.java).value?.run {
            mViewBinding.rechargeBonusTip.visibility =
                if (data?.canPayCheckIn == true) View.VISIBLE else View.GONE
        }
        LiveDataBus.with(
            "user_config",
            UserConfigBean::class.java
        ).observe(this) {
            mViewBinding.rechargeBonusTip.visibility =
                if (it.data?.canPayCheckIn == true){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            // The product list is requested only from this observer, and only when
            // showFirstRechargePrompt is not true. If user_config never holds a value, the grid
            // stays empty.
            if(it.data?.showFirstRechargePrompt != true) {
                walletVmLazy.getProductList()
            }
        }
        walletVmLazy.walletLiveData.observe(this) {
           mViewBinding.tvRechargeV2DialogGold.text = it.wallet?.gold?.toString()
        }
        walletVmLazy.productListLiveData.observe(this) {
            rechargeV2Adapter.setNewData(it.list)
        }
        updateVipLayout()
    }

    /**
     * Reads the VIP flag fresh each call. VIP users get no upsell views, no bottom background and
     * a 2dp top margin on the grid; other users get a 42dp margin.
     */
    private fun updateVipLayout() {
        if (MyApplication.getUserInfo().isVip) {
            mViewBinding.bgRechargeTip.visibility = View.GONE
            mViewBinding.buyVipView.visibility = View.GONE
            mViewBinding.bottomView.setBackgroundResource(0)
            val params = mViewBinding.rvRechargeV2.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = SizeUtils.dp2px(2f)
        } else {
            mViewBinding.bgRechargeTip.visibility = View.VISIBLE
            mViewBinding.buyVipView.visibility = View.VISIBLE
            mViewBinding.bottomView.setBackgroundResource(R.mipmap.bv)
            val params = mViewBinding.rvRechargeV2.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = SizeUtils.dp2px(42f)
        }
    }

    /**
     * Reached through DebounceClickListener. Only the view with id e6 opens the VIP page.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.e6) {
            openVipPage()
        }
    }

    /**
     * Returns early with no context or when the hosting activity is finishing or destroyed, so no
     * loading indicator is left shown. The response's data.type chooses the payment route.
     */
    private fun createOrder(
        priceId: Long,
        trace: String?,
        channelId: Long?
    ) {
        if (context == null) {
            return
        }
        if (context is FragmentActivity) {
            if ((context as FragmentActivity).isFinishing) {
                return
            }
            if ((context as FragmentActivity).isDestroyed) {
                return
            }
        }
        LoadingUtils.show(context, context?.getString(R.string.a4p))
        HttpRequest.builder()
            .url(ApiUrls.CREATE_ORDER)
            .param("priceId", priceId)
            .param("trace", trace)
            .param("channelId", channelId)
            .param("deeplink", "true")
            .listener { s: String? ->
                if (!isResumed || !isVisible || !isAdded){
                    return@listener
                }
                LoadingUtils.hide()
                if (!isAdded || view == null) {
                    return@listener
                }
                // Stored before branching, so returning from the web page or external app lets
                // onResume poll this order's paymentId.
                payBean = JsonUtils.fromJson(
                    s, PayBean::class.java
                )
                // An "h5" order opens payInfo in WebActivity. A "deeplink" order hands payInfo to
                // whatever app handles the URI. Any other type only shows an error toast.
                if (payBean?.data?.type == "h5") {
                    val context = context
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", payBean?.data?.data?.payInfo)
                    intent.putExtra(
                        "title", ContextUtils.getString(
                            context, R.string.a69
                        )
                    )
                    startActivity(intent)
                } else if (payBean?.data?.type == "deeplink") {
                    // startActivity throws when no installed app handles the URI, and the catch
                    // turns that into the same toast as an unknown type.
                    try {
                        val uri = Uri.parse(payBean?.data?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort(R.string.t8)
                    }
                } else {
                    ToastUtils.showShort(R.string.t8)
                }
            }
            .failureListener { errorCode: Int, errorMessage: String? ->
                if (!isResumed || !isVisible || !isAdded){
                    return@failureListener Unit
                }
                LoadingUtils.hide()
            }
            .build()
            .post()
    }

    /**
     * A true level1 flag shows VipDialog; otherwise the VipUI activity opens. Both receive
     * "from=walletActivity".
     */
    private fun openVipPage() {
        val activity = activity as? FragmentActivity ?: return
        if (MyApplication.getInstance().userConfig?.data?.level1 == true) {
            val vipDialog =
                activity.supportFragmentManager.findFragmentByTag(VipDialog::class.java.simpleName)
            // A VipDialog that is already visible and resumed is left alone. An older instance
            // with the same tag is dismissed before the new one is shown, so only one remains.
            if (vipDialog?.isVisible == true && vipDialog.isResumed) return
            if (vipDialog != null) {
                (vipDialog as DialogFragment).dismissAllowingStateLoss()
            }
            VipDialog("from=walletActivity").show(
                activity.supportFragmentManager,
                VipDialog::class.java.simpleName
            )
        } else {
            val intent = Intent(activity, VipUI::class.java)
            intent.putExtra("key_data", "from=walletActivity")
            activity.startActivity(intent)
        }

    }

    /**
     * VIP-only items (vipOnly 1) send users with vipLevel 0 or below to VipDialog. Otherwise the
     * number of channels decides: none does nothing, one pays directly, and more opens
     * RechargePayTypeDialog.
     */
    private fun selectRechargeItem(recharged: RechargeBean.RechargeItemBean?) {
        if(recharged == null) return
        if (recharged.vipOnly == 1 && MyApplication.getUserInfo().vipLevel <= 0) {
            VipDialog(rechargeTrace).show(childFragmentManager, VipDialog::class.java.simpleName)
        } else {
            when (recharged.channelList?.size) {
                0 -> {}
                1 -> {
                    // Google Play needs a non-empty iapProductId. Without one the method returns
                    // before any loading indicator is shown.
                    if (recharged.channelList[0].channel != null && recharged.channelList[0].channel!!.isGooglePay) {
                        if (!StringFormatter.isNotEmpty(recharged.iapProductId)) {
                            return
                        }
                        LoadingUtils.show(
                            context,
                            ContextUtils.getString(context, R.string.a4p)
                        )
                        // The result arrives in purchaseListener. rechargePrice is not updated on
                        // this route.
                        GooglePayModel.getInstance().startInAppPayWithSkus(
                            getActivity() as FragmentActivity, recharged.iapProductId!!,
                            rechargeTrace, "inapp", purchaseListener)
                    } else {
                        val price = recharged.channelList[0].price
                        rechargePrice = "${price?.symbol}${price?.money}"
                        createOrder(recharged.id, rechargeTrace, recharged.channelList[0].channel?.id)
                    }
                }
                else -> {
                    payDialog = RechargePayTypeDialog(0, recharged)
                    payDialog?.setItemClickListener(object :RechargePayTypeDialog.OnPayTypeSelectListener
                    {
                        override fun onPayTypeSelected(channel: RechargeBean.ChannelBean) {
                             // Unlike the single-channel route, this route starts billing without
                             // showing a loading indicator.
                             if (channel.channel?.isGooglePay == true){
                                 if (!StringFormatter.isNotEmpty(recharged.iapProductId)) {
                                     return
                                 }
                                 GooglePayModel.getInstance().startInAppPayWithSkus(
                                     getActivity() as FragmentActivity, recharged.iapProductId!!,
                                     rechargeTrace, "inapp", purchaseListener)
                             } else {
                                 val price = recharged.channelList?.get(0)?.price
                                 rechargePrice = "${price?.symbol}${price?.money}"
                                 createOrder(recharged.id, rechargeTrace, channel.channel?.id)
                             }

                        }

                    })
                    payDialog?.show(childFragmentManager)
                }
            }

        }
    }

    /**
     * requireArguments throws if the dialog was created without arguments, so show() is the
     * expected way to open it. The fields are read before super builds the view, so initView sees
     * them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setCanceledOnTouchOutside(true)
        rechargeTrace = requireArguments().getString("rechargeTrace")?:""
        typeState = requireArguments().getInt("typeState", -1)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Sets a process-wide flag on every dismissal, whether by success, back press or an outside
     * touch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MyApplication.rechargeDismissed = true
    }

    /**
     * Coming back from the web page or deeplink app triggers this poll. "app" orders and missing
     * or zero payment ids are skipped.
     */
    override fun onResume() {
        super.onResume()
        // Query the result of a pending order that was not paid in the app
        if (payBean != null && payBean?.data?.type != "app" && (payBean?.data?.paymentId
                ?: 0L) > 0
        ) {
            payBean?.data?.paymentId?.run {
                queryPaymentStatus(
                    payBean?.data!!.paymentId
                )
            }
        }
    }

    override fun createContentView(): View {
        mViewBinding = VipRechargeBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * Reapplied on every start, so the window is full width, bottom-aligned and animated even
     * after the app returns from the background.
     */
    override fun onStart() {
        super.onStart()
        dialogWindow?.run {
            setLayout(-1, -2) // match_parent width, wrap_content height
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.gw)
        }
    }

    /**
     * Taps on the VIP button within 1000 ms of the last accepted tap are ignored.
     */
    override fun initListener() {
        mViewBinding.btnGetVip.setOnClickListener(
            DebounceClickListener(mViewBinding.btnGetVip, 1000, this)
        )
    }

    // Ignores clicks that come within intervalMillis of the last accepted one
    private class DebounceClickListener(
        private val view: View, private val intervalMillis: Long,
        private val listener: View.OnClickListener?
    ) : View.OnClickListener {
        /**
         * The last accepted time is stored as a tag on the view, keyed by its own id. For example,
         * after a tap accepted at 10000, a tap at 10600 is dropped (600 < 1000) and a tap at 11000
         * is accepted and stored.
         */
        override fun onClick(v: View) {
            val lastClickTime = if (view.getTag(view.id) != null)
                view.getTag(view.id).toString().toLong() else 0L
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= intervalMillis) {
                view.setTag(view.id, currentTime)
                listener?.onClick(v)
            }
        }
    }
}
