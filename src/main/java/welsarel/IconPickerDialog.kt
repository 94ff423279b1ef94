/*
 * Shows a dialog where the user names an entry and picks an icon, then returns the chosen icon as
 * PNG bytes plus the typed name through the result callback. onCreateView inflates the layout,
 * checks every required view, builds the binding, wires the buttons through initView and fills the
 * adapter with eight grid items. On Yes, onClick encodes either the installed app's icon for
 * packageName or a bundled drawable chosen by iconName, depending on iconSource. On the default
 * button it reports an empty byte array instead. The caller must set onResultCall, and any of the
 * other fields it needs, before the dialog's view is created or a button is clicked.
 */
package welsarel

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.mitevex.attribution.R

import java.io.ByteArrayOutputStream

import welsarel.GridIconItem as IconItem
import welsarel.IconGridAdapter as IconAdapter
import welsarel.IconPickerViews as IconPickerBinding
import welsarel.IconResultCallback as ResultCallback
import welsarel.KotlinIntrinsics as DensityUtils

class IconPickerDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Must be assigned before Yes or the default button is clicked, since both call it and a
     * lateinit read before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var onResultCall: ResultCallback
    /**
     * Not read here except to pass it unchanged as the third argument of onResult.
     */
    var resultType: Int = 0
    /**
     * 0 makes Yes encode the icon of the installed app named by packageName; any other value
     * decodes the bundled drawable that IconAdapter.iconResIdFor maps iconName to.
     */
    var iconSource: Int = 0
    var hintText: String = ""
    /**
     * Read in onCreateView to hand to the adapter, and again on Yes to look up the app icon, so it
     * must be set before the dialog is shown.
     */
    var packageName: String = ""
    var iconName: String = ""
    /**
     * Created lazily on first access, which happens in onCreateView.
     */
    private val iconAdapter: IconAdapter by lazy(IconAdapterInitializer(this, 14))
    /**
     * Rebuilt on every onCreateView, so recreating the view yields the same eight items rather
     * than appending more.
     */
    val iconItems: ArrayList<IconItem> = ArrayList()
    /**
     * Stays null until onCreateView builds it; every reader checks for null first.
     */
    var binding: IconPickerBinding? = null

    override fun getDialogHeight(): Int {
        // Returns whatever dpToPx gives for 312 against the current context, so the dialog height
        // follows the screen density.
        return DensityUtils.dpToPx(getContext(), 312.0f)
    }

    override val layoutId: Int
        get() = R.layout.icon_picker

    /**
     * onCreateView calls this only after binding is set, so the null checks pass there; with no
     * binding, no listener is attached.
     */
    override fun initView(view: View?) {
        val iconAdapter = iconAdapter
        val binding = binding
        if (binding != null) {
            val textView = binding.buttonDefault
            textView.setOnClickListener(this)
        }
        val binding2 = binding
        if (binding2 != null) {
            val textView2 = binding2.buttonYes
            textView2.setOnClickListener(this)
        }
        val binding3 = binding
        if (binding3 != null) {
            val imageView = binding3.buttonNo
            imageView.setOnClickListener(this)
        }
    }

    override fun onClick(view: View?) {
        when (view?.getId()) {
            R.id.buttonNo -> dismiss()
            R.id.buttonYes -> {
                val res = getResources()
                var bArr: ByteArray? = null
                // The encoding source is fixed when Yes is clicked, not when the dialog opens, so
                // fields changed later still take effect.
                if (iconSource == 0) {
                    val pkgName = packageName

                    val appRepository = AppContextProvider.app.packageManager
                    // The icon is drawn onto a fresh ARGB_8888 bitmap at its intrinsic size, with
                    // bounds stretched to the whole canvas, then written as PNG. PNG is lossless,
                    // so the quality value 100 has no effect.
                    bArr = try {
                        val appIcon = appRepository.getApplicationIcon(pkgName)
                        val createBitmap = Bitmap.createBitmap(appIcon.intrinsicWidth, appIcon.intrinsicHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(createBitmap)
                        appIcon.setBounds(0, 0, canvas.width, canvas.height)
                        appIcon.draw(canvas)
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                        byteArrayOutputStream.toByteArray()
                    } catch (e: PackageManager.NameNotFoundException) {
                        // An uninstalled or unknown package gives an empty array rather than an
                        // error, so the callback still runs with no image.
                        ByteArray(0)
                    }
                } else {
                    val iconAdapter = iconAdapter
                    val iconName = iconName
                    val decodeResource = BitmapFactory.decodeResource(res, IconAdapter.iconResIdFor(iconName))
                    if (decodeResource != null) {
                        val outputStream = ByteArrayOutputStream()
                        decodeResource.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        bArr = outputStream.toByteArray()
                    }
                }
                val onResultCall = onResultCall
                val binding = binding
                var charSequence  = if (binding !=null){
                    binding.nameEditText.text
                }else null
                // The final true tells the callback an icon was chosen, while the default button
                // passes false.
                onResultCall.onResult(bArr!!, charSequence.toString(), resultType, true)
                dismiss()
            }
            R.id.buttonDefault -> {
                val binding = binding
                var charSequence  = if (binding !=null){
                    binding.nameEditText.text
                }else null
                // Reports no image, as an empty array, together with the typed name, so the
                // receiver can fall back to its default icon.
                onResultCall.onResult(ByteArray(0), charSequence.toString(), resultType, false)
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each required view is looked up in nesting order, and the first one missing throws a
        // NullPointerException naming its resource ID. The three title views are checked for
        // presence only and are not stored in the binding.
        val inflate = inflater.inflate(R.layout.icon_picker, container, false)
        val editText = ViewBindingHelper.findChildViewById(R.id.nameEditText, inflate) as EditText?
        if (editText != null) {
            val linearLayout = ViewBindingHelper.findChildViewById(R.id.rootView0, inflate) as LinearLayout?
            if (linearLayout != null) {
                val relativeLayout2 = ViewBindingHelper.findChildViewById(R.id.rootView1, inflate) as RelativeLayout?
                if (relativeLayout2 != null) {
                    val textView = ViewBindingHelper.findChildViewById(R.id.buttonDefault, inflate) as TextView?
                    if (textView != null) {
                        val textView2 = ViewBindingHelper.findChildViewById(R.id.buttonYes, inflate) as TextView?
                        if (textView2 != null) {
                            val imageView = ViewBindingHelper.findChildViewById(R.id.buttonNo, inflate) as ImageView?
                            if (imageView != null) {
                                val recyclerView = ViewBindingHelper.findChildViewById(R.id.rvIcon, inflate) as RecyclerView?
                                if (recyclerView != null) {
                                    val titleTextView = ViewBindingHelper.findChildViewById(R.id.title, inflate) as TextView?
                                    if (titleTextView != null) {
                                        val textView3 = ViewBindingHelper.findChildViewById(R.id.title1, inflate) as TextView?
                                        if (textView3 != null) {
                                            val textView4 = ViewBindingHelper.findChildViewById(R.id.title2, inflate) as TextView?
                                            if (textView4 != null) {
                                                val rootView1 = inflate as RelativeLayout
                                                binding = IconPickerBinding(rootView1, editText, textView, textView2, imageView, recyclerView)
                                                // Called here, not from the base class, so that the
                                                // listeners see the binding just built.
                                                initView(rootView1)
                                                binding?.let { b ->
                                                    b.nameEditText.setHint(hintText)
                                                }
                                                iconAdapter.packageName = packageName
                                                iconItems.clear()
                                                // Builds eight items. Item 0 has an empty name and
                                                // starts checked; items 1 to 7 are named by i + 1,
                                                // so for example i = 1 gives "icon_home_grid_edit_2"
                                                // and i = 7 gives "icon_home_grid_edit_8".
                                                var i = 0
                                                while (i < 8) {
                                                    val iconItem = IconItem().apply {
                                                        iconName = ""
                                                    }
                                                    if (i > 0) {
                                                        iconItem.iconName = "icon_home_grid_edit_${i + 1}"
                                                    } else {
                                                        iconItem.checked = true
                                                    }
                                                    iconItems.add(iconItem)
                                                    i++
                                                }
                                                val iconAdapter = iconAdapter
                                                val arrayList = iconItems
                                                // Compares with equals, so the adapter is reset and
                                                // redrawn only when its current list differs from
                                                // the new one.
                                                if (arrayList != iconAdapter.items) {
                                                    iconAdapter.setList(arrayList)
                                                    iconAdapter.notifyDataSetChanged()
                                                }
                                                val binding = binding
                                                return if (binding != null) {
                                                    binding.root
                                                } else null
                                            }
                                            val str = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.title2)}"
                                            throw NullPointerException(str)
                                        }
                                        val str2 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.title1)}"
                                        throw NullPointerException(str2)
                                    }
                                    val str3 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.title)}"
                                    throw NullPointerException(str3)
                                }
                                val str4 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.rvIcon)}"
                                throw NullPointerException(str4)
                            }
                            val str5 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.buttonNo)}"
                            throw NullPointerException(str5)
                        }
                        val str6 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.buttonYes)}"
                        throw NullPointerException(str6)
                    }
                    val str7 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.buttonDefault)}"
                    throw NullPointerException(str7)
                }
                val str8 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.rootView1)}"
                throw NullPointerException(str8)
            }
            val str9 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.rootView0)}"
            throw NullPointerException(str9)
        }
        val str10 = "Missing required view with ID: ${inflate.resources.getResourceName(R.id.nameEditText)}"
        throw NullPointerException(str10)
    }

    /**
     * Thin wrapper so callers can open the dialog with an activity and an optional tag.
     */
    fun show(activity: FragmentActivity, tag: String?) = showDialog(activity, tag)
}
