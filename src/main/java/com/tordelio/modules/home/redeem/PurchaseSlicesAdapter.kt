/*
 * Lists redeemable offers as selectable rows, highlights one chosen offer and reports each tap to
 * onItemClick. The selection lives on the adapter and is shared by binds and click handlers across
 * recycled rows. selectedOffer holds the chosen offer, matched by id, and lastSelectedView holds
 * the row that currently shows the highlight. preselectedSlicePoints lets the caller preselect the
 * first bound offer with a matching value. doOnViewDisplayed, a hook of the base adapter, only
 * logs the item name and index.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.system.db.offers.OfferDto
import com.bumptech.glide.Glide

import timber.log.Timber

class PurchaseSlicesAdapter(
    private val onItemClick: (OfferDto) -> Unit
) : ViewsDisplayedListenerAdapter<OfferDto, PurchaseSlicesAdapter.ViewHolder>(
    RedeemPurchaseSlicesDiffUtil()
) {
    /**
     * Row currently painted with the selected background, so a click can paint it back to normal
     * before highlighting the new row.
     */
    private var lastSelectedView: View? = null
    /**
     * Chosen offer, compared by id during bind so the highlight follows the data rather than a
     * recycled view.
     */
    private var selectedOffer: OfferDto? = null
    /**
     * With the default 0, an offer whose value is 0 gets preselected; for example, 500 marks the
     * first bound offer worth 500.
     */
    var preselectedSlicePoints: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.purchases_slice_item, parent, false)
            .let { ViewHolder(it) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(
            item = getItem(position),
            onItemClick = onItemClick
        )

    override fun doOnViewDisplayed(item: OfferDto, index: Int) {
        Timber.d("Store_${item.name}, index_$index: isFullyVisible")
    }

    inner class ViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: OfferDto, onItemClick: (OfferDto) -> Unit) {
            // Offer Image
            Glide.with(view)
                .load(item.imageUrl)
                .error(R.drawable.ic_store_default)
                .into(view.findViewById<ImageView>(R.id.offer_image))

            // Preselect point
            item.value?.let { offerValue ->
                if (offerValue == preselectedSlicePoints) {
                    // Setting it to -1 makes the preselection happen once: other offers with the
                    // same value bound later no longer match.
                    selectedOffer = item
                    preselectedSlicePoints = -1
                }
            }

            // Selection state of the offer, not of the recycled row
            val isSelected = selectedOffer?.let { it.id == item.id } == true
            view.background = ContextCompat.getDrawable(
                view.context,
                if (isSelected) R.drawable.background_selected_store
                else R.drawable.background_redeem_location_store
            )
            // If this recycled view held the highlight but now shows another offer, it is dropped
            // so a later click doesn't repaint the wrong row.
            if (isSelected) lastSelectedView = view
            else if (lastSelectedView == view) lastSelectedView = null

            // Offer Name
            view.findViewById<TextView>(R.id.offer_name).text = item.name

            // Offer Description
            view.findViewById<TextView>(R.id.offer_description).text = item.description

            // Offer Points
            view.findViewById<AppCompatButton>(R.id.offer_points).text = item.value?.toString().orEmpty()

            // On tap the previous row loses the highlight, the state moves to this row and offer,
            // and this row is highlighted.
            view.setSafeOnClickListener {
                lastSelectedView?.background = ContextCompat.getDrawable(
                    view.context,
                    R.drawable.background_redeem_location_store
                )
                lastSelectedView = view
                selectedOffer = item
                view.background = ContextCompat.getDrawable(
                    view.context,
                    R.drawable.background_selected_store
                )
                // Called last, so the caller sees the selection state already updated.
                onItemClick.invoke(item)
            }
        }

    }

    /**
     * Items match on id. A row rebinds when its name, description, image or value changes.
     */
    class RedeemPurchaseSlicesDiffUtil : DiffUtil.ItemCallback<OfferDto>() {
        override fun areItemsTheSame(oldItem: OfferDto, newItem: OfferDto) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: OfferDto, newItem: OfferDto) =
            oldItem.name == newItem.name && oldItem.description == newItem.description &&
                oldItem.imageUrl == newItem.imageUrl && oldItem.value == newItem.value

    }

}
