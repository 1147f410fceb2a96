// Stands in for the NetEase IM SDK: sending, history, read marks and recent contacts, on the in-process store.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.ImStandIn;
import com.netease.nimlib.ImStandIn.Answer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Session types are ignored throughout, so two sessions with the same id share one history, one
 * recent contact and one pin here, whereas the SDK tells sessions apart by both id and type.
 */
public class MsgService {
    /** The chatting account when no chat is open. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /** While a session is open what arrives in it is read at once; MSG_CHATTING_ACCOUNT_NONE: none open. */
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        ImStandIn.chatting(sessionId);
    }

    /** Stored at once; the answer marks it sent and tells the status and recent-contact observers. */
    public Answer<Void> sendMessage(IMMessage message, boolean resend) {
        // resend is ignored here, whereas the SDK uses it to send a failed message again; the SDK
        // also answers through a future once the server replies.
        return ImStandIn.send(message);
    }

    /** Up to limit messages of the anchor's session beyond the anchor, oldest first when asc. */
    public Answer<List<IMMessage>> queryMessageList(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return new Answer<>(200, ImStandIn.history(anchor, direction, limit, asc), null);
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        return ImStandIn.byUuid(uuids);
    }

    public void updateIMMessage(IMMessage message) {
        ImStandIn.update(message, false);
    }

    public void updateIMMessageStatus(IMMessage message) {
        ImStandIn.update(message, true);
    }

    /** Marks the session read up to message; its unread count drops accordingly. */
    public Answer<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        ImStandIn.markRead(sessionId, message);
        return new Answer<>(200, null, null);
    }

    /** Attachments are files on this device: there is something to fetch only when the file is named. */
    public Answer<Void> downloadAttachment(IMMessage message, boolean thumb) {
        MsgAttachment a = message.getAttachment();
        String path = a instanceof ImageAttachment ? ((ImageAttachment) a).getPath() : a instanceof AudioAttachment ? ((AudioAttachment) a).getPath() : null;
        return new Answer<>(path == null || path.isEmpty() ? 404 : 200, null, null);
    }

    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        ImStandIn.clearHistory(sessionId);
    }

    /** The stand-in keeps one store, so the server's history is the same as the local one. */
    public void clearServerHistory(String sessionId, SessionTypeEnum sessionType) {
        ImStandIn.clearHistory(sessionId);
    }

    /** Newest first; a null anchor starts from the newest. */
    public Answer<List<RecentContact>> queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit) {
        return new Answer<>(200, ImStandIn.recents(anchor, direction, limit), null);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return ImStandIn.recents(null, QueryDirectionEnum.QUERY_OLD, 0);
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        return ImStandIn.recent(contactId);
    }

    public void updateRecentAndNotify(RecentContact recent) {
        ImStandIn.emitRecent(recent);
    }

    public void deleteRecentContact(String contactId, SessionTypeEnum sessionType, DeleteTypeEnum deleteType, boolean sendAck) {
        // deleteType and sendAck are ignored here, whereas in the SDK they choose whether the
        // contact goes locally, on the server or both, and whether the other side is told.
        ImStandIn.deleteRecent(contactId);
    }

    /** Pinned sessions (the messages tab pins what the chat details ask for). */
    private static final Set<String> STICK_TOP = ConcurrentHashMap.newKeySet();

    public Answer<Void> addStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        STICK_TOP.add(sessionId);
        return new Answer<>(200, null, null);
    }

    public Answer<Void> removeStickTopSession(String sessionId, SessionTypeEnum sessionType, String ext) {
        STICK_TOP.remove(sessionId);
        return new Answer<>(200, null, null);
    }

    public boolean isStickTopSession(String sessionId, SessionTypeEnum sessionType) {
        return STICK_TOP.contains(sessionId);
    }
}
