/*
 * Reads a user's posts from an offset, deletes a post by id and publishes a new one, each through
 * request.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.PostApi
import com.syveza.app.mvp.bean.MyDynamicBean

class PostRepository : RetrofitRepository() {

    private val postService by lazy { createService(PostApi::class.java) }

    suspend fun getUserPosts(userId: String, offset: Int): DataResponse<MyDynamicBean.DataBean> = request { postService.getUserPosts(userId, offset) }

    suspend fun deletePost(postId: String): BaseResponse = request { postService.deletePost(postId) }

    /**
     * Image addresses go as one comma-joined string: ["a", "b"] becomes "a,b".
     */
    suspend fun releasePost(content: String, images: List<String>): BaseResponse = request { postService.releasePost(content, images.joinToString(",")) }
}
