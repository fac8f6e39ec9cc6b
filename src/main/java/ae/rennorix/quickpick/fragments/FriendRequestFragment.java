/*
 * Shows friend requests as a vertical list: onCreateView takes the list from
 * UtilFriendRequestClassData, passes it with the context to FriendRequestCardViewApdapter, and
 * attaches that adapter to the RecyclerView, which is laid out by a LinearLayoutManager.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.FriendRequestCardViewApdapter;
import ae.rennorix.quickpick.models.FriendRequestData;
import ae.rennorix.quickpick.utils.UtilFriendRequestClassData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FriendRequestFragment extends Fragment {

    private List<FriendRequestData> mDataList;
    RecyclerView mRecyclerViewFollowingItems;
    private FriendRequestCardViewApdapter friendRequestCardViewApdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_friend_request, container, false);
        mRecyclerViewFollowingItems = (RecyclerView) view.findViewById(R.id.rv_friendrequest);
        // The data comes synchronously from a utility call, so the list is complete before the
        // adapter is built and nothing refreshes it later.
        mDataList = UtilFriendRequestClassData.getFriendRequestDataList();

        friendRequestCardViewApdapter = new FriendRequestCardViewApdapter(mDataList,getContext());
        // VERTICAL with reverseLayout false stacks the cards top to bottom, with the first list
        // entry at the top.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewFollowingItems.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewFollowingItems.setAdapter(friendRequestCardViewApdapter);

        return view;
    }

}
