/*
 * Lists quotation descriptions from QuotesByCategory as cardview_shipments_view cards. A tap
 * passes the tapped description text to OnQuoteEditClick on the listener, which is a
 * QuotationsViewActivity or a SearchFragment depending on the constructor used. The private
 * helpers copy a description to the clipboard, send it to WhatsApp, or open the system share
 * chooser. Each of them reads the entry at the given index of the same list.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.QuotationsViewActivity;
import ae.rennorix.quickpick.fragments.SearchFragment;
import ae.rennorix.quickpick.listeners.QuoteEditListener;
import ae.rennorix.quickpick.models.QuotesByCategory;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.viewholders.ShipmentsViewHolder;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class ShipmentsCardViewItemAdaptor extends RecyclerView.Adapter<ShipmentsViewHolder> {
    private List<QuotesByCategory> VerticalList = Collections.emptyList();
    private Context context;
    private QuoteEditListener quoteEditListener;
    /**
     * Set only by the four-argument constructor; the SearchFragment constructor leaves it false.
     */
    private boolean isFav;


    public ShipmentsCardViewItemAdaptor(List<QuotesByCategory> list, Context context, Boolean isFav, QuotationsViewActivity activity) {
        this.VerticalList = list;
        this.context = context;
        quoteEditListener = activity;
        // The Boolean argument is unboxed here, so passing null throws NullPointerException.
        this.isFav = isFav;

    }

    public ShipmentsCardViewItemAdaptor(List<QuotesByCategory> list, Context context, SearchFragment activity) {
        this.VerticalList = list;
        this.context = context;
        quoteEditListener = activity;

    }

    @Override
    public ShipmentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_shipments_view, parent, false);
        return new ShipmentsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ShipmentsViewHolder holder, int position) {


        holder.getQuotationView().setText(VerticalList.get(position).getDescription());

        holder.getQuotationView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is read at click time with the position captured at bind, so it
                // reflects the list entry at that index when the tap happens.
                String quote = VerticalList.get(position).getDescription();
                quoteEditListener.OnQuoteEditClick(quote);
            }
        });
    }

    @Override
    public int getItemCount() {

        return VerticalList.size();

    }

    /**
     * Places the description on the primary clipboard as plain text, replacing whatever the
     * clipboard held.
     */
    private void CopyQuote(int id) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("sms_happiness", VerticalList.get(id).getDescription().toString());
        clipboard.setPrimaryClip(clip);
    }

    private void ShareOnWhatsapp(int id) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, VerticalList.get(id).getDescription().toString());
        sendIntent.setType("text/plain");
        // setPackage limits the send intent to that single app, so no chooser is shown.
        sendIntent.setPackage("com.whatsapp");

        try {

            context.startActivity(sendIntent);

        } catch (ActivityNotFoundException e) {
            // Reached only when no activity in that package accepts the intent, meaning the app is
            // absent; the user sees a toast instead of a crash.
            CommonUtil.showToast("Whatsapp have not been installed.");
        }

    }

    private void Share(int id) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        intent.putExtra(Intent.EXTRA_TEXT, VerticalList.get(id).getDescription().toString());
        // createChooser lets the user pick any app that accepts text/plain, with a fixed subject
        // line alongside the description.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
