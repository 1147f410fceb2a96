// Stands in for the NetEase IM SDK: the type of a message.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Only five types; the SDK also has video, location, file and more.
 */
public enum MsgTypeEnum { text, image, audio, tip, custom }
