/*
 * A presenter subclass with no members, using Object for both type arguments.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

public class MatchInPresenter extends BasePresenter<Object, Object> {

}
