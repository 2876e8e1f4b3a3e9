/*
 * Shows each store as a row with its logo, name, distance text, opening-hours line and an offer
 * badge, and reports row taps. setItems replaces the stores and offers together and rebinds every
 * row; onBindViewHolder hands one store to its ViewHolder. Offers are kept on the adapter and read
 * by every ViewHolder through the inner class. Distance text arrives later from a coroutine, so
 * each ViewHolder cancels its previous job before starting a new one.
 */
package com.tordelio.modules.home.locate

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.stores.StoreDto
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapListAdapter(val listener: (StoreDto) -> Unit,
                     var items: ArrayList<StoreDto>,
                     val layout: Int
) :
    RecyclerView.Adapter<MapListAdapter.ViewHolder>() {

    var offers: List<OfferDto> = emptyList()

    /**
     * Copies newItems into a new ArrayList, so later changes to the caller's list do not reach the
     * adapter until setItems is called again.
     */
    fun setItems(newItems: List<StoreDto>, offers: List<OfferDto>) {
        items = ArrayList(newItems)
        this.offers = offers

        // Rebinds all rows, which also recomputes each row's offer badge against the new offers.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MapListAdapter.ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_map_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MapListAdapter.ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(val myView: View) : RecyclerView.ViewHolder(myView) {
        /**
         * Holds the distance lookup for the store currently bound, so a recycled holder can stop
         * the lookup for its previous store.
         */
        private var distanceJob: Job? = null

        fun bind(item: StoreDto) {
            Glide.with(myView)
                .load(item.logoImageUrl)
                .error(R.drawable.ic_store_default)
                .into(myView.findViewById(R.id.map_item_image))
            val title = myView.findViewById<TextView>(R.id.map_item_title)

            title.text = item.name

            // Cancelling first keeps an older lookup from writing its distance over the new
            // store's row, since withContext checks for cancellation before running on Main;
            // clearing the subtitle hides the old text until the new value arrives.
            distanceJob?.cancel()
            myView.findViewById<TextView>(R.id.map_item_subtitle).text = ""
            val coroutine = CoroutineScope(Dispatchers.Default)
            // The location is read on Dispatchers.Default, and the text is set only after
            // switching back to Main.
            distanceJob = coroutine.launch {
                val location = TordeLioManagers.locationManager.getLastLocation()
                // With no last known location, the subtitle is left empty.
                if (location != null) {
                    val distance = item.calculateDistance(location)
                    withContext(Dispatchers.Main) {
                        // A trailing "\r\n" is removed from the category name, and a null name
                        // falls back to the default_store string.
                        val subTitle = item.bannerCategoryName?.removeSuffix("\r\n")
                            ?: myView.context.getString(R.string.default_store)
                        // Below 1000 the value goes to the map_item_distance_meters string as is;
                        // otherwise it is divided by 1000, so 2500 is passed as 2.5 to
                        // map_item_distance.
                        if (distance < 1000f)
                            myView.findViewById<TextView>(R.id.map_item_subtitle).text =
                                myView.context.getString(
                                    R.string.map_item_distance_meters,
                                    subTitle,
                                    distance
                                )
                        else
                            myView.findViewById<TextView>(R.id.map_item_subtitle).text =
                                myView.context.getString(
                                    R.string.map_item_distance,
                                    subTitle,
                                    (distance / 1000)
                                )

                    }
                }
            }

            val hourTextView = myView.findViewById<TextView>(R.id.map_item_hours)
            // The hours line is shown only when storeHours is non-null and non-empty; otherwise it
            // is hidden.
            if (item.storeHours != null && item.storeHours!!.isNotEmpty()) {
                hourTextView.visibility = View.VISIBLE

                // Branches are tried in order: always open, always closed, open now, else closed;
                // a null closing hour is shown as an empty string.
                val text = when {
                    item.isAlwaysOpen() -> myView.context.getString(R.string.store_detail_always_opened)
                    item.isAlwaysClosed() -> myView.context.getString(R.string.store_detail_closed)
                    item.isCurrentlyOpen() -> myView.context.getString(
                        R.string.store_map_detail_open,
                        item.getClosingHour() ?: ""
                    )
                    else -> myView.context.getString(
                        R.string.store_map_detail_closed,
                        item.getClosingHour() ?: ""
                    )
                }

                val openedWordSpan = SpannableStringBuilder(text)
                // Green when the store is open now or always open; every other case is red.
                val greenOrRed = if (item.isCurrentlyOpen() || item.isAlwaysOpen())
                    R.color.dark_green
                else
                    R.color.error_red

                val color = myView.context.resources.getColor(greenOrRed, null)

                // Only the first word is coloured: for "Open until 21:00" the span covers 0 to 4;
                // text with no space is coloured in full.
                openedWordSpan.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    openedWordSpan.split(" ").first().length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                hourTextView.text = openedWordSpan
            } else
                hourTextView.visibility = View.GONE

            var hasActiveOffer = false
            // A store has an offer when an offer shares its idBanner or lists its id in
            // merchantIds; the loop stops at the first match.
            for (offer in offers) {
                if (offer.idBanner == item.idBanner || offer.merchantIds.contains(item.id)) {
                    hasActiveOffer = true
                    break
                }
            }
            myView.findViewById<ImageView>(R.id.map_item_exclusive_offer).visibility = if (hasActiveOffer) View.VISIBLE else View.GONE

            myView.setSafeOnClickListener {
                listener.invoke(item)
                // The analytics event gets the same hasActiveOffer value that set the badge at
                // bind time.
                TordeLioManagers.firebaseManager.gotoEntityEvent(LocateFragment, AnalyticsData.Store(item, hasActiveOffer))
            }
        }
    }
}
