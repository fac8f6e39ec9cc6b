/*
 * Lets a user look up one shipment by tracking number or by barcode typed into a numeric field,
 * then shows its status, update time, addresses, invoice state and status history. The radio group
 * sets `selected` (0 for tracking number, 1 for barcode), and `onEditorAction` reads it on the
 * search key to choose one of two near-identical request methods. Each request shows the shared
 * progress dialog. Its callback parses the response into the shared `myShipment` and calls
 * `UpdateUI` only when the shipment's shipper id equals the one stored in `MyPreferences`. The
 * camera menu item obtains camera permission before opening `BarcodeScanActivity`, and the
 * underlined link passes the loaded tracking number to `ViewShipmentDetailsActivity`.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.BarcodeScanActivity;
import ae.rennorix.quickpick.activities.ViewShipmentDetailsActivity;
import ae.rennorix.quickpick.adapters.ShipmentHistoryListAdapter;
import ae.rennorix.quickpick.listeners.DialogListener.OnScanCameraSelectListener;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentDetailModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentItemDetailsModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentTrackingDetailModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackShipmentGuestActivity extends AppCompatActivity implements View.OnClickListener,
                                                        TextView.OnEditorActionListener, OnScanCameraSelectListener {

    Context context;
    /**
     * Supplies the stored shipper id that each loaded shipment is checked against before it is
     * shown.
     */
    MyPreferences objPrefs;

    //ui views
    private RecyclerView searchRecyclerView;
    private EditText searchET;
    TextView btnViewDetailsTracking;
    RadioGroup radioGroup;
    RadioButton radTrackingno, radBarcode;
    LinearLayout LinHistoryData;
    TextView tvLastStatusName,tvTrackingId,tLastUpdatedAt;
    TextView tvSenderAddress, tvRecipientAddress, tvShipmentInvoiceStatus;
    RelativeLayout R_invoiceStatus;


    //custom components
    ShipmentHistoryListAdapter historyListAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Search mode read by `onEditorAction`: 0 searches by tracking number, 1 by barcode. It stays
     * 0 until the radio listener sees the barcode button checked.
     */
    int selected = 0;

    /**
     * The one progress dialog field. Each search replaces it, and the callbacks dismiss whichever
     * dialog is current when they run.
     */
    private MaterialDialog dialog;
    /**
     * Matched against `requestCode` in `onRequestPermissionsResult` to recognise the camera
     * permission answer.
     */
    private static final int SCAN_CAMERA_REQUEST_CODE = 100;
    /**
     * Holds the last parsed response. It is shared by both search callbacks, `UpdateUI`, the
     * history adapter and the details link.
     */
    ShipmentViewModel myShipment=new ShipmentViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_shipment_guest);
        context = this;
        objPrefs = new MyPreferences(this);
        setTitle(""+getResources().getString(R.string.tracking));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        initUI();
    }

    private void initUI(){
        searchRecyclerView = findViewById(R.id.search_recycler_view);
        searchET = findViewById(R.id.search_et);
        // Routes keyboard actions to `onEditorAction` below, where only the search action starts a
        // request.
        searchET.setOnEditorActionListener(this);
        searchET.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The subclass returns the text unchanged, so digits are shown as typed while the field
        // keeps its number-only input type.
        searchET.setTransformationMethod(new NumericKeyBoardTransformationMethod());

        btnViewDetailsTracking=findViewById(R.id.btnViewDetailsTracking);
        // OR-ing the underline flag into the existing flags keeps the other paint settings and
        // adds only the underline.
        btnViewDetailsTracking.setPaintFlags(btnViewDetailsTracking.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        radioGroup=findViewById(R.id.radioGroupsearch);
        radTrackingno=findViewById(R.id.radTrackingno);
        radBarcode=findViewById(R.id.radBarcode);

        LinHistoryData=findViewById(R.id.LinHistoryData);
        // The result block stays hidden until a matching shipment has been loaded by `UpdateUI`.
        LinHistoryData.setVisibility(View.GONE);
        tvLastStatusName=findViewById(R.id.tvLastStatusName);
        tvTrackingId=findViewById(R.id.tvTrackingId);
        tLastUpdatedAt=findViewById(R.id.tLastUpdatedAt);
        tvSenderAddress=findViewById(R.id.tvSenderAddress);
        tvRecipientAddress=findViewById(R.id.tvRecipientAddress);
        tvShipmentInvoiceStatus=findViewById(R.id.tvShipmentInvoiceStatus);
        R_invoiceStatus=findViewById(R.id.R_invoiceStatus);

        // Gives the list a layout manager before any adapter exists. `UpdateUI` installs a fresh
        // one with every result.
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(manager);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected

                switch(checkedId) {
                    case R.id.radTrackingno:
                        selected = 0;
                        break;

                    case R.id.radBarcode:
                        selected = 1;
                        break;

                    // Any other checked id leaves the current search mode unchanged.
                    default:
                        break;
                }
            }
        });

        btnViewDetailsTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the tracking number from `myShipment` as last set by a search callback.
                String traceno = myShipment.getShipment().getTracking_No();
                Intent detailedGuestShipView_intent=new Intent(TrackShipmentGuestActivity.this, ViewShipmentDetailsActivity.class);
                detailedGuestShipView_intent.putExtra("trackingno", traceno);
                startActivity(detailedGuestShipView_intent);
            }
        });
    }

    /**
     * Forwards the chosen scan type to the scanner under the key "type". `gotoScanCamera` sends
     * the same extra with type 0.
     */
    @Override
    public void OnCameraScanSelect(int type) {
        Intent i = new Intent(context, BarcodeScanActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", type);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed, by returning true. Every other action
        // returns false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchET.clearFocus();
            // Hides the previous result before the new request, so stale data is not shown while
            // loading or after a failed lookup.
            LinHistoryData.setVisibility(View.GONE);
            // Any mode other than 0 or 1 starts no request but still consumes the action.
            if(selected==0) {
                PerformSearchingByTrackingNo();
            } else if(selected==1){
                PerformSearchingByBarcode();
            }
            return true;
        }
        return false;
    }

    private void PerformSearchingByTrackingNo(){
        // When there is no network connection, nothing happens: no dialog and no message.
        if(VolleyUtil.isConnectedToNetwork()){
            dialog = CommonUtil.getProgressDialog(context, R.string.getshipment, R.string.dialog_message_wait);
            dialog.show();
            String search_tkn_no = searchET.getText().toString().trim();
            // The trimmed text is sent as is, so an empty field is still sent as an empty string.
            WsInvokerSingleton.getInstance().GetShipmentDetailbyTrackingNo(context, ""+search_tkn_no.toString(),
                    new VolleyCallBack() {

                        @Override
                        public void onSuccess(JSONObject response) {
                            // A null response skips parsing and goes to the "not found" branch
                            // below.
                            if (response != null) {
                                try {
                                    // The inner catch turns any missing key or parse failure into
                                    // a "not found" message. The dialog is still dismissed after
                                    // it, and the outer catch only handles failures of that
                                    // dismissal.
                                    try {
                                        // Expected shape: a "data" object holding
                                        // "shipmentInformation", "tracking_ShipmentItems" and
                                        // "tracking_ShipmentStatusTracking". `getJSONObject` and
                                        // `getJSONArray` throw when a key is missing.
                                        JSONObject data = response.getJSONObject("data");
                                        JSONObject shipment = data.getJSONObject("shipmentInformation");
                                        JSONArray trackingshpitem = data.getJSONArray("tracking_ShipmentItems");
                                        JSONArray trackingshpstts = data.getJSONArray("tracking_ShipmentStatusTracking");

                                        ShipmentDetailModel shipRes=new ShipmentDetailModel();
                                        shipRes = JsonUtil.fromJson(shipment.toString(),ShipmentDetailModel.class);
                                        myShipment.setShipment(shipRes);

                                        // The anonymous `TypeToken` subclass keeps the generic
                                        // element type, which erasure would otherwise lose, so the
                                        // list is deserialized into `ShipmentItemDetailsModel`
                                        // objects.
                                        Type listType = new TypeToken<ArrayList<ShipmentItemDetailsModel>>() {}.getType();
                                        List<ShipmentItemDetailsModel> shipItemRes = new ArrayList<>();
                                        shipItemRes = JsonUtil.fromJsonList(trackingshpitem.toString(), listType);
                                        myShipment.setShipmentItem(shipItemRes);

                                        Type listType2 = new TypeToken<ArrayList<ShipmentTrackingDetailModel>>() {}.getType();
                                        List<ShipmentTrackingDetailModel> shipTrackRes = new ArrayList<>();
                                        shipTrackRes = JsonUtil.fromJsonList(trackingshpstts.toString(), listType2);
                                        myShipment.setShipmentTracking(shipTrackRes);

                                        // On a mismatch only a message is shown and the result
                                        // block stays hidden, though `myShipment` already holds
                                        // the fetched data.
                                        if(myShipment.getShipment().getShipper_ID()==objPrefs.getShipperId()) {
                                            UpdateUI();
                                        } else {
                                            CommonUtil.showToast("Shipment does not belong to this account");
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        CommonUtil.showToast("This shipment not found..");
                                    }
                                    // Reached after both the success and the "not found" paths. A
                                    // dialog the user cancelled is not dismissed again.
                                    if (!dialog.isCancelled()) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception ex) {
                                    if (!dialog.isCancelled()) {
                                        dialog.dismiss();
                                    }
                                    ex.printStackTrace();
                                    CommonUtil.showToast("Data Not Found");
                                }

                            } else {
                                if (!dialog.isCancelled()) {
                                    dialog.dismiss();
                                }
                                CommonUtil.showToast("This shipment not found..");
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            if (!dialog.isCancelled()) {
                                dialog.dismiss();
                            }
                            CommonUtil.showToast("Problem getting data of this shipment");
                            error.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Fills the result block from `myShipment`. The outer catch stops the remaining field updates
     * on the first failure, but the history list below is still rebuilt.
     */
    private void UpdateUI(){

        LinHistoryData.setVisibility(View.VISIBLE);
        try {
            tvLastStatusName.setText(""+myShipment.getShipment().getTrackingStatusName());
            tvTrackingId.setText("Tracking ID : "+myShipment.getShipment().getTracking_No());
            try {
                // Expected form is "yyyy-MM-dd'T'HH:mm:ss". A null value shows dashes instead of a
                // date.
                String createtime = myShipment.getShipment().getUpdatedOn();
                if (createtime != null) {
                    // Runs before the parse. A value without a "T" throws
                    // `ArrayIndexOutOfBoundsException`, which the `ParseException` catch does not
                    // take, so the outer catch then ends the remaining updates.
                    String time = GetTimeFormat(createtime);
                    String newDate = myShipment.getShipment().getUpdatedOn();
                    Date date = new Date();
                    // `Locale.ENGLISH` makes parsing independent of the device locale.
                    // `parse(String)` ignores any text after the seconds, such as fractions.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    date = format.parse(newDate);
                    newDate = GetFullFormat(date);
                    // The text is the full date followed by the time. For example, "…T14:05:33"
                    // yields "Updated on : <weekday>, <Mon> <dd>, <yyyy>   14:05:00".
                    tLastUpdatedAt.setText("Updated on : " + newDate + time);
                } else {
                    tLastUpdatedAt.setText("Updated on :   - - - - ");
                }
            } catch (ParseException e) {
                tLastUpdatedAt.setText("Updated on :   - - - - ");
                e.printStackTrace();
            }

            // Area, city and country are joined with single spaces, and a null part prints as
            // "null".
            tvSenderAddress.setText(myShipment.getShipment().getShipperAreaName()+" "+myShipment.getShipment().getShipperCityName()+
                                    " "+myShipment.getShipment().getShipperCountryName());
            tvRecipientAddress.setText(""+myShipment.getShipment().getRecipient_Address());


            // The invoice row is shown only for tracking status ids 5 and 6 and hidden for every
            // other status.
            if (myShipment.getShipment().getTrackingStatusID() == 5 || myShipment.getShipment().getTrackingStatusID() == 6) {
                R_invoiceStatus.setVisibility(View.VISIBLE);
            } else {
                R_invoiceStatus.setVisibility(View.GONE);
            }
            try {
                String invoiceStatus = myShipment.getShipment().getCustomerPaidStatus();
                // A null paid status is shown as "Not Invoiced"; any other value is shown as it
                // is.
                if (invoiceStatus == null) {
                    tvShipmentInvoiceStatus.setText("Not Invoiced");
                } else {
                    tvShipmentInvoiceStatus.setText(""+invoiceStatus);
                }
            } catch (Exception ex) {
                tvShipmentInvoiceStatus.setText("");
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }

        // A new adapter is built from the whole `myShipment` for each result, replacing the
        // previous list.
        historyListAdapter = new ShipmentHistoryListAdapter(context, myShipment);
        linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchRecyclerView.setAdapter(historyListAdapter);

    }

    /**
     * Same flow as the tracking-number search, but it calls the barcode endpoint and shows an
     * extra success message before updating the screen.
     */
    private void PerformSearchingByBarcode(){
        if(VolleyUtil.isConnectedToNetwork()){
            dialog = CommonUtil.getProgressDialog(context, R.string.getshipment, R.string.dialog_message_wait);
            dialog.show();
            String search_barcode = searchET.getText().toString().trim();
            WsInvokerSingleton.getInstance().GetShipmentDetailbyBarcode(context, ""+search_barcode.toString(),
                    new VolleyCallBack() {

                        @Override
                        public void onSuccess(JSONObject response) {
                            if (response != null) {
                                try {
                                    try {
                                        JSONObject data = response.getJSONObject("data");
                                        JSONObject shipment = data.getJSONObject("shipmentInformation");
                                        JSONArray trackingshpitem = data.getJSONArray("tracking_ShipmentItems");
                                        JSONArray trackingshpstts = data.getJSONArray("tracking_ShipmentStatusTracking");

                                        ShipmentDetailModel shipRes=new ShipmentDetailModel();
                                        shipRes = JsonUtil.fromJson(shipment.toString(),ShipmentDetailModel.class);
                                        myShipment.setShipment(shipRes);

                                        Type listType = new TypeToken<ArrayList<ShipmentItemDetailsModel>>() {}.getType();
                                        List<ShipmentItemDetailsModel> shipItemRes = new ArrayList<>();
                                        shipItemRes = JsonUtil.fromJsonList(trackingshpitem.toString(), listType);
                                        myShipment.setShipmentItem(shipItemRes);

                                        Type listType2 = new TypeToken<ArrayList<ShipmentTrackingDetailModel>>() {}.getType();
                                        List<ShipmentTrackingDetailModel> shipTrackRes = new ArrayList<>();
                                        shipTrackRes = JsonUtil.fromJsonList(trackingshpstts.toString(), listType2);
                                        myShipment.setShipmentTracking(shipTrackRes);

                                        if(myShipment.getShipment().getShipper_ID()==objPrefs.getShipperId()) {
                                            CommonUtil.showToast("Shipment loaded successfully...by barcode");
                                            UpdateUI();
                                        } else {
                                            CommonUtil.showToast("Shipment does not belong to this account");
                                        }


                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        CommonUtil.showToast("This shipment not found..");
                                    }
                                    if (!dialog.isCancelled()) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception ex) {
                                    if (!dialog.isCancelled()) {
                                        dialog.dismiss();
                                    }
                                    ex.printStackTrace();
                                    CommonUtil.showToast("Data Not Found");
                                }

                            } else {
                                if (!dialog.isCancelled()) {
                                    dialog.dismiss();
                                }
                                CommonUtil.showToast("This shipment not found..");
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            if (!dialog.isCancelled()) {
                                dialog.dismiss();
                            }
                            CommonUtil.showToast("Problem getting data of this shipment");
                            error.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Extends `PasswordTransformationMethod` but returns the source untouched, so nothing is
     * masked.
     */
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(final CharSequence source, final View view) {
            return source;
        }
    }

    /**
     * Reorders the date part before the "T" from year-month-day to day-month-year, keeping the
     * dashes. A value without both dashes throws `ArrayIndexOutOfBoundsException`.
     */
    private String GetDateFormat(String dateVal){
        String dateval=dateVal;
        String[] s=dateval.split("T");
        s = s[0].split("-");
        dateval=s[2]+"-"+s[1]+"-"+s[0];
        return dateval;
    }

    /**
     * Keeps hours and minutes after the "T" and forces the seconds to "00". For example,
     * "…T14:05:33" becomes "14:05:00".
     */
    private String GetTimeFormat(String dateVal){
        String timeval=dateVal;
        String[] s=timeval.split("T");
        s = s[1].split(":");
        timeval=s[0]+":"+s[1]+":"+"00";
        return timeval;
    }

    /**
     * Builds "weekday, short month day, year" using `android.text.format.DateFormat` in the
     * device's locale. The three trailing spaces separate it from the time appended by `UpdateUI`.
     */
    String GetFullFormat(Date date){
        String dayName = (String) DateFormat.format("EEEE", date);
        String day = (String) DateFormat.format("dd", date);
        String monthString = (String) DateFormat.format("MMM", date);
        String year = (String) DateFormat.format("yyyy", date);

        return dayName+", "+monthString+" "+day+", "+year+"   ";
    }

    @Override
    public void onClick(View view) { }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id=item.getItemId();
        // The up arrow finishes the screen, but the check below still runs and `super` is still
        // called.
        if(id==android.R.id.home){
            finish();
        }
        if (id == R.id.action_camera) {
            // Without camera permission the scanner is not opened here. The request's answer
            // arrives in `onRequestPermissionsResult` under `SCAN_CAMERA_REQUEST_CODE`.
            if( checkSelfPermission( Manifest.permission.CAMERA )!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[] {Manifest.permission.CAMERA}, SCAN_CAMERA_REQUEST_CODE);
            } else {
                gotoScanCamera();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the scanner with scan type 0, the same extra key `OnCameraScanSelect` uses.
     */
    private void gotoScanCamera() {
        Intent i = new Intent(context, BarcodeScanActivity.class);
        Bundle b = new Bundle();
        b.putInt("type", 0);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled. The first grant result decides between opening
        // the scanner and a "denied" message.
        switch (requestCode) {
            case SCAN_CAMERA_REQUEST_CODE: {
                // an interrupted permission request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gotoScanCamera();
                } else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu that holds the `action_camera` item handled in
        // `onOptionsItemSelected`.
        getMenuInflater().inflate(R.menu.mainguestcamera, menu);
        return true;
    }
}
