/*
 * Lets the user look up one shipment by tracking number or by barcode and shows its current
 * status, addresses, invoice state and status history. The radio group sets the selected field,
 * and the keyboard's search action sends that field's value to one of two WsInvokerSingleton
 * calls. Each call fills the shared myShipment from the response's "data" object, and UpdateUI
 * then reads it to fill the header views and install a ShipmentHistoryListAdapter. The camera icon
 * opens ScanCameraSelectDialog, and the dialog's choice comes back through OnCameraScanSelect,
 * which starts BarcodeScanActivity. The views are bound in onCreateView, so they must exist before
 * any search or UpdateUI runs.
 */
package ae.rennorix.quickpick.fragments;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.BarcodeScanActivity;
import ae.rennorix.quickpick.activities.EditQuoteActivity;
import ae.rennorix.quickpick.activities.MainActivity;
import ae.rennorix.quickpick.adapters.ShipmentHistoryListAdapter;
import ae.rennorix.quickpick.adapters.ShipmentsCardViewItemAdaptor;
import ae.rennorix.quickpick.listeners.DialogListener.OnScanCameraSelectListener;
import ae.rennorix.quickpick.listeners.OnDrawerClickListener;
import ae.rennorix.quickpick.listeners.QuoteEditListener;
import ae.rennorix.quickpick.listeners.VolleyCallbackListener;
import ae.rennorix.quickpick.models.QuotesByCategory;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentDetailModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentItemDetailsModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentTrackingDetailModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;
import ae.rennorix.quickpick.utils.dialogs.ScanCameraSelectDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.common.reflect.TypeToken;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for its own search field's editor actions and for the scan dialog's choice. It also
 * receives quote edit clicks from the card adapter, which is built with this fragment as its
 * listener.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, QuoteEditListener, OnScanCameraSelectListener {
    /**
     * Holds the progress dialog of the latest request. Each search replaces it, and each response
     * callback dismisses whatever dialog the field holds when the response arrives.
     */
    private MaterialDialog dialog;
    Context context;
    private RecyclerView searchRecyclerView;
    /**
     * Replaced with the parsed list when the quote callback succeeds, and cleared by the scan menu
     * action.
     */
    private List<QuotesByCategory> quotes = new ArrayList<>();
    private ShipmentsCardViewItemAdaptor shipmentsCardViewItemAdaptor;
    private EditText searchET;

    RadioGroup radioGroup;
    RadioButton radTrackingno,radBarcode;
    LinearLayout LinHistoryData;
    RelativeLayout R_invoiceStatus;
    TextView tvTrackingId,tvSearchTitle,tvShipmentInvoiceStatus,tLastUpdatedAt,tvSenderAddress,tvRecipientAddress,tvLastStatusName;
    ImageView ivSearchCamera,ivDrawerbtnSearch;
    Toolbar toolbarSearch;
    /**
     * A single view model reused across searches. Each successful parse overwrites its shipment,
     * item list and tracking list in that order, and UpdateUI and the history adapter read from
     * it.
     */
    ShipmentViewModel myShipment =new ShipmentViewModel();
    LinearLayoutManager linearLayoutManager;
    ShipmentHistoryListAdapter historyListAdapter;
    OnDrawerClickListener listener;
    /**
     * 0 means tracking-number search and 1 means barcode search. The radio group listener writes
     * it, and onEditorAction reads it to choose the request.
     */
    int selected=0;
    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * This constructor sets context and listener. When the system recreates the fragment
     * through the empty constructor, onAttach fills them from the host, and the searches,
     * OnCameraScanSelect and the drawer button all rely on them.
     */
    public SearchFragment(Context context, MainActivity listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fills context and listener from the host only when the constructor left them null, so values
     * passed to the two-argument constructor are kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
        // The listener is taken from the host only if the host implements OnDrawerClickListener;
        // otherwise it stays null.
        if (listener == null && context instanceof OnDrawerClickListener) {
            listener = (OnDrawerClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        searchRecyclerView = (RecyclerView) view.findViewById(R.id.search_recycler_view);
        searchET = (EditText) view.findViewById(R.id.search_et);
        searchET.setOnEditorActionListener(this);
        // The number input type brings up a numeric keyboard. The transformation on the next line
        // passes the text through unchanged, so the digits show as typed.
        searchET.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchET.setTransformationMethod(new NumericKeyBoardTransformationMethod());

        radioGroup= view.findViewById(R.id.radioGroupsearch);
        radTrackingno= view.findViewById(R.id.radTrackingno);
        radBarcode= view.findViewById(R.id.radBarcode);

        LinHistoryData= view.findViewById(R.id.LinHistoryData);
        // Hidden until a search succeeds; UpdateUI makes it visible again.
        LinHistoryData.setVisibility(View.GONE);

        tvLastStatusName= view.findViewById(R.id.tvLastStatusName);
        tvTrackingId= view.findViewById(R.id.tvTrackingId);
        tLastUpdatedAt= view.findViewById(R.id.tLastUpdatedAt);
        tvSenderAddress= view.findViewById(R.id.tvSenderAddress);
        tvRecipientAddress= view.findViewById(R.id.tvRecipientAddress);

        tvSearchTitle= view.findViewById(R.id.tvSearchTitle);
        tvShipmentInvoiceStatus= view.findViewById(R.id.tvShipmentInvoiceStatus);

        ivSearchCamera= view.findViewById(R.id.ivSearchCamera);
        ivDrawerbtnSearch= view.findViewById(R.id.ivDrawerbtnSearch);

        R_invoiceStatus= view.findViewById(R.id.R_invoiceStatus);



        tvSearchTitle.setText(""+getResources().getString(R.string.tracking));


        // A starting vertical layout. UpdateUI installs a new layout manager and adapter after
        // each successful search.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(horizontalLayoutManager);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Maps the checked button's id to the selected field. Any other id leaves the
                // current mode unchanged.
                switch(i) {
                    case R.id.radTrackingno:
                        selected=0;
                        break;

                    case R.id.radBarcode:
                        selected=1;
                        break;
                }

            }
        });


        ivSearchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the dialog's two labels, the tracking-id option first and then the
                // barcode option. The dialog reports its choice back through OnCameraScanSelect.
                List<String> list =new ArrayList<>();
                list.add(""+getResources().getString(R.string.scanusingtrackingid));
                list.add(""+getResources().getString(R.string.scanusingbarcode));
                ScanCameraSelectDialog dialogs =new ScanCameraSelectDialog(list,SearchFragment.this);

                dialogs.show(getChildFragmentManager(),"scandialog");

            }
        });

        ivDrawerbtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Forwards the tap to the host through the listener set in the constructor or in
                // onAttach.
                listener.OnDrawerToggled();
            }
        });

        return view;
    }

    @Override
    public void OnCameraScanSelect(int method) {

        // Passes the value received from the dialog, unchanged, under the "type" extra, so
        // BarcodeScanActivity can tell which scan was chosen.
        Intent intent =new Intent(context, BarcodeScanActivity.class);
        Bundle bndl = new Bundle();
        bndl.putInt("type", method);
        intent.putExtras(bndl);
        startActivity(intent);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so that onCreateOptionsMenu is called and the tracking menu is added to the
        // host's menu.
        setHasOptionsMenu(true);

    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, and returning true consumes it. Other actions return
        // false so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            searchET.clearFocus();
            // Hides the previous result before the request, so old data is not shown while loading
            // or after a failed lookup.
            LinHistoryData.setVisibility(View.GONE);

            // If selected holds any value other than 0 or 1, no request is made, but the action is
            // still consumed.
            if (selected==0){
                PerformSearchingByTrackingNo();
            }else if (selected==1)
            {
                PerformSearchingByBarcode();
            }

            return true;
        }
        return false;
    }

    private void PerformSearchingByTrackingNo()
    {
        // When there is no connection, nothing happens: no dialog, no toast and no request.
        if (VolleyUtil.isConnectedToNetwork()) {

            dialog = CommonUtil.getProgressDialog(context,
                    R.string.getshipment,
                    R.string.dialog_message_wait);
            dialog.show();
            // The trimmed text is sent as it is; an empty field is not checked and still sends a
            // request.
            String TrackingNo=searchET.getText().toString().trim();
            WsInvokerSingleton.getInstance().GetShipmentDetailbyTrackingNo(context, TrackingNo.toString(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    // A null response dismisses the dialog and reports the shipment as not found.
                    if (response!=null)
                    {


                        // The inner catch handles a missing key or bad JSON, shows "not found" and
                        // then falls through to the dismissal below. The outer catch handles
                        // anything thrown by that dismissal.
                        try {
                            try {

                                // The expected shape is data → shipmentInformation (an object),
                                // tracking_ShipmentItems (an array) and
                                // tracking_ShipmentStatusTracking (an array). getJSONObject and
                                // getJSONArray throw if a key is absent.
                                JSONObject content = response.getJSONObject("data");

                                JSONObject shipmentInformation = content.getJSONObject("shipmentInformation");
                                JSONArray tracking_ShipmentItems = content.getJSONArray("tracking_ShipmentItems");
                                JSONArray tracking_ShipmentStatusTracking = content.getJSONArray("tracking_ShipmentStatusTracking");



                                ShipmentDetailModel shipmentDetailModel =new ShipmentDetailModel();
                                // The instance created on the line above is discarded; the parsed
                                // model takes its place.
                                shipmentDetailModel  = JsonUtil.fromJson(shipmentInformation.toString(), ShipmentDetailModel.class);

                                // myShipment is updated piece by piece. If a later parse throws,
                                // the shipment part is already replaced but UpdateUI is not
                                // called.
                                myShipment.setShipment(shipmentDetailModel);

                                // The anonymous TypeToken subclass captures the generic list type,
                                // so JsonUtil can build typed list elements.
                                Type collectionType = new TypeToken<ArrayList<ShipmentItemDetailsModel>>() {}.getType();
                                List<ShipmentItemDetailsModel> shipmentitems = new ArrayList<>();
                                shipmentitems= JsonUtil.fromJsonList(tracking_ShipmentItems.toString(),collectionType);
                                myShipment.setShipmentItem(shipmentitems);

                                Type collectionType1 =new TypeToken<ArrayList<ShipmentTrackingDetailModel>>(){}.getType();
                                List<ShipmentTrackingDetailModel> myTracking =new ArrayList<>();
                                myTracking=JsonUtil.fromJsonList(tracking_ShipmentStatusTracking.toString(),collectionType1);
                                myShipment.setShipmentTracking(myTracking);

                                // Fills the views while the progress dialog is still showing; the
                                // dialog is dismissed afterwards.
                                UpdateUI();

                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                                CommonUtil.showToast("This shipment not found..");
                            }

                            // Dismisses only a dialog that the user has not cancelled.
                            if(!dialog.isCancelled()){
                                dialog.dismiss();
                            }
                        }catch (Exception es)
                        {
                            if(!dialog.isCancelled()){
                                dialog.dismiss();
                            }
                            es.printStackTrace();
                            CommonUtil.showToast("Data Not Found");

                        }


                    }else
                    {
                        if(!dialog.isCancelled()){
                            dialog.dismiss();
                        }
                        CommonUtil.showToast("This shipment not found..");
                    }
                }

                // Called for network or HTTP failures. It closes the progress dialog and shows a
                // toast.
                @Override
                public void onError(VolleyError error) {
                    if(!dialog.isCancelled()){
                        dialog.dismiss();
                    }
                    CommonUtil.showToast("Problem getting data of this shipment");
                    error.printStackTrace();
                }
            });

        }
    }

    /**
     * Fills the header views from myShipment.getShipment(). An exception in the outer try leaves
     * the fields after it unset, but the history adapter below is still installed.
     */
    private void UpdateUI()
    {

        LinHistoryData.setVisibility(View.VISIBLE);
        try {

            tvLastStatusName.setText(""+myShipment.getShipment().getTrackingStatusName());
            tvTrackingId.setText("Tracking ID : "+myShipment.getShipment().getTracking_No());

            try {



                // Expects yyyy-MM-dd'T'HH:mm:ss text. A null value shows a dash placeholder
                // instead of a time.
                String datetime = myShipment.getShipment().getUpdatedOn();
                if (datetime!=null)
                {
                    // Runs before the parse. If the value has no 'T' or no ':', the split throws
                    // an index exception, which is not a ParseException, so it reaches the outer
                    // catch and the address and invoice fields are skipped.
                    String LastUpdateTime =GetTimeFormat(datetime);

                    String dateTimes = myShipment.getShipment().getUpdatedOn();

                    Date date = new Date();
                    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                    // parse(String) stops after the seconds and ignores any trailing text. It
                    // reads the value in the device's default time zone.
                    date = inputFormat.parse(dateTimes);

                    String date1 =GetFullFormat(date);
                    // For a time part of 14:05:33 the label becomes "Updated on : <weekday>, <Mon>
                    // <dd>, <yyyy>   14:05:00". The three spaces come from GetFullFormat.
                    tLastUpdatedAt.setText("Updated on : "+date1+""+LastUpdateTime);
                }else
                {
                    tLastUpdatedAt.setText("Updated on :   - - - - ");

                }


            } catch (ParseException e) {
                // A date that cannot be parsed falls back to the same placeholder used for a null
                // value.
                tLastUpdatedAt.setText("Updated on :   - - - - ");
                e.printStackTrace();
            }

            // String concatenation turns any null part into the text "null".
            tvSenderAddress.setText(""+ myShipment.getShipment().getShipperAreaName()+" "+ myShipment.getShipment().getShipperCityName()+" "+ myShipment.getShipment().getShipperCountryName());
            tvRecipientAddress.setText(""+ myShipment.getShipment().getRecipient_Address());



            // Status IDs 5 and 6 show the invoice row; every other ID hides it.
            if (myShipment.getShipment().getTrackingStatusID()==5 || myShipment.getShipment().getTrackingStatusID()==6)
            {
                R_invoiceStatus.setVisibility(View.VISIBLE);
            }else
                {
                    R_invoiceStatus.setVisibility(View.GONE);
                }

            try {

                // A null paid status is shown as "Not Invoiced". Any exception here clears the
                // label and leaves the rest of UpdateUI unaffected.
                String innovice =myShipment.getShipment().getCustomerPaidStatus();
                if (innovice==null)
                {
                    tvShipmentInvoiceStatus.setText("Not Invoiced");
                }else
                    {
                        tvShipmentInvoiceStatus.setText(""+ innovice);

                    }

            }catch (Exception ex)
            {
                tvShipmentInvoiceStatus.setText("");

            }

        }catch (Exception ex)
        {
            ex.printStackTrace();

        }


        // Builds a new adapter from the whole view model on every call and replaces the layout
        // manager as well.
        historyListAdapter =new ShipmentHistoryListAdapter(context,myShipment);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        searchRecyclerView.setAdapter(historyListAdapter);

    }

    /**
     * Mirrors the tracking-number search. It differs only in the service call and in the extra
     * success toast shown before UpdateUI.
     */
    private void PerformSearchingByBarcode()
    {
        if (VolleyUtil.isConnectedToNetwork()) {

            dialog = CommonUtil.getProgressDialog(context,
                    R.string.getshipment,
                    R.string.dialog_message_wait);
            dialog.show();
            String Barcode=searchET.getText().toString().trim();
            WsInvokerSingleton.getInstance().GetShipmentDetailbyBarcode(context, Barcode.toString(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response!=null)
                    {


                        try {
                            try {

                                JSONObject content = response.getJSONObject("data");

                                JSONObject shipmentInformation = content.getJSONObject("shipmentInformation");
                                JSONArray tracking_ShipmentItems = content.getJSONArray("tracking_ShipmentItems");
                                JSONArray tracking_ShipmentStatusTracking = content.getJSONArray("tracking_ShipmentStatusTracking");



                                ShipmentDetailModel shipmentDetailModel =new ShipmentDetailModel();
                                shipmentDetailModel  = JsonUtil.fromJson(shipmentInformation.toString(), ShipmentDetailModel.class);

                                myShipment.setShipment(shipmentDetailModel);

                                Type collectionType = new TypeToken<ArrayList<ShipmentItemDetailsModel>>() {}.getType();
                                List<ShipmentItemDetailsModel> shipmentitems = new ArrayList<>();
                                shipmentitems= JsonUtil.fromJsonList(tracking_ShipmentItems.toString(),collectionType);
                                myShipment.setShipmentItem(shipmentitems);

                                Type collectionType1 =new TypeToken<ArrayList<ShipmentTrackingDetailModel>>(){}.getType();
                                List<ShipmentTrackingDetailModel> myTracking =new ArrayList<>();
                                myTracking=JsonUtil.fromJsonList(tracking_ShipmentStatusTracking.toString(),collectionType1);
                                myShipment.setShipmentTracking(myTracking);
                                // The toast is shown before UpdateUI, so it appears even if
                                // filling the views then fails quietly.
                                CommonUtil.showToast("Shipment loaded successfully...by barcode");

                                UpdateUI();

                            }catch (Exception ex)
                            {
                                ex.printStackTrace();
                                CommonUtil.showToast("This shipment not found..");
                            }

                            if(!dialog.isCancelled()){
                                dialog.dismiss();
                            }
                        }catch (Exception es)
                        {
                            if(!dialog.isCancelled()){
                                dialog.dismiss();
                            }
                            es.printStackTrace();
                            CommonUtil.showToast("Data Not Found");

                        }


                    }else
                    {
                        if(!dialog.isCancelled()){
                            dialog.dismiss();
                        }
                        CommonUtil.showToast("This shipment not found..");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if(!dialog.isCancelled()){
                        dialog.dismiss();
                    }
                    CommonUtil.showToast("Problem getting data of this shipment");
                    error.printStackTrace();
                }
            });

        }
    }

    private void performSearch() {
        if (VolleyUtil.isConnectedToNetwork()) {
            dialog = CommonUtil.getProgressDialog(getContext(),
                    R.string.dialog_title_dataFetch,
                    R.string.dialog_message_wait);
            dialog.show();
            Map<String, String> params = new HashMap<String, String>();
            params.put("query_text", searchET.getText().toString());
            params.put("take","100");
            params.put("skip","0");
            try {
                VolleyUtil.sendVolleyPostRequest("http://quotes.example/en/api/v1/user/template/search", params, null, null, null, callbackListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtil.showToast("Unable to connect to server. Please check your internet connection.");
        }
    }

    /**
     * Called from the card adapter with the tapped quote's description, which is passed to
     * EditQuoteActivity as "quote_description".
     */
    @Override
    public void OnQuoteEditClick(String quoteDescription) {
        Intent intent = new Intent(getContext(), EditQuoteActivity.class);
        intent.putExtra("quote_description", quoteDescription);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tracking_button_menu, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_scan:
                // Clears the quote list, and refreshes the card adapter only if the quote callback
                // has created one.
                quotes.clear();
                if (shipmentsCardViewItemAdaptor != null) {
                    shipmentsCardViewItemAdaptor.notifyDataSetChanged();
                }
                // falls through to the default handling
            default:
                // Falls through to the default handling, so the result from super is returned and
                // the scan action is not consumed here.
                return super.onOptionsItemSelected(item);
        }
    }

    // Shows the entered characters as plain text instead of masking them
    private class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return source;
        }
    }

    VolleyCallbackListener callbackListener = new VolleyCallbackListener() {
        @Override
        public void onSuccessResponse(JsonElement response, String noDataMessage) {
            if (!dialog.isCancelled()) {
                dialog.dismiss();
            }
            CommonUtil.showToast("success");
            JsonArray array = response.getAsJsonObject().getAsJsonArray("data");
            Type type = new TypeToken<ArrayList<QuotesByCategory>>() {}.getType();
            quotes =  JsonUtil.fromJsonList(array.toString(), type);
            shipmentsCardViewItemAdaptor = new ShipmentsCardViewItemAdaptor(quotes, getContext(), SearchFragment.this);
            searchRecyclerView.setAdapter(shipmentsCardViewItemAdaptor);
        }
        @Override
        public void onErrorResponse(String noDataMessage,int code) {
            if (!dialog.isCancelled()) {
                dialog.dismiss();
            }
            CommonUtil.showToast("No record found");
        }
    };

    private  String GetDateFormat(String datetime)
    {
        String[] split=datetime.split("T");
        String split1[]=split[0].split("-");
        String hyfen="-";

        String datatime=split1[2]+hyfen+split1[1]+hyfen+split1[0];

        return datatime;

    }

    /**
     * Takes the text after the first 'T', keeps its hour and minute, and sets the seconds to "00".
     * For example, "…T09:41:27" becomes "09:41:00". It needs a 'T' and at least one ':' in the
     * time part.
     */
    private  String GetTimeFormat(String datetime)
    {
        String colen = ":";
        String[] split=datetime.split("T");
        String split1[]=split[1].split(":");
        String datatime=split1[0]+colen+split1[1]+colen+"00";
        return datatime;

    }

    /**
     * Joins the weekday name, short month, two-digit day and four-digit year as "<weekday>, <Mon>
     * <dd>, <yyyy>". It then adds three spaces that separate the date from the time UpdateUI
     * appends.
     */
    String GetFullFormat(Date date)
    {
        String dayOfTheWeek = (String) android.text.format.DateFormat.format("EEEE", date);
        String day          = (String) android.text.format.DateFormat.format("dd",   date);
        String monthString  = (String) android.text.format.DateFormat.format("MMM",  date);
        String year         = (String) android.text.format.DateFormat.format("yyyy", date);

        String fr =dayOfTheWeek+", "+monthString+" "+day+", "+year+"   ";
        return fr;

    }
}
