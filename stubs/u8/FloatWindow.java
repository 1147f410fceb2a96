// Stand-in for a floating-window library (not served): windows built by a builder, kept by tag.
package u8;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * with(context) starts a builder; build() builds the window and keeps it under its tag.
 * get(tag) finds a window (null when none), destroy(tag) destroys one. A window shows its
 * view in the system overlay layer, except over the activities of its filter.
 */
public final class FloatWindow
{
    private static final Map<String, Window> WINDOWS = new HashMap<>();

    public static Builder with(Context context)
    {
        return new Builder(context.getApplicationContext());
    }

    public static Window get(String tag)
    {
        return WINDOWS.get(tag);
    }

    public static void destroy(String tag)
    {
        Window window = WINDOWS.remove(tag);
        if (window != null) window.hide();
    }

    public static final class Builder
    {
        private final Context context;
        private View view;
        private boolean showOverFilter = true;
        private List<Class<?>> filter = List.of();
        private int width = WindowManager.LayoutParams.WRAP_CONTENT, height = WindowManager.LayoutParams.WRAP_CONTENT, y;
        private String tag = "default";

        Builder(Context context)
        {
            this.context = context;
        }

        /** Whether the window stays on show outside the app, over the desktop (ignored here). */
        public Builder setDesktopShow(boolean desktopShow) { return this; }

        public Builder setView(View view) { this.view = view; return this; }

        /** show false: hidden while one of these activities is on top. */
        public Builder setFilter(boolean show, Class<?>... activities)
        {
            showOverFilter = show;
            filter = Arrays.asList(activities);
            return this;
        }

        /** The move type (a plain window does not move). */
        public Builder setMoveType(int moveType) { return this; }

        public Builder setWidth(int width) { this.width = width; return this; }

        public Builder setY(int y) { this.y = y; return this; }

        public Builder setHeight(int height) { this.height = height; return this; }

        public Builder setTag(String tag) { this.tag = tag; return this; }

        public void build()
        {
            // A build under a tag that is already kept replaces the stored window here, and a
            // missing view is not checked, whereas the library throws for a duplicate tag or an
            // unset view.
            WINDOWS.put(tag, new Window(this));
        }
    }

    public static final class Window
    {
        private final Builder spec;
        private boolean showing;

        Window(Builder spec)
        {
            this.spec = spec;
        }

        public boolean isShowing()
        {
            return showing;
        }

        public void show()
        {
            Activity top = ActivityUtils.getTopActivity();
            if (showing || (!spec.showOverFilter && top != null && spec.filter.contains(top.getClass()))) return;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(spec.width, spec.height,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.y = spec.y;
            ((WindowManager) spec.context.getSystemService(Context.WINDOW_SERVICE)).addView(spec.view, params);
            showing = true;
        }

        void hide()
        {
            if (!showing) return;
            ((WindowManager) spec.context.getSystemService(Context.WINDOW_SERVICE)).removeView(spec.view);
            showing = false;
        }
    }
}
