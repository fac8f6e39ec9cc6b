/*
 * Shows categories from the server in a two-column grid. onCreateView sets up the RecyclerView
 * with only a layout manager; onViewCreated then calls fetchCategories, which shows a progress
 * dialog and sends a GET request whose outcome arrives in callbackListener. On success, the
 * response's "data" array is parsed into Categories, wrapped in a new adapter and attached to the
 * grid. A tapped category comes back through onCategoryClicked, which opens
 * QuotationsViewActivity. The dialog field links the request start to both callbacks, which
 * dismiss it.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.QuotationsViewActivity;
import ae.rennorix.quickpick.adapters.HomeCardViewItemAdapter;
import ae.rennorix.quickpick.listeners.HomeCategoryListener;
import ae.rennorix.quickpick.listeners.VolleyCallbackListener;
import ae.rennorix.quickpick.models.Categories;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.reflect.TypeToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements HomeCategoryListener {
    private HomeCardViewItemAdapter mHomeCardViewItemAdapter;
    private List<Categories> mDataList;
    private MaterialDialog dialog;
    RecyclerView mRecyclerViewHomeItems;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mRecyclerViewHomeItems = (RecyclerView) view.findViewById(R.id.rv_home);

        // An empty placeholder; the success callback replaces it with the parsed list, and no
        // adapter is attached before then.
        mDataList = new ArrayList<>();
        // The span count of 2 places two category cards per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);

        mRecyclerViewHomeItems.setLayoutManager(mGridLayoutManager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetchCategories();
    }

    private void fetchCategories() {
        // When offline, only a toast appears: no dialog opens and no request is sent, so the grid
        // stays empty.
        if (VolleyUtil.isConnectedToNetwork()) {
            dialog = CommonUtil.getProgressDialog(getContext(), R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();
            String url = "http://api.example/en/api/v1/categories";
            try {
                // The callback is a field initialised when the instance is constructed, so it is
                // already non-null by the time this runs from onViewCreated.
                VolleyUtil.sendVolleyGetRequest(url, null, callbackListener);
            } catch (Exception e) {
                e.printStackTrace();
                // If sending the request throws, neither callback will run, so the dialog is
                // dismissed here instead.
                if (!dialog.isCancelled()) {
                    dialog.dismiss();
                }
                CommonUtil.showToast(e.toString());
            }
        } else {
            CommonUtil.showToast("Unable to connect to server. Please check your internet connection.");
        }

    }

    /**
     * Both callbacks dismiss the dialog that fetchCategories created; they are only reached after
     * that method has shown it.
     */
    VolleyCallbackListener callbackListener = new VolleyCallbackListener() {
        @Override
        public void onSuccessResponse(JsonElement result, String TAG) {
            if (!dialog.isCancelled()) {
                dialog.dismiss();
            }

            JsonObject jsonObject = result.getAsJsonObject();
            // Expects a top-level JSON object whose "data" member is an array of category objects.
            JsonArray jArray = jsonObject.getAsJsonArray("data");

            // The anonymous TypeToken subclass keeps the generic type ArrayList<Categories> at
            // runtime, despite erasure, so JsonUtil can build typed elements rather than generic
            // maps.
            final Type listType = new TypeToken<ArrayList<Categories>>() {
            }.getType();
            mDataList = JsonUtil.fromJsonList(jArray.toString(), listType);
            // The fragment is passed as the HomeCategoryListener, so taps on grid items call
            // onCategoryClicked below.
            mHomeCardViewItemAdapter = new HomeCardViewItemAdapter(mDataList, getContext(), HomeFragment.this);
            mRecyclerViewHomeItems.setAdapter(mHomeCardViewItemAdapter);
        }

        @Override
        public void onErrorResponse(String message, int TAG) {
            if (!dialog.isCancelled()) {
                dialog.dismiss();
            }
            CommonUtil.showToast(message);
        }
    };

    @Override
    public void onCategoryClicked(int categoryId, String categoryTitle) {
        Intent intent = new Intent(getActivity(), QuotationsViewActivity.class);
        // The tapped item's id travels as an int under "category_id", and its title as a String
        // under "category_title".
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_title", categoryTitle);
        startActivity(intent);
    }
}
