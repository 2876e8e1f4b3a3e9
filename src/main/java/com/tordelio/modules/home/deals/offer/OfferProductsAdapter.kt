/*
 * Shows a list of `ProductDto` rows in a `RecyclerView` through `ListAdapter`, which diffs each
 * submitted list first by id and then by full equality. Binding a row loads the product image with
 * Glide and fills a nested, wrapping list of tag titles and the product name. It also sets a match
 * label that depends on whether the product appears in `likedProducts`. Clicking a row hands the
 * bound product back through the callback passed to the constructor.
 */
package com.tordelio.modules.home.deals.offer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.home.deals.tags.TagAdapter
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.toPrettyPercentage
import com.tordelio.system.db.products.ProductDto
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

class OfferProductsAdapter(
    private val onItemClick: (ProductDto) -> Unit
) : ListAdapter<ProductDto, OfferProductsAdapter.OfferProductsViewHolder>(OfferProductsDiffUtil()) {

    /**
     * Read only while a row is being bound, so assigning a new list changes rows already on screen
     * only once they are bound again; this adapter makes no notify call of its own.
     */
    var likedProducts: List<ProductDto> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferProductsViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_offer_product_item, parent, false)

        return OfferProductsViewHolder(view)

    }

    override fun onBindViewHolder(holder: OfferProductsViewHolder, position: Int) {

        val item = getItem(position)
        holder.bind(item, onItemClick)

    }

    /**
     * Declared `inner` so that `bind` can read the outer adapter's `likedProducts`.
     */
    inner class OfferProductsViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: ProductDto, onItemClick: (ProductDto) -> Unit) {

            // A new layout manager and `TagAdapter` are created on every bind, so a recycled row
            // replaces its old tag list instead of reusing it. `ROW` with `WRAP` places tags left
            // to right and moves to a new line when a line is full.
            val manager = FlexboxLayoutManager(view.context).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }

            view.findViewById<RecyclerView>(R.id.offer_product_tags_list).apply {
                layoutManager = manager
            }

            val adapter = TagAdapter(R.layout.item_offer_product_tag)
            view.findViewById<RecyclerView>(R.id.offer_product_tags_list).adapter = adapter

            // If the image fails to load, the placeholder drawable is shown in its place.
            Glide.with(view)
                .load(item.imageUrl)
                .error(R.mipmap.placeholder_beer)
                .into(view.findViewById<ImageView>(R.id.offer_product_image))

            val formatted = item.tags.map { it.title }

            adapter.submitList(formatted)

            view.findViewById<TextView>(R.id.offer_product_name).apply {
                text = item.name
            }

            // This is a linear scan matched on id, so a liked product shows the fixed liked text
            // instead of any percentage.
            val liked = likedProducts.firstOrNull {
                it.id == item.id
            }

            if(liked != null) {
                view.findViewById<TextView>(R.id.offer_match_percent).apply {
                    text = view.context.getString(R.string.offer_product_liked_percent)
                }
            } else {

                val percentage = item.recommendationPercent.toPrettyPercentage()

                view.findViewById<TextView>(R.id.offer_match_percent).apply {
                    // Any value at or below zero shows the non-applicable text; for example, 0f
                    // gives that text, while a positive value is passed into the match format
                    // string.
                    text = if(percentage <= 0f) {
                        view.context.getString(R.string.non_applicable)
                    } else {
                        view.context.getString(R.string.offer_product_match_percent, percentage)
                    }
                }

            }

            // The click reports the item captured by this bind, so a recycled row always reports
            // its current product.
            view.setSafeOnClickListener { onItemClick(item) }

        }

    }

    /**
     * Rows with the same id are treated as one row. If `ProductDto` equality then fails, that row
     * is rebound in place rather than removed and inserted again.
     */
    class OfferProductsDiffUtil : DiffUtil.ItemCallback<ProductDto>() {
        override fun areItemsTheSame(oldItem: ProductDto, newItem: ProductDto): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ProductDto, newItem: ProductDto): Boolean {
            return oldItem == newItem
        }
    }


}
