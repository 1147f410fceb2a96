/*
 * Shows recommended users as cards in a two-column list, sizing each card from the screen width
 * and setting a call or chat button and a status badge from the user's active and in-call flags.
 * Binding starts or clears a looping call-icon animation on three views. The loop is a chain of
 * three animations: a rotation of the call icon, then a fade-in of each line icon in turn. Each
 * animation's listener starts the next one when it ends, and the last restarts the rotation.
 * Recycling a card clears all three views' animations.
 */
package app.home.adapter

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.RecyclerView

import app.cylatix.candy.R

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.syveza.app.mvp.bean.RecommendBean

import base.BaseBindingAdapter
import image.ImageLoader
import ui.binding.RecommendCardBinding

class RecommendAdapter : BaseBindingAdapter<RecommendCardBinding, RecommendBean.ListBean>() {
    /**
     * The animation chain restarts itself whenever one step ends, so animations are cleared here
     * when a card is recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BindingViewHolder && holder.binding is RecommendCardBinding) {
            val b = holder.binding
            clearIconAnimations(b.iconCall, b.iconCallLine1, b.iconCallLine2)
        }
    }
    /**
     * Both buttons are registered with the same item and position, so the click handling can tell
     * them apart only by view.
     */
    override fun initListeners(item: RecommendBean.ListBean, position: Int, b: RecommendCardBinding) {
        super.initListeners(item, position, b)
        addChildClick(b.btnCall, item, position, b)
        addChildClick(b.btnChat, item, position, b)
    }

    /**
     * Recomputed on every read from the current screen width.
     */
    override val itemHeight: Int get() {
        val margin = SizeUtils.dp2px(28f)
        // Half of what is left after the margin. For example, if getScreenWidth() gives 1084 and
        // dp2px(28f) gives 84, the width is 500.
        val itemWidth = (ScreenUtils.getScreenWidth() - margin) / 2
        // The height is the width times a fixed factor, truncated toward zero. For example, a
        // width of 500 gives 734.9, which becomes 734.
        return (itemWidth * 1.4698795180722892).toInt()
    }
    /**
     * Requires item.user to be non-null; the !! throws otherwise. Every branch below sets both
     * buttons' visibility, because reused views keep whatever the previous item set.
     */
    override fun bindData(b: RecommendCardBinding, item: RecommendBean.ListBean, position: Int) {
        val user = item.user!!
        b.rivHomeVideoRecommendAvatar.loadImage(user.portrait, R.mipmap.ic_avatar_placeholder, 10)
        b.tvNickname.text = user.nickname
        val icon = user.getRegionIv(context)
        ImageLoader.loadImage(context, icon, b.ivRegion, 0)
        b.tvRegion.text = user.region+ "·" + user.age

        // Any active value other than 1 falls to the inactive branch, whatever inCall holds.
        if (user.active == 1) {
            if (user.inCall == 1) {
                // 对方通话中，仅可聊天
                b.btnCall.visibility = View.GONE
                b.btnChat.visibility = View.VISIBLE

                b.ivStatus.setBackgroundResource(R.drawable.bg_status_in_call)
                b.tvStatus.text = context.getString(R.string.status_in_call)

                // 清除所有图标动画
                clearIconAnimations(b.iconCall, b.iconCallLine1, b.iconCallLine2)
            } else {
                // 空闲，可通话
                b.btnCall.visibility = View.VISIBLE
                b.btnChat.visibility = View.GONE

                b.ivStatus.setBackgroundResource(R.drawable.bg_status_active)
                b.tvStatus.text = context.getString(R.string.status_active)

                // 开始电话图标循环动画
                startCallIconAnimation(b.iconCall, b.iconCallLine1, b.iconCallLine2)
            }
        } else {
            // 非活跃状态，仅可聊天
            clearIconAnimations(b.iconCall, b.iconCallLine1, b.iconCallLine2)
            b.btnCall.visibility = View.GONE
            b.btnChat.visibility = View.VISIBLE

            b.tvStatus.text = context.getString(R.string.status_inactive)

            b.ivStatus.setBackgroundResource(R.drawable.bg_status_inactive)
        }
    }
    /**
     * Each view may be null; a null view is skipped.
     */
    fun clearIconAnimations(view: View?, view1: View?, view2: View?) {
        view?.clearAnimation()
        view1?.clearAnimation()
        view2?.clearAnimation()
    }
    /**
     * 依次播放动画：先旋转电话图标，再依次淡入两条线图标，然后重新开始旋转，循环往复。
     */
    fun startCallIconAnimation(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        // Swings from -10 to 20 degrees around the icon's centre over 600 ms. One full cycle with
        // the two 300 ms fades lasts 1200 ms.
        val rotateCW = RotateAnimation(
            -10f, 20f,
            Animation.RELATIVE_TO_SELF, 0.5f, // 原点X
            Animation.RELATIVE_TO_SELF, 0.5f  // 原点Y（中心点）
        ).apply {
            duration = 600
        }
        val fade1 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        rotateCW.setAnimationListener(HideIconsListener(iconCallLine1,iconCallLine2, fade1))
        val fade2 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        fade1.setAnimationListener(FadeInListener(iconCallLine1,iconCallLine2, fade2))
        fade2.setAnimationListener(RotateEndListener(iconCallLine2,iconCall,rotateCW))
        // Cancels the running rotation on the call icon, so a rebind starts the loop again from
        // the rotation.
        iconCall.clearAnimation()

        iconCall.startAnimation(rotateCW)

    }
    // 1. 初始隐藏两个线图标
    private class HideIconsListener(private val first: View,private val second: View, private val nextAnim: AlphaAnimation) : Animation.AnimationListener {
        /**
         * Both line icons are hidden at the start of each rotation, so every cycle fades them in
         * from nothing.
         */
        override fun onAnimationStart(animation: Animation?) {
            first.visibility = View.GONE
            second.visibility = View.GONE

            first.clearAnimation()
        }
        override fun onAnimationEnd(animation: Animation?) {
            first.startAnimation(nextAnim)
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    // 3. 第二个线图标淡入后重新开始旋转
    private class RotateEndListener(private val first: View, private val second: View, private val nextAnim: RotateAnimation) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            first.visibility = View.VISIBLE
            second.clearAnimation()
        }
        override fun onAnimationEnd(animation: Animation?) {
            // Restarts the same rotation object on the call icon, which closes the loop.
            second.startAnimation(nextAnim)
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

    // 2. 淡入第一个线图标
    private class FadeInListener(private val first: View,private val second: View, private val nextAnim: AlphaAnimation) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            first.visibility = View.VISIBLE
            second.clearAnimation()

        }
        override fun onAnimationEnd(animation: Animation?) {
            second.startAnimation(nextAnim)
        }
        override fun onAnimationRepeat(animation: Animation?) {}
    }

}
