/*
 * Runs the guest request screen, where the user picks pickup and delivery addresses, dates and
 * times before going on to PackageRuleActivity. Every choice is written into the shared
 * DataConstants.guestRequestModel. Its pickup part is replaced at creation, and both parts are then
 * filled from map results, saved members from DbHandler, the time pickers and the date tabs. Two
 * date strips draw their tabs from pickupLength and deliveryLength. Choosing a pickup tab, address
 * or member calls UpdateDeliveryDate, which rebuilds the delivery dates from the pickup day, the
 * pickup hour and the city groups found by checkIfCityExist. CalculateCharges and IsValidDelivery
 * apply the same groups and hours to set charges and isSameDayDelivery, and the confirm button
 * reaches GoForPayment only after every field check and IsValidDelivery pass.
 */
package ae.rennorix.quickpick.activities.Guest;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.activities.Guest.Database.DbHandler;
import ae.rennorix.quickpick.adapters.MembersRequestAdapter;
import ae.rennorix.quickpick.fragments.Guest.DateFragment;
import ae.rennorix.quickpick.listeners.MemberItemRequestListener;
import ae.rennorix.quickpick.models.Guest.DeliveryToDetails;
import ae.rennorix.quickpick.models.Guest.PickupDetails;
import ae.rennorix.quickpick.models.MembersModel;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets member-strip taps through MemberItemRequestListener: onMemberRequestClick fills the pickup
 * side of the request and onMemberRequestDeliveyClick fills the delivery side.
 */
public class GuestPickupRequestActivity extends AppCompatActivity implements MemberItemRequestListener {

    /**
     * The add-recipient panel is hidden in InitUI and whenever a delivery address arrives; only
     * ShowCancelDelivery shows it again, after the delivery has been cleared.
     */
    RelativeLayout relAddRecp, relConfirmDeal;
    LinearLayout linDelivery;
    TextView   tvDelDelivery;
    TextView tvStreetAdress,tvLocationAdress,tvtimePickup,tvtimedelivery;
    Button ivTimerPickup,ivTimerdelivery,ivAddRecipient;
    Context context;
    /**
     * Number of tabs in each date strip and of initial dates per list. The rebuilt delivery list
     * can hold more entries, but only this many delivery tabs ever exist.
     */
    int maxNumberofDays=7;
    /**
     * Each pager has its own ViewPagerAdapter and TabLayout. The tab faces are custom views built
     * from the date lists, not from the pages.
     */
    ViewPager viewPager,viewpagerdelivery;
    ViewPagerAdapter adapter,adapterdelivery;
    TabLayout tabLayout,tabsdelivery;
    TextView tvMonthyear,tvyearMonth;
    /**
     * Dates behind the tabs, indexed by tab position. Tab views read these lists directly, so each
     * list must hold at least maxNumberofDays entries whenever its strip is redrawn.
     */
    ArrayList<Date> pickupLength,deliveryLength;
    /**
     * Tab positions chosen in each strip. GoForPayment reads these fields, not the model's date
     * indexes, so the page listeners update both together.
     */
    int selectedPickupDate=0;
    int selectedDeliveryDate=0;
    /**
     * Starting rate. Any charge rule that reaches a decision replaces it with a rate from
     * DataConstants.guestCities.
     */
    double charges=30.0;
    Button chooseFromMapPickup,chooseFromMapDelivery;
    EditText etFullAddressPickup,etStreetAdressPickup,etFullAddressDelivery,etStreetAdressDelivery;
    TextInputLayout LStreetAddressDelivery,LFullAddressPickup;
    RelativeLayout relProgressBar;
    /**
     * Written by CalculateCharges and IsValidDelivery, then sent to PackageRuleActivity as the
     * isSameDayDelivery extra.
     */
    boolean isSameDayDelivery=false;
    LinearLayout LI_pickupAddress,LI_deliveryAddress;
    /**
     * Request codes that onActivityResult uses to tell the pickup map result from the delivery map
     * result.
     */
    int CHOOSE_PICKUP_LOCATION = 102,CHOOSE_DELIVERY_LOCATION=104;
    /**
     * First day offset, counted from today, of the delivery date list. Only UpdateDeliveryDate
     * writes it.
     */
    int start_point;

    private RecyclerView recyclerViewMembers,recyclerViewMembersDelivery;
    MembersRequestAdapter membersRequestAdapter,membersRequestAdapterDelivery;
    /**
     * Saved members loaded once in GetDBMembers. Both member adapters share this list, so a
     * position from either strip indexes into it.
     */
    private ArrayList<MembersModel> membersModelsList;


    /**
     * Hour-of-day cut-offs on the 24-hour clock, compared with the pickup hour. The first two
     * apply when both ends are in the same city group: DXBsameCityTime for groups 1 to 3 and
     * ABDsameCityTime for groups 4 to 8. The two below apply when the groups differ, chosen by the
     * pickup group.
     */
    int DXBsameCityTime=18;
    int ABDsameCityTime =19;
    int DXBCrossCityTime=11,ABDCrossCityTime=14;

    /**
     * Sets up the screen in a fixed order. InitUI must bind views before InitializeDates writes
     * the month labels. UpdateUI fills the fields and first stores the pickup time that the date
     * rules later split. Each pager needs its adapter before highlighting, because highlighting
     * asks the adapters for tab views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_pickup_request);
        context = this;
        // The title follows the global service type. Any other value leaves the activity's default
        // title.
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            setTitle( context.getResources().getString(
                    R.string.send));
        }else if(DataConstants.serviceType== DataConstants.Service.FETCH){
            setTitle( context.getResources().getString(
                    R.string.fetch));
        }else if(DataConstants.serviceType== DataConstants.Service.SELL){
            setTitle( context.getResources().getString(
                    R.string.sell));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.qs_blue)));
        pickupLength =new ArrayList<>();
        deliveryLength =new ArrayList<>();
        // Each visit starts with empty pickup details; delivery details chosen in DeliveryActivity
        // are kept.
        DataConstants.guestRequestModel.pickup=new PickupDetails();
        InitUI();

        // Must run before the pagers are highlighted, because the tab views read pickupLength and
        // deliveryLength by position.
        InitializeDates();
        UpdateUI();
       viewPager= (ViewPager) findViewById(R.id.viewpager);
       viewpagerdelivery= (ViewPager) findViewById(R.id.viewpagerdelivery);
       setupViewPager(viewPager);
       setupViewPagerDelivery(viewpagerdelivery);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabsdelivery = (TabLayout) findViewById(R.id.tabsdelivery);
        tabsdelivery.setupWithViewPager(viewpagerdelivery);
        // Both strips start highlighted at the index held by the newly created details.
        highLightCurrentTab(DataConstants.guestRequestModel.pickup.getDateIndex());
        highLightCurrentTabDelivery(DataConstants.guestRequestModel.delivery.getDateIndex());

        // Choosing a pickup tab stores the index in both the field and the model, then rebuilds
        // the delivery dates, because the first allowed delivery day depends on the pickup day.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                selectedPickupDate=i;
                DataConstants.guestRequestModel.pickup.setDateIndex(i);
                highLightCurrentTab(i);
                UpdateDeliveryDate();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Choosing a delivery tab only stores and highlights its own index. Pickup, charges and
        // the delivery list are left alone.
        viewpagerdelivery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectedDeliveryDate = i;
                DataConstants.guestRequestModel.delivery.setDateIndex(i);
                highLightCurrentTabDelivery(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Delivery dates are rebuilt at creation only when the model already holds a recipient
        // street.
        if(DataConstants.guestRequestModel.delivery.getRecpientStreet()!=null)
        {
            UpdateDeliveryDate();
        }

        // Runs after InitUI, because it shows, hides or fills the two member RecyclerViews found
        // there.
        GetDBMembers();
    }
    /**
     * Loads saved members from DbHandler. Each row map becomes a JSONObject and the objects are
     * joined into a JSONArray, whose text JsonUtil parses into MembersModel objects, so row keys
     * act as the JSON field names. Both member strips are shown and given adapters only when at
     * least one member exists. With no rows both stay hidden and no adapter is set.
     */
    private void GetDBMembers()
    {
        DbHandler db = new DbHandler(this);
        ArrayList<HashMap<String, String>> users=db.GetUsers();
        List<JSONObject> objects =  new ArrayList<JSONObject>();
        for(HashMap<String, String> keys : users)
        {
            objects.add(new JSONObject(keys));
        }
        JSONArray jsonArray =  new JSONArray(objects);
        membersModelsList = new ArrayList<>();
        // TypeToken keeps the generic ArrayList<MembersModel> type so JsonUtil can build typed
        // elements, not plain maps.
        Type listType = new TypeToken<ArrayList<MembersModel>>() {
        }.getType();
        List<MembersModel> membersModels1 = new ArrayList<>();

        membersModels1=JsonUtil.fromJsonList(jsonArray.toString(), listType);
        membersModelsList.addAll(membersModels1);
        if (membersModelsList.size()>0){
            recyclerViewMembers.setVisibility(View.VISIBLE);
            recyclerViewMembersDelivery.setVisibility(View.VISIBLE);
            resetMembersAdapter();
        }else {
            recyclerViewMembers.setVisibility(View.GONE);
            recyclerViewMembersDelivery.setVisibility(View.GONE);
        }

    }
    /**
     * The title is set again on every resume, so a service type changed on another screen shows
     * here on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DataConstants.serviceType == DataConstants.Service.SEND) {
            setTitle( context.getResources().getString(
                    R.string.send));
        }else if(DataConstants.serviceType== DataConstants.Service.FETCH){
            setTitle( context.getResources().getString(
                    R.string.fetch));
        }else if(DataConstants.serviceType== DataConstants.Service.SELL){
            setTitle( context.getResources().getString(
                    R.string.sell));
        }
    }

    /**
     * Rebuilds deliveryLength from the selected pickup tab and resets the delivery selection to
     * tab 0. If the selected pickup date has the same day of month as the reference day, the
     * pickup hour and the city groups decide whether delivery may start on the pickup offset or
     * the day after, and charges are set. Otherwise delivery starts at the pickup offset and
     * charges are left as they are. Needs a stored pickup time and a pickup index within
     * pickupLength.
     */
    private void UpdateDeliveryDate(){
        // Set when reading either city name throws; it sends the code to the not-found outcome
        // below.
        boolean error=false;
        String cityPickup="";
        String cityDelivery="";
        try {
            cityPickup=DataConstants.guestRequestModel.pickup.getCityName();
        }catch (Exception e){
            e.printStackTrace();
            error=true;
        }
        try {
            cityDelivery=DataConstants.guestRequestModel.delivery.getCityName();
        }catch (Exception e){
            e.printStackTrace();
            error=true;
        }
        // Placeholders with city index 0. Only the branch that looks the cities up replaces them.
        CitiesIndex pickupCity=new CitiesIndex();
        CitiesIndex deliveryCity=new CitiesIndex();

        // A new list replaces the old one, so views built earlier from the old list are unaffected
        // until the tabs are redrawn below.
        deliveryLength =new ArrayList<>();
        int pickupsel=DataConstants.guestRequestModel.pickup.getDateIndex();
        Date datenow=Calendar.getInstance().getTime();
        // The model's pickup index must be from 0 to 6 here, or this lookup throws.
        Date datesel= pickupLength.get(pickupsel);
       // The pickup time is stored as hour:minute:00 without zero padding, for example 9:5:00 for
       // 09:05. Element 0 of the split is the hour, here 9.
       String[] splittime= DataConstants.guestRequestModel.pickup.getTime().split(":");
        int timePickup=Integer.parseInt(splittime[0]);

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // From 18:00 on, the reference day becomes the selected pickup date itself, so the
        // day-of-month test below always passes and the city rules always run. At the same hour
        // InitializeDates starts the pickup tabs at tomorrow.
        if (currentHour>=18){
            datenow=datesel;
        }

        // Only the two-digit day of month is compared, not the month or the year.
        CharSequence daynowText = DateFormat.format("dd", datenow);
        CharSequence daySelText = DateFormat.format("dd", datesel);
        if (daynowText.equals(daySelText)){
            if(!error)
            {
                pickupCity=checkIfCityExist(cityPickup);
                 deliveryCity=checkIfCityExist(cityDelivery);
                // Index 0 from checkIfCityExist means the name matched no group; that case is
                // handled by the else further down.
                if(pickupCity.getCityIndex()!=0&&deliveryCity.getCityIndex()!=0)
                {
                    if(pickupCity.getCityIndex()==deliveryCity.getCityIndex())
                    {
                        // Same group at both ends. Example: both ends in group 5, pickup hour 18
                        // and ABDsameCityTime 19; 18 < 19, so delivery may start on the pickup
                        // tab's own offset.
                        if (pickupCity.getCityIndex()<=3){
                            if (timePickup<DXBsameCityTime){
                                start_point=pickupsel;
                            }else {
                                start_point=pickupsel+1;
                            }
                        }else {
                            if (timePickup<ABDsameCityTime){
                                start_point=pickupsel;
                            }else {
                                start_point=pickupsel+1;
                            }
                        }
                        charges= DataConstants.guestCities.getSameCityRate();
                    }else {
                        // Different groups: the pickup group alone chooses the cut-off,
                        // DXBCrossCityTime for groups up to 3 and ABDCrossCityTime from 4 on. Both
                        // branches apply the getDubaiCityRate rate.
                        if(pickupCity.getCityIndex()<=3)
                        {
                            if (timePickup<DXBCrossCityTime){
                                start_point=pickupsel;
                            }else {
                                start_point=pickupsel+1;
                            }
                            charges= DataConstants.guestCities.getDubaiCityRate();

                        }
                        else if(pickupCity.getCityIndex()>=4)
                        {
                            if (timePickup<ABDCrossCityTime){
                                start_point=pickupsel;
                            }else {
                                start_point=pickupsel+1;
                            }
                            charges= DataConstants.guestCities.getDubaiCityRate();
                        }
                    }
                }else {//If it not exist
                    // A city matching no group moves delivery to the day after pickup and applies
                    // the getDubaiCityRate rate, after showing a toast.
                    start_point=pickupsel+1;
                    CommonUtil.showToast("Try again, City not found");
                    charges= DataConstants.guestCities.getDubaiCityRate();
                }
            }else
            {
                // Same outcome when reading either city name threw.
                start_point=pickupsel+1;
                CommonUtil.showToast("Try again, City not found");
                charges= DataConstants.guestCities.getDubaiCityRate();
            }
        }else {
            //Date differ by one or more than one then charges will be same
            start_point=pickupsel;
        }

        // Offsets are counted from the first pickup tab's date, and the end is fixed at
        // maxNumberofDays + 2 + pickupsel. The list therefore holds 9 + pickupsel - start_point
        // dates, always at least 8, which covers the seven delivery tabs. Example: pickupsel 2 and
        // start_point 3 give offsets 3 to 10, eight dates.
        for (int i=start_point;i<maxNumberofDays+2+pickupsel;i++){
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(pickupLength.get(0));
            calendar.add(Calendar.DAY_OF_YEAR, i);
             Date datenew=calendar.getTime();
            deliveryLength.add(datenew);

        }
        // Redraws every delivery tab from the new list and highlights the first. The stored index
        // and the field are both reset to 0 to match.
        highLightCurrentTabDelivery(0);
        DataConstants.guestRequestModel.delivery.setDateIndex(0);
        selectedDeliveryDate=0;

    }
    /**
     * Writes the month label into both headers and fills the initial pickup and delivery lists
     * with seven consecutive days each. From hour 18 on, both lists cover offsets 1 to 7 (tomorrow
     * onward); before that they cover offsets 0 to 6 (today onward).
     */
    private void InitializeDates(){
        Date datenow=Calendar.getInstance().getTime();
        CharSequence month = DateFormat.format("MMM", datenow);
        // The variable named day holds the four-digit year, so the label reads as the abbreviated
        // month followed by the year.
        CharSequence day = DateFormat.format("yyyy", datenow);
        String monthName=month+" "+day;
        tvMonthyear.setText(""+monthName);
        tvyearMonth.setText(""+monthName);
        // will be used in tabs

        int starting_point_pickup=0;
        int starting_point_delivery=0;
        int currentHour1 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour1>=18){
            starting_point_pickup=1;
            starting_point_delivery=1;
        }

        // Each entry is the current moment moved forward by whole days, so entries differ in date
        // but all keep the time of day at which this ran.
        for (int i=starting_point_pickup;i<maxNumberofDays+starting_point_pickup;i++){
            Calendar calendar=Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date datenew=calendar.getTime();
            pickupLength.add(datenew);
        }
        for (int i=starting_point_delivery;i<maxNumberofDays+starting_point_delivery;i++){
            Calendar calendar=Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date datenew=calendar.getTime();
            deliveryLength.add(datenew);
        }
    }

    /**
     * Resets every pickup tab to its plain face, so the previously highlighted tab loses its
     * highlight. It then swaps in the highlighted face at position. Position must be below the tab
     * count and within pickupLength.
     */
    private void highLightCurrentTab(int position) {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(position));
    }
    /**
     * Same reset-then-highlight pass for the delivery strip. It reads deliveryLength, which
     * UpdateDeliveryDate may have replaced since the strip was built.
     */
    private void highLightCurrentTabDelivery(int position) {
        for (int i = 0; i < tabsdelivery.getTabCount(); i++) {
            TabLayout.Tab tab = tabsdelivery.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapterdelivery.getDeliveryTabView(i));
        }
        TabLayout.Tab tab = tabsdelivery.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(adapterdelivery.getDeliverySelectedTabView(position));
    }

    /**
     * Binds the views and hides the progress overlay, the delivery section, the add-recipient
     * panel and the delivery timer button, then wires every click handler. The full-address fields
     * are clickable but not focusable, so touching one opens a map screen instead of the keyboard.
     */
    private void InitUI(){
        relAddRecp=(RelativeLayout)findViewById(R.id.relAddRecp);
        relConfirmDeal=(RelativeLayout)findViewById(R.id.relConfirmDeal);
        linDelivery=(LinearLayout)findViewById(R.id.linDelivery);
        relProgressBar=(RelativeLayout)findViewById(R.id.relProgressBar);
        relProgressBar.setVisibility(View.GONE);
        linDelivery.setVisibility(View.GONE);
        relAddRecp.setVisibility(View.GONE);
        // TextViews
        tvLocationAdress=(TextView)findViewById(R.id.tvLocationAdress);
        tvtimePickup=(TextView)findViewById(R.id.tvtimePickup);
        tvtimedelivery=(TextView)findViewById(R.id.tvtimedelivery);
        tvStreetAdress=(TextView)findViewById(R.id.tvStreetAdress);
        tvMonthyear=(TextView)findViewById(R.id.tvMonthyear);
        tvyearMonth=(TextView)findViewById(R.id.tvyearMonth);
        tvDelDelivery=(TextView)findViewById(R.id.tvDelDelivery);
        //Buttons
        ivTimerPickup=(Button)findViewById(R.id.ivTimerPickup);
        ivTimerdelivery=(Button)findViewById(R.id.ivTimerdelivery);
        ivTimerdelivery.setVisibility(View.GONE);
        ivAddRecipient=(Button)findViewById(R.id.ivAddRecipient);
        chooseFromMapPickup=(Button)findViewById(R.id.chooseFromMapPickup);
        etFullAddressPickup=(EditText)findViewById(R.id.etFullAddressPickup);
        etStreetAdressPickup=(EditText)findViewById(R.id.etStreetAdressPickup);
        etFullAddressPickup.setFocusable(false);
        etFullAddressPickup.setClickable(true);
        chooseFromMapDelivery=(Button)findViewById(R.id.chooseFromMapDelivery);
        etFullAddressDelivery=(EditText)findViewById(R.id.etFullAddressDelivery);
        etStreetAdressDelivery=(EditText)findViewById(R.id.etStreetAdressDelivery);
        etFullAddressDelivery.setFocusable(false);
        etFullAddressDelivery.setClickable(true);
        LStreetAddressDelivery=(TextInputLayout)findViewById(R.id.LStreetAddressDelivery);
        LFullAddressPickup =(TextInputLayout)findViewById(R.id.LFullAddressPickup);
        LI_pickupAddress =(LinearLayout)findViewById(R.id.LI_pickupAddress);
        LI_deliveryAddress =(LinearLayout)findViewById(R.id.LI_deliveryAddress);

        //Member List
        recyclerViewMembers = (RecyclerView) findViewById(R.id.recyclerViewMembersRequest);
        recyclerViewMembersDelivery = (RecyclerView) findViewById(R.id.recyclerViewMembersRequestDelivery);


        // Opens MapsActivity for the pickup point. The street texts are copied into DataConstants
        // first. A stored pickup position is sent only when its longitude is non-zero, so 0 stands
        // for no position yet. The result comes back to onActivityResult under
        // CHOOSE_PICKUP_LOCATION.
        etFullAddressPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFullAddressPickup.setError(null);
                DataConstants.temp_st_pickup=etStreetAdressPickup.getText().toString();
                DataConstants.temp_st_delivery=etStreetAdressDelivery.getText().toString();


                Intent intentPickup=new Intent(GuestPickupRequestActivity.this,MapsActivity.class);
                Double longg=DataConstants.guestRequestModel.pickup.getSenderLongitude();
                Double latt=DataConstants.guestRequestModel.pickup.getSenderLatitude();
                // if location edited then replace the location.
                if(longg!=0)
                {
                    intentPickup.putExtra("longg",longg);
                    intentPickup.putExtra("latt",latt);
                }
                startActivityForResult(intentPickup,CHOOSE_PICKUP_LOCATION);
            }
        });
        etFullAddressDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFullAddressDelivery.setError(null);
                // The delivery map opens only when a pickup city name is set, the pickup address
                // field is non-blank and the pickup street has text. Otherwise the error goes on
                // whichever pickup field is missing.
                if(DataConstants.guestRequestModel.pickup.getCityName()!=null  && !DataConstants.guestRequestModel.pickup.getCityName().equals("")  && !etFullAddressPickup.getText().toString().trim().isEmpty()) {

                    if(etStreetAdressPickup.getText().toString().trim().isEmpty()){
                        etFullAddressPickup.setError(null);
                        etStreetAdressPickup.setError("Street Address");
                    }else{
                        etStreetAdressPickup.setError(null);
                        etStreetAdressPickup.clearFocus();
                        DataConstants.temp_st_pickup=etStreetAdressPickup.getText().toString();
                        DataConstants.temp_st_delivery=etStreetAdressDelivery.getText().toString();

                        // Maps2Activity is used for delivery, and the stored recipient position is
                        // sent back under the same zero-longitude rule as pickup.
                        Intent intentDelivery=new Intent(GuestPickupRequestActivity.this,Maps2Activity.class);
                        Double longg=DataConstants.guestRequestModel.delivery.getRecpientLongitude();
                        Double latt=DataConstants.guestRequestModel.delivery.getRecpientLatitude();
                        if(longg!=0)
                        {
                            intentDelivery.putExtra("longg",longg);
                            intentDelivery.putExtra("latt",latt);
                        }
                        startActivityForResult(intentDelivery,CHOOSE_DELIVERY_LOCATION);
                    }
                }else{
                    etFullAddressPickup.setError("Enter Address Information");
                }

            }
        });
        chooseFromMapPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFullAddressPickup.performClick();
            }
        });
        chooseFromMapDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etFullAddressDelivery.performClick();
            }
        });
        // Same checks as tapping the delivery address field, but Maps2Activity opens without any
        // earlier coordinates.
        ivAddRecipient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataConstants.guestRequestModel.pickup.getCityName()!=null && !DataConstants.guestRequestModel.pickup.getCityName().equals("") && !etFullAddressPickup.getText().toString().trim().isEmpty()) {
                    if(etStreetAdressPickup.getText().toString().trim().isEmpty()){
                        etFullAddressPickup.setError(null);
                        etStreetAdressPickup.setError("Street Address");
                    }else{
                        etStreetAdressPickup.setError(null);
                        etStreetAdressPickup.clearFocus();

                        DataConstants.temp_st_pickup=etStreetAdressPickup.getText().toString();
                        DataConstants.temp_st_delivery=etStreetAdressDelivery.getText().toString();

                        Intent intentDelivery=new Intent(GuestPickupRequestActivity.this,Maps2Activity.class);
                        startActivityForResult(intentDelivery,CHOOSE_DELIVERY_LOCATION);
                    }
                }else{
                    etFullAddressPickup.setError("Enter Address Information");
                }
            }
        });
        // Clears the delivery side by replacing the model's delivery details. The progress overlay
        // shows until ShowCancelDelivery swaps the sections 500 ms later. The delivery date list
        // and charges are left as they were.
        tvDelDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataConstants.guestRequestModel.delivery=new DeliveryToDetails();
                relProgressBar.setVisibility(View.VISIBLE);
                selectedDeliveryDate=0;
                ShowCancelDelivery();
            }
        });
        ivTimerPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickupTimer();
            }
        });
        // The delivery time picker opens only once the delivery street has text.
        ivTimerdelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(etStreetAdressDelivery.getText().toString().trim().isEmpty()){
                    etStreetAdressDelivery.setError("Street Address");
                }else{
                    DeliveryTimer();
                }
            }
        });
        // Checks run in this order: pickup city and address, pickup street, delivery city and
        // address, delivery street, then IsValidDelivery. The first failure sets an error and
        // stops; failed address checks also clear that field's text. A false result from
        // IsValidDelivery stops the flow without any message.
        relConfirmDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(DataConstants.guestRequestModel.pickup.getCityName()!=null && !DataConstants.guestRequestModel.pickup.getCityName().equals("") && !etFullAddressPickup.getText().toString().trim().isEmpty()) {
                    if(etStreetAdressPickup.getText().toString().trim().isEmpty()){
                        etFullAddressPickup.setError(null);
                        etStreetAdressPickup.setError("Street Address");
                    }else{
                        if(DataConstants.guestRequestModel.delivery.getCityName()!=null && !DataConstants.guestRequestModel.delivery.getCityName().equals("")  && !etFullAddressDelivery.getText().toString().trim().isEmpty()) {
                            if(etStreetAdressDelivery.getText().toString().trim().isEmpty()){
                                etFullAddressDelivery.setError(null);
                                etStreetAdressDelivery.setError("Street Address");
                            }else{
                                boolean validDeliverytime=IsValidDelivery();
                                if (validDeliverytime) {
                                     GoForPayment();
                                }
                            }

                        }
                        else{
                            etFullAddressDelivery.setError("Enter Address Information");
                            etFullAddressDelivery.setText("");
                        }
                    }
                }else{
                    etFullAddressPickup.setError("Enter Address Information");
                    etFullAddressPickup.setText("");
                }
            }

        });
    }

    /**
     * Builds both horizontal member strips over the same membersModelsList. The two adapters
     * differ only in the final argument, 1 for the pickup strip and 2 for the delivery strip, and
     * both report taps to this activity.
     */
    private void resetMembersAdapter() {

        //Pickup Member

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        membersRequestAdapter = new MembersRequestAdapter(membersModelsList, this, this,1);

        recyclerViewMembers.setLayoutManager(linearLayoutManager);
        recyclerViewMembers.setItemAnimator(new DefaultItemAnimator());
        recyclerViewMembers.setAdapter(membersRequestAdapter);


        //Delivery Member
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        membersRequestAdapterDelivery = new MembersRequestAdapter(membersModelsList, this, this,2);

        recyclerViewMembersDelivery.setLayoutManager(linearLayoutManager1);
        recyclerViewMembersDelivery.setItemAnimator(new DefaultItemAnimator());
        recyclerViewMembersDelivery.setAdapter(membersRequestAdapterDelivery);
    }

    /**
     * Takes the address line and coordinates returned by a map screen; missing coordinates become
     * 0. A result other than RESULT_OK changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CHOOSE_PICKUP_LOCATION)
        {
            // Only the pickup address and position are stored here, not a city name. The delivery
            // section is then shown and the delivery dates rebuilt. Any exception from that
            // rebuild is printed and ignored, so the result is still applied.
            if(resultCode == RESULT_OK){

               String loc = data.getStringExtra("addressLine");
                etFullAddressPickup.setText(loc);
                DataConstants.guestRequestModel.pickup.setSenderAddress(loc);

                Double latt=data.getDoubleExtra("latitude",0);
                DataConstants.guestRequestModel.pickup.setSenderLatitude(latt);

                Double longg=data.getDoubleExtra("longitude",0);
                DataConstants.guestRequestModel.pickup.setSenderLongitude(longg);

                linDelivery.setVisibility(View.VISIBLE);
                try {
                    UpdateDeliveryDate();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }else if(requestCode == CHOOSE_DELIVERY_LOCATION){
            // For a delivery result, UpdateUI runs before UpdateDeliveryDate. When the returned
            // address is non-empty, UpdateUI also recalculates charges and reveals the delivery
            // section after its delay. This rebuild is not wrapped, so an exception from it is not
            // caught here.
            if(resultCode == RESULT_OK){
                linDelivery.setVisibility(View.VISIBLE);
                String loc = data.getStringExtra("addressLine");
                Double latt=data.getDoubleExtra("latitude",0);
                Double longg=data.getDoubleExtra("longitude",0);
                DataConstants.guestRequestModel.delivery.setRecpientAddress(loc);
                DataConstants.guestRequestModel.delivery.setRecpientLatitude(latt);
                DataConstants.guestRequestModel.delivery.setRecpientLongitude(longg);
                etFullAddressDelivery.setText(loc);
                relAddRecp.setVisibility(View.GONE);
                UpdateUI();

                UpdateDeliveryDate();

            }
        }
    }

    /**
     * Decides whether the chosen pickup and delivery tabs may go ahead, setting isSameDayDelivery
     * and charges along the way. It returns false only when all of these hold: both tabs show the
     * same day of month, both cities match a group, the pickup date is not later than
     * today's, and the pickup hour is at or past the cut-off for that group pair. Every other path
     * returns true.
     */
    private Boolean IsValidDelivery(){
        int pickupsel=DataConstants.guestRequestModel.pickup.getDateIndex();
        int deliverySel=DataConstants.guestRequestModel.delivery.getDateIndex();
        Date datepickupSel= pickupLength.get(pickupsel);
        Date datedeliverySel= deliveryLength.get(deliverySel);
        // Same hour parsing as UpdateDeliveryDate: 14:30:00 gives 14.
        String[] splittime= DataConstants.guestRequestModel.pickup.getTime().split(":");
        int timePickup=Integer.parseInt(splittime[0]);

        CharSequence daySelectedPickup = DateFormat.format("dd", datepickupSel);
        CharSequence daySelectedDelivery = DateFormat.format("dd", datedeliverySel);
        // These indicate the location of delivery city
        // Sharjah=1 Dubai=2 Ajman=3 Umul Quiwan=4 Abudabi=5 Alain=6 Ras=7 Fujairah=8
        // charges differ between same city and cross city delivery
        String cityPickup="";
        String cityDelivery="";
        boolean error2=false;
        try {
            cityPickup=DataConstants.guestRequestModel.pickup.getCityName();
        }catch (Exception e){
            e.printStackTrace();
            error2=true;
        }
        try {
            cityDelivery=DataConstants.guestRequestModel.delivery.getCityName();
        }catch (Exception e){
            e.printStackTrace();
            error2=true;
        }
        CitiesIndex pickupCity=new CitiesIndex();
        CitiesIndex deliveryCity=new CitiesIndex();
        // If the day numbers differ, delivery is on a later day, so it is not same-day and charges
        // keep their current value.
        if (daySelectedPickup.equals(daySelectedDelivery))
        {
            if(!error2)
            {
                pickupCity=checkIfCityExist(cityPickup);
               deliveryCity=checkIfCityExist(cityDelivery);
                if(pickupCity.getCityIndex()!=0&&deliveryCity.getCityIndex()!=0)
                {
                    // Adding 0 days keeps today's date. Its full date as yyyyMMdd is compared
                    // with the pickup tab's full date.
                    Calendar calendarTest=Calendar.getInstance();
                    calendarTest.add(Calendar.DAY_OF_YEAR, 0);
                    Date datetemp=calendarTest.getTime();
                    int curentdate=Integer.parseInt(DateFormat.format("yyyyMMdd", datetemp).toString());
                    int pickdate= Integer.parseInt(DateFormat.format("yyyyMMdd", datepickupSel).toString());
                    // Example: pickup tab day 12 and today day 10; 12 > 10, so same-day is allowed
                    // with no hour check and charges are left unchanged.
                    if (pickdate>curentdate){
                        // pickup is on a later day, so same day delivery is possible
                        isSameDayDelivery=true;
                    }else {
                        // Pickup is today. The cut-offs match those in UpdateDeliveryDate, but
                        // here reaching one rejects the request. Example: both ends in group 1,
                        // pickup hour 18 and DXBsameCityTime 18; 18 >= 18, so the method returns
                        // false.
                        if(pickupCity.getCityIndex()==deliveryCity.getCityIndex())
                        {
                            //IT means both cities are same
                            if (pickupCity.getCityIndex()<=3){
                                //Sharjah, Dubai and Ajman times are 18
                                if (timePickup>=DXBsameCityTime)
                                {
                                    isSameDayDelivery=false;
                                    return false;
                                }else {
                                    isSameDayDelivery=true;
                                }
                            }else {
                                if (timePickup>=ABDsameCityTime){
                                    //Umul Quiwan,Abudabi,Alain, Rasulqima, Fuja=19
                                    isSameDayDelivery=false;
                                    return false;
                                }else {
                                    isSameDayDelivery=true;
                                }
                            }
                            charges= DataConstants.guestCities.getSameCityRate();

                        }else {
                            // Example: pickup in group 4 going to group 2, pickup hour 13,
                            // ABDCrossCityTime 14; 13 < 14, so same-day stands and the
                            // getDubaiCityRate rate applies.
                            if(pickupCity.getCityIndex()<=3)
                            {
                                if (timePickup>=DXBCrossCityTime){
                                    //Sharjah=1 Dubai=2 Ajman=3
                                    isSameDayDelivery=false;
                                    return false;
                                }else {
                                    isSameDayDelivery=true;
                                }
                                charges= DataConstants.guestCities.getDubaiCityRate();
                            }
                            else if(pickupCity.getCityIndex()>=4)
                            {
                                //Umul Quiwan=4,Abudabi=5,Alain=6, Rasulqima=7, Fuja=8
                                if (timePickup>=ABDCrossCityTime){
                                    isSameDayDelivery=false;
                                    return false;
                                }else {
                                    isSameDayDelivery=true;
                                }
                                charges= DataConstants.guestCities.getDubaiCityRate();
                            }
                        }
                    }

                }else {
                    // A city that matches no group does not block the request; it only applies the
                    // getDubaiCityRate rate.
                    charges= DataConstants.guestCities.getDubaiCityRate();
                }
            }else
            {
                charges= DataConstants.guestCities.getDubaiCityRate();
            }
        }else {
            //Date differ by one or more than one then charges will be same
            isSameDayDelivery=false;
        }

        return true;
    }


    /**
     * Copies the chosen dates and street texts into the request model, then opens
     * PackageRuleActivity. Dates come from the lists at the selection fields and are formatted as
     * yyyy-MM-dd with an English locale, so the digits and pattern do not follow the device
     * language. The isSameDayDelivery sent along is whatever IsValidDelivery just set.
     */
    private void GoForPayment(){

        int pickupsel=selectedPickupDate;
        Date datenow2=pickupLength.get(pickupsel);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String date=simpleDateFormat.format(datenow2);

        DataConstants.guestRequestModel.pickup.setDate(date);
        DataConstants.guestRequestModel.pickup.setDateIndex(selectedPickupDate);

        String streetPickup=etStreetAdressPickup.getText().toString();
        DataConstants.guestRequestModel.pickup.setSenderStreet(streetPickup);

        // selectedDeliveryDate indexes deliveryLength as last rebuilt, so the stored delivery date
        // is the one that delivery tab showed.
        Date datenow3= deliveryLength.get(selectedDeliveryDate);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String datedel=simpleDateFormat2.format(datenow3);

        DataConstants.guestRequestModel.delivery.setDate(datedel);
        DataConstants.guestRequestModel.delivery.setDateIndex(selectedDeliveryDate);


        String streetDelivery=etStreetAdressDelivery.getText().toString();
        DataConstants.guestRequestModel.delivery.setRecpientStreet(streetDelivery);

        Intent intent=new Intent(GuestPickupRequestActivity.this,PackageRuleActivity.class);
        // The extra key must match the one PackageRuleActivity reads.
        intent.putExtra("isSameDayDelivery",isSameDayDelivery);
        startActivity(intent);
    }

    /**
     * Opens a 24-hour picker that starts at the current time. The chosen time is stored as
     * hour:minute:00 without padding and shown in tvtimePickup.
     */
    private void PickupTimer(){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        DataConstants.guestRequestModel.pickup.setTime(selectedHour+":"+selectedMinute+":00");

                        tvtimePickup.setText(selectedHour + ":" + selectedMinute+":00");
                    }
                }, hour, minute, true);
        mTimePicker.setTitle(context.getResources().getString(
                R.string.selectpickuptime));
        mTimePicker.show();
        // show() returns without waiting for the user, so this UpdateUI runs before onTimeSet.
        // UpdateUI keeps any stored pickup time, and the picked time that onTimeSet writes later
        // replaces it.
        if(DataConstants.guestRequestModel.delivery.getRecpientStreet()!=null)
        {
            UpdateUI();
        }
    }

    /**
     * Same picker for the delivery time. Nothing else is recalculated after the delivery time is
     * set.
     */
    private void DeliveryTimer(){
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(context,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        DataConstants.guestRequestModel.delivery.setTime(selectedHour+":"+selectedMinute+":00");
                        tvtimedelivery.setText(selectedHour+":"+selectedMinute+":00");
                    }
                }, hour, minute, true);
        mTimePicker.setTitle(context.getResources().getString(
                R.string.selectdeliverytime));
        mTimePicker.show();
    }

    /**
     * Refreshes the address fields from the model and, when no pickup time is stored yet, sets it
     * to the current hour and minute, which the hour-based rules read. When a recipient address is present, it
     * hides the add-recipient panel, shows the progress overlay, recalculates charges and reveals
     * the delivery section after ShowDeliveryBoxHold's delay.
     */
    private void UpdateUI(){
        if(DataConstants.guestRequestModel.pickup.getSenderAddress()==null)
        {
            etFullAddressPickup.setText("");
        }else {
            etFullAddressPickup.setText(""+DataConstants.guestRequestModel.pickup.getSenderAddress());
        }

            // Street text that is only whitespace is replaced with an empty string.
            if(etStreetAdressPickup.getText().toString().trim().isEmpty()){
                etStreetAdressPickup.setText("");
            }
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        // Example: at 09:05 the stored time becomes 9:5:00, and splitting it later gives hour 9.
        if(DataConstants.guestRequestModel.pickup.getTime()==null || DataConstants.guestRequestModel.pickup.getTime().isEmpty()) {
            DataConstants.guestRequestModel.pickup.setTime(hour+":"+minute+":00");
        }

        if(DataConstants.guestRequestModel.delivery.getRecpientAddress()!=null && !DataConstants.guestRequestModel.delivery.getRecpientAddress().equals(""))
        {
            relAddRecp.setVisibility(View.GONE);
            relProgressBar.setVisibility(View.VISIBLE);
            etFullAddressDelivery.setText(""+DataConstants.guestRequestModel.delivery.getRecpientAddress());
            if(etStreetAdressDelivery.getText().toString().trim().isEmpty()){
                etStreetAdressDelivery.setText("");
            }
            CalculateCharges();
            ShowDeliveryBoxHold();
        }
    }

    /**
     * Posts to a Handler bound to the current thread's looper. After 800 ms the progress overlay
     * hides and the delivery section shows.
     */
    private void ShowDeliveryBoxHold(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                relProgressBar.setVisibility(View.GONE);
                linDelivery.setVisibility(View.VISIBLE);
            }
        }, 800);
    }
    /**
     * The reverse of ShowDeliveryBoxHold, after 500 ms: the delivery section hides, the
     * add-recipient panel shows and the overlay hides.
     */
    private void ShowCancelDelivery(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                linDelivery.setVisibility(View.GONE);
                relAddRecp.setVisibility(View.VISIBLE);
                relProgressBar.setVisibility(View.GONE);
            }
        }, 500);
    }
    /**
     * The up arrow finishes the activity; the item is still passed to super afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds maxNumberofDays DateFragment pages titled by their index. The visible tab faces come
     * from highLightCurrentTab, not from these fragments or titles.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        for (int i=0;i<maxNumberofDays;i++){
            adapter.addFrag(new DateFragment(), ""+i);
        }
        viewPager.setAdapter(adapter);
    }
    /**
     * A separate adapter of the same shape for the delivery pager, so each strip has its own
     * fragments and its own tab-view builder.
     */
    private void setupViewPagerDelivery(ViewPager viewPager) {
        adapterdelivery = new ViewPagerAdapter(getSupportFragmentManager());

        for (int i=0;i<maxNumberofDays;i++){
            adapterdelivery.addFrag(new DateFragment(), ""+i);
        }
        viewPager.setAdapter(adapterdelivery);
    }

    /**
     * Keeps pages in mFragmentList with titles in a parallel list; addFrag adds to both, so they
     * always have the same length. The view builders below read the outer activity's date lists
     * and return either the plain or the highlighted face of one tab.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);

        }
        /**
         * Plain pickup tab face: the short weekday name over the two-digit day of month, taken
         * from pickupLength at position.
         */
        public View getTabView(int position) {
            Date datenow=null;
            String dayNumber="";
            String nameOfDay="";
            datenow= pickupLength.get(position);
            nameOfDay = (String) DateFormat.format("EE", datenow);
            dayNumber= (String) DateFormat.format("dd", datenow);

            View v = LayoutInflater.from(context).inflate(R.layout.custom_date_tabs, null);
            TextView tabDay = (TextView) v.findViewById(R.id.tabDay);
            TextView tabDate = (TextView) v.findViewById(R.id.tabDate);
            tabDay.setText(""+nameOfDay);
            tabDate.setText(""+dayNumber);
            return v;
        }
        /**
         * Same as getTabView, but the date comes from deliveryLength.
         */
        public View getDeliveryTabView(int position) {
            Date datenow=null;
            String dayNumber="";
            String nameOfDay="";
            datenow= deliveryLength.get(position);
            nameOfDay = (String) DateFormat.format("EE", datenow);
            dayNumber= (String) DateFormat.format("dd", datenow);

            View v = LayoutInflater.from(context).inflate(R.layout.custom_date_tabs, null);
            TextView tabDay = (TextView) v.findViewById(R.id.tabDay);
            TextView tabDate = (TextView) v.findViewById(R.id.tabDate);
            tabDay.setText(""+nameOfDay);
            tabDate.setText(""+dayNumber);
            return v;
        }
        /**
         * Highlighted pickup face: the same texts at size 15, in white on qs_blue.
         */
        public View getSelectedTabView(int position) {
            Date datenow=null;
            String dayNumber="";
            String nameOfDay="";
            datenow= pickupLength.get(position);
            nameOfDay = (String) DateFormat.format("EE", datenow);
            dayNumber= (String) DateFormat.format("dd", datenow);
            View v = LayoutInflater.from(context).inflate(R.layout.custom_date_tabs, null);
            TextView tabDay = (TextView) v.findViewById(R.id.tabDay);
            TextView tabDate = (TextView) v.findViewById(R.id.tabDate);
            LinearLayout linbg=(LinearLayout)v.findViewById(R.id.linbg);
            tabDay.setText(""+nameOfDay);
            tabDate.setText(""+dayNumber);
            tabDay.setTextSize(15);
            tabDate.setTextSize(15);
            linbg.setBackgroundColor(ContextCompat.getColor(context,R.color.qs_blue));
            tabDay.setBackgroundColor(ContextCompat.getColor(context,R.color.qs_blue));
            tabDay.setTextColor(ContextCompat.getColor(context,R.color.white));
            tabDate.setTextColor(ContextCompat.getColor(context,R.color.white));
            return v;
        }
        /**
         * Highlighted delivery face, built from deliveryLength in the same way.
         */
        public View getDeliverySelectedTabView(int position) {
            Date datenow=null;
            String dayNumber="";
            String nameOfDay="";
            datenow= deliveryLength.get(position);
            nameOfDay = (String) DateFormat.format("EE", datenow);
            dayNumber= (String) DateFormat.format("dd", datenow);
            View v = LayoutInflater.from(context).inflate(R.layout.custom_date_tabs, null);
            TextView tabDay = (TextView) v.findViewById(R.id.tabDay);
            TextView tabDate = (TextView) v.findViewById(R.id.tabDate);
            LinearLayout linbg=(LinearLayout)v.findViewById(R.id.linbg);
            tabDay.setText(""+nameOfDay);
            tabDate.setText(""+dayNumber);
            tabDay.setTextSize(15);
            tabDate.setTextSize(15);
            linbg.setBackgroundColor(ContextCompat.getColor(context,R.color.qs_blue));
            tabDay.setBackgroundColor(ContextCompat.getColor(context,R.color.qs_blue));
            tabDay.setTextColor(ContextCompat.getColor(context,R.color.white));
            tabDate.setTextColor(ContextCompat.getColor(context,R.color.white));
            return v;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Pages must be added before the adapter is set on a pager, because getCount reports
         * mFragmentList's size.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Fills the pickup side from the tapped saved member: address, coordinates, city, street, name
     * and mobile. It then shows the delivery section, sets DataConstants.isUsingPickupMember,
     * clears the pickup errors and rebuilds the delivery dates, ignoring any exception from that
     * rebuild. Nothing happens when the member list is empty.
     */
    @Override
    public void onMemberRequestClick(int position) {
        MembersModel modelMember=new MembersModel();
        if (membersModelsList.size()>0){
            modelMember=membersModelsList.get(position);

            etFullAddressPickup.setText(modelMember.getLocation());
            DataConstants.guestRequestModel.pickup.setSenderAddress(modelMember.getLocation());

            Double latt=Double.valueOf(modelMember.getLat());
            DataConstants.guestRequestModel.pickup.setSenderLatitude(latt);

            Double longg=Double.valueOf( modelMember.getLongg());
            DataConstants.guestRequestModel.pickup.setSenderLongitude(longg);

            // Unlike the map result handling, this also sets the city name that the address checks
            // and the city rules read.
            DataConstants.guestRequestModel.pickup.setCityName(modelMember.getCity());
            etStreetAdressPickup.setText(modelMember.getStreet());
            DataConstants.guestRequestModel.pickup.setSenderName(modelMember.getName());
            DataConstants.guestRequestModel.pickup.setSenderMobile(modelMember.getMobile());

            linDelivery.setVisibility(View.VISIBLE);
            DataConstants.isUsingPickupMember=true;

            etFullAddressPickup.setError(null);
            etStreetAdressPickup.setError(null);

            try {
                UpdateDeliveryDate();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the delivery side the same way, sets DataConstants.isUsingDeliveryMember and hides the
     * add-recipient panel. UpdateUI then recalculates charges and shows the delivery section, and
     * UpdateDeliveryDate rebuilds the delivery dates. An exception from that rebuild is not caught
     * here.
     */
    @Override
    public void onMemberRequestDeliveyClick(int position) {
        MembersModel modelMember=new MembersModel();
        if (membersModelsList.size()>0) {
            modelMember = membersModelsList.get(position);

            linDelivery.setVisibility(View.VISIBLE);

            String loc = modelMember.getLocation();
            Double latt = Double.valueOf(modelMember.getLat());
            Double longg = Double.valueOf( modelMember.getLongg());

            DataConstants.guestRequestModel.delivery.setRecpientAddress(loc);
            DataConstants.guestRequestModel.delivery.setRecpientLatitude(latt);
            DataConstants.guestRequestModel.delivery.setRecpientLongitude(longg);
            DataConstants.guestRequestModel.delivery.setCityName(modelMember.getCity());
            etFullAddressDelivery.setText(loc);

            DataConstants.guestRequestModel.delivery.setRecpientName(modelMember.getName());
            DataConstants.guestRequestModel.delivery.setRecpientMobile(modelMember.getMobile());
            etStreetAdressDelivery.setText(modelMember.getStreet());

            relAddRecp.setVisibility(View.GONE);
            DataConstants.isUsingDeliveryMember=true;

            etFullAddressDelivery.setError(null);
            etStreetAdressDelivery.setError(null);

            UpdateUI();
            UpdateDeliveryDate();

        }
    }

    /**
     * Sets charges and isSameDayDelivery from the pickup hour and the city groups, without
     * rejecting anything. The cut-offs are literal hours compared with <=, so an hour equal to the
     * cut-off still counts as same-day. Example: hour 18 with both ends in group 2 gives 18 <= 18,
     * so true. An unknown city or a failed name read applies the getDubaiCityRate rate and leaves
     * isSameDayDelivery as it was.
     */
    private void CalculateCharges(){
        boolean error=false;
        String[] splittime= DataConstants.guestRequestModel.pickup.getTime().split(":");
        int timePickup=Integer.parseInt(splittime[0]);

        String cityPickup="";
        String cityDelivery="";
        try {
            cityPickup=DataConstants.guestRequestModel.pickup.getCityName();
        }catch (Exception e){
            e.printStackTrace();
            error=true;
        }
        try {
            cityDelivery=DataConstants.guestRequestModel.delivery.getCityName();
        }catch (Exception e){
            e.printStackTrace();
            error=true;
        }
        CitiesIndex pickupCity=new CitiesIndex();
        CitiesIndex deliveryCity=new CitiesIndex();
        if(!error)
        {
            // Both names are looked up, and only a match at both ends reaches the group rules.
            pickupCity=checkIfCityExist(cityPickup);
          deliveryCity=checkIfCityExist(cityDelivery);
            if(pickupCity.getCityIndex()!=0&&deliveryCity.getCityIndex()!=0)
            {
                //IF it exist
                if(pickupCity.getCityIndex()==deliveryCity.getCityIndex())
                {
                    //IT means both cities are same
                    if (pickupCity.getCityIndex()<=3){
                        //Sharjah, Dubai and Ajman times are 18
                        if (timePickup<=18){
                            isSameDayDelivery=true;
                        }else {
                            isSameDayDelivery=false;
                        }
                    }else {
                        //Umul Quiwan,Abudabi,Alain, Rasulqima, Fuja=19
                        if (timePickup<=19){
                            isSameDayDelivery=true;
                        }else {
                            isSameDayDelivery=false;
                        }
                    }

                    charges= DataConstants.guestCities.getSameCityRate();

                }else {
                    if(pickupCity.getCityIndex()<=3)
                    {
                        //Sharjah=1 Dubai=2 Ajman=3
                        if (timePickup<=11){
                            isSameDayDelivery=true;
                        }else {
                            isSameDayDelivery=false;
                        }
                        charges= DataConstants.guestCities.getDubaiCityRate();

                    }
                    else if(pickupCity.getCityIndex()>=4){
                        //Umul Quiwan=4,Abudabi=5,Alain=6, Rasulqima=7, Fuja=8

                        if (timePickup<=14){
                            isSameDayDelivery=true;
                        }else {
                            isSameDayDelivery=false;
                        }
                        charges= DataConstants.guestCities.getDubaiCityRate();
                    }
                }

            }else {
                charges= DataConstants.guestCities.getDubaiCityRate();
            }
        }else
        {
            charges= DataConstants.guestCities.getDubaiCityRate();
        }
    }

    /**
     * Result of checkIfCityExist. cityIndex is the group number from 1 to 8 in the order the
     * groups are searched, with 0 for no match. arrIndex is the matched entry's position within
     * that group's list. The rules in this class read only cityIndex and split the groups at 3 and
     * 4.
     */
    private class CitiesIndex{
        int cityIndex=0;
        int arrIndex=0;

        public int getCityIndex() {
            return cityIndex;
        }

        public void setCityIndex(int cityIndex) {
            this.cityIndex = cityIndex;
        }

        public int getArrIndex() {
            return arrIndex;
        }

        public void setArrIndex(int arrIndex) {
            this.arrIndex = arrIndex;
        }
    }
    /**
     * Searches the eight lists from DataConstants.guestCities in a fixed order and returns at the
     * first entry that contains cityName, so a match in an earlier group wins. Any exception while
     * testing an entry ends the search at once with index 0, without trying later groups. Going
     * through every list without a match also gives 0.
     */
    private CitiesIndex checkIfCityExist(String cityName){
        // Returns the city group and the position in its list; city index 0 means not found
        // Sharjah=1 Dubai=2 Ajman=3 Umul Quiwan=4 Abudabi=5 Alain=6 Ras=7 Fujairah=8
        CitiesIndex newIndex =new CitiesIndex();
        for (int i=0;i<DataConstants.guestCities.getSharjah().size();i++){
            try {
                // The entry is tested for containing cityName, not the reverse. A longer entry
                // that includes the whole name matches; a cityName longer than the entry does not.
                if(DataConstants.guestCities.getSharjah().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(1);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }

        for (int i=0;i<DataConstants.guestCities.getDubai().size();i++){
            try {
                if(DataConstants.guestCities.getDubai().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(2);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }
        for (int i=0;i<DataConstants.guestCities.getAjman().size();i++){
            try {
                if(DataConstants.guestCities.getAjman().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(3);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }
        for (int i=0;i<DataConstants.guestCities.getUmmalQuwain().size();i++){
            try {
                if(DataConstants.guestCities.getUmmalQuwain().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(4);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }
        for (int i=0;i<DataConstants.guestCities.getAbudhabi().size();i++){
            try {
                if(DataConstants.guestCities.getAbudhabi().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(5);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }
        for (int i=0;i<DataConstants.guestCities.getAlain().size();i++){
            try {
                if(DataConstants.guestCities.getAlain().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(6);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }
        for (int i=0;i<DataConstants.guestCities.getRasulkhema().size();i++){
            try {
                if(DataConstants.guestCities.getRasulkhema().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(7);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }
        for (int i=0;i<DataConstants.guestCities.getFujerah().size();i++){
            try {
                if(DataConstants.guestCities.getFujerah().get(i).contains(cityName))
                {
                    newIndex.setCityIndex(8);
                    newIndex.setArrIndex(i);
                    return newIndex;
                }
            }catch (Exception e){
                e.printStackTrace();
                newIndex.setCityIndex(0);
                return newIndex;
            }

        }
        // Reached only when no entry matched, so newIndex still holds cityIndex 0.
        return newIndex;
    }

}
