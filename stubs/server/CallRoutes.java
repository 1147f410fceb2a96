// Stands in for the app's backend server: the call, match and gift endpoints and their pushes.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Paid calls: POST call/dial (toUserId, type) pushes "ws/call/dial" to the callee; POST call/pickUp
 * (callId) answers and pushes "ws/call/pickUp" to the caller; POST call/hangUp (callId) ends the call,
 * charges the payer the callee's videoCallPrice for each begun minute since the pick-up and pushes
 * "ws/call/hangUp" to the other side; GET call?callId= gives its details; GET call/feedback asks
 * for a rating of an ended call, once, and POST call/feedback (callId, reason) awards FEEDBACK_GOLD. Free calls: POST
 * freeCall/start and freeCall/hangUp (callId), no charge. Gifts: GET gift/list, POST gift/send
 * (giftId, number, callId) charges value x number and pushes "ws/call/gift", with the call payer's gold, to both sides; GET
 * gift/user/receiveStats?userId= counts the gifts that user received in calls, by gift. Matching:
 * POST match/start (MATCH_PRICE, refused under it) waits, polled every WAIT_MS, until another user
 * waits too, then charges both MATCH_PRICE and opens a call between them (fromMatch 1) pushed as
 * "ws/call/pickUp", with the room token, to both;
 * POST match/stop leaves the queue. A free match coupon (the user's freeCoupons) pays for a match
 * instead of gold; GET match/coupon gives their count and the price. Too little gold answers NO_GOLD.
 * The home lists: GET user/recommendList?offset= (the other users) and user/nearbyList?offset= (those
 * of one's own region), PAGE rows {user} a page, active and inCall as 1 or 0. The control calls (tests and
 * tries) act as the other person: POST control/call {callId or toUserId (the latest call to that user),
 * action: pickUp|hangUp, userId? (who hangs up; the callee by default)}, POST
 * control/match {userId} (that user waits), POST control/dial {fromUserId, toUserId, free?} (a call to the app;
 * with free, a free call playing the caller's video, pushed as "ws/freeCall/dial"),
 * POST control/coupon {userId} (gives that user a free match coupon, pushed as "ws/match/coupon").
 */
final class CallRoutes {
    static final int NO_GOLD = 402, MATCH_PRICE = 20, WAIT_MS = 3000, PAGE = 20;
    static final long CALL_PRICE = 60, FEEDBACK_GOLD = 10;
    private static final String[][] GIFTS = {{"1", "Rose", "10", "0"}, {"2", "Heart", "50", "0"}, {"3", "Castle", "500", "1"}};
    private static final Map<Long, JsonObject> CALLS = new java.util.LinkedHashMap<>();
    private static final Map<Long, Long> PICKED_UP_AT = new HashMap<>();
    private static final Map<Long, Map<Integer, Integer>> RECEIVED = new HashMap<>();
    private static Long waiting;
    private static long nextCallId = 1;

    static boolean handles(String call) {
        return call.contains(" call") || call.contains(" freeCall/") || call.contains(" gift/") || call.contains(" match/")
                || call.equals("POST control/call") || call.equals("POST control/match") || call.equals("POST control/dial")
                || call.equals("POST control/coupon") || call.equals("GET user/recommendList") || call.equals("GET user/nearbyList");
    }

    static MockResponse route(StandInServer server, String call, RecordedRequest request, Long userId) {
        boolean control = call.startsWith("POST control/");
        Map<String, String> form = call.startsWith("POST") && !control ? StandInServer.form(request) : new HashMap<>();
        if (control) JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject().entrySet().forEach(e -> form.put(e.getKey(), e.getValue().getAsString()));
        if (!control && userId == null) return StandInServer.answer(StandInServer.NOT_LOGGED_IN, "Please log in", null);
        JsonObject me = userId == null ? null : server.users.get(userId);
        String callId = form.getOrDefault("callId", request.getRequestUrl().queryParameter("callId"));
        JsonObject theCall = callId == null ? null : CALLS.get(Long.parseLong(callId));
        if (control && form.containsKey("toUserId")) theCall = latestCallTo(Long.parseLong(form.get("toUserId")));
        switch (call) {
            case "POST call/dial":
                return dial(server, me, server.users.get(Long.parseLong(form.get("toUserId"))), Integer.parseInt(form.getOrDefault("type", "1")));
            case "POST control/dial":
                JsonObject caller = server.users.get(Long.parseLong(form.get("fromUserId"))), callee = server.users.get(Long.parseLong(form.get("toUserId")));
                if (!form.containsKey("free")) return dial(server, caller, callee, 1);
                JsonObject free = newCall(caller, callee, 1, 0);
                free.addProperty("videoPath", server.baseUrl() + "files/call.mp4");
                server.push(event(callee, "ws/freeCall/dial", dialData(server, free)));
                return ok(dialData(server, free));
            case "GET call":
                return theCall == null ? notFound() : ok(dialData(server, theCall));
            case "POST call/pickUp":
            case "POST freeCall/start":
                return theCall == null ? notFound() : ok(pickUp(server, theCall));
            case "POST call/hangUp":
            case "POST freeCall/hangUp":
                return theCall == null ? notFound() : ok(hangUp(server, theCall, userId));
            case "POST control/call":
                if (theCall == null) return notFound();
                return ok(form.get("action").equals("pickUp") ? pickUp(server, theCall) : hangUp(server, theCall, Long.parseLong(form.getOrDefault("userId", theCall.get("toUserId").getAsString()))));
            case "GET call/feedback":
                JsonObject prompt = new JsonObject();
                prompt.addProperty("showPrompt", theCall != null && theCall.get("status").getAsInt() == 2 && !theCall.has("feedback"));
                return ok(prompt);
            case "POST call/feedback":
                if (theCall == null || theCall.has("feedback")) return notFound();
                theCall.addProperty("feedback", Integer.parseInt(form.get("reason")));
                me.addProperty("gold", gold(me) + FEEDBACK_GOLD);
                JsonObject award = new JsonObject();
                award.addProperty("gold", FEEDBACK_GOLD);
                return ok(award);
            case "GET gift/list":
                JsonObject list = new JsonObject();
                list.add("list", gifts());
                return ok(list);
            case "GET gift/backpack":
                JsonObject backpack = new JsonObject();
                backpack.add("list", new JsonArray());
                return ok(backpack);
            case "GET gift/user/receiveStats":
                return ok(receiveStats(Long.parseLong(request.getRequestUrl().queryParameter("userId"))));
            case "POST gift/send":
                return sendGift(server, me, theCall, Integer.parseInt(form.get("giftId")), Integer.parseInt(form.get("number")));
            case "POST match/start":
                if (coupons(me) == 0 && gold(me) < MATCH_PRICE) return StandInServer.answer(NO_GOLD, "Not enough gold", null);
                return match(server, userId);
            case "POST control/match":
                return match(server, Long.parseLong(form.get("userId")));
            case "GET match/coupon":
                JsonObject coupon = new JsonObject();
                coupon.addProperty("freeCouponCount", coupons(me));
                coupon.addProperty("price", MATCH_PRICE);
                coupon.addProperty("vipPrice", MATCH_PRICE);
                return ok(coupon);
            case "POST control/coupon":
                JsonObject lucky = server.users.get(Long.parseLong(form.get("userId")));
                lucky.addProperty("freeCoupons", coupons(lucky) + 1);
                server.push(event(lucky, "ws/match/coupon", new JsonObject()));
                return ok(null);
            case "GET user/recommendList":
            case "GET user/nearbyList":
                return ok(users(server, me, call.endsWith("nearbyList"), request.getRequestUrl().queryParameter("offset") == null ? 0 : Integer.parseInt(request.getRequestUrl().queryParameter("offset"))));
            case "POST match/stop":
                if (userId.equals(waiting)) waiting = null;
                return ok(null);
        }
        return notFound();
    }

    private static MockResponse dial(StandInServer server, JsonObject from, JsonObject to, int type) {
        if (to == null) return notFound();
        long price = to.has("videoCallPrice") ? to.get("videoCallPrice").getAsLong() : CALL_PRICE;
        if (gold(from) < price) return StandInServer.answer(NO_GOLD, "Not enough gold", null);
        JsonObject theCall = newCall(from, to, type, price);
        JsonObject data = dialData(server, theCall);
        server.push(event(to, "ws/call/dial", data));
        return ok(data);
    }

    private static JsonObject newCall(JsonObject from, JsonObject to, int type, long price) {
        long id = nextCallId++;
        JsonObject theCall = new JsonObject();
        theCall.addProperty("id", id);
        theCall.addProperty("type", type);
        theCall.addProperty("status", 0);
        theCall.addProperty("roomId", "room" + id);
        theCall.addProperty("fromUserId", from.get("id").getAsLong());
        theCall.addProperty("toUserId", to.get("id").getAsLong());
        theCall.addProperty("payUserId", from.get("id").getAsLong());
        theCall.addProperty("goldPrice", price);
        theCall.addProperty("duration", 0);
        theCall.addProperty("freeDuration", 0);
        theCall.addProperty("fromMatch", 0);
        CALLS.put(id, theCall);
        return theCall;
    }

    private static JsonObject dialData(StandInServer server, JsonObject theCall) {
        JsonObject data = new JsonObject();
        data.add("call", theCall);
        data.add("fromUser", server.users.get(theCall.get("fromUserId").getAsLong()));
        data.add("toUser", server.users.get(theCall.get("toUserId").getAsLong()));
        return data;
    }

    /** The call starts: both sides get the room token; the caller learns of it by push. */
    private static JsonObject pickUp(StandInServer server, JsonObject theCall) {
        long id = theCall.get("id").getAsLong();
        if (!PICKED_UP_AT.containsKey(id)) PICKED_UP_AT.put(id, System.currentTimeMillis());
        theCall.addProperty("status", 1);
        JsonObject data = dialData(server, theCall);
        data.addProperty("token", UUID.randomUUID().toString());
        server.push(event(server.users.get(theCall.get("fromUserId").getAsLong()), "ws/call/pickUp", data));
        return data;
    }

    /** Ends the call once; a paid call charges each begun minute. The other side gets "ws/call/hangUp". */
    private static JsonObject hangUp(StandInServer server, JsonObject theCall, Long by) {
        long id = theCall.get("id").getAsLong();
        if (theCall.get("status").getAsInt() != 2) {
            Long start = PICKED_UP_AT.get(id);
            long seconds = start == null ? 0 : (System.currentTimeMillis() - start) / 1000;
            theCall.addProperty("status", 2);
            theCall.addProperty("duration", seconds);
            if (start != null && theCall.get("goldPrice").getAsLong() > 0) {
                JsonObject payer = server.users.get(theCall.get("payUserId").getAsLong());
                long cost = Math.min(gold(payer), (seconds / 60 + 1) * theCall.get("goldPrice").getAsLong());
                payer.addProperty("gold", gold(payer) - cost);
                theCall.addProperty("gold", cost);
            }
            long other = theCall.get("fromUserId").getAsLong() == by ? theCall.get("toUserId").getAsLong() : theCall.get("fromUserId").getAsLong();
            JsonObject data = new JsonObject();
            data.add("call", theCall);
            server.push(event(server.users.get(other), theCall.has("videoPath") ? "ws/freeCall/hangUp" : "ws/call/hangUp", data)); // a free call (it plays the caller's video) ends as one
        }
        JsonObject data = new JsonObject();
        data.add("call", theCall);
        return data;
    }

    private static MockResponse sendGift(StandInServer server, JsonObject me, JsonObject theCall, int giftId, int number) {
        JsonObject gift = gift(giftId);
        if (gift == null || number < 1) return notFound();
        long cost = gift.get("value").getAsLong() * number;
        if (gold(me) < cost) return StandInServer.answer(NO_GOLD, "Not enough gold", null);
        me.addProperty("gold", gold(me) - cost);
        if (theCall != null) {
            long receiver = theCall.get("fromUserId").getAsLong() == me.get("id").getAsLong() ? theCall.get("toUserId").getAsLong() : theCall.get("fromUserId").getAsLong();
            RECEIVED.computeIfAbsent(receiver, k -> new java.util.LinkedHashMap<>()).merge(giftId, number, Integer::sum);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("gold", gold(server.users.get(theCall.get("payUserId").getAsLong())));
            JsonObject data = new JsonObject();
            data.add("gift", gift);
            data.add("fromUser", me);
            data.addProperty("number", number);
            data.add("call", theCall);
            data.add("payUserWallet", wallet);
            server.push(event(server.users.get(theCall.get("fromUserId").getAsLong()), "ws/call/gift", data));
            server.push(event(server.users.get(theCall.get("toUserId").getAsLong()), "ws/call/gift", data));
        }
        JsonObject back = new JsonObject();
        back.addProperty("gold", gold(me));
        return ok(back);
    }

    /** The first to wait is matched with the next; the match costs each of them MATCH_PRICE. */
    private static MockResponse match(StandInServer server, long userId) {
        if (waiting == null || waiting == userId) {
            waiting = userId;
        } else {
            JsonObject me = server.users.get(userId), other = server.users.get(waiting);
            JsonObject theCall = newCall(me, other, 1, 0);
            theCall.addProperty("fromMatch", 1);
            waiting = null;
            payMatch(me);
            payMatch(other);
            server.push(event(server.users.get(theCall.get("toUserId").getAsLong()), "ws/call/pickUp", pickUp(server, theCall))); // both sides get the room token
        }
        JsonObject data = new JsonObject();
        data.addProperty("waitTimeMs", WAIT_MS);
        return ok(data);
    }

    private static void payMatch(JsonObject user) {
        if (coupons(user) > 0) user.addProperty("freeCoupons", coupons(user) - 1);
        else user.addProperty("gold", gold(user) - MATCH_PRICE);
    }

    private static int coupons(JsonObject user) {
        return user.has("freeCoupons") ? user.get("freeCoupons").getAsInt() : 0;
    }

    /** A page of the other users (of one's region for nearby), each row {user} with active and inCall as 1 or 0. */
    private static JsonObject users(StandInServer server, JsonObject me, boolean nearby, int offset) {
        JsonArray all = new JsonArray();
        for (JsonObject user : server.users.values()) {
            if (user == me || nearby && !String.valueOf(user.get("region")).equals(String.valueOf(me.get("region")))) continue;
            JsonObject card = user.deepCopy();
            card.addProperty("active", user.has("active") && user.get("active").getAsInt() == 1 ? 1 : 0);
            boolean inCall = false;
            for (JsonObject c : CALLS.values()) {
                inCall |= c.get("status").getAsInt() == 1 && (c.get("fromUserId").getAsLong() == user.get("id").getAsLong() || c.get("toUserId").getAsLong() == user.get("id").getAsLong());
            }
            card.addProperty("inCall", inCall ? 1 : 0);
            JsonObject row = new JsonObject();
            row.add("user", card);
            all.add(row);
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + PAGE); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", offset + PAGE < all.size());
        data.add("list", list);
        return data;
    }

    private static JsonObject latestCallTo(long userId) {
        JsonObject latest = null;
        for (JsonObject c : CALLS.values()) if (c.get("toUserId").getAsLong() == userId) latest = c;
        return latest;
    }

    private static JsonObject receiveStats(long userId) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> received : RECEIVED.getOrDefault(userId, Map.of()).entrySet()) {
            JsonObject item = new JsonObject();
            item.add("gift", gift(received.getKey()));
            item.addProperty("count", received.getValue());
            list.add(item);
        }
        JsonObject stats = new JsonObject();
        stats.add("list", list);
        return stats;
    }

    static JsonObject gift(int giftId) {
        for (int i = 0; i < gifts().size(); i++) if (gifts().get(i).getAsJsonObject().get("id").getAsInt() == giftId) return gifts().get(i).getAsJsonObject();
        return null;
    }

    private static JsonArray gifts() {
        JsonArray list = new JsonArray();
        for (String[] g : GIFTS) {
            JsonObject gift = new JsonObject();
            gift.addProperty("id", Integer.parseInt(g[0]));
            gift.addProperty("name", g[1]);
            gift.addProperty("icon", "");
            gift.addProperty("value", Long.parseLong(g[2]));
            gift.addProperty("animateType", Integer.parseInt(g[3]));
            gift.addProperty("animateResource", g[3].equals("1") ? "gift_" + g[0] + ".svga" : "");
            list.add(gift);
        }
        return list;
    }

    private static JsonObject event(JsonObject to, String name, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", to.get("id").getAsLong());
        body.addProperty("event", name);
        body.add("data", data);
        return body;
    }

    static long gold(JsonObject user) {
        return user.has("gold") ? user.get("gold").getAsLong() : 0;
    }

    private static MockResponse ok(JsonObject data) {
        return StandInServer.answer(StandInServer.OK, "success", data);
    }

    private static MockResponse notFound() {
        return StandInServer.answer(StandInServer.NOT_FOUND, "No such call or user", null);
    }
}
