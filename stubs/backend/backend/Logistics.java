package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the logistics user's home. Its home tab (adverts, procurement-rate and bilty-rate
 * commodities, general news), the see-all lists, a commodity's bilty rates (served together with
 * the mandi prices of HomeTabs, as the endpoint's name says) and procurement adverts come from the
 * seed; transport requests come from the seed (enquirers post them elsewhere) and the quotations
 * logistics users send on them are kept here.
 */
final class Logistics {

    /** One logistics user's quotation on a transport request; a new one replaces the user's last. */
    static final class Quote {
        String id;
        String requestId;
        String userId;
        String price;
    }

    /** The quotations sent, by request id and then by user id. */
    private static final Map<String, Map<String, Quote>> quotes = new LinkedHashMap<>();
    private static int lastQuoteId;

    private Logistics() {
    }

    static void register() {
        Server.route("getAllHomeDataAndroid", Logistics::homeData);
        Server.route("getGeneralNewsList", Logistics::generalNews);
        Server.route("getCommoditiesListTypeWise", Logistics::commoditiesByType);
        Server.route("getCommodityAdvertList", Logistics::commodityAdverts);
        Server.route("getBiltyAndMandiPrice", Logistics::biltyRates);
        Server.route("getLogisticsListing", Logistics::listing);
        Server.route("postLogisticsQuote", Logistics::postQuote);
        Server.route("getLogisticsAndEnquiries", Logistics::requestAndQuotes);
    }

    /**
     * getAllHomeDataAndroid {user_id, user_token_confirm_otp}: the flags of the rate services, the
     * home adverts, the commodities with procurement adverts and with bilty rates, and the first page
     * of general news.
     */
    private static JsonObject homeData(Req req) {
        Server.store.member(req);
        JsonObject reply = Json.ok("Home data");
        reply.addProperty("procurement_rate_flag", "1");
        reply.addProperty("bilty_flag", "1");
        reply.addProperty("common_flag", "1");
        JsonArray advs = new JsonArray();
        for (JsonElement element : Server.store.seed.list("homeAdverts")) {
            JsonObject advert = element.getAsJsonObject();
            advs.add(Json.obj("advsId", advert.get("id").getAsString(), "title", advert.get("title").getAsString(),
                    "contact_number", advert.get("contact_number").getAsString(),
                    "banner_img_url", advert.get("banner_img_url").getAsString()));
        }
        reply.add("advs", advs);
        reply.add("procurementRates", commodities(commodityIds("commodityAdverts")));
        reply.add("biltyRates", commodities(commodityIds("biltyRates")));
        reply.add("generalNews", newsPage(0, 10, ""));
        return reply;
    }

    /**
     * getGeneralNewsList {user_id, user_token_confirm_otp, pageno, pagesize, language}: one page of
     * general news, newest first, and NewsTotalRecord.
     */
    private static JsonObject generalNews(Req req) {
        Server.store.member(req);
        int page = (int) number(req.get("pageno"), 0);
        int size = (int) number(req.get("pagesize"), 10);
        JsonObject reply = Json.ok("General news", newsPage(page, size, req.get("language")));
        reply.addProperty("NewsTotalRecord", Server.store.seed.list("general_news").size());
        return reply;
    }

    /**
     * getCommoditiesListTypeWise {user_id, type}: type "P" the commodities with procurement adverts,
     * "B" those with bilty rates, as data[] {id, commodityCategory, commodity[] {id, cName, image,
     * status, count}} for each category that has some; no type (the trading sentiments tab) those
     * with mandi prices.
     */
    private static JsonObject commoditiesByType(Req req) {
        String listName;
        if (req.get("type").equalsIgnoreCase("P")) {
            listName = "commodityAdverts";
        } else if (req.get("type").equalsIgnoreCase("B")) {
            listName = "biltyRates";
        } else if (req.get("type").isEmpty()) {
            return HomeTabs.mandiCommodities(req);
        } else {
            return Json.bad("Unknown type");
        }
        viewer(req);
        List<String> ids = commodityIds(listName);
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement commodityElement : Server.store.seed.list("commodities")) {
                JsonObject commodity = commodityElement.getAsJsonObject();
                String id = commodity.get("id").getAsString();
                if (commodity.get("category_id").getAsString().equals(category.get("id").getAsString()) && ids.contains(id)) {
                    items.add(Json.obj("id", id, "cName", commodity.get("name").getAsString(),
                            "image", commodity.get("image").getAsString(), "status", "1",
                            "count", String.valueOf(count(listName, id))));
                }
            }
            if (items.size() > 0) {
                JsonObject row = Json.obj("id", category.get("id").getAsString(), "commodityCategory", category.get("name").getAsString());
                row.add("commodity", items);
                data.add(row);
            }
        }
        return Json.ok("Commodities", data);
    }

    /**
     * getCommodityAdvertList {user_id, user_token_confirm_otp, cId}: the commodity's procurement
     * adverts (advsCommodity) and the adverts of the companies buying it (advsCommodityCompany).
     */
    private static JsonObject commodityAdverts(Req req) {
        Server.store.member(req);
        JsonArray adverts = new JsonArray();
        for (JsonObject advert : ofCommodity("commodityAdverts", req.get("cId"))) {
            adverts.add(Json.obj("id", advert.get("id").getAsString(), "title", advert.get("title").getAsString(),
                    "contact_number", advert.get("contact_number").getAsString(),
                    "banner_img_url", advert.get("banner_img_url").getAsString()));
        }
        JsonArray companies = new JsonArray();
        for (JsonObject company : ofCommodity("commodityAdvertCompanies", req.get("cId"))) {
            companies.add(Json.obj("id", company.get("id").getAsString(), "company_name", company.get("company_name").getAsString(),
                    "contact_number", company.get("contact_number").getAsString(),
                    "banner_img_url", company.get("banner_img_url").getAsString()));
        }
        if (adverts.size() == 0 && companies.size() == 0) {
            return Json.bad("No procurement rates for this commodity");
        }
        JsonObject reply = Json.ok("Procurement rates");
        reply.add("advsCommodity", adverts);
        reply.add("advsCommodityCompany", companies);
        return reply;
    }

    /**
     * getBiltyAndMandiPrice {user_id, commodity_id, pageno, pagesize, searchTxt}: one page of the
     * commodity's bilty rates and mandi prices by location (top locations first, those whose name
     * holds searchTxt when it is sent), its image and totalRecords.
     */
    private static JsonObject biltyRates(Req req) {
        viewer(req);
        JsonObject commodity = Server.store.seed.find("commodities", req.get("commodity_id"));
        if (commodity == null) {
            return Json.bad("Unknown commodity");
        }
        List<JsonObject> all = ofCommodity("biltyRates", req.get("commodity_id"));
        all.addAll(HomeTabs.mandiPrices(req.get("commodity_id")));
        String search = req.get("searchTxt").trim().toLowerCase();
        all.removeIf(location -> !location.get("location").getAsString().toLowerCase().contains(search));
        List<JsonObject> locations = new ArrayList<>();
        for (JsonObject location : all) {
            if (location.get("isTop").getAsString().equals("1")) {
                locations.add(location);
            }
        }
        for (JsonObject location : all) {
            if (!location.get("isTop").getAsString().equals("1")) {
                locations.add(location);
            }
        }
        int size = (int) number(req.get("pagesize"), 20);
        int from = (int) number(req.get("pageno"), 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < locations.size() && i < from + size; i++) {
            JsonObject location = locations.get(i);
            JsonObject row = Json.obj("id", location.get("id").getAsString(), "location", location.get("location").getAsString(),
                    "isTop", location.get("isTop").getAsString(), "address", location.get("address").getAsString(),
                    "provider_name", location.get("provider_name").getAsString(),
                    "provider_contact", location.get("provider_contact").getAsString(), "note", location.get("note").getAsString());
            row.add("locationPriceDetails", location.get("prices").deepCopy());
            page.add(row);
        }
        JsonObject reply = Json.ok("Bilty rates");
        reply.add("commodityDetails", Json.obj("commodityImage", commodity.get("image").getAsString()));
        reply.addProperty("totalRecords", locations.size());
        reply.add("locationsLists", page);
        return reply;
    }

    /**
     * getLogisticsListing {user_id, capacity_, dispatch_to, puckup_from, islisiting}: islisiting "1"
     * the transport requests, filtered by the truck's capacity (loads up to it) and by the delivery
     * and pickup cities (parts of their names); "0" the requests this user has quoted on, with the
     * quotation. 400 when none.
     */
    private static JsonObject listing(Req req) {
        Store.User user = known(req);
        boolean quoted = req.get("islisiting").equals("0");
        String capacity = req.get("capacity_").trim();
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("logisticsRequests")) {
            JsonObject request = element.getAsJsonObject();
            Quote quote = quoteOf(request.get("id").getAsString(), user.id);
            if (quoted ? quote == null
                    : !capacity.isEmpty() && number(request.get("qty").getAsString(), 0) > number(capacity, 0)
                    || !contains(request, "delivery_city", req.get("dispatch_to"))
                    || !contains(request, "pickup_city", req.get("puckup_from"))) {
                continue;
            }
            JsonObject row = Json.obj("id", request.get("id").getAsString(),
                    "pickup_city", request.get("pickup_city").getAsString(), "pickup_address", request.get("pickup_address").getAsString(),
                    "delivery_city", request.get("delivery_city").getAsString(), "delivery_address", request.get("delivery_address").getAsString(),
                    "qty", request.get("qty").getAsString(), "dispatch_date", request.get("dispatch_date").getAsString(),
                    "mobile", request.get("mobile").getAsString(), "fullName", request.get("fullName").getAsString(),
                    "usre_id", request.get("user_id").getAsString(), "isConfirmed", request.get("isConfirmed").getAsString(),
                    "confirmedDate", request.get("confirmedDate").getAsString(),
                    "isBidded", quote == null ? "0" : "1", "bid_price", quote == null ? "" : quote.price);
            data.add(row);
        }
        if (data.size() == 0) {
            return Json.bad(quoted ? "You have not sent any quotation yet" : "No logistics requests found");
        }
        return Json.ok("Logistics requests", data);
    }

    /**
     * postLogisticsQuote {user_id, logistic_id, bid_price}: sends this user's quotation on an open
     * request, or updates the one sent before.
     */
    private static JsonObject postQuote(Req req) {
        Store.User user = known(req);
        JsonObject request = Server.store.seed.find("logisticsRequests", req.get("logistic_id"));
        if (request == null) {
            return Json.bad("No such logistics request");
        } else if (request.get("isConfirmed").getAsString().equals("1")) {
            return Json.bad("This request is already confirmed");
        } else if (number(req.get("bid_price"), 0) <= 0) {
            return Json.bad("Enter a valid price");
        }
        synchronized (quotes) {
            Map<String, Quote> byUser = quotes.computeIfAbsent(request.get("id").getAsString(), k -> new LinkedHashMap<>());
            Quote quote = byUser.get(user.id);
            boolean update = quote != null;
            if (quote == null) {
                quote = new Quote();
                quote.id = String.valueOf(++lastQuoteId);
                quote.requestId = request.get("id").getAsString();
                quote.userId = user.id;
                byUser.put(user.id, quote);
            }
            quote.price = req.get("bid_price").trim();
            return Json.ok(update ? "Quotation updated" : "Quotation sent");
        }
    }

    /**
     * getLogisticsAndEnquiries {user_id, logistic_id}: the request (price is the confirmed
     * quotation's) and this user's quotation on it (isEnquired, enquiriesList).
     */
    private static JsonObject requestAndQuotes(Req req) {
        Store.User user = known(req);
        JsonObject request = Server.store.seed.find("logisticsRequests", req.get("logistic_id"));
        if (request == null) {
            return Json.bad("No such logistics request");
        }
        Quote quote = quoteOf(request.get("id").getAsString(), user.id);
        JsonObject data = Json.obj("id", request.get("id").getAsString(),
                "pickup_city", request.get("pickup_city").getAsString(), "pickup_address", request.get("pickup_address").getAsString(),
                "delivery_city", request.get("delivery_city").getAsString(), "delivery_address", request.get("delivery_address").getAsString(),
                "qty", request.get("qty").getAsString(), "price", request.get("price").getAsString(),
                "dispatch_date", request.get("dispatch_date").getAsString(), "isConfirmed", request.get("isConfirmed").getAsString(),
                "isEnquired", quote == null ? "0" : "1");
        JsonArray enquiries = new JsonArray();
        if (quote != null) {
            enquiries.add(Json.obj("id", quote.id, "bid_price", quote.price, "mobile", user.mobile,
                    "fullName", (user.firstName + " " + user.lastName).trim(), "role", user.role, "user_id", user.id));
        }
        data.add("enquiriesList", enquiries);
        return Json.ok("Logistics request", data);
    }

    /**
     * The user a request names, for the calls that send no session token: a user unknown here or
     * signed out gets status 422.
     */
    private static Store.User known(Req req) {
        Store.User user = Server.store.user(req.userId());
        if (user == null || user.token.isEmpty()) {
            throw new Server.Fail(Json.expired());
        }
        return user;
    }

    /**
     * The user a request names, or null for a guest: by session token where the caller sends one
     * (the mandi screens), else as known() (the bilty and see-all screens send none).
     */
    private static Store.User viewer(Req req) {
        if (req.userId().isEmpty() || !req.token().isEmpty()) {
            return Server.store.session(req);
        }
        return known(req);
    }

    private static Quote quoteOf(String requestId, String userId) {
        synchronized (quotes) {
            Map<String, Quote> byUser = quotes.get(requestId);
            return byUser == null ? null : byUser.get(userId);
        }
    }

    private static JsonArray newsPage(int page, int size, String language) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("general_news")) {
            news.add(element.getAsJsonObject());
        }
        news.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        JsonArray data = new JsonArray();
        for (int i = page * size; i < news.size() && i < (page + 1) * size; i++) {
            JsonObject item = news.get(i);
            data.add(Json.obj("id", item.get("id").getAsString(), "title", Json.text(item, "title", language),
                    "generalnews_img_url", item.get("generalnews_img_url").getAsString(),
                    "created_at", item.get("created_at").getAsString()));
        }
        return data;
    }

    /** The ids of the commodities the named seed list has items for, in commodity order. */
    private static List<String> commodityIds(String listName) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("commodities")) {
            String id = element.getAsJsonObject().get("id").getAsString();
            if (count(listName, id) > 0) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static JsonArray commodities(List<String> ids) {
        JsonArray data = new JsonArray();
        for (String id : ids) {
            JsonObject commodity = Server.store.seed.find("commodities", id);
            data.add(Json.obj("id", id, "cName", commodity.get("name").getAsString(), "image", commodity.get("image").getAsString()));
        }
        return data;
    }

    private static List<JsonObject> ofCommodity(String listName, String commodityId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list(listName)) {
            if (element.getAsJsonObject().get("commodity_id").getAsString().equals(commodityId)) {
                items.add(element.getAsJsonObject());
            }
        }
        return items;
    }

    private static int count(String listName, String commodityId) {
        return ofCommodity(listName, commodityId).size();
    }

    private static boolean contains(JsonObject item, String field, String part) {
        return part.trim().isEmpty() || item.get(field).getAsString().toLowerCase().contains(part.trim().toLowerCase());
    }

    private static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
