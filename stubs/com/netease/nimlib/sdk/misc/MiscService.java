// Stands in for the NetEase IM SDK: the SDK's file cache.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.ImStandIn.Answer;

import java.util.List;

/** Attachments stay where the app put them and nothing is downloaded, so the stand-in's cache is empty. */
public class MiscService {
    /**
     * Always 0 here, whereas the SDK measures its cache on disk.
     */
    public Answer<Long> getSizeOfDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        return new Answer<>(200, 0L, null);
    }

    public Answer<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        return new Answer<>(200, null, null);
    }
}
