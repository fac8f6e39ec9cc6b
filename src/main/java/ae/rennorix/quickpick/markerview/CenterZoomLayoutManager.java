/*
 * Recomputes every visible child's scale after each completed layout and after each scroll. This
 * always runs after super has moved the children, so their new positions are used. Scale falls
 * linearly with the distance between a child's centre and the list's centre along the current
 * orientation.
 */
package ae.rennorix.quickpick.markerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that shows the item in the middle at full size and shrinks the others
 * by up to 15% the farther they are from the middle, updated on every layout and scroll.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private final float shrinkAmount = 0.15f;
    /**
     * Distance, as a fraction of half the list's size, beyond which children shrink no further.
     */
    private final float shrinkDistance = 0.9f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float midpoint = (horizontal ? getWidth() : getHeight()) / 2f;
        // Example: a width of 1000 gives midpoint 500 and maxDistance 450. A child centred at 200
        // is 300 away, giving scale 1 - 0.15 × 300 / 450 = 0.9; a child centred at 0 is capped at
        // 450, giving scale 0.85.
        float maxDistance = shrinkDistance * midpoint;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = horizontal
                    ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                    : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            float distance = Math.min(maxDistance, Math.abs(midpoint - childMidpoint));
            // maxDistance is 0 before the list has a size, so scale stays 1 instead of dividing by
            // zero.
            float scale = maxDistance == 0 ? 1f : 1f - shrinkAmount * distance / maxDistance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
