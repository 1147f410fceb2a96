package com.syveza.app.mvp.view

import android.content.Context
import android.util.AttributeSet
import com.base.common.view.CircleImageView
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

/** Round avatar of an IM account, taken from the account's IM profile. */
class HeadCivImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CircleImageView(context, attrs) {

    fun setAccount(account: String?) {
        val avatar = account?.let { NIMClient.getService(UserService::class.java).getUserInfo(it)?.avatar }
        Glide.with(this).load(avatar).into(this)
    }
}
