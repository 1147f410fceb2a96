/*
 * Declares Retrofit suspend calls for character chat: listing and describing characters, sending,
 * paging history, marking read and clearing it. Every call after the list takes the character as a
 * Long charId, except send, which takes only a caller-built body.
 */
package app.syveza.api

import app.cylatix.syveza.entity.ai.AiDetailEntity
import app.cylatix.syveza.entity.ai.AiListEntity
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse

import message.AiChatMessage

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * AI 聊天相关接口
 */
interface AiChatApi {

    @GET("ai/chat/char/list")
    suspend fun getCharList(): DataResponse<AiListEntity>

    @GET("ai/chat/char/detail")
    suspend fun getCharDetail(@Query("charId") charId: Long): DataResponse<AiDetailEntity>

    /**
     * Retrofit sends the RequestBody unchanged, so its content and media type are the caller's to
     * set.
     */
    @POST("ai/chat/send")
    suspend fun sendMessage(@Body body: RequestBody): BaseResponse

    /**
     * Older messages first; offset counts back from the newest message.
     */
    @GET("ai/chat/history")
    suspend fun getHistory(@Query("charId") charId: Long, @Query("offset") offset: Int): DataResponse<List<AiChatMessage>>

    @POST("ai/chat/read")
    suspend fun markRead(@Query("charId") charId: Long): BaseResponse

    @DELETE("ai/chat/history")
    suspend fun clearHistory(@Query("charId") charId: Long): BaseResponse
}
