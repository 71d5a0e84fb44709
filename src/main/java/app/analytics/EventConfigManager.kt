/*
 * Keeps two ordered sets of event names taken from a JSON settings string, and uses them to decide
 * where an activity is passed. loadConfig fetches settings through w.h and fills the sets with
 * parseEventConfig. If either set then has entries, it uploads a cache file and sends the current
 * activity through processActivity. processActivity gives the activity to ActivityEvents.manager
 * only when initialized is true, EventUploader.enabled reads true and a set is non-empty. In every
 * other case the activity goes to o_2.y. Each method returns at once when
 * ExceptionReporter.isDisabled says so.
 */
package app.analytics

import android.app.Activity
import app.crash.ExceptionReporter
import com.applovin.impl.sdk.g0_2
import com.facebook.internal.w
import com.facebook.o_2
import com.facebook.x_2
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import shared.ActivityTracker
import storage.FileStorage

object EventConfigManager {
    /**
     * Insertion order is kept and duplicate names are dropped. parseEventConfig only adds to this
     * set, so a second parse merges into what is already there.
     */
    @JvmField
    val productionEvents = LinkedHashSet<String>()
    @JvmField
    val eligibleForPredictionEvents = LinkedHashSet<String>()
    /**
     * Read only by processActivity. While it is false, every activity takes the o_2.y path.
     */
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun scheduleConfigFetch() {
        if (ExceptionReporter.isDisabled(EventConfigManager::class.java)) return
        try {
            // Hands the background task to the SDK executor
            x_2.c().execute(g0_2(15))
        } catch (e: Throwable) {
            ExceptionReporter.report(EventConfigManager::class.java, e)
        }
    }

    @JvmStatic
    fun processActivity(activity: Activity) {
        if (ExceptionReporter.isDisabled(EventConfigManager::class.java)) return
        try {
            try {
                if (initialized.get()) {
                    // A disabled reporter or a throwing read of EventUploader.enabled both count
                    // as false, which sends the activity to o_2.y.
                    val enabled = if (!ExceptionReporter.isDisabled(EventUploader::class.java)) {
                        try {
                            EventUploader.enabled
                        } catch (e: Throwable) {
                            ExceptionReporter.report(EventUploader::class.java, e)
                            false
                        }
                    } else {
                        false
                    }
                    // For example, if enabled is true but both sets are empty, the code falls
                    // through to o_2.y.
                    if (enabled && (productionEvents.isNotEmpty() || eligibleForPredictionEvents.isNotEmpty())) {
                        ActivityEvents.manager.x(activity)
                        // Returning here keeps o_2.y from also receiving the same activity.
                        return
                    }
                }

                // Exceptions from either handler are dropped without a report. Only non-Exception
                // Throwables reach the outer catch.
                o_2.y(activity)
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            ExceptionReporter.report(EventConfigManager::class.java, e)
        }
    }

    fun loadConfig() {
        if (ExceptionReporter.isDisabled(this)) return
        try {
            // A null settings object or a null k string ends the load and leaves the sets
            // unchanged.
            val settings = w.h(x_2.b(), false) ?: return
            val json = settings.k ?: return
            parseEventConfig(json)
            if (productionEvents.isNotEmpty() || eligibleForPredictionEvents.isNotEmpty()) {
                // The upload and the activity dispatch both need a non-empty set and a file from
                // FileStorage.cacheFile(). A null file skips both.
                val file = FileStorage.cacheFile() ?: return
                EventUploader.upload(file)
                (ActivityTracker.currentActivity?.get() as Activity?)?.let { processActivity(it) }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            ExceptionReporter.report(this, e)
        }
    }

    /**
     * A missing key skips that list. Malformed JSON or a non-array value throws an Exception,
     * which is swallowed. Names added before the throw stay in the sets. For example,
     * ["a","b","a"] adds "a" and then "b".
     */
    fun parseEventConfig(s: String) {
        if (ExceptionReporter.isDisabled(this)) return
        try {
            val json = JSONObject(s)
            if (json.has("production_events")) {
                val arr = json.getJSONArray("production_events")
                val length = arr.length()
                // The length check stops the do-while from calling getString(0) on an empty array.
                // The loop body then runs once for each index from 0 to length-1.
                if (length > 0) {
                    var i = 0
                    do {
                        var next = i + 1
                        val str = arr.getString(i)
                        productionEvents.add(str)
                        i = next
                    } while (next < length)
                }
            }
            if (json.has("eligible_for_prediction_events")) {
                val arr2 = json.getJSONArray("eligible_for_prediction_events")
                val length2 = arr2.length()
                if (length2 > 0) {
                    var i = 0
                    do {
                        var next = i + 1
                        val str = arr2.getString(i)
                        eligibleForPredictionEvents.add(str)
                        i = next
                    } while (next < length2)
                }
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            ExceptionReporter.report(this, e)
        }
    }

}
