/*
 * Compares the raw screen coordinates of the touch with the view's visible rectangle in global
 * coordinates. A null view counts as a miss, and a part of the view that is clipped or scrolled
 * away doesn't count.
 */
package utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Whether a touch falls inside a view on screen.
 */
public final class ViewUtils
{
    public static boolean isTouchInside(View view, MotionEvent event)
    {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The raw coordinates are cut to whole pixels, so 10.9 is tested as 10.
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
