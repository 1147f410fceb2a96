package com.base.common.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the model and the view. The screen calls detach when it goes away: the view becomes null,
 * so late callbacks reach nothing, and the disposables added here are disposed.
 */
public class BasePresenter<M, V> {

    protected M mModel;
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
    }

    public BasePresenter(M model, V view) {
        mModel = model;
        mView = view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void detach() {
        mView = null;
        disposables.clear();
    }
}
