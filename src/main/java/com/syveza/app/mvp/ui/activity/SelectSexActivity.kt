/*
 * The screen calls SelectSexModel directly rather than through its presenter, and builds a
 * form-encoded string from the checked button and the optional extras. Success sets RESULT_OK,
 * opens MainActivity and closes this screen; failure shows the server's message and keeps the
 * screen open.
 */
package com.syveza.app.mvp.ui.activity

import android.net.Uri
import android.view.View
import android.widget.RadioGroup
import app.cylatix.candy.R
import callback.ResultCallback
import com.base.common.base.BaseActivity
import com.syveza.app.mvp.model.SelectSexModel
import com.syveza.app.mvp.presenter.EmptyPresenter
import utils.ToastHelper

/**
 * The gender choice of a first login (opened when the profile has none; extras "avatarPath" and
 * "nickName" may come along, and are sent with it). Confirm sends the choice ("F" or "M"); once saved the main screen follows.
 */
class SelectSexActivity : BaseActivity<EmptyPresenter>() {
    private val model = SelectSexModel()

    override fun createPresenter() = EmptyPresenter()

    override fun createContentView(): View = layoutInflater.inflate(R.layout.activity_select_sex, null)

    override fun initListener() {
        findViewById<View>(R.id.sex_confirm).setOnClickListener {
            val checked = findViewById<RadioGroup>(R.id.sex_group).checkedRadioButtonId
            // With no button checked, the click does nothing.
            if (checked == View.NO_ID) return@setOnClickListener
            // A Google account's name and photo, when the login handed them on, go with the gender.
            var form = "gender=" + if (checked == R.id.sex_female) "F" else "M"
            // Uri.encode keeps &, = and spaces from breaking the form: female with nickname Ann
            // Lee gives gender=F&nickname=Ann%20Lee.
            intent.getStringExtra("nickName")?.let { form += "&nickname=" + Uri.encode(it) }
            intent.getStringExtra("avatarPath")?.let { form += "&avatar=" + Uri.encode(it) }
            model.updateGender(form, object : ResultCallback {
                override fun onSuccess(body: String) {
                    setResult(RESULT_OK)
                    launchActivity(MainActivity::class.java, null)
                    finish()
                }

                override fun onFailure(code: Int, msg: String) = ToastHelper.show(this@SelectSexActivity, msg)
            })
        }
    }
}
