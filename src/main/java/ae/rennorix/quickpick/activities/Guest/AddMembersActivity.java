/*
 * Lets the user create, edit or delete a stored member: name, mobile, street, display name, and a
 * map-picked location with coordinates and city. The launch extras choose the mode. An edit_member
 * model fills the form and shows delete, an add_top_member model prefills only some fields, and
 * with neither the form starts empty. The picked location comes back from MapsMemberActivity into
 * latitude, longtitude and CityName, which the save step writes through DbHandler. Save, delete
 * and the home button set a result code (1111 after an insert, 2222 otherwise) with a MESSAGE
 * extra, then close.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.Database.DbHandler;
import ae.rennorix.quickpick.models.MembersModel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class AddMembersActivity extends AppCompatActivity {
    Context context;
    /**
     * Request code for the map picker; onActivityResult only accepts a result tagged with this
     * value.
     */
    int CHOOSE_MEMBER_LOCATION=11;

    MembersModel membersModel;

    Button btnCreateMember,btnDeleteMember;
    EditText etMemberName,etmemberMobile,etmemberLocation,etmemberStreet,etmemberDisplayName;
    /**
     * 0.0 stands for no location picked yet; the location click listener tests longtitude against
     * it before passing coordinates to the map.
     */
    Double latitude = 0.0, longtitude = 0.0;
    String CityName = "";

    /**
     * Set only when an add_top_member model arrives; initUI then prefills the form from it.
     */
    boolean AddTopmember = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_members);

        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        membersModel = new MembersModel();

        Bundle bundle = getIntent().getExtras();
        setTitle("Member details");

        if (bundle != null) {

            if (bundle.containsKey("edit_member")) {
                membersModel = (MembersModel) bundle.getSerializable("edit_member");
                if (membersModel != null) {
                    // getLat and getLongg must hold numeric text, since Double.valueOf parses
                    // them; save writes them back the same way, as strings.
                    latitude = Double.valueOf(membersModel.getLat());
                    longtitude = Double.valueOf(membersModel.getLongg());
                    CityName = membersModel.getCity();
                }

            }

            if (bundle.containsKey("add_top_member")) {

                // Checked after edit_member, so if both extras are present this model replaces the
                // edit model.
                membersModel = (MembersModel) bundle.getSerializable("add_top_member");
                if (membersModel != null) {
                    AddTopmember = true;
                }
            }
        }

        // Covers an extra whose value is null, so later getId and getter calls always have a
        // model.
        if (membersModel == null)
            membersModel = new MembersModel();

        initUI();
    }


    private void initUI() {

        etMemberName = findViewById(R.id.etMemberName);
        etmemberMobile = findViewById(R.id.etmemberMobile);
        etmemberLocation = findViewById(R.id.etmemberLocation);
        // Not focusable but clickable, so tapping opens the map picker instead of the keyboard;
        // text arrives only through onActivityResult.
        etmemberLocation.setFocusable(false);
        etmemberLocation.setClickable(true);
        etmemberStreet = findViewById(R.id.etmemberStreet);
        etmemberDisplayName = findViewById(R.id.etmemberDisplayName);
        btnCreateMember = findViewById(R.id.btnCreateMember);
        btnDeleteMember = findViewById(R.id.btnDeleteMember);

            // INVISIBLE keeps the button's layout space; UpdateUIforEdit makes it visible only for
            // an existing record.
            btnDeleteMember.setVisibility(View.INVISIBLE);


        btnCreateMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short-circuit order: validation stops at the first failing field, so only that
                // field shows an error. The save runs only when all five pass.
                if (validateMemberName() && validateMemberMobile() && validateMemberLocation() && validateMemberStreet() && validateMemberDisplaysName()) {
                    AddMemberToDB();
                }
            }
        });

        etmemberLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddMembersActivity.this, MapsMemberActivity.class);

                // A longitude of 0.0 means nothing has been chosen, so the map opens without a
                // start point. An edited member with stored coordinates opens at its saved spot.
                if(longtitude != 0.0)
                {
                    intent.putExtra("longg", longtitude);
                    intent.putExtra("latt", latitude);

                }
                 startActivityForResult(intent, CHOOSE_MEMBER_LOCATION);
            }
        });


        btnDeleteMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbHandler handler = new DbHandler(AddMembersActivity.this);
                // Removes the row by the current model's id, then reports 2222 and "updated" so
                // the caller refreshes its list.
                handler.DeleteMember(membersModel.getId());

                Intent resultIntent = new Intent();
                resultIntent.putExtra("MESSAGE", "updated");

                setResult(2222, resultIntent);
                finish();
            }
        });



        // A positive id marks a stored record. The id check comes first, so a prefilled top-member
        // model with a positive id is also treated as an edit.
        if (membersModel.getId() > 0)
            UpdateUIforEdit();

        // Copies the name into both name fields and leaves location text and coordinates empty, so
        // the user must still pick a location before the location check passes.
        if (AddTopmember)
        {
            etMemberName.setText(membersModel.getName());
            etmemberDisplayName.setText(membersModel.getName());
            etmemberMobile.setText(membersModel.getMobile());
            etmemberStreet.setText(membersModel.getStreet());

            CityName = membersModel.getCity();
        }

    }


    private void UpdateUIforEdit() {


        etMemberName.setText(membersModel.getName());
        etmemberMobile.setText(membersModel.getMobile());
        etmemberLocation.setText(membersModel.getLocation());
        etmemberStreet.setText(membersModel.getStreet());
        etmemberDisplayName.setText(membersModel.getDisplayName());

        btnDeleteMember.setVisibility(View.VISIBLE);

        btnCreateMember.setText(getResources().getString(R.string.updatemember));

    }

    /**
     * Updates by id when the model already has one, otherwise inserts. Text fields are trimmed and
     * coordinates become strings by concatenation, e.g. 25.2 becomes "25.2".
     */
    private void AddMemberToDB() {

        if (membersModel.getId() > 0) {

            DbHandler handler = new DbHandler(this);

            handler.UpdateMemberDetails(etMemberName.getText().toString().trim(), etmemberMobile.getText().toString().trim(),
                    etmemberLocation.getText().toString().trim(), longtitude + "", latitude + "", etmemberStreet.getText().toString().trim(),
                    etmemberDisplayName.getText().toString().trim(),membersModel.getId(),CityName);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("MESSAGE", "updated");

            setResult(2222, resultIntent);


        } else {


            DbHandler handler = new DbHandler(this);

            handler.InsertMemberDetails(etMemberName.getText().toString().trim(), etmemberMobile.getText().toString().trim(),
                    etmemberLocation.getText().toString().trim(), longtitude + "", latitude + "", etmemberStreet.getText().toString().trim(),
                    etmemberDisplayName.getText().toString().trim(),CityName);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("MESSAGE", "added");
            setResult(1111, resultIntent);
        }

        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores a cancelled picker. Missing latitude or longitude extras fall back to 0.0, which
        // the location listener reads as no location.
        if (requestCode == CHOOSE_MEMBER_LOCATION && resultCode == RESULT_OK){
            String msg = data.getStringExtra("addressLine");
            etmemberLocation.setText(msg);
            latitude = data.getDoubleExtra("latitude", 0.0);
            longtitude = data.getDoubleExtra("longitude", 0.0);
            CityName = data.getStringExtra("city");

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow also reports 2222 and "updated", so the caller reloads even when nothing
        // changed.
        if (item.getItemId() == android.R.id.home) {


            Intent resultIntent = new Intent();
            resultIntent.putExtra("MESSAGE", "updated");

            setResult(2222, resultIntent);

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean validateMemberName() {
        if (etMemberName.getText().toString().trim().isEmpty()) {
            etMemberName.setError("Enter Name");
            return false;
        }
        return true;
    }

    public boolean validateMemberMobile() {
        if (etmemberMobile.getText().toString().trim().isEmpty()) {
            etmemberMobile.setError("Enter Mobile");
            return false;
        }

        // length() counts the untrimmed text, so exactly 10 characters are required: "0501234567"
        // passes, while a 9-digit number or one with a trailing space fails.
        if (etmemberMobile.length() != 10) {
            etmemberMobile.setError("Invalid Mobile number");
            return false;
        }
        return true;
    }

    public boolean validateMemberLocation() {
        if (etmemberLocation.getText().toString().trim().isEmpty()) {
            etmemberLocation.setError("Enter Location");
            return false;
        }
        return true;
    }

    public boolean validateMemberStreet() {
        if (etmemberStreet.getText().toString().trim().isEmpty()) {
            etmemberStreet.setError("Enter Street address");
            return false;
        }
        return true;
    }

    public boolean validateMemberDisplaysName() {
        if (etmemberDisplayName.getText().toString().trim().isEmpty()) {
            etmemberDisplayName.setError("Enter Display name");
            return false;
        }
        return true;
    }
}
