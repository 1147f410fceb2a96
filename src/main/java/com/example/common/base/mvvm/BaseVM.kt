/*
 * Base ViewModel that exposes LiveData channels for progress-dialog and page events, a main-looper
 * Handler, string-keyed page counters and coroutine helpers. showProgressDialog and
 * dismissProgressDialog post integer codes that BaseUI.observeViewModels turns into showing or
 * hiding its loading dialog. launch runs blocks in viewModelScope, and withIoContext moves work
 * onto the IO dispatcher and hands its result back to the caller.
 */
package com.example.common.base.mvvm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseVM : ViewModel() {

    val mProgressDialogLiveData by lazy {
        MutableLiveData<Int>()
    }

    val mPageEventLiveData by lazy {
        MutableLiveData<Int>()
    }

    val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    val mPageNum: HashMap<String, Int> by lazy {
        HashMap()
    }

    var loadState = LOAD_INIT


    fun dismissProgressDialog() {
        // Assigning value must happen on the main thread, so call these only after leaving
        // withIoContext.
        mProgressDialogLiveData.value = PROGRESS_DIALOG_DISMISS

    }

    fun showProgressDialog() {
        mProgressDialogLiveData.value = PROGRESS_DIALOG_SHOW

    }

    fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            block()
        }
    }

    /**
     * Dispatchers.IO는 데이터를 읽고, 쓰는 등 file I/O 혹은 무거운 연산 들을 수행할 때 사용
     */
    suspend fun <T> withIoContext(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO) {
            block()
        }
    }

    companion object {
        const val LOAD_INIT = -1
        const val PROGRESS_DIALOG_SHOW = 1
        const val PROGRESS_DIALOG_DISMISS = 2
    }

}
