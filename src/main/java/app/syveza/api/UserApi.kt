/*
 * Declares Retrofit suspend calls about users: own profile read and update, other profiles, viewed
 * log, post images, follow lists, blocking, notification settings, received gift stats and the
 * active list. Follow and block each pair a POST and a DELETE on one path keyed by toUserId, so
 * the verb alone decides add or remove. The list calls take an Int offset for paging.
 */
package app.syveza.api

import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.AlbumBean
import com.syveza.app.mvp.bean.BlackListBean
import com.syveza.app.mvp.bean.MessageActiveBean
import com.syveza.app.mvp.bean.MessageSettingBean
import com.syveza.app.mvp.bean.MyLikeBean
import com.syveza.app.mvp.bean.MyUserBean
import com.syveza.app.mvp.bean.OtherUserBean
import com.syveza.app.mvp.bean.PersonalGiftBean
import com.syveza.app.mvp.bean.ViewedLogBean

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {

    // User
    @GET("user")
    suspend fun getMyUser(): DataResponse<MyUserBean.DataBean>

    /**
     * This call and updateMessageSetting send a caller-built RequestBody unchanged, so the caller
     * chooses which fields and which media type go out.
     */
    @POST("user")
    suspend fun updateUser(@Body body: RequestBody): BaseResponse

    /**
     * The fixed scene=userPage stays in the path and Retrofit appends id after it, so id "42"
     * gives user/detail?scene=userPage&id=42.
     */
    @GET("user/detail?scene=userPage")
    suspend fun getOtherUser(@Query("id") id: String): DataResponse<OtherUserBean.DataBean>

    @GET("user/viewedLog")
    suspend fun getViewedLog(@Query("offset") offset: Int): DataResponse<ViewedLogBean.DataBean>

    /**
     * Unlike the list calls, this takes no offset, so it requests the images for userId in a
     * single call.
     */
    @GET("user/postImageList")
    suspend fun getPostImageList(@Query("userId") userId: String): DataResponse<AlbumBean.DataBean>

    // Follow
    @GET("user/follow/followingList")
    suspend fun getFollowingList(@Query("offset") offset: Int): DataResponse<MyLikeBean.DataBean>

    @GET("user/follow/fansList")
    suspend fun getFansList(@Query("offset") offset: Int): DataResponse<MyLikeBean.DataBean>

    @POST("user/follow")
    suspend fun followUser(@Query("toUserId") toUserId: String): BaseResponse

    @DELETE("user/follow")
    suspend fun unfollowUser(@Query("toUserId") toUserId: String): BaseResponse

    // Block List
    @GET("user/block/list")
    suspend fun getBlockList(@Query("offset") offset: Int): DataResponse<BlackListBean.DataBean>

    @POST("user/block")
    suspend fun blockUser(@Query("toUserId") toUserId: String): BaseResponse

    @DELETE("user/block")
    suspend fun unblockUser(@Query("toUserId") toUserId: String): BaseResponse

    // Message Setting
    @GET("setting/notif")
    suspend fun getMessageSetting(): DataResponse<MessageSettingBean.DataBean>

    @POST("setting/notif")
    suspend fun updateMessageSetting(@Body body: RequestBody): BaseResponse

    // Gift
    @GET("gift/user/receiveStats")
    suspend fun getReceivedGiftStats(@Query("userId") userId: String): DataResponse<PersonalGiftBean.Data>

    // Active List
    @GET("user/activeList")
    suspend fun getActiveList(): DataResponse<MessageActiveBean.DataBean>
}
