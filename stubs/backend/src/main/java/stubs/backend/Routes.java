// Stand-in for the app's backend (not project code): the route table over the paths of the
// app's api/BackendApi.kt (method + path pattern -> handler over the Store). Handlers compute
// their answer from the store and the request; alike endpoints share the generic list / get /
// create / update / set / delete handlers below.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import stubs.backend.Call.ApiError;

final class Routes {
    interface Handler {
        JsonElement handle(Call c) throws ApiError;
    }

    record Route(String method, String template, Pattern pattern, List<String> names, Handler handler) {}

    record Match(Route route, Map<String, String> params) {}

    static final int PAGE = 20;
    /** Query members that steer paging or tell the caller's mode; never matched against documents. */
    private static final Set<String> NOT_FILTERS = Set.of("nextPageToken", "appMode", "system", "view", "old", "current");
    static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Store store;
    /** Sends a frame to every open WebSocket of a user. */
    private final BiConsumer<String, JsonObject> push;
    private final List<Route> table = new ArrayList<>();

    Routes(Store store, BiConsumer<String, JsonObject> push) {
        this.store = store;
        this.push = push;
        declare();
        // A literal segment wins over a {parameter} at the same place: "request/leads" before
        // "request/{requestId}", "listing/{id}/hide" before "listing/{id}/{step}".
        table.sort(Comparator.comparing(r -> r.template().replaceAll("\\{[^}]*}", "\uffff")));
    }

    List<Route> table() {
        return table;
    }

    Match find(String method, String path) {
        for (Route r : table) {
            if (!r.method().equals(method)) continue;
            Matcher m = r.pattern().matcher(path);
            if (!m.matches()) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < r.names().size(); i++) {
                params.put(r.names().get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
            }
            return new Match(r, params);
        }
        return null;
    }

    /** True when some route answers this path with another method. */
    boolean knowsPath(String path) {
        return table.stream().anyMatch(r -> r.pattern().matcher(path).matches());
    }

    private void on(String method, String template, Handler handler) {
        String t = trim(template);
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(t);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(t.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(t.substring(last)));
        table.add(new Route(method, t, Pattern.compile(regex.toString()), names, handler));
    }

    /** Paths are compared without their leading and trailing slashes ("voucher/" is "voucher"). */
    static String trim(String path) {
        return path.replaceAll("^/+", "").replaceAll("/+$", "");
    }

    // ------------------------------------------------------------------ the table

    private void declare() {
        // Auth and tokens
        on("POST", "auth/token/anonymous", c -> store.issueTokens(null, c.headers.get("webel-tracking")));
        on("POST", "auth/token/refresh", this::refresh);
        on("POST", "auth/token/exchange", this::exchange);
        on("POST", "auth/login", this::login);
        on("POST", "auth/signup/email", this::signUp);
        on("POST", "auth/login/facebook", this::socialLogin);
        on("POST", "auth/login/google", this::socialLogin);
        on("POST", "auth/logout", this::logout);
        on("POST", "auth/password/recover", this::recoverPassword);
        on("PUT", "auth/password/change", this::changePassword);
        on("GET", "user/permission/password", c -> {
            JsonObject a = store.accountOfUser(c.user());
            return obj("needOldPassword", a != null && a.has("passwordHash"));
        });
        on("PUT", "user/disable", this::disableUser);
        // Not app endpoints: the website's pages that the app opens in its web view (Website); the
        // register page's form makes the account through the sign-up route's own handler.
        on("GET", "register", c -> Website.register(c, null));
        on("POST", "register", c -> Website.register(c, this::signUp));
        on("GET", "how-to-offer-a-good-service", Website::howToOffer);

        // The user and profiles
        on("GET", "user/me", c -> {
            // The client's requests still searching for professionals (Client.searchingProfessional), as Upcoming lists them.
            JsonObject me = c.me().deepCopy();
            JsonArray searching = new JsonArray();
            for (JsonObject r : searching(c.user())) {
                JsonObject one = obj("category", Store.text(r, "category"));
                one.addProperty("request", r.get("_id").getAsString());
                searching.add(one);
            }
            me.getAsJsonObject("client").add("searchingProfessional", searching);
            return me;
        });
        on("GET", "user/badges", c -> c.me().has("badges") ? c.me().get("badges") : new JsonObject());
        on("PUT", "user/updatePersonalInfo", this::updatePersonalInfo);
        on("PUT", "user/privacy", meMerge("privacy"));
        on("PUT", "user/notification", meMerge("notifications"));
        on("PUT", "user/notification/fix", meMerge("notifications"));
        on("POST", "user/contact", create("contacts", null, "user"));
        on("POST", "user/contact/public", create("contacts", null, null));
        on("GET", "client/{userId}", c -> clientProfile(c.param("userId")));
        on("PUT", "client/description", meMerge("client"));
        on("PUT", "client/image", this::clientImage);
        on("POST", "client/address", c -> arrayAdd(c.me(), "client.addresses", c.body));
        on("PUT", "client/address/{addressId}", c -> arrayUpdate(c.me(), "client.addresses", c.param("addressId"), c.body));
        on("DELETE", "client/address/{addressId}", c -> arrayRemove(c.me(), "client.addresses", c.param("addressId")));
        on("GET", "client/permission/edition", setting("clientEditPermission"));
        on("GET", "professional/permission/edition", setting("professionalEditPermission"));
        on("POST", "professional/register", this::registerProfessional);
        on("PUT", "professional/image", this::professionalImage);
        on("PUT", "professional/handbook", meMerge("professional"));
        on("PUT", "professional/cyrovik", meMergeParsed("professional", "cyroVik"));
        on("PUT", "professional/schedule", c -> scheduleTypes((JsonObject) meMergeParsed("professional", "schedule").handle(c)));
        on("PUT", "professional/minPrice", meMerge("professional"));
        on("PUT", "cellPhone/verify", this::verifyPhone);
        on("PUT", "cellPhone/verify/code", this::verifyPhoneCode);

        // Catalogue: categories, cities, work areas, forms (answered with an etag; 304 when the
        // caller's etag is current)
        on("GET", "category", cached(c -> obj("categoryList", Store.array(store.all("categories")))));
        on("GET", "category/{categoryID}/faq", cached(c -> {
            JsonObject cat = found(store.get("categories", c.param("categoryID")), Call.UNKNOWN);
            // The category's FAQ document: its questions in order, under "content".
            JsonArray content = new JsonArray();
            if (cat.has("faq")) for (JsonElement e : cat.getAsJsonArray("faq")) {
                JsonObject entry = e.getAsJsonObject().deepCopy();
                entry.addProperty("order", content.size() + 1);
                content.add(entry);
            }
            JsonObject faq = obj("_id", cat.get("_id"));
            faq.add("category", cat.get("_id"));
            faq.add("content", content);
            return faq;
        }));
        on("GET", "city", cached(c -> obj("cities", Store.array(store.all("cities")))));
        on("GET", "city/workArea", cached(c -> obj("cyroVik", Store.array(filter(store.all("workAreas"), c).stream().map(Routes::workArea).toList()))));
        on("GET", "city/workArea/{workAreaId}", c -> workArea(found(store.get("workAreas", c.param("workAreaId")), Call.UNKNOWN)));
        on("GET", "form/{formId}", cached(c -> found(store.get("forms", c.param("formId")), Call.UNKNOWN)));
        on("GET", "version/app", setting("version"));
        on("GET", "version/app/updated", setting("changelog"));

        // Listings
        on("GET", "listing", c -> {
            String me = c.userOrNull();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement l : page(c, priced(filter(store.find("listings", d -> "1".equals(Store.text(d, "status"))), c), c))) {
                out.add(listingView(l.getAsJsonObject(), me));
            }
            return Store.array(out);
        });
        on("GET", "listing/my", list("listings", null, d -> true, "user"));
        on("GET", "listing/my/{listingId}", c -> listingView(owned("listings", c.param("listingId"), c, Call.UNKNOWN, "user"), c.user()));
        on("GET", "listing/{listingId}/edit", c -> editView(owned("listings", c.param("listingId"), c, Call.UNKNOWN, "user")));
        on("GET", "listing/{listingID}/level", c -> member(found(store.get("listings", c.param("listingID")), Call.UNKNOWN), "level"));
        on("GET", "listing/item", c -> {
            // A listing the professional has replaced answers with the listing that took its place.
            JsonObject moved = store.get("movedListings", c.query.getOrDefault("listingId", ""));
            if (moved != null) throw new ApiError(404, Call.LISTING_NOT_AVAILABLE_REDIRECT_OTHER_LISTING, "Listing moved", obj("listingId", Store.text(moved, "listingId")));
            // Without a listing id (a chat, a review's repeat): the professional's listing in the category.
            String pro = c.query.get("professionalId"), cat = c.query.get("categoryId");
            JsonObject l = found(pro != null && !c.query.containsKey("listingId")
                    ? store.find("listings", d -> pro.equals(Store.text(d, "user")) && (cat == null || cat.equals(Store.text(d, "category")))).stream().findFirst().orElse(null)
                    : store.get("listings", c.query.getOrDefault("listingId", "")), Call.UNKNOWN);
            return "0".equals(c.query.get("view")) ? l : listingView(l, c.userOrNull()); // HelpView ANSWERS: the listing as edited
        });
        on("GET", "listing/filter/price", this::priceRange);
        on("GET", "listing/fee", setting("fee"));
        on("POST", "listing/{categoryId}", this::createListing);
        on("PUT", "listing/{listingId}/hide", set("listings", "listingId", "status", new JsonPrimitive(3), "user"));
        on("PUT", "listing/{listingId}/unhide", set("listings", "listingId", "status", new JsonPrimitive(1), "user"));
        on("PUT", "listing/{listingId}/discount", update("listings", "listingId", Call.UNKNOWN, "user"));
        on("PUT", "listing/{listingId}/{step}", c -> {
            // An hourly listing's price step ("main" with "price") is kept where the app reads it back: form.main.
            JsonObject doc = owned("listings", c.param("listingId"), c, Call.UNKNOWN, "user");
            if ("main".equals(c.param("step")) && c.body.has("price")) {
                if (!doc.has("form")) doc.add("form", new JsonObject());
                doc.getAsJsonObject("form").add("main", c.body.get("price").deepCopy());
                // The listing's price object keeps its type and currency: an hourly price (a number) is its original amount.
                if (c.body.get("price").isJsonPrimitive()) c.body.add("price", obj("original", obj("amount", c.body.get("price"))));
            }
            // The services (main) and information (info) steps' answers ("responses") are kept where the app reads them back: form.main, form.info.
            if (c.body.has("responses")) member(doc, "form").add(c.param("step"), formAnswers(doc, c.param("step"), c.body.remove("responses").getAsJsonArray()));
            c.body.remove("_id");
            // The reminder is the creation's last step: a listing in progress is published with it (ENABLED, nothing left to complete).
            if ("remember".equals(c.param("step")) && "2".equals(Store.text(doc, "status"))) {
                doc.addProperty("status", 1);
                doc.remove("completion");
            }
            return editView(Store.merge(doc, c.body));
        });
        // A listing's photos are kept where the app reads its listing back: form.gallery, each with its imageSet (the photo sent, a data: URL).
        on("POST", "listing/{listingId}/gallery", c -> {
            String url = "data:image/jpeg;base64," + required(c, "image");
            JsonObject photo = arrayAdd(owned("listings", c.param("listingId"), c, "user"), "form.gallery", new JsonObject());
            JsonObject imageSet = obj("original", url);
            imageSet.addProperty("m", url);
            photo.add("imageSet", imageSet);
            return photo;
        });
        on("DELETE", "listing/{listingId}/gallery/{resourceId}",
                c -> arrayRemove(owned("listings", c.param("listingId"), c, "user"), "form.gallery", c.param("resourceId")));
        on("GET", "favorite/listing", this::favoriteFolders);
        on("GET", "favorite/listing/category/{categoryId}", c -> {
            List<String> ids = strings(c.me(), "favorites");
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject l : store.find("listings", d -> ids.contains(Store.text(d, "_id")) && c.param("categoryId").equals(Store.text(d, "category")))) {
                views.add(listingView(l, c.user()));
            }
            return obj("listingList", page(c, views));
        });
        on("POST", "favorite/listing", c -> {
            JsonArray favs = array(c.me(), "favorites");
            JsonPrimitive id = new JsonPrimitive(found(store.get("listings", required(c, "listingId")), Call.UNKNOWN).get("_id").getAsString());
            if (!favs.contains(id)) favs.add(id);
            c.me().addProperty("favoritesUpdatedAt", now());
            return favs;
        });
        on("DELETE", "favorite/listing/{listingId}", c -> {
            JsonArray favs = array(c.me(), "favorites");
            favs.remove(new JsonPrimitive(c.param("listingId")));
            c.me().addProperty("favoritesUpdatedAt", now());
            return favs;
        });
        // Shared links are short links (deepLinkShort, /s/CODE) to the app's long deep links
        // (deepLinkLong, /app/?...), kept in "shortLinks"; share/decode gives a short link's long one.
        on("GET", "share/app", c -> {
            JsonObject me = c.me();
            String code = Store.text(me, "client.referral.code") != null ? Store.text(me, "client.referral.code") : Store.text(me, "professional.referral.code");
            return obj("url", shortLink(c, "/app/" + (code == null ? "" : "?cd=" + code)));
        });
        on("GET", "share/listing", c -> {
            // With userId (the boost screen's profile share), the professional's own link: his listings, in his first one's category.
            String user = c.query.get("userId");
            JsonObject first = user == null ? null : store.find("listings", d -> user.equals(Store.text(d, "user"))).stream().findFirst().orElse(null);
            if (first != null) return obj("url", shortLink(c, "/app/?t=1&pr=" + user + "&ca=" + Store.text(first, "category")));
            JsonObject l = found(store.get("listings", c.query.getOrDefault("listingId", "")), Call.UNKNOWN);
            return obj("url", shortLink(c, "/app/?t=1&lis=" + l.get("_id").getAsString() + "&pr=" + Store.text(l, "user") + "&ca=" + Store.text(l, "category")));
        });
        on("GET", "share/decode", c -> {
            // The app sends the link URI-encoded once more than the query's own encoding.
            String link = URLDecoder.decode(c.query.getOrDefault("shortLink", ""), StandardCharsets.UTF_8);
            JsonObject shortLink = found(store.get("shortLinks", link.substring(link.lastIndexOf('/') + 1)), Call.UNKNOWN);
            return obj("longLink", Store.text(shortLink, "longLink"));
        });

        // Requests, leads, services, tickets, budgets (the bookings)
        on("POST", "request", c -> {
            // A request sent for a ticket (the lead's booking) is for what the ticket holds: its category, address and days,
            // and the professional it names (a lead's ticket names none).
            JsonObject t = c.body.has("ticket") ? store.get("tickets", Store.text(c.body, "ticket")) : null;
            for (String k : new String[]{"professional", "category", "address", "schedule", "startDate", "endDate", "recurrence", "formResponse"}) {
                if (t != null && t.has(k) && !"".equals(Store.text(t, k)) && !c.body.has(k)) c.body.add(k, t.get(k).deepCopy());
            }
            return create("requests", "requestId", "client").handle(c);
        });
        on("GET", "request", c -> {
            String me = c.user();
            List<JsonObject> items = new ArrayList<>();
            // The client's requests, and the professional's (his Received) while still open, as Opportunities: none rejected or withdrawn.
            for (JsonObject r : filter(store.find("requests", d -> me.equals(Store.text(d, "client")) || me.equals(Store.text(d, "professional")) && isPending(d)), c)) items.add(requestItem(r, me));
            return obj("requestList", page(c, items));
        });
        on("GET", "request/leads", c -> {
            String me = c.user();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : filter(store.find("requests",
                    d -> !me.equals(Store.text(d, "client")) && !d.has("professional") && isPending(d)), c)) items.add(requestItem(r, me));
            return obj("requestList", page(c, items));
        });
        on("GET", "request/{requestId}", c -> requestView(request(c), c.user()));
        on("PUT", "request/{requestId}", this::updateRequest);
        on("PUT", "request/{requestId}/accept", this::acceptRequest);
        // A paid booking he rejects is cancelled and refunded in full ("If they don't, you get a full refund").
        on("PUT", "request/{requestId}/reject", c -> closeRequest(c, 2));
        on("PUT", "request/{requestId}/cancel", c -> {
            // The client withdraws his request, a paid booking's named by its service (his service screen's); a paid
            // booking withdrawn before the professional answers is cancelled and refunded (cancelService), as his Reject does.
            JsonObject booked = store.get("services", c.param("requestId"));
            if (booked != null && booked.has("request")) c.params.put("requestId", Store.text(booked, "request"));
            return closeRequest(c, 1);
        });
        on("PUT", "request/{requestId}/leads/apply", c -> leadMark(c, "applicants", true));
        on("PUT", "request/{requestId}/leads/reject", c -> leadMark(c, "rejectedBy", true));
        on("PUT", "request/{requestId}/leads/cancel", c -> leadMark(c, "applicants", false));
        on("GET", "request/{requestId}/leads/professional", c -> {
            // The professionals who applied, each as their listing in the request's category (as the
            // app's ListingData reads it), with the request's dates and answers.
            JsonObject r = request(c);
            String category = Store.text(r, "category");
            JsonArray out = new JsonArray();
            for (String id : strings(r, "applicants")) {
                for (JsonObject l : store.find("listings", d -> id.equals(Store.text(d, "user")) && category != null && category.equals(Store.text(d, "category")))) {
                    out.add(listingView(l, c.user()));
                }
            }
            JsonObject leads = obj("professional", out);
            for (String k : new String[]{"start", "end", "schedule", "formResponse"}) {
                if (r.has(k)) leads.add(k, r.get(k).deepCopy());
            }
            return leads;
        });
        on("POST", "service", this::createService);
        on("GET", "service/client", c -> {
            String me = c.user();
            String filter = c.query.getOrDefault("status", "upcoming"); // BookingFilter
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject s : store.find("services", visibleTo(me, "client"))) {
                int status = s.has("status") ? s.get("status").getAsInt() : 0; // BookingStatus
                boolean shown = switch (filter) {
                    case "past" -> status == 2;
                    case "cancelled" -> status == -1;
                    default -> status == 0 || status == 1;
                };
                if (shown) items.add(clientServiceItem(s));
            }
            // Upcoming also lists the client's requests still searching (ItemKind REQUEST), with how many professionals applied.
            if ("upcoming".equals(filter)) for (JsonObject r : searching(me)) items.add(searchingItem(r, me));
            // Nothing to come (Upcoming holds no service and no request still searching): the listings of the professionals
            // of his earlier services, each his listing in the service's category, once each, to hire again (ListingKind LISTING).
            if ("upcoming".equals(filter) && items.isEmpty()) {
                Map<String, JsonObject> hired = new LinkedHashMap<>();
                for (JsonObject s : store.find("services", visibleTo(me, "client"))) {
                    String pro = String.valueOf(Store.text(s, "professional")), cat = String.valueOf(Store.text(s, "category"));
                    store.find("listings", d -> pro.equals(Store.text(d, "user")) && cat.equals(Store.text(d, "category"))).stream()
                            .findFirst().ifPresent(l -> hired.putIfAbsent(l.get("_id").getAsString(), l));
                }
                List<JsonObject> views = new ArrayList<>();
                for (JsonObject l : hired.values()) views.add(listingView(l, me));
                JsonObject listings = obj("type", 1); // ListingKind LISTING
                listings.add("results", page(c, views));
                return listings;
            }
            JsonObject out = obj("type", 0); // ListingKind SERVICE
            out.add("results", page(c, items));
            return out;
        });
        on("GET", "service/client/bookings", this::clientBookings);
        on("GET", "service/{serviceId}", c -> {
            JsonObject s = owned("services", c.param("serviceId"), c, Call.USER_NOT_ALLOWED_TO_SEE_SERVICE, "client", "professional");
            JsonObject view = serviceView(s, c.user());
            // A payment not authorized (held for the cardholder's confirmation, or refused) asks the
            // client to validate it with its card.
            List<JsonObject> payments = store.find("payments", d -> s.get("_id").getAsString().equals(Store.text(d, "serviceId")));
            JsonObject last = payments.isEmpty() ? null : payments.get(payments.size() - 1);
            if (last != null && !"authorized".equals(Store.text(last, "status")) && c.user().equals(Store.text(s, "client"))) {
                JsonObject need = obj("enabled", true);
                need.addProperty("card", Store.text(last, "card"));
                view.add("needValidation", need);
            }
            // The contract asked for (the booking viewer's), with what was paid for it: the service's payment
            // transaction, else its card's authorized charge. A cancelled service answers its contract
            // (as the bookings list names it) asked for or not, with the cancellation.
            String contractId = c.query.get("contractId");
            if ((contractId == null || contractId.isEmpty()) && s.has("cancellation"))
                contractId = contractIdOf(s);
            if (contractId != null && !contractId.isEmpty()) {
                JsonObject contract = obj("_id", contractId);
                for (String k : new String[]{"start", "end"}) if (s.has(k)) contract.add(k, s.get(k).deepCopy());
                // A weekly service without an end date has no end: its contract, its first day, ends with the hours of its first slot.
                if (!contract.has("end")) { JsonObject firstDay = s.deepCopy(); firstDay.remove("recurrence"); putStartEnd(firstDay, contract); }
                if (s.get("contracts") instanceof JsonArray cts) for (JsonElement ct : cts) if (contractId.equals(Store.text(ct.getAsJsonObject(), "_id"))) contract = ct.getAsJsonObject().deepCopy();
                JsonObject payment = obj("methodType", 0); // PaymentMethodType CARD
                JsonObject paid = store.find("transactions", t -> s.get("_id").getAsString().equals(Store.text(t, "serviceId"))).stream().findFirst().orElse(null);
                JsonObject charged = payments.stream().filter(d -> "authorized".equals(Store.text(d, "status")) && d.has("amount")).findFirst().orElse(null);
                if (paid != null || charged != null) {
                    payment.add("money", (paid != null ? paid.get("money") : charged.get("amount")).deepCopy());
                    payment.addProperty("paidAt", Store.text(paid != null ? paid : charged, "date"));
                }
                contract.add("payment", payment);
                if (s.has("cancellation")) contract.add("cancellation", s.get("cancellation").deepCopy());
                view.add("contract", contract);
            }
            return view;
        });
        on("GET", "service/{serviceId}/phone", this::servicePhone);
        on("GET", "service/{serviceId}/cancel/calendar", c -> obj("allowedCancelDates",
                allowedCancelDates(owned("services", c.param("serviceId"), c, "client", "professional"))));
        // Given dates, those days of the service are cancelled; given an end, the service ends on
        // that day, its last; given neither, it is cancelled whole.
        on("PUT", "service/{serviceId}/cancel", c -> {
            JsonObject s = owned("services", c.param("serviceId"), c, "client", "professional");
            if (c.body.get("dates") instanceof JsonArray dates) cancelDays(s, dates, c.user());
            else if (Store.text(c.body, "end") != null) endService(s, Store.text(c.body, "end").substring(0, 10));
            else {
                Store.merge(s, c.body);
                cancelService(s, c.user());
            }
            return s;
        });
        on("PUT", "service/{serviceId}/paymentMethod", c -> {
            // The client's card ("cardId") becomes the one the service is paid with.
            JsonObject s = owned("services", c.param("serviceId"), c, Call.USER_NOT_ALLOWED_TO_SEE_SERVICE, "client");
            JsonObject payment = obj("type", 0);
            payment.addProperty("card", cardOf(c, required(c, "cardId")).get("_id").getAsString());
            s.add("payment", payment);
            return s;
        });
        on("PUT", "service/{serviceId}/claim/{contractId}", c -> {
            JsonObject s = owned("services", c.param("serviceId"), c, "client", "professional");
            JsonObject claim = Store.merge(obj("contractId", c.param("contractId")), c.body);
            arrayUpdateOrAdd(s, "claims", "contractId", claim);
            // The contract shows it as sent (InviteStatus SENT), still to be resolved.
            JsonObject sent = obj("status", 1);
            sent.addProperty("user", c.user());
            sent.addProperty("at", now());
            sent.addProperty("reason", true);
            for (JsonElement ct : array(s, "contracts")) if (c.param("contractId").equals(Store.text(ct.getAsJsonObject(), "_id"))) ct.getAsJsonObject().add("claim", sent);
            return claim;
        });
        on("POST", "service/{serviceId}/claim/{contractId}/attachment", c -> {
            JsonObject s = owned("services", c.param("serviceId"), c, "client", "professional");
            JsonObject attachment = Store.merge(obj("contractId", c.param("contractId")), c.body);
            return arrayAdd(s, "attachments", attachment);
        });
        on("POST", "ticket", c -> {
            JsonObject t = c.body.deepCopy();
            t.remove("_id");
            // A professional's budget ticket names its client; the one who makes it is its professional.
            if (t.has("client") && !t.get("client").isJsonNull()) t.addProperty("professional", c.user());
            else t.addProperty("client", c.user());
            scheduleTypes(t.get("schedule"));
            t.addProperty("createdAt", now());
            return price(store.put("tickets", t), c.user());
        });
        on("GET", "ticket/{ticketId}", c -> ticketView(owned("tickets", c.param("ticketId"), c, "client", "professional"), c.user()));
        on("PUT", "ticket/{ticketId}", c -> {
            JsonObject t = owned("tickets", c.param("ticketId"), c, "client", "professional");
            c.body.remove("_id");
            scheduleTypes(c.body.get("schedule"));
            return price(Store.merge(t, c.body), c.user());
        });
        on("PUT", "ticket/{ticketId}/address", c -> {
            JsonObject t = owned("tickets", c.param("ticketId"), c, "client");
            // The details (floor, door...) go on the ticket's address: the client's saved address
            // that it names by id (which its service shows too), or its own address object.
            JsonElement a = t.get("address");
            String details = Store.text(c.body, "address.additionalDetails");
            JsonObject target = a != null && a.isJsonObject() ? a.getAsJsonObject() : null;
            if (a != null && a.isJsonPrimitive() && store.get("users", Store.text(t, "client")) != null) {
                for (JsonElement e : array(store.get("users", Store.text(t, "client")), "client.addresses")) {
                    if (a.getAsString().equals(Store.text(e.getAsJsonObject(), "_id"))) target = e.getAsJsonObject();
                }
            }
            if (target != null && details != null) target.addProperty("additional", details);
            return t;
        });
        on("POST", "budget", this::createBudget);
        on("PUT", "budget/cancel", c -> {
            JsonObject b = owned("budgets", required(c, "budgetId"), c, "client", "professional");
            b.addProperty("status", 3);
            return b;
        });
        on("GET", "availability/punctual", c -> availability(c));
        on("GET", "availability/recurrent", c -> availability(c));

        // Chats (messages are also pushed over the WebSocket)
        on("GET", "chat", c -> {
            String me = c.user();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject chat : store.find("chats", d -> participant(d, me))) mine.add(chatView(chat, me));
            mine.sort(Comparator.comparing((JsonObject v) -> Store.text(v, "lastMessage.date") == null ? "" : Store.text(v, "lastMessage.date")).reversed());
            return obj("chatList", page(c, mine));
        });
        on("POST", "chat", this::createChat);
        on("GET", "chat/{chatId}", c -> chatView(chat(c), c.user()));
        on("GET", "chat/{chatId}/header", c -> chatHeader(chat(c), c.user()));
        on("GET", "chat/{chatId}/message", c -> {
            String id = chat(c).get("_id").getAsString();
            List<JsonObject> messages = new ArrayList<>(store.find("messages", m -> id.equals(Store.text(m, "chatId"))));
            java.util.Collections.reverse(messages); // newest first
            return obj("messages", page(c, messages));
        });
        on("POST", "chat/{chatId}/message", c -> sendMessage(chat(c), c.user(), c.body, 0, false));
        on("PUT", "chat/{chatId}/message/read", c -> {
            JsonObject chat = chat(c);
            if (!chat.has("readAt")) chat.add("readAt", new JsonObject());
            chat.getAsJsonObject("readAt").addProperty(c.user(), now());
            return chatView(chat, c.user());
        });
        on("POST", "chat/{chatId}/action/addressNotFound", c -> sendMessage(chat(c), c.user(), new JsonObject(), 3, false));

        // Payments, wallet, vouchers
        on("GET", "wallet", c -> clientWallet(c.user()));
        on("GET", "wallet/transaction", newestFirst("walletTransactions"));
        on("GET", "wallet/withdraw", c -> obj("withdrawMethods", withdrawMethods(c.user())));
        on("POST", "wallet/withdraw", this::withdrawToCard);
        on("GET", "mangopay/balance", c -> {
            String me = c.user();
            JsonObject balance = obj("available", wallet(me).getAsJsonObject("balance").get("amount").getAsInt());
            // Pending: what clients' authorized payments hold for the professional's services not done yet.
            int pending = 0;
            for (JsonObject p : store.find("payments", d -> me.equals(Store.text(d, "professional")) && "authorized".equals(Store.text(d, "status")))) {
                JsonObject s = store.get("services", Store.text(p, "serviceId"));
                String status = s == null ? null : Store.text(s, "status");
                if (("0".equals(status) || "1".equals(status)) && Store.text(p, "amount.amount") != null) pending += p.getAsJsonObject("amount").get("amount").getAsInt();
            }
            balance.addProperty("pending", pending);
            JsonObject out = obj("balance", balance);
            String alias = bankAlias(me);
            if (alias != null) out.add("bankAccount", obj("alias", alias));
            return out;
        });
        on("GET", "mangopay/transaction", newestFirst("transactions"));
        on("GET", "mangopay/card", list("cards", "cards", d -> true, "user"));
        on("GET", "mangopay/card/{cardId}", get("cards", "cardId", Call.UNKNOWN, "user"));
        on("DELETE", "mangopay/card/{cardId}", delete("cards", "cardId", "user"));
        on("POST", "mangopay/card/register", this::registerCard);
        // Not an app endpoint: the payment provider's card tokenizer, where the card SDK posts the
        // card of a registration opened above (cardRegistrationURL).
        on("POST", "mangopay/cardRegistration/{registrationId}", this::tokenizeCard);
        // Not app endpoints either: the provider's 3-D Secure page of a held payment (its SCAURL), a web page where the
        // cardholder confirms or refuses it; either answer sends the browser on to the app's return link.
        on("GET", "mangopay/secure/{paymentId}", this::securePage);
        on("GET", "mangopay/secure/{paymentId}/confirm", c -> secureAnswer(c, "authorized"));
        on("GET", "mangopay/secure/{paymentId}/refuse", c -> secureAnswer(c, "refused"));
        on("GET", "mangopay/bankAccount", c -> first("bankAccounts", c.user()));
        on("POST", "mangopay/bankAccount", c -> {
            String me = c.user();
            // The bank takes an IBAN whose check digits hold (ISO 13616: moved to the end, letters as
            // 10..35, the number mod 97 is 1), and answers it and the holder's address as the app reads them.
            String iban = required(c, "accountNumber").replaceAll("\\s", "").toUpperCase();
            String moved = iban.length() < 5 ? "" : iban.substring(4) + iban.substring(0, 4);
            int mod = 0;
            for (char ch : moved.toCharArray()) {
                int v = Character.digit(ch, 36);
                if (v < 0) { mod = -1; break; }
                mod = (int) ((v < 10 ? mod * 10L : mod * 100L) + v) % 97;
            }
            if (mod != 1) throw new ApiError(400, 700001, "Invalid IBAN"); // ApiErrorCode BankAccountNumberNotValid
            store.find("bankAccounts", visibleTo(me, "user")).forEach(d -> store.remove("bankAccounts", d.get("_id").getAsString()));
            JsonObject account = Store.merge(obj("user", me), c.body);
            account.addProperty("iban", iban.replaceAll("(.{4})(?!$)", "$1 "));
            String additional = c.text("additionalInfo");
            account.addProperty("address", c.text("street") + (additional == null ? "" : ", " + additional)
                    + ", " + c.text("zipCode") + " " + c.text("city") + " (" + c.text("province") + ")");
            return store.put("bankAccounts", account);
        });
        on("POST", "mangopay/bankAccount/withdraw", c -> withdraw(c, "transactions", 5)); // PaymentStatus2 PAY_OUT_STANDARD
        // The outcome of the user's payment that went through the card's security check (SCA) under
        // the token the app came back with (cartUrl): accepted only when the payment is authorized.
        on("GET", "payment/authorized", c -> {
            String me = c.user(), token = c.query.get("cartUrl");
            JsonObject p = store.find("payments", d -> me.equals(Store.text(d, "user")) && token != null && token.equals(Store.text(d, "token")))
                    .stream().findFirst().orElseThrow(() -> Call.notFound(Call.UNKNOWN));
            JsonObject out = obj("success", "authorized".equals(Store.text(p, "status")));
            out.addProperty("token", token);
            return out;
        });
        on("GET", "payment/refund/{refundId}", get("refunds", "refundId", Call.UNKNOWN, "user"));
        on("PUT", "payment/validate", this::validatePayment);
        on("GET", "voucher", list("vouchers", "vouchers", d -> true, "user"));
        on("POST", "voucher", this::redeemVoucher);
        on("GET", "voucher/code", c -> {
            JsonObject me = c.me();
            if (!me.has("referralCode")) me.addProperty("referralCode", me.get("_id").getAsString().substring(16).toUpperCase());
            return obj("code", me.get("referralCode").getAsString());
        });
        on("GET", "voucher/status", c -> {
            String code = c.query.getOrDefault("code", "");
            return obj("couldBeUsed", voucherCode(code) != null);
        });

        // Calendar
        on("GET", "calendar/event", c -> c.query.containsKey("date") ? monthEvents(c) : list("calendarEvents", "events", d -> true, "user").handle(c));
        on("GET", "calendar/event/export", list("calendarEvents", "events", d -> true, "user"));
        on("POST", "calendar/event", create("calendarEvents", null, "user"));
        on("GET", "calendar/event/{eventId}", get("calendarEvents", "eventId", Call.UNKNOWN, "user"));
        on("PUT", "calendar/event/{eventId}", update("calendarEvents", "eventId", Call.UNKNOWN, "user"));
        on("DELETE", "calendar/event/{eventId}", delete("calendarEvents", "eventId", "user"));
        // The linked calendar accounts, a list (one account once linked with the sign-in's code).
        on("GET", "calendar/google", c -> {
            JsonArray accounts = new JsonArray();
            if (c.me().has("googleCalendar")) accounts.add(c.me().get("googleCalendar").deepCopy());
            return accounts;
        });
        on("PUT", "calendar/google", c -> {
            JsonObject account = obj("_id", store.newToken());
            account.addProperty("calendarId", "primary");
            account.addProperty("email", Store.text(c.me(), "email"));
            account.addProperty("code", Store.text(c.body, "code"));
            c.me().add("googleCalendar", account);
            member(c.me(), "professional.calendarSync.google").addProperty("status", 1); // SyncStatus SYNC
            return account;
        });
        on("DELETE", "calendar/google", c -> {
            c.me().remove("googleCalendar");
            member(c.me(), "professional.calendarSync.google").addProperty("status", 0); // SyncStatus NOT_SYNC
            return new JsonObject();
        });

        // Verification, ratings, alerts, tracking
        on("GET", "verification", c -> member(c.me(), "verification"));
        on("POST", "verification", c -> {
            JsonObject v = member(c.me(), "verification");
            v.addProperty("verificationToken", store.newToken());
            return v;
        });
        on("PUT", "verification/send", c -> {
            JsonObject me = c.me();
            JsonObject v = Store.merge(member(me, "verification"), c.body);
            c.query.forEach(v::addProperty);
            return v;
        });
        on("POST", "verification/document", c -> {
            JsonObject doc = Store.merge(obj("user", c.user()), c.body);
            c.query.forEach(doc::addProperty);
            store.put("documents", doc);
            JsonObject v = member(c.me(), "verification");
            v.addProperty("webel", 1); // User.VerifiedState InProcess: submitted, pending review
            return v;
        });
        on("GET", "rating", this::ratings);
        on("GET", "rating/item", c -> {
            // The rating of that contract (or that rating); a contract of the caller's service that
            // nobody rated yet answers what the review flow needs to rate it (NotExistRatingData).
            String contractId = c.query.get("contractId"), ratingId = c.query.get("ratingId");
            for (JsonObject r : store.all("ratings")) {
                if ((contractId != null && contractId.equals(Store.text(r, "contractId"))) || (ratingId != null && ratingId.equals(Store.text(r, "_id")))) {
                    // The rating as the viewer reads it (ExistRatingData): its author as the reviewer.
                    JsonObject out = r.deepCopy();
                    if (r.has("author")) out.add("reviewer", summary(Store.text(r, "author")));
                    // The app sends its RatingStatus by name and reads it back as its value (TO_BE_RATED 0, RATED 1).
                    if (Store.text(r, "status") != null && !r.getAsJsonPrimitive("status").isNumber()) out.addProperty("status", "RATED".equals(Store.text(r, "status")) ? 1 : 0);
                    return out;
                }
            }
            JsonObject s = contractId == null ? null : store.find("services", visibleTo(c.user(), "client", "professional").and(d -> {
                if (!d.has("contracts") || !d.get("contracts").isJsonArray()) return false;
                for (JsonElement ct : d.getAsJsonArray("contracts")) if (contractId.equals(Store.text(ct.getAsJsonObject(), "_id"))) return true;
                return false;
            })).stream().findFirst().orElse(null);
            if (s == null) throw Call.notFound(Call.UNKNOWN);
            String client = Store.text(s, "client"), pro = Store.text(s, "professional");
            JsonObject item = obj("contractId", contractId);
            item.addProperty("serviceId", s.get("_id").getAsString());
            item.addProperty("status", 0); // RatingStatus TO_BE_RATED
            item.addProperty("categoryId", Store.text(s, "category"));
            item.addProperty("clientId", client);
            item.addProperty("professionalId", pro);
            String reviewed = c.user().equals(client) ? pro : client;
            item.add("reviewed", person(reviewed));
            // The reviewed side's photo as the photo routes keep it (RateUser reads imageSet).
            String side = c.user().equals(client) ? "professional" : "client";
            JsonObject them = store.get("users", reviewed);
            if (Store.text(them, side + ".imageSet.original") != null) item.getAsJsonObject("reviewed").add("imageSet", them.getAsJsonObject(side).get("imageSet").deepCopy());
            // The service's client may claim a contract not claimed yet.
            boolean claimed = false;
            for (JsonElement cl : array(s, "claims")) claimed |= contractId.equals(Store.text(cl.getAsJsonObject(), "contractId"));
            item.add("additional", obj("canClaim", obj("enabled", c.user().equals(client) && !claimed)));
            // He may hire the professional again while that one has a listing in the service's category.
            boolean listed = !store.find("listings", d -> pro != null && pro.equals(Store.text(d, "user")) && String.valueOf(Store.text(s, "category")).equals(Store.text(d, "category"))).isEmpty();
            item.getAsJsonObject("additional").add("canRepeat", obj("enabled", c.user().equals(client) && listed));
            return item;
        });
        on("POST", "rating", c -> {
            // The review names its contract; the caller's service that holds it gives the category, the
            // service and who is rated (the professional by the client, the client by the professional).
            String contractId = required(c, "contractId"), me = c.user();
            JsonObject s = store.find("services", visibleTo(me, "client", "professional").and(d -> {
                for (JsonElement ct : array(d, "contracts")) if (contractId.equals(Store.text(ct.getAsJsonObject(), "_id"))) return true;
                return false;
            })).stream().findFirst().orElseThrow(() -> Call.notFound(Call.UNKNOWN));
            c.body.addProperty("categoryId", Store.text(s, "category"));
            c.body.addProperty("serviceId", s.get("_id").getAsString());
            c.body.remove("reviewer");
            String rated = me.equals(Store.text(s, "client")) ? "professional" : "client";
            c.body.addProperty(rated, Store.text(s, rated));
            // The rating's final rate, which its header shows, is the stars given.
            if (Store.text(c.body, "rates.final") == null && Store.text(c.body, "rates.main") != null) c.body.getAsJsonObject("rates").add("final", c.body.getAsJsonObject("rates").get("main"));
            JsonObject out = create("ratings", null, "author").handle(c).getAsJsonObject();
            // The contract holds its rating as sent (InvitationStatus SENT), so the service no longer offers to rate it.
            JsonObject sent = obj("status", 1);
            sent.add("_id", out.get("_id"));
            if (Store.text(out, "rates.main") != null) sent.add("finalRate", out.getAsJsonObject("rates").get("main"));
            for (JsonElement ct : array(s, "contracts")) if (contractId.equals(Store.text(ct.getAsJsonObject(), "_id"))) ct.getAsJsonObject().add("rating", sent);
            return out;
        });
        on("GET", "alert", list("alerts", "alerts", d -> true, "user"));
        on("POST", "tracking/event", c -> store.put("tracking", Store.merge(obj("at", now()), c.body)));
        on("POST", "event", c -> store.put("tracking", Store.merge(obj("at", now()), c.body)));
    }

    // ------------------------------------------------------------------ generic handlers

    /** Documents of a collection: those the caller may see, narrowed by the query, a page of them. */
    private Handler list(String coll, String key, Predicate<JsonObject> where, String... owners) {
        return c -> {
            Predicate<JsonObject> visible = owners.length == 0 ? d -> true : visibleTo(c.user(), owners);
            JsonArray items = page(c, filter(store.find(coll, visible.and(where)), c));
            return key == null ? items : obj(key, items);
        };
    }

    /** The caller's movements (coll), paged as list() pages them, newest first: the app puts a new one at the top. */
    private Handler newestFirst(String coll) {
        return c -> {
            List<JsonObject> mine = new ArrayList<>(filter(store.find(coll, visibleTo(c.user(), "user")), c));
            java.util.Collections.reverse(mine);
            return obj("transactions", page(c, mine));
        };
    }

    private Handler get(String coll, String param, int deny, String... owners) {
        return c -> owners.length == 0 ? found(store.get(coll, c.param(param)), deny) : owned(coll, c.param(param), c, deny, owners);
    }

    /** A new document from the body; owner (when named) is the caller. idKey repeats the id for the app. */
    private Handler create(String coll, String idKey, String owner) {
        return c -> {
            JsonObject doc = c.body.deepCopy();
            doc.remove("_id");
            if (owner != null) doc.addProperty(owner, c.user());
            doc.addProperty("createdAt", now());
            store.put(coll, doc);
            JsonObject out = doc.deepCopy();
            if (idKey != null) out.addProperty(idKey, doc.get("_id").getAsString());
            return out;
        };
    }

    private Handler update(String coll, String param, int deny, String... owners) {
        return c -> {
            JsonObject doc = owned(coll, c.param(param), c, deny, owners);
            c.body.remove("_id");
            return Store.merge(doc, c.body);
        };
    }

    private Handler set(String coll, String param, String field, JsonElement value, String... owners) {
        return c -> {
            JsonObject doc = owned(coll, c.param(param), c, owners);
            doc.add(field, value.deepCopy());
            return doc;
        };
    }

    private Handler delete(String coll, String param, String... owners) {
        return c -> {
            JsonObject doc = owned(coll, c.param(param), c, owners);
            store.remove(coll, doc.get("_id").getAsString());
            return obj("_id", doc.get("_id").getAsString());
        };
    }

    /** Merges the body into one member object of the caller's user document. */
    /** As meMerge, where the app sends [key] as a JSON list written into a string: the list is stored. */
    private Handler meMergeParsed(String field, String key) {
        return c -> {
            JsonElement v = c.body.get(key);
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                c.body.add(key, JsonParser.parseString(v.getAsString()));
            }
            return meMerge(field).handle(c);
        };
    }

    private Handler meMerge(String field) {
        return c -> {
            JsonObject me = c.me();
            Store.merge(member(me, field), c.body);
            return me;
        };
    }

    /** A document of the "settings" collection, by id. */
    private Handler setting(String id) {
        return c -> {
            JsonObject s = store.get("settings", id);
            JsonObject out = s == null ? new JsonObject() : s.deepCopy();
            out.remove("_id");
            return out;
        };
    }

    /**
     * A work area as the app reads it: the seed's centre and radius (metres) give its outline,
     * "perimeter", 16 corners on that circle; its city is also named "cityId".
     */
    static JsonObject workArea(JsonObject doc) {
        JsonObject area = doc.deepCopy();
        area.addProperty("cityId", Store.text(doc, "city"));
        double lat = doc.getAsJsonObject("center").get("lat").getAsDouble();
        double lon = doc.getAsJsonObject("center").get("lon").getAsDouble();
        double radius = doc.get("radius").getAsDouble();
        JsonArray perimeter = new JsonArray();
        for (int i = 0; i < 16; i++) {
            double angle = 2 * Math.PI * i / 16;
            JsonObject corner = new JsonObject();
            corner.addProperty("lat", lat + radius * Math.cos(angle) / 111_320);
            corner.addProperty("lon", lon + radius * Math.sin(angle) / (111_320 * Math.cos(Math.toRadians(lat))));
            perimeter.add(corner);
        }
        area.add("perimeter", perimeter);
        return area;
    }

    /** Answers with an etag of the data, and 304 with no body when the caller sent that etag. */
    private Handler cached(Handler inner) {
        return c -> {
            JsonElement data = inner.handle(c);
            c.etag = Integer.toHexString(data.toString().hashCode());
            if (c.etag.equals(c.headers.get("etag"))) c.status = 304;
            return data;
        };
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement e) o.add(key, e);
        else if (value instanceof Number n) o.addProperty(key, n);
        else if (value instanceof Boolean b) o.addProperty(key, b);
        else o.addProperty(key, value == null ? null : value.toString());
        return o;
    }

    static String now() {
        return UTC.format(Instant.now());
    }

    static JsonObject found(JsonObject doc, int code) throws ApiError {
        if (doc == null) throw Call.notFound(code);
        return doc;
    }

    static String required(Call c, String name) throws ApiError {
        String v = c.text(name);
        if (v == null || v.isBlank()) throw new ApiError(400, Call.MISSING_VALUES, "Missing " + name);
        return v;
    }

    static Predicate<JsonObject> visibleTo(String userId, String... owners) {
        return d -> {
            for (String o : owners) if (userId.equals(Store.text(d, o))) return true;
            return false;
        };
    }

    private JsonObject owned(String coll, String id, Call c, String... owners) throws ApiError {
        return owned(coll, id, c, Call.UNKNOWN, owners);
    }

    private JsonObject owned(String coll, String id, Call c, int deny, String... owners) throws ApiError {
        JsonObject doc = found(store.get(coll, id), deny);
        if (owners.length > 0 && !visibleTo(c.user(), owners).test(doc)) throw new ApiError(403, deny, "Not allowed");
        return doc;
    }

    /** Keeps the documents whose members equal the query's values; members a document lacks don't count. */
    static List<JsonObject> filter(List<JsonObject> docs, Call c) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject d : docs) {
            for (Map.Entry<String, String> q : c.query.entrySet()) {
                if (NOT_FILTERS.contains(q.getKey())) continue;
                String v = Store.text(d, q.getKey());
                // "categoryId" in a query names the document's "category", and so on.
                if (v == null && q.getKey().endsWith("Id")) v = Store.text(d, q.getKey().substring(0, q.getKey().length() - 2));
                if (v != null && !v.equals(q.getValue())) continue next;
            }
            out.add(d);
        }
        return out;
    }

    /**
     * The listings within the bounds (cents) of the search's PRICE_FILTER, one of the filters of its
     * "query" (Base64 of the app's JSON array of filters); all of them when it has none.
     */
    static List<JsonObject> priced(List<JsonObject> docs, Call c) {
        String query = c.query.get("query");
        if (query == null) return docs;
        List<JsonObject> out = new ArrayList<>(docs);
        for (JsonElement f : JsonParser.parseString(new String(Base64.getDecoder().decode(query.replace(' ', '+')), StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (!"PRICE_FILTER".equals(Store.text(f.getAsJsonObject(), "type"))) continue;
            JsonObject bounds = f.getAsJsonObject().getAsJsonArray("params").get(0).getAsJsonObject();
            out.removeIf(d -> {
                String amount = Store.text(d, "price.original.amount");
                if (amount == null) return false;
                double a = Double.parseDouble(amount);
                return (bounds.has("min") && a < bounds.get("min").getAsDouble()) || (bounds.has("max") && a > bounds.get("max").getAsDouble());
            });
        }
        return out;
    }

    /** One page from the nextPageToken offset; sets the next token when more remain. */
    static JsonArray page(Call c, List<JsonObject> docs) {
        int from = 0;
        try {
            from = Math.max(0, Integer.parseInt(c.query.getOrDefault("nextPageToken", "0")));
        } catch (NumberFormatException ignored) {
        }
        int to = Math.min(docs.size(), from + PAGE);
        if (to < docs.size()) c.nextPageToken = Integer.toString(to);
        return Store.array(from < to ? docs.subList(from, to) : List.of());
    }

    /** The member object at a dotted path, made and added when missing. */
    static JsonObject member(JsonObject doc, String path) {
        JsonObject o = doc;
        for (String part : path.split("\\.")) {
            JsonElement el = o.get(part);
            if (el == null || !el.isJsonObject()) {
                el = new JsonObject();
                o.add(part, el);
            }
            o = el.getAsJsonObject();
        }
        return o;
    }

    /** The array at a dotted path, made and added when missing. */
    static JsonArray array(JsonObject doc, String path) {
        int dot = path.lastIndexOf('.');
        JsonObject parent = dot < 0 ? doc : member(doc, path.substring(0, dot));
        String name = path.substring(dot + 1);
        if (!parent.has(name) || !parent.get(name).isJsonArray()) parent.add(name, new JsonArray());
        return parent.getAsJsonArray(name);
    }

    static List<String> strings(JsonObject doc, String field) {
        List<String> out = new ArrayList<>();
        if (doc.has(field) && doc.get(field).isJsonArray()) {
            for (JsonElement e : doc.getAsJsonArray(field)) out.add(e.getAsString());
        }
        return out;
    }

    private JsonObject arrayAdd(JsonObject doc, String path, JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("_id", store.newId());
        array(doc, path).add(copy);
        return copy;
    }

    private static JsonObject arrayUpdate(JsonObject doc, String path, String id, JsonObject patch) throws ApiError {
        for (JsonElement e : array(doc, path)) {
            if (id.equals(Store.text(e.getAsJsonObject(), "_id"))) {
                patch.remove("_id");
                return Store.merge(e.getAsJsonObject(), patch);
            }
        }
        throw Call.notFound(Call.UNKNOWN);
    }

    private static void arrayUpdateOrAdd(JsonObject doc, String path, String key, JsonObject item) {
        JsonArray arr = array(doc, path);
        for (JsonElement e : arr) {
            if (Store.text(item, key).equals(Store.text(e.getAsJsonObject(), key))) {
                Store.merge(e.getAsJsonObject(), item);
                return;
            }
        }
        arr.add(item);
    }

    private static JsonObject arrayRemove(JsonObject doc, String path, String id) throws ApiError {
        JsonArray arr = array(doc, path);
        for (int i = 0; i < arr.size(); i++) {
            if (id.equals(Store.text(arr.get(i).getAsJsonObject(), "_id"))) {
                arr.remove(i);
                return doc;
            }
        }
        throw Call.notFound(Call.UNKNOWN);
    }

    /** What anyone may see of a user: id, name, image and the public parts of the profiles. */
    private JsonObject profile(String userId) throws ApiError {
        JsonObject u = found(store.get("users", userId), Call.UNKNOWN);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"_id", "name", "image", "client", "professional"}) {
            if (u.has(k)) out.add(k, u.get(k).deepCopy());
        }
        return out;
    }

    /**
     * A client's public profile: name, picture, description, whether verified, and the client's
     * statistics (services done, the professionals' ratings of the client).
     */
    private JsonObject clientProfile(String userId) throws ApiError {
        JsonObject u = found(store.get("users", userId), Call.UNKNOWN);
        JsonObject out = obj("_id", userId);
        out.addProperty("name", Store.text(u, "name") == null ? "" : Store.text(u, "name"));
        JsonObject client = member(u, "client");
        out.add("imageSet", client.has("imageSet") ? client.get("imageSet").deepCopy() : obj("original", Store.text(u, "image") == null ? "" : Store.text(u, "image")));
        out.addProperty("description", Store.text(client, "description") == null ? "" : Store.text(client, "description"));
        out.addProperty("isVerified", "2".equals(Store.text(u, "verification.webel")));
        JsonObject statistics = obj("services", store.find("services", d -> userId.equals(Store.text(d, "client")) && "2".equals(Store.text(d, "status"))).size());
        List<JsonObject> rated = store.find("ratings", d -> userId.equals(Store.text(d, "client")) && Store.text(d, "rating") != null);
        double sum = 0;
        for (JsonObject r : rated) sum += r.get("rating").getAsDouble();
        JsonObject rating = obj("average", rated.isEmpty() ? 0 : sum / rated.size());
        rating.addProperty("quantity", rated.size());
        statistics.add("rating", rating);
        out.add("statistics", statistics);
        return out;
    }

    private JsonObject summary(String userId) {
        JsonObject u = store.get("users", userId);
        JsonObject out = obj("_id", userId);
        out.addProperty("name", u != null && u.has("name") ? u.get("name").getAsString() : "");
        out.addProperty("image", u != null && u.has("image") ? u.get("image").getAsString() : "");
        return out;
    }

    /** The short link (/s/CODE on this host) of the app's deep link at path, made once. */
    private String shortLink(Call c, String path) {
        String host = "http://" + c.headers.getOrDefault("Host", "127.0.0.1:" + StubBackend.HTTP_PORT);
        JsonObject link = store.find("shortLinks", d -> (host + path).equals(Store.text(d, "longLink"))).stream().findFirst()
                .orElseGet(() -> store.put("shortLinks", obj("longLink", host + path)));
        return host + "/s/" + link.get("_id").getAsString();
    }

    // ------------------------------------------------------------------ auth

    private JsonElement login(Call c) throws ApiError {
        JsonObject account = store.accountByEmail(required(c, "email"));
        if (account == null || !Store.checkPassword(account, c.text("password"))) {
            throw new ApiError(401, Call.USER_NOT_AUTHENTICATED, "Wrong email or password");
        }
        if (store.get("users", Store.text(account, "user")).has("disabled")) {
            throw new ApiError(401, Call.USER_NOT_AUTHENTICATED, "Account disabled");
        }
        return obj("authCode", store.issueAuthCode(Store.text(account, "user")));
    }

    private JsonElement signUp(Call c) throws ApiError {
        String name = c.text("name"), email = c.text("email"), password = c.text("password");
        if (email == null || email.isBlank()) throw new ApiError(400, Call.USER_REGISTER_WITHOUT_EMAIL, "Missing email");
        if (name == null || name.isBlank()) throw new ApiError(400, Call.USER_REGISTER_WITHOUT_NAME, "Missing name");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, Call.INVALID_MAIL_USED, "Invalid email");
        if (password == null || password.isEmpty()) throw new ApiError(400, Call.MISSING_VALUES, "Missing password");
        // The app's sign-up answers an address with an account as UserExist (EmailAlreadyInUse is the profile edit's)
        if (store.accountByEmail(email) != null) throw new ApiError(409, Call.USER_EXIST, "Email already in use");
        String userId = newUser(name, email, c.body.has("appMode") ? c.body.get("appMode").getAsInt() : 1).get("_id").getAsString();
        JsonObject account = obj("email", email);
        account.addProperty("user", userId);
        store.setPassword(account, password);
        store.put("accounts", account);
        JsonObject out = obj("authCode", store.issueAuthCode(userId));
        out.addProperty("register", true);
        return out;
    }

    private JsonObject newUser(String name, String email, int appMode) {
        JsonObject user = obj("name", name);
        user.addProperty("email", email);
        user.addProperty("registerSource", appMode);
        user.add("client", new JsonObject());
        user.add("professional", new JsonObject());
        user.addProperty("createdAt", now());
        return store.put("users", user);
    }

    /**
     * Facebook/Google sign-in: the provider can't be asked here, so the token it gave the app is
     * the credential: the account that first signed in with it, else the account of the email.
     */
    private JsonElement socialLogin(Call c) throws ApiError {
        String token = c.text("token") != null ? c.text("token") : c.text("code");
        if (token == null || token.isBlank()) throw new ApiError(400, Call.MISSING_VALUES, "Missing token");
        JsonObject account = store.find("accounts", a -> token.equals(Store.text(a, "socialToken"))).stream().findFirst().orElse(null);
        boolean register = false;
        if (account == null) {
            String email = c.text("email");
            if (email == null || email.isBlank()) throw new ApiError(400, Call.USER_REGISTER_WITHOUT_EMAIL, "Missing email");
            account = store.accountByEmail(email);
            if (account == null) {
                String name = c.text("name") != null ? c.text("name") : email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
                account = obj("email", email);
                account.addProperty("user", newUser(name, email, c.body.has("appMode") ? c.body.get("appMode").getAsInt() : 1).get("_id").getAsString());
                store.put("accounts", account);
                register = true;
            }
            account.addProperty("socialToken", token);
        }
        JsonObject out = obj("authCode", store.issueAuthCode(Store.text(account, "user")));
        out.addProperty("register", register);
        return out;
    }

    private JsonElement exchange(Call c) throws ApiError {
        String userId = store.redeemAuthCode(c.text("code"));
        if (userId == null) throw new ApiError(401, Call.USER_NOT_AUTHENTICATED, "Unknown or used code");
        return store.issueTokens(userId, c.headers.get("webel-tracking"));
    }

    /**
     * New tokens for the session of the refresh token sent as Authorization, or of the API token
     * (expired or not) handed out with a refresh token that is still valid: the app's
     * renewAuthToken sends the API token here.
     */
    private JsonElement refresh(Call c) throws ApiError {
        String refreshToken = c.session != null && c.session.kind().equals("api") ? store.refreshTokenOf(c.token) : c.token;
        Store.Session s = store.session(refreshToken);
        if (s == null || !s.kind().equals("refresh")) throw new ApiError(401, Call.NO_AUTH, "Unknown refresh token");
        if (s.expired()) throw new ApiError(401, Call.TOKEN_EXPIRED, "Refresh token expired");
        store.endSession(refreshToken);
        if (!refreshToken.equals(c.token)) store.endSession(c.token);
        return store.issueTokens(s.userId(), c.headers.get("webel-tracking"));
    }

    /** The app also sends its notification token here; it is kept for the user. */
    private JsonElement logout(Call c) {
        String userId = c.userOrNull();
        if (userId != null && c.body.has("notificationToken")) {
            store.get("users", userId).add("notificationToken", c.body.get("notificationToken"));
        }
        // The session ends: its API token and refresh token are refused from now on.
        if (c.session != null) store.endSession(c.token);
        return new JsonObject();
    }

    private JsonElement recoverPassword(Call c) throws ApiError {
        String email = required(c, "email");
        JsonObject account = store.accountByEmail(email);
        // Nothing is mailed from here; the request is recorded, and the answer is the same for
        // unknown addresses so that it tells nobody which addresses have accounts.
        store.put("passwordResets", Store.merge(obj("email", email), obj("at", now())));
        if (account != null) account.addProperty("resetRequestedAt", now());
        return new JsonObject();
    }

    private JsonElement changePassword(Call c) throws ApiError {
        JsonObject account = found(store.accountOfUser(c.user()), Call.UNKNOWN);
        if (account.has("passwordHash") && !Store.checkPassword(account, c.text("oldPassword"))) {
            throw new ApiError(400, Call.INCORRECT_PASSWORD_ON_CHANGE, "Wrong password");
        }
        store.setPassword(account, required(c, "newPassword"));
        return new JsonObject();
    }

    private JsonElement disableUser(Call c) throws ApiError {
        String userId = c.user();
        JsonObject account = found(store.accountOfUser(userId), Call.UNKNOWN);
        if (account.has("passwordHash") && !Store.checkPassword(account, c.text("password"))) {
            throw new ApiError(400, Call.INCORRECT_PASSWORD_ON_REMOVE, "Wrong password");
        }
        store.get("users", userId).addProperty("disabled", now());
        store.endSessionsOf(userId);
        return new JsonObject();
    }

    private JsonElement updatePersonalInfo(Call c) throws ApiError {
        JsonObject me = c.me();
        String email = c.text("email");
        if (email != null && !email.equalsIgnoreCase(Store.text(me, "email"))) {
            if (store.accountByEmail(email) != null) throw new ApiError(409, Call.EMAIL_ALREADY_IN_USE, "Email already in use");
            JsonObject account = store.accountOfUser(me.get("_id").getAsString());
            if (account != null) account.addProperty("email", email);
        }
        c.body.remove("_id");
        return Store.merge(me, c.body);
    }

    private JsonElement clientImage(Call c) throws ApiError {
        JsonObject me = c.me();
        String image = "data:image/jpeg;base64," + required(c, "image"); // the app sends the photo, and reads an address
        me.addProperty("image", image);
        member(me, "client").add("imageSet", obj("original", image));
        return obj("image", image);
    }

    private JsonElement professionalImage(Call c) throws ApiError {
        JsonObject me = c.me();
        String image = "data:image/jpeg;base64," + required(c, "image"); // the app sends the photo, and reads an address
        me.addProperty("image", image);
        member(me, "professional").add("imageSet", obj("original", image));
        return obj("image", image);
    }

    private JsonElement registerProfessional(Call c) throws ApiError {
        JsonObject me = c.me();
        // The registration's photo is kept as the photo route keeps it: an address in the user's image and imageSet.
        if (c.body.has("image")) professionalImage(c);
        c.body.remove("image");
        JsonObject pro = Store.merge(member(me, "professional"), c.body);
        if (!pro.has("dateJoined")) pro.addProperty("dateJoined", now());
        return scheduleTypes(me);
    }

    /** The professional's weekly schedule with the slots' types as the backend keeps them. */
    private static JsonObject scheduleTypes(JsonObject me) {
        if (me.has("professional")) scheduleTypes(me.getAsJsonObject("professional").get("schedule"));
        return me;
    }

    /**
     * The app writes each slot's type as its AvailabilityType name and its date in Gson's default
     * form ("Dec 16, 2026, 4:36:07 AM"); the backend keeps the type's value and the date as the app
     * reads it back (UTC, yyyy-MM-dd'T'HH:mm:ss.SSS'Z').
     */
    private static void scheduleTypes(JsonElement schedule) {
        if (schedule == null || !schedule.isJsonArray()) return;
        for (JsonElement slot : schedule.getAsJsonArray()) {
            JsonElement type = slot.getAsJsonObject().get("type");
            if (type != null && type.isJsonPrimitive() && type.getAsJsonPrimitive().isString()) {
                slot.getAsJsonObject().addProperty("type", "AVAILABLE_THROUGH_BUDGET".equals(type.getAsString()) ? 1 : 0);
            }
            JsonElement date = slot.getAsJsonObject().get("date");
            if (date != null && date.isJsonPrimitive() && !date.getAsString().contains("T")) {
                try {
                    java.util.Date at = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.DEFAULT, java.text.DateFormat.DEFAULT, java.util.Locale.US).parse(date.getAsString());
                    slot.getAsJsonObject().addProperty("date", UTC.format(at.toInstant()));
                } catch (java.text.ParseException ignored) {
                }
            }
        }
    }

    /** Sends no SMS: the code is printed on the server's output (and kept for tests). */
    private JsonElement verifyPhone(Call c) throws ApiError {
        String userId = c.user();
        // The app sends {"cellPhone": {number, isoCode}, "appMode"} and reads back whether a code
        // is needed and the phone it is for.
        JsonObject phone = c.body.has("cellPhone") ? c.body.getAsJsonObject("cellPhone") : c.body;
        String number = Store.text(phone, "number");
        if (number == null || number.isBlank()) throw new ApiError(400, Call.MISSING_VALUES, "Missing number");
        if (!number.replaceAll("[\\s+-]", "").matches("\\d{6,15}")) {
            throw new ApiError(400, Call.INVALID_PHONE_NUMBER_FORMAT, "Invalid phone number");
        }
        // A number the user already verified needs no code.
        for (String part : new String[]{"client", "professional"}) {
            if (number.equals(Store.text(c.me(), part + ".cellPhone.number")) && "2".equals(Store.text(c.me(), part + ".cellPhone.status"))) {
                JsonObject out = obj("needVerification", false);
                out.add("cellPhone", c.me().getAsJsonObject(part).get("cellPhone").deepCopy());
                return out;
            }
        }
        JsonObject pending = phone.deepCopy();
        pending.addProperty("status", 1); // CellPhone.Status NOT_VERIFIED
        c.me().add("pendingCellPhone", pending);
        System.out.println("[stub backend] phone code for " + userId + ": " + store.newPhoneCode(userId));
        JsonObject out = obj("needVerification", true);
        out.add("cellPhone", pending.deepCopy());
        return out;
    }

    private JsonElement verifyPhoneCode(Call c) throws ApiError {
        String userId = c.user();
        JsonObject me = c.me();
        if (!me.has("pendingCellPhone") || !required(c, "code").equals(store.phoneCode(userId))) {
            throw new ApiError(400, Call.INVALID_VERIFICATION_CODE, "Wrong code");
        }
        JsonObject phone = me.remove("pendingCellPhone").getAsJsonObject();
        phone.addProperty("status", 2); // CellPhone.Status VERIFIED
        for (String part : new String[]{"client", "professional"}) member(me, part).add("cellPhone", phone.deepCopy());
        return me;
    }

    // ------------------------------------------------------------------ listings

    private JsonElement createListing(Call c) throws ApiError {
        String userId = c.user();
        JsonObject cat = found(store.get("categories", c.param("categoryId")), Call.UNKNOWN);
        JsonObject listing = obj("category", cat.get("_id").getAsString());
        listing.addProperty("user", userId);
        listing.addProperty("status", 2); // in progress until its steps are filled in
        listing.add("completion", obj("percent", 0));
        // Its level is the first of the levels' table (a seed listing's), with none of its challenges done yet,
        // named after its category, as the level screen's title reads it ("Level {{name}}").
        JsonObject level = store.find("listings", l -> Store.text(l, "level.range") != null).get(0).getAsJsonObject("level").deepCopy();
        level.add("name", cat.get("name"));
        level.addProperty("range", 1);
        level.getAsJsonObject("challenges").addProperty("completed", 0);
        for (Map.Entry<String, JsonElement> e : level.getAsJsonObject("challenges").getAsJsonObject("detail").entrySet()) {
            JsonObject challenge = e.getValue().getAsJsonObject();
            challenge.addProperty("current", 0);
            challenge.addProperty("fulfilled", false);
            challenge.remove("additional"); // its counts, none yet
        }
        listing.add("level", level);
        listing.addProperty("createdAt", now());
        return store.put("listings", listing);
    }

    /**
     * A listing as a client sees it: its professional ("professional"), whether verified, the
     * professional's statistics, and the tags (favourite of the caller, hidden, suspended,
     * verified, rating, level).
     */
    /**
     * A listing as its editor reads it: the steps of its form (main, info, gallery...) at the top
     * level too, beside the form itself that the listing's own views read.
     */
    private static JsonObject editView(JsonObject l) {
        JsonObject out = l.deepCopy();
        if (l.has("form") && l.get("form").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : l.getAsJsonObject("form").entrySet()) out.add(e.getKey(), e.getValue().deepCopy());
        }
        return out;
    }

    /**
     * A listing step's answers as the app reads them back: each answer (a final main question with
     * its price and duration, or an info answer with checked) with the path of ids to it in the
     * category's form (formTree).
     */
    private JsonArray formAnswers(JsonObject listing, String step, JsonArray responses) throws ApiError {
        JsonObject category = found(store.get("categories", String.valueOf(Store.text(listing, "category"))), Call.UNKNOWN);
        JsonObject form = found(store.get("forms", String.valueOf(Store.text(category, "formId"))), Call.UNKNOWN);
        JsonArray out = new JsonArray();
        for (JsonElement e : responses) {
            JsonObject answer = e.getAsJsonObject().deepCopy();
            JsonArray tree = form.get(step) instanceof JsonArray questions ? formTree(questions, Store.text(answer, "questionId")) : null;
            if (tree == null) throw new ApiError(400, Call.MISSING_VALUES, "Unknown question " + Store.text(answer, "questionId"));
            answer.remove("children");
            answer.add("formTree", tree);
            out.add(answer);
        }
        return out;
    }

    /** The title of the main question questionId, found among questions and their children. */
    private static String questionTitle(JsonArray questions, String questionId) {
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("_id").getAsString().equals(questionId)) return Store.text(q, "title");
            String below = q.get("children") instanceof JsonArray more ? questionTitle(more, questionId) : null;
            if (below != null) return below;
        }
        return null;
    }

    /** The ids from a form's top question down to questionId: main questions nest in "children", info answers in their group's "answers". */
    private static JsonArray formTree(JsonArray questions, String questionId) {
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            JsonArray path = new JsonArray();
            path.add(q.get("_id"));
            if (q.get("_id").getAsString().equals(questionId)) return path;
            for (String below : new String[]{"children", "answers"}) {
                JsonArray rest = q.get(below) instanceof JsonArray more ? formTree(more, questionId) : null;
                if (rest != null) {
                    path.addAll(rest);
                    return path;
                }
            }
        }
        return null;
    }

    private JsonObject listingView(JsonObject l, String me) throws ApiError {
        JsonObject out = l.deepCopy();
        String pro = Store.text(l, "user");
        JsonObject u = pro == null ? null : store.get("users", pro);
        out.addProperty("professional", pro);
        boolean verified = u != null && "2".equals(Store.text(u, "verification.webel"));
        out.addProperty("isVerified", verified);
        // His photo as the photo routes keep it now: the listing's header reads imageSet, a list's card image.
        String photo = u == null ? null : Store.text(u, "professional.imageSet.original");
        if (photo != null) {
            out.add("imageSet", u.getAsJsonObject("professional").get("imageSet").deepCopy());
            out.addProperty("image", photo);
        }
        String avg = u == null ? null : Store.text(u, "professional.statistics.rating.avg");
        String quantity = u == null ? null : Store.text(u, "professional.statistics.rating.quantity");
        JsonObject rating = obj("average", avg == null ? 0 : Double.parseDouble(avg));
        rating.addProperty("quantity", quantity == null ? 0 : Integer.parseInt(quantity));
        String level = Store.text(l, "level.range");
        JsonObject statistics = obj("verified", verified);
        statistics.addProperty("top", u != null && "true".equals(Store.text(u, "professional.statistics.top")));
        statistics.add("rating", rating.deepCopy());
        statistics.addProperty("level", level == null ? 1 : Integer.parseInt(level));
        String done = u == null ? null : Store.text(u, "professional.statistics.serviceCompleted");
        statistics.add("services", obj("webel", done == null ? 0 : Integer.parseInt(done)));
        String joined = u == null ? null : Store.text(u, "professional.statistics.dateJoined");
        if (joined != null) statistics.add("new", obj("date", joined));
        out.add("statistics", statistics);
        if (u != null && Store.text(u, "professional.type") != null) out.addProperty("professionalType", u.getAsJsonObject("professional").get("type").getAsInt());
        JsonObject tags = out.has("tags") && out.get("tags").isJsonObject() ? out.getAsJsonObject("tags") : new JsonObject();
        String status = Store.text(l, "status");
        boolean favorite = false;
        if (me != null && store.get("users", me) != null) favorite = strings(store.get("users", me), "favorites").contains(Store.text(l, "_id"));
        tags.add("favorite", obj("enabled", favorite));
        tags.add("hidden", obj("enabled", "3".equals(status)));
        tags.add("suspended", obj("enabled", "0".equals(status)));
        tags.add("verified", obj("enabled", verified));
        tags.add("rating", rating);
        tags.add("level", obj("range", level == null ? 1 : Integer.parseInt(level)));
        out.add("tags", tags);
        out.remove("rating"); // the listing's own rating block is not the reviews' shape the views read
        // The professional's reviews as the listing's views read them (Ratings): summary, the first ones, more to load.
        List<JsonObject> reviews = new ArrayList<>();
        JsonObject summary = pro == null ? null : ratingItems(pro, reviews);
        if (summary != null && !reviews.isEmpty()) {
            JsonObject ratings = obj("summary", summary);
            ratings.add("detail", Store.array(reviews.subList(0, Math.min(3, reviews.size()))));
            ratings.add("loadMore", obj("enabled", reviews.size() > 3));
            out.add("ratings", ratings);
        }
        return out;
    }

    private JsonElement priceRange(Call c) {
        int min = Integer.MAX_VALUE, max = 0;
        for (JsonObject l : filter(store.all("listings"), c)) {
            String amount = Store.text(l, "price.original.amount");
            if (amount == null) continue;
            int a = (int) Double.parseDouble(amount);
            min = Math.min(min, a);
            max = Math.max(max, a);
        }
        JsonObject out = obj("min", min == Integer.MAX_VALUE ? 0 : min);
        out.addProperty("max", max);
        return out;
    }

    /**
     * The ratings a professional received (userId, or the professional of listingId), each as the
     * app's RatingItemData reads it (rate, text, reviewer, createdAt), under "ratings", with their
     * "summary" (final, the average, and quantity).
     */
    private JsonElement ratings(Call c) throws ApiError {
        JsonObject listing = c.query.containsKey("listingId") ? store.get("listings", c.query.get("listingId")) : null;
        String pro = listing != null ? Store.text(listing, "user") : c.query.get("userId");
        List<JsonObject> items = new ArrayList<>();
        JsonObject summary = ratingItems(pro, items);
        JsonObject out = obj("ratings", page(c, items));
        out.add("summary", summary);
        return out;
    }

    /** The ratings pro received (all when null) into items, as RatingItemData reads them; answers their summary. */
    private JsonObject ratingItems(String pro, List<JsonObject> items) throws ApiError {
        double sum = 0;
        for (JsonObject r : store.find("ratings", d -> pro == null || pro.equals(Store.text(d, "professional")))) {
            JsonObject item = obj("_id", r.get("_id").getAsString());
            String rate = r.has("rates") ? Store.text(r, "rates.main") : Store.text(r, "rating");
            if (rate != null) {
                item.addProperty("rate", Double.parseDouble(rate));
                sum += Double.parseDouble(rate);
            }
            String text = r.has("comment") && r.get("comment").isJsonObject() ? Store.text(r, "comment.public") : Store.text(r, "comment");
            if (text != null) item.addProperty("text", text);
            String author = Store.text(r, "author");
            if (author != null) item.add("reviewer", person(author));
            item.addProperty("createdAt", r.has("createdAt") ? Store.text(r, "createdAt") : now());
            items.add(item);
        }
        JsonObject summary = obj("final", items.isEmpty() ? 0 : sum / items.size());
        summary.addProperty("quantity", items.size());
        return summary;
    }

    private JsonElement favoriteFolders(Call c) throws ApiError {
        List<String> ids = strings(c.me(), "favorites");
        String updatedAt = Store.text(c.me(), "favoritesUpdatedAt");
        Map<String, JsonObject> folders = new LinkedHashMap<>();
        for (String id : ids) {
            JsonObject l = store.get("listings", id);
            if (l == null) continue;
            String cat = Store.text(l, "category");
            JsonObject f = folders.computeIfAbsent(cat, k -> {
                JsonObject o = obj("categoryId", k);
                if (updatedAt != null) o.addProperty("updatedAt", updatedAt);
                o.addProperty("quantity", 0);
                o.add("listings", new JsonArray());
                return o;
            });
            f.addProperty("quantity", f.get("quantity").getAsInt() + 1);
            f.getAsJsonArray("listings").add(id);
        }
        return obj("favorites", Store.array(new ArrayList<>(folders.values())));
    }

    // ------------------------------------------------------------------ requests and services

    private static boolean isPending(JsonObject request) {
        String code = Store.text(request, "status.code");
        return code == null || code.equals("0");
    }

    /** The caller's request, or an open one (a lead) that a professional may look at. */
    private JsonObject request(Call c) throws ApiError {
        String me = c.user();
        JsonObject r = found(store.get("requests", c.param("requestId")), Call.USER_NOT_ALLOWED_TO_SEE_REQUEST);
        if (visibleTo(me, "client", "professional").test(r) || (!r.has("professional") && isPending(r))) return r;
        throw new ApiError(403, Call.USER_NOT_ALLOWED_TO_SEE_REQUEST, "Not allowed");
    }

    /** The client's address of a document's "address" id (or the address itself when stored whole). */
    private JsonObject addressOf(JsonObject doc) {
        JsonElement a = doc.get("address");
        if (a == null || a.isJsonNull()) return null;
        if (a.isJsonObject()) return a.getAsJsonObject().deepCopy();
        String client = Store.text(doc, "client");
        JsonObject u = client == null ? null : store.get("users", client);
        if (u == null) return null;
        for (JsonElement e : array(u, "client.addresses")) {
            if (a.getAsString().equals(Store.text(e.getAsJsonObject(), "_id"))) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    /**
     * A request as the app reads it: the other party (the client for the professional, the
     * professional for the client), the address and status as objects, the chat between the two.
     */
    private JsonObject requestView(JsonObject r, String me) throws ApiError {
        JsonObject out = r.deepCopy();
        String client = Store.text(r, "client"), pro = Store.text(r, "professional");
        out.remove("client");
        out.remove("professional");
        if (!me.equals(client) && client != null) out.add("client", person(client));
        if (!me.equals(pro) && pro != null) out.add("professional", person(pro));
        out.remove("address");
        JsonObject address = addressOf(r);
        if (address != null) out.add("address", address);
        if (!r.has("status")) out.add("status", obj("code", 0)); // RequestStatus PENDING
        // LeadType: the named professional's request (3), the client's own request to one (2) or lead (0), a lead another professional sees (1).
        out.addProperty("view", me.equals(pro) ? 3 : me.equals(client) ? (pro != null ? 2 : 0) : 1);
        // ApplicationStatus of the professional who looks at a lead: applied (1), discarded (2), or may apply (0);
        // the named professional's request is applied once he accepted it, rejected once it is no longer pending.
        boolean accepted = me.equals(pro) && isPending(r) && accepted(r), rejected = me.equals(pro) && !isPending(r);
        out.add("apply", obj("status", strings(r, "applicants").contains(me) || accepted ? 1 : strings(r, "rejectedBy").contains(me) || rejected ? 2 : 0));
        out.add("countdown", countdown(r));
        if (!r.has("start")) putStartEnd(r, out);
        out.remove("ticket");
        if (client != null && pro != null) {
            store.find("chats", d -> participant(d, client) && participant(d, pro)).stream().findFirst().ifPresent(chat -> {
                JsonObject ch = obj("_id", chat.get("_id").getAsString());
                ch.addProperty("enabled", true);
                out.add("chat", ch);
            });
        }
        return out;
    }

    /**
     * A request in a list: the category as title, the other party as subtitle and image, whether applied,
     * and its day and hours or week days as the client's service row has them (tags.punctual, tags.recurrent).
     */
    private JsonObject requestItem(JsonObject r, String me) {
        JsonObject item = obj("_id", r.get("_id").getAsString());
        JsonObject cat = store.get("categories", String.valueOf(Store.text(r, "category")));
        item.addProperty("title", cat == null ? "" : Store.text(cat, "name"));
        String other = me.equals(Store.text(r, "client")) ? Store.text(r, "professional") : Store.text(r, "client");
        if (other != null) {
            JsonObject p = summary(other);
            item.add("subtitle", p.get("name"));
            item.add("image", p.get("image"));
        }
        item.add("tags", obj("applied", obj("enabled", strings(r, "applicants").contains(me))));
        item.getAsJsonObject("tags").add("countdown", countdown(r));
        JsonObject dated = r.deepCopy();
        if (!r.has("start")) putStartEnd(r, dated);
        JsonObject when = clientServiceItem(dated).getAsJsonObject("tags");
        if (when != null) Store.merge(item.getAsJsonObject("tags"), when);
        return item;
    }

    /** The client's requests for professionals still searching: open, no professional named yet. */
    private List<JsonObject> searching(String client) {
        return store.find("requests", d -> client.equals(Store.text(d, "client")) && !d.has("professional") && isPending(d));
    }

    /** A searching request as the client's Upcoming row reads it: its category's icon, and tags.searchingProfessionals with how many applied. */
    private JsonObject searchingItem(JsonObject r, String me) {
        JsonObject item = requestItem(r, me);
        item.addProperty("type", 0); // ItemKind REQUEST
        JsonObject cat = store.get("categories", String.valueOf(Store.text(r, "category")));
        if (cat != null) item.add("image", cat.get("icon"));
        JsonObject tag = obj("enabled", true);
        tag.addProperty("quantity", strings(r, "applicants").size());
        item.getAsJsonObject("tags").add("searchingProfessionals", tag);
        return item;
    }

    /** Whether the professional accepted the request: it has a service that is no longer pending (a paid booking's waits for his answer). */
    private boolean accepted(JsonObject r) {
        JsonObject s = r.has("serviceId") ? store.get("services", Store.text(r, "serviceId")) : null;
        return s != null && !"0".equals(Store.text(s, "status")); // BookingStatus PENDING
    }

    /** The time a professional has to answer a request: a day from when it was made; none once it is answered. */
    private JsonObject countdown(JsonObject r) {
        String at = Store.text(r, "createdAt");
        JsonObject countdown = obj("enabled", isPending(r) && !accepted(r));
        countdown.addProperty("dateTime", UTC.format((at == null ? Instant.now() : Instant.parse(at)).plus(java.time.Duration.ofDays(1))));
        return countdown;
    }

    /** A professional takes the request: it gets a service between the two, accepted; a paid booking's service is accepted. */
    private JsonElement acceptRequest(Call c) throws ApiError {
        String me = c.user();
        JsonObject r = request(c);
        if (me.equals(Store.text(r, "client"))) throw new ApiError(403, 500022, "Trying to hire yourself");
        if (r.has("serviceId") && (accepted(r) || !me.equals(Store.text(r, "professional")))) throw new ApiError(409, 900040, "Service already created");
        if (r.has("serviceId")) {
            store.get("services", Store.text(r, "serviceId")).addProperty("status", 1); // BookingStatus ACCEPTED
            return r;
        }
        r.addProperty("professional", me);
        JsonObject service = obj("request", r.get("_id").getAsString());
        for (String k : new String[]{"client", "category", "address", "date", "schedule", "startDate", "endDate", "recurrence"}) {
            if (r.has(k)) service.add(k, r.get(k).deepCopy());
        }
        putStartEnd(r, service);
        service.addProperty("professional", me);
        service.addProperty("status", 1); // BookingStatus ACCEPTED
        service.addProperty("createdAt", now());
        store.put("services", service);
        r.addProperty("serviceId", service.get("_id").getAsString());
        return r;
    }

    /**
     * Prices a ticket (a booking not paid yet) from the professional's listing in its category:
     * the listing's price per hour times the scheduled hours for an hourly price, else the price
     * itself. Sets total, subtotal, duration (minutes), the professional as the cart shows it, and
     * the payment methods; answers the ticket as the caller (me) reads it (ticketView).
     */
    private JsonObject price(JsonObject t, String me) throws ApiError {
        String pro = Store.text(t, "professional"), category = Store.text(t, "category");
        JsonObject listing = store.find("listings", d -> pro != null && pro.equals(Store.text(d, "user"))
                && category != null && category.equals(Store.text(d, "category"))).stream().findFirst().orElse(null);
        int minutes = 0;
        if (t.has("schedule") && t.get("schedule").isJsonArray()) {
            for (JsonElement e : t.getAsJsonArray("schedule")) {
                if (!e.isJsonObject()) continue;
                String start = Store.text(e.getAsJsonObject(), "startMinutes"), end = Store.text(e.getAsJsonObject(), "endMinutes");
                if (start != null && end != null) minutes += Integer.parseInt(end) - Integer.parseInt(start);
            }
        }
        if (minutes <= 0) minutes = t.has("duration") ? t.get("duration").getAsInt() : 60;
        t.addProperty("duration", minutes);
        if (listing != null) {
            String amount = Store.text(listing, "price.original.amount");
            int a = amount == null ? 0 : (int) Double.parseDouble(amount);
            if ("1".equals(Store.text(listing, "price.type"))) a = a * minutes / 60; // PricingType HOURLY
            JsonObject money = obj("amount", a);
            money.addProperty("currency", Store.text(listing, "price.original.currency"));
            t.add("subtotal", money);
            t.add("total", money.deepCopy());
            // A table category's ticket costs its services (formResponse: questionID, value) at the
            // listing's prices (form.main), one breakdown row per service.
            JsonObject cat = category == null ? null : store.get("categories", category);
            JsonObject form = cat == null ? null : store.get("forms", String.valueOf(Store.text(cat, "formId")));
            if (form != null && "1".equals(Store.text(cat, "type")) && t.get("formResponse") instanceof JsonArray picked
                    && listing.get("form") instanceof JsonObject lf && lf.get("main") instanceof JsonArray offered) {
                int sum = 0;
                JsonArray rows = new JsonArray();
                for (JsonElement e : picked) {
                    String id = Store.text(e.getAsJsonObject(), "questionID");
                    int value = e.getAsJsonObject().get("value").getAsInt();
                    for (JsonElement o : offered) {
                        if (!String.valueOf(id).equals(Store.text(o.getAsJsonObject(), "questionId"))) continue;
                        int cost = (int) Double.parseDouble(Store.text(o.getAsJsonObject(), "price")) * value;
                        sum += cost;
                        JsonObject row = obj("title", questionTitle(form.getAsJsonArray("main"), id));
                        row.addProperty("quantity", value);
                        JsonObject each = obj("amount", cost);
                        each.addProperty("currency", "EUR");
                        row.add("cost", each);
                        rows.add(row);
                    }
                }
                money = obj("amount", sum);
                money.addProperty("currency", "EUR");
                t.add("subtotal", money);
                t.add("total", money.deepCopy());
                t.add("breakdown", rows);
            }
        }
        // A budget ticket costs the professional's budget price (cents): per hour, or the whole
        // price in a table category.
        String budget = Store.text(t, "budget.price") != null ? Store.text(t, "budget.price") : Store.text(t, "price");
        if (budget != null) {
            JsonObject cat = category == null ? null : store.get("categories", category);
            int a = (int) Double.parseDouble(budget);
            if (cat == null || !"1".equals(Store.text(cat, "type"))) a = a * minutes / 60; // PricingMode Hourly
            JsonObject money = obj("amount", a);
            money.addProperty("currency", "EUR");
            t.add("subtotal", money);
            t.add("total", money.deepCopy());
        }
        // Card and Google Pay (the app asks the device whether Google Pay is ready before it offers it).
        JsonObject methods = obj("card", true);
        methods.addProperty("google", true);
        methods.addProperty("apple", false);
        t.add("paymentAvailable", methods);
        return ticketView(t, me);
    }

    /**
     * A professional sends the budget of their ticket to its client: the budget (status 0, active)
     * and, in the chat between the two, a budget message (type 2) with the ticket's day, hours,
     * recurrence and price and the professional's description. Without a chat between them the
     * app has to open one first.
     */
    private JsonElement createBudget(Call c) throws ApiError {
        String me = c.user();
        JsonObject t = owned("tickets", required(c, "ticket"), c, "professional");
        String client = Store.text(t, "client"), category = Store.text(t, "category");
        JsonObject chat = store.find("chats", d -> participant(d, me) && client != null && participant(d, client)
                && (category == null || category.equals(Store.text(d, "category")))).stream().findFirst()
                .orElseThrow(() -> new ApiError(400, Call.TRYING_BUDGET_CREATION_WITHOUT_CHAT, "No chat"));
        JsonObject b = obj("ticket", t.get("_id").getAsString());
        b.addProperty("client", client);
        b.addProperty("professional", me);
        b.add("description", c.body.get("description"));
        b.addProperty("status", 0); // OfferStatus ACTIVE
        b.addProperty("createdAt", now());
        store.put("budgets", b);

        JsonObject m = obj("ticketId", t.get("_id").getAsString());
        m.addProperty("status", 0);
        m.add("descriptionProfessional", c.body.get("description"));
        if (t.has("recurrence")) m.add("recurrence", t.get("recurrence"));
        JsonArray schedule = new JsonArray();
        int startMinutes = 0, endMinutes = 0;
        if (t.has("schedule") && t.get("schedule").isJsonArray()) {
            for (JsonElement e : t.getAsJsonArray("schedule")) {
                JsonObject s = e.getAsJsonObject(), day = new JsonObject();
                for (String k : new String[]{"day", "startMinutes", "endMinutes"}) if (s.has(k)) day.add(k, s.get(k));
                schedule.add(day);
            }
            if (!schedule.isEmpty()) {
                startMinutes = schedule.get(0).getAsJsonObject().get("startMinutes").getAsInt();
                endMinutes = schedule.get(0).getAsJsonObject().get("endMinutes").getAsInt();
            }
        }
        m.add("schedule", schedule);
        JsonObject start = obj("date", Store.text(t, "startDate"));
        start.addProperty("time", startMinutes);
        m.add("start", start);
        JsonObject end = obj("date", Store.text(t, "endDate") != null ? Store.text(t, "endDate") : Store.text(t, "startDate"));
        end.addProperty("time", endMinutes);
        m.add("end", end);
        if (t.has("total")) m.add("cost", obj("total", t.get("total").deepCopy()));
        sendMessage(chat, me, m, 2, false);

        JsonObject out = b.deepCopy();
        out.addProperty("budgetId", b.get("_id").getAsString());
        return out;
    }

    /**
     * A ticket as the caller (me) reads it: the professional as the cart shows it, the id as
     * "ticketId", and for its professional only, his level on it (ticketLevel).
     */
    private JsonObject ticketView(JsonObject t, String me) throws ApiError {
        JsonObject out = t.deepCopy();
        String pro = Store.text(t, "professional");
        if (pro != null && !pro.isEmpty()) { // a lead's ticket has no professional yet
            out.add("professional", person(pro));
            JsonObject level = pro.equals(me) ? ticketLevel(t) : null;
            if (level != null) out.add("level", level);
        }
        out.addProperty("ticketId", t.get("_id").getAsString());
        return out;
    }

    /**
     * The professional's level on a ticket, as Ticket.Level reads it: the commission (charge) that
     * the level of his listing in its category takes from the ticket's total, at the returning
     * client's fee (percent) when the client booked him before this ticket's service, else at the
     * new client's; maxLevel at the listing's last level; the listing (additional.listingId).
     */
    private JsonObject ticketLevel(JsonObject t) {
        String pro = Store.text(t, "professional"), client = String.valueOf(Store.text(t, "client")), category = String.valueOf(Store.text(t, "category"));
        JsonObject listing = store.find("listings", d -> pro.equals(Store.text(d, "user")) && category.equals(Store.text(d, "category"))).stream().findFirst().orElse(null);
        String range = listing == null ? null : Store.text(listing, "level.range"), amount = Store.text(t, "total.amount");
        if (range == null || amount == null) return null;
        JsonArray levels = listing.getAsJsonObject("level").getAsJsonArray("statistics");
        int at = Integer.parseInt(range) - 1;
        String id = t.get("_id").getAsString();
        String since = store.find("services", s -> id.equals(Store.text(s, "ticket"))).stream().map(s -> Store.text(s, "createdAt")).findFirst().orElse(now());
        boolean returned = !store.find("services", s -> client.equals(Store.text(s, "client")) && pro.equals(Store.text(s, "professional"))
                && !id.equals(Store.text(s, "ticket")) && String.valueOf(Store.text(s, "createdAt")).compareTo(since) < 0).isEmpty();
        JsonObject level = obj("maxLevel", at == levels.size() - 1);
        level.addProperty("returned", returned);
        int percent = levels.get(at).getAsJsonObject().getAsJsonObject("fee").get(returned ? "returned" : "new").getAsInt();
        JsonObject charge = obj("amount", (int) Double.parseDouble(amount) * percent / 100);
        charge.addProperty("currency", Store.text(t, "total.currency"));
        level.add("charge", charge);
        level.add("additional", obj("listingId", listing.get("_id").getAsString()));
        return level;
    }

    /** A user as a ticket or a service shows them: id, name, image, verified, rating. */
    private JsonObject person(String userId) throws ApiError {
        JsonObject u = found(store.get("users", userId), Call.UNKNOWN);
        JsonObject p = summary(userId);
        p.addProperty("verified", "2".equals(Store.text(u, "verification.webel")));
        String avg = Store.text(u, "professional.statistics.rating.avg"), quantity = Store.text(u, "professional.statistics.rating.quantity");
        JsonObject rating = obj("average", avg == null ? 0 : Double.parseDouble(avg));
        rating.addProperty("quantity", quantity == null ? 0 : Integer.parseInt(quantity));
        p.add("rating", rating);
        return p;
    }

    /**
     * A service as the app reads it: the other party (the client for the professional, the
     * professional for the client), the address, the ticket, the chat between the two and the
     * card it is paid with, as objects.
     */
    private JsonObject serviceView(JsonObject s, String me) throws ApiError {
        JsonObject out = s.deepCopy();
        String client = Store.text(s, "client"), pro = Store.text(s, "professional");
        if (client != null) out.add("client", person(client));
        if (pro != null) out.add("professional", person(pro));
        out.remove(me.equals(client) ? "client" : "professional");
        out.remove("address");
        JsonObject address = addressOf(s);
        if (address != null) out.add("address", address);
        out.remove("ticket");
        JsonObject ticket = s.has("ticket") ? store.get("tickets", Store.text(s, "ticket")) : null;
        if (ticket != null) out.add("ticket", ticketView(ticket, me));
        if (client != null && pro != null) {
            store.find("chats", d -> participant(d, client) && participant(d, pro)).stream().findFirst().ifPresent(chat -> {
                JsonObject ch = obj("_id", chat.get("_id").getAsString());
                ch.addProperty("enabled", true);
                out.add("chat", ch);
            });
        }
        // The listing it was booked from: its professional's listing in its category.
        if (!s.has("listingId") && pro != null) store.find("listings", d -> pro.equals(Store.text(d, "user")) && String.valueOf(Store.text(s, "category")).equals(Store.text(d, "category")))
                .stream().findFirst().ifPresent(l -> out.addProperty("listingId", l.get("_id").getAsString()));
        String card = Store.text(s, "payment.card");
        if (card != null) {
            JsonObject cd = obj("_id", card);
            cd.addProperty("enabled", true);
            out.add("card", cd);
        }
        return out;
    }

    /**
     * The services the user booked as client and paid for, each as the bookings list reads it: its category,
     * date and professional, what was paid for it and when (its payment transaction), and its state's label.
     */
    private JsonElement clientBookings(Call c) throws ApiError {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.find("services", visibleTo(c.user(), "client"))) {
            String id = s.get("_id").getAsString();
            JsonObject row = obj("_id", id);
            row.addProperty("type", 1); // RequestOrServiceKind SERVICE
            // The contract its viewer opens: the service's first, or the service itself when it holds none (booked once).
            row.addProperty("contract", contractIdOf(s));
            row.addProperty("categoryId", Store.text(s, "category"));
            // A service booked from a ticket has its day under "start" only.
            String date = s.has("date") ? Store.text(s, "date") : Store.text(s, "start.date");
            if (date != null) row.addProperty("serviceDate", date);
            String pro = Store.text(s, "professional");
            if (pro != null) {
                JsonObject p = summary(pro);
                row.add("professionalName", p.get("name"));
                row.add("professionalImage", p.get("image"));
            }
            store.find("transactions", t -> id.equals(Store.text(t, "serviceId"))).stream().findFirst().ifPresent(t -> {
                row.add("price", t.get("money").deepCopy());
                row.addProperty("paidAt", Store.text(t, "date"));
            });
            // A new booking has no payment transaction yet: what was paid is its card's authorized charge.
            if (!row.has("price")) store.find("payments", p -> id.equals(Store.text(p, "serviceId")) && "authorized".equals(Store.text(p, "status")))
                    .stream().filter(p -> p.has("amount")).findFirst().ifPresent(p -> {
                row.add("price", p.get("amount").deepCopy());
                row.addProperty("paidAt", Store.text(p, "date"));
            });
            if (!row.has("price")) continue; // nothing paid for it yet (its card refused, still to validate)
            // Its state as the row's label reads it (tags.statusLabel, DisputeStatus): its request rejected by the professional (1),
            // else its cancellation refunded (3) or not yet (2), a claim resolved (5) or under review (4), or its request
            // still waiting for his answer (0, BookingStatus PENDING); an accepted or finished service has none.
            JsonObject request = s.has("request") ? store.get("requests", Store.text(s, "request")) : null;
            boolean claimResolved = false; // a contract's claim answered (its resolution, ResponseStatus, no longer PENDING)
            if (s.get("contracts") instanceof JsonArray cts) for (JsonElement ct : cts) claimResolved |= Set.of("1", "2").contains(String.valueOf(Store.text(ct.getAsJsonObject(), "claim.resolution")));
            int label = request != null && "2".equals(Store.text(request, "status.code")) ? 1
                    : s.has("cancellation") ? ("1".equals(Store.text(s, "cancellation.resolution")) ? 3 : 2)
                    : s.has("claims") && !s.getAsJsonArray("claims").isEmpty() ? (claimResolved ? 5 : 4)
                    : "0".equals(Store.text(s, "status")) ? 0 : -1;
            if (label >= 0) row.add("tags", obj("statusLabel", obj("type", label)));
            rows.add(row);
        }
        return obj("bookings", page(c, filter(rows, c)));
    }

    /**
     * A service in the client's list: the category as title, the professional as subtitle and image,
     * and its day and hours (tags.punctual), or a weekly one's first day and week days (tags.recurrent).
     */
    private JsonObject clientServiceItem(JsonObject s) {
        JsonObject item = obj("_id", s.get("_id").getAsString());
        item.addProperty("type", 1); // ItemKind SERVICE
        JsonObject cat = store.get("categories", String.valueOf(Store.text(s, "category")));
        item.addProperty("title", cat == null ? "" : Store.text(cat, "name"));
        String pro = Store.text(s, "professional");
        if (pro != null) {
            JsonObject p = summary(pro);
            item.add("subtitle", p.get("name"));
            item.add("image", p.get("image"));
        }
        if (Store.text(s, "start.date") != null) {
            JsonObject when = obj("enabled", true);
            when.addProperty("date", Store.text(s, "start.date"));
            boolean weekly = weekly(s);
            if (weekly) {
                JsonArray days = new JsonArray();
                for (JsonElement slot : array(s, "schedule")) days.add(slot.getAsJsonObject().get("day"));
                when.add("weekDays", days);
            } else {
                when.add("start", s.getAsJsonObject("start").get("time"));
                if (Store.text(s, "end.time") != null) when.add("end", s.getAsJsonObject("end").get("time"));
            }
            item.add("tags", obj(weekly ? "recurrent" : "punctual", when));
        }
        return item;
    }

    /**
     * The client pays a ticket: a service between the client and the ticket's professional, and
     * the request it answers (made now when the ticket came from a listing). Answers the service
     * with "serviceId" and "requestId".
     */
    private JsonElement createService(Call c) throws ApiError {
        String me = c.user();
        JsonObject t = owned("tickets", required(c, "ticket"), c, "client");
        String cardId = Store.text(c.body, "payment.card");
        JsonObject card = cardId == null ? null : cardOf(c, cardId);
        String requestId = Store.text(t, "request");
        if (requestId == null) {
            JsonObject r = obj("client", me);
            for (String k : new String[]{"professional", "category", "address", "schedule", "startDate", "endDate", "recurrence", "formResponse"}) {
                if (t.has(k)) r.add(k, t.get(k).deepCopy());
            }
            // The client's note, as the text the request's description reads (Request.description), shown to the professional before he answers.
            if (c.body.has("description")) r.add("description", c.body.get("description"));
            r.add("status", obj("code", 0));
            r.addProperty("createdAt", now());
            requestId = store.put("requests", r).get("_id").getAsString();
            t.addProperty("request", requestId);
        }
        JsonObject s = obj("client", me);
        for (String k : new String[]{"professional", "category", "address", "schedule", "startDate", "endDate", "recurrence", "total", "duration"}) {
            if (t.has(k)) s.add(k, t.get(k).deepCopy());
        }
        putStartEnd(t, s);
        s.addProperty("ticket", t.get("_id").getAsString());
        s.addProperty("request", requestId);
        // The client's note, sent as text, is kept as the service's description reads it (Service.Description: "client").
        if (c.body.has("description")) s.add("description", obj("client", c.body.get("description")));
        if (c.body.has("payment")) s.add("payment", c.body.get("payment").deepCopy());
        s.addProperty("status", 0);
        s.addProperty("createdAt", now());
        store.put("services", s);
        store.get("requests", requestId).addProperty("serviceId", s.get("_id").getAsString());
        // A hired budget, and its message in the chat, are accepted (OfferStatus ACCEPTED); the message shows the service.
        String ticketId = t.get("_id").getAsString();
        for (JsonObject b : store.find("budgets", d -> ticketId.equals(Store.text(d, "ticket")))) b.addProperty("status", 1);
        for (JsonObject m : store.find("messages", d -> ticketId.equals(Store.text(d, "ticketId")))) {
            m.addProperty("status", 1);
            m.addProperty("serviceId", s.get("_id").getAsString());
        }
        JsonObject out = s.deepCopy();
        out.addProperty("serviceId", s.get("_id").getAsString());
        out.addProperty("requestId", requestId);
        if (card != null) {
            JsonObject p = charge(c, s, card);
            for (String k : new String[]{"SCAURL", "token"}) if (p.has(k)) out.add(k, p.get(k));
        }
        return out;
    }

    /**
     * The client changes a request's booking data. When the request already has a service and
     * the new price differs from the service's, the change needs a new service: a ticket is made
     * for it ("needsNewService": true, "ticketId"); otherwise the change is saved as it is.
     */
    private JsonElement updateRequest(Call c) throws ApiError {
        JsonObject r = owned("requests", c.param("requestId"), c, Call.USER_NOT_ALLOWED_TO_SEE_REQUEST, "client");
        c.body.remove("_id");
        Store.merge(r, c.body);
        JsonObject out = obj("requestId", r.get("_id").getAsString());
        JsonObject service = r.has("serviceId") ? store.get("services", Store.text(r, "serviceId")) : null;
        boolean needsNew = false;
        if (service != null) {
            JsonObject t = obj("client", Store.text(r, "client"));
            for (String k : new String[]{"professional", "category", "address", "schedule", "startDate", "endDate", "recurrence", "formResponse"}) {
                if (r.has(k)) t.add(k, r.get(k).deepCopy());
            }
            t.addProperty("request", r.get("_id").getAsString());
            t.addProperty("createdAt", now());
            JsonObject priced = price(store.put("tickets", t), c.user());
            String was = Store.text(service, "total.amount"), now = Store.text(priced, "total.amount");
            needsNew = now != null && !now.equals(was);
            if (needsNew) {
                out.addProperty("ticketId", priced.get("ticketId").getAsString());
            } else {
                store.remove("tickets", t.get("_id").getAsString());
                for (String k : new String[]{"address", "schedule", "startDate", "endDate", "recurrence"}) {
                    if (r.has(k)) service.add(k, r.get(k).deepCopy());
                }
            }
        }
        out.addProperty("needsNewService", needsNew);
        return out;
    }

    /** Answers the request (requestStatus) and cancels its paid booking still waiting for that answer (cancelService, which refunds it). */
    private JsonElement closeRequest(Call c, int code) throws ApiError {
        JsonObject r = (JsonObject) requestStatus(c, code), s = r.has("serviceId") ? store.get("services", Store.text(r, "serviceId")) : null;
        if (s != null && "0".equals(Store.text(s, "status"))) cancelService(s, c.user());
        return r;
    }

    private JsonElement requestStatus(Call c, int code) throws ApiError {
        JsonObject r = request(c);
        if (!visibleTo(c.user(), "client", "professional").test(r)) throw new ApiError(403, Call.USER_NOT_ALLOWED_TO_SEE_REQUEST, "Not allowed");
        JsonObject status = obj("code", code);
        // The app sends the reason as {"internal": its code, "text"} and reads it back as the code.
        JsonElement reason = c.body.get("reason") instanceof JsonObject sent && sent.has("internal") ? sent.get("internal") : c.body.get("reason");
        if (reason != null) status.add("reason", reason);
        r.add("status", status);
        return r;
    }

    private JsonElement leadMark(Call c, String field, boolean add) throws ApiError {
        String me = c.user();
        JsonObject r = request(c);
        JsonArray arr = array(r, field);
        JsonPrimitive id = new JsonPrimitive(me);
        if (add && !arr.contains(id)) arr.add(id);
        if (!add) arr.remove(id);
        return r;
    }

    private JsonElement servicePhone(Call c) throws ApiError {
        String me = c.user();
        JsonObject s = owned("services", c.param("serviceId"), c, Call.USER_NOT_ALLOWED_TO_SEE_SERVICE, "client", "professional");
        String other = me.equals(Store.text(s, "client")) ? Store.text(s, "professional") : Store.text(s, "client");
        JsonObject u = other == null ? null : store.get("users", other);
        String phone = u == null ? null : Store.text(u, me.equals(Store.text(s, "client")) ? "professional.cellPhone.number" : "client.cellPhone.number");
        return obj("phone", phone == null ? "" : phone);
    }

    /**
     * The caller's calendar events in the month of the "date" asked for, as the calendar reads them:
     * by week of the month (Monday first, from 0), each with its week day (Monday 0), minutes and title.
     * An event is listed on each day it covers: an event of several days on each of its days (the
     * first from its start, the last to its end, the others whole), a weekly one (recurrenceData:
     * its week days, Monday 0, and an optional end date) on each of its week days from its date on.
     * A professional's services and the requests addressed to him still without a service (type 1,
     * SERVICE) are listed on the days of their schedule from their start to their end date (a weekly one
     * without an end date on, week after week), with the
     * service tag the app reads (the client, the category, pending for a request, cancelled, claimed);
     * the hours of his weekly schedule that no event or service (but a cancelled one) takes, from
     * today on, are listed as free slots (type 0).
     */
    private JsonElement monthEvents(Call c) throws ApiError {
        java.time.LocalDate asked = java.time.LocalDate.parse(c.query.get("date").substring(0, 10));
        JsonObject weeks = new JsonObject();
        Map<java.time.LocalDate, List<int[]>> taken = new java.util.HashMap<>();
        for (JsonObject e : store.find("calendarEvents", visibleTo(c.user(), "user"))) {
            String date = Store.text(e, "date");
            if (date == null) continue;
            java.time.LocalDate first = java.time.LocalDate.parse(date.substring(0, 10));
            int start = e.has("startMinutes") ? e.get("startMinutes").getAsInt() : 0;
            int end = start + (e.has("duration") ? e.get("duration").getAsInt() : 0);
            JsonObject recurrence = e.has("recurrenceData") && e.get("recurrenceData").isJsonObject() ? e.getAsJsonObject("recurrenceData") : null;
            String until = recurrence == null ? null : Store.text(recurrence, "endDate");
            for (java.time.LocalDate day = asked.withDayOfMonth(1); day.getMonth() == asked.getMonth(); day = day.plusDays(1)) {
                int weekDay = day.getDayOfWeek().getValue() - 1;
                int from, to;
                if (recurrence != null) {
                    boolean onDay = false;
                    if (recurrence.has("day")) for (JsonElement d : recurrence.getAsJsonArray("day")) onDay |= d.getAsInt() == weekDay;
                    if (!onDay || day.isBefore(first) || (until != null && day.isAfter(java.time.LocalDate.parse(until.substring(0, 10))))) continue;
                    from = start;
                    to = end;
                } else {
                    long offset = 1440L * java.time.temporal.ChronoUnit.DAYS.between(first, day);
                    from = (int) Math.max(start - offset, 0);
                    to = (int) Math.min(end - offset, 1440);
                    if (from >= to && !(offset == 0 && start == end)) continue;
                }
                JsonObject item = obj("_id", e.get("_id").getAsString());
                JsonObject title = obj("text", String.valueOf(Store.text(e, "title")));
                title.addProperty("enabled", true);
                item.add("eventTitle", title);
                item.addProperty("type", 2); // CalendarItemType WEBEL_CALENDAR
                putOnDay(weeks, day, item, from, to);
                taken.computeIfAbsent(day, d -> new ArrayList<>()).add(new int[]{from, to});
            }
        }
        String me = c.user();
        for (String coll : new String[]{"services", "requests"}) {
            boolean request = coll.equals("requests");
            for (JsonObject s : store.find(coll, d -> me.equals(Store.text(d, "professional")) && (!request || (!d.has("serviceId") && isPending(d))))) {
                String first = Store.text(s, "start.date") != null ? Store.text(s, "start.date") : Store.text(s, "date") != null ? Store.text(s, "date") : Store.text(s, "startDate");
                if (first == null || !s.has("schedule") || !s.get("schedule").isJsonArray()) continue;
                String last = Store.text(s, "end.date") != null ? Store.text(s, "end.date") : Store.text(s, "endDate") != null ? Store.text(s, "endDate") : weekly(s) ? null : first;
                String status = Store.text(s, "status");
                JsonObject service = obj(request ? "requestId" : "serviceId", s.get("_id").getAsString());
                if (!request && s.has("request")) service.addProperty("requestId", Store.text(s, "request"));
                String client = Store.text(s, "client");
                if (client != null) {
                    JsonObject who = summary(client);
                    service.addProperty("clientId", client);
                    service.add("clientName", who.get("name"));
                    service.add("clientImage", who.get("image"));
                }
                service.addProperty("category", Store.text(s, "category"));
                // A paid booking's service waits, as a request does, for his answer to its request.
                JsonObject booking = !request && "0".equals(status) && s.has("request") ? store.get("requests", Store.text(s, "request")) : null;
                service.add("pending", obj("enabled", request || booking != null && isPending(booking)));
                service.add("cancelled", obj("enabled", "-1".equals(status))); // BookingStatus CANCELLED
                service.add("claimed", obj("enabled", s.has("claims") && !s.getAsJsonArray("claims").isEmpty()));
                for (java.time.LocalDate day = asked.withDayOfMonth(1); day.getMonth() == asked.getMonth(); day = day.plusDays(1)) {
                    if (day.isBefore(java.time.LocalDate.parse(first.substring(0, 10))) || (last != null && day.isAfter(java.time.LocalDate.parse(last.substring(0, 10))))) continue;
                    if (strings(s, "cancelledDates").contains(day.toString())) continue; // a day of it cancelled alone
                    for (JsonElement slot : s.getAsJsonArray("schedule")) {
                        JsonObject o = slot.getAsJsonObject();
                        if (o.get("day").getAsInt() != day.getDayOfWeek().getValue() - 1) continue;
                        JsonObject item = obj("_id", s.get("_id").getAsString());
                        item.addProperty("type", 1); // CalendarItemType SERVICE
                        item.add("service", service.deepCopy());
                        putOnDay(weeks, day, item, o.get("startMinutes").getAsInt(), o.get("endMinutes").getAsInt());
                        if (!"-1".equals(status)) taken.computeIfAbsent(day, d -> new ArrayList<>()).add(new int[]{o.get("startMinutes").getAsInt(), o.get("endMinutes").getAsInt()});
                    }
                }
            }
        }
        JsonArray schedule = c.me().has("professional") && c.me().getAsJsonObject("professional").has("schedule")
                ? c.me().getAsJsonObject("professional").getAsJsonArray("schedule") : new JsonArray();
        for (java.time.LocalDate day = asked.withDayOfMonth(1); day.getMonth() == asked.getMonth(); day = day.plusDays(1)) {
            if (day.isBefore(java.time.LocalDate.now())) continue;
            List<int[]> busy = new ArrayList<>(taken.getOrDefault(day, List.of()));
            busy.sort(Comparator.comparingInt(t -> t[0]));
            for (JsonElement slot : schedule) {
                JsonObject o = slot.getAsJsonObject();
                if (o.get("day").getAsInt() != day.getDayOfWeek().getValue() - 1) continue;
                int from = o.get("startMinutes").getAsInt(), end = o.get("endMinutes").getAsInt();
                for (int[] t : busy) {
                    if (from >= end) break;
                    if (t[0] > from) putOnDay(weeks, day, obj("type", 0), from, Math.min(t[0], end)); // CalendarItemType FREE_SLOT
                    from = Math.max(from, t[1]);
                }
                if (from < end) putOnDay(weeks, day, obj("type", 0), from, end);
            }
        }
        return weeks;
    }

    /** Puts a calendar item on its day: under its week of the month (Monday first, from 0), with its week day (Monday 0) and minutes. */
    private static void putOnDay(JsonObject weeks, java.time.LocalDate day, JsonObject item, int from, int to) {
        java.util.Calendar cal = java.util.Calendar.getInstance(java.util.Locale.ENGLISH);
        cal.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(1);
        cal.clear();
        cal.set(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        String week = String.valueOf(cal.get(java.util.Calendar.WEEK_OF_MONTH) - 1);
        item.addProperty("startMinutes", from);
        item.addProperty("endMinutes", to);
        item.addProperty("weekDay", day.getDayOfWeek().getValue() - 1);
        if (!weeks.has(week)) weeks.add(week, new JsonArray());
        weeks.getAsJsonArray(week).add(item);
    }

    /** The professional's schedule as stored on the profile. */
    private JsonElement availability(Call c) throws ApiError {
        // The app sends the professional as "professionalID".
        String pro = c.query.getOrDefault("professionalID", c.query.getOrDefault("professionalId", c.query.getOrDefault("professional", "")));
        JsonObject u = found(store.get("users", pro), Call.UNKNOWN);
        JsonObject out = new JsonObject();
        JsonObject p = member(u, "professional");
        JsonArray schedule = p.has("schedule") ? p.getAsJsonArray("schedule") : new JsonArray();
        out.add("schedule", schedule.deepCopy());
        // Without stored availability the weekly schedule holds in every week of the month (keys: week of month from 0),
        // from the requested date on: the app puts week and day (0 is Monday) in the date's month, its weeks from Monday.
        java.time.LocalDate from = c.query.containsKey("date") ? java.time.LocalDate.parse(c.query.get("date")) : null;
        JsonObject weeks = new JsonObject();
        for (int week = 0; week < 6; week++) {
            JsonArray days = new JsonArray();
            for (JsonElement slot : schedule) {
                java.time.LocalDate day = from == null ? null : from.withDayOfMonth(1).with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY))
                        .plusWeeks(week).plusDays(slot.getAsJsonObject().get("day").getAsInt());
                if (day == null || !day.isBefore(from)) days.add(slot.deepCopy());
            }
            weeks.add(String.valueOf(week), days);
        }
        out.add("availabilityData", p.has("availabilityData") ? p.get("availabilityData").deepCopy() : weeks);
        return out;
    }

    // ------------------------------------------------------------------ payments

    private JsonObject wallet(String userId) {
        JsonObject w = store.find("wallets", visibleTo(userId, "user")).stream().findFirst().orElse(null);
        if (w == null) {
            w = obj("user", userId);
            JsonObject balance = obj("amount", 0);
            balance.addProperty("currency", "EUR");
            w.add("balance", balance);
            store.put("wallets", w);
        }
        return w;
    }

    /** The wallet as the client's balance reads it (Wallet): Withdraw is enabled while it holds money and a card can take it back. */
    private JsonObject clientWallet(String userId) {
        JsonObject out = wallet(userId).deepCopy();
        out.add("withdraw", obj("enabled", out.getAsJsonObject("balance").get("amount").getAsInt() > 0 && !withdrawMethods(userId).isEmpty()));
        return out;
    }

    /**
     * Where the client's balance can go back (WithdrawMethod: id, type, alias, money): each card of his
     * that paid a service refunded to the balance, with what came back from it less what was withdrawn
     * to it since, up to the balance.
     */
    private JsonArray withdrawMethods(String userId) {
        JsonObject w = wallet(userId);
        int balance = w.getAsJsonObject("balance").get("amount").getAsInt();
        Map<String, Integer> back = new LinkedHashMap<>();
        for (JsonObject t : store.find("walletTransactions", visibleTo(userId, "user"))) {
            String type = Store.text(t, "type"), card = "0".equals(type) ? Store.text(t, "card") : "2".equals(type) ? Store.text(t, "method.id") : null;
            if (card != null) back.merge(card, ("0".equals(type) ? 1 : -1) * t.getAsJsonObject("money").get("amount").getAsInt(), Integer::sum);
        }
        JsonArray methods = new JsonArray();
        back.forEach((cardId, amount) -> {
            JsonObject card = store.get("cards", cardId);
            if (card == null || Math.min(amount, balance) <= 0) return;
            JsonObject method = obj("id", cardId);
            method.addProperty("type", 0); // PaymentMethodType CARD
            method.addProperty("alias", Store.text(card, "alias"));
            JsonObject money = obj("amount", Math.min(amount, balance));
            money.addProperty("currency", Store.text(w, "balance.currency"));
            method.add("money", money);
            methods.add(method);
        });
        return methods;
    }

    /**
     * The client's withdrawal: what can go back to the card he picked leaves his balance as a refund to
     * that card, the refund viewer's document, listed as TransactionType REFUND (the first commit's
     * OUTCOME_WITH_DRAWAL) with its refundId. Answers the wallet with the movement made.
     */
    private JsonElement withdrawToCard(Call c) throws ApiError {
        String me = c.user(), cardId = Store.text(c.body, "method.id");
        JsonObject method = null;
        for (JsonElement m : withdrawMethods(me)) if (Store.text(m.getAsJsonObject(), "id").equals(cardId)) method = m.getAsJsonObject();
        if (method == null) throw new ApiError(400, 600100, "Balance withdraw failed");
        JsonObject money = method.getAsJsonObject("money"), balance = wallet(me).getAsJsonObject("balance");
        balance.addProperty("amount", balance.get("amount").getAsInt() - money.get("amount").getAsInt());
        keepClientBalance(me);
        String alias = Store.text(method, "alias");
        JsonObject payment = obj("methodType", 0); // PaymentMethodType CARD
        payment.addProperty("methodAlias", "**** " + alias.substring(alias.length() - 4));
        JsonObject refund = obj("user", me);
        refund.add("money", money.deepCopy());
        refund.add("payment", payment);
        refund.addProperty("executedAt", now().substring(0, 10));
        store.put("refunds", refund);
        JsonObject tx = Store.merge(obj("user", me), c.body);
        tx.addProperty("type", 2); // TransactionType REFUND
        tx.addProperty("refundId", refund.get("_id").getAsString());
        tx.add("money", money.deepCopy());
        tx.addProperty("date", now());
        store.put("walletTransactions", tx);
        JsonObject out = clientWallet(me);
        JsonArray made = new JsonArray();
        made.add(tx.deepCopy());
        out.add("transactions", made);
        return out;
    }

    /** The user's client balance, which user/me answers (Profile, Payments), as the wallet holds it now. */
    private void keepClientBalance(String userId) {
        member(store.get("users", userId), "client").add("balance", wallet(userId).get("balance").deepCopy());
    }

    /** The alias of the user's bank account (its IBAN when it has none), or null without one. */
    private String bankAlias(String userId) {
        JsonObject b = store.find("bankAccounts", visibleTo(userId, "user")).stream().findFirst().orElse(null);
        return b == null ? null : Store.text(b, "alias") != null ? Store.text(b, "alias") : String.valueOf(Store.text(b, "iban"));
    }

    private JsonElement first(String coll, String userId) throws ApiError {
        return store.find(coll, visibleTo(userId, "user")).stream().findFirst().orElseThrow(() -> Call.notFound(Call.UNKNOWN));
    }

    /** Opens a card registration for the user: what the card SDK needs to send the card to the provider. */
    private JsonElement registerCard(Call c) throws ApiError {
        JsonObject reg = obj("user", c.user());
        reg.addProperty("accessKey", store.newToken());
        reg.addProperty("preregistrationData", store.newToken());
        reg.addProperty("status", "CREATED");
        reg.addProperty("createdAt", now());
        store.put("cardRegistrations", reg);
        JsonObject out = reg.deepCopy();
        out.addProperty("cardRegistrationURL", "http://" + c.headers.getOrDefault("Host", "127.0.0.1:" + StubBackend.HTTP_PORT)
                + "/mangopay/cardRegistration/" + reg.get("_id").getAsString());
        return out;
    }

    /** The provider's test card for the cardholder's confirmation (3-D Secure challenge). */
    static final String CHALLENGE_CARD = "4970105181818183";

    /**
     * The provider's side of a card registration: with the registration's access key and data, a
     * card number that passes the Luhn check becomes a card of the registration's user and the
     * answer gives its id; otherwise the answer is status ERROR with the provider's result code.
     * A registration is used once.
     */
    private JsonElement tokenizeCard(Call c) throws ApiError {
        JsonObject reg = found(store.get("cardRegistrations", c.param("registrationId")), Call.UNKNOWN);
        if (!"CREATED".equals(Store.text(reg, "status"))
                || !Store.text(reg, "accessKey").equals(c.text("accessKeyRef"))
                || !Store.text(reg, "preregistrationData").equals(c.text("data"))) {
            throw new ApiError(400, Call.UNKNOWN, "Registration refused");
        }
        String number = required(c, "cardNumber");
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        JsonObject out = new JsonObject();
        if (sum % 10 != 0) {
            reg.addProperty("status", "ERROR");
            reg.addProperty("resultCode", "105101"); // invalid card number
        } else {
            JsonObject card = obj("user", Store.text(reg, "user"));
            card.addProperty("alias", number.substring(0, 4) + "X".repeat(number.length() - 8) + number.substring(number.length() - 4));
            card.addProperty("expirationDate", required(c, "cardExpirationDate"));
            card.addProperty("cardProvider", number.startsWith("4") ? "VISA" : "MASTERCARD");
            card.addProperty("active", true);
            // The provider's challenge card (the one the app's quality-of-life "challenge card" fills
            // in) is enrolled in 3-D Secure: each payment with it waits for the cardholder's confirmation.
            card.addProperty("secure3d", number.equals(CHALLENGE_CARD));
            store.put("cards", card);
            reg.addProperty("status", "VALIDATED");
            reg.addProperty("resultCode", "000000");
            reg.addProperty("cardId", card.get("_id").getAsString());
            out.addProperty("cardId", card.get("_id").getAsString());
        }
        out.addProperty("status", Store.text(reg, "status"));
        out.addProperty("resultCode", Store.text(reg, "resultCode"));
        return out;
    }

    /** The held payment of the secure page's address (its id and token). */
    private JsonObject securePayment(Call c) throws ApiError {
        JsonObject p = found(store.get("payments", c.param("paymentId")), Call.UNKNOWN);
        if (!c.query.getOrDefault("token", "").equals(Store.text(p, "token"))) throw Call.notFound(Call.UNKNOWN);
        return p;
    }

    /** The cardholder's check: the payment's amount and card, and the two answers. */
    private JsonElement securePage(Call c) throws ApiError {
        JsonObject p = securePayment(c), card = store.get("cards", Store.text(p, "card"));
        String answer = "/mangopay/secure/" + p.get("_id").getAsString() + "/%s?token=" + Store.text(p, "token");
        String amount = Store.text(p, "amount.amount") == null ? "" : String.format(java.util.Locale.ROOT, "%.2f %s ", p.getAsJsonObject("amount").get("amount").getAsInt() / 100.0, Store.text(p, "amount.currency"));
        c.page = "<html><body><h1>Confirm your payment</h1><p>Payment of " + amount + "with the card " + (card == null ? "" : Store.text(card, "alias"))
                + "</p><a href=\"" + answer.formatted("confirm") + "\">Confirm</a> <a href=\"" + answer.formatted("refuse") + "\">Refuse</a></body></html>";
        return null;
    }

    /** The cardholder's answer marks the held payment, then the browser goes to the app's return link. */
    private JsonElement secureAnswer(Call c, String status) throws ApiError {
        JsonObject p = securePayment(c);
        if ("pending".equals(Store.text(p, "status"))) p.addProperty("status", status);
        c.redirect = "webel://payment?token=" + Store.text(p, "token");
        return null;
    }

    /**
     * The professional's payout: takes the amount out of the wallet's balance and records it as the app lists
     * the payout it made (MyProfessionalBalanceActivity.withdraw): the amount paid out and the bank account's
     * last four digits (additional.bankAlias), the row's Account line.
     */
    private JsonElement withdraw(Call c, String coll, int type) throws ApiError {
        String me = c.user();
        JsonObject w = wallet(me);
        int balance = w.getAsJsonObject("balance").get("amount").getAsInt();
        int amount = c.body.has("amount") ? c.body.get("amount").isJsonObject()
                ? c.body.getAsJsonObject("amount").get("amount").getAsInt() : c.body.get("amount").getAsInt() : balance;
        if (amount <= 0 || amount > balance) throw new ApiError(400, 600100, "Balance withdraw failed");
        w.getAsJsonObject("balance").addProperty("amount", balance - amount);
        keepClientBalance(me);
        JsonObject tx = Store.merge(obj("user", me), c.body);
        tx.addProperty("type", type);
        JsonObject money = obj("amount", amount);
        money.addProperty("currency", Store.text(w, "balance.currency"));
        tx.add("money", money);
        String alias = bankAlias(me);
        if (alias != null) tx.add("additional", obj("bankAlias", alias.substring(alias.length() - 4)));
        tx.addProperty("date", now());
        store.put(coll, tx);
        // The wallet as it is now, with the transactions the withdrawal made.
        JsonObject out = w.deepCopy();
        JsonArray made = new JsonArray();
        made.add(tx.deepCopy());
        out.add("transactions", made);
        return out;
    }

    /** The caller's active card of that id, or CardNotFound (an unknown card, another user's, a removed one). */
    private JsonObject cardOf(Call c, String cardId) throws ApiError {
        JsonObject card = cardId == null ? null : store.get("cards", cardId);
        if (card == null || !c.user().equals(Store.text(card, "user")) || !"true".equals(Store.text(card, "active"))) {
            throw new ApiError(400, 300026, "Card not found"); // ApiErrorCode CardNotFound
        }
        return card;
    }

    /**
     * Charges a service's total to the card: the payment is authorized, or, with a card enrolled in
     * 3-D Secure (the tokenizer's rule), held ("pending") under a token until the cardholder confirms
     * it on the provider's page (SCAURL), which the app opens in its web view.
     */
    private JsonObject charge(Call c, JsonObject service, JsonObject card) throws ApiError {
        JsonObject p = obj("user", c.user());
        p.addProperty("card", card.get("_id").getAsString());
        p.addProperty("serviceId", service.get("_id").getAsString());
        p.addProperty("professional", Store.text(service, "professional"));
        if (service.has("total")) p.add("amount", service.get("total").deepCopy());
        // A card past its expiry (MMYY, good to the end of that month) is refused (ApiErrorCode CreditCardExpired).
        String expiry = Store.text(card, "expirationDate");
        boolean expired = expiry != null && java.time.YearMonth.of(2000 + Integer.parseInt(expiry.substring(2)), Integer.parseInt(expiry.substring(0, 2))).isBefore(java.time.YearMonth.now());
        if (expired) p.addProperty("errorCode", 300004);
        boolean held = !expired && "true".equals(Store.text(card, "secure3d"));
        p.addProperty("status", expired ? "refused" : held ? "pending" : "authorized");
        if (held) p.addProperty("token", store.newToken());
        p.addProperty("date", now());
        store.put("payments", p);
        if (held) p.addProperty("SCAURL", "http://" + c.headers.getOrDefault("Host", "127.0.0.1:" + StubBackend.HTTP_PORT)
                + "/mangopay/secure/" + p.get("_id").getAsString() + "?token=" + Store.text(p, "token"));
        return p;
    }

    /** The client pays their service with its card again (closePayment), as charge() does, unless its payment is authorized already. */
    private JsonElement validatePayment(Call c) throws ApiError {
        JsonObject s = owned("services", c.query.getOrDefault("serviceId", ""), c, Call.USER_NOT_ALLOWED_TO_SEE_SERVICE, "client");
        JsonObject last = store.find("payments", d -> s.get("_id").getAsString().equals(Store.text(d, "serviceId"))).stream().reduce((a, b) -> b).orElse(null);
        JsonObject p = last != null && "authorized".equals(Store.text(last, "status")) ? last : charge(c, s, cardOf(c, Store.text(s, "payment.card")));
        JsonObject out = obj("success", "authorized".equals(Store.text(p, "status")));
        if (p.has("errorCode")) out.add("additional", obj("errorCode", p.get("errorCode")));
        for (String k : new String[]{"SCAURL", "token"}) if (p.has(k)) out.add(k, p.get(k));
        out.addProperty("paymentId", p.get("_id").getAsString());
        return out;
    }

    /**
     * A voucher code, or a user's referral code (a friend's invitation): a discount that names that
     * user as its owner, a gift from a client friend (ReferralType 1) or a professional's (0).
     */
    private JsonObject voucherCode(String code) {
        JsonObject vc = store.find("voucherCodes", d -> code.equalsIgnoreCase(Store.text(d, "code"))).stream().findFirst().orElse(null);
        if (vc != null) return vc;
        for (JsonObject u : store.find("users", d -> true)) {
            for (String side : new String[]{"client", "professional"}) {
                if (!code.equalsIgnoreCase(Store.text(u, side + ".referral.code"))) continue;
                JsonObject referral = obj("code", code.toUpperCase());
                referral.addProperty("owner", u.get("_id").getAsString());
                referral.addProperty("type", side.equals("client") ? 1 : 0);
                if (side.equals("professional")) referral.addProperty("professionalName", Store.text(u, "name"));
                referral.add("discount", obj("amount", 500));
                referral.getAsJsonObject("discount").addProperty("currency", "EUR");
                return referral;
            }
        }
        return null;
    }

    private JsonElement redeemVoucher(Call c) throws ApiError {
        String me = c.user();
        String code = required(c, "code");
        JsonObject vc = voucherCode(code);
        if (vc == null) throw new ApiError(400, Call.INVALID_VOUCHER_CODE, "Invalid code");
        if (me.equals(Store.text(vc, "owner"))) throw new ApiError(400, Call.OWN_VOUCHER_CODE, "Own code");
        if (!store.find("vouchers", d -> me.equals(Store.text(d, "user")) && code.equalsIgnoreCase(Store.text(d, "code"))).isEmpty()) {
            throw new ApiError(400, Call.VOUCHER_CODE_ALREADY_APPLIED, "Already applied");
        }
        JsonObject voucher = vc.deepCopy();
        voucher.remove("_id");
        voucher.remove("owner");
        voucher.addProperty("user", me);
        voucher.addProperty("status", 0); // VoucherStatus ACTIVE
        voucher.addProperty("createdAt", now());
        return store.put("vouchers", voucher);
    }

    /**
     * A request's or ticket's start and end as the app reads them (a day and minutes from
     * midnight): its first day and the hours of its first slot; a weekly one without an end date has no end.
     */
    private static void putStartEnd(JsonObject from, JsonObject to) {
        JsonElement slot = from.has("schedule") && from.get("schedule").isJsonArray() && !from.getAsJsonArray("schedule").isEmpty()
                ? from.getAsJsonArray("schedule").get(0) : null;
        String startDate = Store.text(from, "startDate");
        if (startDate == null || slot == null || !slot.isJsonObject()) return;
        JsonObject start = obj("date", startDate.substring(0, 10));
        start.add("time", slot.getAsJsonObject().get("startMinutes"));
        to.add("start", start);
        String endDate = Store.text(from, "endDate") != null ? Store.text(from, "endDate") : weekly(from) ? null : startDate;
        if (endDate == null) return;
        JsonObject end = obj("date", endDate.substring(0, 10));
        end.add("time", slot.getAsJsonObject().get("endMinutes"));
        to.add("end", end);
    }

    /** Whether a request, ticket or service repeats week after week (RecurrenceType RECURRENT). */
    private static boolean weekly(JsonObject o) {
        return "1".equals(Store.text(o, "recurrence"));
    }

    /** The contract a service's bookings row and viewer name: its first contract, else the service itself. */
    private static String contractIdOf(JsonObject s) {
        return s.get("contracts") instanceof JsonArray cts && !cts.isEmpty() ? Store.text(cts.get(0).getAsJsonObject(), "_id") : s.get("_id").getAsString();
    }

    /**
     * Cancels a service (BookingStatus CANCELLED), refunding what was paid unless it was cancelled
     * already. Its contract shows the cancellation as sent (InviteStatus SENT) by whom and when,
     * resolved (ResponseStatus ACCEPTED, the refund made at once) with the money refunded, if any.
     */
    private void cancelService(JsonObject s, String by) {
        if (!"-1".equals(Store.text(s, "status"))) {
            JsonObject cancellation = obj("status", 1);
            cancellation.addProperty("user", by);
            cancellation.addProperty("at", now());
            cancellation.addProperty("reason", true);
            cancellation.addProperty("resolution", 1);
            JsonObject refunded = refundPaidService(s, by);
            if (refunded != null) cancellation.add("payment", refunded);
            s.add("cancellation", cancellation);
        }
        s.addProperty("status", -1);
    }

    /**
     * The days a service can still be cancelled on: those it was stored with, else its days from
     * tomorrow to its end (a weekly service without one, the next twelve weeks); none of the days
     * cancelled already, and none once it is cancelled.
     */
    private JsonArray allowedCancelDates(JsonObject s) {
        JsonArray out = new JsonArray();
        List<String> cancelled = strings(s, "cancelledDates");
        if ("-1".equals(Store.text(s, "status"))) return out;
        if (s.has("allowedCancelDates")) {
            for (String day : strings(s, "allowedCancelDates")) if (!cancelled.contains(day)) out.add(day);
            return out;
        }
        String first = Store.text(s, "start.date") != null ? Store.text(s, "start.date") : Store.text(s, "startDate");
        String last = Store.text(s, "end.date") != null ? Store.text(s, "end.date") : Store.text(s, "endDate");
        if (first == null) return out;
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        java.time.LocalDate day = java.time.LocalDate.parse(first.substring(0, 10));
        if (day.isBefore(tomorrow)) day = tomorrow;
        java.time.LocalDate to = last != null ? java.time.LocalDate.parse(last.substring(0, 10)) : tomorrow.plusWeeks(12);
        for (; !day.isAfter(to); day = day.plusDays(1)) {
            if (minutesOn(s, day) > 0 && !cancelled.contains(day.toString())) out.add(day.toString());
        }
        return out;
    }

    /** The minutes a service's schedule holds on a day (its slots on that week day), or in a week (day null). */
    private static int minutesOn(JsonObject s, java.time.LocalDate day) {
        int minutes = 0;
        for (JsonElement slot : s.get("schedule") instanceof JsonArray a ? a : new JsonArray()) {
            JsonObject o = slot.getAsJsonObject();
            if (day == null || o.get("day").getAsInt() == day.getDayOfWeek().getValue() - 1)
                minutes += o.get("endMinutes").getAsInt() - o.get("startMinutes").getAsInt();
        }
        return minutes;
    }

    /**
     * Cancels days of a service, those it can still be cancelled on: they leave its allowed cancel
     * dates and the calendars (cancelledDates), and what was paid for each is refunded as a
     * cancellation is (refundPaidService for that day).
     */
    private void cancelDays(JsonObject s, JsonArray dates, String by) {
        JsonArray allowed = allowedCancelDates(s);
        for (JsonElement d : dates) {
            String day = d.getAsString().substring(0, 10);
            if (!allowed.remove(new JsonPrimitive(day))) continue;
            array(s, "cancelledDates").add(day);
            refundPaidService(s, by, java.time.LocalDate.parse(day));
        }
    }

    /** Ends a service on a day, its last: the days after it leave its allowed cancel dates and the calendars. */
    private static void endService(JsonObject s, String day) {
        JsonObject end = obj("date", day);
        end.add("time", s.getAsJsonArray("schedule").get(0).getAsJsonObject().get("endMinutes"));
        s.add("end", end);
        s.addProperty("endDate", day);
    }

    /**
     * A paid service that is cancelled goes back to the client's balance, under the
     * cancellation policy the app shows (free cancellation; from 24 h before the service, a partial
     * refund): the whole amount when the professional cancels, the client withdraws a booking still
     * waiting for the professional's answer (the app: "The full amount has been refunded") or cancels
     * a day or more before the service starts, half of it later. What was paid is the service's payment
     * transaction, or the authorized charge of its card (else its total when it was booked paying
     * with a card). The client's wallet movement lists it as a return to the balance
     * (TransactionType BALANCE_PAY_IN, ServiceClaimStatus SERVICE_CANCELLED; the app's REFUND is
     * a withdrawal), with its professional and the contract its booking viewer opens. Answers the
     * money refunded, or null when nothing was paid.
     */
    private JsonObject refundPaidService(JsonObject s, String by) {
        return refundPaidService(s, by, null);
    }

    /**
     * A day of a service cancelled alone ([day] not null) gives back its share of what was paid (a
     * weekly service's total pays a week of its slots: the day's slots in it), by the policy at that
     * day; what is given back never passes what was paid.
     */
    private JsonObject refundPaidService(JsonObject s, String by, java.time.LocalDate day) {
        String id = s.get("_id").getAsString();
        JsonObject paid = store.find("transactions", t -> id.equals(Store.text(t, "serviceId"))).stream().findFirst().orElse(null);
        JsonObject charged = store.find("payments", p -> id.equals(Store.text(p, "serviceId")) && "authorized".equals(Store.text(p, "status")))
                .stream().findFirst().orElse(null);
        String cardId = charged != null && Store.text(charged, "card") != null ? Store.text(charged, "card") : Store.text(s, "payment.card");
        JsonObject card = cardId != null ? store.get("cards", cardId) : null;
        JsonObject total = paid != null ? paid.getAsJsonObject("money")
                : charged != null && charged.has("amount") ? charged.getAsJsonObject("amount") : s.getAsJsonObject("total");
        if (paid == null && (card == null || total == null)) return null;
        int amount = total.get("amount").getAsInt();
        int refunded = s.has("refunded") ? s.get("refunded").getAsInt() : 0;
        if (day != null && minutesOn(s, null) > 0) amount = amount * minutesOn(s, day) / minutesOn(s, null);
        amount = Math.max(0, Math.min(amount, total.get("amount").getAsInt() - refunded));
        String date = day != null ? day.toString() : Store.text(s, "date") != null ? Store.text(s, "date") : Store.text(s, "startDate");
        boolean early = date != null && Instant.now().plus(java.time.Duration.ofHours(24))
                .isBefore(java.time.LocalDate.parse(date.substring(0, 10)).atStartOfDay(ZoneOffset.UTC).toInstant());
        if (!by.equals(Store.text(s, "professional")) && !early && !"0".equals(Store.text(s, "status"))) amount = amount / 2;
        s.addProperty("refunded", refunded + amount);
        String client = Store.text(s, "client");
        JsonObject money = obj("amount", amount);
        money.addProperty("currency", Store.text(total, "currency"));
        JsonObject balance = wallet(client).getAsJsonObject("balance");
        balance.addProperty("amount", balance.get("amount").getAsInt() + amount);
        keepClientBalance(client);
        JsonObject tx = obj("user", client);
        tx.addProperty("type", 0); // TransactionType BALANCE_PAY_IN
        tx.addProperty("subtype", 0); // ServiceClaimStatus SERVICE_CANCELLED
        tx.addProperty("serviceId", id);
        tx.addProperty("contractId", contractIdOf(s));
        tx.add("professionalName", summary(Store.text(s, "professional")).get("name"));
        tx.addProperty("categoryId", Store.text(s, "category"));
        if (cardId != null) tx.addProperty("card", cardId); // the card the balance's withdrawal can send it back to
        tx.add("money", money.deepCopy());
        tx.addProperty("date", now());
        store.put("walletTransactions", tx);
        return money.deepCopy();
    }

    // ------------------------------------------------------------------ chats

    static boolean participant(JsonObject chat, String userId) {
        return userId.equals(Store.text(chat, "sender")) || userId.equals(Store.text(chat, "receiver"));
    }

    private JsonObject chat(Call c) throws ApiError {
        JsonObject chat = found(store.get("chats", c.param("chatId")), Call.CANNOT_ACCESS_SELECTED_CHAT);
        if (!participant(chat, c.user())) throw new ApiError(403, Call.CANNOT_ACCESS_SELECTED_CHAT, "Not in this chat");
        return chat;
    }

    /** A chat as the app reads it: both users, the counterpart, the last message, the unread count. */
    JsonObject chatView(JsonObject chat, String me) {
        String id = chat.get("_id").getAsString();
        String sender = Store.text(chat, "sender"), receiver = Store.text(chat, "receiver");
        JsonObject v = obj("_id", id);
        if (chat.has("category")) v.add("category", chat.get("category"));
        v.add("sender", summary(sender));
        v.add("receiver", summary(receiver));
        v.add("user", summary(me.equals(sender) ? receiver : sender));
        String readAt = Store.text(chat, "readAt." + me);
        List<JsonObject> messages = store.find("messages", m -> id.equals(Store.text(m, "chatId")));
        int unread = 0;
        for (JsonObject m : messages) {
            if (!me.equals(Store.text(m, "sender")) && (readAt == null || readAt.compareTo(Store.text(m, "sendAt")) < 0)) unread++;
        }
        JsonObject tags = new JsonObject();
        JsonObject u = obj("enabled", unread > 0);
        u.addProperty("quantity", unread);
        // The app marks a chat unread by the tag's presence: only a chat with unread messages has it.
        if (unread > 0) tags.add("unread", u);
        if (chat.has("tags")) Store.merge(tags, chat.getAsJsonObject("tags"));
        v.add("tags", tags);
        if (!messages.isEmpty()) {
            JsonObject m = messages.get(messages.size() - 1);
            JsonObject last = new JsonObject();
            int type = Store.text(m, "type") == null ? 0 : m.get("type").getAsInt();
            if (type == 2) {
                last.addProperty("type", 2);
                last.addProperty("value", true);
            } else if (m.has("image")) {
                last.addProperty("type", 1);
                last.addProperty("value", true);
            } else if (type == 3) {
                last.addProperty("type", 3);
            } else {
                last.addProperty("type", 0);
                last.addProperty("value", Store.text(m, "text"));
            }
            last.addProperty("date", Store.text(m, "sendAt"));
            v.add("lastMessage", last);
        }
        return v;
    }

    /**
     * What the chat's header offers, from the bookings between its two users: the client may book
     * the other (a professional with a listing in the chat's category), the professional may send
     * a budget; the latest service between them and the latest open request.
     */
    private JsonObject chatHeader(JsonObject chat, String me) {
        String other = me.equals(Store.text(chat, "sender")) ? Store.text(chat, "receiver") : Store.text(chat, "sender");
        String category = Store.text(chat, "category");
        JsonObject header = new JsonObject();
        boolean otherOffers = !store.find("listings", d -> other != null && other.equals(Store.text(d, "user"))
                && (category == null || category.equals(Store.text(d, "category"))) && "1".equals(Store.text(d, "status"))).isEmpty();
        boolean iOffer = !store.find("listings", d -> me.equals(Store.text(d, "user"))
                && (category == null || category.equals(Store.text(d, "category")))).isEmpty();
        header.add("canBook", obj("enabled", otherOffers));
        header.add("canSendBudget", obj("enabled", iOffer));
        List<JsonObject> services = store.find("services", d -> other != null
                && (me.equals(Store.text(d, "client")) && other.equals(Store.text(d, "professional"))
                || other.equals(Store.text(d, "client")) && me.equals(Store.text(d, "professional"))));
        if (!services.isEmpty()) {
            // The header speaks of the latest service still to come, or else of the latest one.
            List<JsonObject> coming = services.stream().filter(d -> !"2".equals(Store.text(d, "status")) && !"-1".equals(Store.text(d, "status"))).toList();
            if (coming.isEmpty()) coming = services;
            JsonObject s = coming.get(coming.size() - 1);
            JsonObject service = obj("enabled", true);
            service.addProperty("serviceId", s.get("_id").getAsString());
            service.addProperty("ended", "2".equals(Store.text(s, "status")) || "-1".equals(Store.text(s, "status")));
            header.add("service", service);
            JsonObject a = addressOf(s);
            if (me.equals(Store.text(s, "professional")) && a != null) {
                // The professional is shown where the service is (its area, coordinates and street),
                // and may tell the client he can't find it, once, until the service has ended.
                JsonObject address = obj("enabled", true);
                for (String k : new String[]{"cityId", "workAreaId", "workAreaName", "coordinates"}) if (a.has(k)) address.add(k, a.get(k));
                JsonObject details = new JsonObject();
                for (String k : new String[]{"street", "number", "zipCode", "locality", "additional"}) if (a.has(k)) details.add(k, a.get(k));
                address.add("details", details);
                header.add("address", address);
                String chatId = chat.get("_id").getAsString();
                JsonObject notFound = obj("enabled", !service.get("ended").getAsBoolean());
                notFound.addProperty("alreadyNotified", !store.find("messages", m -> chatId.equals(Store.text(m, "chatId"))
                        && me.equals(Store.text(m, "sender")) && "3".equals(Store.text(m, "type"))).isEmpty());
                header.add("addressNotFound", notFound);
            }
        }
        List<JsonObject> requests = store.find("requests", d -> other != null && isPending(d) && !d.has("serviceId")
                && (me.equals(Store.text(d, "client")) && other.equals(Store.text(d, "professional"))
                || other.equals(Store.text(d, "client")) && me.equals(Store.text(d, "professional"))));
        if (!requests.isEmpty()) {
            JsonObject request = obj("enabled", true);
            request.addProperty("requestId", requests.get(requests.size() - 1).get("_id").getAsString());
            header.add("request", request);
        }
        return header;
    }

    private JsonElement createChat(Call c) throws ApiError {
        String me = c.user();
        String other = required(c, "user");
        String category = c.text("category");
        if (other.equals(me)) throw new ApiError(400, Call.TRYING_OPEN_CHAT_WITH_YOURSELF, "Chat with yourself");
        found(store.get("users", other), Call.UNKNOWN);
        for (JsonObject chat : store.find("chats", d -> participant(d, me) && participant(d, other))) {
            if (category == null || category.equals(Store.text(chat, "category"))) return chatView(chat, me);
        }
        JsonObject chat = obj("sender", me);
        chat.addProperty("receiver", other);
        if (category != null) chat.addProperty("category", category);
        chat.addProperty("createdAt", now());
        return chatView(store.put("chats", chat), me);
    }

    /**
     * Stores a message from userId in the chat and pushes it, as {"type":"chat_message","data":
     * message}, to the other participant's sockets (and to the sender's too when it came in by
     * socket). Body: "text" or "image" (base64); type is ChatMessageType's value.
     */
    JsonObject sendMessage(JsonObject chat, String userId, JsonObject body, int type, boolean echo) throws ApiError {
        if (!participant(chat, userId)) throw new ApiError(403, Call.CANNOT_ACCESS_SELECTED_CHAT, "Not in this chat");
        if (chat.has("tags") && Store.text(chat, "tags.isBlocked.enabled") != null
                && chat.getAsJsonObject("tags").getAsJsonObject("isBlocked").get("enabled").getAsBoolean()) {
            throw new ApiError(403, 800002, "Chat disabled");
        }
        JsonObject m = obj("chatId", chat.get("_id").getAsString());
        m.addProperty("sender", userId);
        m.addProperty("type", type);
        m.addProperty("sendAt", now());
        JsonElement text = body.get("text"), image = body.get("image");
        if (type == 0) {
            if ((text == null || text.isJsonNull() || text.getAsString().isBlank()) && (image == null || image.isJsonNull())) {
                throw new ApiError(400, Call.MISSING_VALUES, "Empty message");
            }
            if (text != null && !text.isJsonNull()) m.add("text", text);
            if (image != null && !image.isJsonNull()) m.addProperty("image", "data:image/jpeg;base64," + image.getAsString());
        } else if (type == 2) { // a budget: its ticket, status, day, hours, price and description
            for (Map.Entry<String, JsonElement> e : body.entrySet()) m.add(e.getKey(), e.getValue().deepCopy());
        }
        store.put("messages", m);
        m.addProperty("messageId", m.get("_id").getAsString());
        JsonObject frame = obj("type", "chat_message");
        frame.add("data", m);
        String other = userId.equals(Store.text(chat, "sender")) ? Store.text(chat, "receiver") : Store.text(chat, "sender");
        push.accept(other, frame);
        if (echo) push.accept(userId, frame);
        return m;
    }

}
