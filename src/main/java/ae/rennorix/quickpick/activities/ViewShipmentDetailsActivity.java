/*
 * Shows the full details of one shipment fetched from the server by tracking number or by barcode,
 * and offers actions on it. onCreate reads the intent extras and starts a network fetch. The fetch
 * callback parses the JSON into the shared myShipment model, and UpdateUI copies its fields into
 * the views; on failure ProblemInLoadingDetails swaps the details for an error panel. Button
 * handlers read the same myShipment to dial drivers, open proof-of-delivery and tracking popups,
 * message the recipient over WhatsApp, download the waybill PDF through DownloadManager, or edit
 * and delete the shipment. Delete and WhatsApp flows return through the two dialog listener
 * methods the activity implements, and a successful delete sets a global flag before the screen
 * finishes.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.ProofofdeliveryAdapter;
import ae.rennorix.quickpick.adapters.ShipmentHistoryListAdapter;
import ae.rennorix.quickpick.fragments.Guest.TrackingDetailsFragment;
import ae.rennorix.quickpick.listeners.DialogListener.DeleteShipmentDialogListener;
import ae.rennorix.quickpick.listeners.DialogListener.OnWhatsappListener;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentDetailModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentItemDetailsModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentPickupdriverModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentProofofdeliveryModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentTrackingDetailModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;
import ae.rennorix.quickpick.utils.dialogs.DeleteDialog;
import ae.rennorix.quickpick.utils.dialogs.WhatsappDialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.common.reflect.TypeToken;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import spencerstudios.com.bungeelib.Bungee;

/**
 * The activity is handed to the delete-confirmation and WhatsApp dialogs as their listener, so
 * OnDeleteShipment and OnWhatsappNumber below are where those dialogs' choices are acted on.
 */
public class ViewShipmentDetailsActivity extends AppCompatActivity implements DeleteShipmentDialogListener, OnWhatsappListener {

    TextView tvRemarks, tvReference;
    TextView tvProofOfDelivery, tvNoOfPieces, tvCreatedDate, tvCreatedTime, tvCollectedDate, tvCollectedTime, tvRecpientname, tvRecpientmobile, tvRecpientaddress, tvBarcode, tvcashondelivery, tvShipmentStatus;
    TextView tvDriverMobileNo,tvDriverName,tvDriverNamepd,tvDriverMobileNopd;
    LinearLayout linEditOrder;
    TextView tvShipmentCharges, tvServiceTypeName, tvShipmentInvoiceStatus,tvShipmentInvoiceNo;
    ImageView IVpackagedetails, IVshipmentdetails;
    LinearLayout L_item1, L_item2, L_item3, L_item4, L_item5;
    TextView cod1, cod2, cod3, cod4, cod5;
    TextView desc1, desc2, desc3, desc4, desc5;
    LinearLayout btnAWB_printing, btnTrackShipment,btncallDriver,btncallDriverpd,lvPODs,linWhatsappCustomer;
    RelativeLayout relShipmentDetails, relPackageDetails;
    CoordinatorLayout detailsCoordinate;
    ScrollView svDetails;
    RelativeLayout rel_error;
    TextView tvTrackingNumber;
    /**
     * Tracking number in use. onCreate sets it from the intent, PrintAWB overwrites it with the
     * loaded shipment's number, and onResume's refetch and DownloadData's title and file name read
     * it again. It becomes "Not found" when a scan arrives empty.
     */
    String trackingno = "";
    /**
     * Created empty up front and filled part by part by the fetch callbacks. The button handlers
     * read it at click time, so an action taken before a fetch completes sees an unfilled model
     * and falls into its null checks or catch blocks.
     */
    ShipmentViewModel myShipment = new ShipmentViewModel();
    /**
     * 1 means no shipment can be shown. onCreate sets it for an empty scan before InitUI runs, and
     * InitUI reads it to choose the error panel over the details. ProblemInLoadingDetails sets it
     * for failed fetches, and nothing in this class sets it back to 0.
     */
    int isNotFound = 0;
    /**
     * How a scan is looked up: 0 by tracking number, 1 by barcode. The default -1, kept when the
     * "type" extra is absent, starts no lookup.
     */
    int type = -1;
    /**
     * Progress dialog of the latest fetch. It is only assigned when the network check passes, and
     * both the fetch callbacks and UpdateUI dismiss it.
     */
    MaterialDialog dialog;
    /**
     * One plain Dialog reused for both the proof-of-delivery list and the tracking history popup;
     * each opener replaces its content view before showing it.
     */
    Dialog myDialog;

    TextView tvProfiletext;
    /**
     * Assigned in DownloadData and read by Check_Image_Status right after, so the status check has
     * to follow an enqueue.
     */
    DownloadManager downloadManager;
    Context context;

    TrackingDetailsFragment trackingDetailsFragment;

    ShipmentHistoryListAdapter historyListAdapter;
    LinearLayoutManager linearLayoutManager;
    Button btnDeleteShipment, btnEditShipment;

    /**
     * Kept only to create and show the confirmation dialog; the user's choice comes back through
     * OnDeleteShipment.
     */
    DeleteDialog deleteDialog;

    /**
     * Both the adapter and the list are rebuilt each time showPODdialog runs, so they always
     * reflect the list stored by the latest fetch.
     */
    ProofofdeliveryAdapter proofofdeliveryAdapter;
    RecyclerView rv_pods;


    /**
     * Intent extras decide the lookup. "trackingno" fetches by tracking number. "msgd" only
     * selects its branch, while the number itself comes from "msgtrackingnod". "barcodescan"
     * carries a scanned value plus a "type" saying how to look it up. The fetch starts before
     * InitUI binds the views, so UpdateUI and the error panel code depend on the response arriving
     * after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_shipment_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        context = ViewShipmentDetailsActivity.this;
        Bundle bundle = getIntent().getExtras();
        setTitle("" + getResources().getString(R.string.shipmentdetails));
        // Without extras no fetch runs and trackingno stays "", so the views keep the values their
        // layout gives them.
        if (bundle != null) {
            if (bundle.containsKey("trackingno")) {
                trackingno = bundle.getString("trackingno");
                GetShipmentDetailbyTrackingNo(trackingno);
            } else if (bundle.containsKey("msgd")) {
                // Requires the "msgtrackingnod" extra to hold a non-null string, since the fetch
                // calls toString() on it when the network is up.
                trackingno = bundle.getString("msgtrackingnod");
                GetShipmentDetailbyTrackingNo(trackingno);

            } else if (bundle.containsKey("barcodescan")) {
                //scanbarcode
                trackingno = "";
                // Falls back to the text "null" when the key maps to no value, so both an empty
                // scan and a missing value fall into the not-found check below.
                trackingno = bundle.getString("barcodescan", "null");
                if (trackingno.equals("") || trackingno.equals("null")) {
                    // Marks the scan as unusable: no fetch is made, and InitUI then shows the
                    // error panel instead of the details.
                    trackingno = "Not found";
                    isNotFound = 1;
                } else {
                    // Without a "type" extra, or with a value other than 0 or 1, the scan is
                    // accepted but nothing is fetched and the details stay empty.
                    if (bundle.containsKey("type")) {
                        // 0 = tracking number, 1 = barcode
                        type = bundle.getInt("type", -1);
                        if (type == 0) {
                            GetShipmentDetailbyTrackingNo(trackingno);
                        } else if (type == 1) {
                            GetShipmentDetailbyBarcode(trackingno);
                        }
                    }
                }
            }
        }
        // Created after the fetch is started but before InitUI wires the popup buttons, so
        // showPODdialog and ShowTrackingPopup find a dialog to fill.
        myDialog = new Dialog(ViewShipmentDetailsActivity.this);
        InitUI();
    }

    /**
     * Binds the view fields, shows either the details scroll view or the error panel depending on
     * isNotFound, and attaches a click handler to each button. The two arrow icons collapse and
     * expand their sections.
     */
    private void InitUI() {
        tvTrackingNumber = findViewById(R.id.tvTrackingNumber);
        detailsCoordinate = findViewById(R.id.detailsCoordinate);
        svDetails = findViewById(R.id.svDetails);
        rel_error = findViewById(R.id.rel_error);

        relShipmentDetails = findViewById(R.id.relShipmentDetails);
        relPackageDetails = findViewById(R.id.relPackageDetails);
        linEditOrder = findViewById(R.id.linEditOrder);

        // Resets to the details view first, then switches to the error panel only for a scan
        // already known to be unusable; fetch failures later go through ProblemInLoadingDetails
        // instead.
        rel_error.setVisibility(View.GONE);
        svDetails.setVisibility(View.VISIBLE);
        if (isNotFound == 1) {
            rel_error.setVisibility(View.VISIBLE);
            svDetails.setVisibility(View.GONE);
        }


        tvRemarks = findViewById(R.id.tvRemarks);
        tvProofOfDelivery = findViewById(R.id.tvProofOfDelivery);
        tvReference = findViewById(R.id.tvReference);
        tvNoOfPieces = findViewById(R.id.tvNoOfPieces);
        tvCreatedDate = findViewById(R.id.tvCreatedDate);
        tvCreatedTime = findViewById(R.id.tvCreatedTime);
        tvCollectedDate = findViewById(R.id.tvCollectedDate);
        tvCollectedTime = findViewById(R.id.tvCollectedTime);
        tvRecpientname = findViewById(R.id.tvRecpientname);
        tvRecpientmobile = findViewById(R.id.tvRecpientmobile);
        tvRecpientaddress = findViewById(R.id.tvRecpientaddress);
        tvBarcode = findViewById(R.id.tvBarcode);
        tvcashondelivery = findViewById(R.id.tvcashondelivery);
        tvShipmentStatus = findViewById(R.id.tvShipmentStatus);
        tvDriverName = findViewById(R.id.tvDriverName);
        tvDriverNamepd = findViewById(R.id.tvDriverNamepd);
        tvDriverMobileNo = findViewById(R.id.tvDriverMobileNo);
        tvDriverMobileNopd = findViewById(R.id.tvDriverMobileNopd);
        tvShipmentCharges = findViewById(R.id.tvShipmentCharges);
        tvServiceTypeName = findViewById(R.id.tvServiceTypeName);
        tvShipmentInvoiceStatus = findViewById(R.id.tvShipmentInvoiceStatus);

        tvShipmentInvoiceNo = findViewById(R.id.tvShipmentInvoiceNo);

        IVshipmentdetails = findViewById(R.id.IVshipmentdetails);
        IVpackagedetails = findViewById(R.id.IVpackagedetails);

        L_item1 = findViewById(R.id.L_item1);
        L_item2 = findViewById(R.id.L_item2);
        L_item3 = findViewById(R.id.L_item3);
        L_item4 = findViewById(R.id.L_item4);
        L_item5 = findViewById(R.id.L_item5);

        cod1 = findViewById(R.id.cod1);
        cod2 = findViewById(R.id.cod2);
        cod3 = findViewById(R.id.cod3);
        cod4 = findViewById(R.id.cod4);
        cod5 = findViewById(R.id.cod5);

        desc1 = findViewById(R.id.descp1);
        desc2 = findViewById(R.id.descp2);
        desc3 = findViewById(R.id.descp3);
        desc4 = findViewById(R.id.descp4);
        desc5 = findViewById(R.id.descp5);

        btnAWB_printing = findViewById(R.id.btnAWB_printing);
        linWhatsappCustomer= findViewById(R.id.linWhatsappCustomer);



        btnTrackShipment = findViewById(R.id.btnTrackShipment);
        btncallDriver = findViewById(R.id.btncallDriver);
        lvPODs = findViewById(R.id.lvPODs);

        btncallDriverpd = findViewById(R.id.btncallDriverpd);

        btnDeleteShipment = findViewById(R.id.btnDeleteShipment);
        btnEditShipment = findViewById(R.id.btnEditShipment);

        // Each handler only forwards to a private method. Those methods read myShipment when
        // clicked, so they act on whatever the latest fetch stored.
        btnAWB_printing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrintAWB();
            }
        });

        linWhatsappCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowRecipientWhatsapps();
            }
        });

        btnTrackShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackShipment();
            }
        });
        btncallDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallDriver();
            }
        });
        btncallDriverpd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPickupDriver();
            }
        });
        lvPODs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPODdialog();
            }
        });


        btnDeleteShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteShipmentRequest();
            }
        });
        btnEditShipment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditShipmentRequest();
            }
        });

        // Collapsible section: a click hides the shipment details when shown, with a down arrow,
        // and shows them when hidden, with an up arrow, so the icon matches the new state. The
        // package details toggle below works the same way.
        IVshipmentdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relShipmentDetails.getVisibility() == View.GONE) {
                    relShipmentDetails.setVisibility(View.VISIBLE);
                    IVshipmentdetails.setImageDrawable(getResources().getDrawable(R.drawable.uparrow));
                } else {
                    relShipmentDetails.setVisibility(View.GONE);
                    IVshipmentdetails.setImageDrawable(getResources().getDrawable(R.drawable.downarrow));
                }
            }
        });
        IVpackagedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relPackageDetails.getVisibility() == View.GONE) {
                    relPackageDetails.setVisibility(View.VISIBLE);
                    IVpackagedetails.setImageDrawable(getResources().getDrawable(R.drawable.uparrow));
                } else {
                    relPackageDetails.setVisibility(View.GONE);
                    IVpackagedetails.setImageDrawable(getResources().getDrawable(R.drawable.downarrow));
                }
            }
        });
    }

    /**
     * Fills the shared dialog with the proof-of-delivery layout and lists myShipment's proof file
     * entries in a vertical RecyclerView. The row that opens it is only made visible by UpdateUI
     * when the list has at least one entry.
     */
    private void showPODdialog() {
        myDialog.setContentView(R.layout.custom_pod_view);
        final ImageView closeView = myDialog.findViewById(R.id.relclose);
        rv_pods = myDialog.findViewById(R.id.rv_pods);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewShipmentDetailsActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_pods.setLayoutManager(linearLayoutManager);
        // The adapter receives the list stored by the latest fetch; a second fetch stores a new
        // list, which the next opening picks up.
        proofofdeliveryAdapter = new ProofofdeliveryAdapter(ViewShipmentDetailsActivity.this,myShipment.getProofFilePathsList());
        rv_pods.setItemAnimator(new DefaultItemAnimator());
        rv_pods.setAdapter(proofofdeliveryAdapter);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so the back key does not close it and only the close icon dismisses it.
        myDialog.setCancelable(false);
        myDialog.show();
    }

    /**
     * Collects up to two recipient numbers and passes them to a WhatsApp picker dialog. A number
     * is skipped when it is null, empty or the literal text "null". If no shipment is loaded, both
     * reads throw, and the dialog still opens with an empty list.
     */
    private void ShowRecipientWhatsapps() {
        ArrayList<String> list = new ArrayList<>();

        try {
            if(myShipment.getShipment().getRecipientMobile1() != null && !myShipment.getShipment().getRecipientMobile1().equals("")
                    && !myShipment.getShipment().getRecipientMobile1().equals("null")){
                list.add(""+myShipment.getShipment().getRecipientMobile1().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try block for the second number, so an exception while reading the first does
        // not stop this check.
        try {
            if(myShipment.getShipment().getRecipientMobile2() != null && !myShipment.getShipment().getRecipientMobile2().equals("")
                    && !myShipment.getShipment().getRecipientMobile2().equals("null")) {
                list.add(""+myShipment.getShipment().getRecipientMobile2().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The activity, which implements OnWhatsappListener, is handed to the dialog, and
        // OnWhatsappNumber handles the number picked there.
        WhatsappDialog whatsappDialog = new WhatsappDialog(list,ViewShipmentDetailsActivity.this);
        whatsappDialog.show(getSupportFragmentManager(),"whatsappdialog");

    }

    /**
     * Refetches when the global deleted flag is set. OpenBack sets it just before finishing, and
     * this class never clears it. Because onResume also runs right after onCreate, a set flag
     * makes a new instance start a second fetch of the same number.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DataConstants.isShipmentDeletedNow) {
            GetShipmentDetailbyTrackingNo(trackingno);
        }
    }

    /**
     * Shows a non-cancelable confirmation dialog. The delete request itself is sent from
     * OnDeleteShipment, the DeleteShipmentDialogListener method this activity implements.
     */
    private void DeleteShipmentRequest() {
        deleteDialog = new DeleteDialog(ViewShipmentDetailsActivity.this);
        deleteDialog.setCancelable(false);
        deleteDialog.show(getSupportFragmentManager(), "deleteDialog");
    }

    /**
     * Hands the whole loaded model to PlaceOrderActivity under "editorder". putExtra only accepts
     * it because the model is Serializable or Parcelable.
     */
    private void EditShipmentRequest() {
        Intent intent = new Intent(ViewShipmentDetailsActivity.this, PlaceOrderActivity.class);
        intent.putExtra("editorder",myShipment);
        startActivity(intent);
    }

    /**
     * Opens the dialer prefilled with the delivery driver's number through ACTION_DIAL, which
     * needs no call permission and does not place the call itself. A null, empty or "null" number
     * does nothing and shows no message. An exception, such as no shipment being loaded, shows a
     * toast instead.
     */
    private void CallDriver() {
        // myShipment is set at its declaration and never reassigned, so this check passes; the try
        // block is what catches an unloaded shipment.
        if(myShipment!=null){
            try {
                if(myShipment.getShipment().getDriverMobile()!=null &&
                        !myShipment.getShipment().getDriverMobile().isEmpty() &&
                        !myShipment.getShipment().getDriverMobile().equals("null") &&
                        !myShipment.getShipment().getDriverMobile().equals("")){

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+myShipment.getShipment().getDriverMobile()));
                    startActivity(intent);
                }
            } catch (Exception e) {
                CommonUtil.showToast("Driver mobile is not available");
            }
        }
    }
    /**
     * Same dial flow for the pickup driver. It reads getDriverPickupDetails(), which both fetch
     * methods set to a newly constructed ShipmentPickupdriverModel rather than to data from the
     * response, so the number is whatever that new model holds.
     */
    private void CallPickupDriver() {
        if(myShipment!=null){
            try {
                if(myShipment.getDriverPickupDetails().getDriverMobile()!=null &&
                        !myShipment.getDriverPickupDetails().getDriverMobile().isEmpty() &&
                        !myShipment.getDriverPickupDetails().getDriverMobile().equals("null") &&
                        !myShipment.getDriverPickupDetails().getDriverMobile().equals("")){

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+myShipment.getDriverPickupDetails().getDriverMobile()));
                    startActivity(intent);
                }
            } catch (Exception e) {
                CommonUtil.showToast("Pickup Driver mobile is not available");
            }
        }
    }


    /**
     * The Up arrow finishes the activity and plays a slide-right exit transition. The item is
     * still passed to super, and super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            Bungee.slideRight(ViewShipmentDetailsActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the shipment details menu; onOptionsItemSelected acts on no item from it other than
     * home.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shipment_details_menu, menu);
        return true;
    }

    /**
     * Switches to the error panel after a failed fetch. The flag is set and then tested at once,
     * so the branch runs on every call. It needs InitUI to have bound rel_error and svDetails.
     */
    void ProblemInLoadingDetails() {
        isNotFound = 1;
        if (isNotFound == 1) {
            rel_error.setVisibility(View.VISIBLE);
            svDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one shipment by tracking number and fills myShipment from the response. Without a
     * network connection it returns at once, with no dialog and no message. The response needs a
     * "data" object with "shipmentInformation" and the arrays "tracking_ShipmentItems",
     * "tracking_ShipmentStatusTracking" and "proofFilePathsList". A missing key throws a
     * JSONException, which lands in the catch that shows "This shipment not found.." and the error
     * panel.
     */
    private void GetShipmentDetailbyTrackingNo(String trackingNo) {
        if (VolleyUtil.isConnectedToNetwork()) {
            // Stored in the field rather than a local, because UpdateUI, called inside the
            // callback, dismisses the same dialog.
            dialog = CommonUtil.getProgressDialog(ViewShipmentDetailsActivity.this, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();
            WsInvokerSingleton.getInstance().GetShipmentDetailbyTrackingNo(ViewShipmentDetailsActivity.this, trackingNo.toString(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        try {
                            JSONObject jsonobjectLevel1 = result.getJSONObject("data");
                            JSONObject jObjShipmentInformation = jsonobjectLevel1.getJSONObject("shipmentInformation");
                            JSONArray jArrayTracking_ShipmentItem = jsonobjectLevel1.getJSONArray("tracking_ShipmentItems");
                            JSONArray jArrayTracking_ShipmentStatusTracking = jsonobjectLevel1.getJSONArray("tracking_ShipmentStatusTracking");
                            JSONArray jArrayProofFilePathsList = jsonobjectLevel1.getJSONArray("proofFilePathsList");

                            ShipmentDetailModel shipmentDetailModel = new ShipmentDetailModel();
                            shipmentDetailModel = JsonUtil.fromJson(jObjShipmentInformation.toString(), ShipmentDetailModel.class);
                            // Parts are stored into myShipment one at a time, so if a later array
                            // fails to parse, the parts already stored stay set while the error
                            // panel is shown.
                            myShipment.setShipment(shipmentDetailModel);
                            try {
                                // Unlike the other parts, proofFilePath is read from the top level
                                // of the response rather than from "data". When it is missing, the
                                // exception is caught and an empty path is stored instead.
                                String proofFilePath = result.getString("proofFilePath");
                                myShipment.setProofFilePath(proofFilePath);
                            } catch (Exception e) {
                                myShipment.setProofFilePath("");
                            }
                            List<ShipmentItemDetailsModel> shipmentItemDetailsModelList = new ArrayList<>();
                            // The anonymous TypeToken subclass captures the generic type, so
                            // JsonUtil receives ArrayList<ShipmentItemDetailsModel> as the target
                            // and not a raw list type.
                            shipmentItemDetailsModelList = JsonUtil.fromJsonList(jArrayTracking_ShipmentItem.toString(), new TypeToken<ArrayList<ShipmentItemDetailsModel>>() {
                            }.getType());
                            myShipment.setShipmentItem(shipmentItemDetailsModelList);
                            List<ShipmentTrackingDetailModel> shipmentTrackingDetailModelList = new ArrayList<>();
                            shipmentTrackingDetailModelList = JsonUtil.fromJsonList(jArrayTracking_ShipmentStatusTracking.toString(), new TypeToken<ArrayList<ShipmentTrackingDetailModel>>() {
                            }.getType());
                            myShipment.setShipmentTracking(shipmentTrackingDetailModelList);

                            // The pickup driver part is not parsed from the response; it is
                            // replaced on each fetch with a newly constructed model, which
                            // CallPickupDriver and UpdateUI then read.
                            ShipmentPickupdriverModel obj = new ShipmentPickupdriverModel();
                            myShipment.setDriverPickupDetails(obj);

                            List<ShipmentProofofdeliveryModel> shipmentProofofdeliveryModelList = new ArrayList<>();
                            shipmentProofofdeliveryModelList = JsonUtil.fromJsonList(jArrayProofFilePathsList.toString(), new TypeToken<ArrayList<ShipmentProofofdeliveryModel>>() {
                            }.getType());
                            myShipment.setProofFilePathsList(shipmentProofofdeliveryModelList);
                            // Runs only after all parts are stored; UpdateUI itself dismisses the
                            // progress dialog.
                            UpdateUI();
                        } catch (Exception e) {
                            // The nested try covers a failure of the toast or of
                            // ProblemInLoadingDetails itself. Only in that case is the dialog
                            // dismissed here and the method left early.
                            try {
                                e.printStackTrace();
                                CommonUtil.showToast("This shipment not found..");
                                ProblemInLoadingDetails();
                            } catch (Exception ex) {
                                if (!dialog.isCancelled()) {
                                    dialog.dismiss();
                                }
                                ex.printStackTrace();
                                CommonUtil.showToast("Data Not Found");
                                ProblemInLoadingDetails();
                                return;
                            }
                        }
                        // Reached after success and after a handled parse error, so the dialog is
                        // dismissed on both paths; on success UpdateUI has already dismissed it
                        // once.
                        try {
                            if (!dialog.isCancelled()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) {
                                dialog.dismiss();
                            }
                            e.printStackTrace();
                            CommonUtil.showToast("Data Not Found");
                            ProblemInLoadingDetails();
                        }
                    } else {
                        // A null result is treated the same as a shipment that was not found.
                        if (!dialog.isCancelled()) {
                            dialog.dismiss();
                        }
                        ProblemInLoadingDetails();
                        CommonUtil.showToast("This shipment not found..");
                    }
                }

                // Network or server errors dismiss the dialog and show the error panel and a
                // toast; myShipment is left unchanged.
                @Override
                public void onError(VolleyError error) {
                    if (!dialog.isCancelled()) {
                        dialog.dismiss();
                    }
                    ProblemInLoadingDetails();
                    CommonUtil.showToast("Problem getting data of this shipment");
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * Same request flow and parsing as the tracking-number lookup, sent to the barcode endpoint
     * with the scanned value. It expects the same JSON shape and handles errors the same way, but
     * it does not read the top-level proofFilePath, so that part of myShipment is not set here.
     */
    private void GetShipmentDetailbyBarcode(String barcode) {
        if (VolleyUtil.isConnectedToNetwork()) {
            dialog = CommonUtil.getProgressDialog(ViewShipmentDetailsActivity.this, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();
            WsInvokerSingleton.getInstance().GetShipmentDetailbyBarcode(ViewShipmentDetailsActivity.this, barcode.toString(), new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (result != null) {
                        try {
                            JSONObject jsonobjectLevel1 = result.getJSONObject("data");
                            JSONObject jObjShipmentInformation = jsonobjectLevel1.getJSONObject("shipmentInformation");
                            JSONArray jArrayTracking_ShipmentItem = jsonobjectLevel1.getJSONArray("tracking_ShipmentItems");
                            JSONArray jArrayTracking_ShipmentStatusTracking = jsonobjectLevel1.getJSONArray("tracking_ShipmentStatusTracking");
                            JSONArray jArrayProofFilePathsList = jsonobjectLevel1.getJSONArray("proofFilePathsList");

                            ShipmentDetailModel shipmentDetailModel = new ShipmentDetailModel();
                            shipmentDetailModel = JsonUtil.fromJson(jObjShipmentInformation.toString(), ShipmentDetailModel.class);
                            myShipment.setShipment(shipmentDetailModel);
                            List<ShipmentItemDetailsModel> shipmentItemDetailsModelList = new ArrayList<>();
                            shipmentItemDetailsModelList = JsonUtil.fromJsonList(jArrayTracking_ShipmentItem.toString(), new TypeToken<ArrayList<ShipmentItemDetailsModel>>() {
                            }.getType());
                            myShipment.setShipmentItem(shipmentItemDetailsModelList);
                            List<ShipmentTrackingDetailModel> shipmentTrackingDetailModelList = new ArrayList<>();
                            shipmentTrackingDetailModelList = JsonUtil.fromJsonList(jArrayTracking_ShipmentStatusTracking.toString(), new TypeToken<ArrayList<ShipmentTrackingDetailModel>>() {
                            }.getType());
                            myShipment.setShipmentTracking(shipmentTrackingDetailModelList);

                            // Here too the pickup driver part is a newly constructed model, not
                            // parsed data.
                            ShipmentPickupdriverModel obj = new ShipmentPickupdriverModel();
                            myShipment.setDriverPickupDetails(obj);
                            List<ShipmentProofofdeliveryModel> shipmentProofofdeliveryModelList = new ArrayList<>();
                            shipmentProofofdeliveryModelList = JsonUtil.fromJsonList(jArrayProofFilePathsList.toString(), new TypeToken<ArrayList<ShipmentProofofdeliveryModel>>() {
                            }.getType());
                            myShipment.setProofFilePathsList(shipmentProofofdeliveryModelList);

                            UpdateUI();
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                CommonUtil.showToast("This shipment not found..");
                                ProblemInLoadingDetails();
                            } catch (Exception ex) {
                                if (!dialog.isCancelled()) {
                                    dialog.dismiss();
                                }
                                ex.printStackTrace();
                                CommonUtil.showToast("Data Not Found");
                                ProblemInLoadingDetails();
                                return;
                            }
                        }
                        try {
                            if (!dialog.isCancelled()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) {
                                dialog.dismiss();
                            }
                            e.printStackTrace();
                            CommonUtil.showToast("Data Not Found");
                            ProblemInLoadingDetails();
                        }
                    } else {
                        if (!dialog.isCancelled()) {
                            dialog.dismiss();
                        }
                        ProblemInLoadingDetails();
                        CommonUtil.showToast("This shipment not found..");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!dialog.isCancelled()) {
                        dialog.dismiss();
                    }
                    ProblemInLoadingDetails();
                    CommonUtil.showToast("Problem getting data of this shipment");
                    error.printStackTrace();
                }
            });
        }
    }


    /**
     * Copies myShipment into the views field by field. Each field has its own try block, so one
     * bad field shows a placeholder without stopping the rest. Optional text shows "---" when
     * null, empty or the text "null", and a field whose read throws falls back to "N/A" or "---".
     * With no shipment model stored, it shows a toast and closes the screen. It finishes by laying
     * out the item rows through checkNoOfPieces.
     */
    private void UpdateUI() {
        // myShipment is never null here, so the inner getShipment() check is what decides between
        // filling the screen and closing it.
        if (myShipment != null) {
            if (myShipment.getShipment() != null) {
                if (!dialog.isCancelled()) {
                    dialog.dismiss();
                }
                // Only tracking status 18 shows the edit panel; any other status hides it.
                if(myShipment.getShipment().getTrackingStatusID() == 18){
                    DataConstants.shipperData.getShipperCode();
                    linEditOrder.setVisibility(View.VISIBLE);
                }else{
                    linEditOrder.setVisibility(View.GONE);
                }

                try {
                    // The timestamp is expected as date and time joined by "T". The part before
                    // "T" becomes the date, and the time part is split on ":" keeping the first
                    // two fields, so "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd" and "HH:mm". A
                    // value without "T", or a time without ":", makes the index access throw, and
                    // the catch shows "---" for both.
                    if (myShipment.getShipment().getCreatedOn() != null && myShipment.getShipment().getCreatedOn() != "") {
                        String[] strArray = myShipment.getShipment().getCreatedOn().split("T");
                        tvCreatedDate.setText(""+strArray[0].toString());
                        String[] strArray1 = strArray[1].split(":");
                        String time = strArray1[0] + ":" + strArray1[1];
                        tvCreatedTime.setText(""+time.toString());
                    } else {
                        tvCreatedDate.setText("---");
                        tvCreatedTime.setText("---");
                    }
                } catch (Exception e) {
                    tvCreatedDate.setText("---");
                    tvCreatedTime.setText("---");
                }
                try {
                    // Same split for the shipment date, shown in the collected date and time
                    // fields with the same "---" fallbacks.
                    if (myShipment.getShipment().getShipment_Date() != null && myShipment.getShipment().getShipment_Date() != "") {
                        String[] strArray = myShipment.getShipment().getShipment_Date().split("T");
                        tvCollectedDate.setText(""+strArray[0].toString());
                        String[] strArray1 = strArray[1].split(":");
                        String time = strArray1[0] + ":" + strArray1[1];
                        tvCollectedTime.setText(""+time.toString());
                    } else {
                        tvCollectedDate.setText("---");
                        tvCollectedTime.setText("---");
                    }
                } catch (Exception e) {
                    tvCollectedDate.setText("---");
                    tvCollectedTime.setText("---");
                }

                try {
                    // Prefixing "" turns any value into text; "N/A" appears only when reading the
                    // shipment throws.
                    tvRecpientname.setText("" + myShipment.getShipment().getRecipient_Name());
                } catch (Exception e) {
                    tvRecpientname.setText("N/A");
                }
                try {
                    tvRecpientmobile.setText("" + myShipment.getShipment().getRecipientMobile1());
                } catch (Exception e) {
                    tvRecpientmobile.setText("N/A");

                }
                try {
                    tvRecpientaddress.setText("" + myShipment.getShipment().getRecipient_Address());
                } catch (Exception e) {
                    tvRecpientaddress.setText("N/A");
                }
                try {
                    tvTrackingNumber.setText("Tracking ID #  " + myShipment.getShipment().getTracking_No());
                } catch (Exception e) {
                    tvTrackingNumber.setText("N/A");
                }
                try{
                    if (myShipment.getShipment().getBarcode() != null && !myShipment.getShipment().getBarcode().equals("") && !myShipment.getShipment().getBarcode().equals("null")){
                        tvBarcode.setText("" + myShipment.getShipment().getBarcode());
                    } else {
                        tvBarcode.setText("---");
                    }
                } catch (Exception e) {
                    tvBarcode.setText("---");
                }
                try {
                    // The cost of goods is shown with a fixed currency suffix appended after two
                    // spaces.
                    tvcashondelivery.setText("" + myShipment.getShipment().getCostOfGoods() +"  AED");
                } catch (Exception e) {
                    tvcashondelivery.setText("N/A");
                }
                try {
                    tvShipmentStatus.setText("" + myShipment.getShipment().getTrackingStatusName());
                } catch (Exception e) {
                    tvShipmentStatus.setText("N/A");
                }
                try {
                    if(myShipment.getShipment().getRemarks() != null && !myShipment.getShipment().getRemarks().equals("") && !myShipment.getShipment().getRemarks().equals("null")){
                        tvRemarks.setText("" + myShipment.getShipment().getRemarks());
                    }else{
                        tvRemarks.setText("---");
                    }
                } catch (Exception e) {
                    tvRemarks.setText("---");
                }
                try {
                    // The proof count row appears only when the list has entries; for example,
                    // three proof files show "3". A null list throws and is treated like an empty
                    // one.
                    if(myShipment.getProofFilePathsList().size()>0){
                        lvPODs.setVisibility(View.VISIBLE);
                        tvProofOfDelivery.setText("" + myShipment.getProofFilePathsList().size());
                    }else{
                        tvProofOfDelivery.setText("---");
                        lvPODs.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    tvProofOfDelivery.setText("---");
                    lvPODs.setVisibility(View.GONE);
                }
                try {
                    tvNoOfPieces.setText("" + myShipment.getShipment().getNo_Of_Pieces());
                } catch (Exception e) {
                    tvNoOfPieces.setText("N/A");
                }
                try {
                    if(myShipment.getShipment().getShipper_Ref() != null && !myShipment.getShipment().getShipper_Ref().equals("") && !myShipment.getShipment().getShipper_Ref().equals("null")){
                        tvReference.setText("" + myShipment.getShipment().getShipper_Ref());
                    }else{
                        tvReference.setText("---");
                    }
                } catch (Exception e) {
                    tvReference.setText("---");
                }
                try {
                    if(myShipment.getShipment().getDriverName() != null && !myShipment.getShipment().getDriverName().equals("") && !myShipment.getShipment().getDriverName().equals("null")){
                        tvDriverName.setText(""+myShipment.getShipment().getDriverName());
                    }else{
                        tvDriverName.setText("---");
                    }
                } catch (Exception e) {
                    tvDriverName.setText("---");
                }
                try {
                    if(myShipment.getDriverPickupDetails().getDriverName() != null && !myShipment.getDriverPickupDetails().getDriverName().equals("") && !myShipment.getDriverPickupDetails().getDriverName().equals("null")){
                        tvDriverNamepd.setText(""+myShipment.getDriverPickupDetails().getDriverName());
                    }else{
                        tvDriverNamepd.setText("---");
                    }
                } catch (Exception e) {
                    tvDriverNamepd.setText("---");
                }

                try {
                    // The mobile is trimmed before the blank check, so a value made only of spaces
                    // shows "---". An exception here prints its stack trace and shows "N/A".
                    if(myShipment.getShipment().getDriverMobile() != null && !myShipment.getShipment().getDriverMobile().equals("null") && !myShipment.getShipment().getDriverMobile().trim().equals("")){
                        tvDriverMobileNo.setText("" + myShipment.getShipment().getDriverMobile());
                    } else {
                        tvDriverMobileNo.setText("---");
                    }
                } catch (Exception e) {
                    tvDriverMobileNo.setText("N/A");
                    e.printStackTrace();
                }

                try {
                    // The pickup driver number comes from the model the fetch constructed and is
                    // shown under the same rules.
                    if(myShipment.getDriverPickupDetails().getDriverMobile() != null && !myShipment.getDriverPickupDetails().getDriverMobile().equals("null") && !myShipment.getDriverPickupDetails().getDriverMobile().trim().equals("")){
                        tvDriverMobileNopd.setText("" + myShipment.getDriverPickupDetails().getDriverMobile());
                    } else {
                        tvDriverMobileNopd.setText("---");
                    }
                } catch (Exception e) {
                    tvDriverMobileNopd.setText("N/A");
                    e.printStackTrace();
                }
                try {
                    tvShipmentCharges.setText("" + myShipment.getShipment().getServiceCharges());
                } catch (Exception e) {
                    tvShipmentCharges.setText("N/A");
                }
                try {
                    if(myShipment.getShipment().getServiceTypeDesc() != null && !myShipment.getShipment().getServiceTypeDesc().equals("null") && !myShipment.getShipment().getServiceTypeDesc().trim().equals("")){
                        tvServiceTypeName.setText("" + myShipment.getShipment().getServiceTypeDesc());
                    } else {
                        tvServiceTypeName.setText("---");
                    }
                } catch (Exception e) {
                    tvServiceTypeName.setText("---");

                }
                try {
                    if(myShipment.getShipment().getInvoiceNo() != null && !myShipment.getShipment().getInvoiceNo().equals("null") && !myShipment.getShipment().getInvoiceNo().trim().equals("")){
                        tvShipmentInvoiceNo.setText("" + myShipment.getShipment().getInvoiceNo());
                    } else {
                        tvShipmentInvoiceNo.setText("---");
                    }
                } catch (Exception e) {
                    tvShipmentInvoiceNo.setText("---");
                }

                try {
                    // Prefers the server's paid status text whenever it is non-null, whatever the
                    // tracking status. When it is null, tracking status 5 or 6 shows "Not
                    // invoiced" and any other status shows "---". For example, a null paid status
                    // with status 6 gives "Not invoiced".
                    String CustomerPaidStatus = myShipment.getShipment().getCustomerPaidStatus();
                    if(CustomerPaidStatus==null){
                        int trackingStatusID = myShipment.getShipment().getTrackingStatusID();
                        if(trackingStatusID==5 || trackingStatusID==6){
                            tvShipmentInvoiceStatus.setText("Not invoiced");
                        }else {
                            tvShipmentInvoiceStatus.setText("---");
                        }
                    }else{
                        tvShipmentInvoiceStatus.setText("" + CustomerPaidStatus);
                    }
                } catch (Exception e) {
                    tvShipmentInvoiceStatus.setText("N/A");

                }
                // Item rows are laid out last, after all header fields are set.
                checkNoOfPieces();
            } else {
                // Without a shipment model there is nothing to show, so the screen closes after
                // the toast.
                CommonUtil.showToast("shipment details not found..");
                finish();
            }
        } else {
            CommonUtil.showToast("shipment details not found..");
            finish();
        }
    }

    /**
     * Shows one row per item for one to five items and hides the rest, then fills the visible rows
     * through ItemUI. For example, three items show rows 1 to 3 and hide rows 4 and 5. An empty or
     * null list hides all five rows. For more than five items no case matches, so row visibility
     * is left unchanged.
     */
    private void checkNoOfPieces() {
        if (myShipment.getShipmentItem() != null) {
            int size = myShipment.getShipmentItem().size();
            if (size > 0) {
                switch (size) {
                    case 1:
                        L_item1.setVisibility(View.VISIBLE);
                        L_item2.setVisibility(View.GONE);
                        L_item3.setVisibility(View.GONE);
                        L_item4.setVisibility(View.GONE);
                        L_item5.setVisibility(View.GONE);
                        break;
                    case 2:
                        L_item1.setVisibility(View.VISIBLE);
                        L_item2.setVisibility(View.VISIBLE);
                        L_item3.setVisibility(View.GONE);
                        L_item4.setVisibility(View.GONE);
                        L_item5.setVisibility(View.GONE);
                        break;
                    case 3:
                        L_item1.setVisibility(View.VISIBLE);
                        L_item2.setVisibility(View.VISIBLE);
                        L_item3.setVisibility(View.VISIBLE);
                        L_item4.setVisibility(View.GONE);
                        L_item5.setVisibility(View.GONE);
                        break;
                    case 4:
                        L_item1.setVisibility(View.VISIBLE);
                        L_item2.setVisibility(View.VISIBLE);
                        L_item3.setVisibility(View.VISIBLE);
                        L_item4.setVisibility(View.VISIBLE);
                        L_item5.setVisibility(View.GONE);
                        break;
                    case 5:
                        L_item1.setVisibility(View.VISIBLE);
                        L_item2.setVisibility(View.VISIBLE);
                        L_item3.setVisibility(View.VISIBLE);
                        L_item4.setVisibility(View.VISIBLE);
                        L_item5.setVisibility(View.VISIBLE);
                        break;
                }
                ItemUI(size);
            } else {
                itemsNotFound();
            }
        } else {
            itemsNotFound();
        }
    }

    /**
     * Writes each item's cost of goods and description into the row at the same position, from
     * index 0 in cod1 and desc1 up to index 4 in cod5 and desc5. A description that is null,
     * "null" or blank shows "--". Indexes 5 and above match no branch and are skipped.
     */
    private void ItemUI(int size) {
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                cod1.setText("" + myShipment.getShipmentItem().get(i).getCostOfGoods());
                if (myShipment.getShipmentItem().get(i).getDescription() != null && !myShipment.getShipmentItem().get(i).getDescription().equals("null") && !myShipment.getShipmentItem().get(i).getDescription().trim().equals("")) {
                    desc1.setText("" + myShipment.getShipmentItem().get(i).getDescription());
                } else {
                    desc1.setText("--");
                }

            } else if (i == 1) {
                cod2.setText("" + myShipment.getShipmentItem().get(i).getCostOfGoods());
                if (myShipment.getShipmentItem().get(i).getDescription() != null && !myShipment.getShipmentItem().get(i).getDescription().equals("null") && !myShipment.getShipmentItem().get(i).getDescription().trim().equals("")) {
                    desc2.setText("" + myShipment.getShipmentItem().get(i).getDescription());
                } else {
                    desc2.setText("--");
                }
            } else if (i == 2) {
                cod3.setText("" + myShipment.getShipmentItem().get(i).getCostOfGoods());
                if (myShipment.getShipmentItem().get(i).getDescription() != null && !myShipment.getShipmentItem().get(i).getDescription().equals("null") && !myShipment.getShipmentItem().get(i).getDescription().trim().equals("")) {
                    desc3.setText("" + myShipment.getShipmentItem().get(i).getDescription());
                } else {
                    desc3.setText("--");
                }
            } else if (i == 3) {
                cod4.setText("" + myShipment.getShipmentItem().get(i).getCostOfGoods());
                if (myShipment.getShipmentItem().get(i).getDescription() != null && !myShipment.getShipmentItem().get(i).getDescription().equals("null") && !myShipment.getShipmentItem().get(i).getDescription().trim().equals("")) {
                    desc4.setText("" + myShipment.getShipmentItem().get(i).getDescription());
                } else {
                    desc4.setText("--");
                }
            } else if (i == 4) {
                cod5.setText("" + myShipment.getShipmentItem().get(i).getCostOfGoods());
                if (myShipment.getShipmentItem().get(i).getDescription() != null && !myShipment.getShipmentItem().get(i).getDescription().equals("null") && !myShipment.getShipmentItem().get(i).getDescription().trim().equals("")) {
                    desc5.setText("" + myShipment.getShipmentItem().get(i).getDescription());
                } else {
                    desc5.setText("--");
                }
            }

        }
    }

    /**
     * Hides all five item rows; used when the item list is null or empty.
     */
    private void itemsNotFound() {
        L_item1.setVisibility(View.GONE);
        L_item2.setVisibility(View.GONE);
        L_item3.setVisibility(View.GONE);
        L_item4.setVisibility(View.GONE);
        L_item5.setVisibility(View.GONE);
    }
    /**
     * Opens the tracking details fragment with the whole model, including the status history list
     * parsed by the fetch. The tag passed is the fragment's own getTag(), which is null before the
     * fragment is added.
     */
    private void TrackShipment() {
        trackingDetailsFragment = new TrackingDetailsFragment(myShipment);
        trackingDetailsFragment.show(getSupportFragmentManager(), trackingDetailsFragment.getTag());
    }
    /**
     * Fills the shared dialog with the history layout: the current status name at the top and the
     * shipment's history in a vertical list. Like the proof popup it is not cancelable, and only
     * the close view dismisses it. It needs a loaded shipment, since it reads getShipment()
     * without a null check.
     */
    private void ShowTrackingPopup() {
        myDialog.setContentView(R.layout.custom_history_popup);
        final TextView statusnow = myDialog.findViewById(R.id.tvStatusnow);
        final RelativeLayout closeView = myDialog.findViewById(R.id.relclose);
        RecyclerView historyrecycler = myDialog.findViewById(R.id.history_recycler_view);

        statusnow.setText("" + myShipment.getShipment().getTrackingStatusName());
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        historyListAdapter = new ShipmentHistoryListAdapter(ViewShipmentDetailsActivity.this, myShipment);
        historyrecycler.setLayoutManager(linearLayoutManager = new LinearLayoutManager(ViewShipmentDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        historyrecycler.setItemAnimator(new DefaultItemAnimator());
        historyrecycler.setAdapter(historyListAdapter);

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.setCancelable(false);
        myDialog.show();
    }
    /**
     * The waybill URL is the API base with the loaded shipment's tracking number appended, or the
     * number from the intent when no shipment is loaded.
     */
    private void PrintAWB() {
        // Overwrites the shared trackingno before building the URL, because DownloadData reads
        // that field for the download title and the PDF file name, and both should match the
        // waybill requested.
        if (myShipment.getShipment() != null) {
            trackingno = "" + myShipment.getShipment().getTracking_No();
        }
        // The URL is the fixed waybill endpoint from Constants followed directly by the number,
        // with no separator or encoding added here.
        String url = Constants.API_GET_SHIPMENT_AWB + trackingno;
        DownloadData(Uri.parse(url));
    }

    /**
     * Enqueues a DownloadManager request for the waybill, titled with trackingno and shown in a
     * notification while running and after completion. The file is saved as the tracking number
     * plus ".pdf" in the public Downloads directory. The storage and enqueue steps are wrapped in
     * try blocks that only print errors, so a failed enqueue skips the status toast.
     */
    private void DownloadData(Uri uri) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Stays empty if reading the storage state throws, which counts as not mounted and selects
        // the branch under the app's internal files directory.
        String state = "";
        request.setTitle("" + trackingno);
        request.setDescription("downloading way bill from server");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File destinationFile = null;
            // Creates a folder tree on external storage when it is mounted, or under the app's
            // internal files directory otherwise; the download target is set separately below.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QuickPickShipper");
                if (!file.exists()) {
                    file.mkdirs();
                }
                destinationFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QuickPickShipper" + File.separator + "/waybills");
            } else {
                File file = new File(getFilesDir() + File.separator + "QuickPickShipper");
                if (!file.exists()) {
                    file.mkdirs();
                }
                destinationFile = new File(getFilesDir() + File.separator + "QuickPickShipper" + File.separator + "/waybills");
            }
            if (!destinationFile.exists()) {
                destinationFile.mkdirs();
            }
            Uri.fromFile(new File(destinationFile, "" + trackingno + ".pdf"));
            // The target is a file named after the tracking number in the public Downloads
            // directory; for example, tracking number 12345 is saved as "12345.pdf".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "" + trackingno + ".pdf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The returned id identifies this download in the status query that follows.
            long downloadmanagerid = downloadManager.enqueue(request);
            Check_Image_Status(downloadmanagerid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the download by id once, right after it was enqueued, and reports its status through
     * DownloadStatus; it does not wait for later progress. The cursor is closed in the finally
     * block even when no row is found.
     */
    private void Check_Image_Status(long downloadmanagerid) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadmanagerid);
        Cursor cursor = downloadManager.query(query);
        try {
            // moveToFirst returns false when no row matches the id, and then nothing is reported.
            if (cursor.moveToFirst()) {
                DownloadStatus(cursor, downloadmanagerid);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps the status and reason to a two-line toast: a headline for the status, then a reason for
     * failed or paused downloads. For example, a failed download with ERROR_INSUFFICIENT_SPACE
     * gives "STATUS_FAILED" then "Error, No space to download", while a pending one gives
     * "Downloading way bill...." over an empty second line. Reasons not listed also leave the
     * second line empty.
     */
    private void DownloadStatus(Cursor cursor, long downloadmanagerid) {
        String downloadname;
        String toasttext;
        // columnindex holds the status code from COLUMN_STATUS. columnreason holds the reason
        // code, which is only consulted for failed and paused states.
        int columnindex = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        int columnreason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
        // 1 = toast, 0 = download finished
        int toast = 1;

        switch (columnindex) {
            case DownloadManager.STATUS_FAILED:
                downloadname = "STATUS_FAILED";
                switch (columnreason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        toasttext = "Error downloading file..";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        toasttext = "File Already downloaded";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        toasttext = "File download Error";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        toasttext = "Error Problem in data";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        toasttext = "Error, No space to download";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        toasttext = "ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        toasttext = "ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        toasttext = "ERROR_UNKNOWN";
                        break;

                    default:
                        toasttext = "";

                }
                break;
            case DownloadManager.STATUS_PAUSED:
                downloadname = "STATUS_PAUSED";
                switch (columnreason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        toasttext = "Waiting for wifi..";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        toasttext = "paused unkown";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        toasttext = "Waiting for network to connect..";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        toasttext = "paused waiting to retry..";
                        break;

                    default:
                        toasttext = "";

                }
                break;
            case DownloadManager.STATUS_PENDING:
                downloadname = "Downloading way bill....";
                toasttext = "";
                break;
            case DownloadManager.STATUS_RUNNING:
                downloadname = "Still Downloading way bill...";
                toasttext = "";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                downloadname = "Find file in Downloads";
                toasttext = "";
                toast = 0;
                break;

            default:
                downloadname = "";
                toasttext = "";

        }
        String toastMess = downloadname + "\n" + toasttext;
        if (toast == 0) {
            CommonUtil.showToast("" + toastMess);
        } else {
            CommonUtil.showToast("" + toastMess);
        }
    }

    /**
     * Listener method for the delete confirmation; sends a delete request for the loaded
     * shipment's id. The server signals success with a "data" value whose text is "true", which
     * shows a success toast and closes the screen through OpenBack. Any other value, a missing key
     * or a network error shows the failure toast. Without a network connection nothing happens.
     */
    @Override
    public void OnDeleteShipment() {
        if (VolleyUtil.isConnectedToNetwork()) {
            MaterialDialog materialDialog = CommonUtil.getProgressDialog(ViewShipmentDetailsActivity.this, R.string.deleting, R.string.dialog_message_wait);
            materialDialog.show();
            // Requires a loaded shipment, since the id is read here without a null check and
            // outside any try block.
            int id = myShipment.getShipment().getShipment_ID();
            WsInvokerSingleton.getInstance().deleteShipmentbyId(ViewShipmentDetailsActivity.this, id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        String success = result.getString("data");
                        // Compared as text, so both the string "true" and a JSON boolean true,
                        // which getString returns as "true", count as success.
                        if (success.equals("true")) {
                            CommonUtil.showToast("" + ViewShipmentDetailsActivity.this.getResources().getString(R.string.deletesuccess));
                            OpenBack();
                        } else {
                            CommonUtil.showToast("" + ViewShipmentDetailsActivity.this.getResources().getString(R.string.deletefail));
                        }
                        // The dialog is dismissed after OpenBack, which only calls finish(), so
                        // this dismissal still runs while the activity is closing.
                        if (!materialDialog.isCancelled()) {
                            materialDialog.dismiss();
                        }
                    } catch (Exception e) {
                        if (!materialDialog.isCancelled()) {
                            materialDialog.dismiss();
                        }
                        CommonUtil.showToast("" + ViewShipmentDetailsActivity.this.getResources().getString(R.string.deletefail));
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (!materialDialog.isCancelled()) {
                        materialDialog.dismiss();
                    }
                    CommonUtil.showToast("" + ViewShipmentDetailsActivity.this.getResources().getString(R.string.deletefail));
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * Sets the global deleted flag before finishing; onResume checks the flag and refetches the
     * shipment.
     */
    private void OpenBack() {
        DataConstants.isShipmentDeletedNow = true;
        finish();
    }


    /**
     * Returns the input without its first character. An empty string throws
     * StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public String removeFirstChar(String input) {
        return input.substring(1);
    }

    /**
     * Cuts the picked number to its last nine characters, prefixes "+971", and opens the public
     * WhatsApp send endpoint with a message that includes the tracking number, URL-encoded as
     * UTF-8. The link is opened only when the WhatsApp app package is installed; otherwise a toast
     * says so. Numbers shorter than nine characters are rejected with a toast, and any other
     * exception, such as a null number, shows a generic toast.
     */
    @Override
    public void OnWhatsappNumber(String sMobile) {

        try {
            // keep only the last 9 digits of the number
            if(sMobile.length()>9){
                // Each pass strips one leading character until nine remain, and later passes leave
                // the value alone. For example, "0501234567" (ten characters) loses "0" on the
                // first pass, and "+971501234567" (thirteen) loses one character on each of passes
                // 0 to 3, ending as "501234567".
                for(int i=0;i<sMobile.length();i++){
                    if(sMobile.length()!=9){
                        sMobile = removeFirstChar(sMobile);
                    }
                }
            }
            if(sMobile.length()<9){
                CommonUtil.showToast("Incorrect sMobile number..");
            }else{
                // The prefix is fixed, so the nine remaining characters are always placed under
                // it, whatever prefix the original number carried.
                String otpNo = "+971" + sMobile;
                String url = "https://api.whatsapp.com/send?phone=" + otpNo + "&text=" + URLEncoder.encode("Hi! Your QuickPick delivery is here, with " +
                        "Tracking No: " + myShipment.getShipment().getTracking_No(), "UTF-8");
                try {
                    PackageManager pm = context.getPackageManager();
                    // getPackageInfo throws NameNotFoundException when the package is absent; this
                    // is the only check made before the view intent is started.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    CommonUtil.showToast("Whatsapp is not installed in your phone");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.showToast("Maybe Customer do not have Whatsapp on this number");
        }
    }

}
