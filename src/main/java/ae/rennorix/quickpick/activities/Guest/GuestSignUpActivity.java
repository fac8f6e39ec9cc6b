/*
 * Runs the guest sign-up screen, from choosing a country and city to registering the guest and
 * opening GuestMainActivity. On start it fetches countries and, at the same time, asks Firebase
 * for an instance-ID token. Picking a country in a searchable dialog loads that country's cities,
 * and picking a city records its ID. On submit every field is validated and the guest is
 * registered, then a chain of calls runs: tracking-tab status, shipper balance, a 2000 ms delay, a
 * token update and finally the login. The selection IDs, the parallel name and model lists, the
 * token and the progress dialog are fields shared across these asynchronous callbacks.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.AddressListAdapter;
import ae.rennorix.quickpick.listeners.AddressClickListener;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.PlaceOrder.CountriesModel;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipperBalanceModel;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.isapanah.awesomespinner.AwesomeSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import spencerstudios.com.bungeelib.Bungee;

public class GuestSignUpActivity  extends AppCompatActivity implements AddressClickListener {
    EditText etGName, etGLastName, etGEmail, etPassword;
    MaterialDialog mMaterialDialog;
    Dialog myDialog;
    Button btnGuestSingup,relGCountry,relGCity;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.+[a-zA-Z]+";
    MyPreferences objPrefs;
    MaskedEditText guestMobile;
    TextInputLayout tIL_guestMobile;
    CoordinatorLayout coordinatorLayout;
    AddressListAdapter adapter;
    AwesomeSpinner spinnerGCountry,spinnerGCity;
    Context context;
    /**
     * Empty until the Firebase callback in getTokenID sets it; UpdateTokenn sends whatever value
     * it holds when it runs.
     */
    String _token="";
    /**
     * countriesList and countryspinnerList stay parallel, as do citiesList and cityspinnerList:
     * the name at index i belongs to the model at index i. The selection handlers depend on this
     * to turn a chosen name back into an ID.
     */
    List<CountriesModel> countriesList = new ArrayList<>();
    List<CityModel> citiesList = new ArrayList<>();
    ArrayList<String> countryspinnerList = new ArrayList<>();
    ArrayList<String> cityspinnerList = new ArrayList<>();
    /**
     * -1 means nothing is chosen; ValidateCountrySpinner and ValidateCitySpinner test
     * selectedCountry and selectedCity against it, and the index fields keep the list position of
     * the choice.
     */
    int selectedCountry = -1;
    int selectedCountryIndex = -1;
    int selectedCity = -1;
    int selectedCityIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_sign_up);
        // The preferences object must exist before any callback in the sign-up chain writes the
        // shipper ID, credentials or token to it.
        objPrefs = new MyPreferences(this);
        // Kept in a field so code inside anonymous callbacks, where this means the callback, can
        // still reach the activity for dialogs and adapters.
        context=this;
        InitUI();
    }

    private void InitUI() {
        // One Dialog serves both the country picker and the city picker; each picker calls
        // setContentView on it again, which replaces the earlier content.
        myDialog = new Dialog(context);
        btnGuestSingup = findViewById(R.id.btnGuestSingup);
        guestMobile=findViewById(R.id.etGmobile);
        tIL_guestMobile=findViewById(R.id.LGuestmobile);
        etGName=findViewById(R.id.etGName);
        etGLastName=findViewById(R.id.etGLastName);
        etGEmail=findViewById(R.id.etGEmail);
        etPassword=findViewById(R.id.etPassword);
        spinnerGCountry=findViewById(R.id.spinnerGCountry);
        spinnerGCity=findViewById(R.id.spinnerGCity);
        coordinatorLayout= findViewById(R.id.signupGcoordinatelayout);

        relGCountry=findViewById(R.id.relGCountry);
        relGCity=findViewById(R.id.relGCity);

        // Listeners are wired first. The token request and the country fetch then run at the same
        // time, and neither waits for the other.
        UIListener();
        getTokenID();
        getCountriesList();
    }





    /**
     * Trimming first means input made only of whitespace counts as empty; setError shows the
     * message on the field and the check fails.
     */
    public boolean validateName(){
        if(etGName.getText().toString().trim().isEmpty()){
            etGName.setError("Enter First name");
            return false;
        }
        return true;
    }

    public boolean validatePassword(){
        if(etPassword.getText().toString().trim().isEmpty()){
            etPassword.setError("Invalid Password");
            return false;
        }
        return true;
    }


    public  boolean validateLastName(){
        if(etGLastName.getText().toString().trim().isEmpty()){
            etGLastName.setError("Enter Last name");
            return  false;
        }
        return true;
    }

    /**
     * getRawText gives the typed characters without the mask's fixed ones, so the length check
     * counts only what the user entered; for example, 8 raw digits fail with "Invalid Mobile".
     */
    private boolean validateMobile(){
        if (guestMobile.getRawText().toString().trim().isEmpty()) {
            guestMobile.setError("Enter Mobile");
            return false;
        }
        if (guestMobile.getRawText().length()<10) {
            guestMobile.setError("Invalid Mobile");
            return false;
        }
        // On success any error shown on the surrounding TextInputLayout is turned off.
        tIL_guestMobile.setErrorEnabled(false);
        return true;
    }

    private void UIListener() {
        relGCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountriesDialog();
            }
        });

        relGCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CitiesDialog();
            }
        });

        btnGuestSingup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && chain stops at the first failing check, so only that field shows its
                // message. The order is country, city, first name, last name, email, mobile, then
                // password.
                if (ValidateCountrySpinner() && ValidateCitySpinner()
                        && validateName() && validateLastName() && validateEmail() &&
                        validateMobile() && validatePassword()) {
                    CreateGuest();
                }
            }
        });
    }
    /**
     * First step of the sign-up chain: sends the form to the registration service and, when a
     * shipper ID comes back, saves the login data and moves on to GetTrackingStatusTabs.
     */
    private void CreateGuest() {
        if (VolleyUtil.isConnectedToNetwork()) {
            // Stored in the field rather than a local, because the later chain steps
            // (GetTrackingStatusTabs, GetShipperBalance, UpdateTokenn, SuccessLogin) dismiss this
            // same dialog.
            mMaterialDialog = CommonUtil.getProgressDialog(this, R.string.createguest, R.string.dialog_message_wait);
            mMaterialDialog.show();
            String guestName = etGName.getText().toString().trim();
            String guestLastName=etGLastName.getText().toString().trim();
            String guestemail=etGEmail.getText().toString().trim();
            String password=etPassword.getText().toString().trim();
            // The mobile number is sent without its mask characters, the same raw form that
            // validateMobile checked.
            String guestmobile=guestMobile.getRawText();
            // These IDs come from CountrySelection and CitySelection; validation has already made
            // sure neither is -1.
            int location_id=selectedCountry;
            int city_id=selectedCity;

            WsInvokerSingleton.getInstance().RegisterGuest(this, guestName,guestLastName,guestmobile,guestemail ,password,location_id,city_id
                    , new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            JSONObject data = new JSONObject();
                            // Any failure to read "data" as an object is reported to the user as
                            // an email that is already registered. data then stays an empty
                            // JSONObject and is still parsed below.
                            try{data = response.getJSONObject("data");
                        }
                        catch(Exception e){
                            CommonUtil.showToast("Email is already registered. Try another");
                            etGEmail.setError("Email already exist");
                            e.printStackTrace();
                        }

                            DataConstants.shipperData = JsonUtil.fromJson(data.toString(), ShipperDataModel.class);

                            // A non-zero shipper ID counts as success. The ID and credentials are
                            // saved, along with the token text "notoken", which UpdateTokenn later
                            // replaces with the Firebase token once the server accepts it.
                            if(DataConstants.shipperData.getShipper_ID()!=0){
                                objPrefs.setShipperId(DataConstants.shipperData.getShipper_ID());
                                objPrefs.setToken("notoken");
                                objPrefs.setRemMe(true);
                                objPrefs.setUserName(etGEmail.getText().toString().trim());
                                objPrefs.setPassword(etPassword.getText().toString().trim());

                                // The progress dialog stays open on purpose, since the following
                                // steps of the chain dismiss it.
                                GetTrackingStatusTabs();

                            }
                            else{
                                // A zero ID ends the chain here; only the progress dialog is
                                // closed.
                                if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }

                            }
                        } catch (Exception e) {
                            // Catches failures such as a null parsed model, so the progress dialog
                            // never stays on screen after a bad response.
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                    error.printStackTrace();
                }
            });

        } else {
            // Registration is skipped when there is no network; the progress dialog has not been
            // created yet at this point, so there is nothing to dismiss.
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    public void getTokenID() {

        // Runs asynchronously. If it fails, the user sees a toast and _token keeps its empty
        // value.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    CommonUtil.showToast("Cannot retrieve token.");
                    return;
                }
                // Get new Instance ID token
                String token = task.getResult().getToken();
                _token=token;
            }
        });

    }

    /**
     * Only the trimmed text is tested; a mismatch sets the field error and fails the check.
     */
    public  boolean validateEmail(){
        String email = etGEmail.getText().toString().trim();
        if(!email.matches(emailPattern)){
            etGEmail.setError("Invalid Email");
            return false;
        }
        return true;
    }



    /**
     * Second step of the chain: fetches the tracking-tab status, stores it in
     * DataConstants.shipmentTabsStatus, then calls GetShipperBalance. A missing "data" object, a
     * null response or an error closes the progress dialog and ends the chain.
     */
    public void GetTrackingStatusTabs() {
        if (VolleyUtil.isConnectedToNetwork()) {

            WsInvokerSingleton.getInstance().getShipmentsTabsStatus(this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {

                            JSONObject data = response.getJSONObject("data");

                            DataConstants.shipmentTabsStatus = JsonUtil.fromJson(data.toString(), ShipmentTabsStatus.class);


                            GetShipperBalance();


                        } catch (Exception e) {
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                    error.printStackTrace();
                }
            });

        }
    }

    /**
     * Third step of the chain: fetches the balance for the shipper ID saved by CreateGuest and
     * stores it in DataConstants.shipperBalanceModel. It then greets the user by shipper name and
     * calls WelcomeGuest.
     */
    public void GetShipperBalance() {
        if (VolleyUtil.isConnectedToNetwork()) {

            int shipper_ID = DataConstants.shipperData.getShipper_ID();

            WsInvokerSingleton.getInstance().getShipperBalance(this, shipper_ID, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {

                            JSONObject data = response.getJSONObject("data");

                            DataConstants.shipperBalanceModel = JsonUtil.fromJson(data.toString(), ShipperBalanceModel.class);

                            String str_ShpCode = DataConstants.shipperData.getShipperCode();

                            // The greeting uses the name from the registration response, not the
                            // name typed on the form.
                            CommonUtil.showToast("Welcome " + DataConstants.shipperData.getShipperName());
                            WelcomeGuest();

                        } catch (Exception e) {
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                    error.printStackTrace();
                }
            });

        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Waits 2000 ms before UpdateTokenn. Handler() binds to the calling thread's looper, so the
     * Runnable runs on that same thread, here the main thread.
     */
    private  void  WelcomeGuest(){
        final Handler mHandler2 = new Handler();
        mHandler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpdateTokenn();
            }
        }, 2000);
    }
    /**
     * Last network step: sends _token for the registered shipper. Only a "data" string equal to
     * "true" moves on to SuccessLogin. Any other value, a null response, an exception or an error
     * goes to onTokenUpdateFailed, which leaves the user on this screen even though the ID and
     * credentials are already saved.
     */
    public void UpdateTokenn() {
        if (VolleyUtil.isConnectedToNetwork()) {

            int shipper_ID = DataConstants.shipperData.getShipper_ID();

            WsInvokerSingleton.getInstance().updateToken(this, shipper_ID, _token,new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        if(response!=null){
                            String data = response.getString("data");

                            if (data.equals("true")) {
                                // The real token replaces "notoken" only after the server confirms
                                // it.
                                objPrefs.setToken(_token);
                                SuccessLogin();

                            } else {
                                onTokenUpdateFailed();
                            }
                        } else {
                            onTokenUpdateFailed();
                        }

                        }
                    catch (Exception e) {
                        onTokenUpdateFailed();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError e) {
                    onTokenUpdateFailed();
                    e.printStackTrace();
                }

            });
        }
        else {
              CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Shared failure path of UpdateTokenn: it closes the sign-up progress dialog and tells the
     * user the token was not updated.
     */
    private void onTokenUpdateFailed() {
        if (!mMaterialDialog.isCancelled()) {
            mMaterialDialog.dismiss();
        }
        CommonUtil.showToast("Cannot update token.");
    }

    /**
     * Marks the session as logged in with user type 1, then opens GuestMainActivity and finishes
     * this activity.
     */
    private void SuccessLogin() {
        objPrefs.setisLogedin(true);
        DataConstants.isLogedinJustnow = true;

        String str_ShpCode = DataConstants.shipperData.getShipperCode();

        objPrefs.setUserType(1);

        Intent ship = new Intent(GuestSignUpActivity.this, GuestMainActivity.class);
        startActivity(ship);
        // finish() only schedules the activity's teardown, so the dismiss call and the transition
        // below still run on a live activity.
        finish();

        if (!mMaterialDialog.isCancelled()) {
            mMaterialDialog.dismiss();
        }

        // Applies the Bungee library's slide-left transition to the activity switch just started.
        Bungee.slideLeft(GuestSignUpActivity.this);
    }
    /**
     * Fetches countries into the parallel lists, then binds the names to the country spinner and
     * clears the city spinner.
     */
    public void getCountriesList() {
        if (VolleyUtil.isConnectedToNetwork()) {
            // This final local hides the field of the same name, so the data-fetch dialog is
            // separate from the sign-up chain's dialog.
            final MaterialDialog mMaterialDialog = CommonUtil.getProgressDialog(context, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            mMaterialDialog.show();
            WsInvokerSingleton.getInstance().getCountries(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            countriesList = new ArrayList<>();
                            JSONArray data = response.getJSONArray("data");
                            // Only the first country of the response is offered
                            if (data.length() > 0) {
                                CountriesModel obj = new CountriesModel();
                                JSONObject jsonObject = data.getJSONObject(0);
                                obj.setCountry_ID(jsonObject.getInt("country_ID"));
                                obj.setCode(jsonObject.getString("code"));
                                obj.setName(jsonObject.getString("name"));
                                obj.setName_Arabic(jsonObject.getString("name_Arabic"));
                                countriesList.add(obj);
                                countryspinnerList.add(obj.getName());

                            }
                            // A freshly loaded country list has no country chosen yet, so the city
                            // spinner starts out empty.
                            ResetCityAreas();

                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, countryspinnerList);
                            spinnerGCountry.setAdapter(spinnerArrayAdapter);

                            // The click listener does nothing; the choice is made through
                            // CountriesDialog and CountrySelection instead.
                            spinnerGCountry.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int i, String s) {

                                }
                            });

                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // A missing key makes getInt or getString throw; the dialog is closed
                            // and the lists keep whatever was added before the failure.
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                    error.printStackTrace();
                }
            });
        }
    }
    /**
     * Fails while no country ID is recorded and shows a long Snackbar, with its text coloured
     * through the Material snackbar_text view.
     */
    private boolean ValidateCountrySpinner() {
        if (selectedCountry == -1) {

            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Please Select Country ", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.parseColor("#ff6666"));
            snackbar.show();
            return false;

        }
        return true;

    }
    /**
     * Finds the last list position whose name equals the given one and records that country as the
     * selection. A name that is not in the list leaves the index at -1, and countriesList.get(-1)
     * then throws IndexOutOfBoundsException.
     */
    private void editSetCountry(String editCountryName) {
        int counspinnerIndex = -1;
        for (int i = 0; i < countryspinnerList.size(); i++) {
            if (countryspinnerList.get(i).equals(editCountryName)) {
                counspinnerIndex = i;
            }
        }
        spinnerGCountry.setSelection(counspinnerIndex);
        CountriesModel selectIndex = countriesList.get(counspinnerIndex);
        selectedCountry = selectIndex.getCountry_ID();
        selectedCountryIndex = counspinnerIndex;
    }

    /**
     * Points cityspinnerList at a new empty list and binds it to the city spinner; citiesList
     * itself is left as it is.
     */
    private void ResetCityAreas() {
        // Clears the city list shown in the city spinner
        cityspinnerList = new ArrayList<>();
        ArrayAdapter<String> cityspinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, cityspinnerList);
        spinnerGCity.setAdapter(cityspinnerArrayAdapter);

    }
    /**
     * Builds the country picker in the shared dialog: a title, a searchable list of the country
     * names in adapter mode 1, and a close control. This activity is passed as the
     * AddressClickListener, and CountrySelection is its handler for countries.
     */
    private void CountriesDialog() {
        myDialog.setContentView(R.layout.custom_drilldown_popup);
        RecyclerView rvActivePlaces = (RecyclerView) myDialog.findViewById(R.id.rvActivePlaces);
        SearchView mSearchView = (SearchView) myDialog.findViewById(R.id.activeSearch);
        TextView tittle = (TextView) myDialog.findViewById(R.id.tvtitle);
        TextView tvClose = (TextView) myDialog.findViewById(R.id.tvClose);

        tittle.setText("" + getResources().getString(R.string.SelectCountry));

        rvActivePlaces.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        mSearchView.setFocusable(false);
        mSearchView.setQueryHint("" + getResources().getString(R.string.search));
        adapter = new AddressListAdapter(context, 1, countryspinnerList, this);
        rvActivePlaces.setAdapter(adapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // The list is filtered on every keystroke and again on submit; returning false leaves the
        // SearchView's default handling in place.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        // Returns true for every key, so the dialog consumes all keys, and BACK closes it
        // explicitly.
        myDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    myDialog.dismiss();
                }
                return true;
            }
        });
        // A transparent window background leaves only the layout's own drawing visible.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog and the default back behaviour do not close it; only the
        // close text and the key listener above do.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Same picker as CountriesDialog, but it shows the city names in adapter mode 2 and replaces
     * the shared adapter field.
     */
    private void CitiesDialog() {
        myDialog.setContentView(R.layout.custom_drilldown_popup);
        RecyclerView rvActivePlaces = (RecyclerView) myDialog.findViewById(R.id.rvActivePlaces);
        SearchView mSearchView = (SearchView) myDialog.findViewById(R.id.activeSearch);
        TextView tittle = (TextView) myDialog.findViewById(R.id.tvtitle);
        TextView tvClose = (TextView) myDialog.findViewById(R.id.tvClose);

        tittle.setText("" + getResources().getString(R.string.SelectCity));

        rvActivePlaces.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvActivePlaces.setItemAnimator(new DefaultItemAnimator());
        mSearchView.setFocusable(false);
        mSearchView.setQueryHint("" + getResources().getString(R.string.search));

        adapter = new AddressListAdapter(context, 2, cityspinnerList, this);
        rvActivePlaces.setAdapter(adapter);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        myDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
     * Turns a picked country name into its ID by finding the last matching position in the name
     * list and reading countriesList at that same index. For example, names ["X"] give index 0, so
     * countriesList.get(0) supplies the ID passed to getCityList.
     */
    @Override
    public void CountrySelection(String countryname) {
         // The city spinner is cleared before the new cities arrive, so no names from a previous
         // country remain.
         ResetCityAreas();
        int counspinnerIndex = -1;
        for (int i = 0; i < countryspinnerList.size(); i++) {
            if (countryspinnerList.get(i).equals(countryname)) {
                counspinnerIndex = i;
            }
        }
        spinnerGCountry.setSelection(counspinnerIndex);
        CountriesModel selectIndex = countriesList.get(counspinnerIndex);
        getCityList(selectIndex.getCountry_ID());
        selectedCountry = selectIndex.getCountry_ID();
        selectedCountryIndex = counspinnerIndex;

        myDialog.dismiss();
    }

    /**
     * Maps a picked city name to its list position and reads the model at that index. Index 0 is
     * the "Select City" row with ID -1, so picking it sets selectedCity back to -1 and
     * ValidateCitySpinner then blocks submit.
     */
    @Override
    public void CitySelection(String cityname) {
        int cityspinnerIndex = -1;
        for (int i = 0; i < cityspinnerList.size(); i++) {
            if (cityspinnerList.get(i).equals(cityname)) {
                cityspinnerIndex = i;
            }
        }
        spinnerGCity.setSelection(cityspinnerIndex);
        CityModel selectCity = citiesList.get(cityspinnerIndex);
        if (selectCity.getCity_ID() != -1) {
            selectedCity = selectCity.getCity_ID();
            selectedCityIndex = cityspinnerIndex;
        } else
            selectedCity = -1;
        myDialog.dismiss();
    }

    /**
     * Left empty because this screen only uses the country and city callbacks of
     * AddressClickListener.
     */
    @Override
    public void ServiceTypeSelection(String servicename) {

    }

    /**
     * Left empty; package types are not offered on this screen.
     */
    @Override
    public void PackageTypeSelection(String packagename) {

    }

    /**
     * Left empty; no area picker is shown here.
     */
    @Override
    public void AreaSelection(String areaname) {

    }
    /**
     * Loads the cities of the given country ID. The first entry is always a "Select City" row with
     * ID -1, which shifts each real city to index i+1 in both lists, so the lists stay aligned.
     */
    public void getCityList(int parentID) {
        if (VolleyUtil.isConnectedToNetwork()) {
            final MaterialDialog mMaterialDialog = CommonUtil.getProgressDialog(context, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            mMaterialDialog.show();
            WsInvokerSingleton.getInstance().getCitiesByCountryID(context, parentID, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        try {
                            citiesList = new ArrayList<>();
                            CityModel empty = new CityModel();
                            empty.setCity_ID(-1);
                            empty.setName("Select City");
                            citiesList.add(empty);
                            // Appends to the name list that ResetCityAreas emptied in
                            // CountrySelection.
                            cityspinnerList.add(empty.getName());
                            JSONArray data = response.getJSONArray("data");

                            for (int i = 0; i < data.length(); i++) {
                                CityModel obj = new CityModel();
                                // Each entry supplies country_ID, code, name, name_Arabic and
                                // city_ID; a missing key throws and is handled by the catch below.
                                JSONObject countryObject = data.getJSONObject(i);
                                obj.setCountry_ID(countryObject.getInt("country_ID"));
                                obj.setCode(countryObject.getString("code"));
                                obj.setName(countryObject.getString("name"));
                                obj.setName_Arabic(countryObject.getString("name_Arabic"));
                                obj.setCity_ID(countryObject.getInt("city_ID"));
                                citiesList.add(obj);
                                cityspinnerList.add(obj.getName());

                            }

                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, cityspinnerList);
                            spinnerGCity.setAdapter(spinnerArrayAdapter);

                            spinnerGCity.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                                @Override
                                public void onItemSelected(int position, String itemAtPosition) {

                                }
                            });

                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                        } catch (Exception e) {
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                    error.printStackTrace();
                    // After a failed request the city spinner is left empty, so nothing from an
                    // earlier country can still be picked.
                    ResetCityAreas();
                }
            });
        }
    }
    /**
     * Fails while selectedCity is -1, meaning no city was picked or the "Select City" row was
     * chosen, and shows the same red Snackbar as the country check.
     */
    private boolean ValidateCitySpinner() {
        if (selectedCity == -1) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Please Select City ", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.parseColor("#ff6666"));
            snackbar.show();

            return false;

        }
        return true;

    }
}
