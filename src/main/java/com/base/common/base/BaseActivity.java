/*
 * Generic over the presenter type. Subclasses supply createPresenter and override only the hooks
 * they need, since every hook here does nothing by default. Besides the lifecycle, it offers
 * helpers the screens call: a loading dialog created on first use, launching another activity with
 * optional extras, and swapping a fragment into the content area. getContext and getActivity both
 * return the activity itself.
 */
package com.base.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.base.common.mvp.BasePresenter;
import com.base.common.util.event.Event;

import dialog.LoadingDialog;
import h2.EventBus;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the MVP screens. onCreate makes the presenter, sets the content view the screen supplies,
 * then runs the screen's hooks once each: status bar, views, data, listeners. The screens name the
 * same hook in several ways; each name is called. onDestroy detaches the presenter and disposes
 * what was added to compositeDisposable(). While it lives, the app's bus events reach receiverEvent.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements EventBus.Receiver {

    /**
     * Null only when createPresenter returns null; onDestroy checks for that before detaching.
     */
    protected P mPresenter;
    /**
     * Disposed once in onDestroy. A CompositeDisposable disposes anything added after that
     * immediately.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private LoadingDialog loadingDialog;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister at the start of onDestroy.
        EventBus.register(this);
        // Created before the content view and every hook, so all of them can use mPresenter.
        mPresenter = createPresenter();
        View content = createView();
        // The first non-null view from the four content hooks wins. If all four return null, no
        // content view is set here, and a later hook may set one itself.
        if (content == null) content = createContentView();
        if (content == null) content = getContentView();
        if (content == null) content = createLayoutView();
        if (content != null) setContentView(content);
        // Status bar hooks run after the content is set, then view setup, restored state, data,
        // and finally listeners, so listeners attach to views that are already initialised.
        initImmersionBar();
        initStatusBar();
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initViewPager(savedInstanceState);
        loadCoverImage(savedInstanceState);
        // savedInstanceState is null on a first start and non-null when the activity is
        // re-created, in every hook that takes it.
        onStateRestored(savedInstanceState);
        initData(savedInstanceState);
        initMediaPlayer(savedInstanceState);
        initListener();
        initListeners();
        bindClickListeners();
    }

    protected View createView() { return null; }
    protected View createContentView() { return null; }
    protected View getContentView() { return null; }
    protected View createLayoutView() { return null; }
    protected void initImmersionBar() {}
    protected void initStatusBar() {}
    protected void initView(Bundle savedInstanceState) {}
    protected void initViews(Bundle savedInstanceState) {}
    protected void initViewPager(Bundle savedInstanceState) {}
    protected void loadCoverImage(Bundle savedInstanceState) {}
    protected void onStateRestored(Bundle savedInstanceState) {}
    protected void initData(Bundle savedInstanceState) {}
    protected void initMediaPlayer(Bundle savedInstanceState) {}
    protected void initListener() {}
    protected void initListeners() {}
    protected void bindClickListeners() {}

    /**
     * Ignores every event by default; screens override this to react.
     */
    @Override
    public void receiverEvent(Event<?> event) {}

    public P getPresenter() {
        return mPresenter;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public CompositeDisposable compositeDisposable() {
        return compositeDisposable;
    }

    public void showLoading(String message) {
        // The dialog is made once and reused, and each call replaces its message.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void showLoading(@StringRes int message) {
        showLoading(getString(message));
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void launchActivity(Class<?> cls, @Nullable Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    /** Shows the fragment over the content, in place of the one shown there before. */
    public void replaceFragment(Fragment fragment, String tag) {
        // Putting it in android.R.id.content places the fragment in the activity's root content
        // container. commit() schedules the transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).commit();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup. Unregistering first stops events from reaching a closing screen;
        // then the dialog is dismissed, subscriptions are disposed and the presenter is detached,
        // all before the framework's own onDestroy.
        EventBus.unregister(this);
        hideLoading();
        compositeDisposable.dispose();
        if (mPresenter != null) mPresenter.detach();
        super.onDestroy();
    }
}
