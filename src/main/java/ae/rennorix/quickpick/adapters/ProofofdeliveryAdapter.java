/*
 * Displays proof-of-delivery images in pod_item_list rows, loading each one with Glide into the
 * row's ImageView, center-cropped, with the launcher icon shown while loading and on error. Glide
 * receives whatever getProofFilePathsList returns for that entry. If building or starting that
 * request throws, the catch block loads the launcher icon drawable instead, so the row still shows
 * an image.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentProofofdeliveryModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ProofofdeliveryAdapter extends RecyclerView.Adapter<ProofofdeliveryAdapter.PODsViewHolder> {
    //Defining the Variable
    List<ShipmentProofofdeliveryModel> podsList = new ArrayList<>();//put the data
    Context context;

    public ProofofdeliveryAdapter(Context context, List<ShipmentProofofdeliveryModel> list) {
        // The empty initial list is replaced by the caller's list, which is not copied.
        this.podsList = list;
        this.context = context;
    }

    @Override
    public ProofofdeliveryAdapter.PODsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.pod_item_list, parent, false);
        return new ProofofdeliveryAdapter.PODsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProofofdeliveryAdapter.PODsViewHolder holder, int position) {

        try {
            // Options are rebuilt on every bind: the placeholder covers the wait, and the error
            // image covers a load that fails inside Glide without throwing here.
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round);

            // Glide.with(context) ties the request to that context's lifecycle. Loading into a
            // recycled holder's ImageView replaces any earlier request still pending for that
            // view.
            Glide.with(context)
                    .load(podsList.get(position).getProofFilePathsList())
                    .apply(requestOptions)
                    .into(holder.ivpodimage);
        }catch (Exception ex){

            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round);

            // Loads a Drawable object directly, so this fallback needs no file or network access.
            Glide.with(context)
                    .load(context.getDrawable(R.mipmap.ic_launcher_round))
                    .apply(requestOptions)
                    .into(holder.ivpodimage);
            ex.printStackTrace();
        }




    }

    @Override
    public int getItemCount() {
        return podsList.size();
    }

    class PODsViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivpodimage;

        public PODsViewHolder(View v) {

            super(v);

            ivpodimage = v.findViewById(R.id.ivpodimage);

        }
    }
}
