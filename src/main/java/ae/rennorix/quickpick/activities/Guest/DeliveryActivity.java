/*
 * Shows and confirms the delivery address for a guest request. The address panel starts hidden and
 * appears only when the launch intent carries an addressLine. The choose button starts a new
 * delivery record on DataConstants.guestRequestModel and opens Maps2Activity. Confirm copies
 * address, street and coordinates onto that shared delivery record and moves on to
 * GuestPickupRequestActivity.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.Guest.DeliveryToDetails;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DeliveryActivity extends AppCompatActivity {

    TextView tvLocationAdress,tvStreetAdress;
    Button btnChooseLocation,btnConfirm,btnCancel;

    FrameLayout relGAddress;
    String addressLine,street;
    /**
     * Boxed Doubles stay null unless the launch extras supply them.
     */
    Double latitude,longtitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);

        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            setTitle("" + getResources().getString(R.string.send));
        } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {

            setTitle("" + getResources().getString(R.string.fetch));

        } else if (DataConstants.serviceType == DataConstants.Service.SELL) {

            setTitle("" + getResources().getString(R.string.sell));

        }

        relGAddress = findViewById(R.id.relGAddress);
        // Hidden until an addressLine extra proves an address was chosen; the choose button acts
        // only while the panel is hidden.
        relGAddress.setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.urgentPurple)));

        // The views must be bound before the extras are read, because UpdateUI writes into the
        // text views.
        initUI();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {

            if (bundle.containsKey("addressLine")) {
                addressLine = bundle.getString("addressLine");
                relGAddress.setVisibility(View.VISIBLE);
            }

            if (bundle.containsKey("street")) {
                street = bundle.getString("street");
            }

            if(bundle.containsKey("latitude")){
                latitude = bundle.getDouble("latitude");
            }
            if(bundle.containsKey("longitude")){
                longtitude = bundle.getDouble("longitude");
                // The labels are filled only when a longitude extra is present, after the address
                // and street have been read.
                UpdateUI();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the title each time the screen returns to the foreground, so it follows the
        // current shared service type.
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            setTitle("" + getResources().getString(R.string.send));
        } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {

            setTitle("" + getResources().getString(R.string.fetch));

        } else if (DataConstants.serviceType == DataConstants.Service.SELL) {

            setTitle("" + getResources().getString(R.string.sell));

        }
    }

    private void UpdateUI() {
        tvLocationAdress.setText(""+addressLine);
        tvStreetAdress.setText(""+street);
    }

    private void initUI() {
        tvLocationAdress = findViewById(R.id.tvLocationAdress);
        tvStreetAdress = findViewById(R.id.tvStreetAdress);
        btnChooseLocation = findViewById(R.id.btnChooseLocation);
        btnCancel = findViewById(R.id.btnCancel);
        btnConfirm = findViewById(R.id.btnConfirm);


        btnChooseLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once an address has arrived, repeated taps do nothing. Otherwise the shared
                // delivery record is replaced with a fresh one before the map opens.
                if(relGAddress.getVisibility() == View.GONE){
                    DataConstants.guestRequestModel.delivery = new DeliveryToDetails();
                    Intent intent = new Intent(DeliveryActivity.this,Maps2Activity.class);
                    startActivity(intent);
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes to the shared delivery object, so that object must already exist, as the
                // choose-location click creates it. Values not received in the extras are written
                // as null.
                DataConstants.guestRequestModel.delivery.setRecpientAddress(addressLine);
                DataConstants.guestRequestModel.delivery.setRecpientStreet(street);
                DataConstants.guestRequestModel.delivery.setRecpientLatitude(latitude);
                DataConstants.guestRequestModel.delivery.setRecpientLongitude(longtitude);

                Intent intent = new Intent(DeliveryActivity.this, GuestPickupRequestActivity.class);
                startActivity(intent);
                finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without touching the shared request model.
                finish();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

}
