/*
 * Adds the view straight into the top activity's content frame, full width with TOP gravity, then
 * posts its own removal on the view itself. Nothing shows while no activity is on top.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;

/**
 * Shows a popup without the overlay permission: at the top of the activity on top, below the
 * status bar, for 3 s.
 */
public final class FloatingViewHelper
{
    /**
     * Counted from the moment the view is added, not from when it is first drawn.
     */
    private static final long SHOW_MS = 3000;

    public static void show(Context context, View view)
    {
        Activity top = ActivityUtils.getTopActivity();
        // A view that already has a parent is skipped, since adding it a second time would throw.
        if (top == null || view.getParent() != null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // The top margin keeps the view below the status bar instead of under it.
        params.topMargin = BarUtils.getStatusBarHeight();
        top.addContentView(view, params);
        // The removal is queued on the view's own handler, so it runs on the main thread after
        // SHOW_MS.
        view.postDelayed(() -> {
            // The parent is checked when the removal runs, so a view already removed elsewhere is
            // left alone.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }, SHOW_MS);
    }
}
