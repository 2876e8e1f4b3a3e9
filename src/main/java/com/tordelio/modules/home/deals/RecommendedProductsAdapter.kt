/*
 * Shows recommended products as list rows, each with its image, name, brand and match percentage;
 * tapping a row passes that product to the callback given at construction. List updates are diffed
 * by the nested callback, which matches rows by id and compares contents by equality. After each
 * list change, the optional change listener runs.
 */
package com.tordelio.modules.home.deals

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.toPrettyPercentage
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.system.db.products.ProductDto
import com.bumptech.glide.Glide
import timber.log.Timber

class RecommendedProductsAdapter(
    private val onItemClick: (productClicked: ProductDto) -> Unit
) :
    ViewsDisplayedListenerAdapter<ProductDto, RecommendedProductsAdapter.RecommendedProductsViewHolder>(
        RecommendedProductsDiffUtil()
    ) {

    /**
     * Set by the caller; it runs after every list change and does nothing while null.
     */
    var onChangeListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedProductsViewHolder {
        return RecommendedProductsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_recommended_list_item, parent, false))
    }

    /**
     * Only logs the product name and index; the base class decides when an item counts as
     * displayed.
     */
    override fun doOnViewDisplayed(item: ProductDto, index: Int) {
        Timber.d("Product_${item.name}, index_$index: isFullyVisible")
    }

    override fun onBindViewHolder(holder: RecommendedProductsViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<ProductDto>,
        currentList: MutableList<ProductDto>
    ) {
        // The base class handles the change before the listener is told.
        super.onCurrentListChanged(previousList, currentList)
        onChangeListener?.invoke()
    }

    inner class RecommendedProductsViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        fun bind(item: ProductDto, onItemClick: (productClicked: ProductDto) -> Unit) {
            // If the image fails to load, the placeholder image is shown instead.
            Glide.with(view).load(item.imageUrl)
                .error(R.mipmap.placeholder_beer)
                .into(view.findViewById<ImageView>(R.id.product_image))

            val productTitle: TextView = view.findViewById(R.id.product_title)
            productTitle.text = item.name

            val productSubtitle: TextView = view.findViewById(R.id.product_subtitle)
            // A null brand clears the subtitle, so a reused row never keeps the previous product's
            // brand.
            productSubtitle.text = item.brandName ?: ""

            val matchPercentage = item.recommendationPercent.toPrettyPercentage()
            val productPercentage: TextView = view.findViewById(R.id.product_percentage_value)
            productPercentage.text = view.context.getString(R.string.offer_product_match_percent, matchPercentage)


            // The click listener captures this item, and each rebind replaces it, so a recycled
            // row reports its current product.
            view.setSafeOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }

    class RecommendedProductsDiffUtil : DiffUtil.ItemCallback<ProductDto>() {
        override fun areItemsTheSame(
            oldItem: ProductDto,
            newItem: ProductDto
        ): Boolean {
            // Rows with the same id count as the same item even if other fields changed;
            // areContentsTheSame then decides whether the row is rebound.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ProductDto,
            newItem: ProductDto
        ): Boolean {
            // Relies on ProductDto's equals, so what counts as changed content depends on it.
            return oldItem == newItem
        }
    }


}
