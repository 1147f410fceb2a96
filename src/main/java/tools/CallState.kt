/*
 * A single process-wide flag, set and cleared by callers; nothing here resets it.
 */
package tools

/** Whether a call screen is open: pushes of other calls wait while it is. */
object CallState {
    @JvmStatic
    var isCalling = false
}
