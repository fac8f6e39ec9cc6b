/*
 * Supplies fragments to a view pager and builds custom tab views whose count badges can be updated
 * later. Pages and titles come from two parallel lists filled by addFragment, in call order.
 * getTabView and getSelectedTabView inflate the layout for tab 0 or 1 and keep its TextViews in
 * fields. UpdateValueDigitsAll and UpdateRemovedDigits then write to those fields, so a tab view
 * for the matching position has to be built before either update is called.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BulkTabsAdaptor extends FragmentStatePagerAdapter {

    /**
     * Index i here pairs with index i in the title list, and addFragment is the only writer of
     * both.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public BulkTabsAdaptor(FragmentManager fragmentManager,Context context) {
        super(fragmentManager);
        this.context=context;
    }

    Context context;

    TextView tabTitleAll,tabTitleRemoved;
    TextView tabValueAll,tabValueRemoved;
    int dataCountAll;
    int dataCountRemoved;

    public void addFragment(final Fragment fragment, final String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Each call inflates a fresh view and overwrites the stored TextViews, so later count updates
     * reach only the most recently built view for that position. Positions other than 0 and 1 get
     * the plain layout with no title or count set.
     */
    public View getTabView(final int pos) {
        View v;

        switch (pos) {
            case 0: {
                v = LayoutInflater.from(context).inflate(R.layout.custom_tabsbulk_layout, null);

                tabTitleAll = v.findViewById(R.id.tvTabTitleView);
                tabValueAll = v.findViewById(R.id.tvTabValue);
                tabTitleAll.setText(""+mFragmentTitleList.get(pos));
                tabValueAll.setText(""+valueTotal);


                break;
            }
            case 1: {
                v = LayoutInflater.from(context).inflate(R.layout.custom_tabsbulk_layout_removed, null);

                tabTitleRemoved = v.findViewById(R.id.tvTabTitleView2);
                tabValueRemoved = v.findViewById(R.id.tvTabValue2);
                tabTitleRemoved.setText(mFragmentTitleList.get(pos).toString());
                tabValueRemoved.setText(""+valueRemoved);


                break;
            }
            default: {
                v = LayoutInflater.from(context).inflate(R.layout.custom_tabsbulk_layout, null);
                break;
            }
        }

        return v;
    }

    /**
     * Works like getTabView, but the title is enlarged to 16 and coloured white to mark the
     * selected tab.
     */
    public View getSelectedTabView(final int pos) {

        View v;

        switch (pos) {
            case 0: {
                v = LayoutInflater.from(context).inflate(R.layout.custom_tabsbulk_layout, null);

                tabTitleAll = v.findViewById(R.id.tvTabTitleView);
                tabValueAll = v.findViewById(R.id.tvTabValue);
                tabTitleAll.setText(mFragmentTitleList.get(pos));
                tabValueAll.setText(""+valueTotal);

                tabTitleAll.setTextSize(16);
                tabTitleAll.setTextSize(16);
                tabTitleAll.setTextColor(ContextCompat.getColor(context,R.color.white));


                break;
            }
            case 1: {
                v = LayoutInflater.from(context).inflate(R.layout.custom_tabsbulk_layout_removed, null);

                tabTitleRemoved = v.findViewById(R.id.tvTabTitleView2);
                tabValueRemoved = v.findViewById(R.id.tvTabValue2);
                tabTitleRemoved.setText(mFragmentTitleList.get(pos));
                tabValueRemoved.setText(""+valueRemoved);

                tabTitleRemoved.setTextSize(16);
                tabTitleRemoved.setTextSize(16);
                tabTitleRemoved.setTextColor(ContextCompat.getColor(context,R.color.white));


                break;
            }
            default: {
                v = LayoutInflater.from(context).inflate(R.layout.custom_tabsbulk_layout, null);
                break;
            }
        }

        return v;
    }

    /**
     * Counts shown in the badges. They start at 0 and are read each time a tab view for position 0
     * or 1 is built.
     */
    int valueTotal=0;
    int valueRemoved=0;

    public void UpdateValueDigitsAll(int _valueTotal) {

        // A value of -1 means increment by one, so a badge showing 4 becomes 5. Any other value,
        // including 0, replaces the count.
        if (_valueTotal==-1)
        {
            valueTotal++;
            tabValueAll.setText(""+valueTotal);

        }
        else
        {
            valueTotal=_valueTotal;
            tabValueAll.setText(""+valueTotal);
        }

    }
    public void UpdateRemovedDigits(int _valueRemoved) {
         // Always replaces the count, since this method has no increment form.
         valueRemoved=_valueRemoved;
        tabValueRemoved.setText(""+valueRemoved);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public Fragment getItem(final int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

}
