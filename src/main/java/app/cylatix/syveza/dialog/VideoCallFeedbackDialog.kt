/*
 * Shows a reason picker, sends the picked reason through CommonVM and swaps to the award view on
 * success; every closing path dismisses before running the finish callback.
 */
package app.cylatix.syveza.dialog

import android.view.View
import androidx.fragment.app.viewModels
import app.cylatix.candy.R
import app.cylatix.syveza.mvvm.vm.CommonVM
import j5.BaseBindingDialog
import ui.binding.ReasonDialogBinding

/**
 * After a paid call: asks how it went (six reasons). A sent answer shows the award the server
 * gives; closing either step ends with [onFinishListener].
 */
class VideoCallFeedbackDialog : BaseBindingDialog<ReasonDialogBinding>() {

    /**
     * Set this before the dialog is shown; it is sent as is, so the empty default reaches the
     * request unchanged.
     */
    var callId: String = ""
    var onFinishListener: (() -> Unit)? = null

    private val viewModel: CommonVM by viewModels()

    override fun initView() {
        mViewBinding.style1.visibility = View.VISIBLE
        mViewBinding.style2.visibility = View.GONE
        mViewBinding.btnCancel.setOnClickListener { finish() }
        mViewBinding.btnOk.setOnClickListener { finish() }
        mViewBinding.btnConfirm.setOnClickListener {
            val reasons = listOf(R.id.a7v, R.id.a7w, R.id.a7x, R.id.a7y, R.id.a7z, R.id.a80)
            // Reason is the checked button's place in the list plus one, from 1 to 6; with none
            // checked the id is -1, giving 0, and nothing is sent.
            val reason = reasons.indexOf(mViewBinding.radioGroup.checkedRadioButtonId) + 1
            if (reason > 0) viewModel.submitVideoCallFeedback(callId, reason)
        }
        // Observed with the dialog as owner; a failed answer closes the dialog at once.
        viewModel.videoCallFeedbackAwardResult.observe(this) {
            if (it.isSuccess) {
                mViewBinding.style1.visibility = View.GONE
                mViewBinding.style2.visibility = View.VISIBLE
            } else {
                finish()
            }
        }
    }

    private fun finish() {
        dismiss()
        onFinishListener?.invoke()
    }
}
