/*
 * Collects the final details of a guest booking: the contact name and mobile, the cost of goods,
 * remarks and who pays the delivery charge. It shows the running total and places the order in two
 * network steps. A click validates the visible contact fields, stores them in DataConstants,
 * builds the shipment body into the shared jsonObject and posts it. A "success" reply supplies the
 * tracking number and shipment id, and a pickup request is then sent; a "true" pickup reply opens
 * a tracking popup and then the waybill dialog, whose listener methods here either download the
 * waybill PDF or restart the guest flow at GuestMainActivity. Much of the state is shared through
 * static DataConstants fields, and typePO counts successful place-order replies to steer the
 * progress dialog and the Shipment_ID key.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.Guest.DateFragment;
import ae.rennorix.quickpick.listeners.DialogListener.OnDownloadAWBListener;
import ae.rennorix.quickpick.listeners.VolleyCallbackListener;
import ae.rennorix.quickpick.models.Guest.AddRecipientModel;
import ae.rennorix.quickpick.models.Packages.PackageClass;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;
import ae.rennorix.quickpick.utils.dialogs.DownloadAWBdialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentGuestActivity extends AppCompatActivity implements OnDownloadAWBListener {
    /**
     * Source of the shipper id that getjSONValues puts into the shipment body.
     */
    MyPreferences objPrefs;
    /**
     * Request body shared by getjSONValues, which writes the "shipment" and "shipmentItems" keys
     * (replacing earlier values on each rebuild), and PlaceOrderNow, which posts it.
     */
    JSONObject jsonObject = new JSONObject();
    Context context;
    /**
     * Stays empty until a place-order reply supplies it; it is then the popup text, the suffix of
     * the waybill URL, and the download title and file name.
     */
    String trackingno = "";
    /**
     * Stays 0 until the place-order reply; afterwards it is sent as Shipment_ID on a rebuild and
     * passed to the pickup request.
     */
    long shipmentId = 0;
    /**
     * Number of "success" replies from the place-order call: 0 makes PlaceOrderNow create the
     * progress dialog, and 1 makes getjSONValues add Shipment_ID.
     */
    int typePO = 0;
    LinearLayout Lcog1, LSEND, LFETCH;
    EditText etCostofgoods, etRemarksG, etRecpName, etRecpNameR;
    TextView tvCashondeliveryPayment, tvTotalCost, tvDeliveryCharges, tvMsg;
    TabLayout payerTabsLayout;
    boolean isSameDayDelivery = false;
    /**
     * Delivery charge in AED; onCreate replaces the 50.0 default with DataConstants.PackageCharges
     * before any label shows it.
     */
    double charges = 50.0;
    ViewPagerPayerAdapter adapter;
    ViewPager viewPager;
    /**
     * Reused by ShowTrackingPopup for the tracking-number popup.
     */
    Dialog myDialog;
    /**
     * Set when the popup's OK is tapped; the listener methods and DownloadStatus dismiss it, so
     * they depend on that popup having been shown first.
     */
    DownloadAWBdialog download;
    /**
     * Progress dialog created by PlaceOrderNow only while typePO is 0, then dismissed by whichever
     * callback ends the order or pickup step.
     */
    MaterialDialog mMaterialDialog;
    TextInputLayout TrecpName, tIL_recpMobile, TrecpNameR, tIL_recpMobileR;
    Button btnGuestPlaceOrder;
    MaskedEditText recpMobile, recpMobileR;
    PackageClass packagerule;
    DownloadManager downloadManager;
    /**
     * Holds -1 until onCreate resolves the selected package type; sent as packageTypeId.
     */
    long PackageId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_guest);

        context = this;
        objPrefs = new MyPreferences(PaymentGuestActivity.this);
        myDialog = new Dialog(PaymentGuestActivity.this);

        // The service type picks the title and the default payer: the sender pays for SEND and
        // FETCH, the receiver for SELL. onPageSelected overwrites the payer when the user changes
        // tab.
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            setTitle("" + getResources().getString(R.string.send));
            DataConstants.payerType = DataConstants.Payer.SENDER;
        } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {
            setTitle("" + getResources().getString(R.string.fetch));
            DataConstants.payerType = DataConstants.Payer.SENDER;
        } else if (DataConstants.serviceType == DataConstants.Service.SELL) {
            setTitle("" + getResources().getString(R.string.sell));
            DataConstants.payerType = DataConstants.Payer.RECIEVER;
        }

        // Each new instance starts with no successful place-order reply, so the first post creates
        // the progress dialog and omits Shipment_ID.
        typePO = 0;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        setFinishOnTouchOutside(false);

        Lcog1 = findViewById(R.id.Lcog1);
        tvCashondeliveryPayment = findViewById(R.id.tvCashondeliveryPayment);
        tvTotalCost = findViewById(R.id.tvTotalCost);
        tvDeliveryCharges = findViewById(R.id.tvDeliveryCharges);
        tvMsg = findViewById(R.id.tvMsg);
        LSEND = findViewById(R.id.LSEND);
        LFETCH = findViewById(R.id.LFETCH);
        TrecpName = findViewById(R.id.TrecpName);
        tIL_recpMobile = findViewById(R.id.tIL_recpMobile);
        etRecpName = findViewById(R.id.etRecpName);
        recpMobile = findViewById(R.id.recpMobile);
        TrecpNameR = findViewById(R.id.TrecpNameR);
        tIL_recpMobileR = findViewById(R.id.tIL_recpMobileR);
        etRecpNameR = findViewById(R.id.etRecpNameR);
        recpMobileR = findViewById(R.id.recpMobileR);

        // Must be read before the extras block and the cost watcher print it; for example, a
        // PackageCharges of 35.0 shows "35.0 AED" as both the delivery charge and the total while
        // cash on delivery reads 0.0.
        charges = DataConstants.PackageCharges;

        // The cost labels are filled here only when the intent carries "isSameDayDelivery";
        // otherwise they keep the layout's text until the cost-of-goods watcher first fires.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("isSameDayDelivery")) {
                isSameDayDelivery = extras.getBoolean("isSameDayDelivery");
                if (isSameDayDelivery) {
                    tvDeliveryCharges.setText(charges + " " + getResources().getString(R.string.aed));
                    tvCashondeliveryPayment.setText("0.0 " + getResources().getString(R.string.aed));

                    tvTotalCost.setText(charges + " " + getResources().getString(R.string.aed));
                } else {
                    tvDeliveryCharges.setText(charges + " " + getResources().getString(R.string.aed));
                    tvCashondeliveryPayment.setText("0.0 " + getResources().getString(R.string.aed));

                    tvTotalCost.setText(charges + " " + getResources().getString(R.string.aed));
                }
            }
        }

        // Order matters: setupViewPager creates the adapter, setupWithViewPager then makes one tab
        // per page, and highLightCurrentTab needs both the tabs and the adapter. Tab 0 (sender)
        // starts highlighted.
        viewPager = findViewById(R.id.viewpagerPayer);
        setupViewPager(viewPager);

        payerTabsLayout = (TabLayout) findViewById(R.id.payerTabs);
        payerTabsLayout.setupWithViewPager(viewPager);

        highLightCurrentTab(0);

        if (DataConstants.serviceType == DataConstants.Service.SELL) {
            Lcog1.setVisibility(View.VISIBLE);
        } else {
            Lcog1.setVisibility(View.GONE);
        }

        Lcog1.setVisibility(View.VISIBLE);

        // SEND shows the recipient fields in LSEND, while FETCH and SELL show the pickup-contact
        // fields in LFETCH; the click handler validates the same split.
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            LSEND.setVisibility(View.VISIBLE);
            LFETCH.setVisibility(View.GONE);
        } else {
            LFETCH.setVisibility(View.VISIBLE);
            LSEND.setVisibility(View.GONE);
        }


        btnGuestPlaceOrder = findViewById(R.id.btnGuestPlaceOrder);
        etCostofgoods = findViewById(R.id.etCostofgoodG);
        etRemarksG = findViewById(R.id.etRemarksG);

        // Decimal number input; the transformation method and the DecimalDigitsInputFilter set
        // next control how the entry is shown and which edits are kept.
        etCostofgoods.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etCostofgoods.setTransformationMethod(new NumericKeyBoardTransformationMethod());

        etCostofgoods.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
        btnGuestPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch validates the fields it showed, then copies the name and the
                // unmasked mobile into a fresh static model before placing the order. The && stops
                // at the first failing check, so only one error appears at a time, and any failure
                // returns without sending anything.
                if (DataConstants.serviceType == DataConstants.Service.SEND) {

                    if (validateName() && validateMobile()) {
                        DataConstants.addRecipientModel = new AddRecipientModel();
                        DataConstants.addRecipientModel.setName(etRecpName.getText().toString());
                        // getRawText gives the number without mask characters, the same value
                        // validateMobile measured.
                        DataConstants.addRecipientModel.setMobile(recpMobile.getRawText().toString());
                    } else {
                        return;
                    }

                    PlaceGuestOrder();

                } else if (DataConstants.serviceType == DataConstants.Service.FETCH || DataConstants.serviceType == DataConstants.Service.SELL) {

                    if (validateNameR() && validateMobileR()) {
                        DataConstants.addPickupContactModel = new AddRecipientModel();
                        DataConstants.addPickupContactModel.setName(etRecpNameR.getText().toString());
                        DataConstants.addPickupContactModel.setMobile(recpMobileR.getRawText().toString());
                    } else {
                        return;
                    }
                    PlaceGuestOrder();
                }


            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 means the sender pays and page 1 the receiver. This value later decides
                // CostOfGoods and ShipperCurrentZoneRate in getjSONValues and collectionCharges in
                // PlacePickupRequest.
                if (i == 0) {
                    DataConstants.payerType = DataConstants.Payer.SENDER;
                } else if (i == 1) {
                    DataConstants.payerType = DataConstants.Payer.RECIEVER;
                }
                highLightCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // For SELL the receiver-pays message is shown and the payer tabs are hidden, so a tab tap
        // cannot change the RECIEVER default set above.
        if (DataConstants.serviceType == DataConstants.Service.SELL) {
            tvMsg.setText("" + getResources().getString(R.string.recivrWilPay));
            payerTabsLayout.setVisibility(View.GONE);
        }


        etCostofgoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (etCostofgoods.getText().toString().trim().isEmpty() || etCostofgoods.getText().equals("")) {
                    tvTotalCost.setText(charges + " " + getResources().getString(R.string.aed));
                    tvCashondeliveryPayment.setText("0.0 " + getResources().getString(R.string.aed));
                } else {
                    try {
                        double costofgoods = Double.parseDouble(etCostofgoods.getText().toString());
                        double total = costofgoods + charges;
                        tvTotalCost.setText(total + " " + getResources().getString(R.string.aed));
                        tvCashondeliveryPayment.setText(costofgoods + " " + getResources().getString(R.string.aed));
                    } catch (NumberFormatException e) {
                        // e.g. a lone "." while typing
                        tvTotalCost.setText(charges + " " + getResources().getString(R.string.aed));
                        tvCashondeliveryPayment.setText("0.0 " + getResources().getString(R.string.aed));
                    }
                }
            }
        });


        // Prefills from the stored request when the member flags are set: the recipient for SEND
        // and the pickup sender for FETCH. SELL gets no prefill.
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            if (DataConstants.isUsingDeliveryMember) {
                etRecpName.setText("" + DataConstants.guestRequestModel.delivery.getRecpientName());
                recpMobile.setText("" + DataConstants.guestRequestModel.delivery.getRecpientMobile());
            }
        } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {
            if (DataConstants.isUsingPickupMember) {
                etRecpNameR.setText("" + DataConstants.guestRequestModel.pickup.getSenderName());
                recpMobileR.setText("" + DataConstants.guestRequestModel.pickup.getSenderMobile());
            }
        }


        // packagerule must exist before GetPackageCode reads its sizes, and packageRulesList must
        // point at the single-order table before GetPackageID scans it.
        packagerule = new PackageClass(context);
        DataConstants.packageRulesList = DataConstants.packageTypeDB_SingleOrder;
        PackageId = GetPackageID(GetPackageCode());
    }

    /**
     * Accepts or rejects each edit by matching a pattern against the field's text.
     */
    public class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With the (7, 2) used for cost of goods, the pattern becomes
            // "[0-9]{0,6}+((\.[0-9]{0,1})?)||(\.)?".
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0,"
                    + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // The match runs on dest, the text held before this edit, not on source. A mismatch
            // returns "", which drops the inserted characters; null keeps them as typed.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }
    }

    /**
     * Returns the text unchanged, so nothing is masked even though the class extends
     * PasswordTransformationMethod.
     */
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

    /**
     * Scans every rule without an early exit, so when several rules share a code the last one's id
     * wins. It returns -1 when none matches or the list is empty, and it needs packageRulesList to
     * be non-null.
     */
    private long GetPackageID(String strPackageType) {
        long mPackageTypeID = -1;
        for (int i = 0; i < DataConstants.packageRulesList.size(); i++) {
            if (DataConstants.packageRulesList.get(i).getCode().equals(strPackageType)) {
                mPackageTypeID = DataConstants.packageRulesList.get(i).getPackageTypeId();
            }
        }
        return mPackageTypeID;
    }

    /**
     * Maps DataConstants.packageType to the code of the matching size in packagerule; any type not
     * listed leaves the result as "".
     */
    private String GetPackageCode() {
        String strPackageType = "";
        switch (DataConstants.packageType) {
            case DOCUMENT:
                strPackageType = packagerule.getDocumentSize().getCode();
                break;
            case PHONE:
                strPackageType = packagerule.getPhoneSize().getCode();
                break;
            case SMALLBOX:
                strPackageType = packagerule.getSmallBoxSize().getCode();
                break;
            case MEDIUMBOX:
                strPackageType = packagerule.getMediumBoxSize().getCode();
                break;
            case LARGEBOX:
                strPackageType = packagerule.getLargeBoxSize().getCode();
                break;
            case EXTRALARGEBOX:
                strPackageType = packagerule.getExtraLargeBoxSize().getCode();
                break;
            case TV:
                strPackageType = packagerule.getTvBoxSize().getCode();
                break;
            case TUBE:
                strPackageType = packagerule.getTubeBoxSize().getCode();
                break;
        }
        return strPackageType;
    }

    /**
     * The text is trimmed, so a name of spaces counts as empty. The error is set on the EditText
     * itself.
     */
    public boolean validateName() {
        if (etRecpName.getText().toString().trim().isEmpty()) {
            etRecpName.setError("Enter Recipient Name");
            return false;
        }
        return true;
    }

    /**
     * Checks the unmasked mobile. Empty text gives "Enter Mobile" and fewer than 10 characters
     * gives "Invalid Mobile", so 9 digits fail and 10 pass. Only a passing number clears the error
     * on the surrounding TextInputLayout.
     */
    private boolean validateMobile() {
        if (recpMobile.getRawText().toString().trim().isEmpty()) {
            recpMobile.setError("Enter Mobile");
            return false;
        } else if (recpMobile.getRawText().length() < 10) {
            recpMobile.setError("Invalid Mobile");
            return false;
        }

        tIL_recpMobile.setErrorEnabled(false);
        return true;
    }

    /**
     * Same check as validateName, applied to the pickup-contact name used by FETCH and SELL.
     */
    public boolean validateNameR() {
        if (etRecpNameR.getText().toString().trim().isEmpty()) {
            etRecpNameR.setError("Enter Sender Name");
            return false;
        }
        return true;
    }

    /**
     * Same rules as validateMobile, applied to the pickup-contact mobile, with the error cleared
     * on tIL_recpMobileR.
     */
    private boolean validateMobileR() {
        if (recpMobileR.getRawText().toString().trim().isEmpty()) {
            recpMobileR.setError("Enter Sender Mobile");
            return false;
        } else if (recpMobileR.getRawText().length() < 10) {
            recpMobileR.setError("Invalid Mobile");
            return false;
        }

        tIL_recpMobileR.setErrorEnabled(false);
        return true;
    }

    /**
     * Keeps the pages in two parallel lists that addFrag keeps in step; getItem, getCount and
     * getPageTitle read them by the same position.
     */
    class ViewPagerPayerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerPayerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Plain tab view: position 0 gets the sender label and position 1 the receiver label; any
         * other position gets no label text.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_payer_tabs, null);

            TextView tabTitle = (TextView) v.findViewById(R.id.tvPayerName);


            if (position == 0) {
                tabTitle.setText("" + getResources().getString(R.string.sendr));
            } else if (position == 1) {
                tabTitle.setText("" + getResources().getString(R.string.recivr));
            }
            return v;
        }

        /**
         * The same view for the selected tab, with text size 15, a yellow background on both the
         * row and the label, and white text.
         */
        public View getSelectedTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_payer_tabs, null);

            TextView tabTitle = (TextView) v.findViewById(R.id.tvPayerName);
            LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linbgP);


            if (position == 0) {
                tabTitle.setText("" + getResources().getString(R.string.sendr));
            } else if (position == 1) {
                tabTitle.setText("" + getResources().getString(R.string.recivr));
            }
            tabTitle.setTextSize(15);

            linearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.urgentYellow));
            tabTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.urgentYellow));
            tabTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            return v;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Searches the lists in a fixed order (getSharjah, getDubai, getAjman, getUmmalQuwain,
     * getAbudhabi, getAlain, getRasulkhema, getFujerah) and returns the first entry that contains
     * cityName as a substring. cityIndex runs 1 to 8 in that order and arrIndex is the entry's
     * position; for example, a match in the second getDubai entry gives cityIndex 2 and arrIndex
     * 1. With no match, cityIndex stays 0.
     */
    private CitiesIndex checkIfCityExist(String cityName) {
        CitiesIndex citiesIndex = new CitiesIndex();

        for (int i = 0; i < DataConstants.guestCities.getSharjah().size(); i++) {
            try {
                if (DataConstants.guestCities.getSharjah().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(1);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }


        for (int i = 0; i < DataConstants.guestCities.getDubai().size(); i++) {
            try {
                if (DataConstants.guestCities.getDubai().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(2);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getAjman().size(); i++) {
            try {
                if (DataConstants.guestCities.getAjman().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(3);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getUmmalQuwain().size(); i++) {
            try {
                if (DataConstants.guestCities.getUmmalQuwain().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(4);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }


        for (int i = 0; i < DataConstants.guestCities.getAbudhabi().size(); i++) {
            try {
                if (DataConstants.guestCities.getAbudhabi().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(5);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getAlain().size(); i++) {
            try {
                if (DataConstants.guestCities.getAlain().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(6);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getRasulkhema().size(); i++) {
            try {
                if (DataConstants.guestCities.getRasulkhema().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(7);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }

        for (int i = 0; i < DataConstants.guestCities.getFujerah().size(); i++) {
            try {
                if (DataConstants.guestCities.getFujerah().get(i).contains(cityName)) {
                    citiesIndex.setCityIndex(8);
                    citiesIndex.setArrIndex(i);
                    return citiesIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
                citiesIndex.setCityIndex(0);
                return citiesIndex;
            }
        }
        return citiesIndex;
    }

    /**
     * Result of checkIfCityExist: cityIndex 0 means no match, and arrIndex is meaningful only when
     * cityIndex is not 0.
     */
    public class CitiesIndex {
        int cityIndex = 0;
        int arrIndex = 0;

        public int getCityIndex() {
            return cityIndex;
        }

        public void setCityIndex(int cityIndex) {
            this.cityIndex = cityIndex;
        }

        public int getArrIndex() {
            return arrIndex;
        }

        public void setArrIndex(int arrIndex) {
            this.arrIndex = arrIndex;
        }
    }

    @Override
    protected void onResume() {
        // Restores the title for the current service type each time the activity returns, using
        // the same mapping as onCreate but leaving the payer type alone.
        super.onResume();
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            setTitle("" + getResources().getString(R.string.send));
        } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {
            setTitle("" + getResources().getString(R.string.fetch));
        } else if (DataConstants.serviceType == DataConstants.Service.SELL) {
            setTitle("" + getResources().getString(R.string.sell));
        }
    }

    /**
     * Adds two identical DateFragment pages titled "0" and "1". The count must stay 2, because
     * onPageSelected and the tab views handle only positions 0 and 1.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerPayerAdapter(getSupportFragmentManager());

        for (int i = 0; i < 2; i++) {
            adapter.addFrag(new DateFragment(), i + "");
        }

        viewPager.setAdapter(adapter);
    }

    /**
     * First gives every tab its plain custom view, then swaps the tab at position for the
     * highlighted view. Setting null first removes the previous custom view so that the new one
     * can be attached.
     */
    private void highLightCurrentTab(int position) {
        for (int i = 0; i < payerTabsLayout.getTabCount(); i++) {
            TabLayout.Tab tab = payerTabsLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
        TabLayout.Tab tab = payerTabsLayout.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(position));
    }

    private void PlaceGuestOrder() {
        // Builds the body and then posts it. If getjSONValues throws, for example when the
        // delivery date fails to parse, the post is skipped and the exception is only printed.
        try {
            getjSONValues();
            PlaceOrderNow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step, reached after a place-order success, carrying the shipmentId from that reply.
     * PlaceOrderNow already created mMaterialDialog, and these callbacks dismiss it.
     */
    private void PlacePickupRequest() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipperid = DataConstants.shipperData.getShipper_ID();
            long ShipmentId = shipmentId;
            // ShipmentDate starts as the stored pickup date and takes the normalised value once
            // the block below has parsed it.
            String ShipmentDate = DataConstants.guestRequestModel.pickup.getDate();
            // Unlike the delivery date in getjSONValues, a parse failure here is caught locally,
            // so the stored date is sent as it was.
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date ShipmentDate12 = inputFormat.parse(DataConstants.guestRequestModel.pickup.getDate());
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                String outputText = outputFormat.format(ShipmentDate12);
                DataConstants.guestRequestModel.pickup.setDate(outputText);
                ShipmentDate = outputText;
            } catch (Exception e) {
                e.printStackTrace();
            }

            String ShipmentTime = DataConstants.guestRequestModel.pickup.getTime();
            Double givenLatitude = DataConstants.guestRequestModel.pickup.getSenderLatitude();
            Double givenLongtitude = DataConstants.guestRequestModel.pickup.getSenderLongitude();
            String address = DataConstants.guestRequestModel.pickup.getSenderStreet() + " , " + DataConstants.guestRequestModel.pickup.getSenderAddress();
            // The 50 default is replaced. For SEND or FETCH, the charge is collected when the
            // sender pays and 0 when the receiver pays; SELL always collects 0. For example, SEND
            // on the sender tab with charges 35 sends 35.
            double collectionCharges = 50;

            if (DataConstants.serviceType == DataConstants.Service.SEND || DataConstants.serviceType == DataConstants.Service.FETCH) {
                if (DataConstants.payerType == DataConstants.Payer.SENDER) {
                    collectionCharges = charges;
                } else if (DataConstants.payerType == DataConstants.Payer.RECIEVER) {
                    collectionCharges = 0;
                }
            } else if (DataConstants.serviceType == DataConstants.Service.SELL) {
                if (DataConstants.payerType == DataConstants.Payer.SENDER || DataConstants.payerType == DataConstants.Payer.RECIEVER) {
                    collectionCharges = 0;
                }
            }

            String senderName = "";
            String senderMobile = "";
            // SEND and SELL take the sender from the shipper account; FETCH uses the pickup
            // contact stored by the click handler.
            if (DataConstants.serviceType == DataConstants.Service.SEND || DataConstants.serviceType == DataConstants.Service.SELL) {
                senderName = DataConstants.shipperData.getShipperName();
                senderMobile = DataConstants.shipperData.getContactNo_Office1();
            } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {
                senderName = DataConstants.addPickupContactModel.getName();
                senderMobile = DataConstants.addPickupContactModel.getMobile();
            }

            WsInvokerSingleton.getInstance().GuestPickupRequest(this, shipperid, 1, ShipmentDate, ShipmentTime, givenLatitude, givenLongtitude, address, ShipmentId, senderName, senderMobile, collectionCharges,
                    new VolleyCallBack() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                if (result != null) {
                                    String strResult = result.getString("data");

                                    // Only the text "true" counts as success, and it brings the
                                    // tracking popup and a toast. Any other value, a null result
                                    // or an exception only dismisses the progress dialog.
                                    if (strResult.equals("true")) {

                                        ShowTrackingPopup();
                                        CommonUtil.showToast("" + getResources().getString(R.string.successOrder));

                                        if (!mMaterialDialog.isCancelled()) {
                                            mMaterialDialog.dismiss();
                                        }
                                    } else {
                                        if (!mMaterialDialog.isCancelled()) {
                                            mMaterialDialog.dismiss();
                                        }
                                    }
                                } else {
                                    if (!mMaterialDialog.isCancelled()) {
                                        mMaterialDialog.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                if (!mMaterialDialog.isCancelled()) {
                                    mMaterialDialog.dismiss();
                                }
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            if (!mMaterialDialog.isCancelled()) {
                                mMaterialDialog.dismiss();
                            }
                            volleyError.printStackTrace();
                        }
                    });
        } else {
            // The null check covers the case where the progress dialog was never created.
            if (mMaterialDialog != null && !mMaterialDialog.isCancelled()) {
                mMaterialDialog.dismiss();
            }
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    private void ShowTrackingPopup() {
        // Reuses myDialog with a transparent background and no cancel, so the OK label is the only
        // way out. OK opens a non-cancelable DownloadAWBdialog and keeps it in download for the
        // later dismiss calls.
        myDialog.setContentView(R.layout.trackingno_popup);
        TextView tvTrackingnoG = (TextView) myDialog.findViewById(R.id.tvTrackingnoG);
        TextView tvOKG = (TextView) myDialog.findViewById(R.id.tvOKG);

        tvTrackingnoG.setText("" + trackingno);
        tvOKG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();

                download = new DownloadAWBdialog(PaymentGuestActivity.this);
                download.setCancelable(false);
                download.show(getSupportFragmentManager(), "awbgDialog");
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Writes "shipment" and "shipmentItems" into the shared jsonObject and returns it, reading
     * many static DataConstants values. Any exception inside is printed and thrown again as
     * JSONException, so PlaceGuestOrder skips the post.
     */
    private JSONObject getjSONValues() throws JSONException {
        JSONObject shipmentNode = new JSONObject();
        try {

            // Shipment_ID is added only when typePO is 1, that is, on the rebuild after the first
            // successful place-order reply.
            if (typePO == 1) {
                shipmentNode.put("Shipment_ID", shipmentId);
            }
            int Shipper_ID = objPrefs.getShipperId();

            shipmentNode.put("Barcode", "");
            shipmentNode.put("Shipper_ID", Shipper_ID);

            // The recipient name is the entered one for SEND and the shipper's name otherwise. The
            // mobile is the entered one for SEND, the shipper's office number for FETCH, and the
            // entered pickup-contact number for any other service, such as SELL.
            if (DataConstants.serviceType == DataConstants.Service.SEND) {
                shipmentNode.put("Recipient_Name", etRecpName.getText().toString());
            } else {
                shipmentNode.put("Recipient_Name", DataConstants.shipperData.getShipperName());
            }
            shipmentNode.put("RecipientLandline", "");

            if (DataConstants.serviceType == DataConstants.Service.SEND) {
                shipmentNode.put("RecipientMobile1", recpMobile.getRawText().toString());
            } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {
                shipmentNode.put("RecipientMobile1", DataConstants.shipperData.getContactNo_Office1());
            } else {
                shipmentNode.put("RecipientMobile1", recpMobileR.getRawText().toString());
            }
            shipmentNode.put("RecipientMobile2", "");


            // The date is parsed and written back in the same yyyy-MM-dd pattern, which normalises
            // it, for example "2024-1-5" becomes "2024-01-05". A parse failure is caught by the
            // outer catch and thrown again, so the body is not posted.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date ShipmentDate = inputFormat.parse(DataConstants.guestRequestModel.delivery.getDate());
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            String outputText = outputFormat.format(ShipmentDate);
            DataConstants.guestRequestModel.delivery.setDate(outputText);

            shipmentNode.put("Shipment_Date", DataConstants.guestRequestModel.delivery.getDate());
            shipmentNode.put("Shipper_Ref", "");
            shipmentNode.put("Address_Type", 1);

            shipmentNode.put("Country_ID", 0);
            shipmentNode.put("City_ID", 0);
            shipmentNode.put("Area_ID", 0);


            // The full address is the street, then ", ", then the address; the street is also sent
            // on its own.
            shipmentNode.put("Recipient_Address", DataConstants.guestRequestModel.delivery.getRecpientStreet() + ", " + DataConstants.guestRequestModel.delivery.getRecpientAddress());
            shipmentNode.put("Street_Address", DataConstants.guestRequestModel.delivery.getRecpientStreet());
            shipmentNode.put("Remarks", etRemarksG.getText().toString());
            if (DataConstants.serviceType == DataConstants.Service.SEND || DataConstants.serviceType == DataConstants.Service.FETCH || DataConstants.serviceType == DataConstants.Service.SELL) {
                // When the sender pays, CostOfGoods is the entered value (0 when it is empty or
                // not a number) and the zone rate is 0. When the receiver pays, CostOfGoods
                // includes the charge: "100" with charges 50 gives 150, and empty or unparseable
                // text gives 50. The charge is also sent as ShipperCurrentZoneRate.
                if (DataConstants.payerType == DataConstants.Payer.SENDER) {
                    double costReceiver = 0;
                    String strcostReceiver = etCostofgoods.getText().toString();

                    try {
                        if (!strcostReceiver.isEmpty()) {
                            costReceiver = Double.parseDouble(strcostReceiver);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    shipmentNode.put("CostOfGoods", costReceiver);
                    shipmentNode.put("ShipperCurrentZoneRate", 0);

                } else if (DataConstants.payerType == DataConstants.Payer.RECIEVER) {
                    double costSender = charges;
                    String strcostSender = etCostofgoods.getText().toString();
                    try {
                        if (!strcostSender.isEmpty()) {
                            costSender = Double.parseDouble(strcostSender) + charges;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    shipmentNode.put("CostOfGoods", costSender);
                    shipmentNode.put("ShipperCurrentZoneRate", charges);

                }
            }

            shipmentNode.put("Description", "");
            shipmentNode.put("No_Of_Pieces", 1);
            shipmentNode.put("UseSpecificCOGForPieces", 0);

            // Package, weights, service type and area come from static DataConstants values;
            // PackageId was resolved in onCreate.
            shipmentNode.put("packageTypeId", PackageId);
            shipmentNode.put("actualWeight", DataConstants.ActualWeight);
            shipmentNode.put("chargeableWeight", DataConstants.ChargeableWeight);
            shipmentNode.put("serviceTypeId", DataConstants.ServiceTypeID);
            shipmentNode.put("areaName", DataConstants.subLocalityDelivery);

            jsonObject.put("shipment", shipmentNode);
            // The body always carries exactly one item, with CostOfGoods 0 and the same remarks as
            // the shipment.
            JSONArray jsonArray = new JSONArray();
            JSONObject jObjsIteam1 = new JSONObject();
            jObjsIteam1.put("CostOfGoods", 0);
            jObjsIteam1.put("Description", "");
            jObjsIteam1.put("Remarks", etRemarksG.getText().toString());
            jObjsIteam1.put("Reference_No", "");
            try {
                jsonArray.put(jObjsIteam1);
            } catch (Exception e) {
                CommonUtil.showToast("l" + "o g");
            }

            try {
                jsonObject.put("shipmentItems", jsonArray);
            } catch (Exception e) {
                CommonUtil.showToast("l" + "o g");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing is what lets PlaceGuestOrder and the success handler skip their next
            // request when the body could not be built.
            throw new JSONException(e.toString());
        }

        return jsonObject;
    }


    /**
     * Posts jsonObject to the place-order endpoint; the response listener is created anew on each
     * call.
     */
    private void PlaceOrderNow() {
        VolleyCallbackListener mVolleyCallBackListenerQuickPickShipment = new VolleyCallbackListener() {
            @Override
            public void onSuccessResponse(JsonElement userJsonOBJInfo, String strRawResponse) {
                JsonObject userJsonInfo = userJsonOBJInfo.getAsJsonObject();
                String Result = userJsonInfo.get("data").getAsString();
                // Only "success" proceeds. It disables the button so another click cannot post
                // again, stores the tracking number and shipment id, and increments typePO. At 1,
                // the body is rebuilt with Shipment_ID and the pickup request is sent; if the
                // rebuild throws, the pickup request is skipped.
                if (Result.equals("success")) {
                    btnGuestPlaceOrder.setEnabled(false);

                    trackingno = userJsonInfo.get("trackingNo").getAsString();
                    shipmentId = userJsonInfo.get("shipmentId").getAsLong();
                    typePO = typePO + 1;

                    if (typePO == 1) {
                        try {
                            getjSONValues();
                            PlacePickupRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (typePO == 2) {
                        PlacePickupRequest();
                    }
                } else {
                    // Any other result text is shown as a toast after the progress dialog is
                    // dismissed.
                    if (!mMaterialDialog.isCancelled()) {
                        mMaterialDialog.dismiss();
                    }
                    CommonUtil.showToast("" + Result);
                }

            }

            @Override
            public void onErrorResponse(String strError, int iErrorCode) {
                if (!mMaterialDialog.isCancelled()) {
                    mMaterialDialog.dismiss();
                }
                CommonUtil.showToast("" + strError);
            }
        };

        if (VolleyUtil.isConnectedToNetwork()) {
            try {
                // The progress dialog is created only at typePO 0, so a later call keeps using the
                // existing one.
                if (typePO == 0) {
                    mMaterialDialog = CommonUtil.getProgressDialog(this, R.string.placeorder, R.string.dialog_message_wait);
                    mMaterialDialog.show();
                }
                VolleyUtil.postJsonObjectRequest(this, Constants.API_POST_GUEST_PLACE_ORDER, jsonObject, null, mVolleyCallBackListenerQuickPickShipment);
            } catch (Exception e) {
                e.printStackTrace();
                // mMaterialDialog is null if creating it failed on the first call, hence the
                // check.
                if (mMaterialDialog != null && !mMaterialDialog.isCancelled()) {
                    mMaterialDialog.dismiss();
                }
            }
        } else {
            if (mMaterialDialog != null && !mMaterialDialog.isCancelled()) {
                mMaterialDialog.dismiss();
            }
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (download != null) {
            boolean isDialogVisible = download.isVisible();
            if (isDialogVisible) {
                download.dismiss();
            }
        }
    }

    @Override
    public void OnDownloadAWBOptionSelect() {
        // Downloads only when a tracking number was received; the literal text "null" is treated
        // like an empty value.
        if (!trackingno.equals("") && !trackingno.equals("null")) {
            DownloadAWB();
        }
    }

    private void DownloadAWB() {
        // The URL is the waybill endpoint with the tracking number appended.
        Uri uri = Uri.parse(Constants.API_GET_SHIPMENT_AWB + trackingno);
        DownloadData(uri);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnNewOrderOptionSelect() {
        Intent intent = new Intent(this, GuestMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        download.dismiss();
        startActivity(intent);
        finish();
    }

    @Override
    public void OnDismissSelect() {
        // Same result as OnNewOrderOptionSelect: the guest flow restarts in a cleared task.
        Intent intent = new Intent(this, GuestMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        download.dismiss();
        startActivity(intent);
        finish();
    }

    /**
     * Enqueues the waybill download, reports its state once and returns the download id.
     */
    private long DownloadData(Uri uri) {
        long downloadReference;

        // Create request for android download manager
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle("" + trackingno);

        //Setting description of request
        request.setDescription("downloading way bill from server");

        //set MediaScanner
        request.allowScanningByMediaScanner();

        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //set save path
        File destinationFile = new File(Environment.getExternalStorageDirectory() + "/QuickPickShipper" + File.separator + "/waybills");

        // The directory under the external storage root is created if it is missing.
        if (!destinationFile.exists()) {
            destinationFile.mkdirs();
        }
        final File file = new File(destinationFile, trackingno + ".pdf");
        final Uri path = Uri.fromFile(file);
        // The request saves to the public Downloads directory as "<trackingno>.pdf".
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, trackingno + ".pdf");

        //Enqueue download and keep its id
        downloadReference = downloadManager.enqueue(request);

        // Reports the state right after enqueueing; nothing polls afterwards.
        Check_Image_Status(downloadReference);

        return downloadReference;
    }

    /**
     * Queries the manager once for this id and reads the first row if there is one; the cursor is
     * closed either way.
     */
    private void Check_Image_Status(long ref) {
        DownloadManager.Query myDownloadQuery = new DownloadManager.Query();

        myDownloadQuery.setFilterById(ref);

        Cursor cursor = downloadManager.query(myDownloadQuery);
        if (cursor.moveToFirst()) {
            DownloadStatus(cursor, ref);
        }
        cursor.close();
    }

    /**
     * Maps the status, plus the reason for failed or paused downloads, to a toast of the status
     * text, a newline and the reason text; for example, a download paused for network shows
     * "STATUS_PAUSED\nWaiting for network to connect..". The reason stays blank for pending,
     * running and successful downloads.
     */
    private void DownloadStatus(Cursor cursor, final long DownloadId) {

        //column for download  status
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = cursor.getInt(columnIndex);
        //column for reason code if the download failed or paused
        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason = cursor.getInt(columnReason);
        boolean substring = false;

        String statusText = "";
        String reasonText = "";

        switch (status) {
            case DownloadManager.STATUS_FAILED:
                statusText = "STATUS_FAILED";
                substring = true;
                switch (reason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        reasonText = "Error downloading file..";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        reasonText = "Error downloading file..";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        reasonText = "File Already downloaded";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        reasonText = "File download Error";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        reasonText = "Error Problem in data";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        reasonText = "Error, No space to download";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        reasonText = "ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        reasonText = "ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        reasonText = "ERROR_UNKNOWN";
                        break;
                    default:
                        reasonText = "";
                }
                break;
            case DownloadManager.STATUS_PAUSED:
                statusText = "STATUS_PAUSED";
                switch (reason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        reasonText = "Waiting for wifi..";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        reasonText = "paused unkown";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        reasonText = "Waiting for network to connect..";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        reasonText = "paused waiting to retry..";
                        break;
                    default:
                        reasonText = "";
                        break;
                }
                break;
            case DownloadManager.STATUS_PENDING:
                statusText = "Downloading way bill..";
                substring = true;
                break;
            case DownloadManager.STATUS_RUNNING:
                statusText = "Still Downloading way bill..";
                substring = true;
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                statusText = "Find file in Downloads";
                break;
            default:
                break;
        }

        String strToastMessage = statusText + "\n" + reasonText;

        if (!substring) {
            CommonUtil.showToast("" + strToastMessage);
        } else {
            CommonUtil.showToast("" + strToastMessage);
        }

        // Whatever the status, the waybill dialog is dismissed and GuestMainActivity restarts in a
        // cleared task, while the download itself carries on in the system download manager.
        Intent intent = new Intent(this, GuestMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        download.dismiss();
        startActivity(intent);
        finish();
    }
}
