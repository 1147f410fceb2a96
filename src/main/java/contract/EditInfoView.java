/*
 * Callback interface the profile editor implements. Responses come back as raw strings, some with
 * a success flag. Upload callbacks also carry a state number and a raw string next to the file id
 * or path.
 */
package contract;

/** What the profile editor receives from its presenter. */
public interface EditInfoView {
    void onReviewStatusLoaded(boolean isSuccess, String result);
    void onAlbumImageSaved(String result);
    void onAlbumLoaded(boolean success, String msg);
    void onUploadTokenResult(boolean success, String response, String avatarPath, int state, String raw);
    void onUploadFinished(boolean success, int fileId, int state, String raw);
    void onAlbumTokensReceived(String msg);
    void onSaveResult(Boolean success, boolean isVideo);
    void onFileIdReady(String imagePath, int fileId);
    void onLabelsFetched(String result);
    void onLabelsReady(String result);
    void onJobsLoaded(String result);
    void onRequestFailed(String msg);
    void onUserInfoLoaded(String data);
    void onVideoStatusLoaded(boolean isSuccess, String result);
}
