// Stands in for the NetEase IM SDK: the kinds of files the SDK caches.
package com.netease.nimlib.sdk.misc;

public enum DirCacheFileType { THUMB, IMAGE, AUDIO, LOG, OTHER }
