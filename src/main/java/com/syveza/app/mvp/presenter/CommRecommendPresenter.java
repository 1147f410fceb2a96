/*
 * Every method builds a request, hands it to the base's send with an answer taking ok and body,
 * and picks the verb last. The like, unlike and translate answers echo the list position so the
 * view can update the right row.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;

import api.ApiUrls;
import app.http.HttpRequest;
import contract.RecommendView;

/**
 * The recommendation feed: a page of posts, liking and unliking a post, and translating a post's
 * text. Each answer reaches the view only while it is attached.
 */
public class CommRecommendPresenter extends BasePresenter<Object, RecommendView> {

    public CommRecommendPresenter(RecommendView view) {
        super(null, view);
    }

    /**
     * The url comes from the caller, so one presenter can page any feed, and page goes as a query
     * parameter.
     */
    public void loadPage(String url, int page) {
        send(HttpRequest.builder().url(url).param("page", page), (ok, body) -> {
            if (mView != null) mView.onSuccess(ok, body);
        }).get();
    }

    public void likePost(int position, long postId) {
        send(HttpRequest.builder().url("post/like?postId=" + postId), (ok, body) -> {
            if (mView != null) mView.onLikeResult(ok, position, body);
        }).post();
    }

    /**
     * Uses the same URL as likePost, and the DELETE verb is what makes it an unlike; for example,
     * unlikePost(3, 77) sends DELETE post/like?postId=77 and calls onUnlikeResult(ok, 3, body).
     */
    public void unlikePost(int position, long postId) {
        send(HttpRequest.builder().url("post/like?postId=" + postId), (ok, body) -> {
            if (mView != null) mView.onUnlikeResult(ok, position, body);
        }).delete();
    }

    public void translatePost(String text, int position) {
        send(HttpRequest.builder().url(ApiUrls.SEND_TEXT_MESSAGE).param("text", text), (ok, body) -> {
            if (mView != null) mView.showTranslateResult(ok, body, position);
        }).post();
    }

}
