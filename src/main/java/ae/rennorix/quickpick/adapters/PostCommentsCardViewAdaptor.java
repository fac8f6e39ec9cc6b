/*
 * Binds CommentsData entries to cardview_post_comments rows, filling each with a profile picture,
 * profile name, comment date and comment text. The caller's list is held by reference, so its size
 * drives getItemCount. Changes to it appear on screen only after the adapter is notified.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.CommentsData;
import ae.rennorix.quickpick.viewholders.CommentsViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class PostCommentsCardViewAdaptor extends RecyclerView.Adapter<CommentsViewHolder> {
    private List<CommentsData> commentsDataList = Collections.emptyList();
    private Context context;


    public PostCommentsCardViewAdaptor(List<CommentsData> commentsDataList, Context context) {
        this.commentsDataList = commentsDataList;
        this.context = context;

    }

    @Override
    public CommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_post_comments, parent, false);
        return new CommentsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CommentsViewHolder holder, int position) {

        // getProf_img is passed to setImageResource, so it must be a drawable resource id bundled
        // with the app rather than an image path or URL.
        holder.getProfilePic().setImageResource(commentsDataList.get(position).getProf_img());
        holder.getProfileName().setText(commentsDataList.get(position).getProf_name());
        // The date text is shown as given, with no parsing or formatting.
        holder.getComentdate().setText(commentsDataList.get(position).getComent_date());
        holder.getComment().setText(commentsDataList.get(position).getComents());
    }


    @Override
    public int getItemCount() {
        return commentsDataList.size();
    }


}
