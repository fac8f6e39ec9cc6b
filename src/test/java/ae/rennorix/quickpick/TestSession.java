package ae.rennorix.quickpick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.utils.Constants;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.VolleySingleton;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: waits for backend replies on the main looper, signs the seeded shipper in the way
 * LoginTestActivity's login chain leaves the session (preferences and DataConstants), places orders and
 * reads, types and picks on screens.
 */
public class TestSession {
    public static final String USER = "demo";
    public static final String PASSWORD = "demo123";

    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Idles the main looper, its delayed tasks too, for the given milliseconds of looper time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static JSONObject call(java.util.function.Consumer<VolleyCallBack> request) {
        final JSONObject[] reply = new JSONObject[1];
        final VolleyError[] error = new VolleyError[1];
        request.accept(new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                reply[0] = result;
            }

            @Override
            public void onError(VolleyError result) {
                error[0] = result;
            }
        });
        idleUntil(() -> reply[0] != null || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError("backend call failed", error[0]);
        }
        return reply[0];
    }

    public static void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WsInvokerSingleton ws = WsInvokerSingleton.getInstance();
        JSONObject shipper = call(cb -> ws.GetShipperData(context, USER, PASSWORD, cb));
        DataConstants.shipperData = JsonUtil.fromJson(shipper.getJSONObject("data").toString(), ShipperDataModel.class);
        JSONObject tabs = call(cb -> ws.getShipmentsTabsStatus(context, cb));
        DataConstants.shipmentTabsStatus = JsonUtil.fromJson(tabs.getJSONObject("data").toString(), ShipmentTabsStatus.class);
        MyPreferences prefs = new MyPreferences(context);
        prefs.setUserName(USER);
        prefs.setPassword(PASSWORD);
        prefs.setShipperId(DataConstants.shipperData.getShipper_ID());
        prefs.setisLogedin(true);
        prefs.setUserType(1);
    }

    /** Posts {shipment, shipmentItems} to API_POST_PLACEORDER the way PlaceOrderActivity does (one try); returns the reply. */
    public static JSONObject placeOrder(JSONObject shipment, JSONArray items) throws Exception {
        JSONObject body = new JSONObject().put("shipment", shipment).put("shipmentItems", items);
        return call(cb -> {
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.API_POST_PLACEORDER, body, cb::onSuccess, cb::onError);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).addToRequestQueue(request);
        });
    }

    /** Grants the app the network and storage permissions, and any others given. */
    public static void grantPermissions(String... more) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(more);
    }

    /** The text of the TextView with that id on the activity's screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Sets the text of the TextView (or EditText) with that id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens the drill-down place pop-up with its opener and taps the row named name. */
    public static void pickPlace(Activity screen, int opener, String name) {
        screen.findViewById(opener).performClick();
        RecyclerView places = ShadowDialog.getLatestDialog().findViewById(R.id.rvActivePlaces);
        places.measure(0, 0);
        places.layout(0, 0, 1000, 3000);
        for (int i = 0; i < places.getChildCount(); i++) {
            if (((TextView) places.getChildAt(i).findViewById(R.id.tvPlace)).getText().toString().equals(name)) {
                places.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }
}
