/*
 * Supplies advertisement images to a ViewPager as CarouselView pages and reports clicks on ads
 * that are tied to a streak definition. submitList pads the list with copies of its end items,
 * instantiateItem builds and attaches one page for each position, and destroyItem detaches that
 * page again.
 */
package com.tordelio.modules.home.rewards.streaks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tordelio.modules.tools.CarouselView
import com.tordelio.system.db.advertisements.AdvertisementDto

class StreaksCarouselAdapter(
    private val streakClickListener: StreakListener
): PagerAdapter() {

    private var streaks: ArrayList<AdvertisementDto> = ArrayList()

    fun submitList(ads:List<AdvertisementDto>){
        streaks.clear()

        // When there is more than one ad, the last is copied to the front and the first to the
        // end: A, B, C becomes C, A, B, C, A, with a count of 5. A single ad stays alone.
        if(ads.size>1){
            streaks.add(ads.last())
        }
        streaks.addAll(ads)
        if(ads.size>1){
            streaks.add(ads.first())
        }

        notifyDataSetChanged()
    }

    private fun advertisementClick(advertisement: AdvertisementDto){
        // Clicks on ads without a streakDefinitionID are ignored.
        advertisement.streakDefinitionID?.let {
            streakClickListener.onStreakClick(it.toLong())
        }
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val advertisement = streaks[position % streaks.size]
        val carouselItem =
            CarouselView(collection.context, advertisement.advertisementImageUrl, advertisement, this::advertisementClick, false)
        val carouselView = carouselItem.inflate(LayoutInflater.from(collection.context), collection)

        collection.addView(carouselView)

        return carouselView
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return streaks.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity works because instantiateItem returns the inflated view itself as the page key.
        return view === obj
    }

    interface StreakListener {
        fun onStreakClick(streakId: Long)
    }
}
