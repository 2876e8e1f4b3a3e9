/*
 * Shows cart offers for review in a RecyclerView, with one row per offer giving its name,
 * quantity, description and total points. Taps on the plus or minus button pass the offer, a
 * change of 1 or -1 and the bound position to the constructor's listener, which makes the cart
 * update.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.system.db.cart.CartOfferDto
import com.tordelio.system.db.offers.OfferModel

import kotlinx.android.synthetic.main.adapter_offer_review.view.*

class ReviewOfferAdapter(private val listener: (CartOfferDto, Int, Int) -> Unit) : ListAdapter<CartOfferDto, ReviewOfferAdapter.OfferViewHolder>(OfferDiffUtil()) {

	class OfferDiffUtil : DiffUtil.ItemCallback<CartOfferDto>() {
		override fun areItemsTheSame(oldItem: CartOfferDto, newItem: CartOfferDto) = false

		override fun areContentsTheSame(oldItem: CartOfferDto, newItem: CartOfferDto) = false
	}

	inner class OfferViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		fun cartItemBind(item: CartOfferDto, position: Int) {
			item.offerDetailDto?.let { detail ->
				view.offer_name.apply {
					text = detail.name
					isSelected = true
				}
				view.cart_item_quantity.text = item.cartQuantity.toString()

				// Liberty and promocode offers show no plus or minus buttons at all, so their
				// quantity can't be changed from this list.
				if (detail.isLiberty || detail.couponType == OfferModel.CouponType.Promocode) {
					view.cart_button_container.visibility = View.GONE
				} else {
					view.cart_button_container.visibility = View.VISIBLE
				}

				// A limitedQuantity of 0 means no cap; with a cap of 3 and 3 already in the cart,
				// the plus button is hidden while minus stays.
				if (detail.limitedQuantity != 0 && item.cartQuantity >= detail.limitedQuantity) {
					view.cart_item_plus_button.visibility = View.GONE
				} else {
					view.cart_item_plus_button.visibility = View.VISIBLE
				}

				// The points shown are the row total: 2 in the cart at value 50 gives "100", and a
				// null value gives "0".
				view.offer_points.text = (item.cartQuantity * (detail.value ?: 0)).toString()
				view.offer_subtitle.text = item.offerDetailDto?.description
				// The second argument is the quantity change: -1 to remove, 1 to add.
				view.cart_item_minus_button.setOnClickListener { listener.invoke(item, -1, position) }
				view.cart_item_plus_button.setOnClickListener { listener.invoke(item, 1, position) }
			} ?: run {
				// Clears every field and listener so that a recycled row can't show or act on a
				// previous offer.
				view.offer_name.text = ""
				view.cart_item_quantity.text = ""
				view.offer_points.text = ""
				view.offer_subtitle.text = ""
				view.cart_item_minus_button.setOnClickListener(null)
				view.cart_item_plus_button.setOnClickListener(null)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_offer_review, parent, false)
		return OfferViewHolder(view)
	}

	override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
		val item = getItem(position)
		holder.cartItemBind(item, position)
	}
}
