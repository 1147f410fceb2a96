/*
 * A generic presenter base, typed by model and view, built either empty or with both. Subclasses
 * issue requests through send, which folds the two listener callbacks into one Answer. They
 * register their Rx subscriptions with addDisposable so that detach can drop them.
 */
package com.base.common.mvp;

import app.http.HttpRequest;
import app.http.RequestBuilder;
import io.reactivex.disposables.CompositeDisposable;
import listener.FailureListener;
import listener.HttpListener;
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
        // Uses clear rather than dispose: the container stays usable, so a presenter can add
        // disposables again after detach.
        disposables.clear();
    }

    /** Success hands on the answer, failure its message. */
    protected static HttpRequest send(RequestBuilder builder, Answer answer) {
        return builder
                .listener(new HttpListener() {
                    @Override
                    public void onSuccess(String result) {
                        answer.on(true, result);
                    }
                })
                .failureListener(new FailureListener() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // errorCode is discarded, so an Answer cannot tell failures apart by code.
                        answer.on(false, errorMsg);
                    }
                })
                .build();
    }

    /**
     * body holds the response text when success is true and the error message when it is false.
     */
    protected interface Answer {
        void on(boolean success, String body);
    }
}
