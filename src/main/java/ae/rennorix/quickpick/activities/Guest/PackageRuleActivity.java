/*
 * Lets a guest choose one of eight preset package kinds and a unit system, works out the
 * chargeable weight, and requests delivery rates for the shipment. On creation it reads pickup and
 * delivery coordinates from the shared DataConstants.guestRequestModel, stores the straight-line
 * distance in kilometres, and rewrites both city names to English names taken from
 * DataConstants.guestCities, falling back to "Dubai". Text watchers recompute the chargeable
 * weight after every edit of the four size and weight fields. Tapping relPackageRule sends shipper
 * ID, chargeable weight, distance and city names to the rates service and shows the returned rates
 * in a ServiceTypeFragment. Picking a rate writes the weights, service type ID and charge into
 * DataConstants and opens PaymentGuestActivity, passing the same-day flag along.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.Guest.ServiceTypeDBFragment;
import ae.rennorix.quickpick.fragments.Guest.ServiceTypeFragment;
import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;
import ae.rennorix.quickpick.models.Guest.ServiceTypeRatesModel;
import ae.rennorix.quickpick.models.Packages.PackageClass;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both fragment listener interfaces, so either the rates list or the service type list
 * can call back here once the user picks an entry.
 */
public class PackageRuleActivity extends AppCompatActivity implements ServiceTypeFragment.ItemClickListener, ServiceTypeDBFragment.ItemClickListener {

    /**
     * Supplies the icon, name and preset dimensions, in both centimetres and inches, for each of
     * the eight package kinds.
     */
    PackageClass packagerule;
    EditText etLength, etWidth, etHeight, etActualWeights;
    TextView tvPackageName, tvActualWeightUnitText, tvUnitLength, tvUnitWidth, tvUnitHeight, tvChargeableWeight;
    ImageView ivPackageIcon, iv_package_backarrow, iv_package_nextarrow;
    RadioGroup radioGroupMU;
    RadioButton radCmKg, radInchPound;
    RelativeLayout relPackageRule;
    int selected_measuringUnit = 1;//=>1 cmKg, 2=>inchPounds
    /**
     * Divisor for centimetre volume when the cm/kg unit is selected; a 30 x 20 x 10 box gives 6000
     * / 5000 = 1.2.
     */
    int divCMKG = 5000;
    /**
     * Divisor for cubic inches when the inch/pound unit is selected; a 10 x 10 x 10 box gives 1000
     * / 138.4, about 7.23.
     */
    double divInchPound = 138.4;
    /**
     * Current package kind, kept between 1 and 8 by the arrow handlers, which wrap around at both
     * ends; 1 matches the DOCUMENT default set in onCreate.
     */
    int selectedPackage = 1;
    Context context;
    MaterialDialog mMaterialDialog;
    /**
     * Distance in kilometres rounded to two decimals; stays 0 if the coordinate lookup fails, and
     * is sent as is to the rates request.
     */
    double distanceKM = 0;
    /**
     * Last result of CalculateWeight, read by GetPackageRate, so the request always uses the value
     * shown on screen.
     */
    int chargeableWeightValue = 0;
    /**
     * Taken from the launching intent and only passed on to PaymentGuestActivity when a service
     * type is chosen.
     */
    boolean isSameDayDelivery = false;
    /**
     * Unit suffix written by CalculateWeight next to the chargeable weight; the selection handlers
     * strip the same string to parse the number back.
     */
    String unit = "";
    ServiceTypeFragment serviceTypeFragment;
    ServiceTypeDBFragment serviceTypeDBFragment;

    /**
     * Sets up the action bar, reads the same-day flag, builds the package presets, wires the views
     * and then prepares distance and city names before the user can request rates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_rule);
        context = this;
        this.setTitle("" + getResources().getString(R.string.packagedetails));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        Bundle bundle = getIntent().getExtras();
        // The flag keeps its default of false when the intent carries no extras or no such key.
        if (bundle != null && bundle.containsKey("isSameDayDelivery")) {
            isSameDayDelivery = bundle.getBoolean("isSameDayDelivery");
        }

        // Must be created before InitUI, because InitiateDefaults reads the document preset from
        // it.
        packagerule = new PackageClass(context);
        // Keeps the shared package type in step with selectedPackage, which starts at 1
        // (document), before any arrow is pressed.
        DataConstants.packageType = DataConstants.PackageType.DOCUMENT;
        InitUI();
        // Runs after InitUI; it touches only the shared request model, so GetPackageRate later
        // reads the rewritten city names from there.
        DistancePickupDropOff();

    }

    /**
     * Two independent steps, each in its own try block, so a failed distance calculation still
     * lets the city names be rewritten, and the reverse.
     */
    private void DistancePickupDropOff() {
        try {

            // Sender coordinates mark the start point and recipient coordinates the end point;
            // both come from the shared guest request model.
            double lat1String = DataConstants.guestRequestModel.pickup.getSenderLatitude();
            double long1String = DataConstants.guestRequestModel.pickup.getSenderLongitude();
            double lat2String = DataConstants.guestRequestModel.delivery.getRecpientLatitude();
            double long2String = DataConstants.guestRequestModel.delivery.getRecpientLongitude();

            Location startPoint = new Location("");
            startPoint.setLatitude(lat1String);
            startPoint.setLongitude(long1String);

            Location endPoint = new Location("");
            endPoint.setLatitude(lat2String);
            endPoint.setLongitude(long2String);

            // Location.distanceTo gives the straight-line distance in metres; for example 12345.6
            // m becomes 12.3456 km and then 12.35 after rounding.
            float distanceInMeters = startPoint.distanceTo(endPoint);
            // The distance is rounded to two decimals through String.format, using Locale.US so
            // that parseDouble can always read the result.
            distanceKM = Double.parseDouble(String.format(Locale.US, "%.2f", (distanceInMeters / 1000)));
        } catch (Exception e) {
            // On failure distanceKM keeps its previous value, which is 0 when this runs from
            // onCreate.
            e.printStackTrace();
        }
        try {
            // Any exception escaping EnglishCityNames sends both city names to the "Dubai"
            // fallback below.
            EnglishCityNames();
        } catch (Exception e) {
            e.printStackTrace();

            // Both names are overwritten here, even if only one of them caused the failure.
            DataConstants.guestRequestModel.pickup.setCityName("Dubai");
            DataConstants.guestRequestModel.delivery.setCityName("Dubai");

        }
    }

    //the pick and drop may be in the Arabian so
    //We send the English city names in the API
    private void EnglishCityNames() {

        // Each name is looked up separately, so pickup and delivery may resolve to different
        // groups, and each one falls back to "Dubai" on its own.
        String cityName = DataConstants.guestRequestModel.pickup.getCityName();
        String cityNameDelivery = DataConstants.guestRequestModel.delivery.getCityName();

        CitiesIndexP citiesIndexP = new CitiesIndexP();
        citiesIndexP = new CitiesIndexP();

        CitiesIndexP citiesIndexD = new CitiesIndexP();
        citiesIndexD = new CitiesIndexP();

        // Returns a holder whose city index is 0 when no group matched or a lookup threw, and 1 to
        // 8 for the matching group otherwise.
        citiesIndexP = checkIfCityExist(cityName);
        citiesIndexD = checkIfCityExist(cityNameDelivery);


        // Only a non-zero index is translated; index 0 falls to the "Dubai" branch below.
        if (citiesIndexP.getCityIndex() != 0) {
            /*
            1 = sharjah
            2 = dubai
            3 = ajman
            4 = uaq
            5 = abudhabi
            6 = alain
            7 = rak
            8 = fujairah
            * */

            String cityNameText = getCityNamesEnglish(citiesIndexP.getCityIndex());
            DataConstants.guestRequestModel.pickup.setCityName(cityNameText);

        }
        else {
            // An unknown or unreadable pickup city name is sent to the rates service as "Dubai".
            DataConstants.guestRequestModel.pickup.setCityName("Dubai");
        }

        if (citiesIndexD.getCityIndex() != 0) {


            String cityNameText = getCityNamesEnglish(citiesIndexD.getCityIndex());
            DataConstants.guestRequestModel.delivery.setCityName(cityNameText);

        }
        else {
            DataConstants.guestRequestModel.delivery.setCityName("Dubai");
        }
    }

    /**
     * Maps a group index from checkIfCityExist (1 to 8) to that group's English name, the last
     * element of its list. Any other index gives "Dubai".
     */
    private String getCityNamesEnglish(int index) {
        // Stays "Dubai" for any index outside 1 to 8, since the switch has no default branch.
        String cityNameText = "Dubai";
        switch (index) {
            case 1:
                //sharjah
                cityNameText = DataConstants.guestCities.getSharjah().get(1);
                break;

            case 2:
                //dubai
                cityNameText = DataConstants.guestCities.getDubai().get(1);
                break;

            case 3:
                //ajman
                cityNameText = DataConstants.guestCities.getAjman().get(1);
                break;
            case 4:
                //uaq
                cityNameText = DataConstants.guestCities.getUmmalQuwain().get(1);
                break;

            case 5:
                //abudhabi
                cityNameText = DataConstants.guestCities.getAbudhabi().get(2);
                break;
            case 6:
                //alain
                cityNameText = DataConstants.guestCities.getAlain().get(1);
                break;

            case 7:
                //rak
                cityNameText = DataConstants.guestCities.getRasulkhema().get(1);
                break;

            case 8:
                //fujairah
                cityNameText = DataConstants.guestCities.getFujerah().get(1);
                break;
        }

        return cityNameText;
    }

    private void InitUI() {

        // Binds every view before the listeners are attached and before InitiateDefaults writes
        // into them.
        iv_package_backarrow = (ImageView) findViewById(R.id.iv_package_backarrow);
        iv_package_nextarrow = (ImageView) findViewById(R.id.iv_package_nextarrow);
        ivPackageIcon = (ImageView) findViewById(R.id.ivPackageIcon);
        tvPackageName = (TextView) findViewById(R.id.tvPackageName);
        tvUnitLength = (TextView) findViewById(R.id.tvUnitLength);
        tvUnitWidth = (TextView) findViewById(R.id.tvUnitWidth);
        tvUnitHeight = (TextView) findViewById(R.id.tvUnitHeight);
        tvActualWeightUnitText = (TextView) findViewById(R.id.tvActualWeightUnitText);
        tvChargeableWeight = (TextView) findViewById(R.id.tvChargeableWeight);
        radioGroupMU = (RadioGroup) findViewById(R.id.radioGroupMU);
        radCmKg = (RadioButton) findViewById(R.id.radCmKg);
        radInchPound = (RadioButton) findViewById(R.id.radInchPound);
        etLength = (EditText) findViewById(R.id.etLength);
        etWidth = (EditText) findViewById(R.id.etWidth);
        etHeight = (EditText) findViewById(R.id.etHeight);
        etActualWeights = (EditText) findViewById(R.id.etActualWeights);
        relPackageRule = (RelativeLayout) findViewById(R.id.relPackageRule);

        // Steps back through the eight kinds: from 1 it wraps to 8, then UpdatePackageID reloads
        // the preset for the new kind.
        iv_package_backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage--;
                if (selectedPackage < 1) {
                    selectedPackage = 8;
                }
                UpdatePackageID();
            }
        });
        // Steps forward through the eight kinds: from 8 it wraps to 1, then UpdatePackageID
        // reloads the preset.
        iv_package_nextarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage++;
                if (selectedPackage > 8) {
                    selectedPackage = 1;
                }
                UpdatePackageID();
            }
        });

        // Changing the unit reloads the current package's preset in the new unit, so any sizes the
        // user typed are replaced.
        radioGroupMU.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radCmKg:
                        selected_measuringUnit = 1;
                        UpdatePackageID();
                        break;

                    case R.id.radInchPound:
                        selected_measuringUnit = 2;
                        UpdatePackageID();
                        break;
                }

            }
        });

        // The fields must be non-empty before continuing.
        relPackageRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks short-circuit, so only the first empty field gets an error mark; a
                // field holding "0" passes, and the rates request then uses the current
                // chargeableWeightValue.
                if (!validateLength() || !validateWidth() || !validateHeight()) {
                    return;
                }

                GetPackageRate();

            }
        });

        // Runs last because it writes into the views bound above and then attaches the text
        // watchers.
        InitiateDefaults();

    }

    /**
     * Fetches the list of service types, stores it in DataConstants.serviceTypeDB_SingleOrder and
     * shows it in a ServiceTypeDBFragment; a choice made there comes back through
     * onServiceTypedDBClicked.
     */
    private void GetServiceTypeDB() {

        if (VolleyUtil.isConnectedToNetwork()) {

            // The progress dialog is kept in a field so that every callback path below can dismiss
            // it.
            mMaterialDialog = CommonUtil.getProgressDialog(this, R.string.ratess, R.string.dialog_message_wait);
            mMaterialDialog.show();
            WsInvokerSingleton.getInstance().getServiceTypes(this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        try {

                            // getJSONArray throws when "data" is missing or not an array, which
                            // lands in the catch below and shows the toast.
                            JSONArray jsonArrayData = result.getJSONArray("data");

                            if (jsonArrayData != null) {
                                Type listTypeCourier = new TypeToken<ArrayList<ServiceTypeDBModel>>() {
                                }.getType();

                                // The shared list is replaced as a whole by the parsed list on the
                                // next line.
                                DataConstants.serviceTypeDB_SingleOrder = new ArrayList<>();//clear
                                DataConstants.serviceTypeDB_SingleOrder = JsonUtil.fromJsonList(jsonArrayData.toString(), listTypeCourier);

                                // The fragment is kept in a field so onServiceTypedDBClicked can
                                // dismiss it after a choice.
                                serviceTypeDBFragment = ServiceTypeDBFragment.newInstance();
                                serviceTypeDBFragment.show(getSupportFragmentManager(), serviceTypeDBFragment.getTag());

                            }

                            // Dismissing only when the dialog was not cancelled avoids acting on a
                            // dialog the user already closed.
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                        } catch (Exception e) {
                            try {
                                CommonUtil.showToast("Services types are not available.. Refresh again");
                                e.printStackTrace();
                                if (!mMaterialDialog.isCancelled()) {
                                    mMaterialDialog.dismiss();
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                if (!mMaterialDialog.isCancelled()) {
                                    mMaterialDialog.dismiss();
                                }
                            }
                        }
                    }
                }

                // A network or server error only logs and closes the progress dialog; no fragment
                // is shown.
                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                }
            });
        } else {
            // No request is made while offline, so no dialog is shown and nothing needs
            // dismissing.
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Requests rates for the current chargeable weight, distance and city names, stores them in
     * DataConstants.serviceTypeRatesModels and shows them in a ServiceTypeFragment; the user's
     * choice returns through onServiceTypeSelected.
     */
    private void GetPackageRate() {

        if (VolleyUtil.isConnectedToNetwork()) {

            mMaterialDialog = CommonUtil.getProgressDialog(this, R.string.ratess, R.string.dialog_message_wait);
            mMaterialDialog.show();

            // Emptied before the request, so a failed or empty response leaves an empty list
            // rather than the rates from an earlier request.
            DataConstants.serviceTypeRatesModels = new ArrayList<>();
            // The shipper ID comes from the shared shipper data and is sent along with the
            // request.
            int cookieShipperID = DataConstants.shipperData.getShipper_ID();

            String cityNameP = DataConstants.guestRequestModel.pickup.getCityName();
            String cityNameD = DataConstants.guestRequestModel.delivery.getCityName();


            // The weight sent is the rounded-up integer from CalculateWeight, in kg or pounds
            // depending on the selected unit, while distance is always in kilometres.
            WsInvokerSingleton.getInstance().PackageRates(this, cookieShipperID, chargeableWeightValue, distanceKM, cityNameP, cityNameD, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        try {

                            JSONObject jsonObjectData = null;

                            try {
                                // Rates are expected under data.list; a missing key throws and
                                // leads to the "Rates are not available" toast.
                                jsonObjectData = result.getJSONObject("data");
                                JSONArray jsonArrayData = jsonObjectData.getJSONArray("list");

                                if (jsonArrayData != null) {
                                    Type listTypeCourier = new TypeToken<ArrayList<ServiceTypeRatesModel>>() {
                                    }.getType();

                                    // The fragment is created and shown only after the shared list
                                    // is filled, as it is handed no data of its own.
                                    DataConstants.serviceTypeRatesModels = JsonUtil.fromJsonList(jsonArrayData.toString(), listTypeCourier);
                                    serviceTypeFragment = ServiceTypeFragment.newInstance();
                                    serviceTypeFragment.show(getSupportFragmentManager(), serviceTypeFragment.getTag());

                                    if (!mMaterialDialog.isCancelled()) {
                                        mMaterialDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                                // The toast covers any parse failure, including an unexpected JSON
                                // shape; the dialog is still dismissed just below.
                                CommonUtil.showToast("Rates are not available.. Try another");
                                e.printStackTrace();
                            }


                            // Reached after both the success and the failure path of the inner
                            // try, so the dialog closes either way.
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                        } catch (Exception e) {
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                            e.printStackTrace();
                        }
                    } else {
                        // A null result carries no data, so only the dialog is closed.
                        if (!mMaterialDialog.isCancelled()) {
                            mMaterialDialog.dismiss();
                        }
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
     * Attaches one watcher per field; each watcher runs CalculateWeight on every change, so the
     * chargeable weight label always tracks the fields.
     */
    private void InputListeners() {
        etLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field puts "0" back; that setText fires this watcher again with
                // "0", so CalculateWeight runs twice for one deletion. The cursor is then moved to
                // the end of the text.
                if (s.length() == 0) {
                    etLength.setText("0");
                    etLength.setSelection(etLength.getText().length());
                }
                CalculateWeight();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same handling as the length field: empty text becomes "0" and the weight is
        // recalculated.
        etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    etWidth.setText("0");
                    etWidth.setSelection(etWidth.getText().length());
                }
                CalculateWeight();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same handling as the length field: empty text becomes "0" and the weight is
        // recalculated.
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    etHeight.setText("0");
                    etHeight.setSelection(etHeight.getText().length());
                }
                CalculateWeight();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Actual weight follows the same rule; an emptied field counts as 0, so the dimensional
        // weight decides the result.
        etActualWeights.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    etActualWeights.setText("0");
                    etActualWeights.setSelection(etActualWeights.getText().length());
                }
                CalculateWeight();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Applies selectedPackage and selected_measuringUnit to the screen: clears error marks, sets
     * the input type, then loads the icon, name and preset sizes of that kind in the chosen unit.
     */
    private void UpdatePackageID() {
        clearFields();
        // Runs before the preset sizes are written, so cm mode allows whole numbers only and inch
        // mode also allows decimals.
        edittextInputType();

        // Cases 1 to 8 match the package kinds in the order the arrows cycle through them; each
        // one also updates the shared DataConstants.packageType.
        switch (selectedPackage) {

            case 1:
                DataConstants.packageType = DataConstants.PackageType.DOCUMENT;
                ivPackageIcon.setImageResource(packagerule.getDocumentSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getDocumentSize().getSizeName());

                // Every package change resets the actual weight to 1 in the chosen unit,
                // discarding what the user typed.
                etActualWeights.setText("1");

                // The preset sizes come from the cm or the inch getters according to the selected
                // unit, together with the matching unit labels.
                if (selected_measuringUnit == 1) {
                    setCMKGunits();

                    etLength.setText("" + packagerule.getDocumentSize().getLengthcm());
                    etWidth.setText("" + packagerule.getDocumentSize().getWidthcm());
                    etHeight.setText("" + packagerule.getDocumentSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getDocumentSize().getLengthinch());
                    etWidth.setText("" + packagerule.getDocumentSize().getWidthinch());
                    etHeight.setText("" + packagerule.getDocumentSize().getHeightinch());
                }
                break;

            case 2:

                DataConstants.packageType = DataConstants.PackageType.PHONE;
                ivPackageIcon.setImageResource(packagerule.getPhoneSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getPhoneSize().getSizeName());

                etActualWeights.setText("1");

                if (selected_measuringUnit == 1) {
                    setCMKGunits();
                    etLength.setText("" + packagerule.getPhoneSize().getLengthcm());
                    etWidth.setText("" + packagerule.getPhoneSize().getWidthcm());
                    etHeight.setText("" + packagerule.getPhoneSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getPhoneSize().getLengthinch());
                    etWidth.setText("" + packagerule.getPhoneSize().getWidthinch());
                    etHeight.setText("" + packagerule.getPhoneSize().getHeightinch());
                }
                break;

            case 3:

                DataConstants.packageType = DataConstants.PackageType.SMALLBOX;
                ivPackageIcon.setImageResource(packagerule.getSmallBoxSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getSmallBoxSize().getSizeName());

                etActualWeights.setText("1");

                if (selected_measuringUnit == 1) {

                    setCMKGunits();
                    etLength.setText("" + packagerule.getSmallBoxSize().getLengthcm());
                    etWidth.setText("" + packagerule.getSmallBoxSize().getWidthcm());
                    etHeight.setText("" + packagerule.getSmallBoxSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getSmallBoxSize().getLengthinch());
                    etWidth.setText("" + packagerule.getSmallBoxSize().getWidthinch());
                    etHeight.setText("" + packagerule.getSmallBoxSize().getHeightinch());
                }

                break;

            case 4:

                DataConstants.packageType = DataConstants.PackageType.MEDIUMBOX;
                ivPackageIcon.setImageResource(packagerule.getMediumBoxSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getMediumBoxSize().getSizeName());

                etActualWeights.setText("1");

                if (selected_measuringUnit == 1) {
                    setCMKGunits();

                    etLength.setText("" + packagerule.getMediumBoxSize().getLengthcm());
                    etWidth.setText("" + packagerule.getMediumBoxSize().getWidthcm());
                    etHeight.setText("" + packagerule.getMediumBoxSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getMediumBoxSize().getLengthinch());
                    etWidth.setText("" + packagerule.getMediumBoxSize().getWidthinch());
                    etHeight.setText("" + packagerule.getMediumBoxSize().getHeightinch());
                }

                break;

            case 5:

                DataConstants.packageType = DataConstants.PackageType.LARGEBOX;
                ivPackageIcon.setImageResource(packagerule.getLargeBoxSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getLargeBoxSize().getSizeName());

                etActualWeights.setText("1");

                if (selected_measuringUnit == 1) {
                    setCMKGunits();

                    etLength.setText("" + packagerule.getLargeBoxSize().getLengthcm());
                    etWidth.setText("" + packagerule.getLargeBoxSize().getWidthcm());
                    etHeight.setText("" + packagerule.getLargeBoxSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getLargeBoxSize().getLengthinch());
                    etWidth.setText("" + packagerule.getLargeBoxSize().getWidthinch());
                    etHeight.setText("" + packagerule.getLargeBoxSize().getHeightinch());
                }
                break;

            case 6:

                DataConstants.packageType = DataConstants.PackageType.EXTRALARGEBOX;
                ivPackageIcon.setImageResource(packagerule.getExtraLargeBoxSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getExtraLargeBoxSize().getSizeName());
                etActualWeights.setText("1");

                if (selected_measuringUnit == 1) {
                    setCMKGunits();

                    etLength.setText("" + packagerule.getExtraLargeBoxSize().getLengthcm());
                    etWidth.setText("" + packagerule.getExtraLargeBoxSize().getWidthcm());
                    etHeight.setText("" + packagerule.getExtraLargeBoxSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getExtraLargeBoxSize().getLengthinch());
                    etWidth.setText("" + packagerule.getExtraLargeBoxSize().getWidthinch());
                    etHeight.setText("" + packagerule.getExtraLargeBoxSize().getHeightinch());
                }

                break;

            case 7:

                DataConstants.packageType = DataConstants.PackageType.TV;
                ivPackageIcon.setImageResource(packagerule.getTvBoxSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getTvBoxSize().getSizeName());

                etActualWeights.setText("1");

                if (selected_measuringUnit == 1) {
                    setCMKGunits();

                    etLength.setText("" + packagerule.getTvBoxSize().getLengthcm());
                    etWidth.setText("" + packagerule.getTvBoxSize().getWidthcm());
                    etHeight.setText("" + packagerule.getTvBoxSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getTvBoxSize().getLengthinch());
                    etWidth.setText("" + packagerule.getTvBoxSize().getWidthinch());
                    etHeight.setText("" + packagerule.getTvBoxSize().getHeightinch());
                }

                break;

            case 8:

                DataConstants.packageType = DataConstants.PackageType.TUBE;
                ivPackageIcon.setImageResource(packagerule.getTubeBoxSize().getImageIcon());
                tvPackageName.setText("" + packagerule.getTubeBoxSize().getSizeName());

                etActualWeights.setText("1");

                if (selected_measuringUnit == 1) {
                    setCMKGunits();

                    etLength.setText("" + packagerule.getTubeBoxSize().getLengthcm());
                    etWidth.setText("" + packagerule.getTubeBoxSize().getWidthcm());
                    etHeight.setText("" + packagerule.getTubeBoxSize().getHeightcm());

                } else if (selected_measuringUnit == 2) {
                    setinchPoundsunits();

                    etLength.setText("" + packagerule.getTubeBoxSize().getLengthinch());
                    etWidth.setText("" + packagerule.getTubeBoxSize().getWidthinch());
                    etHeight.setText("" + packagerule.getTubeBoxSize().getHeightinch());
                }
                    break;

                    // Not reached while the arrows keep selectedPackage in 1 to 8; it only resets
                    // the package type and leaves the fields as they are.
                    default:

                        DataConstants.packageType = DataConstants.PackageType.DOCUMENT;

                }

                // Recomputes once after all fields hold the new preset; the watchers have already
                // run on each setText along the way.
                CalculateWeight();

    }

    /**
     * For any unit value other than 1 or 2 the input types are left unchanged.
     */
    private void edittextInputType() {
        if (selected_measuringUnit == 1) {
            etLength.setInputType(InputType.TYPE_CLASS_NUMBER);
            etWidth.setInputType(InputType.TYPE_CLASS_NUMBER);
            etHeight.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (selected_measuringUnit == 2) {
            etLength.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etWidth.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etHeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Fills the document preset in centimetres before any watcher exists, so these setText calls
     * do not trigger CalculateWeight; the weight is computed once explicitly.
     */
    private void InitiateDefaults() {

        setCMKGunits();

        tvPackageName.setText("" + packagerule.getDocumentSize().getSizeName());
        etLength.setText("" + packagerule.getDocumentSize().getLengthcm());
        etWidth.setText("" + packagerule.getDocumentSize().getWidthcm());
        etHeight.setText("" + packagerule.getDocumentSize().getHeightcm());
        etActualWeights.setText("1");

        CalculateWeight();
        // Attached last, so only later edits, by the user or by UpdatePackageID, fire the
        // watchers.
        InputListeners();
    }

    /**
     * Chargeable weight is the larger of actual weight and dimensional weight (length x width x
     * height / divisor), each rounded up to a whole number first.
     */
    private void CalculateWeight() {

        String svActualWeight = etActualWeights.getText().toString().trim();
        String svLength = etLength.getText().toString().trim();
        String svWidth = etWidth.getText().toString().trim();
        String svHeight = etHeight.getText().toString().trim();
        // Text that is not a number, such as a lone "." typed into a decimal field, counts as 0.
        // The text watchers call this method on every change, so such input reaches here
        // directly.
        double actualWeight = parseOrZero(svActualWeight);

        double length = parseOrZero(svLength);
        double width = parseOrZero(svWidth);
        double height = parseOrZero(svHeight);
        double divisor = 0;
        double dimensionalWeight = 0;

        // For example 30 x 20 x 10 cm gives a volume of 6000.
        double multiplyLWH = length * width * height;
        unit = "";
        if (selected_measuringUnit == 1) {
            // In cm/kg mode 6000 / 5000 = 1.2 kg of dimensional weight.
            divisor = divCMKG;
            dimensionalWeight = multiplyLWH / divisor;
            unit = "kg";
        } else if (selected_measuringUnit == 2) {
            // In inch/pound mode 10 x 10 x 10 inches gives 1000 / 138.4, about 7.23 pounds.
            divisor = divInchPound;
            dimensionalWeight = multiplyLWH / divisor;
            unit = "pound";
        }
        int chargeableWeight = 0;
        int intactualWeight = 0;
        int intDimensionalWeight = 0;

        // Rounding up happens before comparing: 1.2 becomes 2 and 7.23 becomes 8; an actual weight
        // of 1.2 likewise becomes 2.
        intDimensionalWeight = (int) Math.ceil(dimensionalWeight);
        intactualWeight = (int) Math.ceil(actualWeight);

        // With 1.2 kg dimensional and 1 kg actual, the values are 2 and 1, so the chargeable
        // weight is 2 kg.
        if (intDimensionalWeight == intactualWeight) {
            chargeableWeight = intDimensionalWeight;
        } else {
            if (intDimensionalWeight > intactualWeight) {
                chargeableWeight = intDimensionalWeight;
            } else {
                chargeableWeight = intactualWeight;
            }
        }
        // Stored as an int for GetPackageRate; the label gets the same number.
        chargeableWeightValue = chargeableWeight;
        // The label reads as number, space, unit, for example "2 kg"; the selection handlers rely
        // on this form when they parse it back.
        tvChargeableWeight.setText(chargeableWeight + " " + unit);
    }

    /**
     * Returns 0 for any text Double.parseDouble rejects, so CalculateWeight never throws on
     * partial input.
     */
    private double parseOrZero(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fails only on empty or all-whitespace text; the error message is shown on the field itself.
     */
    boolean validateLength() {
        String svLength = etLength.getText().toString().trim();
        if (svLength.isEmpty()) {
            etLength.setError(null);
            etLength.setError("Enter Length");
            return false;

        }
        return true;
    }

    /**
     * Same rule as validateLength, applied to the width field.
     */
    boolean validateWidth() {
        String svWidth = etWidth.getText().toString().trim();
        if (svWidth.isEmpty()) {
            etWidth.setError(null);
            etWidth.setError("Enter Width");
            return false;
        }

        return true;
    }

    /**
     * Same rule as validateLength, applied to the height field.
     */
    boolean validateHeight() {
        String svHeight = etHeight.getText().toString().trim();
        if (svHeight.isEmpty()) {
            etHeight.setError(null);
            etHeight.setError("Enter Height");
            return false;
        }
        return true;
    }

    /**
     * The action bar's home button closes this screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Changes only the unit labels; field values and the unit used in CalculateWeight depend on
     * selected_measuringUnit.
     */
    void setCMKGunits() {

        tvUnitLength.setText("cm");
        tvUnitWidth.setText("cm");
        tvUnitHeight.setText("cm");
        tvActualWeightUnitText.setText("kg");

    }

    /**
     * Label counterpart of setCMKGunits for the inch/pound mode.
     */
    void setinchPoundsunits() {
        tvUnitLength.setText("inch");
        tvUnitWidth.setText("inch");
        tvUnitHeight.setText("inch");
        tvActualWeightUnitText.setText("pound");

    }

    /**
     * Removes the error marks from all four fields; their text is left as is.
     */
    void clearFields() {
        etLength.setError(null);
        etWidth.setError(null);
        etHeight.setError(null);
        etActualWeights.setError(null);
    }

    /**
     * Called by ServiceTypeFragment with the chosen rate; copies the weights, service type ID and
     * charge into DataConstants, closes the list and opens PaymentGuestActivity.
     */
    @Override
    public void onServiceTypeSelected(ServiceTypeRatesModel value) {
        // Strips the unit from the label: "2 kg" becomes "2 " and then "2", parsed as 2.0.
        DataConstants.ChargeableWeight = Double.parseDouble(tvChargeableWeight.getText().toString().trim().replace(unit, "").trim());
        // The actual weight is taken from the field as typed, not rounded up.
        DataConstants.ActualWeight = Double.parseDouble(etActualWeights.getText().toString().trim());
        DataConstants.ServiceTypeID = value.getServiceTypeId();
        DataConstants.PackageCharges = value.getChargeableRate();

        // Uses the fragment instance kept by GetPackageRate, so this handler expects that request
        // to have shown it.
        serviceTypeFragment.dismiss();

        Intent intent = new Intent(this, PaymentGuestActivity.class);
        // The same-day flag received at start is forwarded unchanged to the payment screen.
        intent.putExtra("isSameDayDelivery", isSameDayDelivery);
        startActivity(intent);


    }

    /**
     * Called by ServiceTypeDBFragment; stores both weights and the chosen service type ID, closes
     * the list and opens PaymentGuestActivity with the same-day flag.
     */
    @Override
    public void onServiceTypedDBClicked(ServiceTypeDBModel value) {
        DataConstants.ChargeableWeight = Double.parseDouble(tvChargeableWeight.getText().toString().trim().replace(unit, "").trim());
        DataConstants.ActualWeight = Double.parseDouble(etActualWeights.getText().toString().trim());
        DataConstants.ServiceTypeID = value.getServiceTypeID();

        // Uses the fragment instance kept by GetServiceTypeDB.
        serviceTypeDBFragment.dismiss();

        Intent intent = new Intent(this, PaymentGuestActivity.class);
        intent.putExtra("isSameDayDelivery", isSameDayDelivery);
        startActivity(intent);
    }

    /**
     * Searches the groups in a fixed order, Sharjah, Dubai, Ajman, UmmalQuwain, Abudhabi, Alain,
     * Rasulkhema, Fujerah, and returns at the first entry that contains the given name; group
     * numbers 1 to 8 follow that order.
     */
    private CitiesIndexP checkIfCityExist(String cityName) {
        CitiesIndexP citiesIndexP = new CitiesIndexP();
        for (int i = 0; i < DataConstants.guestCities.getSharjah().size(); i++) {
            try {
                // A match is a substring test on each entry, so a name found in more than one
                // group resolves to the earliest group in the search order.
                if (DataConstants.guestCities.getSharjah().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(1);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                // A null city name makes contains throw; the holder then returns with index 0,
                // which callers turn into "Dubai".
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getDubai().size(); i++) {
            try {
                if (DataConstants.guestCities.getDubai().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(2);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getAjman().size(); i++) {
            try {
                if (DataConstants.guestCities.getAjman().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(3);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getUmmalQuwain().size(); i++) {
            try {
                if (DataConstants.guestCities.getUmmalQuwain().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(4);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getAbudhabi().size(); i++) {
            try {
                if (DataConstants.guestCities.getAbudhabi().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(5);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getAlain().size(); i++) {
            try {
                if (DataConstants.guestCities.getAlain().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(6);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }


        for (int i = 0; i < DataConstants.guestCities.getRasulkhema().size(); i++) {
            try {
                if (DataConstants.guestCities.getRasulkhema().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(7);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getFujerah().size(); i++) {
            try {
                if (DataConstants.guestCities.getFujerah().get(i).contains(cityName)) {
                    citiesIndexP.setCityIndex(8);
                    citiesIndexP.setArrIndex(i);
                    return citiesIndexP;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndexP.setCityIndex(0);
                return citiesIndexP;
            }
        }


        // Reached when no group has a matching entry; the index is still 0.
        return citiesIndexP;
    }

    /**
     * Result holder for checkIfCityExist: cityIndex is 0 for no match or 1 to 8 for the group, and
     * arrIndex is the matching position within that group's list.
     */
    private class CitiesIndexP {
        int cityIndex = 0;
        int arrIndex = 0;

        public CitiesIndexP() {
        }

        public int getCityIndex() {
            return cityIndex;
        }

        public void setCityIndex(int citiesIndex) {
            this.cityIndex = citiesIndex;
        }

        public int getArrIndex() {
            return arrIndex;
        }

        public void setArrIndex(int arrIndex) {
            this.arrIndex = arrIndex;
        }
    }
}
