/*
 * Caches the image, name, date and accept button of one friend-request row, each found once by id
 * in the constructor. Getters return them for binding.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendRequestViewHolder extends RecyclerView.ViewHolder {

    CircleImageView friendrequestImage;

    TextView friendrequestName,mobileDate;

    ImageButton btnAccept,btnReject;

    /**
     * The lookups use the ids friendrequestImage, friendrequestName, friendrequestDate and
     * buttonAccept, which are also used by FollowingViewHolder.
     */
    public FriendRequestViewHolder(View itemView) {

        super(itemView);

        friendrequestImage=itemView.findViewById(R.id.friendrequestImage);

        friendrequestName=itemView.findViewById(R.id.friendrequestName);

        mobileDate=itemView.findViewById(R.id.friendrequestDate);

        btnAccept=itemView.findViewById(R.id.buttonAccept);
    }

    public CircleImageView getFriendrequestImage() {
        return friendrequestImage;
    }

    public TextView getFriendrequestName() {
        return friendrequestName;
    }

    public TextView getMobileDate() {
        return mobileDate;
    }


    public ImageButton getBtnAccept() {
        return btnAccept;
    }
}
