package androidx.work

/**
 * A coroutine for executing the [CoroutineWorker.getForegroundInfo] method and passing its result to [future].
 */
class ForegroundInfoCoroutine(
    val future: JobFutureAdapter,
    val worker: CoroutineWorker
) {
    suspend fun run() {
        // Only a successful result is set here; an exception from getForegroundInfo propagates out
        // of run.
        future.underlying.set(worker.getForegroundInfo())
    }
}
