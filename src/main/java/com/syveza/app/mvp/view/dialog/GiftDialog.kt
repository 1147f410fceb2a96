/*
 * Gift picker on the base dialog, anchored to the bottom. initView fills the grid from giftList,
 * shows the balance and checks the first count button. The send button reads the grid selection
 * and the checked count on every tap. setGold refreshes the balance after a send.
 */
package com.syveza.app.mvp.view.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.cylatix.candy.R
import basedialog.BaseContextDialog
import com.syveza.app.mvp.bean.GiftListBean
import ui.binding.GiftDialogBinding

/**
 * The gift panel of a call: the gifts, a count (1, 11, 33 or 77) and the balance. Send hands the
 * listener the selected gift's id, the count (-1 while no gift is selected) and type 0 (a gift
 * from the list; the backpack is not offered).
 */
class GiftDialog(
    activity: FragmentActivity,
    private val giftList: GiftListBean?,
    backpack: GiftListBean?,
    private var gold: String
) : BaseContextDialog<GiftDialogBinding>(activity) {

    private var onSend: ((Int, Int, Int) -> Unit)? = null

    fun setOnSendListener(listener: (giftId: Int, number: Int, type: Int) -> Unit) {
        onSend = listener
    }

    fun setGold(gold: Long) {
        this.gold = gold.toString()
        // initView shows the stored text, so a balance set before the view exists still appears.
        mViewBinding?.tvYueXiaBalance?.text = this.gold
    }

    override fun getGravity() = Gravity.BOTTOM

    override fun initView() {
        mViewBinding.gvIM.updateGifts(false, false, giftList?.data?.list)
        mViewBinding.tvYueXiaBalance.text = gold
        mViewBinding.rgGift.check(R.id.y9)
        mViewBinding.btnSendGift.setOnClickListener {
            val giftId = mViewBinding.gvIM.getSelectGiftId()
            // Any other checked id, including none, counts as 1.
            val number = when (mViewBinding.rgGift.checkedRadioButtonId) {
                R.id.y_ -> 11
                R.id.ya -> 33
                R.id.yb -> 77
                else -> 1
            }
            // The dialog stays open after sending, so several gifts can be sent in a row.
            onSend?.invoke(giftId, if (giftId == -1) -1 else number, 0)
        }
    }
}
