/*
 * Drives a RecyclerView for a cart screen from a list of CartOfferDto. Position 0 is always a
 * receipt row showing receiptValue and position 1 is always a fixed row. Every later position is a
 * promocode row when its offerDetailDto is a PromocodeDto, and an offer row otherwise.
 * getItemViewType picks a VIEW_TYPE ordinal, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends the row to one of CartViewHolder's bind methods. The list items at
 * positions 0 and 1 are never read for binding.
 */
package com.tordelio.modules.home.redeem

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.home.redeem.CartAdapter.VIEW_TYPE.*
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.promocode.PromocodeDto
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_cart_item.view.*
import kotlinx.android.synthetic.main.item_cart_receipt.view.*

class CartAdapter(val onItemClicked: (CartOfferDto, Int) -> Unit) : ListAdapter<CartOfferDto, CartAdapter.CartViewHolder>(CartDiffUtil()) {

    // Read only when row 0 is bound, so assigning it shows up only once that row is next bound.
    var receiptValue = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        // viewType always comes from getItemViewType, so it is a valid ordinal of this enum.
        val vType = VIEW_TYPE.values()[viewType]
        val view = when(vType) {
            RECEIPT -> LayoutInflater.from(parent.context).inflate(R.layout.item_cart_receipt, parent, false)
            FIX_ITEM -> LayoutInflater.from(parent.context).inflate(R.layout.item_cart_fix_item, parent, false)
            OFFER -> LayoutInflater.from(parent.context).inflate(R.layout.item_cart_item, parent, false)
            // Promocode rows reuse the receipt layout, which is why bindPromocode fills the
            // cart_receipt_* views.
            PROMO -> LayoutInflater.from(parent.context).inflate(R.layout.item_cart_receipt, parent, false)
        }
        return CartViewHolder(view)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val vType = VIEW_TYPE.values()[getItemViewType(position)]
        when (vType) {
            RECEIPT -> {
                holder.receiptBind(receiptValue)
            }
            OFFER -> holder.cartItemBind(getItem(position), onItemClicked)
            PROMO -> holder.bindPromocode(getItem(position))
            // The fixed row has no data, so nothing is bound to it.
            FIX_ITEM -> return
        }
    }


    fun getItemForPosition(position: Int): CartOfferDto = getItem(position)

    override fun getItemViewType(position: Int): Int {
        return  when(position) {
            0 -> RECEIPT.ordinal
            1 -> FIX_ITEM.ordinal
            else -> {
                // For example, position 3 holding a PromocodeDto gives PROMO.ordinal, which is 3,
                // and any other offer gives OFFER.ordinal, which is 2.
                if (getItem(position).offerDetailDto is PromocodeDto) PROMO.ordinal else OFFER.ordinal
            }
        }
    }

    inner class CartViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun cartItemBind(item: CartOfferDto, onItemClicked: (CartOfferDto, Int) -> Unit) {
            // If offerDetailDto is null, nothing is set and the recycled views keep what they
            // showed for their previous row.
            item.offerDetailDto?.let { offerDetailDto ->
                Glide.with(view)
                    .load(offerDetailDto.imageUrl)
                    .error(R.mipmap.placeholder_beer)
                    .into(view.cart_item_image)

                view.cart_item_title.text = offerDetailDto.name
                // A null value is shown as "0".
                view.cart_item_points_value.text = offerDetailDto.value?.toString() ?:"0"
                view.cart_item_quantity.text = item.cartQuantity.toString()

                // Expired rows get no new click listeners, so the buttons are disabled instead.
                if (item.isExpired) {
                    //Item is expired
                    view.cart_item_minus_button.isEnabled = false
                    view.cart_item_plus_button.isEnabled = false
                    view.cart_expired_layout.visibility = View.VISIBLE
                    view.cart_item_subtitle.visibility = View.VISIBLE
                    view.cart_item_subtitle.setTypeface(view.cart_item_subtitle.typeface, Typeface.BOLD)
                    view.cart_item_subtitle.setTextColor(view.resources.getColor(R.color.red))
                    view.cart_item_subtitle.text = view.context.getString(R.string.cart_item_expired)
                } else {
                    //Item isn't expired
                    if (offerDetailDto.limitedQuantity == 0) {
                        view.cart_item_subtitle.visibility = View.INVISIBLE
                    } else {
                        view.cart_item_subtitle.visibility = View.VISIBLE
                        // The typeface and colour are set again because a recycled view may still
                        // carry the bold red style of an expired row.
                        view.cart_item_subtitle.setTypeface(view.cart_item_subtitle.typeface, Typeface.NORMAL)
                        view.cart_item_subtitle.setTextColor(view.resources.getColor(R.color.grey))
                        view.cart_item_subtitle.text = view
                            .context
                            .getString(R.string.cart_item_max, offerDetailDto.limitedQuantity)
                    }

                    // Both buttons are re-enabled and the expired banner is hidden, since the view
                    // may have last shown an expired row. Below, the plus button is turned off
                    // again at the limit: with limit 3 and quantity 3 it is disabled, and with
                    // quantity 2 it stays enabled.
                    view.cart_item_minus_button.isEnabled = true
                    view.cart_item_plus_button.isEnabled = true
                    view.cart_expired_layout.visibility = View.GONE

                    // Listeners are set on every bind so they capture this row's item, not one
                    // from an earlier binding.
                    view.cart_item_minus_button.setOnClickListener {
                        onItemClicked(item, -1)
                    }

                    view.cart_item_plus_button.setOnClickListener {
                        onItemClicked(item, 1)
                    }

                    //Disable plus button if limited quantity is reached
                    view.cart_item_plus_button.isEnabled = !(offerDetailDto.limitedQuantity != 0 && item.cartQuantity >= offerDetailDto.limitedQuantity)
                }
            }
        }

        fun receiptBind(receiptValue: Int) {
            // Shows the adapter's receiptValue passed in by onBindViewHolder.
            view.cart_receipt_points_value.text = receiptValue.toString()
        }

        fun bindPromocode(item: CartOfferDto) {
            (item.offerDetailDto as? PromocodeDto)?.let {
                view.cart_receipt_title.text = it.code
                // A null value is shown as "0"; the promo icon is the placeholder while the image
                // loads.
                view.cart_receipt_points_value.text = it.value?.toString() ?: "0"
                Glide.with(view)
                    .load(it.imageURL)
                    .placeholder(R.drawable.ic_promo_code)
                    .into(view.cart_receipt_image)
            }
        }
    }

    // getItemViewType returns these ordinals and onCreateViewHolder and onBindViewHolder map them
    // back, so both ends rely on this order.
    enum class VIEW_TYPE {
        RECEIPT,
        FIX_ITEM,
        OFFER,
        PROMO
    }

    // Rows match on id plus couponType. A row rebinds when its quantity, expiry, name or value
    // changes.
    class CartDiffUtil: DiffUtil.ItemCallback<CartOfferDto>() {
        override fun areItemsTheSame(oldItem: CartOfferDto, newItem: CartOfferDto): Boolean {
            return oldItem.offerDetailDto?.id == newItem.offerDetailDto?.id &&
                    oldItem.offerDetailDto?.couponType == newItem.offerDetailDto?.couponType
        }

        /**
         * The image URL and limitedQuantity are not compared, so a change to only those fields
         * does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: CartOfferDto, newItem: CartOfferDto): Boolean {
            return oldItem.cartQuantity == newItem.cartQuantity &&
                    oldItem.isExpired == newItem.isExpired &&
                    oldItem.offerDetailDto?.name == newItem.offerDetailDto?.name &&
                    oldItem.offerDetailDto?.value == newItem.offerDetailDto?.value
        }

    }

}
