package ae.rennorix.quickpick.utils;

import static ae.rennorix.quickpick.TestSession.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ae.rennorix.quickpick.TestSession;
import ae.rennorix.quickpick.models.ShipperDataModel;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class WsInvokerSingletonTest {
    private Context context;
    private final WsInvokerSingleton ws = WsInvokerSingleton.getInstance();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Makes the call and idles the main looper until its callback has run; returns the JSONObject or VolleyError. */
    private static Object await(Consumer<VolleyCallBack> call) {
        Object[] result = new Object[1];
        call.accept(new VolleyCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                result[0] = response;
            }

            @Override
            public void onError(VolleyError error) {
                result[0] = error;
            }
        });
        TestSession.idleUntil(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void loginChecksTheStoredCredentials() throws Exception {
        JSONObject good = call(cb -> ws.GetShipperData(context, "demo", "demo123", cb));
        ShipperDataModel shipper = JsonUtil.fromJson(good.getJSONObject("data").toString(), ShipperDataModel.class);
        assertEquals(1, shipper.getShipper_ID());
        assertEquals("QP1001", shipper.getShipperCode());

        JSONObject bad = call(cb -> ws.GetShipperData(context, "demo", "wrong", cb));
        assertEquals(0, JsonUtil.fromJson(bad.getJSONObject("data").toString(), ShipperDataModel.class).getShipper_ID());
    }

    @Test
    public void placedOrderIsFoundByTrackingNumberAndCounted() throws Exception {
        JSONObject before = call(cb -> ws.AllShipmentsTabCounts(context, 1, cb)).getJSONObject("data");

        JSONObject shipment = new JSONObject().put("shipper_ID", 1).put("shipment_Date", LocalDate.now().toString())
                .put("recipient_Name", "Test Recipient").put("recipientMobile1", "0501239999").put("country_ID", 1).put("city_ID", 1)
                .put("area_ID", 2).put("recipient_Address", "Deira").put("costOfGoods", 75.0).put("no_Of_Pieces", 1)
                .put("address_Type", 0).put("useSpecificCOGForPieces", 0).put("chargeableWeight", 1).put("serviceTypeID", 1);
        JSONObject placed = TestSession.placeOrder(shipment,
                new JSONArray().put(new JSONObject().put("costOfGoods", 75.0).put("description", "Gift")));
        assertEquals("success", placed.getString("data"));
        String trackingNo = placed.getString("trackingNo");

        JSONObject info = call(cb -> ws.GetShipmentDetailbyTrackingNo(context, trackingNo, cb))
                .getJSONObject("data").getJSONObject("shipmentInformation");
        assertEquals("Test Recipient", info.getString("recipient_Name"));
        assertEquals("Order Created", info.getString("trackingStatusName"));

        JSONObject after = call(cb -> ws.AllShipmentsTabCounts(context, 1, cb)).getJSONObject("data");
        assertEquals(before.getInt("totalShipment") + 1, after.getInt("totalShipment"));
        assertEquals(before.getInt("totalToBePickedUp") + 1, after.getInt("totalToBePickedUp"));
    }

    @Test
    public void filteredListHoldsOnlyMatchingShipments() throws Exception {
        String from = LocalDate.now().minusDays(31).toString(), to = LocalDate.now().toString();
        JSONArray rows = call(cb -> ws.GetAllMyShipmentsbyFilters(context, "5", 1, 100, 0, from, to, "3", cb)).getJSONArray("data");
        assertTrue(rows.length() > 0);
        for (int i = 0; i < rows.length(); i++) {
            assertEquals("Delivered", rows.getJSONObject(i).getString("trackingStatus"));
            assertEquals("Sharjah", rows.getJSONObject(i).getString("locationTo"));
        }
    }

    @Test
    public void inventoryCallWithoutTokenReachesOnError() throws Exception {
        DataConstants.AUTHKEY = "";
        Object reply = await(cb -> ws.getALLPRODUCTS(context, 0, 100000, 0, "desc", cb));
        assertTrue(reply instanceof VolleyError);
        assertEquals(401, ((VolleyError) reply).networkResponse.statusCode);
    }
}
