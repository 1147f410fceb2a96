/*
 * Adds nothing to BasePresenter and binds both type parameters to Object.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

public class HomeVideoRecommendPresenter extends BasePresenter<Object, Object> {
}
