/*
 * Support screen that shows one phone number and one e-mail address and makes three rows act on
 * them. Each row builds an intent from the constants: the call row opens the dialer, the WhatsApp
 * row opens a send link only after checking that the app's package is present, and the e-mail row
 * opens a mail composer. The e-mail subject carries the shipper code from the shared
 * DataConstants.shipperData, so that data must be loaded before this screen opens. Failures to
 * find an app end in a toast instead of a crash.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Support screen of the drawer: call, WhatsApp or e-mail the QuickPick support team.
 */
public class SupportActivity extends AppCompatActivity {

    // Placeholder contact details: the real support number and address are not in the code.
    static final String SUPPORT_MOBILE = "+971500000000";
    /**
     * Shown in tvSupportEmail and used as the mailto target.
     */
    static final String SUPPORT_EMAIL = "support@quickpick.example";

    /**
     * Call, WhatsApp and e-mail rows; the whole row is the click target, not just its text.
     */
    LinearLayout linSupportCall, linSupportWhatsapp, linSupportEmail;
    TextView tvSupportMobile, tvSupportEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        setTitle("Support");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        linSupportCall = findViewById(R.id.linSupportCall);
        linSupportWhatsapp = findViewById(R.id.linSupportWhatsapp);
        linSupportEmail = findViewById(R.id.linSupportEmail);
        tvSupportMobile = findViewById(R.id.tvSupportMobile);
        tvSupportEmail = findViewById(R.id.tvSupportEmail);
        // The displayed text comes from the same constants the intents use, so the shown details
        // always match what is dialled or mailed.
        tvSupportMobile.setText(SUPPORT_MOBILE);
        tvSupportEmail.setText(SUPPORT_EMAIL);

        linSupportCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the number into the dialer, so the user still presses
                // call and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + SUPPORT_MOBILE));
                startActivity(intent);
            }
        });

        linSupportWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same check as ViewShipmentDetailsActivity: the link opens only when WhatsApp
                    // is installed.
                    getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The number goes into the phone query parameter exactly as stored, leading
                    // plus sign included.
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + SUPPORT_MOBILE));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    CommonUtil.showToast("Whatsapp is not installed in your phone");
                }
            }
        });

        linSupportEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SENDTO with a mailto URI limits the choice to e-mail apps; when none is
                // installed startActivity throws ActivityNotFoundException, caught below.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + SUPPORT_EMAIL));
                // Reads the shipper code from the shared shipperData, which is dereferenced here
                // and so must be set.
                intent.putExtra(Intent.EXTRA_SUBJECT, "QuickPick support - " + DataConstants.shipperData.getShipperCode());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CommonUtil.showToast("No e-mail app found.");
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes the screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
