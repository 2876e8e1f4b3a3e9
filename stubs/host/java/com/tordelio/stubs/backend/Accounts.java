/*
 * Stand-in for the app's remote server, which cannot be had (see StandInBackend). This file: user
 * accounts and what hangs on them: sign-up, login, bearer refresh, onboarding and postal bonus,
 * password reset, profile patch, favourites, golden caps, history, connection reward, scratch & win.
 */
package com.tordelio.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tordelio.stubs.backend.StandInBackend.Fail;
import com.tordelio.stubs.backend.StandInBackend.Req;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Accounts {

    static final class User {
        final String guid = UUID.randomUUID().toString();
        String email, password, birthday, sex, firstName, lastName, address, city, postalCode;
        String provinceCode = "CP11";
        int points, pendingPoints, caps, pendingCaps;
        boolean postalBonus, connectionBonus;
        /** Product id -> deleted (favourites are soft-deleted). */
        final Map<Long, Boolean> favourites = new LinkedHashMap<>();
        int favouriteChanges;
        /** Oldest first. */
        final List<JsonObject> history = new ArrayList<>();
        final Map<Long, Integer> promoUses = new HashMap<>();
        final Map<Long, Integer> streakSteps = new HashMap<>();
        final Map<Long, Instant> milestoneClaims = new HashMap<>();
        final Set<Long> consumedMilestones = new HashSet<>();
        final List<LocalDate> newProductDays = new ArrayList<>();
        Integer scratchPrize;
        LocalDate scratchDay;
        int scratchPlays;

        List<Long> likedIds() {
            List<Long> ids = new ArrayList<>();
            favourites.forEach((id, deleted) -> {
                if (!deleted) ids.add(id);
            });
            return ids;
        }
    }

    private static final class ResetToken {
        final String guid;
        final Instant expires;

        ResetToken(String guid, Instant expires) {
            this.guid = guid;
            this.expires = expires;
        }
    }

    private final StandInBackend backend;
    private final Map<String, User> byEmail = new LinkedHashMap<>();
    private final Map<String, ResetToken> resetTokens = new HashMap<>();
    private final Map<String, String> provinces = new HashMap<>();
    final Map<String, String> outbox = new HashMap<>();
    private int transactionSeq;

    Accounts(StandInBackend backend, JsonObject catalogue) {
        this.backend = backend;
        for (JsonElement lookup : catalogue.getAsJsonArray("lookups")) {
            if (lookup.getAsJsonObject().get("code").getAsString().equals("Province")) {
                for (JsonElement v : lookup.getAsJsonObject().getAsJsonArray("lookupValues")) {
                    provinces.put(v.getAsJsonObject().get("code").getAsString(), v.getAsJsonObject().get("value").getAsString());
                }
            }
        }
    }

    void routes() {
        backend.route("POST", "/api/users", this::signUp);
        backend.route("POST", "/api/login", this::login);
        backend.route("POST", "/api/users/authenticateWithBearer", r -> authJson(r.needUser()));
        backend.route("GET", "/api/user/for/onboarding", this::postalBonusState);
        backend.route("POST", "/api/user/for/onboarding", this::onboarding);
        backend.route("POST", "/api/resetPassword", this::resetRequest);
        backend.route("PUT", "/api/resetPassword", this::resetConfirm);
        backend.route("PATCH", "/api/user", this::patchUser);
        backend.route("GET", "/api/user/golden_caps", this::goldenCaps);
        backend.route("GET", "/api/user/history", this::history);
        backend.route("GET", "/api/connection/Reward", this::connectionReward);
        backend.route("GET", "/api/user/products/favorites", this::favourites);
        backend.route("POST", "/api/user/products/(-?\\d+)/favorites", r -> setFavourite(r, false));
        backend.route("DELETE", "/api/user/products/(-?\\d+)/favorites", r -> setFavourite(r, true));
        backend.route("GET", "/api/scratch/redeem", this::scratchRedeem);
        backend.route("GET", "/api/scratch/collect", this::scratchCollect);
    }

    User byGuid(String guid) {
        for (User u : byEmail.values()) if (u.guid.equals(guid)) return u;
        return null;
    }

    // ------------------------------------------------------------------ JSON of a user

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("sex", u.sex);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        JsonArray selected = new JsonArray();
        for (long id : u.likedIds()) selected.add(backend.shop.product(id));
        o.add("selectedOnboardingProducts", selected);
        o.addProperty("email", u.email);
        o.addProperty("birthday", u.birthday);
        o.addProperty("rewardPointConfirmed", u.points);
        o.addProperty("rewardPointPending", u.pendingPoints);
        o.addProperty("postalCode", u.postalCode);
        o.addProperty("address", u.address);
        o.addProperty("city", u.city);
        o.addProperty("countryProvinceName", provinces.get(u.provinceCode));
        o.addProperty("countryProvinceCode", u.provinceCode);
        o.addProperty("goldenCapsConfirmed", u.caps);
        o.addProperty("goldenCapsPending", u.pendingCaps);
        return o;
    }

    /** The body of login, sign-up, bearer refresh and password update: {"token","user"}. */
    private JsonObject authJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", backend.issueToken(u));
        o.add("user", userJson(u));
        return o;
    }

    /** Records a transaction in the user's history and returns it. */
    JsonObject transaction(User u, String type, String status, String title, int points, int caps, String imageUrl) {
        JsonObject t = new JsonObject();
        t.addProperty("transactionCode", String.format("TX%06d", ++transactionSeq));
        t.addProperty("imageUrl", imageUrl);
        t.addProperty("date", StandInBackend.now());
        t.addProperty("title", title);
        t.addProperty("points", points);
        t.addProperty("goldenCaps", caps);
        t.addProperty("status", status);
        t.addProperty("type", type);
        u.history.add(t);
        return t;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    static String required(JsonObject o, String key) {
        String value = text(o, key);
        if (value == null || value.isEmpty()) throw new Fail(400, "'" + key + "' is required");
        return value;
    }

    // ------------------------------------------------------------------ authentication

    private Object signUp(Req r) {
        JsonObject body = r.json();
        String email = required(body, "email").toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "Invalid e-mail");
        String password = required(body, "passwordNew");
        if (byEmail.containsKey(email)) throw new Fail(409, "An account already exists for " + email);
        User u = new User();
        u.email = email;
        u.password = password;
        u.birthday = text(body, "birthday");
        byEmail.put(email, u);
        return authJson(u);
    }

    private Object login(Req r) {
        JsonObject body = r.json();
        String email = text(body, "email");
        User u = email == null ? null : byEmail.get(email.toLowerCase());
        if (u == null || !u.password.equals(text(body, "password"))) throw new Fail(401, "Wrong e-mail or password");
        return authJson(u);
    }

    /** "[]" while the postal-code bonus is still to be had, else the bonus transactions. */
    private Object postalBonusState(Req r) {
        User u = r.needUser();
        JsonArray granted = new JsonArray();
        for (JsonObject t : u.history) if (t.get("type").getAsString().equals("OnBoarding_PostalCode")) granted.add(t);
        return granted;
    }

    private Object onboarding(Req r) {
        User u = r.needUser();
        JsonObject body = r.json();
        String sex = text(body, "sex");
        if (sex != null && !sex.matches("Female|Male|NotSpecified")) throw new Fail(400, "Unknown sex " + sex);
        List<Long> favourites = new ArrayList<>();
        if (body.has("favoriteProductIDs")) {
            for (JsonElement id : body.getAsJsonArray("favoriteProductIDs")) {
                if (backend.shop.product(id.getAsLong()) == null) throw new Fail(400, "Unknown product " + id);
                favourites.add(id.getAsLong());
            }
        }
        String postalCode = text(body, "postalCode");
        if (postalCode != null && !postalCode.toUpperCase().matches("[A-Z]\\d[A-Z] ?\\d[A-Z]\\d")) {
            throw new Fail(400, "Invalid postal code " + postalCode);
        }
        if (sex != null) u.sex = sex;
        for (long id : favourites) {
            if (!Boolean.FALSE.equals(u.favourites.put(id, false))) u.favouriteChanges++;
        }
        if (postalCode != null) {
            u.postalCode = postalCode.toUpperCase();
            if (!u.postalBonus) {
                int bonus = backend.shop.lookup("OnBoarding_PostalCode");
                u.points += bonus;
                u.postalBonus = true;
                transaction(u, "OnBoarding_PostalCode", "Confirmed", "Postal code bonus", bonus, 0, null);
            }
        }
        return userJson(u);
    }

    private Object resetRequest(Req r) {
        JsonObject body = r.json();
        String email = required(body, "email").toLowerCase();
        User u = byEmail.get(email);
        if (u == null) throw new Fail(404, "No account for " + email);
        String base = text(body, "url");
        if (base == null || base.isEmpty()) base = backend.url();
        String token = UUID.randomUUID().toString().replace("-", "");
        resetTokens.put(token, new ResetToken(u.guid, Instant.now().plusSeconds(60L * backend.setting("resetTokenMinutes"))));
        String link = base + (base.endsWith("/") ? "" : "/") + "resetPassword?token=" + token + "&userId=" + u.guid;
        outbox.put(email, link);
        System.out.println("[stand-in backend] reset link for " + email + ": " + link);
        JsonObject o = new JsonObject();
        o.addProperty("message", "Reset link sent to " + email);
        return o;
    }

    private Object resetConfirm(Req r) {
        ResetToken token = resetTokens.get(String.valueOf(r.query.get("token")));
        if (token == null || !token.guid.equals(r.query.get("userId")) || token.expires.isBefore(Instant.now())) {
            throw new Fail(400, "Invalid or expired reset token");
        }
        String password = required(r.json(), "newPassword");
        User u = byGuid(token.guid);
        u.password = password;
        resetTokens.values().removeIf(t -> t.guid.equals(u.guid));
        return authJson(u);
    }

    // ------------------------------------------------------------------ profile

    private Object patchUser(Req r) {
        User u = r.needUser();
        JsonObject body = r.json();
        JsonElement address = body.get("address");
        if (address != null && address.isJsonObject()) {
            JsonObject a = address.getAsJsonObject();
            String province = required(a, "provinceCode");
            if (!provinces.containsKey(province)) throw new Fail(400, "Unknown province code " + province);
            String city = required(a, "city"), street = required(a, "streetAddress"), postalCode = required(a, "postalCode");
            u.provinceCode = province;
            u.city = city;
            u.address = street;
            u.postalCode = postalCode;
        }
        if (body.has("firstname")) u.firstName = text(body, "firstname");
        if (body.has("lastname")) u.lastName = text(body, "lastname");
        return userJson(u);
    }

    private Object goldenCaps(Req r) {
        User u = r.needUser();
        JsonObject o = new JsonObject();
        o.addProperty("confirmed", u.caps);
        o.addProperty("pending", u.pendingCaps);
        return o;
    }

    /** Newest first; page counts from 0; total is the size of the whole history. */
    private Object history(Req r) {
        User u = r.needUser();
        int page, perPage;
        try {
            page = Integer.parseInt(r.query.getOrDefault("page", "0"));
            perPage = Integer.parseInt(r.query.getOrDefault("resultsPerPage", "20"));
        } catch (NumberFormatException e) {
            throw new Fail(400, "page and resultsPerPage must be numbers");
        }
        if (page < 0 || perPage <= 0) throw new Fail(400, "page must be >= 0 and resultsPerPage > 0");
        JsonArray items = new JsonArray();
        int size = u.history.size();
        for (long i = (long) page * perPage; i < Math.min(size, (long) (page + 1) * perPage); i++) {
            items.add(u.history.get(size - 1 - (int) i));
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("total", size);
        return o;
    }

    private Object connectionReward(Req r) {
        User u = r.needUser();
        if (u.connectionBonus) throw new Fail(409, "Connection reward already granted");
        int points = backend.setting("connectionRewardPoints");
        u.connectionBonus = true;
        u.points += points;
        return transaction(u, "AdminBalance", "Confirmed", "Connection bonus", points, 0, null);
    }

    // ------------------------------------------------------------------ favourites

    private Object favourites(Req r) {
        User u = r.needUser();
        JsonArray list = new JsonArray();
        u.favourites.forEach((id, deleted) -> {
            JsonObject o = new JsonObject();
            o.addProperty("productID", id);
            o.addProperty("isDeleted", deleted);
            list.add(o);
        });
        return list;
    }

    private Object setFavourite(Req r, boolean delete) {
        User u = r.needUser();
        long id = r.id(1);
        if (backend.shop.product(id) == null) throw new Fail(404, "Unknown product " + id);
        if (delete && !u.favourites.containsKey(id)) throw new Fail(404, "Product " + id + " is not a favourite");
        if (!Boolean.valueOf(delete).equals(u.favourites.put(id, delete))) u.favouriteChanges++;
        return favourites(r);
    }

    // ------------------------------------------------------------------ scratch & win (one play a day)

    private Object scratchRedeem(Req r) {
        User u = r.needUser();
        JsonObject o = new JsonObject();
        if (LocalDate.now(ZoneOffset.UTC).equals(u.scratchDay)) {
            o.addProperty("goldenCaps", 0);
            o.addProperty("statusID", 507);
            return o;
        }
        if (u.scratchPrize == null) {
            JsonArray prizes = backend.settings.getAsJsonArray("scratchPrizes");
            u.scratchPrize = prizes.get(u.scratchPlays % prizes.size()).getAsInt();
        }
        o.addProperty("goldenCaps", u.scratchPrize);
        o.addProperty("statusID", 200);
        return o;
    }

    private Object scratchCollect(Req r) {
        User u = r.needUser();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        if (today.equals(u.scratchDay) || u.scratchPrize == null) throw new Fail(409, "Nothing to collect");
        u.caps += u.scratchPrize;
        transaction(u, "Scratch", "Confirmed", "Scratch & Win", 0, u.scratchPrize, null);
        u.scratchDay = today;
        u.scratchPlays++;
        u.scratchPrize = null;
        return goldenCaps(r);
    }
}
