/*
 * Every request goes through get, post or upload, all of which end in sendWhileAttached, so the
 * answers given to them run only while a view is attached. Album pictures follow a chain:
 * requestAlbumUploadToken, then uploadAlbumImage per file, then saveAlbumImage with the file id.
 * The avatar goes through requestAvatarUploadToken and then uploadAvatar, carrying avatarPath,
 * state and raw through to the view untouched.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

import java.io.File;
import java.util.Locale;

import app.http.HttpRequest;
import callback.ResultCallback;
import constants.LabelType;
import contract.EditInfoView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter of the profile editor: the profile, its album, labels, jobs and video status, uploads
 * and the update. Results reach the view only while mView is non-null.
 */
public class EditInfoPresenter extends BasePresenter<Object, EditInfoView> {

    public EditInfoPresenter(EditInfoView view) {
        super(null, view);
    }

    /**
     * Only a success reaches the view; a failure is dropped.
     */
    public void refreshUserInfo() {
        get("user", (ok, body) -> { if (ok) mView.onUserInfoLoaded(body); });
    }

    public void loadAlbum() {
        get("user/album", (ok, body) -> mView.onAlbumLoaded(ok, body));
    }

    public void loadVideoStatus() {
        get("user/videoIntro", (ok, body) -> mView.onVideoStatusLoaded(ok, body));
    }

    /** What of the profile waits for review (avatar, nickname, intro). */
    public void loadReviewStatus() {
        get("user/review", (ok, body) -> mView.onReviewStatusLoaded(ok, body));
    }

    /**
     * The enum name is lower-cased with Locale.ROOT, so a constant ABC_DEF requests
     * user/labels?type=abc_def on any device language; only a success reaches the view.
     */
    public void loadLabels(LabelType type) {
        get("user/labels?type=" + type.name().toLowerCase(Locale.ROOT), (ok, body) -> { if (ok) mView.onLabelsReady(body); });
    }

    /**
     * A failure hands the view an empty string instead of the error body.
     */
    public void loadJobs() {
        get("user/jobs", (ok, body) -> mView.onJobsLoaded(ok ? body : ""));
    }

    /** Deletes one saved photo; the album is loaded again either way. */
    public void deleteAlbumImage(int id) {
        // Only a success reloads the album; a failure passes the body to onRequestFailed without
        // reloading.
        post("user/album/delete", "id=" + id, (ok, body) -> { if (ok) loadAlbum(); else mView.onRequestFailed(body); });
    }

    /** params: "scene=album&files=<url-encoded JSON list>"; the answer holds one {id, key, token} per file. */
    public void requestAlbumUploadToken(String params) {
        post("upload/token", params, (ok, body) -> { if (ok) mView.onAlbumTokensReceived(body); else mView.onRequestFailed(body); });
    }

    /** Uploads the file under the key and token; the view gets the file id, or -1 if it failed. */
    public void uploadAlbumImage(String path, int fileId, String key, String token) {
        // path is handed back so the view can tell which file finished; fileId comes from the
        // token answer.
        upload(path, key, token, (ok, body) -> mView.onFileIdReady(path, ok ? fileId : -1));
    }

    /** params: "fileId=<id>" adds the uploaded file to the album. */
    public void saveAlbumImage(String params) {
        post("user/album", params, (ok, body) -> { if (ok) mView.onAlbumImageSaved(body); else mView.onRequestFailed(body); });
    }

    public void requestAvatarUploadToken(String params, String avatarPath, int state, String raw) {
        post("upload/token", params, (ok, body) -> mView.onUploadTokenResult(ok, body, avatarPath, state, raw));
    }

    public void uploadAvatar(String path, int fileId, int state, String key, String token, String raw) {
        // fileId, state and raw are echoed back as given, and the answer body is not passed on.
        upload(path, key, token, (ok, body) -> mView.onUploadFinished(ok, fileId, state, raw));
    }

    /** Sends the changed profile fields (a form body). */
    public void updateUserInfo(RequestBody params, boolean isVideo) {
        // The caller builds the form body, and isVideo only travels back to onSaveResult
        // unchanged.
        sendWhileAttached(HttpRequest.builder().url("user").setBody(params), (ok, body) -> mView.onSaveResult(ok, isVideo)).post();
    }

    private void get(String url, Answer result) {
        sendWhileAttached(HttpRequest.builder().url(url), result).get();
    }

    private void post(String url, String form, Answer result) {
        sendWhileAttached(HttpRequest.builder().url(url).form(form), result).post();
    }

    private void upload(String path, String key, String token, Answer result) {
        RequestBody file = RequestBody.create(new File(path), MediaType.get("application/octet-stream"));
        // Same upload shape as ApiRepository.uploadFile, but here key comes before token in the
        // signature.
        sendWhileAttached(HttpRequest.builder().url("upload?key=" + key + "&token=" + token).setBody(file), result).post();
    }

    /** The base's send, answering only while a view is attached. */
    private HttpRequest sendWhileAttached(app.http.RequestBuilder builder, Answer answer) {
        // mView is checked when the answer arrives, not when the request starts, so a view that
        // detached in between gets nothing.
        return send(builder, (ok, body) -> { if (mView != null) answer.on(ok, body); });
    }
}
