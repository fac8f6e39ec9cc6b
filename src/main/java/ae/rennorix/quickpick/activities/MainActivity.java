/*
 * Hosts a navigation drawer and one container that shows one of four fragments at a time, swapped
 * by replace. Each drawer item maps to a fragment, except place order, which opens
 * PlaceOrderDialog. The dialog's choice comes back through OnPlaceOrderOptionSelect and starts the
 * single or bulk order screen. Fragments call back into the activity through the listener
 * interfaces it implements, to toggle the drawer and to fill the header name and mobile.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.fragments.AccountsFragment;
import ae.rennorix.quickpick.fragments.HomeFragment;
import ae.rennorix.quickpick.fragments.SearchFragment;
import ae.rennorix.quickpick.listeners.DialogListener.PlaceOrderDialogListener;
import ae.rennorix.quickpick.listeners.OnDrawerClickListener;
import ae.rennorix.quickpick.listeners.OnNameUpdateMainActivity;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.dialogs.PlaceOrderDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

/**
 * Older hub (guest login, PinCodeActivity): a drawer that switches between the home dashboard,
 * tracking search, accounts and quote categories.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnDrawerClickListener, OnNameUpdateMainActivity, PlaceOrderDialogListener {

    DrawerLayout mDrawerLayout;
    NavigationView navigationView;
    TextView tvMainHeaderName, tvMainHeaderMobile;
    MainScreenFragment mainScreenFragment;
    SearchFragment searchFragment;
    AccountsFragment accountsFragment;
    HomeFragment homeFragment;
    PlaceOrderDialog podialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = findViewById(R.id.main_drawer_layout);
        navigationView = findViewById(R.id.main_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        tvMainHeaderName = headerView.findViewById(R.id.tvMainHeaderName);
        // Both header fields sit in the first header view of the navigation view.
        tvMainHeaderMobile = headerView.findViewById(R.id.tvMainHeaderMobile);

        // The fragments are kept so switching back shows the same instance again.
        mainScreenFragment = new MainScreenFragment(this, this);
        // These three fragments get this activity twice in their constructor, while HomeFragment
        // is built without arguments.
        searchFragment = new SearchFragment(this, this);
        accountsFragment = new AccountsFragment(this, this);
        homeFragment = new HomeFragment();

        // MainScreenFragment is the starting screen.
        ShowFragment(mainScreenFragment);
    }

    /**
     * replace removes whatever fragment main_container holds and adds this one. Nothing goes on
     * the back stack, so back leaves the activity instead of returning to the previous fragment.
     */
    private void ShowFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, fragment)
                .commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        onChangeFragment(menuItem.getItemId());
        // Returning true shows the item as selected in the drawer.
        return true;
    }

    private void onChangeFragment(int id) {
        // The drawer closes for every item, including ids with no case below, which then do
        // nothing more.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        switch (id) {
            case R.id.main_drawer_home:
                ShowFragment(mainScreenFragment);
                break;
            case R.id.main_drawer_tracking:
                ShowFragment(searchFragment);
                break;
            case R.id.main_drawer_accounts:
                ShowFragment(accountsFragment);
                break;
            case R.id.main_drawer_quotes:
                ShowFragment(homeFragment);
                break;
            case R.id.main_drawer_placeorder:
                // A new dialog is made each time, and podialog keeps the latest so
                // OnPlaceOrderOptionSelect can dismiss it.
                podialog = new PlaceOrderDialog(MainActivity.this);
                podialog.show(getSupportFragmentManager(), "placeOrderDialog");
                break;
        }
    }

    @Override
    public void OnDrawerToggled() {
        // Opens the drawer if it is closed and closes it if it is open, for a drawer button inside
        // a fragment.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Called by MainScreenFragment at the end of its refresh chain, when shipperData is loaded.
     */
    @Override
    public void OnNameUpdateAfterRefresh() {
        // Reads the shared shipperData, which must already be loaded. The "" + prefix turns a null
        // value into the text "null".
        tvMainHeaderName.setText("" + DataConstants.shipperData.getShipperName());
        tvMainHeaderMobile.setText("" + DataConstants.shipperData.getContactNo_Office1());
    }

    @Override
    public void OnPlaceOrderOptionSelect(int option) {
        // Option 0 opens a single order and option 1 a bulk order.
        if (option == 0) {
            // Any option other than 0 or 1 leaves the dialog open and starts nothing.
            podialog.dismiss();
            startActivity(new Intent(getApplicationContext(), PlaceOrderActivity.class));
        } else if (option == 1) {
            podialog.dismiss();
            startActivity(new Intent(getApplicationContext(), PlaceBulkOrderActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second back reaches the default handling.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
