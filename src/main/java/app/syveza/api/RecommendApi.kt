/*
 * Declares two offset-paged Retrofit user lists, recommended and nearby. Only the recommended list
 * takes aiChat, which is sent as the query text true or false.
 */
package app.syveza.api

import app.cylatix.syveza.entity.base.DataResponse

import com.syveza.app.mvp.bean.RecommendBean

import retrofit2.http.GET
import retrofit2.http.Query

interface RecommendApi {

    @GET("user/recommendList")
    suspend fun getRecommendList(@Query("offset") offset: Int, @Query("aiChat") aiChat: Boolean): DataResponse<RecommendBean.DataBean>

    @GET("user/nearbyList")
    suspend fun getNearbyList(@Query("offset") offset: Int): DataResponse<RecommendBean.DataBean>
}
