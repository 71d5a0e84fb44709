/*
 * Records each source that reports a crash while enabled is true, then, unless t0_2.c() returns
 * false, analyzes the throwable and saves a CrashReport tagged CrashShield; isTracked queries the
 * same weak set.
 */
package app.crash

import analysis.ExceptionAnalyzer
import com.facebook.t0_2
import crashreport.CrashReport
import crashreport.CrashSource
import java.util.Collections
import java.util.WeakHashMap

object ExceptionReporter {
    // Weakly held, so tracked objects can still be garbage collected
    @JvmField
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmField
    var enabled: Boolean = false

    @JvmStatic
    fun reportCrash(source: Any, throwable: Throwable?) {
        if (!enabled) {
            return
        }

        // Added before the t0_2.c() check, so a source counts as tracked even when no report is
        // saved.
        trackedObjects.add(source)

        if (!t0_2.c()) {
            return
        }

        // report
        ExceptionAnalyzer.analyze(throwable)
        CrashReport(throwable, CrashSource.CrashShield).save()
    }

    @JvmStatic
    fun isTracked(source: Any): Boolean {
        return trackedObjects.contains(source)
    }
}
