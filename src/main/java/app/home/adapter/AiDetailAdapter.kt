/*
 * Binds AI character cards: each item shows the character's name, cover image and short intro, and
 * the intro's parent view runs a fade loop that bindData starts. onBindBinding clips each card
 * root to a rounded outline, and itemHeight derives one card height from the screen width.
 */
package app.home.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import app.cylatix.candy.R
import app.cylatix.syveza.entity.ai.AiDetailEntity
import base.BaseBindingAdapter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import ui.binding.AiItemBinding

class AiDetailAdapter : BaseBindingAdapter<AiItemBinding, AiDetailEntity>() {

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BindingViewHolder) {
            if (holder.binding is AiItemBinding) {
                // 清除之前的动画
                (holder.binding.tvDesc.parent as View).clearAnimation()
            }
        }
    }

    override fun onBindBinding(binding: AiItemBinding) {
        super.onBindBinding(binding)
        // 设置圆角
        binding.root.clipToOutline = true
        // clipToOutline, set above, makes this provider's rounded rect clip the card's content.
        binding.root.outlineProvider = RoundOutlineProvider()
    }

    override val itemHeight: Int
        get() {
            // For a 1000 px wide screen where 28 dp is 84 px: (1000 - 84) / 2 = 458 px per column,
            // and 458 × 1.4698795180722892 ≈ 673.2, which toInt truncates to 673 px.
            val spacing = SizeUtils.dp2px(28f)
            val width = (ScreenUtils.getScreenWidth() - spacing) / 2
            return (width * 1.4698795180722892).toInt()
        }

    override fun bindData(binding: AiItemBinding, data: AiDetailEntity, position: Int) {
        binding.tvName.text = data.character?.name
        binding.ivCover.loadImage(data.character?.portrait, R.mipmap.e8, 10)
        binding.tvDesc.text = data.info?.shortIntro

        // Runs on every bind: startFadeAnimation clears the view's current animation and builds
        // fresh ones, so a rebound card starts again from the fade-in.
        startFadeAnimation((binding.tvDesc.parent as View))
    }

    override fun onBindItem(data: AiDetailEntity, position: Int, binding: AiItemBinding) {
        super.onBindItem(data, position, binding)

        addChildClick(binding.btnChat, data, position, binding)
    }

    /**
     * 启动渐显渐隐动画
     */
    fun startFadeAnimation(view: View) {
        // 清除之前的动画
        view.clearAnimation()

        // 创建渐显动画
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            duration = 1000
        }

        // 创建渐隐动画，停留3秒后开始
        val fadeOut = AlphaAnimation(1f, 0f).apply {
            duration = 1000
            // startOffset keeps the view fully visible for 3 s before the 1 s fade-out, so one
            // cycle lasts 1 s in, 3 s shown and 1 s out, 5 s in all.
            startOffset = 3000
        }

        // 渐显完成后开始渐隐
        fadeIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Neither animation repeats by itself; the two listeners start each other,
                // chaining fadeIn, fadeOut, fadeIn with no built-in end.
                view.startAnimation(fadeOut)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // 渐隐完成后重新渐显
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                view.startAnimation(fadeIn)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        // 开始整个动画序列
        view.startAnimation(fadeIn)
    }

    /**
     * 自定义ViewOutlineProvider实现圆角裁剪
     */
    class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Uses the view's current width and height, so the rounded rect follows the laid-out
            // card size; the 10 dp radius is converted to pixels and widened to Float.
            outline?.setRoundRect(
                0, 0, view!!.width, view.height,
                SizeUtils.dp2px(10f) * 1.0f
            )
        }
    }
}
