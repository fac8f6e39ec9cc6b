package ae.rennorix.quickpick.markerview;

import android.content.Context;

/**
 * The same centre zoom for the max-days picker list.
 */
public class MaxDaysZoomLayoutManager extends CenterZoomLayoutManager {

    public MaxDaysZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
