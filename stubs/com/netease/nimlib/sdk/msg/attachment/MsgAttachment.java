// Stands in for the NetEase IM SDK: what a non-text message carries (the app's custom attachments implement it).
package com.netease.nimlib.sdk.msg.attachment;

/**
 * Declares nothing, where the SDK's attachment also has toJson(boolean).
 */
public interface MsgAttachment {
}
