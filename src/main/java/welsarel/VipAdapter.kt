/*
 * Shows purchase plans in a RecyclerView, one card per ProductDetail in items. onCreateViewHolder
 * inflates the card, looks up five required child views and wraps them in a ConfirmDialogBinding
 * stored on a PurchaseViewHolder. onBindViewHolder then fills that binding from the item's first
 * offer. selectedIndex decides which card is drawn selected, and each card's click handler is
 * built from this adapter and the card's position. Callers fill items and set selectedIndex, and a
 * card shows a change to either only after it is bound again.
 */
package welsarel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

	class VipAdapter internal constructor(private val context: FragmentActivity) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>()
	{

		@JvmField val items: MutableList<ProductDetail> = ArrayList<ProductDetail>()

		private val inflater: LayoutInflater
		@JvmField var selectedIndex:Int = 0

		init
		{
			inflater = LayoutInflater.from(context)
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
		{
			val view: View = inflater.inflate(2131492969, parent, false)
			// i always holds the ID of the view being looked up, so when a lookup returns null the
			// exception below names that missing view's resource.
			var i = 2131297075
			val llcContainer = view.findViewById<LinearLayoutCompat>(2131297075)
			if (llcContainer != null)
			{
				i = 2131297598
				val tvTertiary = view.findViewById<AppCompatTextView>(2131297598)
				if (tvTertiary != null)
				{
					i = 2131297607
					val tvTotalPurchase = view.findViewById<AppCompatTextView>(2131297607)
					if (tvTotalPurchase != null)
					{
						i = 2131297617
						val tvTrialPeriod = view.findViewById<AppCompatTextView>(2131297617)
						if (tvTrialPeriod != null)
						{
							i = 2131297636
							val tvYearlyPrice = view.findViewById<AppCompatTextView>(2131297636)
							if (tvYearlyPrice != null)
							{
								val binding = ConfirmDialogBinding(
									view as ConstraintLayout,
									llcContainer,
									tvTertiary,
									tvTotalPurchase,
									tvTrialPeriod,
									tvYearlyPrice,
									5
								)
								val viewHolder = PurchaseViewHolder(view)
								viewHolder.binding = binding
								return viewHolder
							}
						}
					}
				}
			}
			val missingId: String = "Missing required view with ID: ".plus(view.getResources().getResourceName(i))
			throw NullPointerException(missingId)
		}

		override fun getItemCount(): Int
		{
			return items.size
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
		{
			val purchaseViewHolder = holder as PurchaseViewHolder
			val binding = purchaseViewHolder.binding as ConfirmDialogBinding
			val tvTitle: AppCompatTextView = binding.tertiary
			val tvPrice: AppCompatTextView = binding.quinary
			val tvSubTItle: AppCompatTextView = binding.quaternary
			val tvTag: AppCompatTextView = binding.senary
			val product = items[position]
			val imd = product.offerDetails
			// Only the first offer and its first pricing phase are used, and a null offerDetails
			// throws here.
			val base = imd!![0]
			val yearlyPrice = base.pricingPhases.pricingPhaseList[0].formattedPrice
			val parentLayout = binding.secondary
			parentLayout.isSelected = selectedIndex == position
			val margin = binding.primary.layoutParams
			val tag: String? = product.description
			val title = product.title

			tvSubTItle.text = tag
			tvPrice.text = yearlyPrice
			tvTitle.text = title


			//for tag
			val offerTags = base.offerTags
			// ignoreCase is false, so only the lowercase "tag" matches.
			val filteredList = offerTags.filter { it.contains("tag", false) }

			//for tag
			if (filteredList.isEmpty())
			{
				tvTag.visibility = View.GONE
			}
			else
			{
				val slectedOfferTag = filteredList[0]
				// Keeps the text after the first hyphen, so "tag-Best value" gives "Best value".
				// With no hyphen, indexOf returns -1 and the whole tag is kept.
				val readableTag = slectedOfferTag.substring(slectedOfferTag.indexOf("-") + 1)
				if (readableTag.isEmpty())
				{
					tvTag.visibility = View.GONE
				}
				else
				{
					tvTag.visibility = View.VISIBLE
					tvTag.text = readableTag
				}
			}

			ViewExt.setOnClick(
				parentLayout,
				VipPlanClick(
					this,
					position,
					2
				)
			)
			// The margins are changed in place on primary's layout params, and params without
			// margins are left untouched. The first card gets a 24dp start, the last card gets an
			// 8dp start and a 24dp end, and the rest get an 8dp start. With a single item, only
			// the first-card rule applies, so that card gets no 24dp end.
			val viewGroupLayoutParams = margin as? ViewGroup.MarginLayoutParams
			if (position == 0)
			{
				viewGroupLayoutParams?.marginStart = ErrorReporter.dpToPx(context, 24f)
				viewGroupLayoutParams?.marginEnd = 0
			}
			else
			{
				if (position == items.size - 1)
				{
					viewGroupLayoutParams?.marginStart = ErrorReporter.dpToPx(context, 8f)
					viewGroupLayoutParams?.marginEnd = ErrorReporter.dpToPx(context, 24f)
				}
				else
				{
					viewGroupLayoutParams?.marginStart = ErrorReporter.dpToPx(context, 8f)
					viewGroupLayoutParams?.marginEnd = 0
				}
			}

			// Selecting a TextView is what starts marquee scrolling when its layout uses marquee
			// ellipsizing.
			tvSubTItle.isSelected = true
			tvPrice.isSelected = true
			tvTitle.isSelected = true
			tvTag.isSelected = true

		}

	}
