/*
 * Stand-in for the app's remote server, which cannot be had (see StandInBackend). This file: the
 * catalogue (products, recommendations, coupons, merchants, ads, lookups, rewards, streaks, promo
 * codes, new-product statuses) and what changes it: reward orders, cart submissions, new products,
 * streak milestone claims.
 */
package com.tordelio.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tordelio.stubs.backend.Accounts.User;
import com.tordelio.stubs.backend.StandInBackend.Fail;
import com.tordelio.stubs.backend.StandInBackend.Part;
import com.tordelio.stubs.backend.StandInBackend.Reply;
import com.tordelio.stubs.backend.StandInBackend.Req;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static com.tordelio.stubs.backend.Accounts.required;
import static com.tordelio.stubs.backend.Accounts.text;

final class Shop {

    private final StandInBackend backend;
    private final JsonObject catalogue;
    private final Map<Long, JsonObject> products = new LinkedHashMap<>();
    private final Map<Long, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<Long, JsonObject> merchants = new LinkedHashMap<>();
    private final Map<Long, JsonObject> rewards = new LinkedHashMap<>();
    private final Map<Long, JsonObject> streaks = new LinkedHashMap<>();
    /** Milestone id -> its streak. */
    private final Map<Long, JsonObject> milestoneStreaks = new HashMap<>();
    private final Map<Long, JsonObject> milestones = new HashMap<>();
    private final Map<String, JsonObject> promoCodes = new LinkedHashMap<>();
    private final Map<String, String> barcodeStatuses = new HashMap<>();

    Shop(StandInBackend backend, JsonObject catalogue) {
        this.backend = backend;
        this.catalogue = catalogue;
        index("products", products);
        index("coupons", coupons);
        index("merchants", merchants);
        index("rewards", rewards);
        index("streaks", streaks);
        for (JsonObject streak : streaks.values()) {
            for (JsonElement m : streak.getAsJsonArray("milestoneDefinitions")) {
                milestones.put(id(m.getAsJsonObject()), m.getAsJsonObject());
                milestoneStreaks.put(id(m.getAsJsonObject()), streak);
            }
        }
        for (JsonElement p : catalogue.getAsJsonArray("promoCodes")) {
            promoCodes.put(p.getAsJsonObject().get("code").getAsString().toUpperCase(), p.getAsJsonObject());
        }
        catalogue.getAsJsonObject("newProductStatuses").entrySet()
                .forEach(e -> barcodeStatuses.put(e.getKey(), e.getValue().getAsString()));
    }

    private void index(String key, Map<Long, JsonObject> into) {
        for (JsonElement e : catalogue.getAsJsonArray(key)) into.put(id(e.getAsJsonObject()), e.getAsJsonObject());
    }

    void routes() {
        backend.route("GET", "/api/products/active", r -> versioned(r, "productsVersion", 0, catalogue.getAsJsonArray("products")));
        backend.route("GET", "/api/products/recommended", this::recommended);
        backend.route("GET", "/api/products/for/onboarding", this::onboardingProducts);
        backend.route("GET", "/api/product/(-?\\d+)/recommendation/?", this::similar);
        backend.route("GET", "/api/newproduct/with/barcode/([^/]+)", this::barcodeStatus);
        backend.route("POST", "/api/newproduct/goldenCaps", this::addNewProduct);
        backend.route("GET", "/api/coupons/last", r -> couponList(c -> true));
        backend.route("GET", "/api/coupons/for/product/(-?\\d+)", this::productCoupons);
        backend.route("GET", "/api/merchant/(-?\\d+)/coupons", this::merchantCoupons);
        backend.route("GET", "/api/merchants/active", this::merchants);
        backend.route("GET", "/api/advertisements/last", r -> catalogue.getAsJsonArray("advertisements"));
        backend.route("GET", "/api/lookups", r -> catalogue.getAsJsonArray("lookups"));
        backend.route("GET", "/api/reward", r -> catalogue.getAsJsonArray("rewards"));
        backend.route("POST", "/api/reward/process/(-?\\d+)", this::orderReward);
        backend.route("POST", "/api/reward/process/for/interac", this::orderInterac);
        backend.route("GET", "/api/PromoCode", this::promoCode);
        backend.route("POST", "/api/cart", this::submitCart);
        backend.route("GET", "/api/streakdefinitions/active", this::activeStreaks);
        backend.route("GET", "/api/streakdefinition/(-?\\d+)", r -> streakFor(find(streaks, r.id(1), "streak"), r.user));
        backend.route("POST", "/api/streak/milestone/claim/(-?\\d+)", this::claimMilestone);
        backend.route("PUT", "/api/streak/milestone/consumeonsitereward/(-?\\d+)", this::consumeMilestone);
    }

    // ------------------------------------------------------------------ helpers

    static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static JsonObject find(Map<Long, JsonObject> map, long id, String what) {
        JsonObject o = map.get(id);
        if (o == null) throw new Fail(404, "Unknown " + what + " " + id);
        return o;
    }

    private static Long optLong(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }

    private static int getInt(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static boolean between(JsonObject o, String startKey, String endKey) {
        Instant now = Instant.now();
        String start = text(o, startKey), end = text(o, endKey);
        return (start == null || !Instant.parse(start).isAfter(now)) && (end == null || Instant.parse(end).isAfter(now));
    }

    JsonObject product(long id) {
        return products.get(id);
    }

    /** valueInt of a RewardPointType lookup (the last RewardPointType entry wins, as in the app). */
    int lookup(String code) {
        int value = 0;
        for (JsonElement e : catalogue.getAsJsonArray("lookups")) {
            if (!e.getAsJsonObject().get("code").getAsString().equals("RewardPointType")) continue;
            value = 0;
            for (JsonElement v : e.getAsJsonObject().getAsJsonArray("lookupValues")) {
                if (v.getAsJsonObject().get("code").getAsString().equals(code)) value = getInt(v.getAsJsonObject(), "valueInt");
            }
        }
        return value;
    }

    /** 204 when the client already holds this version, else the body; both carry X-Updated-Version. */
    private Reply versioned(Req r, String versionSetting, int extra, JsonElement body) {
        long version = backend.setting(versionSetting) + extra;
        Reply reply = String.valueOf(version).equals(r.headers.getFirst("X-If-Version-Updated"))
                ? new Reply(204, "", new byte[0]) : Reply.json(200, body);
        return reply.header("X-Updated-Version", version);
    }

    // ------------------------------------------------------------------ products

    private static Set<String> tagCodes(JsonObject p) {
        Set<String> codes = new HashSet<>();
        for (JsonElement t : p.getAsJsonArray("tags")) codes.add(t.getAsJsonObject().get("code").getAsString());
        return codes;
    }

    /** 0..1: 60% shared tags (Jaccard), 40% same brand. */
    private static float similarity(JsonObject a, JsonObject b) {
        Set<String> ta = tagCodes(a), tb = tagCodes(b), union = new HashSet<>(ta);
        union.addAll(tb);
        ta.retainAll(tb);
        float tags = union.isEmpty() ? 0f : (float) ta.size() / union.size();
        float brand = Objects.equals(optLong(a, "brandID"), optLong(b, "brandID")) ? 0.4f : 0f;
        return Math.round(600 * tags + 1000 * brand) / 1000f;
    }

    /** The catalogue percentage, raised towards 1 by the likeness to the user's favourites. */
    private Object recommended(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            float percent = p.get("recommendationPercent").getAsFloat();
            if (r.user != null && !p.get("isDeleted").getAsBoolean()) {
                for (long liked : r.user.likedIds()) {
                    float s = similarity(products.get(liked), p);
                    if (liked != id(p) && s > 0) percent = Math.max(percent, Math.round(500 + 500 * s) / 1000f);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("productID", id(p));
            o.addProperty("recommendationPercent", percent);
            o.addProperty("isDeleted", p.get("isDeleted").getAsBoolean());
            list.add(o);
        }
        return versioned(r, "recommendedVersion", r.user == null ? 0 : r.user.favouriteChanges, list);
    }

    private Object onboardingProducts(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject p : products.values()) {
            if (p.get("isDeleted").getAsBoolean() || p.get("displayOrder").isJsonNull()) continue;
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "imageUrl", "displayOrder"}) o.add(key, p.get(key));
            list.add(o);
        }
        return list;
    }

    private Object similar(Req r) {
        JsonObject product = find(products, r.id(1), "product");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            float s = similarity(product, p);
            if (p == product || p.get("isDeleted").getAsBoolean() || s <= 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("productID", id(p));
            o.addProperty("similarityPercent", s);
            list.add(o);
        }
        list.sort((a, b) -> Float.compare(b.get("similarityPercent").getAsFloat(), a.get("similarityPercent").getAsFloat()));
        return list.subList(0, Math.min(5, list.size()));
    }

    // ------------------------------------------------------------------ new products

    private String statusOf(String barcode, User user) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        if (user != null && user.newProductDays.stream().filter(today::equals).count() >= backend.setting("newProductsPerDay")) {
            return "TooManyRequests";
        }
        if (barcodeStatuses.containsKey(barcode)) return barcodeStatuses.get(barcode);
        for (JsonObject p : products.values()) {
            for (JsonElement b : p.getAsJsonArray("barcodes")) {
                if (b.getAsJsonObject().get("barcode").getAsString().equals(barcode)) return "AlreadySubmitted";
            }
        }
        return "NotExist";
    }

    private Object barcodeStatus(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("status", statusOf(r.group(1), r.user));
        return o;
    }

    private Object addNewProduct(Req r) {
        User u = r.needUser();
        JsonObject item = null;
        int files = 0;
        for (Part part : r.parts()) {
            if (part.name.equals("items")) item = part.json();
            if (part.name.equals("file")) files++;
        }
        if (item == null) throw new Fail(400, "The 'items' part is missing");
        String barcode = required(item, "barCode");
        required(item, "productName");
        String status = statusOf(barcode, u);
        if (!status.equals("NotExist")) throw new Fail(status.equals("TooManyRequests") ? 429 : 409, "Barcode " + barcode + ": " + status);
        barcodeStatuses.put(barcode, "AlreadySubmitted");
        u.newProductDays.add(LocalDate.now(ZoneOffset.UTC));
        int caps = lookup("NewProduct");
        u.pendingCaps += caps;
        return backend.accounts.transaction(u, "NewProduct", "PendingConfirmation",
                text(item, "productName") + " (" + files + " photos)", 0, caps, null);
    }

    // ------------------------------------------------------------------ coupons, merchants

    private JsonArray couponList(java.util.function.Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons.values()) {
            String end = text(c, "couponEndDate");
            if (end != null && Instant.parse(end).isBefore(Instant.now()) || !filter.test(c)) continue;
            JsonObject o = c.deepCopy();
            int remaining = getInt(c, "remainingQuantity");
            o.addProperty("isSoldOutSoon", remaining > 0 && remaining <= 10);
            o.addProperty("isExpiringSoon", end != null && Instant.parse(end).isBefore(Instant.now().plus(Duration.ofDays(7))));
            list.add(o);
        }
        return list;
    }

    private static boolean listsProduct(JsonObject coupon, JsonObject product) {
        for (JsonElement p : coupon.getAsJsonArray("products")) if (id(p.getAsJsonObject()) == id(product)) return true;
        return Objects.equals(optLong(coupon, "idProduct"), id(product))
                || coupon.get("couponType").getAsString().equals("Brewer") && Objects.equals(optLong(coupon, "idBrand"), optLong(product, "brandID"));
    }

    private Object productCoupons(Req r) {
        JsonObject product = find(products, r.id(1), "product");
        return couponList(c -> listsProduct(c, product));
    }

    /** Whether a coupon may be used at this store (no merchants and no banner = anywhere). */
    private static boolean usableAt(JsonObject coupon, JsonObject store) {
        JsonArray merchantIds = coupon.getAsJsonArray("merchantIds");
        Long banner = optLong(coupon, "idBanner");
        if (merchantIds.size() == 0 && banner == null) return true;
        if (store == null) return false;
        for (JsonElement m : merchantIds) if (m.getAsLong() == id(store)) return true;
        return banner != null && banner.equals(optLong(store, "idBanner"));
    }

    private Object merchantCoupons(Req r) {
        JsonObject store = find(merchants, r.id(1), "merchant");
        return couponList(c -> (c.getAsJsonArray("merchantIds").size() > 0 || optLong(c, "idBanner") != null) && usableAt(c, store));
    }

    /** Stores with "businessHourByWeekDay" keyed "1" (Sunday) .. "7" (Saturday), as StoreConverter reads it. */
    private Object merchants(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject m : merchants.values()) {
            JsonObject o = m.deepCopy();
            JsonArray hours = (JsonArray) o.remove("hours");
            JsonObject week = new JsonObject();
            for (int day = 1; day <= 7; day++) {
                String[] span = hours.get(hours.size() == 7 ? day - 1 : 0).getAsString().split("-");
                JsonObject h = new JsonObject();
                h.addProperty("opened", span[0]);
                h.addProperty("closed", span[1]);
                week.add(String.valueOf(day), h);
            }
            o.add("businessHourByWeekDay", week);
            list.add(o);
        }
        return list;
    }

    // ------------------------------------------------------------------ rewards

    private static boolean available(JsonObject reward) {
        return getInt(reward, "remainingQty") != 0 && between(reward, "startDate", "endDate");
    }

    private static void takeOne(JsonObject o, String key) {
        int left = getInt(o, key);
        if (left > 0) o.addProperty(key, left - 1);
    }

    private static void checkDelivery(JsonObject reward, JsonObject order) {
        if (reward.get("isAddressRequired").getAsBoolean()) {
            JsonElement address = order.get("shippingAddress");
            if (address == null || !address.isJsonObject()) throw new Fail(400, "A shipping address is required");
            for (String key : new String[]{"provinceCode", "city", "streetAddress", "postalCode"}) required(address.getAsJsonObject(), key);
            required(order, "shippingAddress_FirstName");
            required(order, "shippingAddress_LastName");
        }
        if (reward.get("isEmailAddressRequired").getAsBoolean()) required(order, "emailAddressSendRewardTo");
    }

    private Object orderReward(Req r) {
        User u = r.needUser();
        JsonObject reward = find(rewards, r.id(1), "reward");
        JsonObject order = r.json();
        if (!"Claimable".equals(text(reward, "rewardSource"))) throw new Fail(400, "This reward is claimed through its streak");
        if (!available(reward)) throw new Fail(409, "Reward out of stock or not available");
        checkDelivery(reward, order);
        boolean caps = reward.get("rewardType").getAsString().equals("GoldenCaps");
        int cost = getInt(reward, caps ? "rewardGoldenCapsValue" : "rewardPointValue");
        if ((caps ? u.caps : u.points) < cost) throw new Fail(409, caps ? "Not enough golden caps" : "Not enough points");
        if (caps) u.caps -= cost;
        else u.points -= cost;
        takeOne(reward, "remainingQty");
        return backend.accounts.transaction(u, "Reward", "Confirmed", reward.get("name").getAsString(),
                caps ? 0 : -cost, caps ? -cost : 0, text(reward, "thumbnailImageUrl"));
    }

    private Object orderInterac(Req r) {
        User u = r.needUser();
        JsonObject order = r.json();
        String email = required(order, "userEmailSendTo");
        int points = getInt(order, "rewardPoints");
        boolean tier = false;
        for (JsonElement t : backend.settings.getAsJsonArray("interacTiers")) tier |= t.getAsInt() == points;
        if (!tier) throw new Fail(400, "No Interac reward for " + points + " points");
        if (u.points < points) throw new Fail(409, "Not enough points");
        u.points -= points;
        return backend.accounts.transaction(u, "Cashout", "Requested", "Interac e-Transfer to " + email, -points, 0, null);
    }

    // ------------------------------------------------------------------ promo codes

    private static String promoStatus(JsonObject promo, User user) {
        Instant now = Instant.now();
        if (Instant.parse(promo.get("effective_start_date").getAsString()).isAfter(now)) return "too_soon_promocode";
        if (Instant.parse(promo.get("effective_end_date").getAsString()).isBefore(now)) return "expired_promocode";
        if (getInt(promo, "remaining_quantity") <= 0) return "out_of_stock";
        if (user != null && user.promoUses.getOrDefault(id(promo), 0) >= getInt(promo, "perUserLimit")) return "reached_max_redemption";
        return "exists";
    }

    private Object promoCode(Req r) {
        String code = r.query.get("code");
        JsonObject promo = code == null ? null : promoCodes.get(code.trim().toUpperCase());
        if (promo == null) throw new Fail(404, "Unknown promo code " + code);
        JsonObject o = promo.deepCopy();
        o.remove("perUserLimit");
        o.addProperty("status", promoStatus(promo, r.user));
        // The OfferDto fields a promo code carries in the app.
        o.addProperty("couponType", "Promocode");
        o.addProperty("name", promo.get("code").getAsString());
        o.add("couponStartDate", promo.get("effective_start_date"));
        o.add("couponEndDate", promo.get("effective_end_date"));
        o.addProperty("hasOneBrand", true);
        o.addProperty("formatQuantity", 0);
        o.addProperty("limitedQuantity", 1);
        o.add("remainingQuantity", promo.get("remaining_quantity"));
        o.add("imageUrl", promo.get("image_url"));
        o.addProperty("displayOrder", -1);
        o.add("products", new JsonArray());
        o.add("merchantIds", new JsonArray());
        return o;
    }

    // ------------------------------------------------------------------ cart

    /** Parts: store, products, file, items (coupon / promoCode). Checks all, then books pending rewards. */
    private Object submitCart(Req r) {
        User u = r.needUser();
        JsonObject store = null;
        Map<Long, Integer> productQty = new LinkedHashMap<>();
        Map<Long, Integer> couponQty = new LinkedHashMap<>();
        List<JsonObject> promos = new ArrayList<>();
        int files = 0;
        for (Part part : r.parts()) {
            switch (part.name) {
                case "store":
                    store = find(merchants, getInt(part.json(), "storeID"), "store");
                    break;
                case "products": {
                    JsonObject p = part.json();
                    long id = id(find(products, getInt(p, "productID"), "product"));
                    productQty.merge(id, Math.max(1, getInt(p, "quantity")), Integer::sum);
                    break;
                }
                case "file":
                    files++;
                    break;
                case "items": {
                    JsonObject item = part.json();
                    if ("coupon".equals(text(item, "cartItemType"))) {
                        JsonObject c = find(coupons, getInt(item, "couponId"), "coupon");
                        if (!c.get("couponType").getAsString().equals(text(item, "couponType"))) throw new Fail(400, "Coupon type mismatch for " + id(c));
                        couponQty.merge(id(c), getInt(item, "Qty"), Integer::sum);
                    } else if ("promoCode".equals(text(item, "cartItemType"))) {
                        long promoId = getInt(item, "PromoCodeID");
                        promos.add(promoCodes.values().stream().filter(p -> id(p) == promoId).findFirst()
                                .orElseThrow(() -> new Fail(404, "Unknown promo code " + promoId)));
                    } else {
                        throw new Fail(400, "Unknown cart item type " + text(item, "cartItemType"));
                    }
                    break;
                }
                default:
                    throw new Fail(400, "Unexpected part " + part.name);
            }
        }
        if (store == null && productQty.isEmpty() && couponQty.isEmpty() && promos.isEmpty() && files == 0) throw new Fail(400, "Empty cart");
        for (Map.Entry<Long, Integer> e : couponQty.entrySet()) {
            JsonObject c = coupons.get(e.getKey());
            int limit = getInt(c, "limitedQuantity");
            if (e.getValue() < 1 || limit > 0 && e.getValue() > limit) throw new Fail(400, "Quantity " + e.getValue() + " not allowed for coupon " + e.getKey());
            if (!between(c, "couponStartDate", "couponEndDate")) throw new Fail(409, "Coupon " + e.getKey() + " is not valid now");
            if (getInt(c, "remainingQuantity") < e.getValue()) throw new Fail(409, "Coupon " + e.getKey() + " is out of stock");
            if (!usableAt(c, store)) throw new Fail(409, "Coupon " + e.getKey() + " is not valid at this store");
        }
        for (JsonObject promo : promos) {
            String status = promoStatus(promo, u);
            if (!status.equals("exists")) throw new Fail(409, "Promo code " + promo.get("code").getAsString() + ": " + status);
        }

        Accounts accounts = backend.accounts;
        JsonArray booked = new JsonArray();
        if (files > 0) {
            int points = lookup("UploadBill");
            u.pendingPoints += points;
            booked.add(accounts.transaction(u, "UploadBill", "PendingConfirmation", "Receipt (" + files + " photos)", points, 0, null));
        }
        for (long id : productQty.keySet()) {
            int caps = backend.setting("cartProductGoldenCaps");
            u.pendingCaps += caps;
            JsonObject p = products.get(id);
            booked.add(accounts.transaction(u, "CartProduct", "PendingConfirmation", p.get("name").getAsString(), 0, caps, text(p, "imageUrl")));
        }
        for (Map.Entry<Long, Integer> e : couponQty.entrySet()) {
            JsonObject c = coupons.get(e.getKey());
            c.addProperty("remainingQuantity", getInt(c, "remainingQuantity") - e.getValue());
            int points = (int) c.get("value").getAsDouble() * e.getValue();
            u.pendingPoints += points;
            booked.add(accounts.transaction(u, "Coupon", "PendingConfirmation", c.get("name").getAsString(), points, 0, text(c, "imageUrl")));
        }
        for (JsonObject promo : promos) {
            takeOne(promo, "remaining_quantity");
            u.promoUses.merge(id(promo), 1, Integer::sum);
            int points = getInt(promo, "value");
            u.pendingPoints += points;
            booked.add(accounts.transaction(u, "PromoCode", "PendingConfirmation", "Promo code " + promo.get("code").getAsString(), points, 0, text(promo, "image_url")));
        }
        advanceStreaks(u, store, productQty.keySet());
        JsonObject o = new JsonObject();
        o.add("transactions", booked);
        o.addProperty("rewardPointPending", u.pendingPoints);
        o.addProperty("goldenCapsPending", u.pendingCaps);
        return o;
    }

    // ------------------------------------------------------------------ streaks

    /** One step on every active streak whose product / brand / store / banner conditions the cart meets. */
    private void advanceStreaks(User u, JsonObject store, Set<Long> productIds) {
        Set<Long> brands = new HashSet<>();
        for (long id : productIds) brands.add(optLong(products.get(id), "brandID"));
        for (JsonObject s : streaks.values()) {
            if (!activeStreak(s) || getInt(s, "remainingQty") == 0) continue;
            Long product = optLong(s, "productId"), brand = optLong(s, "brandId"), merchant = optLong(s, "merchantId"), banner = optLong(s, "bannerId");
            boolean match = (product != null || brand != null || merchant != null || banner != null)
                    && (product == null || productIds.contains(product))
                    && (brand == null || brands.contains(brand))
                    && (merchant == null || store != null && merchant == id(store))
                    && (banner == null || store != null && banner.equals(optLong(store, "idBanner")));
            int steps = u.streakSteps.getOrDefault(id(s), 0);
            if (!match || steps >= getInt(s, "maxStep")) continue;
            u.streakSteps.put(id(s), ++steps);
            if (steps == getInt(s, "maxStep")) takeOne(s, "remainingQty");
            // the app has no claim for a points milestone: the server pays it when the streak reaches its step
            for (JsonElement m : s.getAsJsonArray("milestoneDefinitions")) {
                JsonObject milestone = m.getAsJsonObject();
                int points = getInt(milestone, "nbPoints");
                if (points <= 0 || steps < getInt(milestone, "nbSteps") || u.milestoneClaims.containsKey(id(milestone))) continue;
                u.points += points;
                backend.accounts.transaction(u, "StreakPoints", "Confirmed", s.get("name").getAsString(), points, 0, text(milestone, "imageUrl"));
                u.milestoneClaims.put(id(milestone), Instant.parse(StandInBackend.now()));
            }
        }
    }

    private static boolean activeStreak(JsonObject s) {
        return !s.get("isDeleted").getAsBoolean() && between(s, "startDate", "endDate");
    }

    private Object activeStreaks(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject s : streaks.values()) if (activeStreak(s)) list.add(streakFor(s, r.user));
        return list;
    }

    private JsonObject streakFor(JsonObject streak, User u) {
        JsonObject o = streak.deepCopy();
        o.addProperty("nbUserSteps", u == null ? 0 : u.streakSteps.getOrDefault(id(streak), 0));
        JsonArray list = new JsonArray();
        for (JsonElement m : streak.getAsJsonArray("milestoneDefinitions")) list.add(milestoneFor(m.getAsJsonObject(), u));
        o.add("milestoneDefinitions", list);
        return o;
    }

    private static boolean onSite(JsonObject milestone) {
        return !Objects.toString(text(milestone, "codeImageUrl"), "").isEmpty();
    }

    /** A milestone as this user sees it; its reward goes out with RewardModel keys. */
    private JsonObject milestoneFor(JsonObject milestone, User u) {
        long id = id(milestone);
        JsonObject streak = milestoneStreaks.get(id);
        int steps = u == null ? 0 : u.streakSteps.getOrDefault(id(streak), 0);
        Instant claimed = u == null ? null : u.milestoneClaims.get(id);
        JsonObject o = milestone.deepCopy();
        Long rewardId = optLong(o, "rewardId");
        o.remove("rewardId");
        o.addProperty("streakDefinitionId", id(streak));
        o.addProperty("isUnlocked", steps >= getInt(milestone, "nbSteps"));
        o.addProperty("isRedeemed", claimed != null);
        o.addProperty("liveTimeStamp", claimed == null ? null : claimed.toString());
        o.addProperty("isDeleted", false);
        if (onSite(milestone)) {
            long window = backend.setting("onSiteRewardSeconds");
            o.addProperty("rewardRemaingingTime", claimed == null ? window : u.consumedMilestones.contains(id) ? 0
                    : Math.max(0, window - Duration.between(claimed, Instant.now()).getSeconds()));
        }
        if (rewardId != null) {
            JsonObject reward = rewards.get(rewardId).deepCopy();
            reward.add("rewardDescription", reward.remove("description"));
            o.add("reward", reward);
        }
        return o;
    }

    private Object claimMilestone(Req r) {
        User u = r.needUser();
        long id = r.id(1);
        JsonObject milestone = find(milestones, id, "milestone");
        JsonObject streak = milestoneStreaks.get(id);
        if (u.streakSteps.getOrDefault(id(streak), 0) < getInt(milestone, "nbSteps")) throw new Fail(409, "Milestone " + id + " is still locked");
        if (u.milestoneClaims.containsKey(id)) throw new Fail(409, "Milestone " + id + " was already claimed");
        Long rewardId = optLong(milestone, "rewardId");
        if (rewardId != null) {
            JsonObject reward = rewards.get(rewardId);
            if (!available(reward)) throw new Fail(409, "Reward out of stock or not available");
            if (!onSite(milestone)) checkDelivery(reward, r.body.length == 0 ? new JsonObject() : r.json());
            takeOne(reward, "remainingQty");
            backend.accounts.transaction(u, "StreakReward", "Confirmed", reward.get("name").getAsString(), 0, 0, text(reward, "thumbnailImageUrl"));
        }
        u.milestoneClaims.put(id, Instant.parse(StandInBackend.now()));
        return milestoneFor(milestone, u);
    }

    private Object consumeMilestone(Req r) {
        User u = r.needUser();
        long id = r.id(1);
        JsonObject milestone = find(milestones, id, "milestone");
        if (!onSite(milestone)) throw new Fail(400, "Milestone " + id + " has no on-site reward");
        if (!u.milestoneClaims.containsKey(id)) throw new Fail(409, "Milestone " + id + " was not claimed");
        u.consumedMilestones.add(id);
        return milestoneFor(milestone, u);
    }
}
