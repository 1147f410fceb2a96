/*
 * Reads the user with a GET and sets the switch from showSocialInfo. A missing showSocialInfo
 * counts as shown. The change listener is installed only after that, so setting the starting state
 * sends no request.
 */
package app.cylatix.syveza.ui

import app.cylatix.candy.R
import app.cylatix.syveza.base.BaseTitle2UI
import app.http.HttpRequest
import com.google.gson.JsonParser
import com.syveza.app.mvp.view.SwitchButton
import ui.binding.PrivacySettingBinding

/** The privacy switch: whether others see the user's social information; each change is saved at once. */
class PrivacySettingUI : BaseTitle2UI<PrivacySettingBinding>() {

    override fun initView() {
        setTitleText(getString(R.string.privacy_title))
    }

    override fun initData() {
        HttpRequest.builder().url("user").listener { body ->
            val user = JsonParser.parseString(body).asJsonObject.getAsJsonObject("data").getAsJsonObject("user")
            mViewBinding.sbShowSocialInfo.isChecked = !user.has("showSocialInfo") || user.get("showSocialInfo").asBoolean
            mViewBinding.sbShowSocialInfo.setOnCheckedChangeListener(object : SwitchButton.SwitchButtonListener {
                // Each toggle posts the new value as a string, and the answer is not read.
                override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) =
                    HttpRequest.builder().url("user").param("showSocialInfo", isChecked.toString()).build().post()
            })
        }.build().get()
    }
}
