/*
 * Shows a bottom-sheet dialog holding a tabbed pager whose pages come from
 * BottomSheetViewpagerAdapter. newInstance stores the starting tab index in the arguments bundle,
 * onCreate copies it into a field, and onCreateView builds the pager, links the tabs and opens
 * that page.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.BottomSheetViewpagerAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

public class FriendRequestandFollowingBottomSheet extends BottomSheetDialogFragment {
	int tabtoIntialize; // page index to show first
	static FriendRequestandFollowingBottomSheet newInstance(int currentTab) {
		FriendRequestandFollowingBottomSheet f = new FriendRequestandFollowingBottomSheet();
		Bundle args = new Bundle();
		args.putInt("curentTab", currentTab);
		f.setArguments(args);
		return f;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same key as newInstance; a fragment created without arguments fails here.
		tabtoIntialize = getArguments().getInt("curentTab");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_following_bs, container, false);

		ViewPager viewPager =  v.findViewById(R.id.pager);

		// The child fragment manager holds the pages nested inside this fragment.
		BottomSheetViewpagerAdapter adapter = new BottomSheetViewpagerAdapter(getContext(), getChildFragmentManager());
		viewPager.setAdapter(adapter);

		TabLayout tabLayout = v.findViewById(R.id.tab_layout);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		// ViewPager clamps an out-of-range index to its first or last page.
		viewPager.setCurrentItem(tabtoIntialize);  // open on the requested tab

		return v;
	}

	RelativeLayout llBottomSheet;
}
