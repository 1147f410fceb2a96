/*
 * Sends the AI chat requests through one shared instance, which also holds the open character's id
 * for whoever reads it.
 */
package app.cylatix.syveza.mvvm.repository

import app.cylatix.syveza.entity.ai.AiDetailEntity
import app.cylatix.syveza.entity.base.BaseResponse
import app.cylatix.syveza.entity.base.DataResponse
import app.syveza.api.AiChatApi
import message.AiChatMessage
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The AI character chat on the server, and the character whose chat is open (-1 when none).
 */
class AiChatRepository private constructor() : RetrofitRepository() {

    private val aiService by lazy { createService(AiChatApi::class.java) }

    var characterId: Long = -1
        private set

    fun setCharacterId(id: Long) {
        characterId = id
    }

    /**
     * Every call goes through request, so failures come back as failed responses rather than as
     * exceptions.
     */
    suspend fun getCharDetail(charId: Long): DataResponse<AiDetailEntity> = request { aiService.getCharDetail(charId) }

    suspend fun getHistory(charId: Long, offset: Int): DataResponse<List<AiChatMessage>> = request { aiService.getHistory(charId, offset) }

    suspend fun sendMessage(charId: Long, text: String): BaseResponse {
        // JSONObject builds and escapes the body: charId 7 and the text hi give
        // {"charId":7,"content":"hi"}.
        val body = JSONObject().put("charId", charId).put("content", text).toString()
        return request { aiService.sendMessage(body.toRequestBody("application/json".toMediaType())) }
    }

    suspend fun markRead(charId: Long): BaseResponse = request { aiService.markRead(charId) }

    suspend fun clearHistory(charId: Long): BaseResponse = request { aiService.clearHistory(charId) }

    companion object {
        /**
         * Created on the first get() and then reused, so every caller sees the same characterId.
         */
        private val instance by lazy { AiChatRepository() }

        @JvmStatic
        fun get(): AiChatRepository = instance
    }
}
