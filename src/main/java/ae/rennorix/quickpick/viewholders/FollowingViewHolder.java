/*
 * Caches the image, name, date and the accept and reject buttons of one row, looked up once so
 * binding code reads them through getters. The ids used are the friendrequest ones, the same as in
 * FriendRequestViewHolder.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowingViewHolder extends RecyclerView.ViewHolder {

    CircleImageView followingImage;

    TextView followingName,mobileDate;

    ImageButton btnAccept,btnReject;

    public FollowingViewHolder(View itemView) {

        super(itemView);

        followingImage=itemView.findViewById(R.id.friendrequestImage);

        followingName=itemView.findViewById(R.id.friendrequestName);

        mobileDate=itemView.findViewById(R.id.friendrequestDate);

        // The buttons come from buttonAccept and buttonReject; the getters expose them so handlers
        // can be attached per row.
        btnAccept=itemView.findViewById(R.id.buttonAccept);

        btnReject=itemView.findViewById(R.id.buttonReject);
    }

    public CircleImageView getFollowingImage() {
        return followingImage;
    }

    public TextView getFollowingName() {
        return followingName;
    }

    public TextView getMobileDate() {
        return mobileDate;
    }

    public ImageButton getBtnAccept() {
        return btnAccept;
    }

    public ImageButton getBtnReject() {
        return btnReject;
    }
}
