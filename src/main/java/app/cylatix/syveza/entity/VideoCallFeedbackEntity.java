/*
 * Holds one flag, showPrompt, false unless a value was filled in.
 */
package app.cylatix.syveza.entity;

import java.io.Serializable;

public class VideoCallFeedbackEntity implements Serializable {
    private boolean showPrompt;

    public boolean getShowPrompt() {
        return showPrompt;
    }
}
