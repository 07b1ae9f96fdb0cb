// Stand-in for the aidibao app server (not in this repository): the endpoints fxco calls, on loopback, state in memory seeded from seed.json.
package aidibao.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BackendStandIn {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private interface Endpoint {
        JSONObject handle(Map<String, String> p) throws JSONException;
    }

    private final HttpServer server;
    private final JSONArray hotels;
    private final JSONArray brands;
    private final JSONArray boards;
    private final Map<String, JSONObject> members = new LinkedHashMap<>(); // by login id (e-mail)
    private final Map<String, String> sessions = new HashMap<>();         // sess -> uid
    private final JSONArray outbox = new JSONArray();                      // mails sent
    private final JSONArray uploads = new JSONArray();
    private final JSONArray prints = new JSONArray();
    private final JSONArray withdrawals = new JSONArray();
    private final SecureRandom rnd = new SecureRandom();
    private int next_uid = 1;

    private BackendStandIn(int port) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("seed.json")) {
            JSONObject seed = new JSONObject(new String(read_all(in), StandardCharsets.UTF_8));
            hotels = seed.getJSONArray("hotels");
            brands = seed.getJSONArray("brands");
            boards = seed.getJSONArray("boards");
            JSONArray ms = seed.getJSONArray("members");
            for (int i = 0; i < ms.length(); i++) {
                JSONObject m = ms.getJSONObject(i);
                members.put(m.getString("email"), m);
                next_uid = Math.max(next_uid, Integer.parseInt(m.getString("uid")) + 1);
            }
        } catch (JSONException e) {
            throw new IOException("seed.json: " + e.getMessage(), e);
        }

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        on("/api/login", this::login);
        on("/api/register", this::register);
        on("/api/register_sns", this::register_sns);
        on("/api/userinfo", this::userinfo);
        on("/api/search_hotel", this::search_hotel);
        on("/api/update_hotel", this::update_hotel);
        on("/api/brand_list", this::brand_list);
        on("/api/list_shop", this::list_shop);
        on("/api/board_list", this::board_list);
        on("/api/my_receipt", this::my_receipt);
        on("/api/delete_receipt", this::delete_receipt);
        on("/api/my_delivery", this::my_delivery);
        on("/api/my_payment", this::my_payment);
        on("/api/pw_find", this::pw_find);
        on("/api/change_pw", this::change_pw);
        on("/api/modify", this::modify);
        on("/api/delete_user", this::delete_user);
        on("/api/emailauth", this::emailauth);
        on("/api/update_pushid", this::update_pushid);
        on("/api/upload_image", this::upload_image);
        on("/api/print", this::print);
        on("/api/product_detail", this::product_detail);
        server.createContext("/data/", this::data_file);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A copy of the member's record (null when there is none), for checks from tests. */
    public synchronized JSONObject member(String email) {
        JSONObject m = members.get(email);
        try {
            return m == null ? null : new JSONObject(m.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    //------------------------------------------------------------------------------------------------
    // plumbing
    //------------------------------------------------------------------------------------------------
    private void on(final String path, final Endpoint e) {
        server.createContext(path, ex -> {
            int code = 200;
            String out;
            try {
                if (!ex.getRequestURI().getPath().equals(path)) {
                    code = 404;
                    out = "{\"result\":\"not_found\"}";
                } else {
                    Map<String, String> p = params(ex);
                    synchronized (this) {
                        out = e.handle(p).toString();
                    }
                }
            } catch (Exception err) {
                code = 500;
                out = "{\"result\":\"error\"}";
            }
            byte[] b = out.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        String body = new String(read_all(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static byte[] read_all(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static String arg(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v;
    }

    private static JSONObject result(String r) throws JSONException {
        return new JSONObject().put("result", r);
    }

    private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, src.has(k) ? src.get(k) : "");
        return o;
    }

    // the app loads these fields as they come: full URLs on this server (seed.json keeps the paths)
    private JSONObject with_urls(JSONObject o, String... keys) throws JSONException {
        for (String k : keys) o.put(k, url() + o.getString(k));
        return o;
    }

    // whether the value holds the string, at any depth
    private static boolean names(Object v, String s) {
        if (v instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) v).keys(); it.hasNext(); ) {
                if (names(((JSONObject) v).opt(it.next()), s)) return true;
            }
        } else if (v instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                if (names(((JSONArray) v).opt(i), s)) return true;
            }
        }
        return s.equals(v);
    }

    // a /data/ path that the state names answers placeholder.png; any other 404
    private void data_file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean named;
        synchronized (this) {
            named = names(brands, path) || names(uploads, path);
            for (JSONObject m : members.values()) named = named || names(m, path);
        }
        byte[] b = new byte[0];
        if (named) {
            try (InputStream in = BackendStandIn.class.getResourceAsStream("placeholder.png")) {
                b = read_all(in);
            }
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(named ? 200 : 404, named ? b.length : -1);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private static long sum_bamount(JSONArray rows) {
        long s = 0;
        for (int i = 0; i < rows.length(); i++) {
            try {
                s += Long.parseLong(rows.optJSONObject(i).optString("bamount").replace(",", ""));
            } catch (NumberFormatException e) {
                // not a number: not counted
            }
        }
        return s;
    }

    private String new_token() {
        byte[] t = new byte[16];
        rnd.nextBytes(t);
        StringBuilder sb = new StringBuilder();
        for (byte b : t) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The member whose session the request carries (uid + sess), or null. */
    private JSONObject me(Map<String, String> p) {
        String uid = sessions.get(arg(p, "sess"));
        if (uid == null || !uid.equals(arg(p, "uid"))) return null;
        for (JSONObject m : members.values()) {
            if (m.optString("uid").equals(uid)) return m;
        }
        return null;
    }

    private String hotel_addr(String hotel_name) {
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject h = hotels.optJSONObject(i);
            if (h.optString("hotel_name").equals(hotel_name)) return h.optString("addr1") + h.optString("addr2");
        }
        return "";
    }

    private JSONObject new_member(String email, String pw) throws JSONException {
        JSONObject m = new JSONObject()
                .put("uid", String.valueOf(next_uid++)).put("email", email).put("pw", pw)
                .put("nick", "").put("wechat", "").put("birth", "").put("gender", "")
                .put("name", "").put("hotel", "").put("hotel_addr", "").put("room", "").put("push_id", "")
                .put("receipts", new JSONArray()).put("deliveries", new JSONArray());
        members.put(email, m);
        return m;
    }

    //------------------------------------------------------------------------------------------------
    // accounts
    //------------------------------------------------------------------------------------------------
    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject m = members.get(arg(p, "email"));
        if (m == null) return result("no_member");
        if (!m.getString("pw").equals(arg(p, "pw"))) return result("wrong_pw");
        String sess = new_token();
        sessions.put(sess, m.getString("uid"));
        return result("ok").put("uid", m.getString("uid")).put("sess", sess);
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String email = arg(p, "email");
        if (!EMAIL.matcher(email).matches()) return result("bad_email");
        if (members.containsKey(email)) return result("exists");
        JSONObject m = new_member(email, arg(p, "pw"));
        for (String k : new String[]{"wechat", "birth", "gender", "name", "hotel", "room"}) m.put(k, arg(p, k));
        m.put("hotel_addr", hotel_addr(arg(p, "hotel")));
        return result("ok");
    }

    // QQ / Facebook: the service's id is the login id and the password
    private JSONObject register_sns(Map<String, String> p) throws JSONException {
        String id = arg(p, "sns_id");
        if (id.isEmpty()) return result("bad_email");
        if (members.containsKey(id)) return result("exists");
        new_member(id, id);
        return result("ok");
    }

    private JSONObject userinfo(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        String email = m.getString("email");
        JSONArray rs = m.getJSONArray("receipts"), ds = m.getJSONArray("deliveries");
        return pick(m, "hotel", "hotel_addr", "room", "name").put("result", "ok")
                .put("contact_email", EMAIL.matcher(email).matches() ? email : "")
                .put("receipt_count", String.valueOf(rs.length()))
                .put("receipt_amount", String.valueOf(sum_bamount(rs)))
                .put("delivery_count", String.valueOf(ds.length()))
                .put("delivery_amount", String.valueOf(sum_bamount(ds)));
    }

    private JSONObject pw_find(Map<String, String> p) throws JSONException {
        String email = arg(p, "email");
        if (email.isEmpty()) return result("no_email");
        JSONObject m = members.get(email);
        if (m == null) return result("no_member");
        outbox.put(new JSONObject().put("to", email).put("subject", "aidibao 密码")
                .put("body", "您的密码: " + m.getString("pw")));
        return result("ok");
    }

    private JSONObject change_pw(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        if (!m.getString("pw").equals(arg(p, "pw"))) return result("wrong_pw");
        m.put("pw", arg(p, "new_pw"));
        return result("ok");
    }

    // empty email / nick: unchanged
    private JSONObject modify(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        String email = arg(p, "email"), nick = arg(p, "nick");
        boolean new_email = !email.isEmpty() && !email.equals(m.getString("email"));
        if (new_email) {
            if (!EMAIL.matcher(email).matches()) return result("bad_email");
            if (members.containsKey(email)) return result("id_taken");
        }
        if (!nick.isEmpty() && !nick.equals(m.getString("nick"))) {
            for (JSONObject o : members.values()) {
                if (o != m && o.optString("nick").equals(nick)) return result("nick_taken");
            }
            m.put("nick", nick);
        }
        if (new_email) {
            members.remove(m.getString("email"));
            m.put("email", email);
            members.put(email, m);
        }
        if (!arg(p, "birth").isEmpty()) m.put("birth", arg(p, "birth"));
        if (!arg(p, "gender").isEmpty()) m.put("gender", arg(p, "gender"));
        return result("ok").put("email", m.getString("email"));
    }

    private JSONObject delete_user(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        String uid = m.getString("uid");
        members.remove(m.getString("email"));
        sessions.values().removeIf(uid::equals);
        withdrawals.put(new JSONObject().put("uid", uid).put("email", m.getString("email"))
                .put("retiretype", arg(p, "retiretype")).put("retiredesc", arg(p, "retiredesc")));
        return result("ok");
    }

    private JSONObject emailauth(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        String email = m.getString("email");
        if (!EMAIL.matcher(email).matches()) return result("no_email");
        String code = String.format("%06d", rnd.nextInt(1000000));
        m.put("auth_code", code);
        outbox.put(new JSONObject().put("to", email).put("subject", "aidibao 认证码").put("body", code));
        return result("ok");
    }

    private JSONObject update_pushid(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        m.put("push_id", arg(p, "push_id"));
        return result("ok");
    }

    //------------------------------------------------------------------------------------------------
    // hotel
    //------------------------------------------------------------------------------------------------
    private JSONObject search_hotel(Map<String, String> p) throws JSONException {
        String kw = arg(p, "keyword").toLowerCase();
        JSONArray out = new JSONArray();
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject h = hotels.getJSONObject(i);
            if (kw.isEmpty() || h.getString("hotel_name").toLowerCase().contains(kw)
                    || (h.getString("addr1") + h.getString("addr2")).toLowerCase().contains(kw))
                out.put(pick(h, "hotel_name", "addr1", "addr2"));
        }
        return result("ok").put("hotels", out);
    }

    // "NULL" keeps a field as it is
    private JSONObject update_hotel(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        for (String k : new String[]{"hotel", "hotel_addr", "room", "name"}) {
            String v = p.get(k);
            if (v != null && !v.equals("NULL")) m.put(k, v);
        }
        return pick(m, "hotel", "hotel_addr", "room", "name").put("result", "ok");
    }

    private JSONObject my_payment(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        return pick(m, "name", "hotel", "hotel_addr", "room").put("result", "ok");
    }

    //------------------------------------------------------------------------------------------------
    // brands, stores, notices
    //------------------------------------------------------------------------------------------------
    private JSONObject brand_list(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < brands.length(); i++) {
            out.put(with_urls(pick(brands.getJSONObject(i), "name", "brandid", "img1", "logo"), "img1", "logo"));
        }
        return result("ok").put("brands", out);
    }

    // brandid empty: every store
    private JSONObject list_shop(Map<String, String> p) throws JSONException {
        String brandid = arg(p, "brandid");
        JSONArray out = new JSONArray();
        for (int i = 0; i < brands.length(); i++) {
            JSONObject b = brands.getJSONObject(i);
            if (!brandid.isEmpty() && !b.getString("brandid").equals(brandid)) continue;
            JSONArray stores = b.getJSONArray("stores");
            for (int j = 0; j < stores.length(); j++) {
                out.put(with_urls(pick(stores.getJSONObject(j), "store_name", "address", "lon", "lat", "store_desc",
                        "phone", "monday", "images", "store_image"), "store_image"));
            }
        }
        return result("ok").put("stores", out);
    }

    private JSONObject board_list(Map<String, String> p) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < boards.length(); i++) {
            JSONObject b = boards.getJSONObject(i);
            JSONArray posts = b.getJSONArray("posts");
            for (int j = 0; j < posts.length(); j++) {
                out.put(pick(posts.getJSONObject(j), "postid", "post_title", "post_date", "post_content")
                        .put("categoryid", b.getString("categoryid"))
                        .put("categoryname", b.getString("categoryname")));
            }
        }
        return result("ok").put("posts", out);
    }

    private JSONObject product_detail(Map<String, String> p) throws JSONException {
        String code = arg(p, "code");
        for (JSONObject m : members.values()) {
            JSONArray ds = m.getJSONArray("deliveries");
            for (int i = 0; i < ds.length(); i++) {
                JSONObject d = ds.getJSONObject(i);
                if (d.optString("code").equals(code)) return pick(d, "code", "product", "title").put("result", "ok");
            }
        }
        return result("not_found");
    }

    //------------------------------------------------------------------------------------------------
    // receipts, deliveries, images
    //------------------------------------------------------------------------------------------------
    private JSONObject my_receipt(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        JSONArray rs = m.getJSONArray("receipts"), out = new JSONArray();
        for (int i = 0; i < rs.length(); i++) out.put(pick(rs.getJSONObject(i), "idx", "title", "bamount", "regdate", "images"));
        return result("ok").put("receipts", out)
                .put("receipt_count", String.valueOf(rs.length()))
                .put("receipt_amount", String.valueOf(sum_bamount(rs)));
    }

    private JSONObject delete_receipt(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        JSONArray rs = m.getJSONArray("receipts");
        for (int i = 0; i < rs.length(); i++) {
            if (rs.getJSONObject(i).optString("idx").equals(arg(p, "idx"))) {
                rs.remove(i);
                return result("ok");
            }
        }
        return result("not_found");
    }

    private JSONObject my_delivery(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        JSONArray ds = m.getJSONArray("deliveries"), out = new JSONArray();
        for (int i = 0; i < ds.length(); i++) {
            out.put(pick(ds.getJSONObject(i), "bseq", "bamount", "regdate", "takeout", "imgUrl", "idx", "product",
                    "code", "jpgcode", "edicode", "edi", "acode", "title"));
        }
        return result("ok").put("deliveries", out)
                .put("delivery_count", String.valueOf(ds.length()))
                .put("delivery_amount", String.valueOf(sum_bamount(ds)));
    }

    private JSONObject upload_image(Map<String, String> p) throws JSONException {
        JSONObject m = me(p);
        if (m == null) return result("nosession");
        byte[] img;
        try {
            img = Base64.getDecoder().decode(arg(p, "image"));
        } catch (IllegalArgumentException e) {
            return result("bad_image");
        }
        if (img.length == 0) return result("bad_image");
        String url = "/data/upload/" + m.getString("uid") + "_" + (uploads.length() + 1) + ".jpg";
        uploads.put(new JSONObject().put("uid", m.getString("uid")).put("form_id", arg(p, "form_id"))
                .put("imgUrl", url).put("size", img.length));
        return result("ok").put("imgUrl", url);
    }

    // a coupon (qrcode) pays the print; no login needed
    private JSONObject print(Map<String, String> p) throws JSONException {
        if (arg(p, "qrcode").isEmpty()) return result("no_qrcode");
        byte[] img;
        try {
            img = Base64.getDecoder().decode(arg(p, "image"));
        } catch (IllegalArgumentException e) {
            return result("bad_image");
        }
        if (img.length == 0) return result("bad_image");
        JSONObject m = me(p);
        prints.put(new JSONObject().put("qrcode", arg(p, "qrcode")).put("uid", m == null ? "" : m.getString("uid"))
                .put("size", img.length));
        return result("ok");
    }
}
