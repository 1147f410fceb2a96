package com.syveza.app.mvp.view

import android.content.Context
import android.util.AttributeSet
import com.base.common.view.RadiuImageView
import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

/** Rounded-corner avatar of an IM account, taken from the account's IM profile. */
class HeadRadiuImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadiuImageView(context, attrs) {

    fun showAvatar(account: String?) {
        val avatar = account?.let { NIMClient.getService(UserService::class.java).getUserInfo(it)?.avatar }
        Glide.with(this).load(avatar).into(this)
    }
}
