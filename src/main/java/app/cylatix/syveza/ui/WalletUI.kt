/*
 * Wallet recharge screen: it loads the wallet balance and a two-column grid of recharge items, and
 * pays for a tapped item either through Google Play billing or through a server recharge order
 * that comes back as an h5 page or a deeplink opened outside the app. Launching an external order
 * records payData, payPending and lastPayTime. onResume then asks for that order's status, and
 * payStatusLiveData either finishes or refreshes the screen, or, after a long enough stay in the
 * background, offers the item's next channel. VIP-only items send non-VIP users to a VIP dialog or
 * screen, and a VIP banner carousel is built from the VIP config.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.mvvm.vm.WalletVM

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.bean.UserConfigBean
import com.syveza.app.mvp.bean.VipBannerBean
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.view.dialog.RechargePayTypeDialog as PayChannelDialog
import com.syveza.app.mvp.view.dialog.RetryPayDialog
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator

import app.signin.RechargeAdapter as WalletAdapter
import banner.BannerViewHolder
import banner.BaseBannerAdapter
import base.BaseBindingAdapter
import androidx.fragment.app.DialogFragment as BaseDialog
import ui.binding.WalletRechargeBinding as ActivityWalletBinding
import ui.binding.ItemRechargeBinding as ItemWalletRechargeBinding
import stats.AppStateTracker
import stats.EventLogger
import support.TimeUtils

class WalletUI : TransparentStatusBar2UI<ActivityWalletBinding>() {

    /**
     * Assigned in initViews; the payment-status observer and the retry path read items from its
     * dataList by selectedPosition.
     */
    private lateinit var walletAdapter: WalletAdapter
    /**
     * Set only when a tapped item has more than one channel, and dismissed after a paid result.
     */
    private var payDialog: PayChannelDialog? = null
    /**
     * Taken from the "key_param" extra, or empty if absent; sent with every recharge event and
     * order request.
     */
    private var sourcePage = ""
    /**
     * From the "key_param1" extra; when true a paid result closes the screen instead of reloading
     * the wallet.
     */
    private var finishOnPaid = false

    /**
     * Last order from rechargeLiveData; while it is non-null, onResume may query its status, and
     * it is cleared once a status arrives with isSuccess set.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Becomes true only after an h5 page or deeplink was actually started; payByRecharge and the
     * retry path reset it.
     */
    private var payPending = false
    /**
     * Launch time of the external payment, compared with AppStateTracker.backgroundTime to tell
     * that the app went to the background after the launch.
     */
    private var lastPayTime = 0L

    /**
     * Recorded by payByChannel only for non-Google Pay channels; the retry path looks up its index
     * in the item's channel list.
     */
    private var selectedChannel: RechargeBean.ChannelBean? = null
    /**
     * Index into walletAdapter.dataList; stays -1 until a single-channel tap or a channel dialog
     * choice sets it.
     */
    private var selectedPosition = -1
    /**
     * Price of the item being paid, reported in every recharge event.
     */
    private var rechargeMoney = 0.0

    private val walletViewModel: WalletVM by viewModels()

    override fun onLoadData() {
        super.onLoadData()
        // Triggers the first fetch; balance and product list arrive through the LiveData observed
        // in initObservers.
        walletViewModel.getWalletData()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(walletViewModel)

        walletViewModel.walletLiveData.observe(this) {
            // A missing wallet or gold value sets null text, which leaves the field empty.
            mViewBinding.tvWalletGold.text = it.wallet?.gold?.toString()
        }

        walletViewModel.productListLiveData.observe(this) {
            walletAdapter.updateData(it?.list?.toMutableList())
        }

        // On success, logs a Recharge event with status true, then closes or reloads and dismisses
        // the channel dialog; on failure, it only shows a toast.
        walletViewModel.consumeSuccessLiveData.observe(this) { success ->
            if (success) {
                ToastUtils.showShort(R.string.a6c)
                val bundle = Bundle().apply {
                    putString("source_page", sourcePage)
                    putLong("userid", MyApplication.getUserInfo().id)
                    putDouble("Recharge_Price", rechargeMoney)
                    putString("time", TimeUtils.currentTimeText())
                    putBoolean("Recharge_Status", success)
                }
                EventLogger.getInstance().logEvent("Recharge", bundle)
                if (finishOnPaid) finish() else walletViewModel.getWallet()
                payDialog?.dismiss()
            } else {
                ToastUtils.showShort(R.string.a6_)
            }
        }

        walletViewModel.rechargeLiveData.observe(this) {
            payData = it
            // payData is stored before the type check, so even an unsupported type leaves it set
            // for onResume when its paymentId is positive and its type is not "app".
            if ("h5" == it?.type) {
                startActivity(
                    Intent(this, WebActivity::class.java)
                        .putExtra("url", payData?.data?.payInfo)
                        .putExtra("title", getString(R.string.a69))
                )
            } else if ("deeplink" == it?.type) {
                // Parsing a null payInfo or finding no app for the URI throws; the catch returns
                // before the order is marked pending.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(payData?.data?.payInfo)
                        )
                    )
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.t8)
                    return@observe
                }
            } else {
                ToastUtils.showShort(R.string.t8)
                return@observe
            }
            // Reached only after an h5 or deeplink launch, so the retry logic below applies only
            // to orders that really left the screen.
            payPending = true
            lastPayTime = System.currentTimeMillis()
        }

        // Logs a Recharge event for every status result; Recharge_Status is true only when both
        // isSuccess and data.success hold. When isSuccess is false nothing else runs and payData
        // stays, so the next onResume queries again.
        walletViewModel.payStatusLiveData.observe(this) {
            val bundle = Bundle().apply {
                putString("source_page", sourcePage)
                putLong("userid", MyApplication.getUserInfo().id)
                putDouble("Recharge_Price", rechargeMoney)
                putString("time", TimeUtils.currentTimeText())
                putBoolean(
                    "Recharge_Status",
                    it.isSuccess && it.data?.success == true
                )
            }
            EventLogger.getInstance().logEvent("Recharge", bundle)

            if (it.isSuccess) {
                if (it.data?.success == true) {
                    ToastUtils.showShort(R.string.a6c)
                    if (finishOnPaid) finish() else walletViewModel.getWallet()
                    payDialog?.dismiss()
                } else {
                    // The app was left for an external payment and came back more than 15 s later
                    // without a paid order: offer the next channel of the item if it is not Google Pay.
                    if (payPending && lastPayTime < AppStateTracker.backgroundTime &&
                        AppStateTracker.foregroundTime - AppStateTracker.backgroundTime > 15000L
                    ) {
                        // indexOf gives -1 when selectedChannel is not in the list, so the channel
                        // at index 0 is offered next; a null list gives index 0 and count 0, so no
                        // retry.
                        val currentIndex =
                            walletAdapter.dataList[selectedPosition].channelList?.indexOf(
                                selectedChannel
                            ) ?: 0
                        val channelCount =
                            walletAdapter.dataList[selectedPosition].channelList?.size ?: 0
                        // Example: with 3 channels and current index 1, 3 > 2 offers index 2; at
                        // index 2, 3 > 3 fails and the toast is shown.
                        if (channelCount > currentIndex + 1) {
                            val nextChannel = walletAdapter.dataList[selectedPosition].channelList
                                ?.get(currentIndex + 1)
                            // A Google Pay or null next channel falls through to the toast instead
                            // of a retry dialog.
                            if (nextChannel?.channel?.isGooglePay() == false) {
                                RetryPayDialog(this, 8).apply {
                                    setOnConfirmListener {
                                        // Confirming pays with the next channel through
                                        // payByRecharge, which logs a new start event and resets
                                        // payPending.
                                        payByRecharge(
                                            walletAdapter.dataList[selectedPosition],
                                            walletAdapter.dataList[selectedPosition].channelList?.get(
                                                currentIndex + 1
                                            )
                                        )
                                    }
                                    show()
                                }
                                // Cleared before returning, so onResume stops querying this order
                                // and the same failure cannot open a second retry dialog.
                                payPending = false
                                payData = null
                                return@observe
                            }
                        }
                    }
                    ToastUtils.showShort(R.string.a6_)
                }
                // Any status with isSuccess set ends polling for this order, whether it was paid
                // or not.
                payData = null
            }
        }

        // After a VIP purchase elsewhere, hides the bonus tip and recomputes banner visibility
        // from user info.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) {
            if (it) {
                mViewBinding.rechargeBonusTip.visibility = View.GONE
                updateVipBannerVisibility()
            }
        }

        // Applies the config already held right away, without waiting for the observer below to
        // become active.
        LiveDataBus.with("user_config", UserConfigBean::class.java).value?.let {
            mViewBinding.rechargeBonusTip.visibility =
                if (it.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
        }
        LiveDataBus.with("user_config", UserConfigBean::class.java).observe(this) {
            mViewBinding.rechargeBonusTip.visibility =
                if (it.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
            // The VIP config is loaded only when showFirstRechargePrompt is false or missing.
            if (it.data?.showFirstRechargePrompt != true) {
                walletViewModel.loadVipConfig()
            }
        }

        walletViewModel.vipConfigLiveData.observe(this) {
            // Six fixed banner pages; only the first formats values from the loaded config.
            showBanners(
                listOf(
                    VipBannerBean(
                        R.mipmap.ia,
                        R.string.ss,
                        getString(
                            R.string.sz,
                            it.monthlyCheckInGoldValue,
                            it.monthlyCheckInMoneyValue
                        )
                    ),
                    VipBannerBean(R.mipmap.ib, R.string.st, getString(R.string.t0)),
                    VipBannerBean(R.mipmap.ic, R.string.su, getString(R.string.t1)),
                    VipBannerBean(R.mipmap.id, R.string.sv, getString(R.string.t2)),
                    VipBannerBean(R.mipmap.ie, R.string.sw, getString(R.string.t3)),
                    VipBannerBean(R.mipmap.vip_banner_priority, R.string.sx, getString(R.string.t4)),
                )
            )
        }
    }

    /**
     * Makes the banner visible itself and starts a 5000 ms auto-loop with a centered circle
     * indicator, bound to this activity's lifecycle.
     */
    private fun showBanners(banners: List<VipBannerBean>) {
        mViewBinding.banner.visibility = View.VISIBLE
        mViewBinding.banner.isAutoLoop(true).setLoopTime(5000L)
            .setIndicator(CircleIndicator(this), true)
            .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            .addBannerLifecycleObserver(this).setAdapter(VipBannerAdapter(banners, this))
    }

    override fun initViews() {
        super.initViews()
        // Cleared while this screen exists and set back to true in onDestroy.
        MyApplication.getInstance().showRechargePrompt = false
        finishOnPaid = intent.getBooleanExtra("key_param1", false)
        sourcePage = intent.getStringExtra("key_param") ?: ""
        mViewBinding.viewTitleBar.tvTitle.apply {
            setText(R.string.a8n)
            visibility = View.VISIBLE
        }
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        mViewBinding.rvWalletRecharge.layoutManager =
            GridLayoutManager(this, 2)
        walletAdapter = WalletAdapter()
        mViewBinding.rvWalletRecharge.adapter = walletAdapter
        walletAdapter.setOnItemClickListener(object :
            BaseBindingAdapter.OnItemClickListener<ItemWalletRechargeBinding, RechargeBean.RechargeItemBean> {
            override fun onItemClick(
                itemView: View,
                item: RechargeBean.RechargeItemBean,
                position: Int,
                itemBinding: ItemWalletRechargeBinding
            ) {
                // VIP-only items for users with vipLevel 0 or below open the VIP flow and never
                // start a payment.
                if (item.vipOnly == 1 && MyApplication.getUserInfo().vipLevel <= 0) {
                    showVipDialog()
                    return
                }
                // One channel pays directly and zero does nothing; any other count, including a
                // null list, opens the channel dialog.
                when (item.channelList?.size) {
                    1 -> {
                        selectedPosition = position
                        payByChannel(item, item.channelList?.get(0))
                    }

                    0 -> {}

                    else -> {
                        payDialog = PayChannelDialog(0, item).apply {
                            // The listener sets selectedPosition before paying, so later retries
                            // index the chosen item.
                            setItemClickListener(ChannelSelectListener(this@WalletUI, position, item))
                            show(supportFragmentManager)
                        }
                    }
                }
            }
        })
        mViewBinding.viewTitleBar.btnTitleBack.setOnClickListener(::onBackClick)
        mViewBinding.flWalletRecord.setOnClickListener(::onRecordClick)
        updateVipBannerVisibility()
    }

    private fun updateVipBannerVisibility() {
        mViewBinding.banner.visibility = if (MyApplication.getUserInfo().isVip) View.GONE else View.VISIBLE
    }

    /**
     * With level1 set in the user config it shows VipDialog; otherwise it opens VipUI. Both pass
     * "from=walletActivity".
     */
    private fun showVipDialog() {
        val firstLevel =
            MyApplication.getInstance().userConfig?.data?.level1 == true
        if (firstLevel) {
            //show dialog
            val vipDialog =
                supportFragmentManager.findFragmentByTag(VipDialog::class.java.simpleName)
            // A new dialog is shown unless one with this tag is already visible and resumed; a
            // stale one is dismissed first, so only one dialog with this tag remains.
            if (vipDialog == null || !vipDialog.isVisible || !vipDialog.isResumed) {
                if (vipDialog != null) {
                    (vipDialog as BaseDialog).dismissAllowingStateLoss()
                }
                VipDialog("from=walletActivity").show(
                    supportFragmentManager,
                    VipDialog::class.java.simpleName
                )
            }
        } else {
            //show vip ui
            startActivity(
                Intent(this, VipUI::class.java).putExtra(
                    "key_data",
                    "from=walletActivity"
                )
            )
        }
    }

    /**
     * Used only by the retry dialog. It logs a start event without Recharge_Status and resets
     * payPending; the Google Pay path returns without paying if there is no product id.
     */
    private fun payByRecharge(item: RechargeBean.RechargeItemBean, channel: RechargeBean.ChannelBean?) {
        rechargeMoney = item.money
        val bundle = Bundle().apply {
            putString("source_page", sourcePage)
            putLong("userid", MyApplication.getUserInfo().id)
            putDouble("Recharge_Price", rechargeMoney)
            putString("time", TimeUtils.currentTimeText())
        }
        EventLogger.getInstance().logEvent("Recharge", bundle)
        payPending = false
        if (channel?.channel?.isGooglePay() == true) {
            if (item.iapProductId.isNullOrEmpty()) return
            walletViewModel.launchBillingFlow(
                this, item.iapProductId!!,
                sourcePage,
                "inapp"
            )
        } else {
            walletViewModel.recharge(item.id.toString(), channel?.channel?.id.toString(), sourcePage)
        }
    }

    /**
     * Entry for taps and channel dialog choices; a Google Pay item without a product id is
     * silently ignored.
     */
    private fun payByChannel(item: RechargeBean.RechargeItemBean, channel: RechargeBean.ChannelBean?) {
        rechargeMoney = item.money
        if (channel?.channel?.isGooglePay() == true) {
            if (item.iapProductId.isNullOrEmpty()) return
            walletViewModel.launchBillingFlow(
                this, item.iapProductId.toString(), sourcePage,
                "inapp"
            )
        } else {
            selectedChannel = channel
            walletViewModel.recharge(item.id.toString(), channel?.channel?.id.toString(), sourcePage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the flag that initViews cleared.
        MyApplication.getInstance().showRechargePrompt = true
    }

    override fun onResume() {
        super.onResume()
        // Query the order status when coming back from a payment outside the app
        if (payData != null && "app" != payData?.type && (payData?.paymentId ?: 0L) > 0) {
            payData?.let {
                walletViewModel.getPayStatus(it.paymentId.toString())
            }
        }
        // isBackground is true between onStop and the next onResume.
        MyApplication.isBackground = false
    }

    override fun onStop() {
        super.onStop()
        // Paired with the reset in onResume.
        MyApplication.isBackground = true
    }

    /**
     * Binds the icon, title resource and text of each VIP page; every page tap opens the VIP flow
     * through a 1000 ms debounce.
     */
    class VipBannerAdapter(
        banners: List<VipBannerBean>,
        private val ui: WalletUI
    ) :
        BaseBannerAdapter<VipBannerBean>(banners) {

        override fun onBindView(
            holder: BannerViewHolder?,
            data: VipBannerBean?,
            position: Int,
            size: Int
        ) {
            val iv = holder?.view?.findViewById<ImageView>(R.id.pq)
            val tv1 = holder?.view?.findViewById<TextView>(R.id.a8t)
            val tv2 = holder?.view?.findViewById<TextView>(R.id.a8u)
            data?.let {
                iv?.setImageResource(data.icon)
                tv1?.setText(data.title)
                tv2?.text = data.text
            }
            // A new listener is attached on every bind, but the last-click time lives in the
            // view's tag, so the debounce survives rebinding.
            holder?.view?.let {
                it.setOnClickListener(
                    DebouncedClickListener(
                        it,
                        1000L
                    ) { ui.showVipDialog() })
            }
        }

        /**
         * Keeps the last accepted click time in the target view's tag, keyed by its id. Example
         * with interval 1000: a first click at 5000 with no tag passes (5000 - 0), one at 5600 is
         * ignored, and one at 6100 passes.
         */
        class DebouncedClickListener(
            private val targetView: View,
            private val interval: Long,
            private val listener: View.OnClickListener?
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                val tag =
                    targetView.getTag(targetView.id)
                val lastClickTime = tag?.toString()?.toLong() ?: 0
                // 比较时间间隔
                if (currentTime - lastClickTime >= interval) {
                    // 更新上次点击时间
                    targetView.setTag(targetView.id, currentTime)
                    listener?.onClick(v)
                }
            }
        }
    }

    /**
     * Carries the tapped item and its grid position into the channel dialog's callback.
     */
    class ChannelSelectListener(
        private val ui: WalletUI,
        private val position: Int,
        private val bean: RechargeBean.RechargeItemBean
    ) : PayChannelDialog.OnPayTypeSelectListener {
        override fun onPayTypeSelected(
            channel: RechargeBean.ChannelBean
        ) {
            ui.selectedPosition = position
            ui.payByChannel(bean, channel)
        }
    }

    /**
     * Bound through a method reference, so the view argument is unused.
     */
    private fun onBackClick(view: View) = finish()

    /**
     * Opens the wallet record screen; the current screen stays open.
     */
    private fun onRecordClick(view: View) =
        startActivity(Intent(this@WalletUI, WalletRecordUI::class.java))
}
