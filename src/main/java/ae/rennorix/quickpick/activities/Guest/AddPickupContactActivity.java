/*
 * Collects the pickup contact's name and mobile for a guest request, stores them on
 * DataConstants.addPickupContactModel, then moves on to GuestPickupRequestActivity. The title
 * follows the shared DataConstants.serviceType. The mobile is read through a masked field, so only
 * its raw digits are checked and stored.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.Guest.AddRecipientModel;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputLayout;

public class AddPickupContactActivity extends AppCompatActivity {

    Button btnAddRecpLoc;
    EditText etRecpName;
    MaskedEditText recpMobile;
    TextInputLayout tIL_recpMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pickup_contact);


        // Picks the title from the shared service type. If no branch matches, the title from the
        // manifest or app stays.
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            setTitle("" + getResources().getString(R.string.send));
        } else if (DataConstants.serviceType == DataConstants.Service.FETCH) {

            setTitle("" + getResources().getString(R.string.fetch));

        } else if (DataConstants.serviceType == DataConstants.Service.SELL) {

            setTitle("" + getResources().getString(R.string.sell));

        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.urgentPurple)));

        InitUI();

    }

    private void InitUI() {

        btnAddRecpLoc = findViewById(R.id.btnAddRecpLoc);
        etRecpName = findViewById(R.id.etRecpName);
        recpMobile = findViewById(R.id.recpMobile);
        tIL_recpMobile = findViewById(R.id.tIL_recpMobile);

        btnAddRecpLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked first, so a blank name hides any mobile error until the name is
                // filled.
                if (validateName() && validateMobile()) {
                    SetData();
                }
            }
        });

    }

    /**
     * Replaces any earlier pickup contact with a new model. The name is stored untrimmed, even
     * though validation trims it.
     */
    private void SetData() {

        DataConstants.addPickupContactModel = new AddRecipientModel();
        DataConstants.addPickupContactModel.setName(etRecpName.getText().toString());
        DataConstants.addPickupContactModel.setMobile(recpMobile.getRawText().toString());

        Intent intent = new Intent(this, GuestPickupRequestActivity.class);
        startActivity(intent);
        // Closing this screen after starting the next means back from the request screen skips
        // this form.
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }


    public boolean validateName() {
        if (etRecpName.getText().toString().trim().isEmpty()) {
            etRecpName.setError("Enter Recipient Name");
            return false;
        }
        return true;
    }

    /**
     * getRawText drops the mask characters, so the limit counts only the typed digits: 9 digits
     * fail, and 10 or more pass.
     */
    private boolean validateMobile() {
        if (recpMobile.getRawText().toString().trim().isEmpty()) {
            recpMobile.setError("Enter Mobile");
            return false;
        } else {
            if (recpMobile.getRawText().length()<10) {
                recpMobile.setError("Invalid Mobile");
                return false;
            } else {
                // Clears the wrapper layout's error state once the number is long enough.
                tIL_recpMobile.setErrorEnabled(false);
            }
        }
        return true;
    }
}
