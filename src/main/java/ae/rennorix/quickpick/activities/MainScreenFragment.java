/*
 * Runs the home screen: a background video, a two-page pager holding MainFragment and
 * OrdersFragment, a drawer button and a refresh button. A refresh runs a chain of web calls in a
 * fixed order. Each step starts the next from its success callback and stores its result in static
 * DataConstants fields or in the preferences object. The steps are shipper data, tab statuses,
 * balance, service charges, cities, countries, tab counts and tracking statuses. The last step
 * sends the Firebase token fetched at view creation, rebuilds the pager pages and asks the
 * activity to refresh the shown name. One progress dialog, shown when the chain starts, is shared
 * by every step and closed by the last step or by a failing one.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.adapters.MainPagerAdaptor;
import ae.rennorix.quickpick.fragments.MainFragment;
import ae.rennorix.quickpick.fragments.OrdersFragment;
import ae.rennorix.quickpick.listeners.OnDrawerClickListener;
import ae.rennorix.quickpick.listeners.OnNameUpdateMainActivity;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.PlaceOrder.CountriesModel;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipmentsCountModel;
import ae.rennorix.quickpick.models.ShipperBalanceModel;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.models.TrackingStatus;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.reflect.TypeToken;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mklimek.frameviedoview.FrameVideoView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainScreenFragment extends Fragment {


    /**
     * Leaves context and both listeners null; onCreateView then takes all three from the host
     * activity.
     */
    public MainScreenFragment() {
    }

    FrameVideoView frame_video_view;


    Uri uri;
    ImageView ivDrawerbtn;
    ViewPager introPager;
    MainPagerAdaptor mainPagerAdapter;
    CircleIndicator indicator;
    VideoView videoView;
    ImageView ivbtnRefresh;
    String uriString = "";
    private MainFragment mainFragment;
    private OrdersFragment ordersFragment;
    String _token = "";
    List<Fragment> fragments = new ArrayList<>();
    OnDrawerClickListener listener;
    Context context;
    MaterialDialog dialog;
    MyPreferences objPrefs;
    OnNameUpdateMainActivity nameListener;

    /**
     * The same activity object serves as both the drawer listener and the name listener, so it
     * must implement both interfaces.
     */
    public MainScreenFragment(Context context, MainActivity activity) {
        this.context = context;
        this.listener = activity;
        this.nameListener = activity;
    }

    /**
     * The order matters: the video view must be found before RestartVideo uses it, and objPrefs
     * must exist before InitUI, because building the pages and fetching shipper data both read it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_screen, container, false);

        // The video is addressed by its raw resource id inside an android.resource URI.
        uriString = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.main_video;


        frame_video_view = view.findViewById(R.id.frame_video_view);
        RestartVideo();
        // These fallbacks cover the no-argument constructor; each cast throws ClassCastException
        // if the host activity lacks that interface.
        if (context == null) context = getActivity();
        if (listener == null) listener = (OnDrawerClickListener) getActivity();
        if (nameListener == null) nameListener = (OnNameUpdateMainActivity) getActivity();
        objPrefs = new MyPreferences(context);
        // This only starts an asynchronous request, so _token stays empty until its callback runs.
        getTokenID();
        InitUI(view);

        return view;

    }


    /**
     * Wires the pager and buttons, then starts the data chain unless the user has only just logged
     * in. In that case the chain runs only after a refresh tap or when the resume flag is set.
     */
    private void InitUI(View view) {
        ivDrawerbtn = view.findViewById(R.id.ivDrawerbtn);
        ivbtnRefresh = view.findViewById(R.id.ivbtnRefresh);
        introPager = (ViewPager) view.findViewById(R.id.pagerMid);
        introPager.setClipToPadding(false);
        indicator = view.findViewById(R.id.indicatorMid);

        UpdateFragments();

        ivbtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetShipperDetails();
            }
        });
        ivDrawerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnDrawerToggled();
            }
        });

        if (!DataConstants.isLogedinJustnow) {
            GetShipperDetails();
        }
    }

    /**
     * Builds new page fragments on every call, so a finished refresh swaps both pages for fresh
     * instances that read the newly stored data.
     */
    private void UpdateFragments() {
        fragments = getFragments();
        mainPagerAdapter = new MainPagerAdaptor(getChildFragmentManager(), fragments);
        introPager.setAdapter(mainPagerAdapter);
        indicator.setDrawingCacheBackgroundColor(getResources().getColor(R.color.black));
        indicator.setViewPager(introPager);
        // With language 2 the list is [orders, main], so item 1 is the main page; otherwise the
        // list is [main, orders] and item 0 is the main page. Either way the main page is shown
        // first.
        if (objPrefs.getLanguage() == 2) {
            introPager.setCurrentItem(1);
        } else {
            introPager.setCurrentItem(0);
        }
        indicator.setViewPager(introPager);
    }

    /**
     * Also keeps the new instances in mainFragment and ordersFragment, replacing any earlier pair.
     */
    private List<Fragment> getFragments() {
        List<Fragment> fList = new ArrayList<>();

        mainFragment = new MainFragment(context);
        ordersFragment = new OrdersFragment(context);
        if (objPrefs.getLanguage() == 2) {
            fList.add(ordersFragment);
            fList.add(mainFragment);
        } else {
            fList.add(mainFragment);
            fList.add(ordersFragment);
        }

        return fList;
    }

    @Override
    public void onResume() {
        super.onResume();
        frame_video_view.onResume();

        // The flag is cleared before the fetch, so one request for an amount update leads to
        // exactly one refresh.
        if (DataConstants.UpdateAmountRequired) {
            DataConstants.UpdateAmountRequired = false;
            GetShipperDetails();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        frame_video_view.onPause();
    }

    /**
     * Needs frame_video_view and uriString to be set first, which onCreateView does before calling
     * this.
     */
    public void RestartVideo() {
        frame_video_view.setup(Uri.parse(uriString), -1);
    }


    /**
     * On failure it shows a toast and returns, leaving _token as it was; on success it stores the
     * new token for UpdateTokenn.
     */
    public void getTokenID() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {

                if (!task.isSuccessful()) {
                    CommonUtil.showToast("Cannot retrieve token.");
                    return;
                }
                // Get new Instance ID token
                String token = task.getResult().getToken();

                _token = token;

            }
        });
    }


    /**
     * Sends the current _token with the shipper ID read from DataConstants.shipperData, so shipper
     * data must already be loaded. The token is saved to preferences only when the response's
     * "data" is the string "true"; any other reply leaves the saved token unchanged.
     */
    public void UpdateTokenn() {

        if (VolleyUtil.isConnectedToNetwork()) {

            int shipperID = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().updateToken(context, shipperID, _token, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        String succes = "";
                        // getString throws when "data" is missing; the catch below swallows that,
                        // and nothing is saved.
                        if (jsonObject != null) succes = jsonObject.getString("data");
                        if (!succes.equals("")) {
                            if (succes.equals("true")) {
                                objPrefs.setToken(_token);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            });


        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


    /**
     * First step of the chain. Any dialog from an earlier refresh is dismissed before a new one is
     * made, so repeated taps do not stack dialogs. The login name and password come from
     * preferences.
     */
    void GetShipperDetails() {
        if (VolleyUtil.isConnectedToNetwork()) {
            if (dialog != null) dialog.dismiss();
            dialog = CommonUtil.getProgressDialog(context, R.string.dialog_title_dataFetch, R.string.dialog_message_wait);
            dialog.show();

            String userName = objPrefs.getUserName();
            String password = objPrefs.getPassword();

            WsInvokerSingleton.getInstance().GetShipperData(context, userName, password, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                    if (jsonObject != null) {
                        try {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            DataConstants.shipperData = JsonUtil.fromJson(jsondata.toString(), ShipperDataModel.class);
                            // A shipper id of 0 is treated as no valid shipper, and the chain
                            // stops there with the progress dialog closed.
                            if (DataConstants.shipperData.getShipper_ID() != 0) {

                                int sid = objPrefs.getShipperId();
                                // A different shipper ID from the one stored means another account
                                // is in use. The new ID is stored and the saved token is set to
                                // "notoken", so the old token is no longer kept as this shipper's.
                                if (DataConstants.shipperData.getShipper_ID() != sid) {
                                    objPrefs.setShipperId(DataConstants.shipperData.getShipper_ID());
                                    objPrefs.setToken("notoken");
                                }

                                GetTrackingStatusTabs();
                            } else {
                                if (!dialog.isCancelled()) dialog.dismiss();
                                CommonUtil.showToast("Problem loading user data");
                            }


                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            try {
                                e.printStackTrace();
                                CommonUtil.showToast("Problem loading user data");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                CommonUtil.showToast("Problem loading user data");
                            }
                        }
                    } else {
                        CommonUtil.showToast("Problem loading user data");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem getting data of shipper");
                    volleyError.printStackTrace();
                }
            });

        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


    /**
     * Second step; it uses the dialog created by GetShipperDetails and hands on to
     * GetShipperBalance only after the tab statuses have been parsed.
     */
    public void GetTrackingStatusTabs() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getShipmentsTabsStatus(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            ShipmentTabsStatus shipperBalance = new ShipmentTabsStatus();
                            DataConstants.shipmentTabsStatus = JsonUtil.fromJson(jsondata.toString(), ShipmentTabsStatus.class);
                            GetShipperBalance();

                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On failure the chain stops here; the refresh button starts it again.
                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem loading user data");
                    volleyError.printStackTrace();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


    /**
     * Third step; the balance request is keyed by the shipper ID stored in the first step.
     */
    public void GetShipperBalance() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipper_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().getShipperBalance(context, shipper_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            ShipperBalanceModel shipperBalance = new ShipperBalanceModel();
                            DataConstants.shipperBalanceModel = JsonUtil.fromJson(jsondata.toString(), ShipperBalanceModel.class);
                            GetShipperCharges();

                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


    /**
     * Fourth step; it keeps the "data" value as a raw string in DataConstants.ServiceCharges
     * instead of parsing it into a model.
     */
    public void GetShipperCharges() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipper_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().getShipperServiceCharges(context, shipper_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            String charges = jsonObject.getString("data");
                            if (charges != null)
                                DataConstants.ServiceCharges = charges;
                            // Unlike other steps, this step's onError dismisses the dialog
                            // without retrying.
                            getCitiesList();
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    if (!dialog.isCancelled()) dialog.dismiss();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    // for getting list of cities
    public void getCitiesList() {
        // The cities request always asks for country ID 1.
        if (VolleyUtil.isConnectedToNetwork()) {
            int country_id = 1;
            WsInvokerSingleton.getInstance().getCitiesByCountryID(context, country_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            // A new list replaces the old one, so repeated refreshes do not
                            // duplicate cities. If any entry lacks one of the five keys, getInt or
                            // getString throws, the list stays partly filled and the chain stops.
                            DataConstants.citiesList = new ArrayList<CityModel>();
                            JSONArray jArrList = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jArrList.length(); i++) {
                                CityModel cityModel = new CityModel();
                                JSONObject obj = jArrList.getJSONObject(i);
                                cityModel.setCountry_ID(obj.getInt("country_ID"));
                                cityModel.setCode(obj.getString("code"));
                                cityModel.setName(obj.getString("name"));
                                cityModel.setName_Arabic(obj.getString("name_Arabic"));
                                cityModel.setCity_ID(obj.getInt("city_ID"));
                                DataConstants.citiesList.add(cityModel);
                            }
                            getCountriesList();
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();

                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


    // for getting list of countries
    public void getCountriesList() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getCountries(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            DataConstants.countriesList = new ArrayList<CountriesModel>();
                            JSONArray jArrList = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jArrList.length(); i++) {
                                CountriesModel countriesModel = new CountriesModel();
                                JSONObject obj = jArrList.getJSONObject(i);
                                countriesModel.setCountry_ID(obj.getInt("country_ID"));
                                countriesModel.setCode(obj.getString("code"));
                                countriesModel.setName(obj.getString("name"));
                                countriesModel.setName_Arabic(obj.getString("name_Arabic"));
                                DataConstants.countriesList.add(countriesModel);
                            }
                            getTotalShipmentsCountsforTabs();
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();

                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


    /**
     * Seventh step; it parses the per-tab shipment counts for this shipper into
     * DataConstants.shipmentsCountModel.
     */
    public void getTotalShipmentsCountsforTabs() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipper_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().AllShipmentsTabCounts(context, shipper_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            JSONObject jsondata = jsonObject.getJSONObject("data");
                            ShipmentsCountModel shipmentsCountModel = new ShipmentsCountModel();
                            DataConstants.shipmentsCountModel = JsonUtil.fromJson(jsondata.toString(), ShipmentsCountModel.class);
                            GetCurrentStatusAvailable();

                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();

                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


    /**
     * Last step. After storing the statuses it sends the token without waiting for a reply, then
     * rebuilds the pages so they read the fresh data. It then refreshes the shown name, and only
     * after that does it close the dialog.
     */
    private void GetCurrentStatusAvailable() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().GetAllStatusAvailable(context, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        try {
                            objPrefs.trackingStatusAvailable = new ArrayList<>();
                            JSONArray jsdata = jsonObject.getJSONArray("data");

                            // The anonymous TypeToken subclass keeps the generic
                            // ArrayList<TrackingStatus> type, which erasure would otherwise lose,
                            // so the JSON array parses into typed elements.
                            Type listType = new TypeToken<ArrayList<TrackingStatus>>() {
                            }.getType();
                            objPrefs.trackingStatusAvailable = JsonUtil.fromJsonList(jsdata.toString(), listType);

                            UpdateTokenn();

                            UpdateFragments();
                            nameListener.OnNameUpdateAfterRefresh();
                            if (!dialog.isCancelled()) dialog.dismiss();
                        } catch (Exception e) {
                            if (!dialog.isCancelled()) dialog.dismiss();
                            e.printStackTrace();
                        }
                    } else {
                        if (!dialog.isCancelled()) dialog.dismiss();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();

                    if (!dialog.isCancelled()) dialog.dismiss();
                    CommonUtil.showToast("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }


}
