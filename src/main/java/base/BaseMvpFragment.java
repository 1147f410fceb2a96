/*
 * Ties a fragment to a presenter and the event bus for its whole lifetime, from onCreate to
 * onDestroy, rather than only while its view exists. Every hook defaults to doing nothing, so a
 * subclass overrides only the names it uses, in the order onViewCreated fixes.
 */
package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.base.common.mvp.BasePresenter;
import com.base.common.util.event.Event;

import h2.EventBus;

/**
 * Base of the MVP fragments. The presenter is made in onCreate; onCreateView takes the view the
 * fragment supplies; onViewCreated runs the fragment's hooks once each: reading arguments, views,
 * listeners, then the first load. The lazy load runs at the first resume. The fragments name the same
 * hook in several ways; each name is called. While it lives, each bus event reaches each of its
 * event hooks. onDestroy detaches the presenter.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements View.OnClickListener, EventBus.Receiver {

    protected P mPresenter;
    /**
     * Set on the first resume and never cleared, so the lazy hooks run once per fragment instance,
     * even if its view is later recreated.
     */
    private boolean lazyLoaded;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered until onDestroy, so events keep arriving while it is
        // stopped or has no view.
        EventBus.register(this);
        mPresenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first non-null result wins; if all four return null, the fragment has no view.
        View view = createView();
        if (view == null) view = createContentView();
        if (view == null) view = getLayoutView();
        if (view == null) view = onCreateView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hooks that take the view run first, then the data hooks without arguments; a subclass
        // overriding several of them sees them in this order.
        readArguments(view);
        initPlayer(view);
        initData(view);
        onViewBound(view);
        initView(view);
        setupCallerInfo(view);
        initKotlinView(view);
        initViews(view);
        setupRecyclerView(view);
        initListeners(view);
        onViewCreated(view);
        initData();
        onInitData();
        loadData();
        releasePresenter();
        loadInitialData();
        loadUserInfo();
        onPageReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the hooks run, so a resume triggered inside them cannot run them
        // twice.
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
            onLazyLoad();
        }
    }

    protected View createView() { return null; }
    protected View createContentView() { return null; }
    protected View getLayoutView() { return null; }
    protected View onCreateView() { return null; }
    protected void readArguments(View view) {}
    protected void initPlayer(View view) {}
    protected void initData(View view) {}
    protected void onViewBound(View view) {}
    protected void initView(View view) {}
    protected void setupCallerInfo(View view) {}
    protected void initKotlinView(View view) {}
    protected void initViews(View view) {}
    protected void setupRecyclerView(View view) {}
    protected void initListeners(View view) {}
    protected void onViewCreated(View view) {}
    protected void initData() {}
    protected void onInitData() {}
    protected void loadData() {}
    protected void releasePresenter() {}
    protected void loadInitialData() {}
    protected void loadUserInfo() {}
    protected void onPageReady() {}
    protected void lazyLoad() {}
    protected void onLazyLoad() {}

    /** Clicks on views given this fragment as their listener. */
    @Override
    public void onClick(View v) {
        // Only views given this fragment through setOnClickListener(this) reach onViewClicked.
        onViewClicked(v);
    }

    protected void onViewClicked(View view) {}

    @Override
    public void receiverEvent(Event<?> event) {
        // All three hooks get every event in this order; choosing which events to act on is left
        // to the subclass.
        onEvent(event);
        onBusEvent(event);
        onEventReceived(event);
    }

    public void onEvent(Event<?> event) {}
    public void onBusEvent(Event<?> event) {}
    public void onEventReceived(Event<?> event) {}

    public P getPresenter() {
        return mPresenter;
    }

    public void launchActivity(Class<?> cls, @Nullable Bundle extras) {
        // requireContext throws when the fragment is not attached.
        Intent intent = new Intent(requireContext(), cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        // mPresenter is null when createPresenter returned null, hence the check.
        if (mPresenter != null) mPresenter.detach();
        super.onDestroy();
    }
}
