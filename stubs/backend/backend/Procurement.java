package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Backend stand-in: the procurement company's side. Its requirements (fixed price, reverse auction,
 * tendering) with their auction times, the quotes traders and brokers place on them (postBid), the
 * owner's handling of those quotes (confirm, reject, purchase order, close, end, extend), and the
 * company's network (the trading homes' connection requests, see Contracts): pending requests,
 * connections, profiles and blocking. The running requirements of the companies are listed to the
 * trading homes' Procurement section (getProcurementProductsList) and, as company auctions, to
 * traders (Settings).
 * Most of these calls carry a user id but no session token; a call that carries one is checked
 * against the session.
 */
final class Procurement {

    /** A posted requirement. */
    static final class Requirement {
        String id;
        String ownerId;
        String commodityId;
        String title;
        String desc;
        String price;
        String qty;
        String qtyPerContract;
        String unitId;
        String paymentInDays;
        String deliveryPeriod;
        String location;
        String category;
        String rebate;
        String startDate;
        String startTime;
        String endDate;
        String endTime;
        String qaParam;
        boolean closed;
        boolean ended;
        final List<Quote> quotes = new ArrayList<>();
    }

    /** A quote (bid) on a requirement. */
    static final class Quote {
        String id;
        String userId;
        /** The broker a trader quoted through (ProcurementBidDetailsActivity), "" for a direct bid. */
        String brokerId = "";
        String price;
        String contracts;
        String time;
        String isConfirmed = "0";
        String rejected = "0";
        String rejectedDate = "";
        String poNumber = "";
        String confirmedAt = "";
    }

    private static final DateTimeFormatter WHEN = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

    private static final Map<String, Requirement> requirements = new LinkedHashMap<>();
    /** The bids on trading listings (Listings), each listing's kept as a requirement's (postBid, getProductsBids). */
    private static final Map<String, Requirement> listingBids = new LinkedHashMap<>();
    private static final Set<String> blocks = new LinkedHashSet<>();
    private static int lastRequirementId = 1000;
    private static int lastQuoteId;

    private Procurement() {
    }

    static void register() {
        share("addproduct", req -> req.get("category").matches("[123]") || req.get("isProcurmentLogin").equals("1"), Procurement::addRequirement);
        share("myproduct", req -> req.get("type").equals("2"), Procurement::myRequirements);
        share("getProductDetails", req -> requirement(req.get("productId")) != null, Procurement::requirementDetails);
        if (Server.routeOf("getunits") == null) {
            Server.route("getunits", Procurement::units);
        }
        if (Server.routeOf("getallcommodityQualityparams") == null) {
            Server.route("getallcommodityQualityparams", Procurement::qualityParams);
        }
        if (Server.routeOf("checkBusinessProfileStatus") == null) {
            Server.route("checkBusinessProfileStatus", Procurement::businessProfileStatus);
        }
        Server.route("getFavouriteCommodities", Procurement::favouriteCommodities);
        Server.route("getAddCommodityQualityParams", Procurement::addQualityParams);
        Server.route("editProductsDetails", Procurement::editRequirement);
        // A trader's quote through a broker (ProcurementBidDetailsActivity) goes to Settings, which checks the broker.
        share("postBid", req -> biddable(req.get("product_id")) != null && !req.params.containsKey("bid_brocker"), Procurement::postBid);
        Server.route("getProcurementProductsList", Procurement::runningRequirements);
        Server.route("getProductsBids", Procurement::productBids);
        Server.route("qoutesformyproduct", Procurement::quotes);
        Server.route("product_productRealTimeQoutes", Procurement::quotes);
        Server.route("closeProductAuction", Procurement::close);
        Server.route("endProductAuction", Procurement::end);
        Server.route("confirmAuctionTime", Procurement::confirmTime);
        Server.route("extendAuctionEndTime", Procurement::extend);
        Server.route("confirmQoute", Procurement::confirmQuote);
        Server.route("product_rejectQoute", Procurement::rejectQuote);
        Server.route("updatePoNumber", Procurement::poNumber);
        Server.route("pendingRequestsProcurement", Procurement::pendingRequests);
        Server.route("acceptRequestProcurement", req -> answer(req, "acceptRequest"));
        Server.route("rejectRequestProcurement", req -> answer(req, "rejectRequest"));
        Server.route("myConnections", Procurement::connections);
        Server.route("viewUserDetails", Procurement::userDetails);
        Server.route("blockUser", Procurement::block);
    }

    /**
     * A path the trading listings serve too: the calls that are the procurement company's come
     * here, the others go on to the endpoint registered before (Listings).
     */
    private static void share(String path, Predicate<Req> ours, Server.Endpoint endpoint) {
        Server.Endpoint other = Server.routeOf(path);
        Server.route(path, req -> other == null || ours.test(req) ? endpoint.handle(req) : other.handle(req));
    }

    /** The endpoint of another area this one builds on (the network's connection requests). */
    private static JsonObject call(String path, Req req) {
        Server.Endpoint endpoint = Server.routeOf(path);
        if (endpoint == null) {
            return Json.bad("No such endpoint: " + path);
        }
        try {
            return endpoint.handle(req);
        } catch (Server.Fail fail) {
            return fail.reply;
        }
    }

    /** The requirements in the order posted (for other areas that list them to traders). */
    static synchronized List<Requirement> requirements() {
        return new ArrayList<>(requirements.values());
    }

    static synchronized Requirement requirement(String id) {
        return requirements.get(id);
    }

    /**
     * The requirement of this id, else the trading listing's bids as a requirement that is always
     * running (a listing has no auction times); null for neither.
     */
    static synchronized Requirement biddable(String id) {
        Listings.Product product;
        synchronized (Listings.class) {
            product = Listings.products.get(id);
        }
        if (requirements.containsKey(id) || product == null) {
            return requirements.get(id);
        }
        Requirement bids = listingBids.computeIfAbsent(id, key -> new Requirement());
        bids.id = id;
        bids.ownerId = product.ownerId;
        bids.commodityId = product.commodityId;
        bids.title = product.title;
        bids.desc = product.desc;
        bids.unitId = product.unitId;
        bids.startDate = bids.startTime = bids.endDate = bids.endTime = "";
        return bids;
    }

    private static Requirement owned(Req req, Store.User user, String key) {
        Requirement requirement = requirement(req.get(key));
        if (requirement == null || !requirement.ownerId.equals(user.id)) {
            throw new Server.Fail(Json.bad("No such requirement"));
        }
        return requirement;
    }

    private static LocalDateTime when(String date, String time) {
        try {
            return LocalDateTime.parse(date.trim() + " " + time.trim().toUpperCase(Locale.ENGLISH), WHEN);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * The auction status: "2" ended (by the owner or its end time passed), "3" bidding closed
     * (reverse auction), "0" not started, "1" running.
     */
    static String status(Requirement requirement) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime end = when(requirement.endDate, requirement.endTime);
        if (requirement.ended || (end != null && now.isAfter(end))) {
            return "2";
        } else if (requirement.closed) {
            return "3";
        }
        LocalDateTime start = when(requirement.startDate, requirement.startTime);
        return start != null && now.isBefore(start) ? "0" : "1";
    }

    private static String statusText(String status) {
        switch (status) {
            case "0":
                return "not-started";
            case "2":
                return "ended";
            case "3":
                return "closed";
            default:
                return "running";
        }
    }

    private static String commodityName(String id) {
        JsonObject commodity = Server.store.seed.find("commodities", id);
        return commodity == null ? "" : commodity.get("name").getAsString();
    }

    private static String commodityImage(String id) {
        JsonObject commodity = Server.store.seed.find("commodities", id);
        return commodity == null ? "" : commodity.get("image").getAsString();
    }

    private static String unitName(String id) {
        JsonObject unit = Server.store.seed.find("units", id);
        return unit == null ? "" : unit.get("name").getAsString();
    }

    private static String company(Store.User user) {
        return user.businessProfile == null ? user.company : user.businessProfile.get("company").getAsString();
    }

    private static String roleName(String roleId) {
        JsonObject role = Server.store.seed.find("roles", roleId);
        return role == null ? "" : role.get("role").getAsString();
    }

    // ---- requirements ----

    /**
     * myproduct {user_id, searchTxt, type "2", pageno, pagesize}: the caller's requirements, newest
     * first, as totalRecord and the asked page of productList.
     */
    private static JsonObject myRequirements(Req req) {
        Store.User user = Server.store.caller(req);
        String search = req.get("searchTxt").trim().toLowerCase(Locale.ENGLISH);
        List<Requirement> mine = new ArrayList<>();
        for (Requirement requirement : requirements()) {
            if (requirement.ownerId.equals(user.id) && requirement.title.toLowerCase(Locale.ENGLISH).contains(search)) {
                mine.add(0, requirement);
            }
        }
        if (mine.isEmpty()) {
            return Json.bad("No requirements posted yet");
        }
        int page = Math.max(1, number(req.get("pageno"), 1));
        int size = Math.max(1, number(req.get("pagesize"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            Requirement requirement = mine.get(i);
            String status = status(requirement);
            JsonObject row = Json.obj("pId", requirement.id, "pName", requirement.title, "price", requirement.price,
                    "location", requirement.location, "adminVerified", "false", "brokerVerified", "false",
                    "image", commodityImage(requirement.commodityId), "imageUrl_1", "", "qty", requirement.qty,
                    "unit", unitName(requirement.unitId), "pDesc", requirement.desc,
                    "auction_startDate", requirement.startDate, "auction_startTime", requirement.startTime,
                    "auction_endDate", requirement.endDate, "auction_endTime", requirement.endTime,
                    "pCategory", requirement.category, "isEnded", status.equals("2") ? "1" : "0",
                    "isBidClosed", status.equals("3") || requirement.closed ? "1" : "0");
            synchronized (Procurement.class) {
                row.addProperty("bidCount", String.valueOf(requirement.quotes.size()));
            }
            list.add(row);
        }
        JsonObject reply = Json.ok("My requirements");
        reply.addProperty("totalRecord", String.valueOf(mine.size()));
        reply.add("productList", list);
        return reply;
    }

    /**
     * getProcurementProductsList {type "2", commodity_, unit ("0" or "" for any), quantitypro ("a_b",
     * "a<", "None" or ""), priceOrder ("ASC", "DESC" or ""), user_id}: the running requirements of the
     * procurement companies (role 4) that pass the filter, newest first or by price, as productList[].
     */
    private static JsonObject runningRequirements(Req req) {
        Server.store.caller(req);
        List<Requirement> running = new ArrayList<>();
        for (Requirement requirement : requirements()) {
            Store.User owner = Server.store.user(requirement.ownerId);
            if ("4".equals(owner.role) && status(requirement).equals("1")
                    && (req.get("commodity_").isEmpty() || requirement.commodityId.equals(req.get("commodity_")))
                    && (req.get("unit").matches("0?") || requirement.unitId.equals(req.get("unit")))
                    && (req.get("quantitypro").matches("|None") || (decimal(requirement.qty) > 0 && Listings.inRange(requirement.qty, req.get("quantitypro"))))) {
                running.add(0, requirement);
            }
        }
        if (req.get("priceOrder").matches("(?i)ASC|DESC")) {
            running.sort((a, b) -> Double.compare(decimal(a.price), decimal(b.price)) * (req.get("priceOrder").equalsIgnoreCase("ASC") ? 1 : -1));
        }
        JsonArray list = new JsonArray();
        for (Requirement requirement : running) {
            Store.User owner = Server.store.user(requirement.ownerId);
            list.add(Json.obj("pId", requirement.id, "pName", requirement.title, "price", requirement.price,
                    "location", requirement.location, "qty", requirement.qty, "adminVerified", "false", "brokerVerified", "false",
                    "image", commodityImage(requirement.commodityId), "name", company(owner), "paymentInDays", requirement.paymentInDays,
                    "company", company(owner), "auction_startTime", requirement.startTime, "auction_endTime", requirement.endTime,
                    "ownerId", owner.id, "user_id", owner.id, "role", owner.role, "qtyPerContract", requirement.qtyPerContract,
                    "procUniqId", owner.id, "prodUniqId", requirement.id, "email", owner.email, "mobile", owner.mobile));
        }
        if (list.size() == 0) {
            return Json.bad("No running requirements");
        }
        JsonObject reply = Json.ok("Running requirements");
        reply.addProperty("totalRecord", String.valueOf(list.size()));
        reply.add("productList", list);
        return reply;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * checkBusinessProfileStatus {user_id}: profileStatus "1" once the business profile names the
     * company's address, owner and PAN, else "0" (as the trading listings answer it).
     */
    private static JsonObject businessProfileStatus(Req req) {
        Store.User user = Server.store.caller(req);
        JsonObject profile = user.businessProfile;
        boolean complete = profile != null;
        for (String field : new String[]{"companyAddress", "companyOwner", "pan"}) {
            complete = complete && profile.has(field) && !profile.get(field).getAsString().trim().isEmpty();
        }
        JsonObject reply = Json.ok("Business profile status");
        reply.addProperty("profileStatus", complete ? "1" : "0");
        return reply;
    }

    /**
     * getFavouriteCommodities {user_id}: data[] {id, cName, image, status} of the user's favourite
     * commodities; a user who chose none sees every commodity.
     */
    private static JsonObject favouriteCommodities(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("commodities")) {
            JsonObject commodity = element.getAsJsonObject();
            String id = commodity.get("id").getAsString();
            if (user.favouriteCommodities.isEmpty() || user.favouriteCommodities.contains(id)) {
                data.add(Json.obj("id", id, "cName", Json.text(commodity, "name", user.language),
                        "image", commodity.get("image").getAsString(), "status", "1"));
            }
        }
        return Json.ok("Favourite commodities", data);
    }

    /** getunits {user_id}: data[] {id, name}. */
    private static JsonObject units(Req req) {
        Server.store.caller(req);
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("units")) {
            JsonObject unit = element.getAsJsonObject();
            data.add(Json.obj("id", unit.get("id").getAsString(), "name", unit.get("name").getAsString()));
        }
        return Json.ok("Units", data);
    }

    /** The quality parameters of a commodity: data[] {id, name, type, values[] {id, name, master_id}}. */
    private static JsonArray definitions(String commodityId) {
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("quality_params")) {
            JsonObject param = element.getAsJsonObject();
            if (param.get("commodity_id").getAsString().equals(commodityId)) {
                JsonObject row = Json.obj("id", param.get("id").getAsString(), "name", param.get("name").getAsString(),
                        "type", param.get("type").getAsString());
                JsonArray values = new JsonArray();
                for (JsonElement value : param.getAsJsonArray("values")) {
                    values.add(Json.obj("id", value.getAsJsonObject().get("id").getAsString(),
                            "name", value.getAsJsonObject().get("name").getAsString(),
                            "master_id", param.get("id").getAsString()));
                }
                row.add("values", values);
                data.add(row);
            }
        }
        return data;
    }

    /** getallcommodityQualityparams {commodity_, user_id}: the commodity's quality parameters. */
    private static JsonObject qualityParams(Req req) {
        Server.store.caller(req);
        if (Server.store.seed.find("commodities", req.get("commodity_")) == null) {
            return Json.bad("Select a commodity");
        }
        return Json.ok("Quality parameters", definitions(req.get("commodity_")));
    }

    /**
     * getAddCommodityQualityParams {commodity_, ownerId, user_id}: for a commodity the owner has no
     * requirement of yet, response "1" and the blank parameters; otherwise response "0", the last
     * such requirement's terms as productDetails and its saved parameter values as data.
     */
    private static JsonObject addQualityParams(Req req) {
        Server.store.caller(req);
        String commodityId = req.get("commodity_");
        if (Server.store.seed.find("commodities", commodityId) == null) {
            return Json.bad("Select a commodity");
        }
        Requirement last = null;
        for (Requirement requirement : requirements()) {
            if (requirement.ownerId.equals(req.get("ownerId")) && requirement.commodityId.equals(commodityId)) {
                last = requirement;
            }
        }
        JsonObject reply;
        if (last == null) {
            reply = Json.ok("Quality parameters", definitions(commodityId));
            reply.addProperty("response", "1");
            return reply;
        }
        reply = Json.ok("Saved quality parameters", specifications(last));
        reply.addProperty("response", "0");
        reply.add("productDetails", Json.obj("deliveryPeriod", last.deliveryPeriod, "desc", last.desc,
                "priceenquiry", last.price, "paymentInDays", last.paymentInDays, "location_", last.location,
                "rebate_json", last.rebate, "quantityenquiry", last.qty, "unit", unitName(last.unitId),
                "image", commodityImage(last.commodityId)));
        return reply;
    }

    /** The requirement's quality values: [{id, name, type, value, toValue, selectedLabel}]. */
    private static JsonArray specifications(Requirement requirement) {
        JsonArray out = new JsonArray();
        JsonArray sent;
        try {
            sent = Json.parse(requirement.qaParam).getAsJsonArray();
        } catch (RuntimeException e) {
            return out;
        }
        for (JsonElement element : sent) {
            JsonObject param = element.getAsJsonObject();
            String id = param.has("id") ? param.get("id").getAsString() : "";
            String value = param.has("value") ? param.get("value").getAsString() : "";
            String other = param.has("otherValue") ? param.get("otherValue").getAsString() : "";
            JsonObject definition = Server.store.seed.find("quality_params", id);
            if (definition == null) {
                continue;
            }
            JsonObject row = Json.obj("id", id, "name", definition.get("name").getAsString(),
                    "type", definition.get("type").getAsString(), "value", value, "toValue", other);
            for (JsonElement option : definition.getAsJsonArray("values")) {
                if (option.getAsJsonObject().get("id").getAsString().equals(value)) {
                    row.addProperty("selectedLabel", option.getAsJsonObject().get("name").getAsString());
                }
            }
            out.add(row);
        }
        return out;
    }

    /**
     * addproduct (form) with isProcurmentLogin "1": posts a requirement of category 1 reverse
     * auction, 2 fixed price, 3 tendering or none (the buy form of My listing), open between
     * auction_startDate auction_startTime and
     * auction_endDate auction_endTime.
     */
    private static JsonObject addRequirement(Req req) {
        Store.User user = Server.store.caller(req);
        if (!"4".equals(user.role)) {
            return Json.bad("Only a procurement company posts requirements");
        }
        Requirement requirement = new Requirement();
        JsonObject invalid = fill(requirement, req);
        if (invalid != null) {
            return invalid;
        }
        // The company's plain buy form (My listing) posts with no category.
        if (!req.get("category").matches("[123]?")) {
            return Json.bad("Choose fixed price, reverse auction or tendering");
        }
        requirement.ownerId = user.id;
        requirement.commodityId = req.get("commodity_");
        requirement.category = req.get("category");
        synchronized (Procurement.class) {
            requirement.id = String.valueOf(++lastRequirementId);
            requirements.put(requirement.id, requirement);
        }
        return Json.ok("Your requirement has been posted");
    }

    /** Takes the form's terms into the requirement; a reply for a wrong form, else null. */
    private static JsonObject fill(Requirement requirement, Req req) {
        if (Server.store.seed.find("commodities", req.get("commodity_")) == null) {
            return Json.bad("Select a commodity");
        }
        if (req.get("category").equals("2") || req.get("category").equals("1")) {
            if (req.get("pricepro").trim().isEmpty()) {
                return Json.bad("Enter the price");
            }
        }
        LocalDateTime start = when(req.get("auction_startDate"), req.get("auction_startTime"));
        LocalDateTime end = when(req.get("auction_endDate"), req.get("auction_endTime"));
        if (start == null || end == null) {
            return Json.bad("Enter the auction start and end date and time");
        } else if (!end.isAfter(start)) {
            return Json.bad("The auction must end after it starts");
        }
        requirement.title = req.get("title").trim().isEmpty() ? commodityName(req.get("commodity_")) : req.get("title").trim();
        requirement.desc = req.get("desc");
        requirement.price = req.get("pricepro");
        requirement.qty = req.get("quantitypro").trim();
        requirement.qtyPerContract = req.get("qtyPerContract").trim();
        requirement.unitId = req.get("unit");
        requirement.paymentInDays = req.get("paymentInDays");
        requirement.deliveryPeriod = req.get("deliveryPeriod");
        requirement.location = req.get("locationpro");
        requirement.rebate = req.get("rebate_json");
        requirement.startDate = req.get("auction_startDate");
        requirement.startTime = req.get("auction_startTime");
        requirement.endDate = req.get("auction_endDate");
        requirement.endTime = req.get("auction_endTime");
        requirement.qaParam = req.get("qaParam");
        return null;
    }

    /**
     * getProductDetails {productId, user_id}: the requirement's terms as productDetails (as
     * DetailListingActivity reads them; no pictures, no brokers) and its quality values as specifications.
     */
    private static JsonObject requirementDetails(Req req) {
        Server.store.caller(req);
        Requirement requirement = requirement(req.get("productId"));
        if (requirement == null) {
            return Json.bad("No such product");
        }
        JsonObject details = Json.obj("pName", requirement.title, "pDesc", requirement.desc, "price", requirement.price,
                "qty", requirement.qty, "commodityId", requirement.commodityId, "location", requirement.location,
                "ownerId", requirement.ownerId, "image_1", "", "image_2", "", "image_3", "", "image_4", "",
                "unit", unitName(requirement.unitId), "isbrokerList", "0",
                "paymentInDays", requirement.paymentInDays, "auction_startDate", requirement.startDate,
                "auction_startTime", requirement.startTime, "auction_endDate", requirement.endDate,
                "auction_endTime", requirement.endTime, "pType", "2", "pDeliveryPeriod", requirement.deliveryPeriod,
                "pRebate", requirement.rebate, "auction_status", status(requirement),
                "image", commodityImage(requirement.commodityId), "pCategory", requirement.category);
        JsonObject reply = Json.ok("Product details");
        reply.add("productDetails", details);
        reply.add("specifications", specifications(requirement));
        return reply;
    }

    /**
     * editProductsDetails (form) {user_id_, productId, ...the addproduct terms}: changes the
     * owner's requirement; its auction times only while it has not started.
     */
    private static JsonObject editRequirement(Req req) {
        Store.User user = Server.store.caller(req);
        Requirement requirement = owned(req, user, "productId");
        if (status(requirement).equals("2")) {
            return Json.bad("This auction has ended");
        }
        Requirement edited = new Requirement();
        JsonObject invalid = fill(edited, req);
        if (invalid != null) {
            return invalid;
        }
        if (!status(requirement).equals("0") && !(edited.startDate.equals(requirement.startDate)
                && edited.startTime.equals(requirement.startTime) && edited.endDate.equals(requirement.endDate)
                && edited.endTime.equals(requirement.endTime))) {
            return Json.bad("The auction has started: its times cannot change");
        }
        synchronized (Procurement.class) {
            requirement.desc = edited.desc;
            requirement.price = edited.price;
            requirement.qty = edited.qty;
            requirement.qtyPerContract = edited.qtyPerContract;
            requirement.unitId = edited.unitId;
            requirement.paymentInDays = edited.paymentInDays;
            requirement.deliveryPeriod = edited.deliveryPeriod;
            requirement.location = edited.location;
            requirement.rebate = edited.rebate;
            requirement.startDate = edited.startDate;
            requirement.startTime = edited.startTime;
            requirement.endDate = edited.endDate;
            requirement.endTime = edited.endTime;
            requirement.qaParam = edited.qaParam;
        }
        return Json.ok("Your requirement has been updated");
    }

    // ---- quotes ----

    /**
     * postBid {user_id, product_id, bid_price, bid_contracts}: a trader's or broker's quote on a
     * running requirement or a trading listing; a second quote of the same user replaces the first.
     */
    private static JsonObject postBid(Req req) {
        Store.User user = Server.store.caller(req);
        Requirement requirement = biddable(req.get("product_id"));
        if (requirement == null) {
            return Json.bad("No such product");
        }
        if (!requirement.ownerId.equals(user.id) && status(requirement).equals("1")
                && (decimal(req.get("bid_price")) <= 0 || number(req.get("bid_contracts"), 0) <= 0)) {
            return Json.bad("Enter a bid price and a number of contracts above zero");
        }
        return quote(requirement, user, req.get("bid_price").trim(), req.get("bid_contracts").trim(), "");
    }

    /**
     * Places the user's quote (price, and contracts or quantity) on a running requirement of another
     * user, through the broker (an id, or "" for none); a second quote of the same user replaces the first.
     */
    static JsonObject quote(Requirement requirement, Store.User user, String price, String contracts, String brokerId) {
        if (requirement.ownerId.equals(user.id)) {
            return Json.bad("You cannot bid on your own requirement");
        }
        String status = status(requirement);
        if (status.equals("0")) {
            return Json.bad("Bidding has not started yet");
        } else if (!status.equals("1")) {
            return Json.bad("Bidding is over");
        }
        synchronized (Procurement.class) {
            Quote quote = null;
            for (Quote each : requirement.quotes) {
                if (each.userId.equals(user.id)) {
                    quote = each;
                }
            }
            if (quote == null) {
                quote = new Quote();
                quote.id = String.valueOf(++lastQuoteId);
                quote.userId = user.id;
                requirement.quotes.add(quote);
            }
            quote.price = price;
            quote.contracts = contracts;
            quote.brokerId = brokerId;
            quote.time = LocalDateTime.now().format(STAMP);
        }
        return Json.ok("Your bid has been placed");
    }

    private static double decimal(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A quote's rank: 1 for the lowest price (a company buys at the lowest price), ties sharing a
     * rank; rejected quotes are not ranked.
     */
    private static String rank(Requirement requirement, Quote quote) {
        int rank = 1;
        for (Quote other : requirement.quotes) {
            if (other.rejected.equals("0") && decimal(other.price) < decimal(quote.price)) {
                rank++;
            }
        }
        return String.valueOf(rank);
    }

    /**
     * getProductsBids {user_id, product_id}: the requirement (or trading listing) as productDetails
     * {cName, image, pName, pDesc, auction_status_text, bidCount, isConfirmed} and every quote as
     * bidings.bids[] {user_id, bid_price, bid_contract_count, unit, rank}.
     */
    private static JsonObject productBids(Req req) {
        Store.User user = Server.store.caller(req);
        Requirement requirement = biddable(req.get("product_id"));
        if (requirement == null) {
            return Json.bad("No such product");
        }
        Store.User owner = Server.store.user(requirement.ownerId);
        JsonArray bids = new JsonArray();
        String confirmed = "0";
        synchronized (Procurement.class) {
            for (Quote quote : requirement.quotes) {
                bids.add(Json.obj("user_id", quote.userId, "bid_price", quote.price,
                        "bid_contract_count", quote.contracts, "unit", unitName(requirement.unitId),
                        "rank", rank(requirement, quote)));
                if (quote.userId.equals(user.id) && quote.isConfirmed.equals("1")) {
                    confirmed = "1";
                }
            }
        }
        JsonObject bidings = Json.obj("status", bids.size() > 0 ? "1" : "0");
        bidings.add("bids", bids);
        JsonObject reply = Json.ok("Bids");
        reply.add("productDetails", Json.obj("cName", owner == null ? "" : company(owner),
                "image", commodityImage(requirement.commodityId), "pName", requirement.title, "pDesc", requirement.desc,
                "auction_status_text", statusText(status(requirement)), "bidCount", String.valueOf(bids.size()),
                "isConfirmed", confirmed));
        reply.add("bidings", bidings);
        return reply;
    }

    /**
     * qoutesformyproduct and product_productRealTimeQoutes {user_id, product_id}: the owner's view
     * of the quotes, lowest price first, with the requirement as productDetails.
     */
    private static JsonObject quotes(Req req) {
        Store.User user = Server.store.caller(req);
        Requirement requirement = owned(req, user, "product_id");
        String status = status(requirement);
        JsonArray quotes = new JsonArray();
        synchronized (Procurement.class) {
            List<Quote> sorted = new ArrayList<>(requirement.quotes);
            sorted.sort((a, b) -> Double.compare(decimal(a.price), decimal(b.price)));
            for (Quote quote : sorted) {
                Store.User bidder = Server.store.user(quote.userId);
                boolean broker = "5".equals(bidder.role);
                quotes.add(Json.obj("qoute_id", quote.id, "bid_price", quote.price, "bid_qty", quote.contracts,
                        "bid_brocker", broker ? bidder.firstName : "", "isConfirmed", quote.isConfirmed,
                        "bid_discount", "0",
                        "trader_company", broker ? "" : company(bidder), "trader_mobile", broker ? "" : bidder.mobile,
                        "broker_company", broker ? company(bidder) : "", "broker_mobile", broker ? bidder.mobile : "",
                        "poNumber", quote.poNumber, "confirmedDateAndTime", quote.confirmedAt, "bid_time", quote.time,
                        "unit", unitName(requirement.unitId), "isQuoteReject_status", quote.rejected,
                        "rejectedDate", quote.rejectedDate, "user_role", bidder.role,
                        "rank", quote.rejected.equals("0") ? rank(requirement, quote) : "",
                        "auction_status", status));
            }
        }
        JsonObject reply = Json.ok("Quotes");
        reply.add("productDetails", Json.obj("product_id", requirement.id, "name", requirement.title,
                "image", commodityImage(requirement.commodityId), "auction_status", status, "price", requirement.price,
                "pCategory", requirement.category, "auction_status_text", statusText(status),
                "unit", unitName(requirement.unitId)));
        reply.add("qoutes", quotes);
        return reply;
    }

    /** closeProductAuction {user_id, product_id}: closes the bidding of a running auction. */
    private static JsonObject close(Req req) {
        Requirement requirement = owned(req, Server.store.caller(req), "product_id");
        if (!status(requirement).equals("1")) {
            return Json.bad("Only a running auction can be closed");
        }
        synchronized (Procurement.class) {
            requirement.closed = true;
        }
        return Json.ok("Bidding closed");
    }

    /**
     * endProductAuction {user_id, product_id}: ends the auction; a reverse auction must be closed
     * first.
     */
    private static JsonObject end(Req req) {
        Requirement requirement = owned(req, Server.store.caller(req), "product_id");
        if (status(requirement).equals("2")) {
            return Json.bad("This auction has already ended");
        } else if (requirement.category.equals("1") && !requirement.closed) {
            return Json.bad("Close the bidding before ending the auction");
        }
        synchronized (Procurement.class) {
            requirement.ended = true;
        }
        return Json.ok("Auction ended");
    }

    /** confirmAuctionTime {user_id, product_id}: 200 once the auction's end time has passed. */
    private static JsonObject confirmTime(Req req) {
        Requirement requirement = owned(req, Server.store.caller(req), "product_id");
        return status(requirement).equals("2") ? Json.ok("Auction time is over") : Json.bad("The auction is still on");
    }

    /**
     * extendAuctionEndTime {user_id, product_id, extended_Time "hh:mm AM"}: a later end time on the
     * same end date.
     */
    private static JsonObject extend(Req req) {
        Requirement requirement = owned(req, Server.store.caller(req), "product_id");
        if (status(requirement).equals("2")) {
            return Json.bad("This auction has already ended");
        }
        LocalDateTime end = when(requirement.endDate, requirement.endTime);
        LocalDateTime extended = when(requirement.endDate, req.get("extended_Time"));
        if (extended == null) {
            return Json.bad("Choose the new end time");
        } else if (end != null && !extended.isAfter(end)) {
            return Json.bad("The new end time must be later than the present one");
        }
        synchronized (Procurement.class) {
            requirement.endTime = req.get("extended_Time").trim();
        }
        return Json.ok("Auction end time extended");
    }

    /** The quote with this qoute_id on one of the user's requirements, with that requirement. */
    private static Object[] ownQuote(Req req, Store.User user) {
        synchronized (Procurement.class) {
            for (Requirement requirement : requirements.values()) {
                for (Quote quote : requirement.quotes) {
                    if (quote.id.equals(req.get("qoute_id")) && requirement.ownerId.equals(user.id)) {
                        return new Object[]{requirement, quote};
                    }
                }
            }
        }
        throw new Server.Fail(Json.bad("No such quote"));
    }

    /**
     * confirmQoute {qoute_id, user_id, price1, qty, isDiscount, unit}: the owner accepts a quote at
     * the price and quantity agreed.
     */
    private static JsonObject confirmQuote(Req req) {
        Object[] found = ownQuote(req, Server.store.caller(req));
        Quote quote = (Quote) found[1];
        if (quote.rejected.equals("1")) {
            return Json.bad("This quote was rejected");
        } else if (quote.isConfirmed.equals("1")) {
            return Json.bad("This quote is already confirmed");
        } else if (decimal(req.get("price1")) <= 0 || decimal(req.get("qty")) <= 0) {
            return Json.bad("Enter the price and quantity");
        }
        synchronized (Procurement.class) {
            quote.isConfirmed = "1";
            quote.price = req.get("price1").trim();
            quote.contracts = req.get("qty").trim();
            quote.confirmedAt = LocalDateTime.now().format(STAMP);
        }
        return Json.ok("Quote confirmed");
    }

    /** product_rejectQoute {user_id, qoute_id}: the owner rejects a quote not yet confirmed. */
    private static JsonObject rejectQuote(Req req) {
        Object[] found = ownQuote(req, Server.store.caller(req));
        Quote quote = (Quote) found[1];
        if (quote.isConfirmed.equals("1")) {
            return Json.bad("A confirmed quote cannot be rejected");
        }
        synchronized (Procurement.class) {
            quote.rejected = "1";
            quote.rejectedDate = LocalDateTime.now().format(STAMP);
        }
        return Json.ok("Quote rejected");
    }

    /** updatePoNumber {qoute_id, user_id, po_number}: the purchase order of a confirmed quote. */
    private static JsonObject poNumber(Req req) {
        Object[] found = ownQuote(req, Server.store.caller(req));
        Quote quote = (Quote) found[1];
        if (!quote.isConfirmed.equals("1")) {
            return Json.bad("Confirm the quote first");
        } else if (req.get("po_number").trim().isEmpty()) {
            return Json.bad("Enter the purchase order number");
        }
        synchronized (Procurement.class) {
            quote.poNumber = req.get("po_number").trim();
        }
        return Json.ok("Purchase order number saved");
    }

    // ---- network (the connection requests of the trading homes, see Contracts) ----

    /**
     * pendingRequestsProcurement {user_id}: requests sent to the company and not yet answered, as
     * data[] {id (the sender), pe_id (the request), location, company, role}.
     */
    private static JsonObject pendingRequests(Req req) {
        Server.store.caller(req);
        JsonObject reply = call("pendingRequests", req);
        if (!reply.get("status").getAsString().equals("200")) {
            return reply;
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : reply.getAsJsonArray("data")) {
            JsonObject row = element.getAsJsonObject();
            data.add(Json.obj("id", row.get("id").getAsString(), "pe_id", row.get("request_id").getAsString(),
                    "location", row.get("location").getAsString(), "company", row.get("company").getAsString(),
                    "role", row.get("role").getAsString()));
        }
        return Json.ok("Pending requests", data);
    }

    /** acceptRequestProcurement / rejectRequestProcurement {user_id, pe_id}: answers the request. */
    private static JsonObject answer(Req req, String path) {
        Server.store.caller(req);
        req.params.put("request_id", req.get("pe_id"));
        return call(path, req);
    }

    /** The ids of the users connected with the one the request names. */
    private static List<String> connected(Req req) {
        List<String> ids = new ArrayList<>();
        JsonObject reply = call("allAccepetedRequests", req);
        if (reply.get("status").getAsString().equals("200")) {
            for (JsonElement element : reply.getAsJsonArray("data")) {
                ids.add(element.getAsJsonObject().get("id").getAsString());
            }
        }
        return ids;
    }

    /**
     * myConnections {user_id, user_type "1" traders / "2" brokers, user_role}: the user's connections
     * of that kind, as data[] {id, mobile, location, company}.
     */
    private static JsonObject connections(Req req) {
        Server.store.caller(req);
        String role = req.get("user_type").equals("2") ? "5" : "6";
        JsonArray data = new JsonArray();
        for (String id : connected(req)) {
            Store.User other = Server.store.user(id);
            if (role.equals(other.role)) {
                data.add(Json.obj("id", other.id, "mobile", other.mobile, "location", other.city, "company", company(other)));
            }
        }
        if (data.size() == 0) {
            return Json.bad("No connections yet");
        }
        return Json.ok("Connections", data);
    }

    /**
     * viewUserDetails {user_id, user_view}: the viewed user's profile, whether the viewer blocked
     * them, and the connections both share (mutual_list).
     */
    private static JsonObject userDetails(Req req) {
        Store.User user = Server.store.caller(req);
        Store.User viewed = Server.store.user(req.get("user_view"));
        if (viewed == null) {
            return Json.bad("No such user");
        }
        JsonArray mutual = new JsonArray();
        List<String> mine = connected(req);
        String viewer = req.params.get("user_id");
        List<String> theirs;
        try {
            // The viewed user's connections, asked as that user.
            req.params.put("user_id", viewed.id);
            theirs = connected(req);
        } finally {
            req.params.put("user_id", viewer);
        }
        for (String id : theirs) {
            Store.User other = Server.store.user(id);
            if (mine.contains(id)) {
                mutual.add(Json.obj("location", other.city, "company", company(other), "firstName", other.firstName,
                        "lastName", other.lastName, "role", other.role));
            }
        }
        JsonObject data = Json.obj("mobile", viewed.mobile, "email", viewed.email, "location", viewed.city,
                "company", company(viewed), "firstName", viewed.firstName, "lastName", viewed.lastName,
                "profile_image", viewed.profileImage, "role", roleName(viewed.role));
        synchronized (Procurement.class) {
            data.addProperty("isBlocked", blocks.contains(user.id + ">" + viewed.id) ? "1" : "0");
        }
        data.add("mutual_list", mutual);
        return Json.ok("User details", data);
    }

    /** Whether the user blocked the other (blockUser). */
    static synchronized boolean blocked(String userId, String otherId) {
        return blocks.contains(userId + ">" + otherId);
    }

    /** blockUser {user_id, user_view, block_status "1"/"0"}: blocks or unblocks the viewed user. */
    private static JsonObject block(Req req) {
        Store.User user = Server.store.caller(req);
        if (Server.store.user(req.get("user_view")) == null) {
            return Json.bad("No such user");
        }
        String key = user.id + ">" + req.get("user_view");
        synchronized (Procurement.class) {
            if (req.get("block_status").equals("1")) {
                blocks.add(key);
                return Json.ok("User blocked");
            }
            blocks.remove(key);
        }
        return Json.ok("User unblocked");
    }
}
