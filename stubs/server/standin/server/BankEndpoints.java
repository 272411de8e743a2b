// Stand-in for the app's backend, written for tests and the start command: bank cards and certification.
package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Certification with a first card (newUserBindBank binds it at once; the app never calls the
 * SMS step bindBank), card list, change and unbinding, organisation accounts, and the
 * bank/province/city/branch lists.
 */
public class BankEndpoints {

    static final int PENDING = 0;
    static final int BOUND = 1;
    /** A card unbound by its user; kept so getHasNotBankCard can offer it again. */
    static final int UNBOUND = 2;
    static final int PERSONAL_CARD_LIMIT = 3;

    private final State state;
    private final Catalogue cat;

    public BankEndpoints(State state) {
        this.state = state;
        this.cat = state.cat;
    }

    public void register(Router r) {
        r.post("ifinance/userBank/getHasNotBankCard", this::hasCard);
        r.post("ifinance/userBank/newUserBindBank", this::applyBind);
        r.post("ifinance/userBank/bindBank", this::bind);
        r.post("ifinance/userBank/getPage", this::cards);
        r.post("ifinance/bank/listBankSupportByPage", this::supportBanks);
        r.post("ifinance/bank/getBankProvince", c -> Reply.ok(cat.outAll(cat.items("provinces"))));
        r.post("ifinance/bank/getBankCity", this::cities);
        r.post("ifinance/bank/getSubBranch", this::branches);
        r.post("ifinance/userBank/unBindBank", this::unbind);
        r.post("ifinance/userBank/updateUserBank", this::updateCard);
        r.post("ifinance/userBank/getOrganBankInfo", this::organInfo);
        r.post("ifinance/userBank/organIdentification", c -> organBind(c, true));
        r.post("ifinance/userBank/modifyOrganBankInfo", c -> organBind(c, false));
    }

    private JsonObject bankOf(String name) {
        return name == null ? null : cat.find("banks", "bankName", name);
    }

    private Map<String, Object> cardView(Map<String, Object> k) {
        Map<String, Object> m = new LinkedHashMap<>(k);
        JsonObject bank = bankOf((String) k.get("bankName"));
        if (bank != null) {
            m.put("bankCode", Catalogue.s(bank, "bankCode"));
            m.put("bankIconUrl", cat.url(Catalogue.s(bank, "bankIconUrl")));
        }
        return m;
    }

    private static Map<String, Object> card(User u, String id) {
        for (Map<String, Object> k : u.cards) {
            if (k.get("id").equals(id)) {
                return k;
            }
        }
        throw ApiError.failed("银行卡不存在");
    }

    /** The card last unbound under the asked ID number, for the bind form to offer again. */
    private Reply hasCard(Call c) {
        User u = c.user();
        String id = c.str("idNumber", "");
        for (int i = u.cards.size() - 1; i >= 0; i--) {
            Map<String, Object> k = u.cards.get(i);
            if (Integer.valueOf(UNBOUND).equals(k.get("bankState")) && id.equalsIgnoreCase(String.valueOf(k.get("idNumber")))) {
                return Reply.ok(Reply.obj("bankName", k.get("bankName"), "bankNumber", k.get("bankNumber"),
                        "bankState", UNBOUND, "idNumber", u.idCardNo, "userName", u.userName,
                        "branchName", k.get("branchName"), "branchAddress", k.get("branchAddress")));
            }
        }
        return Reply.ok();
    }

    /**
     * Binds a card, certifying the user with the name and ID on the first one. operationType 2
     * (the app already holds name and ID) must repeat the certified ID.
     */
    private Reply applyBind(Call c) {
        User u = c.user();
        String name = c.str("userName");
        String id = c.str("idNumber");
        String number = c.str("bankNumber", "").replace(" ", "");
        if (name == null || name.trim().isEmpty()) {
            throw ApiError.failed("请输入真实姓名");
        }
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            throw ApiError.failed("请输入正确的身份证号");
        }
        if (!number.matches("\\d{12,19}")) {
            throw ApiError.failed("请输入正确的银行卡号");
        }
        JsonObject bank = bankOf(c.str("bankName"));
        if (bank == null || (bank.has("enable") && !bank.get("enable").getAsBoolean())) {
            throw ApiError.failed("暂不支持该银行");
        }
        if (u.hasCertification == 1 && !id.equalsIgnoreCase(u.idCardNo)) {
            throw ApiError.failed("身份证号与已认证信息不一致");
        }
        int bound = 0;
        for (Map<String, Object> o : u.cards) {
            if (Integer.valueOf(BOUND).equals(o.get("bankState"))) {
                bound++;
                if (number.equals(o.get("bankNumber"))) {
                    throw ApiError.failed("该银行卡已绑定");
                }
            }
        }
        if (bound >= PERSONAL_CARD_LIMIT) {
            throw ApiError.failed("个人用户最多可绑定3张银行卡");
        }
        u.cards.removeIf(k -> !Integer.valueOf(BOUND).equals(k.get("bankState")) && number.equals(k.get("bankNumber")));
        u.userName = name.trim();
        u.idCardNo = id.toUpperCase();
        u.hasCertification = 1;
        if (u.organ == 0) {
            u.organ = 1;
        }
        Map<String, Object> k = new LinkedHashMap<>();
        k.put("id", state.nextId("C"));
        k.put("userId", u.id);
        k.put("bankName", c.str("bankName"));
        k.put("bankNumber", number);
        k.put("bankMoblie", u.mobile);
        k.put("branchName", c.str("bankBranchName"));
        k.put("branchAddress", c.str("bankBranchAddress"));
        k.put("bankState", BOUND);
        k.put("bindDate", State.now());
        k.put("idNumber", u.idCardNo);
        k.put("bankNature", "1");
        k.put("waitRepayFundCount", "0");
        u.cards.add(k);
        state.addMessage(u, 1, "银行卡绑定成功", "您已成功绑定" + k.get("bankName") + "银行卡");
        return Reply.ok(Reply.obj("id", k.get("id"), "userName", name.trim(), "idNumber", id.toUpperCase(), "organ", u.organ));
    }

    private Reply bind(Call c) {
        User u = c.user();
        Map<String, Object> k = card(u, c.str("userBankId"));
        if (!Integer.valueOf(PENDING).equals(k.get("bankState"))) {
            throw ApiError.failed("该银行卡已绑定");
        }
        if (!state.checkSms(u.mobile, c.str("msgCode"), null)) {
            throw ApiError.failed("短信验证码错误或已失效");
        }
        u.userName = (String) k.remove("_userName");
        u.idCardNo = (String) k.remove("_idNumber");
        u.hasCertification = 1;
        k.put("idNumber", u.idCardNo);
        k.put("bankState", BOUND);
        k.put("bindDate", State.now());
        state.addMessage(u, 1, "银行卡绑定成功", "您已成功绑定" + k.get("bankName") + "银行卡");
        return Reply.ok();
    }

    private Reply cards(Call c) {
        User u = c.user();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> k : u.cards) {
            if (Integer.valueOf(BOUND).equals(k.get("bankState"))) {
                list.add(cardView(k));
            }
        }
        Map<String, Object> page = Call.page(list, c.integer("pageIndex", 1), c.integer("pageSize", 10));
        return Reply.ok(page);
    }

    private Reply supportBanks(Call c) {
        // 0 not bindable, 1 bindable; any other value (-1, or the app's 2) lists all banks.
        int status = c.integer("status", -1);
        List<Object> list = new ArrayList<>();
        for (JsonObject b : cat.items("banks")) {
            if ((status != 0 && status != 1) || Catalogue.i(b, "status") == status) {
                list.add(cat.out(b));
            }
        }
        return Reply.ok(list);
    }

    private Reply cities(Call c) {
        int province = c.integer("provinceId", 0);
        List<Object> list = new ArrayList<>();
        for (JsonObject o : cat.items("cities")) {
            if (Catalogue.i(o, "provinceId") == province) {
                list.add(cat.out(o));
            }
        }
        return Reply.ok(list);
    }

    /** Branches of a bank in a city, optionally matching part of the branch name, paged. */
    private Reply branches(Call c) {
        int city = c.integer("cityId", 0);
        String bank = c.str("bankName");
        String part = c.str("branchName", "");
        List<Object> list = new ArrayList<>();
        for (JsonObject o : cat.items("branches")) {
            if ((city == 0 || Catalogue.i(o, "cityId") == city)
                    && (bank == null || bank.isEmpty() || bank.equals(Catalogue.s(o, "bankName")))
                    && String.valueOf(Catalogue.s(o, "branchBank")).contains(part)) {
                list.add(cat.out(o));
            }
        }
        Map<String, Object> page = c.page(list);
        page.remove("totalCount");
        page.remove("totalPage");
        return Reply.ok(page);
    }

    private Reply unbind(Call c) {
        User u = c.user();
        Map<String, Object> k = card(u, c.str("Id"));
        if (!Integer.valueOf(BOUND).equals(k.get("bankState"))) {
            throw ApiError.failed("该银行卡未绑定");
        }
        if (!"0".equals(String.valueOf(k.get("waitRepayFundCount")))) {
            throw ApiError.failed("该银行卡有待回款资金，暂不能解绑");
        }
        k.put("bankState", UNBOUND);
        return Reply.ok();
    }

    private Reply updateCard(Call c) {
        User u = c.user();
        Map<String, Object> k = card(u, c.str("Id"));
        if (c.has("bankName")) {
            if (bankOf(c.str("bankName")) == null) {
                throw ApiError.failed("暂不支持该银行");
            }
            k.put("bankName", c.str("bankName"));
        }
        k.put("branchName", c.str("bankBranchName"));
        k.put("branchAddress", c.str("bankBranchAddress"));
        return Reply.ok();
    }

    private Reply organInfo(Call c) {
        User u = c.user();
        Map<String, Object> k = c.has("id") ? card(u, c.str("id"))
                : u.cards.isEmpty() ? new LinkedHashMap<String, Object>() : u.cards.get(0);
        return Reply.ok(Reply.obj("id", k.get("id"), "bankName", k.get("bankName"), "bankNumber", k.get("bankNumber"),
                "socialcreditCode", u.socialcreditCode, "ligalRepresentative", u.ligalRepresentative,
                "branchName", k.get("branchName"), "branchAdress", k.get("branchAddress"),
                "userName", u.userName, "organName", u.organName));
    }

    /** An organisation account: its names and credit code, with its card bound directly. */
    private Reply organBind(Call c, boolean first) {
        User u = c.user();
        if (!c.has("organName") || !c.has("socialcreditCode") || !c.has("ligalRepresentative")) {
            throw ApiError.failed("请完整填写机构信息");
        }
        if (!c.str("socialcreditCode").matches("[0-9A-Z]{18}")) {
            throw ApiError.failed("请输入正确的统一社会信用代码");
        }
        String number = c.str("bankNumber", "").replace(" ", "");
        if (!number.matches("\\d{8,25}")) {
            throw ApiError.failed("请输入正确的银行账号");
        }
        if (bankOf(c.str("bankName")) == null) {
            throw ApiError.failed("暂不支持该银行");
        }
        if (first && u.hasBoundCard()) {
            throw ApiError.failed("机构用户只能绑定1个公司对公账户");
        }
        u.organ = 2;
        u.userType = "2";
        u.organName = c.str("organName");
        u.socialcreditCode = c.str("socialcreditCode");
        u.ligalRepresentative = c.str("ligalRepresentative");
        u.userName = c.str("userName", u.organName);
        u.hasCertification = 1;
        Map<String, Object> k = first || u.cards.isEmpty() ? new LinkedHashMap<String, Object>() : card(u, c.str("id", (String) u.cards.get(0).get("id")));
        if (!u.cards.contains(k)) {
            k.put("id", state.nextId("C"));
            k.put("userId", u.id);
            k.put("bindDate", State.now());
            k.put("waitRepayFundCount", "0");
            k.put("bankNature", "2");
            u.cards.removeIf(x -> Integer.valueOf(PENDING).equals(x.get("bankState")));
            u.cards.add(k);
        }
        k.put("bankName", c.str("bankName"));
        k.put("bankNumber", number);
        k.put("branchName", c.str("branchName"));
        k.put("branchAddress", c.str("branchAdress"));
        k.put("bankState", BOUND);
        return Reply.ok(Reply.obj("bankNumber", number, "idNumber", u.idCardNo, "ligalRepresentative", u.ligalRepresentative,
                "socialcreditCode", u.socialcreditCode, "organName", u.organName, "userName", u.userName, "organ", u.organ));
    }
}
