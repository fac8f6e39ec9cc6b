/*
 * Opens a shipment list screen whose settings come from the launch extras: shipmentType sets the
 * tracking status, title sets the visible title, and typePO sets the type. With no extras, the
 * fields keep their defaults ("0", "Shipments", -1). It also prepares a Dialog tied to this
 * activity.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.MyShipments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GuestShipmentsActivity extends AppCompatActivity {

    private RecyclerView recyclerViewShipments;

    List<MyShipments> myShipments = new ArrayList<>();

    /**
     * Default status used when no shipmentType extra is given.
     */
    String trackingStatus = "0";
    /**
     * The title is applied only when the title extra is present, so this default is never shown by
     * itself.
     */
    String title = "Shipments";
    /**
     * -1 marks that no typePO extra was supplied.
     */
    int type = -1;


    Dialog myDialog;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_shipments);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Keeps the activity open when touches land outside it while it is shown as a floating
        // window.
        setFinishOnTouchOutside(false);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("shipmentType")) {
                trackingStatus = "";
                trackingStatus = bundle.getString("shipmentType");
            }

            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
                setTitle("" + title);
            }
            if (bundle.containsKey("typePO")) {
                type = bundle.getInt("typePO");
            }
        }

        myDialog = new Dialog(this);
        context = this;

        InitUI();

    }

    private void InitUI() {


    }

}
