// Stands in for the NetEase IM SDK: whether a message came in or went out.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum { In, Out }
