/*
 * The null-view and destroyed-activity checks come from ImageLoader.glide, so nothing loads then.
 * There is no placeholder and no circle crop, unlike ImageLoader.loadAvatar.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Loads a picture (avatar or gift icon url) into a view through Glide; the view comes before the
 * url, as its callers write it.
 */
public final class AvatarLoader
{
    public static void load(Context context, ImageView view, String url)
    {
        RequestManager glide = ImageLoader.glide(context, view);
        if (glide != null) {
            glide.load(url).into(view);
        }
    }
}
