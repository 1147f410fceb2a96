/*
 * The type extra, read in initView, decides the title, which fields show and which LoginPresenter
 * call next makes; answers come back through the LoginView callbacks below. sendingCode is the one
 * state shared between a click and a callback: the code request and other requests both answer
 * through onResult, and the flag tells them apart. A forgotten password reopens this screen with
 * the same extras and type 4.
 */
package com.syveza.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.cylatix.candy.R
import com.base.common.base.BaseActivity
import com.syveza.app.mvp.presenter.LoginPresenter
import contract.LoginView
import ui.binding.ResetPasswordBinding
import utils.ToastHelper

/**
 * The phone login after InputPhoneActivity. Extras: "type" (0 = registered without a password: set
 * one with a code; 1 = log in with the password; 3 = bind the phone with the code sent; 4 = reset
 * the password with a code), "phone", "phoneCode" (dialling code) and "flag" (flag drawable).
 */
class LoginActivity : BaseActivity<LoginPresenter>(), LoginView {
    private lateinit var viewBinding: ResetPasswordBinding
    /**
     * 1 by default, so a missing type extra gives the password login.
     */
    private var type = 1
    private var phone = ""
    private var phoneCode = ""
    /**
     * Set by the send button and cleared by the next onResult, whatever it reports.
     */
    private var sendingCode = false

    override fun createPresenter(): LoginPresenter = LoginPresenter(this)

    override fun createContentView(): View {
        viewBinding = ResetPasswordBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", 1)
        phone = intent.getStringExtra("phone") ?: ""
        phoneCode = intent.getStringExtra("phoneCode") ?: ""
        val flag = intent.getIntExtra("flag", 0)
        // The default 0 means no flag was passed, and the region image keeps its layout image.
        if (flag > 0) viewBinding.ivRegion.setImageResource(flag)
        // Shown with a plus, e.g. phoneCode 44 shows as +44.
        viewBinding.tvRegion.text = "+$phoneCode"
        viewBinding.tvPhone.text = phone
        viewBinding.viewTitleBar.tvTitle.setText(
            when (type) { 1 -> R.string.login_title; 3 -> R.string.a15; 4 -> R.string.a7b; else -> R.string.login_set_password })
        // Only the password login goes without a code; binding needs no new password.
        viewBinding.groupCode.visibility = if (type == 1) View.GONE else View.VISIBLE
        viewBinding.viewPwd.visibility = if (type == 3) View.GONE else View.VISIBLE
        // Forgot password is offered only on the password login.
        viewBinding.tvForgetPassword.visibility = if (type == 1) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        viewBinding.btnSend.setOnClickListener {
            sendingCode = true
            presenter.requestCheckCode(phoneCode, phone)
        }
        viewBinding.tvForgetPassword.setOnClickListener {
            // Bundle(intent.extras) copies phone, phoneCode and flag; type is then overwritten
            // with 4.
            launchActivity(LoginActivity::class.java, Bundle(intent.extras).apply { putInt("type", 4) })
        }
        viewBinding.btnNext.setOnClickListener {
            val code = viewBinding.etCode.text.toString()
            val password = viewBinding.etPwd.text.toString()
            when (type) {
                1 -> presenter.loginWithPassword(phoneCode, phone, password)
                3 -> presenter.bindPhone(phoneCode, phone, code)
                4 -> presenter.resetPassword(phoneCode, phone, code, password)
                else -> presenter.register(phoneCode, phone, code, password, null, null)
            }
        }
    }

    /**
     * A plain login answer takes the same path as a password result, with no account or token.
     */
    override fun onLoginResult(success: Boolean, response: String) = onPasswordResult(success, response, null, null)

    /** A login (by password or after setting one) goes on as the device and Google logins do: IM login, then the gender choice or the main screen. */
    override fun onPasswordResult(success: Boolean, response: String, account: String?, token: String?) {
        if (!success) return ToastHelper.show(this, R.string.login_refused)
        LoginForPhoneActivity.imLoginAndRoute(this, response, null, null)
        // RESULT_OK tells the caller the login went through, so it can close as well.
        setResult(RESULT_OK)
        finish()
    }

    override fun onResult(success: Boolean) {
        if (!success) {
            sendingCode = false
            // A failure clears the flag too, so the next answer is not mistaken for a sent code.
            return ToastHelper.show(this, R.string.login_refused)
        }
        // A success with the flag set is the code request, so the screen stays open for the code
        // to be typed; any other success shows login_done and closes.
        if (sendingCode) {
            sendingCode = false
            return ToastHelper.show(this, R.string.login_code_sent)
        }
        ToastHelper.show(this, R.string.login_done)
        finish()
    }

    override fun onBindResult(success: Boolean, response: String) {
        if (!success) return ToastHelper.show(this, R.string.login_refused)
        ToastHelper.show(this, R.string.login_done)
        // Unlike onResult, a successful bind also sets RESULT_OK for the caller.
        setResult(RESULT_OK)
        finish()
    }
}
