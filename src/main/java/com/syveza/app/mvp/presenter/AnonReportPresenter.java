/*
 * A report goes in three steps. requestUpload gets one key and token per picture, uploadImage
 * sends each file with them, and submitReport posts the report naming the uploaded files' ids. No
 * model is used, and each step answers through its own view method.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

import java.io.File;

import app.http.HttpRequest;
import contract.AnonReportView;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter of the report screen: upload tokens, the picture uploads and the report itself.
 * Results reach the view only while mView is non-null.
 */
public class AnonReportPresenter extends BasePresenter<Object, AnonReportView> {

    public AnonReportPresenter(AnonReportView view) {
        super(null, view);
    }

    /** params: "scene=complaint&files=<url-encoded JSON list>". */
    public void requestUpload(String params) {
        // Only a success reaches onTokenResult, and its body holds the upload slots the next step
        // needs.
        HttpRequest.builder().url("upload/token").form(params)
                .listener(body -> { if (mView != null) mView.onTokenResult(body); }).build().post();
    }

    /** The view gets the server's answer, or "" when the upload failed. */
    public void uploadImage(String path, int fileId, String key, String token) {
        RequestBody file = RequestBody.create(new File(path), MediaType.get("application/octet-stream"));
        // Key and token come from the token answer and go in the query string, while the bytes go
        // as an octet-stream body.
        HttpRequest.builder().url("upload?key=" + key + "&token=" + token).setBody(file)
                .listener(body -> { if (mView != null) mView.onCheckResult(body); })
                .failureListener((code, msg) -> { if (mView != null) mView.onCheckResult(""); })
                .build().post();
    }

    /** content is already url-encoded; ids are the uploaded pictures' file ids, "1,2". */
    public void submitReport(long userId, String content, String ids) {
        // Example: userId 42, content "hi" and ids "1,2" give toUserId=42&content=hi&images=1,2.
        HttpRequest.builder().url("user/report").form("toUserId=" + userId + "&content=" + content + "&images=" + ids)
                .listener(body -> { if (mView != null) mView.onSubmitResult(body); }).build().post();
    }
}
