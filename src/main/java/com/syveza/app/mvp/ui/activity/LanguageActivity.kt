/*
 * A map from each language radio button to its code works both ways: initView checks the button
 * matching the applied language, and save reads the checked button's code back. The auto button is
 * not in the map, so it stands for the system language.
 */
package com.syveza.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.cylatix.candy.R
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.LanguageUtils
import com.syveza.app.mvp.presenter.EmptyPresenter
import ui.binding.LanguageSettingBinding
import java.util.Locale

/** The app's language: the system's, or one of five; save applies it (the screens are recreated). */
class LanguageActivity : BaseActivity<EmptyPresenter>() {
    private lateinit var viewBinding: LanguageSettingBinding
    /**
     * Lazy because viewBinding is set only in createContentView; building the map earlier would
     * read the uninitialized lateinit.
     */
    private val languages by lazy {
        mapOf(viewBinding.rbtnLanguageChina to "zh", viewBinding.rbtnLanguageEnglish to "en", viewBinding.rbtnLanguageTuErQi to "tr",
            viewBinding.rbtnLanguageYinDi to "hi", viewBinding.rbtnLanguageYinNi to "in")
    }

    override fun createPresenter() = EmptyPresenter()

    override fun createContentView(): View {
        viewBinding = LanguageSettingBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.viewTitleBar.tvTitle.setText(R.string.language_title)
        // When no language is applied, or one outside the map such as fr, nothing matches and auto
        // is checked.
        val applied = if (LanguageUtils.isAppliedLanguage()) LanguageUtils.getAppliedLanguage().language else null
        (languages.entries.firstOrNull { it.value == applied }?.key ?: viewBinding.rbtnLanguageAuto).isChecked = true
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener { finish() }
        viewBinding.flLanguageSave.setOnClickListener {
            val chosen = languages.entries.firstOrNull { it.key.isChecked }?.value
            // With auto checked, chosen is null and the system language is applied; the tr button
            // applies Locale("tr").
            if (chosen == null) LanguageUtils.applySystemLanguage(false) else LanguageUtils.applyLanguage(Locale(chosen), false)
            finish()
        }
    }
}
