/*
 * Runs a chat screen with an AI character. It reads the character id from the launching intent,
 * loads the character's detail, then loads pages of message history into one list built from three
 * adapters: a header, the messages and a waiting row. Sent messages come from the view model and
 * pushed replies come from a bus channel; both are appended to the message list and scroll the
 * list to its end. The aiReplying flag blocks sending and resetting until a pushed reply clears
 * it. The repository's shared character id is set when the detail loads and is set back to -1 when
 * the screen is destroyed.
 */
package app.cylatix.syveza.ui.ai

import base.BaseBindingAdapter
import aichat.AiChatAdapter
import app.home.adapter.AiDetailAdapter as AiHeaderAdapter
import aichat.AiWaitAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.cylatix.candy.R
import app.cylatix.syveza.base.TransparentStatusBar2UI
import app.cylatix.syveza.bus.LiveDataBus
import app.cylatix.syveza.entity.ai.AiDetailEntity
import app.cylatix.syveza.mvvm.repository.AiChatRepository
import app.cylatix.syveza.mvvm.vm.AiChatVM
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.syveza.app.mvp.view.dialog.ConfirmDialog
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import ui.binding.AiItemBinding
import ui.binding.ChatBinding
import message.AiChatMessage
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * description:AI 聊天
 */
class AIChatUI : TransparentStatusBar2UI<ChatBinding>() {

    private val viewModel: AiChatVM by viewModels()
    /**
     * Stays 0 when the intent has no "key_id" extra, and 0 is still passed to loadDetail.
     */
    private var characterId :Long = 0 //详情的id

    private lateinit var mHeaderAdapter: AiHeaderAdapter
    private lateinit var mAIChatAdapter: AiChatAdapter
    private lateinit var mWaitAdapter: AiWaitAdapter
    private lateinit var mConcatAdapter: ConcatAdapter
    /**
     * History page index, where 0 is the first page loaded. Each pull-down adds one, and an empty
     * result takes it back one, never below 0.
     */
    private var page = 0

    /**
     * Set from the detail, set true after a send, and set false when a pushed reply arrives.
     */
    private var aiReplying = false //ai 是否在回复

    override fun initData() {
        super.initData()
        characterId = intent.getLongExtra("key_id", 0)
        viewModel.loadDetail(characterId)
    }

    override fun initViews() {
        super.initViews()
        (mViewBinding.viewTitleBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BarUtils.getStatusBarHeight()
        mViewBinding.ivBack.setThrottleClickListener(1000L) { onBackClick(it) }
        // Load-more is off, so older messages arrive only through pull-down refresh.
        mViewBinding.smartRefreshLayout.setEnableLoadMore(false)
        // The keyboard height sizes a spacer view below the input, so the list stays above the
        // keyboard.
        KeyboardUtils.registerSoftInputChangedListener(this) { onKeyboardHeightChanged(it) }

        mHeaderAdapter = AiHeaderAdapter()
        mHeaderAdapter.setOnItemClickListener(object :
            BaseBindingAdapter.OnItemClickListener<AiItemBinding, AiDetailEntity> {
            override fun onItemClick(view: View, data: AiDetailEntity, position: Int, binding: AiItemBinding) {
                this@AIChatUI.onItemClick(view, data, binding)
            }
        })
        mAIChatAdapter = AiChatAdapter()
        mWaitAdapter = AiWaitAdapter()
        // Order matters: the header comes first, then messages, then the waiting row, so the last
        // index is the waiting row whenever it is shown.
        mConcatAdapter = ConcatAdapter(mHeaderAdapter, mAIChatAdapter, mWaitAdapter)
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mViewBinding.recyclerView.adapter = mConcatAdapter
        mViewBinding.smartRefreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        mViewBinding.btnSend.setThrottleClickListener(1000L) { onSendClick(it) }
        mViewBinding.ivReset.setThrottleClickListener(1000L) { onResetClick(it) }
    }

    //间隔 interval 毫秒内的重复点击被忽略，上次点击时间记录在 view 的 tag 中
    private fun View.setThrottleClickListener(interval: Long, listener: View.OnClickListener?) {
        val target = this
        setOnClickListener { view ->
            val lastClickTime = target.getTag(target.id)?.toString()?.toLong() ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= interval) {
                target.setTag(target.id, currentTimeMillis)
                listener?.onClick(view)
            }
        }
    }

    fun scrollToBottom() {
        val layoutManager = mViewBinding.recyclerView.layoutManager as LinearLayoutManager
        // The last position of the combined list; this is -1 when all three adapters are empty.
        val index = mConcatAdapter.itemCount - 1
        layoutManager.scrollToPositionWithOffset(index, 0)
        // The post runs after layout, when the last item's view and its height exist. If that view
        // is not laid out, findViewByPosition returns null and only the first scroll applies.
        mViewBinding.recyclerView.post { scrollToBottomAfterLayout(layoutManager, index) }
    }

    private fun scrollToBottomAfterLayout(layoutManager: LinearLayoutManager, index: Int) {
        layoutManager.findViewByPosition(index)?.let {
            // The offset puts the item's bottom at the list's bottom; for example, a list height
            // of 1600 and an item height of 400 give an offset of 1200.
            layoutManager.scrollToPositionWithOffset(index, mViewBinding.recyclerView.measuredHeight - it.measuredHeight)
        }
    }

    fun showFreeTip(freeCount:Int) {
        // A count of 0 hides the tip entirely.
        if (freeCount == 0) {
            mViewBinding.tipView.visibility = View.GONE
        } else {
            mViewBinding.tipView.visibility = View.VISIBLE
            val content = getString(R.string.ui_ai_chat_free_tip, freeCount)
            val contentSpan = SpannableString(content)
            //免费次数的数字字体变色
            val countText = freeCount.toString()
            // The first occurrence of the digits in the formatted text is the part that gets
            // colored.
            val countStart = content.indexOf(countText)
            contentSpan.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6F02")),
                countStart, countStart + countText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.tvTip.text = contentSpan
        }
    }

    private fun onKeyboardHeightChanged(height: Int) {
        // The spacer's height is the reported keyboard height, which is 0 when the keyboard hides.
        val params = mViewBinding.keyboardView.layoutParams.apply { this.height = height }
        mViewBinding.keyboardView.layoutParams = params
        scrollToBottom()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        viewModel.detailLiveData().observe(this) {
            // The character's id goes into the shared repository, where it stays until onDestroy
            // resets it.
            AiChatRepository.get().setCharacterId(it.character!!.id)
            mViewBinding.tvTitle.text = it.character!!.name
            aiReplying = it.isAiReplying
            mHeaderAdapter.updateData(listOf(it))

            showFreeTip(it.freeCount ?: 0)
            mAIChatAdapter.setAvatar(it.character?.avatar)
            mWaitAdapter.setAvatar(it.character?.avatar)
            // The detail can only add the waiting row; only a pushed reply removes it.
            if (aiReplying) {
                mWaitAdapter.updateData(listOf(true)) //显示中间等待状态
            }
            scrollToBottom() //滚动到底部
            viewModel.markRead()

            //拉取消息数据
            viewModel.loadHistory(page)
        }

        //ws 推送消息到达
        LiveDataBus.with("ws/ai/msg/insert",AiChatMessage::class.java).observe(this) {
            // A pushed reply ends the replying state and empties the waiting adapter.
            aiReplying = false
            mWaitAdapter.updateData(arrayListOf()) //隐藏中间等待状态
            mAIChatAdapter.messages.add(it)
            mAIChatAdapter.notifyItemInserted(mAIChatAdapter.messages.size - 1)
            viewModel.cacheMessage(it)
            scrollToBottom()
        }

        //拉取消息历史
        viewModel.historyLiveData().observe(this) {
            mViewBinding.smartRefreshLayout.finishRefresh() //完成下拉刷新
            if (it.isNullOrEmpty()) {
                // After an empty page, the next pull-down asks for the same page again.
                if (page - 1 >= 0) {
                    page--
                }
            } else {
                // Older messages go in front of the current ones. Only the first page scrolls to
                // the bottom.
                mAIChatAdapter.messages.addAll(0,it)
                mAIChatAdapter.notifyDataSetChanged()
                if (page == 0) {
                    scrollToBottom()
                }
            }
        }

        //发送消息回调
        viewModel.sentMessageLiveData().observe(this) {
            // A null result, for example from a failed send, changes nothing.
            it ?: return@observe
            // The sent message is also posted on the "send_ai_message" bus channel before it is
            // shown locally.
            LiveDataBus.with("send_ai_message").postValue(it)
            mAIChatAdapter.messages.add(it)
            mAIChatAdapter.notifyItemInserted(mAIChatAdapter.messages.size - 1)
            mViewBinding.etContent.text.clear()
            aiReplying = true
            mWaitAdapter.updateData(listOf(true)) //显示中间等待状态
            scrollToBottom()
        }

        //拉起充值弹窗
        viewModel.rechargeLiveData().observe(this) {
            // Only the NO_GOLD code opens the recharge dialog, which gets a source string carrying
            // the character id.
            if (it.code == AiChatVM.NO_GOLD) {
                RechargeV2Dialog.show(
                    supportFragmentManager,
                    "from=aiChat&charId=$characterId"
                )
            }
        }

    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        page++
        viewModel.loadHistory(page)
    }

    private fun onSendClick(btn: View) {
        // While a reply is pending, a toast shows and nothing is sent.
        if (aiReplying) {
            ToastUtils.showShort(getString(R.string.ui_ai_chat_replying_tip))
            return
        }
        val text = mViewBinding.etContent.text.toString()
        // Whitespace-only input is ignored, but the text is sent untrimmed.
        if (text.trim().isEmpty()) {
            return
        }
        viewModel.sendMessage(text)
    }

    private fun onResetClick(btn: View) {
        if (aiReplying) {
            ToastUtils.showShort(getString(R.string.ui_ai_chat_replying_tip))
            return
        }
        val dialog = ConfirmDialog(this, 9)
        dialog.setOnConfirm {
            // Clearing happens only after the user confirms the dialog.
            clearChat()
        }
        dialog.show()
    }

    private fun clearChat() {
        // The local list is emptied first, then the view model is asked to clear the stored
        // messages.
        mAIChatAdapter.messages.clear()
        mAIChatAdapter.notifyDataSetChanged()
        viewModel.clearMessages() //清除消息
        scrollToBottom()
    }

    private fun onItemClick(view: View, data: AiDetailEntity, binding: AiItemBinding) {
        // A click on the item's root view is ignored; clicks on its child views open the detail
        // screen with the same "key_id" extra.
        if (view != binding.root) {
            val context: Context = this
            val intent = Intent(context, AIDetailUI::class.java)
            intent.putExtra("key_id", data.character!!.id)
            context.startActivity(intent)
        }
    }

    private fun onBackClick(btn: View) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        AiChatRepository.get().setCharacterId(-1) //该页面销毁后，还原为-1
    }

}
