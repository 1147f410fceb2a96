/*
 * Keeps the badge as the sum of two counts held in fields: the unread count summed over the IM's
 * recent contacts, and the notification endpoint's unread count. Each refresh updates only its own
 * part and posts the sum, so one source changing keeps the other's last value. The IM observer is
 * registered at creation and removed in onCleared.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.mvvm.repository.RetrofitRepository
import app.syveza.api.NotificationApi
import com.example.common.base.mvvm.BaseVM
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.RecentContact

/**
 * The main screen's unread badge: the unread chat messages of the recent conversations plus the
 * server's unread system notices. The chat part follows the IM's conversations as they change.
 */
class MainVM : BaseVM() {

    private val repository = object : RetrofitRepository() {}
    private val unread = MutableLiveData<Int>()
    private var systemUnread = 0
    private var chatUnread = 0
    /**
     * Held in a field so that the same instance can be unregistered in onCleared.
     */
    private val contactsObserver = com.netease.nimlib.sdk.Observer<List<RecentContact>> { refreshConversations() }

    init {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(contactsObserver, true)
    }

    override fun onCleared() {
        NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(contactsObserver, false)
    }

    fun unreadCount(): LiveData<Int> = unread

    fun loadUnreadCount() {
        refreshConversations()
        refreshSystemUnread()
    }

    fun refreshSystemUnread() {
        launch {
            val result = withIoContext { repository.request { repository.createService(NotificationApi::class.java).getNotifData() } }
            // On failure the previous system count is kept and the sum is still posted. With 3
            // system and 5 chat unread, a failed call posts 8 again.
            if (result.isSuccess) systemUnread = result.data?.unreadCount ?: 0
            unread.value = systemUnread + chatUnread
        }
    }

    fun refreshConversations() {
        chatUnread = NIMClient.getService(MsgService::class.java).queryRecentContactsBlock().sumOf { it.unreadCount }
        unread.value = systemUnread + chatUnread
    }
}
