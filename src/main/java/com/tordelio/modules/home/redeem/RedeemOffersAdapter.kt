/*
 * Shows redeemable offers as recycled rows, each offer paired with an Int count that is checked
 * against the offer's limit. The adapter inflates a row and hands the item, the three callbacks
 * and the bind position to the holder. The holder loads the image, sets the name and points, and
 * then picks either a sold-out state or an active state that may show a limit. Tapping plus plays
 * a Lottie animation, calls onAddOfferClicked at once, and calls onOfferAdded with the position
 * when the animation ends. The diff callback decides which rows move or rebind when a new list is
 * submitted.
 */
package com.tordelio.modules.home.redeem

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.tordelio.R
import com.tordelio.system.db.offers.OfferDto
import com.bumptech.glide.Glide

/**
 * The callbacks are stored once and passed into every bind. Each item's second value is the count
 * compared with limitedQuantity.
 */
class RedeemOffersAdapter(
    val onItemClicked: (OfferDto) -> Unit,
    private val onAddOfferClicked: (OfferDto) -> Unit,
    private val onOfferAdded: (OfferDto,Int) -> Unit,
) :
    ListAdapter<Pair<OfferDto,Int>, RedeemOffersAdapter.ActiveOfferViewHolder>(RedeemOfferDiffUtil()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActiveOfferViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.adapter_redeem_offers, parent, false)
        return ActiveOfferViewHolder(view)
    }

    /**
     * The position is taken at bind time and captured by the plus listener, so onOfferAdded
     * reports the position from this row's latest bind.
     */
    override fun onBindViewHolder(holder: ActiveOfferViewHolder, position: Int) {
        val item = getItem(position)
        holder.cartItemBind(
            item,
            onItemClicked,
            onAddOfferClicked,
            onOfferAdded,
            position
        )
    }

    inner class ActiveOfferViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        fun cartItemBind(
            item: Pair<OfferDto,Int>,
            onItemClicked: (OfferDto) -> Unit,
            onAddOfferClicked: (OfferDto) -> Unit,
            onOfferAdded: (OfferDto,Int) -> Unit,
            position: Int,
        ) {
            // If the load fails, the placeholder image is shown.
            Glide.with(view).load(item.first.imageUrl)
                .error(R.mipmap.placeholder_beer)
                .into(view.findViewById<ImageView>(R.id.offer_image))
            view.findViewById<TextView>(R.id.offer_name).text = item.first.name
            view.findViewById<TextView>(R.id.offer_name).isSelected = true
            // A null value shows as "0".
            view.findViewById<AppCompatButton>(R.id.offer_points).text =
                item.first.value?.toString() ?: "0"
            // A remainingQuantity of zero or below removes the row click, disables plus and shows
            // the expired text. The plus visibility keeps whatever state the row had before.
            if (item.first.remainingQuantity <= 0) {
                view.setOnClickListener(null)
                view.findViewById<ImageView>(R.id.cart_item_plus_button).isEnabled = false
                // Rows are recycled, so each branch sets visibility, typeface, colour and text
                // itself. Otherwise a row could keep the red bold expired style from another
                // offer.
                view.findViewById<TextView>(R.id.offer_description).visibility = VISIBLE
                view.findViewById<TextView>(R.id.offer_description)
                    .setTypeface(
                        view.findViewById<TextView>(R.id.offer_description).typeface,
                        Typeface.BOLD
                    )
                view.findViewById<TextView>(R.id.offer_description)
                    .setTextColor(ContextCompat.getColor(view.context, R.color.red))
                view.findViewById<TextView>(R.id.offer_description).text =
                    view.context.getString(R.string.cart_item_expired)
            } else {
                if (item.first.limitedQuantity == 0) {
                    // INVISIBLE keeps the description's layout space, so rows with and without a
                    // limit line up the same.
                    view.findViewById<TextView>(R.id.offer_description).visibility = INVISIBLE
                } else {
                    view.findViewById<TextView>(R.id.offer_description).visibility = VISIBLE
                    view.findViewById<TextView>(R.id.offer_description)
                        .setTypeface(
                            view.findViewById<TextView>(R.id.offer_description).typeface,
                            Typeface.NORMAL
                        )
                    view.findViewById<TextView>(R.id.offer_description)
                        .setTextColor(ContextCompat.getColor(view.context, R.color.grey))
                    // With limitedQuantity 3, the max string is formatted with 3.
                    view.findViewById<TextView>(R.id.offer_description).text =
                        view.context.getString(R.string.cart_item_max, item.first.limitedQuantity)
                }
                view.findViewById<ImageView>(R.id.cart_item_plus_button).isEnabled = true

                // A limitedQuantity of 0 means no limit. With limit 3, a count of 3 hides the
                // button and a count of 2 keeps it.
                if (item.first.limitedQuantity != 0 && item.second >= item.first.limitedQuantity) {
                    view.findViewById<ImageView>(R.id.cart_item_plus_button).visibility = GONE
                } else {
                    view.findViewById<ImageView>(R.id.cart_item_plus_button).visibility = VISIBLE
                }
                // Tapping hides plus while the success animation plays, and plus comes back only
                // when the animation ends.
                view.findViewById<ImageView>(R.id.cart_item_plus_button).setOnClickListener {
                    view.findViewById<ImageView>(R.id.cart_item_plus_button).visibility = GONE
                    view.findViewById<LottieAnimationView>(R.id.success_add).visibility = VISIBLE
                    // Clearing earlier update listeners stops listeners from past taps on this
                    // recycled view from calling onOfferAdded again.
                    view.findViewById<LottieAnimationView>(R.id.success_add).removeAllUpdateListeners()
                    view.findViewById<LottieAnimationView>(R.id.success_add).playAnimation()
                    view.findViewById<LottieAnimationView>(R.id.success_add)
                        .addAnimatorUpdateListener { animation ->
                            if (animation.animatedFraction >= 1) {
                                view.findViewById<ImageView>(R.id.cart_item_plus_button).visibility =
                                    VISIBLE
                                view.findViewById<LottieAnimationView>(R.id.success_add).visibility =
                                    GONE
                                // This callback gets the offer from the bind that set this
                                // listener, together with the captured position.
                                onOfferAdded(item.first, position)
                            }
                        }
                    // This callback runs right at the tap, before the animation, while
                    // onOfferAdded runs after the animation.
                    onAddOfferClicked(item.first)
                }
                // The row click is set only for offers that are in stock, and the sold-out branch
                // clears it.
                view.setOnClickListener { onItemClicked(item.first) }
            }
        }
    }

    class RedeemOfferDiffUtil : DiffUtil.ItemCallback<Pair<OfferDto,Int>>() {
        override fun areItemsTheSame(oldItem: Pair<OfferDto,Int>, newItem: Pair<OfferDto,Int>): Boolean {
            // Identity is id plus couponType, so two offers with the same id but different coupon
            // types are separate rows.
            return oldItem.first.id == newItem.first.id && oldItem.first.couponType == newItem.first.couponType
        }
        /**
         * imageUrl and value are not compared, so a change to only these does not rebind a row
         * that is already shown.
         */
        override fun areContentsTheSame(oldItem: Pair<OfferDto,Int>, newItem: Pair<OfferDto,Int>): Boolean {
            // Rows rebind when the name, the count or the quantity fields change.
            return oldItem.first.name == newItem.first.name &&
                oldItem.second == newItem.second &&
                oldItem.first.remainingQuantity == newItem.first.remainingQuantity &&
                oldItem.first.limitedQuantity == newItem.first.limitedQuantity
        }
    }
}
