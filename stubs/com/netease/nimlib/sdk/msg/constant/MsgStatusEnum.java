// Stands in for the NetEase IM SDK: the state of a message (read: an incoming voice message was played).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum { sending, success, fail, read }
