/*
 * Supplies a two-page pager for the bottom sheet: page 0 shows a ProfileFollowingFragment and page
 * 1 a FriendRequestFragment, with tab titles read from string resources through the stored
 * context.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.FriendRequestFragment;
import ae.rennorix.quickpick.fragments.ProfileFollowingFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class BottomSheetViewpagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    public BottomSheetViewpagerAdapter(Context context, FragmentManager fm){
        super(fm);
        mContext=context;
    }
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields a friend-request page; getCount keeps positions to 0
        // and 1.
        if (position == 0){
            return new ProfileFollowingFragment();
        }
        return new FriendRequestFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return mContext.getString(R.string.bottom_sheet_following);
            case 1:
                return mContext.getString(R.string.bottom_sheet_friend_request);
        }
        // Positions outside 0 and 1 get no title.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
