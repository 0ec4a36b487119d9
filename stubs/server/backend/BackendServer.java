// Stand-in for the app's backend web API (notes/api.md): every endpoint answered from catalogue.json, on 127.0.0.1:80 and :443.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    //  ****>>> Values the app's strings.xml holds (notes/api.md, section 9) <<<****
    static final String TOKEN = "ozi-token", SUCCESS = "success", DETAIL = "Detail", MESSAGE = "Message", HOME = "AppMenuItems";
    static final String[] FLAGS = {"DealofMonth", "RegularProduct", "NewProduct", "BestSelling", "Recommended"};
    static final byte[] VIDEO = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};

    //  ****>>> Catalogue and what the app has sent <<<****
    static final List<JSONObject> menus = new ArrayList<>(), products = new ArrayList<>();
    static JSONObject data;
    static final Map<String, LinkedHashMap<String, Integer>> wishlists = new HashMap<>();
    static final List<Map<String, String>> queries = new ArrayList<>();
    static final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    static int wishListIds;
    static HttpServer[] servers;

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    /** Loads the catalogue (once per JVM) and starts both servers, unless they run. */
    public static synchronized void start() {
        if (servers != null) return;
        try {
            if (data == null) load();
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/tls/server.p12"))) { ks.load(in, pass); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, pass);
            // The first TLS provider: under Robolectric that is Conscrypt, with which the JDK's own TLS classes cannot start.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", BackendServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
                s.start();
            }
            servers = new HttpServer[] {http, https};
        } catch (Exception e) {
            throw new IllegalStateException("backend server did not start", e);
        }
    }

    /** Stops both servers, as when the app's server is down; start() brings them back. */
    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers = null;
    }

    static void load() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < data.getJSONArray("menus").length(); i++) menus.add(data.getJSONArray("menus").getJSONObject(i));
        for (JSONObject m : menus) m.put("IsChild", children(m.getString("MenuID")).isEmpty() ? "N" : "Y");
        JSONArray ps = data.getJSONArray("products");
        for (int i = 0; i < ps.length(); i++) {
            JSONObject p = new JSONObject(data.getJSONObject("productDefaults").toString());
            for (String k : keys(ps.getJSONObject(i))) p.put(k, ps.getJSONObject(i).get(k));
            products.add(p);
        }
    }

    //  ****>>> What tests read <<<****
    /** Enquiries (ProductQuery) as sent, oldest first. */
    public static synchronized List<Map<String, String>> queries() { return new ArrayList<>(queries); }

    /** Device registrations (GuestFCMDetail) by DeviceId. */
    public static synchronized Map<String, Map<String, String>> devices() { return new LinkedHashMap<>(devices); }

    /** ProductTranIDs on a customer's wishlist, in the order added. */
    public static synchronized List<String> wishlist(String customerId) {
        return new ArrayList<>(wishlists.getOrDefault(customerId, new LinkedHashMap<>()).keySet());
    }

    /** Forgets every wishlist, enquiry and device. */
    public static synchronized void reset() { wishlists.clear(); queries.clear(); devices.clear(); }

    //  ****>>> HTTP <<<****
    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] body;
        int status = 200;
        if (path.startsWith("/img/")) { body = png(path); type = "image/png"; }
        else if (path.startsWith("/video/")) { body = VIDEO; type = "video/mp4"; }
        else if (path.equals("/")) { body = "OK".getBytes(StandardCharsets.UTF_8); type = "text/plain"; }
        else {
            Map<String, String> params = form(ex.getRequestURI().getRawQuery());
            params.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            try {
                body = reply(path.substring(1), params).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                status = 500;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    //  ****>>> Endpoints <<<****
    static synchronized JSONObject reply(String endpoint, Map<String, String> p) throws JSONException {
        JSONArray rows = new JSONArray();
        if (!TOKEN.equals(p.get("Token"))) return out(false, rows).put(MESSAGE, "Invalid Token");
        String cat = category(p.getOrDefault("CategoryURL", ""));
        switch (endpoint) {
            case "Menu": {
                String id = p.getOrDefault("MenuId", "");
                if (id.equals(HOME)) {
                    for (int i = 0; i < data.getJSONArray("homeItems").length(); i++) {
                        JSONObject m = menu(data.getJSONArray("homeItems").getString(i)), root = m;
                        while (!root.getString("ParentMenuID").equals("0")) root = menu(root.getString("ParentMenuID"));
                        rows.put(copy(m).put("ParentMenuID", root.get("MenuID")).put("ParentMenuName", root.get("MenuName")));
                    }
                } else if (menu(id) != null) {
                    for (JSONObject m : children(id)) rows.put(m);
                } else {
                    for (JSONObject m : children("0")) rows.put(m);
                }
                break;
            }
            case "MenuAll":
                for (JSONObject m : menus) if (!m.getString("ParentMenuID").equals("0")) rows.put(m);
                break;
            case "VideoGroup":
                rows = data.getJSONArray("videoGroups");
                break;
            case "VideoV3":
            case "Video":
            case "ProductVideos": {
                String group = p.getOrDefault("VideoGroupName", ""), product = p.getOrDefault("ProductNameUrl", "");
                JSONObject owner = null;
                for (JSONObject q : products) if (q.getString("ProductNameUrl").equalsIgnoreCase(product)) owner = q;
                JSONArray vs = data.getJSONArray("videos"), gs = data.getJSONArray("videoGroups");
                for (int i = 0; i < vs.length(); i++) {
                    JSONObject v = copy(vs.getJSONObject(i));
                    for (int g = 0; g < gs.length(); g++) if (gs.getJSONObject(g).getString("GroupNumber").equals(v.getString("VideoGroupID"))) v.put("VideoGroupName", gs.getJSONObject(g).getString("GroupName"));
                    v.put("VideoOfflineLink", "https://appservices.storefront.example/video/" + v.getString("VideoKey") + ".mp4");
                    if (endpoint.equals("ProductVideos") ? owner != null && v.getString("ProductNameUrl").equalsIgnoreCase(product)
                            : group.isEmpty() || v.getString("VideoGroupName").equalsIgnoreCase(group)) rows.put(owner != null ? v.put("ProductID", owner.get("ProductID")) : v);
                }
                // A known product without videos is answered with success and an empty Detail.
                if (endpoint.equals("ProductVideos")) return out(owner != null, rows);
                break;
            }
            case "BannerV2":
            case "Banner": {
                JSONArray bs = data.getJSONArray("banners");
                for (int i = 0; i < bs.length(); i++) {
                    JSONObject b = bs.getJSONObject(i);
                    if (b.getString("BannerPosition").equalsIgnoreCase(p.getOrDefault("BannerPosition", ""))) rows.put(copy(b).put("LiknType", b.getString("LinkType")));
                }
                break;
            }
            case "HomeProduct":
                for (JSONObject q : products) {
                    boolean any = false, all = true;
                    for (String f : FLAGS) if ("1".equals(p.get(f))) { any = true; all &= q.getString(f).equals("1"); }
                    if (any && all) rows.put(q);
                }
                break;
            case "Product": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject q : products) if (cat != null && in(q, cat)) list.add(q);
                String sort = p.getOrDefault("SortBy", "").toLowerCase();
                Comparator<JSONObject> by = sort.startsWith("price") ? Comparator.comparingDouble(q -> Double.parseDouble(q.optString("DiscountPrice")))
                        : sort.startsWith("name") ? Comparator.comparing(q -> q.optString("ProductName").toLowerCase()) : null;
                if (by != null) list.sort(sort.endsWith("desc") ? by.reversed() : by);
                for (JSONObject q : list) rows.put(q);
                break;
            }
            case "ProductSearch": {
                String text = p.getOrDefault("ProductSearch", "").trim().toLowerCase();
                for (JSONObject q : products)
                    if (!text.isEmpty() && (q.getString("ProductName").toLowerCase().contains(text) || q.getString("ProductCode").toLowerCase().contains(text))) rows.put(q);
                break;
            }
            case "ProductDetailAll": {
                String code = p.getOrDefault("ProductCode", "");
                for (JSONObject q : products)
                    if (cat != null && in(q, cat) && (code.isEmpty() || code.equalsIgnoreCase(q.getString("ProductCode")))) rows.put(details(q));
                break;
            }
            case "WishList": {
                String customer = p.getOrDefault("CustomerID", "");
                for (Map.Entry<String, Integer> e : wishlists.getOrDefault(customer, new LinkedHashMap<>()).entrySet()) {
                    JSONObject q = product(e.getKey());
                    rows.put(copy(q).put("WebPrice", (int) Math.round(q.getDouble("WebPrice"))).put("DiscountPrice", (int) Math.round(q.getDouble("DiscountPrice")))
                            .put("ProductURL", "https://www.storefront.example/" + q.getString("CategoryURL") + "/" + q.getString("ProductNameUrl"))
                            .put("WishListID", e.getValue()).put("CustomerID", Integer.parseInt(customer)));
                }
                break;
            }
            case "WishListAdd":
            case "WishListRemove": {
                String customer = p.getOrDefault("CustomerID", ""), tranId = p.getOrDefault("ProductTranID", "");
                if (!customer.matches("[0-9]+") || Integer.parseInt(customer) <= 0 || product(tranId) == null) return out(false, rows).put(MESSAGE, "Failed");
                LinkedHashMap<String, Integer> list = wishlists.computeIfAbsent(customer, k -> new LinkedHashMap<>());
                if (endpoint.equals("WishListAdd")) { if (!list.containsKey(tranId)) list.put(tranId, ++wishListIds); }
                else list.remove(tranId);
                return out(true, rows).put(MESSAGE, "Success");
            }
            case "ProductQuery":
                if (p.getOrDefault("Query", "").isEmpty()) return out(false, rows);
                queries.add(new HashMap<>(p));
                return out(true, rows);
            case "GuestFCMDetail":
                if (p.getOrDefault("DeviceId", "").isEmpty()) return out(false, rows);
                devices.put(p.get("DeviceId"), new HashMap<>(p));
                return out(true, rows);
            default:
        }
        return out(rows.length() > 0, rows);
    }

    static JSONObject out(boolean ok, JSONArray rows) throws JSONException {
        return new JSONObject().put(SUCCESS, ok ? 1 : 0).put(DETAIL, rows);
    }

    //  ****>>> Catalogue look-ups <<<****
    static JSONObject menu(String id) {
        for (JSONObject m : menus) if (m.optString("MenuID").equals(id)) return m;
        return null;
    }

    static List<JSONObject> children(String id) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : menus) if (m.optString("ParentMenuID").equals(id)) list.add(m);
        return list;
    }

    static JSONObject product(String tranId) {
        for (JSONObject q : products) if (q.optString("ProductTranID").equals(tranId)) return q;
        return null;
    }

    /** The menu category a CategoryURL means: matched ignoring case and "/", or a menu's name; null when none. */
    static String category(String url) {
        for (JSONObject m : menus) {
            String c = m.optString("CategoryURL");
            if (!c.isEmpty() && (c.replace("/", "").equalsIgnoreCase(url.replace("/", "")) || m.optString("MenuName").equalsIgnoreCase(url))) return c;
        }
        return null;
    }

    /** Whether a product is in the category or in a category below it. */
    static boolean in(JSONObject q, String cat) {
        String c = q.optString("CategoryURL").toLowerCase();
        return c.equals(cat.toLowerCase()) || c.startsWith(cat.toLowerCase() + "/");
    }

    /** A ProductDetailAll row: the product, its images and its two attribute lists. */
    static JSONObject details(JSONObject q) throws JSONException {
        JSONObject d = copy(q);
        double web = q.getDouble("WebPrice"), price = q.getDouble("DiscountPrice");
        d.put("DiscountPer", String.valueOf(web > 0 ? Math.round((web - price) * 100 / web) : 0));
        d.put("ProductShortDescription", q.getString("SmallDescription")).put("ProductListDescription", q.getString("SmallDescription"));
        JSONArray images = new JSONArray().put(new JSONObject().put("ImageURL", q.getString("ProductImage")));
        for (int i = 0; i < q.getJSONArray("Images").length(); i++) images.put(new JSONObject().put("ImageURL", q.getJSONArray("Images").getString(i)));
        d.put("ProductImages", images);
        attributes(d, q, "Finish", "AttributeNameFirst", "AttributeValuesFirst");
        attributes(d, q, "Size", "AttributeNameSecond", "AttributeValuesSecond");
        return d;
    }

    /** One attribute's values over the product's family (products with the same Family), each with the code of that variant. */
    static void attributes(JSONObject d, JSONObject q, String attribute, String nameKey, String valuesKey) throws JSONException {
        JSONArray values = new JSONArray();
        Set<String> seen = new HashSet<>();
        for (JSONObject o : products) {
            String v = o.optString(attribute);
            boolean own = v.equals(q.optString(attribute));
            if ((o == q || !q.optString("Family").isEmpty() && q.optString("Family").equals(o.optString("Family"))) && !v.isEmpty() && seen.add(v))
                values.put(new JSONObject().put("TypeValue", v).put("ProductCode", (own ? q : o).getString("ProductCode")).put("IsSelected", own ? "1" : "0"));
        }
        d.put(nameKey, values.length() > 0 ? attribute : "").put(valuesKey, values);
    }

    static JSONObject copy(JSONObject o) throws JSONException { return new JSONObject(o.toString()); }

    static List<String> keys(JSONObject o) {
        List<String> list = new ArrayList<>();
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) list.add(it.next());
        return list;
    }

    //  ****>>> Placeholder image: a 16x16 PNG of one colour taken from the file name <<<****
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 16; y++) {
                z.write(0);
                for (int x = 0; x < 16; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] bytes) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(bytes);
        out.write(ByteBuffer.allocate(4).putInt(bytes.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
