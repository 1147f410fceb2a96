// Stands in for the app's backend server: AI character chat, follow lists, posts and notification settings.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * AI characters: each user has FREE_AI_MESSAGES free messages per character, then each costs the
 * character's price in gold (code 402 when the user's gold is short). The character's reply is
 * made from the sent text and pushed on the websocket as "ws/ai/msg/insert" a moment later.
 * History is read PAGE messages at a time, counted back from the newest, oldest first in a page.
 * Follow: POST/DELETE user/follow, the following and fans lists; the control call
 * POST control/follow {"from": id, "to": id} makes one user follow another. Posts: a user's list,
 * POST post/release (form: content, images as a comma list of addresses), DELETE post. Notification
 * settings: GET/POST setting/notif (JSON body of the switches to change).
 */
final class AichatRoutes {
    static final int REFUSED = 400, FREE_AI_MESSAGES = 3, PAGE = 20, NO_GOLD = 402, REPLY_DELAY_MS = 300;
    private static final String[] SETTINGS = {"notifPostLike", "notifUserFollow", "notifSystemMessage", "notifImMessage"};
    private static final Timer REPLIES = new Timer("ai-replies", true);

    private final StandInServer server;
    private final Map<Long, JsonObject> characters = new HashMap<>();
    private final Map<String, Chat> chats = new HashMap<>();
    private final Map<Long, Set<Long>> following = new HashMap<>();
    final List<JsonObject> posts = new ArrayList<>();
    private long nextMessageId = 1, nextPostId = 1;

    /** One user's chat with one character. */
    private static final class Chat {
        final List<JsonObject> messages = new ArrayList<>();
        int freeCount = FREE_AI_MESSAGES, unread;
        boolean replying;
    }

    AichatRoutes(StandInServer server) {
        this.server = server;
        character(1, "Luna", "F", 22, 10, "A night owl who loves stars", "Ask me about the sky", "Curious, gentle", "A rooftop at night");
        character(2, "Leo", "M", 25, 20, "A coach who never quits", "Let's train together", "Direct, cheerful", "A city gym");
    }

    static boolean handles(String call) {
        return call.contains(" ai/") || call.contains("user/follow") || call.contains(" post") || call.contains("setting/notif")
                || call.equals("POST control/follow");
    }

    MockResponse route(String call, RecordedRequest request, JsonObject user) {
        HttpUrl url = request.getRequestUrl();
        if (call.equals("POST control/follow")) {
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            follow(server.users.get(body.get("from").getAsLong()), body.get("to").getAsLong(), true);
            return StandInServer.answer(StandInServer.OK, "success", null);
        }
        if (user == null) return StandInServer.answer(StandInServer.NOT_LOGGED_IN, "Please log in", null);
        long me = user.get("id").getAsLong();
        switch (call) {
            case "GET ai/chat/char/list":
                JsonArray list = new JsonArray();
                for (long id : characters.keySet()) list.add(detail(me, id));
                return ok(page(list, 0, list.size()));
            case "GET ai/chat/char/detail":
                long charId = Long.parseLong(url.queryParameter("charId"));
                return characters.containsKey(charId) ? ok(detail(me, charId)) : StandInServer.answer(StandInServer.NOT_FOUND, "No such character", null);
            case "POST ai/chat/send":
                return send(user, JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
            case "GET ai/chat/history":
                return ok(history(chat(me, Long.parseLong(url.queryParameter("charId"))), Integer.parseInt(url.queryParameter("offset"))));
            case "POST ai/chat/read":
                chat(me, Long.parseLong(url.queryParameter("charId"))).unread = 0;
                return ok(null);
            case "DELETE ai/chat/history":
                chat(me, Long.parseLong(url.queryParameter("charId"))).messages.clear();
                return ok(null);
            case "GET user/follow/followingList":
                return ok(users(following.getOrDefault(me, Set.of()), offset(url)));
            case "GET user/follow/fansList":
                Set<Long> fans = new LinkedHashSet<>();
                for (Map.Entry<Long, Set<Long>> entry : following.entrySet()) if (entry.getValue().contains(me)) fans.add(entry.getKey());
                return ok(users(fans, offset(url)));
            case "POST user/follow":
            case "DELETE user/follow":
                long to = Long.parseLong(url.queryParameter("toUserId"));
                if (to == me || !server.users.containsKey(to)) return StandInServer.answer(REFUSED, "No such user", null);
                follow(user, to, call.startsWith("POST"));
                return ok(null);
            case "GET post/user":
                return ok(posts(Long.parseLong(url.queryParameter("userId")), offset(url)));
            case "POST post/release":
                return release(user, StandInServer.form(request));
            case "DELETE post":
                String postId = url.queryParameter("postId");
                boolean removed = posts.removeIf(p -> p.getAsJsonObject("post").get("id").getAsString().equals(postId)
                        && p.getAsJsonObject("user").get("id").getAsLong() == me);
                return removed ? ok(null) : StandInServer.answer(StandInServer.NOT_FOUND, "No such post", null);
            case "GET setting/notif":
                return ok(settings(user));
            case "POST setting/notif":
                JsonObject changes = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                for (String key : SETTINGS) if (changes.has(key)) user.addProperty(key, changes.get(key).getAsBoolean());
                return ok(settings(user));
        }
        return StandInServer.answer(StandInServer.NOT_FOUND, "No such call: " + call, null);
    }

    private void character(long id, String name, String gender, int age, long price, String shortIntro, String intro, String personality, String scenario) {
        JsonObject character = new JsonObject();
        character.addProperty("id", id);
        character.addProperty("name", name);
        character.addProperty("gender", gender);
        character.addProperty("age", age);
        character.addProperty("goldPrice", price);
        character.addProperty("avatar", "https://img.example/ai/" + id + "/avatar.png");
        character.addProperty("portrait", "https://img.example/ai/" + id + "/portrait.png");
        JsonObject info = new JsonObject();
        info.addProperty("shortIntro", shortIntro);
        info.addProperty("intro", intro);
        info.addProperty("description", name + ": " + shortIntro);
        info.addProperty("personality", personality);
        info.addProperty("scenario", scenario);
        info.addProperty("exampleImage", "https://img.example/ai/" + id + "/example.png");
        JsonObject detail = new JsonObject();
        detail.add("character", character);
        detail.add("info", info);
        characters.put(id, detail);
    }

    private Chat chat(long userId, long charId) {
        return chats.computeIfAbsent(userId + "/" + charId, k -> new Chat());
    }

    private JsonObject detail(long userId, long charId) {
        Chat chat = chat(userId, charId);
        JsonObject detail = characters.get(charId).deepCopy();
        detail.addProperty("isAiReplying", chat.replying);
        detail.addProperty("freeCount", chat.freeCount);
        detail.addProperty("showPrice", true);
        detail.addProperty("unread", chat.unread);
        return detail;
    }

    /** A free message first, else the character's price from the user's gold; the reply follows on the websocket. */
    private MockResponse send(JsonObject user, JsonObject body) {
        long userId = user.get("id").getAsLong(), charId = body.get("charId").getAsLong();
        String text = body.get("content").getAsString();
        if (!characters.containsKey(charId)) return StandInServer.answer(StandInServer.NOT_FOUND, "No such character", null);
        Chat chat = chat(userId, charId);
        if (chat.replying) return StandInServer.answer(REFUSED, "Please wait for the reply", null);
        if (chat.freeCount > 0) {
            chat.freeCount--;
        } else {
            long price = characters.get(charId).getAsJsonObject("character").get("goldPrice").getAsLong();
            long gold = user.has("gold") ? user.get("gold").getAsLong() : 0;
            if (gold < price) return StandInServer.answer(NO_GOLD, "Not enough gold", null);
            user.addProperty("gold", gold - price);
        }
        chat.messages.add(message(charId, text, false));
        chat.replying = true;
        JsonObject reply = message(charId, reply(text), true);
        REPLIES.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (server) {
                    chat.messages.add(reply);
                    chat.replying = false;
                    chat.unread++;
                    JsonObject push = new JsonObject();
                    push.addProperty("userId", userId);
                    push.addProperty("event", "ws/ai/msg/insert");
                    push.add("data", reply);
                    server.push(push);
                }
            }
        }, REPLY_DELAY_MS);
        return ok(null);
    }

    /** The character's answer: the sent words back in reverse order. */
    static String reply(String text) {
        String[] words = text.trim().split("\\s+");
        StringBuilder reply = new StringBuilder();
        for (int i = words.length - 1; i >= 0; i--) reply.append(reply.length() > 0 ? " " : "").append(words[i]);
        return reply.toString();
    }

    private JsonObject message(long charId, String content, boolean fromAi) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextMessageId++);
        message.addProperty("charId", charId);
        message.addProperty("content", content);
        message.addProperty("fromAi", fromAi);
        return message;
    }

    private static JsonArray history(Chat chat, int offset) {
        JsonArray page = new JsonArray();
        int end = Math.max(0, chat.messages.size() - offset);
        for (int i = Math.max(0, end - PAGE); i < end; i++) page.add(chat.messages.get(i));
        return page;
    }

    private void follow(JsonObject user, long to, boolean on) {
        long me = user.get("id").getAsLong();
        Set<Long> mine = following.computeIfAbsent(me, k -> new LinkedHashSet<>());
        if (on && mine.add(to)) server.feed.notice(to, FeedRoutes.FOLLOW, user, "");
        if (!on) mine.remove(to);
        user.addProperty("followingsCount", String.valueOf(mine.size()));
        server.users.get(to).addProperty("followersCount", String.valueOf(fans(to)));
    }

    boolean follows(long from, long to) {
        return following.getOrDefault(from, Set.of()).contains(to);
    }

    int fans(long userId) {
        int fans = 0;
        for (Set<Long> set : following.values()) if (set.contains(userId)) fans++;
        return fans;
    }

    /** The pictures and videos of a user's posts, newest post first. */
    JsonArray postImages(long userId) {
        JsonArray images = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).getAsJsonObject("user").get("id").getAsLong() == userId) images.addAll(posts.get(i).getAsJsonArray("images"));
        }
        return images;
    }

    private JsonObject users(Set<Long> ids, int offset) {
        JsonArray list = new JsonArray();
        for (long id : ids) list.add(card(server.users.get(id)));
        return page(list, offset, PAGE);
    }

    /** A user as the lists show it. */
    static JsonObject card(JsonObject user) {
        JsonObject card = user.deepCopy();
        return card;
    }

    private JsonObject posts(long userId, int offset) {
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).getAsJsonObject("user").get("id").getAsLong() == userId) list.add(posts.get(i));
        }
        return page(list, offset, PAGE);
    }

    private MockResponse release(JsonObject user, Map<String, String> form) {
        String content = form.getOrDefault("content", "").trim();
        String images = form.getOrDefault("images", "");
        if (content.isEmpty() && images.isEmpty()) return StandInServer.answer(REFUSED, "Write something or add a picture", null);
        JsonObject post = new JsonObject();
        post.addProperty("id", nextPostId++);
        post.addProperty("content", content);
        post.addProperty("likeCount", 0);
        JsonArray list = new JsonArray();
        for (String path : images.split(",")) {
            if (path.isEmpty()) continue;
            JsonObject image = new JsonObject();
            image.addProperty("image", path);
            image.addProperty("resourcePath", path);
            image.addProperty("isVideo", path.endsWith(".mp4"));
            image.addProperty("video", path.endsWith(".mp4") ? 1 : 0);
            list.add(image);
        }
        JsonObject item = new JsonObject();
        item.add("user", card(user));
        item.add("post", post);
        item.add("images", list);
        posts.add(item);
        return ok(item);
    }

    private static JsonObject settings(JsonObject user) {
        JsonObject settings = new JsonObject();
        for (String key : SETTINGS) settings.addProperty(key, !user.has(key) || user.get(key).getAsBoolean());
        return settings;
    }

    static JsonObject page(JsonArray all, int offset, int size) {
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + size); i++) list.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("hasMore", offset + size < all.size());
        data.add("list", list);
        return data;
    }

    private static int offset(HttpUrl url) {
        String offset = url.queryParameter("offset");
        return offset == null ? 0 : Integer.parseInt(offset);
    }

    private static MockResponse ok(JsonElement data) {
        return StandInServer.answer(StandInServer.OK, "success", data);
    }
}
