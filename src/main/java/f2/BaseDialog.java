/*
 * Subclasses supply a layout id and may override the two hooks. Dialog.onCreate runs once per
 * instance, so the layout and hooks are set up a single time even when the dialog is shown again.
 */
package f2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * A plain dialog built from a Context, showing the layout getLayoutId() names; the view and data
 * hooks run once, when it is first shown.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId must name a valid layout resource. Both hooks run after it is inflated, so
        // they can look up its views.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();
    protected void initView() {}
    protected void initData() {}

    public Window getDialogWindow() {
        return getWindow();
    }
}
