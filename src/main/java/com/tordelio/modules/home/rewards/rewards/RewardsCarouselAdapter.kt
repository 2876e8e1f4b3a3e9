/*
 * Feeds a ViewPager carousel of rewards. Each page is built by CarouselView and sends clicks to
 * the given RewardListener. When the list has two or more items, submitList adds a copy of the
 * last item at the front and a copy of the first at the end. For example, [A, B, C] becomes [C, A,
 * B, C, A], so the count is the input size plus two. Each page is its own key object.
 */
package com.tordelio.modules.home.rewards.rewards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.tordelio.modules.tools.CarouselView
import com.tordelio.system.db.rewards.RewardDto

class RewardsCarouselAdapter(private val rewardClickListener : RewardListener) : PagerAdapter() {

  interface RewardListener {
    fun onRewardClick(reward : RewardDto)
  }


  private var rewards = ArrayList<RewardDto>()

  fun submitList(ads : List<RewardDto>){
    rewards.clear()
    //with more than one item, the last one is repeated at the start and the first one at the end
    if(ads.size > 1){
      rewards.add(ads.last())
    }
    rewards.addAll(ads)
    if(ads.size > 1){
      rewards.add(ads.first())
    }
    notifyDataSetChanged()
  }

  override fun instantiateItem(collection : ViewGroup, position : Int): Any {
    // Positions stay below getCount, which equals rewards.size, so the modulo leaves the index
    // unchanged.
    val reward = rewards[position % rewards.size]
    val carouselView = CarouselView(
      collection.context,
      reward.imageURL!!,
      reward,
      {rewardClickListener.onRewardClick(it)},
      false
    )
    val inflater : LayoutInflater = LayoutInflater.from(collection.context)
    val layout = carouselView.inflate(inflater, collection)
    collection.addView(layout)
    return layout
  }

  override fun destroyItem(collection : ViewGroup, position : Int, view : Any) {
    collection.removeView(view as View)
  }

  override fun getCount(): Int {
    return rewards.size
  }

  override fun isViewFromObject(view : View, obj : Any): Boolean {
    return view == obj
  }

}
