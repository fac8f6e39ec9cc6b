/*
 * Fills a vertical list with the wall posts from UtilClassWallData and acts as the adapter's click
 * listener. A tap opens PostCommentsViewActivity with the tapped WallItemData passed as an intent
 * extra.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.PostCommentsViewActivity;
import ae.rennorix.quickpick.adapters.WallCardViewItemAdapter;
import ae.rennorix.quickpick.listeners.WallPostCommentsListener;
import ae.rennorix.quickpick.models.WallItemData;
import ae.rennorix.quickpick.utils.UtilClassWallData;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List of wall posts; a tapped post opens its comments.
 */
public class WallFragment extends Fragment implements WallPostCommentsListener {

    RecyclerView mRecyclerViewWall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wall, container, false);
        mRecyclerViewWall = (RecyclerView) rootView.findViewById(R.id.rv_wall);
        // Vertical and not reversed, so the first post is at the top.
        mRecyclerViewWall.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Passing this lets the adapter call onCategoryClicked with the tapped item.
        mRecyclerViewWall.setAdapter(new WallCardViewItemAdapter(UtilClassWallData.getWallDataList(), getContext(), this));
        return rootView;
    }

    @Override
    public void onCategoryClicked(WallItemData data) {
        Intent intent = new Intent(getActivity(), PostCommentsViewActivity.class);
        // PostCommentsViewActivity must read the extra under the same "parcel_data" key.
        // WallItemData must be Parcelable or Serializable for this putExtra to compile.
        intent.putExtra("parcel_data", data);
        startActivity(intent);
    }
}
