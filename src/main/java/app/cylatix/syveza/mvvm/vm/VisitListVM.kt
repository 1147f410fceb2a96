/*
 * Loads one page of profile visitors from an offset and posts the full response, success or
 * failure. Unlike the other paged lists, the offset is not posted with it.
 */
package app.cylatix.syveza.mvvm.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.UserRepository
import com.example.common.base.mvvm.BaseVM
import com.syveza.app.mvp.bean.ViewedLogBean

/**
 * The users who viewed the signed-in user's profile, read from an offset.
 */
class VisitListVM : BaseVM() {

    private val visits = MutableLiveData<DataResponse<ViewedLogBean.DataBean>>()

    fun getVisitListData(): LiveData<DataResponse<ViewedLogBean.DataBean>> = visits

    fun loadVisitList(offset: Int) {
        // A new repository is created on every call.
        launch { visits.value = withIoContext { UserRepository().getViewedLog(offset) } }
    }
}
