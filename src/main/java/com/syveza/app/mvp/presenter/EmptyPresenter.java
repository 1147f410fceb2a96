package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

/** The presenter of screens that make no requests through one. */
public class EmptyPresenter extends BasePresenter<Object, Object> {
}
