package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Backend stand-in: the trading listings. Users post buy and sell requirements (addproduct), see
 * other users' listings by kind, filter and search them, open one with its quality parameters and
 * related listings, keep a wishlist and send enquiries, which the listing's owner and the enquirer
 * read back. Commodities, units, quality parameters, general news and market prices come from the
 * seed. Most of these calls carry the user id without the session token: such a call is the named
 * user's if that user exists (otherwise 422, as an ended session); a call that carries a token
 * follows the session rule.
 */
final class Listings {

    /** A posted listing. pType "1" is a sell listing (seen in the buy tab), "2" a buy requirement. */
    static final class Product {
        String id;
        String ownerId;
        String commodityId;
        String title;
        String desc;
        String price;
        String qty;
        String unitId;
        String paymentInDays;
        String location;
        String pType;
        String rebate;
        String procurement;
        final List<String> brokerIds = new ArrayList<>();
        final List<String> images = new ArrayList<>();
        JsonArray qaParams = new JsonArray();
    }

    /** An enquiry a user sent on a listing. */
    static final class Enquiry {
        String productId;
        String userId;
        String price;
        String qty;
        String location;
        String deliveryDays;
        String isNegotiable;
        String paymentType;
    }

    static final Map<String, Product> products = new LinkedHashMap<>();
    static final List<Enquiry> enquiries = new ArrayList<>();
    private static final Map<String, Set<String>> wishlists = new LinkedHashMap<>();
    private static int lastProductId;

    private Listings() {
    }

    static void register() {
        Server.route("getallcommodity", Listings::commodities);
        Server.route("brokerList", Listings::brokers);
        Server.route("getProductsList", Listings::productsList);
        Server.route("myNetworkProduct", Listings::networkProducts);
        Server.route("globalProductSearch", Listings::search);
        Server.route("getRecentCommodityProducts", Listings::recentProducts);
        Server.route("addRemoveFromWishList", Listings::wishlist);
        Server.route("sendEnquiry", Listings::sendEnquiry);
        Server.route("productEnquiriesbyOtherUsers", Listings::enquiriesForOwner);
        Server.route("productEnquiriesForUser", Listings::enquiriesOfUser);
        Server.route("myenquiry", Listings::myEnquiries);
        Server.route("getAllNews", Listings::news);
        Server.route("getAllMarketCommodity", Listings::marketCommodities);
        Server.route("getCommodityMarketPriceDetails", Listings::marketPrices);
        // Shared with the procurement company's requirements (Procurement): these serve the
        // trading listings, and hand the procurement requests to the handler registered before.
        share("addproduct", req -> !req.get("isProcurmentLogin").equals("1"), Listings::addProduct);
        share("myproduct", req -> !req.get("type").equals("2"), Listings::myProducts);
        share("getProductDetails", req -> products.containsKey(req.get("productId")), Listings::productDetails);
        // The requirement forms ask for the units and quality parameters without naming the user.
        share("getunits", req -> req.userId().isEmpty(), Listings::units);
        share("getallcommodityQualityparams", req -> req.userId().isEmpty(), Listings::qualityParams);
        // The same call as Procurement's, answered here only when it is not registered.
        share("checkBusinessProfileStatus", req -> false, Listings::businessProfileStatus);
    }

    /**
     * Routes the path to the handler here for the requests it takes, and to the handler that was
     * registered for the path before (if any) for the others.
     */
    private static void share(String path, Predicate<Req> takes, Server.Endpoint handler) {
        Server.Endpoint before = Server.routeOf(path);
        Server.route(path, req -> before == null || takes.test(req) ? handler.handle(req) : before.handle(req));
    }

    /** getallcommodity (GET): data[] {id, cName, image, status} of every seed commodity. */
    private static JsonObject commodities(Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("commodities")) {
            JsonObject commodity = element.getAsJsonObject();
            data.add(Json.obj("id", commodity.get("id").getAsString(), "cName", commodity.get("name").getAsString(),
                    "image", commodity.get("image").getAsString(), "status", "1"));
        }
        return Json.ok("Commodities", data);
    }

    /** getunits: data[] {id, name} of the seed units. */
    private static JsonObject units(Req req) {
        return Json.ok("Units", Server.store.seed.list("units").deepCopy());
    }

    /**
     * getallcommodityQualityparams {commodity_}: data[] {id, name, type ("1" range, "2" choice),
     * values[] {id, name, master_id}} of the commodity; 400 when it has none.
     */
    private static JsonObject qualityParams(Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("quality_params")) {
            JsonObject param = element.getAsJsonObject();
            if (param.get("commodity_id").getAsString().equals(req.get("commodity_"))) {
                JsonObject item = Json.obj("id", param.get("id").getAsString(), "name", param.get("name").getAsString(),
                        "type", param.get("type").getAsString());
                JsonArray values = new JsonArray();
                for (JsonElement value : param.getAsJsonArray("values")) {
                    values.add(Json.obj("id", value.getAsJsonObject().get("id").getAsString(),
                            "name", value.getAsJsonObject().get("name").getAsString(), "master_id", param.get("id").getAsString()));
                }
                item.add("values", values);
                data.add(item);
            }
        }
        return Json.ok("Quality parameters", data);
    }

    /**
     * checkBusinessProfileStatus {user_id}: profileStatus "1" when the business profile names the
     * company, its address and its owner, else "0".
     */
    private static JsonObject businessProfileStatus(Req req) {
        Store.User user = Server.store.caller(req);
        JsonObject profile = user.businessProfile;
        boolean complete = !text(profile, "company").trim().isEmpty() && !text(profile, "companyAddress").trim().isEmpty()
                && !text(profile, "companyOwner").trim().isEmpty();
        JsonObject reply = Json.ok("Business profile status");
        reply.addProperty("profileStatus", complete ? "1" : "0");
        return reply;
    }

    /** brokerList {user_id}: data[] {user_id, fullName, profile_image, location, company, mobile} of the brokers (role 5). */
    private static JsonObject brokers(Req req) {
        Store.User me = Server.store.caller(req);
        JsonArray data = new JsonArray();
        for (Store.User user : users()) {
            if (user.role.equals("5") && !user.id.equals(me.id)) {
                data.add(Json.obj("user_id", user.id, "fullName", fullName(user), "profile_image", user.profileImage,
                        "location", user.city, "company", user.company, "mobile", user.mobile));
            }
        }
        if (data.size() == 0) {
            return Json.bad("No brokers found");
        }
        return Json.ok("Brokers", data);
    }

    /**
     * addproduct (form) {user_id_, commodity_, title, desc, pricepro, quantitypro, paymentInDays,
     * locationpro, forType, unit, image_1..4, rebate_json, brocker_ids, isProcurmentLogin, qaParam}:
     * adds the listing of the user.
     */
    private static JsonObject addProduct(Req req) {
        Store.User user = Server.store.caller(req);
        if (Server.store.seed.find("commodities", req.get("commodity_")) == null) {
            return Json.bad("Select a commodity");
        } else if (Server.store.seed.find("units", req.get("unit")) == null) {
            return Json.bad("Select a unit");
        } else if (!isNumber(req.get("pricepro")) || !isNumber(req.get("quantitypro"))) {
            return Json.bad("Enter the price and the quantity as numbers");
        } else if (!req.get("forType").equals("1") && !req.get("forType").equals("2")) {
            return Json.bad("Unknown listing type");
        }
        Product product = new Product();
        product.ownerId = user.id;
        product.commodityId = req.get("commodity_");
        product.title = req.get("title").trim().isEmpty() ? commodityName(product.commodityId) : req.get("title").trim();
        product.desc = req.get("desc").trim();
        product.price = req.get("pricepro").trim();
        product.qty = req.get("quantitypro").trim();
        product.unitId = req.get("unit");
        product.paymentInDays = req.get("paymentInDays").trim();
        product.location = req.get("locationpro").trim();
        product.pType = req.get("forType");
        product.rebate = req.get("rebate_json").trim();
        product.procurement = req.get("isProcurmentLogin").equals("1") ? "1" : "0";
        for (String id : req.get("brocker_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                product.brokerIds.add(id.trim());
            }
        }
        for (int i = 1; i <= 4; i++) {
            if (!req.get("image_" + i).isEmpty()) {
                product.images.add(req.get("image_" + i));
            }
        }
        if (!req.get("qaParam").isEmpty()) {
            product.qaParams = Json.parse(req.get("qaParam")).getAsJsonArray();
        }
        synchronized (Listings.class) {
            product.id = String.valueOf(++lastProductId);
            products.put(product.id, product);
        }
        return Json.ok(product.pType.equals("1") ? "Your sell listing has been posted" : "Your buy requirement has been posted");
    }

    /**
     * myproduct {user_id, searchTxt, type ("1" trading listings, "2" procurement requirements)}:
     * productList[] of the user's own listings, newest first, with totalRecord.
     */
    private static JsonObject myProducts(Req req) {
        Store.User user = Server.store.caller(req);
        String procurement = req.get("type").equals("2") ? "1" : "0";
        JsonArray list = new JsonArray();
        for (Product product : newestFirst()) {
            if (product.ownerId.equals(user.id) && product.procurement.equals(procurement) && matches(product, req.get("searchTxt"))) {
                list.add(item(product, user));
            }
        }
        return productReply(list);
    }

    /**
     * getProductsList {type ("1" buy tab: sell listings, "2" sell tab: buy requirements), commodity_,
     * quantitypro ("a_b" or "a<"), unit, region_, priceOrder ("ASC", "DESC" or ""), searchTxt,
     * user_id}: productList[] of the other users' trading listings that pass the filter.
     */
    private static JsonObject productsList(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray list = new JsonArray();
        for (Product product : filtered(req)) {
            if (!product.ownerId.equals(user.id) && product.procurement.equals("0") && product.pType.equals(req.get("type"))) {
                list.add(item(product, user));
            }
        }
        return productReply(list);
    }

    /**
     * myNetworkProduct {commodity_, unit, quantitypro, region_, priceOrder, searchTxt, user_id}: as
     * getProductsList, both kinds, of the users in the caller's network.
     */
    private static JsonObject networkProducts(Req req) {
        Store.User user = Server.store.caller(req);
        Set<String> network = network(user.id);
        JsonArray list = new JsonArray();
        for (Product product : filtered(req)) {
            if (network.contains(product.ownerId) && product.procurement.equals("0")) {
                list.add(item(product, user));
            }
        }
        return productReply(list);
    }

    /**
     * globalProductSearch {user_id, searchTxt}: data {buyList (sell listings), saleList (buy
     * requirements), networkProductList} of the other users' listings whose title, commodity,
     * description or location holds the text.
     */
    private static JsonObject search(Req req) {
        Store.User user = Server.store.caller(req);
        String text = req.get("searchTxt").trim();
        if (text.isEmpty()) {
            return Json.bad("Enter a text to search");
        }
        Set<String> network = network(user.id);
        JsonArray buyList = new JsonArray();
        JsonArray saleList = new JsonArray();
        JsonArray networkList = new JsonArray();
        for (Product product : newestFirst()) {
            if (product.ownerId.equals(user.id) || product.procurement.equals("1") || !matches(product, text)) {
                continue;
            }
            (product.pType.equals("1") ? buyList : saleList).add(item(product, user));
            if (network.contains(product.ownerId)) {
                networkList.add(item(product, user));
            }
        }
        JsonObject data = new JsonObject();
        data.add("buyList", buyList);
        data.add("saleList", saleList);
        data.add("networkProductList", networkList);
        return Json.ok("Search results", data);
    }

    /**
     * getProductDetails {productId, user_id}: productDetails of the listing and specifications[]
     * {id, name, type, value, toValue, selectedLabel} of its quality parameters.
     */
    private static JsonObject productDetails(Req req) {
        Server.store.caller(req);
        Product product = product(req.get("productId"));
        Store.User owner = Server.store.user(product.ownerId);
        JsonObject details = Json.obj("pId", product.id, "pName", product.title, "pDesc", product.desc,
                "price", product.price, "qty", product.qty, "unit", unitName(product.unitId), "location", product.location,
                "ownerId", product.ownerId, "paymentInDays", product.paymentInDays,
                "image", commodityImage(product.commodityId), "pCategory", "", "pDeliveryPeriod", "",
                "pRebate", product.rebate, "auction_startTime", "", "auction_endTime", "", "auction_endDate", "",
                "commodityId", product.commodityId, "pType", product.pType, "name", owner.company);
        for (int i = 1; i <= 4; i++) {
            details.addProperty("image_" + i, i <= product.images.size() ? product.images.get(i - 1) : "");
        }
        JsonArray brokers = new JsonArray();
        for (String id : product.brokerIds) {
            Store.User broker = Server.store.user(id);
            if (broker != null) {
                brokers.add(Json.obj("id", broker.id, "fullName", fullName(broker)));
            }
        }
        details.addProperty("isbrokerList", brokers.size() > 0 ? "1" : "0");
        details.add("brokerList", brokers);
        JsonArray specifications = new JsonArray();
        for (JsonElement element : product.qaParams) {
            JsonObject sent = element.getAsJsonObject();
            JsonObject param = Server.store.seed.find("quality_params", text(sent, "id"));
            if (param == null) {
                continue;
            }
            JsonObject spec = Json.obj("id", text(sent, "id"), "name", param.get("name").getAsString(),
                    "type", param.get("type").getAsString(), "value", text(sent, "value"), "toValue", text(sent, "otherValue"));
            if (param.get("type").getAsString().equals("2")) {
                String label = "";
                for (JsonElement value : param.getAsJsonArray("values")) {
                    if (value.getAsJsonObject().get("id").getAsString().equals(text(sent, "value"))) {
                        label = value.getAsJsonObject().get("name").getAsString();
                    }
                }
                spec.addProperty("selectedLabel", label);
            }
            specifications.add(spec);
        }
        JsonObject reply = Json.ok("Product details");
        reply.add("productDetails", details);
        reply.add("specifications", specifications);
        return reply;
    }

    /**
     * getRecentCommodityProducts {commodity_id, product_id, user_id}: data[] of the other trading
     * listings of the same commodity, newest first; 400 when there are none.
     */
    private static JsonObject recentProducts(Req req) {
        Store.User user = Server.store.caller(req);
        JsonArray data = new JsonArray();
        for (Product product : newestFirst()) {
            if (product.commodityId.equals(req.get("commodity_id")) && !product.id.equals(req.get("product_id"))
                    && product.procurement.equals("0")) {
                data.add(item(product, user));
            }
        }
        if (data.size() == 0) {
            return Json.bad("No other listings of this commodity");
        }
        return Json.ok("Related listings", data);
    }

    /** addRemoveFromWishList {user_id, product, action ("add"/"remove")}: changes the user's wishlist. */
    private static JsonObject wishlist(Req req) {
        Store.User user = Server.store.caller(req);
        Product product = product(req.get("product"));
        String action = req.get("action");
        synchronized (Listings.class) {
            Set<String> wishlist = wishlists.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
            if (action.equals("add")) {
                wishlist.add(product.id);
            } else if (action.equals("remove")) {
                wishlist.remove(product.id);
            } else {
                return Json.bad("Unknown action");
            }
        }
        JsonObject reply = Json.ok(action.equals("add") ? "Added to your wishlist" : "Removed from your wishlist");
        reply.addProperty("action", action);
        return reply;
    }

    /**
     * sendEnquiry {user_id, productId, priceenquiry, quantityenquiry, location, deliveryDays,
     * isNegotiable, paymentType}: the user's enquiry on another user's listing.
     */
    private static JsonObject sendEnquiry(Req req) {
        Store.User user = Server.store.caller(req);
        Product product = product(req.get("productId"));
        if (product.ownerId.equals(user.id)) {
            return Json.bad("You cannot enquire on your own listing");
        } else if (!isNumber(req.get("priceenquiry")) || !isNumber(req.get("quantityenquiry"))) {
            return Json.bad("Enter the price and the quantity as numbers");
        }
        Enquiry enquiry = new Enquiry();
        enquiry.productId = product.id;
        enquiry.userId = user.id;
        enquiry.price = req.get("priceenquiry").trim();
        enquiry.qty = req.get("quantityenquiry").trim();
        enquiry.location = req.get("location").trim();
        enquiry.deliveryDays = req.get("deliveryDays").trim();
        enquiry.isNegotiable = req.get("isNegotiable").equals("1") ? "1" : "0";
        enquiry.paymentType = req.get("paymentType");
        synchronized (Listings.class) {
            enquiries.add(enquiry);
        }
        return Json.ok("Your enquiry has been sent");
    }

    /**
     * productEnquiriesbyOtherUsers {user_id, productId}: the owner's view of a listing:
     * productDetails, isEnquiries and enquiries[] with each enquirer's name, mobile and role.
     */
    private static JsonObject enquiriesForOwner(Req req) {
        Store.User user = Server.store.caller(req);
        Product product = product(req.get("productId"));
        if (!product.ownerId.equals(user.id)) {
            return Json.bad("Only the listing's owner sees its enquiries");
        }
        return enquiryReply(product, null);
    }

    /** productEnquiriesForUser {user_id, productId}: as productEnquiriesbyOtherUsers, the user's own enquiries. */
    private static JsonObject enquiriesOfUser(Req req) {
        Store.User user = Server.store.caller(req);
        return enquiryReply(product(req.get("productId")), user.id);
    }

    /** myenquiry {user_id, searchTxt}: productList[] of the listings the user enquired on. */
    private static JsonObject myEnquiries(Req req) {
        Store.User user = Server.store.caller(req);
        Set<String> ids = new LinkedHashSet<>();
        synchronized (Listings.class) {
            for (int i = enquiries.size() - 1; i >= 0; i--) {
                if (enquiries.get(i).userId.equals(user.id)) {
                    ids.add(enquiries.get(i).productId);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            Product product = products.get(id);
            if (matches(product, req.get("searchTxt"))) {
                list.add(item(product, user));
            }
        }
        return productReply(list);
    }

    /** getAllNews {user_id}: data[] {id, title, short_description, created_at} of the general news, newest first. */
    private static JsonObject news(Req req) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("general_news")) {
            items.add(element.getAsJsonObject());
        }
        items.sort(Comparator.comparing((JsonObject n) -> n.get("created_at").getAsString()).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject item : items) {
            // The list shows the story's text without its markup.
            String text = item.get("long_description").getAsString().replaceAll("<[^>]*>", "").trim();
            data.add(Json.obj("id", item.get("id").getAsString(), "title", item.get("title").getAsString(),
                    "short_description", text, "created_at", item.get("created_at").getAsString()));
        }
        if (data.size() == 0) {
            return Json.bad("No news");
        }
        return Json.ok("News", data);
    }

    /** getAllMarketCommodity (GET): data[] {id, cName, image, status} of the commodities with market prices. */
    private static JsonObject marketCommodities(Req req) {
        Set<String> priced = new LinkedHashSet<>();
        for (JsonElement element : Server.store.seed.list("market_prices")) {
            priced.add(element.getAsJsonObject().get("commodity_id").getAsString());
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("commodities")) {
            JsonObject commodity = element.getAsJsonObject();
            if (priced.contains(commodity.get("id").getAsString())) {
                data.add(Json.obj("id", commodity.get("id").getAsString(), "cName", commodity.get("name").getAsString(),
                        "image", commodity.get("image").getAsString(), "status", "1"));
            }
        }
        return Json.ok("Market commodities", data);
    }

    /**
     * getCommodityMarketPriceDetails {commodity_id}: commodityDetails and locationsLists[] {id,
     * location, isTop, address, provider_name, provider_contact, note, locationPriceDetails[]
     * {price_date, price_amt_from, price_amt_to}, newest first}; 400 when the commodity has none.
     */
    private static JsonObject marketPrices(Req req) {
        JsonObject commodity = Server.store.seed.find("commodities", req.get("commodity_id"));
        if (commodity == null) {
            return Json.bad("Unknown commodity");
        }
        JsonArray locations = new JsonArray();
        for (JsonElement element : Server.store.seed.list("market_prices")) {
            JsonObject market = element.getAsJsonObject();
            if (!market.get("commodity_id").getAsString().equals(commodity.get("id").getAsString())) {
                continue;
            }
            JsonObject location = Json.obj("id", text(market, "id"), "location", text(market, "location"),
                    "isTop", text(market, "isTop"), "address", text(market, "address"),
                    "provider_name", text(market, "provider_name"), "provider_contact", text(market, "provider_contact"),
                    "note", text(market, "note"));
            List<JsonObject> prices = new ArrayList<>();
            for (JsonElement price : market.getAsJsonArray("prices")) {
                prices.add(price.getAsJsonObject().deepCopy());
            }
            prices.sort(Comparator.comparing((JsonObject p) -> p.get("price_date").getAsString()).reversed());
            JsonArray details = new JsonArray();
            prices.forEach(details::add);
            location.add("locationPriceDetails", details);
            locations.add(location);
        }
        if (locations.size() == 0) {
            return Json.bad("No market prices for this commodity");
        }
        JsonObject reply = Json.ok("Market prices");
        reply.add("commodityDetails", Json.obj("id", commodity.get("id").getAsString(),
                "cName", commodity.get("name").getAsString(), "image", commodity.get("image").getAsString()));
        reply.add("locationsLists", locations);
        return reply;
    }

    /** The users connected with this one: its accepted connection requests (Contracts). */
    static Set<String> network(String userId) {
        return new LinkedHashSet<>(Contracts.connectedWith(userId));
    }

    /** The listing with this id, or a 400 reply. */
    static Product product(String id) {
        synchronized (Listings.class) {
            Product product = products.get(id);
            if (product == null) {
                throw new Server.Fail(Json.bad("No such listing"));
            }
            return product;
        }
    }

    /** The fields of one listing in a list, as the listing screens read them, for the viewer. */
    static JsonObject item(Product product, Store.User viewer) {
        Store.User owner = Server.store.user(product.ownerId);
        boolean wishlisted;
        synchronized (Listings.class) {
            wishlisted = wishlists.getOrDefault(viewer.id, Collections.emptySet()).contains(product.id);
        }
        return Json.obj("pId", product.id, "pName", product.title, "price", product.price, "qty", product.qty,
                "unit", unitName(product.unitId), "location", product.location, "pType", product.pType,
                "adminVerified", "false", "brokerVerified", String.valueOf(!product.brokerIds.isEmpty()),
                "imageUrl_1", product.images.isEmpty() ? "" : product.images.get(0), "image", commodityImage(product.commodityId),
                "name", owner.company, "ownerName", fullName(owner), "isWishlisted", wishlisted ? "1" : "0",
                "isForVerification", "0", "ratingCount", "0", "paymentInDays", product.paymentInDays);
    }

    private static JsonObject enquiryReply(Product product, String enquirerId) {
        Store.User owner = Server.store.user(product.ownerId);
        JsonArray list = new JsonArray();
        synchronized (Listings.class) {
            for (Enquiry enquiry : enquiries) {
                if (!enquiry.productId.equals(product.id) || (enquirerId != null && !enquiry.userId.equals(enquirerId))) {
                    continue;
                }
                Store.User user = Server.store.user(enquiry.userId);
                list.add(Json.obj("user_id", user.id, "fullName", fullName(user), "mobile", user.mobile, "role", user.role,
                        "price", enquiry.price, "priceUnit", unitName(product.unitId), "qty", enquiry.qty,
                        "qtyUnit", unitName(product.unitId), "location", enquiry.location, "deliveryDays", enquiry.deliveryDays,
                        "isNegotiable", enquiry.isNegotiable, "paymentType", enquiry.paymentType));
            }
        }
        JsonObject reply = Json.ok("Enquiries");
        reply.add("productDetails", Json.obj("pId", product.id, "pName", product.title, "price", product.price,
                "location", product.location, "adminVerified", "false", "brokerVerified", String.valueOf(!product.brokerIds.isEmpty()),
                "imageUrl_1", product.images.isEmpty() ? "" : product.images.get(0), "image", commodityImage(product.commodityId),
                "name", owner.company, "pRebate", product.rebate));
        reply.addProperty("isEnquiries", list.size() > 0 ? "true" : "false");
        reply.add("enquiries", list);
        return reply;
    }

    /** The listings that pass the request's filter keys, newest first or by price. */
    private static List<Product> filtered(Req req) {
        List<Product> out = new ArrayList<>();
        for (Product product : newestFirst()) {
            if ((req.get("commodity_").isEmpty() || product.commodityId.equals(req.get("commodity_")))
                    && (req.get("unit").isEmpty() || product.unitId.equals(req.get("unit")))
                    && inRange(product.qty, req.get("quantitypro"))
                    && (req.get("region_").trim().isEmpty() || product.location.toLowerCase().contains(req.get("region_").trim().toLowerCase()))
                    && matches(product, req.get("searchTxt"))) {
                out.add(product);
            }
        }
        Comparator<Product> byPrice = Comparator.comparingDouble(p -> Double.parseDouble(p.price));
        if (req.get("priceOrder").equalsIgnoreCase("ASC")) {
            out.sort(byPrice);
        } else if (req.get("priceOrder").equalsIgnoreCase("DESC")) {
            out.sort(byPrice.reversed());
        }
        return out;
    }

    /** A quantity range "a_b" (a to b) or "a<" (above a); "" or "None" passes every quantity. */
    static boolean inRange(String qty, String range) {
        if (range.isEmpty() || range.equalsIgnoreCase("None")) {
            return true;
        }
        double value = Double.parseDouble(qty);
        if (range.endsWith("<")) {
            return value > Double.parseDouble(range.substring(0, range.length() - 1));
        }
        String[] bounds = range.split("_");
        return value >= Double.parseDouble(bounds[0]) && value <= Double.parseDouble(bounds[1]);
    }

    /** Whether the listing's title, commodity, description or location holds the text ("" matches all). */
    private static boolean matches(Product product, String text) {
        String needle = text.trim().toLowerCase();
        return needle.isEmpty() || product.title.toLowerCase().contains(needle)
                || commodityName(product.commodityId).toLowerCase().contains(needle)
                || product.desc.toLowerCase().contains(needle) || product.location.toLowerCase().contains(needle);
    }

    private static List<Product> newestFirst() {
        List<Product> out;
        synchronized (Listings.class) {
            out = new ArrayList<>(products.values());
        }
        Collections.reverse(out);
        return out;
    }

    private static JsonObject productReply(JsonArray list) {
        if (list.size() == 0) {
            return Json.bad("No listings found");
        }
        JsonObject reply = Json.ok("Listings");
        reply.add("productList", list);
        reply.addProperty("totalRecord", list.size());
        return reply;
    }

    private static List<Store.User> users() {
        List<Store.User> out = new ArrayList<>();
        for (int id = 1; Server.store.user(String.valueOf(id)) != null; id++) {
            out.add(Server.store.user(String.valueOf(id)));
        }
        return out;
    }

    private static boolean isNumber(String text) {
        try {
            return Double.parseDouble(text.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String fullName(Store.User user) {
        return (user.firstName + " " + user.lastName).trim();
    }

    static String commodityName(String id) {
        JsonObject commodity = Server.store.seed.find("commodities", id);
        return commodity == null ? "" : commodity.get("name").getAsString();
    }

    static String commodityImage(String id) {
        JsonObject commodity = Server.store.seed.find("commodities", id);
        return commodity == null ? "" : commodity.get("image").getAsString();
    }

    static String unitName(String id) {
        JsonObject unit = Server.store.seed.find("units", id);
        return unit == null ? "" : unit.get("name").getAsString();
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }
}
