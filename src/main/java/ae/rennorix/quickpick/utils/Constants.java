/*
 * Endpoint strings are concatenated once when the class loads, so the base URL property must be
 * set before first use; changing it later leaves them unchanged.
 */
package ae.rennorix.quickpick.utils;

/**
 * Backend addresses, all built on one base URL (system property "quickpick.baseUrl").
 */
public class Constants {

    /**
     * Paths below start without a slash, so the base must end with one; the default does.
     */
    public static final String BASE_URL = System.getProperty("quickpick.baseUrl", "http://127.0.0.1:8080/");

    public static final String API_GET_AUTH_TOKEN = BASE_URL + "token";
    public static final String API_POST_PLACEORDER = BASE_URL + "api/Shipment/PlaceOrder";
    public static final String API_UPDATE_SHIPMENT = BASE_URL + "api/Shipment/UpdateShipment";
    public static final String API_POST_GUEST_PLACE_ORDER = BASE_URL + "api/Shipment/GuestPlaceOrder";
    /**
     * This path and the two export paths end in a slash so the caller can append a final segment
     * directly.
     */
    public static final String API_GET_SHIPMENT_AWB = BASE_URL + "api/Shipment/AWB/";
    public static final String API_GET_DOWNLOAD_INVOICE = BASE_URL + "api/Invoice/Download";
    public static final String API_GET_PRODUCT_INVENTARY_EXPORT_TO_EXCEL = BASE_URL + "api/Inventory/ExportToExcel/";
    public static final String API_GET_PRODUCT_INVENTARY_SUMMARY_EXPORT_TO_EXCEL = BASE_URL + "api/Inventory/SummaryExportToExcel/";

    public static final String GOOGLE_PACES_API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

    /**
     * Not final: assigned at run time, unlike the constants above.
     */
    public static String AUTH_TOKEN = "";
}
