/*
 * Loads the recharge item from the server as an RxJava Single, and checks whether a server time
 * lies near the present. The Single wraps one HTTP request. Its success listener parses the body
 * and emits the item; its failure listener emits a CodeThrowable with the server's code and
 * message.
 */
package com.syveza.app.mvp.model

import app.cylatix.candy.R
import com.syveza.app.mvp.bean.CodeThrowable
import com.syveza.app.mvp.bean.RechargeBean
import utils.ContextUtils
import utils.JsonUtils
import app.http.HttpRequest
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.ApiUrls
import support.TimeUtils

object RechargeRepository {

    // 获取商品 sku 的SingleObserver
    fun getRechargeItemSingle(): Single<RechargeBean.RechargeItemBean> =
        Single.create<RechargeBean.RechargeItemBean> { emitter ->
            fetchRechargeList(emitter)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Single.create defers this, so each subscription makes a fresh request. subscribeOn starts it
     * on the io scheduler, and observeOn delivers the result on the main thread.
     */
    private fun fetchRechargeList(emitter: SingleEmitter<RechargeBean.RechargeItemBean>) {
        HttpRequest.builder()
            .url(ApiUrls.RECHARGE_LIST)
            .listener { parseRechargeList(emitter, it) }
            .failureListener { code, message -> onFetchError(emitter, code, message) }
            .setShouldLoad(false)
            .build()
            .get()
    }

    private fun parseRechargeList(emitter: SingleEmitter<RechargeBean.RechargeItemBean>, it: String) {
        val json = JsonUtils.fromJson(it, RechargeBean::class.java)
        // Succeeds only with exactly one item. A body that does not parse, a missing list, or a
        // list of two items all end in a CodeThrowable with code 500 and a localized message.
        if (json?.data?.list != null && json.data.list.size == 1) {
            emitter.onSuccess(json.data.list[0])
        } else {
            val context = ContextUtils.getContext()
            emitter.onError(CodeThrowable(500, ContextUtils.getString(context, R.string.a48)))
        }
    }

    private fun onFetchError(emitter: SingleEmitter<RechargeBean.RechargeItemBean>, code: Int, message: String) {
        emitter.onError(CodeThrowable(code, message))
    }



    // True while the time given (a server time, such as the VIP end) lies within seven days of now.
    fun isCacheExpired(tag: String?): Boolean {
        // Null or blank input returns false without parsing.
        if (tag.isNullOrBlank()){
            return false
        }
        val savaTime = TimeUtils.getInstance().parseExpireTime(tag)
        // The difference is absolute, so times on either side of now count. The bound is
        // 604,800,000 ms, so a time three days ahead gives true and one eight days ago gives
        // false.
        return Math.abs(System.currentTimeMillis() - savaTime) <= 7 * 24 * 3600 * 1000L
    }

}
