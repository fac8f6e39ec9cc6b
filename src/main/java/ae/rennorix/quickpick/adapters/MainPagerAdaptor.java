package ae.rennorix.quickpick.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The hub's status and balance pages; shows the given fragments in list order, as ImagePagerAdapter does.
 */
public class MainPagerAdaptor extends ImagePagerAdapter {

    public MainPagerAdaptor(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
