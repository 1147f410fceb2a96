/*
 * Reads the notification settings once and sends each switch change as its own request under a
 * server key. Every change, whether it succeeds or fails, is answered on switchResult along with
 * the view id, so the screen can match the answer to the switch it came from.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.mvvm.repository.UserRepository
import com.blankj.utilcode.util.ToastUtils
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.MessageSettingBean

/**
 * The four notification switches. Each change goes to the server; switchResult answers with the
 * switch's view id ("key_id"), the server's answer ("key_data") and the value asked for ("key_value").
 */
class MessageSettingVM : BaseVM() {

    private val repository by lazy { UserRepository() }
    private val settings = MutableLiveData<MessageSettingBean.DataBean>()
    private val switches = MutableLiveData<Map<String, Any>>()

    val settingsData: LiveData<MessageSettingBean.DataBean> get() = settings

    val switchResult: LiveData<Map<String, Any>> get() = switches

    fun fetchSettings() {
        launch {
            val res = withIoContext { repository.getMessageSetting() }
            // A failed read posts nothing and shows the server's message instead.
            if (res.isSuccess) settings.value = res.data else ToastUtils.showShort(res.msg)
        }
    }

    fun updatePostLike(viewId: Int, enabled: Boolean) = update(viewId, "notifPostLike", enabled)

    fun updateUserFollow(viewId: Int, enabled: Boolean) = update(viewId, "notifUserFollow", enabled)

    fun updateSystemMessage(viewId: Int, enabled: Boolean) = update(viewId, "notifSystemMessage", enabled)

    fun updateImMessage(viewId: Int, enabled: Boolean) = update(viewId, "notifImMessage", enabled)

    /**
     * The four public methods differ only in the key. The view id is never sent; it only rides
     * along to the answer.
     */
    private fun update(viewId: Int, key: String, enabled: Boolean) {
        launch {
            val res = withIoContext { repository.updateMessageSetting(key, enabled) }
            // Posted on failure too. key_data carries the whole response, success or not.
            switches.value = mapOf("key_id" to viewId, "key_data" to res, "key_value" to enabled)
        }
    }
}
