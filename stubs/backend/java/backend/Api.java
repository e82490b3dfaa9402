// Stand-in for the app's REST API backend (the real backend can't be had): the /api/v1/<endpoint>
// handlers. Each one checks its input, changes the in-memory state and answers in the envelope
// {"status","message","data"} with data shaped as the app's parsers read it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import backend.Store.Address;
import backend.Store.Card;
import backend.Store.Coupon;
import backend.Store.Named;
import backend.Store.Note;
import backend.Store.Offer;
import backend.Store.Order;
import backend.Store.Pack;
import backend.Store.Payment;
import backend.Store.Place;
import backend.Store.Rating;
import backend.Store.User;
import backend.Store.UserPackage;

final class Api {

    static final class Req {
        String endpoint, method, token, lang;
        final Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Multipart.Upload> files;
    }

    static final class Reply {
        final int code; final JsonObject body;
        Reply(int code, JsonObject body) { this.code = code; this.body = body; }
    }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code; final JsonObject body;
        Fail(int code, JsonObject body) { super(null, null, false, false); this.code = code; this.body = body; }
    }

    /** Reachable without a token: sign-in, the mobile change (the app sends no token there), the sign-up spinner lists and the settings texts (privacy page before login). */
    private static final Set<String> PUBLIC = Set.of("verify-mobile", "verify-user", "send-verification-code-profile", "verify-new-mobile-user",
            "check-email-exist", "get-citizenships", "get-cities", "get-advertisement", "get-banks",
            "get-vehicle-models", "get-vehicle-types", "get-regions", "get-settings");
    private static final Set<String> AGENT_ONLY = Set.of("send-offer-by-agent", "send-better-offer-by-agent",
            "cancel-order-by-agent", "agent-arrived-order-location", "agent-received-package-order",
            "agent-delivered-order", "export-invoice-by-agent", "agent-confirm-cash-payment",
            "check-user-paid-by-agent", "rate-customer", "send-chat-message-by-agent", "get-agent-orders");
    private static final Set<String> PAYMENT_METHODS = Set.of("ONLINE", "ON_HAND", "MADA", "FROM_WALLET");
    /** The payment gateway's key and IV, shared with the app, which encrypts the card fields with them. */
    private static final String GATEWAY_KEY = "YOUR_GATEWAY_KEY_32_CHARACTERS__", GATEWAY_IV = "PGKEYENCDECIVSPC";
    private static final Set<String> CURRENT = Set.of("ACCEPTED", "INVOICE_EXPORTED", "PACKAGE_ORDER_RECEIV", "ARRIVED", "DELIVERED");

    private final Store s;
    private final Path uploads;
    private Req r;
    private boolean ar;
    private User me;

    Api(Store s, Path uploads) { this.s = s; this.uploads = uploads; }

    static JsonObject envelope(boolean status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    Reply call(Req req) {
        r = req;
        me = null;
        ar = req.lang != null && req.lang.trim().toLowerCase().startsWith("ar");
        String ep = req.endpoint;
        String base = ep.startsWith("view-place/") ? "view-place" : ep.startsWith("deletePayment/") ? "deletePayment" : ep;
        try {
            if (!PUBLIC.contains(base)) {
                Integer id = req.token == null ? null : s.tokens.get(req.token.trim());
                if (id == null) throw new Fail(401, envelope(false, t("Unauthenticated, please log in again", "انتهت الجلسة، يرجى تسجيل الدخول مرة أخرى"), null));
                me = s.users.get(id);
                if (req.lang == null || req.lang.isEmpty()) ar = "ar".equals(me.lang);
            }
            if (AGENT_ONLY.contains(base) && !"AGENT".equals(me.type))
                throw new Fail(403, envelope(false, t("Only couriers can do this", "هذه العملية متاحة للمندوبين فقط"), null));
            return new Reply(200, route(ep));
        } catch (Fail f) {
            return new Reply(f.code, f.body);
        }
    }

    private JsonObject route(String ep) {
        if (ep.startsWith("view-place/")) return viewPlace(toInt(ep.substring("view-place/".length())));
        if (ep.startsWith("deletePayment/")) return deleteCard(toInt(ep.substring("deletePayment/".length())));
        switch (ep) {
            case "verify-mobile": return verifyMobile();
            case "verify-user": return verifyUser();
            case "verify-new-mobile-user": return verifyNewMobile();
            case "send-verification-code-profile": return changeMobile();
            case "save-user-fcm-token": me.fcm_token = str("token"); return ok(t("Saved", "تم الحفظ"), null);
            case "check-email-exist": return checkEmail();
            case "user-register": return register();
            case "agent-register": case "agent-register-profile": return agentRegister();
            case "get-citizenships": return list("citizenships", s.seed.citizenships);
            case "get-cities": return list("cities", s.seed.cities);
            case "get-advertisement": return list("advertisements", s.seed.ads);
            case "get-banks": return list("banks", s.seed.banks);
            case "get-vehicle-types": return list("types", s.seed.vehicle_types);
            case "get-vehicle-models": return vehicleModels();
            case "get-regions": return list("regions", s.seed.regions);
            case "get-main-page": return home();
            case "get-places-by-category": return placesByCategory();
            case "search-places": return search();
            case "get-user-locations": return addresses();
            case "save-user-location": return saveAddress();
            case "delete-user-location": return deleteAddress();
            case "get-coupons": return coupons();
            case "check-coupon-number": return checkCoupon();
            case "save-order": return saveOrder(false);
            case "save-package-order": return saveOrder(true);
            case "get-user-orders": return userOrders();
            case "get-agent-orders": return agentOrders();
            case "cancel-order-by-user": return cancel(true);
            case "cancel-order-by-agent": return cancel(false);
            case "get-settings": return settings();
            case "update-user-current-location": return updateLocation();
            case "get-user-order-offers": return orderOffers();
            case "accept-order-offer-by-user": return acceptOffer();
            case "get-order-details-by-id": return orderDetails();
            case "request-better-offer": return requestBetterOffer();
            case "send-chat-message-by-user": return chat(true);
            case "send-chat-message-by-agent": return chat(false);
            case "send-support-chat-message-by-user": return supportMessage();
            case "mark-user-support-messages-seen": s.supportSeen.put(me.id, supportReplies(me.id)); return ok(t("Done", "تم"), null);
            case "send-offer-by-agent": return sendOffer(false);
            case "send-better-offer-by-agent": return sendOffer(true);
            case "get-user-profile": return profile();
            case "update-profile": return updateProfile();
            case "update-image": return updateImage();
            case "get-user-notifications": return notifications();
            case "get-user-unseen-notifications-count": return notificationCount();
            case "change-receive-notification-status": return receiveNotifications();
            case "get-user-ratings": return ratings(true);
            case "get-user-ratings-of-others": return ratings(false);
            case "change_language": return changeLanguage();
            case "user-logout": s.tokens.remove(r.token.trim()); return ok(t("Logged out", "تم تسجيل الخروج"), null);
            case "agent-arrived-order-location": return arrived();
            case "agent-received-package-order": return packageReceived();
            case "agent-delivered-order": return delivered();
            case "export-invoice-by-agent": return exportInvoice();
            case "get-user-wallet-details": return wallet();
            case "user-confirm-cash-payment": return confirmCash(true);
            case "agent-confirm-cash-payment": return confirmCash(false);
            case "user-confirm-wallet-payment": return confirmWallet();
            case "check-user-paid-by-agent": return checkPaid();
            case "change-order-payment-method": return changePaymentMethod();
            case "rate-order": return rate(true);
            case "rate-customer": return rate(false);
            case "user/buy_package": return buyPackage();
            case "send-bank-invoice": return bankInvoice();
            case "save-payment": return saveCard();
            case "get-payments": return cards();
            case "payment": return pay();
            default: throw new Fail(404, envelope(false, t("Not found", "غير موجود"), null));
        }
    }

    // ---------------------------------------------------------------- helpers

    private String t(String en, String arabic) { return ar ? arabic : en; }

    /** A field (body or query); the app sends missing values as "" or "null". */
    private String str(String key) {
        String v = r.fields.get(key);
        return v == null || v.trim().isEmpty() || v.trim().equals("null") ? null : v.trim();
    }

    private static int toInt(String v) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { return 0; }
    }

    private int integer(String key) { return str(key) == null ? 0 : toInt(str(key)); }

    private Double dbl(String key) {
        try { return Double.valueOf(str(key)); } catch (Exception e) { return null; }
    }

    private JsonObject ok(String message, JsonElement data) { return envelope(true, message, data); }

    /** A refusal the callers show as a message (status false, HTTP 200). */
    private JsonObject refuse(String message) { return envelope(false, message, null); }

    private static JsonObject titled(String title, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(title, value);
        return o;
    }

    private static JsonArray one(String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        return a;
    }

    /** Validation failure: 422 with data.errors.<field> = [message]. */
    private void check(Map<String, String> errors) {
        if (errors.isEmpty()) return;
        JsonObject e = new JsonObject();
        errors.forEach((k, v) -> e.add(k, one(v)));
        throw new Fail(422, envelope(false, errors.values().iterator().next(), titled("errors", e)));
    }

    /** Stores an uploaded file and gives the address it is served at, or null if none was sent. */
    private String save(String field) {
        Multipart.Upload u = r.files.get(field);
        if (u == null) return null;
        String name = s.id() + "_" + (u.filename.isEmpty() ? "file" : u.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
        try {
            Files.write(uploads.resolve(name), u.bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Backend.HOST + "/uploads/" + name;
    }

    private JsonObject login(User u, String token, String code) {
        JsonObject user = s.user(u);
        if (code != null) user.addProperty("verify_code", code);
        JsonObject data = titled("user", user);
        data.addProperty("access_token", token);
        return data;
    }

    private String code() { return String.format("%04d", s.random.nextInt(10000)); }

    private void validMobile(String mobile, boolean topLevel) {
        if (mobile != null && mobile.matches("966\\d{9}")) return;
        String m = t("Please enter a valid mobile number", "يرجى إدخال رقم جوال صحيح");
        if (!topLevel) check(Map.of("mobile", m));
        JsonObject body = envelope(false, m, null);
        body.add("errors", titled("mobile", one(m)));        // LoginActivity reads top-level errors.mobile
        throw new Fail(422, body);
    }

    private void validEmail(String email, Map<String, String> e) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            e.put("email", t("Please enter a valid email", "يرجى إدخال بريد إلكتروني صحيح"));
        else if (s.userByEmail(email) != null && s.userByEmail(email) != me)
            e.put("email", t("This email is already used", "البريد الإلكتروني مستخدم من قبل"));
    }

    private Order myOrder(String key, boolean asAgent) {
        Order o = s.order(integer(key));
        return o == null || (asAgent ? o.agent_id : o.user_id) != me.id ? null : o;
    }

    private Order mine(boolean asAgent) {
        Order o = myOrder("order_id", asAgent);
        if (o == null) throw new Fail(200, refuse(t("Order not found", "الطلب غير موجود")));
        return o;
    }

    private void chatMessage(Order o, int from, String type, String message, String image, Double lat, Double lng, String mapType) {
        JsonObject m = new JsonObject();
        m.addProperty("message", message);
        m.addProperty("type", type);
        if (image != null) m.addProperty("image", image);
        m.addProperty("created_at", Store.now());
        m.addProperty("from_user_id", from);
        if (lat != null) { m.addProperty("latitude", lat); m.addProperty("longitude", lng); m.addProperty("map_type", mapType); }
        s.push("messages/" + o.id, m);
    }

    private static boolean within(String created, String interval) {
        Date d = Store.parse(created);
        long age = System.currentTimeMillis() - d.getTime();
        switch (interval == null ? "ALL" : interval) {
            case "TODAY": return new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(d).equals(Store.now().substring(0, 10));
            case "LAST_WEEK": return age <= 7L * 86400000;
            case "LAST_MONTH": return age <= 30L * 86400000;
            default: return true;
        }
    }

    private JsonObject orderList(List<Order> list) {
        JsonArray a = new JsonArray();
        list.sort(Comparator.comparingInt((Order o) -> o.id).reversed());
        for (Order o : list) a.add(s.order(o));
        return ok(t("Orders", "الطلبات"), titled("orders", a));
    }

    // ---------------------------------------------------------------- sign-in and registration

    private JsonObject verifyMobile() {
        String mobile = str("mobile");
        validMobile(mobile, true);
        User u = s.userByMobile(mobile);
        if (u == null) {
            u = new User();
            u.id = s.id();
            u.mobile = mobile;
            u.lang = str("language");
            s.users.put(u.id, u);
        }
        String code = code();
        s.codes.put(mobile, code);
        return ok(t("The verification code has been sent", "تم إرسال رمز التحقق"), login(u, null, code));
    }

    private JsonObject verifyUser() {
        String mobile = str("mobile"), code = str("verify_code");
        if (mobile == null || code == null || !code.equals(s.codes.get(mobile)))
            return refuse(t("The verification code is incorrect", "رمز التحقق غير صحيح"));
        s.codes.remove(mobile);
        User u = s.userByMobile(mobile);
        if (str("fcm_token") != null) u.fcm_token = str("fcm_token");
        if (str("language") != null) u.lang = str("language");
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, u.id);
        return ok(t("Welcome", "أهلاً بك"), login(u, token, null));
    }

    /** Profile action, sent without a token: a code for the new mobile; the account is found when the code comes back. */
    private JsonObject changeMobile() {
        String mobile = str("mobile");
        validMobile(mobile, false);
        if (s.userByMobile(mobile) != null) check(Map.of("mobile", t("This mobile number is already used", "رقم الجوال مستخدم من قبل")));
        String code = code();
        s.mobileChanges.put(mobile, code);
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("verify_code", code);
        return ok(t("The verification code has been sent", "تم إرسال رمز التحقق"), titled("user", user));
    }

    /** The account is the one signed in last on the device whose push token comes with the code. */
    private JsonObject verifyNewMobile() {
        String mobile = str("new_mobile"), code = str("verify_code"), fcm = str("fcm_token");
        if (mobile == null || code == null || !code.equals(s.mobileChanges.get(mobile))) return refuse(t("The verification code is incorrect", "رمز التحقق غير صحيح"));
        User u = null;
        for (Integer id : s.tokens.values()) if (fcm != null && fcm.equals(s.users.get(id).fcm_token)) u = s.users.get(id);
        if (u == null) return refuse(t("Please sign in again on this device", "يرجى تسجيل الدخول مرة أخرى على هذا الجهاز"));
        s.mobileChanges.remove(mobile);
        u.mobile = mobile;
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, u.id);
        return ok(t("Your mobile number has been changed", "تم تغيير رقم الجوال"), login(u, token, null));
    }

    private JsonObject checkEmail() {
        Map<String, String> e = new LinkedHashMap<>();
        validEmail(str("email"), e);
        check(e);
        return ok(t("The email is available", "البريد الإلكتروني متاح"), null);
    }

    private JsonObject register() {
        Map<String, String> e = new LinkedHashMap<>();
        String name = str("name"), gender = str("gender");
        if (name == null) e.put("name", t("Please enter your name", "يرجى إدخال الاسم"));
        validEmail(str("email"), e);
        if (!"MALE".equals(gender) && !"FEMALE".equals(gender)) e.put("gender", t("Please choose the gender", "يرجى اختيار الجنس"));
        if (integer("city_id") != 0 && Store.named(s.seed.cities, integer("city_id")) == null) e.put("city_id", t("Please choose a city", "يرجى اختيار المدينة"));
        check(e);
        me.name = name; me.email = str("email"); me.gender = gender; me.city_id = integer("city_id");
        if (str("fcm_token") != null) me.fcm_token = str("fcm_token");
        me.isRegistered = 1;
        return ok(t("Your account has been created", "تم إنشاء حسابك"), login(me, r.token.trim(), null));
    }

    private JsonObject agentRegister() {
        Map<String, String> e = new LinkedHashMap<>();
        String please = t("This field is required", "هذا الحقل مطلوب");
        for (String k : new String[]{"national_id", "vehicle_plate_letters", "vehicle_plate_numbers", "vehicle_type", "vehicle_model", "iban_number"})
            if (str(k) == null) e.put(k, please);
        if (Store.named(s.seed.citizenships, integer("citizenship_id")) == null) e.put("citizenship_id", t("Please choose the citizenship", "يرجى اختيار الجنسية"));
        if (Store.named(s.seed.regions, integer("region_id")) == null) e.put("region_id", t("Please choose the region", "يرجى اختيار المنطقة"));
        if (Store.named(s.seed.banks, integer("bank_id")) == null) e.put("bank_id", t("Please choose the bank", "يرجى اختيار البنك"));
        if (integer("city_id") != 0 && Store.named(s.seed.cities, integer("city_id")) == null) e.put("city_id", t("Please choose a city", "يرجى اختيار المدينة"));
        if (str("email") != null) validEmail(str("email"), e);
        if (str("gender") != null && !str("gender").equals("MALE") && !str("gender").equals("FEMALE")) e.put("gender", t("Please choose the gender", "يرجى اختيار الجنس"));
        String[] images = {"national_id_image", "image", "license_image", "vehicle_license_image", "vehicle_image1", "vehicle_image2", "vehicle_image3", "vehicle_image4"};
        for (String k : images) if (!r.files.containsKey(k)) e.put(k, t("Please attach this image", "يرجى إرفاق هذه الصورة"));
        check(e);
        if (str("name") != null) me.name = str("name");
        if (str("email") != null) me.email = str("email");
        if (str("gender") != null) me.gender = str("gender");
        if (integer("city_id") != 0) me.city_id = integer("city_id");
        if (str("fcm_token") != null) me.fcm_token = str("fcm_token");
        me.national_id = str("national_id"); me.citizenship_id = integer("citizenship_id"); me.region_id = integer("region_id");
        me.bank_id = integer("bank_id"); me.iban_number = str("iban_number"); me.vehicle_type = str("vehicle_type");
        me.vehicle_model = str("vehicle_model"); me.vehicle_plate_letters = str("vehicle_plate_letters");
        me.vehicle_plate_numbers = str("vehicle_plate_numbers");
        me.national_id_image = save("national_id_image"); me.image = save("image"); me.license_image = save("license_image");
        me.vehicle_license_image = save("vehicle_license_image"); me.vehicle_image1 = save("vehicle_image1");
        me.vehicle_image2 = save("vehicle_image2"); me.vehicle_image3 = save("vehicle_image3"); me.vehicle_image4 = save("vehicle_image4");
        me.type = "AGENT";
        me.isRegistered = 1;
        return ok(t("Your courier account has been created", "تم إنشاء حساب المندوب"), login(me, r.token.trim(), null));
    }

    private JsonObject list(String title, List<Named> items) { return ok(t("Done", "تم"), titled(title, named(items))); }

    private static JsonArray named(List<Named> items) {
        JsonArray a = new JsonArray();
        for (Named n : items) {
            JsonObject j = new JsonObject();
            j.addProperty("id", n.id);
            j.addProperty("name", n.name);
            if (n.image != null) j.addProperty("image", n.image);
            a.add(j);
        }
        return a;
    }

    private JsonObject vehicleModels() {
        List<Named> models = new ArrayList<>();
        for (Named n : s.seed.vehicle_models) if (n.type_id == integer("type_id")) models.add(n);
        return list("models", models);
    }

    private JsonObject settings() {
        JsonArray a = new JsonArray();
        for (Store.Setting st : s.seed.settings) {
            JsonObject o = new JsonObject();
            o.addProperty("code_key", st.code_key);
            o.addProperty("value", s.setting(st.code_key, ar ? "ar" : "en"));
            a.add(o);
        }
        return ok(t("Settings", "الإعدادات"), titled("settings", a));
    }

    // ---------------------------------------------------------------- places

    /** Places within range of (lat, lng), nearest first, optionally of one category or matching a word. */
    private JsonArray near(double lat, double lng, int categoryId, String word) {
        List<Place> found = new ArrayList<>();
        for (Place p : s.seed.places)
            if (Store.km(lat, lng, p.latitude, p.longitude) <= s.seed.range_km
                    && (categoryId == 0 || p.category_id == categoryId)
                    && (word == null || (p.name + " " + p.address).toLowerCase().contains(word.toLowerCase())))
                found.add(p);
        found.sort(Comparator.comparingDouble(p -> Store.km(lat, lng, p.latitude, p.longitude)));
        JsonArray a = new JsonArray();
        for (Place p : found) a.add(s.place(p, lat, lng));
        return a;
    }

    private JsonObject home() {
        Double lat = dbl("map_lat"), lng = dbl("map_lng");
        if (lat == null || lng == null) check(Map.of("map_lat", t("Please choose your location", "يرجى تحديد موقعك")));
        JsonArray all = near(lat, lng, 0, null);
        if (all.size() == 0)
            return refuse(t("Sorry, we do not serve your area yet", "عذراً، الخدمة غير متوفرة في منطقتك حالياً"));
        JsonObject data = new JsonObject();
        data.add("advertisements", named(s.seed.ads));
        data.add("main_categories", s.gson.toJsonTree(s.seed.categories));
        JsonArray categories = new JsonArray();
        for (Store.Category c : s.seed.categories) {
            JsonObject j = s.gson.toJsonTree(c).getAsJsonObject();
            j.add("places", near(lat, lng, c.id, null));
            categories.add(j);
        }
        data.add("all_categories", categories);
        data.add("all_places", all);
        int current = 0;
        for (Order o : s.orders) if ((o.user_id == me.id || o.agent_id == me.id) && CURRENT.contains(o.status)) current = 1;
        data.addProperty("has_current_order", current);
        return ok(t("Home", "الرئيسية"), data);
    }

    private JsonObject placesByCategory() {
        Double lat = dbl("map_lat"), lng = dbl("map_lng");
        int category = integer("category_id");
        if (lat != null && lng != null) return ok(t("Places", "المتاجر"), titled("places", near(lat, lng, category, null)));
        JsonArray a = new JsonArray();
        for (Place p : s.seed.places) if (p.category_id == category) a.add(s.place(p, null, null));
        return ok(t("Places", "المتاجر"), titled("places", a));
    }

    private JsonObject search() {
        Double lat = dbl("map_lat"), lng = dbl("map_lng");
        String word = str("search_word");
        if (lat != null && lng != null) return ok(t("Places", "المتاجر"), titled("places", near(lat, lng, 0, word)));
        JsonArray a = new JsonArray();
        for (Place p : s.seed.places)
            if (word == null || (p.name + " " + p.address).toLowerCase().contains(word.toLowerCase())) a.add(s.place(p, null, null));
        return ok(t("Places", "المتاجر"), titled("places", a));
    }

    private JsonObject viewPlace(int id) {
        Place p = s.place(id);
        if (p == null) return refuse(t("Place not found", "المتجر غير موجود"));
        JsonObject j = s.place(p, null, null);
        j.add("ratings", s.reviews(0, p.id, 0));
        return ok(t("Place", "المتجر"), titled("place", j));
    }

    // ---------------------------------------------------------------- addresses and coupons

    private JsonObject addresses() {
        JsonArray a = new JsonArray();
        for (int i = s.addresses.size() - 1; i >= 0; i--) {
            Address ad = s.addresses.get(i);
            if (ad.user_id == me.id && !ad.deleted) a.add(s.gson.toJsonTree(ad));
        }
        return ok(t("Addresses", "العناوين"), titled("locations", a));
    }

    private JsonObject saveAddress() {
        Map<String, String> e = new LinkedHashMap<>();
        Double lat = dbl("latitude"), lng = dbl("longitude");
        if (lat == null) e.put("latitude", t("Please choose the location on the map", "يرجى تحديد الموقع على الخريطة"));
        if (lng == null) e.put("longitude", t("Please choose the location on the map", "يرجى تحديد الموقع على الخريطة"));
        if (str("location_name") == null) e.put("location_name", t("Please enter the address name", "يرجى إدخال اسم العنوان"));
        if (str("address") == null) e.put("address", t("Please enter the address", "يرجى إدخال العنوان"));
        check(e);
        Address a = new Address();
        a.id = s.id(); a.user_id = me.id; a.latitude = lat; a.longitude = lng;
        a.location_name = str("location_name"); a.address = str("address");
        a.location_type = str("location_type") != null && Set.of("home", "work", "other").contains(str("location_type")) ? str("location_type") : "other";
        s.addresses.add(a);
        return ok(t("The address has been saved", "تم حفظ العنوان"), titled("location", s.gson.toJsonTree(a)));
    }

    private JsonObject deleteAddress() {
        Address a = s.address(integer("location_id"));
        if (a == null || a.user_id != me.id || a.deleted) return refuse(t("Address not found", "العنوان غير موجود"));
        a.deleted = true;           // kept for the orders that deliver to it
        return ok(t("The address has been deleted", "تم حذف العنوان"), null);
    }

    private Coupon coupon(int id, String code) {
        String today = Store.now().substring(0, 10);
        for (Coupon c : s.seed.coupons)
            if ((c.id == id || (code != null && c.code.equalsIgnoreCase(code))) && c.valid_to_date.compareTo(today) >= 0) return c;
        return null;
    }

    private JsonObject coupons() {
        JsonArray a = new JsonArray();
        String today = Store.now().substring(0, 10);
        for (Coupon c : s.seed.coupons) if (c.valid_to_date.compareTo(today) >= 0) a.add(s.gson.toJsonTree(c));
        return ok(t("Coupons", "الكوبونات"), titled("coupons", a));
    }

    private JsonObject checkCoupon() {
        Coupon c = str("coupon_number") == null ? null : coupon(-1, str("coupon_number"));
        if (c == null) return refuse(t("The coupon is invalid or expired", "الكوبون غير صحيح أو منتهي الصلاحية"));
        return ok(t("Coupon accepted: " + c.percent + "% off the delivery", "تم قبول الكوبون: خصم " + c.percent + "% على التوصيل"), null);
    }

    // ---------------------------------------------------------------- orders

    private JsonObject saveOrder(boolean pkg) {
        Map<String, String> e = new LinkedHashMap<>();
        String details = str("details"), method = str("payment_method"), status = str("delivery_status");
        String when = str("delivery_date_time"), type = str("package_type");
        if (details == null) e.put("details", t("Please write the order details", "يرجى كتابة تفاصيل الطلب"));
        Place place = pkg ? null : s.place(integer("place_id"));
        if (!pkg && place == null) e.put("place_id", t("Please choose a place", "يرجى اختيار المتجر"));
        else if (!pkg && place.isOrderDisabled == 1) e.put("place_id", t("This place does not accept orders", "هذا المتجر لا يستقبل الطلبات"));
        Address to = s.address(integer("location_id"));
        if (to == null || to.user_id != me.id || to.deleted) e.put("location_id", t("Please choose the delivery address", "يرجى اختيار عنوان التوصيل"));
        if (method == null || !PAYMENT_METHODS.contains(method)) e.put("payment_method", t("Please choose a payment method", "يرجى اختيار طريقة الدفع"));
        if (!"IMMEDIATE".equals(status) && !"SCHEDULED".equals(status)) e.put("delivery_status", t("Please choose the delivery time", "يرجى اختيار وقت التوصيل"));
        else if (status.equals("SCHEDULED") && Store.parse(when) == null) e.put("delivery_date_time", t("Please choose the delivery time", "يرجى اختيار وقت التوصيل"));
        Double lat = dbl("latitude"), lng = dbl("longitude");
        if (pkg) {
            if (!"SEND".equals(type) && !"RECEIVE".equals(type)) e.put("package_type", t("Please choose send or receive", "يرجى اختيار إرسال أو استلام"));
            if (lat == null) e.put("latitude", t("Please choose the package location", "يرجى تحديد موقع الطرد"));
            if (lng == null) e.put("longitude", t("Please choose the package location", "يرجى تحديد موقع الطرد"));
        }
        Coupon coupon = null;
        if (str("coupon_number") != null || integer("coupon_id") != 0) {
            coupon = coupon(integer("coupon_id"), str("coupon_number"));
            if (coupon == null) e.put(str("coupon_number") != null ? "coupon_number" : "coupon_id", t("The coupon is invalid or expired", "الكوبون غير صحيح أو منتهي الصلاحية"));
        }
        check(e);
        Order o = new Order();
        o.id = s.id(); o.user_id = me.id; o.isPackage = pkg ? 1 : 0; o.place_id = pkg ? 0 : place.id; o.location_id = to.id;
        o.details = details; o.payment_method = method; o.delivery_status = status; o.created_at = Store.now();
        o.delivery_date_time = status.equals("SCHEDULED") ? when : o.created_at;
        if (pkg) { o.package_type = type; o.latitude = lat; o.longitude = lng; o.address = str("address"); }
        double fromLat = pkg ? lat : place.latitude, fromLng = pkg ? lng : place.longitude;
        o.base_delivery = !pkg && place.has_fix_delivery_price == 1 ? Store.num(place.delivery_price)
                : Math.round((s.seed.pricing.base + s.seed.pricing.per_km * Store.km(fromLat, fromLng, to.latitude, to.longitude)) * 100) / 100.0;
        if (coupon != null) { o.coupon_id = coupon.id; o.coupon_percent = Store.num(coupon.percent); }
        for (String key : new TreeMap<>(r.files).keySet()) if (key.startsWith("order_image")) o.images.add(save(key));
        o.status = "PENDING";
        o.order_number = String.valueOf(100000 + o.id);
        s.price(o);
        s.orders.add(o);
        for (User agent : s.users.values())
            if ("AGENT".equals(agent.type) && agent.id != me.id)
                s.note(agent.id, "NEW_CLOSE_ORDER", o.id, "New order near you #" + o.order_number, "طلب جديد بالقرب منك رقم " + o.order_number);
        return ok(t("Your order has been sent, couriers will send you their offers", "تم إرسال طلبك، وسيرسل المندوبون عروضهم"), titled("order", s.order(o)));
    }

    private JsonObject userOrders() {
        String tab = str("status") == null ? "" : str("status").toUpperCase();
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) {
            boolean inTab = tab.equals("PENDING") ? o.status.equals("PENDING") : tab.equals("CURRENT") ? CURRENT.contains(o.status)
                    : !tab.equals("PAST") || o.status.equals("COMPLETED") || o.status.equals("CANCELLED");
            if (o.user_id == me.id && inTab && within(o.created_at, str("time_interval"))) list.add(o);
        }
        return orderList(list);
    }

    private JsonObject agentOrders() {
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders) if (o.agent_id == me.id && within(o.created_at, str("time_interval"))) list.add(o);
        return orderList(list);
    }

    private JsonObject cancel(boolean byUser) {
        Order o = mine(!byUser);
        if (!(o.status.equals("PENDING") && byUser) && !o.status.equals("ACCEPTED"))
            return refuse(t("This order can no longer be cancelled", "لا يمكن إلغاء هذا الطلب الآن"));
        o.status = "CANCELLED";
        for (Offer of : s.offers) if (of.order_id == o.id && of.status.equals("PENDING")) of.status = "REJECTED";
        return ok(t("The order has been cancelled", "تم إلغاء الطلب"), null);
    }

    private JsonObject orderDetails() {
        Order o = s.order(integer("order_id"));
        if (o == null || (o.user_id != me.id && o.agent_id != me.id && !("AGENT".equals(me.type) && o.status.equals("PENDING"))))
            return refuse(t("Order not found", "الطلب غير موجود"));
        return ok(t("Order", "الطلب"), titled("order", s.order(o)));
    }

    private JsonObject updateLocation() {
        Double lat = dbl("latitude"), lng = dbl("longitude");
        Map<String, String> e = new LinkedHashMap<>();
        if (lat == null) e.put("latitude", t("The latitude is required", "خط العرض مطلوب"));
        if (lng == null) e.put("longitude", t("The longitude is required", "خط الطول مطلوب"));
        check(e);
        me.lat = str("latitude");
        me.lng = str("longitude");
        JsonObject at = new JsonObject();
        at.addProperty("latitude", lat);
        at.addProperty("longitude", lng);
        s.set("locations/" + me.id, at);
        return ok(t("Location updated", "تم تحديث الموقع"), null);
    }

    // ---------------------------------------------------------------- offers

    private JsonObject sendOffer(boolean better) {
        Map<String, String> e = new LinkedHashMap<>();
        Order o = s.order(integer("order_id"));
        Double price = dbl("delivery_price");
        if (o == null || !o.status.equals("PENDING")) e.put("order_id", t("This order is no longer available", "هذا الطلب لم يعد متاحاً"));
        else if (o.user_id == me.id) e.put("order_id", t("You cannot make an offer on your own order", "لا يمكنك تقديم عرض على طلبك"));
        if (better && (price == null || price <= 0)) e.put("delivery_price", t("Please enter the delivery price", "يرجى إدخال سعر التوصيل"));
        Offer offer = null;
        if (o != null) for (Offer of : s.offers) if (of.order_id == o.id && of.agent_id == me.id && of.status.equals("PENDING")) offer = of;
        if (!better && offer != null) e.put("order_id", t("You already sent an offer for this order", "لقد أرسلت عرضاً لهذا الطلب من قبل"));
        check(e);
        if (offer == null) {
            offer = new Offer();
            offer.id = s.id(); offer.order_id = o.id; offer.agent_id = me.id;
            s.offers.add(offer);
        }
        offer.delivery_price = Store.money(better ? price : o.base_delivery);
        offer.created_at = Store.now();
        s.note(o.user_id, better ? "NEW_BETTER_OFFER_PROVIDED" : "NEW_OFFER_PROVIDED", o.id,
                "New offer for order #" + o.order_number + ": " + offer.delivery_price + " SAR",
                "عرض جديد للطلب رقم " + o.order_number + ": " + offer.delivery_price + " ريال");
        return ok(t("Your offer has been sent", "تم إرسال عرضك"), null);
    }

    private JsonObject orderOffers() {
        Order o = mine(false);
        JsonArray a = new JsonArray();
        for (Offer of : s.offers) if (of.order_id == o.id && of.status.equals("PENDING")) a.add(s.offer(of));
        return ok(t("Offers", "العروض"), titled("order_offers", a));
    }

    private Offer myOffer() {
        Offer of = s.offer(integer("offer_id"));
        Order o = of == null ? null : s.order(of.order_id);
        if (o == null || o.user_id != me.id) throw new Fail(200, refuse(t("Offer not found", "العرض غير موجود")));
        if (!o.status.equals("PENDING") || !of.status.equals("PENDING"))
            throw new Fail(200, refuse(t("This offer is no longer available", "هذا العرض لم يعد متاحاً")));
        return of;
    }

    private JsonObject acceptOffer() {
        Offer of = myOffer();
        Order o = s.order(of.order_id);
        for (Offer other : s.offers) if (other.order_id == o.id && other.status.equals("PENDING")) other.status = "REJECTED";
        of.status = "ACCEPTED";
        o.agent_id = of.agent_id; o.accepted_offer_id = of.id; o.status = "ACCEPTED"; o.accepted_at = Store.now();
        o.base_delivery = Store.num(of.delivery_price);
        s.price(o);
        Address to = s.address(o.location_id);
        if (o.isPackage == 0) {
            Place p = s.place(o.place_id);
            chatMessage(o, 0, "map", p.name + " - " + p.address, null, p.latitude, p.longitude, "ESTELAM");
        } else {
            chatMessage(o, 0, "map", o.address == null ? "" : o.address, null, o.latitude, o.longitude, "ESTELAM");
        }
        chatMessage(o, 0, "map", to.address, null, to.latitude, to.longitude, "TASLEEM");
        s.note(o.agent_id, "OFFER_ACCEPTED", o.id, "Your offer for order #" + o.order_number + " was accepted",
                "تم قبول عرضك للطلب رقم " + o.order_number);
        return ok(t("The offer has been accepted", "تم قبول العرض"), null);
    }

    private JsonObject requestBetterOffer() {
        Offer of = myOffer();
        Order o = s.order(of.order_id);
        s.note(of.agent_id, "NEW_OFFER_REQUEST", o.id, "The customer asks for a better offer for order #" + o.order_number,
                "يطلب العميل عرضاً أفضل للطلب رقم " + o.order_number);
        return ok(t("Your request has been sent to the courier", "تم إرسال طلبك إلى المندوب"), null);
    }

    // ---------------------------------------------------------------- chat and support

    private JsonObject chat(boolean byUser) {
        Order o = mine(!byUser);
        if (o.agent_id == 0 || o.status.equals("COMPLETED") || o.status.equals("CANCELLED"))
            return refuse(t("The chat of this order is closed", "المحادثة مغلقة لهذا الطلب"));
        String image = save("image");
        String message = r.fields.getOrDefault("message", "");
        if (image == null && message.trim().isEmpty()) check(Map.of("message", t("Please write a message", "يرجى كتابة رسالة")));
        chatMessage(o, me.id, image == null ? "text" : "image", message, image, null, null, null);
        s.note(byUser ? o.agent_id : o.user_id, "NEW_MESSAGE", o.id, "New message on order #" + o.order_number,
                "رسالة جديدة على الطلب رقم " + o.order_number);
        return ok(t("Sent", "تم الإرسال"), null);
    }

    private JsonObject supportMessage() {
        String image = save("image");
        String message = r.fields.getOrDefault("message", "");
        if (image == null && message.trim().isEmpty()) check(Map.of("message", t("Please write a message", "يرجى كتابة رسالة")));
        JsonObject m = new JsonObject();
        m.addProperty("message", message);
        m.addProperty("type", image == null ? "text" : "image");
        if (image != null) m.addProperty("image", image);
        m.addProperty("created_at", Store.now());
        m.addProperty("is_from_support", 0);
        s.push("support/" + me.id, m);
        return ok(t("Sent", "تم الإرسال"), null);
    }

    private int supportReplies(int userId) {
        JsonElement thread = s.read("support/" + userId);
        int n = 0;
        if (thread.isJsonObject())
            for (Map.Entry<String, JsonElement> m : thread.getAsJsonObject().entrySet())
                if (m.getValue().isJsonObject() && m.getValue().getAsJsonObject().has("is_from_support")
                        && m.getValue().getAsJsonObject().get("is_from_support").getAsInt() == 1) n++;
        return n;
    }

    // ---------------------------------------------------------------- courier steps

    private JsonObject arrived() {
        Order o = mine(true);
        if (!o.status.equals("INVOICE_EXPORTED") && !o.status.equals("PACKAGE_ORDER_RECEIV"))
            return refuse(t("You cannot mark this order as arrived now", "لا يمكن تأكيد الوصول لهذا الطلب الآن"));
        o.status = "ARRIVED";
        s.note(o.user_id, "AGENT_ARRIVED", o.id, "The courier has arrived with order #" + o.order_number,
                "وصل المندوب بالطلب رقم " + o.order_number);
        return ok(t("The customer has been told you arrived", "تم إبلاغ العميل بوصولك"), null);
    }

    private JsonObject packageReceived() {
        Order o = mine(true);
        if (o.isPackage != 1 || !o.status.equals("ACCEPTED"))
            return refuse(t("You cannot confirm receiving this package now", "لا يمكن تأكيد استلام هذا الطرد الآن"));
        o.package_image = save("image");
        o.status = "PACKAGE_ORDER_RECEIV";
        chatMessage(o, me.id, "export_invoice_link", "Invoice #" + o.order_number + ": " + o.total_amount + " SAR", o.package_image, null, null, null);
        s.note(o.user_id, "PACKAGE_ORDER_RECEIVED", o.id, "The courier received your package, order #" + o.order_number,
                "استلم المندوب طردك، الطلب رقم " + o.order_number);
        return ok(t("The package has been received", "تم استلام الطرد"), null);
    }

    private JsonObject exportInvoice() {
        Map<String, String> e = new LinkedHashMap<>();
        Offer of = s.offer(integer("offer_id"));
        Order o = of == null ? null : s.order(of.order_id);
        if (o == null || o.accepted_offer_id != of.id || o.agent_id != me.id) e.put("offer_id", t("The offer is not valid", "العرض غير صالح"));
        Double price = dbl("order_price");
        if (price == null || price < 0) e.put("order_price", t("Please enter the order cost", "يرجى إدخال تكلفة الطلب"));
        check(e);
        if (o.isPackage != 0 || !o.status.equals("ACCEPTED"))
            return refuse(t("The invoice cannot be issued now", "لا يمكن إصدار الفاتورة الآن"));
        o.order_price = Store.money(price);
        o.invoice_image = save("image");
        s.price(o);
        o.status = "INVOICE_EXPORTED";
        chatMessage(o, me.id, "export_invoice_link", "Invoice #" + o.order_number + ": " + o.total_amount + " SAR", o.invoice_image, null, null, null);
        s.note(o.user_id, "INVOICE_EXPORT", o.id, "The invoice of order #" + o.order_number + " is ready: " + o.total_amount + " SAR",
                "فاتورة الطلب رقم " + o.order_number + " جاهزة: " + o.total_amount + " ريال");
        return ok(t("The invoice has been sent to the customer", "تم إرسال الفاتورة إلى العميل"), null);
    }

    private JsonObject delivered() {
        Order o = mine(true);
        if (!o.status.equals("ARRIVED")) return refuse(t("You cannot mark this order as delivered now", "لا يمكن تأكيد تسليم هذا الطلب الآن"));
        o.status = "DELIVERED";
        long minutes = Math.max(1, (System.currentTimeMillis() - Store.parse(o.accepted_at).getTime()) / 60000);
        o.time_consumed = minutes + " " + t("min", "دقيقة");
        s.note(o.user_id, "ORDER_DELIVERED", o.id, "Order #" + o.order_number + " has been delivered, please pay " + o.total_amount + " SAR",
                "تم تسليم الطلب رقم " + o.order_number + "، يرجى دفع " + o.total_amount + " ريال");
        return ok(t("The order has been delivered", "تم تسليم الطلب"), null);
    }

    // ---------------------------------------------------------------- payment of orders

    private JsonObject confirmCash(boolean byUser) {
        Order o = mine(!byUser);
        if (o.isPaymentConfirmed == 1) return refuse(t("This order is already paid", "تم دفع هذا الطلب من قبل"));
        if (!o.status.equals("DELIVERED")) return refuse(t("The order has not been delivered yet", "لم يتم تسليم الطلب بعد"));
        s.complete(o, true);
        if (byUser) s.note(o.agent_id, "USER_CONFIRMED_CASH_RECEIVE", o.id, "The customer confirmed paying order #" + o.order_number,
                "أكد العميل دفع الطلب رقم " + o.order_number);
        else s.note(o.user_id, "AGENT_CONFIRMED_CASH_RECEIVE", o.id, "The courier confirmed receiving the payment of order #" + o.order_number,
                "أكد المندوب استلام مبلغ الطلب رقم " + o.order_number);
        return ok(t("The payment has been confirmed", "تم تأكيد الدفع"), null);
    }

    private JsonObject confirmWallet() {
        Order o = mine(false);
        if (o.isPaymentConfirmed == 1) return refuse(t("This order is already paid", "تم دفع هذا الطلب من قبل"));
        if (!o.status.equals("DELIVERED")) return refuse(t("The order has not been delivered yet", "لم يتم تسليم الطلب بعد"));
        double total = Store.num(o.total_amount);
        if (me.wallet_balance < total) return refuse(t("Your wallet balance is not enough", "رصيد محفظتك غير كافٍ"));
        s.tx(me, -total, "Payment for order #" + o.order_number);
        o.payment_method = "FROM_WALLET";
        s.complete(o, false);
        s.note(o.agent_id, "USER_CONFIRMED_WALLET_PAYMENT", o.id, "The customer paid order #" + o.order_number + " from the wallet",
                "دفع العميل الطلب رقم " + o.order_number + " من المحفظة");
        return ok(t("The order has been paid from your wallet", "تم دفع الطلب من محفظتك"), null);
    }

    private JsonObject checkPaid() {
        Order o = mine(true);
        JsonObject data = new JsonObject();
        data.addProperty("isPaymentConfirmed", o.isPaymentConfirmed);
        return ok(o.isPaymentConfirmed == 1 ? t("The customer has paid", "قام العميل بالدفع") : t("The customer has not paid yet", "لم يقم العميل بالدفع بعد"), data);
    }

    private JsonObject changePaymentMethod() {
        Map<String, String> e = new LinkedHashMap<>();
        Order o = myOrder("order_id", false);
        if (o == null || o.isPaymentConfirmed == 1 || o.status.equals("CANCELLED")) e.put("order_id", t("This order cannot be changed", "لا يمكن تعديل هذا الطلب"));
        if (str("payment_method") == null || !PAYMENT_METHODS.contains(str("payment_method"))) e.put("payment_method", t("Please choose a payment method", "يرجى اختيار طريقة الدفع"));
        check(e);
        o.payment_method = str("payment_method");
        return ok(t("The payment method has been changed", "تم تغيير طريقة الدفع"), null);
    }

    private JsonObject rate(boolean byUser) {
        Map<String, String> e = new LinkedHashMap<>();
        Order o = myOrder("order_id", !byUser);
        if (o == null || o.agent_id == 0) e.put("order_id", t("Order not found", "الطلب غير موجود"));
        int rate = integer("rate");
        if (rate < 1 || rate > 5) e.put("rate", t("Please choose a rating from 1 to 5", "يرجى اختيار تقييم من 1 إلى 5"));
        check(e);
        if (!o.status.equals("COMPLETED")) return refuse(t("You can rate once the order is completed", "يمكنك التقييم بعد اكتمال الطلب"));
        if ((byUser ? o.is_agent_rated : o.is_customer_rated) == 1) return refuse(t("You already rated this order", "لقد قيمت هذا الطلب من قبل"));
        Rating rt = new Rating();
        rt.id = s.id(); rt.order_id = o.id; rt.from_user_id = me.id; rt.to_user_id = byUser ? o.agent_id : o.user_id;
        rt.place_id = byUser ? o.place_id : 0; rt.rate = rate; rt.comment = str("comment"); rt.created_at = Store.now();
        s.ratings.add(rt);
        if (byUser) o.is_agent_rated = 1; else o.is_customer_rated = 1;
        return ok(t("Thank you for your rating", "شكراً لتقييمك"), null);
    }

    // ---------------------------------------------------------------- account

    private JsonObject profile() {
        double[] rt = s.rating(me.id, 0);
        int count = 0;
        for (Order o : s.orders) if ("AGENT".equals(me.type) ? o.agent_id == me.id : o.user_id == me.id) count++;
        JsonObject data = new JsonObject();
        data.addProperty("ratings_average", rt[0]);
        data.addProperty("ratings_count", (int) rt[1]);
        data.add("user", s.user(me));
        data.addProperty("wallet_balance", me.wallet_balance);
        data.addProperty("orders_count", count);
        return ok(t("Profile", "الملف الشخصي"), data);
    }

    private JsonObject updateProfile() {
        Map<String, String> e = new LinkedHashMap<>();
        if (str("name") == null) e.put("name", t("Please enter your name", "يرجى إدخال الاسم"));
        validEmail(str("email"), e);
        if (str("gender") != null && !str("gender").equals("MALE") && !str("gender").equals("FEMALE")) e.put("gender", t("Please choose the gender", "يرجى اختيار الجنس"));
        check(e);
        me.name = str("name");
        me.email = str("email");
        if (str("gender") != null) me.gender = str("gender");
        if (str("lang") != null) me.lang = str("lang");
        return ok(t("Your profile has been updated", "تم تحديث ملفك الشخصي"), titled("user", s.user(me)));
    }

    private JsonObject updateImage() {
        if (!r.files.containsKey("image")) check(Map.of("image", t("Please choose an image", "يرجى اختيار صورة")));
        me.image = save("image");
        return ok(t("Your photo has been updated", "تم تحديث صورتك"), titled("user", s.user(me)));
    }

    private JsonObject notifications() {
        JsonArray a = new JsonArray();
        for (int i = s.notes.size() - 1; i >= 0; i--) {
            Note n = s.notes.get(i);
            if (n.user_id != me.id) continue;
            JsonObject j = new JsonObject();
            j.addProperty("id", n.id);
            j.addProperty("notification_type", n.type);
            j.addProperty("order_id", n.order_id);
            j.addProperty("message", ar ? n.message_ar : n.message_en);
            j.addProperty("icon", "");
            j.addProperty("is_seen", n.is_seen);
            j.addProperty("created_at", n.created_at);
            a.add(j);
            n.is_seen = 1;
        }
        return ok(t("Notifications", "الإشعارات"), titled("notifications", a));
    }

    private JsonObject notificationCount() {
        int unseen = 0;
        for (Note n : s.notes) if (n.user_id == me.id && n.is_seen == 0) unseen++;
        JsonObject data = new JsonObject();
        data.addProperty("unseen_support_messages_count", supportReplies(me.id) - s.supportSeen.getOrDefault(me.id, 0));
        data.addProperty("unseen_notifications_count", unseen);
        return ok(t("Counts", "العدد"), data);
    }

    private JsonObject receiveNotifications() {
        if (str("status") == null) check(Map.of("status", t("The status is required", "الحالة مطلوبة")));
        me.receive_notifications = str("status");
        return ok(t("Saved", "تم الحفظ"), null);
    }

    private JsonObject ratings(boolean received) {
        JsonArray list = received ? s.reviews(me.id, 0, 0) : s.reviews(0, 0, me.id);
        double sum = 0;
        for (JsonElement j : list) sum += j.getAsJsonObject().get("rate").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("ratings_average", list.size() == 0 ? 0 : Math.round(sum / list.size() * 10) / 10.0);
        data.addProperty("ratings_count", list.size());
        data.add("ratings", list);
        return ok(t("Ratings", "التقييمات"), data);
    }

    private JsonObject changeLanguage() {
        if (!"en".equals(str("lang")) && !"ar".equals(str("lang"))) check(Map.of("lang", t("Please choose a language", "يرجى اختيار اللغة")));
        me.lang = str("lang");
        ar = me.lang.equals("ar");
        return ok(t("The language has been changed", "تم تغيير اللغة"), null);
    }

    // ---------------------------------------------------------------- wallet, packages, cards

    private JsonObject wallet() {
        double spent = 0;
        JsonArray history = new JsonArray();
        for (int i = s.txs.size() - 1; i >= 0; i--) {
            Store.Tx tx = s.txs.get(i);
            if (tx.user_id != me.id) continue;
            if (Store.num(tx.amount) < 0) spent -= Store.num(tx.amount);
            history.add(s.gson.toJsonTree(tx));
        }
        Pack current = s.pack(me.package_id);
        JsonObject details = new JsonObject();
        details.addProperty("deliveries_balance", Store.money(spent));
        details.addProperty("deliveries_remaining", Store.money(me.wallet_balance));
        details.addProperty("package_cost", current == null ? "0" : current.price);
        if (current != null) details.add("user_package", s.gson.toJsonTree(current));
        JsonObject data = new JsonObject();
        data.add("wallet_details", details);
        data.add("packages", s.gson.toJsonTree(s.seed.packages));
        data.add("wallet_transactions", history);
        data.addProperty("wallet_total", me.wallet_balance);
        return ok(t("Wallet", "المحفظة"), data);
    }

    private JsonObject buyPackage() {
        Pack pack = s.pack(integer("package_id"));
        if (pack == null) check(Map.of("package_id", t("Please choose a package", "يرجى اختيار الباقة")));
        for (UserPackage up : s.userPackages)
            if (up.user_id == me.id && !up.paid) {
                JsonObject data = new JsonObject();
                data.addProperty("user_package", up.id);
                throw new Fail(400, envelope(false, t("You have a package request waiting for payment", "لديك طلب باقة بانتظار الدفع"), data));
            }
        UserPackage up = new UserPackage();
        up.id = s.id(); up.user_id = me.id; up.package_id = pack.id; up.created_at = Store.now();
        s.userPackages.add(up);
        JsonObject data = new JsonObject();
        data.addProperty("user_package", up.id);
        return ok(t("Pay to activate the package", "ادفع لتفعيل الباقة"), data);
    }

    private JsonObject bankInvoice() {
        Map<String, String> e = new LinkedHashMap<>();
        if (Store.named(s.seed.banks, integer("bank_id")) == null) e.put("bank_id", t("Please choose the bank", "يرجى اختيار البنك"));
        if (str("owner_name") == null) e.put("owner_name", t("Please enter the account owner", "يرجى إدخال اسم صاحب الحساب"));
        if (str("date") == null) e.put("date", t("Please enter the transfer date", "يرجى إدخال تاريخ التحويل"));
        if (dbl("amount") == null || dbl("amount") <= 0) e.put("amount", t("Please enter the amount", "يرجى إدخال المبلغ"));
        check(e);
        Store.BankInvoice b = new Store.BankInvoice();
        b.id = s.id(); b.user_id = me.id; b.package_id = integer("package_id"); b.bank_id = integer("bank_id");
        b.owner_name = str("owner_name"); b.date = str("date"); b.amount = str("amount"); b.image = save("image"); b.created_at = Store.now();
        s.bankInvoices.add(b);
        return ok(t("Your transfer has been received and will be reviewed", "تم استلام التحويل وستتم مراجعته"), null);
    }

    /** A card field as the app sends it: AES with the gateway's key and IV, Base64 (PaymentEncryption); null if unreadable. */
    private static String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(GATEWAY_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(GATEWAY_IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject saveCard() {
        Map<String, String> e = new LinkedHashMap<>();
        String[][] fields = {{"cardNo", t("Please enter the card number", "يرجى إدخال رقم البطاقة")},
                {"expMonth", t("Please enter the expiry date", "يرجى إدخال تاريخ الانتهاء")},
                {"expYear", t("Please enter the expiry date", "يرجى إدخال تاريخ الانتهاء")},
                {"cvv2", t("Please enter the CVV", "يرجى إدخال رمز التحقق CVV")},
                {"member", t("Please enter the cardholder name", "يرجى إدخال اسم حامل البطاقة")}};
        for (String[] f : fields) {
            String plain = str(f[0]) == null ? null : decrypt(str(f[0]));
            if (plain == null || plain.trim().isEmpty()) e.put(f[0], f[1]);
        }
        check(e);
        Card c = new Card();
        c.id = s.id(); c.user_id = me.id; c.cardNo = str("cardNo"); c.cvv2 = str("cvv2");
        c.expMonth = str("expMonth"); c.expYear = str("expYear"); c.member = str("member");
        s.cards.add(c);
        return ok(t("The card has been saved", "تم حفظ البطاقة"), null);
    }

    private JsonObject cards() {
        JsonArray a = new JsonArray();
        for (Card c : s.cards) if (c.user_id == me.id) a.add(s.gson.toJsonTree(c));
        return ok(t("Cards", "البطاقات"), a);
    }

    private JsonObject deleteCard(int id) {
        Card c = s.card(id);
        if (c == null || c.user_id != me.id) return refuse(t("Card not found", "البطاقة غير موجودة"));
        s.cards.remove(c);
        return ok(t("The card has been deleted", "تم حذف البطاقة"), null);
    }

    /** Starts a card payment at the gateway; its page is /pay/<id>. */
    private JsonObject pay() {
        Card c = s.card(integer("id_card"));
        if (c == null || c.user_id != me.id) return refuse(t("Please choose a card", "يرجى اختيار بطاقة"));
        String type = str("type") == null ? "" : str("type");
        int item = integer("id");
        double amount;
        Order o = null;
        if (type.equals("order")) {
            o = s.order(item);
            if (o == null || o.user_id != me.id || !o.status.equals("DELIVERED") || o.isPaymentConfirmed == 1)
                return refuse(t("This order cannot be paid now", "لا يمكن دفع هذا الطلب الآن"));
            amount = Store.num(o.total_amount);
        } else if (type.equals("package")) {
            UserPackage up = s.userPackage(item);
            if (up == null || up.user_id != me.id || up.paid) return refuse(t("Package request not found", "طلب الباقة غير موجود"));
            amount = Store.num(s.pack(up.package_id).price);
        } else if (type.equals("agent")) {
            if (item != me.id || me.wallet_balance >= 0) return refuse(t("You have no dues to pay", "لا توجد مستحقات عليك"));
            amount = -me.wallet_balance;
        } else {
            return refuse(t("Unknown payment", "عملية دفع غير معروفة"));
        }
        Payment p = new Payment();
        p.id = s.id(); p.user_id = me.id; p.card_id = c.id; p.type = type; p.item_id = item; p.amount = amount;
        s.payments.add(p);
        String url = Backend.HOST + "/pay/" + p.id;
        if (o != null) o.pay_url = url;
        return ok(t("Complete the payment on the next page", "أكمل الدفع في الصفحة التالية"), titled("url", new JsonPrimitive(url)));
    }
}
