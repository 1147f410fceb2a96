/*
 * Renders each UserBean search result into one row of layout R.layout.sp. The avatar is loaded
 * through ImageLoader, and nickname, formatted id and city are written as text. The age label, its
 * background container and the gender icon are styled by gender.
 */
package com.syveza.app.mvp.ui.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import app.cylatix.candy.R

import com.base.common.view.CircleImageView
import com.base.common.view.RoundRelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.syveza.app.mvp.bean.UserBean

import image.ImageLoader

import utils.ContextUtils
import utils.StringFormatter

class SearchAdapter : BaseQuickAdapter<UserBean, BaseViewHolder>(R.layout.sp) {

    override fun convert(helper: BaseViewHolder, item: UserBean) {
        val avatar = helper.getView<CircleImageView>(R.id.g4)
        val nickname = helper.getView<TextView>(R.id.a70)
        val userId = helper.getView<TextView>(R.id.a6g)
        val country = helper.getView<TextView>(R.id.a58)
        val age = helper.getView<TextView>(R.id.a4t)
        val rTablayout = helper.getView<RoundRelativeLayout>(R.id.zf)
        val gender = helper.getView<ImageView>(R.id.ox)

        ImageLoader.loadAvatar(mContext, item.avatar, avatar)
        // Only the exact string "F" takes the first styling; any other value, including null or
        // "f", falls to the else branch.
        if (item.gender == "F") {
            // Every branch sets the text color, background and icon, so a recycled row never keeps
            // the previous user's styling.
            age.setTextColor(Color.parseColor("#FF3A87"))
            rTablayout.setBackgroundColor(Color.parseColor("#33FF426C"))
            gender.setImageResource(R.mipmap.ce)
        } else {
            age.setTextColor(Color.parseColor("#3AC1FF"))
            rTablayout.setBackgroundResource(R.color.cc)
            gender.setImageResource(R.mipmap.cb)
        }
        // Age gets the "岁" suffix, so an age of 25 shows as "25岁".
        age.text = StringFormatter.format("%s岁", item.age)
        nickname.text = StringFormatter.toSafeString(item.nickname)
        // The string resource supplies the format pattern, and cuteId fills its placeholder.
        userId.text = StringFormatter.format(ContextUtils.getString(mContext, R.string.a1s), item.cuteId)
        // city is assigned directly, without the toSafeString call applied to the nickname.
        country.text = item.city
    }
}
