/*
 * No presenter is involved; initListener posts the trimmed text straight through HttpRequest.
 */
package com.syveza.app.mvp.ui.activity

import android.view.View
import android.widget.EditText
import app.cylatix.candy.R
import app.http.HttpRequest
import com.base.common.base.BaseActivity
import com.syveza.app.mvp.presenter.EmptyPresenter
import utils.ToastHelper

/** Sends the user's feedback text; the screen closes once it is received. */
class UserFeedbackActivity : BaseActivity<EmptyPresenter>() {

    override fun createPresenter() = EmptyPresenter()

    override fun createContentView(): View = layoutInflater.inflate(R.layout.activity_user_feedback, null)

    override fun initView(savedInstanceState: android.os.Bundle?) = setTitle(R.string.feedback_title)

    override fun initListener() {
        findViewById<View>(R.id.feedback_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.feedback_content).text.toString().trim()
            // Blank or whitespace-only text sends nothing.
            if (content.isEmpty()) return@setOnClickListener
            // Only a success listener is attached, so the toast and the close happen on success
            // alone; any other outcome leaves the text on screen.
            HttpRequest.builder().url("user/feedback").param("content", content).listener {
                ToastHelper.show(this, R.string.feedback_sent)
                finish()
            }.build().post()
        }
    }
}
