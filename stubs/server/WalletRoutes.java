// Stands in for the backend's wallet, recharge, VIP, order and pay-status endpoints (part of the server stand-in).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The user's gold is the field "gold" of the user, VIP state its isVip, vipLevel and vipValidEnd;
 * gold records are kept per user. Google Play purchases are verified once per token and credited
 * by product id. An order (gold or VIP) opens a pay page and stays unpaid until the payment
 * provider pays it: the control call POST control/pay {"paymentId": id} (tests and tries only).
 */
class WalletRoutes {
    static final int USED_TOKEN = 409;
    private static final String[][] GOLD = {{"101", "100", "0", "0.99", "gold_100"}, {"102", "500", "50", "4.99", "gold_500"}, {"103", "1000", "200", "9.99", "gold_1000"}};
    private static final String VIP_PRODUCT = "vip_month";
    static final long VIP_PRICE_ID = 1; // the id of the VIP plan in vip/priceList
    private static final int VIP_DAYS = 30, PAGE = 20;
    private final Map<Long, List<JsonObject>> records = new HashMap<>();
    private final Map<Long, JsonObject> orders = new HashMap<>();
    private final Set<String> verifiedTokens = new HashSet<>();
    private long nextPaymentId = 5001;

    /** The answer to an area call, or null when the call is not one of this area's. */
    MockResponse route(String call, RecordedRequest request, JsonObject user, String baseUrl) {
        if (call.equals("POST control/pay")) {
            JsonObject order = orders.get(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("paymentId").getAsLong());
            if (order == null) return StandInServer.answer(StandInServer.NOT_FOUND, "No such order", null);
            if (!order.get("paid").getAsBoolean()) credit(order.getAsJsonObject("user"), order.get("product").getAsString());
            order.addProperty("paid", true);
            return ok(null);
        }
        if (call.equals("GET pay/page")) {
            String id = request.getRequestUrl().queryParameter("paymentId");
            return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body><h3>Order " + id + "</h3><p>Waiting for payment.</p></body></html>");
        }
        if (!call.startsWith("GET wallet") && !call.startsWith("POST wallet") && !call.startsWith("GET vip/config") && !call.startsWith("POST vip/buy") && !call.contains(" pay/")) return null;
        if (user == null) return StandInServer.answer(StandInServer.NOT_LOGGED_IN, "Please log in", null);
        switch (call) {
            case "GET wallet":
                JsonObject wallet = new JsonObject();
                wallet.addProperty("gold", gold(user));
                JsonObject data = new JsonObject();
                data.add("wallet", wallet);
                return ok(data);
            case "GET wallet/gold/priceList":
                return ok(goldPrices());
            case "GET wallet/log/gold":
                return ok(page(user, Integer.parseInt(request.getRequestUrl().queryParameter("offset"))));
            case "POST wallet/gold/recharge":
            case "POST vip/buy": // the order of a gold package or of the VIP plan (priceId VIP_PRICE_ID), in the form or the query
                String priceId = StandInServer.form(request).getOrDefault("priceId", request.getRequestUrl().queryParameter("priceId"));
                String product = call.endsWith("vip/buy") && String.valueOf(VIP_PRICE_ID).equals(priceId) ? VIP_PRODUCT : null;
                for (String[] item : GOLD) if (item[0].equals(priceId)) product = item[4];
                if (product == null) return StandInServer.answer(StandInServer.NOT_FOUND, "No such package", null);
                return ok(order(user, product, baseUrl));
            case "GET vip/config":
                return ok(vipConfig());
            case "GET pay/status":
                JsonObject order = orders.get(Long.parseLong(request.getRequestUrl().queryParameter("paymentId")));
                if (order == null || order.getAsJsonObject("user") != user) return StandInServer.answer(StandInServer.NOT_FOUND, "No such order", null);
                JsonObject status = new JsonObject();
                status.addProperty("success", order.get("paid").getAsBoolean());
                return ok(status);
            case "POST pay/google/buy":
                Map<String, String> purchase = StandInServer.form(request);
                if (!verifiedTokens.add(purchase.get("token"))) return StandInServer.answer(USED_TOKEN, "This purchase has already been used", null);
                if (!credit(user, purchase.get("productId"))) {
                    verifiedTokens.remove(purchase.get("token"));
                    return StandInServer.answer(StandInServer.NOT_FOUND, "No such product", null);
                }
                return ok(null);
        }
        return null;
    }

    private static MockResponse ok(com.google.gson.JsonElement data) {
        return StandInServer.answer(StandInServer.OK, "success", data);
    }

    private static long gold(JsonObject user) {
        return user.has("gold") ? user.get("gold").getAsLong() : 0;
    }

    /** Adds what the product buys: a package's gold, or a month of VIP. False for an unknown product. */
    private boolean credit(JsonObject user, String product) {
        if (VIP_PRODUCT.equals(product)) {
            user.addProperty("isVip", true);
            user.addProperty("vipLevel", 1);
            user.addProperty("vipValidEnd", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() + VIP_DAYS * 86_400_000L)));
            return true;
        }
        for (String[] item : GOLD) {
            if (!item[4].equals(product)) continue;
            long amount = Long.parseLong(item[1]) + Long.parseLong(item[2]);
            user.addProperty("gold", gold(user) + amount);
            user.addProperty("payUser", true);
            JsonObject record = new JsonObject();
            record.addProperty("id", records.values().stream().mapToInt(List::size).sum() + 1);
            record.addProperty("title", "Recharge");
            record.addProperty("amount", amount);
            record.addProperty("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            records.computeIfAbsent(user.get("id").getAsLong(), k -> new ArrayList<>()).add(0, record);
            return true;
        }
        return false;
    }

    /** An unpaid order whose pay page is on this server. */
    private JsonObject order(JsonObject user, String product, String baseUrl) {
        long id = nextPaymentId++;
        JsonObject order = new JsonObject();
        order.add("user", user);
        order.addProperty("product", product);
        order.addProperty("paid", false);
        orders.put(id, order);
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("payInfo", baseUrl + "pay/page?paymentId=" + id);
        JsonObject data = new JsonObject();
        data.addProperty("type", "h5");
        data.addProperty("paymentId", id);
        data.add("data", payInfo);
        return data;
    }

    private JsonObject page(JsonObject user, int offset) {
        List<JsonObject> all = records.getOrDefault(user.get("id").getAsLong(), new ArrayList<>());
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(offset + PAGE, all.size()); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", offset + PAGE < all.size());
        data.add("list", list);
        return data;
    }

    /** The gold packages, each sold through Google Play, a card page or an e-wallet page. */
    private static JsonObject goldPrices() {
        JsonArray list = new JsonArray();
        for (String[] item : GOLD) {
            JsonArray channels = new JsonArray();
            String[][] kinds = {{"1", "true", "Google Play"}, {"2", "false", "Card"}, {"3", "false", "E-wallet"}};
            for (String[] kind : kinds) {
                JsonObject channel = new JsonObject();
                channel.addProperty("id", Long.parseLong(kind[0]));
                channel.addProperty("isGooglePay", Boolean.parseBoolean(kind[1]));
                channel.addProperty("displayName", kind[2]);
                JsonObject price = new JsonObject();
                price.addProperty("symbol", "$");
                price.addProperty("money", Double.parseDouble(item[3]));
                JsonObject bean = new JsonObject();
                bean.add("channel", channel);
                bean.add("price", price);
                channels.add(bean);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", Long.parseLong(item[0]));
            bean.addProperty("gold", Long.parseLong(item[1]));
            bean.addProperty("bonus", Long.parseLong(item[2]));
            bean.addProperty("money", Double.parseDouble(item[3]));
            bean.addProperty("iapProductId", item[4]);
            bean.add("channelList", channels);
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject vipConfig() {
        JsonObject data = new JsonObject();
        data.addProperty("firstMonthPrice", "$4.99");
        data.addProperty("renewMonthPrice", "$9.99");
        data.addProperty("monthlyGoldBonus", 300);
        data.addProperty("monthlyCheckInGoldValue", 50);
        data.addProperty("monthlyCheckInMoneyValue", "$1.50");
        return data;
    }
}
