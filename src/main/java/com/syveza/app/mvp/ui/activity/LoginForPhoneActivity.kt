/*
 * Presents the login choices and carries each one through to the next screen. A Google or device
 * login click shows a loading dialog and sends a request through the presenter. For Google, the
 * account first comes back through onActivityResult and is passed on with its ID token. The
 * presenter reports through onLoginResult. On success, imLoginAndRoute logs the IM account in with
 * credentials from the server's JSON, caches that JSON, posts a login event, and routeAfterLogin
 * picks the next screen. Each failure path shown here hides the loading dialog so the screen can
 * be used again.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import app.cylatix.candy.R

import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.EncryptUtils
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.DeviceLoginBody
import com.syveza.app.mvp.bean.LoginBean
import com.syveza.app.mvp.bean.UserBean
import com.syveza.app.mvp.presenter.LoginForPhonePresenter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo

import core.AccountManager
import core.CryptoUtils
import h2.EventBus
import com.base.common.util.event.Event

import core.ActivityStack

import utils.ContextUtils
import utils.JsonUtils
import utils.LogUtil
import utils.MessageCacheUtil
import utils.StringFormatter
import utils.ToastHelper

import image.ImageLoader

import device.DeviceIdProvider

import api.ApiUrls

import ui.binding.LoginOptionsBinding

import listener.LoginResultListener

import session.UserSession

import java.nio.charset.StandardCharsets
import java.util.Locale

class LoginForPhoneActivity : BaseActivity<LoginForPhonePresenter>(), View.OnClickListener, LoginResultListener {
    /**
     * onActivityResult matches this code to pick out the Google sign-in result; results with any
     * other code go only to super.
     */
    private val googleSignInRequestCode = 10001

    /**
     * Lays the content out edge to edge: it is not inset for system bars, the status bar is
     * transparent and the bars are hidden.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .fullScreen(true)
            .init()
    }

    override fun initListeners() {
        // ThrottledClickListener passes a tap on ivPhone to this activity's onClick only when 1000
        // ms have passed since the last tap it passed on.
        mViewBinding.ivPhone.setOnClickListener(ThrottledClickListener(mViewBinding.ivPhone, 1000, this))
        mViewBinding.btnDeviceLogin.setOnClickListener(ThrottledDeviceLoginClickListener(mViewBinding.btnDeviceLogin, 1000, this))
        mViewBinding.btnGoogleLogin.setOnClickListener(ThrottledGoogleLoginClickListener(mViewBinding.btnGoogleLogin, 1000, this))
    }

    override fun initData(savedInstanceState: Bundle?) {}

    /**
     * After initialising AccountManager, builds the agreement line. Grey plain runs surround two
     * pink links, and each link opens WebActivity with a url and title extra.
     */
    override fun initViewPager(savedInstanceState: Bundle?) {
        AccountManager().init()
        val spannableStringBuilder = SpannableStringBuilder()

        // This append form attaches the span only to the text just added. EXCLUSIVE_EXCLUSIVE
        // keeps the span from spreading onto text later inserted at either edge, so each run keeps
        // its own colour.
        spannableStringBuilder.append(
            "By signing up or logging in, you accept our\n",
            ForegroundColorSpan(Color.parseColor("#D7D7D7")),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.append(
            "Terms of service",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogUtil.d("点击了用户服务协议")
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", ApiUrls.USER_AGREEMENT_URL)
                    intent.putExtra("title", ContextUtils.getString(context, R.string.a0m))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                // The super call is skipped, so only the colour is set: the link is drawn pink and
                // without the default underline.
                override fun updateDrawState(paint: TextPaint) {
                    paint.color = Color.parseColor("#E04174")
                }
            },
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(
            " and ",
            ForegroundColorSpan(Color.parseColor("#D7D7D7")),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.append(
            "Privacy Policy",
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    LogUtil.d("点击了隐私协议")
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", ApiUrls.PRIVACY_POLICY_URL)
                    intent.putExtra("title", ContextUtils.getString(context, R.string.a0l))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                override fun updateDrawState(paint: TextPaint) {
                    paint.color = Color.parseColor("#E04174")
                }
            },
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        mViewBinding.tvAgreement.text = spannableStringBuilder
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight stops a tapped link from flashing a background colour.
        mViewBinding.tvAgreement.highlightColor = Color.TRANSPARENT
        mViewBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        ImageLoader.loadImage(this, R.mipmap.u, mViewBinding.ivCover)

        // The phone option is hidden, so the ivPhone branch of onClick runs only if something
        // makes the view visible again.
        mViewBinding.ivPhone.visibility = View.GONE
    }

    override fun createPresenter(): LoginForPhonePresenter {
        return LoginForPhonePresenter(this)
    }

    lateinit var mViewBinding: LoginOptionsBinding

    override fun createLayoutView(): View {
        mViewBinding = LoginOptionsBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; that path hides the
     * loading dialog and shows a toast. On success the presenter receives the ID token, push
     * registration id, Android id, channel, photo URL and display name. The loading dialog stays
     * up until onLoginResult or the IM callbacks hide it.
     */
    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            val account = task.getResult(ApiException::class.java)
            val token = account.idToken
            val registrationId = MyApplication.getRegistrationId()
            val deviceId = MyApplication.getAndroidId()
            val appChannel = MyApplication.getChannel()
            presenter.loginWithGoogle(
                token,
                registrationId,
                1,
                deviceId,
                appChannel,
                account.photoUrl?.toString(),
                account.displayName,
            )
            LogUtil.d("account.photoUrl=" + account.photoUrl)
            LogUtil.d("account.displayName=" + account.displayName)
            LogUtil.d("account.familyName=" + account.familyName)
            LogUtil.d("account.givenName=" + account.givenName)
        } catch (e: ApiException) {
            LogUtil.d("Google Login Fail =" + JsonUtils.toJson(e))
            hideLoading()
            ToastHelper.show(context, R.string.a4r)
        }
    }

    /**
     * On success the raw response JSON goes to imLoginAndRoute, which hides the loading dialog
     * once IM answers. On failure only the dialog is hidden and no message is shown here.
     */
    override fun onLoginResult(
        success: Boolean,
        response: String,
        avatarPath: String?,
        nickName: String?
    ) {
        if (success) {
            imLoginAndRoute(this, response, avatarPath, nickName)
        } else {
            hideLoading()
        }
    }

    /**
     * These functions are on the companion object so that any BaseActivity can be passed in as
     * screen.
     */
    companion object {
        /**
         * The IM login with a login answer the server gave, then the route on; the phone login
         * (LoginActivity) goes on this way too.
         */
        fun imLoginAndRoute(screen: BaseActivity<*>, response: String, avatarPath: String?, nickName: String?) {
            // If data, user or info is missing, the safe calls leave account or token null, and
            // LoginInfo is built with those nulls.
            val bean = JsonUtils.fromJson(response, LoginBean::class.java)
            val account = bean.data?.user?.imUsername
            val token = bean.data?.info?.imLoginToken
            val info = LoginInfo(account, token)
            NIMClient
                .getService(AuthService::class.java)
                .login(info)
                .setCallback(object : RequestCallback<LoginInfo?> {
                    override fun onSuccess(param: LoginInfo?) {
                        screen.hideLoading()
                        // The response is cached under login_user_token and the login event is
                        // posted before routing starts.
                        MessageCacheUtil.put("login_user_token", response)
                        EventBus.post(Event<Any>("login"))
                        // Choosing avatar and name: when both were passed in, they are used. When
                        // either is null and the server sent a thirdPartyUserProfile, that
                        // profile's avatar and name replace both; for example, avatarPath "a" with
                        // a null nickName drops "a" for the profile's values. Otherwise the pair
                        // is forwarded as is. With a null user nothing is routed.
                        if (avatarPath == null || nickName == null) {
                            if (bean.data?.thirdPartyUserProfile != null) {
                                if (bean.data!!.user != null) {
                                    routeAfterLogin(
                                        screen,
                                        bean.data!!.user!!,
                                        bean.data!!.thirdPartyUserProfile!!.avatar,
                                        bean.data!!.thirdPartyUserProfile!!.name
                                    )
                                }
                            } else {
                                bean.data?.user?.let { user ->
                                    routeAfterLogin(
                                        screen,
                                        user,
                                        avatarPath,
                                        nickName
                                    )
                                }
                            }
                        } else {
                            bean.data?.user?.let { user ->
                                routeAfterLogin(
                                    screen,
                                    user,
                                    avatarPath,
                                    nickName
                                )
                            }
                        }
                    }

                    // Both IM failure callbacks hide the loading dialog and show the same toast.
                    // The response is not cached and no event is posted.
                    override fun onException(throwable: Throwable) {
                        screen.hideLoading()
                        ToastHelper.show(screen.context, R.string.a4r)
                        LogUtil.d("NIMCLIENT", "Throwable=" + JsonUtils.toJson(throwable))
                    }

                    override fun onFailed(code: Int) {
                        screen.hideLoading()
                        ToastHelper.show(screen.context, R.string.a4r)
                        LogUtil.d("NIMCLIENT", "EROROR=" + code)
                    }
                })
        }

        /**
         * Resets UserSession first. A user whose gender and nickname are both non-empty goes to
         * MainActivity. Anyone else goes to SelectSexActivity with avatarPath and nickName extras,
         * and either extra may be null.
         */
        fun routeAfterLogin(screen: BaseActivity<*>, bean: UserBean, avatarPath: String?, nickName: String?) {
            UserSession.reset()
            if (StringFormatter.isNotEmpty(bean.gender) && StringFormatter.isNotEmpty(bean.nickname)) {
                screen.launchActivity(MainActivity::class.java, null)
            } else {
                val bundle = Bundle()
                bundle.putString("avatarPath", avatarPath)
                bundle.putString("nickName", nickName)
                screen.launchActivity(SelectSexActivity::class.java, bundle)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            // For a cancelled result or null data, this returns a failed task, so the failure
            // surfaces as ApiException in handleGoogleSignInResult.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Clears ActivityStack before the default back handling, so leaving this screen empties
        // that stack.
        ActivityStack.clear()
        super.onBackPressed()
    }

    override fun onClick(view: View) {
        if (view === mViewBinding.ivPhone) {
            launchActivity(InputPhoneActivity::class.java, null)
        } else if (view === mViewBinding.btnGoogleLogin) {
            showLoading(R.string.a4p)
            val signInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(
                        ContextUtils.getString(
                            context,
                            R.string.google_login_token
                        )
                    )
                    .build()
            val googleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
            // Signing out first clears the cached Google account, so the flow asks for an account
            // again instead of silently reusing the last one.
            googleSignInClient.signOut()
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, googleSignInRequestCode)
        } else if (view === mViewBinding.btnDeviceLogin) {
            showLoading(R.string.a4p)
            val secret: String = DeviceIdProvider.getSecret()
            val t: Long = System.currentTimeMillis()
            // The signature is the MD5 of the secret followed by the millisecond timestamp,
            // encoded as UTF-8 and lowercased to hex. The same timestamp t is sent in the body.
            // For example, secret "s" and t 1000 hash "s1000". The whole body is then serialised
            // to JSON and encrypted by CryptoUtils.
            val body = DeviceLoginBody(
                MyApplication.getRegistrationId(),
                Build.BRAND,
                Build.MODEL,
                EncryptUtils.encryptMD5ToString("$secret$t".toByteArray(StandardCharsets.UTF_8))
                    .lowercase(Locale.ROOT), t
            )
            val encrypted = CryptoUtils.encrypt(JsonUtils.toJson(body))
            presenter.deviceLogin(encrypted)
        }
    }
}
