/*
 * Loads the block list from an offset and unblocks one user, passing each answer to the screen
 * through LiveData.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.BlackListBean

/**
 * The block list, read from an offset, and unblocking a user.
 */
class BlackListVM : BaseVM() {

    private val repository by lazy { UserRepository() }
    private val list = MutableLiveData<DataResponse<BlackListBean.DataBean>>()
    private val removed = MutableLiveData<Int>()

    val blackListResult: LiveData<DataResponse<BlackListBean.DataBean>> get() = list

    /** The position given to [removeFromBlackList], once the server has unblocked the user. */
    val removedPosition: LiveData<Int> get() = removed

    fun requestBlackList(offset: Int) {
        // The whole response is posted, failed or not, so the screen checks isSuccess itself.
        launch { list.value = withIoContext { repository.getBlockList(offset) } }
    }

    /**
     * position is only carried through, so the screen can remove that row.
     */
    fun removeFromBlackList(userId: String, position: Int) {
        showProgressDialog()
        launch {
            val result = withIoContext { repository.unblockUser(userId) }
            // The dialog closes whatever the result; a failed unblock posts nothing.
            dismissProgressDialog()
            if (result.isSuccess) removed.value = position
        }
    }
}
