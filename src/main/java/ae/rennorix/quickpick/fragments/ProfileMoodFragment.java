/*
 * Displays selectable moods in a four-column grid and passes a tapped mood's position on to the
 * host activity. The list comes from UtilMoodClassData.getMoodDataList(). The adapter receives
 * this fragment as its ChangeMoodListener, so item taps arrive in ChangeMood. ChangeMood looks up
 * the activity listener lazily, caches it in changeMoodListener, and forwards the position
 * unchanged.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.ProfileMoodCardViewAdapter;
import ae.rennorix.quickpick.listeners.ChangeMoodListener;
import ae.rennorix.quickpick.models.MoodItemData;
import ae.rennorix.quickpick.utils.UtilMoodClassData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ProfileMoodFragment extends Fragment implements ChangeMoodListener {

    RecyclerView mRecyclerViewHomeItems;
    private  List<MoodItemData> mDataList;
    private ProfileMoodCardViewAdapter profileMoodCardViewAdapter;
    /**
     * Taken from the host activity on the first tap when it implements ChangeMoodListener;
     * otherwise taps are not forwarded.
     */
    private ChangeMoodListener changeMoodListener;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_profile_mood, container, false);

        mRecyclerViewHomeItems = (RecyclerView) rootView.findViewById(R.id.rv_mood);

        mDataList = UtilMoodClassData.getMoodDataList();
        // Four items per row; a list of 10 moods fills two full rows and puts 2 items in the
        // third.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        mRecyclerViewHomeItems.setLayoutManager(layoutManager);
        // Passing this rather than the activity keeps the adapter independent of the host; taps
        // always pass through ChangeMood first.
        profileMoodCardViewAdapter = new ProfileMoodCardViewAdapter(mDataList,this);
        mRecyclerViewHomeItems.setAdapter(profileMoodCardViewAdapter);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void ChangeMood(int position) {
        // The lookup runs only while the field is still null, so after the first successful cast
        // later taps reuse the cached reference. If the activity does not implement the interface,
        // the check is simply repeated on each tap.
        if (changeMoodListener == null && getActivity() instanceof ChangeMoodListener) {
            changeMoodListener = (ChangeMoodListener) getActivity();
        }
        if (changeMoodListener != null) {
            // The adapter's position is passed through unchanged, so it indexes the same mDataList
            // order the adapter was built with.
            changeMoodListener.ChangeMood(position);
        }
    }

    @Override
    public void callMoodFragment() {

    }
}
