/*
 * Stand-in for the app's own back end: the servers on the placeholder hosts that net.HttpHandler
 * (form posts), network.RetrofitUtil + IService (Retrofit) and sdk MKNetwork (Volley) post to.
 * It listens on 127.0.0.1 only and dispatches on the request path; the clients keep path and query
 * and take scheme/host/port from the server-root setting (system property galvalix.server).
 * Sign-in, contacts, settings, favourites, sign-in days and feedback are kept while it runs;
 * calendar answers are computed with cn.6tail:lunar (Almanac); readings, reports, famous people and
 * shop lists are plain invented stand-ins from data.json beside this file. Nothing is paid:
 * only tests may make a user paid, through setPaid.
 * Run by hand: java -cp <classes>:gson.jar:lunar.jar stubserver.StubServer [port]   (default 18080)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance holds all kept state in plain maps that are guarded by its own monitor: answer's
 * synchronized block, setPaid and sentCode all lock on this. The HttpServer runs handle on a
 * cached thread pool, so requests arrive concurrently.
 */
public class StubServer {

    /** A refused request: answered with this code instead of 0. */
    static class Fail extends RuntimeException {
        /**
         * Goes into resultCode or code where a success would put 0, for example 1 for missing
         * input and 2 for a wrong verify code; the HTTP status stays 200.
         */
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: normalised path, parameters from query string and form body, the root it was asked on. */
    static class Req {
        /**
         * The target with runs of slashes collapsed and the leading slash removed, so
         * "//doushu//login" becomes "doushu/login"; dispatch, calendar and HEAD_BODY all match
         * against this form.
         */
        String path;
        String root;
        /**
         * Insertion-ordered and first-wins: handle parses the query before the body, so for a key
         * that appears in both, the query's value is kept.
         */
        final Map<String, String> params = new LinkedHashMap<>();

        String p(String name) { return p(name, ""); }

        /**
         * A missing value, an empty value and the literal text "null" all give the default, so
         * p("sex", "M") returns "M" for sex=null.
         */
        String p(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() || v.equals("null") ? def : v;
        }

        /**
         * A missing parameter reaches parseInt as "" and throws, so it gives def just as
         * non-numeric text does; surrounding spaces are trimmed first.
         */
        int i(String name, int def) {
            try { return Integer.parseInt(p(name).trim()); } catch (NumberFormatException e) { return def; }
        }
    }

    private static final Gson GSON = new Gson();
    /**
     * The order fixes the ids 1 to 12 and the gong1..gong12 image names in siHuaList, and the row
     * order in mingPanList.
     */
    private static final String[] PALACES = {"命宫", "事业宫", "财帛宫", "迁移宫", "夫妻宫", "福德宫",
            "疾厄宫", "田宅宫", "子女宫", "父母宫", "兄弟宫", "交友宫"};
    /**
     * Sent as image/png for every request path ending in an image extension, whatever the
     * extension.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /** Paths whose callers read {head:{resultCode}, body}; all others read {code, msg, message, data}. */
    private static final String HEAD_BODY = "(baogao|hepan|home|comm)/.*|user/(?!getUserSiZhu).*|doushu/mingPanAnaly";
    /**
     * Owner id given to contacts uploaded through transferContactInNoLogin.
     */
    private static final int GUEST_USER = 25275;

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JsonObject data;
    private final Random random = new Random();

    /**
     * Phone to the latest code; a new request overwrites the old code, and a successful phone
     * login removes it, so each code works once.
     */
    private final Map<String, String> verifyCodes = new HashMap<>();
    /**
     * Keys such as "phone:<number>" or "<registerWay>:<unionId>" map to user ids, so signing in
     * again with the same key returns the same id.
     */
    private final Map<String, Integer> accounts = new HashMap<>();
    /**
     * Every owner's contacts share this map, keyed by contact id, and readers filter on
     * belongUserId; insertion order makes lists come back in upload order.
     */
    private final Map<String, JsonObject> contacts = new LinkedHashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    /**
     * User id, then product alias, then favour id; insertion order fixes the page order in
     * favorList.
     */
    private final Map<String, Map<String, Integer>> favors = new HashMap<>();
    /**
     * Days are kept as yyyy-MM-dd strings in a TreeSet, so they iterate in ascending date order.
     */
    private final Map<String, Set<String>> signIns = new HashMap<>();
    /**
     * Pairs of contentId and text; a reply reports only the count.
     */
    private final List<String[]> feedback = new ArrayList<>();
    private final Set<String> paid = new HashSet<>();
    /**
     * These counters are only advanced under the lock, and deleting an account or contact never
     * hands an id out again.
     */
    private int nextUserId = 10001;
    private int nextContactId = 50001;
    private int nextFavorId = 1;

    private StubServer(int port) throws IOException {
        // Data is loaded before the server starts, so no request can see it unset; a missing or
        // unreadable data.json makes the constructor fail.
        data = loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A single context on "/" receives every path; routing is done in answer, not by
        // HttpServer.
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start on port " + port, e);
        }
    }

    /** The server root, e.g. http://127.0.0.1:18080, for the galvalix.server setting. */
    public String root() {
        // Reads the bound port back, so a server started with port 0 reports the port that was
        // actually chosen.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 means exchanges still in progress are not waited for; shutdownNow then
        // interrupts the pool's threads.
        server.stop(0);
        pool.shutdownNow();
    }

    /** Test-only: makes a user paid (VIP, all content viewed). Not reachable over HTTP. */
    public synchronized void setPaid(String userId, boolean isPaid) {
        // Takes effect in answer, which runs markPaid on every reply to a request whose userId
        // parameter is in this set.
        if (isPaid) paid.add(userId); else paid.remove(userId);
    }

    /** The code last sent by SMS to this phone (what the user reads on the phone), or null. Not reachable over HTTP. */
    public synchronized String sentCode(String phone) {
        return verifyCodes.get(phone);
    }

    public static void main(String[] args) {
        // A port argument that is not a number makes parseInt throw before anything is started.
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stand-in server at " + s.root() + "  (run the app with -Dgalvalix.server=" + s.root() + ")");
    }

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        // Only RuntimeException is turned into a 500 reply; an IOException from reading or sending
        // goes back to HttpServer.
        try {
            Req r = new Req();
            // the raw target, not getRawPath: a path such as //comm/x would parse as an authority
            String target = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("[?#].*", "");
            r.path = target.replaceAll("/+", "/").replaceFirst("^/", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            // Without a Host header the root falls back to the loopback address and the port this
            // server is bound to.
            r.root = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            // The body is read whole and parsed after the query, so query values win for duplicate
            // keys; JSON bodies are skipped by parseForm and add no parameters.
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.params);
            // Checked before any JSON dispatch, so the /static/....png URLs that replies hand out
            // are always answered with the image.
            if (r.path.matches(".*\\.(png|jpg|jpeg|gif)")) {
                send(ex, 200, "image/png", PNG);
            } else if (r.path.matches(".*\\.html?")) {
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><p>本地替身页面</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                // A null answer means no route and no data.json reply matched, which becomes a 404
                // with its own small JSON body.
                String json = answer(r);
                send(ex, json == null ? 404 : 200, "application/json; charset=utf-8",
                        (json == null ? "{\"code\":404,\"msg\":\"no such path\"}" : json).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"code\":500}".getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The body passed in here is never empty, which matters because a length of 0 makes HttpServer
     * use chunked encoding.
     */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        // Closing the response stream is what completes the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Reads k=v&k=v pairs (a repeated key keeps its first value); bodies that are not forms are skipped. */
    private static void parseForm(String s, Map<String, String> into) {
        // A body that starts with "{" or "[" is treated as JSON and adds no parameters.
        if (s == null || s.isEmpty() || s.startsWith("{") || s.startsWith("[")) return;
        for (String pair : s.split("&")) {
            // Empty pieces, as in "a=1&&b=2", are skipped.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // A bare key without "=" is stored with an empty value, which p() then treats as
            // missing.
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            // URL decoding also turns "+" into a space; a malformed percent escape throws and
            // falls back to the raw text.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The whole reply body for a request, in the envelope its callers parse; null for an unknown path. */
    String answer(Req r) {
        // The envelope is chosen from the path before any work is done, so a Fail is reported in
        // the same shape its callers parse.
        boolean headBody = r.path.matches(HEAD_BODY);
        JsonObject out = new JsonObject();
        try {
            // Calendar routes read no kept state, so they run without holding the lock; only when
            // calendar gives null does dispatch run, inside the lock.
            JsonElement payload = calendar(r);
            synchronized (this) {
                if (payload == null) payload = dispatch(r);
                if (payload == null) return null;
                // Whether a reply is unlocked depends only on the request's userId parameter; a
                // request without one is never marked.
                if (paid.contains(r.p("userId"))) markPaid(payload);
            }
            if (headBody) {
                // For example {"head":{"resultCode":0,"resultMsg":"ok"},"body":{...}}.
                out.add("head", obj("resultCode", 0, "resultMsg", "ok"));
                out.add("body", payload);
            } else {
                // The other shape carries the same text under both msg and message.
                out.addProperty("code", 0);
                out.addProperty("msg", "ok");
                out.addProperty("message", "ok");
                out.add("data", payload);
            }
        } catch (Fail f) {
            if (headBody) {
                out.add("head", obj("resultCode", f.code, "resultMsg", f.getMessage()));
            } else {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
                out.addProperty("message", f.getMessage());
            }
        }
        return GSON.toJson(out);
    }

    /** Calendar answers that need no kept state: computed outside the lock. */
    private static JsonElement calendar(Req r) {
        // A missing year or month falls back to 2000 and 1 here, while the other year parameters
        // fall back to Almanac.thisYear().
        switch (r.path) {
            case "doushu/jieQiInfo": return Almanac.jieQiInfo(r.i("year", 2000), r.i("month", 1));
            case "doushu/yearJieQiInfo": return Almanac.yearJieQi(r.i("year", Almanac.thisYear()));
            case "calendar/home/festival.mvc": return Almanac.festivals(Almanac.thisYear());
            case "laohuangli/basicData.mvc": return Almanac.huangLi(r.p("solarDate"), r.root);
            case "laohuangli/jiuGongFeiXing.mvc": return Almanac.jiuGong(r.p("solarDate"));
            case "calendar/home/doushuYiJi.mvc": return Almanac.doushuYiJi(r.p("day"));
            case "doushu/getEnergyInfo": return Almanac.energy(r.p("time"), r.i("type", 1));
            default: return null;
        }
    }

    private JsonElement dispatch(Req r) {
        // Called only from inside answer's synchronized block, so every handler here may read and
        // change the kept maps.
        switch (r.path) {
            // sign-in and account (MK client, HttpHandler)
            case "doushu/verifyCode": return verifyCode(r);
            case "doushu/login": return login(r);
            case "doushu/deleteUser": return deleteUser(r);
            // Always "N" here; markPaid rewrites role to "D" in replies for paid users.
            case "doushu/getDShuUserRole": return obj("role", "N");
            // The charge is a JSON string inside the "chargel" field, not a nested object, and is
            // always unpaid; its amount comes from rechargeAmount, defaulting to 0.
            case "doushu/chargeRequest": return obj("chargel", "{\"id\":\"ch_local\",\"object\":\"charge\",\"livemode\":false,\"paid\":false,\"amount\":"
                    + r.i("rechargeAmount", 0) + ",\"channel\":\"" + r.p("payChannel") + "\"}");
            // contacts
            case "doushu/getContacts": return obj("contacts", contactsOf(r.p("userId"), false));
            case "doushu/transferContact": return transferContact(r, false);
            case "doushu/transferContactInNoLogin": return transferContact(r, true);
            case "doushu/delContacts": return delContacts(r);
            case "doushu/contactList":
            case "doushu/searchContact": return contactList(r);
            // settings
            case "setting/doushuRunYueHandleConfig": return saveSettings(r);
            case "setting/getDoushuRunYueHandleConfig": return loadSettings(r);
            // calendar, computed from the contact
            case "user/getUserSiZhu": return Almanac.siZhu(birthOf(r));
            // chart readings
            case "doushu/getMingPanList": return mingPanList(r);
            case "doushu/getGongWeiSiHuaList":
            // siHuaList tells the two paths apart by the trailing "2" alone.
            case "doushu/getGongWeiSiHuaList2": return siHuaList(r);
            case "doushu/baZiPanInfo": return Almanac.baZiPanInfo(birthOf(r), r.i("type", 1), r.p("contactId"));
            case "doushu/getDouShuPiLiuNianInfo": return piLiuNian(r);
            // famous people
            case "doushu/getFamousePersonList": return famous(r, r.p("personCategory"), null);
            case "doushu/getFamousePersonByName": return famous(r, null, r.p("personName"));
            // shop
            case "youzanauth/openLogin": return obj("access_token", "local-token-" + r.p("userId"),
                    "cookie_key", "open_cookie_local", "cookie_value", "local-" + r.p("userId"));
            // A deep copy, so changes to the reply, such as those made by markPaid, never reach
            // the loaded data.
            case "tmall/product/showCatagoryForDouShu": return data.getAsJsonArray("categories").deepCopy();
            case "tmall/product/doushuMakeLuck": return makeLuck(r);
            case "tmall/product/itemDetail": return itemDetail(r);
            case "tmall/product/favor": return favor(r);
            case "tmall/product/favorList": return obj("favors", favorList(r));
            case "tmall/product/payedOrdersForDouShu": return obj("products", new JsonArray());
            // sign-in days and feedback
            case "comm/signin.action": return signIn(r, true);
            case "user/getMonThSignInUser": return signIn(r, false);
            case "baogao/submitBaoGaoFeedBack":
                feedback.add(new String[]{r.p("contentId"), r.p("feedBack")});
                return obj("saved", feedback.size());
            case "hepan/usePackage":
                // Refused with code 1 unless setPaid has marked the user.
                if (!paid.contains(r.p("userId"))) throw new Fail(1, "未购买套餐");
                return new JsonObject();
            case "baogao/getTaoCanJieShao": return taoCan(r);
            case "baogao/getReport":
                // the monthly report list asks without a client and reads an array body
                if (r.p("type").equals("7") && r.p("client").isEmpty()) return template(r, "baogao/getReport#list");
                return template(r, r.path);
            default:
                // The plain path must itself be a key of "replies"; a key that exists only as a
                // "#type=" variant is not enough to route here.
                return data.getAsJsonObject("replies").has(r.path) ? template(r, r.path) : null;
        }
    }

    // ------------------------------------------------------------------ sign-in and account

    private JsonElement verifyCode(Req r) {
        String phone = r.p("phoneNumber");
        if (phone.isEmpty()) throw new Fail(1, "缺少手机号");
        // Six zero-padded digits, so a draw of 42 gives "000042"; the code is also returned in the
        // reply.
        String code = String.format("%06d", random.nextInt(1000000));
        verifyCodes.put(phone, code);
        return obj("verifyCode", code);
    }

    private JsonElement login(Req r) {
        String account = r.p("accountNumber");
        if (account.isEmpty()) throw new Fail(1, "缺少账号");
        String key;
        if (r.p("registerWay").equals("phone")) {
            // A phone login without a code compares "" with the stored code, or with null when
            // none was sent, so it fails with code 2.
            if (!r.p("verifyCode").equals(verifyCodes.get(account))) throw new Fail(2, "验证码错误");
            verifyCodes.remove(account);
            key = "phone:" + account;
        } else {
            // Other sign-in ways key on registerWay, defaulting to "social", and on unionId,
            // defaulting to the account, so registerWay=wx with account abc and no unionId gives
            // "wx:abc".
            key = r.p("registerWay", "social") + ":" + r.p("unionId", account);
        }
        Integer id = accounts.get(key);
        if (id == null) accounts.put(key, id = nextUserId++);
        return obj("userId", id);
    }

    private JsonElement deleteUser(Req r) {
        String userId = r.p("userId");
        // A user id of "0" counts as not signed in, the same as a missing one.
        if (userId.isEmpty() || userId.equals("0")) throw new Fail(1, "未登录");
        // Removes every sign-in key that maps to this id, whether phone or social, so the next
        // login under any of them gets a new id.
        accounts.values().removeIf(id -> String.valueOf(id).equals(userId));
        contacts.values().removeIf(c -> userId.equals(str(c, "belongUserId")));
        settings.remove(userId);
        favors.remove(userId);
        signIns.remove(userId);
        return new JsonObject();
    }

    // ------------------------------------------------------------------ contacts

    private JsonArray contactsOf(String userId, boolean withSiZhu) {
        JsonArray list = new JsonArray();
        for (JsonObject c : contacts.values()) {
            if (!userId.equals(str(c, "belongUserId"))) continue;
            // Each entry is a copy, so additions and markPaid changes to the reply leave the kept
            // contact as it was.
            JsonObject copy = c.deepCopy();
            if (withSiZhu) {
                JsonObject sz = Almanac.siZhu(Almanac.Birth.of(c));
                // The four pillars are joined with commas in year, month, day, hour order.
                copy.addProperty("sizhu", sz.get("nianZhu").getAsString() + "," + sz.get("yueZhu").getAsString()
                        + "," + sz.get("riZhu").getAsString() + "," + sz.get("shiZhu").getAsString());
                copy.addProperty("initials", initial(str(c, "userName")));
            }
            list.add(copy);
        }
        return list;
    }

    /** Merges uploaded contacts into the owner's list: a contact already there (same name, sex, birth) keeps its id. */
    private JsonElement transferContact(Req r, boolean guest) {
        JsonObject upload;
        try {
            // Any parse error, or JSON that is not an object, is reported as Fail code 1.
            upload = new JsonParser().parse(r.p("contactJsonStr")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(1, "contactJsonStr 无法解析");
        }
        JsonElement list = upload.get("contacts");
        // The contacts field may be an array or a string holding an array, as in
        // {"contacts":"[{...}]"}; the string form is parsed again.
        if (list != null && list.isJsonPrimitive()) list = new JsonParser().parse(list.getAsString());
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) throw new Fail(1, "没有联系人");
        // A guest upload always belongs to GUEST_USER; otherwise the owner is the userId
        // parameter, falling back to the upload's belongUserId.
        String owner = guest ? String.valueOf(GUEST_USER) : r.p("userId", str(upload, "belongUserId"));
        if (owner.isEmpty() || owner.equals("0")) throw new Fail(1, "未登录");
        String lastId = null;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String id = null;
            // A contact of the same owner whose name, sex, birthDay and lunarBirthDay all match
            // keeps that contact's id; if several match, the last one scanned wins.
            for (JsonObject old : contacts.values()) {
                if (owner.equals(str(old, "belongUserId")) && str(old, "userName").equals(str(c, "userName"))
                        && str(old, "sex").equals(str(c, "sex")) && str(old, "birthDay").equals(str(c, "birthDay"))
                        && str(old, "lunarBirthDay").equals(str(c, "lunarBirthDay"))) id = str(old, "id");
            }
            if (id == null) id = String.valueOf(nextContactId++);
            c.addProperty("id", id);
            c.addProperty("belongUserId", owner);
            c.addProperty("isUpload", true);
            if (!c.has("createTime")) c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if (!c.has("role")) c.addProperty("role", "N");
            // Putting a contact under an id that is already present replaces the entry but keeps
            // its place in the map's order.
            contacts.put(id, c);
            lastId = id;
        }
        // A guest gets only the id of the last contact in the upload; a signed-in user gets the
        // whole refreshed list.
        return guest ? obj("contactId", lastId, "belongUserId", owner) : contactsOf(owner, false);
    }

    private JsonElement delContacts(Req r) {
        String userId = r.p("userId");
        JsonArray ids;
        try {
            // With no contactIds this defaults to an empty array, which deletes nothing.
            ids = new JsonParser().parse(r.p("contactIds", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(1, "contactIds 无法解析");
        }
        for (JsonElement id : ids) {
            JsonObject c = contacts.get(id.getAsString());
            // Ids that are unknown or belong to another owner are skipped without an error.
            if (c != null && userId.equals(str(c, "belongUserId"))) contacts.remove(id.getAsString());
        }
        return new JsonObject();
    }

    private JsonElement contactList(Req r) {
        JsonArray all = contactsOf(r.p("userId"), true);
        // keyword is used first, then userName; when both are empty no filtering happens.
        String key = r.p("keyword", r.p("userName"));
        if (!key.isEmpty()) {
            for (Iterator<JsonElement> it = all.iterator(); it.hasNext(); ) {
                // The keyword is matched against the contact's whole JSON text, including the
                // added sizhu and initials, so it can hit any field, such as a birth year.
                if (!it.next().toString().contains(key)) it.remove();
            }
        }
        return obj("contactList", all);
    }

    /** Birth data of the asked-for contact, or of a famous person (famousePerson=Y + lunarBirthday). */
    private Almanac.Birth birthOf(Req r) {
        // Either famousePerson=Y or any non-empty lunarBirthday takes the lunar-birthday path; sex
        // defaults to "M".
        if (r.p("famousePerson").equals("Y") || !r.p("lunarBirthday").isEmpty()) {
            Almanac.Birth b = Almanac.Birth.parse(r.p("lunarBirthday"), true, r.p("sex", "M"));
            if (b == null) throw new Fail(1, "生日格式不对");
            return b;
        }
        JsonObject c = contacts.get(r.p("contactId"));
        if (c == null) throw new Fail(1, "没有这个联系人");
        Almanac.Birth b = Almanac.Birth.of(c);
        if (b == null) throw new Fail(1, "联系人生日格式不对");
        return b;
    }

    /** Pinyin initial of a name: the JDK's Chinese collation orders common characters by pinyin. */
    static String initial(String name) {
        // Empty or null names sort under "#".
        if (name == null || name.isEmpty()) return "#";
        char c = name.charAt(0);
        // ASCII letters are just upper-cased, so "alice" gives "A".
        if (Character.isLetter(c) && c < 128) return String.valueOf(Character.toUpperCase(c));
        // The letter at each index pairs with the bound character at the same index; I, U and V
        // have no entry.
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        String bounds = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
        Collator col = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        // Characters the collator places before the first bound or after "座" get "#".
        if (col.compare(s, "阿") < 0 || col.compare(s, "座") > 0) return "#";
        // Scanning from Z downward returns the letter of the highest bound that does not sort
        // after the character; for example "张" sorts after "匝" and gives Z.
        for (int i = bounds.length() - 1; i >= 0; i--) {
            if (col.compare(s, String.valueOf(bounds.charAt(i))) >= 0) return String.valueOf(letters.charAt(i));
        }
        return "#";
    }

    // ------------------------------------------------------------------ settings

    private JsonElement saveSettings(Req r) {
        JsonObject s = settingsOf(r.p("userId", "0"));
        // A listed key that is present is overwritten even when its value is empty, and is then
        // stored as "" because p() maps empty and "null" to "".
        for (String k : new String[]{"wuGanConfig", "genGanConfig", "renGanConfig", "tianmaConfig", "criticalHour",
                "jiaGanConfig", "xinGanConfig", "guiGanConfig"}) {
            if (r.params.containsKey(k)) s.addProperty(k, r.p(k));
        }
        // The request field runYueHandleFlag is stored as runYueFlag, and only when it is
        // non-empty.
        if (!r.p("runYueHandleFlag").isEmpty()) s.addProperty("runYueFlag", r.p("runYueHandleFlag"));
        // A copy is returned, so reply changes cannot alter the stored settings.
        return s.deepCopy();
    }

    private JsonElement loadSettings(Req r) {
        return settingsOf(r.p("userId", "0")).deepCopy();
    }

    private JsonObject settingsOf(String userId) {
        // Created on first use with every option at "0" and the run-yue flag at "下月"; loading
        // settings therefore also creates the entry.
        return settings.computeIfAbsent(userId, k -> obj("runYueFlag", "下月", "wuGanConfig", "0", "genGanConfig", "0",
                "renGanConfig", "0", "tianmaConfig", "0", "criticalHour", "0", "jiaGanConfig", "0",
                "xinGanConfig", "0", "guiGanConfig", "0"));
    }

    // ------------------------------------------------------------------ chart readings

    /** The palace list of a chart (natal 0, 大运 1, 流年 2, 流月 3) with its report rows; 命宫 and 皇家报告 are free, as in the app's own list. */
    private JsonElement mingPanList(Req r) {
        int type = r.i("mingPanType", 0);
        String year = r.p("year", String.valueOf(Almanac.thisYear()));
        String month = r.p("month", "正月");
        String[] nth = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        // Clamped to 1..12 so nth[step - 1] stays in range; a daYunIndex of 15 gives "十二".
        int step = Math.max(1, Math.min(12, r.i("daYunIndex", 1)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < PALACES.length; i++) {
            String p = PALACES[i];
            // For example type 1 with step 2 and 命宫 gives "第二大运命宫"; types 0 and 2 keep the bare
            // palace name as the title.
            String title = type == 1 ? "第" + nth[step - 1] + "大运" + p : type == 3 ? year + "流月之" + p : p;
            String sub = type == 0 ? "先天命盘12宫之" + p : type == 1 ? "第" + nth[step - 1] + "大运之" + p
                    : type == 2 ? year + "流年之" + p : year + month + "之" + p;
            list.add(obj("title", title, "subTitle", sub, "description", p + "三方四正吉凶详解",
                    "isViewd", type == 0 && i == 0 ? "Y" : "N", "panIcon", "", "type", ""));
        }
        String[][] reports = type == 0 ? new String[][]{{"皇家报告", "1"}, {"姻缘锦囊", "2"}, {"事业报告", "15"}, {"财富报告", "14"}, {"健康报告", "13"},
                {"流年批运", "19"}, {"必知必懂", "16"}}
                : type == 1 ? new String[][]{{"大运报告", "12"}} : type == 2 ? new String[][]{{"流年报告", "5"}} : new String[][]{{"流月报告", "7"}};
        for (String[] rep : reports) {
            // The second value of each pair is the report type; only type "1" starts viewed, and
            // its icon path is answered with the image in handle.
            list.add(obj("title", rep[0], "subTitle", "", "description", "-1", "isViewd", rep[1].equals("1") ? "Y" : "N",
                    "panIcon", r.root + "/static/report" + rep[1] + ".png", "type", rep[1], "subDescription", rep[0] + "：示例说明文字"));
        }
        return obj("mingPanList", list);
    }

    private JsonElement siHuaList(Req r) {
        boolean siHua = r.path.endsWith("2");
        JsonArray rows = new JsonArray();
        for (int i = 0; i < PALACES.length; i++) {
            String p = PALACES[i];
            rows.add(obj("id", String.valueOf(i + 1), "gongWei", p, "type", siHua ? "2" : "1", "mingpanType", "0",
                    "methodName", siHua ? "siHua" : "feiXing", "describe", p + (siHua ? "四化解析" : "飞星解析"),
                    "content", p + (siHua ? "四化" : "飞化") + "的示例解读文字（联系人 " + r.p("contactId") + "）。",
                    "imgUrl", r.root + "/static/gong" + (i + 1) + ".png"));
        }
        // markPaid turns isDiamond to true for paid users.
        return obj("isDiamond", false, "gongSiHua", rows);
    }

    private JsonElement piLiuNian(Req r) {
        String[] months = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
        // Seeded from contactId and liuNian, so the same contact and year give the same month
        // numbers on every call.
        Random seeded = new Random((r.p("contactId") + r.p("liuNian")).hashCode());
        JsonArray summary = new JsonArray();
        for (String m : months) {
            JsonArray status = new JsonArray();
            // Ten values per month, each from 1 to 5.
            for (int g = 0; g < 10; g++) status.add(1 + seeded.nextInt(5));
            summary.add(obj("monthInfo", m, "monthStatus", status));
        }
        return obj("mainSummary", r.p("liuNian", String.valueOf(Almanac.thisYear())) + "年流年总述：示例文字。", "monthSummary", summary);
    }

    // ------------------------------------------------------------------ famous people

    private JsonElement famous(Req r, String category, String name) {
        // The page number is raised to at least 1; the page size is taken as given.
        int size = r.i("pageSize", 20), page = Math.max(1, r.i("pageIndex", 1));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("famous")) {
            JsonObject f = e.getAsJsonObject();
            // An empty or absent category means no category filter; the name filter is a substring
            // match.
            if (category != null && !category.isEmpty() && !category.equals(str(f, "personCategory"))) continue;
            if (name != null && !str(f, "personName").contains(name)) continue;
            JsonObject copy = f.deepCopy();
            copy.addProperty("avatar", r.root + "/static/avatar" + str(f, "pkId") + ".png");
            hits.add(copy);
        }
        JsonArray out = new JsonArray();
        // Page 2 with size 20 takes hits 20 to 39; a page past the end gives an empty array.
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) out.add(hits.get(i));
        return out;
    }

    // ------------------------------------------------------------------ shop

    private JsonObject product(String alias) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            // Returns the data.json object itself, not a copy, or null when no product has the
            // alias.
            if (str(e.getAsJsonObject(), "alias").equals(alias)) return e.getAsJsonObject();
        }
        return null;
    }

    private Map<String, Integer> favorsOf(Req r) {
        // Creates an empty entry for the user on first use, even for read-only requests.
        return favors.computeIfAbsent(r.p("userId", "0"), k -> new LinkedHashMap<>());
    }

    private JsonObject shopItem(Req r, JsonObject p) {
        // A product the user has not favoured is reported with favorId 0.
        Integer favorId = favorsOf(r).get(str(p, "alias"));
        return obj("coverPic", r.root + "/static/" + str(p, "alias") + ".png", "price", str(p, "price"),
                "strPrice", str(p, "price"), "soldNum", str(p, "soldNum"), "galvalixProductAlias", str(p, "alias"),
                "youzanProductAlias", "yz-" + str(p, "alias"), "youzanProductName", str(p, "name"),
                "favorTime", "", "favorId", favorId == null ? 0 : favorId, "tags", p.get("tags").deepCopy());
    }

    private JsonElement makeLuck(Req r) {
        String module = r.p("show_module");
        JsonObject cat = null;
        for (JsonElement e : data.getAsJsonArray("categories")) {
            // The last category with that name wins; an unknown or missing show_module falls back
            // to the first category.
            if (str(e.getAsJsonObject(), "name").equals(module)) cat = e.getAsJsonObject();
        }
        if (cat == null) cat = data.getAsJsonArray("categories").get(0).getAsJsonObject();
        List<JsonObject> inCat = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (str(e.getAsJsonObject(), "category").equals(str(cat, "name"))) inCat.add(e.getAsJsonObject());
        }
        JsonArray vos = new JsonArray();
        // The start of the list rotates by continuousFlushTimes, so with three products and a
        // count of 4 the shift is 1 and the order is the second, third, then first product.
        int shift = inCat.isEmpty() ? 0 : r.i("continuousFlushTimes", 0) % inCat.size();
        for (int i = 0; i < inCat.size(); i++) {
            JsonObject p = inCat.get((i + shift) % inCat.size());
            vos.add(obj("productName", str(p, "name"), "price", str(p, "price"), "jiachiNum", str(p, "soldNum"),
                    "jiachiAdvice", str(p, "advice"), "gongweiStatus", "1", "gongweiStatusDesc", str(cat, "nameCH") + "平稳",
                    "recommendationTips", str(p, "advice"), "galvalix_product_alias", str(p, "alias"),
                    "youzan_product_alias", "yz-" + str(p, "alias"), "isCollected", favorsOf(r).containsKey(str(p, "alias")) ? 1 : 0,
                    "recommendationPics", arr(r.root + "/static/" + str(p, "alias") + ".png"), "productTags", p.get("tags").deepCopy()));
        }
        JsonArray out = new JsonArray();
        out.add(obj("makeLuckType", str(cat, "name"), "makeLuckTypeDesc", str(cat, "desc"), "makeLuckTypeFontColor", "#E89F32",
                "makeLuckTypeCode", 1, "tMallProductAdviceVOs", vos));
        return out;
    }

    private JsonElement itemDetail(Req r) {
        String alias = r.p("galvalixProductAlias");
        JsonObject p = product(alias);
        // An unknown alias gives an item whose productName is the text "null".
        if (p == null) return obj("item", obj("productName", "null"));
        Integer favorId = favorsOf(r).get(alias);
        String pic = r.root + "/static/" + alias + ".png";
        return obj("item", obj("productName", str(p, "name"), "youzanProductAlias", "yz-" + alias, "galvalixProductAlias", alias,
                "jiachiAdvice", str(p, "advice"), "gongweiStatusDesc", "平稳", "joinLevelDiscount", "0",
                "strVIPPrice", "¥" + str(p, "price"), "strNewPrice", "¥" + str(p, "price"), "strPrice", "¥" + str(p, "price"),
                "price", str(p, "price"), "jiachiNum", str(p, "soldNum"), "detailUrl", "goods/" + alias + ".html",
                "youzanDetailUrl", r.root + "/goods/" + alias + ".html", "isFavored", favorId == null ? 0 : 1,
                "favorId", favorId == null ? 0 : favorId, "basePics", arr(pic), "productTags", p.get("tags").deepCopy(),
                "recommendationPics", arr(pic), "latestOrderMsg", new JsonArray()));
    }

    private JsonElement favor(Req r) {
        String alias = r.p("galvalixProductAlias");
        Map<String, Integer> mine = favorsOf(r);
        if (r.p("actionType").equals("unfavor")) {
            // A missing favorId gives -1, which matches no stored id because ids start at 1, so
            // removal then goes by alias alone.
            int id = r.i("favorId", -1);
            mine.entrySet().removeIf(e -> e.getKey().equals(alias) || e.getValue() == id);
            return new JsonObject();
        }
        if (product(alias) == null) throw new Fail(1, "没有这个商品");
        Integer id = mine.get(alias);
        // Favouring the same alias again returns the id it already has.
        if (id == null) mine.put(alias, id = nextFavorId++);
        return obj("favorId", id);
    }

    private JsonArray favorList(Req r) {
        int size = r.i("pageSize", 20), page = Math.max(1, r.i("pageNum", 1));
        List<String> aliases = new ArrayList<>(favorsOf(r).keySet());
        JsonArray out = new JsonArray();
        // Pages follow the order in which items were favoured; pageNum is raised to at least 1.
        for (int i = (page - 1) * size; i < Math.min(aliases.size(), page * size); i++) {
            JsonObject p = product(aliases.get(i));
            if (p != null) out.add(shopItem(r, p));
        }
        return out;
    }

    // ------------------------------------------------------------------ monthly sign-in

    private JsonElement signIn(Req r, boolean doSign) {
        Date now = new Date();
        // Today is taken from the server's own clock and time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        Set<String> days = signIns.computeIfAbsent(r.p("userId", "0"), k -> new TreeSet<>());
        if (doSign) days.add(today);
        JsonArray month = new JsonArray();
        for (String d : days) {
            // The prefix of the first eight characters, "yyyy-MM-", selects this month; the day
            // part, such as "07", becomes the number 7.
            if (d.startsWith(today.substring(0, 8))) month.add(Integer.parseInt(d.substring(8)));
        }
        return obj("signed", days.contains(today) ? "Y" : "N", "year", Integer.parseInt(today.substring(0, 4)),
                "month", Integer.parseInt(today.substring(5, 7)), "day", Integer.parseInt(today.substring(8)),
                "monthData", month, "signInUserInfo", new JsonArray());
    }

    // ------------------------------------------------------------------ templates from data.json

    /** A report's sales page: the first button (the app hides it) opens the report, the second charges for the asked report type. */
    private JsonElement taoCan(Req r) {
        // The template returns a fresh copy, so the button type can be changed in place; the
        // template must have at least two buttons.
        JsonObject page = template(r, r.path).getAsJsonObject();
        // report type -> the button type whose toCharge branch buys it; the rest get the diamond package (9)
        int[][] charges = {{2, 24}, {5, 8}, {7, 12}, {12, 20}, {13, 25}, {14, 22}, {15, 23}, {18, 26}};
        int button = 9;
        // For example reportType 13 gives button type 25, while a type not in the table, such as
        // 3, keeps 9.
        for (int[] c : charges) if (c[0] == r.i("reportType", 0)) button = c[1];
        page.getAsJsonArray("buttons").get(1).getAsJsonObject().addProperty("type", button);
        return page;
    }

    /** A reply from data.json's "replies"; "{name}" in its strings takes the request's parameter (or data.json's default). */
    private JsonElement template(Req r, String key) {
        JsonObject replies = data.getAsJsonObject("replies");
        // A "path#type=N" entry for the request's type is preferred over the plain one, for
        // example "baogao/getReport#type=5".
        JsonElement t = replies.has(key + "#type=" + r.p("type")) ? replies.get(key + "#type=" + r.p("type")) : replies.get(key);
        Map<String, String> values = new HashMap<>();
        // Later puts override earlier ones: data.json defaults, then the current year for liuNian
        // and year, then non-empty request parameters, then root and the contact's pillars, which
        // parameters cannot override.
        for (Map.Entry<String, JsonElement> d : data.getAsJsonObject("defaults").entrySet()) values.put(d.getKey(), d.getValue().getAsString());
        values.put("liuNian", String.valueOf(Almanac.thisYear()));
        values.put("year", String.valueOf(Almanac.thisYear()));
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getValue().isEmpty() && !e.getValue().equals("null")) values.put(e.getKey(), e.getValue());
        }
        values.put("root", r.root);
        // Pillars are only added when contactId names a kept contact whose birth data
        // Almanac.Birth.of accepts.
        JsonObject c = contacts.get(r.p("contactId"));
        Almanac.Birth b = c == null ? null : Almanac.Birth.of(c);
        if (b != null) {
            JsonObject sz = Almanac.siZhu(b);
            JsonObject info = new JsonObject();
            String[] keys = {"nian", "yue", "ri", "shi"};
            for (String k : keys) {
                String zhu = sz.get(k + "Zhu").getAsString();
                values.put(k + "Zhu", zhu);
                // The first character of each pillar becomes its TianGan and the rest its DiZhi.
                info.addProperty(k + "ZhuTianGan", zhu.substring(0, 1));
                info.addProperty(k + "ZhuDiZhi", zhu.substring(1));
            }
            values.put("allBaZiInfo", info.toString());
        }
        // Filled on a deep copy, so placeholders in data.json survive for later requests.
        return fill(t.deepCopy(), values);
    }

    private static JsonElement fill(JsonElement e, Map<String, String> values) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, fill(a.get(i), values));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) m.setValue(fill(m.getValue(), values));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{")) {
            String s = e.getAsString();
            // Each "{name}" that has a value is replaced and unknown placeholders stay as written;
            // because the map is unordered, a value that itself contains a placeholder may or may
            // not be expanded.
            for (Map.Entry<String, String> v : values.entrySet()) s = s.replace("{" + v.getKey() + "}", v.getValue());
            return new JsonPrimitive(s);
        }
        return e;
    }

    /** For a paid user: every lock flag opens. */
    private static void markPaid(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) markPaid(c);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                switch (m.getKey()) {
                    // Lock flags are overwritten whatever their value, so "isViewd":"N" becomes
                    // "Y"; the values of these keys are not searched further.
                    case "isViewd": case "viewed": case "allAuthority": m.setValue(new JsonPrimitive("Y")); break;
                    case "isDiamond": m.setValue(new JsonPrimitive(true)); break;
                    case "role": m.setValue(new JsonPrimitive("D")); break;
                    default: markPaid(m.getValue());
                }
            }
        }
    }

    private static JsonObject loadData() {
        // A missing file surfaces as IllegalStateException, while malformed JSON throws Gson's own
        // runtime exception unwrapped.
        try (InputStream in = openData()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubserver/data.json unreadable", e);
        }
    }

    /** data.json from the class path, else from stubs/stubserver/ under the working directory. */
    private static InputStream openData() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("data.json");
        // The fallback path is relative, so it only works when the working directory is the one
        // that holds the stubs folder.
        return in != null ? in : new FileInputStream(new File("stubs/stubserver/data.json"));
    }

    // ------------------------------------------------------------------ JSON helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Missing and JSON null give ""; primitives give their text, while objects and arrays give
        // their JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JSON object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        // Arguments alternate key and value; keys must be Strings, and an odd count fails when the
        // missing last value is read.
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], toJson(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(toJson(item));
        return a;
    }

    static JsonElement toJson(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object o : (List<?>) v) a.add(toJson(o));
            return a;
        }
        // Other values, including null, which Gson turns into JSON null, go through Gson's tree
        // conversion.
        return GSON.toJsonTree(v);
    }
}
