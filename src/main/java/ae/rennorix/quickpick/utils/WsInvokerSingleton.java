/*
 * Wraps each backend endpoint in a method that fixes its HTTP verb, path, auth flag and parameter
 * names, then forwards to send. send turns the name/value pairs into a query string or JSON body,
 * builds a Volley JsonObjectRequest whose listeners hand the reply or error straight to the
 * VolleyCallBack, and queues it through VolleySingleton. Methods return at once, and results
 * arrive later through the callback. Only the inventory methods ask for the bearer header, which
 * reads DataConstants.AUTHKEY, so that key must be set before they run.
 */
package ae.rennorix.quickpick.utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The backend's web-service calls. Each one queues a JSON request and answers through the
 * VolleyCallBack with the parsed reply or the Volley error.
 */
public class WsInvokerSingleton {
    /**
     * Created on the first getInstance call and kept for the process; the class holds no other
     * state.
     */
    private static WsInvokerSingleton mInstance;

    /**
     * synchronized so two threads racing on the first call still share one instance.
     */
    public static synchronized WsInvokerSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new WsInvokerSingleton();
        }
        return mInstance;
    }

    /**
     * params are name/value pairs: the query string of a GET, the JSON body of a POST. With
     * bearer set, the request carries DataConstants.AUTHKEY as its bearer token.
     */
    private void send(Context context, int method, final boolean bearer, String path, final VolleyCallBack callBack, Object... params) {
        // Paths carry no leading slash, so the join relies on BASE_URL ending with one.
        String url = Constants.BASE_URL + path;
        JSONObject body = null;
        // GET pairs go into the URL, encoded by Uri.Builder: GetAllMyShipments(ctx, "1,2", 7, 20,
        // 0) ends in MyShipments?status=1%2C2&shipperId=7&limit=20&offset=0. body stays null, so
        // no request body is sent.
        if (method == Request.Method.GET) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // Pairs are read two at a time, so params must have even length with a String at each
            // even index, or the index or cast fails before anything is queued. String.valueOf
            // turns a null value into the text null, and numbers or booleans into their decimal or
            // true/false text.
            for (int i = 0; i < params.length; i += 2) {
                builder.appendQueryParameter((String) params[i], String.valueOf(params[i + 1]));
            }
            url = builder.build().toString();
        } else {
            // Other methods send a JSON object: ForgotPassword(ctx, "050", cb) posts
            // {"mobile":"050"}. Values keep their Java type, so ints stay JSON numbers.
            body = new JSONObject();
            try {
                for (int i = 0; i < params.length; i += 2) {
                    // Putting a null value removes that key, so a null argument is left out of the
                    // body rather than sent as JSON null.
                    body.put((String) params[i], params[i + 1]);
                }
            } catch (JSONException e) {
                // A JSONException, such as one from a NaN double, ends the loop; the request still
                // goes out with the pairs put before it.
                e.printStackTrace();
            }
        }
        // Both listeners forward unchanged; turning the reply into models is left to the callback,
        // for example through JsonUtil.
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A fresh map on each call; without bearer, no headers are added beyond Volley's
                // own.
                Map<String, String> headers = new HashMap<>();
                if (bearer) {
                    // AUTHKEY is read when Volley builds the headers, not when send runs, so a key
                    // set after queuing but before dispatch is the one used.
                    headers.put("Authorization", "Bearer " + DataConstants.AUTHKEY);
                }
                return headers;
            }
        };
        // 30000 ms timeout and 0 retries: each call makes one attempt, so Volley never resends a
        // POST, and a timeout reaches onError.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // context is passed along, but VolleySingleton ignores it and uses VolleyUtil's queue.
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    public void GetShipperData(Context context, String userName, String password, VolleyCallBack callBack) {
        // Credentials travel in the JSON body under userName and password, with no bearer header.
        send(context, Request.Method.POST, false, "api/Shipper/GetShipperData", callBack, "userName", userName, "password", password);
    }

    public void RegisterGuest(Context context, String firstName, String lastName, String mobile, String email, String password, int location_id, int city_id, VolleyCallBack callBack) {
        // location_id goes out under the key country_ID and city_id under city_ID.
        send(context, Request.Method.POST, false, "api/Shipper/RegisterGuest", callBack, "firstName", firstName, "lastName", lastName,
                "mobile", mobile, "email", email, "password", password, "country_ID", location_id, "city_ID", city_id);
    }

    public void ForgotPassword(Context context, String mobile, VolleyCallBack callBack) {
        send(context, Request.Method.POST, false, "api/Shipper/ForgotPassword", callBack, "mobile", mobile);
    }

    public void ForgotUserId(Context context, String email, VolleyCallBack callBack) {
        send(context, Request.Method.POST, false, "api/Shipper/ForgotUserId", callBack, "email", email);
    }

    public void updateToken(Context context, int shipperId, String token, VolleyCallBack callBack) {
        // POST bodies use the underscore key shipper_ID, while GET queries use shipperId.
        send(context, Request.Method.POST, false, "api/Shipper/UpdateToken", callBack, "shipper_ID", shipperId, "token", token);
    }

    public void getShipmentsTabsStatus(Context context, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipment/TabsStatus", callBack);
    }

    public void AllShipmentsTabCounts(Context context, int shipperId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipment/TabCounts", callBack, "shipperId", shipperId);
    }

    public void getShipperBalance(Context context, int shipperId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipper/Balance", callBack, "shipperId", shipperId);
    }

    public void getShipperServiceCharges(Context context, int shipperId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipper/ServiceCharges", callBack, "shipperId", shipperId);
    }

    public void getCountries(Context context, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Location/Countries", callBack);
    }

    public void getCitiesByCountryID(Context context, int countryId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Location/Cities", callBack, "countryId", countryId);
    }

    public void getAreasByCityID(Context context, int cityId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Location/Areas", callBack, "cityId", cityId);
    }

    public void GetAllStatusAvailable(Context context, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipment/TrackingStatuses", callBack);
    }

    public void getIsFlatRate(Context context, long shipperId, VolleyCallBack callBack) {
        // shipperId is a long here; String.valueOf gives the same decimal text as for the int
        // versions.
        send(context, Request.Method.GET, false, "api/Shipper/IsFlatRate", callBack, "shipperId", shipperId);
    }

    public void getTopCustomers(Context context, long shipperId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipper/TopCustomers", callBack, "shipperId", shipperId);
    }

    public void getServiceTypes(Context context, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Lookup/ServiceTypes", callBack);
    }

    public void getPackageTypes(Context context, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Lookup/PackageTypes", callBack);
    }

    public void getStatusPaidUnpaidCOD(Context context, long shipperId, String from, String to, VolleyCallBack callBack) {
        // from and to are passed through as given, so their date format is whatever the caller
        // supplies.
        send(context, Request.Method.GET, false, "api/Stats/PaidUnpaidCOD", callBack, "shipperId", shipperId, "from", from, "to", to);
    }

    public void getStatusBarChart(Context context, long shipperId, String from, String to, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Stats/BarChart", callBack, "shipperId", shipperId, "from", from, "to", to);
    }

    public void GetAllMyShipments(Context context, String statusCodes, int shipperId, int limit, int offset, VolleyCallBack callBack) {
        // limit and offset are sent as-is; the caller changes offset to page through results.
        send(context, Request.Method.GET, false, "api/Shipment/MyShipments", callBack, "status", statusCodes, "shipperId", shipperId, "limit", limit, "offset", offset);
    }

    public void GetAllMyShipmentsbyFilters(Context context, String statusCodes, int shipperId, int limit, int offset, String from, String to, String city, VolleyCallBack callBack) {
        // Same endpoint as GetAllMyShipments with from, to and city added; since this is a GET, a
        // null filter is sent as the text null, not omitted.
        send(context, Request.Method.GET, false, "api/Shipment/MyShipments", callBack, "status", statusCodes, "shipperId", shipperId, "limit", limit, "offset", offset,
                "from", from, "to", to, "city", city);
    }

    public void GetAllMyShipmentsByOrders(Context context, int type, String status, int shipperId, int limit, int offset, VolleyCallBack callBack) {
        // Same endpoint as the filtered variant below, without the from and to dates.
        send(context, Request.Method.GET, false, "api/Shipment/ByOrders", callBack, "type", type, "status", status, "shipperId", shipperId, "limit", limit, "offset", offset);
    }

    public void GetAllMyShipmentsbyOrdersbyFilters(Context context, int type, String status, int shipperId, int limit, int offset, String from, String to, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipment/ByOrders", callBack, "type", type, "status", status, "shipperId", shipperId, "limit", limit, "offset", offset,
                "from", from, "to", to);
    }

    public void GetAllShipmentsTopCustomers(Context context, String mobile, long shipperId, int limit, int offset, VolleyCallBack callBack) {
        // Selects shipments by customer mobile; the filtered variant below adds from and to on the
        // same path.
        send(context, Request.Method.GET, false, "api/Shipment/ByCustomer", callBack, "mobile", mobile, "shipperId", shipperId, "limit", limit, "offset", offset);
    }

    public void GetAllShipmentsTopCustomersbyFilters(Context context, String mobile, long shipperId, int limit, int offset, String from, String to, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipment/ByCustomer", callBack, "mobile", mobile, "shipperId", shipperId, "limit", limit, "offset", offset,
                "from", from, "to", to);
    }

    public void GetShipmentDetailbyTrackingNo(Context context, String trackingNo, VolleyCallBack callBack) {
        // Same path as GetShipmentDetailbyBarcode; only the query name differs, trackingNo versus
        // barcode.
        send(context, Request.Method.GET, false, "api/Shipment/Detail", callBack, "trackingNo", trackingNo);
    }

    public void GetShipmentDetailbyBarcode(Context context, String barcode, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Shipment/Detail", callBack, "barcode", barcode);
    }

    public void deleteShipmentbyId(Context context, int shipmentId, VolleyCallBack callBack) {
        // Deletion is a POST with the id in the JSON body, not an HTTP DELETE.
        send(context, Request.Method.POST, false, "api/Shipment/Delete", callBack, "shipment_ID", shipmentId);
    }

    public void AllInvoicesForShipper(Context context, int shipperId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Invoice/List", callBack, "shipperId", shipperId);
    }

    public void GetPickupRequest(Context context, int shipperId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Pickup/List", callBack, "shipperId", shipperId);
    }

    public void AddPickupRequest(Context context, String date, int shipperId, int noOfShipments, String time, VolleyCallBack callBack) {
        send(context, Request.Method.POST, false, "api/Pickup/Add", callBack, "pickupDate", date, "shipper_ID", shipperId, "noOfShipments", noOfShipments, "pickupTime", time);
    }

    public void GuestPickupRequest(Context context, int shipperId, int noOfShipments, String date, String time, Double latitude, Double longitude, String address,
                                   long shipmentId, String senderName, String senderMobile, double collectionCharges, VolleyCallBack callBack) {
        // latitude and longitude are boxed Doubles, so a null coordinate drops that key from the
        // body, while a NaN makes put throw and cuts off the pairs after it.
        send(context, Request.Method.POST, false, "api/Pickup/Guest", callBack, "shipper_ID", shipperId, "noOfShipments", noOfShipments, "pickupDate", date,
                "pickupTime", time, "latitude", latitude, "longitude", longitude, "address", address, "shipment_ID", shipmentId,
                "senderName", senderName, "senderMobile", senderMobile, "collectionCharges", collectionCharges);
    }

    public void PackageRates(Context context, int shipperId, int chargeableWeight, double distanceKm, String cityPickup, String cityDelivery, VolleyCallBack callBack) {
        // chargeableWeight is an int here, so a fractional weight has to be converted before the
        // call.
        send(context, Request.Method.GET, false, "api/Rates/PackageRates", callBack, "shipperId", shipperId, "chargeableWeight", chargeableWeight,
                "distanceKm", distanceKm, "cityPickup", cityPickup, "cityDelivery", cityDelivery);
    }

    public void GetCostEstimatess(Context context, int areaId, int shipperId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, false, "api/Rates/CostEstimate", callBack, "areaId", areaId, "shipperId", shipperId);
    }

    public void getALLPRODUCTS(Context context, int offset, int limit, int sortColumn, String sortOrder, VolleyCallBack callBack) {
        // First of the six inventory calls, all of which set bearer and so depend on
        // DataConstants.AUTHKEY.
        send(context, Request.Method.GET, true, "api/Inventory/Products", callBack, "offset", offset, "limit", limit, "sortColumn", sortColumn, "sortOrder", sortOrder);
    }

    public void getALLPODUCTSSTOCK(Context context, int offset, int limit, int sortColumn, String sortOrder, int stationId, boolean available, VolleyCallBack callBack) {
        // available goes out as the text true or false.
        send(context, Request.Method.GET, true, "api/Inventory/Stock", callBack, "offset", offset, "limit", limit, "sortColumn", sortColumn, "sortOrder", sortOrder,
                "stationId", stationId, "available", available);
    }

    public void GETPRODUCTSTATIONS(Context context, VolleyCallBack callBack) {
        send(context, Request.Method.GET, true, "api/Inventory/Stations", callBack);
    }

    public void GET_SPINNER_PRODUCTS(Context context, int stationId, VolleyCallBack callBack) {
        send(context, Request.Method.GET, true, "api/Inventory/StationProducts", callBack, "stationId", stationId);
    }

    public void GET_TRACKING_STATUS(Context context, VolleyCallBack callBack) {
        send(context, Request.Method.GET, true, "api/Inventory/TrackingStatuses", callBack);
    }

    public void GetAllInventorySales(Context context, String from, String to, String fulfilled, String inTransit, String returned, String stationIds, String productIds,
                                     String statusIds, int offset, int limit, int sortColumn, String sortOrder, VolleyCallBack callBack) {
        // stationIds, productIds and statusIds are single strings, so any list must be joined
        // before the call; each is encoded as one query value.
        send(context, Request.Method.GET, true, "api/Inventory/Sales", callBack, "from", from, "to", to, "fulfilled", fulfilled, "inTransit", inTransit,
                "returned", returned, "stationIds", stationIds, "productIds", productIds, "statusIds", statusIds, "offset", offset, "limit", limit,
                "sortColumn", sortColumn, "sortOrder", sortOrder);
    }
}
