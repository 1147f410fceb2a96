package com.syveza.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import api.ApiUrls
import app.http.HttpRequest
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.CallGiftBean
import com.syveza.app.mvp.bean.CallHangUpBean
import com.syveza.app.mvp.bean.CallPickUpBean
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import com.syveza.app.mvp.ui.fragment.VideoCallEndFragment
import com.syveza.app.mvp.ui.fragment.VideoCallFragment
import com.syveza.app.mvp.ui.fragment.VideoCallingFragment
import com.syveza.app.mvp.view.dialog.MessageDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import tools.CallState
import utils.JsonUtils

/**
 * The paid call: the ringing screen (outgoing once dialled, or incoming), the in-call screen once
 * picked up, the hang-up, sent to the server once, and the call's summary. The screens ask through
 * Event("conversation_type", start | close | end); the server's pushes say when the other side
 * answers, sends a gift or hangs up. A call already picked up (extra "CallPickUpBean", a match's)
 * opens in the call.
 */
open class VideoCallActivity : BaseActivity<EmptyPresenter>() {

    companion object {
        /** An outgoing call to the user: dialled when the screen opens. */
        @JvmStatic
        fun start(activity: Activity, userId: Long, user: UserBean?, type: Int) {
            activity.startActivity(Intent(activity, VideoCallActivity::class.java)
                .putExtra("userId", userId).putExtra("UserBean", user).putExtra("type", type))
        }

        /** An incoming call, as the server pushed it. */
        @JvmStatic
        fun start(activity: Activity, callDialBean: CallDialBean) {
            activity.startActivity(Intent(activity, VideoCallActivity::class.java).putExtra("CallDialBean", callDialBean))
        }
    }

    private var callDialBean: CallDialBean? = null
    private var callPickUpBean: CallPickUpBean? = null
    private var currentFragment: Fragment? = null
    private var hungUp = false

    override fun createPresenter() = EmptyPresenter()

    override fun initData(savedInstanceState: Bundle?) {
        CallState.isCalling = true
        MyApplication.getInstance().inVideoCall = true
        callPickUpBean = intent.getSerializableExtra("CallPickUpBean") as? CallPickUpBean
        if (callPickUpBean != null) return showCalling()
        callDialBean = intent.getSerializableExtra("CallDialBean") as? CallDialBean
        val ringing = VideoCallFragment()
        ringing.arguments = Bundle().apply {
            if (callDialBean != null) putSerializable("CallDialBean", callDialBean)
            else putSerializable("UserBean", intent.getSerializableExtra("UserBean"))
        }
        show(ringing)
        if (callDialBean == null) dial()
    }

    private fun show(fragment: Fragment) {
        currentFragment = fragment
        replaceFragment(fragment, fragment.javaClass.simpleName)
    }

    private fun callId() = callDialBean?.data?.call?.id ?: callPickUpBean?.data?.call?.id

    private fun dial() {
        HttpRequest.builder().url(ApiUrls.CALL_DIAL)
            .param("toUserId", intent.getLongExtra("userId", 0))
            .param("type", intent.getIntExtra("type", 1))
            .listener { result ->
                callDialBean = JsonUtils.fromJson(result, CallDialBean::class.java)
            }.failureListener { code, msg ->
                if (BaseBean.isNoGold(code)) {
                    RechargeV2Dialog.show(supportFragmentManager,
                        "from=videoCall&toUserId=" + intent.getLongExtra("userId", 0) + "&position=dial") { finish() }
                } else {
                    MessageDialog(this, -1, JsonUtils.fromJson(msg, BaseBean::class.java)?.msg ?: msg).apply {
                        setOnDismissListener { finish() }
                    }.show()
                }
            }.build().post()
    }

    private fun pickUp() {
        HttpRequest.builder().url(ApiUrls.CALL_PICK_UP).param("callId", callId())
            .listener { result -> startCall(result) }
            .failureListener { code, _ ->
                if (BaseBean.isNoGold(code)) RechargeV2Dialog.show(supportFragmentManager, "from=videoCall&position=pick_up")
            }.build().post()
    }

    private fun startCall(pickUpJson: String) {
        callPickUpBean = JsonUtils.fromJson(pickUpJson, CallPickUpBean::class.java)
        showCalling()
    }

    private fun showCalling() {
        val calling = VideoCallingFragment()
        calling.arguments = Bundle().apply { putSerializable("CallPickUpBean", callPickUpBean) }
        show(calling)
    }

    /**
     * Sends the hang-up once (with no call dialled yet, there is none to send). A call that was
     * picked up goes on to its summary; a ringing one closes the screen.
     */
    private fun hangUp() {
        if (hungUp) return
        hungUp = true
        val id = callId() ?: return finish()
        HttpRequest.builder().url(ApiUrls.CALL_HANG_UP).param("callId", id)
            .listener { result -> showEnd(result) }
            .failureListener { _, _ -> finish() }
            .build().post()
    }

    private fun showEnd(hangUpJson: String) {
        if (currentFragment !is VideoCallingFragment) return finish()
        val end = VideoCallEndFragment()
        end.arguments = Bundle().apply {
            putSerializable("CallHangUpBean", JsonUtils.fromJson(hangUpJson, CallHangUpBean::class.java))
            putSerializable("CallPickUpBean", callPickUpBean)
        }
        show(end)
    }

    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "conversation_type" -> when (event.data) {
                "start" -> pickUp()
                "close", "end" -> hangUp()
            }
            "ws/call/pickUp" -> {
                val bean = JsonUtils.fromJson(event.data as String, CallPickUpBean::class.java)
                if (bean.data?.call?.id == callId() && currentFragment is VideoCallFragment) startCall(event.data as String)
            }
            "ws/call/gift" -> {
                val gift = JsonUtils.fromJson(event.data as String, CallGiftBean::class.java)
                (currentFragment as? VideoCallingFragment)?.enqueueGift(gift)
            }
            "ws/call/hangUp" -> {
                val bean = JsonUtils.fromJson(event.data as String, CallHangUpBean::class.java)
                if (bean.data?.call?.id == callId() && !hungUp) {
                    hungUp = true
                    showEnd(event.data as String)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        CallState.isCalling = false
        MyApplication.getInstance().inVideoCall = false
    }
}
