/*
 * Server results arrive as raw text with a flag. Recent contacts arrive as a list of NIM
 * RecentContact objects.
 */
package contract;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/** What a message list receives: the session list, the sync and the recent contacts. */
public interface MessageView {
    void onSessionListResult(boolean success, String response);
    void onSyncResult(boolean success, String response);
    void onRecentContactsResult(boolean success, List<RecentContact> recentContacts);
}
