/*
 * Shows offers in a RecyclerView list built on ViewsDisplayedListenerAdapter, with DealsDiffUtil
 * passed in to compare old and new items. onCreateViewHolder inflates one offer row, and
 * onBindViewHolder passes the current item and the click callback to OffersViewHolder.bind, which
 * fills the image, texts and sold-out state. After each list change the optional listener is
 * called with no arguments.
 */
package com.tordelio.modules.home.deals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.db.offers.OfferDto
import com.bumptech.glide.Glide

class OffersAdapter(
        private val onItemClick: (OfferDto) -> Unit
) : ViewsDisplayedListenerAdapter<OfferDto, OffersAdapter.OffersViewHolder>(DealsDiffUtil()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_offer_list_item, parent, false)
        return OffersViewHolder(view)
    }

    override fun onBindViewHolder(holder: OffersViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    var listener: (() -> Unit)? = null
    /**
     * The listener runs after super.onCurrentListChanged, so it is called once per list change.
     */
    override fun onCurrentListChanged(previousList: MutableList<OfferDto>, currentList: MutableList<OfferDto>) {
        super.onCurrentListChanged(previousList, currentList)
        listener?.invoke()
    }

    /**
     * Left empty, so this adapter does nothing when a row is reported as displayed.
     */
    override fun doOnViewDisplayed(item: OfferDto, index: Int) {
    }

    class OffersViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: OfferDto, onItemClick: (OfferDto) -> Unit) {
            Glide.with(view)
                    .load(item.imageUrl)
                    .error(R.drawable.ic_error_outline_black_24dp)
                    .into(view.findViewById<ImageView>(R.id.offer_image))
            view.findViewById<TextView>(R.id.offer_title).text = item.name
            view.findViewById<TextView>(R.id.offer_subtitle).text = item.formatName
            view.findViewById<TextView>(R.id.points_value).text = item.value.toString()
            view.setSafeOnClickListener { onItemClick(item) }
            // A remainingQuantity of zero or below, such as 0 or -1, counts as sold out: grey
            // tile, sold_out badge visible, image at 20% opacity.
            if (item.remainingQuantity <= 0) {
                view.findViewById<LinearLayout>(R.id.sold_outlayout).background =
                        view.context.getDrawable(R.color.disabled_tile)
                view.findViewById<ImageView>(R.id.sold_out).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.offer_image).alpha = 0.2f
            } else {
                view.findViewById<LinearLayout>(R.id.sold_outlayout).background = null
                view.findViewById<ImageView>(R.id.sold_out).visibility = View.GONE
                view.findViewById<ImageView>(R.id.offer_image).alpha = 1f
            }
        }
    }

    class DealsDiffUtil : DiffUtil.ItemCallback<OfferDto>() {
        override fun areItemsTheSame(oldItem: OfferDto, newItem: OfferDto): Boolean {
            // Rows count as the same item only when both id and couponType match, so equal ids
            // with different coupon types are different items.
            return oldItem.id == newItem.id && oldItem.couponType == newItem.couponType
        }

        override fun areContentsTheSame(oldItem: OfferDto, newItem: OfferDto): Boolean {
            // Every field shown in the row counts as content, so a change to any of them rebinds the row.
            return oldItem.name == newItem.name &&
                    oldItem.formatName == newItem.formatName &&
                    oldItem.value == newItem.value &&
                    oldItem.imageUrl == newItem.imageUrl &&
                    oldItem.remainingQuantity == newItem.remainingQuantity
        }
    }
}
