// Stands in for the NetEase IM SDK: the kind of session.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Only P2P; the SDK also has team and chat-room sessions.
 */
public enum SessionTypeEnum { P2P }
