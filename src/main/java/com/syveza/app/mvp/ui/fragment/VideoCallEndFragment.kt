/*
 * Shows the summary screen after a video call ends. Lazy load plays an end tone once; it is paused
 * while the fragment is hidden and released in onDestroy. initView reads the hang-up and pick-up
 * data from the arguments and sets up the VIP promotion. initKotlinView then fills in the
 * duration, the other party's avatar, blurred cover and nickname, and wires the confirm button.
 * Confirm either asks CommonVM for a feedback result, which may open a feedback dialog, or
 * finishes the activity.
 */
package com.syveza.app.mvp.ui.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.fragment.app.viewModels
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.dialog.VideoCallFeedbackDialog
import app.cylatix.syveza.dialog.VipDialog
import app.cylatix.syveza.mvvm.vm.CommonVM
import app.cylatix.syveza.ui.VipUI
import base.BaseMvpFragment
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallHangUpBean
import com.syveza.app.mvp.bean.CallPickUpBean
import com.syveza.app.mvp.presenter.VideoCallEndPresenter
import com.syveza.app.mvp.view.dialog.MessageDialog
import contract.VideoCallEndView
import d5.DurationFormatter
import utils.ContextUtils
import ui.binding.VipDialogBinding as FragmentVideoCallEndBinding
import image.ImageLoader
import com.bumptech.glide.Glide
import h2.EventBus
import java.lang.ref.WeakReference

class VideoCallEndFragment : BaseMvpFragment<VideoCallEndPresenter>(), VideoCallEndView {

    private val viewModel: CommonVM by viewModels()

    /** 接通时的呼叫数据 */
    lateinit var callPickUpBean: CallPickUpBean

    /** 呼叫挂断后的数据 */
    lateinit var callHangUpBean: CallHangUpBean
    /**
     * Created in playCallEndSound, paused when hidden, resumed when shown again, and released
     * in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * This is public so BlurCoverTarget can reach ivCover. It is assigned in createContentView, so
     * reading it before then throws.
     */
    lateinit var viewBinding: FragmentVideoCallEndBinding

    override fun createContentView(): View {
        viewBinding = FragmentVideoCallEndBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun lazyLoad() {
        playCallEndSound()
    }

    override fun onDestroy() {
        // Setting the field to null after release makes the safe calls in onHiddenChanged do
        // nothing for the released player.
        mediaPlayer?.run {
            stop()
            release()
            mediaPlayer = null
        }
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isHidden) {
            mediaPlayer?.run {
                if (isPlaying) {
                    pause()
                }
            }
        } else {
            // If the tone had already finished, start() plays it again from the beginning.
            mediaPlayer?.start()
        }
    }

    override fun initView(view: View) {
        EventBus.register(this)
        // Only values of the expected type are assigned. showCallInfo and onConfirmClicked read
        // both fields later.
        arguments?.getSerializable("CallHangUpBean")?.let {
            if (it is CallHangUpBean) callHangUpBean = it
        }
        arguments?.getSerializable("CallPickUpBean")?.let {
            if (it is CallPickUpBean) callPickUpBean = it
        }

        if (!MyApplication.getUserInfo().isVip()) {
            try {
                val vipText = getString(app.cylatix.candy.R.string.z)
                val fullText = getString(app.cylatix.candy.R.string.t7)

                // If vipText or "8000" is missing, indexOf gives -1 and setSpan throws. The catch
                // then leaves tvVipContent unchanged.
                val start = fullText.indexOf(vipText)
                val startCount = fullText.indexOf("8000")

                val spannable = SpannableString(fullText)
                // For example, vipText found at index 10 with length 3 styles characters 10 to 12.
                // The literal "8000" gets the same style over its 4 characters.
                spannable.setSpan(
                    TextAppearanceSpan(requireContext(), app.cylatix.candy.R.style.tc),
                    start,
                    start + vipText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    TextAppearanceSpan(requireContext(), app.cylatix.candy.R.style.tc),
                    startCount,
                    startCount + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                viewBinding.tvVipContent.text = spannable
            } catch (e: Exception) {
            }
            // Clicks on vipView within 1000 ms of the last accepted one are ignored.
            viewBinding.vipView.setOnClickListener(DebouncedClickListener(viewBinding.vipView, 1000L, View.OnClickListener { onVipClicked(it) }))

        }


        // Visibility is set for every user, but the click listener is attached only for non-VIP
        // users.
        viewBinding.vipView.visibility = if (MyApplication.getUserInfo().isVip()) View.GONE else View.VISIBLE
        viewBinding.bgVipCover.visibility = if (MyApplication.getUserInfo().isVip()) View.GONE else View.VISIBLE

        // The observer is bound to this fragment's lifecycle. After a successful purchase it
        // re-reads the VIP status to hide the promotion views.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) {
            if (it) {
                viewBinding.vipView.visibility = if (MyApplication.getUserInfo().isVip()) View.GONE else View.VISIBLE
                viewBinding.bgVipCover.visibility = if (MyApplication.getUserInfo().isVip()) View.GONE else View.VISIBLE
            }

        }
    }

    override fun createPresenter(): VideoCallEndPresenter = VideoCallEndPresenter(this)

    private fun playCallEndSound() {
        // MediaPlayer.create returns an already prepared player, so start can follow directly.
        // Turning looping off makes the tone play once.
        mediaPlayer = MediaPlayer.create(context, app.cylatix.candy.R.raw.voice_call_end)
        mediaPlayer!!.isLooping = false
        mediaPlayer!!.start()
    }

    private fun showCallInfo(hangUp: CallHangUpBean) {
        viewBinding.tvDuration.text = DurationFormatter.format(hangUp.getData()?.getCall()?.getDuration())

        // A hangUpType of -1 shows a message dialog, and the rest of the summary is still filled in.
        if (hangUp.getData()?.getCall()?.getHangUpType() == -1) {
            MessageDialog(
                requireContext(), -1, ContextUtils.getString(
                    context,
                    app.cylatix.candy.R.string.a1n
                )
            ).show()
        }
        // If the current user placed the call, the callee is shown; otherwise the caller is shown.
        val fromUserId = callPickUpBean.getData()?.getFromUser()?.getId()

        val userData = if (fromUserId == MyApplication.getUserInfo().getId()) {
            callPickUpBean.getData()?.getToUser()
        } else {
            callPickUpBean.getData()?.getFromUser()
        }
        ImageLoader.loadAvatar(requireContext(), userData?.getAvatar(), viewBinding.ivAvatar)
        val activity = getActivity()
        val weakReference = WeakReference(activity)
        // The same avatar is fetched a second time as a file, because BlurCoverTarget decodes it
        // from disk to build the blurred cover.
        Glide.with(requireContext()).downloadOnly()
            .load(userData?.getAvatar())
            .into(BlurCoverTarget(weakReference, this@VideoCallEndFragment))
        // A missing free duration counts as 0. The coupon view is only ever made visible here,
        // never hidden.
        val freeDuration = hangUp.getData()?.getCall()?.getFreeDuration() ?: 0L
        if (freeDuration > 0) viewBinding.viewCallCoupon.visibility = View.VISIBLE
        viewBinding.tvNickname.text = userData?.getNickname()
    }

    override fun initKotlinView(view: View) {
        // This depends on initView having set both lateinit beans; reading an unset one throws.
        this.showCallInfo(this.callHangUpBean)
        viewBinding.btnConfirm.setOnClickListener { onConfirmClicked(it) }


        // A success whose data asks for a prompt opens the feedback dialog, which finishes the
        // activity when it is done. return@observe skips the immediate finish below. Every other
        // result finishes at once.
        viewModel.videoCallFeedbackResult.observe(this@VideoCallEndFragment) {
            when {
                it.isSuccess() -> {
                    if (it.getData()!!.getShowPrompt()) {
                        run {
                            val callId = this@VideoCallEndFragment.callHangUpBean.getData()?.getCall()?.getId()
                            val feedbackDialog = VideoCallFeedbackDialog().apply {
                                this.callId = callId.toString()
                                onFinishListener = { this@VideoCallEndFragment.activity?.finish() }
                            }
                            feedbackDialog.show(childFragmentManager)
                        }
                        return@observe
                    }
                }
            }
            this@VideoCallEndFragment.activity?.finish()
        }
    }

    /** 视频反馈 */
    private fun onConfirmClicked(view: View) {
        // Feedback is requested only for a non-null, positive callId whose fromMatch is not 1. For
        // example, callId 0 or fromMatch 1 finishes the activity directly.
        val callId = this.callHangUpBean.getData()?.getCall()?.getId()
        if (callId != null) {
            val fromMatch = this.callHangUpBean.getData()?.getCall()?.getFromMatch() == 1
            if (!fromMatch && callId > 0) {
                viewModel.requestVideoCallFeedback(callId.toString())
            } else {
                this@VideoCallEndFragment.activity?.finish()
            }
        } else {
            this@VideoCallEndFragment.activity?.finish()
        }
    }

    private fun onVipClicked(view: View) {
        // When level1 is true, an in-fragment dialog is shown. Otherwise VipUI is started with the
        // same "from=myTab" data.
        if (MyApplication.getInstance().userConfig?.getData()?.getLevel1() == true) {
            if (vipDialog == null) {
                vipDialog = VipDialog("from=myTab")
            }
            vipDialog?.show(childFragmentManager, VipDialog::class.java.simpleName)
        } else {
            val context = requireContext()
            val intent = Intent(context, VipUI::class.java)
            intent.putExtra("key_data", "from=myTab")
            context.startActivity(intent)
        }
    }

    /**
     * The dialog is created on the first qualifying click and reused for later ones.
     */
    var vipDialog: VipDialog?= null

}
