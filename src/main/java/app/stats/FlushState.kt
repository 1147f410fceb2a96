/*
 * Holds a mutable flush count and FlushResult, starting at 0 and SUCCESS, with plain getters and
 * setters.
 */
package app.stats

import com.facebook.appevents.FlushResult

class FlushState {
    @JvmField
    var count = 0
    @JvmField
    var result: FlushResult = FlushResult.SUCCESS

    fun getCount(): Int {
        return count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setResult(result: FlushResult) {
        this.result = result
    }

    fun getResult(): FlushResult {
        return result
    }
}
