/*
 * Exposes a Job as a ListenableFuture by delegating every future method to the SettableFuture held
 * in underlying. The value comes from whoever sets underlying, as ForegroundInfoCoroutine does
 * with the worker's foreground info.
 */
package androidx.work

import h9.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import mg.Job
import w2.SettableFuture

/**
 * Provides an adaption from a [Job] to a [ListenableFuture].
 */
class JobFutureAdapter(job: Job) : ListenableFuture<Any?> {
    val underlying = SettableFuture<Any?>()

    init {
        // Listens for the job's completion
        job.invokeOnCompletion(z0.s_2(this, 1))
    }

    override fun get(): Any? = underlying.get()

    /**
     * Cancellation is read from the type of the field b on underlying.
     */
    override fun isCancelled() = underlying.b is w2.a_2

    override fun get(timeout: Long, unit: TimeUnit): Any? = underlying.get(timeout, unit)

    override fun addListener(runnable: Runnable, executor: Executor) =
        underlying.addListener(runnable, executor)

    override fun cancel(mayInterruptIfRunning: Boolean) = underlying.cancel(mayInterruptIfRunning)

    override fun isDone() = underlying.isDone
}
