/*
 * Lets the user choose a point on a Google map, reverse-geocodes it into the address box, and on
 * Done returns the typed address with the point's coordinates. A point comes either from the latt
 * and longg extras, before the map is ready, or from map taps afterwards. Both routes go through
 * PickPoint, which sets selectedPoint and selectedAddress. Done checks the address, derives the
 * city, builds the result intent, hands it to ReturnPoint (the step subclasses override) and then
 * finishes.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Pickup point picker for GuestPickupRequestActivity. Returns addressLine, latitude and longitude,
 * and stores the pickup city and street in DataConstants.guestRequestModel.pickup. Maps2Activity
 * and MapsMemberActivity are this picker with their own title and ReturnPoint.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Camera target used when nothing was picked; it never becomes selectedPoint, so Done without
     * a tap still reports 0.0.
     */
    LatLng defaultPoint = new LatLng(25.2048, 55.2708);
    /**
     * Null until a point comes from the extras or a map tap; Done then returns 0.0 coordinates.
     */
    LatLng selectedPoint;
    /**
     * Geocoder match for selectedPoint. It stays null when no geocoder exists, nothing matched or
     * the lookup threw, and Done then falls back to the typed text.
     */
    Address selectedAddress;
    EditText etMapAddress, etMapStreet;
    Button btnMapDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        setTitle("Pickup location");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        etMapAddress = findViewById(R.id.etMapAddress);
        etMapStreet = findViewById(R.id.etMapStreet);
        btnMapDone = findViewById(R.id.btnMapDone);
        // Pre-fills the street with the pickup street kept in DataConstants.
        etMapStreet.setText(DataConstants.temp_st_pickup);

        // The incoming point uses the keys latt and longg, and only longg is checked for presence.
        if (getIntent().hasExtra("longg")) {
            // The map does not exist yet here, so only the point and address are set. onMapReady
            // draws the marker later from selectedPoint.
            PickPoint(new LatLng(getIntent().getDoubleExtra("latt", 0), getIntent().getDoubleExtra("longg", 0)));
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_picker);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);

        btnMapDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Done();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        if (selectedPoint != null) {
            mMap.addMarker(new MarkerOptions().position(selectedPoint));
        }
        // Zoom level 15 on the chosen point, or on defaultPoint when nothing was picked.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedPoint != null ? selectedPoint : defaultPoint, 15));
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing first leaves a single marker, the latest tap.
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(latLng));
                PickPoint(latLng);
            }
        });
    }

    /**
     * Where a geocoder answers, its first address line replaces the typed address.
     */
    private void PickPoint(LatLng point) {
        selectedPoint = point;
        // Reset before geocoding, so an address found for the previous point is never paired with
        // the new one.
        selectedAddress = null;
        if (Geocoder.isPresent()) {
            try {
                // Asks for at most one match, with English address text.
                List<Address> addresses = new Geocoder(this, Locale.ENGLISH).getFromLocation(point.latitude, point.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    selectedAddress = addresses.get(0);
                    etMapAddress.setText(selectedAddress.getAddressLine(0));
                }
            } catch (IOException e) {
                // On failure the typed address is kept and selectedAddress stays null.
                e.printStackTrace();
            }
        }
    }

    private void Done() {
        String addressLine = etMapAddress.getText().toString().trim();
        if (addressLine.isEmpty()) {
            etMapAddress.setError("Enter Address");
            return;
        }
        // Without a geocoded locality the city is the last comma-separated part of the address.
        String[] parts = addressLine.split(",");
        // For example, the text "12 Main St, Springfield" with no locality gives parts ["12 Main
        // St", " Springfield"] and the city "Springfield". Text without a comma is taken whole as
        // the city.
        String city = selectedAddress != null && selectedAddress.getLocality() != null ? selectedAddress.getLocality() : parts[parts.length - 1].trim();

        Intent resultIntent = new Intent();
        resultIntent.putExtra("addressLine", addressLine);
        resultIntent.putExtra("latitude", selectedPoint != null ? selectedPoint.latitude : 0.0);
        resultIntent.putExtra("longitude", selectedPoint != null ? selectedPoint.longitude : 0.0);
        // ReturnPoint must set the result or start the next screen before finish() runs on the
        // following line.
        ReturnPoint(resultIntent, city, parts);
        finish();
    }

    /**
     * Default step for the pickup picker: it saves the city and the trimmed street on the shared
     * pickup model, then sets the result. parts is not needed here.
     */
    void ReturnPoint(Intent resultIntent, String city, String[] parts) {
        DataConstants.guestRequestModel.pickup.setCityName(city);
        DataConstants.guestRequestModel.pickup.setSenderStreet(etMapStreet.getText().toString().trim());
        setResult(RESULT_OK, resultIntent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving by the up arrow never calls setResult, so the caller gets RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
