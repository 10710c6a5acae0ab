package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in: one request, read into a single map of parameters whatever its form: the query
 * string of a GET, a JSON body (Volley JsonObjectRequest, Retrofit RequestBody), a form body
 * (Volley StringRequest getParams) or a multipart body (httpmime), whose file parts go to files.
 */
final class Req {

    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();

    private Req(String method, String path) {
        this.method = method;
        this.path = path;
    }

    static Req read(HttpExchange exchange, String path) throws IOException {
        Req req = new Req(exchange.getRequestMethod(), path);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            req.readForm(query);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length == 0) {
            return req;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            req.readMultipart(body, boundary(exchange.getRequestHeaders().getFirst("Content-Type")));
        } else if (type.contains("x-www-form-urlencoded")) {
            req.readForm(new String(body, StandardCharsets.UTF_8));
        } else {
            req.readJson(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    /** The value sent under this key, or "" when none was sent. */
    String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The user the request names (key user_id, or user_id_ in form posts); "" for a guest. */
    String userId() {
        return !get("user_id").isEmpty() ? get("user_id") : get("user_id_");
    }

    /** The session token the request carries (key user_token_confirm_otp, or token in Retrofit calls). */
    String token() {
        return !get("user_token_confirm_otp").isEmpty() ? get("user_token_confirm_otp") : get("token");
    }

    private void readForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void readJson(String text) {
        JsonElement element;
        try {
            element = Json.parse(text);
        } catch (RuntimeException e) {
            throw new Server.Fail(Json.bad("The request body is not JSON"));
        }
        if (!element.isJsonObject()) {
            throw new Server.Fail(Json.bad("The request body is not a JSON object"));
        }
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
            JsonElement value = entry.getValue();
            params.put(entry.getKey(), value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so file parts come back byte for byte.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary))) {
            if (part.startsWith("--")) {
                break;
            }
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        Matcher matcher = Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String boundary(String contentType) {
        Matcher matcher = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!matcher.find()) {
            throw new Server.Fail(Json.bad("The multipart body has no boundary"));
        }
        return matcher.group(1);
    }
}
