/*
 * Shows selectable moods as cardview_profile_item_mood cards, each with a name and an image whose
 * drawable resource id comes from MoodItemData. A tap on the image, not on the whole card, calls
 * ChangeMood with the tapped position. The receiver is the ProfileMoodFragment passed in, which
 * must implement ChangeMoodListener for the constructor's assignment to compile.
 */
package ae.rennorix.quickpick.adapters;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.ProfileMoodFragment;
import ae.rennorix.quickpick.listeners.ChangeMoodListener;
import ae.rennorix.quickpick.models.MoodItemData;
import ae.rennorix.quickpick.viewholders.MyMoodViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class ProfileMoodCardViewAdapter extends RecyclerView.Adapter<MyMoodViewHolder> {
    private List<MoodItemData> moodItemDataList = Collections.emptyList();
    ChangeMoodListener changeMoodListener;

    public ProfileMoodCardViewAdapter(List<MoodItemData> moodItemDataList, ProfileMoodFragment profileMoodFragment) {

        this.moodItemDataList = moodItemDataList;
        this.changeMoodListener = profileMoodFragment;

    }

    @Override
    public MyMoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_profile_item_mood, parent, false);
        return new MyMoodViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyMoodViewHolder holder, final int position) {
        holder.getmName().setText(moodItemDataList.get(position).getmName());
        // getmImageType is used as a drawable resource id, so it must name a bundled resource.
        holder.getmMoodImage().setImageResource(moodItemDataList.get(position).getmImageType());
        // The click listener is replaced on each bind, so a recycled holder reports only the
        // position it was last bound to.
        holder.getmMoodImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMoodListener.ChangeMood(position);
            }
        });

    }
    @Override
    public int getItemCount() {
        return moodItemDataList.size();
    }
}
