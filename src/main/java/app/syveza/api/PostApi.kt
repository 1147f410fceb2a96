/*
 * Declares Retrofit suspend calls on posts: paging a user's posts, liking and unliking, deleting,
 * and releasing a new post. Like and unlike share the post/like path and differ only by HTTP verb,
 * POST versus DELETE.
 */
package app.syveza.api

import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.MyDynamicBean

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PostApi {

    @GET("post/user")
    suspend fun getUserPosts(@Query("userId") userId: String, @Query("offset") offset: Int): DataResponse<MyDynamicBean.DataBean>

    @POST("post/like")
    suspend fun likePost(@Query("postId") postId: String): BaseResponse

    @DELETE("post/like")
    suspend fun unlikePost(@Query("postId") postId: String): BaseResponse

    /**
     * postId travels as a query parameter even on DELETE, because these DELETE calls carry no
     * body.
     */
    @DELETE("post")
    suspend fun deletePost(@Query("postId") postId: String): BaseResponse

    /**
     * images: the media paths, comma-separated.
     */
    @FormUrlEncoded
    @POST("post/release")
    suspend fun releasePost(@Field("content") content: String, @Field("images") images: String): BaseResponse
}
