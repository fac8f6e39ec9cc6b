/*
 * Shows wall posts as cards in a RecyclerView, with the profile name and category label on every
 * card. Category type 1 is a text post, which shows the posted text and hides the image. Type 2
 * hides the text view and shows the image view. Tapping a card passes its item to the WallFragment
 * through WallPostCommentsListener.onCategoryClicked.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.WallFragment;
import ae.rennorix.quickpick.listeners.WallPostCommentsListener;
import ae.rennorix.quickpick.models.WallItemData;
import ae.rennorix.quickpick.viewholders.MyWallViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class WallCardViewItemAdapter extends RecyclerView.Adapter<MyWallViewHolder> {
    /**
     * Starts empty and is replaced by the constructor's list. Every bind and click handler reads
     * from it.
     */
    private List<WallItemData> VerticalList = Collections.emptyList();
    private Context context;
    private WallPostCommentsListener wallPostCommentsListener;

    public WallCardViewItemAdapter(List<WallItemData> categoryList, Context newcontext, WallFragment wallFragment) {

        this.VerticalList = categoryList;
        this.context = newcontext;
        // WallFragment is assigned without a cast, so it must implement WallPostCommentsListener
        // at compile time.
        this.wallPostCommentsListener = wallFragment;
    }

    @Override
    public MyWallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_wall_items, parent, false);
        return new MyWallViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyWallViewHolder holder, final int position) {


        holder.getProfileNameView().setText(VerticalList.get(position).getProfileName());
        // Holders are recycled, so both branches set both visibilities. A category other than 1 or
        // 2 keeps whatever visibility the holder had from its previous item.
        if (VerticalList.get(position).getCategoryType() == 1) {
            holder.getPostedContentView().setText(VerticalList.get(position).getPostedText());
            holder.getPostedContentView().setVisibility(View.VISIBLE);
            holder.getPostedImageContent().setVisibility(View.GONE);

        } else if (VerticalList.get(position).getCategoryType() == 2) {
            // INVISIBLE rather than GONE keeps the text view's space in the card while the image
            // shows. The text itself is not cleared.
            holder.getPostedContentView().setVisibility(View.INVISIBLE);
            holder.getPostedImageContent().setVisibility(View.VISIBLE);
        }
        holder.getCategoryLabelView().setText(VerticalList.get(position).getCategoryLabel());

        holder.getWallCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item at the position captured when this holder was bound.
                wallPostCommentsListener.onCategoryClicked(VerticalList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return VerticalList.size();
    }
}
