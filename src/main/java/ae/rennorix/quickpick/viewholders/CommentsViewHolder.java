/*
 * Caches the profile picture, name, date and comment text views of one comment row, looking each
 * up by id once in the constructor. Getters hand the views back for binding.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsViewHolder extends RecyclerView.ViewHolder{

    CircleImageView profilePic;

    TextView profileName;

    TextView comentdate,comment;

    public CommentsViewHolder(View itemView) {
        super(itemView);

        // The ids carry a C suffix; findViewById returns null for an id the inflated row lacks.
        profilePic=itemView.findViewById(R.id.profile_imageC);

        profileName=itemView.findViewById(R.id.profile_nameC);

        comentdate=itemView.findViewById(R.id.posted_dateC);

        comment=itemView.findViewById(R.id.text_post_contentC);
    }

    public CircleImageView getProfilePic() {
        return profilePic;
    }

    public TextView getProfileName() {
        return profileName;
    }

    public TextView getComentdate() {
        return comentdate;
    }

    public TextView getComment() {
        return comment;
    }
}
