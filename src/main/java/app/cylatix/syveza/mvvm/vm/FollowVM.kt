/*
 * Loads the following list and the fans list from an offset, each into its own LiveData so neither
 * list receives the other's pages.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.MyLikeBean

/**
 * The following and fans lists of the follow screen, each read from an offset.
 */
class FollowVM : BaseVM() {

    private val repository by lazy { UserRepository() }
    private val following = MutableLiveData<Pair<Int, DataResponse<MyLikeBean.DataBean>>>()
    private val fans = MutableLiveData<Pair<Int, DataResponse<MyLikeBean.DataBean>>>()

    /** The offset asked for and the server's answer. */
    val followingResult: LiveData<Pair<Int, DataResponse<MyLikeBean.DataBean>>> get() = following

    val fansResult: LiveData<Pair<Int, DataResponse<MyLikeBean.DataBean>>> get() = fans

    fun loadFollowing(offset: Int) {
        // The offset is paired with the answer so the observer can tell a first page (0) from a
        // later one.
        launch { following.value = offset to withIoContext { repository.getFollowingList(offset) } }
    }

    fun loadFans(offset: Int) {
        // Same shape as loadFollowing, posted to fans.
        launch { fans.value = offset to withIoContext { repository.getFansList(offset) } }
    }
}
