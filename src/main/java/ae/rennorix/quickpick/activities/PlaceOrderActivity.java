/*
 * Runs a three-step order form for creating a new shipment or editing an existing one, and submits
 * it to the server. The activity holds the three form fragments in a ViewPager and checks each
 * step's form before the user may move forward. On submit, PlaceSingleOrderNow shows a progress
 * dialog, gathers every fragment's values into the shared jsonObject field, and posts it to either
 * the place-order or the update endpoint. A successful reply stores the tracking number and opens
 * a dialog whose callbacks download the waybill PDF through the system DownloadManager, start a
 * fresh order, or close the screen.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.PlaceOrderSlidingAdaptor;
import ae.rennorix.quickpick.fragments.PlaceOrderForm.PO_Form1Fragment;
import ae.rennorix.quickpick.fragments.PlaceOrderForm.PO_Form2Fragment;
import ae.rennorix.quickpick.fragments.PlaceOrderForm.PO_Form3Frgment;
import ae.rennorix.quickpick.listeners.DialogListener.OnDownloadAWBListener;
import ae.rennorix.quickpick.listeners.PlaceOrderFormClickListener;
import ae.rennorix.quickpick.listeners.VolleyCallbackListener;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentItemDetailsModel;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;
import ae.rennorix.quickpick.models.ShipmentItems;
import ae.rennorix.quickpick.models.shipmentss;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.dialogs.DownloadAWBdialog;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.layer_net.stepindicator.StepIndicator;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderActivity extends AppCompatActivity implements PlaceOrderFormClickListener , OnDownloadAWBListener {

    private PO_Form1Fragment po_form1Fragment;

    private PO_Form2Fragment po_form2Fragment;

    private PO_Form3Frgment po_form3Fragment;

    private Fragment mFragment;

    /**
     * Holds the shipment being edited when the "editorder" extra is present; otherwise it stays a
     * new empty model, and setupViewPager uses it to decide whether the fragments are prefilled.
     */
    ShipmentViewModel myShipment;

    StepIndicator stepIndicator;
    ViewPager viewPagerPO;

    /**
     * Index of the last page the user was allowed to reach; onPageSelected compares the newly
     * selected page with it and snaps back to it when validation fails.
     */
    int currentPosition=0;

    /**
     * Request body shared by getjSONValues, which fills it, and by PlaceOrder and UpdateOrder,
     * which send it; it is reused across submissions, so each build replaces its "shipment" and
     * "shipmentItems" keys.
     */
    JSONObject jsonObject = new JSONObject();

    /**
     * Progress dialog created in PlaceSingleOrderNow; both request methods and their callbacks
     * dismiss it, so it must exist before either request method runs.
     */
    MaterialDialog mMaterialDialog;

    /**
     * Tracking number from the last successful submission; it stays "" until then, which keeps
     * OnDownloadAWBOptionSelect from downloading anything.
     */
    String trackingno="";

    DownloadManager downloadManager;

    /**
     * True only when the activity was opened with an existing shipment; GetAndBindShipmentItemData
     * then adds shipment and item IDs to each piece.
     */
    boolean editing=false;

    CoordinatorLayout cordinate;

    DownloadAWBdialog download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeorder);

        myShipment= new ShipmentViewModel();


        // An "editorder" extra switches the screen to edit mode: the serialized model replaces the
        // empty one and the title changes.
        if (getIntent().hasExtra("editorder"))
        {
            setTitle(""+getResources().getString(R.string.edit));
            myShipment= (ShipmentViewModel) getIntent().getSerializableExtra("editorder");
            editing=true;
        }
        else
        {
            setTitle(""+getResources().getString(R.string.placeorderr));
        }



        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Keeps the activity open when the user touches outside it, which matters when it is shown
        // with a dialog theme.
        setFinishOnTouchOutside(false);
        viewPagerPO= (ViewPager) findViewById(R.id.viewPagerPO);
        // The pager gets its three pages before the step indicator is bound to it and before the
        // page listener is added.
        setupViewPager(viewPagerPO);
        stepIndicator= (StepIndicator) findViewById(R.id.step_indicator);
        cordinate=(CoordinatorLayout)findViewById(R.id.cood);

        // The indicator cannot be tapped, so steps change only through the pager, where
        // onPageSelected applies validation.
        stepIndicator.setClickable(false);

        stepIndicator.setupWithViewPager(viewPagerPO);
        viewPagerPO.addOnPageChangeListener(myOnPageChangeListener);

    }

    /**
     * Builds the three form fragments and puts them in order into the pager. When the model
     * carries a shipment, each fragment is built with it so the fields start filled. The third
     * fragment always receives this activity, which implements the PlaceSingleOrderNow submit
     * callback.
     */
    public void setupViewPager(ViewPager viewPager) {

 
        if (myShipment.getShipment()!=null)
        {
            po_form1Fragment = new PO_Form1Fragment(myShipment);
            po_form2Fragment = new PO_Form2Fragment(myShipment);
            po_form3Fragment = new PO_Form3Frgment(myShipment,this);
        }
        else
        {
            po_form1Fragment = new PO_Form1Fragment();
            po_form2Fragment = new PO_Form2Fragment();
            po_form3Fragment = new PO_Form3Frgment(this);
        }
        
        

        PlaceOrderSlidingAdaptor adapter = new PlaceOrderSlidingAdaptor(getSupportFragmentManager());
        adapter.addFragment(po_form1Fragment, "one");
        adapter.addFragment(po_form2Fragment, "two");
        adapter.addFragment(po_form3Fragment, "three");

        viewPager.setAdapter(adapter);


    }

    /**
     * Enforces step validation on every page change. Page 0 is always allowed. Page 1 is allowed
     * when coming back from page 2, and otherwise only when the first form passes ValidateForm.
     * Page 2 requires the second form to validate. For example, swiping from 0 to 1 with an
     * invalid first form sets validate to false, so the pager and indicator return to page 0 and
     * currentPosition keeps the value 0.
     */
    ViewPager.OnPageChangeListener myOnPageChangeListener= new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {

            boolean validate=true;

            switch (position)
            {
                case 0:

                    break;
                case 1:
                    // Arriving on page 1 from page 0 is the only forward move into it, so that is
                    // the only case that checks the first form.
                    if (currentPosition==0)
                    {
                        validate = po_form1Fragment.ValidateForm();

                    } else if (currentPosition==2) {
                        // going back from the last step needs no validation

                    }
                    else
                    {
                        validate=false;
                    }

                    break;

                case 2:

                    validate = po_form2Fragment.ValidateForm();

                    break;

                default:
                    validate=false;
                    break;

            }
            // A rejected move resets both the pager and the indicator to the last accepted page;
            // an accepted move records the new page first, so the next check compares against it.
            if (validate==false)
            {
                viewPagerPO.setCurrentItem(currentPosition);
                stepIndicator.setCurrentStepPosition(currentPosition);
            }
            else
            {
                currentPosition=position;
                viewPagerPO.setCurrentItem(currentPosition);
                stepIndicator.setCurrentStepPosition(currentPosition);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Copies every field of the three form fragments into a shipments model. Appending "" turns
     * each value into a String, so a null value becomes the text "null" rather than a null
     * reference. The shipper ID comes from the shared DataConstants.shipperData, which must
     * already be loaded.
     */
    shipmentss getShipmentObject()
    {
        shipmentss sh=new shipmentss();
        sh.setShipper_ID(DataConstants.shipperData.getShipper_ID());
        sh.setShipment_Date(po_form1Fragment.getDateTimeToday()+"");
        sh.setRecipient_Name(po_form1Fragment.getRecipientName()+"");
        sh.setBarcode(po_form1Fragment.getBarcodee()+"");
        sh.setChargeableWeight(po_form1Fragment.getWeight());
        sh.setShipper_Ref(po_form1Fragment.getReference()+"");
        sh.setRecipientMobile1(po_form1Fragment.getRecipientMob1()+"");
        sh.setRecipientMobile2(po_form1Fragment.getRecipientMob2()+"");
        sh.setRecipientLandline(po_form1Fragment.getRecipientLandline()+"");
        sh.setAddressType(po_form2Fragment.getUseManualAddress());
        sh.setCountry_ID(po_form2Fragment.getSelectedCountry());
        sh.setCity_ID(po_form2Fragment.getSelectedCity());
        sh.setArea_ID(po_form2Fragment.getSelectedArea());
        sh.setServiceTypeId(po_form2Fragment.getSelectedServiceType());
        sh.setPackageTypeId(po_form2Fragment.getSelectedPackageType());
        sh.setAreaName(po_form2Fragment.getSelectedAreaName());
        sh.setStreet_Address(po_form2Fragment.getStreetAdress()+"");
        sh.setRemarks(po_form2Fragment.getRemarks()+"");
        sh.setRecipient_Address(po_form2Fragment.getFullAddress()+"");
        sh.setUseSpecificCOGForPieces(po_form3Fragment.getUseSpecificPrice());
        sh.setNo_Of_Pieces(po_form3Fragment.getNoofPieces());
        sh.setDescription(po_form3Fragment.getDescp1()+"");
        sh.setCostOfGoods(po_form3Fragment.getCostofGoods());
        sh.setItemValue(po_form3Fragment.getItemValue());
        return sh;
    }

    /**
     * Posts the prepared jsonObject to the place-order endpoint; getjSONValues must already have
     * run. This endpoint reports success as the string "success" in "data".
     */
    private void PlaceOrder()
    {
        VolleyCallbackListener volleyCallbackListener=new VolleyCallbackListener() {
            @Override
            public void onSuccessResponse(JsonElement result, String type) {
                JsonObject mJsonObject = result.getAsJsonObject();

                // Any other "data" string counts as failure: the progress dialog is closed, but
                // the form stays active and no message is shown.
                boolean success = mJsonObject.get("data").getAsString().equals("success");

                if (success)
                {

                    // The submit button is disabled so the same order cannot be posted twice, and
                    // the tracking number is kept for the waybill download.
                    po_form3Fragment.disableSubmitButton();
                    trackingno=mJsonObject.get("trackingNo").getAsString();

                    download = new DownloadAWBdialog(PlaceOrderActivity.this);
                    // The dialog cannot be cancelled, so the user must pick one of its options,
                    // which arrive through the OnDownloadAWBListener callbacks below.
                    download.setCancelable(false);
                    download.show(getSupportFragmentManager(), "awbDialog");

                    // Sets a shared flag that other screens can read after a new order has been
                    // placed.
                    DataConstants.UpdateAmountRequired=true;
                    CommonUtil.showToast("" + getResources().getString(R.string.successOrder));

                    if(!mMaterialDialog.isCancelled())
                        mMaterialDialog.dismiss();
                }


                if(!mMaterialDialog.isCancelled())
                    mMaterialDialog.dismiss();

            }

            @Override
            public void onErrorResponse(String error, int statusCode) {

                if(!mMaterialDialog.isCancelled())
                    mMaterialDialog.dismiss();

                CommonUtil.showToast(""+error);

            }
        };



        // Without a network connection, or if building the request throws, the progress dialog is
        // closed so the screen is not left blocked.
        if (VolleyUtil.isConnectedToNetwork()) {
            try {
                VolleyUtil.postJsonObjectRequest(this, Constants.API_POST_PLACEORDER, jsonObject, null, volleyCallbackListener);

            } catch (Exception e) {
                e.printStackTrace();
                if(!mMaterialDialog.isCancelled())
                    mMaterialDialog.dismiss();


            }

        } else {
            if(!mMaterialDialog.isCancelled())
                mMaterialDialog.dismiss();

            CommonUtil.showToast("Not connected to WiFi network");
        }


    }

    /**
     * Builds the request body in the shared jsonObject. It puts a "shipment" object built from
     * getShipmentObject, then a "shipmentItems" array with one entry per piece. A param of 1 adds
     * Shipment_ID from the edited shipment, so it needs myShipment to hold a shipment. Exceptions
     * are printed and the object built so far is still returned.
     */
    private JSONObject getjSONValues(int param) throws JSONException
    {


        shipmentss sh=getShipmentObject();

        JSONObject jsObject1 = new JSONObject();

        try
        {

            if (param==1)
                jsObject1.put("Shipment_ID", myShipment.getShipment().getShipment_ID());

            jsObject1.put("shipment_Date", sh.getShipment_Date().toString());
            jsObject1.put("barcode", sh.getBarcode().toString() );
            jsObject1.put("shipper_ID", sh.getShipper_ID());
            jsObject1.put("recipient_Name", sh.getRecipient_Name().toString());
            jsObject1.put("recipientLandline", sh.getRecipientLandline().toString() );
            jsObject1.put("recipientMobile1", sh.getRecipientMobile1().toString());
            jsObject1.put("recipientMobile2", sh.getRecipientMobile2().toString());
            jsObject1.put("shipper_Ref", sh.getShipper_Ref().toString());
            jsObject1.put("address_Type", sh.getAddressType());
            jsObject1.put("country_ID", sh.getCountry_ID());
            jsObject1.put("city_ID", sh.getCity_ID());
            jsObject1.put("area_ID", sh.getArea_ID());
            jsObject1.put("recipient_Address",sh.getRecipient_Address().toString());
            jsObject1.put("street_Address", sh.getStreet_Address().toString());
            jsObject1.put("remarks", sh.getRemarks().toString());
            jsObject1.put("costOfGoods", sh.getCostOfGoods());
            jsObject1.put("description", sh.getDescription().toString());
            jsObject1.put("no_Of_Pieces", sh.getNo_Of_Pieces());
            jsObject1.put("useSpecificCOGForPieces", sh.getUseSpecificCOGForPieces());
            // Both actualWeight and chargeableWeight get the same value, the form's chargeable
            // weight.
            jsObject1.put("actualWeight", sh.getChargeableWeight());
            jsObject1.put("chargeableWeight", sh.getChargeableWeight());
            jsObject1.put("areaName", sh.getAreaName());
            jsObject1.put("serviceTypeID", sh.getServiceTypeId());
            jsObject1.put("packageTypeId", sh.getPackageTypeId());
            jsObject1.put("itemValue", sh.getItemValue());


            jsonObject.put("shipment", jsObject1);


            JSONArray jsArray1 = new JSONArray();
            JSONObject object = null;
            // One item per piece, numbered from 1. For example, 3 pieces yields items built from
            // descriptions and values 1, 2 and 3 of the third form. With 0 pieces the array is
            // empty.
            int x=sh.getNo_Of_Pieces();


            for (int i=1;i<=x;i++)
            {
                object=new JSONObject();
                object=  GetAndBindShipmentItemData(i);

                try {
                    jsArray1.put(object);
                }
                catch (Exception e)
                {
                    CommonUtil.showToast("lo g");


                }
            }


            try
            {

                jsonObject.put("shipmentItems", jsArray1);
            }
            catch (Exception e)
            {
                CommonUtil.showToast("lo g");


            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Returns the shared field itself rather than a copy, so callers can ignore the return
        // value and rely on the field.
        return jsonObject;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar Up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The default back handling runs first; a visible waybill dialog is then dismissed too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (download!=null)
        {
            if (download.isVisible())
            {
                download.dismiss();

            }
        }
    }

    /**
     * Entry point for the submit action. Mode 0 places a new order and mode 1 saves an edited one;
     * any other mode does nothing. In both modes the progress dialog is shown first, then the body
     * is built, then the request is sent, because the request methods and their callbacks use
     * both.
     */
    @Override
    public void PlaceSingleOrderNow(int mode) throws JSONException {

        if (mode==0) {
            mMaterialDialog = CommonUtil.getProgressDialog(this, R.string.placeorder, R.string.dialog_message_wait);
            mMaterialDialog.show();

            getjSONValues(0);
            PlaceOrder();
        }
        else if (mode==1)
        {
            mMaterialDialog = CommonUtil.getProgressDialog(this, R.string.saveorder, R.string.dialog_message_wait);
            mMaterialDialog.show();

            getjSONValues(1);

          UpdateOrder();
        }
    }

    /**
     * Posts the prepared jsonObject to the update-shipment endpoint. Unlike PlaceOrder, it reads
     * "data" as a boolean.
     */
    private void UpdateOrder()
    {

        VolleyCallbackListener volleyCallbackListener=new VolleyCallbackListener() {
            @Override
            public void onSuccessResponse(JsonElement result, String type) {
                JsonObject mJsonObject = result.getAsJsonObject();

               boolean success = mJsonObject.get("data").getAsBoolean();

                if (success)
                {
                    po_form3Fragment.disableSubmitButton();
                    trackingno=mJsonObject.get("trackingNo").getAsString();

                    download = new DownloadAWBdialog(PlaceOrderActivity.this);
                    download.setCancelable(false);
                    download.show(getSupportFragmentManager(), "awbDialog");

                    CommonUtil.showToast(""+getResources().getString(R.string.save));
                    if(!mMaterialDialog.isCancelled())
                        mMaterialDialog.dismiss();

                    // Sets a shared flag that other screens can read after an edited shipment has
                    // been saved.
                    DataConstants.isShipmentDeletedNow=true;
                }

                if(!mMaterialDialog.isCancelled())
                    mMaterialDialog.dismiss();
            }

            @Override
            public void onErrorResponse(String error, int statusCode) {

                if(!mMaterialDialog.isCancelled())
                    mMaterialDialog.dismiss();

                CommonUtil.showToast(""+error);
            }
        };

        if (VolleyUtil.isConnectedToNetwork()) {
            try {

                VolleyUtil.postJsonObjectRequest(this, Constants.API_UPDATE_SHIPMENT, jsonObject, null, volleyCallbackListener);

            } catch (Exception e) {
                e.printStackTrace();
                if(!mMaterialDialog.isCancelled())
                    mMaterialDialog.dismiss();

            }

        } else {
            if(!mMaterialDialog.isCancelled())
                mMaterialDialog.dismiss();

            CommonUtil.showToast("Not connected to WiFi network");
        }


    }



    /**
     * Builds the JSON for one piece, numbered from 1. Pieces 1 to 5 take their description and
     * value from the matching fields of the third form. Any other number falls through the switch
     * and keeps an empty description and a cost of 0.0. When editing, the piece also carries the
     * shipment ID and the matching existing item ID.
     */
    private JSONObject GetAndBindShipmentItemData(int param)throws JSONException {
        ShipmentItems sh1= new ShipmentItems();

        sh1.setShipper_ID(DataConstants.shipperData.getShipper_ID());
        sh1.setRemarks("");


        double costOfGoods=0.0;
        String desription="";
        switch (param)
        {
            case 1:
                desription= po_form3Fragment.getDescp1()+"";
                costOfGoods= po_form3Fragment.getPiece1Value();
                break;

            case 2:
                desription= po_form3Fragment.getDescp2()+"";
                costOfGoods= po_form3Fragment.getPiece2Value();
                break;

            case 3:
                desription= po_form3Fragment.getDescp3()+"";
                costOfGoods= po_form3Fragment.getPiece3Value();
                break;

            case 4:
                desription= po_form3Fragment.getDescp4()+"";
                costOfGoods= po_form3Fragment.getPiece4Value();
                break;

            case 5:
                desription= po_form3Fragment.getDescp5()+"";
                costOfGoods= po_form3Fragment.getPiece5Value();
                break;

        }




        sh1.setDescription(desription+"");
        sh1.setCostOfGoods(costOfGoods);


        // The item is read back from the model so that its fields, including the unset reference
        // number, are what go into the JSON.
        sh1.getShipper_ID();
        double costofGoods_=sh1.getCostOfGoods();
        String description=sh1.getDescription();
        String remarks= sh1.getRemarks();
        String ref_no=sh1.getReference_No();

        JSONObject jObject = new JSONObject();


        if (editing)
        {
            try
            {
                jObject.put("Shipment_ID", myShipment.getShipment().getShipment_ID());
                // Existing items are matched by position. For example, if the saved shipment had 2
                // items and the edit now has 3 pieces, piece 3 finds no item at index 2 and gets
                // ShipmentItem_ID 0. Any error while reading the IDs also leads to 0.
                if (myShipment.getShipmentItem().size()>param-1) {
                    jObject.put("ShipmentItem_ID", ((ShipmentItemDetailsModel) myShipment.getShipmentItem().get(param - 1)).getShipmentItem_ID());
                }
                else
                {
                    jObject.put("ShipmentItem_ID", 0);
                }
            }
            catch (Exception e)
            {
                jObject.put("ShipmentItem_ID", 0);
            }

        }


        jObject.put("costOfGoods", costofGoods_);
        jObject.put("description", description);
        jObject.put("remarks", remarks);
        jObject.put("reference_No", ref_no);


        return jObject;

    }




    @Override
    public void OnDownloadAWBOptionSelect() {//Callback for Download WayBill


        // Starts a download only when a tracking number was received; an empty string or the
        // literal text "null" is skipped.
        if (!trackingno.equals("") && ! trackingno.equals("null")) {

            DownloadAWB();

        }

    }

    private void DownloadAWB()
    {
        // The waybill URL is the endpoint constant with the tracking number appended.
        Uri path= Uri.parse(Constants.API_GET_SHIPMENT_AWB+trackingno);
        DownloadData(path);
    }

    /**
     * Opens a new instance of this activity with no "editorder" extra, so it starts in create
     * mode, and closes the current one so the finished order is not left on the back stack.
     */
    @Override
    public void OnNewOrderOptionSelect() {

        Intent PlaceOrderIntent = new Intent(getApplicationContext(), PlaceOrderActivity.class);

        download.dismiss();

        startActivity(PlaceOrderIntent);
        finish();


    }




    @Override
    public void OnDismissSelect() {

        finish();

    }

    /**
     * Hands the waybill download to the system DownloadManager and returns its queue ID. The file
     * is saved in the public Downloads folder as <trackingno>.pdf, and a notification is shown
     * when it finishes. The folder under external storage is created if it does not exist.
     */
    private long DownloadData(Uri uri) {

        long downloadReference;

        // Create request for android download manager
        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle(""+trackingno);

        //Setting description of request
        request.setDescription("downloading way bill from server");

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //Create the waybills folder
        Uri destinationUri;
        // mkdirs creates every missing parent directory in the path, not just the last one.
        File createWaybill = new File(Environment.getExternalStorageDirectory() + "/QuickPickShipper" + File.separator + "/waybills");
        if (!createWaybill.exists()) {
            createWaybill.mkdirs();
        }
        File destinationFile = new File(createWaybill, trackingno+ ".pdf");
        destinationUri = Uri.fromFile(destinationFile);
        //Save the file into the public Downloads folder
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, trackingno+".pdf");


        //Enqueue download and save the reference id
        downloadReference = downloadManager.enqueue(request);

        // The status is read once, right after enqueueing, so the message shows the state at that
        // moment (often pending or running) rather than the final result.
        Check_Image_Status(downloadReference);

        return downloadReference;
    }

    /**
     * Looks up the single download with the given ID and reports its status only if the cursor has
     * a row; the cursor is closed either way.
     */
    private void Check_Image_Status(long reference) {

        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(reference);
        Cursor cursor = downloadManager.query(query);

        if (cursor.moveToFirst())
            DownloadStatus(cursor, reference);
        cursor.close();

    }

    /**
     * Turns the DownloadManager status and reason columns into a readable status line and reason
     * line, then shows them as one toast separated by a newline. The reason is translated only for
     * failed and paused downloads; for the other statuses it stays "".
     */
    private void DownloadStatus(Cursor cursor, long DownloadId) {

        //column for download  status
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = cursor.getInt(columnIndex);
        //column for reason code if the download failed or paused
        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason = cursor.getInt(columnReason);

        String statusText = "";
        String reasonText = "";

        boolean error = false;

        switch (status) {
            case DownloadManager.STATUS_FAILED:
                error = true;
                statusText = "STATUS_FAILED";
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
                        break;
                }
                break;
            case DownloadManager.STATUS_PAUSED:
                statusText = "STATUS_PAUSED";
                switch (reason) {
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        reasonText = "paused waiting to retry..";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        reasonText = "Waiting for network to connect..";
                        break;
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        reasonText = "Waiting for wifi..";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        reasonText = "paused unkown";
                        break;

                    default:
                        reasonText = "";
                        break;
                }
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                statusText = "Find file in Downloads";
                error = false;
                break;
            case DownloadManager.STATUS_PENDING:
                statusText = "Downloading way bill..";
                error = false;
                break;
            case DownloadManager.STATUS_RUNNING:
                statusText = "Still Downloading way bill..";
                error = false;
                break;
        }
        String All = statusText + "\n" + reasonText;
        if (error == false) {
            CommonUtil.showToast(""+All);
        } else {
            CommonUtil.showToast(""+All);
        }

    }


}
