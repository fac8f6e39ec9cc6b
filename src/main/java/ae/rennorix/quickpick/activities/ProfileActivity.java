/*
 * Shows the shipper's profile and shipment totals, read from the static DataConstants.shipperData
 * and shipperBalanceModel. onCreate sets the layout and then calls InitUI, which finds the views,
 * fills them through UpdateUI and prepares a name dialog and an image popup. Each value is filled
 * inside its own try, so a failure shows "N/A" only for that one view. A null value, or the
 * literal text "null", shows "---". The action bar's home button closes the screen.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ceylonlabs.imageviewpopup.ImagePopup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {
    Context context;
    TextView tvTotalShipments, tvTotalShipmentsDelivered, tvTotalBalance,
            tvProfileName, tvProfileCode, tvProfileEmail, tvProfileMobile, tvProfileCreated, tvProfileAddress, tvProfileCompany;

    ImageView profileImage;
    /**
     * Built in InitUI with editText as its content; its positive button copies editText's text
     * into the profile name.
     */
    AlertDialog dialog;
    EditText editText;
    ImagePopup imagePopup;

    /**
     * context is set before InitUI so the dialog code can use it. The action bar calls need a
     * theme that provides an action bar; without one, getSupportActionBar returns null and these
     * lines throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = this;
        InitUI();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
    }

    /**
     * Must run after setContentView. UpdateUI is called only after every view it writes to has
     * been found.
     */
    private void InitUI() {
        tvTotalShipments = (TextView) findViewById(R.id.tvTotalShipments);
        tvTotalShipmentsDelivered = (TextView) findViewById(R.id.tvTotalShipmentsDelivered);
        tvTotalBalance = (TextView) findViewById(R.id.tvTotalBalance);

        tvProfileName = (TextView) findViewById(R.id.tvProfileName);
        tvProfileCode = (TextView) findViewById(R.id.tvProfileCode);
        tvProfileEmail = (TextView) findViewById(R.id.tvProfileEmail);
        tvProfileMobile = (TextView) findViewById(R.id.tvProfileMobile);
        tvProfileCreated = (TextView) findViewById(R.id.tvProfileCreated);
        tvProfileAddress = (TextView) findViewById(R.id.tvProfileAddress);
        tvProfileCompany = (TextView) findViewById(R.id.tvProfileCompany);
        profileImage = (ImageView) findViewById(R.id.profileImage);

        setTitle("" + getResources().getString(R.string.profile));
        UpdateUI();

        dialog = new AlertDialog.Builder(this).create();
        editText = new EditText(this);

        editText.setHint("username");
        dialog.setTitle("  UserName  ");
        dialog.setView(editText);

        // The popup is configured once here; tapping the enlarged image closes it.
        imagePopup = new ImagePopup(this);
        imagePopup.setWindowHeight(600);
        imagePopup.setWindowWidth(600);
        imagePopup.setBackgroundColor(Color.BLACK);
        imagePopup.setFullScreen(true);
        imagePopup.setHideCloseIcon(true);
        imagePopup.setImageOnClickClose(true);


        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Save Entry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tvProfileName.setText(editText.getText().toString());
            }
        });


        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enlargePhoto();
            }
        });

    }

    /**
     * Does nothing when shipperData is null. The balance totals sit inside the same check, so a
     * null shipperBalanceModel shows "N/A" through their catch blocks.
     */
    private void UpdateUI() {
        if (DataConstants.shipperData != null) {
            try {
                // The literal text "null" is treated the same as a missing value.
                if (DataConstants.shipperData.getShipperName() == null || DataConstants.shipperData.getShipperName().equals("null"))
                    tvProfileName.setText("---");
                else
                    tvProfileName.setText("" + DataConstants.shipperData.getShipperName());
            } catch (Exception ex) {
                tvProfileName.setText("N/A");
            }

            try {
                if (DataConstants.shipperData.getShipperCode() == null || DataConstants.shipperData.getShipperCode().equals("null"))
                    tvProfileCode.setText("---");
                else
                    tvProfileCode.setText("" + DataConstants.shipperData.getShipperCode());
            } catch (Exception ex) {
                tvProfileCode.setText("N/A");
            }

            try {
                if (DataConstants.shipperData.getShipperCompany() == null || DataConstants.shipperData.getShipperCompany().equals("null"))
                    tvProfileCompany.setText("---");
                else
                    tvProfileCompany.setText("" + DataConstants.shipperData.getShipperCompany());
            } catch (Exception ex) {
                tvProfileCompany.setText("N/A");
            }

            try {
                if (DataConstants.shipperData.getEmail() == null || DataConstants.shipperData.getEmail().equals("null"))
                    tvProfileEmail.setText("---");
                else
                    tvProfileEmail.setText("" + DataConstants.shipperData.getEmail());
            } catch (Exception ex) {
                tvProfileEmail.setText("N/A");
            }

            try {
                if (DataConstants.shipperData.getContactNo_Office1() == null || DataConstants.shipperData.getContactNo_Office1().equals("null"))
                    tvProfileMobile.setText("---");
                else
                    tvProfileMobile.setText("" + DataConstants.shipperData.getContactNo_Office1());
            } catch (Exception ex) {
                tvProfileMobile.setText("N/A");
            }

            //get created in text format
            try {
                // The time part comes from GetTimeFormat and the date part from parsing the same
                // string. For example, a time of 13:45:27 is shown as 13:45:00. If the string is
                // null or badly formed, the outer catch shows "N/A".
                String stringTime = GetTimeFormat(DataConstants.shipperData.getCreatedOn());
                String created = DataConstants.shipperData.getCreatedOn();
                Date date = new Date();
                // Locale.ENGLISH keeps parsing the same on every device. The pattern has no time
                // zone, so the value is read in the device's default zone.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                try {
                    // A parse failure is passed on to the outer catch, which shows "N/A".
                    date = inputFormat.parse(created);
                } catch (ParseException e) {
                    e.printStackTrace();
                    throw e;
                }
                // GetFullFormat's result ends with three spaces, which separate the date from the
                // appended time.
                String createdstring = GetFullFormat(date);
                String DateTime = createdstring + stringTime;
                tvProfileCreated.setText("" + DateTime);
            } catch (Exception ex) {
                tvProfileCreated.setText("N/A");
            }

            try {
                // The shipper address is appended after the street address only when it is present.
                if (DataConstants.shipperData.getStreetAddress() == null || DataConstants.shipperData.getStreetAddress().equals("null"))
                    tvProfileAddress.setText("---");
                else
                    tvProfileAddress.setText("" + DataConstants.shipperData.getStreetAddress()
                            + (DataConstants.shipperData.getShipperAddress() == null || DataConstants.shipperData.getShipperAddress().equals("null")
                            ? "" : " " + DataConstants.shipperData.getShipperAddress()));
            } catch (Exception ex) {
                tvProfileAddress.setText("N/A");
            }

            // These three reads share the pattern: an exception, such as a null
            // shipperBalanceModel, shows "N/A" for that value only.
            try {
                tvTotalShipments.setText("" + DataConstants.shipperBalanceModel.getTotalOrder());
            } catch (Exception e) {
                tvTotalShipments.setText("N/A");
            }

            try {
                tvTotalShipmentsDelivered.setText("" + DataConstants.shipperBalanceModel.getTotalPaid());
            } catch (Exception e) {
                tvTotalShipmentsDelivered.setText("N/A");
            }

            try {
                tvTotalBalance.setText("" + DataConstants.shipperBalanceModel.getTotalCODPending());
            } catch (Exception e) {
                tvTotalBalance.setText("N/A");
            }
        }
    }


    /**
     * Attaches a click listener to the name view. Each tap builds a new non-cancelable dialog from
     * dialog_custom_popup; Ok copies the input into the name and Cancel closes the dialog. The
     * soft keyboard is requested before the dialog is shown.
     */
    void DataEnterDialog() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        tvProfileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                View mView = layoutInflaterAndroid.inflate(R.layout.dialog_custom_popup, null);
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
                alertDialogBuilderUserInput.setView(mView);
                final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.userInputDialog);
                imm.showSoftInput(userInputDialogEditText, 0);
                // setup a dialog window
                alertDialogBuilderUserInput.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                tvProfileName.setText(userInputDialogEditText.getText().toString());
                            }
                        }).setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                alertDialogAndroid.show();
            }
        });
    }

    /**
     * Enlarges whatever drawable the profile image currently shows.
     */
    private void enlargePhoto() {
        imagePopup.initiatePopup(profileImage.getDrawable());
        imagePopup.viewPopup();
    }

    /**
     * The home case has no break, so after finish() control falls through to the superclass call
     * and its return value is used.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Keeps the hour and minute after "T" and sets the seconds to "00"; for example, "…T13:45:27"
     * gives "13:45:00". Input without "T" throws ArrayIndexOutOfBoundsException, which the
     * caller's catch turns into "N/A".
     */
    private String GetTimeFormat(String dt) {
        String time = dt.split("T")[1];
        String h = time.split(":")[0];
        String m = time.split(":")[1];
        String s = "00";
        return h + ":" + m + ":" + s;
    }

    /**
     * Builds "EEEE, MMM dd, yyyy" followed by three spaces. Day and month names come from
     * android's DateFormat and follow the device locale, unlike the fixed-locale parse above.
     */
    String GetFullFormat(Date date) {
        String MM = ((String) DateFormat.format("MMM", date));
        String dd = ((String) DateFormat.format("dd", date));
        String EEEE = ((String) DateFormat.format("EEEE", date));
        String yyyy = ((String) DateFormat.format("yyyy", date));
        String newdate = EEEE + ", " + MM + " " + dd + ", " + yyyy + "   ";
        return newdate;
    }
}
