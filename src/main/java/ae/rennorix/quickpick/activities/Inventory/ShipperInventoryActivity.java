/*
 * Shows a shipper's product stock, lets the user narrow it by station, availability and search
 * text, and downloads Excel exports of the inventory. onCreate wires the views and listeners, then
 * starts two web-service calls: one fills the station spinner and one loads the stock list. Any
 * change to the station or the availability switch clears the list and calls
 * getProcductStockInventary again with the current stationid and Avaialable values. The two export
 * menu items go through saveexcel, which fetches raw bytes with the inner InputStreamVolleyRequest
 * and writes them to the public Downloads folder. The shared file field links that write to the
 * open-file button.
 */
package ae.rennorix.quickpick.activities.Inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.inventory.AdapterInventoryStations;
import ae.rennorix.quickpick.adapters.inventory.InventaryAdapter;
import ae.rennorix.quickpick.models.Inventory.InventaryModel;
import ae.rennorix.quickpick.models.Inventory.ModelAllStations;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleySingleton;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipperInventoryActivity extends AppCompatActivity {

    Context context;
    Spinner spinnerstation;
    RecyclerView rlstockproducts;
    boolean spinnner;
    AdapterInventoryStations adapterSpinnerProductStations;
    ModelAllStations modelAllStations;
    InventaryAdapter inventaryAdapter;
    /**
     * Sent with every stock request and appended to both export URLs. It starts at 0 and is
     * changed only by the station spinner.
     */
    int stationid = 0;
    /**
     * Mirrors the availability switch and is passed with every stock request, so the switch
     * decides which stock set the server returns.
     */
    boolean Avaialable;
    SearchView activeSearchInventary;
    Switch isavailable;
    TextView textstation;
    ProgressDialog progressDialog ;
    DownloadManager manager;
    Button btn_open_excel ;
    Dialog dialog ;
    /**
     * Set after an export has been written, and reset to null when writing fails. The open-file
     * button reads it, so that button needs a completed export first.
     */
    File file = null ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipper_inventory);
        context = this;
        setTitle(""+getResources().getString(R.string.inventory));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));



        /** PROGRESS DIALOG FOR EXPORT TO EXCEL */
        progressDialog = new ProgressDialog(this);
        // The horizontal style with max 100 matches the percentage that saveexcel computes while
        // it writes the file.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("loading...");
        progressDialog.setMax(100);

        spinnerstation = findViewById(R.id.spinnerstation);
        rlstockproducts = findViewById(R.id.rlstockproducts);
        activeSearchInventary = findViewById(R.id.activeSearchInventary);
        isavailable = findViewById(R.id.isavailable);
        textstation=findViewById(R.id.textstation);


        /** DIALOG TO OPEN EXCEL FILE */
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_open_excel);
        btn_open_excel  = dialog.findViewById(R.id.btn_open_excel);
        btn_open_excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The FileProvider authority is the application's package name, so the provider
                // declared for this app must use that same authority. Otherwise getUriForFile
                // throws.
                Uri data = FileProvider.getUriForFile(getApplicationContext() , getApplicationContext().getPackageName(), file);
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // The MIME type comes from the URI's extension, which is .xlsx for files saved by
                // saveexcel. It is stored in the mimeType field that is declared further down.
                mimeType = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(data.toString()));
                intent.setDataAndType(data , mimeType);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });

        // Reset here and only here, so each call to GETPRODUCTSTATIONS appends to a list that
        // starts out empty for this activity instance.
        DataConstants.stationsList = new ArrayList<>();


        Avaialable = true;
        stationid = 0;
        isavailable.setChecked(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlstockproducts.setLayoutManager(llm);
        rlstockproducts.setItemAnimator(new DefaultItemAnimator());
        rlstockproducts.setFocusable(false);

        activeSearchInventary.setQueryHint("Search");
        // Both branches clear the shared list and attach an empty adapter before the new request.
        // This stops old rows from the other availability state showing while the reload runs.
        // Only the value given to Avaialable differs between the branches.
        isavailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Avaialable = true;
                    DataConstants.invetarylist = new ArrayList<>();
                    inventaryAdapter = new InventaryAdapter(context,DataConstants.invetarylist);
                    rlstockproducts.setAdapter(inventaryAdapter);
                } else {
                    DataConstants.invetarylist = new ArrayList<>();
                    inventaryAdapter = new InventaryAdapter(context,DataConstants.invetarylist);
                    rlstockproducts.setAdapter(inventaryAdapter);
                    Avaialable = false;
                }
                getProcductStockInventary();
            }
        });


        // Both callbacks filter whatever adapter is current. A reload replaces inventaryAdapter,
        // so filtering always applies to the latest list. Returning false leaves SearchView's
        // default handling in place.
        activeSearchInventary.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (inventaryAdapter != null) inventaryAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (inventaryAdapter != null) inventaryAdapter.getFilter().filter(newText);
                return false;
            }
        });


        // The first stock load uses stationid 0 and Avaialable true, which were set just above. It
        // runs before any station has been chosen.
        getProcductStockInventary();
        GETPRODUCTSTATIONS();

        spinnerstation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item is cast straight to ModelAllStations, so the spinner adapter must only
                // hold that type. Position 0 is the "Select Station" placeholder, whose
                // productStationId is never set in this file.
                modelAllStations = (ModelAllStations) parent.getSelectedItem();
                stationid = modelAllStations.getProductStationId();
                DataConstants.invetarylist = new ArrayList<>();
                inventaryAdapter = new InventaryAdapter(context,DataConstants.invetarylist);
                rlstockproducts.setAdapter(inventaryAdapter);
                getProcductStockInventary();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Requests stock with the fixed arguments 0, 100000, 0 and "desc" plus the current stationid
     * and Avaialable. With no network connection nothing is sent and no message is shown.
     */
    public void getProcductStockInventary() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getALLPODUCTSSTOCK(ShipperInventoryActivity.this, 0, 100000, 0, "desc", stationid, Avaialable, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject responseObject) {
                    if (responseObject != null) {
                        try {
                            // A response without a "data" array lands in the outer catch
                            // ("Inventory not found.."). A failure while parsing or binding lands
                            // in the inner catch ("Inventory not stable..").
                            JSONArray statusarray = responseObject.getJSONArray("data");
                            try {
                                Type type = new TypeToken<ArrayList<InventaryModel>>() {
                                }.getType();
                                // The parsed list replaces DataConstants.invetarylist and gets a
                                // fresh adapter, so the list shown and the list filtered by search
                                // stay the same object.
                                DataConstants.invetarylist = JsonUtil.fromJsonList(statusarray.toString(), type);
                                inventaryAdapter = new InventaryAdapter(context, DataConstants.invetarylist);
                                rlstockproducts.setAdapter(inventaryAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtil.showToast("Inventory not stable..");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonUtil.showToast("Inventory not found..");
                        }
                    } else {
                        CommonUtil.showToast("No Inventory found..");
                    }
                }

                @Override
                public void onError(VolleyError exception) {
                    CommonUtil.showToast("Server did not respond. Please try later.");
                    exception.printStackTrace();
                }
            });
        }
    }

    /**
     * Loads the station choices into the spinner. Like the stock load, it quietly does nothing
     * when offline, and it uses the same toast messages for the same failure paths.
     */
    public void GETPRODUCTSTATIONS() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().GETPRODUCTSTATIONS(ShipperInventoryActivity.this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject responseObject) {
                    if (responseObject != null) {
                        try {
                            JSONArray statusarray = responseObject.getJSONArray("data");
                            try {
                                Type type = new TypeToken<ArrayList<ModelAllStations>>() {
                                }.getType();
                                // A placeholder entry always goes first. Real stations therefore
                                // start at spinner position 1.
                                ModelAllStations mod = new ModelAllStations();
                                mod.setName("Select Station");



                                DataConstants.stationsList.add(mod);
                                // Each station is built by hand from its "name", "stationCode" and
                                // "productStationId" keys. If any key is missing, a JSONException
                                // goes to the inner catch after some stations may already have
                                // been appended to the shared list.
                                for (int l = 0; l < statusarray.length(); l++){
                                    ModelAllStations mod2 = new ModelAllStations();
                                    mod2.setName( statusarray.getJSONObject(l).getString("name"));
                                    mod2.setStationCode( statusarray.getJSONObject(l).getString("stationCode"));
                                    mod2.setProductStationId( statusarray.getJSONObject(l).getInt("productStationId"));
                                    DataConstants.stationsList.add(mod2);

                                }
                                // The adapter is attached only after the whole list is built.
                                // Setting it can trigger onItemSelected, which reloads stock for
                                // the selected entry.
                                adapterSpinnerProductStations= new AdapterInventoryStations(ShipperInventoryActivity.this,DataConstants.stationsList);
                                spinnerstation.setAdapter(adapterSpinnerProductStations);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtil.showToast("Inventory not stable..");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CommonUtil.showToast("Inventory not found..");
                        }
                    } else {
                        CommonUtil.showToast("No Inventory found..");
                    }
                }

                @Override
                public void onError(VolleyError exception) {
                    CommonUtil.showToast("Server did not respond. Please try later.");
                    exception.printStackTrace();
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.threedots, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch falls through to super.onOptionsItemSelected, so the return value always
        // comes from the superclass, even for handled items.
        int id = item.getItemId();
        if (id == R.id.exporttoexcel) {
            progressDialog.show();
            // This is only the millisecond field of the current time, a value from 0 to 999, not a
            // full timestamp. Two exports can therefore get the same number; saveexcel then adds
            // a counter to the file name.
            int timme = Calendar.getInstance().get(Calendar.MILLISECOND);
            // The station id is appended directly to the endpoint constant. For example, with
            // stationid 12 the request goes to that constant followed by "12".
            saveexcel(Constants.API_GET_PRODUCT_INVENTARY_EXPORT_TO_EXCEL + stationid , timme);
        }
        if (id == R.id.ali) {
            progressDialog.show();
            int timme = Calendar.getInstance().get(Calendar.MILLISECOND);
            saveexcel(Constants.API_GET_PRODUCT_INVENTARY_SUMMARY_EXPORT_TO_EXCEL + stationid , timme);
        }
        if(id == android.R.id.home)this.finish();

        return super.onOptionsItemSelected(item);
    }

    private String mimeType;
    /**
     * Sends one GET for the export bytes through the shared request queue and writes the body to
     * Downloads. The progress dialog shown by the caller is dismissed in the finally block once
     * the write path has run.
     */
    public void saveexcel(final String CURRENT_URL, final int TIMME) {
        InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, CURRENT_URL ,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        if (response!=null) {
                            try {
                                file = null;

                                File rootDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                                // The folder and file names both come from TIMME. With TIMME 427,
                                // a directory Download/Export-427 is created, and the file path
                                // below becomes Download/Export-427.xlsx next to it, because
                                // File's string form drops the trailing slash.
                                String exportName = "/Export-" + TIMME;
                                for (int n = 1; new File(rootDirectory.getAbsolutePath() + exportName + ".xlsx").exists(); n++) exportName = "/Export-" + TIMME + "-" + n;
                                File getFile = new File(rootDirectory.getAbsolutePath() + exportName + "/");

                                if (!getFile.exists())getFile.mkdirs();
                                String filePath = getFile + ".xlsx";
                                try {
                                    file = new File(filePath);
                                    file.createNewFile();
                                    FileOutputStream os = new FileOutputStream(file);

                                    // The body is already fully in memory here, so the progress
                                    // bar tracks how much has been written to disk, not network
                                    // transfer.
                                    int totalSize = response.length;

                                    byte[] data = new byte[1024];
                                    int current = 0;
                                    ByteArrayInputStream inputStream = new ByteArrayInputStream(response);

                                    int count = 0;
                                    // The bytes are copied in 1024-byte chunks. For example, a
                                    // 2500-byte body gives progress 40, then 81, then 100. An
                                    // empty body returns -1 on the first read, so the loop never
                                    // runs and the division never happens.
                                    while ((count = inputStream.read(data)) != -1) {
                                        os.write(data, 0, count);
                                        current += count;
                                        int prog = (int) ((float)current/(float)totalSize*100.0f);
                                        progressDialog.setProgress(prog);
                                        Log.d("TAG", "onResponse: "+prog);
                                    }
                                    os.close();


                                    Toast.makeText(ShipperInventoryActivity.this, "Download complete.", Toast.LENGTH_LONG).show();
                                    dialog.show();


                                } catch (IOException e) {
                                    Log.i("errorr", e.getLocalizedMessage());

                                    // On an I/O failure, file is cleared so the open-file button
                                    // cannot point at a partial export. The finally block below
                                    // still resets and dismisses the dialog.
                                    progressDialog.dismiss();
                                    Toast.makeText(ShipperInventoryActivity.this, "Exception." + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                                    file = null;

                                }finally {
                                    progressDialog.setProgress(0);
                                    progressDialog.dismiss();
                                }


                            } catch (Exception e) {
                                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                e.printStackTrace();
                            }
                        }
                    }
                } ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        progressDialog.setProgress(0);
                        progressDialog.dismiss();
                        CommonUtil.showToast("Server did not respond. Please try later.");
                    }
                } , null);


        // The request goes through the app's shared request queue.
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }


    /**
     * An inner, non-static request that keeps a reference to the activity. It delivers the raw
     * response body as bytes instead of parsing it, which lets saveexcel write the file unchanged.
     */
    class InputStreamVolleyRequest extends Request<byte[]> {
        private final Response.Listener<byte[]> mListener;
        private Map<String, String> mParams;
        public Map<String, String> responseHeaders;
        public InputStreamVolleyRequest(int method, String mUrl, Response.Listener<byte[]> listener, Response.ErrorListener errorListener, HashMap<String, String> params)
        {
            super(method, mUrl, errorListener);
            // Caching is off, so each export fetches a fresh file from the server.
            setShouldCache(false);
            mListener = listener;
            mParams = params;
        }
        @Override
        protected Map<String, String> getParams()
                throws AuthFailureError {
            // Returns the map given to the constructor, which is null for the request built in
            // saveexcel.
            return mParams;
        }

        @Override
        protected void deliverResponse(byte[] response) {
            mListener.onResponse(response);
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // The headers are stored for callers to read, but only the body bytes are passed to
            // the listener.
            responseHeaders = response.headers;
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("Content-Type", "application/json; charset=utf-8");

            // The token is read from DataConstants.AUTHKEY each time headers are built, so the
            // request uses whatever token is set when Volley sends it.
            headerParams.put("Authorization", "Bearer "+ DataConstants.AUTHKEY);
            return headerParams;
        }
    }
}
