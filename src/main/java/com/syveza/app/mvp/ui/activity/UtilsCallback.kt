/*
 * Holds no state: each move is one call on OnlineStatusManager, restart with 0 in the foreground
 * and start in the background, and the activity argument is unused.
 */
package com.syveza.app.mvp.ui.activity

import android.app.Activity
import com.blankj.utilcode.util.Utils
import com.syveza.app.mvp.model.OnlineStatusManager

/**
 * The app's foreground and background moves, as the main screen registers them: back in front
 * reports the user online at once; to the background starts the check that reports offline after
 * a minute there.
 */
class UtilsCallback : Utils.OnAppStatusChangedListener {
    override fun onForeground(activity: Activity?) {
        OnlineStatusManager.restart(0)
    }

    override fun onBackground(activity: Activity?) {
        OnlineStatusManager.start()
    }
}
