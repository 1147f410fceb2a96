// Stands in for the NetEase IM SDK: the in-process IM server behind the stand-in's services, and the control calls through which the other side acts.
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.ToLongFunction;

/**
 * Everything lives in this process: one logged-in account, the messages of all its sessions, the
 * recent contacts, the read marks and the user profiles. Observers and request callbacks are
 * answered later on the main thread, as a network round trip would be. Nothing arrives by itself:
 * the other side acts only through the control calls at the top.
 */
public final class ImStandIn {
    private ImStandIn() {}

    // ---------------------------------------------------------------- control calls

    /** The other person (fromAccount) sends text to the logged-in account. */
    public static IMMessage receive(String fromAccount, String text) {
        return receive(fromAccount, MessageBuilder.createTextMessage(fromAccount, SessionTypeEnum.P2P, text));
    }

    /**
     * The other person (fromAccount) sends a message built with MessageBuilder (any type: image,
     * audio, a custom attachment). It is stored as incoming in fromAccount's session and reaches the
     * receive and recent-contact observers.
     */
    public static IMMessage receive(String fromAccount, IMMessage message) {
        IMMessageImpl m = (IMMessageImpl) message;
        synchronized (LOCK) {
            m.setSessionId(fromAccount);
            m.setFromAccount(fromAccount);
            m.setDirect(MsgDirectionEnum.In);
            m.setStatus(MsgStatusEnum.success);
            store(m);
            if (fromAccount.equals(chatting)) READ_UP_TO.merge(fromAccount, m.getTime(), Math::max);
        }
        emit(RECEIVE, new ArrayList<>(Collections.singletonList(m)));
        emitRecent(fromAccount);
        return m;
    }

    /**
     * The server sends a message (a chat gift) from one account to another: the logged-in account gets it
     * as incoming when it is the receiver, and as its own sent message (in the receiver's session, through
     * the receive and recent-contact observers) when it is the sender; otherwise it is not this device's.
     */
    public static void deliver(String fromAccount, String toAccount, IMMessage message) {
        if (toAccount.equals(account())) receive(fromAccount, message);
        if (toAccount.equals(account()) || !fromAccount.equals(account())) return;
        IMMessageImpl m = (IMMessageImpl) message;
        synchronized (LOCK) {
            m.setSessionId(toAccount);
            m.setStatus(MsgStatusEnum.success);
            store(m);
        }
        emit(RECEIVE, new ArrayList<>(Collections.singletonList(m)));
        emitRecent(toAccount);
    }

    /** The other person reads the session: the logged-in account's messages to them become remote-read. */
    public static void peerRead(String fromAccount) {
        MessageReceipt receipt;
        synchronized (LOCK) {
            for (IMMessageImpl m : MESSAGES) {
                if (m.getSessionId().equals(fromAccount) && m.getDirect() == MsgDirectionEnum.Out) m.setRemoteRead(true);
            }
            receipt = new MessageReceipt(fromAccount, now());
        }
        emit(RECEIPT, new ArrayList<>(Collections.singletonList(receipt)));
    }

    /** The sender revokes a stored message: it leaves the store and the revoke observers are told. */
    public static void revoke(IMMessage message) {
        synchronized (LOCK) {
            MESSAGES.removeIf(m -> m.getUuid().equals(message.getUuid()));
            refreshRecent(message.getSessionId());
        }
        emit(REVOKE, new RevokeMsgNotification(message));
        emitRecent(message.getSessionId());
    }

    /** The IM server's profile of an account, as the app's server registers it. */
    public static void putUser(String account, String name, String avatar, String extension) {
        synchronized (LOCK) {
            USERS.put(account, new NimUserInfo(name, avatar, extension));
        }
    }

    /** The account logs in elsewhere: this login ends and the online-status observers hear it. */
    public static void kickOut() {
        synchronized (LOCK) {
            account = null;
        }
        emit(ONLINE, StatusCode.KICKOUT);
    }

    // ---------------------------------------------------------------- the store, for the services

    public static final List<Observer<List<IMMessage>>> RECEIVE = new CopyOnWriteArrayList<>();
    public static final List<Observer<IMMessage>> STATUS = new CopyOnWriteArrayList<>();
    public static final List<Observer<RevokeMsgNotification>> REVOKE = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<MessageReceipt>>> RECEIPT = new CopyOnWriteArrayList<>();
    public static final List<Observer<List<RecentContact>>> RECENT = new CopyOnWriteArrayList<>();
    public static final List<Observer<StatusCode>> ONLINE = new CopyOnWriteArrayList<>();

    private static final Object LOCK = new Object();
    private static final List<IMMessageImpl> MESSAGES = new ArrayList<>();          // oldest first
    private static final Map<String, Recent> RECENTS = new LinkedHashMap<>();       // by contact id
    private static final Map<String, Long> READ_UP_TO = new HashMap<>();            // own read mark per session
    private static final Map<String, NimUserInfo> USERS = new HashMap<>();
    private static String account;
    private static String chatting;
    private static long lastTime;

    public static String account() {
        synchronized (LOCK) {
            return account;
        }
    }

    /** The session open on screen (MsgService.setChattingAccount). */
    public static void chatting(String sessionId) {
        synchronized (LOCK) {
            chatting = sessionId;
        }
    }

    /**
     * Logs in any account at once, with no token and no network, where the SDK's login can fail,
     * for example on a wrong token or no network, and report it through onFailed.
     */
    public static void login(String loginAccount) {
        synchronized (LOCK) {
            account = loginAccount;
        }
        emit(ONLINE, StatusCode.LOGINING);
        emit(ONLINE, StatusCode.LOGINED);
    }

    public static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) observers.remove(observer);
        else if (!observers.contains(observer)) observers.add(observer);
    }

    /** A send is stored at once as sending; the answer turns it to success and tells the sender's observers. */
    public static Answer<Void> send(IMMessage message) {
        IMMessageImpl m = (IMMessageImpl) message;
        synchronized (LOCK) {
            MESSAGES.removeIf(x -> x.getUuid().equals(m.getUuid()));    // a resend moves to the end
            m.setStatus(MsgStatusEnum.sending);
            store(m);
        }
        // Every send succeeds here with code 200, where the SDK can fail a send, mark the message
        // as failed and report it through onFailed.
        return new Answer<>(200, null, () -> {
            m.setStatus(MsgStatusEnum.success);
            emit(STATUS, m);
            emitRecent(m.getSessionId());
        });
    }

    /** Page of a session's history next to the anchor (time 0: from the newest end), in the order asked. */
    public static List<IMMessage> history(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        synchronized (LOCK) {
            List<IMMessage> session = new ArrayList<>();
            for (IMMessageImpl m : MESSAGES) if (m.getSessionId().equals(anchor.getSessionId())) session.add(m);
            long at = anchor.getTime() == 0 && direction == QueryDirectionEnum.QUERY_OLD ? Long.MAX_VALUE : anchor.getTime();
            return page(session, IMMessage::getTime, at, direction, limit, asc);
        }
    }

    public static List<IMMessage> byUuid(List<String> uuids) {
        synchronized (LOCK) {
            List<IMMessage> out = new ArrayList<>();
            for (IMMessageImpl m : MESSAGES) if (uuids.contains(m.getUuid())) out.add(m);
            return out;
        }
    }

    /** Writes a changed message back over the stored one; statusOnly keeps all but its status. */
    public static void update(IMMessage message, boolean statusOnly) {
        synchronized (LOCK) {
            for (int i = 0; i < MESSAGES.size(); i++) {
                if (!MESSAGES.get(i).getUuid().equals(message.getUuid())) continue;
                if (statusOnly) MESSAGES.get(i).setStatus(message.getStatus());
                else MESSAGES.set(i, (IMMessageImpl) message);
            }
        }
    }

    /** Own read mark: incoming messages up to this one no longer count as unread. */
    public static void markRead(String sessionId, IMMessage upTo) {
        synchronized (LOCK) {
            READ_UP_TO.merge(sessionId, upTo.getTime(), Math::max);
        }
        emitRecent(sessionId);
    }

    public static void clearHistory(String sessionId) {
        synchronized (LOCK) {
            MESSAGES.removeIf(m -> m.getSessionId().equals(sessionId));
            refreshRecent(sessionId);
        }
    }

    /** Recent contacts newest first; a null anchor pages from the newest (QUERY_OLD) or oldest end. */
    public static List<RecentContact> recents(RecentContact anchor, QueryDirectionEnum direction, int limit) {
        synchronized (LOCK) {
            List<RecentContact> all = new ArrayList<>(RECENTS.values());
            all.sort((a, b) -> Long.compare(a.getTime(), b.getTime()));
            long at = anchor != null ? anchor.getTime() : direction == QueryDirectionEnum.QUERY_OLD ? Long.MAX_VALUE : Long.MIN_VALUE;
            return page(all, RecentContact::getTime, at, direction, limit, false);
        }
    }

    public static RecentContact recent(String contactId) {
        synchronized (LOCK) {
            return RECENTS.get(contactId);
        }
    }

    public static void deleteRecent(String contactId) {
        synchronized (LOCK) {
            RECENTS.remove(contactId);
        }
    }

    public static void emitRecent(RecentContact recent) {
        emit(RECENT, new ArrayList<>(Collections.singletonList(recent)));
    }

    public static NimUserInfo user(String userAccount) {
        synchronized (LOCK) {
            return USERS.get(userAccount);
        }
    }

    public static List<NimUserInfo> users(List<String> accounts) {
        synchronized (LOCK) {
            List<NimUserInfo> out = new ArrayList<>();
            for (String a : accounts) if (USERS.containsKey(a)) out.add(USERS.get(a));
            return out;
        }
    }

    public static <T> void emit(List<Observer<T>> observers, T event) {
        post(() -> { for (Observer<T> o : observers) o.onEvent(event); });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);    // strictly increasing, so history pages never tie
        return lastTime;
    }

    private static void store(IMMessageImpl m) {
        m.setTime(now());
        NimUserInfo from = USERS.get(m.getFromAccount());
        m.setFromNick(from == null ? null : from.getName());
        MESSAGES.add(m);
        Recent r = RECENTS.computeIfAbsent(m.getSessionId(), id -> new Recent(id, m.getSessionType()));
        r.last = m;
        r.time = m.getTime();
    }

    private static void refreshRecent(String sessionId) {
        Recent r = RECENTS.get(sessionId);
        if (r == null) return;
        r.last = null;
        for (IMMessageImpl m : MESSAGES) if (m.getSessionId().equals(sessionId)) r.last = m;
    }

    private static void emitRecent(String sessionId) {
        RecentContact r = recent(sessionId);
        if (r != null) emitRecent(r);
    }

    private static <T> List<T> page(List<T> ascending, ToLongFunction<T> time, long anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<T> out = new ArrayList<>();
        for (T x : ascending) {
            long t = time.applyAsLong(x);
            if (direction == QueryDirectionEnum.QUERY_OLD ? t < anchor : t > anchor) out.add(x);
        }
        if (limit > 0 && out.size() > limit) {
            out = new ArrayList<>(direction == QueryDirectionEnum.QUERY_OLD ? out.subList(out.size() - limit, out.size()) : out.subList(0, limit));
        }
        if (!asc) Collections.reverse(out);
        return out;
    }

    /** A session in the recent list: its newest message and its unread incoming count. */
    private static final class Recent implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum sessionType;
        private IMMessage last;
        private long time;

        Recent(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override public String getContactId() { return contactId; }
        @Override public SessionTypeEnum getSessionType() { return sessionType; }
        @Override public long getTime() { return time; }
        @Override public MsgTypeEnum getMsgType() { return last == null ? null : last.getMsgType(); }
        @Override public MsgAttachment getAttachment() { return last == null ? null : last.getAttachment(); }
        @Override public String getContent() { return last == null ? null : last.getContent(); }
        @Override public String getRecentMessageId() { return last == null ? null : last.getUuid(); }

        @Override
        public int getUnreadCount() {
            synchronized (LOCK) {
                long read = READ_UP_TO.getOrDefault(contactId, 0L);
                int n = 0;
                for (IMMessageImpl m : MESSAGES) {
                    if (m.getSessionId().equals(contactId) && m.getDirect() == MsgDirectionEnum.In && m.getTime() > read) n++;
                }
                return n;
            }
        }
    }

    /** What a service call answers: the work is done, its answer reaches the callback on the main thread. */
    public static final class Answer<T> {
        private final int code;
        private final T result;
        private RequestCallback<T> callback;
        private boolean done;

        /** code 200 answers onSuccess(result), any other onFailed(code); then runs first on the main thread. */
        public Answer(int code, T result, Runnable then) {
            this.code = code;
            this.result = result;
            post(() -> {
                if (then != null) then.run();
                post(() -> {    // after what then told the observers
                    RequestCallback<T> cb;
                    synchronized (this) {
                        done = true;
                        cb = callback;
                    }
                    answer(cb);
                });
            });
        }

        public void setCallback(RequestCallback<T> cb) {
            boolean now;
            synchronized (this) {
                callback = cb;
                now = done;
            }
            if (now) post(() -> answer(cb));
        }

        private void answer(RequestCallback<T> cb) {
            if (cb == null) return;
            if (code == 200) cb.onSuccess(result);
            else cb.onFailed(code);
        }
    }
}
