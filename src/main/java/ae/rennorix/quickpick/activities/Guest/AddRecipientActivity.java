/*
 * Collects the recipient's name and mobile for a guest request, stores them on
 * DataConstants.addRecipientModel, then opens DeliveryActivity to choose the drop-off address. It
 * mirrors the pickup contact form, including the title taken from DataConstants.serviceType and
 * the masked mobile field.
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

public class AddRecipientActivity extends AppCompatActivity {

    Button btnAddRecpLoc;
    EditText etRecpName;
    MaskedEditText recpMobile;
    TextInputLayout tIL_recpMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_recipient);


        // The title reflects which guest service is in progress; if none matches, the title is
        // left unchanged.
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
                // The name check runs before the mobile check, so only the first failing field is
                // marked.
                if(validateName() && validateMobile()){
                    SetData();
                }

            }
        });

    }

    /**
     * Overwrites any recipient stored earlier. DeliveryActivity and later screens read this shared
     * model rather than intent extras.
     */
    private void SetData() {

        DataConstants.addRecipientModel=new AddRecipientModel();
        DataConstants.addRecipientModel.setName(etRecpName.getText().toString());
        DataConstants.addRecipientModel.setMobile(recpMobile.getRawText().toString());

        Intent intent = new Intent(this, DeliveryActivity.class);
        startActivity(intent);
        // Finishing here means back from the delivery screen does not return to this form.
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


    public boolean validateName(){
        if (etRecpName.getText().toString().trim().isEmpty()) {
            etRecpName.setError("Enter Recipient Name");
            return false;
        }
        return true;
    }

    /**
     * Only mask-free digits count. "Enter Mobile" appears when none are typed, and "Invalid
     * Mobile" appears when fewer than 10 are typed.
     */
    private boolean validateMobile() {
        if (recpMobile.getRawText().toString().trim().isEmpty()) {
            recpMobile.setError("Enter Mobile");
            return false;
        }else {
            if(recpMobile.getRawText().length()<10){
                recpMobile.setError("Invalid Mobile");
                return false;
            }else{
                // Clears the TextInputLayout error once the raw number has at least 10 digits.
                tIL_recpMobile.setErrorEnabled(false);
            }
        }
        return true;
    }
}
