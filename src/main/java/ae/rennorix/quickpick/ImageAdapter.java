/*
 * RecyclerView adapter that shows one row per Uri, with the Uri's last path segment as its text,
 * and passes the Uri of a tapped row to the listener given at construction. The list is kept by
 * reference, so the caller owns it and must set a new adapter or notify this one after changing
 * it.
 */
package ae.rennorix.quickpick;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the files picked with the file picker, one tile per Uri, and reports the tapped one.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.FileViewHolder> {

    public interface ImageAdapterListener {
        void onItemClick(Uri uri);
    }

    private Context context;
    /**
     * Stored as given, not copied, so getItemCount and binding always reflect the caller's list.
     */
    private List<Uri> paths;
    private ImageAdapterListener imageAdapterListener;

    public ImageAdapter(Context context, List<Uri> paths, ImageAdapterListener imageAdapterListener) {
        this.context = context;
        this.paths = paths;
        this.imageAdapterListener = imageAdapterListener;
    }

    class FileViewHolder extends RecyclerView.ViewHolder {

        TextView tvFileName;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tvFileName);
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_picked_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        final Uri uri = paths.get(position);
        // The "" + prefix turns a null last segment, as for a Uri with no path, into the text
        // "null".
        holder.tvFileName.setText("" + uri.getLastPathSegment());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on every bind and captures that bind's Uri, so a
                // recycled holder reports the row it currently shows.
                imageAdapterListener.onItemClick(uri);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }
}
