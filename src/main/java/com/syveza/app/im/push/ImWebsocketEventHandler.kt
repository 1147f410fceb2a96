/*
 * A singleton router that reads the event name from each frame and dispatches on it.
 */
package com.syveza.app.im.push

import app.cylatix.syveza.bus.LiveDataBus
import com.base.common.util.event.Event
import com.google.gson.Gson
import com.google.gson.JsonParser
import h2.EventBus
import message.AiChatMessage

/**
 * Posts each event the server pushes ({"event": "ws/...", "data": {...}}) under its name: on
 * LiveDataBus for the names observed there, else on the event bus with the whole frame as its
 * data (the handlers parse it as their bean).
 */
object ImWebsocketEventHandler {

    @JvmStatic
    fun handle(frame: String) {
        // A frame that is not a JSON object, or has no string "event", throws here, and nothing is
        // posted.
        val json = JsonParser.parseString(frame).asJsonObject
        val name = json.get("event").asString
        // Only "ws/ai/msg/insert" is parsed here, with its data object becoming an AiChatMessage.
        // The two other LiveDataBus names receive the raw frame string, and every other name goes
        // to EventBus.
        when (name) {
            "ws/ai/msg/insert" -> LiveDataBus.with(name, AiChatMessage::class.java)
                .postValue(Gson().fromJson(json.get("data"), AiChatMessage::class.java))
            "ws/vip/bonus/gold", "ws/checkIn/payUser/start" -> LiveDataBus.with(name).postValue(frame)
            else -> EventBus.post(Event(name, frame))
        }
    }
}
