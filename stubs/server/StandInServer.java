// Stands in for the app's backend server (HTTP and websocket), with its state in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.netease.nimlib.ImStandIn;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A small server on 127.0.0.1: every answer is {code, msg, data}, code 200 on success. Requests
 * carry the login token in the "token" header; the websocket is at "ws". The control calls of tests
 * and tries act as a second person: POST control/push pushes an event to a user (or to everyone),
 * POST control/im {"from": account, "text": text} delivers an IM message to the app's IM stand-in,
 * POST control/welcome sets the welcome's app version, POST control/fail fails the next answer to a call.
 * Later areas add their endpoints to {@link #route}.
 */
public class StandInServer extends Dispatcher {
    public static final int OK = 200, NOT_LOGGED_IN = 401, NOT_FOUND = 404;
    private final MockWebServer web = new MockWebServer();
    private final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Long> devices = new HashMap<>(); // login keys (a device, "google:<sub>", "phone:<region code> <phone>") to accounts
    final Map<Long, JsonObject> users = new HashMap<>();
    private final Map<Long, List<WebSocket>> sockets = new HashMap<>();
    private long nextUserId = 10001;
    private final WalletRoutes wallet = new WalletRoutes();
    final AichatRoutes aichat = new AichatRoutes(this);
    final FeedRoutes feed = new FeedRoutes(aichat);
    private final ProfileRoutes profile = new ProfileRoutes(this);
    private final StartRoutes start = new StartRoutes(this);
    private JsonObject appVersion = JsonParser.parseString("{\"latest\": true, \"forceUpdate\": false}").getAsJsonObject();
    private final Set<String> failing = new HashSet<>();
    private static StandInServer shared;

    /** The one server of this process for tests and tries: started on a free port, with AppConfig pointed at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            config.AppConfig.setBaseUrl(shared.baseUrl());
        }
        return shared;
    }

    /** Starts on 127.0.0.1 at port (0 picks a free one). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.web.setDispatcher(server);
        server.web.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    public String baseUrl() {
        return web.url("/").toString();
    }

    public void stop() throws IOException {
        web.shutdown();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Listening at " + server.baseUrl());
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        Long userId = tokens.get(request.getHeader("token"));
        if (path.equals("ws")) return userId == null ? answer(NOT_LOGGED_IN, "Please log in", null) : openSocket(userId);
        try {
            return route(request.getMethod() + " " + path, request, userId);
        } catch (RuntimeException e) {
            return answer(400, "Bad request: " + e.getMessage(), null);
        }
    }

    protected MockResponse route(String call, RecordedRequest request, Long userId) {
        if (failing.remove(call)) return answer(500, "Server error", null);
        MockResponse area = wallet.route(call, request, userId == null ? null : users.get(userId), baseUrl()); if (area != null) return area;
        switch (call) {
            case "GET config/system":
                return ok(welcome());
            case "POST login/device":
                return ok(login(StartRoutes.device(request.getBody().readUtf8())));
            case "POST control/push":
                return ok(push(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()));
            case "POST control/im":
                JsonObject im = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                ImStandIn.receive(im.get("from").getAsString(), im.get("text").getAsString());
                return ok(null);
            case "POST control/welcome": // the app version the welcome gives: {latest, forceUpdate}
                appVersion = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                return ok(null);
            case "POST control/fail": // {call: "GET config/system"}: the next answer to that call fails
                failing.add(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().get("call").getAsString());
                return ok(null);
            case "GET page/agreement": // the web pages of the settings and the login screen, open without a login
            case "GET page/privacy":
                String page = call.endsWith("agreement") ? "<h3>Terms of Service</h3><p>Be kind to the people you meet. Gold bought is not refunded.</p>"
                        : "<h3>Privacy Policy</h3><p>Your profile, messages and calls are kept to run the service and shared with no one.</p>";
                return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><body>" + page + "</body></html>");
        }
        if (call.contains("heckIn") || call.equals("POST control/day")) return CheckInRoutes.route(call, users.get(userId));
        MockResponse chatted = ChatRoutes.route(this, call, request, userId); if (chatted != null) return chatted;
        if (CallRoutes.handles(call)) return CallRoutes.route(this, call, request, userId);
        MockResponse fed = feed.route(call, request, userId == null ? null : users.get(userId)); if (fed != null) return fed;
        if (AichatRoutes.handles(call)) return aichat.route(call, request, userId == null ? null : users.get(userId));
        MockResponse profiled = profile.route(call, request, userId == null ? null : users.get(userId)); if (profiled != null) return profiled;
        MockResponse started = start.route(call, request, userId); if (started != null) return started;
        if (userId == null) return answer(NOT_LOGGED_IN, "Please log in", null);
        JsonObject user = users.get(userId);
        switch (call) {
            case "GET user":
                return ok(myUser(user));
            case "POST user":
                for (Map.Entry<String, String> field : form(request).entrySet()) user.addProperty(field.getKey(), field.getValue());
                return ok(null);
            case "GET user/config":
                return ok(userConfig(user));
            case "GET vip/priceList":
                return ok(vipPrices());
        }
        return answer(NOT_FOUND, "No such call: " + call, null);
    }

    private JsonObject welcome() {
        JsonObject splash = new JsonObject();
        splash.addProperty("image", "");
        JsonObject data = new JsonObject();
        data.add("splash", splash);
        data.add("appVersion", appVersion);
        return data;
    }

    /** One account per device: the same device key signs in to the same account. */
    JsonObject login(String device) {
        Long id = devices.get(device);
        if (id == null) {
            id = nextUserId++;
            devices.put(device, id);
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("nickname", "User" + id);
            user.addProperty("imUsername", "eve" + id);
            user.addProperty("cuteId", id);
            user.addProperty("isVip", false);
            user.addProperty("vipLevel", 0);
            user.addProperty("region", "usa"); // the region a real server derives from where one signs up
            user.addProperty("videoCallPrice", CallRoutes.CALL_PRICE); // gold a minute, what call/dial charges
            users.put(id, user);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, id);
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("imLoginToken", UUID.randomUUID().toString());
        JsonObject data = new JsonObject();
        data.add("user", users.get(id));
        data.add("info", info);
        return data;
    }

    private JsonObject myUser(JsonObject user) {
        JsonObject info = new JsonObject();
        info.addProperty("vipValidEnd", user.has("vipValidEnd") ? user.get("vipValidEnd").getAsString() : "");
        user.addProperty("postCountText", String.valueOf(aichat.posts.stream().filter(p -> p.getAsJsonObject("user").get("id").equals(user.get("id"))).count()));
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("info", info);
        return data;
    }

    private JsonObject userConfig(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("canAiChat", true);
        data.addProperty("imSessionExpiresIn", user.has("imSessionExpiresIn") ? user.get("imSessionExpiresIn").getAsLong() : 0);    // seconds; 0 keeps chats
        data.addProperty("canPayCheckIn", user.has("payUser") && user.get("payUser").getAsBoolean() || user.has("canPayCheckIn") && user.get("canPayCheckIn").getAsBoolean());
        data.addProperty("level1", user.get("vipLevel").getAsInt() > 0);
        return data;
    }

    /** The VIP catalogue: one monthly plan, sold through Google Play. */
    private JsonObject vipPrices() {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", 1);
        channel.addProperty("isGooglePay", true);
        channel.addProperty("displayName", "Google Play");
        JsonObject price = new JsonObject();
        price.addProperty("symbol", "$");
        price.addProperty("money", 9.99);
        JsonObject channelBean = new JsonObject();
        channelBean.add("channel", channel);
        channelBean.add("price", price);
        JsonArray channels = new JsonArray();
        channels.add(channelBean);
        JsonObject item = new JsonObject();
        item.addProperty("id", WalletRoutes.VIP_PRICE_ID);
        item.addProperty("money", 9.99);
        item.addProperty("durationDay", 30);
        item.addProperty("iapProductId", "vip_month");
        item.addProperty("iapPlanId", "vip-month-plan");
        item.add("channelList", channels);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** Body: {"userId": id (none = everyone), "event": "ws/...", "data": {...}}. */
    JsonObject push(JsonObject body) {
        JsonObject frame = new JsonObject();
        frame.add("event", body.get("event"));
        frame.add("data", body.get("data"));
        List<WebSocket> targets = new ArrayList<>();
        if (body.has("userId")) {
            targets.addAll(sockets.getOrDefault(body.get("userId").getAsLong(), new ArrayList<>()));
        } else {
            for (List<WebSocket> list : sockets.values()) targets.addAll(list);
        }
        for (WebSocket socket : targets) socket.send(frame.toString());
        JsonObject data = new JsonObject();
        data.addProperty("delivered", targets.size());
        return data;
    }

    /** A socket frame from the app is {"path": "...", "data": ...}; "active/on|off" sets the user's active flag. */
    private MockResponse openSocket(long userId) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (StandInServer.this) {
                    sockets.computeIfAbsent(userId, k -> new ArrayList<>()).add(webSocket);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                String path = JsonParser.parseString(text).getAsJsonObject().get("path").getAsString();
                synchronized (StandInServer.this) {
                    if (path.startsWith("active/")) users.get(userId).addProperty("active", path.equals("active/on") ? 1 : 0);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (StandInServer.this) {
                    sockets.get(userId).remove(webSocket);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                onClosed(webSocket, 0, null);
            }
        });
    }

    /** The fields of a form body ("a=1&b=2"). */
    protected static Map<String, String> form(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static MockResponse ok(JsonElement data) {
        return answer(OK, "success", data);
    }

    protected static MockResponse answer(int code, String msg, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data != null) body.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString());
    }
}
