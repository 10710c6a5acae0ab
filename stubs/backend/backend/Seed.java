package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Backend stand-in: the seed data file (stubs/backend/seed.json, or the file named by the system
 * property "backend.seed"), which holds the content an administrator would enter: roles, commodity
 * categories, commodities and so on, one named list each.
 */
final class Seed {

    private final JsonObject root;

    private Seed(JsonObject root) {
        this.root = root;
    }

    static Seed load() {
        Path path = Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json"));
        try {
            String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
            return new Seed(Json.parse(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read seed file " + path.toAbsolutePath(), e);
        }
    }

    /** The named list; empty when the seed has none. */
    JsonArray list(String name) {
        return root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
    }

    /** The item of the named list with this id, or null. */
    JsonObject find(String name, String id) {
        for (JsonElement element : list(name)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }
}
