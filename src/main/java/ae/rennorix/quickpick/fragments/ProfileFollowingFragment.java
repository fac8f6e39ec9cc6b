/*
 * Shows the user's followings as a vertical, non-reversed scrolling list. The entries come from
 * the static UtilFollowingClassData.getFollowingDataList(), which is fetched once each time the
 * view is created. They are handed to FollowingCardViewApdapter together with the fragment's
 * context, and that adapter renders each card.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.FollowingCardViewApdapter;
import ae.rennorix.quickpick.models.FollowingsData;
import ae.rennorix.quickpick.utils.UtilFollowingClassData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ProfileFollowingFragment extends Fragment {

    RecyclerView mRecyclerViewFollowingItems;
    private  List<FollowingsData> mDataList;
    private FollowingCardViewApdapter followingCardViewApdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_profile_following, container, false);

        mRecyclerViewFollowingItems = (RecyclerView) rootView.findViewById(R.id.rv_followings);
        // The same list reference is given to the adapter, so the adapter and mDataList share one
        // list.
        mDataList = UtilFollowingClassData.getFollowingDataList();
        followingCardViewApdapter = new FollowingCardViewApdapter(mDataList,getContext());

        // A false reverseLayout keeps the first data item at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mRecyclerViewFollowingItems.setLayoutManager(layoutManager);
        mRecyclerViewFollowingItems.setAdapter(followingCardViewApdapter);

        return rootView;
    }
}
