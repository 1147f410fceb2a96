/*
 * Declares two Retrofit login calls, by phone or by device; each posts a caller-built body and
 * returns an untyped DataResponse<Any>.
 */
package app.syveza.api

import app.cylatix.syveza.entity.base.DataResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {

    @POST("login/phone")
    suspend fun loginByPhone(@Body body: RequestBody): DataResponse<Any>

    @POST("login/device")
    suspend fun loginByDevice(@Body body: RequestBody): DataResponse<Any>
}
