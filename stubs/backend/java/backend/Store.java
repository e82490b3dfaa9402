// Stand-in for the app's REST API backend (the real backend can't be had): the server's in-memory
// state, its seed loading, the JSON shapes the app parses, and the Firebase tree it keeps.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class Store {

    // ---- records (field names are the JSON keys the app reads) ----
    static class User {
        int id; String name, email, mobile, gender, image, type = "USER"; int isRegistered;
        String lat, lng; int city_id, region_id, citizenship_id, bank_id;
        String iban_number, national_id, national_id_image, license_image, vehicle_license_image,
                vehicle_image1, vehicle_image2, vehicle_image3, vehicle_image4,
                vehicle_type, vehicle_model, vehicle_plate_letters, vehicle_plate_numbers;
        // server-side only
        double wallet_balance; int package_id; String fcm_token, lang, receive_notifications = "1";
    }
    static class Named { int id; String name; int type_id; String image; }
    static class Category { int id; String name, description, image; }
    static class Place {
        int id, category_id, city_id, region_id, is_from_map, has_discount, isOrderDisabled, has_fix_delivery_price;
        String name, address, image, icon, discount_percent, google_rate, delivery_price;
        double latitude, longitude;
    }
    static class Setting { String code_key, value, en, ar; }
    static class Coupon { int id; String code, description, percent, valid_to_date; }
    static class Pack { int id; String name, image, price, delivery_number; }
    static class Address { int id, user_id; String address, location_name, location_type; double latitude, longitude; boolean deleted; }
    static class Order {
        int id, user_id, agent_id, place_id, location_id, coupon_id, accepted_offer_id, isPackage;
        String status, details, address, package_type, payment_method, delivery_status, delivery_date_time,
                order_number, order_price, total_amount, time_consumed, pay_url, created_at, accepted_at,
                invoice_image, package_image;
        double latitude, longitude, base_delivery, coupon_percent, delivery_price, vat_value, added_value_tax;
        int is_agent_rated, is_customer_rated, isPaymentConfirmed;
        List<String> images = new ArrayList<>();
    }
    static class Offer { int id, order_id, agent_id; String delivery_price, status = "PENDING", created_at; }
    static class Note { int id, user_id, order_id, is_seen; String type, message_en, message_ar, created_at; }
    static class Rating { int id, order_id, from_user_id, to_user_id, place_id, rate; String comment, created_at; }
    static class Card { int id, user_id; String cardNo, cvv2, expMonth, expYear, member; }
    static class Payment { int id, user_id, card_id, item_id; String type; double amount; boolean paid; }
    static class UserPackage { int id, user_id, package_id; boolean paid; String created_at; }
    static class Tx { int user_id; String amount, operation_description, created_at; }
    static class BankInvoice { int id, user_id, package_id, bank_id; String owner_name, date, amount, image, created_at; }
    static class Pricing { double base, per_km; }

    /** Shape of seed.json. */
    static class Seed {
        double range_km; Pricing pricing;
        List<Named> cities, regions, citizenships, banks, vehicle_types, vehicle_models, ads;
        List<Category> categories; List<Place> places; List<Setting> settings; List<Coupon> coupons;
        List<Pack> packages; List<User> users; List<Address> addresses; Map<String, Integer> tokens; JsonObject firebase;
    }

    final Gson gson = new Gson();
    final Seed seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();          // mobile -> sign-in code
    final Map<String, String> mobileChanges = new LinkedHashMap<>();  // new mobile -> code
    final List<Address> addresses = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Offer> offers = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Rating> ratings = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<UserPackage> userPackages = new ArrayList<>();
    final List<Tx> txs = new ArrayList<>();
    final List<BankInvoice> bankInvoices = new ArrayList<>();
    final Map<Integer, Integer> supportSeen = new LinkedHashMap<>();  // user id -> support replies seen
    final JsonObject tree = new JsonObject();                         // Firebase Realtime Database
    private int nextId = 1000;
    final Random random = new Random();

    Store(Path seedFile) throws Exception {
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(in, Seed.class);
        }
        for (User u : seed.users) users.put(u.id, u);
        addresses.addAll(seed.addresses);
        tokens.putAll(seed.tokens);
        if (seed.firebase != null) for (Map.Entry<String, JsonElement> e : seed.firebase.entrySet()) tree.add(e.getKey(), e.getValue());
    }

    int id() { return ++nextId; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(new Date()); }

    static Date parse(String s) {
        try { return s == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).parse(s); }
        catch (Exception e) { return null; }
    }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    static double num(String s) {
        try { return s == null ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- look-ups ----
    User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }
    User userByEmail(String email) {
        for (User u : users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }
    Place place(int id) { for (Place p : seed.places) if (p.id == id) return p; return null; }
    Address address(int id) { for (Address a : addresses) if (a.id == id) return a; return null; }
    Order order(int id) { for (Order o : orders) if (o.id == id) return o; return null; }
    Offer offer(int id) { for (Offer o : offers) if (o.id == id) return o; return null; }
    Card card(int id) { for (Card c : cards) if (c.id == id) return c; return null; }
    Payment payment(int id) { for (Payment p : payments) if (p.id == id) return p; return null; }
    Pack pack(int id) { for (Pack p : seed.packages) if (p.id == id) return p; return null; }
    UserPackage userPackage(int id) { for (UserPackage p : userPackages) if (p.id == id) return p; return null; }
    static Named named(List<Named> list, int id) { for (Named n : list) if (n.id == id) return n; return null; }

    String setting(String key, String lang) {
        for (Setting s : seed.settings)
            if (s.code_key.equals(key)) return s.value != null ? s.value : ("ar".equals(lang) ? s.ar : s.en);
        return null;
    }

    // ---- money movements ----
    void tx(User u, double amount, String description) {
        if (amount == 0) return;
        u.wallet_balance = Math.round((u.wallet_balance + amount) * 100) / 100.0;
        Tx t = new Tx();
        t.user_id = u.id; t.amount = money(amount); t.operation_description = description; t.created_at = now();
        txs.add(t);
    }

    /** Coupon, tax and total from the delivery price and the invoice price. */
    void price(Order o) {
        double delivery = Math.round(o.base_delivery * (100 - o.coupon_percent)) / 100.0;
        o.delivery_price = delivery;
        o.added_value_tax = Math.round(delivery * num(setting("ADDED_VALUE_TAX", "en"))) / 100.0;
        o.vat_value = 0;
        o.total_amount = money(num(o.order_price) + delivery + o.added_value_tax + o.vat_value);
    }

    void note(int userId, String type, int orderId, String en, String ar) {
        Note n = new Note();
        n.id = id(); n.user_id = userId; n.type = type; n.order_id = orderId; n.message_en = en; n.message_ar = ar;
        n.created_at = now();
        notes.add(n);
    }

    /** Payment confirmed: the order is completed and the courier's account settled. */
    void complete(Order o, boolean cash) {
        o.isPaymentConfirmed = 1;
        o.status = "COMPLETED";
        User agent = users.get(o.agent_id);
        if (cash) {
            tx(agent, -(o.added_value_tax + o.vat_value), "Taxes collected in cash for order #" + o.order_number);
            if (-agent.wallet_balance >= num(setting("MAX_AGENT_WALLET_AMOUNT", "en")))
                note(agent.id, "AGENT_WALLET_LIMIT_REACHED", 0, "Your dues reached the limit, please pay them",
                        "وصلت مستحقاتك إلى الحد الأقصى، يرجى سدادها");
        } else {
            tx(agent, num(o.order_price) + o.delivery_price, "Payment for order #" + o.order_number);
        }
    }

    /** The payment gateway reported this payment as paid: apply its effect once. */
    void markPaid(int paymentId) {
        Payment p = payment(paymentId);
        if (p == null || p.paid) return;
        p.paid = true;
        User u = users.get(p.user_id);
        if (p.type.equals("order")) {
            Order o = order(p.item_id);
            if (o.isPaymentConfirmed == 0) {
                complete(o, false);
                note(o.agent_id, "USER_CONFIRMED_WALLET_PAYMENT", o.id, "The customer paid order #" + o.order_number + " online",
                        "قام العميل بدفع الطلب رقم " + o.order_number + " إلكترونياً");
            }
        } else if (p.type.equals("package")) {
            UserPackage up = userPackage(p.item_id);
            up.paid = true;
            Pack pack = pack(up.package_id);
            u.package_id = pack.id;
            tx(u, num(pack.price), "Package " + pack.name);
        } else {
            tx(u, p.amount, "Dues payment");
        }
    }

    // ---- JSON shapes ----
    JsonObject user(User u) {
        if (u == null) return null;
        JsonObject j = gson.toJsonTree(u).getAsJsonObject();
        for (String k : new String[]{"wallet_balance", "package_id", "fcm_token", "lang", "receive_notifications"}) j.remove(k);
        double[] r = rating(u.id, 0);
        j.addProperty("ratings_average", (float) r[0]);
        j.addProperty("ratings_count", (int) r[1]);
        return j;
    }

    /** {average, count} of the ratings given to a user (userId) or to a place (placeId). */
    double[] rating(int userId, int placeId) {
        double sum = 0; int n = 0;
        for (Rating r : ratings)
            if ((userId != 0 && r.to_user_id == userId) || (placeId != 0 && r.place_id == placeId)) { sum += r.rate; n++; }
        return new double[]{n == 0 ? 0 : Math.round(sum / n * 10) / 10.0, n};
    }

    JsonObject place(Place p, Double lat, Double lng) {
        JsonObject j = gson.toJsonTree(p).getAsJsonObject();
        if (lat != null && lng != null) j.addProperty("distance", String.format(Locale.US, "%.1f", km(lat, lng, p.latitude, p.longitude)));
        double[] r = rating(0, p.id);
        j.addProperty("rating_average", (float) r[0]);
        j.addProperty("ratings_count", (int) r[1]);
        int count = 0;
        for (Order o : orders) if (o.place_id == p.id && o.isPackage == 0) count++;
        j.addProperty("orders_count", count);
        Named city = named(seed.cities, p.city_id), region = named(seed.regions, p.region_id);
        for (Named n : new Named[]{city, region}) {
            if (n == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("name", n.name);
            j.add(n == city ? "city" : "region", o);
        }
        return j;
    }

    JsonObject offer(Offer o) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        j.add("agent", user(users.get(o.agent_id)));
        j.addProperty("reviews_count", (int) rating(o.agent_id, 0)[1]);
        return j;
    }

    JsonObject order(Order o) {
        JsonObject j = gson.toJsonTree(o).getAsJsonObject();
        j.add("user", user(users.get(o.user_id)));
        if (o.agent_id != 0) j.add("agent", user(users.get(o.agent_id)));
        if (o.isPackage == 0) j.add("place", place(place(o.place_id), null, null));
        j.add("user_location", gson.toJsonTree(address(o.location_id)));
        if (o.accepted_offer_id != 0) j.add("accepted_offer", offer(offer(o.accepted_offer_id)));
        return j;
    }

    JsonArray reviews(int userId, int placeId, int fromUserId) {
        JsonArray a = new JsonArray();
        for (Rating r : ratings) {
            if ((userId != 0 && r.to_user_id == userId) || (placeId != 0 && r.place_id == placeId) || (fromUserId != 0 && r.from_user_id == fromUserId)) {
                JsonObject j = gson.toJsonTree(r).getAsJsonObject();
                User from = users.get(r.from_user_id);
                j.addProperty("name", from.name);
                j.addProperty("image", from.image);
                a.add(j);
            }
        }
        return a;
    }

    // ---- Firebase Realtime Database tree ----
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private long lastPush;
    private final int[] lastRandom = new int[12];

    /** Push key as the database makes them: 8 time characters then 12 random ones; they sort by time. */
    String pushKey() {
        long time = System.currentTimeMillis();
        boolean same = time == lastPush;
        lastPush = time;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) { key[i] = PUSH_CHARS.charAt((int) (time % 64)); time /= 64; }
        if (!same) for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
        else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(key);
    }

    private JsonObject node(String path) {
        JsonObject n = tree;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (!n.has(part) || !n.get(part).isJsonObject()) n.add(part, new JsonObject());
            n = n.getAsJsonObject(part);
        }
        return n;
    }

    void push(String path, JsonObject value) { node(path).add(pushKey(), value); }

    void set(String path, JsonObject value) {
        int cut = path.lastIndexOf('/');
        node(path.substring(0, cut)).add(path.substring(cut + 1), value);
    }

    /**
     * A trailing ".json" stays part of the last key here, so "a/b.json" looks up a child named
     * "b.json"; the Firebase REST API strips that suffix and reads "a/b".
     */
    JsonElement read(String path) {
        JsonElement n = tree;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            if (!n.isJsonObject() || !n.getAsJsonObject().has(part)) return JsonNull.INSTANCE;
            n = n.getAsJsonObject().get(part);
        }
        return n;
    }

    /** Everything the server holds, as JSON, for tests to read. */
    String snapshot() {
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("users", users.values()); all.put("tokens", tokens); all.put("codes", codes);
        all.put("mobile_changes", mobileChanges); all.put("addresses", addresses); all.put("orders", orders);
        all.put("offers", offers); all.put("notifications", notes); all.put("ratings", ratings);
        all.put("cards", cards); all.put("payments", payments); all.put("user_packages", userPackages);
        all.put("wallet_transactions", txs); all.put("bank_invoices", bankInvoices);
        JsonObject j = gson.toJsonTree(all).getAsJsonObject();
        j.add("firebase", tree.deepCopy());
        return j.toString();
    }
}
