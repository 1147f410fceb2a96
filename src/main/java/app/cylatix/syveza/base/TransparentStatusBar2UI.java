/*
 * Connects the base screen's content-view and init callbacks to a reflected binding and to many
 * empty hooks, so subclasses override just the names they use.
 */
package app.cylatix.syveza.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.example.common.base.ui.TransparentStatusBarUI;

/**
 * Base of the MVVM screens: the binding named by the type argument is inflated and made the content
 * view before any hook runs; then the view hooks, the observers and the data hooks run once each, in
 * that order. The screens name the same hook in several ways; each name is called. The content lies
 * under the transparent status bar unless isTransparentStatusBar() says otherwise.
 */
public abstract class TransparentStatusBar2UI<VB extends ViewBinding> extends TransparentStatusBarUI {

    protected VB mViewBinding;

    public VB getBinding() {
        return mViewBinding;
    }

    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected View getContentView() {
        // Inflated once; later calls reuse the same binding, and the inflater gets no parent.
        if (mViewBinding == null) mViewBinding = Bindings.inflate(getClass(), getLayoutInflater(), null);
        // Set on every call, so a subclass's isTransparentStatusBar() answer applies whenever the
        // content view is built.
        setFitsSystemWindows(!isTransparentStatusBar());
        return mViewBinding.getRoot();
    }

    @Override
    public void onInitView() {
        // The base work runs first, then the hooks in the listed order; observers come after all
        // view hooks, so the views they touch already exist.
        super.onInitView();
        onInit();
        initView();
        initViews();
        initListeners();
        initObservers();
    }

    @Override
    public void onInitData() {
        super.onInitData();
        initData();
        loadData();
        onLoadData();
        loadSettings();
    }

    /**
     * Each hook is empty by default, so a subclass overriding any subset gets only its own code
     * run.
     */
    protected void onInit() {}
    protected void initView() {}
    protected void initViews() {}
    protected void initListeners() {}
    protected void initObservers() {}
    protected void initData() {}
    protected void loadData() {}
    protected void onLoadData() {}
    protected void loadSettings() {}
}
