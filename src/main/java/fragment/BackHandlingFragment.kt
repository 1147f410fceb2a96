/*
 * Each implementation answers through one property that is read at every back press.
 */
package fragment

/**
 * A fragment that may take the back press: BaseUI asks the visible ones, newest first, and stops at
 * the first that handled it.
 */
interface BackHandlingFragment {
    val isBackHandled: Boolean
}
