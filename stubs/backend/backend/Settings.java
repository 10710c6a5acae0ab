package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend stand-in: the drawer and settings screens (profile, premium history, favourite
 * commodities, business profile) and the procurement companies a trader sees (companies, their
 * active and confirmed auctions, an auction's bids, the brokers a trader names for a company and
 * the tracking of a confirmed auction). Companies, their auctions, bids, contracts and shipments
 * and the premium history come from the seed ("procurement_companies", "procurement_products",
 * "premium_history"); the procurement companies registered through the app (role 4) come after the
 * seed's, and the requirements a company's member posts (Procurement) are its auctions too, their
 * quotes its bids. Profile edits, chosen brokers and the quotes traders place on the seed's auctions
 * are kept here, and a trader's enquiry to a company is a connection request to the company's member
 * (Contracts), who may block the trader (Procurement blockUser).
 */
final class Settings {

    /** The brokers each trader named per company: "userId>companyId" to broker ids. */
    private static final Map<String, List<String>> brokers = new LinkedHashMap<>();
    /** The quotes placed on the seeded auctions: product id to each bidder's bid. */
    private static final Map<String, Map<String, JsonObject>> quotes = new LinkedHashMap<>();
    private static int lastPicture;

    private Settings() {
    }

    static void register() {
        Server.route("getProfileDetails", Settings::profile);
        Server.route("updateProfileDetails", Settings::updateProfile);
        Server.route("MarketNPrice/getUserPremiumDate", Settings::premiumMonths);
        Server.route("MarketNPrice/getUserHistory", Settings::premiumDays);
        Server.route("favourite_list_api_url", Settings::favourites);
        Server.route("add_to_favourite_category", Settings::saveFavourites);
        Server.route("getBusinessProfile", Settings::businessProfile);
        Server.route("saveBusinessProfile", Settings::savePan);
        Server.route("doSaveBusinessProfileData", Settings::saveBusinessProfile);
        Server.route("proMapping_getProcurement_Companies", Settings::companies);
        Server.route("product_get_active_auctions", req -> auctions(req, "active"));
        Server.route("product_get_confirm_auctions", req -> auctions(req, "confirmed"));
        Server.route("getProcurementProductDetailsAndBids", Settings::auctionBids);
        Server.route("viewbrokerList", Settings::namedBrokers);
        Server.route("updateProcurementBrokers", Settings::nameBrokers);
        Server.route("getTrackingContractDetails", Settings::tracking);
        // A trader's enquiry to a company carries procurement_id; the others are the listings' enquiries.
        Server.Endpoint listingEnquiry = Server.routeOf("sendEnquiry");
        Server.route("sendEnquiry", req -> req.get("procurement_id").isEmpty() ? listingEnquiry.handle(req) : enquire(req));
        // Procurement takes the quotes on its members' requirements and hands these the others.
        Server.route("postBid", Settings::quote);
    }

    private static String roleName(String id) {
        JsonObject role = Server.store.seed.find("roles", id);
        return role == null ? "" : role.get("role").getAsString();
    }

    // ---- profile ----

    /** getProfileDetails {user_id_, user_token_confirm_otp}: the signed-in user's profile. */
    private static JsonObject profile(Req req) {
        Store.User user = Server.store.member(req);
        synchronized (Server.store) {
            return Json.ok("Profile", Json.obj("firstName", user.firstName, "location", user.city,
                    "company", user.company, "email", user.email, "mobile", user.mobile,
                    "profile_image", user.profileImage, "role", roleName(user.role)));
        }
    }

    /**
     * updateProfileDetails {user_id_, user_token_confirm_otp, firstName, email, profile_image (Base64,
     * only when a new picture was picked)}: saves them; the picture gets a new image URL.
     */
    private static JsonObject updateProfile(Req req) {
        Store.User user = Server.store.member(req);
        String name = req.get("firstName").trim();
        String email = req.get("email").trim();
        if (name.isEmpty()) {
            return Json.bad("Enter your name");
        } else if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Json.bad("Enter a valid email address");
        }
        synchronized (Server.store) {
            user.firstName = name;
            user.email = email;
            if (!req.get("profile_image").isEmpty()) {
                user.profileImage = Server.BASE + "img/profile_" + user.id + "_" + (++lastPicture) + ".png";
            }
        }
        return Json.ok("Profile updated");
    }

    // ---- premium history ----

    /** The seeded days of premium access of the user, oldest first. */
    private static List<LocalDate> premiumDays(Store.User user) {
        List<LocalDate> days = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("premium_history")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("mobile").getAsString().equals(user.mobile)) {
                days.add(LocalDate.parse(entry.get("date").getAsString()));
            }
        }
        days.sort(null);
        return days;
    }

    private static JsonObject history(Store.User user, JsonArray data) {
        JsonObject reply = Json.ok("History", data);
        reply.addProperty("isPremium", News.isPremium(user) ? "1" : "0");
        return reply;
    }

    /** MarketNPrice/getUserPremiumDate {user_id, token}: the months with premium days, newest first. */
    private static JsonObject premiumMonths(Req req) {
        Store.User user = Server.store.member(req);
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<LocalDate> days = premiumDays(user);
        for (int i = days.size() - 1; i >= 0; i--) {
            LocalDate day = days.get(i);
            String key = day.getYear() + "-" + day.getMonthValue();
            if (!seen.contains(key)) {
                seen.add(key);
                data.add(Json.obj("month", String.valueOf(day.getMonthValue()), "year", String.valueOf(day.getYear()),
                        "monthyear", day.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + day.getYear()));
            }
        }
        return history(user, data);
    }

    /** MarketNPrice/getUserHistory {user_id, token, key_year, key_month}: that month's premium days. */
    private static JsonObject premiumDays(Req req) {
        Store.User user = Server.store.member(req);
        JsonArray data = new JsonArray();
        for (LocalDate day : premiumDays(user)) {
            if (String.valueOf(day.getYear()).equals(req.get("key_year")) && String.valueOf(day.getMonthValue()).equals(req.get("key_month"))) {
                data.add(Json.obj("month", String.valueOf(day.getMonthValue()), "year", String.valueOf(day.getYear()),
                        "monthyear", day.getDayOfMonth() + " " + day.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " " + day.getYear()));
            }
        }
        if (News.isPremium(user) && data.size() == 0) {
            return Json.bad("No history for this month");
        }
        return history(user, data);
    }

    // ---- favourite commodities ----

    /** favourite_list_api_url {user_id, user_token_confirm_otp, category}: the category's commodities, selected "1" for favourites. */
    private static JsonObject favourites(Req req) {
        Store.User user = Server.store.member(req);
        JsonArray data = new JsonArray();
        synchronized (Server.store) {
            for (JsonElement element : Server.store.seed.list("commodities")) {
                JsonObject commodity = element.getAsJsonObject();
                if (commodity.get("category_id").getAsString().equals(req.get("category"))) {
                    String id = commodity.get("id").getAsString();
                    data.add(Json.obj("id", id, "cName", Json.text(commodity, "name", user.language),
                            "image", commodity.get("image").getAsString(),
                            "selected", user.favouriteCommodities.contains(id) ? "1" : "0"));
                }
            }
        }
        if (data.size() == 0) {
            return Json.bad("No commodities in this category");
        }
        return Json.ok("Commodities", data);
    }

    /** add_to_favourite_category {user_id, user_token_confirm_otp, commodity_ids, commodity_ids_deactive}: ticks and unticks favourites. */
    private static JsonObject saveFavourites(Req req) {
        Store.User user = Server.store.member(req);
        List<String> add = ids(req.get("commodity_ids"));
        List<String> remove = ids(req.get("commodity_ids_deactive"));
        for (String id : add) {
            if (Server.store.seed.find("commodities", id) == null) {
                return Json.bad("Unknown commodity: " + id);
            }
        }
        synchronized (Server.store) {
            user.favouriteCommodities.removeAll(remove);
            user.favouriteCommodities.addAll(add);
        }
        return Json.ok("Favourite commodities updated");
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    // ---- business profile ----

    /** getBusinessProfile {user_id, user_token_confirm_otp}: the user's business profile. */
    private static JsonObject businessProfile(Req req) {
        Store.User user = Server.store.member(req);
        synchronized (Server.store) {
            return Json.ok("Business profile", user.businessProfile.deepCopy());
        }
    }

    /**
     * saveBusinessProfile (multipart) {user_id_, panNo, panExists, panImage file}: the PAN number and
     * its picture; answers data {businessProfile}. The app sends no session token with it.
     */
    private static JsonObject savePan(Req req) {
        Store.User user = Server.store.caller(req);
        String pan = req.get("panNo").trim().toUpperCase(Locale.ENGLISH);
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return Json.bad("Enter a valid PAN number");
        }
        JsonObject data = new JsonObject();
        synchronized (Server.store) {
            user.businessProfile.addProperty("pan", pan);
            if (req.files.containsKey("panImage")) {
                user.businessProfile.addProperty("panImage_url", Server.BASE + "img/pan_" + user.id + "_" + (++lastPicture) + ".png");
                user.businessProfile.addProperty("panExists", "1");
            }
            data.add("businessProfile", user.businessProfile.deepCopy());
        }
        return Json.ok("PAN saved", data);
    }

    /**
     * doSaveBusinessProfileData {user_id, companyName, companyAddress, desc, ownerName, sTaxNo, panNo}:
     * saves the text fields (the app sends no session token with it); the company name is the
     * user's company too.
     */
    private static JsonObject saveBusinessProfile(Req req) {
        Store.User user = Server.store.caller(req);
        String company = req.get("companyName").trim();
        if (company.isEmpty()) {
            return Json.bad("Enter your company name");
        } else if (!req.get("panNo").trim().toUpperCase(Locale.ENGLISH).matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            return Json.bad("Enter a valid PAN number");
        }
        synchronized (Server.store) {
            JsonObject profile = user.businessProfile;
            profile.addProperty("company", company);
            profile.addProperty("companyAddress", req.get("companyAddress").trim());
            profile.addProperty("companyDesc", req.get("desc").trim());
            profile.addProperty("companyOwner", req.get("ownerName").trim());
            profile.addProperty("sTax", req.get("sTaxNo").trim());
            profile.addProperty("pan", req.get("panNo").trim().toUpperCase(Locale.ENGLISH));
            user.company = company;
        }
        return Json.ok("Business profile saved");
    }

    // ---- procurement companies seen by traders ----

    private static boolean listed(JsonObject company, String field, Store.User user) {
        for (JsonElement mobile : company.getAsJsonArray(field)) {
            if (mobile.getAsString().equals(user.mobile)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A trader deals with a company once it accepted the trader: open to all, the mobile listed, or
     * the company's member (the user of its mobile) accepted the trader's enquiry.
     */
    private static boolean accepted(JsonObject company, Store.User user) {
        return company.get("openToAll").getAsString().equals("1") || listed(company, "accepted_mobiles", user)
                || enquiry(company, user).equals("1");
    }

    /** Whether the company blocked the trader: the mobile listed, or its member blocked the trader. */
    private static boolean blocked(JsonObject company, Store.User user) {
        Store.User member = Server.store.userByMobile(company.get("mobile").getAsString());
        return listed(company, "blocked_mobiles", user) || (member != null && Procurement.blocked(member.id, user.id));
    }

    /**
     * Every company: the seed's, then each registered procurement company (role 4) that is not the
     * member of one, newest first, under the id "u" and its user id; it accepts traders by enquiry.
     */
    private static List<JsonObject> companies() {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("procurement_companies")) {
            companies.add(element.getAsJsonObject());
        }
        int seeded = companies.size();
        for (Store.User user : Server.store.users()) {
            if ("4".equals(user.role) && seededCompany(user) == null) {
                JsonObject company = Json.obj("id", "u" + user.id, "company", user.company,
                        "email", user.email.isEmpty() ? "null" : user.email, "mobile", user.mobile, "openToAll", "0");
                company.add("accepted_mobiles", new JsonArray());
                company.add("blocked_mobiles", new JsonArray());
                companies.add(seeded, company);
            }
        }
        return companies;
    }

    /** The seed's company whose member the user is (by mobile), or null. */
    private static JsonObject seededCompany(Store.User user) {
        for (JsonElement element : Server.store.seed.list("procurement_companies")) {
            if (element.getAsJsonObject().get("mobile").getAsString().equals(user.mobile)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject companyById(String id) {
        for (JsonObject company : companies()) {
            if (company.get("id").getAsString().equals(id)) {
                return company;
            }
        }
        return null;
    }

    /** The trader's enquiry to the company: "0" waiting, "1" accepted, "" none (or no member yet). */
    private static String enquiry(JsonObject company, Store.User user) {
        Store.User member = Server.store.userByMobile(company.get("mobile").getAsString());
        return member == null ? "" : Contracts.relationState(user.id, member.id);
    }

    /** The company's auctions in that state ("active" or "confirmed"): the seed's, then its member's requirements. */
    private static List<JsonObject> products(String companyId, String status) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("procurement_products")) {
            products.add(element.getAsJsonObject());
        }
        for (Procurement.Requirement requirement : Procurement.requirements()) {
            products.add(auction(requirement));
        }
        products.removeIf(product -> !product.get("company_id").getAsString().equals(companyId)
                || (status != null && !product.get("status").getAsString().equals(status)));
        return products;
    }

    /**
     * A requirement in the fields of the seed's auctions, under the company of its owner: "active"
     * until it ended, then "confirmed"; its quotes are its bids.
     */
    private static JsonObject auction(Procurement.Requirement requirement) {
        Store.User owner = Server.store.user(requirement.ownerId);
        JsonObject company = seededCompany(owner);
        String status = Procurement.status(requirement);
        JsonObject auction = Json.obj("id", requirement.id, "company_id", company == null ? "u" + owner.id : company.get("id").getAsString(),
                "name", requirement.title, "price", requirement.price, "unit", Listings.unitName(requirement.unitId),
                "image", Listings.commodityImage(requirement.commodityId), "category", requirement.category,
                "status", status.equals("2") ? "confirmed" : "active", "auction_status", status,
                "auction_startDate", requirement.startDate, "auction_startTime", requirement.startTime,
                "auction_endTime", requirement.endTime, "createdDate", requirement.startDate);
        JsonArray bids = new JsonArray();
        synchronized (Procurement.class) {
            for (Procurement.Quote quote : requirement.quotes) {
                Store.User bidder = Server.store.user(quote.userId);
                Store.User broker = Server.store.user(quote.brokerId);
                bids.add(Json.obj("bid_qty", quote.contracts, "bid_price", quote.price, "bid_discount", "0",
                        "createdDate", quote.time, "brocker", broker == null ? "" : broker.company,
                        "unit", Listings.unitName(requirement.unitId), "isQuoteReject_status", quote.rejected,
                        "rejectedDate", quote.rejectedDate, "confirmedDateAndTime", quote.confirmedAt,
                        "brockerName", broker == null ? "" : broker.firstName, "companyName", bidder.company, "user_role", bidder.role));
            }
        }
        auction.add("bids", bids);
        auction.add("tracks", new JsonArray());
        return auction;
    }

    /**
     * proMapping_getProcurement_Companies {user_id, user_token_confirm_otp, pageno, pagesize}: the
     * page of companies with this trader's standing with each, and totalRecord.
     */
    private static JsonObject companies(Req req) {
        Store.User user = Server.store.member(req);
        List<JsonObject> all = companies();
        int size = Math.max(1, number(req.get("pagesize"), 20));
        int from = (Math.max(1, number(req.get("pageno"), 1)) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject company = all.get(i);
            String id = company.get("id").getAsString();
            data.add(Json.obj("id", id, "company", company.get("company").getAsString(),
                    "isAccepted", accepted(company, user) ? "1" : "0",
                    "isAuctionRunning", products(id, "active").isEmpty() ? "0" : "1",
                    "isBlocked", blocked(company, user) ? "1" : "0",
                    "email", company.get("email").getAsString(), "mobile", company.get("mobile").getAsString(),
                    "isEnquirySent", enquiry(company, user).equals("0") ? "1" : "0"));
        }
        if (data.size() == 0) {
            return Json.bad("No more companies");
        }
        JsonObject reply = Json.ok("Companies", data);
        reply.addProperty("totalRecord", all.size());
        return reply;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The company the request names, which must have accepted the trader and not blocked it. */
    private static JsonObject company(Store.User user, String id) {
        JsonObject company = companyById(id);
        if (company == null) {
            throw new Server.Fail(Json.bad("No such company"));
        } else if (!accepted(company, user) || blocked(company, user)) {
            throw new Server.Fail(Json.bad("This company has not accepted you"));
        }
        return company;
    }

    /**
     * product_get_active_auctions / product_get_confirm_auctions {user_id, company_id}: the company's
     * auctions in that state as data {id, company, products[]}.
     */
    private static JsonObject auctions(Req req, String status) {
        Store.User user = Server.store.caller(req);
        JsonObject company = company(user, req.get("company_id"));
        JsonArray products = new JsonArray();
        for (JsonObject product : products(company.get("id").getAsString(), status)) {
            JsonObject row = Json.obj("pId", product.get("id").getAsString(), "pName", product.get("name").getAsString(),
                    "price", product.get("price").getAsString(), "unit", product.get("unit").getAsString(),
                    "image", product.get("image").getAsString(), "pCategory", product.get("category").getAsString(),
                    "auction_startTime", product.get("auction_startTime").getAsString(),
                    "auction_endTime", product.get("auction_endTime").getAsString(),
                    "createdDate", product.get("createdDate").getAsString(),
                    "auction_startDate", product.get("auction_startDate").getAsString(),
                    "isAuctionRunning", status.equals("active") ? "1" : "0",
                    "isAuctionStatus", auctionStatus(product));
            products.add(row);
        }
        if (products.size() == 0) {
            return Json.bad("No auctions");
        }
        JsonObject data = Json.obj("id", company.get("id").getAsString(), "company", company.get("company").getAsString());
        data.add("products", products);
        return Json.ok("Auctions", data);
    }

    /** "1" running for an active auction, "2" ended for a confirmed one; a requirement's own status (Procurement). */
    private static String auctionStatus(JsonObject product) {
        if (product.has("auction_status")) {
            return product.get("auction_status").getAsString();
        }
        return product.get("status").getAsString().equals("active") ? "1" : "2";
    }

    private static JsonObject product(Store.User user, String id) {
        JsonObject product = Server.store.seed.find("procurement_products", id);
        if (product == null && Procurement.requirement(id) != null) {
            product = auction(Procurement.requirement(id));
        }
        if (product == null) {
            throw new Server.Fail(Json.bad("No such product"));
        }
        company(user, product.get("company_id").getAsString());
        return product;
    }

    /**
     * getProcurementProductDetailsAndBids {user_id, product_id, category}: the auction and its bids,
     * ranked by price (lowest first for a reverse auction, highest first otherwise).
     */
    private static JsonObject auctionBids(Req req) {
        Store.User user = Server.store.caller(req);
        JsonObject product = product(user, req.get("product_id"));
        List<JsonObject> bids = new ArrayList<>();
        for (JsonElement element : product.getAsJsonArray("bids")) {
            bids.add(element.getAsJsonObject());
        }
        synchronized (Settings.class) {
            bids.addAll(quotes.getOrDefault(product.get("id").getAsString(), new LinkedHashMap<>()).values());
        }
        final boolean lowestFirst = product.get("category").getAsString().equals("1");
        bids.sort((a, b) -> Double.compare(price(a), price(b)) * (lowestFirst ? 1 : -1));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < bids.size(); i++) {
            JsonObject bid = bids.get(i).deepCopy();
            bid.addProperty("rank", String.valueOf(i + 1));
            rows.add(bid);
        }
        JsonObject data = Json.obj("pId", product.get("id").getAsString(), "pName", product.get("name").getAsString(),
                "price", product.get("price").getAsString(), "unit", product.get("unit").getAsString(),
                "image", product.get("image").getAsString(), "pCategory", product.get("category").getAsString(),
                "auction_status", auctionStatus(product),
                "auction_startTime", product.get("auction_startTime").getAsString(),
                "auction_endTime", product.get("auction_endTime").getAsString(),
                "createdDate", product.get("createdDate").getAsString(),
                "isBidClosed", product.get("status").getAsString().equals("active") ? "0" : "1");
        data.add("bids", rows);
        return Json.ok("Auction", data);
    }

    private static double price(JsonObject bid) {
        return decimal(bid.get("bid_price").getAsString());
    }

    private static double decimal(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * postBid {user_id, product_id, bid_price, bid_brocker, bid_qty, bid_discount, unit_id, user_role}
     * on a company's running auction (ProcurementBidDetailsActivity): the trader's quote through
     * one of the brokers it named for the company. A reverse auction takes a price, a fixed price a
     * quantity at the auction's price, a tender both; a second quote replaces the first. A quote on a
     * requirement goes to the requirement (Procurement), where its company sees it.
     */
    private static JsonObject quote(Req req) {
        Store.User user = Server.store.caller(req);
        JsonObject product = product(user, req.get("product_id"));
        String category = product.get("category").getAsString();
        String price = category.equals("2") ? product.get("price").getAsString() : req.get("bid_price").trim();
        String qty = category.equals("1") ? "" : req.get("bid_qty").trim();
        List<String> named;
        synchronized (Settings.class) {
            named = brokers.getOrDefault(user.id + ">" + product.get("company_id").getAsString(), new ArrayList<String>());
        }
        if (!product.get("status").getAsString().equals("active")) {
            return Json.bad("Bidding is over");
        } else if (decimal(price) <= 0 || (!category.equals("1") && decimal(qty) <= 0)) {
            return Json.bad("Enter the quote above zero");
        } else if (!named.contains(req.get("bid_brocker"))) {
            return Json.bad("Choose one of the brokers you named for this company");
        }
        Store.User broker = Server.store.user(req.get("bid_brocker"));
        if (Procurement.requirement(product.get("id").getAsString()) != null) {
            return Procurement.quote(Procurement.requirement(product.get("id").getAsString()), user, price, qty, broker.id);
        }
        JsonObject unit = Server.store.seed.find("units", req.get("unit_id"));
        JsonObject bid = Json.obj("bid_qty", qty, "bid_price", price, "bid_discount", req.get("bid_discount"),
                "createdDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "brocker", broker.company, "unit", unit == null ? product.get("unit").getAsString() : unit.get("name").getAsString(),
                "isQuoteReject_status", "0", "rejectedDate", "", "confirmedDateAndTime", "",
                "brockerName", broker.firstName, "companyName", user.company, "user_role", user.role);
        synchronized (Settings.class) {
            quotes.computeIfAbsent(product.get("id").getAsString(), k -> new LinkedHashMap<>()).put(user.id, bid);
        }
        return Json.ok("Your quote has been placed");
    }

    /** viewbrokerList {user_id, procurement_id}: the brokers the trader named for the company, as data {broker_list[]}. */
    private static JsonObject namedBrokers(Req req) {
        Store.User user = Server.store.caller(req);
        company(user, req.get("procurement_id"));
        JsonArray list = new JsonArray();
        synchronized (Settings.class) {
            List<String> ids = brokers.get(user.id + ">" + req.get("procurement_id"));
            for (String id : ids == null ? new ArrayList<String>() : ids) {
                Store.User broker = Server.store.user(id);
                if (broker != null) {
                    list.add(Json.obj("id", broker.id, "firstName", broker.firstName, "lastName", broker.lastName,
                            "profile_image", broker.profileImage, "location", broker.city, "company", broker.company));
                }
            }
        }
        if (list.size() == 0) {
            return Json.bad("Name your brokers for this company first (long press the company)");
        }
        JsonObject data = new JsonObject();
        data.add("broker_list", list);
        return Json.ok("Brokers", data);
    }

    /**
     * sendEnquiry {procurement_id, user_id, user_token_confirm_otp, user_type, brocker_ids}: the
     * trader's enquiry to a company that has not accepted it: a connection request to the company's
     * member (Contracts; pendingRequestsProcurement shows it there), with the brokers the trader names
     * for the company (viewbrokerList once the company accepts).
     */
    private static JsonObject enquire(Req req) {
        Store.User user = Server.store.member(req);
        JsonObject company = companyById(req.get("procurement_id"));
        Store.User member = company == null ? null : Server.store.userByMobile(company.get("mobile").getAsString());
        if (member == null) {
            return Json.bad("This company does not take enquiries on the app yet");
        }
        List<String> ids = ids(req.get("brocker_ids"));
        for (String id : ids) {
            Store.User broker = Server.store.user(id);
            if (broker == null || !broker.role.equals("5")) {
                return Json.bad("Not a broker: " + id);
            }
        }
        req.params.put("friend_id", member.id);
        JsonObject reply = Server.routeOf("sendRequest").handle(req);
        if (reply.get("status").getAsString().equals("200")) {
            synchronized (Settings.class) {
                brokers.put(user.id + ">" + company.get("id").getAsString(), ids);
            }
            reply = Json.ok("Your enquiry has been sent to " + company.get("company").getAsString());
        }
        return reply;
    }

    /**
     * updateProcurementBrokers {procurement_id, user_id, user_token_confirm_otp, user_type,
     * brocker_ids}: the brokers (role 5 users) the trader names for the company, replacing earlier ones.
     */
    private static JsonObject nameBrokers(Req req) {
        Store.User user = Server.store.member(req);
        company(user, req.get("procurement_id"));
        List<String> ids = ids(req.get("brocker_ids"));
        if (ids.isEmpty()) {
            return Json.bad("Select at least one broker");
        }
        for (String id : ids) {
            Store.User broker = Server.store.user(id);
            if (broker == null || !broker.role.equals("5")) {
                return Json.bad("Not a broker: " + id);
            }
        }
        synchronized (Settings.class) {
            brokers.put(user.id + ">" + req.get("procurement_id"), ids);
        }
        return Json.ok("Brokers updated");
    }

    /**
     * getTrackingContractDetails {user_id, contract_id (the confirmed auction's id)}: its contract as
     * contractDetails and its shipments as trackList, with the quantity still to ship.
     */
    private static JsonObject tracking(Req req) {
        Store.User user = Server.store.caller(req);
        JsonObject product = product(user, req.get("contract_id"));
        if (!product.has("contract")) {
            return Json.bad("No contract for this auction yet");
        }
        JsonObject contract = product.getAsJsonObject("contract").deepCopy();
        double shipped = 0;
        JsonArray tracks = new JsonArray();
        for (JsonElement element : product.getAsJsonArray("tracks")) {
            JsonObject track = element.getAsJsonObject().deepCopy();
            track.addProperty("contract_id", product.get("id").getAsString());
            shipped += Double.parseDouble(track.get("qty").getAsString());
            tracks.add(track);
        }
        double remaining = Double.parseDouble(contract.get("qty").getAsString()) - shipped;
        contract.addProperty("remainingQty", remaining == Math.rint(remaining) ? String.valueOf((long) remaining) : String.valueOf(remaining));
        JsonObject reply = Json.ok("Contract tracking");
        reply.add("contractDetails", contract);
        reply.add("trackList", tracks);
        return reply;
    }
}
