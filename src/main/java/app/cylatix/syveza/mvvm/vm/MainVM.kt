package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.mvvm.repository.RetrofitRepository
import app.syveza.api.NotificationApi
import com.example.common.base.mvvm.BaseVM
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService

/**
 * The main screen's unread badge: the unread chat messages of the recent conversations plus the
 * server's unread system notices.
 */
class MainVM : BaseVM() {

    private val repository = object : RetrofitRepository() {}
    private val unread = MutableLiveData<Int>()
    private var systemUnread = 0
    private var chatUnread = 0

    fun unreadCount(): LiveData<Int> = unread

    fun loadUnreadCount() {
        refreshConversations()
        refreshSystemUnread()
    }

    fun refreshSystemUnread() {
        launch {
            val result = withIoContext { repository.request { repository.createService(NotificationApi::class.java).getNotifData() } }
            if (result.isSuccess) systemUnread = result.data?.unreadCount ?: 0
            unread.value = systemUnread + chatUnread
        }
    }

    fun refreshConversations() {
        chatUnread = NIMClient.getService(MsgService::class.java).queryRecentContactsBlock().sumOf { it.unreadCount }
        unread.value = systemUnread + chatUnread
    }
}
