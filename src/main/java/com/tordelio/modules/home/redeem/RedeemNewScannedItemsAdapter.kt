/*
 * Shows newly scanned products as read-only rows. It reuses the scanned item layout but hides the
 * quantity and plus and minus controls. Rows are matched by product id and rebound when a product
 * no longer equals its old version. The display hook only writes a debug log.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.system.db.redemption.CartNewProduct
import kotlinx.android.synthetic.main.redeem_scanned_item.view.*
import timber.log.Timber

class RedeemNewScannedItemsAdapter :
    ViewsDisplayedListenerAdapter<CartNewProduct, RedeemNewScannedItemsAdapter.NewScannedProductViewHolder>(
        NewScannedItemsDiffUtil()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewScannedProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.redeem_scanned_item, parent, false)
        return NewScannedProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: NewScannedProductViewHolder, position: Int) {
        val product = getItem(position)
        holder.bind(product)
    }

    /**
     * Called by the base adapter with the product and its position; nothing here but a debug log.
     */
    override fun doOnViewDisplayed(item: CartNewProduct, index: Int) {
        Timber.d("Product_${item.name}, index_$index: isFullyVisible")
    }


    inner class NewScannedProductViewHolder(val myView: View) : RecyclerView.ViewHolder(myView) {
        fun bind(item: CartNewProduct) {

            myView.product_title.text = item.name
            // The brewer name fills the slot the layout names product_format.
            myView.product_format.text = item.brewerName
            // These three views are hidden on every bind, so a recycled holder never shows
            // quantity controls in this list.
            myView.product_quantity.visibility = View.GONE
            myView.minus_product.visibility = View.GONE
            myView.plus_product.visibility = View.GONE



        }
    }


    class NewScannedItemsDiffUtil : DiffUtil.ItemCallback<CartNewProduct>() {
        override fun areItemsTheSame(
            oldItem: CartNewProduct,
            newItem: CartNewProduct
        ): Boolean {
            // The product id decides whether two entries are the same row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: CartNewProduct,
            newItem: CartNewProduct
        ): Boolean {
            // Falls back to CartNewProduct's equals to detect changed content.
            return oldItem == newItem
        }
    }


}
