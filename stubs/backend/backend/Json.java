package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Backend stand-in: JSON helpers (Gson) for the replies, which follow the app's conventions: "status"
 * "200" with data, "400" with "message" for a bad request, "422" when the session token is missing.
 */
final class Json {

    private Json() {
    }

    static JsonElement parse(String text) {
        return new JsonParser().parse(text);
    }

    /** An object of string fields from key, value pairs. */
    static JsonObject obj(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    static JsonObject ok(String message) {
        return obj("status", "200", "message", message);
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = ok(message);
        reply.add("data", data);
        return reply;
    }

    static JsonObject bad(String message) {
        return obj("status", "400", "message", message);
    }

    static JsonObject expired() {
        return obj("status", "422", "message", "Your session has expired. Please sign in again.");
    }

    /** A string field; for Hindi ("hi") the field's "_hi" twin when the item has one. */
    static String text(JsonObject item, String field, String language) {
        if ("hi".equalsIgnoreCase(language) && item.has(field + "_hi")) {
            return item.get(field + "_hi").getAsString();
        }
        return item.has(field) ? item.get(field).getAsString() : "";
    }
}
