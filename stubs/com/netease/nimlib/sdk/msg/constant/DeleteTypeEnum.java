// Stands in for the NetEase IM SDK: where a recent contact is deleted (the stand-in has one store).
package com.netease.nimlib.sdk.msg.constant;

public enum DeleteTypeEnum { LOCAL_AND_REMOTE }
