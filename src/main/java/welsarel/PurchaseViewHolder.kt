package welsarel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A plan card's holder in the VIP screen's list; [binding] holds the card's views. */
class PurchaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var binding: ViewBinding? = null
}
