// Stands in for the app's backend server: the check-in endpoints (VIP and paying users).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.mockwebserver.MockResponse;

/**
 * Check-in, once a day, each award added to the user's gold. VIP users check in over a 30-day
 * period (GET/POST checkIn/vip); paying users (the user's "payUser" flag, which a gold recharge sets) over 7-day weeks
 * (GET payUser/checkIn/dailyRewards, POST payUser/checkIn). Both pay milestone awards when the
 * count of days reaches 3, 7, 14 or 21. The control call POST control/day moves the server's
 * date one day on.
 */
final class CheckInRoutes {
    static final int REFUSED = 400;
    private static final int VIP_DAYS = 30, WEEK = 7;
    private static final long VIP_DAY_GOLD = 10;
    private static final long[] WEEK_GOLD = {10, 20, 30, 40, 50, 60, 100};
    private static final int[] MILESTONE_DAYS = {3, 7, 14, 21};
    private static final long[] MILESTONE_GOLD = {30, 70, 150, 300};
    private static final Map<JsonObject, Record> VIP = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<JsonObject, Record> PAID = Collections.synchronizedMap(new IdentityHashMap<>());
    private static long dayOffset;

    /** A user's check-in days within the current period, which starts on start and lasts length days. */
    private static final class Record {
        LocalDate start;
        final TreeSet<LocalDate> days = new TreeSet<>();
        int total;

        int index(LocalDate today, int length) {
            if (start == null || ChronoUnit.DAYS.between(start, today) >= length) {
                start = today;
                days.clear();
            }
            return (int) ChronoUnit.DAYS.between(start, today);
        }

        /** One state a day from the start: 1 checked in, 0 missed; today only once checked in. */
        JsonArray states(LocalDate today, int index) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < index || (i == index && days.contains(today)); i++) list.add(days.contains(start.plusDays(i)) ? 1 : 0);
            return list;
        }
    }

    static MockResponse route(String call, JsonObject user) {
        if (call.equals("POST control/day")) {
            dayOffset++;
            return StandInServer.answer(StandInServer.OK, "success", null);
        }
        if (user == null) return StandInServer.answer(StandInServer.NOT_LOGGED_IN, "Please log in", null);
        LocalDate today = LocalDate.now(ZoneOffset.UTC).plusDays(dayOffset);
        boolean vip = user.has("vipLevel") && user.get("vipLevel").getAsInt() > 0;
        boolean paid = user.has("payUser") && user.get("payUser").getAsBoolean();
        Record vipRecord = VIP.computeIfAbsent(user, k -> new Record());
        Record paidRecord = PAID.computeIfAbsent(user, k -> new Record());
        switch (call) {
            case "GET checkIn/vip":
                return ok(vipConfig(vipRecord, today, vip));
            case "POST checkIn/vip":
                if (!vip) return StandInServer.answer(REFUSED, "Only VIP members can check in", null);
                return checkIn(user, vipRecord, today, VIP_DAYS) ? ok(vipAward(user, vipRecord, today)) : checkedInAlready();
            case "GET payUser/checkIn/dailyRewards":
                return ok(weekConfig(paidRecord, today, paid));
            case "POST payUser/checkIn":
                if (!paid) return StandInServer.answer(REFUSED, "Recharge to unlock the daily rewards", null);
                return checkIn(user, paidRecord, today, WEEK) ? ok(weekAward(user, paidRecord, today)) : checkedInAlready();
        }
        return StandInServer.answer(StandInServer.NOT_FOUND, "No such call: " + call, null);
    }

    private static MockResponse ok(JsonObject data) {
        return StandInServer.answer(StandInServer.OK, "success", data);
    }

    private static MockResponse checkedInAlready() {
        return StandInServer.answer(REFUSED, "You have already checked in today", null);
    }

    /** Marks today, once a day; false when today is already marked. */
    private static boolean checkIn(JsonObject user, Record record, LocalDate today, int length) {
        record.index(today, length);
        if (!record.days.add(today)) return false;
        record.total++;
        return true;
    }

    private static void addGold(JsonObject user, long amount) {
        user.addProperty("gold", (user.has("gold") ? user.get("gold").getAsLong() : 0) + amount);
    }

    private static JsonObject award(int type, long amount, int day) {
        JsonObject award = new JsonObject();
        award.addProperty("type", type);
        award.addProperty("amount", amount);
        if (day > 0) award.addProperty("day", day);
        return award;
    }

    private static JsonArray milestones() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < MILESTONE_DAYS.length; i++) list.add(award(1, MILESTONE_GOLD[i], MILESTONE_DAYS[i]));
        return list;
    }

    /** The milestone the count has just reached, its gold added; null when none. */
    private static JsonObject milestone(JsonObject user, int count) {
        for (int i = 0; i < MILESTONE_DAYS.length; i++) {
            if (MILESTONE_DAYS[i] == count) {
                addGold(user, MILESTONE_GOLD[i]);
                return award(1, MILESTONE_GOLD[i], count);
            }
        }
        return null;
    }

    private static JsonObject vipConfig(Record record, LocalDate today, boolean vip) {
        int index = record.index(today, VIP_DAYS);
        JsonArray awards = new JsonArray();
        for (int i = 0; i < VIP_DAYS; i++) awards.add(award(1, VIP_DAY_GOLD, 0));
        JsonObject data = new JsonObject();
        data.addProperty("todayIndex", index);
        data.add("checkInList", record.states(today, index));
        data.addProperty("canCheckIn", vip && !record.days.contains(today));
        data.add("awardList", awards);
        data.addProperty("checkInDayCount", record.days.size());
        data.add("milestoneAwardList", milestones());
        data.addProperty("startDate", record.start.toString());
        data.addProperty("endDate", record.start.plusDays(VIP_DAYS - 1).toString());
        return data;
    }

    private static JsonObject vipAward(JsonObject user, Record record, LocalDate today) {
        addGold(user, VIP_DAY_GOLD);
        JsonObject data = new JsonObject();
        data.add("award", award(1, VIP_DAY_GOLD, 0));
        JsonObject milestone = milestone(user, record.days.size());
        if (milestone != null) data.add("milestoneAward", milestone);
        return data;
    }

    private static JsonObject weekConfig(Record record, LocalDate today, boolean paid) {
        int index = record.index(today, WEEK);
        JsonArray awards = new JsonArray();
        for (long gold : WEEK_GOLD) awards.add(award(1, gold, 0));
        JsonObject data = new JsonObject();
        data.addProperty("todayIndex", index);
        data.add("checkInList", record.states(today, index));
        data.addProperty("canCheckIn", paid);
        data.addProperty("todayCanCheckIn", !record.days.contains(today));
        data.add("dailyAwardList", awards);
        data.addProperty("checkInDayCount", record.total);
        data.add("milestoneAwardList", milestones());
        return data;
    }

    private static JsonObject weekAward(JsonObject user, Record record, LocalDate today) {
        int index = record.index(today, WEEK);
        addGold(user, WEEK_GOLD[index]);
        milestone(user, record.total);
        JsonObject data = new JsonObject();
        data.addProperty("todayIndex", index);
        data.addProperty("todayAwardAmount", WEEK_GOLD[index]);
        data.addProperty("tomorrowAwardAmount", WEEK_GOLD[(index + 1) % WEEK]);
        data.addProperty("tomorrowAwardType", 1);
        return data;
    }
}
