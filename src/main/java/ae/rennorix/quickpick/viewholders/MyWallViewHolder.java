/*
 * Caches the name, content and category text views, the posted image and the card of one wall
 * post. The fields are filled in the constructor, which comes after the getters.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class MyWallViewHolder extends RecyclerView.ViewHolder {

    TextView profileNameView,postedContentView,categoryLabelView;

    ImageView postedImageContent;

    CardView wallCardView;

   public TextView getProfileNameView() {
        return profileNameView;
    }

   public TextView getPostedContentView() {
        return postedContentView;
    }

   public TextView getCategoryLabelView() {
        return categoryLabelView;
    }

   public ImageView getPostedImageContent() {
        return postedImageContent;
    }

    public CardView getWallCardView() {
        return wallCardView;
    }

    public MyWallViewHolder(View itemView) {
        super(itemView);

        // These ids have no C suffix, unlike the ones in CommentsViewHolder.
        profileNameView=itemView.findViewById(R.id.profile_name);
        postedContentView=itemView.findViewById(R.id.text_post_content);
        categoryLabelView=itemView.findViewById(R.id.posted_category);
        postedImageContent=itemView.findViewById(R.id.image_post_content);
        wallCardView=itemView.findViewById(R.id.wall_card_view);
    }
}
