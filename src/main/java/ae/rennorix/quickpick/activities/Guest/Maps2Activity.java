package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Intent;
import android.os.Bundle;

/**
 * Delivery point picker. Started for a result (GuestPickupRequestActivity) it returns addressLine,
 * latitude and longitude; started plainly (DeliveryActivity) it reopens DeliveryActivity with
 * those and the street. Either way the delivery city, street and area are stored in DataConstants.
 */
public class Maps2Activity extends MapsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Delivery location");
        etMapStreet.setText(DataConstants.temp_st_delivery);
    }

    /**
     * Without a geocoded sub-locality, the area is the first part of the typed "area, city" text.
     */
    @Override
    void ReturnPoint(Intent resultIntent, String city, String[] parts) {
        String street = etMapStreet.getText().toString().trim();
        DataConstants.guestRequestModel.delivery.setCityName(city);
        DataConstants.guestRequestModel.delivery.setRecpientStreet(street);
        DataConstants.subLocalityDelivery = selectedAddress != null && selectedAddress.getSubLocality() != null ? selectedAddress.getSubLocality() : parts[0].trim();

        if (getCallingActivity() != null) {
            setResult(RESULT_OK, resultIntent);
        } else {
            // Replaces the DeliveryActivity that opened this screen with one showing the address.
            resultIntent.setClass(this, DeliveryActivity.class);
            resultIntent.putExtra("street", street);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(resultIntent);
        }
    }
}
