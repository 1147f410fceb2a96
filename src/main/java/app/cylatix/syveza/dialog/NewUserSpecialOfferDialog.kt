/*
 * Runs a timed first-recharge offer. It loads products through WalletVM, shows the first item's
 * coin total and price, and starts a purchase on a debounced tap. A purchase goes through Google
 * in-app billing or through a server order whose pay URL opens in WebActivity, and onResume polls
 * a pending web order's status. A "Recharge" event is logged when billing consumption succeeds and
 * on every status result. A ten-minute countdown updates the timer text and dismisses the dialog
 * when it ends.
 */
package app.cylatix.syveza.dialog

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.cylatix.candy.R
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.vm.WalletVM
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.view.dialog.RechargePayTypeDialog
import stats.EventLogger
import j5.BaseBindingDialog
import ui.binding.NewUserSpecialOfferBinding

class NewUserSpecialOfferDialog : BaseBindingDialog<NewUserSpecialOfferBinding>() {
    private val walletVM: WalletVM by viewModels()
    private var payTypeDialog: RechargePayTypeDialog? = null
    /**
     * When true, a confirmed payment also dismisses this dialog, not just the channel picker.
     */
    private var dismissOnSuccess: Boolean = false
    private var selectedChannel: RechargeBean.ChannelBean? = null
    /**
     * Server order from recharge; while set with a positive paymentId and a type other than "app",
     * each onResume asks for its status.
     */
    private var payBean: PayBean.DataBeanX? = null
    private var lastPayTimeMillis = 0L
    /**
     * Created in initView; onDestroyView cancels it, so initView must have run first.
     */
    private lateinit var mCountDownTimer: CountDownTimer

    /**
     * Set in placeOrder so later Recharge events report the amount of the last order attempt.
     */
    private var rechargePrice = 0.0
    private val sourceParam = "from=firstRechargePrompt"
    private var webPayOpened = false

    private fun onBuyClick(view: View?) {
        // Taps before the product list loads, or with an empty list, do nothing; only the first
        // item is ever sold.
        val productResult = walletVM.productListLiveData.value ?: return
        val rechargeItem = productResult.list?.takeIf { it.isNotEmpty() }?.get(0) ?: return
        // A null channel list gives a null count, which matches neither 0 nor 1 and so reaches the
        // picker branch.
        val channelCount = rechargeItem.channelList?.size
        when {
            channelCount == 0 -> {}
            channelCount == 1 -> {
                placeOrder(rechargeItem, rechargeItem.channelList?.get(0))
            }

            else -> {
                // Let the user pick one of the pay channels
                payTypeDialog = RechargePayTypeDialog(0, rechargeItem)
                // The picker closes itself before the order is placed for the chosen channel.
                payTypeDialog!!.setItemClickListener(object : RechargePayTypeDialog.OnPayTypeSelectListener {
                    override fun onPayTypeSelected(payTypeItem: RechargeBean.ChannelBean) {
                        payTypeDialog!!.dismiss()
                        placeOrder(rechargeItem, payTypeItem)
                    }
                })
                payTypeDialog!!.show(childFragmentManager)
            }
        }

    }

    private fun placeOrder(rechargeItem: RechargeBean.RechargeItemBean, payTypeItem: RechargeBean.ChannelBean?) {
        rechargePrice = rechargeItem.money
        // Only an explicit true picks billing; a null channel or flag goes to the server order
        // path.
        val isGooglePay = payTypeItem?.channel?.isGooglePay
        if (isGooglePay == true) {
            // A null or empty product id silently skips billing.
            rechargeItem.iapProductId
                ?.takeIf { it.isNotEmpty() }
                ?.let { walletVM.launchBillingFlow(requireActivity(), it.toString(), sourceParam, "inapp") }
        } else {
            selectedChannel = payTypeItem
            walletVM.recharge(rechargeItem.id.toString(), payTypeItem?.channel?.id.toString(), sourceParam)
        }
    }

    override fun initView() {
        super.initView()
        // The whole root is the buy button; taps within 1000 ms of the last accepted one are
        // dropped.
        binding.root.setOnClickListener(DebouncedClickListener(binding.root, 1000) {
            onBuyClick(it)
        })

        walletVM.productListLiveData.observe(this) {
            if (it.list.isNullOrEmpty()) return@observe
            val rechargeItem = it.list!![0]
            // Shows the sum of all three coin fields, e.g. gold 100, firstGoldBonus 20 and bonus
            // 10 show 130.
            binding.tvCoin.text = (rechargeItem.gold + rechargeItem.firstGoldBonus + rechargeItem.bonus).toString()
            val price = rechargeItem.channelList?.firstOrNull()?.price
            price?.let {
                binding.tvPrice.text = "${it.symbol}${it.money}"
                // The second price is twice the first channel's amount, e.g. money 5 shows 10.
                binding.tvOriginalPrice.text = "${it.symbol}${it.money * 2}"
            }
        }

        // Billing consumption result: success logs the event and shows a toast, while failure only
        // shows a toast.
        walletVM.consumeSuccessLiveData.observe(this) { success ->
            if (success) {
                ToastUtils.showShort(R.string.a6c)
                val params = Bundle()
                params.putString("source_page", sourceParam)
                params.putLong("userid", MyApplication.getUserInfo().id)
                params.putDouble("Recharge_Price", rechargePrice)
                params.putString("time", support.TimeUtils.currentTimeText())
                params.putBoolean("Recharge_Status", success)
                EventLogger.getInstance().logEvent("Recharge", params)
                payTypeDialog?.dismiss()
                if (dismissOnSuccess) dismiss()
            } else {
                ToastUtils.showShort(R.string.a6_)
            }
        }

        // Each order result opens its pay URL, and payBean keeps the order so the status check in
        // onResume can find it on return.
        walletVM.rechargeLiveData.observe(this) {
            payBean = it
            val bundle = Bundle()
            bundle.putString("url", payBean?.data?.payInfo)
            bundle.putString("title", getString(R.string.a69))
            val intent = Intent(requireContext(), WebActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
            webPayOpened = true
            lastPayTimeMillis = System.currentTimeMillis()
        }

        walletVM.payStatusLiveData.observe(this) { payStatusResult: DataResponse<PayStatusBean.DataBean> ->
            val params = Bundle()
            params.putString("source_page", sourceParam)
            params.putLong("userid", MyApplication.getUserInfo().id)
            params.putDouble("Recharge_Price", rechargePrice)
            params.putString("time", support.TimeUtils.currentTimeText())
            // Logged as successful only when both the request and the returned payment succeed.
            params.putBoolean("Recharge_Status", payStatusResult.isSuccess && (payStatusResult.data?.success == true))
            EventLogger.getInstance().logEvent("Recharge", params)
            if (payStatusResult.isSuccess) {
                if (payStatusResult.data?.success == true) {
                    ToastUtils.showShort(R.string.a6c)
                    payTypeDialog?.dismiss()
                    if (dismissOnSuccess) dismiss()
                } else {
                    ToastUtils.showShort(R.string.a6_)
                }
                // Cleared only when the status request itself succeeded, so a failed request is
                // retried on the next onResume.
                payBean = null
            }
        }

        // Requested after the observers are registered so the result reaches the list observer.
        walletVM.getProductList()

        // 10 × 60 × 1000 = 600000 ms ticking every second; 599000 ms left shows "09:59".
        mCountDownTimer = object : CountDownTimer(10 * 60 * 1000L, 1000) {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                binding.tvTime.text = TimeUtils.millis2String(millisUntilFinished, "mm:ss")
            }
        }
        mCountDownTimer.start()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks and the timed dismiss once the view and its binding are gone.
        mCountDownTimer.cancel()
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun onResume() {
        super.onResume()
        val payBean = payBean
        // With no order, type is null, which is not "app", but the null paymentId then falls back
        // to 0 and no request is made.
        if (payBean?.type != "app") {
            if (payBean?.paymentId ?: 0L > 0L)
                walletVM.getPayStatus(payBean!!.paymentId.toString())
        }
        // App-wide background flag, cleared here and set again in onStop.
        MyApplication.isBackground = false
    }


    override fun onStop() {
        super.onStop()
        MyApplication.isBackground = true
    }

    // Ignores clicks that come within intervalMillis of the last accepted one
    private class DebouncedClickListener(
        private val targetView: View,
        private val intervalMillis: Long,
        private val listener: View.OnClickListener?
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The last accepted click time lives in a view tag keyed by the view's id; with no tag
            // it counts as 0, so the first click always passes.
            val lastClickTag = targetView.getTag(targetView.id)
            val lastClickTime: Long = lastClickTag?.toString()?.toLong() ?: 0L
            val currentTime: Long = System.currentTimeMillis()
            if ((currentTime - lastClickTime) >= intervalMillis) {
                targetView.setTag(targetView.id, currentTime)
                listener?.onClick(v)
            }
        }
    }
}
