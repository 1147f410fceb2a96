/*
 * Binds a user card in a two-column grid: avatar, name, region with age, and a status that picks
 * between a call button and a chat button. An available user gets a phone-icon loop made of three
 * chained view animations, each restarting the next through listeners. Every other state, and
 * recycling, clears those animations. The card height is derived from the screen width so that two
 * cards fit in a row.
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
import com.syveza.app.mvp.bean.UserBean

import base.BaseBindingAdapter
import image.ImageLoader
import ui.binding.HomeRecommendItemBinding

/**
 * Same card logic, but bound straight from UserBean. The call button and the icon loop appear only
 * for an active user who is not in a call.
 */
class FollowUserAdapter : BaseBindingAdapter<HomeRecommendItemBinding, UserBean>() {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Checks the binding type first. Clearing here stops the icon loop once the card is
        // recycled.
        if (holder is BindingViewHolder && holder.binding is HomeRecommendItemBinding) {
            // After the is-check, binding is known to be a HomeRecommendItemBinding.
            val b = holder.binding
            clearIconAnimations(b.iconCall, b.iconCallLine1, b.iconCallLine2)
        }
    }

    override fun initListeners(item: UserBean, position: Int, b: HomeRecommendItemBinding) {
        super.initListeners(item, position, b)
        // Clicks are routed for both buttons; which one can be tapped depends on the visibility
        // bindData sets.
        addChildClick(b.btnCall, item, position, b)
        addChildClick(b.btnChat, item, position, b)
    }

    /**
     * Recomputed on every read from the current screen width.
     */
    override val itemHeight: Int get() {
        // The 28 dp is taken off the screen width once, before it is split into two columns.
        val margin = SizeUtils.dp2px(28f)
        // For example, getScreenWidth() 1084 minus dp2px(28f) 84, halved, gives a width of 500.
        val itemWidth = (ScreenUtils.getScreenWidth() - margin) / 2
        // Height keeps a fixed ratio to width and toInt() drops the fraction, so 500 becomes 734.
        return (itemWidth * 1.4698795180722892).toInt()
    }

    override fun bindData(b: HomeRecommendItemBinding, item: UserBean, position: Int) {
        b.rivHomeVideoRecommendAvatar.loadImage(item.portrait, R.mipmap.ic_avatar_placeholder, 10)
        b.tvNickname.text = item.nickname
        val icon = item.getRegionIv(context)
        ImageLoader.loadImage(context, icon, b.ivRegion, 0)
        // Region and age are joined with a middle dot: region "X" and age 25 give "X·25".
        b.tvRegion.text = item.region+ "·" + item.age

        // An active value other than 1 means inactive, even if inCall is 1. Both buttons and the
        // status are set in every branch because holders are reused.
        if (item.active == 1) {
            if (item.inCall == 1) {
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
     * Null views are skipped, and only these three views are cleared.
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
        // A 600 ms swing from -10 to 20 degrees about the centre. Looping is done by the
        // listeners, not repeatCount, at 1200 ms per cycle.
        val rotateCW = RotateAnimation(
            -10f, 20f,
            Animation.RELATIVE_TO_SELF, 0.5f, // 原点X
            Animation.RELATIVE_TO_SELF, 0.5f  // 原点Y（中心点）
        ).apply {
            // Each swing lasts 600 ms, and each of the two fades that follow lasts 300 ms.
            duration = 600
        }
        val fade1 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        rotateCW.setAnimationListener(HideIconsListener(iconCallLine1,iconCallLine2, fade1))
        val fade2 = AlphaAnimation(0f, 1f).apply { duration = 300 }
        fade1.setAnimationListener(FadeInListener(iconCallLine1,iconCallLine2, fade2))
        // fade2's listener restarts rotateCW on the phone icon, which closes the loop. The same
        // three animation instances are reused in every cycle.
        fade2.setAnimationListener(RotateEndListener(iconCallLine2,iconCall,rotateCW))
        // Stops any earlier chain on the icon before restarting.
        iconCall.clearAnimation()

        iconCall.startAnimation(rotateCW)

    }
    // 1. 初始隐藏两个线图标
    private class HideIconsListener(private val first: View,private val second: View, private val nextAnim: AlphaAnimation) : Animation.AnimationListener {
        /**
         * Both lines are hidden at the start of each swing, so every cycle begins with only the
         * phone icon showing.
         */
        override fun onAnimationStart(animation: Animation?) {
            first.visibility = View.GONE
            second.visibility = View.GONE

            // The fade from the previous cycle is cleared before it restarts.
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
            // Clears the finished rotation before the same instance is started again.
            second.clearAnimation()
        }
        override fun onAnimationEnd(animation: Animation?) {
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
