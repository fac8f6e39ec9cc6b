/*
 * Shows one card per FriendRequestData entry, writing only the entry's name. It inflates its own
 * cardview_friendrequest_item layout but binds it with FollowingViewHolder, so that layout must
 * work with that holder's name view. The caller's list is kept by reference, and changes appear
 * only after the adapter is notified.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.FriendRequestData;
import ae.rennorix.quickpick.viewholders.FollowingViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class FriendRequestCardViewApdapter extends RecyclerView.Adapter<FollowingViewHolder> {
    private List<FriendRequestData> friendRequestData = Collections.emptyList();

    /**
     * The list must be non-null, since getItemCount calls size on it. The context is accepted but
     * never stored.
     */
    public FriendRequestCardViewApdapter(List<FriendRequestData> friendRequestData, Context context) {
        this.friendRequestData = friendRequestData;
    }

    @Override
    public FollowingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View followingItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_friendrequest_item, parent, false);
        FollowingViewHolder followingViewHolder = new FollowingViewHolder(followingItem);
        return followingViewHolder;
    }

    @Override
    public void onBindViewHolder(FollowingViewHolder holder, int position) {
        // Only the name is bound here; any other view in the friend-request layout keeps what the
        // layout defines.
        holder.getFollowingName().setText(friendRequestData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return friendRequestData.size();
    }
}
