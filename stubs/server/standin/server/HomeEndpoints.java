// Stand-in for the app's backend, written for tests and the start command: start-up, home and find tabs.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Splash and home banners, site settings, app version, popups, toolbar, news and activities. */
public class HomeEndpoints {

    private final State state;
    private final Catalogue cat;

    public HomeEndpoints(State state) {
        this.state = state;
        this.cat = state.cat;
    }

    public void register(Router r) {
        // ApiService writes these two paths with a trailing space; OkHttp trims it from the URL.
        r.post("ifinance/Uum/Banner/getFlashBanner", this::flashBanner);
        r.post("ifinance/Uum/Banner/GetList", this::banners);
        r.post("ifinance/Uum/SiteSetting/GetByKey", this::settingByKey);
        r.post("ifinance/Uum/SiteSetting/GetValueByKey", this::pageSettingByKey);
        r.post("ifinance/appVersion/getLatestAppVersion", this::latestVersion);
        r.post("ifinance/user/getHomePagePopup", this::homePopup);
        r.post("ifinance/user/confirmDisclaimer", this::confirmDisclaimer);
        r.post("ifinance/Uum/getToolbarSetting", c -> Reply.ok(cat.outAll(cat.items("toolbar"))));
        r.post("ifinance/user/getMyAddressPromptMessage", this::addressPrompt);
        r.post("ifinance/user/updateDeviceInfo", this::deviceInfo);
        r.post("ifinance/user/getMyData", this::myData);
        r.post("ifinance/user/getShowIconStatus", c -> Reply.ok(cat.out(cat.object("homeIcon"))));
        r.post("ifinance/newsFlash/getNewsFlashIndex", this::newsIndex);
        r.post("ifinance/newsFlash/getArticleByCategory", this::articlesByCategory);
        r.post("ifinance/newsFlash/getHotMoreNum", this::activityCounts);
        r.post("ifinance/newsFlash/getHotMoreUrl", this::activities);
        r.post("ifinance/newsFlash/getRedPointByUser", this::newsRedPoint);
        r.post("ifinance/newsFlash/updateRedPointByUser", this::clearNewsRedPoint);
        r.post("ifinance/photography/recordShare", this::recordShare);
        r.post("ifinance/dailySignature/getDailySignatureToApp", this::dailySignatures);
    }

    // ------------------------------------------------------------------ banners and settings

    private static boolean enabled(JsonObject o) {
        return !o.has("enabledMark") || o.get("enabledMark").getAsBoolean();
    }

    private static void sortByIndex(List<JsonObject> list) {
        list.sort(Comparator.comparingInt(o -> Catalogue.i(o, "sortIndex")));
    }

    /** Banners of one group and banner type (group 8 is the splash picture). */
    private Reply flashBanner(Call c) {
        String group = c.str("groupId");
        String type = c.str("bannerType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : cat.items("banners")) {
            if ((group == null || group.equals(Catalogue.s(b, "groupId")))
                    && (type == null || type.equals(Catalogue.s(b, "bannerType")))) {
                list.add(b);
            }
        }
        sortByIndex(list);
        return Reply.ok(cat.outAll(list));
    }

    /** Enabled banners of the groups in groupIdList ("3,5,6"), in sort order. */
    private Reply banners(Call c) {
        List<String> groups = Arrays.asList(c.str("groupIdList", "").split("\\s*,\\s*"));
        int type = c.integer("bannerType", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : cat.items("banners")) {
            if (groups.contains(Catalogue.s(b, "groupId")) && enabled(b)
                    && (type == 0 || type == Catalogue.i(b, "bannerType"))) {
                list.add(b);
            }
        }
        sortByIndex(list);
        List<Object> out = new ArrayList<>();
        for (JsonObject b : list) {
            out.add(cat.out(b));
        }
        return Reply.ok(Call.page(out, 1, Math.max(1, out.size())));
    }

    private Reply settingByKey(Call c) {
        JsonObject s = cat.find("siteSettings", "settingKey", c.str("key"));
        return s == null ? Reply.ok() : Reply.ok(cat.out(s));
    }

    private Reply pageSettingByKey(Call c) {
        JsonObject s = cat.find("pageSettings", "key", c.str("key"));
        return s == null ? Reply.ok() : Reply.ok(cat.out(s));
    }

    /** The newest version for the asked platform (mobileType) and app. */
    private Reply latestVersion(Call c) {
        int mobileType = c.integer("mobileType", 2);
        JsonObject best = null;
        for (JsonObject v : cat.items("appVersions")) {
            if (Catalogue.i(v, "mobileType") == mobileType
                    && (best == null || Catalogue.i(v, "buildCode") > Catalogue.i(best, "buildCode"))) {
                best = v;
            }
        }
        return best == null ? Reply.ok() : Reply.ok(cat.out(best));
    }

    // ------------------------------------------------------------------ start-up calls

    private Reply homePopup(Call c) {
        User u = c.optionalUser();
        JsonObject p = cat.object("homePopup");
        return Reply.ok(Reply.obj(
                "activityId", Catalogue.s(p, "activityId"),
                "activityUrl", cat.url(Catalogue.s(p, "activityUrl")),
                "disclaimerContent", Catalogue.s(p, "disclaimerContent"),
                "disclaimerStatus", u == null || u.disclaimerConfirmed ? 1 : 0,
                "otherPopupStatus", Catalogue.i(p, "otherPopupStatus"),
                "otherPopupUrl", cat.url(Catalogue.s(p, "otherPopupUrl"))));
    }

    private Reply confirmDisclaimer(Call c) {
        c.user().disclaimerConfirmed = true;
        return Reply.ok();
    }

    /** addressInform 1 asks a logged-in user without a delivery address to add one. */
    private Reply addressPrompt(Call c) {
        User u = c.optionalUser();
        if (u == null) {
            return Reply.ok(Reply.obj("addressId", null, "addressInform", 0));
        }
        String id = u.addresses.isEmpty() ? null : String.valueOf(u.addresses.get(0).get("adressId"));
        return Reply.ok(Reply.obj("addressId", id, "addressInform", u.addresses.isEmpty() ? 1 : 0));
    }

    private Reply deviceInfo(Call c) {
        String id = c.str("imei", c.str("mobile", "unknown"));
        state.devices.put(id, c.body);
        return Reply.ok();
    }

    private Reply myData(Call c) {
        User u = c.optionalUser();
        return Reply.ok(Reply.obj("riskScore", u == null ? 0 : u.riskScore, "riskLevel", u == null ? 0 : u.riskLevel));
    }

    // ------------------------------------------------------------------ news and activities

    private List<JsonObject> articlesNewestFirst(String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : cat.items("articles")) {
            if (categoryId == null || categoryId.isEmpty() || categoryId.equals(Catalogue.s(a, "categoryId"))) {
                list.add(a);
            }
        }
        list.sort((a, b) -> String.valueOf(Catalogue.s(b, "publishDate")).compareTo(String.valueOf(Catalogue.s(a, "publishDate"))));
        return list;
    }

    private String categoryName(String id) {
        JsonObject k = cat.find("categories", "categoryId", id);
        return k == null ? null : Catalogue.s(k, "categoryName");
    }

    /** Flash types: 2 underway activities, 3 categories, 4 the newest articles. */
    private Reply newsIndex(Call c) {
        JsonArray out = new JsonArray();
        int order = 0;
        for (JsonObject a : cat.items("activities")) {
            if (Catalogue.i(a, "hotStatus") == 1) {
                JsonObject o = new JsonObject();
                o.addProperty("flashType", 2);
                o.addProperty("sortOrder", ++order);
                o.addProperty("hotId", Catalogue.s(a, "hotId"));
                o.addProperty("hotName", Catalogue.s(a, "hotName"));
                o.addProperty("hotUrl", cat.url(Catalogue.s(a, "hotUrl")));
                o.addProperty("actionUrl", cat.url(Catalogue.s(a, "actionUrl")));
                o.addProperty("textName", cat.object("newsSections").has("hot") ? Catalogue.s(cat.object("newsSections"), "hot") : null);
                out.add(o);
            }
        }
        for (JsonObject k : cat.items("categories")) {
            JsonObject o = cat.out(k);
            o.addProperty("flashType", 3);
            o.addProperty("sortOrder", ++order);
            o.addProperty("textName", Catalogue.s(cat.object("newsSections"), "category"));
            out.add(o);
        }
        List<JsonObject> articles = articlesNewestFirst(null);
        int n = Math.min(articles.size(), Math.max(1, Catalogue.i(cat.object("newsSections"), "articleCount")));
        for (JsonObject a : articles.subList(0, n)) {
            JsonObject o = cat.out(a);
            o.addProperty("flashType", 4);
            o.addProperty("sortOrder", ++order);
            o.addProperty("categoryName", categoryName(Catalogue.s(a, "categoryId")));
            o.addProperty("textName", Catalogue.s(cat.object("newsSections"), "article"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    private Reply articlesByCategory(Call c) {
        List<Object> list = new ArrayList<>();
        for (JsonObject a : articlesNewestFirst(c.str("categoryId"))) {
            JsonObject o = cat.out(a);
            o.addProperty("categoryName", categoryName(Catalogue.s(a, "categoryId")));
            list.add(o);
        }
        return Reply.ok(c.page(list));
    }

    private Reply activityCounts(Call c) {
        int[] n = new int[4];
        for (JsonObject a : cat.items("activities")) {
            int s = Catalogue.i(a, "hotStatus");
            if (s >= 1 && s <= 3) {
                n[s]++;
            }
        }
        return Reply.ok(Reply.obj("underWayNum", String.valueOf(n[1]), "upComingNum", String.valueOf(n[2]),
                "overNum", String.valueOf(n[3])));
    }

    /** Activities of one status (1 underway, 2 coming, 3 over), paged. */
    private Reply activities(Call c) {
        int status = c.integer("hotStatus", 0);
        List<Object> list = new ArrayList<>();
        for (JsonObject a : cat.items("activities")) {
            if (status == 0 || Catalogue.i(a, "hotStatus") == status) {
                list.add(cat.out(a));
            }
        }
        return Reply.ok(c.page(list));
    }

    private Reply newsRedPoint(Call c) {
        User u = c.optionalUser();
        return Reply.ok(Reply.obj("showRed", u != null && u.newsRedPoint ? 1 : 0));
    }

    private Reply clearNewsRedPoint(Call c) {
        User u = c.optionalUser();
        if (u != null) {
            u.newsRedPoint = false;
        }
        return Reply.ok(Reply.obj("showRed", 0));
    }

    private Reply recordShare(Call c) {
        User u = c.optionalUser();
        if (u != null) {
            u.shareCount++;
        }
        return Reply.ok();
    }

    /** One signature picture per day, the newest for today, going back a day per item. */
    private Reply dailySignatures(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (JsonObject s : cat.items("dailySignatures")) {
            list.add(Reply.obj(
                    "dailySignatureId", Catalogue.i(s, "dailySignatureId"),
                    "dailySignaturePicUrl", cat.url(Catalogue.s(s, "dailySignaturePicUrl")),
                    "showDate", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()),
                    "showDateSecond", new SimpleDateFormat("MM月dd日").format(day.getTime())));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        return Reply.ok(Reply.obj("signatures", list));
    }
}
