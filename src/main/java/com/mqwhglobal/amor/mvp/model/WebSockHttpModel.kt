/*
 * A singleton holding at most one live socket. Each connect cancels the old socket first, and the
 * listener callbacks clear the field only if it still refers to the socket that closed. connect,
 * disconnected and request are all synchronized on the object, so a send cannot race a reconnect.
 * Without a token nothing connects, and request returns false until a later login event.
 */
package com.mqwhglobal.amor.mvp.model

import com.base.common.util.event.Event
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.syveza.app.im.push.ImWebsocketEventHandler
import config.AppConfig
import h2.EventBus
import http.TokenInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The app's websocket to the server (AppConfig.webSocketUrl, with the login token). It connects
 * at [start] when a login is stored, and again on each "login" event. [request] sends
 * {"path": path, "data": params}; each frame the server pushes goes to ImWebsocketEventHandler.
 */
object WebSockHttpModel : EventBus.Receiver {
    private val client = OkHttpClient()
    private var socket: WebSocket? = null

    @JvmStatic
    fun start() {
        EventBus.register(this)
        connect()
    }

    override fun receiverEvent(event: Event<*>) {
        if (event.name == "login") connect()
    }

    @JvmStatic
    @Synchronized
    fun connect() {
        // With no token, no connection is attempted and any previous socket is left as it is.
        val token = TokenInterceptor.token() ?: return
        // Cancelling drops the old connection at once. Its later onFailure is then ignored by
        // disconnected, because the field already refers to the new socket.
        socket?.cancel()
        val request = Request.Builder().url(AppConfig.webSocketUrl()).header("token", token).build()
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                ImWebsocketEventHandler.handle(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                disconnected(webSocket)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                disconnected(webSocket)
            }
        })
    }

    @Synchronized
    private fun disconnected(webSocket: WebSocket) {
        // An identity check, so that a late failure from an old socket cannot clear the newer one.
        if (socket === webSocket) socket = null
    }

    /** Returns false when there is no open socket to send on. */
    @JvmStatic
    @Synchronized
    fun request(path: String, params: Any?): Boolean {
        val frame = JsonObject()
        frame.addProperty("path", path)
        // Null params leave out the data key; Gson serialises anything else. For example, path
        // "a/b" with the map {x=1} sends {"path":"a/b","data":{"x":1}}.
        if (params != null) frame.add("data", Gson().toJsonTree(params))
        // OkHttp's send only queues the text, so true means it was queued, not that the server
        // received it.
        return socket?.send(frame.toString()) ?: false
    }
}
