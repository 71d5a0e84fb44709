package app.callbacks

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.jvm.functions.Function1

/**
 * Hands a task's result to fn. Every kind does the same: 1 and 2 carry AppUpdateInfo to an
 * AppUpdateCallback, 3 to 5 a launched review flow's Void to a ReviewDismissAction. fn is typed
 * with the kotlin.jvm.functions.Function1 those callbacks implement, so T is inferred from them.
 */
class TaskSuccessListener<T>(val kind: Int, val fn: Function1<T, Unit>) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        fn.invoke(result)
    }
}
