/*
 * Acts as a two-argument callback whose behaviour depends on kind: kind 0 fills an array slot by
 * slot, and any other kind handles a click on a list row's multi-app button. For a click, the
 * row's AppInfo is checked with App.get().containsPkg; an unsupported package gets a toast, and a
 * supported one is handed back to the calling activity as an Intent extra before the activity
 * finishes.
 */
package welsarel

import com.mitevex.attribution.R
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mitevex.dapp.viewmodel.dual.AppInfo
import kotlin.jvm.internal.Ref

class AppSelectHandler(
    val kind: Int,
    val data: Any,
    val extra: Any,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Writes p2 at the counter's current index and then advances the counter, so successive
        // calls fill the array from index 0 upward.
        0 -> { (data as Array<Any?>)[(extra as Ref.IntRef).element++] = (p2 as Any); Unit }
        else -> {
            val adapter = data as ItemAdapter
            val fragment = extra as Fragment
            val pos = p1 as Int
            val v = p2 as View
            if (v.getId() == R.id.btn_multi_app) {
                runCatching {
                    val appInfo = ( adapter.items[pos] as AppInfo)
                    // A null applicationInfo is treated the same as a package that App.get() does
                    // not contain.
                    val hasPkg = appInfo.applicationInfo != null && App.get().containsPkg(appInfo.applicationInfo!!.packageName)
                    if (!hasPkg) {
                        Toast.makeText( fragment.getActivity(), R.string.dual_multi_unsupport_letter, Toast.LENGTH_SHORT).show()
                        Unit
                    } else {
                        val data = Intent()
                        data.putExtra("appInfo", appInfo)
                        val isCreate = fragment.getActivity()?.getIntent()?.getBooleanExtra(
                            "intent_private_select_app",
                            false
                        ) == true
                        // Result code 102 is used when the launching intent set
                        // intent_private_select_app to true; any other case, including a missing
                        // activity, falls back to 101.
                        if (isCreate) {
                            fragment.getActivity()?.setResult(102, data)
                        } else {
                            fragment.getActivity()?.setResult(101, data)
                        }
                        fragment.getActivity()?.finish()
                        Unit
                    }
                }.exceptionOrNull()?.let { it -> AppLogger.log(it.message.toString(), "DUAL_LOG") }
            }
            Unit
        }
    }

}
