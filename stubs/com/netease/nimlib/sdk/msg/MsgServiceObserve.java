// Stands in for the NetEase IM SDK: observers of messages, their status, revokes, receipts and recent contacts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.ImStandIn;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

/** register false removes the observer; all are called on the main thread. */
public class MsgServiceObserve {
    /** Messages from the other side (ImStandIn.receive). */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImStandIn.observe(ImStandIn.RECEIVE, observer, register);
    }

    /** Own sends when their status changes. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        ImStandIn.observe(ImStandIn.STATUS, observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        ImStandIn.observe(ImStandIn.REVOKE, observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        ImStandIn.observe(ImStandIn.RECEIPT, observer, register);
    }

    /** A session's newest message or unread count changed, or it was re-posted. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImStandIn.observe(ImStandIn.RECENT, observer, register);
    }
}
