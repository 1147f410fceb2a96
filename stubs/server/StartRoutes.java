// Stands in for the backend's device and Google logins, block list, profile visits, chat info, translation and notice endpoints (part of StandInServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.HttpUrl;

/**
 * The start area of the stand-in server. POST login/device: one account per device (see device).
 * POST login/google (form idToken): one account per Google account (the token's subject; an
 * account that bound it through user/bindGoogle), answered like login/device. Block list: POST/DELETE user/block?toUserId=,
 * GET user/block/list?offset= (newest first). POST event/log (form type, userId): type 0 is a
 * visit to that user's profile, which GET user/viewedLog?offset= lists to its owner (latest
 * visit first, with the count and time). GET chat/info?userId=: whether a message (pm) and a video call
 * are allowed (not when either side blocked the other; a call also needs the gold for the callee's
 * price) and the intimacy (both from ChatRoutes). POST data/translate
 * (form text): the "translation" is the text between brackets. GET im/notifData: no unread notices.
 */
final class StartRoutes {
    static final int REFUSED = 400, PAGE = 20;
    private final StandInServer server;
    private final Map<Long, Set<Long>> blocked = new HashMap<>();
    private final Map<Long, List<JsonObject>> visits = new HashMap<>();

    StartRoutes(StandInServer server) {
        this.server = server;
    }

    MockResponse route(String call, RecordedRequest request, Long me) {
        HttpUrl url = request.getRequestUrl();
        if (call.equals("POST login/google")) return ok(server.login("google:" + googleAccount(StandInServer.form(request).get("idToken")).get("sub").getAsString()));
        if (!handles(call)) return null;
        if (me == null) return StandInServer.answer(StandInServer.NOT_LOGGED_IN, "Please log in", null);
        switch (call) {
            case "POST user/block":
            case "DELETE user/block":
                long to = Long.parseLong(url.queryParameter("toUserId"));
                if (to == me || !server.users.containsKey(to)) return StandInServer.answer(REFUSED, "No such user", null);
                Set<Long> mine = blocked.computeIfAbsent(me, k -> new LinkedHashSet<>());
                mine.remove(to);
                if (call.startsWith("POST")) mine.add(to);
                return ok(null);
            case "GET user/block/list":
                JsonArray users = new JsonArray();
                List<Long> ids = new ArrayList<>(blocked.getOrDefault(me, Set.of()));
                for (int i = ids.size() - 1; i >= 0; i--) users.add(AichatRoutes.card(server.users.get(ids.get(i))));
                return ok(page(users, offset(url)));
            case "POST event/log":
                Map<String, String> form = StandInServer.form(request);
                if ("0".equals(form.get("type"))) visit(me, Long.parseLong(form.get("userId")));
                return ok(null);
            case "GET user/viewedLog":
                JsonArray list = new JsonArray();
                List<JsonObject> mineVisits = visits.getOrDefault(me, List.of());
                for (int i = mineVisits.size() - 1; i >= 0; i--) list.add(mineVisits.get(i));
                return ok(page(list, offset(url)));
            case "GET chat/info":
                long other = Long.parseLong(url.queryParameter("userId"));
                boolean allowed = !blocked.getOrDefault(me, Set.of()).contains(other) && !blocked.getOrDefault(other, Set.of()).contains(me);
                JsonObject info = new JsonObject();
                info.add("pm", permission(allowed));
                info.add("videoCall", allowed ? ChatRoutes.videoCall(server.users.get(me), server.users.get(other)) : permission(false));
                info.addProperty("intimacy", ChatRoutes.intimacy(me, other));
                return ok(info);
            case "POST data/translate":
                JsonObject translated = new JsonObject();
                translated.addProperty("text", "[" + StandInServer.form(request).get("text") + "]");
                return ok(translated);
            default: // GET im/notifData
                JsonObject notices = new JsonObject();
                notices.addProperty("unreadCount", 0);
                return ok(notices);
        }
    }

    /**
     * The device a login/device body names. The app sends Base64 of the JSON login body; its device
     * fields (push registration id, brand, model) are the key, less the sign and time that change
     * with each login. Any other body (a test's or a try's) is its own key.
     */
    static String device(String body) {
        try {
            JsonObject login = JsonParser.parseString(new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
            login.remove("sign");
            login.remove("t");
            return "device:" + login;
        } catch (RuntimeException notEncoded) {
            return body;
        }
    }

    /** The Google account an ID token names: the claims of the token (a JWT: sub, email, name); a token that is no JWT is its own sub. */
    static JsonObject googleAccount(String idToken) {
        try {
            String payload = new String(Base64.getUrlDecoder().decode(idToken.split("\\.")[1]), StandardCharsets.UTF_8);
            return JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException notJwt) {
            JsonObject claims = new JsonObject();
            claims.addProperty("sub", idToken);
            return claims;
        }
    }

    private static boolean handles(String call) {
        return call.endsWith(" user/block") || call.equals("GET user/block/list") || call.equals("POST event/log") || call.equals("GET user/viewedLog")
                || call.equals("GET chat/info") || call.equals("POST data/translate") || call.equals("GET im/notifData");
    }

    /** One entry per visitor, moved to the end (latest) on each visit; a visit to oneself is not logged. */
    private void visit(long visitor, long owner) {
        if (visitor == owner || !server.users.containsKey(owner)) return;
        List<JsonObject> list = visits.computeIfAbsent(owner, k -> new ArrayList<>());
        JsonObject entry = null;
        for (JsonObject e : list) if (e.getAsJsonObject("user").get("id").getAsLong() == visitor) entry = e;
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("count", 0);
        }
        list.remove(entry);
        entry.add("user", AichatRoutes.card(server.users.get(visitor)));
        entry.addProperty("count", entry.get("count").getAsInt() + 1);
        server.users.get(owner).addProperty("visitorCount", String.valueOf(list.size() + 1));
        entry.addProperty("updatedAt", java.time.Instant.now().toString());
        entry.addProperty("updatedTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        list.add(entry);
    }

    private static MockResponse ok(com.google.gson.JsonElement data) {
        return StandInServer.answer(StandInServer.OK, "success", data);
    }

    private static JsonObject permission(boolean allowed) {
        JsonObject p = new JsonObject();
        p.addProperty("allowed", allowed);
        p.addProperty("code", allowed ? 200 : REFUSED);
        if (!allowed) p.addProperty("reason", "Blocked");
        return p;
    }

    private static JsonObject page(JsonArray all, int offset) {
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", offset + PAGE < all.size());
        data.add("list", list);
        return data;
    }

    private static int offset(HttpUrl url) {
        String offset = url.queryParameter("offset");
        return offset == null ? 0 : Integer.parseInt(offset);
    }
}
