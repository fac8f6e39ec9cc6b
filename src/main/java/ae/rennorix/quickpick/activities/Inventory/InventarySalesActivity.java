/*
 * Shows inventory sales fetched from the server, filtered by a date range, two on/off flags, and
 * comma-separated ID lists of stations, products and tracking statuses. onCreate builds one
 * full-screen filter dialog and three selection dialogs, then starts four independent requests:
 * one fills the sales list and three fill the selection lists. The selection adapters call back
 * through the listener methods, and the date picker writes the chosen dates into the activity's
 * fields. Submitting the filter dialog re-runs the sales request with whatever those fields hold
 * at that moment, so every filter value must already be set before any request reads it.
 */
package ae.rennorix.quickpick.activities.Inventory;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.inventory.AdapterDialogueProducts;
import ae.rennorix.quickpick.adapters.inventory.AdapterDialogueStations;
import ae.rennorix.quickpick.adapters.inventory.AdapterDialogueStatus;
import ae.rennorix.quickpick.adapters.inventory.AdapterInventarySales;
import ae.rennorix.quickpick.listeners.Inventory.SelectionProductsnDialogueListner;
import ae.rennorix.quickpick.listeners.Inventory.SelectionStationDialogueListner;
import ae.rennorix.quickpick.listeners.Inventory.SelectionStatusDialogueListner;
import ae.rennorix.quickpick.models.Inventory.ModelAllStations;
import ae.rennorix.quickpick.models.Inventory.ModelInventaryProducts;
import ae.rennorix.quickpick.models.Inventory.ModelInventarySale;
import ae.rennorix.quickpick.models.TrackingStatus;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventarySalesActivity extends AppCompatActivity implements SelectionStationDialogueListner, SelectionProductsnDialogueListner, SelectionStatusDialogueListner {
    /**
     * Main list of sales; its adapter is replaced on every successful sales response, and the top
     * search box filters through that adapter.
     */
    RecyclerView Rcinventarysales;
    SearchView activeSearchInventarysales;
    TextView fromdate, txtselectedstations, txtselectedproducts, txtselectedStatus;
    EditText edtproductstation, edtfilterstation, edtfromdate, edttodate, edtfilterstatus;
    AdapterInventarySales adapterInventarySales;
    AdapterDialogueStations adapterDialogueStations;
    AdapterDialogueProducts adapterDialogueProducts;
    AdapterDialogueStatus adapterDialogueStatus;
    Button btnfilter, btnSubmitFILTER, btnsubmitdialoguestations, btnsubmitdialogueproducts, btnsubmitdialogueStatus;
    Context context;
    /**
     * The filter dialog and the three selection dialogs below are each created once in onCreate
     * and then shown and dismissed repeatedly, so their views and selection state survive between
     * openings.
     */
    Dialog dialogfilter;
    Dialog dialogueStations;
    Dialog dialogProoducts;
    Dialog dialogStatus;
    SearchView searchdialogueStations, searchdialogueProducts, searchdialogueStatus;
    RecyclerView rldialoguestations, rldialogueProducts, rldialogueStatus;
    SwitchCompat fullfilled, intransit;
    LinearLayout llstations, llfromdate, lltodate;
    /**
     * Date bounds as "yyyy-MM-dd" strings that go straight into the sales request. The request
     * reads these fields, not the text boxes, so both must be updated together.
     */
    String fromdatee, todatee;
    MaterialDatePicker materialDatePicker;
    /**
     * "1" or "0" strings sent as the two flag arguments of the sales request; the switch listeners
     * keep them in step with the switches.
     */
    String isfullfilled, isintransit;
    /**
     * Comma-joined IDs from the selection dialogs, passed unchanged to the sales request. They are
     * set to "0" in onCreate and reset to "0" whenever a selection comes back empty, so the
     * request never gets an empty string here.
     */
    String commasplittedstringStations = "";
    String commasplittedstringProducts = "";
    String commasplittedstringStatus = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventary_sales);

        context = this;
        this.setTitle("" + getResources().getString(R.string.inventorysales));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("loading...");
        progressDialog.setMax(100);
        // Both bounds start as today in the device's default time zone, so the first request
        // covers a single day until the user picks other dates.
        fromdatee = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        todatee = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // "0" is the same value the selection callbacks store for an empty selection, so the first
        // request matches a request with nothing selected.
        commasplittedstringStations = "0";
        commasplittedstringProducts = "0";
        commasplittedstringStatus = "0";
        btnfilter = findViewById(R.id.btnfilter);
        activeSearchInventarysales = findViewById(R.id.activeSearchInventarysales);
        Rcinventarysales = findViewById(R.id.Rcinventarysales);

        // The shared static lists are replaced with empty lists on each creation, so nothing from
        // an earlier instance is shown before the new responses arrive. The tracking status list
        // is not reset here and is only replaced when its response arrives.
        DataConstants.InventarySpinnerProducts = new ArrayList<>();
        DataConstants.InventaryDialiagueProducts = new ArrayList<>();
        DataConstants.stationsList = new ArrayList<>();


        // The filter views are looked up through the dialog, not the activity, because they live
        // in the dialog's own layout.
        dialogfilter = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialogfilter.setContentView(R.layout.dialogue_filter);
        llstations = dialogfilter.findViewById(R.id.llstations);
        llfromdate = dialogfilter.findViewById(R.id.llfromdate);
        lltodate = dialogfilter.findViewById(R.id.lltodate);
        fullfilled = dialogfilter.findViewById(R.id.fullfilled);
        intransit = dialogfilter.findViewById(R.id.intransit);
        edtfromdate = dialogfilter.findViewById(R.id.edtfromdate);
        edttodate = dialogfilter.findViewById(R.id.edttodate);
        btnSubmitFILTER = dialogfilter.findViewById(R.id.btnSubmitFILTER);
        txtselectedstations = dialogfilter.findViewById(R.id.txtselectedstations);
        txtselectedproducts = dialogfilter.findViewById(R.id.txtselectedproducts);
        txtselectedStatus = dialogfilter.findViewById(R.id.txtselectedStatus);
        fromdate = dialogfilter.findViewById(R.id.fromdate);
        edtfilterstation = dialogfilter.findViewById(R.id.edtfilterstation);
        edtproductstation = dialogfilter.findViewById(R.id.edtproductstation);
        edtfilterstatus = dialogfilter.findViewById(R.id.edtfilterstatus);
        edtfromdate.setText(fromdatee);
        edttodate.setText(todatee);

        dialogueStations = new Dialog(context);
        dialogueStations.setContentView(R.layout.dialoguestations);

        rldialoguestations = dialogueStations.findViewById(R.id.rldialoguestations);
        searchdialogueStations = dialogueStations.findViewById(R.id.searchdialogueStations);
        btnsubmitdialoguestations = dialogueStations.findViewById(R.id.btnsubmitdialoguestations);
        // With cancel disabled, neither the back key nor a touch outside closes the dialog; only
        // its submit button, wired further down, dismisses it.
        dialogueStations.setCancelable(false);

        dialogProoducts = new Dialog(context);
        dialogProoducts.setContentView(R.layout.dialogueproducts);
        searchdialogueProducts = dialogProoducts.findViewById(R.id.searchdialogueProducts);
        btnsubmitdialogueproducts = dialogProoducts.findViewById(R.id.btnsubmitdialogueproducts);
        rldialogueProducts = dialogProoducts.findViewById(R.id.rldialogueProducts);
        dialogProoducts.setCancelable(false);

        dialogStatus = new Dialog(context);
        dialogStatus.setContentView(R.layout.dialogstatus);
        searchdialogueStatus = dialogStatus.findViewById(R.id.searchdialogueStatus);
        btnsubmitdialogueStatus = dialogStatus.findViewById(R.id.btnsubmitdialogueStatus);
        rldialogueStatus = dialogStatus.findViewById(R.id.rldialogueStatus);
        dialogStatus.setCancelable(false);


        // Submitting closes the dialog, empties the shared sales list and fetches again. The old
        // adapter stays attached until the new response replaces it.
        btnSubmitFILTER.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfilter.dismiss();
                DataConstants.inventarySaleList = new ArrayList<>();
                getALLINVENTARYSALES();

            }
        });

        // Both flags default to "1" and are set before the first fetch at the end of onCreate,
        // which reads them. Changing a switch only updates the string; nothing is refetched until
        // the filter is submitted.
        isfullfilled = "1";
        isintransit = "1";
        fullfilled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isfullfilled = "1";
                    Toast.makeText(context, "" + isfullfilled, Toast.LENGTH_SHORT).show();
                } else {
                    isfullfilled = "0";
                    Toast.makeText(context, "" + isfullfilled, Toast.LENGTH_SHORT).show();
                }
            }
        });

        intransit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isintransit = "1";
                } else {
                    isintransit = "0";
                }
            }
        });

        // Tapping a filter field opens the matching selection dialog. The chosen items come back
        // through the onselectedMultiple… methods, not through these listeners.
        edtfilterstation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogueStations.show();
            }
        });

        edtproductstation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogProoducts.show();
            }
        });

        edtfilterstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogStatus.show();
            }
        });


        // The date row and its text box both open the picker with the same key; the key must be
        // exactly "fromdate" or "todate", because showCalender ignores any other value.
        llfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalender("fromdate");
            }
        });

        lltodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalender("todate");
            }
        });

        edtfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalender("fromdate");
            }
        });

        edttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalender("todate");
            }
        });

        // The submit buttons only close their dialogs. The selection strings are already stored,
        // because the adapters report every change through the listener callbacks.
        btnsubmitdialoguestations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogueStations.dismiss();
            }
        });


        btnsubmitdialogueproducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogProoducts.dismiss();
            }
        });

        btnsubmitdialogueStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogStatus.dismiss();
            }
        });

        // Each list gets its own vertical LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InventarySalesActivity.this, RecyclerView.VERTICAL, false);
        Rcinventarysales.setLayoutManager(linearLayoutManager);
        Rcinventarysales.setItemAnimator(new DefaultItemAnimator());
        Rcinventarysales.setFocusable(false);
        activeSearchInventarysales.setQueryHint("Search");



        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(InventarySalesActivity.this, RecyclerView.VERTICAL, false);
        rldialoguestations.setLayoutManager(linearLayoutManager2);
        rldialoguestations.setItemAnimator(new DefaultItemAnimator());
        rldialoguestations.setFocusable(false);
        searchdialogueStations.setQueryHint("Search");


        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(InventarySalesActivity.this, RecyclerView.VERTICAL, false);
        rldialogueProducts.setLayoutManager(linearLayoutManager3);
        rldialogueProducts.setItemAnimator(new DefaultItemAnimator());
        rldialogueProducts.setFocusable(false);
        rldialogueProducts.getLayoutManager().onSaveInstanceState();

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(InventarySalesActivity.this, RecyclerView.VERTICAL, false);
        rldialogueStatus.setLayoutManager(linearLayoutManager4);
        rldialogueStatus.setItemAnimator(new DefaultItemAnimator());
        rldialogueStatus.setFocusable(false);


        // The selection adapters stay null until their responses arrive, so the guards make typing
        // before then do nothing instead of throwing. Returning false leaves the SearchView's
        // default submit handling in place.
        searchdialogueStations.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (adapterDialogueStations != null) adapterDialogueStations.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapterDialogueStations != null) adapterDialogueStations.getFilter().filter(newText);
                return false;
            }
        });

        searchdialogueProducts.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (adapterDialogueProducts != null) adapterDialogueProducts.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapterDialogueProducts != null) adapterDialogueProducts.getFilter().filter(newText);
                return false;
            }
        });

        searchdialogueStatus.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (adapterDialogueStatus != null) adapterDialogueStatus.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapterDialogueStatus != null) adapterDialogueStatus.getFilter().filter(newText);
                return false;
            }
        });


        // The four requests run independently and may finish in any order. Each success callback
        // sets only its own adapter, so no ordering is needed between them. This first sales fetch
        // uses the defaults set above.
        getALLINVENTARYSALES();
        GETPRODUCTSTATIONS();
        API_GET_ALL_PRODUCTS_BY_STATION_ID();
        API_GET_ALL_TRACKING_STSTUS();


        btnfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfilter.show();
            }
        });


        // Filters the sales currently loaded in the adapter, not the server data. After a refetch,
        // the new adapter starts unfiltered, even if the search box still holds text.
        activeSearchInventarysales.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (adapterInventarySales != null) adapterInventarySales.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapterInventarySales != null) adapterInventarySales.getFilter().filter(newText);

                return false;
            }
        });


    }


    /**
     * Fetches sales with the current filter fields only when a network is available; otherwise it
     * returns without any message. The numeric arguments and "desc" are fixed and never change
     * with the filter.
     */
    public void getALLINVENTARYSALES() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().GetAllInventorySales(context, fromdatee, todatee, isfullfilled, isintransit, "0", commasplittedstringStations, commasplittedstringProducts, commasplittedstringStatus, 0, 100000, 0, "desc", new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    if (responseObj != null) {
                        try {
                            // getJSONArray throws if "data" is missing or not an array, which the
                            // outer catch turns into a toast. Parse failures of the items
                            // themselves land in the inner catch.
                            JSONArray jsonArray = responseObj.getJSONArray("data");
                            try {

                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, so Gson builds ModelInventarySale objects instead of
                                // plain maps.
                                Type type = new TypeToken<ArrayList<ModelInventarySale>>() {
                                }.getType();

                                // Shows how many rows came back, for example "25" for a 25-element
                                // data array; an empty array shows "0" and leaves an empty list.
                                CommonUtil.showToast("" + jsonArray.length());


                                DataConstants.inventarySaleList = JsonUtil.fromJsonList(jsonArray.toString(), type);
                                // A new adapter is built over the freshly parsed list on each
                                // response, replacing the previous one and discarding any search
                                // filter applied to it.
                                adapterInventarySales = new AdapterInventarySales(context, DataConstants.inventarySaleList);
                                Rcinventarysales.setAdapter(adapterInventarySales);

                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtil.showToast("Jobstatus not stable..");
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Jobstatus not found..");
                        }
                    } else {
                        CommonUtil.showToast("No Jobstatus found..");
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

    /**
     * Loads the stations for the station selection dialog, under the same connectivity check and
     * the same response and error handling as the sales request.
     */
    public void GETPRODUCTSTATIONS() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().GETPRODUCTSTATIONS(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    if (responseObj != null) {
                        try {
                            JSONArray jsonArray = responseObj.getJSONArray("data");
                            try {
                                Type type = new TypeToken<ArrayList<ModelAllStations>>() {
                                }.getType();

                                DataConstants.stationsList = JsonUtil.fromJsonList(jsonArray.toString(), type);

                                // Clears every station's check flag, so the dialog always opens
                                // with nothing ticked after a load.
                                for (int i = 0; i < DataConstants.stationsList.size(); i++) {
                                    DataConstants.stationsList.get(i).setIscheck(false);
                                }
                                // Replaces the manager set in onCreate with a default
                                // LinearLayoutManager, which is also vertical, so the list looks
                                // the same.
                                rldialoguestations.setLayoutManager(new LinearLayoutManager(context));
                                adapterDialogueStations = new AdapterDialogueStations(context, DataConstants.stationsList, InventarySalesActivity.this);
                                rldialoguestations.setAdapter(adapterDialogueStations);
                            } catch (Exception e) {
                                e.printStackTrace();

                                CommonUtil.showToast("Jobstatus not stable..");
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Jobstatus not found..");
                        }
                    } else {
                        CommonUtil.showToast("No Jobstatus found..");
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

    /**
     * Loads the products for the product selection dialog, passing a fixed 0 as the request
     * argument, and clears each product's check flag before attaching the adapter.
     */
    public void API_GET_ALL_PRODUCTS_BY_STATION_ID() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().GET_SPINNER_PRODUCTS(context, 0, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    if (responseObj != null) {
                        try {
                            JSONArray jsonArray = responseObj.getJSONArray("data");
                            try {
                                Type type = new TypeToken<ArrayList<ModelInventaryProducts>>() {
                                }.getType();

                                DataConstants.InventaryDialiagueProducts = JsonUtil.fromJsonList(jsonArray.toString(), type);

                                for (int i = 0; i < DataConstants.InventaryDialiagueProducts.size(); i++) {
                                    DataConstants.InventaryDialiagueProducts.get(i).setIscheck(false);
                                }
                                adapterDialogueProducts = new AdapterDialogueProducts(context, DataConstants.InventaryDialiagueProducts, InventarySalesActivity.this);
                                rldialogueProducts.setAdapter(adapterDialogueProducts);
                            } catch (Exception e) {
                                e.printStackTrace();

                                // Unlike the sales and station handlers, this toast appends the
                                // exception text, so the user sees the parse error message.
                                CommonUtil.showToast("Jobstatus not stable.. exception" + e);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Jobstatus not found..");
                        }
                    } else {
                        CommonUtil.showToast("No Jobstatus found..");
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

    /**
     * Loads the tracking statuses for the status selection dialog, with the same pattern as the
     * product load: fixed request, cleared check flags, new adapter.
     */
    public void API_GET_ALL_TRACKING_STSTUS() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().GET_TRACKING_STATUS(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    if (responseObj != null) {
                        try {
                            JSONArray jsonArray = responseObj.getJSONArray("data");
                            try {
                                Type type = new TypeToken<ArrayList<TrackingStatus>>() {
                                }.getType();

                                DataConstants.TrackingStatusDialogueList = JsonUtil.fromJsonList(jsonArray.toString(), type);

                                for (int i = 0; i < DataConstants.TrackingStatusDialogueList.size(); i++) {
                                    DataConstants.TrackingStatusDialogueList.get(i).setIscheck(false);
                                }
                                adapterDialogueStatus = new AdapterDialogueStatus(context, DataConstants.TrackingStatusDialogueList, InventarySalesActivity.this);
                                rldialogueStatus.setAdapter(adapterDialogueStatus);
                            } catch (Exception e) {
                                e.printStackTrace();

                                CommonUtil.showToast("Jobstatus not stable.. exception" + e);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.showToast("Jobstatus not found..");
                        }
                    } else {
                        CommonUtil.showToast("No Jobstatus found..");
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


    /**
     * Receives the full comma-joined station IDs from the adapter. The string is split only to
     * count the entries for the label, and it is stored unchanged. For example, "3,7,12" splits
     * into 3 tokens, so the label reads "You Selected 3" and the request sends "3,7,12".
     */
    @Override
    public void onselectedMultipleStation(String commasplittedstring, int position) {

        ArrayList<String> DialoguestationList = new ArrayList<>();

        try {
            // String.split drops trailing empty tokens, so "3,7," counts as 2. An empty string
            // splits to one empty token, which is why the empty case is handled separately below
            // rather than trusting the count.
            String[] ss = commasplittedstring.split(",");
            for (String token : ss) {
                DialoguestationList.add(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
        }


        // An empty selection stores "0" rather than "", matching the value set in onCreate, and
        // shows a count of 0 instead of the 1 that splitting "" would give.
        if (!commasplittedstring.equals("")) {
            txtselectedstations.setText("You Selected " + DialoguestationList.size());
            commasplittedstringStations = commasplittedstring;


        } else {
            txtselectedstations.setText("You Selected 0");
            commasplittedstringStations = "0";
        }


    }

    /**
     * Same rules as the station callback, for products: the count from splitting is used only for
     * the label, and an empty string becomes "0". For example, "5" shows "You Selected 1".
     */
    @Override
    public void onselectedMultipleProducts(String commasplittedstring, int position) {
        ArrayList<String> selectedProductsStr = new ArrayList<>();

        try {
            String[] ss = commasplittedstring.split(",");
            for (String token : ss) {
                selectedProductsStr.add(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
        }


        if (!commasplittedstring.equals("")) {


            txtselectedproducts.setText("You Selected " + selectedProductsStr.size());

            commasplittedstringProducts = commasplittedstring;


        } else {
            txtselectedproducts.setText("You Selected 0");
            commasplittedstringProducts = "0";
        }
    }


    /**
     * Builds a new picker on every call and shows it before attaching the listener. This works
     * because the positive click can only happen later, when the user confirms. Dismissing the
     * picker without confirming leaves both the dates and the text boxes unchanged.
     */
    public void showCalender(final String datec) {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText("Select a Date");
        materialDatePicker = builder.build();
        FragmentManager fragmentManager = getSupportFragmentManager();
        materialDatePicker.show(fragmentManager, "Date_picker");

        materialDatePicker.addOnPositiveButtonClickListener(new MaterialPickerOnPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick(Object selection) {

                // The chosen date is taken from the selection object, which holds UTC midnight in
                // milliseconds, and turned into "yyyy-MM-dd". The field and the value sent in
                // the request get the same string.
                Date d = new Date((Long) selection);
                // Formatting in UTC keeps the calendar day the user picked. For example, a
                // selection of 0 ms formats as "1970-01-01" in UTC, but in a zone five hours
                // behind UTC it would format as "1969-12-31".
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String outputText = outputFormat.format(d);

                // Both the field and the visible text box are set, because the request reads the
                // field while the user sees the text box. The new date takes effect only on the
                // next filter submit.
                if (datec.equals("fromdate")) {
                    fromdatee = outputText;
                    edtfromdate.setText(outputText);
                } else if (datec.equals("todate")) {

                    edttodate.setText(outputText);
                    todatee = outputText;
                }


            }
        });

    }

    /**
     * Same pattern as the other two callbacks, for tracking statuses: the split count feeds only
     * the label, the string is stored as received, and an empty string becomes "0".
     */
    @Override
    public void onselectedMultipleStatus(String commasplittedstring, int position) {

        ArrayList<String> DialoguestationList = new ArrayList<>();
        try {
            String[] ss = commasplittedstring.split(",");
            for (String token : ss) {
                DialoguestationList.add(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
        }


        if (!commasplittedstring.equals("")) {

            txtselectedStatus.setText("You Selected " + DialoguestationList.size());
            commasplittedstringStatus = commasplittedstring;


        } else {
            txtselectedStatus.setText("You Selected 0");
            commasplittedstringStatus = "0";
        }


    }

    /**
     * The action bar's up arrow, enabled in onCreate, simply finishes the activity. Every item,
     * including that one, still goes on to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning true makes the inflated menu show in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inventorysalesthreedots, menu);
        return true;
    }
}
