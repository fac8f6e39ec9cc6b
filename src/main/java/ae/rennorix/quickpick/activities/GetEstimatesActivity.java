/*
 * Lets the user pick a country, then a city, then an area, and then asks a web service for a
 * delivery cost estimate for that area and shows the returned rate. Each level is chosen in one
 * shared searchable dialog, whose adapter reports the pick back through the AddressClickListener
 * methods. Each pick loads the next level from the service into a list of names paired by index
 * with a list of models. The cost request runs only after an area pick has stored an area ID in
 * selectedArea, and every country or city change resets it to -1.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.AddressListAdapter;
import ae.rennorix.quickpick.listeners.AddressClickListener;
import ae.rennorix.quickpick.models.PlaceOrder.AreasModel;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.PlaceOrder.CountriesModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.isapanah.awesomespinner.AwesomeSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AddressClickListener so that the AddressListAdapter in each picker dialog can hand
 * the chosen name back to CountrySelection, CitySelection or AreaSelection, which then close the
 * dialog.
 */
public class GetEstimatesActivity extends AppCompatActivity  implements AddressClickListener  {
    Button btnGetEstimates;
    AwesomeSpinner spinnerCountry,spinnerCity,spinnerArea;
    /**
     * Country names in the same order as DataConstants.countriesList, so a name's index here is
     * also its index in that model list.
     */
    List<String> countryspinnerList = new ArrayList<>();
    /**
     * City names filled in the same loop as citiesList, so index i here and index i there describe
     * the same city; CitySelection depends on this pairing.
     */
    ArrayList<String> cityspinnerList = new ArrayList<>();
    /**
     * Area names filled in the same loop as areasList, so AreaSelection can turn a chosen name's
     * index into an area ID.
     */
    ArrayList<String> areaspinnerList = new ArrayList<>();
    ArrayList<String> emptyListForSpinner = new ArrayList<>();
    List<CityModel> citiesList = new ArrayList<>();
    List<AreasModel> areasList = new ArrayList<>();
    Context context;
    Button relCountry,relCity,relArea;
    /**
     * A single dialog is reused by all three pickers; each picker replaces its content view and
     * listeners before showing it.
     */
    Dialog myDialog;
    /**
     * Replaced each time a picker opens; the search listeners read this field when they run, so
     * they always filter the adapter of the dialog that is currently open.
     */
    AddressListAdapter adapter;
    /**
     * Index into DataConstants.countriesList of the last chosen country, or -1 before any choice.
     */
    int selectedCountry = -1;
    int selectedCity = -1;
    /**
     * Holds an area ID from the service, not a list index; -1 means no area is chosen, and
     * GetCostEstimate refuses to run in that state.
     */
    int selectedArea = -1;
    TextView tvValueAmount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_estimates);
        context = GetEstimatesActivity.this;
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(""+getResources().getString(R.string.estimates));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.fastlinecolor)));
        // Created before InitUI because the click handlers registered there open this dialog.
        myDialog = new Dialog(GetEstimatesActivity.this);
        InitUI();
    }
    // initialize ui components
    private void InitUI(){
        spinnerCountry = findViewById(R.id.spinnerCountry);
        spinnerCity = findViewById(R.id.spinnerCity);
        spinnerArea = findViewById(R.id.spinnerArea);
        btnGetEstimates = findViewById(R.id.btnGetEstimates);
        tvValueAmount = findViewById(R.id.tvValueAmount);
        relCountry = findViewById(R.id.relCountry);
        relCity = findViewById(R.id.relCity);
        relArea = findViewById(R.id.relArea);
        // Starts with no area so the estimate button shows the "select an area" toast until a full
        // country, city and area chain has been picked.
        selectedArea = -1;
        relCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountriesDialog();
            }
        });
        relCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CitiesDialog();
            }
        });

        relArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreasDialog();
            }
        });

        // Countries are cached in DataConstants.countriesList; a non-empty cache fills the spinner
        // directly, and an empty one triggers a network fetch.
        countryspinnerList = new ArrayList<>();
        if(DataConstants.countriesList.size() !=0) {
            for (int i = 0; i < DataConstants.countriesList.size(); i++) {
                countryspinnerList.add(DataConstants.countriesList.get(i).getName());
            }
            ArrayAdapter aa1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, countryspinnerList);
            spinnerCountry.setAdapter(aa1);
            // Left empty because selection goes through the picker dialogs and the
            // AddressClickListener callbacks, not through spinner taps.
            spinnerCountry.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                @Override
                public void onItemSelected(int position, String item) {

                }
            });
        }else{
            // Runs only with a network connection; if there is none, getCountriesList does nothing
            // and the country list stays empty.
            getCountriesList();
        }
        btnGetEstimates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCostEstimate();
            }
        });

    }

    /**
     * Opens the shared dialog as a searchable list of country names; tapping a name reaches
     * CountrySelection, which loads that country's cities.
     */
    private void CountriesDialog(){

        myDialog.setContentView(R.layout.custom_drilldown_popup);
        RecyclerView rvActivePlaces = myDialog.findViewById(R.id.rvActivePlaces);
        SearchView activeSearch = myDialog.findViewById(R.id.activeSearch);
        TextView tvtitle = myDialog.findViewById(R.id.tvtitle);
        TextView tvClose = myDialog.findViewById(R.id.tvClose);
        tvtitle.setText(""+getResources().getString(R.string.SelectCountry));
        // Rebuilt from the shared cache each time, so the dialog shows the most recently fetched
        // country list.
        countryspinnerList = new ArrayList<>();
        for (int i = 0; i < DataConstants.countriesList.size(); i++) {
            countryspinnerList.add(DataConstants.countriesList.get(i).getName());
        }
        rvActivePlaces.setLayoutManager(new LinearLayoutManager(GetEstimatesActivity.this, RecyclerView.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint(""+getResources().getString(R.string.search));
        // The cast succeeds because every assignment to countryspinnerList in this class creates
        // an ArrayList.
        adapter = new AddressListAdapter(GetEstimatesActivity.this, 1, (ArrayList<String>) countryspinnerList, GetEstimatesActivity.this);
        rvActivePlaces.setAdapter(adapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        activeSearch.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // filter recycler view when query submitted
                        adapter.getFilter().filter(query);
                        // Returning false leaves the SearchView's default handling in place after
                        // the list is filtered.
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        // filter recycler view when text is changed
                        adapter.getFilter().filter(query);
                        return false;
                    }

                });

        // Because the dialog is set not cancelable below, this listener is what lets the back key
        // close it.
        myDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    myDialog.dismiss();


                }
                // Returns true for every key event, so the dialog consumes all keys; only back has
                // an effect.
                return true;
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stops taps outside the dialog and the default back handling from closing it; Close and
        // the key listener are the ways out.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Shows cityspinnerList, which is empty until a country has been picked and getCityList has
     * succeeded, so opening this first shows an empty list.
     */
    private void CitiesDialog(){

        myDialog.setContentView(R.layout.custom_drilldown_popup);
        RecyclerView rvActivePlaces = myDialog.findViewById(R.id.rvActivePlaces);
        SearchView activeSearch = myDialog.findViewById(R.id.activeSearch);
        TextView tvtitle = myDialog.findViewById(R.id.tvtitle);
        TextView tvClose = myDialog.findViewById(R.id.tvClose);
        tvtitle.setText(""+getResources().getString(R.string.SelectCity));

        rvActivePlaces.setLayoutManager(new LinearLayoutManager(GetEstimatesActivity.this, RecyclerView.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint(""+getResources().getString(R.string.search));
        // Reuses the current cityspinnerList reference; ResetCityAreas and ResetAreas replace list
        // objects rather than clearing them, so an adapter made earlier would keep the old list.
        adapter = new AddressListAdapter(GetEstimatesActivity.this, 2, cityspinnerList, GetEstimatesActivity.this);
        rvActivePlaces.setAdapter(adapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        activeSearch.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // filter recycler view when query submitted
                        adapter.getFilter().filter(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        // filter recycler view when text is changed
                        adapter.getFilter().filter(query);
                        return false;
                    }

                });

        myDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    myDialog.dismiss();


                }
                return true;
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Same as CitiesDialog but for areaspinnerList, which fills only after a city pick and a
     * successful getAreasList.
     */
    private void AreasDialog(){

        myDialog.setContentView(R.layout.custom_drilldown_popup);
        RecyclerView rvActivePlaces = myDialog.findViewById(R.id.rvActivePlaces);
        SearchView activeSearch = myDialog.findViewById(R.id.activeSearch);
        TextView tvtitle = myDialog.findViewById(R.id.tvtitle);
        TextView tvClose = myDialog.findViewById(R.id.tvClose);
        tvtitle.setText(""+getResources().getString(R.string.SelectArea));

        rvActivePlaces.setLayoutManager(new LinearLayoutManager(GetEstimatesActivity.this, RecyclerView.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint(""+getResources().getString(R.string.search));
        adapter = new AddressListAdapter(GetEstimatesActivity.this, 3, areaspinnerList, GetEstimatesActivity.this);
        rvActivePlaces.setAdapter(adapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myDialog.dismiss();
            }
        });
        activeSearch.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // filter recycler view when query submitted
                        adapter.getFilter().filter(query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        // filter recycler view when text is changed
                        adapter.getFilter().filter(query);
                        return false;
                    }

                });

        myDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    myDialog.dismiss();


                }
                return true;
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }
    /**
     * The home (up) item finishes the activity; the call still falls through to the superclass,
     * whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // get country, city and area lists
    public void getCountriesList() {
        // Loads all countries; with no network the method returns without any message or state
        // change.
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(context,
                    R.string.getCountries, R.string.dialog_message_wait);
            progressDialog.show();
            WsInvokerSingleton.getInstance().getCountries(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            // Replaces the shared cache, so other screens reading
                            // DataConstants.countriesList see the new list too.
                            DataConstants.countriesList = new ArrayList<>();
                            countryspinnerList = new ArrayList<>();
                            JSONArray categoryData = data.getJSONArray("data");
                            for (int i = 0; i < categoryData.length(); i++) {
                                CountriesModel jcModel = new CountriesModel();
                                JSONObject object = categoryData.getJSONObject(i);
                                // A missing key or wrong type makes the JSON getters throw; the
                                // catch below dismisses the progress dialog, and entries parsed
                                // before the failure stay in the cache.
                                jcModel.setCountry_ID(object.getInt("country_ID"));
                                jcModel.setCode(object.getString("code"));
                                jcModel.setName(object.getString("name"));
                                jcModel.setName_Arabic(object.getString("name_Arabic"));
                                DataConstants.countriesList.add(jcModel);
                                countryspinnerList.add(jcModel.getName());
                            }
                            // A new country list makes any cities and areas on screen stale, so
                            // both are cleared and selectedArea goes back to -1.
                            ResetCityAreas();
                            ArrayAdapter aa1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, countryspinnerList);
                            spinnerCountry.setAdapter(aa1);
                            spinnerCountry.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int position, String item) {

                                }
                            });
                            // Dismissed only if the user has not already cancelled the progress
                            // dialog.
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }else {
                        if (!progressDialog.isCancelled()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!progressDialog.isCancelled()) {
                        progressDialog.dismiss();
                    }
                    error.printStackTrace();
                }
            });
        }
    }
    /**
     * Loads the cities of one country by its country_ID from the service.
     */
    public void getCityList(int countryId) {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(context,
                    R.string.getCities, R.string.dialog_message_wait);
            progressDialog.show();
            WsInvokerSingleton.getInstance().getCitiesByCountryID(context, countryId, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            // citiesList is replaced, but cityspinnerList is only appended to; the
                            // pairing by index holds because CountrySelection calls
                            // ResetCityAreas, which empties cityspinnerList, before calling this
                            // method.
                            citiesList = new ArrayList<>();
                            JSONArray categoryData = data.getJSONArray("data");
                            for (int i = 0; i < categoryData.length(); i++) {
                                CityModel jcModel = new CityModel();
                                JSONObject object = categoryData.getJSONObject(i);
                                jcModel.setCountry_ID(object.getInt("country_ID"));
                                jcModel.setCode(object.getString("code"));
                                jcModel.setName(object.getString("name"));
                                jcModel.setName_Arabic(object.getString("name_Arabic"));
                                jcModel.setCity_ID(object.getInt("city_ID"));
                                citiesList.add(jcModel);
                                cityspinnerList.add(jcModel.getName());
                            }
                            // New cities invalidate any loaded areas, so the area list is cleared
                            // and selectedArea is reset to -1.
                            ResetAreas();
                            ArrayAdapter aa1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, cityspinnerList);
                            spinnerCity.setAdapter(aa1);
                            spinnerCity.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int position, String item) {

                                }
                            });
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }else {
                        if (!progressDialog.isCancelled()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!progressDialog.isCancelled()) {
                        progressDialog.dismiss();
                    }
                    error.printStackTrace();
                    // On a failed request, both the city and area lists are emptied so no stale
                    // entries from an earlier country remain.
                    ResetCityAreas();
                }
            });
        }
    }
    /**
     * Loads the areas of one city by its city_ID; each area carries its own area_ID, which is what
     * the estimate request uses.
     */
    public void getAreasList(int cityId) {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(context,
                    R.string.getAreas, R.string.dialog_message_wait);
            progressDialog.show();
            WsInvokerSingleton.getInstance().getAreasByCityID(context, cityId, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            areasList = new ArrayList<>();
                            JSONArray categoryData = data.getJSONArray("data");
                            for (int i = 0; i < categoryData.length(); i++) {
                                AreasModel jcModel = new AreasModel();
                                JSONObject object = categoryData.getJSONObject(i);
                                jcModel.setArea_ID(object.getInt("area_ID"));
                                jcModel.setCode(object.getString("code"));
                                jcModel.setName(object.getString("name"));
                                jcModel.setName_Arabic(object.getString("name_Arabic"));
                                jcModel.setCity_Id(object.getInt("city_Id"));
                                jcModel.setZone_Id(object.getInt("zone_Id"));
                                areasList.add(jcModel);
                                // Appended, not replaced; CitySelection calls ResetAreas first, so
                                // the names start empty and line up by index with the new
                                // areasList.
                                areaspinnerList.add(jcModel.getName());
                            }
                            ArrayAdapter aa1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, areaspinnerList);
                            spinnerArea.setAdapter(aa1);
                            spinnerArea.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int position, String item) {

                                }
                            });
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                        }catch (Exception e){
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    }else {
                        if (!progressDialog.isCancelled()) {
                            progressDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!progressDialog.isCancelled()) {
                        progressDialog.dismiss();
                    }
                    error.printStackTrace();
                    // On failure, the area list is cleared and selectedArea is reset, so the
                    // estimate cannot be requested for an area of the previous city.
                    ResetAreas();
                }
            });
        }
    }

    /**
     * Swaps in new empty city and area name lists and rebinds both spinners to them; selectedArea
     * is reset so that GetCostEstimate stops at its guard.
     */
    private void ResetCityAreas(){
        cityspinnerList = new ArrayList<>();
        areaspinnerList = new ArrayList<>();
        selectedArea = -1;
        ArrayAdapter aa1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, cityspinnerList);
        spinnerCity.setAdapter(aa1);
        ArrayAdapter aa2 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, areaspinnerList);
        spinnerArea.setAdapter(aa2);
    }
    /**
     * Like ResetCityAreas but keeps the cities, used when only the city changes.
     */
    private void ResetAreas(){

        areaspinnerList = new ArrayList<>();
        selectedArea = -1;
        ArrayAdapter aa2 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, areaspinnerList);
        spinnerArea.setAdapter(aa2);
    }
    /**
     * Asks the service for the rate of the chosen area for the current shipper and writes it into
     * tvValueAmount.
     */
    private void GetCostEstimate() {
        if (selectedArea == -1) {
            CommonUtil.showToast("Please select an area");
            return;
        }
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(context,
                    R.string.dialog_message_estimates, R.string.dialog_message_wait);
            progressDialog.show();
            // selectedArea is -1 until an area is picked and again after the city or country
            // changes; that case returns early above, so only a picked area ID is sent.
            int areaId = selectedArea;

            // The shipper comes from the shared DataConstants.shipperData rather than from this
            // screen.
            int shipperId = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().GetCostEstimatess(context, areaId, shipperId, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        try {
                            // A missing rate or errMsg key throws and lands in the catch, which
                            // shows "Problem loading estimates".
                            long rate = data.getLong("rate");
                            String errMsg = data.getString("errMsg");
                            // A non-empty errMsg shows a toast, but the rate is still written to
                            // the screen below.
                            if(!errMsg.isEmpty()){
                                CommonUtil.showToast("Area Not assigned to user: "+errMsg);
                            }
                            tvValueAmount.setText(""+rate);
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e){
                            // The inner try repeats the same toast and dismiss, so a second
                            // exception raised while reporting the first still ends with the
                            // progress dialog dismissed.
                            try{
                                e.printStackTrace();
                                CommonUtil.showToast("Problem loading estimates");
                                if (!progressDialog.isCancelled()) {
                                    progressDialog.dismiss();
                                }
                            }catch (Exception e1){
                                e1.printStackTrace();
                                CommonUtil.showToast("Problem loading estimates");
                                if (!progressDialog.isCancelled()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }

                    } else{
                        if (!progressDialog.isCancelled()) {
                            progressDialog.dismiss();
                        }

                        CommonUtil.showToast("Problem loading estimates");

                    }
                }

                // On a network or server error the user sees a toast, and the previously shown
                // amount stays as it was.
                @Override
                public void onError(VolleyError error) {
                    CommonUtil.showToast("Cannot take estimates");
                    error.printStackTrace();
                    if (!progressDialog.isCancelled()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Turns the chosen name back into an index by scanning the cached countries; with duplicate
     * names the last match wins. For example, with names [A, B, C] and "B" chosen, ss is 1 and the
     * cities are loaded for countriesList.get(1).getCountry_ID().
     */
    @Override
    public void CountrySelection(String country) {
        // Cleared before the city request so that getCityList's appends start from an empty name
        // list and selectedArea is -1 while cities load.
        ResetCityAreas();
        int ss  = -1;
        for (int i = 0; i < DataConstants.countriesList.size(); i++) {
            if(DataConstants.countriesList.get(i).getName().equals(country)){
                ss =i;
            }
        }
        // The name is expected to be in the list; if none matched, ss would stay -1 and the get
        // below would throw.
        spinnerCountry.setSelection(ss);
        selectedCountry  = ss;
        getCityList(DataConstants.countriesList.get(ss).getCountry_ID());
        myDialog.dismiss();
    }

    /**
     * Maps the chosen city name to its index in cityspinnerList, which is the same index in
     * citiesList; for example, "B" at index 1 loads areas for citiesList.get(1).getCity_ID().
     */
    @Override
    public void CitySelection(String city) {
       // Clears old areas first, so getAreasList appends onto an empty name list and selectedArea
       // stays -1 until an area is picked.
       ResetAreas();
        int ss  = -1;
        for (int i = 0; i < cityspinnerList.size(); i++) {
            if(cityspinnerList.get(i).equals(city)){
                ss =i;
            }
        }
        spinnerCity.setSelection(ss);
        getAreasList(citiesList.get(ss).getCity_ID());
        myDialog.dismiss();
    }

    /**
     * Finds the chosen area's index in areaspinnerList and stores the matching model's area ID;
     * the last equal name wins.
     */
    @Override
    public void AreaSelection(String area) {
        int ss  = -1;
        for (int i = 0; i < areaspinnerList.size(); i++) {
            if(areaspinnerList.get(i).equals(area)){
                ss =i;
            }
        }
        spinnerArea.setSelection(ss);
        // Stores the ID, not the index, since this value is sent as-is in the estimate request.
        selectedArea = areasList.get(ss).getArea_ID();
        myDialog.dismiss();
    }

    /**
     * Required by AddressClickListener; this screen has no package type picker, so the call has no
     * effect.
     */
    @Override
    public void PackageTypeSelection(String packageType) {

    }

    /**
     * Required by AddressClickListener; there is no service type picker here, so nothing happens.
     */
    @Override
    public void ServiceTypeSelection(String serviceType) {

    }
}
