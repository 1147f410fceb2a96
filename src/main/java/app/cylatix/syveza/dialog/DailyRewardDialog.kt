/*
 * Shows the daily sign-in reward dialog from a RechargeSignInEntity, which must be set before
 * initView runs, or the dialog closes at once. todayIndex picks one of three layouts: 0 shows
 * style1, 6 shows style3, and any other index shows style2. On style1 the open button reveals
 * today's coins on the first click and switches to style2 on the second. The ok buttons of style2
 * and style3 open SignInDialog, and dismiss() first offers NotificationPermissionDialog while
 * notifications are off.
 */
package app.cylatix.syveza.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.cylatix.candy.R
import app.cylatix.syveza.entity.RechargeSignInEntity
import j5.BaseBindingDialog
import com.blankj.utilcode.util.NotificationUtils
import ui.binding.DailyRewardBinding

/**
 * 签到-dialog
 * 每日领取金币
 */
class DailyRewardDialog : BaseBindingDialog<DailyRewardBinding>() {
    private var signInEntity: RechargeSignInEntity? = null

    /**
     * Returns this so the call can be chained before show; initView reads the entity only once, so
     * setting it later has no effect on the views.
     */
    fun setSignInEntity(rechargeSignInEntity: RechargeSignInEntity): DailyRewardDialog {
        this.signInEntity = rechargeSignInEntity
        return this
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun initView() {
        super.initView()

        // Every later !! relies on this check, including those in the click handlers, which can
        // only fire once these views are bound.
        if (signInEntity != null) {
            // 打开按钮
            val btnOpen = mViewBinding.btnOpen
            btnOpen.setOnClickListener(ThrottledClickListener(btnOpen, 1000L, View.OnClickListener(this::onOpenClick)))
            
            // 当天金币数量
            mViewBinding.tvTodayCoin.text = getString(R.string.co, signInEntity!!.todayAwardAmount.toString())
            
            // 明天要领取的金币数量
            mViewBinding.tvTomorrowCoin.text = getString(R.string.co, signInEntity!!.tomorrowAwardAmount)
            mViewBinding.tvStyle2Desc.text = getString(R.string.cq, signInEntity!!.tomorrowAwardAmount)
            
            // 第二天要领取的类型
            mViewBinding.ivTomorrowType.setImageResource(
                if (signInEntity!!.tomorrowAwardType == 1) {
                    R.mipmap.gl
                } else {
                    R.mipmap.gm
                }
            )
            
            // 知道了按钮
            val btnOk2 = mViewBinding.btnOk2
            btnOk2.setOnClickListener(ThrottledStyle2OkClickListener(btnOk2, 1000L, View.OnClickListener(this::onOk2Click)))
            mViewBinding.tvStyle3Desc.text = getString(R.string.co, signInEntity!!.todayAwardAmount.toString())
            val btnOk3 = mViewBinding.btnOk3
            btnOk3.setOnClickListener(ThrottledStyle3OkClickListener(btnOk3, 1000L, View.OnClickListener(this::onOk3Click)))

            // 展示对应的样式
            when (signInEntity!!.todayIndex) {
                0 -> mViewBinding.style1.visibility = View.VISIBLE
                6 -> mViewBinding.style3.visibility = View.VISIBLE
                else -> mViewBinding.style2.visibility = View.VISIBLE
            }

        } else {
            // Nothing is bound here, but the overridden dismiss() still runs the notification
            // check.
            dismiss()
        }
    }

    /**
     * 领取每日金币
     */
    private fun onOpenClick(view: View) {
        // isSelected records that the first click already happened, so the second click moves on
        // to style2 instead of revealing the coins again.
        if (view.isSelected) {
            mViewBinding.style1.visibility = View.GONE
            mViewBinding.style2.visibility = View.VISIBLE
        } else {
            view.isSelected = true

            mViewBinding.image1.setImageResource(R.mipmap.gk)
            mViewBinding.tvCoin1.text = getString(R.string.cm, signInEntity!!.todayAwardAmount)
            mViewBinding.btnOpen.text = getString(R.string.e)
        }
    }

    /**
     * 知道了按钮
     */
    private fun onOk2Click(view: View) {
        // The next dialog is shown while this fragment is still attached, because
        // requireActivity() is needed for its fragment manager.
        SignInDialog().show(requireActivity().supportFragmentManager)
        dismiss()
    }

    /**
     * 知道了按钮
     */
    private fun onOk3Click(view: View) {
        SignInDialog().show(requireActivity().supportFragmentManager)
        dismiss()
    }

    override fun dismiss() {
        // Checked before super.dismiss() so requireActivity() runs while this fragment is still
        // attached.
        if (!NotificationUtils.areNotificationsEnabled()) {
            NotificationPermissionDialog()
                .show(requireActivity().supportFragmentManager)
        }
        super.dismiss()
    }

}
