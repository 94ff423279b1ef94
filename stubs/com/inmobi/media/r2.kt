// Stand-in: the app uses this SDK type only as a suspend handler called with a collector and the
// cause of a flow's completion (null when it ended normally).
package com.inmobi.media

fun interface r2 {
    suspend operator fun invoke(collector: Any?, cause: Throwable?)
}
