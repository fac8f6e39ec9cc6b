/*
 * Shows the signed-in shipper's invoices in a RecyclerView, fetched once from the web service when
 * the screen is created. The JSON "data" array becomes invoiceList, the master list. A status
 * spinner rebuilds the adapter from a filtered copy of that list, while both search views pass
 * their text to the current adapter's filter. Tapping an invoice opens a dialog with its totals
 * and date, and its download button enqueues the invoice PDF with the system DownloadManager. The
 * status of that download is then queried once and reported in a toast.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.InvoiceListAdapter;
import ae.rennorix.quickpick.listeners.Guest.InvoiceItemOnClickListner;
import ae.rennorix.quickpick.listeners.InvoiceListener;
import ae.rennorix.quickpick.models.InvoiceModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.app.Dialog;
import android.app.DownloadManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.common.reflect.TypeToken;
import com.isapanah.awesomespinner.AwesomeSpinner;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewInvoicesActivity extends AppCompatActivity  implements InvoiceListener, InvoiceItemOnClickListner {
    /**
     * One dialog reused for every invoice; ShowInvoiceDialog replaces its content view on each
     * tap.
     */
    Dialog myDialog;
    RecyclerView rvInvoices;
    InvoiceListAdapter adapter;
    /**
     * Full list from the last fetch; UpdateFilter always filters from this, not from what is
     * currently shown.
     */
    List<InvoiceModel>invoiceList=new ArrayList<>();
    SearchView InvoiceNoSearch;
    AwesomeSpinner spinerFilterInvoice;
    ArrayAdapter<String> statusFilterAdapter;
    /**
     * Spinner labels whose positions 0, 1 and 2 are compared with invoice status ids in
     * UpdateFilter, so their order matters.
     */
    List<String> statusFilterList=new ArrayList<>();
    /**
     * Assigned in DownloadData just before Check_Image_Status queries it; null until the first
     * download.
     */
    DownloadManager downloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_invoices);
        setTitle("" + getResources().getString(R.string.invoicetitle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setFinishOnTouchOutside(false);
        getSupportActionBar().
                setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        myDialog = new Dialog(this);
        InitUI();

    }

    private void InitUI() {
        // Labels are filled before the fetch starts so setAdaptor can hand them to the spinner
        // when the response arrives.
        statusFilterList=new ArrayList<>();
        statusFilterList.add("All");
        statusFilterList.add("Unpaid");
        statusFilterList.add("Paid");
        rvInvoices=findViewById(R.id.rvInvoices);
        InvoiceNoSearch=findViewById(R.id.InvoiceNoSearch);
        spinerFilterInvoice=findViewById(R.id.spinerFilterInvoice);
        InvoiceNoSearch.setQueryHint("Invoice No");
        InvoiceNoSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // adapter stays null until the first fetch returns, so text typed before then
                // filters nothing.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        AllInvoices();
    }


    /**
     * Shows a progress dialog and requests the invoices for the shipper id held in
     * DataConstants.shipperData. Every success and error path dismisses the dialog unless it was
     * cancelled. Without a network only a toast appears and the list stays empty.
     */
    private void AllInvoices() {
        if (VolleyUtil.isConnectedToNetwork()) {
            MaterialDialog dialog =
                    CommonUtil.getProgressDialog(this, R.string.dialogInvoice, R.string.dialog_message_wait);
            dialog.show();
            final int shpID = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().AllInvoicesForShipper(this,shpID, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            Type type = new TypeToken<ArrayList<InvoiceModel>>() {
                            }.getType();
                            // Reset first, so if parsing throws, the adapter is built from an
                            // empty list rather than from the previous fetch.
                            invoiceList=new ArrayList<>();
                            try {
                                invoiceList = JsonUtil.fromJsonList(jsonArray.toString(), type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If getJSONArray throws because "data" is missing, this is skipped
                            // and the outer catch only closes the dialog.
                            setAdaptor(invoiceList);
                            if (!dialog.isCancelled()) dialog.dismiss();
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        if (!dialog.isCancelled()) dialog.dismiss();
                    }
                }
                @Override
                public void onError(VolleyError error) {
                    if (!dialog.isCancelled()) dialog.dismiss();
                    error.printStackTrace();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }
    /**
     * Builds a new layout manager, adapter and animator for the given list instead of updating the
     * old adapter, so the new adapter starts unfiltered whatever the search box holds.
     */
    private void ResetAdapter(List<InvoiceModel> InvoiceList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvInvoices.setLayoutManager(layoutManager);
        // The activity is passed as item listener so taps reach OnInvoiceClick.
        adapter = new InvoiceListAdapter(this, InvoiceList, this);
        rvInvoices.setItemAnimator(new DefaultItemAnimator());
        rvInvoices.setAdapter(adapter);
    }

    /**
     * Shows the fetched list and only then fills and enables the status spinner, so filtering can
     * start only once invoiceList holds the response.
     */
    private void setAdaptor(List<InvoiceModel> invoiceList) {
        ResetAdapter(invoiceList);
        try {
             statusFilterAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusFilterList);
            //Setting the ArrayAdapter data on the Spinner
            spinerFilterInvoice.setAdapter(statusFilterAdapter);
            spinerFilterInvoice.setEnabled(true);
            spinerFilterInvoice.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                @Override
                public void onItemSelected(int position, String itemAtPosition) {
                    UpdateFilter(position);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position 0 ("All") shows the whole list; any other position keeps invoices whose status id
     * equals the position, so "Unpaid" at 1 matches id 1 and "Paid" at 2 matches id 2. With
     * invoices of status 1, 2, 1, choosing position 1 shows the first and third.
     */
    private void UpdateFilter(int position) {
        List<InvoiceModel> filterList=new ArrayList<>();
        if(position==0){
            // Hands the master list itself to the adapter rather than a copy.
            filterList=invoiceList;
        }else{
            for(InvoiceModel model:invoiceList){
                if(model.getInvoiceStatusID()==position){
                    filterList.add(model);
                }
            }
        }

        ResetAdapter(filterList);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invoice_menu_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search_invoice).getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The menu search view filters the current adapter on every keystroke like the in-layout
        // one; submit returns false, which leaves the default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void UpdateView(List<InvoiceModel> OrderList) {

        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnInvoiceClick(InvoiceModel invoice) {
        ShowInvoiceDialog(invoice);




    }

    /**
     * Fills the shared dialog with one invoice; the total shown is courier charges plus amount
     * payable, so 15 and 100 show 115.
     */
    private void ShowInvoiceDialog(InvoiceModel invoice) {
        myDialog.setContentView(R.layout.custom_invoice_view);
        ImageView relclose = myDialog.findViewById(R.id.relclose);
        TextView tvStatus = myDialog.findViewById(R.id.tvStatus);
        TextView tvpayableTotal = myDialog.findViewById(R.id.tvpayableTotal);
        TextView tvTotalSum = myDialog.findViewById(R.id.tvTotalSum);
        TextView tvtotalNoofshipments = myDialog.findViewById(R.id.tvtotalNoofshipments);
        TextView tvcourierCharges = myDialog.findViewById(R.id.tvcourierCharges);
        TextView tvDateinvoice = myDialog.findViewById(R.id.tvDateinvoice);
        TextView tvShipper = myDialog.findViewById(R.id.tvShipper);
        TextView tvinvoiceNo = myDialog.findViewById(R.id.tvinvoiceNo);
        Button btnDownloadInvoice=myDialog.findViewById(R.id.btnDownloadInvoice);

        tvStatus.setText(""+invoice.getInvoiceStatusValue());
        tvpayableTotal.setText(""+invoice.getAmountPayable());
        tvTotalSum.setText(""+(invoice.getCourierCharges()+invoice.getAmountPayable()));
        tvtotalNoofshipments.setText(""+invoice.getTotalShipment());
        tvcourierCharges.setText(""+ invoice.getCourierCharges());
        // Keeps the part before "T" and reorders year-month-day to day-month-year, so
        // YYYY-MM-DDThh:mm:ss shows as DD-MM-YYYY; the date needs at least three dash-separated
        // parts or split[2] throws.
        String date=invoice.getInvoiceDate().split("T")[0];
        String[] split = date.split("-");
        tvDateinvoice.setText(""+split[2]+"-"+split[1]+"-"+split[0]);
        tvShipper.setText(""+invoice.getShipperCode());
        tvinvoiceNo.setText(""+invoice.getInvoiceNo());

        // Status id 2, the one the spinner's "Paid" position selects, colours the invoice number
        // blue.
        if(invoice.getInvoiceStatusID()==2){
            tvinvoiceNo.setTextColor(ContextCompat.getColor(this, R.color.qs_blue));
        }

        relclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        btnDownloadInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DownloadInvoice(invoice);

            }
        });

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cannot close the dialog, so relclose is the only way to dismiss it.
        myDialog.setCancelable(false);
        myDialog.show();
    }



    private void DownloadInvoice(InvoiceModel invoice )
    {
        // The invoice id is sent as the invoiceID query parameter on the download endpoint.
        DownloadData(Uri.parse(Constants.API_GET_DOWNLOAD_INVOICE+"?invoiceID="+invoice.getInvoiceId()),invoice);

    }

    /**
     * @param uri uri of data for download
     */
    private long DownloadData(Uri uri, InvoiceModel invoiceModel) {
        // The returned id is also passed to Check_Image_Status, which reads the status right after
        // enqueueing, before the transfer has had time to finish.
        long downloadReference;

        // Create request for android download manager
         downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        //Setting title of request
        request.setTitle(""+invoiceModel.getInvoiceNo());

        //Setting description of request
        request.setDescription("downloading invoice");

        // Lets the media scanner index the file once the download completes.
        request.allowScanningByMediaScanner();
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // If reading the storage state throws, state stays empty and the internal-files branch
        // below is taken.
        String state = "";
        try {
            state=Environment.getExternalStorageState();
        }catch (Exception e){
            e.printStackTrace();
        }
        //Saving file in external storage

        try{
           // Each branch creates a QuickPickShipper folder and then points folder at its invoices
           // subfolder, which is created after the if.
           File folder=null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            folder = new File(Environment.getExternalStorageDirectory() + "/QuickPickShipper");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();
            }

            // The separator plus "/invoices" gives a doubled slash, which the File constructor
            // collapses.
            folder=new File(Environment.getExternalStorageDirectory() + "/QuickPickShipper"+ File.separator + "/invoices");
        }
        else {
            folder = new File(getFilesDir() + "/QuickPickShipper");
            boolean success = true;
            if (!folder.exists()) {
                success = folder.mkdirs();
            }
            folder=new File(getFilesDir() + "/QuickPickShipper"+ File.separator + "/invoices");

        }

        if(!folder.exists()){
            folder.mkdirs();
        }

        File file = new File(folder, invoiceModel.getInvoiceNo() + ".pdf");
        Uri fileUri=Uri.fromFile(file);
            // The download lands in the public Downloads directory as the invoice number plus
            // ".pdf"; if anything in this block throws, the request is still enqueued with the
            // manager's default destination.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, invoiceModel.getInvoiceNo() + ".pdf");
        }catch (Exception e){
            e.printStackTrace();
        }
        //Enqueue download and save into referenceId
        downloadReference = downloadManager.enqueue(request);
        Check_Image_Status(downloadReference,invoiceModel);

        return downloadReference;
    }

    /**
     * Queries the manager for this download id only; if a row exists its status is reported, and
     * finally closes the cursor even when reporting throws.
     */
    private void Check_Image_Status( long downloadReference, InvoiceModel invoiceModel) {
        DownloadManager.Query query = new DownloadManager.Query();
        //set the query filter to our previously Enqueued download
        query.setFilterById(downloadReference);

        //Query the download manager about downloads that have been requested.
        Cursor cursor = downloadManager.query(query);
        try {
            if(cursor.moveToFirst()){
                DownloadStatus(cursor, downloadReference,invoiceModel);
            }
        } finally {
            cursor.close();
        }
    }
    /**
     * Turns the status column, plus the reason column for failed or paused downloads, into a
     * two-line toast. A successful download shows "Find file in Downloads" with an empty second
     * line. Pending and running show only the status text.
     */
    private void DownloadStatus(Cursor cursor, long DownloadId,InvoiceModel itemModel) {

        //column for download  status
        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
        int status = cursor.getInt(columnIndex);
        //column for reason code if the download failed or paused
        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
        int reason = cursor.getInt(columnReason);
        String Success_Status = "";
        String ErrorMessage = "";
        boolean ShowAlert =true;
        switch (status) {
            case DownloadManager.STATUS_FAILED:
                Success_Status ="STATUS_FAILED";
                // Failure reasons with no case, such as a raw HTTP status code, fall to default
                // and leave the second line empty.
                switch (reason) {
                    case DownloadManager.ERROR_CANNOT_RESUME:
                        ErrorMessage ="Error downloading file..";
                        break;
                    case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                        ErrorMessage ="Error downloading file..";
                        break;
                    case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                        ErrorMessage ="File Already downloaded";
                        break;
                    case DownloadManager.ERROR_FILE_ERROR:
                        ErrorMessage ="File download Error";
                        break;
                    case DownloadManager.ERROR_HTTP_DATA_ERROR:
                        ErrorMessage ="Error Problem in data";
                        break;
                    case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                        ErrorMessage ="Error, No space to download";
                        break;
                    case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                        ErrorMessage ="ERROR_TOO_MANY_REDIRECTS";
                        break;
                    case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                        ErrorMessage ="ERROR_UNHANDLED_HTTP_CODE";
                        break;
                    case DownloadManager.ERROR_UNKNOWN:
                        ErrorMessage ="ERROR_UNKNOWN";
                        break;
                    default:
                        break;

                }
                break;
            case DownloadManager.STATUS_PAUSED:
                Success_Status ="STATUS_PAUSED";
                switch (reason) {
                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                        ErrorMessage ="Waiting for wifi..";
                        break;
                    case DownloadManager.PAUSED_UNKNOWN:
                        ErrorMessage ="paused unkown";
                        break;
                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                        ErrorMessage ="Waiting for network to connect..";
                        break;
                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                        ErrorMessage ="paused waiting to retry..";
                        break;

                }
                break;
            case DownloadManager.STATUS_PENDING:
                Success_Status ="Downloading way bill....";
                break;
            case DownloadManager.STATUS_RUNNING:
                Success_Status ="Still Downloading way bill...";
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                ShowAlert =false;
                Success_Status ="Find file in Downloads";
                break;
            default:
                break;

        }

        if (ShowAlert == true)

        {
            String Message=Success_Status+"\n"+ErrorMessage;
            CommonUtil.showToast(""+Message);
        } else {
            CommonUtil.showToast(""+ Success_Status + "\n" + ErrorMessage );

        }
    }




}
