// Stands in for the NetEase IM SDK: which side of the anchor a query pages to.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum { QUERY_OLD, QUERY_NEW }
