package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.UserApi
import com.syveza.app.mvp.bean.MessageSettingBean
import com.syveza.app.mvp.bean.MyLikeBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class UserRepository : RetrofitRepository() {

    private val userService by lazy { createService(UserApi::class.java) }

    suspend fun getFollowingList(offset: Int): DataResponse<MyLikeBean.DataBean> = request { userService.getFollowingList(offset) }

    suspend fun getFansList(offset: Int): DataResponse<MyLikeBean.DataBean> = request { userService.getFansList(offset) }

    suspend fun getMessageSetting(): DataResponse<MessageSettingBean.DataBean> = request { userService.getMessageSetting() }

    /** Sends only the one switch that changes, as {key: enabled}. */
    suspend fun updateMessageSetting(key: String, enabled: Boolean): BaseResponse {
        val body = JSONObject().put(key, enabled).toString()
        return request { userService.updateMessageSetting(body.toRequestBody("application/json".toMediaType())) }
    }
}
