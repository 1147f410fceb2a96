/*
 * Shows an award popup with a gold amount the caller sets before it is shown.
 */
package app.cylatix.syveza.dialog

import app.cylatix.candy.R
import j5.BaseBindingDialog
import ui.binding.AwardDialogBinding

/**
 * The popup of the VIP bonus gold the server pushes ("ws/vip/bonus/gold"): the amount and a
 * confirm button that closes it.
 */
class BonusGoldDialog : BaseBindingDialog<AwardDialogBinding>() {
    private var gold = 0

    /**
     * Returns this for chaining; it must be called before initView, where the amount is read.
     */
    fun setGold(gold: Int): BonusGoldDialog {
        this.gold = gold
        return this
    }

    override fun initView() {
        super.initView()
        mViewBinding.tvTitle.text = getString(R.string.checkin_bonus_gold_title)
        mViewBinding.ivAward.setImageResource(R.mipmap.h_)
        mViewBinding.tvAward.text = getString(R.string.co, gold.toString())
        // The button only dismisses; nothing else happens on confirm.
        mViewBinding.btnConfirm.setOnClickListener { dismiss() }
    }
}
