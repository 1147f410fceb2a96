/*
 * Every load first goes through glide(), which picks the context and returns null when the load
 * must not start. AvatarLoader in the same package relies on the same check.
 */
package image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Images into views through Glide: a url, uri, file or drawable resource, with an optional
 * placeholder; avatars are cropped to a circle. Nothing is loaded for a destroyed activity.
 */
public final class ImageLoader
{
    public static void loadImage(Context context, Object model, ImageView view)
    {
        // A placeholder of 0 means none is set.
        loadImage(context, model, view, 0);
    }

    public static void loadImage(Context context, Object model, ImageView view, int placeholder)
    {
        RequestManager glide = glide(context, view);
        if (glide == null) {
            return;
        }
        RequestBuilder<?> request = glide.load(model);
        if (placeholder != 0) {
            // The same drawable serves as placeholder and error image, so a failed load also shows
            // it.
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }

    public static void loadAvatar(Context context, String url, ImageView view)
    {
        RequestManager glide = glide(context, view);
        if (glide != null) {
            glide.load(url).transform(new CircleCrop()).into(view);
        }
    }

    static RequestManager glide(Context context, ImageView view)
    {
        if (view == null) {
            return null;
        }
        // A null context falls back to the view's own context.
        Context c = context != null ? context : view.getContext();
        // Glide.with throws for a destroyed activity, so this returns null and the caller skips
        // the load.
        if (c instanceof Activity && ((Activity) c).isDestroyed()) {
            return null;
        }
        return Glide.with(c);
    }
}
