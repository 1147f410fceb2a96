// Stands in for the NetEase IM SDK: a chat message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

public interface IMMessage {
    String getUuid();
    String getSessionId();
    MsgTypeEnum getMsgType();
    String getContent();
    MsgAttachment getAttachment();
    String getFromAccount();
    void setFromAccount(String fromAccount);
    String getFromNick();
    MsgDirectionEnum getDirect();
    void setDirect(MsgDirectionEnum direct);
    MsgStatusEnum getStatus();
    void setStatus(MsgStatusEnum status);
    long getTime();
    /** Whether the other side has read it (own messages). */
    boolean isRemoteRead();
    /** What the app's server answered about this send; empty when it said nothing. */
    String getCallbackExtension();
    String getEnv();
    void setEnv(String env);
    Map<String, Object> getPushPayload();
    void setPushPayload(Map<String, Object> pushPayload);
    /** Kept on this device only. */
    Map<String, Object> getLocalExtension();
    void setLocalExtension(Map<String, Object> localExtension);
    /** Set by the sender, travels with the message. */
    Map<String, Object> getRemoteExtension();
}
