/*
 * Shows four notification switches and changes them only after the view model confirms each
 * change. Settings are fetched in loadSettings and copied into the switches through settingsData.
 * Every touch on a switch is consumed in onTouch and passed to a GestureDetector. onTouch first
 * records in TapListener which switch was touched, so a single tap asks the view model for the
 * opposite of that switch's current state. The switch moves only when switchResult reports success
 * for the same id.
 */
package app.cylatix.syveza.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import app.cylatix.candy.R
import app.cylatix.syveza.base.BaseTitle2UI
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.mvvm.vm.MessageSettingVM
import binding.MessageSettingBinding

class MessageSettingUI : BaseTitle2UI<MessageSettingBinding>(), View.OnTouchListener {

    private val viewModel: MessageSettingVM by viewModels()
    private lateinit var mySimpleOnGestureListener: TapListener
    /**
     * Both are set in initViews, which has to run before any switch receives a touch; otherwise
     * onTouch fails on the uninitialized properties.
     */
    private lateinit var mGestureDetector: GestureDetector

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)

        // 訂閱資料
        viewModel.settingsData.observe(this) { data ->
            mViewBinding.sbPostLike.isChecked = data.notifPostLike
            mViewBinding.sbUserFollow.isChecked = data.notifUserFollow
            mViewBinding.sbSystemMessage.isChecked = data.notifSystemMessage
            mViewBinding.sbImMessage.isChecked = data.notifImMessage
        }

        // 訪問切換開關回應
        viewModel.switchResult.observe(this) { eventData ->
            val response = eventData["key_data"] as BaseResponse
            // On failure the switch is left unchanged. On success the switch whose id came back as
            // key_id takes the state that was requested, key_value.
            if (response.isSuccess) {
                // 更新本地欄位
                val targetId = eventData["key_id"]
                val checked = eventData["key_value"] as Boolean
                // key_id is compared with each switch id; an id that matches none of them changes
                // nothing.
                if (targetId == mViewBinding.sbPostLike.id) {
                    mViewBinding.sbPostLike.isChecked = checked
                } else if (targetId == mViewBinding.sbUserFollow.id) {
                    mViewBinding.sbUserFollow.isChecked = checked
                } else if (targetId == mViewBinding.sbSystemMessage.id) {
                    mViewBinding.sbSystemMessage.isChecked = checked
                } else if (targetId == mViewBinding.sbImMessage.id) {
                    mViewBinding.sbImMessage.isChecked = checked
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        setTitleText(getString(R.string.a58))
        mySimpleOnGestureListener = TapListener()
        mGestureDetector = GestureDetector(this, mySimpleOnGestureListener)
        mViewBinding.sbPostLike.setOnTouchListener(this)
        mViewBinding.sbUserFollow.setOnTouchListener(this)
        mViewBinding.sbSystemMessage.setOnTouchListener(this)
        mViewBinding.sbImMessage.setOnTouchListener(this)
    }

    override fun loadSettings() {
        super.loadSettings()
        viewModel.fetchSettings()
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The target is set before the event reaches the detector so that onSingleTapUp acts on
        // the switch just touched.
        mySimpleOnGestureListener.setTargetId(v.id)
        mGestureDetector.onTouchEvent(event)
        // Returning true consumes every event, so the switch never toggles itself; its state
        // changes only through switchResult or settingsData.
        return true
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        private var targetId = 0

        fun setTargetId(targetId: Int) {
            this.targetId = targetId
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Requests the inverse of the shown state: a checked switch sends false, an unchecked
            // one sends true.
            if (targetId == mViewBinding.sbPostLike.id) {
                // 喜欢帖子
                viewModel.updatePostLike(targetId, !mViewBinding.sbPostLike.isChecked)
            } else if (targetId == mViewBinding.sbUserFollow.id) {
                // 关注用户
                viewModel.updateUserFollow(targetId, !mViewBinding.sbUserFollow.isChecked)
            } else if (targetId == mViewBinding.sbSystemMessage.id) {
                // 系统消息
                viewModel.updateSystemMessage(targetId, !mViewBinding.sbSystemMessage.isChecked)
            } else if (targetId == mViewBinding.sbImMessage.id) {
                // IM消息
                viewModel.updateImMessage(targetId, !mViewBinding.sbImMessage.isChecked)
            }
            // onTouch ignores this result because it returns true in every case.
            return super.onSingleTapUp(e)
        }
    }
}
