/*
 * Lists cart offers in a RecyclerView, binding each offer's image, name, format name, value and
 * cart quantity into its row. List diffing uses CartAdapter's CartDiffUtil. The adapter's single
 * click callback is handed to every holder, and a tap returns the full CartOfferDto. The
 * displayed-view hook from ViewsDisplayedListenerAdapter does nothing here.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.db.cart.CartOfferDto
import com.bumptech.glide.Glide

class RedeemActiveOffersAdapter (
        private val onItemClick : (CartOfferDto) -> Unit
) : ViewsDisplayedListenerAdapter<CartOfferDto, RedeemActiveOffersAdapter.OffersViewHolder>(
        CartAdapter.CartDiffUtil()
) {

    class OffersViewHolder(val view: View): RecyclerView.ViewHolder(view){
        /**
         * Read once, when the holder is created from the freshly inflated layout and before any
         * bind changes it, so a recycled row can restore the original alpha.
         */
        private val initialImageAlpha = view.findViewById<ImageView>(R.id.offer_image).alpha

        fun bind(
                item: CartOfferDto,
                onItemClick: (CartOfferDto) -> Unit,
        ){
            // When offerDetailDto is null, nothing in the row is bound, including the click
            // listener.
            item.offerDetailDto?.let {
                // If the image URL fails to load, Glide shows the error drawable instead.
                Glide
                    .with(view)
                    .load(it.imageUrl)
                    .error(R.drawable.ic_error_outline_black_24dp)
                    .into(view.findViewById<ImageView>(R.id.offer_image))
                view.findViewById<TextView>(R.id.offer_title).text = it.name
                view.findViewById<TextView>(R.id.offer_subtitle).text = it.formatName
                view.findViewById<AppCompatButton>(R.id.offer_points).text = it.value.toString()
                view.findViewById<TextView>(R.id.cart_item_quantity).text = item.cartQuantity.toString()
                view.setSafeOnClickListener{ _ ->
                    onItemClick(item)
                }
                // The image is set to full opacity only while remainingQuantity is above zero. At
                // zero or below, its alpha is restored to the layout's initial value.
                if(it.remainingQuantity > 0){
                    view.findViewById<ImageView>(R.id.offer_image).alpha = 1f
                } else {
                    view.findViewById<ImageView>(R.id.offer_image).alpha = initialImageAlpha
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        return OffersViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_redeem_active_offer, parent, false))
    }

    override fun onBindViewHolder(holder: OffersViewHolder, position: Int) {
        holder.bind(item = getItem(position), onItemClick = onItemClick)
    }

    /**
     * Left empty, so displaying a row triggers no extra action.
     */
    override fun doOnViewDisplayed(item: CartOfferDto, index: Int){

    }

}
