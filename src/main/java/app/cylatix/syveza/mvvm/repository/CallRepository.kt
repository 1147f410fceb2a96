/*
 * Fetches a call's details by id and reports its hang-up, both wrapped by request so failures
 * return as failed responses.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.CallApi
import com.syveza.app.mvp.bean.CallDialBean
import com.syveza.app.mvp.bean.CallHangUpBean
import okhttp3.FormBody

class CallRepository : RetrofitRepository() {

    /**
     * Built from the shared Retrofit client on first use and reused for both calls.
     */
    private val callService by lazy { createService(CallApi::class.java) }

    suspend fun getCallDetail(callId: String): DataResponse<CallDialBean.DataBean> {
        return request { callService.getCallDial(callId) }
    }

    /** The hang-up travels as a form body with the call's id. */
    suspend fun hangUp(callId: String): DataResponse<CallHangUpBean.DataBean> {
        return request { callService.hangUpCall(FormBody.Builder().add("callId", callId).build()) }
    }
}
