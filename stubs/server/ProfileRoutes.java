// Stands in for the backend's profile, album, upload, report, account and phone-login endpoints (part of StandInServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The profile area of the stand-in server. Uploads: "upload/token" gives each announced file an id,
 * a key and a token; "upload?key=&token=" takes the bytes and answers {key, url}; the file is then served
 * at "files/<key>" (the url, which a post's images carry) and can be saved to the album (at most {@link #ALBUM_MAX} photos) or as the avatar or video intro.
 * Another user's profile (GET user/detail?id=) is that user with whether you follow them (liked),
 * their fans count and their album; GET user/postImageList?userId= gives the pictures of their posts.
 * Phone accounts: a code is made for each code request and is known only through the control call
 * "GET control/code?regionCode=&phone=" (tests and tries); a phone account is the login of the
 * device body "phone:<regionCode> <phone>". A video intro stays under review (status 2) until the control
 * call "POST control/videoIntro {userId, passed}" ends it: passed (1) makes it the user's videoIntro, else -1.
 */
class ProfileRoutes {
    static final int ALBUM_MAX = 8, REFUSED = 400;
    private final StandInServer server;
    private final Map<Integer, JsonObject> files = new HashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    private final Map<Long, JsonArray> albums = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<Long, String> reviewing = new HashMap<>(); // the video intro under review, by user
    private final JsonArray reports = new JsonArray(), feedback = new JsonArray();
    private final Random random = new Random();
    private int nextFileId = 1;

    ProfileRoutes(StandInServer server) {
        this.server = server;
    }

    /** The answer to call, or null when it is not one of this area's. user is null without a login. */
    MockResponse route(String call, RecordedRequest request, JsonObject user) {
        if (call.startsWith("GET files/")) {
            byte[] bytes = contents.get(call.substring("GET files/".length()));
            return bytes == null ? null : new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
        }
        Map<String, String> in = call.startsWith("GET ") || call.equals("POST upload") ? query(request) : StandInServer.form(request);
        String phoneKey = in.get("regionCode") + " " + in.get("phone");
        switch (call) {
            case "GET control/code":
                return ok(object("code", new JsonPrimitive(String.valueOf(codes.get(phoneKey)))));
            case "GET control/reports":
                return ok(object("list", reports));
            case "GET control/feedback":
                return ok(object("list", feedback));
            case "POST control/videoIntro": // {userId, passed}: the review of that user's video intro ends
                JsonObject verdict = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                JsonObject owner = server.users.get(verdict.get("userId").getAsLong());
                String video = reviewing.remove(verdict.get("userId").getAsLong());
                if (owner == null || video == null) return StandInServer.answer(StandInServer.NOT_FOUND, "No video intro under review", null);
                owner.addProperty("videoIntroStatus", verdict.get("passed").getAsBoolean() ? 1 : -1);
                if (verdict.get("passed").getAsBoolean()) owner.addProperty("videoIntro", video);
                return ok(null);
            case "POST sms/send":
            case "POST login/code":
            case "POST register/code":
                codes.put(phoneKey, String.format("%06d", random.nextInt(1000000)));
                return ok(null);
            case "GET phone/check":
            case "POST phone/check":
                return ok(object("hasSetPassword", new JsonPrimitive(passwords.containsKey(phoneKey))));
            case "POST login/password":
                if (!in.get("password").equals(passwords.get(phoneKey))) return StandInServer.answer(REFUSED, "Wrong phone number or password", null);
                return ok(server.login("phone:" + phoneKey));
            case "POST register":
            case "POST password/reset":
                if (!codeMatches(phoneKey, in.get("code"))) return StandInServer.answer(REFUSED, "Wrong code", null);
                passwords.put(phoneKey, in.get("password"));
                return ok(call.equals("POST register") ? server.login("phone:" + phoneKey) : null);
        }
        if (user == null) return null;
        long id = user.get("id").getAsLong();
        JsonArray album = albums.computeIfAbsent(id, k -> new JsonArray());
        switch (call) {
            case "POST upload/token":
                return ok(object("list", uploadTokens(in.get("scene"), JsonParser.parseString(in.get("files")).getAsJsonArray())));
            case "POST upload":
                JsonObject file = byKey(in.get("key"));
                if (file == null || !file.get("token").getAsString().equals(in.get("token"))) return StandInServer.answer(REFUSED, "Bad upload token", null);
                contents.put(in.get("key"), request.getBody().readByteArray());
                file.addProperty("url", request.getRequestUrl().resolve("/files/" + in.get("key")).toString());
                JsonObject stored = object("key", file.get("key"));
                stored.add("url", file.get("url"));
                return ok(stored);
            case "GET user/album":
                return ok(object("images", album));
            case "GET user/detail":
                JsonObject other = server.users.get(Long.parseLong(in.get("id")));
                if (other == null) return StandInServer.answer(StandInServer.NOT_FOUND, "No such user", null);
                long otherId = other.get("id").getAsLong();
                JsonObject shown = AichatRoutes.card(other);
                shown.addProperty("liked", server.aichat.follows(id, otherId) ? 1 : 0);
                shown.addProperty("fansCount", server.aichat.fans(otherId));
                JsonObject detail = object("user", shown);
                detail.add("images", albums.getOrDefault(otherId, new JsonArray()));
                return ok(detail);
            case "GET user/postImageList":
                return ok(object("images", server.aichat.postImages(Long.parseLong(in.get("userId")))));
            case "POST user/album":
                JsonObject photo = uploaded(in.get("fileId"), "album");
                if (photo == null) return StandInServer.answer(REFUSED, "No such file", null);
                if (album.size() >= ALBUM_MAX) return StandInServer.answer(REFUSED, "At most " + ALBUM_MAX + " photos", null);
                JsonObject image = new JsonObject();
                image.addProperty("id", photo.get("id").getAsInt());
                image.addProperty("image", photo.get("url").getAsString());
                image.addProperty("largeImage", photo.get("url").getAsString());
                image.add("width", photo.get("width"));
                image.add("height", photo.get("height"));
                album.add(image);
                return ok(null);
            case "POST user/album/delete":
                for (Iterator<JsonElement> it = album.iterator(); it.hasNext(); ) {
                    if (it.next().getAsJsonObject().get("id").getAsString().equals(in.get("id"))) it.remove();
                }
                return ok(null);
            case "POST user/avatar":
                JsonObject avatar = uploaded(in.get("avatar"), "avatar");
                if (avatar == null) return StandInServer.answer(REFUSED, "No such file", null);
                user.addProperty("avatar", avatar.get("url").getAsString());
                return ok(null);
            case "GET user/videoIntro":
                return ok(object("status", new JsonPrimitive(user.has("videoIntroStatus") ? user.get("videoIntroStatus").getAsInt() : 0)));
            case "POST user/videoIntro":
                JsonObject video = uploaded(in.get("fileId"), "video");
                if (video == null) return StandInServer.answer(REFUSED, "No such file", null);
                reviewing.put(id, video.get("url").getAsString());
                user.addProperty("videoIntroStatus", 2);
                return ok(null);
            case "GET user/review":
                // Changes apply at once here, so what "waits for review" is what was last sent.
                JsonObject review = new JsonObject();
                for (String field : new String[]{"avatar", "nickname", "intro"}) {
                    if (user.has(field)) review.add(field, object("content", user.get(field)));
                }
                return ok(review);
            case "GET user/labels":
                return ok(object("list", names("Music", "Travel", "Movies", "Sports", "Cooking", "Reading", "Games", "Pets")));
            case "GET user/jobs":
                JsonArray jobs = new JsonArray();
                jobs.add(group("Technology", names("Engineer", "Designer", "Tester")));
                jobs.add(group("Education", names("Teacher", "Student")));
                jobs.add(group("Health", names("Doctor", "Nurse")));
                return ok(object("list", jobs));
            case "POST user/gender": // with the nickname and avatar a first login may bring
                for (String field : new String[]{"gender", "nickname", "avatar"}) {
                    if (in.get(field) != null) user.addProperty(field, in.get(field));
                }
                return ok(null);
            case "GET user/account":
                JsonObject account = new JsonObject();
                account.addProperty("phone", user.has("phone") ? user.get("phone").getAsString() : "");
                account.addProperty("password", user.has("phone") && passwords.containsKey(user.get("phone").getAsString().substring(1)));
                account.addProperty("google", user.has("google") ? user.get("google").getAsString() : "");
                return ok(account);
            case "POST user/bindGoogle":
                if (in.get("idToken") == null) return StandInServer.answer(REFUSED, "No Google account", null);
                JsonObject google = StartRoutes.googleAccount(in.get("idToken"));
                Long owner = server.devices.putIfAbsent("google:" + google.get("sub").getAsString(), id); // login/google signs in here from now on
                if (owner != null && owner != id) return StandInServer.answer(REFUSED, "This Google account belongs to another account", null);
                user.add("google", google.has("email") ? google.get("email") : google.has("name") ? google.get("name") : google.get("sub"));
                return ok(null);
            case "POST phone/bind":
                if (!codeMatches(phoneKey, in.get("code"))) return StandInServer.answer(REFUSED, "Wrong code", null);
                user.addProperty("phone", "+" + phoneKey);
                return ok(null);
            case "POST user/feedback":
                JsonObject note = new JsonObject();
                note.addProperty("from", id);
                note.addProperty("content", in.get("content"));
                feedback.add(note);
                return ok(null);
            case "POST user/report":
                JsonObject report = new JsonObject();
                report.addProperty("from", id);
                report.addProperty("toUserId", in.get("toUserId"));
                report.addProperty("content", in.get("content"));
                report.addProperty("images", in.get("images"));
                reports.add(report);
                return ok(null);
        }
        return null;
    }

    private boolean codeMatches(String phoneKey, String code) {
        return code != null && code.equals(codes.get(phoneKey)) && codes.remove(phoneKey) != null;
    }

    private JsonArray uploadTokens(String scene, JsonArray announced) {
        JsonArray list = new JsonArray();
        for (JsonElement element : announced) {
            JsonObject file = element.getAsJsonObject().deepCopy();
            file.addProperty("id", nextFileId);
            file.addProperty("scene", scene);
            file.addProperty("key", scene + "/" + UUID.randomUUID());
            file.addProperty("token", UUID.randomUUID().toString());
            files.put(nextFileId++, file);
            JsonObject entry = new JsonObject();
            entry.add("id", file.get("id"));
            entry.add("key", file.get("key"));
            entry.add("token", file.get("token"));
            list.add(entry);
        }
        return list;
    }

    private JsonObject byKey(String key) {
        for (JsonObject file : files.values()) if (file.get("key").getAsString().equals(key)) return file;
        return null;
    }

    /** The file of that id once its bytes arrived for that scene, else null. */
    private JsonObject uploaded(String fileId, String scene) {
        JsonObject file = fileId == null ? null : files.get(Integer.parseInt(fileId));
        return file != null && file.has("url") && file.get("scene").getAsString().equals(scene) ? file : null;
    }

    private static Map<String, String> query(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        for (String name : request.getRequestUrl().queryParameterNames()) fields.put(name, request.getRequestUrl().queryParameter(name));
        return fields;
    }

    private static JsonObject object(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonArray names(String... names) {
        JsonArray list = new JsonArray();
        for (String name : names) list.add(object("name", new JsonPrimitive(name)));
        return list;
    }

    private static JsonObject group(String name, JsonArray children) {
        JsonObject group = object("name", new JsonPrimitive(name));
        group.add("children", children);
        return group;
    }

    private static MockResponse ok(JsonElement data) {
        return StandInServer.answer(StandInServer.OK, "success", data);
    }
}
