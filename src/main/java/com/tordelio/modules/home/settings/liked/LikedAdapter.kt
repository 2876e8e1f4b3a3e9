/*
 * Shows liked products as rows with an image, name and brand, plus a badge when the product
 * appears in any known offer. Items come from ListAdapter's submitted list and are diffed with
 * SearchDiffUtil. The badge is computed from allOffers only during binding, so allOffers should be
 * set before rows bind. A row click passes the product and its bound position to the constructor's
 * listener.
 */
package com.tordelio.modules.home.settings.liked

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.home.search.SearchDiffUtil
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.products.ProductDto
import com.bumptech.glide.Glide

class LikedAdapter(
    private val listener: (ProductDto, Int) -> Unit
) :
    ListAdapter<ProductDto, LikedAdapter.LikedViewHolder>(SearchDiffUtil()) {
    var likedProducts = listOf<ProductDto>()

    /**
     * This is a plain property with no notify call, so assigning it changes the badge only on rows
     * bound afterwards.
     */
    var allOffers = listOf<OfferDto>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikedViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return LikedViewHolder(inflater.inflate(R.layout.liked_item, parent, false))
    }

    override fun onBindViewHolder(holder: LikedViewHolder, position: Int) {
        getItem(position).let {
            holder.bind(it, position)
        }
    }

    inner class LikedViewHolder(
        private val myView: View
    ) : RecyclerView.ViewHolder(myView) {
        fun bind(item: ProductDto, index: Int) {
            Glide.with(myView)
                .load(item.imageUrl)
                .error(R.mipmap.placeholder_beer)
                .into(myView.findViewById<ImageView>(R.id.offer_image))

            // A null name or brand shows as empty text, so a recycled row never keeps the previous
            // product's text.
            myView.findViewById<TextView>(R.id.offer_title).text = item.name ?: ""
            myView.findViewById<TextView>(R.id.offer_subtitle).text = item.brandName ?: ""

            // A product is badged if any offer lists a product with its id. For example, id 7
            // inside one offer's products makes the badge VISIBLE. Each bind scans every offer and
            // its products.
            val hasOffer =
                allOffers.find { it.products.find { op -> op.id == item.id } !== null } != null
            myView.findViewById<ImageView>(R.id.search_item_offer).visibility =
                if (hasOffer) View.VISIBLE else View.GONE

            myView.setOnClickListener {
                listener(item, index)
            }
        }
    }
}
