/*
 * Downloads an asset pack as byte-range pieces and joins them into one zip under
 * filesDir/download/assetpacks, reporting progress along the way. run returns an existing zip
 * as-is if its size and MD5 match packInfo. Otherwise it splits each entry of packInfo.chunks into
 * ranges and passes them to downloadChunks along with shared maps and counters. It then
 * concatenates the piece files in index order, checks size and then MD5, and throws on any
 * mismatch.
 */
package welsarel

import com.mitevex.dapp.asset.AssetPacksInfo
import kotlinx.coroutines.sync.Semaphore
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicLongArray

class AssetPackMergeJob(
    private val packName: String,
    private val packInfo: AssetPacksInfo,
    private val dispatcher: UploadCallback,
    private val onComplete: CompletionCallback,
    private val progressListener: ProgressCallback,
    private val statusListener: ProgressCallback
) {
    suspend fun run(): File {
        val total = packInfo.appVer
        // Pieces go in a directory keyed by pack name and appVer, so pieces for another appVer
        // land in a separate directory.
        val tc = File(AppContextProvider.context().filesDir, "download/assetpacks").let { File(it, "temp/${packName}_$total") }
        tc.mkdirs()
        val targetFile = File(AppContextProvider.context().filesDir, "download/assetpacks").let { File(it, "${packName}_${packInfo.appVer}.zip") }
        // Size is compared first so the MD5 is hashed only for a file of the right length; on any
        // mismatch the zip is rebuilt.
        if (targetFile.exists() && targetFile.length() == packInfo.size) {
            val existingMd5 = Lazies.fileMd5(targetFile)
            if (existingMd5 == packInfo.md5) {
                return targetFile
            }
        }
        val allChunks = buildList {
            var i = 0
            for (fi in packInfo.chunks) {
                var offset = 0L
                while (offset < fi.size) {
                    // 每段最多 500MB
                    val end = minOf(offset + 524288000L, fi.size)
                    add(
                        ChunkRange(
                            index = i++,
                            fileUrl = fi.url,
                            start = offset,
                            end = end
                        )
                    )
                    offset = end
                }
            }
        }
        // These are shared with downloadChunks: piece files by range index, per-range sizes and a
        // running byte total; flushCounter is also shared by both reporters.
        val chunkFiles = ConcurrentHashMap<Int, File>()
        val chunkSizes = AtomicLongArray(allChunks.size)
        val downloadedBytes = AtomicLong(0L)
        val flushCounter = AtomicLong(0L)
        val reporter = DownloadProgressReporter(downloadedBytes, packInfo, flushCounter, progressListener, statusListener)
        downloadChunks(
            chunks = allChunks,
            semaphore = Semaphore(8),
            chunkDir = tc,
            dispatcher = dispatcher,
            chunkFiles = chunkFiles,
            chunkSizes = chunkSizes,
            downloadedBytes = downloadedBytes,
            reporter = reporter
        )
        onComplete()
        // Ordering by allChunks index rather than by finish order keeps the bytes in sequence; a
        // missing index fails the !! lookup.
        val chunkFileList = allChunks.indices.map { idx ->
            chunkFiles[idx]!!
        }
        // Progress runs on a scale ending at 1000; the merge reporter is given 850 and 950 as
        // targets, and 950 is sent once the size check passes.
        val targetMergePct = 850
        val targetZipPct = 950
        var written = 0L
        val zipWriter = MergeProgressReporter(packInfo, targetMergePct, targetZipPct, flushCounter, progressListener)
        targetFile.parentFile?.mkdirs()
        targetFile.outputStream().use { out ->
            for (chunkFile in chunkFileList) {
                chunkFile.inputStream().use { input ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val bytesRead = input.read(buffer)
                        if (bytesRead == -1) break
                        out.write(buffer, 0, bytesRead)
                        written += bytesRead
                        zipWriter(written)
                    }
                }
            }
        }
        // A wrong length fails here, before the slower MD5 pass.
        if (targetFile.length() != packInfo.size) throw RuntimeException("merged zip size mismatch: expect ${packInfo.size}, actual ${targetFile.length()}")
        progressListener(targetZipPct)
        val mergedMd5 = Lazies.fileMd5(targetFile)
        if (mergedMd5 != packInfo.md5) throw RuntimeException("merged zip md5 mismatch")
        progressListener(1000)
        // This is reached only after both checks pass, so a failed run leaves the downloaded
        // pieces on disk.
        tc.deleteRecursively()
        return targetFile
    }
}
