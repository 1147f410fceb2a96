/*
 * One instance gives every item the same four offsets. Pixels are worked out again from the
 * display density on each call.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around list or grid items: half of each spacing (in dp) on every side, so
 * neighbours end up the full spacing apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
    private float horizontalDp;
    private float verticalDp;

    /**
     * This returns the same instance so it can be chained after the constructor. Until it is
     * called, both spacings are 0 and no offsets are added.
     */
    public SpaceItemDecoration create(float horizontalDp, float verticalDp)
    {
        this.horizontalDp = horizontalDp;
        this.verticalDp = verticalDp;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        float density = parent.getResources().getDisplayMetrics().density;
        // Example: 8 dp at density 2 is 16 px, so 8 px goes on each side. Two neighbours end up 16
        // px apart, and the outer edges keep 8 px.
        int h = Math.round(horizontalDp * density / 2);
        int v = Math.round(verticalDp * density / 2);
        outRect.set(h, v, h, v);
    }
}
