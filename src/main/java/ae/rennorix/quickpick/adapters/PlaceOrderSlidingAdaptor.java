/*
 * Holds the form's step pages in two parallel lists, filled by addFragment, and the pager reads
 * pages and tab titles from them by position.
 */
package ae.rennorix.quickpick.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The step pages of the place-order form, in the order they are added.
 */
public class PlaceOrderSlidingAdaptor extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public PlaceOrderSlidingAdaptor(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Fragment and title share one index, so the order of these calls sets both the page order and
     * the tab order. The calls must come before the pager asks for the count.
     */
    public void addFragment(final Fragment fragment, final String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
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
