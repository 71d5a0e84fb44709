/*
 * Wraps a view's existing click listener. Each click runs that listener first and then describes
 * the clicked view in a JSON payload for a background task. The view and decor view are held
 * weakly, so a click after either has been collected logs nothing. logClickEvent gets the view's
 * class name and text, stops when r_2.c matches them, and passes the payload and screen name to a
 * ws task on x_2.c()'s executor.
 */
package app.analytics

import android.view.View
import app.crash.ExceptionReporter
import com.applovin.impl.ws
import com.facebook.r_2
import com.facebook.x_2
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONObject
import viewtools.ViewListeners

/**
 * ViewClickLogger - Logs click events on views.
 */
class ViewClickLogger(
    view: View,
    decorView: View,
    activityName: String
) : View.OnClickListener {

    /**
     * The listener is captured once, at construction, so a listener set later is not called. If it
     * is null, the click is only logged.
     */
    @JvmField
    val originalListener: View.OnClickListener? = ViewListeners.getClickListener(view)
    @JvmField
    val decorViewRef: WeakReference<View>
    @JvmField
    val viewRef: WeakReference<View>
    @JvmField
    val activityName: String

    init {
        this.decorViewRef = WeakReference(decorView)
        this.viewRef = WeakReference(view)
        // Every occurrence of "activity" is removed after lowercasing. For example, "MainActivity"
        // becomes "mainactivity" and then "main".
        this.activityName = activityName.lowercase(Locale.getDefault()).replace("activity", "")
    }

    override fun onClick(view: View) {
        if (ExceptionReporter.isDisabled(this)) return
        try {
            if (ExceptionReporter.isDisabled(this)) return
            try {
                if (ExceptionReporter.isDisabled(this)) return

                // If the original listener throws, logClickEvent is skipped and the error is
                // reported.
                originalListener?.onClick(view)
                logClickEvent()
            } catch (e: Throwable) {
                ExceptionReporter.report(this, e)
            }
        } catch (e: Throwable) {
            ExceptionReporter.report(this, e)
        }
    }

    fun logClickEvent() {
        if (ExceptionReporter.isDisabled(this)) return
        try {
            val decorView = decorViewRef.get() ?: return
            val view = viewRef.get() ?: return

            try {
                val viewName = ViewHierarchy.classNameOf(view)
                // A null text from the extractor ends logging for this click.
                val buttonText = ViewTextExtractor.extract(view, viewName) ?: return

                if (r_2.c(buttonText, viewName)) return

                val payload = JSONObject().apply {
                    put("view", ViewHierarchy.describe(decorView, view))
                    put("screenname", activityName)
                }

                if (ExceptionReporter.isDisabled(this)) return
                try {
                    // Only a failure to build or submit the task is reported here. Exceptions from
                    // describe or put fall to the silent catch below.
                    val task = ws(payload, viewName, this, buttonText, 6)
                    x_2.c().execute(task)
                } catch (e: Throwable) {
                    ExceptionReporter.report(this, e)
                }
            } catch (e: Exception) {
            }
        } catch (e: Throwable) {
            ExceptionReporter.report(this, e)
        }
    }

    companion object {
        @JvmField
        val sentScreens = HashSet<String>()
    }
}
