// Stands in for the NetEase IM SDK: a picture sent in a chat.
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;

/** The file stays where it is; the stand-in's "upload" is its file URI. Size is read from the file. */
public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String url;
    private final int width;
    private final int height;

    public ImageAttachment(File file) {
        path = file.getPath();
        // The URL is the local file URI; the NetEase SDK gives the address the upload produced.
        url = Uri.fromFile(file).toString();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        width = bounds.outWidth;
        height = bounds.outHeight;
    }

    public String getPath() { return path; }
    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
