/*
 * Fragment for the first page of a place-order form: recipient name, reference, barcode, weight,
 * two masked mobile numbers, a read-only order date and a collapsible group of extra fields.
 * onCreateView inflates the layout and hands the view to initUI, which binds every input, fills in
 * today's date and, when the ShipmentViewModel holds a shipment, copies that shipment's values in
 * for editing. The hosting screen then calls ValidateForm and the getters to read what was
 * entered. The getters read the bound views, so they need onCreateView to have run first.
 */
package ae.rennorix.quickpick.fragments.PlaceOrderForm;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.ShipmentDetail.ShipmentViewModel;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PO_Form1Fragment extends Fragment {

    EditText recpName;
    EditText recpReference;
    EditText recpBarcode;
    EditText etWeight;
    MaskedEditText recpMobile;
    MaskedEditText etMobile2;
    EditText etplaceOrderDate;
    LinearLayout linMoreInfogroup;
    Button btnHideShowInfo;
    TextInputLayout tIL_recpname, tIL_recpReference, tIL_recpMobile, tIL_RecipientMobile2;
    /**
     * Records whether the extra info group is showing; initUI resets it to false and each button
     * click flips it.
     */
    boolean moreInfo = false;
    /**
     * The constructor argument replaces this when editing; initUI only pre-fills the inputs when
     * its getShipment() is non-null.
     */
    ShipmentViewModel editmodel = new ShipmentViewModel();
    Context context = getContext();
    private String date;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;

    public PO_Form1Fragment() {
        // Required Empty public constructor
    }

    /**
     * Opens the form to edit an existing shipment; the model is only read later, in initUI.
     */
    public PO_Form1Fragment(ShipmentViewModel editmodel) {
        this.editmodel = editmodel;
    }//end constructor

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.temp_design, container, false);
        initUI(view);
        return view;
    }//end onCreateView

    private void initUI(final View view) {
        moreInfo = false;
        etplaceOrderDate = view.findViewById(R.id.etpOrderdate);
        calendar = Calendar.getInstance();
        // English locale keeps the day-month-year text and its digits the same whatever the device
        // locale is.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        date = dateFormat.format(calendar.getTime());
        etplaceOrderDate.setText(date);
        // With no key listener the keyboard cannot change the date, so only code sets it.
        etplaceOrderDate.setKeyListener(null);
        tIL_recpname = view.findViewById(R.id.LrecpName);
        tIL_recpReference = view.findViewById(R.id.LReference);
        tIL_recpMobile = view.findViewById(R.id.LRecipientmobile);
        tIL_RecipientMobile2 = view.findViewById(R.id.LRecipientMobile2);

        recpName = view.findViewById(R.id.etRecipientName);
        recpReference = view.findViewById(R.id.etReference);
        recpBarcode = view.findViewById(R.id.etBarcode);
        etWeight = view.findViewById(R.id.etWeight);
        btnHideShowInfo = view.findViewById(R.id.btnHideShowInfo);
        btnHideShowInfo.setText("" + getResources().getString(R.string.showmoreinfo));

        recpMobile = view.findViewById(R.id.etRecipientmobile);
        etMobile2 = view.findViewById(R.id.etMobile2);
        linMoreInfogroup = view.findViewById(R.id.linMoreInfogroup);
        // The group starts hidden to match moreInfo being false and the button's "show" text.
        linMoreInfogroup.setVisibility(View.GONE);
        btnHideShowInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Switches the group's visibility and the button label together, so the label
                // always names the next action.
                if (!moreInfo) {
                    moreInfo = true;
                    btnHideShowInfo.setText("" + getResources().getString(R.string.Hideinfo));

                    linMoreInfogroup.setVisibility(View.VISIBLE);
                } else {

                    linMoreInfogroup.setVisibility(View.GONE);
                    btnHideShowInfo.setText("" + getResources().getString(R.string.showmoreinfo));
                    moreInfo = false;
                }
            }
        });

        // Each field is copied in its own try block, so a failing getter or date parse blanks only
        // its own field and the rest still load. Name and first mobile share one block, so a
        // failure there clears both.
        if (editmodel.getShipment() != null) {
            try {
                String name = editmodel.getShipment().getRecipient_Name();
                recpName.setText(name == null ? "" : name);
                String mob1 = editmodel.getShipment().getRecipientMobile1();
                recpMobile.setText("" + mob1);
            } catch (Exception e) {
                recpName.setText("");
                recpMobile.setText("");
            }
            try {
                String barcode = editmodel.getShipment().getBarcode();
                recpBarcode.setText("" + barcode);
            } catch (Exception e) {
                recpBarcode.setText("");
            }
            try {
                String ref = editmodel.getShipment().getShipper_Ref();
                recpReference.setText(ref == null ? "" : ref);
            } catch (Exception e) {
                recpReference.setText("");
            }

            try {
                String mob2 = editmodel.getShipment().getRecipientMobile2();
                etMobile2.setText(mob2 == null ? "" : mob2);
            } catch (Exception e) {
                etMobile2.setText("");
            }
            try {
                // Replaces today's date set above with the shipment's creation date; if the
                // conversion throws, the date field is left blank.
                String createdon = GetDateFormat(editmodel.getShipment().getCreatedOn());
                etplaceOrderDate.setText("" + createdon);
            } catch (Exception e) {
                etplaceOrderDate.setText("");
            }


        }//end if shipment item is loaded for editing

    }//end initUI

    // Converts "yyyy-MM-ddT..." into "dd-MM-yyyy"
    private String GetDateFormat(String rawdate) {
        String date = "";
        // Only the text before the first T is used, and its hyphen-separated pieces are reversed,
        // so year-month-day becomes day-month-year. A null input or fewer than three pieces
        // throws, and initUI catches it.
        String[] splitdate = rawdate.split("T");
        String[] onlydate = splitdate[0].split("-");
        date = onlydate[2] + "-" + onlydate[1] + "-" + onlydate[0];
        return date;
    }

    public boolean validateName() {
        // Trimming makes a name of only spaces count as empty. On failure the error goes on the
        // EditText; on success the error is cleared on the surrounding TextInputLayout.
        String name = recpName.getText().toString().trim();
        if (name.isEmpty()) {
            recpName.setError("Enter Name");
            return false;
        } else {
            tIL_recpname.setErrorEnabled(false);
            return true;
        }
    }

    private boolean validateMobile() {
        // getRawText leaves out the mask's fixed characters, so an untouched mask counts as empty.
        if (recpMobile.getRawText().toString().trim().isEmpty()) {
            recpMobile.setError("Enter Mobile");
            return false;
        }
        // Fewer than 10 raw digits is rejected; for example, 8 typed digits shows "Invalid
        // Mobile", while 10 or more passes.
        if (recpMobile.getRawText().length() < 10) {
            recpMobile.setError("Invalid Mobile");
            return false;
        } else {
            tIL_recpMobile.setErrorEnabled(false);
        }
        return true;
    }

    public boolean ValidateForm() {
        // Stops at the first failing check, so the mobile error only appears once the name is
        // valid.
        if (!validateName()) {
            return false;
        }
        if (!validateMobile()) {
            return false;
        }
        return true;
    }

    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            view.getId();
        }
    }


    public String getDateTimeToday() {
        // Gives today in year-month-day form, unlike the day-month-year shown in the date field.
        Calendar calendar = Calendar.getInstance();
        Date todatedate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String currentDate = simpleDateFormat.format(todatedate);
        return currentDate;
    }

    public String getReference() {
        String ref = "";
        ref = recpReference.getText().toString();
        return ref;
    }

    public String getBarcodee() {
        String barcode = "";
        barcode = recpBarcode.getText().toString();
        return barcode;
    }

    public int getWeight() {
        // An empty field gives a weight of 0. Text Integer.parseInt cannot read, such as a
        // decimal, throws NumberFormatException to the caller.
        if (etWeight.getText().toString().isEmpty()) {
            return 0;
        }
        return Integer.parseInt(etWeight.getText().toString());
    }

    public String getRecipientName() {
        String name = recpName.getText().toString();
        return name;
    }

    public String getRecipientMob1() {
        String mob = "";
        // Returns the unmasked digits, the same text validateMobile checks.
        mob = recpMobile.getRawText().toString();
        return "" + mob;
    }

    public String getRecipientMob2() {
        String mob2 = "";
        mob2 = etMobile2.getRawText().toString();
        return "" + mob2;
    }

    public String getRecipientLandline() {
        String landline = "";
        return "" + landline;
    }

}//end class
