// Stands in for the NetEase IM SDK: a voice message's recording.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

/**
 * Only the local path and duration are kept here, whereas the SDK's audio attachment also carries
 * a download URL.
 */
public class AudioAttachment implements MsgAttachment {
    private final String path;
    private final long duration;

    public AudioAttachment(File file, long duration) {
        path = file.getPath();
        this.duration = duration;
    }

    public String getPath() { return path; }
    /** As the sender gave it to MessageBuilder. */
    public long getDuration() { return duration; }
}
