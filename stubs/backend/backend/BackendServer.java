// Stand-in for the QuickPick courier backend: an HTTP server on 127.0.0.1 serving the app's routes from an in-memory store seeded from seed.json (the quotes screens' hosts reach it as their HTTP proxy).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] SHIPMENT_FIELDS = {"barcode", "recipient_Name", "recipientLandline", "recipientMobile1", "recipientMobile2",
            "shipment_Date", "shipper_Ref", "address_Type", "country_ID", "city_ID", "area_ID", "recipient_Address", "street_Address", "remarks",
            "costOfGoods", "description", "no_Of_Pieces", "useSpecificCOGForPieces", "actualWeight", "chargeableWeight", "areaName",
            "serviceTypeID", "packageTypeId", "itemValue"};

    record Reply(int status, String type, byte[] body) {
    }

    private final JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    private int lastItemId, lastTrackingId;

    BackendServer(JsonObject seed) {
        db = seed;
        for (JsonObject s : list("shipments")) {
            int daysAgo = s.remove("daysAgo").getAsInt();
            s.addProperty("createdOn", at(daysAgo, 9));
            s.addProperty("shipment_Date", at(daysAgo, 10));
            JsonArray history = s.remove("history").getAsJsonArray();
            s.add("history", new JsonArray());
            for (JsonElement h : history) {
                setStatus(s, h.getAsJsonArray().get(0).getAsInt(), at(h.getAsJsonArray().get(1).getAsInt(), 10 + s.getAsJsonArray("history").size()));
            }
            s.add("items", items(s, s.getAsJsonArray("items")));
        }
        for (JsonObject i : list("invoices")) {
            i.addProperty("invoiceDate", at(i.remove("daysAgo").getAsInt(), 18));
        }
        for (JsonObject p : list("pickups")) {
            p.addProperty("pickupDate", LocalDate.now().minusDays(p.remove("daysAgo").getAsInt()) + "T" + str(p, "pickupTime"));
        }
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns its port. */
    public static int start(int port) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")))) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        BackendServer backend = new BackendServer(seed);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("QuickPick backend listening on http://127.0.0.1:" + port + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, message("Server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length);
        ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("token")) {
            return token(form(text));
        }
        JsonObject b = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        if (path.startsWith("api/Inventory/")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            Integer shipperId = auth == null ? null : tokens.get(auth.replaceFirst("(?i)^bearer\\s+", ""));
            return shipperId == null ? json(401, message("Authorization has been denied for this request."))
                    : inventory(path.substring("api/Inventory/".length()), q, shipperId);
        }
        if (path.startsWith("api/Shipment/AWB/")) {
            JsonObject s = find("shipments", "tracking_No", path.substring("api/Shipment/AWB/".length()));
            return s == null ? json(404, message("No such shipment")) : new Reply(200, "application/pdf", Documents.pdf(awb(s)));
        }
        if (list("shipments").stream().anyMatch(s -> s.has("proofFiles") && s.getAsJsonArray("proofFiles").contains(new JsonPrimitive(path)))) {
            return new Reply(200, "image/png", Documents.png());
        }
        String shipperId = q.getOrDefault("shipperId", "");
        switch (path) {
            case "api/Shipper/GetShipperData":
                JsonObject shipper = credentials(str(b, "userName"), str(b, "password"));
                JsonObject none = new JsonObject();
                none.addProperty("shipper_ID", 0);
                return ok(shipper == null ? none : open(shipper));
            case "api/Shipper/RegisterGuest":
                return ok(register(b));
            case "api/Shipper/ForgotPassword":
                JsonObject byMobile = account("contactNo_Office1", str(b, "mobile").trim());
                return byMobile == null ? json(404, message("No account is registered with the mobile number " + str(b, "mobile")))
                        : ok("A password reset code has been sent by SMS to " + masked(str(byMobile, "contactNo_Office1")));
            case "api/Shipper/ForgotUserId":
                JsonObject byEmail = account("email", str(b, "email").trim());
                return byEmail == null ? json(404, message("No account is registered with the e-mail address " + str(b, "email")))
                        : ok("Your user ID has been sent to " + masked(str(byEmail, "email")));
            case "api/Shipper/UpdateToken":
                JsonObject owner = find("shippers", "shipper_ID", str(b, "shipper_ID"));
                if (owner != null) {
                    owner.add("token", b.get("token"));
                }
                return ok(owner != null ? "true" : "false");
            case "api/Shipment/TabsStatus":
                return ok(db.get("tabs"));
            case "api/Shipment/TabCounts":
                return ok(counts(shipperId));
            case "api/Shipper/Balance":
                return ok(balance(shipperId));
            case "api/Shipper/ServiceCharges":
                return ok(String.valueOf(round(sum(mine(shipperId, s -> !in(tab("cancelled"), s)), "serviceCharges"))));
            case "api/Location/Countries":
                return ok(db.get("countries"));
            case "api/Location/Cities":
                return ok(where("cities", c -> str(c, "country_ID").equals(q.get("countryId"))));
            case "api/Location/Areas":
                return ok(where("areas", a -> str(a, "city_Id").equals(q.get("cityId"))));
            case "api/Shipment/TrackingStatuses":
                return ok(db.get("trackingStatuses"));
            case "api/Shipper/IsFlatRate":
                JsonObject flat = new JsonObject();
                flat.addProperty("isFlatRate", flatRate(find("shippers", "shipper_ID", shipperId)) != null);
                return json(200, flat);
            case "api/Shipper/TopCustomers":
                return ok(topCustomers(shipperId));
            case "api/Lookup/ServiceTypes":
                return ok(db.get("serviceTypes"));
            case "api/Lookup/PackageTypes":
                return ok(db.get("packageTypes"));
            case "api/Stats/PaidUnpaidCOD":
                return ok(paidUnpaid(mine(shipperId, s -> dated(s, q))));
            case "api/Stats/BarChart":
                return ok(barChart(mine(shipperId, s -> dated(s, q))));
            case "api/Shipment/MyShipments":
                String city = q.getOrDefault("city", "-1");
                return ok(page(rows(mine(shipperId, s -> in(q.get("status"), s) && dated(s, q)
                        && (city.equals("-1") || city.isEmpty() || str(s, "city_ID").equals(city)))), q));
            case "api/Shipment/ByOrders":
                int type = Integer.parseInt(q.getOrDefault("type", "0"));
                return ok(page(rows(mine(shipperId, s -> (type <= 0 || orderType(s) == type) && in(q.get("status"), s) && dated(s, q))), q));
            case "api/Shipment/ByCustomer":
                return ok(page(rows(mine(shipperId, s -> str(s, "recipientMobile1").equals(q.get("mobile")) && dated(s, q))), q));
            case "api/Shipment/Detail":
                JsonObject found = q.containsKey("barcode") && !q.get("barcode").isEmpty() ? find("shipments", "barcode", q.get("barcode"))
                        : find("shipments", "tracking_No", q.getOrDefault("trackingNo", ""));
                return ok(found == null ? null : detail(found, "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
            case "api/Shipment/Delete":
                JsonObject gone = find("shipments", "shipment_ID", str(b, "shipment_ID"));
                boolean deletable = gone != null && in(tab("tobeCollected"), gone);
                if (deletable) {
                    db.getAsJsonArray("shipments").remove(gone);
                    db.getAsJsonArray("inventorySales").asList().removeIf(e -> str(e.getAsJsonObject(), "tracking_No").equals(str(gone, "tracking_No")));
                }
                return ok(String.valueOf(deletable));
            case "api/Shipment/PlaceOrder":
            case "api/Shipment/GuestPlaceOrder":
                return json(200, place(b, false));
            case "api/Shipment/UpdateShipment":
                return json(200, place(b, true));
            case "api/Invoice/List":
                JsonArray invoices = new JsonArray();
                for (JsonObject i : sorted(where("invoices", i -> str(i, "shipper_ID").equals(shipperId)), "invoiceDate", true)) {
                    invoices.add(invoice(i));
                }
                return ok(invoices);
            case "api/Invoice/Download":
                JsonObject inv = find("invoices", "invoiceId", q.getOrDefault("invoiceID", ""));
                return inv == null ? json(404, message("No such invoice")) : new Reply(200, "application/pdf", Documents.pdf(invoiceLines(inv)));
            case "api/Pickup/List":
                return ok(sorted(where("pickups", p -> str(p, "shipper_ID").equals(shipperId)), "pickupDate", true));
            case "api/Pickup/Add":
                return ok(String.valueOf(pickup(b, null)));
            case "api/Pickup/Guest":
                JsonObject shipment = find("shipments", "shipment_ID", str(b, "shipment_ID"));
                return ok(String.valueOf(shipment != null && str(shipment, "shipper_ID").equals(str(b, "shipper_ID")) && pickup(b, shipment)));
            case "api/Rates/PackageRates":
                return ok(packageRates(q));
            case "api/Rates/CostEstimate":
                return json(200, estimate(q.getOrDefault("areaId", ""), shipperId));
            case "en/api/v1/categories":
                return ok(sorted(list("categories"), "sort_order", false));
            case "en/api/v1/user/template/search":
                Map<String, String> f = form(text);
                String words = f.getOrDefault("query_text", "").trim().toLowerCase();
                String category = f.getOrDefault("tcatId", "");
                return ok(where("quotes", t -> str(t, "description").toLowerCase().contains(words) && (category.isEmpty() || str(t, "tcatId").equals(category)))
                        .stream().skip(Long.parseLong(f.getOrDefault("skip", "0"))).limit(Long.parseLong(f.getOrDefault("take", "100"))).toList());
            default:
                return json(404, message("No route " + path));
        }
    }

    // ---- accounts ----

    private JsonObject credentials(String user, String password) {
        for (JsonObject s : list("shippers")) {
            if ((user.equalsIgnoreCase(str(s, "userName")) || user.equalsIgnoreCase(str(s, "email"))) && password.equals(str(s, "password"))) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject open(JsonObject shipper) {
        JsonObject copy = shipper.deepCopy();
        copy.remove("password");
        copy.remove("token");
        return copy;
    }

    private Object register(JsonObject b) {
        String email = str(b, "email");
        if (email.isEmpty() || credentialsTaken(email)) {
            return "Email is already registered";
        }
        int id = nextId("shippers", "shipper_ID");
        JsonObject s = new JsonObject();
        s.addProperty("shipper_ID", id);
        s.addProperty("shipperCode", "QP" + (1000 + id));
        s.addProperty("shipperName", (str(b, "firstName") + " " + str(b, "lastName")).trim());
        s.addProperty("shipperCompany", "");
        s.addProperty("shipperAddress", "");
        s.addProperty("streetAddress", "");
        s.addProperty("country_ID", (int) num(b.get("country_ID")));
        s.addProperty("city_ID", (int) num(b.get("city_ID")));
        s.addProperty("area_ID", 0);
        s.addProperty("contactNo_Office1", str(b, "mobile"));
        s.addProperty("contactNo_Office2", "");
        s.addProperty("email", email);
        s.addProperty("licenseNo", "");
        s.addProperty("createdOn", LocalDateTime.now().format(STAMP));
        s.addProperty("userName", email);
        s.addProperty("password", str(b, "password"));
        s.addProperty("isFlatRate", false);
        s.addProperty("flatRate", 0);
        db.getAsJsonArray("shippers").add(s);
        return open(s);
    }

    private boolean credentialsTaken(String email) {
        return list("shippers").stream().anyMatch(s -> email.equalsIgnoreCase(str(s, "email")) || email.equalsIgnoreCase(str(s, "userName")));
    }

    /** The shipper whose key holds value, its letters' case aside; an empty value finds none. */
    private JsonObject account(String key, String value) {
        return list("shippers").stream().filter(s -> !value.isEmpty() && value.equalsIgnoreCase(str(s, key))).findFirst().orElse(null);
    }

    /** An e-mail address with its name starred after the first letter, anything else starred but its last four characters. */
    private static String masked(String text) {
        return text.contains("@") ? text.replaceAll("(?<=.)[^@](?=[^@]*@)", "*") : text.replaceAll(".(?=.{4})", "*");
    }

    private Reply token(Map<String, String> f) {
        JsonObject shipper = "password".equals(f.get("grant_type")) ? credentials(f.getOrDefault("username", ""), f.getOrDefault("password", "")) : null;
        JsonObject reply = new JsonObject();
        if (shipper == null) {
            reply.addProperty("error", "invalid_grant");
            reply.addProperty("error_description", "The user name or password is incorrect.");
            return json(400, reply);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, shipper.get("shipper_ID").getAsInt());
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "bearer");
        reply.addProperty("expires_in", 86399);
        return json(200, reply);
    }

    private static Double flatRate(JsonObject shipper) {
        return shipper != null && truthy(shipper.get("isFlatRate")) ? num(shipper.get("flatRate")) : null;
    }

    // ---- shipments ----

    private String tab(String name) {
        return str(db.getAsJsonObject("tabs"), name);
    }

    /** True when codes ("5", "1,2"; empty or "0" for any) holds the shipment's status. */
    private static boolean in(String codes, JsonObject s) {
        return listed(codes, str(s, "trackingStatusID"));
    }

    private static boolean dated(JsonObject s, Map<String, String> q) {
        String day = str(s, "shipment_Date").substring(0, 10);
        String from = q.getOrDefault("from", ""), to = q.getOrDefault("to", "");
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    private List<JsonObject> mine(String shipperId, Predicate<JsonObject> filter) {
        return sorted(where("shipments", s -> str(s, "shipper_ID").equals(shipperId) && filter.test(s)), "shipment_ID", true);
    }

    /** The order category: 1 to be collected, 2 paid, 3 COD pending, 4 returned, 5 with driver, 0 none of these. */
    private int orderType(JsonObject s) {
        if (in(tab("tobeCollected") + "," + tab("toDelivered"), s)) {
            return 1;
        }
        if (in(tab("delivered"), s)) {
            return "Paid".equals(customerPaid(s)) ? 2 : "Paid".equals(str(s, "driverPaidStatus")) ? 3 : 5;
        }
        return in(tab("rtos"), s) ? 4 : 0;
    }

    private String customerPaid(JsonObject s) {
        JsonObject invoice = str(s, "invoiceNo").isEmpty() ? null : find("invoices", "invoiceNo", str(s, "invoiceNo"));
        return invoice == null ? null : num(invoice.get("invoiceStatusID")) == 2 ? "Paid" : "Unpaid";
    }

    private JsonObject counts(String shipperId) {
        JsonObject c = new JsonObject();
        c.addProperty("totalShipment", mine(shipperId, s -> true).size());
        String[][] keys = {{"totalToBePickedUp", "tobeCollected"}, {"totalToBeDelivered", "toDelivered"}, {"totalDelivered", "delivered"},
                {"totalLostAndDamages", "lostAndDamages"}, {"totalToBeReturned", "toBeReturned"}, {"totalReturned", "rtos"}, {"totalCanceled", "cancelled"}};
        for (String[] k : keys) {
            c.addProperty(k[0], mine(shipperId, s -> in(tab(k[1]), s)).size());
        }
        return c;
    }

    private JsonObject balance(String shipperId) {
        String[] keys = {"totalOrder", "totalToBeCollected", "totalPaid", "totalCODPending", "totalReturned", "totalWithDriver"};
        double[] sums = new double[keys.length];
        for (JsonObject s : mine(shipperId, s -> true)) {
            int type = orderType(s);
            sums[0] += num(s.get("costOfGoods"));
            if (type > 0) {
                sums[type] += num(s.get("costOfGoods"));
            }
        }
        JsonObject b = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            b.addProperty(keys[i], round(sums[i]));
        }
        return b;
    }

    private JsonArray topCustomers(String shipperId) {
        Map<String, JsonObject> byMobile = new LinkedHashMap<>();
        for (JsonObject s : mine(shipperId, s -> !str(s, "recipientMobile1").isEmpty())) {
            JsonObject c = byMobile.computeIfAbsent(str(s, "recipientMobile1"), m -> new JsonObject());
            if (!c.has("recipientMobile1")) {
                c.addProperty("recipientMobile1", str(s, "recipientMobile1"));
                c.addProperty("recipient_Name", str(s, "recipient_Name"));
                c.addProperty("cityID", (int) num(s.get("city_ID")));
            }
            c.addProperty("shipmentCount", num(c.get("shipmentCount")) + 1);
            c.addProperty("cod", round(num(c.get("cod")) + num(s.get("costOfGoods"))));
        }
        List<JsonObject> top = new ArrayList<>(byMobile.values());
        top.sort(Comparator.comparingDouble((JsonObject c) -> -num(c.get("shipmentCount"))).thenComparingDouble(c -> -num(c.get("cod"))));
        JsonArray out = new JsonArray();
        for (JsonObject c : top.subList(0, Math.min(10, top.size()))) {
            c.addProperty("shipmentCount", (int) num(c.get("shipmentCount")));
            c.addProperty("rn", out.size() + 1);
            out.add(c);
        }
        return out;
    }

    private JsonArray paidUnpaid(List<JsonObject> shipments) {
        List<JsonObject> delivered = shipments.stream().filter(s -> in(tab("delivered"), s)).toList();
        List<JsonObject> paid = delivered.stream().filter(s -> "Paid".equals(customerPaid(s))).toList();
        List<JsonObject> unpaid = delivered.stream().filter(s -> !"Paid".equals(customerPaid(s))).toList();
        JsonObject r = new JsonObject();
        r.addProperty("paidCostOfGoods", round(sum(paid, "costOfGoods")));
        r.addProperty("paidServiceCharges", round(sum(paid, "serviceCharges")));
        r.addProperty("totalPaidShipmentsCount", paid.size());
        r.addProperty("unPaidCostOfGoods", round(sum(unpaid, "costOfGoods")));
        r.addProperty("unPaidServiceCharges", round(sum(unpaid, "serviceCharges")));
        r.addProperty("totalUnPaidShipmentsCount", unpaid.size());
        r.addProperty("totalCostOfGoods", round(sum(delivered, "costOfGoods")));
        r.addProperty("totalServiceCharges", round(sum(delivered, "serviceCharges")));
        r.addProperty("totalShipmentsCount", delivered.size());
        JsonArray out = new JsonArray();
        out.add(r);
        return out;
    }

    private JsonArray barChart(List<JsonObject> shipments) {
        Map<String, double[]> days = new TreeMap<>();
        for (JsonObject s : shipments) {
            double[] day = days.computeIfAbsent(str(s, "shipment_Date").substring(0, 10), d -> new double[2]);
            day[0] += num(s.get("costOfGoods"));
            day[1]++;
        }
        JsonArray out = new JsonArray();
        days.forEach((day, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty("shipment_Date", day + "T00:00:00");
            o.addProperty("costOfGoods", round(v[0]));
            o.addProperty("totalShipments", (long) v[1]);
            out.add(o);
        });
        return out;
    }

    private List<JsonObject> rows(List<JsonObject> shipments) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : shipments) {
            JsonObject shipper = find("shippers", "shipper_ID", str(s, "shipper_ID"));
            JsonObject from = shipper == null ? null : find("cities", "city_ID", str(shipper, "city_ID"));
            JsonObject to = find("cities", "city_ID", str(s, "city_ID"));
            JsonObject driver = find("drivers", "driver_ID", str(s, "driver_ID"));
            JsonObject r = new JsonObject();
            r.add("shipment_ID", s.get("shipment_ID"));
            r.addProperty("barcode", str(s, "barcode"));
            r.addProperty("tracking_No", str(s, "tracking_No"));
            r.addProperty("shipperName", shipper == null ? "" : str(shipper, "shipperName"));
            r.addProperty("locationFrom", from == null ? "" : str(from, "name"));
            r.addProperty("locationTo", to == null ? str(s, "recipient_Address") : str(to, "name"));
            r.addProperty("recipient_Name", str(s, "recipient_Name"));
            r.addProperty("costOfGoods", num(s.get("costOfGoods")));
            r.addProperty("shipment_Date", str(s, "shipment_Date"));
            r.addProperty("trackingStatus", statusName(str(s, "trackingStatusID")));
            r.addProperty("driverName", driver == null ? "" : str(driver, "driverName"));
            rows.add(r);
        }
        return rows;
    }

    private static JsonArray page(List<JsonObject> rows, Map<String, String> q) {
        int offset = Integer.parseInt(q.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "100"));
        JsonArray out = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            rows.get(i).addProperty("rowNum", i + 1);
            rows.get(i).addProperty("totalCount", rows.size());
            out.add(rows.get(i));
        }
        return out;
    }

    private String statusName(String id) {
        JsonObject status = find("trackingStatuses", "trackingStatusID", id);
        return status == null ? "" : str(status, "trackingStatus");
    }

    /** The shipment's details; its proof-of-delivery files are named by their URLs under base. */
    private JsonObject detail(JsonObject s, String base) {
        JsonObject info = s.deepCopy();
        info.remove("items");
        info.remove("history");
        info.remove("proofFiles");
        info.addProperty("trackingStatusName", statusName(str(s, "trackingStatusID")));
        JsonObject shipper = find("shippers", "shipper_ID", str(s, "shipper_ID"));
        String[][] places = {{"shipperAreaName", "areas", "area_ID"}, {"shipperCityName", "cities", "city_ID"}, {"shipperCountryName", "countries", "country_ID"}};
        for (String[] p : places) {
            JsonObject place = shipper == null ? null : find(p[1], p[2], str(shipper, p[2]));
            info.addProperty(p[0], place == null ? "" : str(place, "name"));
        }
        JsonObject driver = find("drivers", "driver_ID", str(s, "driver_ID"));
        info.addProperty("driverName", driver == null ? null : str(driver, "driverName"));
        info.addProperty("driverMobile", driver == null ? null : str(driver, "driverMobile"));
        info.addProperty("customerPaidStatus", customerPaid(s));
        JsonObject service = find("serviceTypes", "serviceTypeID", str(s, "serviceTypeID"));
        info.addProperty("serviceTypeDesc", service == null ? null : str(service, "serviceTypeName"));
        JsonObject d = new JsonObject();
        d.add("shipmentInformation", info);
        d.add("tracking_ShipmentItems", s.get("items"));
        d.add("tracking_ShipmentStatusTracking", s.get("history"));
        JsonArray proofs = new JsonArray();
        for (JsonElement file : s.has("proofFiles") ? s.getAsJsonArray("proofFiles") : new JsonArray()) {
            JsonObject proof = new JsonObject();
            proof.addProperty("shipmentFilePath", base + file.getAsString());
            proofs.add(proof);
        }
        d.add("proofFilePathsList", proofs);
        return d;
    }

    private void setStatus(JsonObject s, int status, String when) {
        JsonObject t = new JsonObject();
        t.addProperty("shipmentTracking_ID", ++lastTrackingId);
        t.add("shipment_ID", s.get("shipment_ID"));
        t.addProperty("createdOn", when);
        t.addProperty("trackingStatusID", status);
        t.addProperty("trackingStatus_Name", statusName(String.valueOf(status)));
        s.getAsJsonArray("history").add(t);
        s.addProperty("trackingStatusID", status);
        s.addProperty("updatedOn", when);
    }

    private JsonArray items(JsonObject s, JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in == null ? new JsonArray() : in) {
            JsonObject i = e.getAsJsonObject();
            int id = (int) num(field(i, "shipmentItem_ID"));
            lastItemId = Math.max(lastItemId, id);
            JsonObject o = new JsonObject();
            o.addProperty("shipmentItem_ID", id > 0 ? id : ++lastItemId);
            o.add("shipment_ID", s.get("shipment_ID"));
            o.addProperty("reference_No", text(field(i, "reference_No")));
            o.addProperty("costOfGoods", num(field(i, "costOfGoods")));
            o.addProperty("description", text(field(i, "description")));
            o.addProperty("remarks", text(field(i, "remarks")));
            out.add(o);
        }
        return out;
    }

    /** New order, or (update) an edit of an order not yet collected; keys are matched without regard to case. */
    private JsonObject place(JsonObject b, boolean update) {
        JsonObject in = b.getAsJsonObject("shipment");
        JsonObject shipper = find("shippers", "shipper_ID", text(field(in, "shipper_ID")));
        JsonObject s = find("shipments", "shipment_ID", text(field(in, "Shipment_ID")));
        if (s != null && (shipper == null || !str(s, "shipper_ID").equals(str(shipper, "shipper_ID")))) {
            s = null;
        }
        JsonObject reply = new JsonObject();
        if (update && (s == null || !in(tab("tobeCollected"), s))) {
            reply.addProperty("data", false);
            return reply;
        }
        if (shipper == null) {
            reply.addProperty("data", "Shipper not found");
            return reply;
        }
        String now = LocalDateTime.now().format(STAMP);
        if (s == null) {
            s = new JsonObject();
            int id = nextId("shipments", "shipment_ID");
            s.addProperty("shipment_ID", id);
            s.addProperty("tracking_No", String.valueOf(100000 + id));
            s.addProperty("createdOn", now);
            s.add("history", new JsonArray());
            db.getAsJsonArray("shipments").add(s);
            setStatus(s, Integer.parseInt(tab("tobeCollected").split(",")[0]), now);
        }
        for (String k : SHIPMENT_FIELDS) {
            JsonElement v = field(in, k);
            if (v != null && !v.isJsonNull()) {
                s.add(k, v);
            }
        }
        s.add("shipper_ID", shipper.get("shipper_ID"));
        s.addProperty("address_Type", truthy(s.get("address_Type")));
        s.addProperty("useSpecificCOGForPieces", truthy(s.get("useSpecificCOGForPieces")));
        if (!str(s, "shipment_Date").contains("T")) {
            s.addProperty("shipment_Date", (str(s, "shipment_Date").isEmpty() ? LocalDate.now().toString() : str(s, "shipment_Date")) + now.substring(10));
        }
        s.addProperty("serviceCharges", charge(shipper, s));
        s.add("items", items(s, b.getAsJsonArray("shipmentItems")));
        if (update) {
            reply.addProperty("data", true);
        } else {
            reply.addProperty("data", "success");
        }
        reply.addProperty("trackingNo", str(s, "tracking_No"));
        reply.add("shipmentId", s.get("shipment_ID"));
        return reply;
    }

    // ---- pickups and rates ----

    private boolean pickup(JsonObject b, JsonObject shipment) {
        LocalTime time;
        try {
            LocalDate.parse(str(b, "pickupDate"));
            time = LocalTime.parse(str(b, "pickupTime"), DateTimeFormatter.ofPattern("H:m[:s]"));
        } catch (Exception e) {
            return false;
        }
        if (num(b.get("noOfShipments")) <= 0) {
            return false;
        }
        JsonObject p = b.deepCopy();
        p.addProperty("pickupRequest_ID", nextId("pickups", "pickupRequest_ID"));
        p.addProperty("pickupTime", time.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        p.addProperty("pickupDate", str(b, "pickupDate") + "T" + str(p, "pickupTime"));
        if (shipment != null) {
            p.add("tracking_No", shipment.get("tracking_No"));
        }
        db.getAsJsonArray("pickups").add(p);
        return true;
    }

    private double zoneRate(String areaId) {
        JsonObject area = find("areas", "area_ID", areaId);
        JsonObject zone = area == null ? null : find("zones", "zone_Id", str(area, "zone_Id"));
        return zone == null ? 0 : num(zone.get("rate"));
    }

    /** Flat rate, else the area's zone rate (or the service's base rate), plus the service's rate per kg over the first. */
    private double charge(JsonObject shipper, JsonObject s) {
        Double flat = flatRate(shipper);
        if (flat != null) {
            return flat;
        }
        JsonObject service = find("serviceTypes", "serviceTypeID", str(s, "serviceTypeID"));
        if (service == null) {
            service = list("serviceTypes").get(0);
        }
        double zone = zoneRate(str(s, "area_ID"));
        return round((zone > 0 ? zone : num(service.get("baseRate"))) + num(service.get("perKgRate")) * Math.max(0, num(s.get("chargeableWeight")) - 1));
    }

    private JsonObject estimate(String areaId, String shipperId) {
        JsonObject area = find("areas", "area_ID", areaId);
        Double flat = flatRate(find("shippers", "shipper_ID", shipperId));
        double rate = area == null ? 0 : flat != null ? flat : zoneRate(areaId);
        JsonObject r = new JsonObject();
        r.addProperty("rate", Math.round(rate));
        r.addProperty("errMsg", area == null ? "unknown area " + areaId : rate == 0 ? str(area, "name") : "");
        return r;
    }

    private JsonObject packageRates(Map<String, String> q) {
        double weight = Double.parseDouble(q.getOrDefault("chargeableWeight", "0"));
        double km = Double.parseDouble(q.getOrDefault("distanceKm", "0"));
        boolean sameCity = q.getOrDefault("cityPickup", "").equalsIgnoreCase(q.getOrDefault("cityDelivery", ""));
        JsonArray list = new JsonArray();
        for (JsonObject st : list("serviceTypes")) {
            if (truthy(st.get("sameCityOnly")) && !sameCity) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.add("serviceTypeId", st.get("serviceTypeID"));
            r.add("serviceName", st.get("serviceTypeName"));
            r.add("baseRate", st.get("baseRate"));
            r.addProperty("chargeableRate", round(num(st.get("baseRate")) + num(st.get("perKgRate")) * Math.max(0, weight - 1) + num(st.get("perKmRate")) * km));
            list.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return d;
    }

    // ---- invoices and documents ----

    private JsonObject invoice(JsonObject i) {
        List<JsonObject> shipments = where("shipments", s -> str(s, "invoiceNo").equals(str(i, "invoiceNo")));
        double charges = sum(shipments, "serviceCharges");
        double collected = sum(shipments.stream().filter(s -> in(tab("delivered"), s)).toList(), "costOfGoods");
        JsonObject shipper = find("shippers", "shipper_ID", str(i, "shipper_ID"));
        JsonObject o = i.deepCopy();
        o.addProperty("invoiceStatusValue", num(i.get("invoiceStatusID")) == 2 ? "Paid" : "Unpaid");
        o.addProperty("totalShipment", shipments.size());
        o.addProperty("courierCharges", round(charges));
        o.addProperty("amountPayable", round(collected - charges));
        o.addProperty("shipperCode", shipper == null ? "" : str(shipper, "shipperCode"));
        return o;
    }

    private List<String> invoiceLines(JsonObject i) {
        JsonObject o = invoice(i);
        List<String> lines = new ArrayList<>(List.of("QuickPick - Invoice " + str(o, "invoiceNo"), "",
                "Date: " + str(o, "invoiceDate").substring(0, 10), "Shipper: " + str(o, "shipperCode"), "Status: " + str(o, "invoiceStatusValue"), "",
                "Tracking No      Recipient                 Status                 COD      Charges"));
        for (JsonObject s : where("shipments", s -> str(s, "invoiceNo").equals(str(i, "invoiceNo")))) {
            lines.add(String.format("%-16s %-25s %-20s %8.2f %10.2f", str(s, "tracking_No"), str(s, "recipient_Name"),
                    statusName(str(s, "trackingStatusID")), num(s.get("costOfGoods")), num(s.get("serviceCharges"))));
        }
        lines.addAll(List.of("", "Shipments: " + str(o, "totalShipment"), "Courier charges: " + str(o, "courierCharges") + " AED",
                "Amount payable: " + str(o, "amountPayable") + " AED"));
        return lines;
    }

    private List<String> awb(JsonObject s) {
        JsonObject d = detail(s, "").getAsJsonObject("shipmentInformation");
        JsonObject shipper = find("shippers", "shipper_ID", str(s, "shipper_ID"));
        List<String> lines = new ArrayList<>(List.of("QuickPick - Air Waybill", "", "Tracking No: " + str(s, "tracking_No"),
                "Barcode: " + str(s, "barcode"), "Date: " + str(s, "shipment_Date").replace('T', ' '), "Service: " + str(d, "serviceTypeDesc"),
                "Status: " + str(d, "trackingStatusName"), "",
                "From: " + (shipper == null ? "" : str(shipper, "shipperName") + ", " + str(shipper, "shipperAddress") + ", " + str(d, "shipperCityName")),
                "Phone: " + (shipper == null ? "" : str(shipper, "contactNo_Office1")), "",
                "To: " + str(s, "recipient_Name"), "Address: " + str(s, "recipient_Address"), "Mobile: " + str(s, "recipientMobile1"), "",
                "Pieces: " + (int) num(s.get("no_Of_Pieces")), "Reference: " + str(s, "shipper_Ref"),
                String.format("Cash on delivery: %.2f AED", num(s.get("costOfGoods")))));
        for (JsonElement e : s.getAsJsonArray("items")) {
            lines.add(String.format("  - %s  %.2f AED", str(e.getAsJsonObject(), "description"), num(e.getAsJsonObject().get("costOfGoods"))));
        }
        return lines;
    }

    // ---- inventory (bearer token) ----

    private Reply inventory(String route, Map<String, String> q, int shipperId) throws IOException {
        String mine = String.valueOf(shipperId);
        switch (route) {
            case "Products":
                List<JsonObject> products = new ArrayList<>();
                JsonObject shipper = find("shippers", "shipper_ID", mine);
                for (JsonObject p : sorted(where("products", p -> str(p, "shipper_ID").equals(mine)), "productId", "desc".equals(q.get("sortOrder")))) {
                    JsonObject o = p.deepCopy();
                    o.addProperty("shipperName", str(shipper, "shipperName"));
                    products.add(o);
                }
                return ok(page(products, q));
            case "Stock":
                return ok(page(stock(mine, q.getOrDefault("stationId", "0"), "true".equals(q.get("available"))), q));
            case "Stations":
                return ok(db.get("stations"));
            case "StationProducts":
                String station = q.getOrDefault("stationId", "0");
                return ok(where("products", p -> str(p, "shipper_ID").equals(mine) && (station.equals("0")
                        || list("stock").stream().anyMatch(st -> str(st, "productId").equals(str(p, "productId")) && str(st, "productStationId").equals(station)))));
            case "TrackingStatuses":
                return ok(db.get("trackingStatuses"));
            case "Sales":
                return ok(page(sales(mine, q), q));
        }
        String[] head = {"Station", "Product", "SKU", "Incoming", "Scheduled", "Available", "In transit", "Damaged"};
        String[] keys = {"stationName", "title", "sku", "quantityInComing", "quantitySchedule", "quantityAvailable", "totalInTransitCount", "quantityDamage"};
        List<JsonObject> rows = stock(mine, route.substring(route.indexOf('/') + 1), false);
        if (route.startsWith("SummaryExportToExcel/")) {
            Map<String, JsonObject> byProduct = new LinkedHashMap<>();
            for (JsonObject r : rows) {
                JsonObject total = byProduct.computeIfAbsent(str(r, "sku"), k -> r);
                if (total != r) {
                    for (String k : Arrays.copyOfRange(keys, 3, keys.length)) {
                        total.addProperty(k, (int) (num(total.get(k)) + num(r.get(k))));
                    }
                }
            }
            rows = new ArrayList<>(byProduct.values());
            head = Arrays.copyOfRange(head, 1, head.length);
            keys = Arrays.copyOfRange(keys, 1, keys.length);
        } else if (!route.startsWith("ExportToExcel/")) {
            return json(404, message("No route api/Inventory/" + route));
        }
        List<List<Object>> sheet = new ArrayList<>();
        sheet.add(List.of((Object[]) head));
        for (JsonObject r : rows) {
            List<Object> line = new ArrayList<>();
            for (String k : keys) {
                line.add(r.get(k).getAsJsonPrimitive().isNumber() ? (Object) r.get(k).getAsNumber() : str(r, k));
            }
            sheet.add(line);
        }
        return new Reply(200, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Documents.xlsx("Inventory", sheet));
    }

    private List<JsonObject> stock(String shipperId, String stationId, boolean availableOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : list("stock")) {
            JsonObject product = find("products", "productId", str(st, "productId"));
            if (!str(product, "shipper_ID").equals(shipperId) || !(stationId.equals("0") || str(st, "productStationId").equals(stationId))
                    || availableOnly && num(st.get("quantityAvailable")) <= 0) {
                continue;
            }
            JsonObject r = st.deepCopy();
            r.addProperty("stationName", str(find("stations", "productStationId", str(st, "productStationId")), "name"));
            r.addProperty("title", str(product, "title"));
            r.addProperty("sku", str(product, "sku"));
            r.addProperty("totalInTransitCount", (int) sum(where("inventorySales", sale -> str(sale, "productId").equals(str(st, "productId"))
                    && str(sale, "productStationId").equals(str(st, "productStationId")) && fulfilment(sale).equals("In Transit")), "quantity"));
            rows.add(r);
        }
        return rows;
    }

    private String fulfilment(JsonObject sale) {
        JsonObject s = find("shipments", "tracking_No", str(sale, "tracking_No"));
        return in(tab("delivered"), s) ? "Fulfilled" : in(tab("rtos") + "," + tab("toBeReturned"), s) ? "Returned" : "In Transit";
    }

    private List<JsonObject> sales(String shipperId, Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        String shipperName = str(find("shippers", "shipper_ID", shipperId), "shipperName");
        for (JsonObject sale : list("inventorySales")) {
            JsonObject product = find("products", "productId", str(sale, "productId"));
            JsonObject s = find("shipments", "tracking_No", str(sale, "tracking_No"));
            String state = fulfilment(sale);
            String flag = Map.of("Fulfilled", "fulfilled", "In Transit", "inTransit", "Returned", "returned").get(state);
            if (s == null || !str(product, "shipper_ID").equals(shipperId) || !dated(s, q) || "0".equals(q.get(flag))
                    || !listed(q.get("stationIds"), str(sale, "productStationId")) || !listed(q.get("productIds"), str(sale, "productId"))
                    || !listed(q.get("statusIds"), str(s, "trackingStatusID"))) {
                continue;
            }
            JsonObject stock = list("stock").stream().filter(st -> str(st, "productId").equals(str(sale, "productId"))
                    && str(st, "productStationId").equals(str(sale, "productStationId"))).findFirst().orElse(new JsonObject());
            JsonObject driver = find("drivers", "driver_ID", str(s, "driver_ID"));
            JsonObject r = sale.deepCopy();
            r.addProperty("driverName", str(driver, "driverName"));
            r.addProperty("quantityAvailable", (int) num(stock.get("quantityAvailable")));
            r.addProperty("title", str(product, "title"));
            r.addProperty("sku", str(product, "sku"));
            r.addProperty("stationName", str(find("stations", "productStationId", str(sale, "productStationId")), "name"));
            r.addProperty("shipperName", shipperName);
            r.addProperty("trackingStatus", statusName(str(s, "trackingStatusID")));
            r.add("trackingStatusID", s.get("trackingStatusID"));
            r.addProperty("createdOn", str(s, "createdOn"));
            r.addProperty("fulfilmentStatus", state);
            rows.add(r);
        }
        return sorted(rows, "createdOn", "desc".equals(q.get("sortOrder")));
    }

    private static boolean listed(String ids, String id) {
        return ids == null || ids.isEmpty() || ids.equals("0") || Arrays.asList(ids.split(",")).contains(id);
    }

    // ---- store and JSON helpers ----

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> where(String name, Predicate<JsonObject> filter) {
        return list(name).stream().filter(filter).toList();
    }

    private JsonObject find(String name, String key, String value) {
        return list(name).stream().filter(o -> str(o, key).equals(value)).findFirst().orElse(null);
    }

    private int nextId(String name, String key) {
        return (int) list(name).stream().mapToDouble(o -> num(o.get(key))).max().orElse(0) + 1;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String key, boolean descending) {
        Comparator<JsonObject> order = Comparator.comparing((JsonObject o) -> o.get(key).getAsJsonPrimitive().isNumber()
                ? String.format("%012.2f", num(o.get(key))) : str(o, key));
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(descending ? order.reversed() : order);
        return out;
    }

    /** The member named key, whatever the case of its letters (the app posts "Shipper_ID" as well as "shipper_ID"). */
    private static JsonElement field(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String str(JsonObject o, String key) {
        return o == null ? "" : text(o.get(key));
    }

    private static double num(JsonElement e) {
        return text(e).isEmpty() ? 0 : e.getAsDouble();
    }

    private static double sum(List<JsonObject> rows, String key) {
        return rows.stream().mapToDouble(o -> num(o.get(key))).sum();
    }

    private static boolean truthy(JsonElement e) {
        return e != null && !e.isJsonNull() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : text(e).equals("1") || text(e).equalsIgnoreCase("true"));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String at(int daysAgo, int hour) {
        return LocalDate.now().minusDays(daysAgo).atTime(hour % 24, 0).format(STAMP);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    private static JsonObject message(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("message", text);
        return m;
    }

    private static Reply ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.add("data", GSON.toJsonTree(data));
        return json(200, reply);
    }

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
