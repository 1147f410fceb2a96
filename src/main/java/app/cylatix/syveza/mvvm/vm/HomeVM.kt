/*
 * Loads one page of home-tab users from an offset, off the main thread, and posts the answer
 * paired with that offset. Both lists write to one shared stream.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.RecommendRepository
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.RecommendBean

/**
 * One list of the home tab (recommended or nearby users), read from an offset.
 */
class HomeVM : BaseVM() {

    private val repository by lazy { RecommendRepository() }
    private val users = MutableLiveData<Pair<Int, DataResponse<RecommendBean.DataBean>>>()

    /** The offset asked for and the server's answer. */
    val result: LiveData<Pair<Int, DataResponse<RecommendBean.DataBean>>> get() = users

    fun loadRecommend(offset: Int) {
        // The offset travels with the answer, so an observer can tell 0, a fresh list, from a
        // later page.
        launch { users.value = offset to withIoContext { repository.getRecommendList(offset) } }
    }

    fun loadNearby(offset: Int) {
        launch { users.value = offset to withIoContext { repository.getNearbyList(offset) } }
    }
}
