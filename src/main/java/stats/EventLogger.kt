/*
 * Sends named analytics events through one shared instance. Each call builds a new AppEventsLogger
 * on the context from ContextUtils, and params may be null for an event without parameters.
 */
package stats

import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import utils.ContextUtils

/**
 * The app's analytics: a named event with its parameters goes to the Facebook app-events logger the
 * pay screens use.
 */
class EventLogger private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        AppEventsLogger.newLogger(ContextUtils.getContext()).logEvent(name, params)
    }

    companion object {
        private val instance = EventLogger()

        @JvmStatic
        fun getInstance() = instance
    }
}
