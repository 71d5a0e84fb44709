package androidx.work

/**
 * Guarantees that [CoroutineWorker.future] would always be resolved.
 */
class DoWorkCoroutine(
    val worker: CoroutineWorker
) {
    suspend fun run() {
        try {
            val result = worker.doWork()
            worker.future.set(result)
        } catch (throwable: Throwable) {
            worker.future.setException(throwable)
        }
    }
}
