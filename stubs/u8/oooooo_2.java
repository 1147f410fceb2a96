// Stand-in for the floating-window library under its obfuscated name u8.oooooo_2 (not served): windows built by a builder, kept by tag.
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
 * oooooo(context) starts a builder; aasdds() builds the window and keeps it under its tag.
 * qwdqwfeqcf(tag) finds a window (null when none), asfqer(tag) destroys one. A window shows its
 * view in the system overlay layer, except over the activities of its filter.
 */
public final class oooooo_2
{
    private static final Map<String, Window> WINDOWS = new HashMap<>();

    public static Builder oooooo(Context context)
    {
        return new Builder(context.getApplicationContext());
    }

    public static Window qwdqwfeqcf(String tag)
    {
        return WINDOWS.get(tag);
    }

    public static void asfqer(String tag)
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

        /** Whether the window may be dragged (kept by the real library; a plain window stays put). */
        public Builder zxcxcac(boolean desktopShow) { return this; }

        public Builder sd0kkoi(View view) { this.view = view; return this; }

        /** show false: hidden while one of these activities is on top. */
        public Builder asfqer(boolean show, Class<?>... activities)
        {
            showOverFilter = show;
            filter = Arrays.asList(activities);
            return this;
        }

        /** The move type (a plain window does not move). */
        public Builder oooooo(int moveType) { return this; }

        public Builder kkkkkkk(int width) { this.width = width; return this; }

        public Builder eeeeeee(int y) { this.y = y; return this; }

        public Builder qwdqwfeqcf(int height) { this.height = height; return this; }

        public Builder qwf3t13ge(String tag) { this.tag = tag; return this; }

        public void aasdds()
        {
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

        public boolean zxcxcac()
        {
            return showing;
        }

        public void asfqer()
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
