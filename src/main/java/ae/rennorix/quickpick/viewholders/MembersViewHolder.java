/*
 * Caches the display-name and city text views and the card of one member row, each looked up once
 * by id so binding code uses the getters.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class MembersViewHolder extends RecyclerView.ViewHolder {

    TextView tvMemberDisplayNameItem,tvMemberCityNameItem;

    CardView cv_SingleMember;

    public MembersViewHolder(View itemView) {
        super(itemView);

        tvMemberDisplayNameItem=itemView.findViewById(R.id.tvMemberDisplayNameItem);

        tvMemberCityNameItem=itemView.findViewById(R.id.tvMemberCityNameItem);

        cv_SingleMember=itemView.findViewById(R.id.cv_SingleMember);
    }

    public TextView gettvMemberDisplayNameItem(){

        return tvMemberDisplayNameItem;
    }

    public TextView gettvMemberCityNameItem(){

        return tvMemberCityNameItem;
    }

    /**
     * Returns the CardView found by R.id.cv_SingleMember, the container of the row.
     */
    public CardView getcv_SingleMember(){

        return  cv_SingleMember;
    }
}
