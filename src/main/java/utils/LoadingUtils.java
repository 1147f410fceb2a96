/*
 * Keeps at most one ProgressDialog in a static field. show always calls hide first, so a second
 * show replaces the first dialog instead of stacking on it.
 */
package utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: show replaces any shown one, hide dismisses it.
 */
public final class LoadingUtils
{
    private static ProgressDialog dialog;

    @SuppressWarnings("deprecation")
    public static void show(Context context, String message)
    {
        hide();
        // A finishing activity can't host a dialog, so nothing is shown, and the field stays null
        // after the hide above.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // The dialog isn't cancelable, so the back key does nothing and only hide closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void hide()
    {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The field is cleared even when the dialog was already dismissed, so the next show
            // starts fresh.
            dialog = null;
        }
    }
}
