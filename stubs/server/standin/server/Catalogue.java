// Stand-in for the app's backend, written for tests and the start command: the seed data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The data file /standin/catalogue.json. Relative names in it ("img/x.png", "page/x",
 * "file/x.pdf") are served by this server and turned into full URLs with its base URL when
 * answering.
 */
public class Catalogue {

    static final String RESOURCE = "/standin/catalogue.json";

    private final JsonObject root;
    private String baseUrl = "";

    /** Days from the file's "seedDate" (the day its dates were written) to the day it was loaded. */
    private final long shiftDays;

    Catalogue(JsonObject root) {
        this.root = root;
        JsonElement seed = root.get("seedDate");
        shiftDays = seed == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(seed.getAsString()), LocalDate.now());
        shift(root);
    }

    private static final Pattern DATE = Pattern.compile("(?<!\\d)\\d{4}-\\d{2}-\\d{2}(?!\\d)");

    /** A day of the file as presented: moved by as many days as have passed since its seedDate. */
    public LocalDate day(LocalDate seeded) {
        return seeded.plusDays(shiftDays);
    }

    /** Moves every yyyy-MM-dd date in the strings of the data (the time of day stays). */
    private JsonElement shift(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(shift(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, shift(a.get(i)));
            }
        } else if (shiftDays != 0 && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = DATE.matcher(e.getAsString());
            StringBuffer b = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(b, day(LocalDate.parse(m.group())).toString());
            }
            m.appendTail(b);
            return new JsonPrimitive(b.toString());
        }
        return e;
    }

    static Catalogue load() {
        InputStream in = Catalogue.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("missing resource " + RESOURCE);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Catalogue(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** A relative name of this server as a full URL; anything else unchanged. */
    public String url(String value) {
        if (value == null) {
            return null;
        }
        if (value.startsWith("img/") || value.startsWith("page/") || value.startsWith("file/")
                || value.startsWith("upload/")) {
            return baseUrl + value;
        }
        return value;
    }

    public JsonArray array(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public JsonObject object(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The items of a list (live objects; state changes such as sold amounts are kept in them). */
    public List<JsonObject> items(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    public JsonObject find(String list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : items(list)) {
            JsonElement e = o.get(key);
            if (e != null && !e.isJsonNull() && value.equals(e.getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** A copy for an answer, with this server's relative names turned into full URLs. */
    public JsonElement out(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                copy.add(en.getKey(), out(en.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                copy.add(out(x));
            }
            return copy;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString()) {
            return new JsonPrimitive(url(p.getAsString()));
        }
        return p;
    }

    public JsonObject out(JsonObject o) {
        return (JsonObject) out((JsonElement) o);
    }

    public JsonArray outAll(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(out(o));
        }
        return a;
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble();
    }

    public static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }
}
