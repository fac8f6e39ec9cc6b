package ae.rennorix.quickpick.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The image pages of the quote editor. Shows the given fragments in list order.
 */
public class ImagePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ImagePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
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
