/*
 * Shows members as member_item_view rows, with the display name and city taken from the
 * MembersModel at each position. The list passed in is kept by reference, so getItemCount and
 * binding follow whatever that list holds. A tap on a row's card reports the row position back
 * through MemberItemListener, implemented by the ViewMembersActivity given to the constructor.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.ViewMembersActivity;
import ae.rennorix.quickpick.listeners.MemberItemListener;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.viewholders.MembersViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class MembersAdapter extends RecyclerView.Adapter<MembersViewHolder> {

    String category_title = "";
    private List<MembersModel> membersList = Collections.emptyList();


    private Context context;
    private MemberItemListener memberItemListener;

    public MembersAdapter(List<MembersModel> membersList, Context context, ViewMembersActivity viewMembersActivity) {
        this.membersList = membersList;
        this.context = context;
        // The activity is stored under the listener interface, so it has to implement
        // MemberItemListener for this assignment to compile.
        this.memberItemListener = viewMembersActivity;

    }


    @Override
    public MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_item_view, parent, false);
        return new MembersViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MembersViewHolder holder, final int position) {

        holder.gettvMemberDisplayNameItem().setText(membersList.get(position).getDisplayName());
        holder.gettvMemberCityNameItem().setText(membersList.get(position).getCity());

        // A new click listener is set on every bind, replacing the one a recycled holder carried.
        // A click therefore reports the position the holder was last bound to.
        holder.getcv_SingleMember().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                memberItemListener.onMemberClick(position);


            }
        });
    }


    @Override
    public int getItemCount() {
        return membersList.size();
    }
}
