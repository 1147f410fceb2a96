/*
 * Reads the recommended users and the nearby users from an offset, each call wrapped by request so
 * failures return as failed responses.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.RecommendApi
import com.syveza.app.mvp.bean.RecommendBean

class RecommendRepository : RetrofitRepository() {

    private val recommendService by lazy { createService(RecommendApi::class.java) }

    /** The recommended users (AI characters left out). */
    suspend fun getRecommendList(offset: Int): DataResponse<RecommendBean.DataBean> = request { recommendService.getRecommendList(offset, false) }

    /**
     * Unlike the recommended list, this request takes the offset alone.
     */
    suspend fun getNearbyList(offset: Int): DataResponse<RecommendBean.DataBean> = request { recommendService.getNearbyList(offset) }
}
