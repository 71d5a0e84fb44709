/*
 * Debug logs: a back-press message under the caller's tag, and launch counts under a fixed tag.
 */
package logging

import android.util.Log

class Logger {
    fun log(tag: String) {
        Log.d(tag, "back pressed on home")
    }

    companion object {
        @JvmStatic
        fun record(value: Int) {
            Log.d("ntt", "launch count $value")
        }
    }
}

object LogHolder {
    @JvmField
    val logger = Logger()
}
