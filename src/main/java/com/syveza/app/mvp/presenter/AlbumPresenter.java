/*
 * An empty presenter that sets both BasePresenter type arguments to Object.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

public class AlbumPresenter extends BasePresenter<Object, Object> {

}
