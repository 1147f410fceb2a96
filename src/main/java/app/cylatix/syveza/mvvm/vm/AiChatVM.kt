/*
 * Keeps one character's chat state. loadDetail sets charId, which markRead, loadHistory,
 * sendMessage and clearMessages then use, so it must run first. Each request runs through
 * withIoContext and its result is set on a LiveData. added counts the messages that appeared since
 * page 0, so later history pages skip past them.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.ai.AiDetailEntity
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.mvvm.repository.AiChatRepository
import com.blankj.utilcode.util.ToastUtils
import com.example.common.base.mvvm.BaseVM
import message.AiChatMessage

/**
 * One AI character's chat: its detail, the history page by page (newest page 0), sending, and
 * the reset. A send the server refuses for want of gold (code 402) goes to rechargeLiveData.
 */
class AiChatVM : BaseVM() {

    private val repository = AiChatRepository.get()
    private val detail = MutableLiveData<AiDetailEntity>()
    private val history = MutableLiveData<List<AiChatMessage>?>()
    private val sentMessage = MutableLiveData<AiChatMessage?>()
    private val recharge = MutableLiveData<BaseResponse>()
    /**
     * Stays 0 until loadDetail runs; calls made before that use 0 as the character.
     */
    private var charId = 0L

    /** Messages added at the newest end since page 0 was read: later pages start that much further back. */
    private var added = 0

    fun detailLiveData(): LiveData<AiDetailEntity> = detail

    fun getAiDetail(): LiveData<AiDetailEntity> = detail

    fun historyLiveData(): LiveData<List<AiChatMessage>?> = history

    fun sentMessageLiveData(): LiveData<AiChatMessage?> = sentMessage

    fun rechargeLiveData(): LiveData<BaseResponse> = recharge

    fun loadDetail(charId: Long) {
        this.charId = charId
        launch {
            val res = withIoContext { repository.getCharDetail(charId) }
            if (res.isSuccess) detail.value = res.data else ToastUtils.showShort(res.msg)
        }
    }

    fun loadAiDetail(charId: Long) = loadDetail(charId)

    fun markRead() {
        launch { withIoContext { repository.markRead(charId) } }
    }

    fun loadHistory(page: Int) {
        if (page == 0) added = 0
        launch {
            // The offset is page times PAGE_SIZE plus added: with 3 messages since page 0, page 1
            // starts at 20 + 3 = 23.
            val res = withIoContext { repository.getHistory(charId, page * PAGE_SIZE + added) }
            if (!res.isSuccess) ToastUtils.showShort(res.msg)
            // Set whether or not the request succeeded, so the observer hears of a failed page
            // too.
            history.value = res.data
        }
    }

    fun sendMessage(text: String) {
        launch {
            val res = withIoContext { repository.sendMessage(charId, text) }
            if (res.isSuccess) {
                // Counted only on success, since only then does the message join the history.
                added++
                sentMessage.value = AiChatMessage(charId, text, false)
            } else {
                // Every failed send goes to recharge; the toast is skipped only for NO_GOLD.
                if (res.code != NO_GOLD) ToastUtils.showShort(res.msg)
                recharge.value = res
            }
        }
    }

    /** A pushed reply is now shown: it counts in the offset of later pages. */
    fun cacheMessage(msg: AiChatMessage) {
        added++
    }

    fun clearMessages() {
        // Reset before the request, whatever its result turns out to be.
        added = 0
        launch {
            val res = withIoContext { repository.clearHistory(charId) }
            if (!res.isSuccess) ToastUtils.showShort(res.msg)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        const val NO_GOLD = 402
    }
}
