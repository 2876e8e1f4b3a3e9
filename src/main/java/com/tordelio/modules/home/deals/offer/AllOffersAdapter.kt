/*
 * Shows offers in a RecyclerView as tiles with an image, name, format, point value and a sold-out
 * state. Lists are supplied through the base list adapter and diffed by DealsDiffUtil. Each time a
 * new list is committed, the optional listener is called. The nested OffersViewHolder binds each
 * item and forwards taps to onItemClick.
 */
package com.tordelio.modules.home.deals.offer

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

class AllOffersAdapter(
    private val onItemClick: (offer: OfferDto) -> Unit
) : ViewsDisplayedListenerAdapter<OfferDto, AllOffersAdapter.OffersViewHolder>(DealsDiffUtil()) {

    /**
     * Called with no arguments after every committed list change, including a change to an empty
     * list; while it is null, nothing is notified.
     */
    var listener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.all_offers_item, parent, false)
        return OffersViewHolder(view)
    }

    override fun onBindViewHolder(holder: OffersViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    override fun doOnViewDisplayed(item: OfferDto, index: Int) {
    }

    override fun onCurrentListChanged(previousList: MutableList<OfferDto>, currentList: MutableList<OfferDto>) {
        super.onCurrentListChanged(previousList, currentList)
        // This runs after the differ has committed currentList, so the listener sees the new
        // contents.
        listener?.invoke()
    }

    /**
     * Declared as a nested class rather than inner, so it reads only the item it is given and no
     * adapter state.
     */
    class OffersViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(
            item: OfferDto,
            onItemClick: (offer: OfferDto) -> Unit
        ) {
            Glide.with(this.view)
                .load(item.imageUrl)
                .error(R.drawable.ic_error_outline_black_24dp)
                .into(view.findViewById<ImageView>(R.id.offer_image))

            view.findViewById<TextView>(R.id.offer_title).text = item.name
            view.findViewById<TextView>(R.id.offer_subtitle).text = item.formatName
            // The point value is shown as plain toString text, with no formatting.
            view.findViewById<TextView>(R.id.points_value).text = item.value.toString()
            view.setSafeOnClickListener {
                onItemClick(item)
            }
            // Offers with a remainingQuantity of zero or less are drawn as sold out, with a grey
            // tile background, the badge shown and the image at 0.2 alpha. Each branch resets all
            // three properties, so a recycled tile never keeps the other state.
            if(item.remainingQuantity > 0){
                view.findViewById<LinearLayout>(R.id.sold_outlayout).background = null
                view.findViewById<ImageView>(R.id.sold_out).visibility = View.GONE
                view.findViewById<ImageView>(R.id.offer_image).alpha = 1f
            } else {
                // Passing a color resource to getDrawable yields a drawable filled with that
                // color.
                view.findViewById<LinearLayout>(R.id.sold_outlayout).background = view.context.getDrawable(R.color.disabled_tile)
                view.findViewById<ImageView>(R.id.sold_out).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.offer_image).alpha = 0.2f
            }
        }
    }

    class DealsDiffUtil : DiffUtil.ItemCallback<OfferDto>() {
        override fun areItemsTheSame(
            oldItem: OfferDto,
            newItem: OfferDto
        ): Boolean {
            // Identity needs both id and couponType, so two offers with the same id but different
            // coupon types count as separate rows.
            return oldItem.id == newItem.id && oldItem.couponType == newItem.couponType
        }

        override fun areContentsTheSame(
            oldItem: OfferDto,
            newItem: OfferDto
        ): Boolean {
            // Only these five displayed fields are compared, so a change to any other OfferDto
            // field does not rebind the tile.
            return oldItem.name == newItem.name && oldItem.formatName == newItem.formatName && oldItem.value == newItem.value && oldItem.remainingQuantity == newItem.remainingQuantity && oldItem.imageUrl == newItem.imageUrl
        }
    }
}
