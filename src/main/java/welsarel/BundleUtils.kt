package welsarel

import android.os.Bundle

/** Event parameters as a Bundle: each pair's value under its key. */
object BundleUtils {
    @JvmStatic
    fun of(vararg pairs: KeyValue): Bundle =
        ArrayUtils.toBundle(Array(pairs.size) { ImmutablePair(pairs[it].key, pairs[it].value) })

    @JvmStatic
    fun bundleOf(pairs: Array<ImmutablePair>): Bundle = ArrayUtils.toBundle(pairs)
}
