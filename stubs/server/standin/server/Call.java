// Stand-in for the app's backend, written for tests and the start command: one decoded request.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A POST as the app sends it: the BaseReq envelope, its body decrypted to the XxxReqData JSON
 * (an empty object when the app sent no body), and the session token from the "token" header.
 */
public class Call {

    public final State state;
    public final String path;
    public final String token;
    public final JsonObject envelope;
    public final JsonObject body;
    /** The file part of a multipart upload ("picture"), else null. */
    public byte[] file;
    public String fileName;

    Call(State state, String path, String token, JsonObject envelope, JsonObject body) {
        this.state = state;
        this.path = path;
        this.token = token;
        this.envelope = envelope;
        this.body = body == null ? new JsonObject() : body;
    }

    public boolean has(String key) {
        JsonElement e = body.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String str(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null || s.isEmpty() ? def : s;
    }

    public int integer(String key, int def) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double dbl(String key, double def) {
        String s = str(key);
        if (s == null || s.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user; a missing or unknown token answers 1004. */
    public User user() {
        User u = state.userForToken(token);
        if (u == null) {
            throw ApiError.notLoggedIn();
        }
        return u;
    }

    /**
     * For calls the app makes whether or not it is logged in: no token gives null (the caller
     * answers for a guest), an unknown token still answers 1004 so a stale session logs out.
     */
    public User optionalUser() {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return user();
    }

    /** One page of a list in the app's paging shape. pageIndex starts at 1. */
    public static Map<String, Object> page(List<?> all, int pageIndex, int pageSize) {
        if (pageSize <= 0) {
            pageSize = 10;
        }
        if (pageIndex <= 0) {
            pageIndex = 1;
        }
        int total = all.size();
        int from = Math.min((pageIndex - 1) * pageSize, total);
        int to = Math.min(from + pageSize, total);
        return Reply.obj(
                "pageNum", pageIndex,
                "pageSize", pageSize,
                "totalCount", total,
                "totalPage", (total + pageSize - 1) / pageSize,
                "recordList", new ArrayList<Object>(all.subList(from, to)));
    }

    /** The page of the request's pageIndex/pageSize fields. */
    public Map<String, Object> page(List<?> all) {
        return page(all, integer("pageIndex", 1), integer("pageSize", 10));
    }
}
