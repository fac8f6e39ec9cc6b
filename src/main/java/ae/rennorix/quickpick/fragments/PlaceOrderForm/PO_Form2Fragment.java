/*
 * Collects the delivery address, service type and package type for one step of an order form. The
 * address comes either from a country, city and area drill-down, each list fetched from the web
 * service once the level above is chosen, or from a free-text field when the checkbox is ticked.
 * Every picker opens the one shared Dialog with a searchable list whose tap calls back a Selection
 * method with the chosen name, which is mapped back to a position in parallel name and model
 * lists. When built with a ShipmentViewModel, the countries, cities and areas fetches chain into
 * each other, and UpdateEditUI restores the saved selections once. The host reads the result
 * through ValidateForm and the getters.
 */
package ae.rennorix.quickpick.fragments.PlaceOrderForm;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.AddressListAdapter;
import ae.rennorix.quickpick.listeners.AddressClickListener;
import ae.rennorix.quickpick.listeners.PlaceOrderFormClickListener;
import ae.rennorix.quickpick.models.Guest.PackageTypeDBModel;
import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;
import ae.rennorix.quickpick.models.PlaceOrder.AreasModel;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.PlaceOrder.CountriesModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.isapanah.awesomespinner.AwesomeSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AddressClickListener so that the list adapter built in each picker dialog can hand
 * the tapped name back to this fragment through the five Selection callbacks.
 */
public class PO_Form2Fragment extends Fragment implements AddressClickListener {

    //UI
    Button relCountry, relCity, relArea, relServiceType,relPackageType;
    /**
     * Holds the free-text address and is shown only in manual mode. lldrilldownAdress is its
     * opposite, and the checkbox handler always shows exactly one of the two.
     */
    ScrollView scrollView01;
    AwesomeSpinner spinnerCountry, spinnerCity, spinnerArea, spinnerServiceType, spinnerPackageType;
    EditText etManualAddress, etStreetAdress, etRemarks;
    TextInputLayout tIL_street;
    LinearLayout lldrilldownAdress;
    CheckBox cbIsAddressing;

    //Variables
    int selectedCountry = -1, selectedCountryIndex = -1;
    /**
     * Each selection keeps an ID and an index. The ID comes from the model and is returned by the
     * getters and checked by ValidateForm. The index is the position in the spinner list and is
     * read by getFullAddress. A value of -1 means nothing has been chosen yet.
     */
    int selectedCity = -1, selectedCityIndex = -1;
    int selectedArea = -1, selectedAreaIndex = -1;
    /**
     * Set only when a real area is chosen, and cleared whenever the country, the city or the area
     * validation resets the area.
     */
    String areaName = "";
    /**
     * Each list runs parallel to citiesList or areasList, index for index, with the "Select ..."
     * placeholder at index 0. The fetch methods append to these lists, so they must be emptied
     * before a fetch for the indexes to stay aligned.
     */
    ArrayList<String> cityspinnerList = new ArrayList<String>(), areaspinnerList = new ArrayList<String>();

    /**
     * 0 means the drill-down address and 1 means the manual address. Only the checkbox handler
     * changes it, so ValidateForm, getFullAddress and the getters all branch on these two values.
     */
    int useManualAddress = 0;

    //Spinner country, city, areas
    ArrayList<String> countryspinnerList = new ArrayList<String>();
    /**
     * Parallel to countryspinnerList. Unlike cities and areas there is no placeholder, so index 0
     * is a real country, which setDefaultCountry relies on.
     */
    List<CountriesModel> countriesList = new ArrayList<CountriesModel>();

    List<CityModel> citiesList = new ArrayList<CityModel>();
    List<AreasModel> areasList = new ArrayList<AreasModel>();

    /**
     * Becomes true once the edit chain has restored the saved address. After that, later city and
     * area fetches no longer jump ahead to the shipment's city or re-apply its values.
     */
    boolean editUIOnce = false;
    /**
     * While getShipment() returns null the fragment follows the new-order path. A shipment set
     * through the one-argument constructor switches the country, city and area fetches to the edit
     * path.
     */
    ShipmentViewModel editmodel = new ShipmentViewModel();


    /**
     * Options come from the static DataConstants lists, not from the network. Their entries hold
     * an ID of -1 for an entry that leaves the type unset.
     */
    int selectedServiceType = -1, selectedServiceTypeIndex = -1;
    ArrayList<String> serviceTypespinnerList = new ArrayList<String>();

    int selectedPackageType = -1, selectedPackageTypeIndex = -1;
    ArrayList<String> packageTypespinnerList = new ArrayList<String>();


    /**
     * Only the two-argument constructor replaces this value. The AddressListAdapter instances in
     * the dialogs receive this field, while every other call in the class uses getContext().
     */
    Context context = getContext();

    //Alert Dialog
    Dialog myDialog;
    PlaceOrderFormClickListener listener;
    /**
     * Shared by all five dialogs and replaced each time one opens. The search listeners read this
     * field, so they always filter the adapter of the dialog currently shown.
     */
    AddressListAdapter adapter;

    CoordinatorLayout coordinatorLayout;

    /**
     * Leaves editmodel empty and listener unset, which gives a new order with no edit chain.
     */
    public PO_Form2Fragment() {

    }

    /**
     * Supplies the shipment whose saved address and remarks are restored after the areas list
     * loads.
     */
    public PO_Form2Fragment(ShipmentViewModel modelIntent) {
        this.editmodel = modelIntent;
    }

    public PO_Form2Fragment(Context context, PlaceOrderFormClickListener providerlistener) {
        this.context = context;
        this.listener = providerlistener;
    }


    /**
     * The layout inflated here must contain every view id that RegisterUI looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.temp_design2, container, false);

        InitUI(view);
        return view;
    }

    /**
     * RegisterUI runs first because the checkbox handler below uses the views that it assigns.
     */
    private void InitUI(View view) {
        RegisterUI(view);

        cbIsAddressing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox only toggles visibility and the mode flag. Drill-down selections
                // already made are kept, so unticking it returns to them unchanged.
                if (cbIsAddressing.isChecked()) {

                    lldrilldownAdress.setVisibility(View.GONE);
                    scrollView01.setVisibility(View.VISIBLE);
                    useManualAddress = 1;

                } else {

                    scrollView01.setVisibility(View.GONE);
                    lldrilldownAdress.setVisibility(View.VISIBLE);
                    useManualAddress = 0;
                }

            }
        });
    }

    /**
     * Besides binding the views, this starts the asynchronous countries fetch and fills the
     * service and package type pickers synchronously. The country selection therefore arrives
     * later than the type defaults.
     */
    private void RegisterUI(View view) {
        lldrilldownAdress = (LinearLayout) view.findViewById(R.id.lldrilldownAdress);

        // One Dialog serves every picker. Each *Dialog method swaps its content view and listeners
        // before showing it.
        myDialog = new Dialog(getContext());
        scrollView01 = (ScrollView) view.findViewById(R.id.scrollView01);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.fragment2Coordinate);
        cbIsAddressing = (CheckBox) view.findViewById(R.id.cbIsAddressing);

        etManualAddress = (EditText) view.findViewById(R.id.etManualAddress);
        etStreetAdress = (EditText) view.findViewById(R.id.etStreetAdress);
        etRemarks = (EditText) view.findViewById(R.id.etRemarks);
        relCountry = (Button) view.findViewById(R.id.relCountry);
        relCity = (Button) view.findViewById(R.id.relCity);
        relArea = (Button) view.findViewById(R.id.relArea);
        relServiceType = (Button) view.findViewById(R.id.relServiceType);
        relPackageType = (Button) view.findViewById(R.id.relPackageType);
        tIL_street = (TextInputLayout) view.findViewById(R.id.LStreetAddress);
        spinnerCountry = (AwesomeSpinner) view.findViewById(R.id.spinnerCountry);
        spinnerCity = (AwesomeSpinner) view.findViewById(R.id.spinnerCity);
        spinnerArea = (AwesomeSpinner) view.findViewById(R.id.spinnerArea);
        spinnerServiceType = (AwesomeSpinner) view.findViewById(R.id.spinnerServiceType);
        spinnerPackageType = (AwesomeSpinner) view.findViewById(R.id.spinnerPackageType);

        // The buttons open the pickers. Selection comes back through the AddressClickListener
        // callbacks, not through the spinners' own item listeners.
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
        relServiceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceTypeDialog();
            }
        });
        relPackageType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageTypeDialog();
            }
        });

        // Does nothing without a network connection, which leaves the country, city and area lists
        // empty.
        getCountriesList();
        setServiceAndPackageType();
    }

    /**
     * The name lists are built in the same order as DataConstants.serviceTypeDB_SingleOrder and
     * packageTypeDB_SingleOrder. This lets ServiceTypeSelection and PackageTypeSelection use a
     * name's position directly as an index into those static lists.
     */
    private void setServiceAndPackageType() {


        //ServiceType
        serviceTypespinnerList = new ArrayList<String>();
        for (ServiceTypeDBModel item : DataConstants.serviceTypeDB_SingleOrder) {
            serviceTypespinnerList.add(item.getServiceTypeDesc());
        }
        ArrayAdapter<String> adapterService = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, serviceTypespinnerList);
        spinnerServiceType.setAdapter(adapterService);
        // Left empty because the chosen value is set by the dialog callbacks, which call
        // setSelection on this spinner themselves.
        spinnerServiceType.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String plainText) {
            }
        });


        //PackageType
        packageTypespinnerList = new ArrayList<String>();
        for (PackageTypeDBModel item : DataConstants.packageTypeDB_SingleOrder) {
            packageTypespinnerList.add(item.getName());
        }
        ArrayAdapter<String> adapterPackage = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, packageTypespinnerList);
        spinnerPackageType.setAdapter(adapterPackage);
        spinnerPackageType.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int i, String plainText) {
            }
        });


        // Both defaults read entry 0 of the static lists, so those lists must not be empty when
        // the view is created.
        setDefaultServiceType();
        setDefaultPackageType();


    }

    /**
     * Called only from inside the countries callback's try block. If the server returns no
     * countries, get(0) throws and that catch block absorbs it, leaving selectedCountry at -1.
     * Setting the country also starts the first cities fetch.
     */
    void setDefaultCountry() {
        spinnerCountry.setSelection(0);
        CountriesModel tempCountry = countriesList.get(0);
        getCityList(tempCountry.getCountry_ID());
        selectedCountry = tempCountry.getCountry_ID();
        selectedCountryIndex = 0;
    }

    /**
     * If the first entry carries ID -1, the type stays unselected and ValidateForm asks for it.
     * Otherwise entry 0 becomes the default with its index.
     */
    void setDefaultServiceType() {

        spinnerServiceType.setSelection(0);
        ServiceTypeDBModel tempService = DataConstants.serviceTypeDB_SingleOrder.get(0);
        if (tempService.getServiceTypeID() != -1) {
            selectedServiceType = tempService.getServiceTypeID();
            selectedServiceTypeIndex = 0;
        } else {
            selectedServiceType = -1;
        }
    }

    void setDefaultPackageType() {

        spinnerPackageType.setSelection(0);
        PackageTypeDBModel tempPackage = DataConstants.packageTypeDB_SingleOrder.get(0);
        if (tempPackage.getPackageTypeId() != -1) {
            // The cast narrows the model's ID to int for selectedPackageType.
            selectedPackageType = (int) tempPackage.getPackageTypeId();
            selectedPackageTypeIndex = 0;
        } else {
            selectedPackageType = -1;
        }
    }

    /**
     * Stores the string under the key "msgd" in the arguments Bundle. This path uses the
     * no-argument constructor, so it has no shipment and no listener.
     */
    public static PO_Form2Fragment newInstance(String msgd) {
        PO_Form2Fragment f2Frag = new PO_Form2Fragment();
        Bundle args = new Bundle();
        args.putString("msgd", msgd);
        f2Frag.setArguments(args);
        return f2Frag;
    }


    /**
     * Shows a long Snackbar with red text in the fragment's CoordinatorLayout and returns false
     * while no country has been chosen. The other spinner validators below follow the same pattern
     * for their own field.
     */
    private boolean ValidateCountrySpinner() {

        if (selectedCountry == -1) {
            Snackbar snack = Snackbar.make(coordinatorLayout, "Please Select Country ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            // snackbar_text is the id of the message TextView inside a Material Snackbar, which is
            // what lets its colour be changed.
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.parseColor("#ff6666"));
            snack.show();

            return false;
        }
        return true;
    }

    private boolean ValidateCitySpinner() {
        if (selectedCity == -1) {
            Snackbar snack = Snackbar.make(coordinatorLayout, "Please Select City ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.parseColor("#ff6666"));
            snack.show();

            return false;
        }
        return true;
    }

    private boolean ValidateAreaSpinner() {
        if (selectedArea == -1) {
            // Clearing areaName here keeps getSelectedAreaName() from returning an area left over
            // from an earlier city.
            areaName = "";
            Snackbar snack = Snackbar.make(coordinatorLayout, "Please Select Area ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.parseColor("#ff6666"));
            snack.show();

            return false;
        }
        return true;
    }

    private boolean ValidateServiceTypeSpinner() {
        if (selectedServiceType == -1) {

            Snackbar snack = Snackbar.make(coordinatorLayout, "Please Select Service Type ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.parseColor("#ff6666"));
            snack.show();

            return false;
        }
        return true;
    }

    private boolean ValidatePackageTypeSpinner() {
        if (selectedPackageType == -1) {

            Snackbar snack = Snackbar.make(coordinatorLayout, "Please Select Package Type ", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.parseColor("#ff6666"));
            snack.show();

            return false;
        }
        return true;
    }


    /**
     * Whitespace alone counts as empty. The error is shown on the field itself rather than in a
     * Snackbar.
     */
    public boolean validateStreet() {
        if (etStreetAdress.getText().toString().trim().isEmpty()) {
            etStreetAdress.setError("Enter Street");
            return false;
        }
        return true;
    }

    /**
     * Used only in manual mode. The text is trimmed the same way getFullAddress trims it.
     */
    public boolean validateFullAddress() {
        if (etManualAddress.getText().toString().trim().isEmpty()) {
            etManualAddress.setError("Enter Complete Address");
            return false;
        }
        return true;
    }

    /**
     * The checks run in order and stop at the first failure, so only one Snackbar or field error
     * shows at a time. Service type and package type are checked in both modes; in manual mode
     * (useManualAddress == 1) the free-text address replaces the country, city, area and street.
     */
    public boolean ValidateForm() {
        boolean isValid = true;

        // The drill-down branch also requires the street, which the manual branch does not check.
        if (useManualAddress == 0) {
            if (!ValidateCountrySpinner()) {
                return false;
            }
            if (!ValidateCitySpinner()) {
                return false;
            }
            if (!ValidateAreaSpinner()) {
                return false;
            }
            if (!ValidateServiceTypeSpinner()) {
                return false;
            }
            if (!ValidatePackageTypeSpinner()) {
                return false;
            }
            if (!validateStreet()) {
                return false;
            }
        } else if (useManualAddress == 1) {
            if (!validateFullAddress()) {
                return false;
            }
            if (!ValidateServiceTypeSpinner()) {
                return false;
            }
            if (!ValidatePackageTypeSpinner()) {
                return false;
            }
        }

        return isValid;
    }


    /**
     * Fetches the countries, rebuilds both country lists, clears the city and area spinners, and
     * then either starts the edit chain or selects the first country. Every success, failure and
     * empty response path dismisses the progress dialog.
     */
    public void getCountriesList() {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(getContext(), R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            progressDialog.show();
            WsInvokerSingleton.getInstance().getCountries(getContext(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {

                            // Both country lists are rebuilt here, so the name lookups stay in
                            // step with countriesList if this runs again.
                            countriesList = new ArrayList<CountriesModel>();
                            countryspinnerList = new ArrayList<String>();

                            // A missing "data" key or missing field throws JSONException, which
                            // the catch below turns into a dismissed dialog and a printed stack
                            // trace. Any countries parsed before the bad entry stay in the lists.
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CountriesModel model = new CountriesModel();
                                JSONObject jObject = jsonArray.getJSONObject(i);

                                int countryID = jObject.getInt("country_ID");
                                String code = jObject.getString("code");
                                String name = jObject.getString("name");
                                String name_Arabic = jObject.getString("name_Arabic");
                                model.setCountry_ID(countryID);
                                model.setCode(code);
                                model.setName(name);
                                model.setName_Arabic(name_Arabic);

                                countriesList.add(model);
                                countryspinnerList.add(model.getName());
                            }
                            // Empties the city and area spinner lists before any cities are
                            // fetched. getCityList appends to cityspinnerList, so this keeps it
                            // aligned with the fresh citiesList.
                            ResetCityAreas();
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, countryspinnerList);
                            spinnerCountry.setAdapter(adapter);
                            spinnerCountry.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int i, String plainText) {

                                }
                            });

                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }

                            // In edit mode selectedCountry is not set yet. UpdateEditUI sets it
                            // after the areas load, once the full chain has succeeded.
                            if (editmodel.getShipment() != null) {
                                if (!editUIOnce) {
                                    int countryIDIntent = editmodel.getShipment().getCountry_ID();
                                    // In edit mode only the cities of the shipment's own country
                                    // are fetched; a new order starts from the first country.
                                    getCityList(countryIDIntent);
                                }
                            } else {
                                setDefaultCountry();
                            }

                        } catch (Exception e) {
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else {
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
     * Rebuilds citiesList with the "Select City" placeholder at index 0, followed by the server's
     * cities in order. For example, two cities A and B give the names [Select City, A, B], so
     * choosing "A" later resolves to position 1 and A's city_ID.
     */
    public void getCityList(int countryID) {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(getContext(), R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            progressDialog.show();
            WsInvokerSingleton.getInstance().getCitiesByCountryID(getContext(), countryID, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            citiesList = new ArrayList<CityModel>();

                            CityModel selectModel = new CityModel();
                            selectModel.setCity_ID(-1);
                            selectModel.setName("Select City");
                            citiesList.add(selectModel);
                            // cityspinnerList is appended to, not recreated. The caller must have
                            // emptied it through ResetCityAreas, as getCountriesList and
                            // CountrySelection do.
                            cityspinnerList.add(selectModel.getName());

                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CityModel model = new CityModel();
                                JSONObject jObject = jsonArray.getJSONObject(i);

                                int countryID = jObject.getInt("country_ID");
                                String code = jObject.getString("code");
                                String name = jObject.getString("name");
                                String name_Arabic = jObject.getString("name_Arabic");
                                int city_ID = jObject.getInt("city_ID");


                                model.setCountry_ID(countryID);
                                model.setCode(code);
                                model.setName(name);
                                model.setName_Arabic(name_Arabic);
                                model.setCity_ID(city_ID);

                                citiesList.add(model);
                                cityspinnerList.add(model.getName());
                            }


                            // Any areas from the previous city are cleared before the new cities
                            // are shown.
                            ResetAreas();
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityspinnerList);
                            spinnerCity.setAdapter(adapter);
                            spinnerCity.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int i, String plainText) {


                                }

                            });

                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }

                            // The second link of the edit chain fetches the areas of the
                            // shipment's saved city. No city is chosen by default on a new order.
                            if (editmodel.getShipment() != null) {

                                if (!editUIOnce) {
                                    int cityID = editmodel.getShipment().getCity_ID();
                                    getAreasList(cityID);
                                }
                            }

                        } catch (Exception e) {
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else {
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
                    // On failure both the city and area spinners are emptied. citiesList and
                    // selectedCity keep their old values.
                    ResetCityAreas();
                }
            });
        }
    }

    /**
     * Rebuilds areasList with the "Select Area" placeholder at index 0 and appends the names to
     * areaspinnerList. That list must have been emptied first, which ResetAreas in getCityList and
     * CitySelection does.
     */
    public void getAreasList(int cityID) {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog progressDialog = CommonUtil.getProgressDialog(getContext(), R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            progressDialog.show();
            WsInvokerSingleton.getInstance().getAreasByCityID(getContext(), cityID, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            areasList = new ArrayList<AreasModel>();

                            AreasModel selectModel = new AreasModel();
                            selectModel.setArea_ID(-1);
                            selectModel.setName("Select Area");
                            areasList.add(selectModel);
                            areaspinnerList.add(selectModel.getName());

                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AreasModel model = new AreasModel();
                                JSONObject jObject = jsonArray.getJSONObject(i);

                                int area_ID = jObject.getInt("area_ID");
                                String code = jObject.getString("code");
                                String name = jObject.getString("name");
                                String name_Arabic = jObject.getString("name_Arabic");
                                // The server spells this key "city_Id", unlike "city_ID" in the
                                // cities response, so the two parsers use different keys.
                                int city_Id = jObject.getInt("city_Id");
                                int zone_Id = jObject.getInt("zone_Id");


                                model.setArea_ID(area_ID);
                                model.setCode(code);
                                model.setName(name);
                                model.setName_Arabic(name_Arabic);
                                model.setCity_Id(city_Id);
                                model.setZone_Id(zone_Id);

                                areasList.add(model);
                                areaspinnerList.add(model.getName());
                            }


                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, areaspinnerList);
                            spinnerArea.setAdapter(adapter);
                            spinnerArea.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int i, String plainText) {


                                }

                            });

                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }

                            // The last link of the edit chain. Once the countries, cities and
                            // areas are all loaded, the saved IDs can be matched against them.
                            if (editmodel.getShipment() != null) {

                                if (!editUIOnce) {

                                    // The flag is set before the UI is updated, so later fetches
                                    // from user selections skip the edit path even if UpdateEditUI
                                    // throws.
                                    editUIOnce = true;
                                    UpdateEditUI();
                                }
                            }

                        } catch (Exception e) {
                            if (!progressDialog.isCancelled()) {
                                progressDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else {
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
                    // Only the area spinner is emptied. The city selection made before the failed
                    // fetch stays in place.
                    ResetAreas();

                }
            });
        }
    }

    /**
     * When getAddress_Type() is false, the saved country, city and area IDs are turned into names
     * through the model lists, and those names into spinner positions. Street and remarks are
     * restored in either case, and each has a catch that falls back to an empty field.
     */
    private void UpdateEditUI() {

        //Country
        if (!editmodel.getShipment().getAddress_Type()) {
            int countryIDm = editmodel.getShipment().getCountry_ID();
            // There is no break, so each matching country calls editSetCountry. With duplicate IDs
            // the last match stays selected, and with no match the country is left as it was.
            for (int i = 0; i < countriesList.size(); i++) {
                if (countriesList.get(i).getCountry_ID() == countryIDm) {
                    editSetCountry(countriesList.get(i).getName());
                }
            }


            //City
            int cityIDm = editmodel.getShipment().getCity_ID();

            // Also matches the placeholder's ID of -1, which only happens if the shipment's city
            // ID is -1. In that case editSetCity leaves selectedCity at -1.
            for (int i = 0; i < citiesList.size(); i++) {
                if (citiesList.get(i).getCity_ID() == cityIDm) {
                    editSetCity(citiesList.get(i).getName());
                }
            }

            //Areas
            int areaIDm = editmodel.getShipment().getArea_ID();

            for (int i = 0; i < areasList.size(); i++) {
                if (areasList.get(i).getArea_ID() == areaIDm) {
                    editSetAreas(areasList.get(i).getName());
                }
            }
        }

        //Street
        try {
            if (editmodel.getShipment() != null) {

                String streetAdressIntent = editmodel.getShipment().getStreet_Address();
                etStreetAdress.setText("" + streetAdressIntent);
            }
        } catch (Exception e) {
            etStreetAdress.setText("");
        }


        //Remarks
        try {
            if (editmodel.getShipment() != null) {

                String remarksIntent = editmodel.getShipment().getRemarks();
                etRemarks.setText("" + remarksIntent);
            }
        } catch (Exception e) {
            etRemarks.setText("");
        }
    }

    /**
     * The name must be present in countryspinnerList. Otherwise position stays -1 and
     * countriesList.get(-1) throws. Duplicate names resolve to the last occurrence.
     */
    private void editSetCountry(String name) {
        int position = -1;
        for (int i = 0; i < countryspinnerList.size(); i++) {
            if (countryspinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerCountry.setSelection(position);
        CountriesModel tempCountry = countriesList.get(position);
        selectedCountry = tempCountry.getCountry_ID();
        selectedCountryIndex = position;
    }

    /**
     * The same name-to-position lookup as editSetCountry. The placeholder position keeps the city
     * unselected.
     */
    private void editSetCity(String name) {
        int position = -1;
        for (int i = 0; i < cityspinnerList.size(); i++) {
            if (cityspinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerCity.setSelection(position);
        CityModel tempCity = citiesList.get(position);
        if (tempCity.getCity_ID() != -1) {
            selectedCity = tempCity.getCity_ID();
            selectedCityIndex = position;
        } else {
            selectedCity = -1;
        }
    }

    /**
     * Like AreaSelection(), this also stores areaName.
     */
    private void editSetAreas(String name) {
        int position = -1;
        for (int i = 0; i < areaspinnerList.size(); i++) {
            if (areaspinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerArea.setSelection(position);
        AreasModel tempAreas = areasList.get(position);
        if (tempAreas.getArea_ID() != -1) {
            selectedArea = tempAreas.getArea_ID();
            selectedAreaIndex = position;
            areaName = tempAreas.getName();
        } else {
            selectedArea = -1;
        }
    }


    /**
     * Gives both spinners new empty lists. citiesList, areasList and the selected IDs are left
     * untouched, so callers reset those themselves, as CountrySelection does.
     */
    private void ResetCityAreas() {
        cityspinnerList = new ArrayList<String>();
        areaspinnerList = new ArrayList<String>();

        ArrayAdapter<String> adapterCity = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityspinnerList);
        spinnerCity.setAdapter(adapterCity);

        ArrayAdapter<String> adapterArea = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, areaspinnerList);
        spinnerArea.setAdapter(adapterArea);
    }

    /**
     * Empties only the area spinner list, leaving areasList and selectedArea for the caller to
     * handle.
     */
    private void ResetAreas() {
        areaspinnerList = new ArrayList<String>();

        ArrayAdapter<String> adapterArea = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, areaspinnerList);
        spinnerArea.setAdapter(adapterArea);
    }

    //Getting values---
    public int getSelectedCountry() {
        if (useManualAddress == 1) {
            return 0;
        }
        return selectedCountry;
    }

    /**
     * The same as getSelectedCountry(): in manual mode this returns 0.
     */
    public int getSelectedCity() {
        if (useManualAddress == 1) {
            return 0;
        }
        return selectedCity;
    }

    /**
     * The same as getSelectedCountry(): in manual mode this returns 0.
     */
    public int getSelectedArea() {
        if (useManualAddress == 1) {
            return 0;
        }
        return selectedArea;
    }

    /**
     * Returned unchanged in both modes, because ValidateForm checks the type in both.
     */
    public int getSelectedServiceType() {
        return selectedServiceType;
    }

    public int getSelectedPackageType() {
        return selectedPackageType;
    }


    /**
     * An empty string in manual mode, or when the area has been reset.
     */
    public String getSelectedAreaName() {
        return areaName;
    }

    public int getUseManualAddress() {
        return useManualAddress;
    }

    /**
     * Returns the field's text even in manual mode, where the street is not validated.
     */
    public String getStreetAdress() {
        return etStreetAdress.getText().toString().trim();
    }

    /**
     * Remarks are optional: ValidateForm never checks them, so this may be empty.
     */
    public String getRemarks() {
        return etRemarks.getText().toString().trim();
    }

    /**
     * The drill-down address is built from the stored indexes, so these must still point into the
     * current spinner lists. The parts are joined with single spaces. For example, street
     * "A St", area "Area1", city "City1" and country "Country1" give "A St Area1 City1 Country1".
     */
    public String getFullAddress() {
        String returnVal = "";
        if (useManualAddress == 0) {
            // A stored index of -1 makes get throw, so this should run only after ValidateForm
            // passes. Each place that sets a real country, city or area ID also sets its index,
            // which ties the two together.
            returnVal = etStreetAdress.getText().toString().trim() + " " + areaspinnerList.get(selectedAreaIndex) + " " + cityspinnerList.get(selectedCityIndex)
                    + " " + countryspinnerList.get(selectedCountryIndex);
        } else if (useManualAddress == 1) {
            returnVal = "" + etManualAddress.getText().toString().trim();
        }

        return returnVal;
    }

    /**
     * Switching country clears the city and area spinners and all their selection state, then
     * fetches the new country's cities. The fetch is asynchronous, so the dialog closes before the
     * cities arrive.
     */
    @Override
    public void CountrySelection(String name) {
        ResetCityAreas();
        selectedCity = -1;
        selectedCityIndex = -1;
        selectedArea = -1;
        selectedAreaIndex = -1;
        areaName = "";
        int position = -1;
        for (int i = 0; i < countryspinnerList.size(); i++) {
            if (countryspinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerCountry.setSelection(position);
        CountriesModel tempCountry = countriesList.get(position);
        // A country without cities still gets the "Select City" placeholder, because the fetch
        // always adds it.
        getCityList(tempCountry.getCountry_ID());

        selectedCountry = tempCountry.getCountry_ID();
        selectedCountryIndex = position;
        myDialog.dismiss();
    }

    /**
     * Choosing the placeholder "Select City" gives position 0 and ID -1, so only selectedCity is
     * cleared. The loaded areas and the stored area ID stay as they were.
     */
    @Override
    public void CitySelection(String name) {
        int position = -1;
        for (int i = 0; i < cityspinnerList.size(); i++) {
            if (cityspinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerCity.setSelection(position);
        // Depends on cityspinnerList and citiesList being aligned. A name missing from the list
        // leaves position at -1 and get throws.
        CityModel tempCity = citiesList.get(position);
        if (tempCity.getCity_ID() != -1) {
            // A real city resets the area state before fetching its areas, so an area from the
            // previous city cannot pass validation.
            ResetAreas();
            selectedArea = -1;
            selectedAreaIndex = -1;
            areaName = "";
            selectedCity = tempCity.getCity_ID();
            selectedCityIndex = position;
            getAreasList(tempCity.getCity_ID());
        } else {
            selectedCity = -1;
        }

        myDialog.dismiss();
    }

    /**
     * Choosing "Select Area" takes the else branch. selectedArea becomes -1, while
     * selectedAreaIndex and areaName keep their old values until a real area is chosen.
     */
    @Override
    public void AreaSelection(String name) {
        int position = -1;
        for (int i = 0; i < areaspinnerList.size(); i++) {
            if (areaspinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerArea.setSelection(position);
        AreasModel tempAreas = areasList.get(position);
        // areaName is updated here for a real area, so getSelectedAreaName() returns the chosen
        // area's name.
        if (tempAreas.getArea_ID() != -1) {
            selectedArea = tempAreas.getArea_ID();
            selectedAreaIndex = position;
            areaName = tempAreas.getName();
        } else {
            selectedArea = -1;
        }

        myDialog.dismiss();
    }

    /**
     * The position is used directly as an index into DataConstants.serviceTypeDB_SingleOrder,
     * which holds because setServiceAndPackageType built the name list from that static list in
     * the same order.
     */
    @Override
    public void ServiceTypeSelection(String name) {
        int position = -1;
        for (int i = 0; i < serviceTypespinnerList.size(); i++) {
            if (serviceTypespinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerServiceType.setSelection(position);
        ServiceTypeDBModel tempService = DataConstants.serviceTypeDB_SingleOrder.get(position);
        if (tempService.getServiceTypeID() != -1) {
            selectedServiceType = tempService.getServiceTypeID();
            selectedServiceTypeIndex = position;
        } else {
            selectedServiceType = -1;
        }
        myDialog.dismiss();
    }

    /**
     * Mirrors ServiceTypeSelection for DataConstants.packageTypeDB_SingleOrder, including the int
     * cast on the chosen ID.
     */
    @Override
    public void PackageTypeSelection(String name) {
        int position = -1;
        for (int i = 0; i < packageTypespinnerList.size(); i++) {
            if (packageTypespinnerList.get(i).equals(name)) {
                position = i;
            }
        }

        spinnerPackageType.setSelection(position);
        PackageTypeDBModel tempPackage = DataConstants.packageTypeDB_SingleOrder.get(position);
        if (tempPackage.getPackageTypeId() != -1) {
            selectedPackageType = (int) tempPackage.getPackageTypeId();
            selectedPackageTypeIndex = position;
        } else {
            selectedPackageType = -1;
        }
        myDialog.dismiss();
    }


    /**
     * Reuses myDialog with the drill-down layout and lists countryspinnerList. Each of the five
     * dialogs passes a different number to AddressListAdapter, along with this fragment as the
     * click listener that receives the tapped name.
     */
    private void CountriesDialog() {

        myDialog.setContentView(R.layout.custom_drilldown_popup);

        RecyclerView rvActivePlaces;
        SearchView activeSearch;

        TextView tvtitle, tvClose;
        rvActivePlaces = (RecyclerView) myDialog.findViewById(R.id.rvActivePlaces);
        activeSearch = (SearchView) myDialog.findViewById(R.id.activeSearch);
        tvtitle = (TextView) myDialog.findViewById(R.id.tvtitle);
        tvClose = (TextView) myDialog.findViewById(R.id.tvClose);

        tvtitle.setText("" + getResources().getString(R.string.SelectCountry));
        rvActivePlaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        // The search box is not focused on open, so the list is visible before the user starts
        // typing.
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint("" + getResources().getString(R.string.search));


        adapter = new AddressListAdapter(context, 1, countryspinnerList, this);
        rvActivePlaces.setAdapter(adapter);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        // Filters on every keystroke as well as on submit. Returning false leaves the SearchView's
        // default handling in place.
        activeSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });


        // Returns true for every key, so back closes the dialog and every other key is consumed.
        // Together with setCancelable(false), only back or the Close text dismisses it.
        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    myDialog.dismiss();
                }
                return true;
            }
        });


        // With a transparent window background, the popup layout's own background is what the user
        // sees.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Lists cityspinnerList, including the "Select City" placeholder, and shows an empty list
     * until a country's cities have loaded.
     */
    private void CitiesDialog() {
        myDialog.setContentView(R.layout.custom_drilldown_popup);

        RecyclerView rvActivePlaces;
        SearchView activeSearch;

        TextView tvtitle, tvClose;
        rvActivePlaces = (RecyclerView) myDialog.findViewById(R.id.rvActivePlaces);
        activeSearch = (SearchView) myDialog.findViewById(R.id.activeSearch);
        tvtitle = (TextView) myDialog.findViewById(R.id.tvtitle);
        tvClose = (TextView) myDialog.findViewById(R.id.tvClose);

        tvtitle.setText("" + getResources().getString(R.string.SelectCity));
        rvActivePlaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint("" + getResources().getString(R.string.search));


        // Built from cityspinnerList at the moment the dialog opens. A city fetch that finishes
        // while the dialog is open replaces that field with a new list, which this adapter does
        // not receive.
        adapter = new AddressListAdapter(context, 2, cityspinnerList, this);
        rvActivePlaces.setAdapter(adapter);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        activeSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });


        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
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
     * Lists areaspinnerList, which stays empty until a real city has been chosen and its areas
     * have loaded.
     */
    private void AreasDialog() {
        myDialog.setContentView(R.layout.custom_drilldown_popup);

        RecyclerView rvActivePlaces;
        SearchView activeSearch;

        TextView tvtitle, tvClose;
        rvActivePlaces = (RecyclerView) myDialog.findViewById(R.id.rvActivePlaces);
        activeSearch = (SearchView) myDialog.findViewById(R.id.activeSearch);
        tvtitle = (TextView) myDialog.findViewById(R.id.tvtitle);
        tvClose = (TextView) myDialog.findViewById(R.id.tvClose);

        tvtitle.setText("" + getResources().getString(R.string.SelectArea));
        rvActivePlaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint("" + getResources().getString(R.string.search));


        adapter = new AddressListAdapter(context, 3, areaspinnerList, this);
        rvActivePlaces.setAdapter(adapter);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        activeSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });


        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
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
     * Unlike the address pickers, the title is a fixed string rather than a string resource. The
     * options are the static service type names.
     */
    private void ServiceTypeDialog() {
        myDialog.setContentView(R.layout.custom_drilldown_popup);

        RecyclerView rvActivePlaces;
        SearchView activeSearch;

        TextView tvtitle, tvClose;
        rvActivePlaces = (RecyclerView) myDialog.findViewById(R.id.rvActivePlaces);
        activeSearch = (SearchView) myDialog.findViewById(R.id.activeSearch);
        tvtitle = (TextView) myDialog.findViewById(R.id.tvtitle);
        tvClose = (TextView) myDialog.findViewById(R.id.tvClose);

        tvtitle.setText("*Select Service Type");
        rvActivePlaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint("" + getResources().getString(R.string.search));


        adapter = new AddressListAdapter(context, 4, serviceTypespinnerList, this);
        rvActivePlaces.setAdapter(adapter);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        activeSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });


        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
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
     * Same structure as ServiceTypeDialog, listing the package type names built from
     * DataConstants.packageTypeDB_SingleOrder.
     */
    private void PackageTypeDialog() {
        myDialog.setContentView(R.layout.custom_drilldown_popup);

        RecyclerView rvActivePlaces;
        SearchView activeSearch;

        TextView tvtitle, tvClose;
        rvActivePlaces = (RecyclerView) myDialog.findViewById(R.id.rvActivePlaces);
        activeSearch = (SearchView) myDialog.findViewById(R.id.activeSearch);
        tvtitle = (TextView) myDialog.findViewById(R.id.tvtitle);
        tvClose = (TextView) myDialog.findViewById(R.id.tvClose);

        tvtitle.setText("*Select Package Type");
        rvActivePlaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        activeSearch.setFocusable(false);
        activeSearch.setQueryHint("" + getResources().getString(R.string.search));


        adapter = new AddressListAdapter(context, 5, packageTypespinnerList, this);
        rvActivePlaces.setAdapter(adapter);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });


        activeSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });


        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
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

}
