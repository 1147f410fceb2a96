/*
 * Gives every repository one Retrofit instance, built lazily in the companion on first use, and
 * wraps calls so that errors come back as values; callers check isSuccess instead of catching.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import com.google.gson.Gson
import com.syveza.app.internet.app.ConfigKeys
import config.AppConfig
import kotlinx.coroutines.CancellationException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Base of the repositories: services of app.syveza.api on one Retrofit client (Gson, the base URL
 * and interceptors of AppConfig), and [request], which turns a failed call into a failed response.
 */
open class RetrofitRepository {

    /**
     * Each call makes a new service proxy, which is why subclasses keep theirs in a lazy field.
     */
    fun <T> createService(service: Class<T>): T = retrofit.create(service)

    /**
     * An HTTP error answers with the server's code and msg when its body has them, else with the
     * HTTP status; any other failure answers with code -1 and its message.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <R : BaseResponse> request(block: suspend () -> R): R {
        return try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so the coroutine still stops; the catch-all below would otherwise turn
            // cancellation into an error response.
            throw e
        } catch (e: HttpException) {
            val body = try {
                // Parsing is guarded, so a body that is not JSON falls back to the HTTP status.
                // For example, a 500 whose body is {"code":1001,"msg":"busy"} gives code 1001 and
                // "busy".
                Gson().fromJson(e.response()?.errorBody()?.string(), BaseResponse::class.java)
            } catch (ignored: Exception) {
                null
            }
            DataResponse<Any>(body?.code ?: e.code(), body?.msg ?: e.message()) as R
        } catch (e: Exception) {
            DataResponse<Any>(-1, e.message) as R
        }
    }

    companion object {
        /**
         * Built once, on the first createService of any repository, so the base URL and
         * interceptors are read only then.
         */
        private val retrofit: Retrofit by lazy {
            val client = OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
            @Suppress("UNCHECKED_CAST")
            (AppConfig.get(ConfigKeys.INTERCEPTOR) as? List<Interceptor>)?.forEach { client.addInterceptor(it) }
            Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }
}
