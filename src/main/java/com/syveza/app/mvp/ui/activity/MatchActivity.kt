package com.syveza.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import api.ApiUrls
import app.http.HttpRequest
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.CallGiftBean
import com.syveza.app.mvp.bean.CallHangUpBean
import com.syveza.app.mvp.bean.CallPickUpBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import com.syveza.app.mvp.ui.fragment.VideoCallEndFragment
import com.syveza.app.mvp.ui.fragment.VideoCallingFragment
import tools.CallState
import ui.binding.MatchFrameBinding
import utils.JsonUtils

/**
 * The call a match made: already picked up, so it opens in the call, and on the hang-up (sent to
 * the server once, or pushed by the other side) goes on to the call's summary.
 */
class MatchActivity : BaseActivity<EmptyPresenter>() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, callPickUpBean: CallPickUpBean) {
            activity.startActivity(Intent(activity, MatchActivity::class.java).putExtra("CallPickUpBean", callPickUpBean))
        }
    }

    private lateinit var binding: MatchFrameBinding
    private var callPickUpBean: CallPickUpBean? = null
    private var currentFragment: Fragment? = null
    private var hungUp = false

    override fun createPresenter() = EmptyPresenter()

    override fun getContentView(): View {
        binding = MatchFrameBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        callPickUpBean = intent.getSerializableExtra("CallPickUpBean") as? CallPickUpBean ?: return finish()
        CallState.isCalling = true
        MyApplication.getInstance().inVideoCall = true
        show(VideoCallingFragment().apply { arguments = Bundle().apply { putSerializable("CallPickUpBean", callPickUpBean) } })
    }

    private fun show(fragment: Fragment) {
        currentFragment = fragment
        supportFragmentManager.beginTransaction().replace(binding.flMatch.id, fragment, fragment.javaClass.simpleName).commit()
    }

    private fun callId() = callPickUpBean?.data?.call?.id

    private fun hangUp() {
        if (hungUp) return
        hungUp = true
        HttpRequest.builder().url(ApiUrls.CALL_HANG_UP).param("callId", callId())
            .listener { result -> showEnd(result) }
            .failureListener { _, _ -> finish() }
            .delete().post()
    }

    private fun showEnd(hangUpJson: String) {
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
                "close", "end" -> hangUp()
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
