/*
 * Shows products as search rows in a RecyclerView and filters them by typed text. filter searches
 * normalizedProducts, swaps each hit for the initialProducts entry with the same id and hands the
 * list to ListAdapter, which diffs it with SearchDiffUtil. Each bind reads likedProducts and
 * allOffers at that moment, so they should be set before the list is submitted; later changes show
 * only when rows rebind.
 */
package com.tordelio.modules.home.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.toPrettyPercentage
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.products.ProductDto
import com.bumptech.glide.Glide

class SearchAdapter(private val listener: (ProductDto, Int) -> Unit) :
    ListAdapter<ProductDto, SearchAdapter.SearchViewHolder>(SearchDiffUtil()) {

    var initialProducts: List<ProductDto> = emptyList()
    var normalizedProducts: List<ProductDto> = emptyList()
    var likedProducts: List<ProductDto> = emptyList()
    var allOffers: List<OfferDto> = emptyList()

    inner class SearchViewHolder(val myView: View) : RecyclerView.ViewHolder(myView) {
        fun bind(item: ProductDto, index: Int) {
            Glide.with(myView)
                .load(item.imageUrl)
                .error(R.mipmap.placeholder_beer)
                .into(myView.findViewById<ImageView>(R.id.offer_image))
            myView.findViewById<TextView>(R.id.offer_title).text = item.name ?: ""
            myView.findViewById<TextView>(R.id.offer_subtitle).text =
                item.brandName ?: ""
            // A liked product gets a fixed label instead of its match percentage.
            val liked = likedProducts.any { it.id == item.id }
            val percentage = item.recommendationPercent.toPrettyPercentage()
            myView.findViewById<TextView>(R.id.points_value).text =
                if (liked) {
                    myView.context.getString(R.string.offer_product_liked_percent)
                } else {
                    // A percentage of zero or below is shown as the not-applicable text followed
                    // by a percent sign.
                    if (percentage <= 0f) {
                        "${myView.context.getString(R.string.non_applicable)}%"
                    } else {
                        myView.context.getString(R.string.offer_product_match_percent, percentage)
                    }
                }
            myView.setOnClickListener {
                // The position is captured when the row is bound, not when it is clicked.
                listener.invoke(item, index)
            }

            // The offer badge shows when any offer lists a product with this id; each bind scans
            // every offer's product list.
            val isOffer = allOffers.any { offer ->
                offer.products.any { it.id == item.id }
            }
            myView.findViewById<ImageView>(R.id.search_item_offer).visibility =
                if (isOffer) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_search, parent, false)
        return SearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    // Name matches come first, then brand matches, then tag matches; returns true when nothing matched.
    fun filter(newText: String): Boolean {
        val filteredProducts = mutableListOf<ProductDto>()
        // Each group is sorted by defaultComparable and then reversed, so it runs in descending
        // order. An empty query matches every name, so all products appear in the name group.
        filteredProducts += normalizedProducts.filter { it.name.orEmpty().contains(newText, ignoreCase = true) }
            .sortedWith(ProductDto.defaultComparable).reversed()
        filteredProducts += normalizedProducts.filter { it.brandName.orEmpty().contains(newText, ignoreCase = true) }
            .sortedWith(ProductDto.defaultComparable).reversed()
        filteredProducts += normalizedProducts.filter { it.tags.any { tag -> tag.title.contains(newText, ignoreCase = true) } }
            .sortedWith(ProductDto.defaultComparable).reversed()

        // distinctBy keeps the first occurrence, so a product matching both name and brand stays
        // at its name-group position. first throws if initialProducts lacks a matched id.
        val results = filteredProducts
            .distinctBy { it.id }
            .filter { !it.isMixPack }
            .map { item ->
                initialProducts.first { it.id == item.id }
            }
        submitList(results)

        // The caller gets true for an empty result, which can drive an empty-state view.
        return results.isEmpty()
    }
}
