/*
 * Shows a two-column grid of top customers read from the shared static list
 * `DataConstants.topCustomerModelList`, with this activity passed to the adapter as its click
 * listener. A "view" tap opens `AllOrdersTopCustomersActivity` with the customer's mobile number
 * and a title. An "add to members" tap builds a `MembersModel` prefilled from the customer and
 * passes it serialized to `AddMembersActivity`.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.TopCustomersAdapter;
import ae.rennorix.quickpick.listeners.Guest.OnTopCustomerClickListener;
import ae.rennorix.quickpick.models.Guest.TopCustomerModel;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.utils.DataConstants;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TopCustomersActivity extends AppCompatActivity implements OnTopCustomerClickListener {

    Context context;
    TopCustomersAdapter adapter;
    private RecyclerView recyclerViewTopCustomersG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_customers);
        context = this;
        setTitle(""+getResources().getString(R.string.topcustomers));
        // The up arrow enabled here arrives as `android.R.id.home` in `onOptionsItemSelected`,
        // which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        initUI();
    }

    private void initUI(){
        recyclerViewTopCustomersG=findViewById(R.id.recyclerViewTopCustomersG);
        setAdaptor();
    }

    private void setAdaptor() {
        // The adapter reads the shared static list directly, so the grid shows whatever that list
        // holds when this line runs. Clicks come back to the two listener methods below.
        adapter=new TopCustomersAdapter(DataConstants.topCustomerModelList,context,this,2);
        // A span count of 2 lays the cards out in two columns.
        GridLayoutManager topCustomerLayoutManager = new GridLayoutManager(this, 2);
        recyclerViewTopCustomersG.setLayoutManager(topCustomerLayoutManager);
        recyclerViewTopCustomersG.setItemAnimator(new DefaultItemAnimator());
        recyclerViewTopCustomersG.setAdapter(adapter);
    }

    @Override
    public void onViewTopCustomerClicked(TopCustomerModel model) {
        Intent i = new Intent(context, AllOrdersTopCustomersActivity.class);
        Bundle b = new Bundle();
        // The empty-string prefix turns a null mobile number into the text "null" rather than
        // putting a null extra.
        b.putString("mobileNo", ""+model.getRecipientMobile1());
        // The title is the recipient name, a space, then the localized shipment string.
        b.putString("title", ""+model.getRecipient_Name()+" "+getResources().getString(R.string.shipmnt));
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void onAddtoMembersCustomerClicked(TopCustomerModel model,String adress) {
        if (model != null) {
            try {
                MembersModel memmodel=new MembersModel();
                Intent i = new Intent(context, AddMembersActivity.class);
                Bundle b = new Bundle();
                // The single address string fills both city and street, because the listener
                // passes no separate parts.
                memmodel.setCity(adress);
                memmodel.setStreet(adress);
                memmodel.setName(model.getRecipient_Name());
                memmodel.setDisplayName(model.getRecipient_Name());
                memmodel.setMobile(model.getRecipientMobile1());
                // `putSerializable` only accepts a `Serializable`, so `MembersModel` must stay
                // serializable for this to compile.
                b.putSerializable("add_top_member", memmodel);
                i.putExtras(b);
                startActivity(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Even after `finish()` the call falls through to `super`, so the item is still reported
        // to the framework.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
