/*
 * Collects a phone number and a region dial code, then sends both to a server and opens
 * LoginActivity with the result. On start it reads a "type" extra, sets the title, loads the
 * Country list and preselects a region from the default locale, with a fixed fallback. The user
 * can change region through PickActivity, whose reply arrives in onActivityResult. Both paths fill
 * phoneCode and regionFlagRes, which Next then sends. Country.load in initView is paired with
 * Country.release in onDestroy.
 */
package com.syveza.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.cylatix.candy.R
import app.http.HttpRequest
import com.base.common.base.BaseActivity
import com.syveza.app.mvp.bean.LoginCheckPhoneBean
import com.syveza.app.mvp.presenter.EmptyPresenter
import com.gyf.immersionbar.ImmersionBar
import com.sahooz.library.countrypicker.PickActivity
import utils.JsonUtils
import utils.LogUtil
import utils.StringFormatter
import country.Country
import api.ApiUrls
import ui.binding.PhoneBindBinding
import java.io.IOException
import java.util.Locale
import org.json.JSONException

class InputPhoneActivity : BaseActivity<EmptyPresenter>(), View.OnClickListener {
    /**
     * -1 means no "type" extra; 3 takes the bind request on Next, and every other value takes the
     * check request.
     */
    private var loginType = -1
    /**
     * Must match between the startActivityForResult call and the check in onActivityResult.
     */
    private val pickRequestCode = 10001
    /**
     * Stays -1 until a region is applied; it is then sent to LoginActivity as "flag".
     */
    private var regionFlagRes = -1
    /**
     * Dial code without the plus sign; Next sends nothing while it is blank.
     */
    private var phoneCode: String? = null
    private lateinit var viewBinding: PhoneBindBinding

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.wx)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initListener() {
        viewBinding.btnNext.setOnClickListener(this)
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        viewBinding.tvRegion.setOnClickListener(this)
    }

    override fun createContentView(): View? {
        viewBinding = PhoneBindBinding.inflate(layoutInflater)
        return viewBinding.getRoot()
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun initView(savedInstanceState: Bundle?) {
        loginType = intent.getIntExtra("type", -1)
        when (loginType) {
            3 -> {
                viewBinding.viewTitleBar.tvTitle.setText(R.string.a15)
                viewBinding.tvTip.setVisibility(View.GONE)
            }

            4 -> {
                viewBinding.viewTitleBar.tvTitle.setText(R.string.a7b)
                viewBinding.tvTip.setVisibility(View.GONE)
            }

            else -> viewBinding.viewTitleBar.tvTitle.setText(R.string.a46)
        }
        // A load failure is only logged, and the screen goes on to match regions.
        try {
            Country.load(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        viewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon shows only while the field holds text.
                viewBinding.ivClear.setVisibility(if (s != null && s.isNotEmpty()) View.VISIBLE else View.GONE)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Taps on the clear icon are debounced to one per second.
        viewBinding.ivClear.setOnClickListener(DebouncedClickListener(viewBinding.ivClear, 1000L) { v: View? ->
            viewBinding.etPhone.getText().clear()
        })
        val local = Locale.getDefault()
        LogUtil.d("local.isO3Language=" + local.getISO3Language())
        LogUtil.d("local.isO3Country=" + local.getISO3Country())
        LogUtil.d("local.country=" + local.getCountry())
        LogUtil.d("local.language=" + local.getLanguage())

        //先根据国家ISO3，匹配Country
        if (local.getISO3Country().isNotEmpty()) {
            for (c in Country.all()) {
                if (local.getISO3Country().isNotEmpty() && local.getISO3Country().lowercase(Locale.ROOT) == c.isoCode) {
                    applyRegion(c)
                    // Returning here skips the fallback below.
                    return
                }
            }
        } else if (local.getISO3Language().isNotEmpty()) {
            //国家ISO3为空，再根据语言ISO3，匹配Country
            for (c in Country.all()) {
                if (local.getISO3Language().isNotEmpty() && local.getISO3Language().lowercase(Locale.ROOT) == c.isoCode) {
                    applyRegion(c)
                    return
                }
            }
        }
        //默认 ，防止地区选不上
        if (regionFlagRes < 0) {
            // Fallback region with dial code "55" and iso code "bra".
            applyRegion(Country(31, "55", "BAXI", "bra", "BAXI", R.drawable.icon_counties_rectangle_bra))
        }
    }

    override fun createPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to the region picker is handled; a cancel keeps the current
        // region.
        if (requestCode == pickRequestCode) {
            if (resultCode == RESULT_OK) {
                val countryName = data?.getStringExtra("country")
                // An empty "country" extra leaves the current region unchanged.
                if (StringFormatter.isEmpty(countryName)) {
                    return
                }
                // The extra holds the chosen Country as JSON; the steps after it repeat
                // applyRegion.
                val country = Country.fromJson(countryName)
                regionFlagRes = resources.getIdentifier("icon_counties_rectangle_" + country.isoCode, "drawable", packageName)
                if (regionFlagRes >= 0) {
                    viewBinding.ivRegion.setImageResource(regionFlagRes)
                }
                phoneCode = country.dialCode
                viewBinding.tvRegion.setText(StringFormatter.format("+%s", phoneCode))
            }
        }
    }

    override fun onClick(v: View) {
        // Dispatches by view id among the three views registered in initListener.
        when (v.id) {
            R.id.lu -> finish()
            R.id.aae -> startActivityForResult(Intent(getContext(), PickActivity::class.java), pickRequestCode)
            R.id.fb -> {
                val phoneNum = viewBinding.etPhone.getText().toString()
                // With a blank dial code or an empty number the tap does nothing and shows no
                // message.
                if (!StringFormatter.isBlank(phoneCode) && phoneNum.isNotEmpty()) {
                    // Type 3 POSTs to the bind endpoint; any other type GETs the check endpoint.
                    // Both send regionCode and phone.
                    if (loginType == 3) {
                        HttpRequest.builder()
                            .url(ApiUrls.bindPhone)
                            .param("regionCode", phoneCode)
                            .param("phone", phoneNum)
                            .listener { response: String? -> goToLogin(phoneNum, response) }
                            .failureListener { status_code: Int, message: String? -> onPhoneRequestError(status_code, message) }
                            .build()
                            .post()
                    } else {
                        HttpRequest.builder()
                            .url(ApiUrls.checkPhone)
                            .param("regionCode", phoneCode)
                            .param("phone", phoneNum)
                            .listener { response: String? -> onCheckPhoneSuccess(phoneNum, response) }
                            .failureListener { status_code: Int, message: String? -> onCheckPhoneError(status_code, message) }
                            .build()
                            .get()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with Country.load in initView.
        Country.release()
    }

    /**
     * The flag drawable is looked up by name, so iso code "bra" resolves
     * icon_counties_rectangle_bra. The dial code "55" is shown as "+55".
     */
    private fun applyRegion(country: Country) {
        regionFlagRes = resources.getIdentifier("icon_counties_rectangle_" + country.isoCode, "drawable", packageName)
        if (regionFlagRes >= 0) {
            viewBinding.ivRegion.setImageResource(regionFlagRes)
        }
        phoneCode = country.dialCode
        viewBinding.tvRegion.setText(StringFormatter.format("+%s", phoneCode))
    }

    /**
     * A failed check only re-enables Next; no message is shown.
     */
    private fun onCheckPhoneError(status_code: Int, message: String?) {
        viewBinding.btnNext.setEnabled(true)
    }

    private fun onCheckPhoneSuccess(phoneNum: String, response: String?) {
        viewBinding.btnNext.setEnabled(true)
        // Parses the check response to find out whether a password has already been set.
        val loginCheckPhoneBean = JsonUtils.fromJson(response, LoginCheckPhoneBean::class.java)
        val bundle = Bundle()
        //如果传过来了登录类型则使用传过来的参数
        if (loginType == -1) {
            //有返回数据且未设置过密码时类型为0，否则为1
            if (loginCheckPhoneBean.data != null && !loginCheckPhoneBean.data!!.hasSetPassword) {
                bundle.putInt("type", 0)
            } else {
                bundle.putInt("type", 1)
            }
        } else {
            bundle.putInt("type", loginType)
        }
        bundle.putString("phone", phoneNum)
        bundle.putString("phoneCode", phoneCode)
        // Passes the drawable id so LoginActivity can show the same flag.
        bundle.putInt("flag", regionFlagRes)
        launchActivity(LoginActivity::class.java, bundle)
    }

    /**
     * A failed bind only re-enables Next.
     */
    private fun onPhoneRequestError(status_code: Int, message: String?) {
        viewBinding.btnNext.setEnabled(true)
    }

    /**
     * Unlike the check path, the bind path forwards loginType unchanged and does not read the
     * response.
     */
    private fun goToLogin(phoneNum: String, response: String?) {
        viewBinding.btnNext.setEnabled(true)
        val bundle = Bundle()
        bundle.putInt("type", loginType)
        bundle.putString("phone", phoneNum)
        bundle.putString("phoneCode", phoneCode)
        bundle.putInt("flag", regionFlagRes)
        launchActivity(LoginActivity::class.java, bundle)
    }
}
