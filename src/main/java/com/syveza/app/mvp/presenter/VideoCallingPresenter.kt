/*
 * loadGiftData fires three GETs at once. Their closures share one results map and one failed flag,
 * which decide when and how the view hears back. loadWallet and sendGift stand alone: the first
 * builds its request directly, the second goes through VideoCallingModel.
 */
package com.syveza.app.mvp.presenter

import android.app.Activity
import api.ApiUrls
import androidx.fragment.app.FragmentActivity
import app.http.HttpRequest
import callback.ResultCallback
import com.syveza.app.mvp.model.VideoCallingModel
import com.syveza.app.mvp.bean.BaseBean
import com.syveza.app.mvp.view.dialog.RechargeV2Dialog
import com.base.common.mvp.BasePresenter
import w4.IVideoCallingView

/**
 * The in-call screen's requests: the gift panel's data (gift list, backpack and wallet, answered
 * together by their URLs once all three are in), the wallet, and sending a gift (through VideoCallingModel).
 */
class VideoCallingPresenter(view: IVideoCallingView) : BasePresenter<VideoCallingModel, IVideoCallingView>(VideoCallingModel(), view) {

    fun loadGiftData() {
        // Keys are the request URLs, so the view reads each body by the same ApiUrls constant.
        val results = HashMap<String, String>()
        var failed = false
        for (url in listOf(ApiUrls.GIFT_LIST, ApiUrls.GIFT_BACKPACK, ApiUrls.MY_WALLET)) {
            HttpRequest.builder().url(url)
                .listener { result ->
                    results[url] = result
                    // Only the success that brings the map to three entries reports; e.g. with
                    // list and wallet in first, the backpack's answer triggers the one true call.
                    if (results.size == 3 && !failed) mView?.onGiftDataResult(true, results)
                }
                .failureListener { _, _ ->
                    if (!failed) mView?.onGiftDataResult(false, results)
                    // Set after the check, so only the first failure reports false with whatever
                    // had arrived; later failures, and successes after a failure, stay silent.
                    failed = true
                }
                .build().get()
        }
    }

    fun loadWallet() {
        // No failure listener is attached, so a failed wallet load leaves the view as it is.
        HttpRequest.builder().url(ApiUrls.MY_WALLET)
            .listener { result -> mView?.onWalletResult(result) }
            .build().get()
    }

    /** A send refused for too little gold opens the recharge dialog on the activity. */
    fun sendGift(activity: Activity?, number: Int, giftId: Int, callId: Long, backpack: Int) {
        // The presenter takes number before giftId, but the model takes giftId before number.
        mModel.sendGift(activity, giftId, number, callId, backpack, object : ResultCallback {
            override fun onSuccess(body: String) {
                mView?.onSendGiftSuccess(body)
            }

            override fun onFailure(code: Int, msg: String?) {
                // Only the no-gold code on a FragmentActivity opens the dialog; every other
                // failure is dropped.
                if (BaseBean.isNoGold(code) && activity is FragmentActivity) RechargeV2Dialog.show(activity.supportFragmentManager, "from=videoCall&position=gift")
            }
        })
    }
}
