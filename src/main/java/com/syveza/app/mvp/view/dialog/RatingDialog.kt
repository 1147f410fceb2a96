/*
 * Stars are marked through isSelected, so their drawables must change with the selected state. The
 * tapped count is not kept, and the listener receives only the OK button view.
 */
package com.syveza.app.mvp.view.dialog

import android.content.Context
import android.view.View
import basedialog.BaseContextDialog
import ui.binding.RatingDialogBinding

/**
 * Asks the user to rate the app: tapping a star fills it and those before it; OK closes the dialog
 * and hands the tap to the listener, Cancel only closes it.
 */
class RatingDialog(context: Context) : BaseContextDialog<RatingDialogBinding>(context) {

    private var onRate: ((View) -> Unit)? = null

    /**
     * Returns the dialog, so setting the listener can be chained with show.
     */
    fun setOnRateClickListener(listener: (View) -> Unit): RatingDialog {
        onRate = listener
        return this
    }

    override fun initView() {
        val stars = listOf(mViewBinding.ivStar1, mViewBinding.ivStar2, mViewBinding.ivStar3, mViewBinding.ivStar4, mViewBinding.ivStar5)
        // Tapping the star at index 2 selects indices 0 to 2 and clears 3 and 4, so a lower tap
        // undoes the stars above it.
        stars.forEachIndexed { index, star ->
            star.setOnClickListener { stars.forEachIndexed { i, s -> s.isSelected = i <= index } }
        }
        mViewBinding.btnOK.setOnClickListener {
            dismiss()
            onRate?.invoke(it)
        }
        mViewBinding.btnCancel.setOnClickListener { dismiss() }
    }
}
