package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in: the Reports feed and the news details. Content comes from the seed lists
 * "market_news" (market news and the mandi, government sale and sowing reports, each with a type,
 * a commodity category and a premium mark), "general_news" and "premium_news". Premium items are
 * locked for everyone but paid premium members (Store.premiumMobiles).
 */
final class News {

    /** The link a news item is shared with; the launcher opens it ("?id&type"). */
    private static final String SHARE_LINK = "http://127.0.0.1/news.html?";

    private News() {
    }

    static void register() {
        Server.route("MarketNPrice/getAllNewsList", News::feed);
        Server.route("getMarketNewsMarketDetails", req -> marketNews(req, "marketNews"));
        Server.route("getMarketNewsDetails", req -> marketNews(req, reportType(req.get("newsType"))));
        Server.route("getMarketNewsDetailsSellAll", req -> marketNews(req, null));
        Server.route("getGeneralNewsDetails", News::generalNews);
        Server.route("getPremiumNewsDetails", News::premiumNews);
    }

    /** Whether the user (null for a guest) is a premium member. */
    static boolean isPremium(Store.User user) {
        return user != null && Server.store.premiumMobiles.contains(user.mobile);
    }

    /**
     * MarketNPrice/getAllNewsList {user_id, user_token_confirm_otp, pageno, pagesize}: one page of
     * the market news and reports, newest first (premium ones only for premium members), with
     * is_premium, show_advertisement and updated_at (the newest item's date).
     */
    private static JsonObject feed(Req req) {
        Store.User user = Server.store.session(req);
        boolean premium = isPremium(user);
        int page;
        int size;
        try {
            page = Integer.parseInt(req.get("pageno"));
            size = Integer.parseInt(req.get("pagesize"));
        } catch (NumberFormatException e) {
            return Json.bad("Give pageno and pagesize as numbers");
        }
        List<JsonObject> items = newestFirst(Server.store.seed.list("market_news"));
        String updatedAt = items.isEmpty() ? "2000-01-01 00:00:00" : items.get(0).get("created_at").getAsString();
        if (!premium) {
            items.removeIf(item -> item.get("premium").getAsString().equals("1"));
        }
        String language = user == null ? "" : user.language;
        JsonArray data = new JsonArray();
        for (int i = page * size; i < Math.min(items.size(), (page + 1) * size); i++) {
            JsonObject item = items.get(i);
            JsonObject row = Json.obj("id", item.get("id").getAsString(), "c_id", item.get("id").getAsString(),
                    "title", Json.text(item, "title", language),
                    "marketnews_img_url", item.get("marketnews_img_url").getAsString(),
                    "long_description", Json.text(item, "long_description", language),
                    "news_link", item.get("news_link").getAsString(), "monkey_key", "",
                    "created_at", item.get("created_at").getAsString(),
                    "created_date_sort", item.get("created_at").getAsString(),
                    "redirect_url", shareLink(item),
                    "advertisement_link", Json.text(item, "advertisement_link", ""));
            row.add("ads", item.has("ads") ? item.get("ads").deepCopy() : new JsonArray());
            data.add(row);
        }
        JsonObject reply = Json.ok("Market news", data);
        reply.addProperty("is_premium", premium ? "1" : "0");
        reply.addProperty("show_advertisement", "0");
        reply.addProperty("updated_at", updatedAt);
        return reply;
    }

    /**
     * The detail of a market news item or report {mNewsId}: of the given type (null: any type, the
     * see-all detail, whose related items keep to the category ccId when one is sent), with up to
     * five related items of the same type and category.
     */
    private static JsonObject marketNews(Req req, String type) {
        Store.User user = Server.store.session(req);
        JsonObject item = Server.store.seed.find("market_news", req.get("mNewsId"));
        if (item == null || (type != null && !type.equals(item.get("type").getAsString()))) {
            return Json.bad("No such news");
        }
        String category = type == null && !req.get("ccId").isEmpty() ? req.get("ccId") : item.get("category_id").getAsString();
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject other : newestFirst(Server.store.seed.list("market_news"))) {
            if (related.size() < 5 && other != item && other.get("type").equals(item.get("type"))
                    && other.get("category_id").getAsString().equals(category)) {
                related.add(other);
            }
        }
        return detail(user, item, "marketnews_img_url", related);
    }

    /** getGeneralNewsDetails {gNewsId}: a general news item, the other general news related. */
    private static JsonObject generalNews(Req req) {
        Store.User user = Server.store.session(req);
        JsonObject item = Server.store.seed.find("general_news", req.get("gNewsId"));
        if (item == null) {
            return Json.bad("No such news");
        }
        List<JsonObject> related = newestFirst(Server.store.seed.list("general_news"));
        related.remove(item);
        return detail(user, item, "generalnews_img_url", related.subList(0, Math.min(5, related.size())));
    }

    /**
     * getPremiumNewsDetails {mNewsId, ccId}: data {title, content[] {image, description}}; for
     * anyone but a premium member is_locked "1" and no content.
     */
    private static JsonObject premiumNews(Req req) {
        Store.User user = Server.store.session(req);
        JsonObject item = Server.store.seed.find("premium_news", req.get("mNewsId"));
        if (item == null) {
            return Json.bad("No such news");
        }
        boolean locked = !isPremium(user);
        String language = user == null ? "" : user.language;
        JsonObject data = Json.obj("title", Json.text(item, "title", language),
                "created_at", item.get("created_at").getAsString());
        data.add("content", locked ? new JsonArray() : item.get("content").deepCopy());
        JsonObject reply = Json.ok("Premium news", data);
        reply.addProperty("is_locked", locked ? "1" : "0");
        return reply;
    }

    /** A detail reply: is_locked, data (no content when locked) and relatedNews. */
    private static JsonObject detail(Store.User user, JsonObject item, String imageField, List<JsonObject> related) {
        boolean locked = item.has("premium") && item.get("premium").getAsString().equals("1") && !isPremium(user);
        String language = user == null ? "" : user.language;
        JsonObject data = Json.obj("title", Json.text(item, "title", language),
                "created_at", item.get("created_at").getAsString());
        if (!locked) {
            data.addProperty("redirect_url", shareLink(item));
            data.addProperty("long_description", Json.text(item, "long_description", language));
            data.addProperty("news_link", item.get("news_link").getAsString());
            data.addProperty(imageField, item.get(imageField).getAsString());
        }
        JsonArray relatedNews = new JsonArray();
        for (JsonObject other : related) {
            relatedNews.add(Json.obj("id", other.get("id").getAsString(), "title", Json.text(other, "title", language),
                    imageField, other.get(imageField).getAsString(), "created_at", other.get("created_at").getAsString()));
        }
        JsonObject reply = Json.ok("News details", data);
        reply.addProperty("is_locked", locked ? "1" : "0");
        reply.add("relatedNews", relatedNews);
        return reply;
    }

    /** The report type the detail request's newsType names: M, G or A. */
    private static String reportType(String newsType) {
        switch (newsType) {
            case "M":
                return "mandiReport";
            case "G":
                return "governmentSell";
            case "A":
                return "sowingReport";
            default:
                return "";
        }
    }

    private static String shareLink(JsonObject item) {
        return SHARE_LINK + item.get("id").getAsString() + "&" + (item.has("type") ? item.get("type").getAsString() : "generalNews");
    }

    private static List<JsonObject> newestFirst(JsonArray list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : list) {
            items.add(element.getAsJsonObject());
        }
        items.sort(Comparator.comparing((JsonObject item) -> item.get("created_at").getAsString()).reversed());
        return items;
    }
}
