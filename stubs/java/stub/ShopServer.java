/*
 * Stand-in for the shop server, which can't be had here. A small HTTP server on 127.0.0.1 (a free
 * port) that keeps the shop's protocol: POST with form parameters, a JSON array in reply whose
 * element 0 is {"status": ...} and whose further elements are rows ("Null": no rows). Its data is
 * kept in memory, seeded from stubs/shop-data.json, and every answer is computed from that data and
 * from what the app sent. The tests and the start run it in their own JVM and point
 * BaseAPI.urlServer at url().
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopServer {

    private final HttpServer server;
    private final JSONObject data;
    private int nextId = 1000;

    private ShopServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with a fresh copy of the seed data. */
    public static ShopServer start() throws IOException, JSONException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            return new ShopServer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JSONArray reply = null;
        int code = 200;
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
            }
        } catch (JSONException | RuntimeException e) {
            code = 500;
        }
        if (reply == null && code == 200) {
            code = 404;
        }
        byte[] body = (reply == null ? "" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONArray answer(String endpoint, Map<String, String> p) throws JSONException {
        switch (endpoint) {
            case "login": {
                JSONObject user = find("users", "email", p.get("email"));
                if (user == null || !user.getString("password").equals(p.get("password"))) {
                    return status("failed");
                }
                JSONObject row = new JSONObject(user.toString());
                row.remove("password");
                return rows(List.of(row));
            }
            case "getProduk":
                return rows(map(all("products"), this::produkRow));
            case "getProdukSaya": {
                JSONObject shop = find("shops", "iduser", p.get("iduser"));
                return rows(shop == null ? List.of() : map(where("products", "idtoko", shop.getString("idtoko")), this::produkRow));
            }
            case "getProdukById":
                return rows(map(where("products", "idproduk", p.get("idproduk")), this::produkRow));
            case "addKeranjang": {
                if (find("products", "idproduk", p.get("idproduk")) == null) {
                    return status("failed");
                }
                for (JSONObject cart : where("carts", "iduser", p.get("iduser"))) {
                    if (cart.getString("idproduk").equals(p.get("idproduk"))) {
                        cart.put("qty", String.valueOf(cart.getInt("qty") + 1));
                        return status("success");
                    }
                }
                data.getJSONArray("carts").put(new JSONObject().put("idkeranjang", newId())
                        .put("iduser", p.get("iduser")).put("idproduk", p.get("idproduk")).put("qty", "1"));
                return status("success");
            }
            case "getKeranjang":
                return rows(map(where("carts", "iduser", p.get("iduser")), cart -> {
                    JSONObject produk = produkRow(find("products", "idproduk", cart.getString("idproduk")));
                    return new JSONObject().put("idkeranjang", cart.get("idkeranjang")).put("nmproduk", produk.get("nmproduk"))
                            .put("toko", produk.get("toko")).put("harga", produk.get("harga")).put("qty", cart.get("qty"))
                            .put("foto", produk.get("foto")).put("stok", produk.get("stok"));
                }));
            case "updateQty": {
                JSONObject cart = find("carts", "idkeranjang", p.get("idkeranjang"));
                if (cart == null) {
                    return status("failed");
                }
                if (Integer.parseInt(p.get("qty")) <= 0) {
                    remove("carts", cart);
                } else {
                    cart.put("qty", p.get("qty"));
                }
                return status("success");
            }
            case "checkout":
                return checkout(p.get("iduser"));
            case "getPembelianByNo": {
                JSONObject pembelian = find("purchases", "nopembelian", p.get("nopembelian"));
                return rows(pembelian == null ? List.of() : List.of(new JSONObject()
                        .put("grandtotal", String.valueOf(total(pembelian, "subtotalharga") + total(pembelian, "ongkir")))
                        .put("status", pembelian.get("status"))));
            }
            case "getTransaksi": {
                JSONObject pembelian = find("purchases", "nopembelian", p.get("nopembelian"));
                return rows(pembelian == null ? List.of() : map(where("transactions", "idpembelian", pembelian.getString("idpembelian")), this::transaksiRow));
            }
            case "getKurir": {
                JSONObject user = find("users", "iduser", p.get("iduser"));
                boolean dalamKota = user != null && user.getString("idkota").equals(p.get("idkota"));
                int kg = Math.max(1, (Integer.parseInt(p.get("berat")) + 999) / 1000);
                return rows(map(all("rates"), rate -> {
                    int tarif = rate.getInt(dalamKota ? "dalamkota" : "luarkota") * kg;
                    return new JSONObject().put("codekurir", rate.get("codekurir"))
                            .put("nmkurir", rate.getString("codekurir") + " " + rate.getString("service"))
                            .put("nmservice", rate.get("service")).put("txttarif", rupiah(tarif)).put("tarif", tarif);
                }));
            }
            case "pilihKurir": {
                JSONObject transaksi = find("transactions", "idtransaksi", p.get("idtransaksi"));
                if (transaksi == null) {
                    return status("failed");
                }
                transaksi.put("kurir", p.get("kurir")).put("kurirservice", p.get("kurirservice"))
                        .put("ongkir", String.valueOf(Integer.parseInt(p.get("ongkir"))));
                return status("success");
            }
            case "lanjutPembayaran": {
                JSONObject pembelian = find("purchases", "nopembelian", p.get("nopembelian"));
                if (pembelian == null || !pembelian.getString("iduser").equals(p.get("iduser"))) {
                    return status("failed");
                }
                List<JSONObject> transaksi = where("transactions", "idpembelian", pembelian.getString("idpembelian"));
                for (JSONObject t : transaksi) {
                    if (t.getString("kurir").isEmpty()) {
                        return status("uncomplete");
                    }
                }
                pembelian.put("status", "Menunggu Pembayaran");
                for (JSONObject t : transaksi) {
                    t.put("status", "Menunggu Pembayaran");
                }
                return status("success");
            }
            case "getPembelian":
                return rows(map(where("purchases", "iduser", p.get("iduser")), pembelian -> {
                    int subtotal = total(pembelian, "subtotalharga"), subongkir = total(pembelian, "ongkir");
                    return new JSONObject(pembelian.toString()).put("subtotal", String.valueOf(subtotal))
                            .put("subongkir", String.valueOf(subongkir)).put("grandtotal", String.valueOf(subtotal + subongkir));
                }));
            case "getItemTransaksi": {
                JSONObject transaksi = find("transactions", "idtransaksi", p.get("idtransaksi"));
                return rows(transaksi == null ? List.of() : map(items(transaksi), item -> {
                    JSONObject produk = produkRow(find("products", "idproduk", item.getString("idproduk")));
                    return new JSONObject().put("iditem", item.get("iditem")).put("nmproduk", produk.get("nmproduk"))
                            .put("harga", item.get("harga")).put("foto", produk.get("foto"))
                            .put("qty", item.get("qty")).put("unit", produk.get("unit"));
                }));
            }
            case "getTracking":
                return rows(tracking(find("transactions", "idtransaksi", p.get("idtransaksi"))));
            case "getPesananSaya": {
                JSONObject shop = find("shops", "iduser", p.get("iduser"));
                return rows(shop == null ? List.of() : map(where("transactions", "idtoko", shop.getString("idtoko")), this::transaksiRow));
            }
            default:
                return null;
        }
    }

    /** The user's cart becomes a new purchase with one transaction per shop; the cart is emptied. */
    private JSONArray checkout(String iduser) throws JSONException {
        List<JSONObject> carts = where("carts", "iduser", iduser);
        if (carts.isEmpty()) {
            return status("failed");
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String idpembelian = newId();
        String nopembelian = "PB" + today + idpembelian;
        data.getJSONArray("purchases").put(new JSONObject().put("idpembelian", idpembelian).put("nopembelian", nopembelian)
                .put("iduser", iduser).put("datecreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .put("buktitransfer", "").put("tgldibayar", "").put("status", "Belum Bayar").put("status_pembelian", "0"));
        Map<String, JSONArray> itemsByShop = new LinkedHashMap<>();
        for (JSONObject cart : carts) {
            JSONObject produk = find("products", "idproduk", cart.getString("idproduk"));
            itemsByShop.computeIfAbsent(produk.getString("idtoko"), shop -> new JSONArray()).put(new JSONObject()
                    .put("iditem", newId()).put("idproduk", produk.get("idproduk"))
                    .put("qty", cart.get("qty")).put("harga", produk.get("harga")));
            remove("carts", cart);
        }
        for (Map.Entry<String, JSONArray> shop : itemsByShop.entrySet()) {
            String idtransaksi = newId();
            JSONObject transaksi = new JSONObject().put("idtransaksi", idtransaksi).put("notransaksi", "TR" + today + idtransaksi)
                    .put("idpembelian", idpembelian).put("idtoko", shop.getKey()).put("items", shop.getValue())
                    .put("status", "Belum Bayar").put("ongkir", "0").put("withdraw", "0");
            for (String empty : new String[]{"kurir", "kurirservice", "noresi", "tgldikirim", "tglditerima", "tglwithdraw"}) {
                transaksi.put(empty, "");
            }
            data.getJSONArray("transactions").put(transaksi);
        }
        return status("success").put(new JSONObject().put("nopembelian", nopembelian));
    }

    /** Tracking entries from the shipping dates, in the shop's city and then the buyer's; none before shipping. */
    private List<JSONObject> tracking(JSONObject transaksi) throws JSONException {
        List<JSONObject> entries = new ArrayList<>();
        if (transaksi == null || transaksi.getString("noresi").isEmpty()) {
            return entries;
        }
        JSONObject shop = find("shops", "idtoko", transaksi.getString("idtoko"));
        JSONObject buyer = find("users", "iduser", find("purchases", "idpembelian", transaksi.getString("idpembelian")).getString("iduser"));
        String asal = find("cities", "city_id", shop.getString("idkota")).getString("city_name");
        String tujuan = find("cities", "city_id", buyer.getString("idkota")).getString("city_name");
        entries.add(new JSONObject().put("manifest_description", "Paket diterima " + transaksi.getString("kurirservice") + ", resi " + transaksi.getString("noresi"))
                .put("city_name", asal).put("manifest_date", transaksi.get("tgldikirim")));
        entries.add(new JSONObject().put("manifest_description", "Paket dikirim ke " + tujuan)
                .put("city_name", asal).put("manifest_date", transaksi.get("tgldikirim")));
        if (!transaksi.getString("tglditerima").isEmpty()) {
            entries.add(new JSONObject().put("manifest_description", "Paket diterima oleh " + buyer.getString("nmuser"))
                    .put("city_name", tujuan).put("manifest_date", transaksi.get("tglditerima")));
        }
        return entries;
    }

    private JSONObject produkRow(JSONObject produk) throws JSONException {
        return new JSONObject().put("idproduk", produk.get("idproduk")).put("nmproduk", produk.get("nmproduk"))
                .put("toko", find("shops", "idtoko", produk.getString("idtoko")).get("nmtoko"))
                .put("unit", produk.get("unit")).put("harga", produk.get("harga"))
                .put("foto", url() + "foto/" + produk.getString("foto")).put("deskripsi", produk.get("deskripsi"))
                .put("stok", produk.get("stok"));
    }

    private JSONObject transaksiRow(JSONObject transaksi) throws JSONException {
        JSONObject shop = find("shops", "idtoko", transaksi.getString("idtoko"));
        StringBuilder produk = new StringBuilder();
        int harga = 0, berat = 0;
        for (JSONObject item : items(transaksi)) {
            JSONObject p = find("products", "idproduk", item.getString("idproduk"));
            produk.append(produk.length() == 0 ? "" : ", ").append(p.getString("nmproduk")).append(" x").append(item.getString("qty"));
            harga += item.getInt("harga") * item.getInt("qty");
            berat += p.getInt("berat") * item.getInt("qty");
        }
        JSONObject row = new JSONObject(transaksi.toString());
        row.remove("items");
        row.remove("idpembelian");
        row.remove("idtoko");
        return row.put("produk", produk.toString()).put("toko", shop.get("nmtoko")).put("kota_toko", shop.get("idkota"))
                .put("subtotalharga", String.valueOf(harga)).put("subtotalberat", String.valueOf(berat));
    }

    /** Sums a field of the transaction rows of a purchase. */
    private int total(JSONObject pembelian, String field) throws JSONException {
        int sum = 0;
        for (JSONObject t : where("transactions", "idpembelian", pembelian.getString("idpembelian"))) {
            sum += transaksiRow(t).getInt(field);
        }
        return sum;
    }

    private static String rupiah(int amount) {
        return String.format(Locale.GERMANY, "Rp. %,d", amount);
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private List<JSONObject> items(JSONObject transaksi) throws JSONException {
        return list(transaksi.getJSONArray("items"));
    }

    private List<JSONObject> all(String table) throws JSONException {
        return list(data.getJSONArray(table));
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private List<JSONObject> where(String table, String key, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : all(table)) {
            if (row.optString(key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        List<JSONObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private void remove(String table, JSONObject row) throws JSONException {
        JSONArray array = data.getJSONArray(table);
        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) == row) {
                array.remove(i);
                return;
            }
        }
    }

    private interface Row {
        JSONObject of(JSONObject source) throws JSONException;
    }

    private static List<JSONObject> map(List<JSONObject> sources, Row row) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject source : sources) {
            rows.add(row.of(source));
        }
        return rows;
    }

    private static JSONArray status(String status) throws JSONException {
        return new JSONArray().put(new JSONObject().put("status", status));
    }

    /** Rows after a "success" status, or status "Null" when there are none. */
    private static JSONArray rows(List<JSONObject> rows) throws JSONException {
        JSONArray reply = status(rows.isEmpty() ? "Null" : "success");
        for (JSONObject row : rows) {
            reply.put(row);
        }
        return reply;
    }
}
