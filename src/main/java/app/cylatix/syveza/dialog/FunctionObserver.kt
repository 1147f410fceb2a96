/*
 * Adapts a plain Kotlin lambda into a LiveData Observer for each value.
 */
package app.cylatix.syveza.dialog

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T)->Unit) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }
}
