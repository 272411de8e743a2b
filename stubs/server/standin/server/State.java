// Stand-in for the app's backend, written for tests and the start command: the in-memory state.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Users, sessions, SMS and captcha codes, and the catalogue, all kept in memory. */
public class State {

    /** An SMS code issued for a phone. */
    public static class Sms {
        public final String code;
        public final String key;
        public final int type;
        public final long issuedAt;

        Sms(String code, String key, int type) {
            this.code = code;
            this.key = key;
            this.type = type;
            this.issuedAt = System.currentTimeMillis();
        }
    }

    static final long SMS_VALID_MILLIS = 10 * 60 * 1000L;

    public final Catalogue cat;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong(1000);
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Sms> sms = new ConcurrentHashMap<>();
    private final Map<String, String> captcha = new ConcurrentHashMap<>();
    /** Device info last reported per registration id (imei field). */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    State(Catalogue cat) {
        this.cat = cat;
        for (JsonObject u : cat.items("users")) {
            seedUser(u);
        }
    }

    // ------------------------------------------------------------------ users and sessions

    private void seedUser(JsonObject o) {
        User u = newUser(Catalogue.s(o, "mobile"), Catalogue.s(o, "password"));
        if (o.has("userName")) u.userName = Catalogue.s(o, "userName");
        if (o.has("idCardNo")) u.idCardNo = Catalogue.s(o, "idCardNo");
        if (o.has("userType")) u.userType = Catalogue.s(o, "userType");
        if (o.has("hasCertification")) u.hasCertification = Catalogue.i(o, "hasCertification");
        u.hasTestRisk = o.has("hasTestRisk") && o.get("hasTestRisk").getAsBoolean();
        u.riskLevel = Catalogue.i(o, "riskLevel");
        u.riskLevelName = Catalogue.s(o, "riskLevelName");
        u.riskScore = Catalogue.i(o, "riskScore");
        if (o.has("pushStatus")) u.pushStatus = Catalogue.i(o, "pushStatus");
        if (o.has("avatarUrl")) u.avatarUrl = Catalogue.s(o, "avatarUrl");
        if (o.has("invitationCode")) u.invitationCode = Catalogue.s(o, "invitationCode");
        if (o.has("balance")) u.balance = new BigDecimal(Catalogue.s(o, "balance"));
        u.integration = Catalogue.i(o, "integration");
        u.disclaimerConfirmed = o.has("disclaimerConfirmed") && o.get("disclaimerConfirmed").getAsBoolean();
        for (JsonObject c : items(o, "cards")) {
            Map<String, Object> card = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                card.put(e.getKey(), e.getValue().getAsString());
            }
            card.put("id", nextId("C"));
            card.put("userId", u.id);
            card.put("idNumber", u.idCardNo);
            card.put("bankState", 1);
            card.put("bindDate", now());
            card.putIfAbsent("waitRepayFundCount", "0");
            u.cards.add(card);
        }
        for (JsonObject a : items(o, "addresses")) {
            Map<String, Object> ad = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : a.entrySet()) {
                ad.put(e.getKey(), e.getValue().getAsString());
            }
            ad.put("adressId", nextId("A"));
            ad.put("userId", u.id);
            ad.put("createDate", now());
            ad.put("lastModifyDate", now());
            u.addresses.add(ad);
        }
        // Earlier point records (newest first); the opening grant makes up the rest of the balance.
        int recorded = 0;
        for (JsonObject r : items(o, "integrationRecords")) {
            recorded += Catalogue.i(r, "value");
        }
        if (u.integration - recorded > 0) {
            addIntegration(u, u.integration - recorded, "开户赠送积分");
            u.integration = Catalogue.i(o, "integration");
        }
        for (JsonObject r : items(o, "integrationRecords")) {
            int v = Catalogue.i(r, "value");
            u.integrationRecords.add(Reply.obj("createDate", Catalogue.s(r, "createDate"),
                    "amount", (v >= 0 ? "+" : "") + v, "remark", Catalogue.s(r, "remark"), "value", v));
        }
        // Earlier messages, trades and cards (listed newest first), dated daysAgo before today.
        List<JsonObject> old = items(o, "messages");
        for (int i = old.size() - 1; i >= 0; i--) {
            JsonObject m = old.get(i);
            addMessage(u, Catalogue.i(m, "messageType"), Catalogue.s(m, "title"), Catalogue.s(m, "content"));
            u.messages.get(0).put("createDate", daysAgo(Catalogue.i(m, "daysAgo")) + " 10:00:00");
            u.messages.get(0).put("readStatus", m.has("read") && m.get("read").getAsBoolean() ? 1 : 2);
        }
        old = items(o, "trades");
        for (int i = old.size() - 1; i >= 0; i--) {
            JsonObject t = old.get(i);
            addTrade(u, Catalogue.i(t, "status"), new BigDecimal(Catalogue.s(t, "amount")), Catalogue.s(t, "title"),
                    null, Catalogue.s(t, "productName"));
            u.trades.get(0).put("createDate", daysAgo(Catalogue.i(t, "daysAgo")) + " 10:00:00");
        }
        for (JsonObject c : items(o, "coupons")) {
            Map<String, Object> card = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                card.put(e.getKey(), e.getValue().getAsString());
            }
            int sent = Integer.parseInt(String.valueOf(card.remove("daysAgo")));
            int valid = Integer.parseInt(String.valueOf(card.remove("validDays")));
            card.put("cardId", nextId("K"));
            card.put("sendDate", daysAgo(sent));
            card.put("workDate", daysAgo(sent - valid));
            card.put("cardStatus", Catalogue.i(c, "cardStatus"));
            if (Catalogue.i(c, "cardStatus") == 2) {
                card.put("willSendDate", daysAgo(sent - 7));
                card.remove("sendDate");
            } else if (Catalogue.i(c, "cardStatus") == 5) {
                card.put("useDate", daysAgo(sent / 2) + " 10:00:00");
            }
            card.putIfAbsent("minInvest", "0");
            card.putIfAbsent("minDuration", "0");
            card.put("hidden", false);
            u.coupons.add(card);
        }
        OrderEndpoints.seed(this, u, items(o, "orders"), items(o, "intentions"));
    }

    private static String daysAgo(int days) {
        return date(new Date(System.currentTimeMillis() - days * 86400000L));
    }

    private static List<JsonObject> items(JsonObject o, String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                list.add(x.getAsJsonObject());
            }
        }
        return list;
    }

    /** Creates and stores an account with the welcome messages and coupons of the catalogue. */
    public synchronized User newUser(String mobile, String password) {
        User u = new User();
        u.id = nextId("U");
        u.userNum = String.valueOf(100000 + usersByPhone.size() + 1);
        u.mobile = mobile;
        u.password = password;
        u.invitationCode = Long.toString(Math.abs(random.nextLong()) % 0x7FFFFFFFL, 36).toUpperCase();
        for (JsonObject m : cat.items("welcomeMessages")) {
            addMessage(u, Catalogue.i(m, "messageType"), Catalogue.s(m, "title"), Catalogue.s(m, "content"));
        }
        for (JsonObject c : cat.items("welcomeCoupons")) {
            Map<String, Object> card = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : c.entrySet()) {
                card.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            card.put("cardId", nextId("K"));
            card.put("sendDate", today());
            int valid = card.containsKey("validDays") ? Integer.parseInt(String.valueOf(card.remove("validDays"))) : 30;
            card.put("workDate", date(new Date(System.currentTimeMillis() + valid * 86400000L)));
            card.putIfAbsent("minInvest", "0");
            card.putIfAbsent("minDuration", "0");
            card.put("cardStatus", 1);
            card.put("hidden", false);
            u.coupons.add(card);
        }
        usersByPhone.put(mobile, u);
        return u;
    }

    public synchronized User userByPhone(String mobile) {
        return mobile == null ? null : usersByPhone.get(mobile);
    }

    public synchronized User userByInvitationCode(String code) {
        for (User u : usersByPhone.values()) {
            if (code != null && code.equalsIgnoreCase(u.invitationCode)) {
                return u;
            }
        }
        return null;
    }

    synchronized void changePhone(User u, String newMobile) {
        usersByPhone.remove(u.mobile);
        u.mobile = newMobile;
        usersByPhone.put(newMobile, u);
    }

    public String openSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    public void closeSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    public synchronized User userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String id = sessions.get(token);
        if (id == null) {
            return null;
        }
        for (User u : usersByPhone.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ codes

    /** Issues a new 6-digit SMS code for the phone, kept per phone and printed to stdout. */
    public Sms issueSms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        Sms s = new Sms(code, UUID.randomUUID().toString().replace("-", ""), type);
        sms.put(mobile, s);
        System.out.println("[stand-in server] SMS code for " + mobile + " (type " + type + "): " + code);
        return s;
    }

    public Sms lastSms(String mobile) {
        return mobile == null ? null : sms.get(mobile);
    }

    /**
     * Checks the code (and the key, when given) against the last code sent to the phone; a
     * matching code is used up.
     */
    public boolean checkSms(String mobile, String code, String key) {
        Sms s = lastSms(mobile);
        if (s == null || code == null || !s.code.equals(code.trim())) {
            return false;
        }
        if (key != null && !key.isEmpty() && !key.equals(s.key)) {
            return false;
        }
        if (System.currentTimeMillis() - s.issuedAt > SMS_VALID_MILLIS) {
            return false;
        }
        sms.remove(mobile);
        return true;
    }

    /** Checks the code without using it up (for a check before the final step). */
    public boolean peekSms(String mobile, String code, String key) {
        Sms s = lastSms(mobile);
        return s != null && code != null && s.code.equals(code.trim())
                && (key == null || key.isEmpty() || key.equals(s.key))
                && System.currentTimeMillis() - s.issuedAt <= SMS_VALID_MILLIS;
    }

    public String newCaptcha(String key) {
        String letters = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            b.append(letters.charAt(random.nextInt(letters.length())));
        }
        captcha.put(key, b.toString());
        return b.toString();
    }

    public String captcha(String key) {
        return key == null ? null : captcha.get(key);
    }

    /** A captcha answer is good once; a wrong one also drops the code so a new image is needed. */
    public boolean useCaptcha(String key, String answer) {
        String code = key == null ? null : captcha.remove(key);
        return code != null && answer != null && code.equalsIgnoreCase(answer.trim());
    }

    // ------------------------------------------------------------------ records

    public String nextId(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    public void addMessage(User u, int type, String title, String content) {
        u.messages.add(0, Reply.obj("id", nextId("M"), "messageType", String.valueOf(type),
                "title", title, "content", content, "createDate", now(), "readStatus", 2));
    }

    public void addTrade(User u, int type, BigDecimal amount, String title, String productId, String productName) {
        Map<String, Object> card = u.cards.isEmpty() ? null : u.cards.get(0);
        String number = card == null ? "" : String.valueOf(card.get("bankNumber"));
        u.trades.add(0, Reply.obj("squenceId", nextId("T"), "userId", u.id, "amount", money(amount),
                "createDate", now(), "status", type, "title", title, "productId", productId,
                // a row reads "title-productName": a transfer names the card's bank there
                "productName", productName != null || card == null ? productName : card.get("bankName"),
                "bankName", card == null ? null : card.get("bankName"),
                "mobileTail", number.length() > 4 ? number.substring(number.length() - 4) : number,
                "userBank", card == null ? null : card.get("bankName"),
                "color", type == 10 || type == 50 || type == 80 ? "#E94B35" : "#333333", "productSource", 2));
    }

    public void addIntegration(User u, int amount, String remark) {
        u.integration += amount;
        u.integrationRecords.add(0, Reply.obj("createDate", now(),
                "amount", (amount >= 0 ? "+" : "") + amount, "remark", remark, "value", amount));
    }

    // ------------------------------------------------------------------ formats

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String date(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    public static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String money(double v) {
        return money(BigDecimal.valueOf(v));
    }
}
