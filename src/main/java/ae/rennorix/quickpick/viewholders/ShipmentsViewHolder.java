/*
 * Caches one TextView, found by R.id.tvCODshipment and exposed as quotationView.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ShipmentsViewHolder extends RecyclerView.ViewHolder {

    TextView quotationView;

    public ShipmentsViewHolder(View itemView) {
        super(itemView);

        quotationView=itemView.findViewById(R.id.tvCODshipment);
    }

    public TextView getQuotationView() {
        return quotationView;
    }
}
