/*
 * Fills a grid with the day numbers 1 through maxdays, each drawn in a circular item layout that
 * turns green for the one selected position. The caller sets the selection through
 * SelectedPosition and then has the grid redraw, so that getView picks up the new highlight.
 */
package ae.rennorix.quickpick.adapters.Guest;

import ae.rennorix.quickpick.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class GridMaxdaysAdaptor extends BaseAdapter {


    private final Context mContext;
    private final int[] daysList;
    /**
     * Index of the highlighted cell. The value -1 matches no position, so nothing is highlighted
     * until SelectedPosition is called.
     */
    private int selectedId = -1;

    public GridMaxdaysAdaptor(int maxdays, Context context) {

        this.mContext = context;
        // A maxdays of 0 gives an empty grid. For maxdays 3 the array becomes {1, 2, 3}, so
        // position 0 shows "1".
        daysList = new int[maxdays];

        // days are numbered from 1 to maxdays
        for (int i = 0; i < daysList.length; i++) {
            daysList[i] = i + 1;
        }
    }

    @Override
    public int getCount() {
        return daysList.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gridView = convertView;

        if (convertView == null) {
            // Recycled cells skip inflation, which is why each bind below resets both the text and
            // the background.
            gridView = LayoutInflater.from(mContext).inflate(R.layout.max_days_filter_layout, null);
        }


        TextView tvMaxdaysItem = new TextView(mContext);
        RelativeLayout itemLayout = new RelativeLayout(mContext);

        tvMaxdaysItem = (TextView) gridView.findViewById(R.id.tvMaxdaysItem);
        itemLayout = (RelativeLayout) gridView.findViewById(R.id.relCircleGrid);

        tvMaxdaysItem.setText(String.valueOf(daysList[position]));

        if (selectedId == position) {
            itemLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shipmentdetails_circle_recipient_bg_green));
        } else {
            itemLayout.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shipmentdetails_circle_recipient_bg));
        }

        return gridView;
    }


    /**
     * Only stores the index. The highlight shows once the grid is redrawn.
     */
    public void SelectedPosition(int position) {
        selectedId = position;


    }
}
