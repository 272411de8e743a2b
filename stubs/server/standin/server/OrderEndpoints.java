// Stand-in for the app's backend, written for tests and the start command: orders, repayments, contracts.
package standin.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Subscription orders (states as the app lists them: 2 awaiting payment, 5 subscribed, 7
 * rejected, 8 cancelled), intention orders, repayment plans and calendars, contracts.
 */
public class OrderEndpoints {

    static final int AWAITING_PAYMENT = 2;
    static final int SUBSCRIBED = 5;
    static final int CANCELLED = 8;
    static final String SUBSCRIBE_FAILED = "1011";
    static final String NEED_CERTIFICATION = "1007";

    private final State state;
    private final Catalogue cat;

    public OrderEndpoints(State state) {
        this.state = state;
        this.cat = state.cat;
    }

    public void register(Router r) {
        r.post("ifinance/order/addOrder", c -> addOrder(c, false));
        r.post("ifinance/order/add", c -> addOrder(c, true));
        r.post("ifinance/order/pay", this::pay);
        r.post("ifinance/order/getOrderPayStatus", this::payStatus);
        r.post("ifinance/order/cancelOrder", this::cancel);
        r.post("ifinance/order/modifyOrder", this::modify);
        r.post("ifinance/order/getUserOrder", this::userOrders);
        r.post("ifinance/order/getIntentionSetting", c -> Reply.ok(cat.out(cat.object("intentionSetting"))));
        r.post("ifinance/order/addIntentionOrder", this::addIntention);
        r.post("ifinance/order/getIntentionOrderList", c -> Reply.ok(c.page(c.user().intentions)));
        r.post("ifinance/repay/getRepayOrderList", this::repayList);
        r.post("ifinance/repay/getOrderDetailSum", this::repaySum);
        r.post("ifinance/repay/getRepayCalendarSum", this::calendarSum);
        r.post("ifinance/repay/getRepayCalendarDetail", this::calendarDetail);
        r.post("ifinance/repay/getOrderRepayDetailV1", this::orderRepayDetail);
        r.post("ifinance/order/getOrderAgreement", this::contractPages);
        r.post("ifinance/contract/listContractImgById", this::contractPages);
        r.post("ifinance/order/requestPaperContract", this::paperContract);
        r.post("ifinance/contract/getProductShowContract", this::showContract);
    }

    private JsonObject product(String id) {
        JsonObject p = cat.find("products", "productId", id);
        if (p == null) {
            throw ApiError.failed("产品不存在");
        }
        return p;
    }

    static Map<String, Object> order(User u, String orderId) {
        for (Map<String, Object> o : u.orders) {
            if (o.get("orderId").equals(orderId)) {
                return o;
            }
        }
        throw ApiError.failed("订单不存在");
    }

    /** The order without the server's own keys (those starting with "_"). */
    static Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> schedule(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.get("_schedule");
    }

    private static void sell(JsonObject p, BigDecimal amount, int buyers) {
        p.addProperty("orderAmount", BigDecimal.valueOf(Catalogue.d(p, "orderAmount")).add(amount));
        p.addProperty("buyerCount", Catalogue.i(p, "buyerCount") + buyers);
    }

    private Map<String, Object> coupon(User u, String cardId) {
        if (cardId == null || cardId.isEmpty()) {
            return null;
        }
        for (Map<String, Object> k : u.coupons) {
            if (cardId.equals(k.get("cardId")) && Integer.valueOf(1).equals(k.get("cardStatus"))) {
                return k;
            }
        }
        throw new ApiError(SUBSCRIBE_FAILED, "红包不可用");
    }

    /**
     * Puts the benefit cardId (none when empty) on the order and marks it used, giving the one
     * the order held before back; an unusable card (1011) changes nothing.
     */
    private void useCard(User u, Map<String, Object> o, String cardId) {
        Object held = o.get("_cardId");
        if (held != null && held.equals(cardId)) {
            return;
        }
        Map<String, Object> card = coupon(u, cardId);
        for (Map<String, Object> k : u.coupons) {
            if (k.get("cardId").equals(held)) {
                k.put("cardStatus", IntegralEndpoints.USABLE);
                k.put("useDate", null);
            }
        }
        o.put("usedCardType", card == null ? 0 : 1);
        o.put("usedCardMsg", card == null ? null : "已使用" + card.get("amount") + card.get("amountName") + card.get("activityName"));
        o.put("_cardId", card == null ? null : card.get("cardId"));
        if (card != null) {
            card.put("cardStatus", IntegralEndpoints.USED);
            card.put("useDate", State.now());
        }
    }

    private static void fillAmounts(Map<String, Object> o, JsonObject p, BigDecimal amount) {
        List<Map<String, Object>> s = ProductEndpoints.schedule(p, amount);
        BigDecimal accrual = ProductEndpoints.totalAccrual(s);
        o.put("investmentAmount", State.money(amount));
        o.put("accrual", accrual.doubleValue());
        o.put("principalInterest", State.money(amount.add(accrual)));
        o.put("interest", ProductEndpoints.rateFor(p, amount.doubleValue()));
        o.put("repayDate", s.get(s.size() - 1).get("repayDate"));
        o.put("settlementDate", s.get(s.size() - 1).get("repayDate"));
        o.put("_schedule", s);
    }

    /** Creates an order awaiting payment; certification and a bound card come first (1007). */
    private Reply addOrder(Call c, boolean v2) {
        User u = c.user();
        if (u.hasCertification != 1 || !u.hasBoundCard()) {
            return Reply.fail(NEED_CERTIFICATION, "请先完成实名认证并绑定银行卡");
        }
        JsonObject p = product(c.str("productId"));
        if (ProductEndpoints.hotStatus(p) != 1) {
            throw new ApiError(SUBSCRIBE_FAILED, "产品当前不可预约");
        }
        if (ProductEndpoints.surplusQty(p) <= 0) {
            throw new ApiError(SUBSCRIBE_FAILED, "预约人数已满");
        }
        BigDecimal amount = BigDecimal.valueOf(c.dbl("investmentAmount", 0));
        try {
            ProductEndpoints.checkAmount(p, amount);
        } catch (ApiError e) {
            throw new ApiError(SUBSCRIBE_FAILED, e.getMessage());
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderId", state.nextId("O"));
        o.put("orderNo", "NO" + System.currentTimeMillis() % 100000000L + o.get("orderId"));
        o.put("userId", u.id);
        o.put("userName", u.userName);
        o.put("moblieNum", u.mobile);
        o.put("productId", Catalogue.s(p, "productId"));
        o.put("productCode", Catalogue.s(p, "productCode"));
        o.put("productName", Catalogue.s(p, "productName"));
        o.put("hotStatus", String.valueOf(ProductEndpoints.hotStatus(p)));
        o.put("duration", String.valueOf(Catalogue.i(p, "duration")));
        o.put("createDate", State.now());
        o.put("orderState", AWAITING_PAYMENT);
        o.put("stateRemark", "待支付");
        o.put("transferredAmount", 0d);
        o.put("paperStatus", 0);
        o.put("productSource", 2);
        o.put("transferFlag", 0);
        useCard(u, o, c.str("cardId"));
        fillAmounts(o, p, amount);
        u.orders.add(0, o);
        sell(p, amount, 1);
        if (v2) {
            return Reply.ok(Reply.obj("orderId", o.get("orderId"), "orderNo", o.get("orderNo"),
                    "orderState", o.get("orderState"), "userId", u.id, "uuserTelephoneserId", u.mobile));
        }
        return Reply.ok(Reply.obj("orderId", o.get("orderId"), "investmentAmount", o.get("investmentAmount"),
                "orderState", o.get("orderState"), "payState", 0, "accrual", o.get("accrual"),
                "principalInterest", Double.parseDouble((String) o.get("principalInterest")),
                "productId", o.get("productId"), "productName", o.get("productName"), "userTelephone", u.mobile));
    }

    /**
     * Confirms the reservation: the money moves by bank transfer outside the app, so the order
     * stays awaiting that transfer.
     */
    private Reply pay(Call c) {
        User u = c.user();
        Map<String, Object> o = order(u, c.str("orderId"));
        if (!Integer.valueOf(AWAITING_PAYMENT).equals(o.get("orderState"))) {
            throw ApiError.failed("订单状态不可支付");
        }
        o.put("stateRemark", "请在打款截止时间前完成打款");
        o.put("lastModifyTime", State.now());
        Map<String, Object> m = view(o);
        m.put("idNumber", u.idCardNo);
        m.put("transferredAmount", String.valueOf(o.get("transferredAmount")));
        return Reply.ok(m);
    }

    /** 0 submitted, 7 rejected or cancelled. */
    private Reply payStatus(Call c) {
        User u = c.user();
        Map<String, Object> o = order(u, c.str("orderId"));
        int s = (Integer) o.get("orderState");
        int pay = s == CANCELLED || s == 7 ? 7 : 0;
        return Reply.ok(Reply.obj("orderId", o.get("orderId"), "orderState", pay, "StateRemark", o.get("stateRemark"),
                "hasLottery", 0, "lotteryUrl", null));
    }

    private Reply cancel(Call c) {
        User u = c.user();
        Map<String, Object> o = order(u, c.str("orderId"));
        int s = (Integer) o.get("orderState");
        if (s == CANCELLED || s == SUBSCRIBED) {
            throw ApiError.failed(s == CANCELLED ? "订单已撤销" : "订单已认购，不可撤单");
        }
        o.put("orderState", CANCELLED);
        o.put("stateRemark", "已撤单");
        BigDecimal amount = new BigDecimal((String) o.get("investmentAmount"));
        sell(product((String) o.get("productId")), amount.negate(), -1);
        useCard(u, o, null);
        return Reply.ok();
    }

    private Reply modify(Call c) {
        User u = c.user();
        Map<String, Object> o = order(u, c.str("orderId"));
        if (!Integer.valueOf(AWAITING_PAYMENT).equals(o.get("orderState"))) {
            throw new ApiError(SUBSCRIBE_FAILED, "订单当前不可修改");
        }
        JsonObject p = product((String) o.get("productId"));
        BigDecimal old = new BigDecimal((String) o.get("investmentAmount"));
        BigDecimal amount = BigDecimal.valueOf(c.dbl("investmentAmount", 0));
        sell(p, old.negate(), 0);
        try {
            ProductEndpoints.checkAmount(p, amount);
            useCard(u, o, c.str("cardId"));
        } catch (ApiError e) {
            sell(p, old, 0);
            throw new ApiError(SUBSCRIBE_FAILED, e.getMessage());
        }
        sell(p, amount, 0);
        fillAmounts(o, p, amount);
        return Reply.ok();
    }

    /**
     * Orders listed for a user in the data file (already counted in the products' sold figures),
     * newest first, and the user's earlier intention orders.
     */
    static void seed(State state, User u, List<JsonObject> orders, List<JsonObject> intentions) {
        for (JsonObject s : orders) {
            JsonObject p = state.cat.find("products", "productId", Catalogue.s(s, "productId"));
            int st = Catalogue.i(s, "orderState");
            BigDecimal amount = new BigDecimal(Catalogue.s(s, "investmentAmount"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("orderId", state.nextId("O"));
            o.put("orderNo", "NO" + o.get("orderId"));
            o.put("userId", u.id);
            o.put("userName", u.userName);
            o.put("moblieNum", u.mobile);
            o.put("productId", Catalogue.s(p, "productId"));
            o.put("productCode", Catalogue.s(p, "productCode"));
            o.put("productName", Catalogue.s(p, "productName"));
            o.put("hotStatus", String.valueOf(ProductEndpoints.hotStatus(p)));
            o.put("duration", String.valueOf(Catalogue.i(p, "duration")));
            o.put("createDate", Catalogue.s(s, "createDate"));
            o.put("orderState", st);
            o.put("stateRemark", st == SUBSCRIBED ? "已认购" : "请在打款截止时间前完成打款");
            o.put("transferredAmount", st == SUBSCRIBED ? amount.doubleValue() : 0d);
            o.put("paperStatus", 0);
            o.put("productSource", 2);
            o.put("transferFlag", 0);
            o.put("usedCardType", 0);
            o.put("usedCardMsg", null);
            fillAmounts(o, p, amount);
            u.orders.add(o);
        }
        for (JsonObject i : intentions) {
            u.intentions.add(Reply.obj("durationType", Catalogue.s(i, "durationType"),
                    "durationTypeDesc", Catalogue.s(i, "durationTypeDesc"), "amount", Catalogue.s(i, "amount"),
                    "payDate", Catalogue.s(i, "payDate"), "createDate", Catalogue.s(i, "createDate")));
        }
    }

    /**
     * The list an order shows in: 1 subscribing (until its value date), 2 earning, 3 settled
     * (its last repayment made).
     */
    private int stage(Map<String, Object> o) {
        if (!Integer.valueOf(SUBSCRIBED).equals(o.get("orderState"))) {
            return 1;
        }
        String today = State.today();
        if (((String) o.get("repayDate")).compareTo(today) < 0) {
            return 3;
        }
        return ProductEndpoints.valueDate(product((String) o.get("productId"))).toString().compareTo(today) <= 0 ? 2 : 1;
    }

    /**
     * The user's orders of one list (orderState 1 subscribing, 2 earning, 3 settled; 0 or less =
     * all), newest first. In a row orderState is 0 awaiting payment, 1 paid, 2 void.
     */
    private Reply userOrders(Call c) {
        User u = c.user();
        int s = c.integer("orderState", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> o : u.orders) {
            if (s <= 0 || stage(o) == s) {
                Map<String, Object> m = view(o);
                int state = (Integer) o.get("orderState");
                m.put("orderState", state == AWAITING_PAYMENT ? 0 : state == SUBSCRIBED ? 1 : 2);
                m.putIfAbsent("paperStatusRemark", "申请纸质合同");
                list.add(m);
            }
        }
        return Reply.ok(c.page(list));
    }

    private Reply addIntention(Call c) {
        User u = c.user();
        double amount = c.dbl("amount", 0);
        if (amount <= 0) {
            throw ApiError.failed("请输入意向金额");
        }
        List<String> descs = new ArrayList<>();
        List<String> types = new ArrayList<>();
        if (c.body.has("durationTypeList") && c.body.get("durationTypeList").isJsonArray()) {
            for (com.google.gson.JsonElement e : c.body.getAsJsonArray("durationTypeList")) {
                for (JsonObject d : items(cat.object("intentionSetting"), "durationList")) {
                    if (Catalogue.i(d, "durationType") == e.getAsInt()) {
                        descs.add(Catalogue.s(d, "durationDesc"));
                        types.add(e.getAsString());
                    }
                }
            }
        }
        if (types.isEmpty()) {
            throw ApiError.failed("请选择意向期限");
        }
        if (!c.has("payDate")) {
            throw ApiError.failed("请选择打款日期");
        }
        u.intentions.add(0, Reply.obj("durationType", String.join(",", types), "durationTypeDesc", String.join("、", descs),
                "amount", State.money(amount), "payDate", c.str("payDate"), "createDate", State.now()));
        return Reply.okMsg("登记成功，理财规划师将尽快与您联系", null);
    }

    private static List<JsonObject> items(JsonObject o, String name) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(name)) {
            for (com.google.gson.JsonElement e : o.getAsJsonArray(name)) {
                l.add(e.getAsJsonObject());
            }
        }
        return l;
    }

    // ------------------------------------------------------------------ repayments

    /** One entry per scheduled repayment of the user's subscribed orders; past dates are received. */
    private List<Map<String, Object>> repayments(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        String today = State.today();
        for (Map<String, Object> o : u.orders) {
            if (!Integer.valueOf(SUBSCRIBED).equals(o.get("orderState"))) {
                continue;
            }
            JsonObject p = product((String) o.get("productId"));
            for (Map<String, Object> s : schedule(o)) {
                String date = (String) s.get("repayDate");
                boolean received = date.compareTo(today) < 0;
                list.add(Reply.obj("orderId", o.get("orderId"), "repayOrderNo", o.get("orderNo"),
                        "repayId", o.get("orderId") + "-" + s.get("currentPeriod"),
                        "productId", o.get("productId"), "productName", o.get("productName"),
                        "pdName", o.get("productName"), "productNo", o.get("productCode"),
                        "publisherName", Catalogue.s(p, "publisher"), "delisterName", Catalogue.s(p, "delister"),
                        "repayAccrual", s.get("accrual"), "repayAmount", s.get("principalInterest"),
                        "principle", s.get("principal"), "repayDatetime", date, "repayDate", date,
                        "repayState", received ? "1" : "0", "userName", u.userName, "userTelphone", u.mobile,
                        "repayNumber", s.get("currentPeriod"), "repayTotal", s.get("periods"),
                        "productSource", 2, "productValueDate", ProductEndpoints.valueDate(p).toString(),
                        "valueDate", ProductEndpoints.valueDate(p).toString(), "transferFlag", 0,
                        "createDate", o.get("createDate"), "duration", Catalogue.i(p, "duration"),
                        "interest", String.valueOf(o.get("interest")),
                        "repayTypeDesc", ProductEndpoints.repayTypeName(Catalogue.i(p, "repayType"))));
            }
        }
        list.sort((a, b) -> ((String) a.get("repayDate")).compareTo((String) b.get("repayDate")));
        return list;
    }

    private static boolean inMonth(Map<String, Object> r, String year, String month) {
        String d = (String) r.get("repayDate");
        if (year != null && !year.isEmpty() && !d.startsWith(year)) {
            return false;
        }
        if (month != null && !month.isEmpty()) {
            int m = Integer.parseInt(month.trim());
            return Integer.parseInt(d.substring(5, 7)) == m;
        }
        return true;
    }

    private static BigDecimal sum(List<Map<String, Object>> list, String state) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map<String, Object> r : list) {
            if (state.equals(r.get("repayState"))) {
                t = t.add(new BigDecimal((String) r.get("repayAmount")));
            }
        }
        return t;
    }

    /** type 1 waiting, 2 received, else all; optionally one year/month. */
    private Reply repayList(Call c) {
        User u = c.user();
        int type = c.integer("type", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : repayments(u)) {
            if (inMonth(r, c.str("year"), c.str("month"))
                    && (type == 1 ? "0".equals(r.get("repayState")) : type != 2 || "1".equals(r.get("repayState")))) {
                list.add(r);
            }
        }
        return Reply.ok(c.page(list));
    }

    private Reply repaySum(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : repayments(c.user())) {
            if (inMonth(r, c.str("year"), c.str("month"))) {
                list.add(r);
            }
        }
        return Reply.ok(Reply.obj("receivedPrincipalAndIncome", State.money(sum(list, "1")),
                "waitPrincipalAndIncome", State.money(sum(list, "0"))));
    }

    private Reply calendarSum(Call c) {
        String ym = c.str("yearAndMonth", State.today().substring(0, 7));
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Integer> counts = new TreeMap<>();
        for (Map<String, Object> r : repayments(c.user())) {
            String d = (String) r.get("repayDate");
            if (d.startsWith(ym)) {
                list.add(r);
                counts.merge(d, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            days.add(Reply.obj("repayDate", e.getKey(), "repayCount", String.valueOf(e.getValue())));
        }
        return Reply.ok(Reply.obj("receivedPrincipalAndIncome", State.money(sum(list, "1")),
                "waitPrincipalAndIncome", State.money(sum(list, "0")), "repayDetailCount", days));
    }

    private Reply calendarDetail(Call c) {
        String day = c.str("repayDate");
        String ym = c.str("yearAndMonth");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : repayments(c.user())) {
            String d = (String) r.get("repayDate");
            if (day != null && !day.isEmpty() ? d.equals(day) : ym == null || d.startsWith(ym)) {
                Map<String, Object> m = new LinkedHashMap<>(r);
                m.put("repayState", "1".equals(r.get("repayState")) ? 2 : 0);
                list.add(m);
            }
        }
        return Reply.ok(c.page(list));
    }

    private Reply orderRepayDetail(Call c) {
        User u = c.user();
        Map<String, Object> o = order(u, c.str("orderId"));
        JsonObject p = product((String) o.get("productId"));
        String today = State.today();
        List<Map<String, Object>> list = new ArrayList<>();
        LocalDate from = ProductEndpoints.valueDate(p);
        for (Map<String, Object> s : schedule(o)) {
            Map<String, Object> m = new LinkedHashMap<>(s);
            // 2 repaid, 0 waiting; duration is the days of the period.
            m.put("repayState", Integer.valueOf(SUBSCRIBED).equals(o.get("orderState"))
                    && ((String) s.get("repayDate")).compareTo(today) < 0 ? 2 : 0);
            LocalDate to = LocalDate.parse((String) s.get("repayDate"));
            m.put("duration", (int) java.time.temporal.ChronoUnit.DAYS.between(from, to));
            from = to;
            list.add(m);
        }
        return Reply.ok(Reply.obj("productName", o.get("productName"), "investAmount", o.get("investmentAmount"),
                "interest", String.valueOf(o.get("interest")), "duration", Catalogue.i(p, "duration"),
                "repayDate", o.get("repayDate"), "repayType", Catalogue.i(p, "repayType"),
                "repayTypeDesc", ProductEndpoints.repayTypeName(Catalogue.i(p, "repayType")),
                "valueDate", ProductEndpoints.valueDate(p).toString(), "createDate", o.get("createDate"),
                "transferFlag", 0, "repayDetailList", list));
    }

    // ------------------------------------------------------------------ contracts

    private Reply contractPages(Call c) {
        c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (com.google.gson.JsonElement e : cat.array("contractPages")) {
            list.add(Reply.obj("imgUrl", cat.url(e.getAsString())));
        }
        return Reply.ok(list);
    }

    private Reply paperContract(Call c) {
        User u = c.user();
        Map<String, Object> o = order(u, c.str("orderId"));
        if (!c.has("addressId")) {
            throw ApiError.failed("请选择收货地址");
        }
        boolean known = false;
        for (Map<String, Object> a : u.addresses) {
            known |= c.str("addressId").equals(a.get("adressId"));
        }
        if (!known) {
            throw ApiError.failed("收货地址不存在");
        }
        if (!Integer.valueOf(0).equals(o.get("paperStatus"))) {
            throw ApiError.failed("纸质合同已申请，请勿重复申请");
        }
        o.put("paperStatus", 1);
        o.put("paperStatusRemark", "纸质合同申请中");
        o.put("_paperAddressId", c.str("addressId"));
        return Reply.okMsg("纸质合同申请已提交，将寄送至您选择的收货地址", null);
    }

    /** The product's documents; the order contract counts as signed once the order is subscribed. */
    private Reply showContract(Call c) {
        User u = c.user();
        JsonObject d = cat.out(cat.object("contractDisplay"));
        int signed = 0;
        if (c.has("orderId")) {
            Map<String, Object> o = order(u, c.str("orderId"));
            signed = Integer.valueOf(SUBSCRIBED).equals(o.get("orderState")) ? 1 : 0;
            if (stage(o) == 3) {
                // the repayment notice is published once the order is settled
                d.addProperty("cashNoticeStatus", 1);
            }
        }
        d.addProperty("contractStatus", signed);
        return Reply.ok(d);
    }
}
