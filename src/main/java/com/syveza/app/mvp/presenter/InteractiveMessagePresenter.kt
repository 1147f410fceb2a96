/*
 * Each call goes through InteractiveMessageModel, which the base class holds as mModel. Each call
 * passes a ResultCallback whose two branches call the same view method with true or false. The
 * presenter keeps no state, so overlapping calls are told apart only by what they carry back.
 */
package com.syveza.app.mvp.presenter

import callback.ResultCallback
import com.base.common.mvp.BasePresenter
import com.syveza.app.mvp.model.InteractiveMessageModel
import contract.InteractiveMessageApi
import contract.InteractiveMessageView

/**
 * The interactive message lists (one per tab type), read from a cursor, and translating an item's
 * text. Answers reach the view only while it is attached.
 */
class InteractiveMessagePresenter(view: InteractiveMessageView) :
    BasePresenter<InteractiveMessageApi, InteractiveMessageView>(InteractiveMessageModel(), view) {

    fun fetchList(type: Int, cursor: String) {
        // type and cursor are passed through as given; on failure the message reaches the view and
        // the code is dropped.
        mModel.loadInteractiveMessages(type, cursor, object : ResultCallback {
            override fun onSuccess(result: String?) {
                mView?.onMessageResult(true, result)
            }

            override fun onFailure(code: Int, msg: String?) {
                mView?.onMessageResult(false, msg)
            }
        })
    }

    fun translate(text: String?, position: Int) {
        // position is echoed in both branches so the answer lands on the item that asked.
        mModel.sendTextMessage(text, object : ResultCallback {
            override fun onSuccess(result: String?) {
                mView?.onTranslated(true, result, position)
            }

            override fun onFailure(code: Int, msg: String?) {
                mView?.onTranslated(false, msg, position)
            }
        })
    }
}
