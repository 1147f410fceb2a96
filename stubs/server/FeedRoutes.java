// Stands in for the backend's feed, post like and interactive notice endpoints (part of StandInServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feed over the posts AichatRoutes keeps: GET post/recommendList?page= (page is an item offset;
 * everyone else's posts, newest first, each with "liked" for the reader), GET post/detail?postId=,
 * POST/DELETE post/like?postId= (the post's likeCount follows). A like tells the post's owner, and a
 * follow the one followed, through an interactive notice: GET im/interactiveList?tab=&lastUpdatedAt=
 * lists the reader's notices of that kind (1 likes, 3 follows), newest first, those older than the
 * lastUpdatedAt cursor when one is given.
 */
final class FeedRoutes {
    static final int LIKE = 1, FOLLOW = 3;
    private final AichatRoutes aichat;
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private long lastUpdatedAt;

    FeedRoutes(AichatRoutes aichat) {
        this.aichat = aichat;
    }

    /** The answer, or null for a call of another area. */
    MockResponse route(String call, RecordedRequest request, JsonObject user) {
        if (!call.equals("GET post/recommendList") && !call.equals("GET post/detail") && !call.endsWith(" post/like")
                && !call.equals("GET im/interactiveList")) return null;
        if (user == null) return StandInServer.answer(StandInServer.NOT_LOGGED_IN, "Please log in", null);
        long me = user.get("id").getAsLong();
        HttpUrl url = request.getRequestUrl();
        if (call.equals("GET post/recommendList")) {
            JsonArray list = new JsonArray();
            for (int i = aichat.posts.size() - 1; i >= 0; i--) {
                if (owner(aichat.posts.get(i)) != me) list.add(forReader(aichat.posts.get(i), me));
            }
            String offset = url.queryParameter("page");
            return ok(AichatRoutes.page(list, offset == null ? 0 : Integer.parseInt(offset), AichatRoutes.PAGE));
        }
        if (call.equals("GET im/interactiveList")) return ok(notices(me, Integer.parseInt(url.queryParameter("tab")), url.queryParameter("lastUpdatedAt")));
        JsonObject item = null;
        for (JsonObject p : aichat.posts) if (p.getAsJsonObject("post").get("id").getAsString().equals(url.queryParameter("postId"))) item = p;
        if (item == null) return StandInServer.answer(StandInServer.NOT_FOUND, "No such post", null);
        if (call.equals("GET post/detail")) return ok(forReader(item, me));
        JsonObject post = item.getAsJsonObject("post");
        Set<Long> likers = likes.computeIfAbsent(post.get("id").getAsLong(), k -> new HashSet<>());
        boolean changed = call.startsWith("POST") ? likers.add(me) : likers.remove(me);
        post.addProperty("likeCount", likers.size());
        if (changed && call.startsWith("POST") && owner(item) != me) notice(owner(item), LIKE, user, post.get("content").getAsString());
        return ok(null);
    }

    /** A notice to userId that from did something of this kind (about content, "" for none). */
    void notice(long userId, int kind, JsonObject from, String content) {
        JsonArray users = new JsonArray();
        users.add(AichatRoutes.card(from));
        JsonObject notice = new JsonObject();
        notice.addProperty("itemType", kind);
        notice.add("users", users);
        notice.addProperty("content", content);
        lastUpdatedAt = Math.max(System.currentTimeMillis(), lastUpdatedAt + 1);
        notice.addProperty("updatedAt", String.valueOf(lastUpdatedAt));
        notice.addProperty("to", userId);
        notices.add(notice);
    }

    private JsonObject notices(long me, int kind, String cursor) {
        long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
        JsonArray list = new JsonArray();
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject n = notices.get(i);
            if (n.get("to").getAsLong() == me && n.get("itemType").getAsInt() == kind && n.get("updatedAt").getAsLong() < before) list.add(n);
        }
        return AichatRoutes.page(list, 0, AichatRoutes.PAGE);
    }

    private JsonObject forReader(JsonObject item, long me) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("liked", likes.getOrDefault(item.getAsJsonObject("post").get("id").getAsLong(), Set.of()).contains(me) ? 1 : 0);
        return copy;
    }

    private static long owner(JsonObject item) {
        return item.getAsJsonObject("user").get("id").getAsLong();
    }

    private static MockResponse ok(com.google.gson.JsonElement data) {
        return StandInServer.answer(StandInServer.OK, "success", data);
    }
}
