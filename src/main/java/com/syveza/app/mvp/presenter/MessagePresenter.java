/*
 * Loads conversation data through a MessageModel and hands it to the MessageView. loadContacts and
 * syncMessages return the reply text or error message as a string. queryRecentContacts returns a
 * page of RecentContact objects and also asks the NIM UserService to fetch user info for every
 * contact in that page. Each view call is skipped when mView is null.
 */
package com.syveza.app.mvp.presenter;

import com.base.common.mvp.BasePresenter;
import com.syveza.app.mvp.model.MessageModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

import contract.MessageApi;
import contract.MessageView;

import callback.ResultCallback;
import callback.SessionListResultCallback;

public class MessagePresenter extends BasePresenter<MessageApi, MessageView> {

    public MessagePresenter(MessageView view) {
        super(new MessageModel(), view);
    }

    public void loadContacts() {
        // Only the string outcome reaches the view, and the int code from onFailure is dropped.
        mModel.loadSessionList(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onSessionListResult(true, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onSessionListResult(false, msg);
                }
            }
        });
    }

    public void syncMessages() {
        mModel.syncMessages(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null) {
                    mView.onSyncResult(true, result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null) {
                    mView.onSyncResult(false, msg);
                }
            }
        });
    }

    /**
     * anchor, direction and limit are passed to queryRecentContacts unchanged. Only onSuccess is
     * overridden here. The contact ids of the returned page are collected in list order, so an
     * empty page yields an empty request.
     */
    public void queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit) {
        mModel.queryRecentContacts(anchor, direction, limit, new SessionListResultCallback() {
            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                // Ids are copied by index into a fresh list, one per contact, and duplicates are
                // kept.
                List<String> accounts = new ArrayList<>();
                for (int i = 0; i < recentContacts.size(); i++) {
                    accounts.add(recentContacts.get(i).getContactId());
                }
                // The fetch request goes out before the null check on mView, so it is sent even
                // when no view is attached. The view receives the original RecentContact list, not
                // the ids.
                NIMClient.getService(UserService.class).fetchUserInfo(accounts);
                if (mView != null) {
                    mView.onRecentContactsResult(true, recentContacts);
                }
            }
        });
    }
}
