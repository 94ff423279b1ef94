/*
 * Fetches one segment into its own part file, named after the segment index, while holding a
 * permit that limits how many parts run at once. Progress goes through a FetchListener over shared
 * counters. The file enters the shared map only if the download returns without throwing.
 */
package welsarel

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicLongArray

// Downloads one segment into its own part file while holding a semaphore permit.
suspend fun downloadPart(
    semaphore: PartSemaphore,
    dir: File,
    finalSegment: Segment,
    fetchPart: UploadCallback,
    partMap: ConcurrentHashMap<Int, File>,
    finalProgress: AtomicLongArray,
    finalTotal: AtomicLong,
    finalListener: ProgressListener,
) {
    // The permit is taken before the try, so the finally releases only a permit that was actually
    // acquired.
    semaphore.acquire()

    try {
        val tempPart = File(dir, "part_${finalSegment.index}")
        fetchPart.download(
            finalSegment,
            tempPart,
            FetchListener(
                progress = finalProgress,
                segment = finalSegment,
                totalProgress = finalTotal,
                listener = finalListener,
            )
        )
        // Segment 3, for example, maps to "part_3" in dir. If download throws, no entry is added,
        // and the permit is still released.
        partMap[finalSegment.index] = tempPart
    } finally {
        semaphore.release()
    }
}
