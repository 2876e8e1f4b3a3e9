/*
 * Shows cart products for review, with one row per product giving its name, brewer and how many
 * cart entries it has. DiffUtil matches rows by product id and treats them as changed only when
 * that entry count differs, so other field changes don't rebind a row. Plus and minus taps hand
 * the listener a ProductDto built from the product.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.tordelio.R
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.redemption.ProductAndCartProduct

import kotlinx.android.synthetic.main.adapter_product_review.view.*

class ReviewProductAdapter(private val listener: (ProductDto, Boolean) -> Unit) : ListAdapter<ProductAndCartProduct, ReviewProductAdapter.ProductViewHolder>(ProductDiffUtil()) {

	class ProductDiffUtil : DiffUtil.ItemCallback<ProductAndCartProduct>() {
		override fun areItemsTheSame(oldItem: ProductAndCartProduct, newItem: ProductAndCartProduct) = oldItem.product.id == newItem.product.id

		override fun areContentsTheSame(oldItem: ProductAndCartProduct, newItem: ProductAndCartProduct) = oldItem.cartProduct.size == newItem.cartProduct.size
	}

	inner class ProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
		fun cartItemBind(item: ProductAndCartProduct) {
			view.product_name.apply {
				text = item.product.name
				isSelected = true
			}
			// The quantity shown is the number of entries in cartProduct, not a stored count
			// field.
			view.cart_item_quantity.text = item.cartProduct.size.toString()
			view.product_subtitle.text = item.product.brewerName
			// The boolean tells whether the product is added (true) or removed (false).
			view.cart_item_minus_button.setOnClickListener { listener.invoke(ProductDto(item.product), false) }
			// A new ProductDto is built from the product on each tap rather than once per bind.
			view.cart_item_plus_button.setOnClickListener { listener.invoke(ProductDto(item.product), true) }
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_product_review, parent, false)
		return ProductViewHolder(view)
	}

	override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
		val item = getItem(position)
		holder.cartItemBind(item)
	}
}
