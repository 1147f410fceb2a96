// Stands in for the NetEase IM SDK: a friend relation.
package com.netease.nimlib.sdk.friend.model;

/**
 * The SDK's Friend also gives the account and extensions.
 */
public interface Friend {
    String getAlias();
}
