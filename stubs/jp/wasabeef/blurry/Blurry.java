// Stand-in for jp.wasabeef:blurry (not served): Blurry.with(ctx).radius(r).sampling(s).from(bitmap).into(view).
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs by shrinking the bitmap (by sampling, and more for a larger radius) and letting the view
 * scale it back up with filtering. A null bitmap leaves the view as it is.
 */
public final class Blurry
{
    private int radius = 1;
    private int sampling = 1;

    public static Blurry with(Context context)
    {
        return new Blurry();
    }

    public Blurry radius(int radius)
    {
        this.radius = Math.max(1, radius);
        return this;
    }

    public Blurry sampling(int sampling)
    {
        this.sampling = Math.max(1, sampling);
        return this;
    }

    public BitmapComposer from(Bitmap bitmap)
    {
        return new BitmapComposer(bitmap, sampling * Math.max(1, radius / 4));
    }

    public static final class BitmapComposer
    {
        private final Bitmap bitmap;
        private final int factor;

        BitmapComposer(Bitmap bitmap, int factor)
        {
            this.bitmap = bitmap;
            this.factor = factor;
        }

        public void into(ImageView view)
        {
            if (bitmap == null) {
                return;
            }
            int w = Math.max(1, bitmap.getWidth() / factor);
            int h = Math.max(1, bitmap.getHeight() / factor);
            view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, w, h, true));
        }
    }
}
