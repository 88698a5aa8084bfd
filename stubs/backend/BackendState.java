/* Stand-in for the app's backend, part 2: the in-memory state (seeded from seed.json) and one handler per endpoint the
 * app, its vendor parts and the tests call. Replies use the envelope and JSON names of the app's beans. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class BackendState {

    String base = "http://127.0.0.1/";
    private final JsonObject seed, config;
    private final Map<String, JsonObject> books = new LinkedHashMap<>(), classes = new LinkedHashMap<>(), users = new LinkedHashMap<>(),
            modules = new LinkedHashMap<>(), adverts = new LinkedHashMap<>(), props = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            signIns = new HashMap<>();
    private final List<JsonObject> templates = new ArrayList<>(), comments = new ArrayList<>(), replies = new ArrayList<>(),
            vouchers = new ArrayList<>(), consumes = new ArrayList<>(), costs = new ArrayList<>(), tickets = new ArrayList<>(),
            reminds = new ArrayList<>(), earnings = new ArrayList<>(), events = new ArrayList<>();
    private final Set<String> likes = new HashSet<>(), follows = new LinkedHashSet<>(), bought = new HashSet<>();
    private final Map<String, Map<String, JsonObject>> shelves = new HashMap<>(), records = new HashMap<>();
    private final Map<String, String> clients = new HashMap<>(), devices = new HashMap<>(), sms = new HashMap<>(), invitedBy = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int userSeq, clientSeq, seq = 1000;

    private Map<String, String> q = new HashMap<>();
    private String hdrUn, clientId = "";

    BackendState(JsonObject seed) {
        this.seed = seed;
        config = seed.getAsJsonObject("config");
        userSeq = n(config, "userIdStart");
        clientSeq = n(config, "clientIdStart");
        index(classes, "classes", "id");
        index(books, "books", "id");
        index(users, "users", "id");
        index(modules, "modules", "id");
        index(adverts, "adverts", "ad_id");
        index(props, "props", "id");
        for (JsonElement e : seed.getAsJsonArray("templates")) templates.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("replies")) replies.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("follows")) follows.add(pair(e));
        for (JsonElement e : seed.getAsJsonArray("likes")) likes.add(pair(e));
        for (JsonElement e : seed.getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject(), p = props.get(s(r, "propid"));
            int value = n(p, "fee") * Math.max(1, n(r, "count"));
            costs.add(o("id", next(), "userid", s(r, "userid"), "novelid", s(r, "novelid"), "propid", s(r, "propid"),
                    "count", Math.max(1, n(r, "count")), "fee", value, "paid", value, "addtime", s(r, "addtime")));
        }
    }

    private void index(Map<String, JsonObject> into, String key, String id) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(s(e.getAsJsonObject(), id), e.getAsJsonObject().deepCopy());
    }

    private static String pair(JsonElement e) {
        return e.getAsJsonArray().get(0).getAsString() + "|" + e.getAsJsonArray().get(1).getAsString();
    }

    // ------------------------------------------------------------------------------------------------ dispatch

    JsonElement handle(String route, Map<String, String> params, String headerUn, String client) {
        q = params;
        hdrUn = headerUn;
        clientId = client == null ? "" : client.trim();
        JsonObject known = byName(q("un"));
        if (known == null) known = byName(hdrUn);
        if (known != null && !clientId.isEmpty()) clients.put(clientId, s(known, "id"));
        else if (hdrUn != null && hdrUn.isEmpty() && q("un").isEmpty()) clients.remove(clientId);
        switch (route) {
            case "user/versionchecknouser.aspx": return versionCheck();
            case "template/getmenu.aspx": return list(copies(seed.getAsJsonArray("menus")));
            case "template/getchannelitem.aspx": return list(channels(true));
            case "template/gettemplatechannelids.aspx": return list(channels(false));
            case "template/getids.aspx": return keys();
            case "template/relationclasslist.aspx": return relationClasses();
            case "template/relationclassdetail.aspx": return relationDetail();
            case "product/class/subclasslist.aspx": return subClasses();
            case "product/displayclass/list.aspx": return displayClasses();
            case "product/hotsearch/list.aspx": return hotSearch();
            case "product/newlist.aspx": return bookList(filterBooks());
            case "product/tagbooklist.aspx": return tagBooks();
            case "product/rank/list.aspx": return rankBooks();
            case "product/recommend/list.aspx": return recommendList();
            case "subject/getsubjects.aspx": return subjects();
            case "product/detail.aspx": return bookDetail();
            case "product/checklist.aspx": return checkList();
            case "product/chapter/newlist.aspx": return chapterList();
            case "product/chapter/content.aspx": return chapterContent();
            case "product/chapter/range.aspx": return chapterRange();
            case "user/order/chapter.aspx": return orderChapter();
            case "user/order/novel.aspx": return orderNovel();
            case "product/batchbuy/getbuyinfos.aspx": return batchInfos();
            case "product/batchbuy/getfee.aspx": return batchFee(false);
            case "product/batchbuy/buy.aspx": return batchFee(true);
            case "product/batchdownload/list.aspx": return downloadInfo();
            case "product/batchdownload/chapterlist.aspx": return downloadChapterList();
            case "product/batchdownload/downloadchapter.aspx": return downloadChapters();
            case "product/batchdownload/downloadnew.aspx": return downloadNew();
            case "user/bookmark/add.aspx": return shelfAdd();
            case "user/bookmark/list.aspx": return shelfList();
            case "user/bookmark/delete.aspx": return shelfDelete();
            case "product/chapter/readrecordlist.aspx": return recordList();
            case "product/readrecord/delete.aspx": return recordDelete();
            case "user/lastchapter/add.aspx": return lastChapter();
            case "product/comment/list.aspx": return commentList();
            case "product/comment/send.aspx": return commentSend();
            case "product/comment/good/modifystatus.aspx": return commentLike();
            case "product/comment/detail.aspx": return commentDetail();
            case "product/comment/reply/list.aspx": return replyList();
            case "product/comment/reply/send.aspx": return replySend();
            case "product/props/list.aspx": return list(propList());
            case "user/order/present.aspx": return present();
            case "rank/novel/list.aspx": return rewardRank(false);
            case "rank/author/list.aspx": return rewardRank(true);
            case "user/auth/secondreguser.aspx":
            case "user/auth/wechat/union/secondreguser.aspx": return register();
            case "user/auth/login.aspx": return login();
            case "user/i/detail.aspx":
            case "user/i/getfee.aspx": return myInfo();
            case "user/detail.aspx": return userDetail();
            case "user/i/updateicon.aspx": return updateIcon();
            case "user/i/updatenickname.aspx": return updateField("nickname");
            case "user/i/updatesex.aspx": return updateField("sex");
            case "user/i/updateintroduce.aspx": return updateField("introduce");
            case "user/remind/getunreadcount.aspx": return unread();
            case "user/remind/list.aspx": return remindList();
            case "user/validatecode.aspx": return sendSms();
            case "lottery/user/bindphone.aspx": return bindPhone();
            case "user/ticket/getbindphoneticket.aspx":
            case "user/ticket/getbindphonefee.aspx": return bindInfo();
            case "user/follower/add.aspx": return follow(true);
            case "user/follower/cancel.aspx": return follow(false);
            case "user/follower/list.aspx": return fans(false);
            case "user/fans/list.aspx": return fans(true);
            case "user/order/feetypelist.aspx": return list(copies(seed.getAsJsonArray("payTypes")));
            case "user/order/feelist.aspx": return amounts();
            case "user/order/generate.aspx": return generateOrder();
            case "user/order/vivopay/newindex.aspx": return vivoOrder();
            case "user/order/list.aspx": return rechargeList();
            case "user/order/consumequerylist.aspx": return consumeQuery();
            case "user/order/consumechapterdetail.aspx": return consumeDetail();
            case "user/order/consumelist.aspx": return costList();
            case "user/ticket/newlist.aspx": return voucherList();
            case "user/ticket/mergerlist.aspx": return ticketList();
            case "user/activity/newsignin/list.aspx": return signList();
            case "user/activity/newsignin/usersignin.aspx": return signIn();
            case "user/activity/newsignin/getsignincards.aspx": return signCards();
            case "user/activity/newsignin/bindsigninticket.aspx": return signDraw();
            case "user/activity/newsignin/getsigninspecification.aspx": return detail(seed.getAsJsonObject("signIn").getAsJsonObject("rule").deepCopy());
            case "user/activity/invite/bindinvitemsg.aspx": return inviteMsg();
            case "user/activity/invite/bindinvitecode.aspx": return inviteBind();
            case "user/activity/invite/invitedetailmsg.aspx": return inviteDetail();
            case "user/activity/invite/inviteprofitlist.aspx": return inviteProfits();
            case "user/push/pushlog.aspx":
            case "user/visit.aspx":
            case "product/channellog.aspx":
            case "useroperationlog": return logEvent(route);
            case "2/users/show.json": return weiboUser();
            case "stub/markpaid": return markPaid();
            case "stub/expirevouchers": return expireVouchers();
            case "stub/lastsms": return lastSms();
            case "stub/events": return o("events", arr(events));
            case "stub/publish": return publish();
            case "": return logEvent("track");
            default:
                if (route.contains("track")) return logEvent(route);
                return null;
        }
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private String q(String name) {
        String v = q.get(name);
        return v == null ? "" : v.trim();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String k) {
        return toInt(s(o, k), 0);
    }

    static int toInt(String v, int d) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return d;
        }
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static List<JsonObject> copies(JsonArray a) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) r.add(e.getAsJsonObject().deepCopy());
        return r;
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    private static String now() {
        return fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    private static String today() {
        return fmt("yyyy-MM-dd", System.currentTimeMillis());
    }

    private static String later(int days) {
        return fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + days * 86400000L);
    }

    private static JsonObject result(String code, String msg) {
        return o("ret_code", code, "ret_message", msg);
    }

    JsonObject ok() {
        return o("ret_result", result("1", "成功"));
    }

    JsonObject fail(String code, String msg) {
        return o("ret_result", result(code, msg));
    }

    private JsonObject needLogin() {
        return fail("0", "请先登录");
    }

    private JsonObject detail(JsonElement d) {
        JsonObject r = ok();
        r.add("detail", d);
        return r;
    }

    /** ListData: pages by PageIndex/PageSize when a page size is sent, else hands back every item. */
    private JsonObject listData(List<? extends JsonElement> all) {
        int size = toInt(q("pagesize"), 0), index = Math.max(1, toInt(q("pageindex"), 1));
        if (size <= 0) size = Math.max(1, all.size());
        long from = Math.min((long) (index - 1) * size, all.size()), to = Math.min(from + size, all.size());
        return o("item", arr(all.subList((int) from, (int) to)), "pagecount", (int) ((all.size() + (long) size - 1) / size),
                "pageindex", index, "totalcount", all.size(), "count", all.size());
    }

    private JsonObject list(List<? extends JsonElement> all) {
        JsonObject r = ok();
        r.add("list", listData(all));
        return r;
    }

    private JsonObject list(JsonObject listData) {
        JsonObject r = ok();
        r.add("list", listData);
        return r;
    }

    /** Paths in the seed and the state ("img/..", "page/..", "apk/..") are answered as full URLs of this server. */
    JsonElement expand(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) r.add(m.getKey(), expand(m.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(expand(x));
            return r;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("img/") || v.startsWith("page/") || v.startsWith("apk/") || v.startsWith("font/")) return new JsonPrimitive(base + v);
        }
        return e;
    }

    // ------------------------------------------------------------------------------------------------ users

    private JsonObject byName(String name) {
        if (name == null || name.isEmpty()) return null;
        for (JsonObject u : users.values()) if (name.equals(s(u, "username"))) return u;
        return null;
    }

    /** The caller: a plain UN parameter, else the UN header, else (no header at all) the last user of this client id. */
    private JsonObject user() {
        JsonObject u = byName(q("un"));
        if (u != null) return u;
        if (hdrUn != null) return byName(hdrUn);
        String id = clients.get(clientId);
        return id == null ? null : users.get(id);
    }

    private JsonObject findUser(String platform, String openId, String unionId) {
        if (platform.isEmpty() || (openId.isEmpty() && unionId.isEmpty())) return null;
        for (JsonObject u : users.values()) {
            if (!platform.equalsIgnoreCase(s(u, "platform"))) continue;
            if ((!openId.isEmpty() && openId.equals(s(u, "openid"))) || (!unionId.isEmpty() && unionId.equals(s(u, "unionid")))) return u;
        }
        return null;
    }

    private JsonObject level(JsonObject u) {
        int spent = 0;
        String id = s(u, "id");
        for (JsonObject c : consumes) if (id.equals(s(c, "userid"))) spent += n(c, "fee") + n(c, "ticketFee");
        for (JsonObject c : costs) if (id.equals(s(c, "userid"))) spent += n(c, "paid");
        JsonObject best = null;
        for (JsonElement e : config.getAsJsonArray("levels")) if (spent >= n(e.getAsJsonObject(), "min")) best = e.getAsJsonObject();
        return o("levelname", s(best, "levelname"), "level", n(best, "level"), "levelicon", s(best, "levelicon"));
    }

    private String followState(JsonObject viewer, JsonObject target) {
        if (viewer == null || viewer == target) return "none";
        boolean a = follows.contains(s(viewer, "id") + "|" + s(target, "id")), b = follows.contains(s(target, "id") + "|" + s(viewer, "id"));
        return a && b ? "both" : a ? "single" : "none";
    }

    private JsonObject userInfo(JsonObject u, JsonObject viewer) {
        String id = s(u, "id");
        int fans = 0, followed = 0, commentCount = 0;
        for (String f : follows) {
            if (f.endsWith("|" + id)) fans++;
            if (f.startsWith(id + "|")) followed++;
        }
        for (JsonObject c : comments) if (id.equals(s(c, "userid"))) commentCount++;
        boolean self = viewer == u, phone = !s(u, "phone").isEmpty();
        Map<String, JsonObject> rec = records.get(id);
        JsonObject r = o("usertype", s(u, "usertype"), "id", id, "username", s(u, "username"), "icon", s(u, "icon"),
                "nickname", s(u, "nickname"), "sex", s(u, "sex"), "phone", self ? s(u, "phone") : "", "fee", n(u, "fee"),
                "ticketFee", voucherSum(u), "introduce", s(u, "introduce"), "city", s(u, "city"), "recentlogintime", s(u, "recentlogintime"),
                "addtime", s(u, "addtime"), "fans_count", fans, "follower_count", followed, "levelinfo", level(u),
                "comment_count", commentCount, "readed_count", rec == null ? 0 : rec.size(), "logincount", n(u, "logincount"),
                "firstrechargefee", n(config, "firstLoginTicketFee"), "getawardstatus", phone ? 1 : 0,
                "follower_status", followState(viewer, u));
        r.add("tags", u.has("tags") ? u.get("tags").deepCopy() : new JsonArray());
        if (self) {
            r.addProperty("openId", s(u, "openid"));
            r.addProperty("token", s(u, "token"));
            r.addProperty("platForm", s(u, "platform"));
            r.addProperty("unionId", s(u, "unionid"));
        }
        return r;
    }

    private JsonObject withUser(JsonObject reply, JsonObject u) {
        reply.add("userinfo", userInfo(u, u));
        return reply;
    }

    private JsonElement versionCheck() {
        String cid = clientId;
        if (toInt(cid, 0) <= 0) {
            String ucode = q("ucode");
            cid = devices.get(ucode);
            if (cid == null) {
                cid = String.valueOf(clientSeq++);
                if (!ucode.isEmpty()) devices.put(ucode, cid);
            }
        }
        JsonObject up = seed.getAsJsonObject("upgrade"), r = ok();
        r.addProperty("clientid", toInt(cid, 0));
        r.addProperty("AntiBrushStatus", "0");
        r.add("cover", o("id", "1", "smallcover", "img/splash_small.png", "largecover", "img/splash.png", "lastupdatetime", today()));
        r.add("version", o("current", "", "latest", s(up, "versionName"), "comment", s(up, "updateContent"), "updatestatus", "0", "download", s(up, "apk")));
        JsonObject u = findUser(q("platform"), q("openid"), q("unionid"));
        if (u != null) {
            clients.put(cid, s(u, "id"));
            withUser(r, u);
        }
        return r;
    }

    private JsonElement register() {
        String platform = q("platform"), openId = q("openid"), unionId = q("unionid");
        if (platform.isEmpty() || openId.isEmpty()) return fail("0", "缺少第三方账号信息");
        JsonObject u = findUser(platform, openId, unionId);
        if (u == null) {
            String id = String.valueOf(userSeq++);
            u = o("id", id, "username", "u" + id, "nickname", q("nickname").isEmpty() ? "读者" + id : q("nickname"), "icon", q("icon"),
                    "usertype", "user", "sex", "", "introduce", "", "phone", "", "fee", 0, "logincount", 0, "addtime", now(),
                    "platform", platform, "openid", openId, "unionid", unionId, "token", q("token"));
            u.add("tags", new JsonArray());
            users.put(id, u);
            addVoucher(u, n(config, "firstLoginTicketFee"), "新用户福利");
            for (JsonElement e : config.getAsJsonArray("newUserPropTickets")) {
                JsonObject g = e.getAsJsonObject();
                tickets.add(o("ticketid", next(), "userid", id, "propid", s(g, "propid"), "count", n(g, "count"), "endTime", later(n(g, "days"))));
            }
        } else {
            u.addProperty("token", q("token"));
            if (!unionId.isEmpty()) u.addProperty("unionid", unionId);
            if (s(u, "icon").isEmpty()) u.addProperty("icon", q("icon"));
        }
        return ok();
    }

    private JsonElement login() {
        JsonObject u = findUser(q("platform"), q("openid"), q("unionid"));
        if (u == null) return fail("0", "账号不存在，请先注册");
        if (!q("token").isEmpty()) u.addProperty("token", q("token"));
        JsonObject r = withUser(ok(), u);
        u.addProperty("logincount", n(u, "logincount") + 1);
        u.addProperty("recentlogintime", now());
        if (!clientId.isEmpty()) clients.put(clientId, s(u, "id"));
        return r;
    }

    private JsonElement myInfo() {
        JsonObject u = user();
        return u == null ? fail("10290", "用户不存在") : withUser(ok(), u);
    }

    private JsonElement userDetail() {
        JsonObject t = users.get(q("userid"));
        if (t == null) return fail("10290", "用户不存在");
        JsonObject r = ok();
        r.add("userinfo", userInfo(t, user()));
        return r;
    }

    private JsonObject userUpdata(JsonObject u) {
        int unread = 0;
        for (JsonObject m : reminds) if (s(u, "id").equals(s(m, "userid")) && "no".equals(s(m, "isread"))) unread++;
        JsonObject r = ok();
        r.add("item", o("unreadcount", unread, "icon", s(u, "icon")));
        r.add("info", o("unreadcount", unread, "icon", s(u, "icon")));
        return r;
    }

    private JsonElement updateIcon() {
        JsonObject u = user();
        if (u == null) return needLogin();
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(q.get("icon") == null ? "" : q.get("icon").replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return fail("10710", "图片格式错误");
        }
        if (img.length == 0) return fail("10710", "请选择上传的文件");
        String ext = q("extension").isEmpty() ? "jpg" : q("extension").toLowerCase();
        String key = "img/upload/" + s(u, "id") + "_" + next() + "." + ext;
        uploads.put(key, img);
        u.addProperty("icon", key);
        return userUpdata(u);
    }

    synchronized byte[] upload(String route) {
        return uploads.get(route);
    }

    private JsonElement updateField(String field) {
        JsonObject u = user();
        if (u == null) return needLogin();
        String v = q(field);
        if ("nickname".equals(field)) {
            if (v.isEmpty()) return fail("10170", "请输入昵称");
            for (JsonObject o : users.values()) if (o != u && v.equals(s(o, "nickname"))) return fail("10243", "昵称已被使用");
        }
        if ("sex".equals(field) && v.isEmpty()) return fail("10241", "请选择性别");
        u.addProperty(field, v);
        return userUpdata(u);
    }

    private JsonElement follow(boolean add) {
        JsonObject u = user(), t = users.get(q("followerid"));
        if (u == null) return needLogin();
        if (t == null) return fail("10620", "用户不存在");
        if (t == u) return fail("0", "不能关注自己");
        String key = s(u, "id") + "|" + s(t, "id");
        if (add && !follows.add(key)) return fail("10600", "已关注该用户");
        if (!add && !follows.remove(key)) return fail("10610", "已取消关注");
        return ok();
    }

    private JsonElement fans(boolean fansOf) {
        JsonObject viewer = byName(q("ldun"));
        if (viewer == null) viewer = user();
        JsonObject subject = q("userid").isEmpty() ? viewer : users.get(q("userid"));
        if (subject == null) return fail("10620", "用户不存在");
        String id = s(subject, "id");
        List<JsonObject> r = new ArrayList<>();
        List<String> keys = new ArrayList<>(follows);
        Collections.reverse(keys);
        for (String f : keys) {
            String[] p = f.split("\\|");
            String other = fansOf ? (p[1].equals(id) ? p[0] : null) : (p[0].equals(id) ? p[1] : null);
            JsonObject x = other == null ? null : users.get(other);
            if (x != null) r.add(o("username", s(x, "username"), "nickname", s(x, "nickname"), "icon", s(x, "icon"),
                    "state", followState(viewer, x), "introduce", s(x, "introduce"), "userid", s(x, "id")));
        }
        return list(r);
    }

    // ------------------------------------------------------------------------------------------------ templates

    private List<JsonObject> channels(boolean tabsOnly) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : templates)
            if (!tabsOnly || t.get("tab").getAsBoolean())
                r.add(o("id", n(t, "templatechannelid"), "channelname", s(t, "name"), "pageflag", n(t, "pageflag")));
        return r;
    }

    private JsonObject template(String channelId, String templateId, String pageFlag) {
        for (JsonObject t : templates) if (!channelId.isEmpty() && channelId.equals(s(t, "templatechannelid"))) return t;
        for (JsonObject t : templates) if (!templateId.isEmpty() && templateId.equals(s(t, "templateid"))) return t;
        for (JsonObject t : templates) if (!pageFlag.isEmpty() && pageFlag.equals(s(t, "pageflag"))) return t;
        return null;
    }

    private JsonElement keys() {
        JsonObject t = template(q("templatechannelid"), "", q("pageflag"));
        if (t == null) return fail("0", "没有对应的模板");
        return detail(o("ChapterCode", 0, "templateid", s(t, "templateid"), "templatechannelid", s(t, "templatechannelid")));
    }

    private JsonElement relationClasses() {
        JsonObject t = template(q("templatechannelid"), q("templateid"), "");
        if (t == null) return fail("0", "没有对应的模板");
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement id : t.getAsJsonArray("modules")) {
            JsonObject m = modules.get(id.getAsString());
            r.add(o("classid", n(m, "classid"), "id", n(m, "id"), "classtype", n(m, "classtype")));
        }
        return list(r);
    }

    private JsonElement relationDetail() {
        JsonObject m = modules.get(q("id"));
        if (m == null) for (JsonObject x : modules.values()) if (s(x, "classid").equals(q("classid"))) m = x;
        if (m == null) return fail("0", "模块不存在");
        int pageFlag = 0;
        for (JsonObject t : templates) for (JsonElement id : t.getAsJsonArray("modules")) if (id.getAsString().equals(s(m, "id"))) pageFlag = n(t, "pageflag");
        List<JsonObject> items = new ArrayList<>();
        if (m.has("books")) for (JsonElement id : m.getAsJsonArray("books")) items.add(recJson(books.get(id.getAsString()), m));
        else for (JsonElement id : m.getAsJsonArray("ads")) {
            JsonObject ad = adverts.get(id.getAsString()).deepCopy();
            if (!ad.has("pageFlag")) ad.addProperty("pageFlag", pageFlag);
            items.add(ad);
        }
        String end = "";
        if (m.has("endDays")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, n(m, "endDays") - 1);
            end = new SimpleDateFormat("yyyy/MM/dd").format(c.getTime()) + " 23:59:59";
        }
        JsonObject d = o("item", arr(items), "rec_name", s(m, "rec_name"), "url", s(m, "url"), "img", s(m, "img"),
                "recclassid", n(m, "classid"), "pageFlag", pageFlag, "classtype", n(m, "classtype"), "csstype", n(m, "csstype"),
                "isdisplaymore", n(m, "isdisplaymore"), "functiontype", n(m, "functiontype"), "functioncode", n(m, "functioncode"),
                "morename", s(m, "morename"), "titlestatus", m.has("titlestatus") ? n(m, "titlestatus") : 1, "tag", s(m, "tag"),
                "endtime", end, "signactivityid", s(seed.getAsJsonObject("signIn"), "activityid"), "rebate", s(m, "rebate"));
        return list(d);
    }

    // ------------------------------------------------------------------------------------------------ catalogue

    private String className(JsonObject b) {
        return s(classes.get(s(b, "classid")), "name");
    }

    private boolean inClass(JsonObject b, String classId) {
        for (JsonObject c = classes.get(s(b, "classid")); c != null; c = classes.get(s(c, "parent")))
            if (classId.equals(s(c, "id"))) return true;
        return false;
    }

    private static String spe(String v) {
        String x = v.trim().toLowerCase();
        if (x.matches("1|m|male|man|boy|nan|男|男生|男频")) return "1";
        if (x.matches("2|f|female|woman|girl|nv|女|女生|女频")) return "2";
        return x;
    }

    private List<JsonObject> chapters(JsonObject b) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("chapters")) r.add(e.getAsJsonObject());
        return r;
    }

    private JsonObject chapter(JsonObject b, String code) {
        for (JsonObject c : chapters(b)) if (s(c, "code").equals(String.valueOf(toInt(code, -99)))) return c;
        return null;
    }

    private String priceText(JsonObject b) {
        switch (s(b, "feetype")) {
            case "novel": return s(b, "fee") + "苹果/本";
            case "chapter": return s(b, "chapter_fee") + "苹果/章";
            default: return "免费";
        }
    }

    private int words(JsonObject b) {
        int w = 0;
        for (JsonObject c : chapters(b)) w += s(c, "text").length();
        return w;
    }

    private int rewardFee(JsonObject b) {
        int r = 0;
        for (JsonObject c : costs) if (s(b, "id").equals(s(c, "novelid"))) r += n(c, "fee");
        return r;
    }

    private boolean owns(JsonObject u, JsonObject b) {
        return u != null && bought.contains(s(u, "id") + "|" + s(b, "id") + "|all");
    }

    private boolean readable(JsonObject u, JsonObject b, JsonObject c) {
        return c.get("free").getAsBoolean() || "1".equals(s(b, "free_status")) || owns(u, b)
                || (u != null && bought.contains(s(u, "id") + "|" + s(b, "id") + "|" + s(c, "code")));
    }

    private JsonObject bookJson(JsonObject b, JsonObject u) {
        List<JsonObject> cs = chapters(b);
        JsonObject last = cs.get(cs.size() - 1);
        int free = 0, boughtCount = 0, comments = 0, onShelf = 0;
        for (JsonObject c : cs) {
            if (c.get("free").getAsBoolean()) free++;
            else if (readable(u, b, c)) boughtCount++;
        }
        for (JsonObject c : this.comments) if (s(b, "id").equals(s(c, "novelid"))) comments++;
        for (Map<String, JsonObject> sh : shelves.values()) if (sh.containsKey(s(b, "id"))) onShelf++;
        Map<String, JsonObject> mine = u == null ? null : shelves.get(s(u, "id"));
        String cover = s(b, "cover");
        int w = words(b);
        return o("id", s(b, "id"), "title", s(b, "title"), "large_cover", cover, "small_cover", cover, "thumb_cover", cover,
                "classid", s(b, "classid"), "classname", className(b), "author", s(b, "author"), "authorid", s(b, "authorid"),
                "tags", s(b, "tags"), "shortdesc", s(b, "shortdesc"), "longdesc", s(b, "longdesc"), "updatestatus", s(b, "updatestatus"),
                "hits", s(b, "hits"), "comment_count", String.valueOf(comments), "fav_count", String.valueOf(n(b, "fav_count") + onShelf),
                "download_count", "0", "chapter_total", cs.size(), "chapter_count", cs.size(), "free_chapter_count", free,
                "feetype", s(b, "feetype"), "fee", s(b, "fee"), "chapter_fee", s(b, "chapter_fee"),
                "lastchaptercode", s(last, "code"), "lastchaptername", s(last, "name"), "lastchapterupdatetime", s(last, "time"),
                "wordsize", String.valueOf(w), "shortwordsize", w >= 10000 ? (w / 1000) / 10.0 + "万" : String.valueOf(w),
                "lastupdatetime", s(last, "time"), "rewardfee", String.valueOf(rewardFee(b)),
                "bookmark_status", mine != null && mine.containsKey(s(b, "id")) ? "1" : "0", "unit", "苹果",
                "chapter_wordsize_price", priceText(b), "chapter_wordsize_rebateprice", "", "cp_name", "",
                "spetype", s(classes.get(s(b, "classid")), "spe"), "maxChapterCode", n(last, "code"), "minChapterCode", n(cs.get(0), "code"),
                "buy_isshow", "chapter".equals(s(b, "feetype")) ? "1" : "0", "download_isshow", "1", "discount_isshow", "free".equals(s(b, "feetype")) ? "0" : "1",
                "chapterbuycount", boughtCount, "free_status", s(b, "free_status"), "readicon", cover, "detailicon", cover);
    }

    private JsonObject recJson(JsonObject b, JsonObject m) {
        String cover = s(b, "cover");
        int w = words(b);
        return o("id", s(m, "id") + "_" + s(b, "id"), "novelid", s(b, "id"), "title", s(b, "title"), "classid", s(b, "classid"),
                "classname", className(b), "author", s(b, "author"), "authorid", s(b, "authorid"), "tags", s(b, "tags"),
                "hits", s(b, "hits"), "fav_count", s(b, "fav_count"), "commentCount", "0", "wordsize", String.valueOf(w),
                "shortwordsize", String.valueOf(w), "feetype", priceText(b), "rebatefee", m.has("rebate") ? s(m, "rebate") : "免费",
                "rewardfee", String.valueOf(rewardFee(b)), "updatestatus", s(b, "updatestatus"), "rec_cornermark", "",
                "shortdescription", s(b, "shortdesc"), "small_cover", cover, "large_cover", cover, "thumb_cover", cover,
                "rec_title", s(b, "title"), "rec_cover", cover, "rec_tags", s(b, "tags"), "rec_bg", "", "rec_description", s(b, "shortdesc"));
    }

    private JsonElement bookList(List<JsonObject> found) {
        JsonObject u = user();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : found) r.add(bookJson(b, u));
        return list(r);
    }

    private List<JsonObject> sorted(List<JsonObject> r, final String key, boolean numeric) {
        Comparator<JsonObject> c = numeric ? Comparator.comparingInt((JsonObject b) -> n(b, key)) : Comparator.comparing((JsonObject b) -> s(b, key));
        r.sort(c.reversed());
        return r;
    }

    private List<JsonObject> filterBooks() {
        String kw = q("keyword").toLowerCase(), cls = q("classid"), parent = q("parentclassid"), spe = q("classspetype"),
                author = q("authorid"), fee = q("feetype"), status = q("updatestatus"), cond = q("conditiontype").toLowerCase(),
                sort = q("sort").toLowerCase();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : books.values()) {
            String text = (s(b, "title") + " " + s(b, "author") + " " + s(b, "tags") + " " + className(b)).toLowerCase();
            if (!kw.isEmpty() && !text.contains(kw)) continue;
            if (!cls.isEmpty() && !inClass(b, cls)) continue;
            if (!parent.isEmpty() && !inClass(b, parent)) continue;
            if (!spe.isEmpty() && !spe(spe).equals(s(classes.get(s(b, "classid")), "spe"))) continue;
            if (!author.isEmpty() && !author.equals(s(b, "authorid"))) continue;
            if (!fee.isEmpty() && !fee.equalsIgnoreCase(s(b, "feetype"))) continue;
            if (!status.isEmpty() && !status.matches("\\d+") && !s(b, "updatestatus").contains(status)) continue;
            if ((cond.startsWith("finsish") || cond.startsWith("finish")) && !s(b, "updatestatus").contains("完结")) continue;
            r.add(b);
        }
        if (cond.equals("newupload")) return sorted(r, "addtime", false);
        if (cond.equals("hot") || sort.equals("hot")) return sorted(r, "hits", true);
        return r;
    }

    private JsonElement tagBooks() {
        String tag = q("tagname");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : books.values())
            if (!tag.isEmpty() && (s(b, "tags").contains(tag) || className(b).equals(tag) || s(b, "title").contains(tag))) r.add(b);
        return bookList(r);
    }

    private JsonElement rankBooks() {
        String type = q("type"), spe = q("classspetype");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : books.values()) {
            if (!spe.isEmpty() && !spe(spe).equals(s(classes.get(s(b, "classid")), "spe"))) continue;
            if ("2".equals(type) && !s(b, "updatestatus").contains("完结")) continue;
            if ("3".equals(type) && !s(b, "updatestatus").contains("连载")) continue;
            r.add(b);
        }
        return bookList("4".equals(type) ? sorted(r, "addtime", false) : sorted(r, "hits", true));
    }

    private JsonElement recommendList() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : modules.values()) {
            if (!m.has("books") || !(s(m, "classid").equals(q("classid")) || s(m, "id").equals(q("classid")))) continue;
            for (JsonElement id : m.getAsJsonArray("books")) r.add(recJson(books.get(id.getAsString()), m));
        }
        if ("hot".equalsIgnoreCase(q("sort"))) sorted(r, "hits", true);
        return list(r);
    }

    private JsonElement subClasses() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : classes.values())
            if (s(c, "parent").equals(q("classid")) && !q("classid").isEmpty())
                r.add(o("id", s(c, "id"), "name", s(c, "name"), "icon", s(c, "icon"), "thumb_icon", s(c, "icon")));
        return list(r);
    }

    private JsonElement displayClasses() {
        String spe = spe(q("spetype"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : classes.values()) {
            JsonObject parent = classes.get(s(c, "parent"));
            if (parent == null || !s(parent, "parent").isEmpty()) continue;
            if (!spe.isEmpty() && (spe.equals("1") || spe.equals("2")) && !spe.equals(s(c, "spe"))) continue;
            r.add(o("id", s(c, "id"), "classid", s(c, "id"), "classname", s(c, "name"), "title", s(c, "name"),
                    "small_cover", s(c, "icon"), "large_cover", s(c, "icon"), "thumb_cover", s(c, "icon")));
        }
        return list(r);
    }

    private JsonElement hotSearch() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("hotSearch")) r.add(o("name", e.getAsString(), "icon", ""));
        return list(r);
    }

    private JsonElement subjects() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("subjects")) {
            JsonObject x = e.getAsJsonObject();
            if (!q("tagname").isEmpty() && !q("tagname").equals(s(x, "tag"))) continue;
            r.add(o("subjectid", s(x, "subjectid"), "subjecttitle", s(x, "subjecttitle"), "subjectdesc", s(x, "subjectdesc"),
                    "subjecturl", "page/subject/" + s(x, "subjectid") + ".html", "subjectimg", s(x, "subjectimg")));
        }
        return list(r);
    }

    private JsonElement bookDetail() {
        JsonObject b = books.get(q("novelid"));
        if (b == null && seed.has("offShelf") && seed.getAsJsonArray("offShelf").contains(new JsonPrimitive(q("novelid")))) return fail("0", "该书已下架");
        return b == null ? fail("10350", "获取不到书籍信息") : detail(bookJson(b, user()));
    }

    private JsonElement checkList() {
        JsonObject u = user();
        List<JsonObject> r = new ArrayList<>();
        Map<String, JsonObject> shelf = u == null ? null : shelves.get(s(u, "id"));
        if (shelf != null) for (String id : shelf.keySet()) {
            int count = 0;
            for (JsonObject c : chapters(books.get(id))) if (s(c, "time").compareTo(q("date")) > 0) count++;
            if (count > 0) r.add(o("novelid", id, "updatecount", String.valueOf(count)));
        }
        return list(r);
    }

    // ------------------------------------------------------------------------------------------------ chapters and buying

    private JsonObject chapterJson(JsonObject b, JsonObject c, JsonObject u, boolean content) {
        boolean read = readable(u, b, c), free = c.get("free").getAsBoolean();
        String text = s(c, "text");
        JsonObject r = o("id", s(b, "id") + String.format("%03d", n(c, "code")), "novelid", s(b, "id"), "chapter_code", s(c, "code"),
                "chapter_name", s(c, "name"), "isread", read ? "yes" : "no", "volume_name", "正文", "isfree", free ? "yes" : "no",
                "wordsize", String.valueOf(text.length()), "reserve", 0, "updatetime", s(c, "time"), "addtime", s(c, "time"),
                "fee", String.valueOf(n(c, "fee")), "rebate_fee", "", "status", "1", "fchapterid", "");
        if (content) r.addProperty("content", read ? text : text.substring(0, Math.min(60, text.length())) + "……");
        return r;
    }

    private JsonElement chapterList() {
        JsonObject b = books.get(q("novelid"));
        if (b == null) return fail("10350", "获取不到书籍信息");
        JsonObject u = user();
        int from = toInt(q("chaptercode"), 0);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : chapters(b))
            if (n(c, "code") >= from && (q("recordtime").isEmpty() || s(c, "time").compareTo(q("recordtime")) > 0)) r.add(chapterJson(b, c, u, false));
        if ("desc".equalsIgnoreCase(q("sort"))) Collections.reverse(r);
        JsonObject d = listData(r);
        d.addProperty("recordtime", now());
        d.addProperty("novelid", s(b, "id"));
        return list(d);
    }

    private JsonElement chapterContent() {
        JsonObject b = books.get(q("novelid"));
        if (b == null) return fail("10350", "获取不到书籍信息");
        List<JsonObject> cs = chapters(b);
        int code = toInt(q("chaptercode"), -1), at = -1;
        for (int i = 0; i < cs.size(); i++) if (n(cs.get(i), "code") == code) at = i;
        String dir = q("direction").toLowerCase();
        if (dir.equals("next")) at++;
        else if (dir.startsWith("pre")) at--;
        else if (code <= 0) at = 0;
        // No neighbour past either end is no removed chapter: "2" would mark the asked chapter removed.
        if (at < 0 || at >= cs.size()) return dir.isEmpty() ? fail("2", "章节不存在或已下架") : fail("0", "没有更多章节了");
        JsonObject u = user(), r = detail(chapterJson(b, cs.get(at), u, true));
        return u == null ? r : withUser(r, u);
    }

    private JsonElement chapterRange() {
        JsonObject b = books.get(q("novelid"));
        if (b == null) return fail("10350", "获取不到书籍信息");
        JsonObject u = user();
        Map<String, JsonObject> rec = u == null ? null : records.get(s(u, "id"));
        JsonObject last = rec == null ? null : rec.get(s(b, "id"));
        List<JsonObject> cs = chapters(b);
        return detail(o("last_chaptercode", n(last, "chapter_code"), "last_clientid", last == null ? "0" : s(last, "clientid"),
                "chapter_name", s(last, "chapter_name"), "min_chaptercode", n(cs.get(0), "code"), "max_chaptercode", n(cs.get(cs.size() - 1), "code")));
    }

    private List<JsonObject> validVouchers(JsonObject u) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject v : vouchers)
            if (s(u, "id").equals(s(v, "userid")) && n(v, "balance") > 0 && s(v, "endTime").compareTo(now()) > 0) r.add(v);
        r.sort(Comparator.comparing((JsonObject v) -> s(v, "endTime")));
        return r;
    }

    private int voucherSum(JsonObject u) {
        int t = 0;
        for (JsonObject v : validVouchers(u)) t += n(v, "balance");
        return t;
    }

    private void addVoucher(JsonObject u, int amount, String title) {
        vouchers.add(o("id", next(), "userid", s(u, "id"), "title", title, "balance", amount, "amount", amount,
                "addTime", now(), "endTime", later(n(config, "voucherDays"))));
    }

    /** Takes a price from vouchers first, then the balance; null (nothing taken) when both together fall short. */
    private int[] charge(JsonObject u, int fee) {
        if (fee <= 0) return new int[]{0, 0};
        List<JsonObject> vs = validVouchers(u);
        if (n(u, "fee") + voucherSum(u) < fee) return null;
        int left = fee, fromVouchers = 0;
        for (JsonObject v : vs) {
            int take = Math.min(left, n(v, "balance"));
            v.addProperty("balance", n(v, "balance") - take);
            left -= take;
            fromVouchers += take;
            if (left == 0) break;
        }
        u.addProperty("fee", n(u, "fee") - left);
        return new int[]{left, fromVouchers};
    }

    private void consume(JsonObject u, JsonObject b, String kind, List<JsonObject> cs, int[] paid) {
        String name = cs.isEmpty() ? "" : s(cs.get(0), "name") + (cs.size() > 1 ? " 等" + cs.size() + "章" : "");
        consumes.add(o("id", next(), "userid", s(u, "id"), "novelid", s(b, "id"), "kind", kind,
                "chapterid", cs.isEmpty() ? "" : s(b, "id") + String.format("%03d", n(cs.get(0), "code")), "chaptername", name,
                "count", cs.size(), "fee", paid[0], "ticketFee", paid[1], "time", now()));
    }

    private JsonElement orderChapter() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (u == null) return needLogin();
        if (b == null) return fail("10350", "获取不到书籍信息");
        JsonObject c = chapter(b, q("chaptercode"));
        if (c == null) return fail("2", "章节不存在或已下架");
        if (readable(u, b, c)) return fail("11060", "您买过这章了哦");
        if ("novel".equals(s(b, "feetype"))) return fail("11020", "该小说只能按本购买");
        int[] paid = charge(u, n(c, "fee"));
        if (paid == null) return fail("10242", "苹果不足，先去采购");
        bought.add(s(u, "id") + "|" + s(b, "id") + "|" + s(c, "code"));
        consume(u, b, "chapter", Collections.singletonList(c), paid);
        return ok();
    }

    private JsonElement orderNovel() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (u == null) return needLogin();
        if (b == null) return fail("10350", "获取不到书籍信息");
        if (owns(u, b)) return fail("11070", "您买过这本书哦");
        if (!"novel".equals(s(b, "feetype"))) return fail("11010", "该小说只能按章购买");
        int[] paid = charge(u, n(b, "fee"));
        if (paid == null) return fail("10242", "苹果不足，先去采购");
        bought.add(s(u, "id") + "|" + s(b, "id") + "|all");
        consume(u, b, "novel", new ArrayList<JsonObject>(), paid);
        return ok();
    }

    private List<JsonObject> unbought(JsonObject u, JsonObject b, int from) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : chapters(b)) if (n(c, "code") >= from && !readable(u, b, c)) r.add(c);
        return r;
    }

    private JsonElement batchInfos() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (b == null) return fail("10350", "获取不到书籍信息");
        List<JsonObject> open = "novel".equals(s(b, "feetype")) ? new ArrayList<JsonObject>() : unbought(u, b, toInt(q("chaptercode"), 0));
        List<JsonObject> options = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("batchOptions")) {
            JsonObject x = e.getAsJsonObject();
            if (!open.isEmpty() && n(x, "count") <= open.size())
                options.add(o("id", s(x, "id"), "title", s(x, "title"), "type", "1", "discount", n(x, "rate") < 100 ? String.valueOf(n(x, "rate") / 100.0) : "", "count", n(x, "count")));
        }
        JsonObject d = listData(options);
        d.addProperty("startnum", open.isEmpty() ? "" : s(open.get(0), "code"));
        d.addProperty("start_chaptername", open.isEmpty() ? "" : s(open.get(0), "name"));
        d.addProperty("fee", String.valueOf(n(u, "fee")));
        d.addProperty("ticketfee", String.valueOf(u == null ? 0 : voucherSum(u)));
        d.addProperty("canbuy_chaptercount", String.valueOf(open.size()));
        JsonObject r = open.isEmpty() ? fail("10395", "没有可以购买的章节") : ok();
        r.add("list", d);
        return r;
    }

    private JsonElement batchFee(boolean buy) {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (buy && u == null) return needLogin();
        if (b == null) return fail("10350", "获取不到书籍信息");
        if ("novel".equals(s(b, "feetype"))) return fail("11020", "该小说只能按本购买");
        List<JsonObject> open = unbought(u, b, toInt(q("chaptercode"), 0));
        int count = toInt(q("batchbuycount"), 0), sum = 0, rate = 100;
        if (count > 0 && open.size() > count) open = open.subList(0, count);
        if (open.isEmpty()) return fail("11060", "您买过这章了哦");
        for (JsonObject c : open) sum += n(c, "fee");
        for (JsonElement e : seed.getAsJsonArray("batchOptions")) if (s(e.getAsJsonObject(), "id").equals(q("batchbuyid"))) rate = n(e.getAsJsonObject(), "rate");
        int price = sum * rate / 100;
        JsonObject d = o("fee", String.valueOf(sum), "discountfee", String.valueOf(price), "maxchaptercode", s(open.get(open.size() - 1), "code"));
        if (buy) {
            int[] paid = charge(u, price);
            if (paid == null) return fail("10242", "苹果不足，先去采购");
            for (JsonObject c : open) bought.add(s(u, "id") + "|" + s(b, "id") + "|" + s(c, "code"));
            consume(u, b, "chapter", new ArrayList<>(open), paid);
        }
        return detail(d);
    }

    private JsonElement downloadInfo() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (b == null) return fail("10350", "获取不到书籍信息");
        int count = 0;
        for (JsonObject c : chapters(b)) if (readable(u, b, c)) count++;
        return detail(o("chaptercount", String.valueOf(chapters(b).size()), "count", String.valueOf(count), "feeType", s(b, "feetype"),
                "fee", String.valueOf(n(u, "fee")), "islimitefreestatus", s(b, "free_status"), "isBuy", owns(u, b) ? "1" : "0",
                "free_status", s(b, "free_status"), "ticketFee", String.valueOf(u == null ? 0 : voucherSum(u))));
    }

    private JsonElement downloadChapterList() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (b == null) return fail("10350", "获取不到书籍信息");
        int from = toInt(q("startnum"), 0), to = toInt(q("endnum"), Integer.MAX_VALUE);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : chapters(b)) {
            if (n(c, "code") < from || n(c, "code") > to) continue;
            boolean free = c.get("free").getAsBoolean();
            r.add(o("chaptercode", s(c, "code"), "id", s(b, "id") + String.format("%03d", n(c, "code")), "chaptername", s(c, "name"),
                    "isfree", free ? "0" : "1", "isbuy", !free && readable(u, b, c) ? "1" : "0", "price", String.valueOf(n(c, "fee")), "rebateprice", "0"));
        }
        // The download screen matches each reply to its chapter group by the range start.
        JsonObject d = listData(r);
        d.addProperty("startnum", q("startnum"));
        return list(d);
    }

    private JsonElement downloadChapters() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (u == null) return needLogin();
        if (b == null) return fail("10350", "获取不到书籍信息");
        List<JsonObject> cs = new ArrayList<>(), toBuy = new ArrayList<>();
        for (String code : q("chaptercode").split(",")) {
            JsonObject c = chapter(b, code);
            if (c == null) continue;
            cs.add(c);
            if (!readable(u, b, c)) toBuy.add(c);
        }
        if (!toBuy.isEmpty() && "novel".equals(s(b, "feetype"))) return fail("11020", "该小说只能按本购买");
        int sum = 0;
        for (JsonObject c : toBuy) sum += n(c, "fee");
        int[] paid = charge(u, sum);
        if (paid == null) return fail("10242", "苹果不足，先去采购");
        for (JsonObject c : toBuy) bought.add(s(u, "id") + "|" + s(b, "id") + "|" + s(c, "code"));
        if (sum > 0) consume(u, b, "chapter", toBuy, paid);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : cs) r.add(chapterJson(b, c, u, true));
        return list(r);
    }

    private JsonElement downloadNew() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (b == null) return fail("10350", "获取不到书籍信息");
        int from = toInt(q("minchaptercode"), 0), to = toInt(q("maxchaptercode"), Integer.MAX_VALUE);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : chapters(b)) if (n(c, "code") >= from && n(c, "code") <= to) r.add(chapterJson(b, c, u, true));
        return list(r);
    }

    // ------------------------------------------------------------------------------------------------ shelf and records

    private JsonArray jsonData() {
        try {
            JsonElement e = JsonParser.parseString(q.get("jsondata") == null ? "" : q.get("jsondata"));
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    private Map<String, JsonObject> mapOf(Map<String, Map<String, JsonObject>> all, JsonObject u) {
        Map<String, JsonObject> m = all.get(s(u, "id"));
        if (m == null) all.put(s(u, "id"), m = new LinkedHashMap<>());
        return m;
    }

    private JsonElement shelfAdd() {
        JsonObject u = user();
        if (u == null) return needLogin();
        JsonArray data = jsonData();
        if (data == null) return fail("0", "参数错误");
        Map<String, JsonObject> shelf = mapOf(shelves, u);
        for (JsonElement e : data) {
            JsonObject x = e.getAsJsonObject();
            String id = s(x, "novelid");
            if (!books.containsKey(id)) continue;
            JsonObject entry = shelf.remove(id);
            if (entry == null) entry = new JsonObject();
            for (String k : new String[]{"chapterid", "chaptercode", "position"}) if (x.has(k)) entry.addProperty(k, s(x, k));
            entry.addProperty("recentreadtime", s(x, "recentreadtime").isEmpty() ? now() : s(x, "recentreadtime"));
            shelf.put(id, entry);
        }
        return ok();
    }

    private JsonElement shelfList() {
        JsonObject u = user();
        List<JsonObject> r = new ArrayList<>();
        if (u != null) for (Map.Entry<String, JsonObject> e : mapOf(shelves, u).entrySet()) {
            JsonObject b = books.get(e.getKey()), x = e.getValue(), c = chapter(b, s(x, "chaptercode")), j = bookJson(b, u);
            j.addProperty("chapterId", s(x, "chapterid"));
            j.addProperty("chaptercode", s(x, "chaptercode"));
            j.addProperty("chapter_name", s(c, "name"));
            j.addProperty("position", s(x, "position"));
            j.addProperty("recentreadtime", s(x, "recentreadtime"));
            r.add(0, j);
        }
        return list(r);
    }

    private JsonElement shelfDelete() {
        JsonObject u = user();
        if (u == null) return needLogin();
        JsonArray data = jsonData();
        if (data == null) return fail("0", "参数错误");
        for (JsonElement e : data) mapOf(shelves, u).remove(s(e.getAsJsonObject(), "novelid"));
        return ok();
    }

    private JsonElement recordList() {
        JsonObject u = user();
        List<JsonObject> r = new ArrayList<>();
        if (u != null) for (Map.Entry<String, JsonObject> e : mapOf(records, u).entrySet()) {
            JsonObject b = books.get(e.getKey()), x = e.getValue();
            List<JsonObject> cs = chapters(b);
            JsonObject last = cs.get(cs.size() - 1);
            r.add(0, o("novelid", s(b, "id"), "title", s(b, "title"), "author", s(b, "author"), "small_cover", s(b, "cover"),
                    "large_cover", s(b, "cover"), "thumb_cover", s(b, "cover"), "chapter_code", n(x, "chapter_code"),
                    "chapter_name", s(x, "chapter_name"), "position", n(x, "position"), "addTime", s(x, "lastreadtime"),
                    "chapter_total", cs.size(), "chapter_count", cs.size(), "recentchapter_name", s(last, "name"),
                    "recentchapter_code", s(last, "code"), "updatestatus", s(b, "updatestatus"), "lastreadtime", s(x, "lastreadtime"),
                    "isbookmark", mapOf(shelves, u).containsKey(s(b, "id")) ? 1 : 0, "reading", ""));
        }
        return list(r);
    }

    private JsonElement recordDelete() {
        JsonObject u = user();
        if (u == null) return needLogin();
        if ("all".equalsIgnoreCase(q("delmode"))) {
            mapOf(records, u).clear();
            return ok();
        }
        JsonArray data = jsonData();
        if (data == null) return fail("0", "参数错误");
        for (JsonElement e : data) mapOf(records, u).remove(s(e.getAsJsonObject(), "novelid"));
        return ok();
    }

    private JsonElement lastChapter() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (u == null) return needLogin();
        if (b == null) return fail("10350", "获取不到书籍信息");
        JsonObject c = chapter(b, q("chaptercode"));
        if (c == null) return fail("2", "章节不存在或已下架");
        Map<String, JsonObject> rec = mapOf(records, u);
        rec.remove(s(b, "id"));
        rec.put(s(b, "id"), o("chapter_code", n(c, "code"), "chapter_name", s(c, "name"), "position", toInt(q("position"), 0),
                "lastreadtime", now(), "clientid", clientId.isEmpty() ? "0" : clientId));
        return ok();
    }

    // ------------------------------------------------------------------------------------------------ comments

    private JsonObject commentJson(JsonObject c, JsonObject viewer) {
        JsonObject u = users.get(s(c, "userid")), b = books.get(s(c, "novelid"));
        String id = s(c, "id");
        int good = 0, reply = 0;
        for (String l : likes) if (l.endsWith("|" + id)) good++;
        for (JsonObject r : replies) if (id.equals(s(r, "commentid"))) reply++;
        JsonArray files = new JsonArray();
        for (String f : s(c, "images").split(",")) if (!f.trim().isEmpty()) files.add(o("fileurl", f.trim()));
        return o("id", id, "userid", s(u, "id"), "nickname", s(u, "nickname"), "icon", s(u, "icon"), "usertype", s(u, "usertype"),
                "levelinfo", level(u), "message", s(c, "message"), "addtime", s(c, "addtime"),
                "good_status", viewer != null && likes.contains(s(viewer, "id") + "|" + id) ? "yes" : "no",
                "good_count", String.valueOf(good), "reply_count", String.valueOf(reply), "novelid", s(b, "id"), "novelname", s(b, "title"),
                "author", s(b, "author"), "small_cover", s(b, "cover"), "large_cover", s(b, "cover"), "thumb_cover", s(b, "cover"),
                "fileinfo", files, "props_icon", s(c, "props_icon"), "props_name", s(c, "props_name"), "props_count", n(c, "props_count"),
                "top", n(c, "top"));
    }

    private JsonElement commentList() {
        JsonObject u = user();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : comments) {
            if ("1".equals(q("type")) && (u == null || !s(u, "id").equals(s(c, "userid")))) continue;
            if (!q("authorid").isEmpty() && !q("authorid").equals(s(c, "userid"))) continue;
            if (!q("novelid").isEmpty() && !q("novelid").equals(s(c, "novelid"))) continue;
            found.add(c);
        }
        found.sort(Comparator.comparingInt((JsonObject c) -> n(c, "top")).thenComparing((JsonObject c) -> s(c, "addtime")).reversed());
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : found) r.add(commentJson(c, u));
        return list(r);
    }

    private JsonObject comment(String id) {
        for (JsonObject c : comments) if (s(c, "id").equals(id)) return c;
        return null;
    }

    private JsonElement commentSend() {
        JsonObject u = user(), b = books.get(q("novelid"));
        if (u == null) return needLogin();
        if (b == null) return fail("10350", "获取不到书籍信息");
        if (q("message").isEmpty()) return fail("10390", "请输入评论内容");
        comments.add(o("id", next(), "userid", s(u, "id"), "novelid", s(b, "id"), "message", q("message"), "addtime", now(),
                "top", 0, "images", q("imagelist")));
        return ok();
    }

    private JsonElement commentLike() {
        JsonObject u = user(), c = comment(q("commentid"));
        if (u == null) return needLogin();
        if (c == null) return fail("10341", "评论不存在");
        String key = s(u, "id") + "|" + s(c, "id");
        if (!likes.remove(key)) likes.add(key);
        return ok();
    }

    private JsonElement commentDetail() {
        JsonObject c = comment(q("commentid"));
        return c == null ? fail("10341", "评论不存在") : detail(commentJson(c, user()));
    }

    private JsonElement replyList() {
        JsonObject c = comment(q("commentid"));
        if (c == null) return fail("10341", "评论不存在");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : replies) {
            if (!s(c, "id").equals(s(x, "commentid"))) continue;
            if (!q("replyid").isEmpty() && !q("replyid").equals(s(x, "id")) && !q("replyid").equals(s(x, "toreplyid"))) continue;
            JsonObject u = users.get(s(x, "userid")), to = users.get(s(x, "touserid"));
            r.add(o("id", s(x, "id"), "commentid", s(c, "id"), "userid", s(u, "id"), "nickname", s(u, "nickname"), "icon", s(u, "icon"),
                    "usertype", s(u, "usertype"), "levelinfo", level(u), "message", s(x, "message"), "tonickname", s(to, "nickname"),
                    "touserid", s(to, "id"), "toreplyid", s(x, "toreplyid"), "addtime", s(x, "addtime")));
        }
        return list(r);
    }

    private JsonElement replySend() {
        JsonObject u = user(), c = comment(q("commentid"));
        if (u == null) return needLogin();
        if (c == null) return fail("10341", "评论不存在");
        if (q("message").isEmpty()) return fail("10390", "请输入评论内容");
        JsonObject to = users.get(s(c, "userid"));
        for (JsonObject x : replies) if (!q("replyid").isEmpty() && q("replyid").equals(s(x, "id"))) to = users.get(s(x, "userid"));
        replies.add(o("id", next(), "commentid", s(c, "id"), "userid", s(u, "id"), "message", q("message"), "touserid", s(to, "id"),
                "toreplyid", q("replyid"), "addtime", now()));
        if (to != null && to != u) {
            JsonObject b = books.get(s(c, "novelid"));
            reminds.add(o("id", next(), "userid", s(to, "id"), "commentid", s(c, "id"), "nickname", s(u, "nickname"), "icon", s(u, "icon"),
                    "message", q("message"), "isread", "no", "addtime", now(), "novel_id", s(b, "id"), "func_type", "reply", "novel_name", s(b, "title")));
        }
        return ok();
    }

    private JsonElement unread() {
        JsonObject u = user();
        return u == null ? needLogin() : userUpdata(u);
    }

    private JsonElement remindList() {
        JsonObject u = user();
        if (u == null) return needLogin();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : reminds) if (s(u, "id").equals(s(m, "userid"))) mine.add(0, m);
        JsonObject d = listData(copiesOf(mine));
        for (JsonObject m : mine) m.addProperty("isread", "yes");
        return list(d);
    }

    private static List<JsonObject> copiesOf(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : l) {
            JsonObject c = x.deepCopy();
            c.remove("userid");
            r.add(c);
        }
        return r;
    }

    // ------------------------------------------------------------------------------------------------ props and rewards

    private List<JsonObject> propList() {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : props.values())
            r.add(o("id", s(p, "id"), "name", s(p, "name"), "fee", s(p, "fee"), "brief", s(p, "brief"), "bgimg", s(p, "icon"), "count", 0));
        return r;
    }

    private JsonElement present() {
        JsonObject u = user(), p = props.get(q("propsid")), b = books.get(q("novelid"));
        if (u == null) return needLogin();
        if (p == null) return fail("10400", "请先选择奖品");
        if (b == null) return fail("10350", "获取不到书籍信息");
        int count = Math.max(1, toInt(q("propscount"), 1)), value = n(p, "fee") * count, paid = 0;
        if (toInt(q("proptype"), 0) == 1 || !q("propsticketid").isEmpty()) {
            JsonObject t = null;
            for (JsonObject x : tickets) if (s(x, "ticketid").equals(q("propsticketid")) && s(x, "userid").equals(s(u, "id"))) t = x;
            if (t == null || n(t, "count") < count) return fail("12010", "您的券用光了");
            if (s(t, "endTime").compareTo(now()) < 0) return fail("12020", "该券已过期");
            t.addProperty("count", n(t, "count") - count);
        } else {
            if (n(u, "fee") < value) return fail("10242", "苹果不足，先去采购");
            u.addProperty("fee", n(u, "fee") - value);
            paid = value;
        }
        costs.add(o("id", next(), "userid", s(u, "id"), "novelid", s(b, "id"), "propid", s(p, "id"), "count", count, "fee", value,
                "paid", paid, "addtime", now()));
        comments.add(o("id", next(), "userid", s(u, "id"), "novelid", s(b, "id"), "message", "打赏了" + count + "个" + s(p, "name"),
                "addtime", now(), "top", 0, "props_icon", s(p, "icon"), "props_name", s(p, "name"), "props_count", count));
        return ok();
    }

    private JsonElement rewardRank(boolean byAuthor) {
        String key = byAuthor ? q("authorid") : q("novelid");
        final Map<String, Integer> sums = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject c : costs) {
            JsonObject b = books.get(s(c, "novelid"));
            if (!key.equals(byAuthor ? s(b, "authorid") : s(b, "id"))) continue;
            Integer old = sums.get(s(c, "userid"));
            sums.put(s(c, "userid"), (old == null ? 0 : old) + n(c, "fee"));
            total += n(c, "fee");
        }
        List<String> ids = new ArrayList<>(sums.keySet());
        ids.sort((a, b) -> sums.get(b) - sums.get(a));
        List<JsonObject> r = new ArrayList<>();
        JsonObject viewer = user();
        int myRank = 0;
        for (String id : ids) {
            JsonObject u = users.get(id);
            if (u == viewer) myRank = r.size() + 1;
            r.add(o("fee", String.valueOf(sums.get(id)), "consumefee", String.valueOf(sums.get(id)), "icon", s(u, "icon"),
                    "nickname", s(u, "nickname"), "introduce", s(u, "introduce"), "userid", id, "levelinfo", level(u)));
        }
        JsonObject d = listData(r);
        d.addProperty("myrank", String.valueOf(myRank));
        d.addProperty("myfee", String.valueOf(viewer == null || !sums.containsKey(s(viewer, "id")) ? 0 : sums.get(s(viewer, "id"))));
        d.addProperty("rewardfee", String.valueOf(total));
        return list(d);
    }

    private JsonElement costList() {
        JsonObject u = user();
        if (u == null) return needLogin();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : costs)
            if (s(u, "id").equals(s(c, "userid")))
                r.add(0, o("novel_name", s(books.get(s(c, "novelid")), "title"), "fee", s(c, "paid"), "props_count", s(c, "count"),
                        "props_name", s(props.get(s(c, "propid")), "name"), "addtime", s(c, "addtime")));
        return list(r);
    }

    private JsonElement ticketList() {
        JsonObject u = user();
        if (u == null) return needLogin();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : tickets) {
            JsonObject p = props.get(s(t, "propid"));
            if (s(u, "id").equals(s(t, "userid")) && n(t, "count") > 0 && s(t, "endTime").compareTo(now()) > 0)
                r.add(o("ticketid", s(t, "ticketid"), "id", s(p, "id"), "name", s(p, "name"), "fee", s(p, "fee"), "brief", s(p, "brief"),
                        "bgimg", s(p, "icon"), "endTime", s(t, "endTime"), "propticketcount", n(t, "count"), "proptickettype", 1, "count", 0));
        }
        return list(r);
    }

    // ------------------------------------------------------------------------------------------------ money

    private boolean firstRecharge(JsonObject u) {
        if (u == null) return true;
        for (JsonObject x : orders.values()) if (s(x, "userid").equals(s(u, "id")) && "1".equals(s(x, "status"))) return false;
        return true;
    }

    private JsonElement amounts() {
        boolean first = firstRecharge(user());
        List<JsonObject> r = copies(seed.getAsJsonArray("amounts"));
        for (JsonObject a : r) a.addProperty("firstrechargefee", first ? n(config, "firstRechargeBonus") : 0);
        JsonObject d = listData(r);
        d.addProperty("isfirstrecharge", first ? "yes" : "no");
        return list(d);
    }

    private JsonElement generateOrder() {
        JsonObject u = user(), a = null;
        if (u == null) return needLogin();
        for (JsonElement e : seed.getAsJsonArray("amounts")) if (s(e.getAsJsonObject(), "id").equals(q("rfcid"))) a = e.getAsJsonObject();
        if (a == null) return fail("10530", "请先选择金额");
        String payName = q("paytype");
        for (JsonElement e : seed.getAsJsonArray("payTypes")) if (s(e.getAsJsonObject(), "tag").equals(q("paytype"))) payName = s(e.getAsJsonObject(), "name");
        String id = "R" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + next();
        JsonObject order = o("orderid", id, "userid", s(u, "id"), "username", s(u, "username"), "clientid", clientId, "amountid", s(a, "id"),
                "money", n(a, "money"), "fee", n(a, "fee"), "rfee", n(a, "rfee"), "paytype", q("paytype"), "paytypename", payName,
                "name", q("name"), "status", "0", "addtime", now());
        orders.put(id, order);
        return detail(o("username", s(u, "username"), "clientid", clientId, "orderid", id, "addtime", s(order, "addtime"),
                "fee", n(a, "fee"), "status", "0"));
    }

    private JsonElement vivoOrder() {
        JsonObject order = orders.get(q("storeorder"));
        if (order == null) return fail("10540", "订单不存在");
        String vivo = "V" + s(order, "orderid");
        order.addProperty("vivo_order", vivo);
        return detail(o("ret_message", "成功", "order_amount", q("orderamount").isEmpty() ? s(order, "money") : q("orderamount"),
                "vivo_order", vivo, "vivo_signature", Integer.toHexString(vivo.hashCode()), "appid", s(config, "vivoAppId"),
                "extInfo", s(order, "orderid"), "accessKey", "AK" + Integer.toHexString((vivo + "key").hashCode())));
    }

    /** Test hook: marks an order paid (by orderid or vivo order; else the caller's, or anyone's, latest unpaid one) and credits it. */
    private JsonElement markPaid() {
        JsonObject order = null, who = byName(q("un"));
        for (JsonObject x : orders.values()) {
            boolean match = q("orderid").isEmpty()
                    ? "0".equals(s(x, "status")) && (who == null || s(who, "id").equals(s(x, "userid")))
                    : q("orderid").equals(s(x, "orderid")) || q("orderid").equals(s(x, "vivo_order"));
            if (match) order = x;
        }
        if (order == null) return fail("0", "没有待支付的订单");
        if ("1".equals(s(order, "status"))) return fail("0", "订单已支付");
        JsonObject u = users.get(s(order, "userid"));
        int credit = n(order, "fee") + n(order, "rfee") + (firstRecharge(u) ? n(config, "firstRechargeBonus") : 0);
        u.addProperty("fee", n(u, "fee") + credit);
        order.addProperty("credited", credit);
        order.addProperty("status", "1");
        signState(u).addProperty("retro", n(signState(u), "retro") + 1);
        order.addProperty("paidtime", now());
        return detail(order.deepCopy());
    }

    /** Test hook: the vouchers of the user named run out, as when their validity has passed. */
    private JsonElement expireVouchers() {
        for (JsonObject v : validVouchers(byName(q("un")))) v.addProperty("endTime", now());
        return ok();
    }

    private JsonElement rechargeList() {
        JsonObject u = user();
        if (u == null) return needLogin();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : orders.values()) {
            boolean paid = "1".equals(s(x, "status"));
            if (!s(u, "id").equals(s(x, "userid")) || ("yes".equalsIgnoreCase(q("status")) && !paid)) continue;
            r.add(0, o("propinfo", "", "money", s(x, "money"), "fee", String.valueOf(paid ? n(x, "credited") : n(x, "fee")), "name", s(x, "name"),
                    "status", paid ? "已完成" : "未支付", "paytypename", s(x, "paytypename"), "ticketFee", 0, "addtime", s(x, "addtime")));
        }
        return list(r);
    }

    private JsonObject consumeJson(JsonObject c, JsonObject b, int count, int fee, int ticket) {
        return o("id", s(c, "id"), "chapterId", s(c, "chapterid"), "author", s(b, "author"), "chapterName", s(c, "chaptername"),
                "novelId", s(b, "id"), "novelName", s(b, "title"), "fee", fee, "ticketFee", ticket,
                "consumeType", "novel".equals(s(c, "kind")) ? 0 : 1, "ChapterCount", String.valueOf(count), "orderTime", s(c, "time"), "Icon", s(b, "cover"));
    }

    /** OrderType 1: chapter purchases summed per book (ChapterCount = chapters); otherwise whole-book purchases. */
    private JsonElement consumeQuery() {
        JsonObject u = user();
        if (u == null) return needLogin();
        boolean chapters = "1".equals(q("ordertype"));
        Map<String, JsonObject> perBook = new LinkedHashMap<>();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : consumes) {
            if (!s(u, "id").equals(s(c, "userid")) || chapters != "chapter".equals(s(c, "kind"))) continue;
            JsonObject b = books.get(s(c, "novelid"));
            if (!chapters) {
                r.add(0, consumeJson(c, b, 0, n(c, "fee"), n(c, "ticketFee")));
                continue;
            }
            JsonObject old = perBook.remove(s(b, "id"));
            perBook.put(s(b, "id"), consumeJson(c, b, n(c, "count") + n(old, "ChapterCount"), n(c, "fee") + n(old, "fee"), n(c, "ticketFee") + n(old, "ticketFee")));
        }
        if (chapters) for (JsonObject x : perBook.values()) r.add(0, x);
        return list(r);
    }

    private JsonElement consumeDetail() {
        JsonObject u = user();
        if (u == null) return needLogin();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : consumes)
            if (s(u, "id").equals(s(c, "userid")) && q("novelid").equals(s(c, "novelid")))
                r.add(0, consumeJson(c, books.get(s(c, "novelid")), 0, n(c, "fee"), n(c, "ticketFee")));
        return list(r);
    }

    private JsonElement voucherList() {
        JsonObject u = user();
        if (u == null) return needLogin();
        List<JsonObject> valid = new ArrayList<>(), expired = new ArrayList<>();
        List<JsonObject> live = validVouchers(u);
        for (JsonObject v : vouchers) {
            if (!s(u, "id").equals(s(v, "userid"))) continue;
            boolean ok = live.contains(v);
            (ok ? valid : expired).add(0, o("id", s(v, "id"), "title", s(v, "title"), "addTime", s(v, "addTime"), "balance", s(v, "balance"),
                    "endTime", s(v, "endTime"), "isValid", ok ? "1" : "0", "bgimg", "img/voucher.png"));
        }
        List<JsonObject> all = new ArrayList<>(valid);
        all.addAll(expired);
        JsonObject d = listData(all);
        d.add("validitem", arr(valid));
        d.add("expiresitem", arr(expired));
        d.addProperty("valid_count", valid.size());
        d.addProperty("expires_count", expired.size());
        d.addProperty("ticketfee", String.valueOf(voucherSum(u)));
        return list(d);
    }

    // ------------------------------------------------------------------------------------------------ phone, sign-in, invite

    private JsonElement sendSms() {
        String phone = q("phone");
        if (phone.isEmpty()) return fail("10200", "请输入手机号码");
        if (!phone.matches("1\\d{10}")) return fail("10210", "请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return ok();
    }

    private JsonElement lastSms() {
        String code = sms.get(q("phone"));
        return code == null ? fail("0", "没有验证码") : detail(o("phone", q("phone"), "code", code));
    }

    private JsonObject bindInfoJson(JsonObject u) {
        return o("ticketFee", n(config, "bindPhoneTicketFee"), "feeUnit", s(config, "feeUnit"), "bindStatus", s(u, "phone").isEmpty() ? 0 : 1);
    }

    private JsonElement bindInfo() {
        return detail(bindInfoJson(user()));
    }

    private JsonElement bindPhone() {
        JsonObject u = user();
        String phone = q("phone"), code = q("validatecode");
        if (u == null) return needLogin();
        if (!s(u, "phone").isEmpty()) return fail("10232", "已绑过手机号");
        if (!phone.matches("1\\d{10}")) return fail("10210", "请输入正确的手机号码");
        if (code.isEmpty()) return fail("10250", "请输入验证码");
        if (!code.equals(sms.get(phone))) return fail("10260", "验证码错误");
        for (JsonObject o : users.values()) if (phone.equals(s(o, "phone"))) return fail("10230", "该手机号码已注册");
        sms.remove(phone);
        u.addProperty("phone", phone);
        addVoucher(u, n(config, "bindPhoneTicketFee"), "绑定手机奖励");
        return detail(bindInfoJson(u));
    }

    /** Retro-sign chances (one per paid recharge) usable now: no more than the days of this month left unsigned. */
    private int retroCount(JsonObject st) {
        return Math.max(0, Math.min(n(st, "retro"), toInt(today().substring(8), 1) - n(st, "days")));
    }

    private JsonObject signState(JsonObject u) {
        JsonObject st = signIns.get(s(u, "id"));
        String month = today().substring(0, 7);
        if (st == null || !month.equals(s(st, "month"))) signIns.put(s(u, "id"), st = o("month", month, "days", 0, "last", "", "drawn", ""));
        return st;
    }

    private JsonElement signList() {
        JsonObject u = user(), sign = seed.getAsJsonObject("signIn");
        JsonObject st = u == null ? o("days", 0) : signState(u);
        int days = n(st, "days");
        String card = s(sign, "defaultCardId");
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : sign.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            if (n(g, "signincount") == Math.max(1, days)) card = s(g, "cardid");
            r.add(o("id", s(g, "id"), "title", s(g, "title"), "date", "", "isSign", n(g, "signincount") <= days, "signincount", s(g, "signincount"),
                    "signinactivityid", s(sign, "activityid"), "cardid", s(g, "cardid"), "imgurl", s(g, "imgurl")));
        }
        JsonObject d = listData(r);
        d.addProperty("signincount", String.valueOf(days));
        d.addProperty("retroactivecount", String.valueOf(u == null ? 0 : retroCount(st)));
        d.addProperty("signinstatus", !today().equals(s(st, "last")) ? "0" : today().equals(s(st, "drawn")) ? "2" : "1");
        d.addProperty("signinactivityid", s(sign, "activityid"));
        d.addProperty("defaultcardid", card);
        return list(d);
    }

    private JsonElement signIn() {
        JsonObject u = user();
        if (u == null) return needLogin();
        JsonObject st = signState(u);
        if (today().equals(s(st, "last")) && retroCount(st) > 0) {
            st.addProperty("days", n(st, "days") + 1);
            st.addProperty("retro", n(st, "retro") - 1);
            st.addProperty("drawn", "");
            return ok();
        }
        if (today().equals(s(st, "last"))) return fail("0", "今天已经签到过了");
        st.addProperty("days", n(st, "days") + 1);
        st.addProperty("last", today());
        return ok();
    }

    private JsonElement signCards() {
        JsonObject cards = seed.getAsJsonObject("signIn").getAsJsonObject("cards");
        JsonElement set = cards.get(q("cardid"));
        if (set == null) set = cards.get(s(seed.getAsJsonObject("signIn"), "defaultCardId"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : set.getAsJsonArray()) r.add(o("ticketId", n(e.getAsJsonObject(), "ticketId"), "ticketFee", n(e.getAsJsonObject(), "ticketFee"), "isGet", 0));
        return list(r);
    }

    private JsonElement signDraw() {
        JsonObject u = user();
        if (u == null) return needLogin();
        JsonObject st = signState(u);
        if (!today().equals(s(st, "last"))) return fail("0", "请先签到");
        if (today().equals(s(st, "drawn"))) return fail("0", "今天已经翻过牌了");
        int fee = -1;
        for (Map.Entry<String, JsonElement> set : seed.getAsJsonObject("signIn").getAsJsonObject("cards").entrySet())
            for (JsonElement e : set.getValue().getAsJsonArray()) if (s(e.getAsJsonObject(), "ticketId").equals(q("ticketid"))) fee = n(e.getAsJsonObject(), "ticketFee");
        if (fee <= 0) return fail("14000", "代金券面值出错啦");
        addVoucher(u, fee, "签到奖励");
        st.addProperty("drawn", today());
        return ok();
    }

    private static String inviteCode(JsonObject u) {
        return "YQ" + s(u, "id");
    }

    private JsonElement inviteMsg() {
        JsonObject u = user();
        if (u == null) return needLogin();
        JsonObject inviter = users.get(invitedBy.get(s(u, "id")));
        return detail(o("bindstatus", inviter == null ? 0 : 1, "bindticketfee", inviter == null ? "" : s(config, "inviteTicketFee"),
                "bindinvitecode", inviter == null ? "" : inviteCode(inviter)));
    }

    private JsonElement inviteBind() {
        JsonObject u = user(), inviter = null;
        if (u == null) return needLogin();
        if (invitedBy.containsKey(s(u, "id"))) return fail("0", "已经绑定过邀请码");
        for (JsonObject x : users.values()) if (x != u && inviteCode(x).equalsIgnoreCase(q("invitecode"))) inviter = x;
        if (inviter == null) return fail("21001", "邀请码不正确");
        invitedBy.put(s(u, "id"), s(inviter, "id"));
        addVoucher(u, n(config, "inviteTicketFee"), "邀请码奖励");
        addVoucher(inviter, n(config, "inviterTicketFee"), "邀请好友奖励");
        earnings.add(o("recordid", next(), "userid", s(inviter, "id"), "getprofittime", now(), "profitticketfee", s(config, "inviterTicketFee"),
                "nickname", s(u, "nickname")));
        return detail(o("bindstatus", 1, "bindticketfee", s(config, "inviteTicketFee"), "bindinvitecode", inviteCode(inviter)));
    }

    private JsonElement inviteDetail() {
        JsonObject u = user();
        if (u == null) return needLogin();
        int count = 0, total = 0;
        for (String v : invitedBy.values()) if (v.equals(s(u, "id"))) count++;
        for (JsonObject e : earnings) if (s(e, "userid").equals(s(u, "id"))) total += n(e, "profitticketfee");
        return detail(o("invitedata", seed.getAsJsonObject("invite").deepCopy(),
                "userdata", o("invitecode", inviteCode(u), "inviteusercount", String.valueOf(count), "totalinviteticketfee", String.valueOf(total))));
    }

    private JsonElement inviteProfits() {
        JsonObject u = user();
        if (u == null) return needLogin();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject e : earnings) if (s(e, "userid").equals(s(u, "id"))) r.add(0, o("recordid", s(e, "recordid"), "getprofittime",
                s(e, "getprofittime"), "profitticketfee", s(e, "profitticketfee"), "nickname", s(e, "nickname")));
        return list(r);
    }

    // ------------------------------------------------------------------------------------------------ logs, vendors, pages

    private JsonElement logEvent(String route) {
        JsonObject p = new JsonObject();
        for (Map.Entry<String, String> e : q.entrySet()) p.addProperty(e.getKey(), e.getValue());
        events.add(o("path", route, "params", p, "time", now()));
        if (events.size() > 500) events.remove(0);
        JsonObject r = ok();
        r.addProperty("code", 0);
        r.addProperty("msg", "ok");
        return r;
    }

    /** Test hook: changes the version the upgrade check publishes (versionCode, versionName, level, updateContent). */
    private JsonElement publish() {
        JsonObject up = seed.getAsJsonObject("upgrade");
        for (String k : new String[]{"versionCode", "versionName", "level", "updateContent"})
            if (!q(k.toLowerCase()).isEmpty()) up.addProperty(k, q(k.toLowerCase()));
        return detail(up.deepCopy());
    }

    String upgradeName() {
        return s(seed.getAsJsonObject("upgrade"), "versionName");
    }

    /** The vivo self-upgrade check (flat JSON as UpgradeCheckParser reads it): status 210 when the seed publishes a newer
     *  version code than the caller's versionCode, 200 (up to date) otherwise. */
    JsonElement upgrade(Map<String, String> params, String md5, int size) {
        q = params;
        logEvent("appselfupgrade");
        JsonObject up = seed.getAsJsonObject("upgrade");
        boolean newer = toInt(q("versioncode"), 0) < n(up, "versionCode");
        return o("status", newer ? 210 : 200, "level", n(up, "level"), "packageName", s(up, "packageName"),
                "newVerCode", n(up, "versionCode"), "newVerName", s(up, "versionName"), "apkSize", size, "size", size,
                "updateContent", s(up, "updateContent"), "md5", md5, "downloadUrl", s(up, "apk"), "name", s(up, "apk").replaceAll(".*/", ""));
    }

    String qqMe(Map<String, String> params) {
        String token = params.get("access_token");
        // Any non-empty access_token passes this check. QQ Connect's me endpoint, by contrast,
        // rejects a token it did not issue, or one that has expired, with this same 100016 error.
        // In this stub, only an empty or missing token fails.
        if (token == null || token.isEmpty())
            return "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );\n";
        // A token that no QQ user holds gets an openid and unionid made up from the token's hash,
        // so the same token always maps to the same ids. QQ Connect instead returns the ids of the
        // account the token belongs to.
        String openId = "QQ" + Integer.toHexString(token.hashCode()).toUpperCase(), unionId = "UID_" + Integer.toHexString(token.hashCode()).toUpperCase();
        synchronized (this) {
            for (JsonObject u : users.values())
                if (token.equals(s(u, "token")) && "qq".equalsIgnoreCase(s(u, "platform"))) {
                    openId = s(u, "openid");
                    if (!s(u, "unionid").isEmpty()) unionId = s(u, "unionid");
                }
        }
        // client_id is a fixed value here, while QQ Connect answers with the app id the token was
        // issued to. unionid is also always sent here, while QQ returns it only when the request
        // asks for it with unionid=1.
        return "callback( " + o("client_id", "101000000", "openid", openId, "unionid", unionId) + " );\n";
    }

    private JsonElement weiboUser() {
        String uid = q("uid");
        // Only an empty uid or access_token is rejected. Any other token is accepted, and the uid
        // is never checked against it. Weibo, by contrast, rejects a token it did not issue and
        // answers only for the account the token allows.
        if (uid.isEmpty() || q("access_token").isEmpty()) return o("error", "invalid access_token or uid", "error_code", "21332", "request", "/2/users/show.json");
        JsonObject u = findUser("weibo", uid, "");
        // The reply carries only these four fields, while Weibo's users/show returns a much fuller
        // user object. A uid with no seeded weibo user still gets a made-up screen name and avatar
        // here instead of an error.
        return o("id", uid, "idstr", uid, "screen_name", u == null ? "微博用户" + uid : s(u, "nickname"),
                "profile_image_url", u == null || s(u, "icon").isEmpty() ? "img/avatar_weibo_" + uid + ".png" : s(u, "icon"));
    }

    synchronized String page(String route) {
        String title = "阅读", body = "";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("page/subject/(\\w+)\\.html").matcher(route);
        if (m.matches()) for (JsonElement e : seed.getAsJsonArray("subjects")) {
            JsonObject x = e.getAsJsonObject();
            if (!s(x, "subjectid").equals(m.group(1))) continue;
            title = s(x, "subjecttitle");
            StringBuilder sb = new StringBuilder("<p>" + s(x, "subjectdesc") + "</p><ul>");
            for (JsonElement id : x.getAsJsonArray("books")) sb.append("<li>").append(s(books.get(id.getAsString()), "title")).append("</li>");
            body = sb.append("</ul>").toString();
        }
        if (route.equals("page/invite.html")) {
            title = s(seed.getAsJsonObject("invite"), "inviteactivityname");
            body = "<p>" + s(seed.getAsJsonObject("invite"), "activityrule") + "</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }
}
