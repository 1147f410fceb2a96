/*
 * Sets up a dialog fragment in three stages. onCreateView asks the subclass for a view,
 * onViewCreated runs the setup hooks in order, and onStart styles the window each time the dialog
 * starts. setFullScreen must be called before onStart, because the flag is only read there.
 */
package base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment showing the view the subclass supplies, on a clear window sized and placed by
 * getDialogWidth(), getDialogHeight() and getDialogGravity(); a full-screen one also lays out under
 * the status bar. The hooks run once the view exists; reportClose() runs when the dialog closes.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private boolean fullScreen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createContentView();
        // createContentView wins, and onCreateContentView is asked only when it returns null. If
        // both return null the fragment has no view, and the setup hooks never run.
        return view != null ? view : onCreateContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar is set first, then views, data and the two listener hooks, so listener
        // setup can rely on views that already exist.
        setupStatusBar();
        initView();
        initData();
        initListener();
        initListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialogWindow();
        // Without a dialog there is no window, so the window setup is skipped.
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(getDialogWidth(), getDialogHeight());
        window.setGravity(getDialogGravity());
        // The flag is only ever added, so it stays set on later starts.
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, after the framework's own handling.
        reportClose();
    }

    protected View createContentView() { return null; }
    protected View onCreateContentView() { return null; }
    protected void setupStatusBar() {}
    protected void initView() {}
    protected void initData() {}
    protected void initListener() {}
    protected void initListeners() {}
    protected void reportClose() {}
    protected int getDialogWidth() { return ViewGroup.LayoutParams.MATCH_PARENT; }
    protected int getDialogHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }
    protected int getDialogGravity() { return Gravity.CENTER; }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        // Has no effect before the dialog has been created.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancel);
    }

    @Nullable
    public Window getDialogWindow() {
        return getDialog() == null ? null : getDialog().getWindow();
    }

    public void show(FragmentManager manager) {
        // Tags the fragment with its simple class name, so two instances of one class share a tag.
        show(manager, getClass().getSimpleName());
    }
}
