/*
 * Adds no behaviour of its own and inherits all of it from VideoCallActivity. start only launches
 * it, passing the CallPickUpBean under the extra key "CallPickUpBean".
 */
package com.syveza.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import com.syveza.app.mvp.bean.CallPickUpBean

/**
 * The call a match made: already picked up, so it opens in the call, and on the hang-up (sent to
 * the server once, or pushed by the other side) goes on to the call's summary.
 */
class MatchActivity : VideoCallActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, callPickUpBean: CallPickUpBean) {
            activity.startActivity(Intent(activity, MatchActivity::class.java).putExtra("CallPickUpBean", callPickUpBean))
        }
    }
}
