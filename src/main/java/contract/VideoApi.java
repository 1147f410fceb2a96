/*
 * Uploads take a local path, a token and a key. Files are fetched by numeric id, and details by a
 * video number string.
 */
package contract;

import callback.ResultCallback;

/** Video uploads, the list, a file and a detail. */
public interface VideoApi {
    void uploadVideo(String videoPath, String token, String key, ResultCallback callback);
    void loadVideoList(ResultCallback callback);
    void getVideoFile(int fileId, ResultCallback callback);
    void loadVideoDetail(String videoNo, ResultCallback callback);
}
