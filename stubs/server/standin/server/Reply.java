// Stand-in for the app's backend, written for tests and the start command: the {code, msg, data} answer.
package standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The JSON answer of a call and the token header it hands out, if any. */
public class Reply {

    public static final String SUCCESS = "1000";

    final String code;
    final String msg;
    final Object data;
    String token;

    private Reply(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** An empty page of a list answers "暂无数据", the text the app's empty view shows. */
    public static Reply ok(Object data) {
        Object list = data instanceof Map ? ((Map<?, ?>) data).get("recordList") : null;
        boolean empty = list instanceof List && ((List<?>) list).isEmpty();
        return new Reply(SUCCESS, empty ? "暂无数据" : "成功", data);
    }

    public static Reply ok() {
        return new Reply(SUCCESS, "成功", null);
    }

    public static Reply okMsg(String msg, Object data) {
        return new Reply(SUCCESS, msg, data);
    }

    public static Reply fail(String code, String msg) {
        return new Reply(code, msg, null);
    }

    /** Sends a session token in the response header "token". */
    public Reply withToken(String token) {
        this.token = token;
        return this;
    }

    Map<String, Object> toJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /** A JSON object literal: obj("a", 1, "b", "x"). */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
