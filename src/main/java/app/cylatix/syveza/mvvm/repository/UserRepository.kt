/*
 * Wraps the user endpoints, each call through request so failures return as failed responses. Most
 * are single pass-throughs keyed by a user id or an offset. getUserInfo also writes the fresh user
 * into the cached login JSON and then resets UserSession. updateMessageSetting builds a one-field
 * JSON body.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.UserApi
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syveza.app.mvp.bean.AlbumBean
import com.syveza.app.mvp.bean.BlackListBean
import com.syveza.app.mvp.bean.MessageSettingBean
import com.syveza.app.mvp.bean.MyLikeBean
import com.syveza.app.mvp.bean.MyUserBean
import com.syveza.app.mvp.bean.OtherUserBean
import com.syveza.app.mvp.bean.PersonalGiftBean
import com.syveza.app.mvp.bean.ViewedLogBean
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import session.UserSession
import utils.MessageCacheUtil

class UserRepository : RetrofitRepository() {

    private val userService by lazy { createService(UserApi::class.java) }

    /** The signed-in user from the server; a fresh user replaces the one in the stored login, so the app reads it from then on. */
    suspend fun getUserInfo(): DataResponse<MyUserBean.DataBean> {
        // The response is returned as it came, whether or not the cache was updated.
        val result = request { userService.getMyUser() }
        val user = result.data?.user
        val login = MessageCacheUtil.getString(UserSession.LOGIN_KEY)
        // The cache is written only when the request succeeded, carried a user and a login is
        // already stored; with no stored login nothing is written.
        if (result.isSuccess && user != null && login != null) {
            val stored = JsonParser.parseString(login).asJsonObject
            // Only data.user is replaced, serialized with a default Gson; the rest of the stored
            // login, or a login without a data object, is written back as it was.
            stored.getAsJsonObject("data")?.add("user", Gson().toJsonTree(user))
            MessageCacheUtil.put(UserSession.LOGIN_KEY, stored.toString())
            // Runs only after the new login has been put in the cache.
            UserSession.reset()
        }
        return result
    }

    suspend fun getFollowingList(offset: Int): DataResponse<MyLikeBean.DataBean> = request { userService.getFollowingList(offset) }

    suspend fun getFansList(offset: Int): DataResponse<MyLikeBean.DataBean> = request { userService.getFansList(offset) }

    suspend fun getMessageSetting(): DataResponse<MessageSettingBean.DataBean> = request { userService.getMessageSetting() }

    /** Sends only the one switch that changes, as {key: enabled}. */
    suspend fun updateMessageSetting(key: String, enabled: Boolean): BaseResponse {
        // For example, key k and false give {"k":false}.
        val body = JSONObject().put(key, enabled).toString()
        return request { userService.updateMessageSetting(body.toRequestBody("application/json".toMediaType())) }
    }

    suspend fun getOtherUser(id: String): DataResponse<OtherUserBean.DataBean> = request { userService.getOtherUser(id) }

    suspend fun getPostImageList(userId: String): DataResponse<AlbumBean.DataBean> = request { userService.getPostImageList(userId) }

    suspend fun getReceivedGiftStats(userId: String): DataResponse<PersonalGiftBean.Data> = request { userService.getReceivedGiftStats(userId) }

    suspend fun getViewedLog(offset: Int): DataResponse<ViewedLogBean.DataBean> = request { userService.getViewedLog(offset) }

    /**
     * Follow, unfollow, block and unblock answer with a bare BaseResponse, which callers check
     * with isSuccess.
     */
    suspend fun followUser(userId: String): BaseResponse = request { userService.followUser(userId) }

    suspend fun unfollowUser(userId: String): BaseResponse = request { userService.unfollowUser(userId) }

    suspend fun getBlockList(offset: Int): DataResponse<BlackListBean.DataBean> = request { userService.getBlockList(offset) }

    suspend fun blockUser(userId: String): BaseResponse = request { userService.blockUser(userId) }

    suspend fun unblockUser(userId: String): BaseResponse = request { userService.unblockUser(userId) }
}
