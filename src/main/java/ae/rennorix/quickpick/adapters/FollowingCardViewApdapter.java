/*
 * Shows one card per FollowingsData entry, inflating cardview_following_item and writing only the
 * entry's name into the holder. The adapter keeps the caller's list by reference and never copies
 * it. Changes to that list appear only after the caller notifies the adapter.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.FollowingsData;
import ae.rennorix.quickpick.viewholders.FollowingViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class FollowingCardViewApdapter extends RecyclerView.Adapter<FollowingViewHolder> {
    private List<FollowingsData> followingsData = Collections.emptyList();

    /**
     * The list must be non-null because getItemCount calls size on it. The context argument is
     * accepted but not stored.
     */
    public FollowingCardViewApdapter(List<FollowingsData> followings, Context context) {
        this.followingsData = followings;
    }

    @Override
    public FollowingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View followingItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_following_item, parent, false);
        FollowingViewHolder followingViewHolder = new FollowingViewHolder(followingItem);
        return followingViewHolder;
    }

    @Override
    public void onBindViewHolder(FollowingViewHolder holder, int position) {
        // Rows are filled from the list at the position RecyclerView asks for, so the list must
        // not shrink without a matching notify call.
        holder.getFollowingName().setText(followingsData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return followingsData.size();
    }
}
