/*
 * Shows the quotes of one category: onCreate reads the category from the launching intent, sets up
 * the list and calls fetchQuotes, which posts a search request for that category. The progress
 * dialog field is shared by fetchQuotes and both callbacks. On success the response's "data" array
 * becomes the quotes list and a new adapter is bound. That adapter reports taps back through
 * OnQuoteEditClick, which hands the tapped quote's description to EditQuoteActivity.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.ShipmentsCardViewItemAdaptor;
import ae.rennorix.quickpick.listeners.QuoteEditListener;
import ae.rennorix.quickpick.listeners.VolleyCallbackListener;
import ae.rennorix.quickpick.models.QuotesByCategory;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyUtil;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.reflect.TypeToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the quotes of the category HomeFragment passes (category_id, category_title); a tap opens
 * the quote in EditQuoteActivity.
 */
public class QuotationsViewActivity extends AppCompatActivity implements QuoteEditListener {

    /**
     * Created and shown in fetchQuotes, then dismissed in whichever callback answers the request.
     */
    private MaterialDialog dialog;
    private RecyclerView rvQuotations;
    /**
     * Replaced by the parsed list on each successful response rather than appended to.
     */
    private List<QuotesByCategory> quotes = new ArrayList<>();
    int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotations_view);

        // A missing extra gives 0, which is still sent as the category filter.
        categoryId = getIntent().getIntExtra("category_id", 0);
        // The empty-string prefix turns a missing title into the text "null" instead of passing
        // null to setTitle.
        setTitle("" + getIntent().getStringExtra("category_title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        rvQuotations = findViewById(R.id.rvQuotations);
        rvQuotations.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        fetchQuotes();
    }

    private void fetchQuotes() {
        // When offline only the toast is shown: no dialog is created and the list stays empty.
        if (VolleyUtil.isConnectedToNetwork()) {
            dialog = CommonUtil.getProgressDialog(this, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();
            Map<String, String> params = new HashMap<String, String>();
            // With take 100 and skip 0 the request asks for at most the first 100 quotes of the
            // category, and nothing here fetches later ones.
            params.put("tcatId", "" + categoryId);
            params.put("take", "100");
            params.put("skip", "0");
            // The response arrives in callbackListener below, which expects the dialog set just
            // above.
            VolleyUtil.sendVolleyPostRequest("http://quotes.example/en/api/v1/user/template/search", params, null, null, null, callbackListener);
        } else {
            CommonUtil.showToast("Unable to connect to server. Please check your internet connection.");
        }
    }

    VolleyCallbackListener callbackListener = new VolleyCallbackListener() {
        @Override
        public void onSuccessResponse(JsonElement response, String noDataMessage) {
            if (!dialog.isCancelled()) {
                dialog.dismiss();
            }
            // Expects a JSON object holding a "data" array.
            JsonArray array = response.getAsJsonObject().getAsJsonArray("data");
            // The anonymous subclass keeps the generic element type, so each element is parsed as
            // QuotesByCategory rather than a raw map.
            Type type = new TypeToken<ArrayList<QuotesByCategory>>() {}.getType();
            quotes = JsonUtil.fromJsonList(array.toString(), type);
            // The activity is passed as the click listener, so card taps come back to
            // OnQuoteEditClick.
            rvQuotations.setAdapter(new ShipmentsCardViewItemAdaptor(quotes, QuotationsViewActivity.this, false, QuotationsViewActivity.this));
        }

        @Override
        public void onErrorResponse(String message, int code) {
            // Dismissed on failure too, so the dialog does not stay over the screen after the
            // error toast.
            if (!dialog.isCancelled()) {
                dialog.dismiss();
            }
            CommonUtil.showToast(message);
        }
    };

    @Override
    public void OnQuoteEditClick(String quoteDescription) {
        Intent intent = new Intent(this, EditQuoteActivity.class);
        intent.putExtra("quote_description", quoteDescription);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action-bar up arrow closes this screen and returns to the one that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
