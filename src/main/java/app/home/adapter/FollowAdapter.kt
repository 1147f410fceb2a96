/*
 * Binds recommended-user cards: bindData fills avatar, nickname, region flag and a region·age
 * label, then picks one of three states from the user's active and inCall flags. Each state sets
 * which of the call and chat buttons is visible, plus the status icon and text. Only the active,
 * not-in-call state runs the call animation, a chain of three animations handed on by three
 * listener classes that start one another in turn. The other two states and onViewRecycled clear
 * animations from the icon and its two line views.
 */
package app.home.adapter

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.syveza.app.mvp.bean.RecommendBean
import ui.binding.HomeRecommendItemBinding
import image.ImageLoader

class FollowAdapter : BaseBindingAdapter<HomeRecommendItemBinding, RecommendBean.ListBean>() {

    /**
     * Clears the same three views that showCallAnimation animates.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BindingViewHolder) {
            if (holder.binding is HomeRecommendItemBinding) {
                // 清除之前的动画
                clearCallAnimations(
                    holder.binding.iconCall,
                    holder.binding.iconCallLine1,
                    holder.binding.iconCallLine2
                )
            }
        }
    }

    override fun onBindItem(data: RecommendBean.ListBean, position: Int, binding: HomeRecommendItemBinding) {
        super.onBindItem(data, position, binding)

        // Both buttons are registered on every bind; bindData decides which one is visible for the
        // item's state.
        addChildClick(binding.btnCall, data, position, binding)

        addChildClick(binding.btnChat, data, position, binding)
    }

    override val itemHeight: Int
        get() {
            // Same formula as the AI card height: two columns sharing 28 dp of spacing, height =
            // column width × 1.4698795180722892, truncated to Int.
            val spacing = SizeUtils.dp2px(28f)
            val width = (ScreenUtils.getScreenWidth() - spacing) / 2
            return (width * 1.4698795180722892).toInt()
        }

    override fun bindData(binding: HomeRecommendItemBinding, data: RecommendBean.ListBean, position: Int) {
        // Each item must carry a user; a null user throws here before any view is set.
        val user = data.user!!
        binding.rivHomeVideoRecommendAvatar.loadImage(user.portrait, R.mipmap.e8, 10)
        binding.tvNickname.text = user.nickname
        ImageLoader.loadImage(
            context,
            user.getRegionIv(context),
            binding.ivRegion,
            0
        )
        // For region "CA" and age 25 this shows "CA·25".
        binding.tvRegion.text = "${user.region}·${user.age}"

        // Active 1 with inCall 1 shows chat and clears the animation; active 1 with any other
        // inCall shows call and animates; any active other than 1 shows chat and clears the
        // animation.
        if (user.active == 1) {
            if (user.inCall == 1) {
                binding.btnCall.visibility = View.GONE
                binding.btnChat.visibility = View.VISIBLE

                binding.ivStatus.setBackgroundResource(R.drawable.qs)
                binding.tvStatus.text = context.getString(R.string.b)

                // 清除之前的动画
                clearCallAnimations(
                    binding.iconCall,
                    binding.iconCallLine1,
                    binding.iconCallLine2
                )
            } else {
                binding.btnCall.visibility = View.VISIBLE
                binding.btnChat.visibility = View.GONE

                binding.ivStatus.setBackgroundResource(R.drawable.ql)
                binding.tvStatus.text = context.getString(R.string.r)

                // Runs on every bind in this state; showCallAnimation builds new animation objects
                // each time and clears iconCall before starting the swing.
                showCallAnimation(binding.iconCall, binding.iconCallLine1, binding.iconCallLine2)
            }
        } else {
            // 清除之前的动画
            clearCallAnimations(
                binding.iconCall,
                binding.iconCallLine1,
                binding.iconCallLine2
            )

            binding.btnCall.visibility = View.GONE
            binding.btnChat.visibility = View.VISIBLE

            binding.tvStatus.text = context.getString(R.string.q)
            binding.ivStatus.setBackgroundResource(R.drawable.qp)
        }
    }

    /**
     * 清除呼叫图标的动画
     */
    fun clearCallAnimations(iconCall: View?, iconCallLine1: View?, iconCallLine2: View?) {
        // Any of the three views may be null and is then skipped.
        iconCall?.clearAnimation()
        iconCallLine1?.clearAnimation()
        iconCallLine2?.clearAnimation()
    }

    /**
     * 显示呼叫图标的动画
     */
    fun showCallAnimation(iconCall: View, iconCallLine1: View, iconCallLine2: View) {
        // iconCall 摇摆动画 (-10度到20度)
        val swingAnimation = RotateAnimation(
            -10f, 20f, // 从-10度到20度
            Animation.RELATIVE_TO_SELF, 0.5f, // 旋转中心点在水平方向的相对位置
            Animation.RELATIVE_TO_SELF, 0.5f  // 旋转中心点在垂直方向的相对位置
        ).apply {
            // One 600 ms swing about the icon's center with no repeat; the loop comes from the
            // listeners chaining swing, first-line fade-in, second-line fade-in, swing again, 600
            // + 300 + 300 = 1200 ms per cycle.
            duration = 600 // 单次摇摆时间
        }

        // iconCallLine 淡入动画
        val lineFadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }

        swingAnimation.setAnimationListener(
            CallHideListener(
                iconCallLine1,
                iconCallLine2,
                lineFadeIn
            )
        )

        // iconCallLine2 淡入动画
        val secondLineFadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 300
        }

        lineFadeIn.setAnimationListener(
            LineShowListener(
                iconCallLine1,
                iconCallLine2,
                secondLineFadeIn
            )
        )

        // iconCallLine2 显示完成后，重新开始摇摆动画
        secondLineFadeIn.setAnimationListener(
            CallShowListener(
                iconCallLine2,
                iconCall,
                swingAnimation
            )
        )

        // 开始动画序列
        iconCall.clearAnimation()
        // Clearing first detaches any animation left on iconCall before the new swing is attached.
        iconCall.startAnimation(swingAnimation)
    }

    /**
     * Hides both lines when the swing begins, so each cycle redraws them from nothing, then fades
     * the first line in when the swing ends.
     */
    private class CallHideListener(
        private val first: View,
        private val second: View,
        private val nextAnimation: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            first.visibility = View.GONE
            second.visibility = View.GONE
            // 清除动画
            first.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            first.startAnimation(nextAnimation)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Makes the first line visible as its fade-in starts and fades the second line in once the
     * first finishes; the second line stays GONE until CallShowListener shows it.
     */
    private class LineShowListener(
        private val first: View,
        private val second: View,
        private val nextAnimation: AlphaAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            first.visibility = View.VISIBLE
            // 清除动画
            second.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            second.startAnimation(nextAnimation)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    /**
     * Shows the second line as its fade-in starts and restarts the swing on iconCall when it ends,
     * which hands control back to CallHideListener.
     */
    private class CallShowListener(
        private val first: View,
        private val second: View,
        private val nextAnimation: RotateAnimation
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            first.visibility = View.VISIBLE
            // 清除动画
            second.clearAnimation()
        }

        override fun onAnimationEnd(animation: Animation?) {
            second.startAnimation(nextAnimation)
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }
}
