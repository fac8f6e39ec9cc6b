/*
 * Sends HTTP requests through one shared Volley queue and reports results to a
 * VolleyCallbackListener. Each response handler checks that the body is valid JSON, parses it with
 * Gson and passes both the parsed element and the raw text to onSuccessResponse; anything else
 * goes to onErrorResponse with status -1. Failures are turned into a message by handleVolleyError
 * and reported with the HTTP status, or -1 when no response arrived. Only postJsonObjectRequest
 * checks connectivity first and sets its own timeout and retry count.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.AppController;
import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.listeners.VolleyCallbackListener;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyUtil {
    private static final String TAG = "VolleyUtil";
    private static RequestQueue mRequestQueue;

    /**
     * Created lazily on first use and then shared by later requests; the first call needs
     * AppController.mContext to be set already.
     */
    static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(AppController.mContext);
        }

        return mRequestQueue;
    }


    /**
     * With data null the raw bodyString is posted; otherwise the map is sent as form parameters.
     * Both variants add the Bearer token and contentType as headers and return the queued request
     * so the caller can cancel it.
     */
    public static StringRequest sendVolleyPostRequest(String url, final Map data, final String bodyString, final String contentType, final String authToken,
                                                      final VolleyCallbackListener callbackListener) {
        RequestQueue queue = getRequestQueue();
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                String msg = handleVolleyError(error);
                // No network response means the request never got an HTTP reply, so the status is
                // reported as -1.
                int statusCode = response != null ? response.statusCode : -1;
                callbackListener.onErrorResponse(msg, statusCode);
            }
        };

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The try also covers the listener's onSuccessResponse, so an exception thrown
                    // there is reported again through onErrorResponse with the raw body.
                    if (JsonUtil.isValidJSON(response.toString())) {
                        JsonElement jsonResponse = new JsonParser().parse(response.toString());
                        callbackListener.onSuccessResponse(jsonResponse, response.toString());
                    } else {
                        callbackListener.onErrorResponse(response.toString(), -1);
                    }
                } catch (Exception ex) {
                    callbackListener.onErrorResponse(response.toString(), -1);
                }
            }
        };

        StringRequest stringRequest = null;

        // bodyString must be non-null here, since getBody encodes it with the platform default
        // charset when Volley builds the request; getParams then returns null.
        if (data == null) {
            // Without params the raw body string is sent
            stringRequest = new StringRequest(Request.Method.POST, url,
                    responseListener, errorListener) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    return bodyString.getBytes();
                }
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return data;
                }

                @Override
                public String getBodyContentType() {
                    return contentType;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // authToken is concatenated as is, so a null token produces the literal header
                    // value Bearer null.
                    headers.put("Authorization", "Bearer " + authToken);
                    headers.put("Content-Type", contentType);

                    return headers;
                }
            };

            queue.add(stringRequest);
            return stringRequest;
        }
        // Here the body comes from Volley's default getBody, which URL-encodes getParams; the
        // declared content type is whatever the caller passed, independent of that encoding.
        stringRequest = new StringRequest(Request.Method.POST, url,
                responseListener, errorListener) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return super.getBody();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return data;
            }

            @Override
            public String getBodyContentType() {
                return contentType;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + authToken);
                headers.put("Content-Type", contentType);

                return headers;
            }
        };

        queue.add(stringRequest);
        return stringRequest;
    }

    /**
     * GET requests carry only the Authorization header and use Volley's default timeout and retry
     * policy.
     */
    public static StringRequest sendVolleyGetRequest(String url, final String authToken,
                                                     final VolleyCallbackListener callbackListener) {
        RequestQueue queue = getRequestQueue();
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                String msg = handleVolleyError(error);
                int statusCode = response != null ? response.statusCode : -1;
                callbackListener.onErrorResponse(msg, statusCode);
            }
        };
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (JsonUtil.isValidJSON(response.toString())) {
                        JsonElement jsonResponse = new JsonParser().parse(response.toString());
                        callbackListener.onSuccessResponse(jsonResponse, response.toString());
                    } else {
                        callbackListener.onErrorResponse(response.toString(), -1);
                    }
                } catch (Exception ex) {
                    callbackListener.onErrorResponse(response.toString(), -1);
                }
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + authToken);

                return headers;
            }
        };

        queue.add(stringRequest);

        return stringRequest;
    }


    // generic fault handler
    private static String handleVolleyError(VolleyError error) {
        // Builds a user-facing message: if the server replied, a JSON body's modelState object is
        // returned as JSON text; non-JSON bodies, or JSON without an object-valued modelState,
        // fall back to the status text; no reply gives the network message.
        String msg;

        // Message used when no response came back
        final String NETWORK_ERROR_MSG = "Unable to send request. Please try later.";

        // Server responded with an error
        if(error.networkResponse != null)
        {
            try
            {
                // Bytes are decoded with the platform default charset.
                String errorResponse = new String(error.networkResponse.data);

                if (JsonUtil.isValidJSON(errorResponse)) {
                    JsonElement jelement = new JsonParser().parse(errorResponse);
                    JsonObject jobject = jelement.getAsJsonObject();

                    // A missing modelState makes get return null and the following call throw, and
                    // a top-level array makes getAsJsonObject throw; both land in the catch below.
                    msg = jobject.get("modelState").getAsJsonObject().toString();
                } else {
                    msg = getResponseString(error.networkResponse.statusCode);
                }
            }
            catch (Exception ex)
            {
                msg =  getResponseString(error.networkResponse.statusCode);
            }

        }
        else
            // cannot connect to server, e.g no internet connection.
            msg = NETWORK_ERROR_MSG;


        return msg;

    }

    /**
     * Maps a status code to text and replaces the ?? placeholder with the code: 503 passes 503/100
     * == 5 and gives the server error text ending Error code: 503., while 404 gets the connection
     * text with 404. The 403 text has no placeholder, so it is returned unchanged.
     */
    public static String getResponseString(int statusCode)
    {
        String result;

        if (statusCode == 403)
        {
            result = "Invalid Email or Password";
        }
        else if (statusCode/100 == 5)
        {
            // 5xx error, server error
            result = "Server error. Please try later. If problem persists, contact your administrator. Error code: ??.";
        }
        else
        {
            // any other server errors
            result = "Unable to connect to Server. Please try later. If problem persists, contact your administrator. Error code: ??.";
        }

        result = result.replace("??", ""+statusCode);

        return result;
    }

    /**
     * True as soon as any reported network is in the CONNECTED state; a null ConnectivityManager
     * or network list yields false.
     */
    public static boolean isConnectedToNetwork() {
        boolean val = false;
        ConnectivityManager connectivity = (ConnectivityManager) AppController.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        val = true;
                        break;
                    }

                }
            }
        }
        return val;
    }

    /**
     * Offline, no request is queued and the listener gets the internet_connectivity string with
     * status -1. The JSONObject is posted as the body, and the params map is used as request
     * headers, not as body fields.
     */
    public static void postJsonObjectRequest(Context context, String url, JSONObject jsonObject, final HashMap<String, String> params,
                                             final VolleyCallbackListener callbackListener) {
        if (isConnectedToNetwork()) {
            try {
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (Request.Method.POST, url, jsonObject,
                        new Response.Listener<JSONObject> () {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // The response is already a parsed JSONObject; it is
                                    // re-serialized and reparsed so the listener receives the same
                                    // Gson element type as the string-based requests.
                                    if (JsonUtil.isValidJSON(response.toString())) {
                                        JsonElement jsonResponse = new JsonParser().parse(response.toString());
                                        callbackListener.onSuccessResponse(jsonResponse, response.toString());

                                    } else {
                                        callbackListener.onErrorResponse(response.toString(), -1);

                                    }
                                } catch (Exception ex) {
                                    callbackListener.onErrorResponse(response.toString(), -1);

                                }

                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        NetworkResponse response = error.networkResponse;
                        String msg = handleVolleyError(error);
                        int statusCode = response != null ? response.statusCode : -1;
                        callbackListener.onErrorResponse(msg, statusCode);
                    }
                }) {
                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        // A null map means no extra headers rather than a null return.
                        if (params == null) {
                            return new HashMap<>();
                        }

                        return params;
                    }
                };

                // 60000 ms timeout and zero retries, so the request is attempted once and the
                // backoff multiplier has no effect.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                VolleyUtil.getRequestQueue().add(jsonObjectRequest);
            }
            catch (Exception ex) {
                // An exception while building or queueing is only printed; the listener is not
                // called in that case.
                ex.printStackTrace();
            }
        }
        else {
            // The context is read only on this offline path, to fetch the string resource, so it
            // must be non-null when there is no connection.
            callbackListener.onErrorResponse(context.getResources().getString(R.string.internet_connectivity), -1);
        }
    }

}
