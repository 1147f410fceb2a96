// Stands in for the NetEase IM SDK: a session in the recent-contact list.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The session's newest message (type, content, attachment, uuid) and its unread count. */
public interface RecentContact {
    String getContactId();
    SessionTypeEnum getSessionType();
    long getTime();
    int getUnreadCount();
    MsgTypeEnum getMsgType();
    MsgAttachment getAttachment();
    String getContent();
    String getRecentMessageId();
}
