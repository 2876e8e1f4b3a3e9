/*
 * Feeds a ViewPager carousel of advertisements. submitList stores a padded copy of the ads and
 * refreshes the pager, and instantiateItem builds one CarouselView per page whose taps go to the
 * listener given to the constructor. Each inflated page view is added to the container and also
 * returned as that page's key, so destroyItem removes it directly and isViewFromObject matches by
 * identity.
 */
package com.tordelio.modules.home.deals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tordelio.modules.tools.CarouselView
import com.tordelio.system.db.advertisements.AdvertisementDto

class AdsCarouselAdapter(private val adClickListener: AdvertisementListener) : PagerAdapter() {
    private var advertisements: ArrayList<AdvertisementDto> = ArrayList()

    interface AdvertisementListener {
        fun onAdClick(ad: AdvertisementDto)
    }

    /**
     * Adds advertisements to the list here, putting the last item in front and the first item
     * at the end when there is more than one.
     * Example:
     * ads = [1,2,3,4,5,6]
     * advertisements = [6,1,2,3,4,5,6,1]
     */
    fun submitList(ads: List<AdvertisementDto>) {
        advertisements.clear()
        if (ads.size > 1) advertisements.add(ads.last())
        advertisements.addAll(ads)
        if (ads.size > 1) advertisements.add(ads.first())
        notifyDataSetChanged()
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val dto = advertisements[position % advertisements.size]
        val view = CarouselView(collection.context, dto.advertisementImageUrl, dto, adClickListener::onAdClick)
        val inflater = LayoutInflater.from(collection.context)
        return view.inflate(inflater, collection).also { collection.addView(it) }
    }


    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return advertisements.count()
    }

    /**
     * Indexes the padded list, so with ads [1,2,3] position 0 returns 3 and position 4 returns 1.
     */
    fun getItem(position: Int): AdvertisementDto {
        return advertisements[position]
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
