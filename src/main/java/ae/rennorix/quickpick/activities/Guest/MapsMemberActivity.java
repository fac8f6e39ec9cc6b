package ae.rennorix.quickpick.activities.Guest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Location picker for AddMembersActivity: returns addressLine, latitude, longitude and city. The
 * member screen has its own street field, so this one is hidden.
 */
public class MapsMemberActivity extends MapsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Member location");
        etMapStreet.setVisibility(View.GONE);
    }

    @Override
    void ReturnPoint(Intent resultIntent, String city, String[] parts) {
        resultIntent.putExtra("city", city);
        setResult(RESULT_OK, resultIntent);
    }
}
