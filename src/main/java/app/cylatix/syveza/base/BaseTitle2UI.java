/*
 * Wraps the binding-based screen in a vertical layout whose first child is the title bar, giving
 * subclasses a back button and a settable title.
 */
package app.cylatix.syveza.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ui.binding.TitleBarBinding;

/**
 * An MVVM screen under a title bar: the bar (a back button and the title) sits above the screen's own
 * binding, and both sit below the status bar.
 */
public abstract class BaseTitle2UI<VB extends ViewBinding> extends TransparentStatusBar2UI<VB> {

    protected TitleBarBinding titleBinding;

    @Override
    public boolean isTransparentStatusBar() {
        // False makes the content fit system windows, keeping the title bar clear of the status
        // bar.
        return false;
    }

    @Override
    protected View getContentView() {
        View content = super.getContentView();
        titleBinding = TitleBarBinding.inflate(getLayoutInflater());
        titleBinding.flTitleBack.setOnClickListener(v -> onBackPressed());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBinding.getRoot(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 lets the content take all the height the bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * titleBinding is null until getContentView has run, so calling this earlier throws.
     */
    public void setTitleText(String title) {
        titleBinding.tvTitle.setText(title);
    }
}
