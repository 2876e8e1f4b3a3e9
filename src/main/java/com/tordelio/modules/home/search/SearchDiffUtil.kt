package com.tordelio.modules.home.search

import androidx.recyclerview.widget.DiffUtil
import com.tordelio.system.db.products.ProductDto

/**
 * Product rows: the same product by id, redrawn when the products differ.
 */
class SearchDiffUtil : DiffUtil.ItemCallback<ProductDto>() {
    override fun areItemsTheSame(oldItem: ProductDto, newItem: ProductDto): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ProductDto, newItem: ProductDto): Boolean = oldItem == newItem
}
