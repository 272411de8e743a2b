// Stand-in for the app's backend, written for tests and the start command: the "mine" tab.
package standin.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Statistics, messages, red points, planner, push setting, trades, recharge and withdraw. */
public class MineEndpoints {

    private final State state;
    private final Catalogue cat;

    public MineEndpoints(State state) {
        this.state = state;
        this.cat = state.cat;
    }

    public void register(Router r) {
        r.post("ifinance/user/getMyStatistics", this::statistics);
        r.post("ifinance/message/getMessageCenterList", this::messages);
        r.post("ifinance/message/getTotalUnreadMessageCount", this::unreadCount);
        r.post("ifinance/message/updateMessageStatusByType", this::markRead);
        r.post("ifinance/message/getUnreadMessageCountWithType", this::unreadByType);
        r.post("ifinance/userInfo/getRedPointByUserSuggestion", c -> Reply.ok(Reply.obj("showRed", c.user().suggestionRedPoint ? 1 : 0)));
        r.post("ifinance/userInfo/updateRedPointByUserSuggestion", c -> {
            c.user().suggestionRedPoint = false;
            return Reply.ok();
        });
        r.post("ifinance/userInfo/getFpInfoByUser", this::planner);
        r.post("ifinance/user/getMyFinancialPlanner", this::invitation);
        r.post("ifinance/message/switchPushSetting", this::pushSetting);
        r.post("ifinance/message/confirmPushMessage", this::confirmPush);
        r.post("ifinance/user/getUserTradeList", this::trades);
        r.post("ifinance/user/applyRecharge", c -> apply(c, true));
        r.post("ifinance/user/applyWithdraw", c -> apply(c, false));
        r.post("ifinance/user/confirmPay", this::confirmPay);
        r.post("ifinance/integration/observeThePromptSettings", c -> Reply.ok(cat.out(cat.object("promptSettings"))));
        r.post("ifinance/activity/newYear/finishAssignment", c -> {
            c.user();
            return Reply.ok();
        });
    }

    /** Assets worked out from the balance, the subscribed orders and their repayment schedules. */
    private Reply statistics(Call c) {
        User u = c.user();
        String today = State.today();
        BigDecimal invest = BigDecimal.ZERO;
        BigDecimal waitAll = BigDecimal.ZERO;
        BigDecimal receivedAll = BigDecimal.ZERO;
        BigDecimal waitAccrual = BigDecimal.ZERO;
        BigDecimal receivedAccrual = BigDecimal.ZERO;
        for (Map<String, Object> o : u.orders) {
            if (!Integer.valueOf(OrderEndpoints.SUBSCRIBED).equals(o.get("orderState"))) {
                continue;
            }
            boolean open = false;
            for (Map<String, Object> s : OrderEndpoints.schedule(o)) {
                BigDecimal all = new BigDecimal((String) s.get("principalInterest"));
                BigDecimal acc = new BigDecimal((String) s.get("accrual"));
                if (((String) s.get("repayDate")).compareTo(today) < 0) {
                    receivedAll = receivedAll.add(all);
                    receivedAccrual = receivedAccrual.add(acc);
                } else {
                    open = true;
                    waitAll = waitAll.add(all);
                    waitAccrual = waitAccrual.add(acc);
                }
            }
            if (open) {
                invest = invest.add(new BigDecimal((String) o.get("investmentAmount")));
            }
        }
        return Reply.ok(Reply.obj(
                "accrual", State.money(receivedAccrual),
                "waitAccrual", State.money(waitAccrual),
                "totalAccrual", State.money(receivedAccrual.add(waitAccrual)),
                "totalAsset", State.money(u.balance.add(invest)),
                "investAmount", State.money(invest),
                "receivedPrincipalAndIncome", State.money(receivedAll),
                "waitPrincipalAndIncome", State.money(waitAll),
                "availableBalance", State.money(u.balance)));
    }

    private static int unread(User u, int type) {
        int n = 0;
        for (Map<String, Object> m : u.messages) {
            if ((type == 0 || String.valueOf(type).equals(m.get("messageType")))
                    && Integer.valueOf(2).equals(m.get("readStatus"))) {
                n++;
            }
        }
        return n;
    }

    private Reply messages(Call c) {
        User u = c.user();
        int type = c.integer("messageType", 0);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : u.messages) {
            if (type == 0 || String.valueOf(type).equals(m.get("messageType"))) {
                list.add(m);
            }
        }
        return Reply.ok(c.page(list));
    }

    /** redPointShow 1 with unread messages, 2 without. */
    private Reply unreadCount(Call c) {
        int n = unread(c.user(), 0);
        return Reply.ok(Reply.obj("redPointShow", n > 0 ? 1 : 2, "totalUnreadMessageCount", n));
    }

    private Reply markRead(Call c) {
        User u = c.user();
        int type = c.integer("messageType", 0);
        for (Map<String, Object> m : u.messages) {
            if (type == 0 || String.valueOf(type).equals(m.get("messageType"))) {
                m.put("readStatus", 1);
            }
        }
        return Reply.ok(new JsonObject());
    }

    /**
     * An opened push: its message counts as read for the user of the token, else of the mobile,
     * else of the phone the device (its registrationId) last reported.
     */
    private Reply confirmPush(Call c) {
        User u = c.optionalUser();
        if (u == null) {
            u = state.userByPhone(c.str("mobile"));
        }
        JsonObject device = state.devices.get(c.str("registrationId", ""));
        if (u == null && device != null) {
            u = state.userByPhone(Catalogue.s(device, "mobile"));
        }
        String id = c.str("messageId");
        if (u != null && id != null) {
            u.confirmedPushes.add(id);
            for (Map<String, Object> m : u.messages) {
                if (id.equals(m.get("id"))) {
                    m.put("readStatus", 1);
                }
            }
        }
        return Reply.ok();
    }

    private Reply unreadByType(Call c) {
        User u = c.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject t : cat.items("messageTypes")) {
            int type = Catalogue.i(t, "type");
            int n = unread(u, type);
            out.add(Reply.obj("typeId", Catalogue.i(t, "typeId"), "type", type, "typeName", Catalogue.s(t, "typeName"),
                    "messageCount", n, "redPointShow", n > 0 ? 1 : 2));
        }
        return Reply.ok(out);
    }

    /** The user's trades, newest first; interval n keeps those of the last n months. */
    private Reply trades(Call c) {
        User u = c.user();
        if (!c.has("interval")) {
            return Reply.ok(c.page(u.trades));
        }
        String from = java.time.LocalDate.now().minusMonths(c.integer("interval", 0)).toString();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : u.trades) {
            if (((String) t.get("createDate")).compareTo(from) >= 0) {
                list.add(t);
            }
        }
        return Reply.ok(c.page(list));
    }

    private Reply planner(Call c) {
        c.user();
        return Reply.ok(cat.out(cat.object("planner")));
    }

    /** The share card for inviting friends, carrying the user's invitation code. */
    private Reply invitation(Call c) {
        User u = c.user();
        JsonObject inv = cat.object("invitation");
        return Reply.ok(Reply.obj("title", Catalogue.s(inv, "title"), "description", Catalogue.s(inv, "description"),
                "logoImageUrl", cat.url(Catalogue.s(inv, "logoImageUrl")),
                "invitationUrl", cat.url("page/invite?code=" + u.invitationCode)));
    }

    private Reply pushSetting(Call c) {
        User u = c.user();
        u.pushStatus = c.integer("status", 1) == 2 ? 2 : 1;
        return Reply.ok(Reply.obj("msg", u.pushStatus == 1 ? "消息推送已开启" : "消息推送已关闭"));
    }

    private Map<String, Object> card(User u, String id) {
        for (Map<String, Object> k : u.cards) {
            if (k.get("id").equals(id) && Integer.valueOf(1).equals(k.get("bankState"))) {
                return k;
            }
        }
        throw ApiError.failed("请选择已绑定的银行卡");
    }

    /** A recharge or withdraw application; the SMS code goes to the card's reserved phone. */
    private Reply apply(Call c, boolean recharge) {
        User u = c.user();
        Map<String, Object> card = card(u, c.str("bankId"));
        BigDecimal amount = BigDecimal.valueOf(c.dbl("amount", 0));
        if (amount.signum() <= 0) {
            throw ApiError.failed("请输入金额");
        }
        if (!recharge) {
            BigDecimal fee = BigDecimal.valueOf(c.dbl("transferCharge", 0));
            if (amount.add(fee).compareTo(u.balance) > 0) {
                throw ApiError.failed("可用余额不足");
            }
            amount = amount.add(fee);
        }
        String id = state.nextId("P");
        String mobile = card.get("bankMoblie") != null ? String.valueOf(card.get("bankMoblie")) : u.mobile;
        u.pendingPays.put(id, Reply.obj("recharge", recharge, "amount", amount, "mobile", mobile));
        state.issueSms(mobile, recharge ? 6 : 7);
        return Reply.ok(Reply.obj("accountSquenceId", id, "mobile", mobile));
    }

    private Reply confirmPay(Call c) {
        User u = c.user();
        Map<String, Object> p = u.pendingPays.get(c.str("accountSquenceId"));
        if (p == null) {
            throw ApiError.failed("交易不存在或已完成");
        }
        if (!state.checkSms((String) p.get("mobile"), c.str("msgCode"), null)) {
            throw ApiError.failed("短信验证码错误或已失效");
        }
        u.pendingPays.remove(c.str("accountSquenceId"));
        BigDecimal amount = (BigDecimal) p.get("amount");
        if (Boolean.TRUE.equals(p.get("recharge"))) {
            u.balance = u.balance.add(amount);
            state.addTrade(u, 10, amount, "转入", null, null);
        } else {
            if (amount.compareTo(u.balance) > 0) {
                throw ApiError.failed("可用余额不足");
            }
            u.balance = u.balance.subtract(amount);
            state.addTrade(u, 20, amount, "转出", null, null);
        }
        return Reply.ok();
    }
}
