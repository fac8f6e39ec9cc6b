/*
 * Shows a list of invoices that can be filtered by invoice number. The adapter holds two lists:
 * invoiceList is the full source and invoiceListFilter is what rows are bound from and counted.
 * The Filter builds a new displayed list on a worker thread. publishResults then swaps it in,
 * hands it to InvoiceItemOnClickListner.UpdateView and refreshes the rows. The constructor takes a
 * ViewInvoicesActivity and stores it as both listener types, so that activity must implement
 * InvoiceListener and InvoiceItemOnClickListner.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.ViewInvoicesActivity;
import ae.rennorix.quickpick.listeners.Guest.InvoiceItemOnClickListner;
import ae.rennorix.quickpick.listeners.InvoiceListener;
import ae.rennorix.quickpick.models.InvoiceModel;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.InvoicesViewHolder>implements Filterable {

    /**
     * Full, unfiltered list. Filtering reads from it and never changes it.
     */
    List<InvoiceModel> invoiceList = new ArrayList<>();
    /**
     * The list currently shown. Every position in onBindViewHolder and in click handling refers to
     * this list, not to invoiceList.
     */
    List<InvoiceModel> invoiceListFilter = new ArrayList<>();
    Context context;
    InvoiceListener listener;
    InvoiceItemOnClickListner invoiceItemOnClickListner;

    /**
     * Both lists start as the same reference, so before any filter runs the shown list is the
     * caller's list itself.
     */
    public InvoiceListAdapter(Context context,List<InvoiceModel> invoiceList,ViewInvoicesActivity listener) {
        this.context = context;
        this.listener = listener;
        this.invoiceItemOnClickListner = listener;
        this.invoiceList = invoiceList;
        this.invoiceListFilter = invoiceList;
    }


    @Override
    public InvoicesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_item_list, parent, false);
        return new InvoicesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InvoicesViewHolder holder, int position) {

        // Numbering is 1-based and follows the shown list. Position 0 reads "1 - ", and after
        // filtering the numbers restart from 1.
        holder.series.setText((position+1) + " - ");
       // Each field has its own try, so a failure in one getter shows "N/A" only for that field.
       try {
            holder.invoiceNo.setText(invoiceListFilter.get(position).getInvoiceNo() + "");
       } catch (Exception e) {
            holder.invoiceNo.setText("N/A");
           e.printStackTrace();
       }
       try {
            holder.invoiceCod.setText(invoiceListFilter.get(position).getAmountPayable() + "");
       } catch (Exception e) {
            holder.invoiceCod.setText("N/A");
           e.printStackTrace();
        }
       try {
           holder.tvInvoiceStatus.setText(invoiceListFilter.get(position).getInvoiceStatusValue() + "");
       } catch (Exception e) {
           holder.tvInvoiceStatus.setText("N/A");
           e.printStackTrace();
       }

       try {
           // Only status ID 2 gets the delivered background and qs_blue number color. Every other
           // ID gets the redLight and qs_reddv pair.
           if(invoiceListFilter.get(position).getInvoiceStatusID() == 2){
               holder.relStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.delivered));
               holder.invoiceNo.setTextColor(ContextCompat.getColor(context,R.color.qs_blue));
           } else {
               holder.relStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.redLight));
               holder.invoiceNo.setTextColor(ContextCompat.getColor(context,R.color.qs_reddv));
           }
       } catch (Exception ex) {
           ex.printStackTrace();
       }

       holder.cv_item.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The tap reports the invoice from the shown list, so after filtering it is the
               // matched item, not the one at that index in the full list.
               listener.OnInvoiceClick(invoiceListFilter.get(position));
           }
       });
    }

    @Override
    public int getItemCount() {
        // Only invoiceList is null-checked. Both fields hold the same list until a filter result
        // replaces invoiceListFilter.
        if (invoiceList != null) {
            return invoiceListFilter.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
            String charString = charSequence.toString();
            List<InvoiceModel> result;
            // An empty query restores the full list as the result.
            if (charString.isEmpty()) {
                 result = invoiceList;
            } else {
                List<InvoiceModel> filteredList = new ArrayList<>();
                for (InvoiceModel row : invoiceList) {
                            // This is a case-sensitive substring test on the invoice number. For
                            // example, the query "12" matches "120" and "312" but not "21".
                            if (row.getInvoiceNo().contains(charSequence)) {
                                filteredList.add(row);
                            }
                }
                // performFiltering runs off the main thread, so only publishResults assigns
                // invoiceListFilter.
                result = filteredList;
            }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast requires an ArrayList. On the empty-query path the result is the
                // caller's original list, so that list must be an ArrayList.
                invoiceListFilter = (ArrayList<InvoiceModel>) results.values;
                // The activity receives the new shown list before the rows are redrawn.
                invoiceItemOnClickListner.UpdateView(invoiceListFilter);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the views for one invoice row.
     */
    class InvoicesViewHolder extends RecyclerView.ViewHolder{
    public CardView cv_item;
    public TextView series, invoiceNo, tvInvoiceStatus, invoiceCod;
        public RelativeLayout relStatus;

        public InvoicesViewHolder(View itemView) {
        super(itemView);
            cv_item = itemView.findViewById(R.id.cv_InvoiceItem);
            series = itemView.findViewById(R.id.tvInvoiceSeries);
            invoiceNo = itemView.findViewById(R.id.tvInvoiceNo);
            tvInvoiceStatus = itemView.findViewById(R.id.tvInvoiceStatus);
            invoiceCod = itemView.findViewById(R.id.tvInvoiceCOD);
            relStatus = itemView.findViewById(R.id.relStatus);
            // The underline is set once when the holder is created and stays on the view through
            // every rebind.
            invoiceNo.setPaintFlags(invoiceNo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
