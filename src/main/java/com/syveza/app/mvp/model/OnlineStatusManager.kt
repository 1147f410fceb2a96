/*
 * Keeps the server's online flag in step with whether the app is in the foreground, posting to
 * "active/on" and "active/off" through WebSockHttpModel. Its only state is one pending one-minute
 * timer. start() schedules it, and when it fires while AppStateTracker reports the app in the
 * background, the offline request goes out. stop() and restart() cancel it, and restart() also
 * reports online at once.
 */
package com.syveza.app.mvp.model

import com.mqwhglobal.amor.mvp.model.WebSockHttpModel
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.SingleObserver
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import stats.AppStateTracker

object OnlineStatusManager {
    private var heartbeatDisposable: Disposable? = null
    
    /**
     * 启动在线状态维护
     */
    fun start() {
        // 启动心跳
        startHeartbeat()
    }
    
    /**
     * 停止在线状态维护
     */
    fun stop() {
        // 停止心跳
        stopHeartbeat()
    }
    
    /**
     * 停止心跳并发送上线状态
     */
    fun restart(debounceMs: Long) {
        // Cancelling first keeps a pending timer from reporting offline right after this online
        // report.
        stopHeartbeat()
        sendOnline()
    }
    
    /**
     * 发送上线状态
     */
    fun sendOnline() {
        WebSockHttpModel.request("active/on", null)
    }
    
    /**
     * 发送离线状态
     */
    private fun sendOffline() {
        WebSockHttpModel.request("active/off", null)
    }
    
    /**
     * 启动心跳，1分钟后若应用处于后台则发送离线状态
     */
    private fun startHeartbeat() {
        // A disposed handle counts as free, so start() after stop() schedules a new timer, while a
        // repeat call during a pending timer does nothing.
        if (heartbeatDisposable == null || heartbeatDisposable?.isDisposed == true) {
            Single
                    .timer(1, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<Long> {
                        override fun onSubscribe(d: Disposable) {
                            heartbeatDisposable = d
                        }
                        
                        override fun onSuccess(aLong: Long) {
                            // The state is read when the timer fires, not when it was started, so
                            // returning to the foreground within the minute skips the offline
                            // report.
                            if (AppStateTracker.isInBackground) {
                                sendOffline()
                            }
                        }
                        
                        override fun onError(e: Throwable) {
                            // 不处理错误，静默失败
                        }
                    })
        }
    }
    
    /**
     * 停止心跳
     */
    private fun stopHeartbeat() {
        heartbeatDisposable?.dispose()
    }

    /**
     * 应用不在后台时上报上线
     */
    fun reportOnlineIfNeeded() {
        if (!AppStateTracker.isInBackground) {
            sendOnline()
        }
    }
}
