// Stands in for the backend's chat endpoints: intimacy between two users and the chat's video-call price (part of StandInServer).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.ImStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.syveza.app.im.custom.GiftAttachment;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Intimacy between two users grows with the gifts sent in their chat (POST gift/send with toUserId
 * and no callId, charged by CallRoutes): each GOLD_PER_INTIMACY gold adds 1, and both sides are
 * pushed "ws/im/intimacy" {fromUserId, toUserId, value}. Each such gift is also a chat message
 * (type 1: number and gift) the IM stand-in delivers from the sender to the receiver. GET chat/info (StartRoutes) gives the pair's
 * intimacy and whether the user's gold covers the callee's video-call price (code 402 when short).
 */
final class ChatRoutes {
    static final double GOLD_PER_INTIMACY = 100;
    private static final Map<String, Double> INTIMACY = new HashMap<>();

    static MockResponse route(StandInServer server, String call, RecordedRequest request, Long userId) {
        if (!call.equals("POST gift/send") || userId == null) return null;
        Map<String, String> form = StandInServer.form(request);
        if (form.containsKey("callId") || !form.containsKey("toUserId")) return null;
        JsonObject me = server.users.get(userId);
        JsonObject to = server.users.get(Long.parseLong(form.get("toUserId")));
        long before = CallRoutes.gold(me);
        MockResponse answer = CallRoutes.route(server, call, request, userId);
        long spent = before - CallRoutes.gold(me);
        if (spent <= 0 || to == null) return answer;
        long toId = to.get("id").getAsLong();
        JsonObject gift = new JsonObject(); // the gift's chat message (the app's GiftAttachment, type 1), sent through the IM from the sender to the receiver
        gift.addProperty("type", 1);
        gift.add("data", new JsonObject());
        gift.getAsJsonObject("data").addProperty("number", Integer.parseInt(form.get("number")));
        gift.getAsJsonObject("data").add("gift", CallRoutes.gift(Integer.parseInt(form.get("giftId"))));
        String toAccount = to.get("imUsername").getAsString();
        ImStandIn.deliver(me.get("imUsername").getAsString(), toAccount, MessageBuilder.createCustomMessage(toAccount, SessionTypeEnum.P2P, new Gson().fromJson(gift, GiftAttachment.class)));
        double value = INTIMACY.merge(pair(userId, toId), spent / GOLD_PER_INTIMACY, Double::sum);
        JsonObject data = new JsonObject();
        data.addProperty("fromUserId", userId);
        data.addProperty("toUserId", toId);
        data.addProperty("value", value);
        for (long id : new long[] {userId, toId}) {
            JsonObject body = new JsonObject();
            body.addProperty("userId", id);
            body.addProperty("event", "ws/im/intimacy");
            body.add("data", data);
            server.push(body);
        }
        return answer;
    }

    static double intimacy(long a, long b) {
        return INTIMACY.getOrDefault(pair(a, b), 0.0);
    }

    /** A video call is allowed when the caller's gold covers the callee's price. */
    static JsonObject videoCall(JsonObject me, JsonObject callee) {
        long price = callee != null && callee.has("videoCallPrice") ? callee.get("videoCallPrice").getAsLong() : CallRoutes.CALL_PRICE;
        boolean allowed = CallRoutes.gold(me) >= price;
        JsonObject p = new JsonObject();
        p.addProperty("allowed", allowed);
        p.addProperty("code", allowed ? StandInServer.OK : CallRoutes.NO_GOLD);
        if (!allowed) p.addProperty("reason", "Not enough gold");
        return p;
    }

    private static String pair(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }
}
