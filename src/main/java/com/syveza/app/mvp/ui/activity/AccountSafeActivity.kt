/*
 * Shows the account's phone, password and Google sign-in state and starts the flows that change
 * them. Each onResume asks the presenter for account info, which comes back through onAccountInfo
 * as JSON and sets the rows. Clicks open InputPhoneActivity or LoginActivity, or start Google
 * sign-in. The sign-in result travels through onActivityResult and handleGoogleSignIn to
 * presenter.bindGoogle, and onAccountResult then hides the loading dialog and reloads the info.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.cylatix.candy.R
import ui.binding.LoginMethodBinding
import com.base.common.base.BaseActivity
import com.syveza.app.mvp.bean.AccountSafeBean
import com.syveza.app.mvp.presenter.AccountSafePresenter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.gyf.immersionbar.ImmersionBar
import contract.AccountSafeView
import java.io.IOException
import org.json.JSONException
import country.Country
import utils.ContextUtils
import utils.JsonUtils
import utils.LogUtil
import utils.ToastHelper

class AccountSafeActivity : BaseActivity<AccountSafePresenter>(), View.OnClickListener, AccountSafeView {
    lateinit var viewBinding: LoginMethodBinding
    /**
     * The same code is passed to startActivityForResult and checked in onActivityResult, so only
     * the Google sign-in result is handled.
     */
    private val googleSignInRequestCode = 10001

    override fun initImmersionBar() {
        ImmersionBar
                .with(getActivity())
                .fitsSystemWindows(true)
                .statusBarColor("#F6F6F6")
                .navigationBarColor(R.color.c6)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init()
    }

    override fun createView(): View {
        viewBinding = LoginMethodBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView(bundle: Bundle?) {
        viewBinding.viewTitleBar.tvTitle.setText(R.string.a0c)

        // Country data backs the dial-code lookup in onClick; load failures are only printed, and
        // the screen still opens.
        try {
            Country.load(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // onAccountInfo changes these views' text, colour and enabled state but never their
        // visibility.
        viewBinding.itemPhone.setVisibility(View.GONE)
        viewBinding.itemPwd.setVisibility(View.GONE)
        viewBinding.tvPwd.setVisibility(View.GONE)
        viewBinding.tvPhone.setVisibility(View.GONE)
    }

    override fun initData(bundle: Bundle?) {
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        viewBinding.itemPhone.setOnClickListener(this)
        viewBinding.itemPwd.setOnClickListener(this)
        viewBinding.itemGoogle.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the rows after returning from the phone or login
        // screens opened below.
        presenter.loadAccountInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.oc -> {
                openInputPhone(3)
            }
            R.id.o_ -> {
                // This loading dialog is hidden either in handleGoogleSignIn on a failed sign-in
                // or in onAccountResult once the bind request answers.
                showLoading(ContextUtils.getString(getContext(), R.string.a0a))
                var gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(ContextUtils.getString(getContext(), R.string.google_login_token))
                        .build()
                var mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso)
                mGoogleSignInClient.signOut()
                val signInIntent = mGoogleSignInClient.signInIntent
                startActivityForResult(signInIntent, googleSignInRequestCode)
            }
            R.id.of -> { // 修改手机号
                // An empty label means onAccountInfo found no phone, so the user goes straight to
                // entering one.
                val phoneText = viewBinding.tvPhone.getText().toString()
                if (phoneText.isEmpty()) {
                    openInputPhone(4)
                } else {
                    try {
                        // The label must be dial code, one space, number: "+86 12345" gives "+86"
                        // and "12345", and the code becomes "86". No space or extra spaces give
                        // another part count and fall back to phone entry.
                        val phoneParts = phoneText.split(" ")
                        if (phoneParts.isNotEmpty() && phoneParts.size == 2) {
                            val countryCode = phoneParts[0]
                            val phoneNumber = phoneParts[1]

                            val cleanCountryCode = countryCode.replace("+", "")
                            var country: Country? = null
                            // The first country whose dialCode matches is used; with none, country
                            // stays null and phone entry opens instead.
                            for (c in Country.all()) {
                                if (c.dialCode == cleanCountryCode) {
                                    country = c
                                    break
                                }
                            }

                            if (country != null) {
                                // The flag drawable is looked up by isoCode; getIdentifier
                                // returns 0 when no such drawable exists.
                                openLogin(4, phoneNumber ,country.dialCode,
                                        resources.getIdentifier(
                                                "icon_counties_rectangle_${country.isoCode}",
                                                "drawable",
                                                packageName
                                        ))
                            } else {
                                openInputPhone(4)
                            }
                        } else {
                            openInputPhone(4)
                        }
                    } catch (e: Exception) {
                        // Any exception during parsing or lookup also falls back to plain phone
                        // entry instead of ending the click with a crash.
                        openInputPhone(4)
                    }
                }
            }
            R.id.lu -> { // 返回
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignIn(task)
        }
    }

    fun handleGoogleSignIn(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException for a failed or cancelled sign-in, which the catch
            // turns into a hidden dialog and a toast. On success the ID token goes to the
            // presenter, whose answer arrives in onAccountResult.
            val account = task.getResult(ApiException::class.java)
            presenter.bindGoogle(account.idToken)
            LogUtil.d("account.photoUrl=" + account.photoUrl)
            LogUtil.d("account.displayName=" + account.displayName)
            LogUtil.d("account.familyName=" + account.familyName)
            LogUtil.d("account.givenName=" + account.givenName)
        } catch (e: ApiException) {
            LogUtil.d("Google Login Fail =" + JsonUtils.toJson(e))
            hideLoading()
            ToastHelper.show(getContext(), ContextUtils.getString(getContext(), R.string.a0_))
        }
    }

    override fun onAccountInfo(success: Boolean, json: String) {
        // A failed load leaves every row as it was.
        if (success) {
            val accountSafeBean = JsonUtils.fromJson(json, AccountSafeBean::class.java)
            // Null data and a null or empty phone both count as no phone, giving a grey empty
            // label with a trailing icon on a clickable row. A known phone is shown highlighted
            // without the icon, and its row is disabled.
            if (accountSafeBean.data?.phone.isNullOrEmpty()) {
                viewBinding.tvPhone.setTextColor(Color.parseColor("#AFB1B3"))
                viewBinding.tvPhone.setText("")
                viewBinding.tvPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getDrawable(R.mipmap.gs), null)
                viewBinding.itemPhone.setEnabled(true)
            } else {
                viewBinding.tvPhone.setText(accountSafeBean.data?.phone)
                viewBinding.tvPhone.setTextColor(Color.parseColor("#FFC01E"))
                viewBinding.tvPhone.setCompoundDrawablesRelative(null, null, null, null)
                viewBinding.itemPhone.setEnabled(false)
            }

            // Comparing with true treats a null password flag the same as false.
            if (accountSafeBean.data?.password == true) {
                viewBinding.tvPwd.setText(ContextUtils.getString(getContext(), R.string.a0d))
                viewBinding.tvPwd.setTextColor(Color.parseColor("#FFC01E"))
            } else {
                viewBinding.tvPwd.setText(getString(R.string.a60))
                viewBinding.tvPwd.setTextColor(Color.parseColor("#AFB1B3"))
            }

            // Follows the phone row's rule: the row is clickable only while no Google value is
            // recorded, otherwise it shows that value and is disabled.
            if (accountSafeBean.data?.google.isNullOrEmpty()) {
                viewBinding.tvGoogle.setText(getString(R.string.a60))
                viewBinding.tvGoogle.setTextColor(Color.parseColor("#AFB1B3"))
                viewBinding.itemGoogle.setEnabled(true)
            } else {
                viewBinding.tvGoogle.setText(accountSafeBean.data?.google)
                viewBinding.tvGoogle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                viewBinding.tvGoogle.setTextColor(Color.parseColor("#FFC01E"))
                viewBinding.itemGoogle.setEnabled(false)
            }
        }
    }

    override fun onAccountResult(success: Boolean, json: String) {
        // The dialog is hidden whatever the outcome, and only success reloads the rows.
        hideLoading()
        if (success) {
            presenter.loadAccountInfo()
        }
    }

    /**
     * Passes the number, its dial code and the flag drawable id, which is 0 when no drawable
     * matched, to LoginActivity under phone, phoneCode and flag.
     */
    fun openLogin(loginType: Int, phone : String, phoneCode : String,   flagRes : Int) {
        val bundle = Bundle()
        bundle.putInt("type", 4)
        bundle.putString("phone", phone)
        bundle.putString("phoneCode", phoneCode)
        bundle.putInt("flag", flagRes)
        launchActivity(LoginActivity::class.java, bundle)
    }

    /**
     * The type from onClick, 3 or 4, goes to InputPhoneActivity unchanged under the key type.
     */
    fun openInputPhone(type : Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        launchActivity(InputPhoneActivity::class.java, bundle)
    }

    override fun createPresenter(): AccountSafePresenter {
        return AccountSafePresenter(this)
    }

}
