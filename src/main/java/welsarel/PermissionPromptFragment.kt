/*
 * Builds and wires a permission prompt dialog whose views come from an inflated layout held in a
 * PermissionDialogBinding. createBinding inflates the layout and checks for each required view,
 * and onCreate then styles the checkbox, fills the link text with appName and attaches click
 * handlers. isShowAllowed blocks the dialog once the "key_show_permission" preference has been set
 * to true. appName must be assigned before onCreate runs, because the link text is formatted from
 * it at that point.
 */
package welsarel

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import com.mitevex.attribution.R

class PermissionPromptFragment : BaseBindingDialog<PermissionDialogBinding>() {
    @JvmField
    var helper: BannerListener? = null
    @JvmField
    var appName: String = ""

    /**
     * The preference defaults to false, so the prompt is allowed until something stores true under
     * that key.
     */
    override fun isShowAllowed(): Boolean {
        return !VipUtils.prefs.getBoolean("key_show_permission", false)
    }

    override fun createBinding(): PermissionDialogBinding {
        // Inflated with no parent, so the root has no layout params from a container. The root is
        // cast to LinearLayout when the binding is built.
        val inflate = layoutInflater.inflate(R.layout.dialog_permission_prompt, null, false)
        // Views are checked in a fixed order, and the first one missing throws a
        // NullPointerException naming its resource ID. permissionListLayout and progressBar are
        // only checked for presence and are not passed into the binding.
        val findChildViewById = ViewBindingHelper.findChildViewById(R.id.checkbox, inflate) as AppCompatCheckBox?
        if (findChildViewById != null) {
            val findChildViewById2 = ViewBindingHelper.findChildViewById(R.id.linkTextView, inflate) as TextView?
            if (findChildViewById2 != null) {
                val relativeLayout = ViewBindingHelper.findChildViewById(R.id.permissionListLayout, inflate) as RelativeLayout?
                if (relativeLayout != null) {
                    val findChildViewById3 = ViewBindingHelper.findChildViewById(R.id.progressBar, inflate) as TextView?
                    if (findChildViewById3 != null) {
                        val textView = ViewBindingHelper.findChildViewById(R.id.titleBar, inflate) as TextView?
                        if (textView != null) {
                            val textView2 = ViewBindingHelper.findChildViewById(R.id.turnOff, inflate) as TextView?
                            if (textView2 != null) {
                                val textView3 = ViewBindingHelper.findChildViewById(R.id.turnOn, inflate) as TextView?
                                if (textView3 != null) {
                                    return PermissionDialogBinding(inflate as LinearLayout, findChildViewById, findChildViewById2, textView, textView2, textView3)
                                } else {
                                    val str = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.turnOn)}"
                                    throw NullPointerException(str)
                                }
                            } else {
                                val str2 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.turnOff)}"
                                throw NullPointerException(str2)
                            }
                        } else {
                            val str3 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.titleBar)}"
                            throw NullPointerException(str3)
                        }
                    } else {
                        val str4 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.progressBar)}"
                        throw NullPointerException(str4)
                    }
                } else {
                    val str5 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.permissionListLayout)}"
                    throw NullPointerException(str5)
                }
            } else {
                val str6 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.linkTextView)}"
                throw NullPointerException(str6)
            }
        } else {
            val str7 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.checkbox)}"
            throw NullPointerException(str7)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is read only after super.onCreate, and each block below skips its work when
        // it is still null.
        val b = binding
        if (b != null) {
            val res = b.checkbox
            // Clears the checkbox's padding on all four sides.
            res.setPadding(0, 0, 0, 0)
        }
        val binding = binding
        if (binding != null) {
            val res = binding.linkTextView
            val res2 = resources.getString(R.string.see_what_app_ask)
            // Substitutes appName into the see_what_app_ask string, so an empty appName leaves
            // that slot blank.
            res.text = java.lang.String.format(res2, appName)
        }
        val binding2 = binding
        if (binding2 != null) {
            val res = binding2.turnOn
            // turnOn, titleBar and turnOff each get their own PermissionClickHandler, built with
            // this fragment and the distinct values 0, 1 and 2.
            ViewExt.setOnClick(res, PermissionClickHandler(this, 0))
        }
        val binding3 = binding
        if (binding3 != null) {
            ViewExt.setOnClick(binding3.titleBar, PermissionClickHandler(this, 1))
        }
        val binding4 = binding
        if (binding4 != null) {
            ViewExt.setOnClick(binding4.turnOff, PermissionClickHandler(this, 2))
        }
    }
}
