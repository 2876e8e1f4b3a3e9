/*
 * Shows nearby stores in a list that works out its own updates. Each store is matched by id and
 * redrawn when it no longer equals its old version. Each holder fills in the logo, name, address
 * and an optional distance. A click first logs an analytics event and then passes the store to the
 * onItemClick callback supplied by the caller.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.stores.StoreDto
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.view_store_list_item.view.*
import timber.log.Timber

class RedeemNearbyStoreAdapter(private val onItemClick: (item: StoreDto) -> Unit) :
    ViewsDisplayedListenerAdapter<StoreDto, RedeemNearbyStoreAdapter.StoreViewHolder>(
        RedeemStoreDiffUtil()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_store_list_item, parent, false)
        return StoreViewHolder(view)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = getItem(position)
        holder.bind(store, onItemClick)
    }

    /**
     * Display hook of the base adapter; here it only writes a debug log with the store name and
     * its position.
     */
    override fun doOnViewDisplayed(item: StoreDto, index: Int) {
        Timber.d("Store_${item.name}, index_$index: isFullyVisible")
    }

    inner class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val view: View = view

        fun bind(item: StoreDto, onItemClick: (item: StoreDto) -> Unit) {
            // A failed or missing logo load falls back to the default store drawable.
            Glide.with(view).load(item.logoImageUrl).error(R.drawable.ic_store_default)
                .into(view.store_image)

            view.store_title.text = item.name
            view.store_address.text = item.address
            // Hidden on every bind, so no row in this list shows the exclusive offer badge.
            view.store_item_exclusive_offer_image.visibility = View.GONE

            if (item.distance != null) {
                item.distance?.let {
                    view.store_distance.visibility = View.VISIBLE
                    // Below one kilometre the distance is shown in metres
                    if (it < 1000f) {
                        view.store_distance.text =
                            view.context.getString(R.string.distance_meters, it)
                    } else {
                        view.store_distance.text =
                            view.context.getString(R.string.distance, it / 1000f)
                    }
                }
            } else {
                // Holders are recycled, so the distance must be hidden explicitly. Otherwise a
                // store with no distance would keep the text left by an earlier store.
                view.store_distance.visibility = View.GONE
            }

            view.setSafeOnClickListener {
                // The analytics event is sent before the callback, so it is logged even if the
                // callback navigates away.
                TordeLioManagers.firebaseManager.clickOnElementEvent(
                    RedeemLocationFragment,
                    "NEARBY_STORE",
                    AnalyticsData.Store(item, false)
                )
                onItemClick(item)
            }
        }
    }

    class RedeemStoreDiffUtil : DiffUtil.ItemCallback<StoreDto>() {
        override fun areItemsTheSame(oldItem: StoreDto, newItem: StoreDto): Boolean {
            // Identity is the store id: a store whose fields changed is updated in place, not
            // removed and re-inserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: StoreDto, newItem: StoreDto): Boolean {
            // Uses StoreDto's equals to decide whether the row must be rebound.
            return oldItem == newItem
        }
    }


}
