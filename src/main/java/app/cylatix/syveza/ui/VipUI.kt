/*
 * Shows a VIP subscription page and runs its purchase flow. loadData asks vm for prices, and
 * initObservers turns each LiveData result into screen text, the stored plan in rechargeItem, or a
 * payment step. The pay button picks a path from that plan's channel list: with none it does
 * nothing, with one channel it pays at once, and with several it opens RechargePayTypeDialog. For
 * h5 and deeplink payments the user leaves this page, and onResume then uses the stored payData to
 * ask for the payment status. A successful subscription or payment posts true on the
 * "vip_buy_success" bus key, shows a toast and finishes.
 */
package app.cylatix.syveza.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.entity.VipConfigEntity
import app.cylatix.syveza.mvvm.vm.VipVM
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.PayBean
import com.syveza.app.mvp.bean.PayStatusBean
import com.syveza.app.mvp.bean.RechargeBean
import com.syveza.app.mvp.ui.activity.WebActivity
import com.syveza.app.mvp.view.dialog.RechargePayTypeDialog
import com.facebook.appevents.AppEventsLogger
import analytics.TraceParams
import analytics.EventReporter
import utils.StringFormatter
import ui.binding.PricePayBinding

class VipUI : TransparentStatusBar2UI<PricePayBinding>() {
    private val vm: VipVM by viewModels()

    /**
     * First plan of the latest rechargeLiveData result; it is null until that arrives, and the pay
     * handler branches on it.
     */
    private var rechargeItem: RechargeBean.RechargeItemBean? = null
    /**
     * Kept so that a successful vipLiveData result can dismiss the dialog it opened.
     */
    private var payDialog: RechargePayTypeDialog?=null
    /**
     * Last payment result; it is never cleared, so every later onResume may query its status
     * again.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Taken from the "key_data" extra; reports get it as is, while pay and buy get "" when it is
     * null.
     */
    private var sourceData:String?=null

    override fun loadData() {
        super.loadData()
        vm.getPrice()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(vm)

        vm.rechargeLiveData.observe(this) { result ->
            rechargeItem = result.list?.get(0)
            rechargeItem?.let {
                // Uses the first channel's price when present, so symbol "€" and money "4.99" show
                // "€4.99"; otherwise a literal "$" goes before the plan's own money, so 9.99 shows
                // "$9.99".
                if (it.channelList!=null && it.channelList!!.isNotEmpty() && it.channelList!![0].price!=null){
                    val item=it.channelList!![0].price
                    mViewBinding.tvPrice.text = "${item!!.symbol}${item.money}"
                }else{
                    mViewBinding.tvPrice.text = "$${it.money}"
                }

            }
        }

        vm.vipLiveData.observe(this){
            // Only true acts; false values leave the page open.
            if (it){
                payDialog?.dismiss()
                AppEventsLogger.newLogger(this).logEvent("Subscribe");
                EventReporter.reportSubscribe(TraceParams.of(sourceData))
                // Posted before finish so observers of this key elsewhere learn of the purchase.
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.subscribe_success)
                finish()
            }
        }

        vm.payLiveData.observe(this) {
            payData = it
            // An "h5" type opens WebActivity with payInfo as its url, and "deeplink" opens payInfo
            // as an ACTION_VIEW URI; any other type, including a null payData, shows pay_error.
            if ("h5" == payData?.type) {
                val i = Intent(this, WebActivity::class.java)
                i.putExtra("url", payData?.data?.payInfo)
                i.putExtra("title", getString(R.string.pay_title))
                startActivity(i)
            } else if ("deeplink" == payData?.type) {
                // startActivity throws when no app handles the URI, and the catch turns that into
                // the pay_error toast.
                try {
                    val uri = Uri.parse(payData?.data?.payInfo)
                    val i = Intent(Intent.ACTION_VIEW,uri)
                    startActivity(i)
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.pay_error)
                }
            } else {
                ToastUtils.showShort(R.string.pay_error)
            }
        }

        vm.payStatusLiveData.observe(this){ payStatusData: PayStatusBean.DataBean->
            if (payStatusData.success) {
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.pay_success)
                finish()
            } else {
                ToastUtils.showShort(R.string.pay_failed)
            }
        }

        vm.vipConfigLiveData.observe(this) { vipConfigEntity: VipConfigEntity? ->
            if (vipConfigEntity != null) {
                mViewBinding.text1.text = getString(R.string.vip_gold_bonus_format,vipConfigEntity.monthlyGoldBonus)
                mViewBinding.text2.text = getString(R.string.vip_check_in_format,vipConfigEntity.monthlyCheckInGoldValue,vipConfigEntity.monthlyCheckInMoneyValue)
                // rechargeLiveData also writes tvPrice, so whichever of the two delivers later
                // decides the shown price.
                mViewBinding.tvPrice.text=vipConfigEntity.firstMonthPrice
                mViewBinding.tvPriceDesc.text = getString(R.string.vip_price_desc_format,vipConfigEntity.firstMonthPrice,vipConfigEntity.renewMonthPrice)
            }
        }

    }

    override fun initViews() {
        super.initViews()
        // Read before EventReporter.reportShow so the show event is attributed to the same source as a
        // later purchase.
        sourceData=intent.getStringExtra("key_data")
        val statusBarHeight = BarUtils.getStatusBarHeight()
        (mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        (mViewBinding.view1.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
        // One-way: the button hides itself and reveals view3 to view5, and nothing in this page
        // shows it again.
        mViewBinding.btnMore.setOnClickListener(
            DebouncedClickListener(mViewBinding.btnMore,
                1000L,
                { view: View ->
                    view.visibility = View.GONE
                    mViewBinding.view3.visibility = View.VISIBLE
                    mViewBinding.view4.visibility = View.VISIBLE
                    mViewBinding.view5.visibility = View.VISIBLE
                })
        )

        mViewBinding.viewTitleBar.btnTitleBack.setOnClickListener(DebouncedBackClickListener(mViewBinding.viewTitleBar.btnTitleBack,
            1000L,{v->finish()}))
        EventReporter.reportShow(TraceParams.of(sourceData))

        mViewBinding.btnPay.setOnClickListener(DebouncedPayClickListener(mViewBinding.btnPay,
            1000L,{
                // Users with vipLevel above 0 get a toast and cannot buy again.
                if (MyApplication.getUserInfo().vipLevel>0){
                    ToastUtils.showShort(R.string.already_vip)
                    return@DebouncedPayClickListener
                }

                // Before the plan has loaded, a tap requests the prices again instead of paying.
                if (rechargeItem == null) { vm.getPrice(); return@DebouncedPayClickListener }
                // A null channelList fails both size checks (null == 0 and null == 1 are false),
                // so it reaches the dialog branch.
                if (rechargeItem!!.channelList?.size == 0) {
                    return@DebouncedPayClickListener
                } else if (rechargeItem!!.channelList?.size == 1) {
                    // A Google Pay channel calls vm.pay only when iapProductId is not empty, and
                    // otherwise does nothing; other channels call vm.buy with the ids as strings,
                    // so plan 12 with channel 3 sends "12" and "3".
                    if (rechargeItem?.channelList?.get(0)?.channel?.isGooglePay == true ) {
                        if (StringFormatter.isNotEmpty(rechargeItem!!.iapProductId)) {
                            vm.pay(this,
                                rechargeItem!!.iapProductId!!,
                                sourceData?:"",
                                rechargeItem!!.iapPlanId!!)
                        }
                    } else {
                        vm.buy(rechargeItem!!.id.toString(),"${rechargeItem!!.channelList?.get(0)?.channel?.id}",sourceData?:"")
                    }

                } else {
                    // Each tap builds a new dialog and replaces the stored reference.
                    payDialog = RechargePayTypeDialog(1,rechargeItem!!)
                    payDialog!!.setItemClickListener(object : RechargePayTypeDialog.OnPayTypeSelectListener {
                        override fun onPayTypeSelected(channel: RechargeBean.ChannelBean) {
                            // Applies the same Google Pay or buy rule to the channel the user
                            // picked.
                            if (channel.channel?.isGooglePay == true ) {
                                    if (StringFormatter.isNotEmpty(rechargeItem!!.iapProductId)) {
                                        vm.pay(this@VipUI,
                                            rechargeItem!!.iapProductId!!,
                                            sourceData?:"",
                                            rechargeItem!!.iapPlanId!!)
                                    }
                            } else {
                                vm.buy(rechargeItem!!.id.toString(),"${channel.channel?.id}", sourceData?:"")
                            }
                        }
                    })
                    payDialog!!.show(supportFragmentManager)
                }
            }))
    }

    override fun onResume() {
        super.onResume()
        // Query the result of a non in-app payment when coming back to this page
        if (payData != null) {
            // Only payments whose type is not "app" and whose paymentId is above 0 are queried, so
            // type "h5" with id 57 calls getStatus("57").
            if (payData?.type != "app" && (payData?.paymentId ?: 0L) > 0) {
                vm.getStatus(payData?.paymentId.toString())
            }
        }
        // Paired with onStop, which sets the same flag back to true.
        MyApplication.isBackground = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.isBackground = true
    }

}
