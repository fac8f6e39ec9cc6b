package ae.rennorix.quickpick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.utils.DataConstants;
import ae.rennorix.quickpick.utils.JsonUtil;
import ae.rennorix.quickpick.utils.MyPreferences;
import ae.rennorix.quickpick.utils.VolleyCallBack;
import ae.rennorix.quickpick.utils.WsInvokerSingleton;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: waits for backend replies on the main looper, and signs the seeded shipper in the way
 * LoginTestActivity's login chain leaves the session (preferences and DataConstants).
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
}
