/*
 * Displays stores in a RecyclerView, where each row shows a logo, name, address, an optional
 * distance and a badge when any entry in offers matches the store. Lists arrive through the base
 * list adapter and are diffed by StoreDiffUtil. The inner StoreViewHolder reads the adapter's
 * offers while binding and reports taps through onItemClick along with the exclusivity flag it
 * computed.
 */
package com.tordelio.modules.home.deals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.stores.StoreDto
import com.bumptech.glide.Glide

import timber.log.Timber

class StoreAdapter(
    private val onItemClick: (store: StoreDto, isExclusive: Boolean) -> Unit
) : ViewsDisplayedListenerAdapter<StoreDto, StoreAdapter.StoreViewHolder>(StoreDiffUtil()) {

    /**
     * Every bind reads this to decide the exclusive badge, but assigning it does not rebind rows
     * already shown, so those rows keep their old badge until they are bound again; assign it
     * before submitting the store list.
     */
    var offers = listOf<OfferDto>()

    /**
     * The base adapter calls this when a row becomes fully visible; here it only writes a debug
     * log with the store name and position.
     */
    override fun doOnViewDisplayed(item: StoreDto, index: Int) {
        Timber.d("Store_" + item.name + ", index_" + index + ": isFullyVisible")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_store_list_item, parent, false)
        return StoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    /**
     * Declared inner so that bind can read the enclosing adapter's offers.
     */
    inner class StoreViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: StoreDto, onItemClick: (store: StoreDto, isExclusive: Boolean) -> Unit) {
            // The default store icon is shown when the logo fails to load.
            Glide.with(this.view)
                .load(item.logoImageUrl)
                .error(R.drawable.ic_store_default)
                .into(view.findViewById<ImageView>(R.id.store_image))

            view.findViewById<TextView>(R.id.store_title).text = item.name
            view.findViewById<TextView>(R.id.store_address).text = item.address

            // Both branches set the visibility, so a recycled row never keeps the previous store's
            // distance.
            if (item.distance != null) {
                item.distance?.let { distance ->
                    view.findViewById<TextView>(R.id.store_distance).apply {
                        this.visibility = View.VISIBLE
                        // Distances under 1000 go to the meters string unchanged, while larger
                        // ones are divided by 1000 for the other string, so 3000 is passed as 3.
                        if (distance < 1000) {
                            this.text = view.context.getString(R.string.distance_meters, distance)
                        } else {
                            this.text =
                                view.context.getString(R.string.distance, distance.div(1000))
                        }
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.store_distance).visibility = View.GONE
            }

            // A store counts as exclusive when any offer shares its idBanner or lists its id in
            // merchantIds; with an empty offers list the flag is false.
            val isExclusive =
                offers.any { it.idBanner == item.idBanner || it.merchantIds.contains(item.id) }

            view.findViewById<ImageView>(R.id.store_item_exclusive_offer_image).visibility =
                if (isExclusive) View.VISIBLE else View.GONE

            // The flag computed during this bind is passed on, so the click reports the same state
            // the badge showed.
            view.setSafeOnClickListener {
                onItemClick(item, isExclusive)
            }

        }
    }

    /**
     * Rows are matched by id, and the content check uses ==, so StoreDto's equals decides when a
     * row is rebound.
     */
    class StoreDiffUtil : DiffUtil.ItemCallback<StoreDto>() {
        override fun areItemsTheSame(
            oldItem: StoreDto,
            newItem: StoreDto
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: StoreDto,
            newItem: StoreDto
        ): Boolean {
            return oldItem == newItem
        }
    }
}
