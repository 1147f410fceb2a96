/*
 * Hosts three home list pages in a swipeable pager that opens on the middle page, and restyles the
 * tab labels whenever the page changes. Every child page gets the same scroll listener: dragging
 * fades the floating match button out and pauses its pulse, and going idle fades it back in and
 * resumes the pulse. The presenter reloads coupon info on each resume and on the coupon bus event.
 * onCouponInfoLoaded then picks the coupon, VIP-guide and price display and starts or stops the
 * pulse. A tap on the match area asks the presenter to start matching, and onMatchWaitResult
 * routes the outcome to the match screen or to a dialog.
 */
package com.syveza.app.mvp.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.cylatix.candy.R
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.fm.home.HomeFollowFm
import app.cylatix.syveza.fm.home.HomeNearbyFm
import app.cylatix.syveza.fm.home.HomeRecommendFm
import app.cylatix.syveza.ui.VipUI

import com.base.common.util.event.Event
import com.blankj.utilcode.util.SizeUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.CouponFreeBean
import com.syveza.app.mvp.bean.MatchWaitBean
import com.syveza.app.mvp.presenter.FatePresenter
import com.syveza.app.mvp.ui.activity.MatchStartActivity
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.syveza.app.mvp.view.dialog.MessageDialog
import com.syveza.app.mvp.view.dialog.CouponDialog

import core.ActivityStack
import base.BaseMvpFragment

import utils.JsonUtils

import adapter.MessagePagerAdapter

import ui.binding.MatchFateBinding

import w4.FateView

class FateFragment : BaseMvpFragment<FatePresenter>(), FateView {

    /**
     * Assigned in onCreateView, so touching it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MatchFateBinding

    /**
     * Each flag is true only while its own fade is running. The matching hide or show call returns
     * early while the flag is set, and the animator's end or cancel callback clears it.
     */
    private var hiding = false
    private var showing = false

    /**
     * Both fades are kept so that each direction can cancel the other before it starts.
     * pulseAnimator stays null until startPulse runs and is nulled again by stopPulse, so the ?.
     * pause and resume calls do nothing in that time.
     */
    private var hideAnimator: ObjectAnimator? = null
    private var showAnimator: ObjectAnimator? = null
    private var pulseAnimator: AnimatorSet? = null

    /**
     * Starts at 1 to match the setCurrentItem(1) in initViews. It is passed as previousTab on each
     * page change, so the old tab's style can be reset.
     */
    private var currentTab = 1

    // 普通状态颜色
    private val unselectedColor = Color.parseColor("#333333")
    // 选中状态颜色
    private val selectedColor = Color.parseColor("#9D27EA")
    // 未选中文字大小
    private val unselectedTextSize = 12f
    // 选中文字大小
    private val selectedTextSize = 20f

    /**
     * Converted to pixels once. It is used only to size the Popular tab's icon when that tab is
     * unselected.
     */
    private val iconSize = SizeUtils.dp2px(8f)

    /**
     * One instance serves all three child pages, so scrolling in any of them drives the same
     * match-button fade and pulse.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            when (newState) {

                RecyclerView.SCROLL_STATE_IDLE -> {
                    onScrolledIdle()
                    // Fades the button in first, then resumes the pulse. resume() only has an
                    // effect if the set was paused earlier.
                    pulseAnimator?.resume()
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    // Pauses the pulse so the scale stops changing while the button fades out
                    // during a drag.
                    pulseAnimator?.pause()
                    onScrollDragging()
                }
            }
        }
    }

    private fun onScrolledIdle(){
        showMatchButton()
    }

    private fun onScrollDragging(){
        hideMatchButton()
    }


    override fun onViewClicked(view: View) {

    }

    override fun createPresenter(): FatePresenter {
        return FatePresenter(this)
    }

    override fun onPause() {
        super.onPause()
        pulseAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        pulseAnimator?.resume()
        // Reloads on every resume, so the coupon count and price follow changes made on other
        // screens.
        presenter.loadCouponInfo()
    }

    override fun onCreateView(): View {
        binding = MatchFateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onInitData() {

    }

    override fun initViews(view: View) {
        val list = arrayListOf(
            HomeFollowFm().withScrollListener(scrollListener),
            HomeRecommendFm().withScrollListener(scrollListener),
            HomeNearbyFm().withScrollListener(scrollListener)
        )

        binding.vpFate.adapter = MessagePagerAdapter(this, list)
        // With three pages this keeps all of them created, so switching tabs does not rebuild a
        // page's list.
        binding.vpFate.offscreenPageLimit = list.size
        binding.vpFate.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // currentTab still holds the old index here. updateTabs uses it to reset the old
                // tab and only then overwrites it.
                handlePageSelected(position, currentTab)
            }
        })

        // Throttled to one accepted tap per 1000 ms, so rapid taps cannot send several startMatch
        // requests.
        binding.viewMatchContent.setOnClickListener(
            ThrottledClickListenerAlt(
                binding.viewMatchContent,
                onClick =
                    { view ->
                        onMatchContentClick(view)
                    }
            )
        )

        binding.tabFollow.setOnClickListener {
            onFollowTabClick(it)
        }

        binding.tabPopular.setOnClickListener {
            onPopularTabClick(it)
        }

        binding.tabNearby.setOnClickListener {
            onNearbyTabClick(it)
        }

        binding.vipGuide.setOnClickListener(
            ThrottledClickListener(
                binding.vipGuide,
                onClick = { view -> onVipGuideClick(view) }
            )
        )

        // 选中第二个
        binding.vpFate.setCurrentItem(1)

        // 购买VIP成功后刷新VIP引导
        val liveData = LiveDataBus.with("vip_buy_success", Boolean::class.java)
        // The guide is changed only on a true value and only while the coupon label is not
        // visible, because the coupon display hides the guide on its own.
        liveData.observe(this) { value: Boolean ->
            if (value) {
                if (binding.tvMatchCoupon.visibility != View.VISIBLE) {
                    if (!MyApplication.getUserInfo().isVip) {
                        binding.vipGuide.visibility = View.VISIBLE
                    } else {
                        binding.vipGuide.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun onMatchContentClick(view: View) {
        presenter.startMatch()
    }

    private fun onFollowTabClick(view: View) {
        binding.vpFate.currentItem = 0
    }

    private fun onPopularTabClick(view: View) {
        binding.vpFate.currentItem = 1
    }

    private fun onNearbyTabClick(view: View) {
        binding.vpFate.currentItem = 2
    }

    private var vipDialog: VipDialog? = null
    private fun onVipGuideClick(view: View) {
        // The dialog-or-activity choice uses userConfig.data.level1, with null counting as false,
        // not getUserInfo().isVip. The dialog is created once and reused on later taps.
        val isVip = MyApplication.getInstance().userConfig?.data?.level1 ?: false
        if (isVip){
            if (vipDialog == null){
                vipDialog = VipDialog("from=myTab")
            }

            vipDialog?.show(childFragmentManager,VipDialog::class.java.simpleName)
        }else{
            val context = requireContext()
            val intent = Intent(context, VipUI::class.java)
            intent.putExtra("key_data", "from=myTab")
            context.startActivity(intent)
        }
    }

    private fun handlePageSelected(tab: Int, previousTab: Int) {
        updateTabs(tab,previousTab)
    }

    /**
     * The order is: store the new index, reset the previous tab, then style the new one. If tab
     * equals previousTab, for example 1 and 1, the tab is reset and then styled again, so it ends
     * up selected.
     */
    private fun updateTabs(tab: Int,previousTab: Int) {

        currentTab = tab
        resetTabStyle(previousTab)

        when(tab){
            0 -> {
                binding.tabFollow.apply {
                    textSize = selectedTextSize
                    setTextColor(selectedColor)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // setTextAppearance runs after the size and color are set, so any of those
                        // attributes that R.style.nu defines replace the values set on the two
                        // lines above.
                        setTextAppearance(R.style.nu)
                    } else {
                        // 方式二：适用于 API < 23
                        @Suppress("DEPRECATION")
                        setTextAppearance(requireContext(), R.style.nu)
                    }
                }
            }
            1 -> {
                // When selected, the icon is drawn at its own intrinsic size. The reset branch
                // draws it at a fixed iconSize square instead.
                val drawable = requireContext().getDrawable(R.mipmap.df)
                binding.tabPopular.apply {
                    textSize = selectedTextSize
                    setTextColor(selectedColor)

                    // 设置左侧图标
                    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.nu)
                    } else {
                        @Suppress("DEPRECATION")
                        setTextAppearance(requireContext(), R.style.nu)
                    }
                }
            }
            2 -> {
                binding.tabNearby.apply {
                    textSize = selectedTextSize
                    setTextColor(selectedColor)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setTextAppearance(R.style.nu)
                    } else {
                        @Suppress("DEPRECATION")
                        setTextAppearance(requireContext(), R.style.nu)
                    }
                }
            }
        }
    }

    // 恢复上一个标签的未选中样式
    private fun resetTabStyle(tab: Int) {
        when (tab) {
            0 -> {
                binding.tabFollow.apply {
                    textSize = unselectedTextSize
                    setTextColor(unselectedColor)
                }
            }
            1 -> {
                // !! throws if the drawable cannot be loaded. The explicit bounds are needed
                // because setCompoundDrawablesRelative does not measure the drawable.
                val drawable = requireContext().getDrawable(R.mipmap.df)!!
                drawable.setBounds(0, 0, iconSize, iconSize)
                binding.tabPopular.apply {
                    textSize = unselectedTextSize
                    setTextColor(unselectedColor)
                    setCompoundDrawablesRelative(drawable, null, null, null)
                }
            }
            2 -> {
                binding.tabNearby.apply {
                    textSize = unselectedTextSize
                    setTextColor(unselectedColor)
                }
            }
        }
    }

    private fun setHiding(hide: Boolean){
        hiding = hide
    }

    private fun setShowing(show: Boolean){
        showing = show
    }

    /**
     * Fades from the current alpha, not from 1. A drag that starts when alpha is 0.4 therefore
     * animates 0.4→0 over 1000 ms with no jump. Cancelling the running show fires its cancel
     * callback, which clears showing so a later show can start.
     */
    private fun hideMatchButton(){
        if (hiding) return
        setHiding(true)
        showAnimator?.cancel()
        hideAnimator = ObjectAnimator.ofFloat(binding.viewMatch, "alpha", binding.viewMatch.alpha, 0F)
        hideAnimator?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                setHiding(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                setHiding(false)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        hideAnimator?.duration = 1000
        hideAnimator?.start()
    }

    /**
     * Mirrors hideMatchButton: it cancels any fade-out, then animates from the current alpha up to
     * 1 over 1000 ms.
     */
    private fun showMatchButton(){
        if (showing) return
        setShowing(true)
        hideAnimator?.cancel()
        showAnimator = ObjectAnimator.ofFloat(binding.viewMatch, "alpha", binding.viewMatch.alpha, 1F)
        showAnimator?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                setShowing(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                setShowing(false)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        showAnimator?.duration = 1000
        showAnimator?.start()
    }

    // 启动呼吸灯动画
    private fun startPulse() {

        val scalePulseX = ObjectAnimator.ofFloat(binding.viewMatch, "scaleX", 0.8f, 1f).apply {
            // INFINITE repeats forever. REVERSE makes the scale go 0.8 → 1 → 0.8, with each leg taking
            // the set's 1000 ms duration.
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }

        val scalePulseY = ObjectAnimator.ofFloat(binding.viewMatch, "scaleY", 0.8f, 1f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }

        // Cancels the old set before building a new one. Each coupon reload with a positive count
        // calls startPulse, and without this the infinite sets would stack on the same view.
        pulseAnimator?.cancel()

        pulseAnimator = AnimatorSet().apply {
            playTogether(scalePulseX, scalePulseY)
            // The set's duration is applied to each child animator, so every 0.8↔1 leg takes 1000
            // ms.
            duration = 1000
        }
        pulseAnimator?.start()
    }

    // 停止动画
    private fun stopPulse() {
        pulseAnimator?.cancel()
        // Cancelling leaves the scale wherever the pulse stopped, for example at 0.9, so both axes
        // are put back to 1. Nulling the set then makes later pause and resume calls do nothing.
        binding.viewMatch.scaleX = 1f
        binding.viewMatch.scaleY = 1f
        pulseAnimator = null
    }

    /**
     * A failed load changes nothing. On success a missing data block gives 0 coupons and price 0.
     * The price used is vipPrice for VIP users and price otherwise.
     */
    override fun onCouponInfoLoaded(success: Boolean, response: String) {
        if (success){
            val msg = JsonUtils.fromJson(response, CouponFreeBean :: class.java)
            val couponCount = msg.data?.freeCouponCount ?: 0

            val isVip = MyApplication.getUserInfo().isVip

            val priceInt = if (isVip) msg.data?.vipPrice ?: 0 else msg.data?.price ?: 0

            // With a coupon the label shows, for example, "X3". Both VIP views are hidden and the
            // button pulses.
            if (couponCount > 0){
                binding.tvMatch.setText(getString(R.string.tk))
                binding.tvMatchCoupon.setText("X$couponCount")
                binding.vipGuide.visibility = View.GONE
                binding.tvMatchCoupon.visibility = View.VISIBLE
                binding.ivMatchVipStatus.visibility = View.GONE
                startPulse()
            }else{
                // Without a coupon the label is set to INVISIBLE, not GONE, so it keeps its space.
                // Then exactly one of the VIP guide and the VIP status icon is shown, depending on
                // isVip.
                stopPulse()
                binding.tvMatchCoupon.visibility = View.INVISIBLE
                binding.tvMatch.setText(getString(R.string.tm))
                if (!isVip){
                    binding.vipGuide.visibility = View.VISIBLE
                    binding.ivMatchVipStatus.visibility = View.GONE
                }else{
                    binding.vipGuide.visibility = View.GONE
                    binding.ivMatchVipStatus.visibility = View.VISIBLE
                }
            }


            // Any price of 0 or less goes to the else branch, which hides every price view.
            if (priceInt > 0){
                binding.tvMatchPrice.setText(
                    String.format(
                        getString(R.string.tl),
                        priceInt.toString()))
                // With coupons the price is drawn gray and viewPriceLine is shown. The original
                // price group stays hidden.
                if (couponCount > 0){
                    // 有优惠券
                    binding.tvMatchPrice.setTextColor(
                        Color.parseColor("#BEBEBE"))
                    binding.viewPriceLine.visibility = View.VISIBLE
                    binding.originalPriceGroup.visibility = View.GONE
                }else{
                    if (isVip){
                        // VIP 价格
                        // 获取原始文本
                        val fullText = binding.tvMatchPrice.getText()
                        // The first priceInt.toString().length characters get one color and the
                        // rest of the text gets gray. For example, priceInt 30 colors characters
                        // 0–1, and every character from index 2 to the end is gray.
                        val spannableString = SpannableString.valueOf(fullText)

                        // 设置第一段文字颜色
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#F5AD1D")),
                            0,
                            priceInt.toString().length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // 设置第二段文字颜色
                        spannableString.setSpan(
                            ForegroundColorSpan(Color.parseColor("#BEBEBE")),
                            priceInt.toString().length,
                            binding.tvMatchPrice.getText().length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        // 应用到 TextView
                        binding.tvMatchPrice.setText(spannableString)

                        binding.viewPriceLine.visibility = View.GONE

                        // The original-price group is shown only when the non-VIP price is
                        // positive. It shows that raw number.
                        if ((msg.data?.price
                                ?: 0) > 0){
                            binding.tvOriginalPrice.setText(msg.data?.price.toString())
                            binding.originalPriceGroup.visibility = View.VISIBLE
                        }else{
                            binding.originalPriceGroup.visibility = View.GONE
                        }
                    }else{

                        // 创建可编辑的 SpannableString
                        val fullText =
                            binding.tvMatchPrice.getText()
                        val spannableString = SpannableString.valueOf(fullText)

                        // 清除所有样式
                        spannableString.getSpans(
                            0, spannableString.length, Any::class.java
                        ).forEach {
                            spannableString.removeSpan(it)
                        }

                        // 重新设置颜色
                        binding.tvMatchPrice.setTextColor(Color.WHITE)
                        binding.viewPriceLine.visibility = View.GONE
                        binding.originalPriceGroup.visibility = View.GONE
                    }

                }

                // The price group is shown whenever the chosen price is positive, whatever the
                // coupon or VIP state.
                binding.matchPriceGroup.visibility = View.VISIBLE
            }else{
                // 隐藏价格
                binding.originalPriceGroup.visibility = View.GONE
                binding.viewPriceLine.visibility = View.GONE
                binding.matchPriceGroup.visibility = View.GONE
            }
        }
    }
    override fun onMatchWaitResult(success: Boolean, response: String) {
        // The response is parsed before success is checked, but its code and msg are read only on
        // the failure path.
        val msg = JsonUtils.fromJson(response,MatchWaitBean::class.java)
        if (success) {
          MatchStartActivity.start(requireContext(), true)
        } else {

            // A code that isNoGold accepts opens the recharge dialog with a source string. Any
            // other failure shows msg.msg in a MessageDialog.
            if (BaseBean.isNoGold(msg.code)) {
                RechargeV2Dialog.show(childFragmentManager, "from=match&position=start_dialog")

            } else {
                MessageDialog(requireContext(), -1, msg.msg).show()
            }
        }
    }

    //In case of fast click
    class ThrottledClickListenerAlt(
        private val target: View,
        private val onClick: (v: View) -> Unit
    ) : View.OnClickListener {
        /**
         * The last accepted tap time is stored in the target view's tag, keyed by the view's id.
         * The 1000 ms window is measured from the last accepted tap. For example, taps at 5000,
         * 5600 and 6100 ms: 5600 is dropped (600 < 1000) and 6100 is accepted (1100 ≥ 1000).
         */
        override fun onClick(v: View) {
            val thisClickTime = System.currentTimeMillis()
            val lastClickTime = target.getTag(target.id)?.toString()?.toLong() ?: 0
            if (thisClickTime - lastClickTime < 1000) return
            target.setTag(target.id, thisClickTime)
            onClick.invoke(v)
        }
    }

    class ThrottledClickListener(
        private val target: View,
        private val waitMillis: Long = 1000L,
        private val onClick: (v: View) -> Unit
    ) : View.OnClickListener {

        /**
         * Same tag scheme as above, but with a configurable window and a ≥ test. A tap exactly
         * waitMillis after the last accepted one is let through.
         */
        override fun onClick(v: View) {
            val current = System.currentTimeMillis()
            val lastClickTime = target.getTag(target.id)?.toString()?.toLong() ?: 0
            if (current - lastClickTime >= waitMillis) {
                target.setTag(target.id, current)
                onClick.invoke(v)
            }
        }
    }

    override fun onBusEvent(event: Event<*>) {
        // Only the "ws/match/coupon" event is handled. The dialog opens only if a top activity
        // exists and is not destroyed, but coupon info is reloaded in every case.
        if (event.name == "ws/match/coupon"){
            val topActivity = ActivityStack.getTopActivity()

            if (topActivity != null && !topActivity.isDestroyed) {
                CouponDialog(topActivity).apply {
                    setOnConfirmListener(object : CouponDialog.OnConfirmListener{
                        override fun onClick() {
                            // On confirm, any open match screen is finished first, so the new
                            // match screen, started with isStartMatch=true, is the only one left.
                            if (ActivityStack.hasActivity(MatchStartActivity::class.java)){
                                val matchActivity = ActivityStack.getActivity(MatchStartActivity::class.java) as MatchStartActivity?
                                matchActivity?.finish()
                            }

                            val params = Bundle()
                            params.putBoolean("isStartMatch",true)
                            launchActivity(MatchStartActivity::class.java,params)
                        }
                    })
                }.show()
            }

            presenter.loadCouponInfo()
        }
    }
}
