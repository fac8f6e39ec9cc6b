/*
 * Caches two text views and the RelativeLayout of one member-request row, found once by id.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MembersRequestViewHolder extends RecyclerView.ViewHolder {

    TextView tvInitialCharactr,tvmemberNameRequest;

    RelativeLayout rel_SingleMember;

    public MembersRequestViewHolder(View itemView) {
        super(itemView);

        tvInitialCharactr=itemView.findViewById(R.id.tvInitialCharactr);

        tvmemberNameRequest=itemView.findViewById(R.id.tvmemberNameRequest);

        rel_SingleMember=itemView.findViewById(R.id.rel_SingleMember);
    }

    /**
     * Returns the view looked up from R.id.tvInitialCharactr.
     */
    public TextView gettvMemberDisplayNameItem(){

        return tvInitialCharactr;
    }

    public TextView gettvmemberNameRequest(){

        return tvmemberNameRequest;
    }


    /**
     * Returns the RelativeLayout found by R.id.rel_SingleMember.
     */
    public RelativeLayout getcv_SingleMember(){

        return  rel_SingleMember;
    }
}
