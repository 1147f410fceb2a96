/*
 * Declares a memberless presenter with both BasePresenter type parameters fixed to Object.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

public class SettingPresenter extends BasePresenter<Object, Object> {
}
