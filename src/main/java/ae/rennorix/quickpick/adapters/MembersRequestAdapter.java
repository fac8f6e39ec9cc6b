/*
 * Lists members as member_request_item_view rows, each showing the full display name and, in a
 * second text view, only its first character. The int given to the constructor decides what a tap
 * on a row's card does: 1 sends the position to onMemberRequestClick, 2 sends it to
 * onMemberRequestDeliveyClick, and any other value makes the tap do nothing. The listener is the
 * GuestPickupRequestActivity passed in, and the list is the caller's own, read directly on each
 * bind.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.GuestPickupRequestActivity;
import ae.rennorix.quickpick.listeners.MemberItemRequestListener;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.viewholders.MembersRequestViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class MembersRequestAdapter extends RecyclerView.Adapter<MembersRequestViewHolder> {

    String category_title = "";
    private List<MembersModel> membersList = Collections.emptyList();


    private Context context;
    private MemberItemRequestListener memberItemListener;
    /**
     * Starts at -1, which matches neither branch of the click handler, until the constructor
     * overwrites it.
     */
    private int _listenerValue = -1;

    public MembersRequestAdapter(List<MembersModel> membersList, Context context, GuestPickupRequestActivity guestPickupRequestActivity, int listenerValue) {
        this.membersList = membersList;
        this.context = context;
        this.memberItemListener = guestPickupRequestActivity;
        _listenerValue = listenerValue;
    }


    @Override
    public MembersRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_request_item_view, parent, false);
        return new MembersRequestViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MembersRequestViewHolder holder, final int position) {

        holder.gettvmemberNameRequest().setText(membersList.get(position).getDisplayName());

        // Initial letter of the display name
        char c = membersList.get(position).getDisplayName().charAt(0);
        // charAt(0) throws on an empty display name, so every member here needs at least one
        // character. Appending an empty string turns the char into a one-letter string.
        holder.gettvMemberDisplayNameItem().setText(c + "");

        holder.getcv_SingleMember().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is read when the click happens. For example, with 2 a tap on row 4
                // calls onMemberRequestDeliveyClick(4).
                if (_listenerValue == 1)
                    memberItemListener.onMemberRequestClick(position);
                else if (_listenerValue == 2)
                    memberItemListener.onMemberRequestDeliveyClick(position);

            }
        });
    }


    @Override
    public int getItemCount() {
        return membersList.size();
    }
}
