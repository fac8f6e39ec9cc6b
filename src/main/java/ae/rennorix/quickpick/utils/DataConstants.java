/*
 * Holds the session's shared data in static fields: lookup lists fetched from the backend, the
 * shipper's account figures, and the guest request with its contact models. Any screen reads and
 * writes these directly, so a change made on one screen is seen by every other for the life of the
 * process. Lists and request objects start non-null so readers can iterate or dereference them
 * before loading; the count and balance models and the enum fields start null and must be set
 * first.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.models.Cities.GuestCitiesModel;
import ae.rennorix.quickpick.models.Guest.AddRecipientModel;
import ae.rennorix.quickpick.models.Guest.BarChartStatsModel;
import ae.rennorix.quickpick.models.Guest.GuestRequestModel;
import ae.rennorix.quickpick.models.Guest.PackageTypeDBModel;
import ae.rennorix.quickpick.models.Guest.PaidUnpaidCODModel;
import ae.rennorix.quickpick.models.Guest.ServiceTypeDBModel;
import ae.rennorix.quickpick.models.Guest.ServiceTypeRatesModel;
import ae.rennorix.quickpick.models.Guest.TopCustomerModel;
import ae.rennorix.quickpick.models.Inventory.GetAllProducts;
import ae.rennorix.quickpick.models.Inventory.InventaryModel;
import ae.rennorix.quickpick.models.Inventory.ModelAllStations;
import ae.rennorix.quickpick.models.Inventory.ModelInventarySale;
import ae.rennorix.quickpick.models.Inventory.ModelInventaryProducts;
import ae.rennorix.quickpick.models.PlaceOrder.CityModel;
import ae.rennorix.quickpick.models.PlaceOrder.CountriesModel;
import ae.rennorix.quickpick.models.ShipmentTabsStatus;
import ae.rennorix.quickpick.models.ShipmentsCountModel;
import ae.rennorix.quickpick.models.ShipperBalanceModel;
import ae.rennorix.quickpick.models.ShipperDataModel;
import ae.rennorix.quickpick.models.TrackingStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the screens for the running session.
 */
public class DataConstants {

    /**
     * The enum fields below stay null until assigned, and a switch on a null enum throws, so check
     * for null first.
     */
    public enum Service {SEND, FETCH, SELL}

    public enum Payer {SENDER, RECIEVER}

    public enum PackageType {DOCUMENT, PHONE, SMALLBOX, MEDIUMBOX, LARGEBOX, EXTRALARGEBOX, TV, TUBE}

    // Empty until the refresh chain loads them, so screens opened before that don't throw.
    public static ShipperDataModel shipperData = new ShipperDataModel();
    /**
     * Preset like shipperData, unlike the count and balance models below, which stay null until a
     * reply fills them.
     */
    public static ShipmentTabsStatus shipmentTabsStatus = new ShipmentTabsStatus();
    public static ShipmentsCountModel shipmentsCountModel;
    public static ShipperBalanceModel shipperBalanceModel;
    /**
     * Kept as a string starting at "0", so parsing it before the charges load yields zero rather
     * than failing.
     */
    public static String ServiceCharges = "0";
    /**
     * Must be set before any inventory call, since WsInvokerSingleton reads it when each such
     * request's headers are built.
     */
    public static String AUTHKEY = "";
    /**
     * These flags default to false until a screen sets them.
     */
    public static boolean isFlatRate;
    public static boolean isLogedinJustnow;
    public static boolean UpdateAmountRequired;
    public static boolean isShipmentDeletedNow;

    /**
     * Lists start empty, not null, so they can be bound before data arrives; replacing a list
     * object instead of clearing it leaves any code holding the old reference with the stale list.
     */
    public static List<CityModel> citiesList = new ArrayList<>();
    public static List<CountriesModel> countriesList = new ArrayList<>();
    public static List<TopCustomerModel> topCustomerModelList = new ArrayList<>();
    public static List<ServiceTypeDBModel> serviceTypeDB_SingleOrder = new ArrayList<>();
    public static List<PackageTypeDBModel> packageTypeDB_SingleOrder = new ArrayList<>();
    /**
     * Same element type as packageTypeDB_SingleOrder but a separate list.
     */
    public static List<PackageTypeDBModel> packageRulesList = new ArrayList<>();
    public static List<PaidUnpaidCODModel> paidUnpaidCODModels = new ArrayList<>();
    public static List<BarChartStatsModel> barChartStatsModels = new ArrayList<>();
    public static List<ServiceTypeRatesModel> serviceTypeRatesModels = new ArrayList<>();
    public static List<GetAllProducts> productslists = new ArrayList<>();
    public static List<InventaryModel> invetarylist = new ArrayList<>();
    public static List<ModelInventarySale> inventarySaleList = new ArrayList<>();
    public static List<ModelAllStations> stationsList = new ArrayList<>();
    public static List<ModelInventaryProducts> InventaryDialiagueProducts = new ArrayList<>();
    public static List<ModelInventaryProducts> InventarySpinnerProducts = new ArrayList<>();
    public static List<TrackingStatus> TrackingStatusDialogueList = new ArrayList<>();

    /**
     * DataHandlerUtil swaps this for a new GuestRequestModel with pickup and delivery set, so
     * references taken before then point to the discarded object.
     */
    public static GuestRequestModel guestRequestModel = new GuestRequestModel();
    public static AddRecipientModel addRecipientModel = new AddRecipientModel();
    /**
     * The pickup contact reuses the recipient type as its own separate instance.
     */
    public static AddRecipientModel addPickupContactModel = new AddRecipientModel();
    public static GuestCitiesModel guestCities = new GuestCitiesModel();
    public static Service serviceType;
    public static Payer payerType;
    public static PackageType packageType;
    /**
     * Weights and charges default to 0.0 and ServiceTypeID to 0 until set.
     */
    public static double ChargeableWeight;
    public static double ActualWeight;
    public static double PackageCharges;
    public static int ServiceTypeID;
    public static boolean isUsingPickupMember;
    public static boolean isUsingDeliveryMember;
    /**
     * These strings start empty rather than null, so concatenation and equals calls work before
     * they are filled.
     */
    public static String subLocalityDelivery = "";
    public static String temp_st_pickup = "";
    public static String temp_st_delivery = "";
}
