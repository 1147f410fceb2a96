/*
 * Offsets come from the adapter position alone: its column is the position modulo spanCount, and
 * the first spanCount positions make the top row. Items are taken to fill columns left to right,
 * one span each.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing (px) between the cells of a grid of spanCount columns: the columns share the gaps so
 * every cell keeps the same width, and each row but the first has the gap above it.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private final int spacing;
    private final int spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount)
    {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);
        // RecyclerView gives NO_POSITION (-1) for a view that is no longer in the adapter, so such
        // a view keeps zero offsets.
        if (position < 0) {
            return;
        }
        // Example with spacing 10 and spanCount 3: left/right come out 0/7, 3/4 and 6/0.
        // Neighbouring cells are then 7+3 = 10 and 4+6 = 10 apart.
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
