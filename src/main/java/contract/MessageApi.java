/*
 * Server requests answer through a ResultCallback. The contact query pages from an anchor contact
 * in the given direction, up to limit entries, and answers through a SessionListResultCallback.
 */
package contract;

import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import callback.ResultCallback;
import callback.SessionListResultCallback;

/** The message list's requests: the session list, the message sync and a page of recent contacts. */
public interface MessageApi {
    void loadSessionList(ResultCallback callback);
    void syncMessages(ResultCallback callback);
    void queryRecentContacts(RecentContact anchor, QueryDirectionEnum direction, int limit, SessionListResultCallback callback);
}
