/*
 * Each request answers through a ResultCallback. Loading messages and marking them read are scoped
 * by a tab number.
 */
package contract;

import callback.ResultCallback;

/** The interactive message list's requests. */
public interface InteractiveMessageApi {
    void loadInteractiveMessages(int tab, String lastUpdatedAt, ResultCallback callback);
    void sendTextMessage(String text, ResultCallback callback);
    void loadMessageList(ResultCallback callback);
    void markTabRead(int tab, ResultCallback callback);
}
