/*
 * Builds a dialog whose content is inflated in onCreate, so mViewBinding stays null until the
 * dialog is first shown. The window is then made clear, full width and as tall as its content, and
 * placed by getGravity before initView runs.
 */
package basedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.viewbinding.ViewBinding;

import app.cylatix.syveza.base.Bindings;

/**
 * A plain dialog built from a Context, showing the binding its type argument names on a clear
 * window placed by getGravity().
 */
public abstract class BaseContextDialog<VB extends ViewBinding> extends Dialog {

    protected VB mViewBinding;

    public BaseContextDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout params are dropped and the window size
        // set below governs.
        mViewBinding = Bindings.inflate(getClass(), getLayoutInflater(), null);
        setContentView(mViewBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(getGravity());
        }
        initView();
    }

    protected int getGravity() { return Gravity.CENTER; }
    protected void initView() {}
}
