/*
 * The SDK calls back onto MainActivity, held as main, and only the first profile in the result is
 * used.
 */
package com.syveza.app.mvp.ui.activity

import android.widget.ImageView
import app.cylatix.candy.R
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import image.ImageLoader

/**
 * The profile of a message's sender, fetched because it was not cached: its avatar goes on the
 * messages tab icon, as for a cached one.
 */
class FetchUserInfoCallback(private val main: MainActivity) : RequestCallback<List<NimUserInfo>> {
    override fun onSuccess(result: List<NimUserInfo>?) {
        val user = result?.firstOrNull() ?: return
        // Skipped when the activity is destroyed or its incomingFromAccount is null, so the icon
        // is not touched then.
        if (main.isDestroyed || main.incomingFromAccount == null) return
        ImageLoader.loadAvatar(main, user.avatar, main.findViewById<ImageView>(R.id.ivNavMessage))
    }

    /**
     * Failures and exceptions leave the tab icon as it is.
     */
    override fun onFailed(code: Int) {}

    override fun onException(exception: Throwable?) {}
}
