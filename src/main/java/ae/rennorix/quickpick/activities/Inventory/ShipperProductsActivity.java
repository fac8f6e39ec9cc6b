/*
 * Shows the shipper's products in a searchable vertical list, and also holds two chained network
 * calls for an inventory export. onCreate sets up the RecyclerView and SearchView, then calls
 * GetShipperProducts. Its callback parses the reply's data array into DataConstants.productslists
 * and builds the ProductsAdapter that the search box filters. GetAuthToken posts a form login,
 * reads the access token out of the raw reply into DataConstants.AUTHKEY, and only then calls
 * voidgetsalestoken, which sends that token as a Bearer header. The export reply is handled by
 * opening a timestamped file from getOutputMediaFile.
 */
package ae.rennorix.quickpick.activities.Inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.inventory.ProductsAdapter;
import ae.rennorix.quickpick.models.Inventory.GetAllProducts;
import ae.rennorix.quickpick.models.ShipperAuth;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleySingleton;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipperProductsActivity extends AppCompatActivity {

    /**
     * Kept so anonymous callbacks can pass the activity, because inside them this refers to the
     * listener object.
     */
    Context context;
    SearchView activeSearch;
    RecyclerView rlproducts;
    /**
     * Null until the product request succeeds, so the search listener checks it before filtering.
     */
    ProductsAdapter productsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_products);
        context = this;

        activeSearch = findViewById(R.id.activeSearch);
        rlproducts = findViewById(R.id.rlproducts);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlproducts.setLayoutManager(linearLayoutManager);
        rlproducts.setItemAnimator(new DefaultItemAnimator());

        activeSearch.setFocusable(false);
        activeSearch.setQueryHint("" + this.getResources().getString(R.string.search));
        setTitle("" + this.getResources().getString(R.string.products));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        // Submit and every keystroke run the same adapter filter. Text typed before the products
        // load is not applied later, because nothing re-runs the filter when the adapter is
        // created.
        activeSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (productsAdapter != null) {
                    productsAdapter.getFilter().filter(query);
                }
                // Returning false leaves SearchView's own default handling in place for the
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (productsAdapter != null) {
                    productsAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });

        GetShipperProducts();

    }

    public void GetShipperProducts() {
        // Without a connection nothing is requested and no toast appears, so the list simply stays
        // empty.
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getALLPRODUCTS(this, 0, 100000, 0, "desc", new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {

                    if (result != null) {
                        try {

                            // A reply without a data array throws here and ends in the outer
                            // catch's "Products not found" toast. A data array that Gson cannot
                            // map ends in the inner catch instead.
                            JSONArray jsonArray = result.getJSONArray("data");

                            try {

                                Type userType = new TypeToken<ArrayList<GetAllProducts>>() {
                                }.getType();
                                // The parsed list is stored in the shared static
                                // DataConstants.productslists, and that same list instance is
                                // handed to the adapter, so any other reader of that field sees
                                // the rows this screen shows.
                                DataConstants.productslists = JsonUtil.fromJsonList(jsonArray.toString(), userType);
                                productsAdapter = new ProductsAdapter(context, DataConstants.productslists);
                                rlproducts.setAdapter(productsAdapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtil.showToast("Products not stable..");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Products not found..");
                        }
                    } else {
                        CommonUtil.showToast("No Product found..");
                    }


                }

                @Override
                public void onError(VolleyError error) {
                    CommonUtil.showToast("Server did not respond. Please try later.");
                    error.printStackTrace();
                }
            });
        }
    }


    void GetAuthToken() {
        if (VolleyUtil.isConnectedToNetwork()) {

            MaterialDialog progressDialog = CommonUtil.getProgressDialog(this, R.string.dialog_login, R.string.dialog_message_wait);
            progressDialog.show();

            StringRequest sr = new StringRequest(Request.Method.POST, Constants.API_GET_AUTH_TOKEN,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            ShipperAuth shipperAuth = new ShipperAuth();

                            // The reply is parsed by hand rather than as JSON: quotes are
                            // stripped, the last character is dropped, and the rest is split on
                            // commas and then on colons. For
                            // {"access_token":"abc","token_type":"bearer","expires_in":3600} the
                            // first piece is {access_token:abc, which is why the key is compared
                            // with a leading brace. The parse expects this key order, at least
                            // three comma pieces, and values that contain no comma or colon.
                            response = response.replace("\"", "");
                            response = response.substring(0, response.length() - 1);

                            String[] s = response.split(",");
                            String[] tempData = s[0].split(":");
                            if (tempData[0].equals("{access_token")) {
                                shipperAuth.setAccess_token(tempData[1]);
                                DataConstants.AUTHKEY = shipperAuth.getAccess_token();
                                // The export request is chained here because its headers read
                                // DataConstants.AUTHKEY. Calling it before this assignment would
                                // send whatever value the field held before.
                                voidgetsalestoken(0);

                            }
                            tempData = s[1].split(":");
                            if (tempData[0].equals("token_type")) {
                                shipperAuth.setToken_type(tempData[1]);
                            }
                            tempData = s[2].split(":");
                            if (tempData[0].equals("expires_in")) {
                                shipperAuth.setToken_type(tempData[1]);
                            }


                            // The dialog is dismissed here on success and in the error listener
                            // on failure.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CommonUtil.showToast("volley Error: " + error.getMessage());
                    error.printStackTrace();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", "account@company.example");
                    params.put("password", "YOUR_PASSWORD");
                    params.put("grant_type", "password");
                    params.put("AccountNumber", "YOUR_ACCOUNT_NUMBER");

                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };


            // Sets a 60-second timeout with zero retries, so a slow login fails once rather than
            // being posted again.
            sr.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(ShipperProductsActivity.this).addToRequestQueue(sr);

        }
    }


    /**
     * The given number is appended directly to the export endpoint path, so 0 requests that path
     * followed by 0.
     */
    public void voidgetsalestoken(int drivernumber) {

        StringRequest sr = new StringRequest(Request.Method.GET, Constants.API_GET_PRODUCT_INVENTARY_EXPORT_TO_EXCEL + drivernumber,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null file means the export folder could not be created, and the reply
                        // is dropped with a toast.
                        File file = getOutputMediaFile();
                        if (file == null) {
                            CommonUtil.showToast("Export file could not be created.");
                            return;
                        }

                        // Opening the stream creates the timestamped file, or truncates an
                        // existing file of that name. An IOException shows a toast instead.
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        } catch (IOException e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Export file could not be saved.");
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtil.showToast("volley Error: " + error.getMessage());
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // AUTHKEY is read when Volley builds the request headers, which happens after
                // GetAuthToken has stored it.
                headers.put("Authorization", "Bearer " + DataConstants.AUTHKEY);
                return headers;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(ShipperProductsActivity.this).addToRequestQueue(sr);
    }

    /**
     * Builds Downloads/ExportFiles/Excel followed by a yyyyMMdd_HHmmss timestamp and .xlsx, in
     * public external storage. It creates the folder if needed and returns null only when that
     * creation fails. The name has one-second resolution, so two exports in the same second map to
     * the same path. The file itself is not created here.
     */
    private File getOutputMediaFile() {

        // External sdcard location
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);


        File mediaStorageDir2 = new File(mediaStorageDir.getAbsolutePath()
                + "/ExportFiles/");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir2.exists()) {
            if (!mediaStorageDir2.mkdirs()) {
                Log.d("MyCamera", "Failed to create directory");
                return null;
            }
        }


        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File mediaFile;

        mediaFile = new File(mediaStorageDir2.getPath() + File.separator
                + "Excel" + timeStamp + ".xlsx");


        return mediaFile;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Pressing the home arrow closes the screen, and super still runs for every item.
            finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
