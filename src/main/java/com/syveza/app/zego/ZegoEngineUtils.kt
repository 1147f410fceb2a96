/*
 * Joins an RTC room as the signed-in user, after adding the caller's event handler to the shared
 * ZegoRoomCallback.
 */
package com.syveza.app.zego

import android.content.Context
import com.syveza.app.mvp.application.MyApplication
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser

object ZegoEngineUtils {

    /**
     * Registers the screen's handler and enters the room as "eve<my id>" with the call's token.
     */
    @JvmStatic
    fun loginRoom(context: Context?, engine: ZegoExpressEngine, roomId: String?, token: String?, userStatusNotify: Boolean, handler: IZegoEventHandler) {
        // The handler is registered before login, so it sees the room state updates that the login
        // produces. A repeated handler is kept once, and it stays until removeEventHandler is
        // called.
        ZegoRoomCallback.addEventHandler(handler)
        val config = ZegoRoomConfig().apply {
            // A null token is sent as an empty string.
            this.token = token ?: ""
            isUserStatusNotify = userStatusNotify
        }
        engine.loginRoom(roomId, ZegoUser("eve" + MyApplication.getUserInfo().id), config)
    }
}
