/*
 * The upload takes a local path with a token and key. All three requests answer through a
 * ResultCallback.
 */
package contract;

import callback.ResultCallback;

/** Posting a moment: the file upload, the post and its detail. */
public interface RelDynApi {
    void uploadDynamicFile(String path, String token, String key, ResultCallback callback);
    void loadRelDynamic(String queryString, ResultCallback callback);
    void loadRelDetail(String relNo, ResultCallback callback);
}
