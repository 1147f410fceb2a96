/*
 * Has no failure method, so a caller hears only about a successful load.
 */
package callback;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Receives a page of the IM recent contacts.
 */
public interface SessionListResultCallback {
    void onSuccess(List<RecentContact> recentContacts);
}
