/*
 * Each load method sets loadState and the live data to the same constant, so a screen can read the
 * state directly or observe its changes.
 */
package com.example.common.base.mvvm

/**
 * A view model with a page state: a load starts, succeeds or fails, and each step is posted to
 * mPageEventLiveData for the screen.
 */
open class BaseStateVM : BaseVM() {

    fun onLoadStart() {
        loadState = LOAD_START
        // Assigns value rather than calling postValue, so these calls must come from the main
        // thread.
        mPageEventLiveData.value = LOAD_START
    }

    fun onLoadSuccess() {
        loadState = LOAD_SUCCESS
        mPageEventLiveData.value = LOAD_SUCCESS
    }

    fun onLoadFailure() {
        loadState = LOAD_FAILURE
        mPageEventLiveData.value = LOAD_FAILURE
    }

    companion object {
        const val LOAD_START = 0
        const val LOAD_SUCCESS = 1
        const val LOAD_FAILURE = 2
    }
}
