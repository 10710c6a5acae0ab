package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in: commodity categories (from the seed) and the user's favourite categories, which
 * make the commodities of those categories the user's favourites.
 */
final class Catalog {

    private Catalog() {
    }

    static void register() {
        Server.route("Master/getCommodityCategory", Catalog::categories);
        Server.route("user/addToFavouriteCommodityCategory", Catalog::addFavouriteCategories);
    }

    /**
     * Master/getCommodityCategory {user_id, user_token_confirm_otp}: data[] {id, name, image}, named
     * in the user's language; a guest may see them too.
     */
    private static JsonObject categories(Req req) {
        Store.User user = Server.store.session(req);
        String language = user == null ? "" : user.language;
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            data.add(Json.obj("id", category.get("id").getAsString(),
                    "name", Json.text(category, "name", language),
                    "image", category.get("image").getAsString()));
        }
        return Json.ok("Commodity categories", data);
    }

    /**
     * user/addToFavouriteCommodityCategory {user_id, user_token_confirm_otp, commodity_ids}: the
     * commodities of the given categories (comma-separated ids) become the user's favourites.
     */
    private static JsonObject addFavouriteCategories(Req req) {
        Store.User user = Server.store.member(req);
        List<String> ids = new ArrayList<>();
        for (String id : req.get("commodity_ids").split(",")) {
            if (!id.trim().isEmpty()) {
                if (Server.store.seed.find("categories", id.trim()) == null) {
                    return Json.bad("Unknown category: " + id.trim());
                }
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            return Json.bad("Select at least one category");
        }
        synchronized (Server.store) {
            user.favouriteCommodities.clear();
            for (JsonElement element : Server.store.seed.list("commodities")) {
                JsonObject commodity = element.getAsJsonObject();
                if (ids.contains(commodity.get("category_id").getAsString())) {
                    user.favouriteCommodities.add(commodity.get("id").getAsString());
                }
            }
            user.myFavourite = "1";
        }
        return Json.ok("Favourite categories saved");
    }
}
