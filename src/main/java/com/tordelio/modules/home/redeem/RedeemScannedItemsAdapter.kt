/*
 * Shows scanned products as RecyclerView rows, each with name, brewer name and a quantity taken
 * from the size of its cartProduct. Rows are inflated from redeem_scanned_item and filled in bind.
 * The minus and plus icons send the product back to the constructor's listener with add set to
 * false or true, so the quantity logic lives with the caller. DiffUtil matches rows by product id
 * and redraws one when its whole ProductAndCartProduct is no longer equal. Rows reported by the
 * base adapter as displayed are logged.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.redemption.ProductAndCartProduct
import timber.log.Timber

class RedeemScannedItemsAdapter(private val listener: (product: ProductDto, add: Boolean) -> Unit) :
    ViewsDisplayedListenerAdapter<ProductAndCartProduct, RedeemScannedItemsAdapter.ScannedProductViewHolder>(
        ScannedItemsDiffUtil()
    ) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ScannedProductViewHolder {
        return ScannedProductViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.redeem_scanned_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ScannedProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ScannedProductViewHolder(val myView: View) :
        RecyclerView.ViewHolder(myView) {
        /**
         * Views are recycled, so every bind overwrites the texts and replaces both click
         * listeners; a row never keeps the callbacks of an item it showed earlier. A null name or
         * brewer name becomes an empty string.
         */
        fun bind(item: ProductAndCartProduct) {
            myView.findViewById<TextView>(R.id.product_title).text = item.product.name ?: ""
            myView.findViewById<TextView>(R.id.product_format).text = item.product.brewerName ?: ""
            myView.findViewById<TextView>(R.id.product_quantity).text = item.cartProduct.size.toString()
            myView.findViewById<ImageView>(R.id.minus_product).setOnClickListener {
                // The listener gets a new ProductDto built from item.product, not the stored
                // product object itself.
                listener(ProductDto(item.product), false)
            }
            myView.findViewById<ImageView>(R.id.plus_product).setOnClickListener {
                listener(ProductDto(item.product), true)
            }
        }
    }

    class ScannedItemsDiffUtil : DiffUtil.ItemCallback<ProductAndCartProduct>() {

        override fun areItemsTheSame(
            oldItem: ProductAndCartProduct,
            newItem: ProductAndCartProduct
        ): Boolean {
            // Rows with the same product id count as one item, so a change in quantity updates
            // that row and does not remove and re-insert it.
            return oldItem.product.id == newItem.product.id
        }

        override fun areContentsTheSame(
            oldItem: ProductAndCartProduct,
            newItem: ProductAndCartProduct
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Only writes a debug log line with the product name and its position.
     */
    override fun doOnViewDisplayed(item: ProductAndCartProduct, index: Int) {
        Timber.d("Product_${item.product.name}, index_${index}: isFullyVisible")
    }

}
