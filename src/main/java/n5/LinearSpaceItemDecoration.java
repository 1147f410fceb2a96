/*
 * The builder-style setSpace sets the gap. Each item except the first gets it on its leading edge,
 * taken from the layout manager's orientation. Pixels are worked out from the density on each
 * call.
 */
package n5;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap (in dp) between the items of a linear list, along its orientation; none before the first.
 */
public class LinearSpaceItemDecoration extends RecyclerView.ItemDecoration
{
    /**
     * 0 until setSpace is called, so no gap is added.
     */
    private float spaceDp;

    public LinearSpaceItemDecoration setSpace(float spaceDp)
    {
        this.spaceDp = spaceDp;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Position 0 gets no gap, and NO_POSITION (-1) views keep zero offsets too.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        // Example: 8 dp at density 2.75 rounds to 22 px.
        int space = Math.round(spaceDp * parent.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager, so horizontal grids also get a left gap. Any
        // other manager gets a top gap. The gap stays on the left even in right-to-left layouts.
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
