/*
 * Loads a user's posts by offset, deletes a post and publishes a new one, each request off the
 * main thread. A page is posted with its offset. A deletion posts the list position the caller
 * passed, not the post id, so the list can drop that row. Releasing shows a progress dialog until
 * the answer arrives.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.PostRepository
import com.blankj.utilcode.util.ToastUtils
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.MyDynamicBean

/**
 * A user's posts read from an offset, posting one's own with its media, and deleting it.
 */
class MyDynamicVM : BaseVM() {

    private val repository by lazy { PostRepository() }
    private val posts = MutableLiveData<Pair<Int, DataResponse<MyDynamicBean.DataBean>>>()
    private val deleted = MutableLiveData<Int>()

    private val released = MutableLiveData<BaseResponse>()

    /** The server's answer to a new post. */
    val releaseResult: LiveData<BaseResponse> get() = released

    /** The offset asked for and the server's answer. */
    val postsResult: LiveData<Pair<Int, DataResponse<MyDynamicBean.DataBean>>> get() = posts

    /** The position of a post the server has deleted. */
    val deletedPosition: LiveData<Int> get() = deleted

    fun loadPosts(userId: Long, offset: Int) {
        // The numeric user id is sent as a string.
        launch { posts.value = offset to withIoContext { repository.getUserPosts(userId.toString(), offset) } }
    }

    fun deletePost(postId: Long, position: Int) {
        launch {
            val res = withIoContext { repository.deletePost(postId.toString()) }
            // The position is echoed back as given. A failure shows the server's message and posts
            // nothing.
            if (res.isSuccess) deleted.value = position else ToastUtils.showShort(res.msg)
        }
    }

    fun release(content: String, images: List<String>) {
        showProgressDialog()
        launch {
            val res = withIoContext { repository.releasePost(content, images) }
            // The dialog closes before the result is posted, whether it succeeded or failed.
            dismissProgressDialog()
            released.value = res
        }
    }
}
