/*
 * Signs a shipper in and loads that shipper's session data before opening the main screen.
 * onCreate applies the saved language and skips straight to GuestMainActivity when the preferences
 * say the user is already logged in. Otherwise it wires up the form and requests a Firebase
 * instance token. A login click validates the fields, checks permissions, saves the credentials
 * and starts a fixed chain of web calls: shipper data, tab statuses, balance, service charges, tab
 * counts, cities, countries, tracking statuses and finally the token update. Each call starts the
 * next from its success callback and stores its result in static DataConstants fields or
 * preferences. All steps share the one progress dialog held in `dialog`.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.activities.Guest.GuestMainActivity;
import ae.rennorix.quickpick.activities.Guest.GuestSignUpActivity;
import ae.rennorix.quickpick.fragments.ForgetLoginFragment;
import ae.rennorix.quickpick.fragments.ForgetPasswordBottomSheetFragment;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.PlaceOrder.CountriesModel;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipmentsCountModel;
import ae.rennorix.quickpick.models.ShipperAuth;
import ae.rennorix.quickpick.models.ShipperBalanceModel;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.models.TrackingStatus;
import ae.rennorix.quickpick.utils.CommonUtil;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleySingleton;
import ae.rennorix.quickpick.utils.VolleyUtil;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.reflect.TypeToken;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import spencerstudios.com.bungeelib.Bungee;

public class LoginTestActivity extends AppCompatActivity {
    /**
     * Holds the activity so anonymous listeners, such as the register link, can build intents
     * without qualifying `this`.
     */
    Context context;
    /**
     * Progress dialog created by GetShipperDetails and dismissed at the end of the login chain or
     * on its failures; it is null until the first login attempt, so the dismiss paths assume
     * GetShipperDetails has already run.
     */
    MaterialDialog dialog;
    EditText etUserName, etPassword;
    RelativeLayout relEror;

    /**
     * Debounce flag for the login button: set on click and cleared 2500 ms later. For example,
     * clicks at 0 ms and 1000 ms run CheckIfValid once, and a click at 2600 ms runs it again.
     */
    boolean delayLogin = false;
    /**
     * Filled asynchronously by getTokenID. UpdateTokenn sends whatever this holds at that moment,
     * so the initial value is sent if the Firebase task has not finished or has failed.
     */
    String _token = "";
    TextView tvRegNow, tvforgetPass;
    CheckBox cbRememberMe;
    ForgetPasswordBottomSheetFragment forgetPasswordBottomSheetFragment;
    ForgetLoginFragment forgetLoginFragment;
    Button btnlogin, btnLoginGuest;
    MyPreferences objPrefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ae.rennorix.quickpick.R.layout.activity_login_test);
        objPrefs = new MyPreferences(this);
        context = this;
        languageCheck();
        // Both user-type branches open GuestMainActivity. finish() does not return from onCreate,
        // so InitUI still runs on the finishing activity.
        if (objPrefs.getisLogedin() == true) {
            Intent activity;
            if (objPrefs.getUserType() == 1) {
                activity = new Intent(this, GuestMainActivity.class);
            } else {
                activity = new Intent(this, GuestMainActivity.class);
            }
            startActivity(activity);
            finish();
        }
        InitUI();
    }

    /**
     * Binds the views, prefills remembered credentials, attaches listeners (which also applies
     * UpdateUI) and then starts the asynchronous token fetch.
     */
    private void InitUI() {

        etUserName = findViewById(ae.rennorix.quickpick.R.id.etUserName);
        etPassword = findViewById(ae.rennorix.quickpick.R.id.etPassword);
        tvforgetPass = findViewById(ae.rennorix.quickpick.R.id.tvForgotPassword);
        tvRegNow = findViewById(ae.rennorix.quickpick.R.id.tvRegNow);
        // OR-ing the flag keeps the view's existing paint flags and only adds the underline.
        tvforgetPass.setPaintFlags(tvforgetPass.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btnlogin = findViewById(ae.rennorix.quickpick.R.id.btnLoginUser);
        btnLoginGuest = findViewById(ae.rennorix.quickpick.R.id.btnLoginGuest);
        cbRememberMe = findViewById(ae.rennorix.quickpick.R.id.cbRememberMe);
        relEror = findViewById(ae.rennorix.quickpick.R.id.relEror);

        try {

            // Fills a field only when the stored value is non-blank and not the literal text
            // "null". Any exception while reading the preferences is caught and printed so the
            // screen still opens.
            if (objPrefs.getRemMe() == true) {

                if (!objPrefs.getUserName().equals("") && !objPrefs.getUserName().isEmpty() &&
                        objPrefs.getUserName() != null && !objPrefs.getUserName().equals("null"))
                    etUserName.setText(objPrefs.getUserName().toString().trim());

                if (!objPrefs.getPassword().equals("") && !objPrefs.getPassword().isEmpty() &&
                        objPrefs.getPassword() != null && !objPrefs.getPassword().equals("null"))
                    etPassword.setText(objPrefs.getPassword().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UIListeners();
        getTokenID();
    }

    /**
     * Language code 2 selects Arabic and any other value selects English. It rewrites the shared
     * Resources configuration, including layout direction on SDK 19 and above, so strings and
     * layouts resolved later follow the chosen locale.
     */
    private void languageCheck() {
        if (objPrefs.getLanguage() == 2) {
            Locale locale = new Locale("ar");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            if (Build.VERSION.SDK_INT >= 19) {
                conf.setLayoutDirection(locale);
            }
            res.updateConfiguration(conf, dm);
        } else {
            Locale locale = new Locale("en");
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            if (Build.VERSION.SDK_INT >= 19) {
                conf.setLayoutDirection(locale);
            }
            res.updateConfiguration(conf, dm);
        }
    }

    private void UIListeners() {
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs validation only when no click has been accepted in the last 2500 ms. The
                // flag is cleared by a delayed runnable rather than by the login result, so a slow
                // request can still be followed by another click.
                if (!delayLogin) {
                    delayLogin = true;
                    CheckIfValid();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            delayLogin = false;
                        }
                    }, 2500);
                }
            }
        });
        btnLoginGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginAsGuest();
            }
        });

        tvforgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog fragment is built on every click, so repeated taps can stack
                // several copies.
                forgetLoginFragment = ForgetLoginFragment.newInstance();
                forgetLoginFragment.show(getSupportFragmentManager(), forgetLoginFragment.getTag());

            }
        });
        // Persists the checkbox state immediately. TryLogin writes it again from the checkbox, so
        // the two stay in step.
        cbRememberMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cbRememberMe.isChecked()) {
                    objPrefs.setRemMe(true);
                } else {
                    objPrefs.setRemMe(false);
                }
            }
        });

        tvRegNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, GuestSignUpActivity.class);
                startActivity(i);
            }
        });
        // Applies the stored remember-me state. Unlike InitUI, it writes the saved username and
        // password into the fields without the blank or "null" filtering.
        UpdateUI();
    }

    /**
     * Asks Firebase for the instance ID asynchronously. On failure it shows a toast and leaves
     * `_token` unchanged. On success it stores the token in both the field and the preferences for
     * UpdateTokenn to send.
     */
    public void getTokenID() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            CommonUtil.showToast("Cannot retrieve token.");
                            return;
                        }
                        // Get the Instance ID token
                        String this_Token = task.getResult().getToken();
                        _token = this_Token;
                        objPrefs.setToken(_token);
                    }
                });
    }

    /**
     * Shows a wait dialog and, 2000 ms later, sets user type 1, opens MainActivity and finishes.
     * The dialog is dismissed only if the user has not already cancelled it.
     */
    private void loginAsGuest() {
        final MaterialDialog dialogGuest = CommonUtil.getProgressDialog(this, ae.rennorix.quickpick.R.string.dialog_loginguest, ae.rennorix.quickpick.R.string.dialog_message_wait);
        dialogGuest.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                objPrefs.setUserType(1);
                startActivity(new Intent(LoginTestActivity.this, MainActivity.class));
                if (!dialogGuest.isCancelled())
                    dialogGuest.dismiss();
                finish();
            }
        }, 2000);
    }

    private void UpdateUI() {
        if (objPrefs.getRemMe()) {
            cbRememberMe.setChecked(true);
            etUserName.setText(objPrefs.getUserName());
            etPassword.setText(objPrefs.getPassword());
        } else {
            cbRememberMe.setChecked(false);
        }

    }

    /**
     * Trims before checking, so a username of only spaces counts as empty and puts an error on the
     * field.
     */
    public boolean validateUserName() {
        boolean valid = false;
        String user = etUserName.getText().toString().trim();

        if (user.isEmpty()) {
            etUserName.setError("Enter Username");
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The password is checked untrimmed, so "   " passes here, even though TryLogin saves it
     * trimmed.
     */
    public boolean validatePassword() {
        boolean vld = false;
        String pas = etPassword.getText().toString();
        if (pas.isEmpty()) {
            etPassword.setError("Enter Password");
            vld = false;
        } else {
            vld = true;
        }
        return vld;
    }

    private void CheckIfValid() {
        // The && short-circuits: with both fields empty, only the username error is shown until
        // the username is filled in.
        if (validateUserName() && validatePassword()) {

            // On SDK 22 and above, login waits for the permission check. Below that, it goes
            // straight to TryLogin.
            if (android.os.Build.VERSION.SDK_INT > 21) {
                if (checkIfAlreadyhavePermission()) {
                    TryLogin();
                } else {

                    requestForSpecificPermission();
                }
            } else {

                TryLogin();
            }
        }
    }

    /**
     * Returns true only if all five listed permissions are granted. One denial sends CheckIfValid
     * to the request dialog instead of logging in.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result4 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result5 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED && result5 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestForSpecificPermission() {
        // The request also asks for RECORD_AUDIO, which the check above does not test. Request
        // code 102 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Login proceeds on any result for request 102, whatever grantResults contains, so denying
        // permissions does not stop the attempt.
        if (requestCode == 102) {
            TryLogin();
        }
    }

    /**
     * Saves the remember-me flag and the trimmed credentials before the network chain. The
     * credentials are stored whether or not the box is ticked, and GetShipperDetails then starts
     * the chain.
     */
    void TryLogin() {

        if (cbRememberMe.isChecked())
            objPrefs.setRemMe(true);
        else
            objPrefs.setRemMe(false);
        objPrefs.setUserName(etUserName.getText().toString().trim());
        objPrefs.setPassword(etPassword.getText().toString().trim());
        GetShipperDetails();
    }

    /**
     * Posts the username, untrimmed password and grant_type=password as a form body to the URL
     * held in the LoginRequest string resource, and reads an access token from the reply.
     */
    void GetAuthToken() {
        if (!VolleyUtil.isConnectedToNetwork()) {
            // TODO - android device is not connected to wifi
        } else {
            MaterialDialog progressDialog = CommonUtil.getProgressDialog(LoginTestActivity.this, ae.rennorix.quickpick.R.string.dialog_login, ae.rennorix.quickpick.R.string.dialog_message_wait);
            progressDialog.show();
            final String username = etUserName.getText().toString().trim();
            final String password = etPassword.getText().toString();

            StringRequest postRequest = new StringRequest(Request.Method.POST, getResources().getString(ae.rennorix.quickpick.R.string.LoginRequest),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            CommonUtil.showToast("Success");
                            ShipperAuth auth = new ShipperAuth();
                            // Strip quotes and the closing brace, then read the key:value pairs by position
                            String strhold = response;
                            strhold = strhold.replace("\"", "");
                            strhold = strhold.substring(0, strhold.length() - 1);
                            String[] split = strhold.split(",");

                            String[] split2First = split[0].split(":");
                            if (split2First[0].equals("{access_token")) {
                                auth.setAccess_token(split2First[1]);
                                // The token goes to the static Constants field for in-process use
                                // and to the preferences so it persists.
                                Constants.AUTH_TOKEN = auth.getAccess_token();
                                objPrefs.setAuthToken(auth.getAccess_token());
                            }
                            String[] split2Second = split[1].split(":");
                            if (split2Second[0].equals("token_type")) {
                                auth.setToken_type(split2Second[1]);
                            }
                            String[] split2Third = split[2].split(":");
                            if (split2Third[0].equals("expires_in")) {
                                auth.setToken_type(split2Third[1]);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            CommonUtil.showToast("volley Error: " + error.getMessage());
                            error.printStackTrace();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();

                    params.put("username", username);
                    params.put("password", password);
                    params.put("grant_type", "password");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };

            // Allows 60 seconds per attempt with zero retries, and a backoff multiplier of 1.0
            // that has no effect without retries.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60 * 1000, 0, 1.0f);
            postRequest.setRetryPolicy(retryPolicy);

            // Access the RequestQueue through your singleton class.
            VolleySingleton.getInstance(this).addToRequestQueue(postRequest);
        }
    }

    /**
     * Final step of the login chain. It sends the shipper ID loaded by GetShipperDetails together
     * with `_token`, and login completes only if the reply's data field is the string "true".
     */
    public void UpdateTokenn() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipp_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().updateToken(this, shipp_id, _token, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    String strResult = "";

                    try {
                        // A null result takes neither branch, so the progress dialog stays open
                        // and SuccessLogin is not called.
                        if (jsonResult != null) {

                            strResult = jsonResult.getString("data");
                            if (strResult.equals("true")) {
                                objPrefs.setToken(_token);
                                SuccessLogin();
                            } else {
                                loginFailed("Problem updating token");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed("Problem updating token");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    loginFailed("Problem updating token");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * First step of the login chain. It creates the shared progress dialog and fetches the shipper
     * record for the trimmed credentials; each later step assumes DataConstants.shipperData has
     * been set here.
     */
    void GetShipperDetails() {
        if (!VolleyUtil.isConnectedToNetwork()) {
            CommonUtil.showToast("Not connected to WiFi network");
        } else {
            dialog = CommonUtil.getProgressDialog(LoginTestActivity.this, ae.rennorix.quickpick.R.string.dialog_login, ae.rennorix.quickpick.R.string.dialog_message_wait);
            dialog.show();
            final String username = etUserName.getText().toString().trim();
            final String password = etPassword.getText().toString().trim();
            WsInvokerSingleton.getInstance().GetShipperData(this, username, password, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    JSONObject tempJo;

                    try {
                        if (jsonResult != null) {
                            tempJo = jsonResult.getJSONObject("data");
                            DataConstants.shipperData = new ShipperDataModel();
                            // Replaces the static shipper record with the parsed data object. A
                            // missing data key throws and ends in loginFailed.
                            DataConstants.shipperData = JsonUtil.fromJson(tempJo.toString(), ShipperDataModel.class);

                            // A shipper ID of 0 is treated as a rejected login: the dialog closes,
                            // the inline error view is shown, and the chain stops.
                            if (DataConstants.shipperData.getShipper_ID() != 0) {
                                relEror.setVisibility(View.GONE);

                                int shipperId = objPrefs.getShipperId();
                                if (DataConstants.shipperData.getShipper_ID() != shipperId) {
                                    //a different shipper logged in, so drop the saved token and register it again
                                    objPrefs.setShipperId(DataConstants.shipperData.getShipper_ID());
                                    objPrefs.setToken("notoken");
                                }
                                GetTrackingStatusTabs();
                            } else {
                                // Unlike loginFailed, this does not check `dialog` for null; it
                                // relies on the assignment above.
                                if (dialog.isCancelled() != true)
                                    dialog.dismiss();
                                relEror.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Only a toast is shown here; the progress dialog is not dismissed on
                            // this path.
                            CommonUtil.showToast("Problem loading user data");
                        }
                    } catch (Exception e) {
                        // The nested try keeps a failure inside loginFailed, such as a problem
                        // dismissing the dialog, from escaping the callback; the toast is still
                        // shown.
                        try {
                            e.printStackTrace();
                            loginFailed("Problem loading user data");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.showToast("Problem loading user data");
                        }

                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    loginFailed("Problem getting data of shipper");
                    volleyError.printStackTrace();
                }
            });
        }
    }

    /**
     * Sets the logged-in flag that onCreate checks, so later launches skip the form. It also marks
     * the login as just completed and opens GuestMainActivity with a left-slide transition.
     */
    private void SuccessLogin() {
        objPrefs.setisLogedin(true);
        DataConstants.isLogedinJustnow = true;
        DataConstants.shipperData.getShipperCode();
        Intent activity;
        objPrefs.setUserType(1);
        activity = new Intent(this, GuestMainActivity.class);
        startActivity(activity);
        // The activity is finished before the dialog is dismissed; the dismiss still runs because
        // finish() only schedules the teardown.
        finish();
        if (dialog.isCancelled() != true)
            dialog.dismiss();
        Bungee.slideLeft(this);
    }

    /**
     * Null-safe, so it can be called even if no login dialog was created.
     */
    private void loginFailed(String message) {
        if (dialog != null && dialog.isCancelled() != true)
            dialog.dismiss();
        CommonUtil.showToast(message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads the shipment tab statuses into DataConstants and then calls GetShipperBalance. With no
     * network nothing happens, so no toast is shown and the progress dialog stays open.
     */
    public void GetTrackingStatusTabs() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getShipmentsTabsStatus(this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    JSONObject tempJo;

                    try {
                        if (jsonResult != null) {
                            tempJo = jsonResult.getJSONObject("data");
                            DataConstants.shipmentTabsStatus = new ShipmentTabsStatus();
                            DataConstants.shipmentTabsStatus = JsonUtil.fromJson(tempJo.toString(), ShipmentTabsStatus.class);
                            GetShipperBalance();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed("Problem loading tracking status");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    loginFailed("Problem loading tracking status");
                }
            });
        }
    }

    /**
     * Loads the balance for the current shipper ID into DataConstants, then calls
     * GetShipperCharges.
     */
    public void GetShipperBalance() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipp_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().getShipperBalance(this, shipp_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    JSONObject tempJo;

                    try {
                        if (jsonResult != null) {
                            tempJo = jsonResult.getJSONObject("data");
                            DataConstants.shipperBalanceModel = new ShipperBalanceModel();
                            DataConstants.shipperBalanceModel = JsonUtil.fromJson(tempJo.toString(), ShipperBalanceModel.class);
                            DataConstants.shipperData.getShipperCode();

                            GetShipperCharges();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed("Problem loading user data");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    loginFailed("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Stores the data field as a raw string in DataConstants.ServiceCharges, with no parsing, and
     * then moves on to the tab counts.
     */
    public void GetShipperCharges() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipp_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().getShipperServiceCharges(this, shipp_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    String strResultCharges = "";
                    try {
                        if (jsonResult != null) {
                            strResultCharges = jsonResult.getString("data");
                            if (strResultCharges != null) {
                                DataConstants.ServiceCharges = strResultCharges;
                            }
                            getTotalShipmentsCountsforTabs();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed("Problem loading user data");
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    loginFailed("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }

    }

    /**
     * Loads the per-tab shipment counts for the shipper into DataConstants, then calls
     * getCitiesList.
     */
    public void getTotalShipmentsCountsforTabs() {
        if (VolleyUtil.isConnectedToNetwork()) {
            int shipp_id = DataConstants.shipperData.getShipper_ID();
            WsInvokerSingleton.getInstance().AllShipmentsTabCounts(this, shipp_id, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    JSONObject tempJo;

                    try {
                        if (jsonResult != null) {
                            tempJo = jsonResult.getJSONObject("data");
                            DataConstants.shipmentsCountModel = new ShipmentsCountModel();
                            DataConstants.shipmentsCountModel = JsonUtil.fromJson(tempJo.toString(), ShipmentsCountModel.class);
                            getCitiesList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed("Problem loading user data");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    loginFailed("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    public void getCitiesList() {
        if (VolleyUtil.isConnectedToNetwork()) {
            // Requests cities for country ID 1 only.
            WsInvokerSingleton.getInstance().getCitiesByCountryID(this, 1, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    JSONArray tempJA;

                    try {
                        if (jsonResult != null) {
                            // The list is replaced before parsing, so a JSONException part-way
                            // through leaves it holding only the cities read so far. The exception
                            // is handled by loginFailed.
                            DataConstants.citiesList = new ArrayList<>();
                            tempJA = jsonResult.getJSONArray("data");
                            CityModel model = null;
                            // Each element must have all five keys; getInt and getString throw on
                            // a missing key, which stops the loop.
                            for (int i = 0; i < tempJA.length(); i++) {
                                model = new CityModel();
                                JSONObject jsonObject = tempJA.getJSONObject(i);

                                model.setCountry_ID(jsonObject.getInt("country_ID"));
                                model.setCode(jsonObject.getString("code"));
                                model.setName(jsonObject.getString("name"));
                                model.setName_Arabic(jsonObject.getString("name_Arabic"));
                                model.setCity_ID(jsonObject.getInt("city_ID"));
                                DataConstants.citiesList.add(model);
                            }

                            getCountriesList();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed("Problem loading user data");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    loginFailed("Problem loading user data");
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Loads all countries into a fresh DataConstants list, then calls GetCurrentStatusAvailable.
     */
    public void getCountriesList() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().getCountries(this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject jsonResult) {
                    JSONArray tempJA;

                    try {
                        if (jsonResult != null) {
                            DataConstants.countriesList = new ArrayList<>();
                            tempJA = jsonResult.getJSONArray("data");
                            CountriesModel model = null;
                            for (int i = 0; i < tempJA.length(); i++) {
                                model = new CountriesModel();
                                JSONObject jsonObject = tempJA.getJSONObject(i);

                                model.setCountry_ID(jsonObject.getInt("country_ID"));
                                model.setCode(jsonObject.getString("code"));
                                model.setName(jsonObject.getString("name"));
                                model.setName_Arabic(jsonObject.getString("name_Arabic"));
                                DataConstants.countriesList.add(model);

                            }
                            GetCurrentStatusAvailable();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginFailed("Problem loading user data");
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // This error path dismisses the dialog without a toast, unlike the exception
                    // path above, which goes through loginFailed.
                    if (dialog.isCancelled() != true)
                        dialog.dismiss();
                    volleyError.printStackTrace();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }

    /**
     * Loads the tracking statuses into the preferences object's list and then hands off to
     * UpdateTokenn. Its failure paths only dismiss the dialog and show no message.
     */
    private void GetCurrentStatusAvailable() {
        if (VolleyUtil.isConnectedToNetwork()) {
            WsInvokerSingleton.getInstance().GetAllStatusAvailable(this, new VolleyCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    JSONArray jA;
                    try {
                        if (response != null) {
                            LoginTestActivity.this.objPrefs.trackingStatusAvailable = new ArrayList<>();
                            jA = response.getJSONArray("data");
                            // The anonymous TypeToken subclass keeps the generic
                            // ArrayList<TrackingStatus> type at runtime, so JsonUtil.fromJsonList
                            // can build typed elements.
                            Type listType = new TypeToken<ArrayList<TrackingStatus>>() {
                            }.getType();
                            LoginTestActivity.this.objPrefs.trackingStatusAvailable = JsonUtil.fromJsonList(jA.toString(), listType);
                            objPrefs.getToken();
                            // Last hand-off of the chain; login success is decided by
                            // UpdateTokenn's reply.
                            UpdateTokenn();
                        } else {
                            if (dialog.isCancelled() != true)
                                dialog.dismiss();
                        }


                    } catch (Exception e) {
                        if (dialog.isCancelled() != true)
                            dialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (dialog.isCancelled() != true)
                        dialog.dismiss();
                    error.printStackTrace();
                }
            });
        } else {
            CommonUtil.showToast("Not connected to WiFi network");
        }
    }
}
