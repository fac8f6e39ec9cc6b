/*
 * Caches the preview image and name text of one mood item, each looked up once by id for the
 * getters.
 */
package ae.rennorix.quickpick.viewholders;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class MyMoodViewHolder extends RecyclerView.ViewHolder {

    ImageView mMoodImage;

    TextView mName;

    public MyMoodViewHolder(View itemView) {
        super(itemView);

        mMoodImage=itemView.findViewById(R.id.iv_moodpreview);

        mName=itemView.findViewById(R.id.tv_moodname);

    }

    public ImageView getmMoodImage() {
        return mMoodImage;
    }

    public TextView getmName() {
        return mName;
    }
}
