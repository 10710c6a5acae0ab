/*
 * Registers handlers with Server for the home screen's requests and builds each JSON reply from
 * lists in Server.store.seed, sorting dated lists newest first by comparing their created_at
 * strings and paging them from pageno times pagesize. Most handlers call Server.store.session
 * first, and many render titles in the session user's language. storePincode instead calls
 * Server.store.member, checks the pin code with verifyPincode and records it in the static
 * pincodes map while synchronized on that map; userPincode reads it back under the same lock.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in: the gold members, trading sentiments, futures and business listing tabs of the
 * news app's home. Content comes from the seed: the news lists "market_news", "general_news" and
 * "premium_news", the adverts with their "advertDetailImages", "homeSettings" (videos and dates),
 * "mandiPrices", "futureReports" with the served "futurePincodes", and "businessGroups" with their
 * "businessNews". The pin code a user gives for the futures tab is kept here.
 */
final class HomeTabs {

    /** The futures pin code each user stored, by user id. */
    private static final Map<String, String> pincodes = new HashMap<>();

    private HomeTabs() {
    }

    static void register() {
        Server.route("Master/getAllHomeData", HomeTabs::homeData);
        Server.route("MarketNPrice/getGeneralNewsList", HomeTabs::generalNews);
        Server.route("getAdvertisementDetails", req -> advert(req, "homeAdverts", "advsId"));
        Server.route("getCommodityAdvertDeatils", req -> advert(req, "commodityAdverts", "advsCommodityId"));
        Server.route("getCommodityCompanyAdvertDeatils", req -> advert(req, "commodityAdvertCompanies", "advsCommodityCompanyId"));
        Server.route("getMarketNewsListView", HomeTabs::seeAll);
        Server.route("getMarketNewsList", HomeTabs::seeAll);
        Server.route("MarketNPrice/getFutureReportList", HomeTabs::futures);
        Server.route("MarketNPrice/getFutureReportDetails", HomeTabs::future);
        Server.route("MarketNPrice/getUserPincode", HomeTabs::userPincode);
        Server.route("MarketNPrice/verifyPincode", HomeTabs::verifyPincode);
        Server.route("MarketNPrice/storePincode", HomeTabs::storePincode);
        Server.route("Master/getBusinessList", HomeTabs::businessGroups);
        Server.route("MarketNPrice/getBusinessNewsList", HomeTabs::businessNews);
        Server.route("MarketNPrice/getBusinessNewsDetails", HomeTabs::businessNewsDetail);
    }

    /**
     * Master/getAllHomeData {user_id, user_token_confirm_otp}: the section flags, is_premium, the
     * upsell videos, each section's last update, the home adverts, the five newest premium news,
     * mandi, government sale and sowing reports, and the five newest general news.
     */
    private static JsonObject homeData(Req req) {
        Store.User user = Server.store.session(req);
        String language = language(user);
        JsonObject settings = Server.store.seed.list("homeSettings").get(0).getAsJsonObject();
        JsonObject reply = Json.ok("Home data");
        for (String flag : new String[]{"procurement_rate_flag", "bilty_flag", "common_flag", "showing_analysis_flag",
                "mandi_analysis_flag", "market_news_flag", "government_sell_flag"}) {
            reply.addProperty(flag, "1");
        }
        reply.addProperty("is_premium", News.isPremium(user) ? "1" : "0");
        for (String field : new String[]{"video_url", "video_url1", "video_url2", "video_url3",
                "advertisement_updated_at", "premium_info_updated_date"}) {
            reply.addProperty(field, settings.get(field).getAsString());
        }
        JsonArray advs = new JsonArray();
        for (JsonElement element : Server.store.seed.list("homeAdverts")) {
            JsonObject advert = element.getAsJsonObject();
            advs.add(Json.obj("advsId", advert.get("id").getAsString(), "title", advert.get("title").getAsString(),
                    "contact_number", advert.get("contact_number").getAsString(),
                    "banner_img_url", advert.get("banner_img_url").getAsString()));
        }
        reply.add("advs", advs);
        List<JsonObject> premium = newestFirst(Server.store.seed.list("premium_news"));
        reply.add("premiumNews", reports(premium, "image", language));
        reply.addProperty("premium_news_updated_at", newest(premium));
        String[][] sections = {{"mandiReport", "mandiAnalysis", "mandireport_updated_at"},
                {"governmentSell", "governmentSell", "govt_report_updated_at"},
                {"sowingReport", "showingAnalysis", "showingreport_updated_at"},
                {"marketNews", null, "market_news_updated_at"}};
        for (String[] section : sections) {
            List<JsonObject> items = ofType(section[0]);
            if (section[1] != null) {
                reply.add(section[1], reports(items, "marketnews_img_url", language));
            }
            reply.addProperty(section[2], newest(items));
        }
        List<JsonObject> general = newestFirst(Server.store.seed.list("general_news"));
        reply.add("generalNews", generalPage(general, 0, 5, language));
        reply.addProperty("general_news_updated_at", newest(general));
        return reply;
    }

    /**
     * MarketNPrice/getGeneralNewsList {user_id, user_token_confirm_otp, pageno, pagesize,
     * language}: one page of general news, newest first, and NewsTotalRecord.
     */
    private static JsonObject generalNews(Req req) {
        Store.User user = Server.store.session(req);
        List<JsonObject> general = newestFirst(Server.store.seed.list("general_news"));
        JsonObject reply = Json.ok("General news", generalPage(general, number(req.get("pageno"), 0),
                number(req.get("pagesize"), 10), req.get("language").isEmpty() ? language(user) : req.get("language")));
        reply.addProperty("NewsTotalRecord", general.size());
        return reply;
    }

    /**
     * The detail of an advert of the seed list, its id under the given key: data {id, title or
     * company_name, contact_number, desc_img_url_1..5} (unused slots empty).
     */
    private static JsonObject advert(Req req, String listName, String idKey) {
        Server.store.session(req);
        JsonObject advert = Server.store.seed.find(listName, req.get(idKey));
        if (advert == null) {
            return Json.bad("No such advertisement");
        }
        JsonArray images = new JsonArray();
        for (JsonElement element : Server.store.seed.list("advertDetailImages")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("list").getAsString().equals(listName) && entry.get("id").getAsString().equals(advert.get("id").getAsString())) {
                images = entry.getAsJsonArray("images");
            }
        }
        JsonObject data = Json.obj("id", advert.get("id").getAsString(), "contact_number", advert.get("contact_number").getAsString());
        for (String name : new String[]{"title", "company_name"}) {
            if (advert.has(name)) {
                data.addProperty(name, advert.get(name).getAsString());
            }
        }
        for (int i = 0; i < 5; i++) {
            data.addProperty("desc_img_url_" + (i + 1), i < images.size() ? images.get(i).getAsString() : "");
        }
        return Json.ok("Advertisement details", data);
    }

    /**
     * getMarketNewsListView and getMarketNewsList {commodity_category, pageno, pagesize, newsType}:
     * one page of the section's news of the category, newest first (newsType N market news, M
     * mandi, G government sale, A sowing reports, P premium news), with marketNewsTotalRecord. The
     * lists are for premium members: for anyone else is_locked is 1 and no rows come. 400 when the
     * category has no news of the section.
     */
    private static JsonObject seeAll(Req req) {
        Store.User user = Server.store.session(req);
        String category = req.get("commodity_category");
        List<JsonObject> items = new ArrayList<>();
        String image = "marketnews_img_url";
        if (req.get("newsType").equals("P")) {
            image = "image";
            items = newestFirst(Server.store.seed.list("premium_news"));
        } else {
            String type = sectionType(req.get("newsType"));
            if (type == null) {
                return Json.bad("Unknown news type");
            }
            items = ofType(type);
        }
        items.removeIf(item -> !item.get("category_id").getAsString().equals(category));
        if (items.isEmpty()) {
            return Json.bad("No news in this category yet");
        }
        boolean locked = !News.isPremium(user);
        int size = number(req.get("pagesize"), 20);
        int from = number(req.get("pageno"), 0) * size;
        JsonArray data = new JsonArray();
        for (int i = from; !locked && i < items.size() && i < from + size; i++) {
            JsonObject row = report(items.get(i), image, language(user));
            row.addProperty("news_locked", 0);
            data.add(row);
        }
        JsonObject reply = Json.ok("News", data);
        reply.addProperty("marketNewsTotalRecord", items.size());
        reply.addProperty("is_locked", locked ? 1 : 0);
        return reply;
    }

    /**
     * MarketNPrice/getFutureReportList {pageno, pagesize, language}: one page of futures reports,
     * newest first, as fRListResponce[] {id, commodityName, expiryMonth, rate, change, changePer}.
     */
    private static JsonObject futures(Req req) {
        Server.store.session(req);
        List<JsonObject> reports = newestFirst(Server.store.seed.list("futureReports"));
        int size = number(req.get("pagesize"), 15);
        int from = number(req.get("pageno"), 0) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < reports.size() && i < from + size; i++) {
            JsonObject report = reports.get(i);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"id", "commodityName", "expiryMonth", "rate", "change", "changePer"}) {
                row.addProperty(field, report.get(field).getAsString());
            }
            page.add(row);
        }
        JsonObject reply = Json.ok("Future reports");
        reply.add("fRListResponce", page);
        return reply;
    }

    /** MarketNPrice/getFutureReportDetails {mNewsId}: data, every field of the report. */
    private static JsonObject future(Req req) {
        Server.store.session(req);
        JsonObject report = Server.store.seed.find("futureReports", req.get("mNewsId"));
        if (report == null) {
            return Json.bad("No such report");
        }
        JsonObject data = report.deepCopy();
        data.remove("created_at");
        return Json.ok("Future report", data);
    }

    /**
     * MarketNPrice/getUserPincode {user_id, user_token_confirm_otp}: pincodeData {pincode}, "" when
     * none stored; a guest has none, as a member who never gave one.
     */
    private static JsonObject userPincode(Req req) {
        Store.User user = Server.store.session(req);
        String pincode;
        synchronized (pincodes) {
            pincode = user == null ? "" : pincodes.getOrDefault(user.id, "");
        }
        JsonObject reply = Json.ok("Pin code");
        reply.add("pincodeData", Json.obj("pincode", pincode));
        return reply;
    }

    /** MarketNPrice/verifyPincode {pincode}: 200 for a pin code the futures service covers, else 400. */
    private static JsonObject verifyPincode(Req req) {
        for (JsonElement pincode : Server.store.seed.list("futurePincodes")) {
            if (pincode.getAsString().equals(req.get("pincode").trim())) {
                return Json.ok("Pin code is served");
            }
        }
        return Json.bad("Futures reports are not yet available for this pin code");
    }

    /** MarketNPrice/storePincode {user_id, user_token_confirm_otp, pincode}: keeps a served pin code; correctPincode. */
    private static JsonObject storePincode(Req req) {
        Store.User user = Server.store.member(req);
        if (verifyPincode(req).get("status").getAsString().equals("400")) {
            return verifyPincode(req);
        }
        synchronized (pincodes) {
            pincodes.put(user.id, req.get("pincode").trim());
        }
        JsonObject reply = Json.ok("Pin code stored");
        reply.addProperty("correctPincode", req.get("pincode").trim());
        return reply;
    }

    /** Master/getBusinessList: data[] {id, title, image} of the business groups, products_updated_at the newest change. */
    private static JsonObject businessGroups(Req req) {
        Store.User user = Server.store.session(req);
        JsonArray data = new JsonArray();
        String updated = "";
        for (JsonElement element : Server.store.seed.list("businessGroups")) {
            JsonObject group = element.getAsJsonObject();
            data.add(Json.obj("id", group.get("id").getAsString(), "title", Json.text(group, "title", language(user)),
                    "image", group.get("image").getAsString()));
            if (group.get("updated_at").getAsString().compareTo(updated) > 0) {
                updated = group.get("updated_at").getAsString();
            }
        }
        JsonObject reply = Json.ok("Business listing", data);
        reply.addProperty("products_updated_at", updated);
        return reply;
    }

    /**
     * MarketNPrice/getBusinessNewsList {product_id, pageno, pagesize}: one page of the group's
     * listings, newest first, and newsTotalRecord; 400 for an unknown group or one without listings.
     */
    private static JsonObject businessNews(Req req) {
        Server.store.session(req);
        if (Server.store.seed.find("businessGroups", req.get("product_id")) == null) {
            return Json.bad("No such business group");
        }
        List<JsonObject> news = newestFirst(Server.store.seed.list("businessNews"));
        news.removeIf(item -> !item.get("group_id").getAsString().equals(req.get("product_id")));
        if (news.isEmpty()) {
            return Json.bad("No listings in this group yet");
        }
        int size = number(req.get("pagesize"), 10);
        int from = number(req.get("pageno"), 0) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < news.size() && i < from + size; i++) {
            JsonObject item = news.get(i);
            data.add(Json.obj("id", item.get("id").getAsString(), "title", item.get("title").getAsString(),
                    "image", item.get("image").getAsString(), "created_at", item.get("created_at").getAsString()));
        }
        JsonObject reply = Json.ok("Business listings", data);
        reply.addProperty("newsTotalRecord", news.size());
        return reply;
    }

    /** MarketNPrice/getBusinessNewsDetails {bNewsId}: data {title, refLink, contentList[] {image, description}}. */
    private static JsonObject businessNewsDetail(Req req) {
        Server.store.session(req);
        JsonObject item = Server.store.seed.find("businessNews", req.get("bNewsId"));
        if (item == null) {
            return Json.bad("No such listing");
        }
        JsonObject data = Json.obj("title", item.get("title").getAsString(), "refLink", item.get("ref_link").getAsString());
        data.add("contentList", item.get("content").deepCopy());
        return Json.ok("Business listing", data);
    }

    /**
     * The commodities with mandi prices, by category, for the trading sentiments tab (the
     * getCommoditiesListTypeWise request that names no type): data[] {id, commodityCategory,
     * commodity[] {id, cName, image, status, count}} and commodities_updated_at.
     */
    static JsonObject mandiCommodities(Req req) {
        Store.User user = Server.store.session(req);
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement commodityElement : Server.store.seed.list("commodities")) {
                JsonObject commodity = commodityElement.getAsJsonObject();
                String id = commodity.get("id").getAsString();
                int count = mandiPrices(id).size();
                if (count > 0 && commodity.get("category_id").getAsString().equals(category.get("id").getAsString())) {
                    items.add(Json.obj("id", id, "cName", Json.text(commodity, "name", language(user)),
                            "image", commodity.get("image").getAsString(), "status", "1", "count", String.valueOf(count)));
                }
            }
            JsonObject row = Json.obj("id", category.get("id").getAsString(), "commodityCategory", Json.text(category, "name", language(user)));
            row.add("commodity", items);
            data.add(row);
        }
        JsonObject reply = Json.ok("Commodities", data);
        reply.addProperty("commodities_updated_at", Server.store.seed.list("homeSettings").get(0).getAsJsonObject()
                .get("commodities_updated_at").getAsString());
        return reply;
    }

    /** The mandi price entries of a commodity. */
    static List<JsonObject> mandiPrices(String commodityId) {
        List<JsonObject> markets = new ArrayList<>();
        for (JsonElement element : Server.store.seed.list("mandiPrices")) {
            if (element.getAsJsonObject().get("commodity_id").getAsString().equals(commodityId)) {
                markets.add(element.getAsJsonObject());
            }
        }
        return markets;
    }

    private static JsonArray reports(List<JsonObject> items, String image, String language) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < items.size() && i < 5; i++) {
            rows.add(report(items.get(i), image, language));
        }
        return rows;
    }

    private static JsonObject report(JsonObject item, String image, String language) {
        String created = item.get("created_at").getAsString();
        return Json.obj("id", item.get("id").getAsString(), "title", Json.text(item, "title", language),
                "marketnews_img_url", item.get(image).getAsString(), "created_at", created,
                "created_date", created.substring(0, 10));
    }

    private static JsonArray generalPage(List<JsonObject> news, int page, int size, String language) {
        JsonArray data = new JsonArray();
        for (int i = page * size; i < news.size() && i < (page + 1) * size; i++) {
            JsonObject item = news.get(i);
            data.add(Json.obj("id", item.get("id").getAsString(), "title", Json.text(item, "title", language),
                    "generalnews_img_url", item.get("generalnews_img_url").getAsString(),
                    "date_sort", item.get("created_at").getAsString(), "created_at", item.get("created_at").getAsString()));
        }
        return data;
    }

    /** The market news of a type (marketNews, mandiReport, governmentSell, sowingReport), newest first. */
    private static List<JsonObject> ofType(String type) {
        List<JsonObject> items = newestFirst(Server.store.seed.list("market_news"));
        items.removeIf(item -> !item.get("type").getAsString().equals(type));
        return items;
    }

    private static String sectionType(String newsType) {
        switch (newsType) {
            case "N":
                return "marketNews";
            case "M":
                return "mandiReport";
            case "G":
                return "governmentSell";
            case "A":
                return "sowingReport";
            default:
                return null;
        }
    }

    private static String newest(List<JsonObject> newestFirst) {
        return newestFirst.isEmpty() ? "2000-01-01 00:00:00" : newestFirst.get(0).get("created_at").getAsString();
    }

    private static List<JsonObject> newestFirst(JsonArray list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : list) {
            items.add(element.getAsJsonObject());
        }
        items.sort(Comparator.comparing((JsonObject item) -> item.get("created_at").getAsString()).reversed());
        return items;
    }

    private static String language(Store.User user) {
        return user == null ? "" : user.language;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
