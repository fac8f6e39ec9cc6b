/*
 * Shows one shipment's text taken from the launching intent, plus a print button whose click shows
 * a toast. The text comes from the first key found: a serialized BulkShipments model, whose
 * recipient name is shown, then a plain barcode string. If extras are present but neither key is,
 * the text reads Not found.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.BulkShipments;
import ae.rennorix.quickpick.utils.CommonUtil;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class BulkShipmentDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btnPrintAWB)
    Button btnPrintAWB;
    TextView tvShipmentNumber;
    /**
     * Stays empty, and the text view shows nothing, when the intent carries no extras at all.
     */
    String barcode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipmentdetails);

        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        setTitle("Shipment detail");

       if(bundle != null) {

           if (bundle.containsKey("shipment_detail")) {
               BulkShipments _model_ = (BulkShipments) bundle.getSerializable("shipment_detail");
               barcode = "";
               barcode = _model_.getRecipentName().toString();
           } else if (bundle.containsKey("barcode")) {
              barcode = "";
              // The "null" default is used only when the key exists but maps to a null value.
              barcode = bundle.getString("barcode", "null");
           } else {
               barcode = "Not found";
           }
       }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Runs after the extras are parsed because it writes barcode into the text view.
        InitUI();
    }

    private void InitUI()
    {
        tvShipmentNumber = findViewById(R.id.tvShipmentNumber);
        tvShipmentNumber.setText(""+barcode);

        // The button is looked up again even though ButterKnife.bind already set this field; the
        // click listener is attached only here.
        btnPrintAWB = findViewById(R.id.btnPrintAWB);
        btnPrintAWB.setOnClickListener(this);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btnPrintAWB)
        {
            PrintAWB();
        }
    }

    private void PrintAWB()
    {
        CommonUtil.showToast("Printing AWB... please download");
    }
}
