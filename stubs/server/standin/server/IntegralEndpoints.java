// Stand-in for the app's backend, written for tests and the start command: points, prizes, coupons, addresses.
package standin.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Integration points, the prize shop, the card/coupon package and delivery addresses. */
public class IntegralEndpoints {

    static final int USABLE = 1;
    /** Card statuses as the app's card rows read them: 2 waiting to be sent, 3 sent (goods). */
    static final int WAIT_SEND = 2;
    static final int SENT = 3;
    static final int EXPIRED = 4;
    static final int USED = 5;

    private final State state;
    private final Catalogue cat;

    public IntegralEndpoints(State state) {
        this.state = state;
        this.cat = state.cat;
    }

    public void register(Router r) {
        r.post("ifinance/integration/insertAdress", c -> saveAddress(c, true));
        r.post("ifinance/integration/updateAdress", c -> saveAddress(c, false));
        r.post("ifinance/integration/getAdressList", c -> Reply.ok(c.user().addresses));
        r.post("ifinance/integration/deleteAdress", this::deleteAddress);
        r.post("ifinance/integration/getExChangePrizeInfo", this::prizeInfo);
        r.post("ifinance/integration/getPrizePageList", this::prizeList);
        r.post("ifinance/integration/exchangeIntegration", this::exchange);
        r.post("ifinance/integration/getMyIntegration", this::myIntegration);
        r.post("ifinance/integration/getIntegrationInOutSum", this::inOutSum);
        r.post("ifinance/integration/integrationRecordDetail", this::records);
        r.post("ifinance/integration/getIntegrationByUserId", c -> Reply.ok(Reply.obj("myIntegration", String.valueOf(c.user().integration))));
        r.post("ifinance/integration/getIntegrationEndDayPrompt", this::endDayPrompt);
        r.post("ifinance/integration/getIntegrationAfterShartDailySignature", this::signatureShared);
        r.post("ifinance/myCard/getMyCardDetail", this::cards);
        r.post("ifinance/myCard/getMyCardDetailForModifyOrder", this::usableCards);
        r.post("ifinance/myCard/getMyCardCount", this::cardCounts);
        r.post("ifinance/myCard/hideUserCard", this::hideCard);
    }

    // ------------------------------------------------------------------ addresses

    private Reply saveAddress(Call c, boolean insert) {
        User u = c.user();
        if (!c.has("adressName") || !c.has("adressMobile") || !c.has("adressDetail")) {
            throw ApiError.failed("请完整填写收货信息");
        }
        if (!UserEndpoints.isPhone(c.str("adressMobile"))) {
            throw ApiError.failed("请输入正确的手机号");
        }
        Map<String, Object> a;
        if (insert) {
            a = new LinkedHashMap<>();
            a.put("adressId", state.nextId("A"));
            a.put("userId", u.id);
            a.put("createDate", State.now());
            a.put("adressStatus", u.addresses.isEmpty() ? "1" : "0");
            u.addresses.add(a);
        } else {
            a = address(u, c.str("adressId"));
        }
        for (String k : new String[]{"adressName", "adressMobile", "adressArea", "adressDetail", "adressPost"}) {
            a.put(k, c.str(k));
        }
        a.put("lastModifyDate", State.now());
        return Reply.ok();
    }

    private static Map<String, Object> address(User u, String id) {
        for (Map<String, Object> a : u.addresses) {
            if (a.get("adressId").equals(id)) {
                return a;
            }
        }
        throw ApiError.failed("收货地址不存在");
    }

    private Reply deleteAddress(Call c) {
        User u = c.user();
        u.addresses.remove(address(u, c.str("adressId")));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ prizes

    private JsonObject prize(String id) {
        JsonObject p = cat.find("prizes", "prizeId", id);
        if (p == null) {
            throw ApiError.failed("礼品不存在");
        }
        return p;
    }

    /**
     * exchangeStatus 2 (1 when not) when the user has the points and stock is left; canExchange is
     * the list button's text.
     */
    private JsonObject prizeView(JsonObject p, User u) {
        JsonObject o = cat.out(p);
        boolean can = u != null && u.integration >= Catalogue.i(p, "integration") && Catalogue.i(p, "stock") > 0;
        o.addProperty("exchangeStatus", can ? 2 : 1);
        o.addProperty("canExchange", can ? "立即兑换" : Catalogue.i(p, "stock") > 0 ? "积分不足" : "已兑完");
        o.addProperty("integration", String.valueOf(Catalogue.i(p, "integration")));
        if (u != null) {
            o.addProperty("myIntegration", String.valueOf(u.integration));
            o.addProperty("phone", u.mobile);
        }
        o.addProperty("phoneCharge", phoneCharge(p));
        return o;
    }

    private static boolean phoneCharge(JsonObject p) {
        return p.has("phoneCharge") && p.get("phoneCharge").getAsBoolean();
    }

    private Reply prizeInfo(Call c) {
        return Reply.ok(prizeView(prize(c.str("prizeId")), c.user()));
    }

    private Reply prizeList(Call c) {
        User u = c.user();
        List<Object> list = new ArrayList<>();
        for (JsonObject p : cat.items("prizes")) {
            list.add(prizeView(p, u));
        }
        return Reply.ok(c.page(list));
    }

    /** Spends points on a prize: goods (type 3) need an address, phone credit a phone number. */
    private Reply exchange(Call c) {
        User u = c.user();
        JsonObject p = prize(c.str("prizeId"));
        int qty = Math.max(1, c.integer("qty", 1));
        int cost = Catalogue.i(p, "integration") * qty;
        if (Catalogue.i(p, "stock") < qty) {
            throw ApiError.failed("礼品库存不足");
        }
        if (u.integration < cost) {
            throw ApiError.failed("积分不足，当前可用积分" + u.integration);
        }
        int type = Catalogue.i(p, "prizeType");
        if (type == 3 && !c.has("adressId")) {
            throw ApiError.failed("请选择收货地址");
        }
        if (type == 3) {
            address(u, c.str("adressId"));
        }
        if (phoneCharge(p) && !UserEndpoints.isPhone(c.str("rechargeMobile"))) {
            throw ApiError.failed("请输入正确的充值手机号");
        }
        p.addProperty("stock", Catalogue.i(p, "stock") - qty);
        state.addIntegration(u, -cost, "兑换" + Catalogue.s(p, "prizeName"));
        int status = type == 3 ? WAIT_SEND : USABLE;
        for (int i = 0; i < qty; i++) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("cardId", state.nextId("K"));
            card.put("cardType", type == 1 ? "3" : "2");
            card.put("activityName", "积分兑换");
            // a row shows amount + amountName: goods have no amount
            card.put("amount", type == 3 ? "" : Catalogue.s(p, "prizeValue"));
            card.put("amountName", Catalogue.s(p, type == 3 ? "prizeName" : "prizeUnit"));
            card.put("amountRemark", Catalogue.s(p, "useWayDes"));
            card.put("colorName", Catalogue.s(p, "color"));
            card.put("imgUrl", Catalogue.s(p, "urlImg"));
            card.put("integration", String.valueOf(Catalogue.i(p, "integration")));
            card.put("remark", phoneCharge(p) ? "充值手机号：" + c.str("rechargeMobile") : Catalogue.s(p, "useWayDesName"));
            if (status == WAIT_SEND) {
                // goods wait to be sent, within 7 days (as the seeded ones)
                card.put("willSendDate", LocalDate.now().plusDays(7).toString());
            } else {
                card.put("sendDate", State.today());
            }
            card.put("workDate", LocalDate.now().plusDays(Math.max(1, Catalogue.i(p, "validDays"))).toString());
            card.put("minInvest", "0");
            card.put("minDuration", "0");
            card.put("cardStatus", status);
            card.put("hidden", false);
            u.coupons.add(0, card);
        }
        u.exchanges.add(Reply.obj("prizeId", Catalogue.s(p, "prizeId"), "qty", qty, "createDate", State.now()));
        return Reply.ok(Reply.obj("msg", "兑换成功", "createDate", State.now(), "cardStatus", status));
    }

    private Reply myIntegration(Call c) {
        User u = c.user();
        List<Object> prizes = new ArrayList<>();
        for (JsonObject p : cat.items("prizes")) {
            JsonObject o = prizeView(p, u);
            o.addProperty("prizeType", String.valueOf(Catalogue.i(p, "prizeType")));
            prizes.add(o);
        }
        return Reply.ok(Reply.obj("remainUsefulIntegration", String.valueOf(u.integration),
                "integrationPrizeDTOList", prizes, "integrationWayConditionList", cat.outAll(cat.items("integrationWays"))));
    }

    private Reply inOutSum(Call c) {
        User u = c.user();
        int in = 0;
        int out = 0;
        for (Map<String, Object> r : u.integrationRecords) {
            int v = (Integer) r.get("value");
            if (v >= 0) {
                in += v;
            } else {
                out -= v;
            }
        }
        return Reply.ok(Reply.obj("haveGetIntegration", String.valueOf(in), "haveUseIntegration", String.valueOf(out),
                "remark", Catalogue.s(cat.object("integrationRules"), "remark")));
    }

    /** flag 1 earned, 2 spent, else all. */
    private Reply records(Call c) {
        User u = c.user();
        int flag = c.integer("flag", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : u.integrationRecords) {
            int v = (Integer) r.get("value");
            if (flag == 1 ? v >= 0 : flag != 2 || v < 0) {
                list.add(Reply.obj("createDate", r.get("createDate"), "amount", r.get("amount"), "remark", r.get("remark")));
            }
        }
        return Reply.ok(c.page(list));
    }

    /** Points expire at the end of the year; the prompt names the date and the balance. */
    private Reply endDayPrompt(Call c) {
        User u = c.user();
        String end = LocalDate.now().getYear() + "-12-31";
        return Reply.ok(Reply.obj("integrationEndDayPrompt",
                "您有" + u.integration + "积分将于" + end + "到期，请尽快使用"));
    }

    /** Sharing a day's signature earns points once per day shown. */
    private Reply signatureShared(Call c) {
        User u = c.user();
        String day = c.str("showDate", State.today());
        if (u.signatureShares.add(day)) {
            state.addIntegration(u, Catalogue.i(cat.object("integrationRules"), "shareSignature"), "分享每日签名");
            return Reply.okMsg("分享成功，获得积分", null);
        }
        return Reply.okMsg("今日已获得分享积分", null);
    }

    // ------------------------------------------------------------------ cards and coupons

    private static int status(Map<String, Object> k) {
        int s = (Integer) k.get("cardStatus");
        Object work = k.get("workDate");
        if (s == USABLE && work != null && String.valueOf(work).compareTo(State.today()) < 0) {
            return EXPIRED;
        }
        return s;
    }

    private Map<String, Object> cardView(Map<String, Object> k) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : k.entrySet()) {
            if (!e.getKey().equals("hidden") && !e.getKey().startsWith("min")) {
                m.put(e.getKey(), e.getValue() instanceof String ? cat.url((String) e.getValue()) : e.getValue());
            }
        }
        m.put("cardStatus", status(k));
        Object work = k.get("workDate");
        if (work != null) {
            // the last day of use as the app shows it ("有效截止") and parses it (yyyy.MM.dd)
            m.put("overDay", String.valueOf(work).replace('-', '.'));
        }
        m.put("isGoneIcon", status(k) == USABLE ? 0 : 1);
        m.put("iconType", status(k));
        return m;
    }

    private List<Object> cardList(User u, int type, int cardStatus, double amount, int duration) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> k : u.coupons) {
            if (Boolean.TRUE.equals(k.get("hidden"))) {
                continue;
            }
            if (type != 0 && !String.valueOf(type).equals(String.valueOf(k.get("cardType")))) {
                continue;
            }
            if (cardStatus != 0 && status(k) != cardStatus) {
                continue;
            }
            if (amount >= 0 && (amount < Double.parseDouble(String.valueOf(k.get("minInvest")))
                    || duration < Integer.parseInt(String.valueOf(k.get("minDuration"))))) {
                continue;
            }
            list.add(cardView(k));
        }
        return list;
    }

    /**
     * The card package page, or (when an investment amount is given, as the subscribe screens
     * do) the asked page's coupons usable for that amount and duration, as a plain list.
     */
    private Reply cards(Call c) {
        User u = c.user();
        int type = c.integer("cardType", 0);
        int status = c.integer("cardStatus", 0);
        if (c.has("investmentAcount")) {
            return Reply.ok(c.page(cardList(u, type, status, c.dbl("investmentAcount", 0), c.integer("duration", 0))).get("recordList"));
        }
        return Reply.ok(c.page(cardList(u, type, status, -1, 0)));
    }

    /** The asked page of coupons usable when changing an order's amount, the one the order holds first. */
    private Reply usableCards(Call c) {
        User u = c.user();
        List<Object> list = cardList(u, c.integer("cardType", 3), USABLE, c.dbl("investmentAcount", 0), c.integer("duration", 0));
        if (c.has("orderId")) {
            Object held = OrderEndpoints.order(u, c.str("orderId")).get("_cardId");
            for (Map<String, Object> k : u.coupons) {
                if (held != null && held.equals(k.get("cardId"))) {
                    list.add(0, cardView(k));
                }
            }
        }
        return Reply.ok(c.page(list).get("recordList"));
    }

    private Reply cardCounts(Call c) {
        User u = c.user();
        int type = c.integer("cardType", 0);
        // Tab order: the waiting-to-be-sent tab is the third (the app opens index 2 for it).
        int[] statuses = {USABLE, SENT, WAIT_SEND, EXPIRED, USED};
        String[] names = {"", "未使用", "待发放", "已发放", "已过期", "已使用"};
        List<Map<String, Object>> out = new ArrayList<>();
        for (int s : statuses) {
            out.add(Reply.obj("cardStatus", s, "cardStatusName", names[s], "cardCount", cardList(u, type, s, -1, 0).size()));
        }
        return Reply.ok(out);
    }

    /** Hides one card, or several given as "id1;id2;". */
    private Reply hideCard(Call c) {
        User u = c.user();
        List<Map<String, Object>> found = new ArrayList<>();
        for (String id : c.str("cardId", "").split(";")) {
            Map<String, Object> card = null;
            for (Map<String, Object> k : u.coupons) {
                if (k.get("cardId").equals(id)) {
                    card = k;
                }
            }
            if (card == null) {
                throw ApiError.failed("卡券不存在");
            }
            if (status(card) == USABLE) {
                throw ApiError.failed("未使用的卡券不能删除");
            }
            found.add(card);
        }
        for (Map<String, Object> k : found) {
            k.put("hidden", true);
        }
        return Reply.ok();
    }
}
