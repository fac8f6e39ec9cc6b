package ae.rennorix.quickpick.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the home screen pager. Shows the given fragments in list order.
 */
public class MainPagerAdaptor extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MainPagerAdaptor(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
