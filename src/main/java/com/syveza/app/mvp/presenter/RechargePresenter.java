/*
 * An empty BasePresenter subclass with both generic types set to Object.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

public class RechargePresenter extends BasePresenter<Object, Object> {


}
