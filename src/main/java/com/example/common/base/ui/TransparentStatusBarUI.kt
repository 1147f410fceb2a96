/*
 * Activity base that draws content behind a status bar colored by statusBarColor, transparent by
 * default, and applies fitsSystemWindows to the root content view. Window flags are set before
 * BaseUI.onCreate, which then sets content through the overridden setContentView methods.
 */
package com.example.common.base.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

/**
 * 투명 StatusBar를 구현한 BaseUI
 */
open class TransparentStatusBarUI : BaseUI() {

    open var fitsSystemWindows = false

    open var statusBarColor = Color.TRANSPARENT

    fun setupTransparentStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.statusBarColor = statusBarColor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTransparentStatusBar()
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {
        view?.fitsSystemWindows = fitsSystemWindows
        super.setContentView(view)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating with a null parent drops the root's XML layout params; routing through the
        // View overload applies fitsSystemWindows.
        setContentView(layoutInflater.inflate(layoutResID, null))
    }
}
