/*
 * Returns the engine that exists, or creates one for the app instance. The event handler is fixed
 * when the engine is created, so screens receive events by registering with ZegoRoomCallback.
 */
package com.syveza.app.zego

import com.syveza.app.mvp.application.MyApplication
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.entity.ZegoEngineProfile

/**
 * Holds the app's one RTC engine, created on first use with [ZegoRoomCallback] as its event handler.
 */
object ZegoEffectsUtils {

    @JvmStatic
    fun getEngine(): ZegoExpressEngine {
        return ZegoExpressEngine.getEngine() ?: ZegoExpressEngine.createEngine(
            ZegoEngineProfile().apply { application = MyApplication.getInstance() }, ZegoRoomCallback
        )
    }
}
