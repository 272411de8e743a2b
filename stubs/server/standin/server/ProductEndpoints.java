// Stand-in for the app's backend, written for tests and the start command: products and income.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Product lists, counts, detail, income estimate, risk grade and remaining amounts. */
public class ProductEndpoints {

    private final State state;
    private final Catalogue cat;

    public ProductEndpoints(State state) {
        this.state = state;
        this.cat = state.cat;
    }

    public void register(Router r) {
        r.post("ifinance/productCustApp/getHotProduct", this::hotProducts);
        r.post("ifinance/productCustApp/getNoviceProductDetail", this::noviceProducts);
        r.post("ifinance/product/getProductCount", this::productCounts);
        r.post("ifinance/productCustApp/getProductPage", this::productPage);
        r.post("ifinance/productCustApp/getProductDetail", this::productDetail);
        r.post("ifinance/product/quarterlyProductNote", this::quarterlyNote);
        r.post("ifinance/product/calculateIncome", this::calculateIncome);
        r.post("ifinance/riskAssessmentInfo/getRiskLevelAndType", this::riskLevelAndType);
        r.post("ifinance/riskAssessmentInfo/getRiskInfoByRiskLevel", this::riskInfoOfProduct);
        r.post("ifinance/product/checkUserRiskGrade", this::checkRiskGrade);
        r.post("ifinance/product/getRemainAmount", this::remainAmount);
        r.post("ifinance/product/getProductPayInfo", this::payInfo);
    }

    // ------------------------------------------------------------------ computed product fields

    static BigDecimal surplus(JsonObject p) {
        return BigDecimal.valueOf(Catalogue.d(p, "amount")).subtract(BigDecimal.valueOf(Catalogue.d(p, "orderAmount")));
    }

    static int surplusQty(JsonObject p) {
        return Math.max(0, Catalogue.i(p, "maxOrderCount") - Catalogue.i(p, "buyerCount"));
    }

    /** 1 open, 2 coming, 3 full, 4-6 sold out; an open product with nothing left counts as full. */
    static int hotStatus(JsonObject p) {
        int s = Catalogue.i(p, "hotStatus");
        if (s == 1 && (surplus(p).signum() <= 0 || surplusQty(p) <= 0)) {
            return 3;
        }
        return s;
    }

    /** The product with its sold figures worked out (as the *Rsp product fields). */
    JsonObject view(JsonObject p) {
        JsonObject o = cat.out(p);
        double amount = Catalogue.d(p, "amount");
        double sold = Catalogue.d(p, "orderAmount");
        o.addProperty("amount", State.money(amount));
        o.addProperty("orderAmount", State.money(sold));
        o.addProperty("surplusAmount", State.money(surplus(p)));
        o.addProperty("surplusAmountReal", State.money(surplus(p)));
        o.addProperty("progress", amount <= 0 ? "0" : BigDecimal.valueOf(sold * 100 / amount).setScale(0, RoundingMode.DOWN).toPlainString());
        o.addProperty("surplusQty", String.valueOf(surplusQty(p)));
        o.addProperty("remainCount", surplusQty(p));
        o.addProperty("orderCount", Catalogue.i(p, "buyerCount"));
        o.addProperty("hotStatus", hotStatus(p));
        o.addProperty("interest", String.valueOf(Catalogue.d(p, "investInterest")));
        o.addProperty("repayTypeName", repayTypeName(Catalogue.i(p, "repayType")));
        o.remove("annotation");
        return o;
    }

    static String repayTypeName(int repayType) {
        return repayType == 1 ? "按季支付收益" : "到期支付本金收益";
    }

    JsonObject product(String id) {
        JsonObject p = cat.find("products", "productId", id);
        if (p == null) {
            throw ApiError.failed("产品不存在");
        }
        return p;
    }

    private List<JsonObject> products() {
        List<JsonObject> list = cat.items("products");
        list.sort(Comparator.comparingInt(p -> Catalogue.i(p, "sortIndex")));
        return list;
    }

    // ------------------------------------------------------------------ lists

    private Reply hotProducts(Call c) {
        int top = c.integer("topCount", 10);
        JsonArray out = new JsonArray();
        for (JsonObject p : products()) {
            int s = hotStatus(p);
            if (out.size() < top && !"1".equals(Catalogue.s(p, "novice")) && (s == 1 || s == 2)) {
                out.add(view(p));
            }
        }
        return Reply.ok(out);
    }

    private Reply noviceProducts(Call c) {
        int top = c.integer("topCount", 10);
        JsonArray out = new JsonArray();
        for (JsonObject p : products()) {
            if (out.size() < top && "1".equals(Catalogue.s(p, "novice")) && hotStatus(p) <= 3) {
                out.add(view(p));
            }
        }
        JsonObject section = cat.object("noviceSection");
        return Reply.ok(Reply.obj("title", Catalogue.s(section, "title"), "content", Catalogue.s(section, "content"),
                "prodcuts", out));
    }

    /** The status tabs with their product counts; filter 1 leaves out empty tabs. */
    private Reply productCounts(Call c) {
        boolean filter = c.integer("filter", 0) == 1;
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : cat.items("productStatuses")) {
            int status = Catalogue.i(s, "productStatus");
            int n = 0;
            for (JsonObject p : products()) {
                if (Catalogue.i(p, "productStatus") == status) {
                    n++;
                }
            }
            if (!filter || n > 0) {
                out.add(Reply.obj("productCount", n, "productStatus", status,
                        "productStatusName", Catalogue.s(s, "productStatusName")));
            }
        }
        return Reply.ok(out);
    }

    /**
     * Products of one status tab (getStatus, 0 = all) matching the keyword, sorted by sortType
     * (1 default order, 2 rate, 3 duration, 4 publish date) and sortRule (1 ascending, 2
     * descending), paged.
     */
    private Reply productPage(Call c) {
        int status = c.integer("getStatus", 0);
        String keyword = c.str("keyword", "").trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products()) {
            if (status != 0 && Catalogue.i(p, "productStatus") != status) {
                continue;
            }
            if (!keyword.isEmpty() && !String.valueOf(Catalogue.s(p, "productName")).contains(keyword)
                    && !String.valueOf(Catalogue.s(p, "productCode")).contains(keyword)) {
                continue;
            }
            list.add(p);
        }
        Comparator<JsonObject> order;
        switch (c.integer("sortType", 1)) {
            case 2:
                order = Comparator.comparingDouble(p -> Catalogue.d(p, "investInterest"));
                break;
            case 3:
                order = Comparator.comparingInt(p -> Catalogue.i(p, "duration"));
                break;
            case 4:
                order = Comparator.comparing(p -> String.valueOf(Catalogue.s(p, "publishDate")));
                break;
            default:
                order = Comparator.comparingInt(p -> Catalogue.i(p, "sortIndex"));
        }
        if (c.integer("sortRule", 1) == 2) {
            order = order.reversed();
        }
        list.sort(order);
        List<Object> out = new ArrayList<>();
        for (JsonObject p : list) {
            out.add(view(p));
        }
        Map<String, Object> page = c.page(out);
        if (out.isEmpty()) {
            return Reply.okMsg(keyword.isEmpty() ? "暂无产品" : "没有找到相关产品", page);
        }
        return Reply.ok(page);
    }

    // ------------------------------------------------------------------ detail

    private Reply productDetail(Call c) {
        JsonObject p = product(c.str("productId"));
        User u = c.optionalUser();
        JsonObject o = view(p);
        int hot = hotStatus(p);
        int allow = 1;
        String tip = null;
        if (hot == 2) {
            allow = 0;
            tip = "产品尚未开始预约";
        } else if (hot != 1) {
            allow = 0;
            tip = "产品已约满";
        }
        int limit = 1;
        String remind = null;
        if (u != null && allow == 1) {
            int mine = 0;
            for (Map<String, Object> order : u.orders) {
                if (p.get("productId").getAsString().equals(order.get("productId"))
                        && !Integer.valueOf(OrderEndpoints.CANCELLED).equals(order.get("orderState"))) {
                    mine++;
                }
            }
            int perUser = Catalogue.i(p, "perUserLimit");
            if (perUser > 0 && mine >= perUser) {
                limit = 2;
                remind = "您已预约过该产品，可在认购记录中查看";
            }
        }
        o.addProperty("allowBuy", allow);
        o.addProperty("forbiddenTip", tip);
        o.addProperty("limitAllow", limit);
        o.addProperty("remindMsg", remind);
        o.addProperty("buyerCount", Catalogue.i(p, "buyerCount"));
        return Reply.ok(o);
    }

    private Reply quarterlyNote(Call c) {
        JsonObject p = product(c.str("productId"));
        return Reply.ok(Reply.obj("annotation", Catalogue.s(p, "annotation")));
    }

    /**
     * The rate for an amount as the subscribe screens pick it: the last interestList band with
     * beginAmount <= amount <= endAmount, else the product rate.
     */
    static double rateFor(JsonObject p, double amount) {
        double rate = Catalogue.d(p, "investInterest") + Catalogue.d(p, "extraInterest");
        JsonElement bands = p.get("interestList");
        if (bands != null && bands.isJsonArray()) {
            for (JsonElement e : bands.getAsJsonArray()) {
                JsonObject b = e.getAsJsonObject();
                if (amount >= Catalogue.d(b, "beginAmount") && amount <= Catalogue.d(b, "endAmount")) {
                    rate = Catalogue.d(b, "investInterest");
                }
            }
        }
        return rate;
    }

    /** Checks an amount against the product's minimum, step and what is left. */
    static void checkAmount(JsonObject p, BigDecimal amount) {
        BigDecimal min = BigDecimal.valueOf(Catalogue.d(p, "minInvestAmount"));
        BigDecimal step = BigDecimal.valueOf(Catalogue.d(p, "increaseAmount"));
        if (amount.signum() <= 0) {
            throw ApiError.failed("请输入认购金额");
        }
        if (amount.compareTo(min) < 0) {
            throw ApiError.failed("认购金额不能低于起投金额" + State.money(min) + "元");
        }
        if (step.signum() > 0 && amount.subtract(min).remainder(step).signum() != 0) {
            throw ApiError.failed("认购金额需为" + State.money(step) + "元的整数倍递增");
        }
        if (amount.compareTo(surplus(p)) > 0) {
            throw ApiError.failed("认购金额超过产品剩余额度");
        }
    }

    static LocalDate valueDate(JsonObject p) {
        String v = Catalogue.s(p, "valueDate");
        return v == null ? LocalDate.now().plusDays(1) : LocalDate.parse(v.substring(0, 10));
    }

    /**
     * The repayment schedule of an amount: to term (repayType 2) one payment of principal and
     * interest; quarterly (repayType 1) interest every 90 days and the principal with the last.
     * Interest is amount x rate% x days / 365.
     */
    static List<Map<String, Object>> schedule(JsonObject p, BigDecimal amount) {
        double rate = rateFor(p, amount.doubleValue());
        int duration = Catalogue.i(p, "duration");
        LocalDate start = valueDate(p);
        List<Map<String, Object>> list = new ArrayList<>();
        int period = Catalogue.i(p, "repayType") == 1 ? 90 : duration;
        if (period <= 0) {
            period = Math.max(1, duration);
        }
        int periods = Math.max(1, (duration + period - 1) / period);
        int done = 0;
        for (int i = 1; i <= periods; i++) {
            int days = Math.min(period, duration - done);
            done += days;
            BigDecimal accrual = amount.multiply(BigDecimal.valueOf(rate)).multiply(BigDecimal.valueOf(days))
                    .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
            BigDecimal principal = i == periods ? amount : BigDecimal.ZERO;
            list.add(Reply.obj("currentPeriod", i, "duration", days, "periods", periods,
                    "principal", State.money(principal), "accrual", State.money(accrual),
                    "principalInterest", State.money(principal.add(accrual)),
                    "repayDate", start.plusDays(done).toString(), "repayState", 0));
        }
        return list;
    }

    static BigDecimal totalAccrual(List<Map<String, Object>> schedule) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map<String, Object> m : schedule) {
            t = t.add(new BigDecimal((String) m.get("accrual")));
        }
        return t;
    }

    private Reply calculateIncome(Call c) {
        JsonObject p = product(c.str("productId"));
        BigDecimal amount = BigDecimal.valueOf(c.dbl("investAmount", 0));
        checkAmount(p, amount);
        List<Map<String, Object>> s = schedule(p, amount);
        String end = (String) s.get(s.size() - 1).get("repayDate");
        return Reply.ok(Reply.obj(
                "productName", Catalogue.s(p, "productName"),
                "investAmount", State.money(amount),
                "interest", String.valueOf(rateFor(p, amount.doubleValue())),
                "accrual", State.money(totalAccrual(s)),
                "repayType", Catalogue.i(p, "repayType"),
                "repayTypeDesc", repayTypeName(Catalogue.i(p, "repayType")),
                "repayDate", end,
                "valueDate", valueDate(p).toString(),
                "duration", Catalogue.i(p, "duration"),
                "subscriptionBegin", Catalogue.s(p, "subscriptionBegin"),
                "underpayBegin", Catalogue.s(p, "underpayBegin"),
                "underpayEnd", Catalogue.s(p, "underpayEnd"),
                "repayDetailList", s));
    }

    // ------------------------------------------------------------------ risk

    JsonObject riskLevel(int level) {
        JsonObject r = cat.find("riskLevels", "riskLevel", String.valueOf(level));
        return r == null ? new JsonObject() : r;
    }

    /** The user's grade with the page to (re)take the test. */
    private Reply riskLevelAndType(Call c) {
        User u = c.user();
        JsonObject test = cat.object("riskTest");
        if (!u.hasTestRisk) {
            return Reply.ok(Reply.obj("title", Catalogue.s(test, "notTestedTitle"), "des", Catalogue.s(test, "notTestedDes"),
                    "url", cat.url(Catalogue.s(test, u.organ == 2 ? "organUrl" : "personUrl"))));
        }
        JsonObject r = riskLevel(u.riskLevel);
        return Reply.ok(Reply.obj("title", u.riskLevelName, "des", Catalogue.s(r, "riskLevelDefine"),
                "url", cat.url(Catalogue.s(test, u.organ == 2 ? "organReviewUrl" : "personReviewUrl"))));
    }

    private Reply riskInfoOfProduct(Call c) {
        JsonObject p = product(c.str("productId"));
        return Reply.ok(cat.out(riskLevel(Catalogue.i(p, "riskLevel"))));
    }

    private Reply checkRiskGrade(Call c) {
        User u = c.user();
        JsonObject p = product(c.str("productId"));
        boolean can = u.hasTestRisk && u.riskLevel >= Catalogue.i(p, "riskLevel");
        String msg = can ? "您的风险承受能力与该产品相匹配"
                : !u.hasTestRisk ? "您尚未进行风险测评，请先完成风险测评"
                : "该产品风险等级为" + Catalogue.s(p, "riskLevelName") + "，超出您的风险承受能力（" + u.riskLevelName + "）";
        return Reply.ok(Reply.obj("canBuy", can, "msg", msg));
    }

    private Reply remainAmount(Call c) {
        User u = c.user();
        JsonObject p = product(c.str("productId"));
        return Reply.ok(Reply.obj("productRemainAmont", State.money(surplus(p)), "availableBalance", State.money(u.balance)));
    }

    /** Where and by when to pay: the receiving account and the product's payment deadline. */
    private Reply payInfo(Call c) {
        JsonObject p = product(c.str("productId"));
        JsonObject acc = cat.object("paymentAccount");
        String end = Catalogue.s(p, "underpayEnd");
        LocalDateTime t = end == null ? LocalDateTime.now().plusDays(3)
                : LocalDateTime.parse(end.length() == 10 ? end + " 17:00:00" : end, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String y = String.valueOf(t.getYear());
        String mo = String.format("%02d", t.getMonthValue());
        String d = String.format("%02d", t.getDayOfMonth());
        String h = String.format("%02d", t.getHour());
        String mi = String.format("%02d", t.getMinute());
        // The account is published at the product's accountShowTime (else when payment opens);
        // before that only the dates are told (showStatus 0).
        String show = Catalogue.s(p, "accountShowTime") != null ? Catalogue.s(p, "accountShowTime") : Catalogue.s(p, "underpayBegin");
        LocalDateTime s = show == null ? LocalDateTime.now()
                : LocalDateTime.parse(show.length() == 10 ? show + " 00:00:00" : show, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        boolean shown = !LocalDateTime.now().isBefore(s);
        return Reply.ok(Reply.obj(
                "accountName", shown ? Catalogue.s(acc, "accountName") : null, "accountBank", shown ? Catalogue.s(acc, "accountBank") : null,
                "accountNo", shown ? Catalogue.s(acc, "accountNo") : null, "showStatus", shown ? "1" : "0",
                "payYear", y, "payMonth", mo, "payDay", d, "payHour", h, "minute", mi,
                "showAccountYear", String.valueOf(s.getYear()), "showAccountMonth", String.format("%02d", s.getMonthValue()),
                "showAccountDay", String.format("%02d", s.getDayOfMonth()),
                "showAccountTime", String.format("%02d:%02d", s.getHour(), s.getMinute())));
    }
}
