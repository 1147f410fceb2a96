/*
 * Loads a profile page as three independent coroutines that may finish in any order, each posting
 * its own part only on success. Follow and unfollow answers go to separate streams whatever the
 * result, while blocking posts nothing. userInfo hands out the mutable stream itself, so a caller
 * can write to it.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.AlbumBean
import com.syveza.app.mvp.bean.OtherUserBean
import com.syveza.app.mvp.bean.PersonalGiftBean

/**
 * A user's profile page: the profile, the album and the received gifts, loaded together;
 * following, unfollowing and blocking the user.
 */
class PersonalInfoVM : BaseVM() {

    private val repository by lazy { UserRepository() }
    private val user = MutableLiveData<OtherUserBean.DataBean?>()
    private val album = MutableLiveData<AlbumBean.DataBean?>()
    private val gifts = MutableLiveData<PersonalGiftBean.Data?>()
    private val follow = MutableLiveData<BaseResponse>()
    private val unfollow = MutableLiveData<BaseResponse>()

    fun userInfo(): MutableLiveData<OtherUserBean.DataBean?> = user

    fun albumInfo(): LiveData<AlbumBean.DataBean?> = album

    fun giftInfo(): LiveData<PersonalGiftBean.Data?> = gifts

    fun followResult(): LiveData<BaseResponse> = follow

    fun unfollowResult(): LiveData<BaseResponse> = unfollow

    /** Each part is posted when it succeeds; a failed part leaves its view as it is. */
    fun loadUserInfo(userId: String) {
        // The three requests run side by side, not one after another, so a slow album never holds
        // back the profile.
        launch {
            val result = withIoContext { repository.getOtherUser(userId) }
            if (result.isSuccess) user.value = result.data
        }
        launch {
            val result = withIoContext { repository.getPostImageList(userId) }
            if (result.isSuccess) album.value = result.data
        }
        launch {
            val result = withIoContext { repository.getReceivedGiftStats(userId) }
            if (result.isSuccess) gifts.value = result.data
        }
    }

    fun setFollow(follow: Boolean, userId: String) {
        launch {
            // The qualified name reaches the field, because the parameter named follow shadows it.
            if (follow) this@PersonalInfoVM.follow.value = withIoContext { repository.followUser(userId) }
            else unfollow.value = withIoContext { repository.unfollowUser(userId) }
        }
    }

    fun blockUser(userId: String) {
        // The answer is dropped, and no stream reports whether the block worked.
        launch { withIoContext { repository.blockUser(userId) } }
    }
}
