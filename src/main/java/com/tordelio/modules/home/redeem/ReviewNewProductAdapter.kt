/*
 * Shows cart products as read-only review rows in a RecyclerView. Each row reuses the product
 * review layout and shows only the name and the brewer, with the quantity and plus/minus controls
 * hidden. New lists go through ListAdapter, and the diff callback matches rows by id and checks
 * content by name.
 */
package com.tordelio.modules.home.redeem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.system.db.redemption.CartNewProduct

class ReviewNewProductAdapter : ListAdapter<CartNewProduct, ReviewNewProductAdapter.NewProductViewHolder>(NewProductDiffUtil()) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewProductViewHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		val view = layoutInflater.inflate(R.layout.adapter_product_review, parent, false)
		return NewProductViewHolder(view)
	}

	override fun onBindViewHolder(holder: NewProductViewHolder, position: Int) {
		// getItem reads from the list last given to submitList, so the position must be within
		// that list.
		val product = getItem(position)
		holder.cartItemBind(product)
	}

	inner class NewProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

		// Read-only review row: quantity and +/- controls are hidden
		fun cartItemBind(item: CartNewProduct){
			view.findViewById<TextView>(R.id.product_name).also {
				it.text = item.name
				// Marking the name selected lets a TextView marquee scroll long names, if the
				// layout enables marquee ellipsizing.
				it.isSelected = true
			}

			view.findViewById<TextView>(R.id.cart_item_quantity).also {
				// Visibility is set on every bind, so a reused view always comes back with these
				// controls hidden.
				it.visibility = View.GONE
			}

			view.findViewById<TextView>(R.id.product_subtitle).text = item.brewerName

			view.findViewById<ImageView>(R.id.cart_item_minus_button).also {
				it.visibility = View.GONE
			}

			view.findViewById<ImageView>(R.id.cart_item_plus_button).also {
				it.visibility = View.GONE
			}

		}
	}

	class NewProductDiffUtil : DiffUtil.ItemCallback<CartNewProduct>() {
		override fun areItemsTheSame(
			oldItem: CartNewProduct,
			newItem: CartNewProduct
		): Boolean {
			// A row keeps its identity across submitted lists when the ids match, even if other
			// fields change.
			return oldItem.id == newItem.id
		}

		override fun areContentsTheSame(oldItem: CartNewProduct, newItem: CartNewProduct): Boolean {
			// Only the name is compared, so an item with the same id and name counts as unchanged
			// and is not rebound, even if its brewer changed.
			return oldItem.name == newItem.name
		}

	}
}
