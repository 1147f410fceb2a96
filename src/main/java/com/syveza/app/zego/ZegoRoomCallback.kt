/*
 * Fan-out point for RTC events. The engine is created with this object as its handler, and each
 * overridden event is passed to every handler that screens have added. Only room state, room user,
 * stream, remote camera and custom command events are forwarded. Other events go to the base class
 * only.
 */
package com.syveza.app.zego

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import org.json.JSONObject

/**
 * The engine's one event handler: hands every room event to the screens' handlers registered here.
 */
object ZegoRoomCallback : IZegoEventHandler() {

    /**
     * Insertion-ordered set. Handlers are called in the order they were added, and a handler added
     * twice is kept once.
     */
    private val handlers = LinkedHashSet<IZegoEventHandler>()

    fun addEventHandler(handler: IZegoEventHandler) {
        handlers.add(handler)
    }

    /**
     * A handler stays referenced, and keeps receiving events, until it is removed here.
     */
    fun removeEventHandler(handler: IZegoEventHandler) {
        handlers.remove(handler)
    }

    override fun onRoomStateUpdate(roomID: String?, state: ZegoRoomState?, errorCode: Int, extendedData: JSONObject?) {
        // Loops over a copy, so a handler may add or remove handlers inside its callback without
        // disturbing the loop.
        handlers.toList().forEach { it.onRoomStateUpdate(roomID, state, errorCode, extendedData) }
    }

    override fun onRoomUserUpdate(roomID: String?, updateType: ZegoUpdateType?, userList: ArrayList<ZegoUser>?) {
        handlers.toList().forEach { it.onRoomUserUpdate(roomID, updateType, userList) }
    }

    override fun onRoomStreamUpdate(roomID: String?, updateType: ZegoUpdateType?, streamList: ArrayList<ZegoStream>?, extendedData: JSONObject?) {
        handlers.toList().forEach { it.onRoomStreamUpdate(roomID, updateType, streamList, extendedData) }
    }

    override fun onRemoteCameraStateUpdate(streamID: String?, state: ZegoRemoteDeviceState?) {
        handlers.toList().forEach { it.onRemoteCameraStateUpdate(streamID, state) }
    }

    override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
        handlers.toList().forEach { it.onIMRecvCustomCommand(roomID, fromUser, command) }
    }
}
