/*
 * Shows a subscription dialog at the bottom of the screen that loads a price and its payment
 * channels from VipVM. It then calls pay for Google Pay or single-channel items and buy for the
 * other channels. initViews registers the observers, builds the channel list and requests the
 * price. rechargeLiveData fills rechargeItem, which the pay button reads. A payment response is
 * kept in payData and opened as a web page or a deeplink, and onResume later asks for its status
 * by paymentId. Success from either vipLiveData or payStatusLiveData posts "vip_buy_success" on
 * LiveDataBus and dismisses the dialog.
 */
package app.cylatix.syveza.dialog

import base.BaseBindingAdapter
import analytics.EventReporter
import analytics.TraceParams
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.entity.VipConfigEntity
import app.cylatix.syveza.mvvm.vm.VipVM
import j5.BaseBindingDialog
import channel.ChannelAdapter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.ui.activity.WebActivity
import com.example.common.base.ui.BaseUI
import com.facebook.appevents.AppEventsLogger
import databinding.ChannelItemBinding
import ui.binding.VipPayBinding

class VipDialog : BaseBindingDialog<VipPayBinding> {

    /**
     * Passed to pay and buy and reported on success; the no-argument constructor leaves it empty.
     */
    private var rechargeTrace: String = ""

    /**
     * Delegates to the other constructor with an empty trace, giving the dialog the no-argument
     * constructor that fragment recreation uses.
     */
    constructor():this("")

    private val vipViewModel by viewModels<VipVM>()

    /**
     * Assigned in initViews; its selectedPosition is read by the pay button and set by the
     * recharge observer and row callback.
     */
    private lateinit var channelAdapter: ChannelAdapter

    /**
     * Last payment response; onResume uses its type and paymentId to decide whether to query the
     * payment status.
     */
    private var payData: PayBean.DataBeanX? = null

    /**
     * First entry of the latest recharge list; while it is null, tapping pay requests the price
     * again instead of paying.
     */
    private var rechargeItem: RechargeBean.RechargeItemBean? = null

    constructor(rechargeTrace: String) {
        this.rechargeTrace = rechargeTrace
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        // Fixed dialog height of 522dp converted to pixels for the current screen density.
        return SizeUtils.dp2px(522f)
    }

    override fun initViews() {
        super.initViews()

        // Observers are registered before the price request is sent at the end of setup.
        observeViewModel()

        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        channelAdapter = ChannelAdapter()
        channelAdapter.setOnItemBindListener(object :
            BaseBindingAdapter.OnItemBindListener<ChannelItemBinding, RechargeBean.ChannelBean> {
            override fun onItemBind(
                itemView: View,
                data: RechargeBean.ChannelBean,
                position: Int,
                binding: ChannelItemBinding
            ) {
                // Only a change of row acts: it moves the selection, redraws every row, and shows
                // vipDesc just for a Google Pay channel.
                if (channelAdapter.selectedPosition != position) {
                    channelAdapter.selectedPosition = position
                    channelAdapter.notifyDataSetChanged()
                    mViewBinding.vipDesc.isVisible = data.channel?.isGooglePay == true
                }
            }
        })
        mViewBinding.recyclerView.adapter = channelAdapter

        vipViewModel.getPrice()

        // Debounced by 1000 ms using a tag on btnPay: taps at 0 ms and 600 ms forward only the
        // first, and a tap at 1000 ms is forwarded again.
        mViewBinding.btnPay.setOnClickListener(DebounceClickListener(mViewBinding.btnPay, 1000L, onClickListener = { _ ->
            val rechargeItem = this.rechargeItem
            if (rechargeItem == null) {
                vipViewModel.getPrice()
                return@DebounceClickListener
            }
            // With more than one channel the selected one decides between Google Pay and the other channels
            val channelList = rechargeItem.channelList.takeIf { it.isNullOrEmpty() == false }
            if (channelList == null || channelList.size <= 1) {
                // With zero or one channel the item always goes through pay; the !! on
                // iapProductId or iapPlanId throws if either is null.
                vipViewModel.pay(
                    requireActivity(),
                    rechargeItem.iapProductId!!,
                    rechargeTrace,
                    rechargeItem.iapPlanId!!
                )
            } else {
                // selectedPosition indexes channelList, so it must stay within the list that
                // updateData last received.
                val bean = rechargeItem.channelList!![channelAdapter.selectedPosition]
                if (bean.channel?.isGooglePay == true) {
                    vipViewModel.pay(
                        requireActivity(),
                        rechargeItem.iapProductId!!,
                        rechargeTrace,
                        rechargeItem.iapPlanId!!
                    )
                } else {
                    // Other channels go through buy with the item id and channel id as strings; a
                    // null channel id becomes the string "null".
                    vipViewModel.buy(
                        rechargeItem.id.toString(),
                        bean.channel?.id.toString(),
                        rechargeTrace,
                    )
                }
            }
        }))
    }

    private fun observeViewModel() {
        (requireActivity() as? BaseUI)?.apply {
            observeViewModels(vipViewModel)
        }

        // A null config is ignored. Otherwise both bonus lines and the two price strings are
        // filled from firstMonthPrice and renewMonthPrice.
        vipViewModel.vipConfigLiveData.observe(this, FunctionObserver { bean ->
            if (bean != null) {
                showGoldBonus(bean)
                showCheckInGold(bean)

                mViewBinding.tvPriceDesc1.text =
                    getString(R.string.dh, bean.firstMonthPrice, bean.renewMonthPrice)
                mViewBinding.tvPrice1.text = getString(R.string.dg, bean.firstMonthPrice)
            }
        })

        vipViewModel.rechargeLiveData.observe(this, FunctionObserver { bean ->
            if (bean.list.isNullOrEmpty() == false) {
                // Only the first recharge item is used, even when the list holds more.
                rechargeItem = bean.list?.get(0)
                rechargeItem?.apply {
                    // More than one channel shows the selectable list and hides style1; otherwise
                    // the style1 layout is shown and the list is hidden.
                    if (this.channelList.isNullOrEmpty() == false && this.channelList.size > 1) {
                        // Preselect the Google Pay channel when there is one
                        val position = this.channelList.indexOfFirst { it.channel?.isGooglePay == true }
                        if (position != -1) {
                            // Set before updateData so the first drawing of the list already marks
                            // the Google Pay row.
                            channelAdapter.selectedPosition = position
                            mViewBinding.vipDesc.isVisible = true
                        } else {
                            // Without a Google Pay channel the previous selectedPosition is kept.
                            mViewBinding.vipDesc.isVisible = false
                        }
                        channelAdapter.updateData(this.channelList.toMutableList())

                        mViewBinding.style1.isVisible = false
                        mViewBinding.recyclerView.isVisible = true
                    } else {
                        mViewBinding.style1.isVisible = true
                        mViewBinding.recyclerView.isVisible = false
                    }
                }
            }
        })

        // Only true is handled: it logs a "Subscribe" app event, reports the trace, notifies other
        // screens through the bus, toasts and closes.
        vipViewModel.vipLiveData.observe(this, FunctionObserver { b ->
            if (b) {
                val appEventsLogger = AppEventsLogger.newLogger(requireContext())
                appEventsLogger.logEvent("Subscribe")
                EventReporter.report(TraceParams.of(rechargeTrace))
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a6i)
                dismiss()
            }
        })

        // "h5" opens WebActivity with payInfo as its url, "deeplink" opens payInfo with
        // ACTION_VIEW, and any other type only shows the R.string.t8 toast.
        vipViewModel.payLiveData.observe(this, FunctionObserver { data ->
            this.payData = data

            if ("h5" == payData?.type) {
                val intent = Intent(
                    requireContext(),
                    WebActivity::class.java
                )
                intent.putExtra(
                    "url",
                    payData?.data?.payInfo
                )
                intent.putExtra("title", getString(R.string.a69))
                startActivity(intent)
            } else if ("deeplink" == payData?.type) {
                // If no activity can handle the deeplink uri, startActivity throws and the catch
                // shows the toast instead.
                try {
                    val uri = Uri.parse(
                        payData?.data?.payInfo
                    )
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: java.lang.Exception) {
                    ToastUtils.showShort(R.string.t8)
                }
            } else {
                ToastUtils.showShort(R.string.t8)
            }
        })


        // A failed status shows R.string.a6_ and keeps the dialog open, so the user can try again.
        vipViewModel.payStatusLiveData.observe(this, FunctionObserver { bean ->
            if (bean.success) {
                LiveDataBus.with("vip_buy_success")
                    .postValue(true)
                ToastUtils.showShort(R.string.a6c)
                dismiss()
            } else {
                ToastUtils.showShort(R.string.a6_)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Back from an external payment: query the status of the started payment
        val type = payData?.type
        // Example: type "h5" with paymentId 42 calls getStatus("42"). payData is not cleared here,
        // so every later resume repeats the query.
        if (payData != null && type != "app") {
            // A null paymentId counts as 0 and skips the query.
            if ((payData?.paymentId ?: 0L) > 0L) {
                vipViewModel.getStatus(payData?.paymentId.toString())
            }
        }
        // isBackground is true while this dialog is stopped and false once it is resumed.
        MyApplication.isBackground = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.isBackground = true
    }

    /**
     * Puts monthlyGoldBonus into R.string.sy and styles its first occurrence; if the same digits
     * appear earlier in the text, that earlier match gets the span.
     */
    private fun showGoldBonus(bean: VipConfigEntity) {
        try {
            // Draws the bonus number in red at 18sp, SPAN_EXCLUSIVE_EXCLUSIVE. For
            // example, if "300" starts at index i, the span covers i to i+3. If the number is not
            // found, indexOf gives -1, setSpan throws, and the catch shows the unformatted string.
            val colorSpan = ForegroundColorSpan(Color.parseColor("#D12323"))
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val str = bean.monthlyGoldBonus.toString()
            val string = getString(R.string.sy, str)
            val text = SpannableString(string)
            val start = text.indexOf(str)
            text.setSpan(sizeSpan, start, start + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(colorSpan, start, start + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mViewBinding.text1.text = text
        } catch (e: Exception) {
            // The fallback uses the same resource without the number.
            mViewBinding.text1.text = getString(R.string.sy)
        }
    }

    /**
     * Same formatting as showGoldBonus, applied to monthlyCheckInGoldValue in R.string.di and
     * written to text2.
     */
    private fun showCheckInGold(bean: VipConfigEntity) {
        try {
            val colorSpan = ForegroundColorSpan(Color.parseColor("#D12323"))
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val str = bean.monthlyCheckInGoldValue.toString()
            val string = getString(R.string.di, str)
            val text = SpannableString(string)
            val start = text.indexOf(str)
            text.setSpan(sizeSpan, start, start + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(colorSpan, start, start + str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mViewBinding.text2.text = text
        } catch (e: Exception) {
            // The fallback uses R.string.di without the number.
            mViewBinding.text2.text = getString(R.string.di)
        }
    }
}
