/*
 * Sends pay-screen events through EventLogger under fixed names, and parses a trace string into
 * the Bundle those events carry.
 */
package analytics

import android.os.Bundle
import stats.EventLogger

/** The pay screens' tracking: each call logs one named event with the parameters of the screen's trace. */
object EventReporter {
    @JvmStatic fun report(params: Bundle) = EventLogger.getInstance().logEvent("Purchase", params)
    @JvmStatic fun reportShow(params: Bundle) = EventLogger.getInstance().logEvent("VipShow", params)
    @JvmStatic fun reportSubscribe(params: Bundle) = EventLogger.getInstance().logEvent("VipSubscribe", params)
    @JvmStatic fun reportClose(params: Bundle) = EventLogger.getInstance().logEvent("VipClose", params)
    @JvmStatic fun reportPaySuccess(params: Bundle) = EventLogger.getInstance().logEvent("VipPaySuccess", params)
}

/** A trace such as "from=myTab&toUserId=7" as event parameters. */
object TraceParams {
    @JvmStatic
    fun of(trace: String?): Bundle = Bundle().apply {
        // A null trace gives an empty Bundle; a repeated key overwrites the earlier value.
        trace?.split("&")?.forEach { pair ->
            val eq = pair.indexOf('=')
            // Only the first '=' splits, so "a=b=c" gives a → "b=c"; a pair with no key or no '='
            // is dropped, and values stay strings.
            if (eq > 0) putString(pair.substring(0, eq), pair.substring(eq + 1))
        }
    }
}
