/*
 * Runs a caller's transform on the held value while holding a lock, and fails once initializer's
 * flag is set.
 */
package welsarel

/**
 * InitializerApi.updateData 的实现，在锁内更新数据
 * @param lock          更新数据时使用的互斥锁
 * @param initializer   初始化是否已完成的标记
 * @param holder        负责保存数据的维护类
 * @param updater       负责写入新数据
 */
internal class DataUpdater<A : Any>(
    private val lock: c82,
    private val initializer: np2,
    private val holder: qp2<A>,
    private val updater: q43<A>,
    ) {

    suspend fun updateData(transform: suspend (t: A) -> A): A {
        val mutex = lock as e82
        // d() is paired with e(null) in finally, so the lock is released even if transform or the
        // check throws.
        mutex.d()
        try {
            //初始化完成后不允许再通过此处更新数据
            if (initializer.a) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after " +
                            "initialization is complete."
                )
            }

            val currentData = holder.a
            val newData = transform(currentData)

            //为避免不必要的写入操作，仅在数据有变时才进行更新
            if (newData != holder.a) {
                // The write goes through updater first; if j throws, holder keeps the old value.
                updater.j(newData)
                holder.a = newData
            }
            return holder.a
        } finally {
            mutex.e(null)
        }
    }
}
