/*
 * Lists stores in a search result and narrows them with the typed text. The caller fills stores
 * and normalizedStores; filter matches against normalizedStores and then shows the entries from
 * stores that have the same ids. Each row loads the store logo with Glide, hides the
 * exclusive-offer image and shows distance in metres or kilometres. A tap records an analytics
 * event and then passes the store to onItemClick.
 */
package com.tordelio.modules.home.redeem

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
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.stores.StoreDto
import com.bumptech.glide.Glide
import timber.log.Timber

class RedeemSearchStoreAdapter(
    private val onItemClick: (StoreDto) -> Unit
) :
    ViewsDisplayedListenerAdapter<StoreDto, RedeemSearchStoreAdapter.ViewHolder>(
        RedeemStoreSearchDiffUtil()
    ) {
    /**
     * The StoreDto objects that are shown; filter looks each match up here by id.
     */
    var stores: List<StoreDto>? = null

    /**
     * The StoreDto objects the query is tested against; filter does nothing while this is null.
     */
    var normalizedStores: List<StoreDto>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val rowItemView =
            LayoutInflater.from(parent.context).inflate(R.layout.all_stores_item, parent, false)
        return ViewHolder(rowItemView)
    }

    override fun onBindViewHolder(holder: RedeemSearchStoreAdapter.ViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    /**
     * Matches are grouped in a fixed order: name, address, city, then bannerCategoryName. Each
     * group is sorted with StoreDto.defaultComparable and then reversed. distinctBy keeps the
     * first copy of an id, so a store whose name and city both match appears once, in the name
     * group. The search ignores case, and an empty query matches every store because every string
     * contains "". The method returns true when nothing matched, and in that case an empty list is
     * shown.
     */
    fun filter(newText: String): Boolean {
        val filter = mutableListOf<StoreDto>()
        normalizedStores?.let { searchableStores ->
            filter.addAll(
                searchableStores.filter { (it.name ?: "").contains(newText, true) }
                    .sortedWith(StoreDto.defaultComparable).reversed()
            )
            filter.addAll(
                searchableStores.filter { (it.address ?: "").contains(newText, true) }
                    .sortedWith(StoreDto.defaultComparable).reversed()
            )
            filter.addAll(
                searchableStores.filter { (it.city ?: "").contains(newText, true) }
                    .sortedWith(StoreDto.defaultComparable).reversed()
            )
            filter.addAll(
                searchableStores.filter {
                    (it.bannerCategoryName ?: "").contains(newText, true)
                }.sortedWith(StoreDto.defaultComparable).reversed()
            )
        }
        // Each match is replaced by the entry in stores with the same id, so rows show the stores
        // data even though matching used normalizedStores.
        val filtered = filter.distinctBy { it.id }.map {
            stores?.first { storeDto -> storeDto.id == it.id }
        }
        submitList(filtered)
        return filter.isEmpty()
    }

    inner class ViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        /**
         * Glide shows ic_store_default when the logo fails to load. The distance view is set to
         * visible or gone on every bind, so a recycled row does not keep the state of its previous
         * store.
         */
        fun bind(item: StoreDto, onItemClick: (StoreDto) -> Unit) {
            Glide.with(this.view).load(item.logoImageUrl)
                .error(R.drawable.ic_store_default)
                .into(this.view.findViewById<ImageView>(R.id.store_image))
            view.findViewById<ImageView>(R.id.store_item_exclusive_offer_image).visibility =
                View.GONE
            view.findViewById<TextView>(R.id.store_title).text = item.name
            view.findViewById<TextView>(R.id.store_address).text = item.address
            if (item.distance != null) {
                item.distance?.let { distance ->
                    view.findViewById<TextView>(R.id.store_distance).visibility = View.VISIBLE
                    // A distance below 1000 uses distance_meters. Otherwise it is divided by 1000
                    // and passed to the distance string, so 2500 is shown using 2500 / 1000.
                    if (distance < 1000) {
                        view.findViewById<TextView>(R.id.store_distance).text =
                            view.context.getString(R.string.distance_meters, distance)
                    } else {
                        val km = distance / 1000
                        view.findViewById<TextView>(R.id.store_distance).text =
                            view.context.getString(R.string.distance, km)
                    }
                }
            } else {
                view.findViewById<TextView>(R.id.store_distance).visibility = View.GONE
            }

            // The analytics event "SEARCHED_STORE" is sent with AnalyticsData.Store(item, false)
            // before onItemClick runs.
            this@ViewHolder.view.setSafeOnClickListener {
                AnalyticsData.Store(item, false).let {
                    TordeLioManagers.firebaseManager.clickOnElementEvent(
                        Companion@RedeemLocationFragment,
                        "SEARCHED_STORE",
                        it
                    )

                    onItemClick(item)
                }

            }
        }

    }

    class RedeemStoreSearchDiffUtil : DiffUtil.ItemCallback<StoreDto>() {
        /**
         * Stores with the same id are the same row, and a row is redrawn only when the two
         * StoreDto values are no longer equal.
         */
        override fun areItemsTheSame(oldItem: StoreDto, newItem: StoreDto): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: StoreDto, newItem: StoreDto): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Only writes a debug log line with the store name and its position.
     */
    override fun doOnViewDisplayed(item: StoreDto, index: Int) {
        Timber.d("Store_${item.name}, index_${index}: isFullyVisible")
    }
}
