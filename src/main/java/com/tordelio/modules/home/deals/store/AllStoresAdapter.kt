/*
 * Renders stores as RecyclerView rows, each with a logo, name, address, optional distance and an
 * exclusive-offer badge. The store list arrives through submitList and is diffed by StoreDiffUtil.
 * The offers list is a separate field that bind reads to decide the badge. Assigning it does not
 * refresh rows, so the caller must notify the adapter afterwards. A click passes the store and the
 * badge result computed at bind time to the constructor callback.
 */
package com.tordelio.modules.home.deals.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.stores.StoreDto
import com.bumptech.glide.Glide

import timber.log.Timber

class AllStoresAdapter(private val onItemClick: (StoreDto, Boolean) -> Unit) :
    ViewsDisplayedListenerAdapter<StoreDto, AllStoresAdapter.StoreViewHolder>(StoreDiffUtil()) {

    /**
     * Starts empty, so no row shows the badge until a caller assigns offers and rebinds.
     */
    var offers: List<OfferDto> = emptyList()

    override fun doOnViewDisplayed(item: StoreDto, index: Int) {
        Timber.d("Store_${item.name}, index_$index: isFullyVisible")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView =
            inflater.inflate(R.layout.all_stores_item, parent, false)

        return StoreViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val currentItem = getItem(position)
        holder.bind(currentItem, onItemClick)
    }

    inner class StoreViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: StoreDto, onItemClick: (StoreDto, Boolean) -> Unit) {
            Glide.with(view)
                .load(item.logoImageUrl)
                .error(R.drawable.ic_store_default)
                .into(view.findViewById<ImageView>(R.id.store_image))

            view.findViewById<TextView>(R.id.store_title).text = item.name
            view.findViewById<TextView>(R.id.store_address).text = item.address
            // A null distance hides the label. Values below 1000 go to distance_meters unchanged
            // (850f gives 850), and larger ones are divided by 1000 for distance (2500f gives
            // 2.5).
            item.distance?.let {
                view.findViewById<TextView>(R.id.store_distance).visibility = View.VISIBLE
                if (it < 1000f) {
                    view.findViewById<TextView>(R.id.store_distance).text =
                        view.context.getString(R.string.distance_meters, it)
                } else {
                    view.findViewById<TextView>(R.id.store_distance).text =
                        view.context.getString(R.string.distance, it / 1000f)
                }
            } ?: run {
                view.findViewById<TextView>(R.id.store_distance).visibility = View.GONE
            }
            // A store counts as having an offer if any offer shares its idBanner or lists the
            // store's id among its merchantIds.
            val hasOffer = offers.any { it.idBanner == item.idBanner || it.merchantIds.contains(item.id) }
            view.findViewById<ImageView>(R.id.store_item_exclusive_offer_image).visibility =
                if (hasOffer) View.VISIBLE else View.GONE

            // hasOffer is captured here, so a click reports the badge state from the last bind.
            view.setSafeOnClickListener {
                onItemClick(item, hasOffer)
            }
        }
    }

    class StoreDiffUtil : DiffUtil.ItemCallback<StoreDto>() {
        /**
         * Identity is the id alone, so a store whose other fields change is updated in place
         * rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: StoreDto, newItem: StoreDto): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: StoreDto, newItem: StoreDto): Boolean {
            return oldItem == newItem
        }
    }
}
