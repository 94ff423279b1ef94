/*
 * Groups small adapters behind several interfaces: setting a retriever's source from a file
 * descriptor, copying byte ranges, making SHA-256 digests and concurrent sorted maps, looking up a
 * background executor, and no-op track and source hooks. It also fetches an installation id and
 * token, and moves a tab indicator between two tabs' bounds. The class has no fields, so its
 * instances differ only in identity.
 */
package welsarel

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import com.google.android.material.tabs.TabLayout
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor
import kotlinx.coroutines.tasks.await

class ComponentFactory2 : DataSourceApplier, ByteRangeCopier, TrackLifecycle, DigestProvider, ExecutorProvider, SourceReleaser, TrackFactory {

    companion object {
        @JvmField
        val INSTANCE_PRIMARY = ComponentFactory2()
        @JvmField
        val INSTANCE_SECONDARY = ComponentFactory2()
        @JvmField
        val INSTANCE_TERTIARY = ComponentFactory2()

        @JvmStatic
        fun computeIndicatorBounds(tabLayout: TabLayout, tabView: View?): RectF {
            // A null tab gives an empty rect at the origin, so interpolating toward it pulls the
            // edges toward zero.
            if (tabView == null) return RectF()
            if (!tabLayout.A && tabView is TabContentView) {
                val width = tabView.contentWidth
                val height = tabView.contentHeight
                // When tabLayout.A is false, the box is centred on the tab with the content
                // height, and its width is raised to the dpToPx(…, 24) value if the content is
                // narrower; with that value 48, a tab from 100 to 300 and content width 30: centre
                // 200, left 176, right 224.
                val minWidth = dpToPx(tabView.context, 24).toInt()
                val finalWidth = if (width < minWidth) minWidth else width

                val cx = (tabView.left + tabView.right) / 2
                val cy = (tabView.top + tabView.bottom) / 2
                val left = cx - finalWidth / 2
                val top = cy - height / 2
                val right = cx + finalWidth / 2
                val bottom = cy + height / 2
                return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            }
            return RectF(tabView.left.toFloat(), tabView.top.toFloat(), tabView.right.toFloat(), tabView.bottom.toFloat())
        }
    }

    override fun applyDataSource(retriever: MediaMetadataRetriever, obj: Any) {
        // obj must be a ParcelFileDescriptor; anything else throws ClassCastException.
        retriever.setDataSource((obj as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Token and id are fetched one after the other; a failure in either is logged and leaves that
     * field empty without stopping the other fetch.
     */
    suspend fun fetchInstallationId(installationsFutures: InstallationSource): InstallationIdResult {
        var authToken: String
        try {
            val installationTokenResult = (installationsFutures as InstallationManager).getToken().await() as InstallationToken
            authToken = installationTokenResult.token
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
            authToken = ""
        }

        val installationId: String = try {
            (installationsFutures as InstallationManager).getId().await()
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
            ""
        }

        return InstallationIdResult(installationId, authToken)
    }

    override fun copyFrom(src: ByteArray, offset: Int, count: Int): ByteArray {
        // Offset 2 and count 3 copy indices 2 to 4; per copyOfRange, an end past src is padded
        // with zeros.
        return Arrays.copyOfRange(src, offset, offset + count)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(pm: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when no installed package has this name; the returned array
        // may be null.
        val info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return info.signatures
    }

    /**
     * Interpolation of indicator x/width/left/right.
     *
     * @param startTitle start tab view of animation.
     * @param endTitle end tab view of animation.
     * @param position current animation position.
     * @param indicator drawable for indicator.
     */
    fun interpolateIndicator(
        tabLayout: TabLayout,
        startTitle: View?,
        endTitle: View?,
        position: Float,
        indicator: Drawable
    ) {
        // Only left and right follow the position; the drawable's current top and bottom are kept.
        val startBounds = computeIndicatorBounds(tabLayout, startTitle)
        val endBounds = computeIndicatorBounds(tabLayout, endTitle)

        val left = lerp(position, startBounds.left.toInt(), endBounds.left.toInt())
        val right = lerp(position, startBounds.right.toInt(), endBounds.right.toInt())

        indicator.setBounds(
            left, indicator.bounds.top,
            right, indicator.bounds.bottom
        )
    }

    override fun endTracks() {}

    override fun createSha256Digest(): Any {
        try {
            return MessageDigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            // The checked NoSuchAlgorithmException is rethrown unchecked.
            throw RuntimeException(e)
        }
    }

    override fun provideExecutor(container: IconPickerBinding): Any {
        // The executor is stored under the pair of BackgroundExecutor and Executor classes; a
        // missing entry makes the cast throw.
        val executor = container[ClassPairKey(BackgroundExecutor::class.java, Executor::class.java)] as Executor
        return Event(executor)
    }

    override fun release(mediaSource: MediaSource) {}

    override fun createConcurrentMap(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    /**
     * trackId and type are ignored; each call returns a new StreamDataReader.
     */
    override fun track(trackId: Int, type: Int): TrackOutput {
        return StreamDataReader()
    }
}
