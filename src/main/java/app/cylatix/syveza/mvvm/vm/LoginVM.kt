/*
 * Builds the device-login request, sends it, and on a successful answer logs into the IM before
 * anything is stored. The sign is the lowercase MD5 of the device secret followed by the
 * millisecond time. That time goes into the JSON body too, beside the registration id, brand,
 * model and sign, and the body is passed through CryptoUtils.encrypt and sent as plain text. Every
 * outcome path ends in answer, which closes the progress dialog opened at the start and posts the
 * response.
 */
package app.cylatix.syveza.mvvm.vm

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cylatix.syveza.entity.base.DataResponse
import app.cylatix.syveza.mvvm.repository.RetrofitRepository
import app.syveza.api.LoginApi
import com.blankj.utilcode.util.EncryptUtils
import com.example.common.base.mvvm.BaseVM
import com.google.gson.Gson
import com.syveza.app.mvp.application.MyApplication
import com.syveza.app.mvp.bean.DeviceLoginBody
import com.base.common.util.event.Event
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.syveza.app.mvp.bean.LoginBean
import core.CryptoUtils
import h2.EventBus
import device.DeviceIdProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import session.UserSession
import utils.JsonUtils
import utils.MessageCacheUtil
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Device login: the same signed, encrypted body as the phone-login screen's device login. A
 * successful answer logs into the IM, then is stored as the login, so the token goes with every
 * request from then on.
 */
class LoginVM : BaseVM() {

    private val repository = object : RetrofitRepository() {}
    private val result = MutableLiveData<DataResponse<Any>>()

    val loginResult: LiveData<DataResponse<Any>> get() = result

    fun onDeviceLogin() {
        showProgressDialog()
        val secret = DeviceIdProvider.getSecret()
        val t = System.currentTimeMillis()
        // With secret "s" and t 1000 the hashed text is "s1000", and the same t is sent in the
        // body.
        val sign = EncryptUtils.encryptMD5ToString("$secret$t".toByteArray(StandardCharsets.UTF_8)).lowercase(Locale.ROOT)
        val body = CryptoUtils.encrypt(Gson().toJson(DeviceLoginBody(MyApplication.getRegistrationId(), Build.BRAND, Build.MODEL, sign, t)))
        launch {
            val response = withIoContext {
                repository.request { repository.createService(LoginApi::class.java).loginByDevice(body.toRequestBody("text/plain;charset=utf-8".toMediaType())) }
            }
            // A failed request is answered as it is, with no IM login and nothing stored.
            if (!response.isSuccess) return@launch answer(response)
            // As on the phone-login screen: the login is kept, and announced, only once the IM login succeeds.
            val login = Gson().toJson(response)
            // The response is turned back into JSON and read as LoginBean to reach the IM account
            // and token. That same JSON string is what gets stored on success.
            val bean = JsonUtils.fromJson(login, LoginBean::class.java)
            NIMClient.getService(AuthService::class.java).login(LoginInfo(bean.data?.user?.imUsername, bean.data?.info?.imLoginToken))
                .setCallback(object : RequestCallback<LoginInfo?> {
                    override fun onSuccess(param: LoginInfo?) {
                        // Order on IM success: store the login, reset the session, announce
                        // "login", then post to loginResult last.
                        MessageCacheUtil.put(UserSession.LOGIN_KEY, login)
                        UserSession.reset()
                        EventBus.post(Event<Any>("login"))
                        answer(response)
                    }

                    // An IM failure is posted with the IM's code, even though the server login
                    // succeeded. Nothing is stored.
                    override fun onFailed(code: Int) = answer(DataResponse(code, null))

                    // An exception is posted with code 0 and the exception's message, if there is
                    // one.
                    override fun onException(exception: Throwable?) = answer(DataResponse(0, exception?.message))
                })
        }
    }

    /**
     * Single exit for every outcome: the dialog from onDeviceLogin is closed before observers see
     * the result.
     */
    private fun answer(response: DataResponse<Any>) {
        dismissProgressDialog()
        result.value = response
    }
}
