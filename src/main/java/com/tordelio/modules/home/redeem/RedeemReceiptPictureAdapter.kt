/*
 * Shows receipt pictures in a RecyclerView: onCreateViewHolder inflates each row, and
 * onBindViewHolder passes the CartReceipt at that position and the constructor's click callback to
 * the holder, which loads the picture and handles taps.
 */
package com.tordelio.modules.home.redeem

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.analytics.ViewsDisplayedListenerAdapter
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.system.db.redemption.CartReceipt
import com.bumptech.glide.Glide

class RedeemReceiptPictureAdapter(private val onItemClick: (CartReceipt) -> Unit) :
    ViewsDisplayedListenerAdapter<CartReceipt, RedeemReceiptPictureAdapter.ReceiptViewHolder>(
        ReceiptDiffUtil()
    ) {

    inner class ReceiptViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        fun bind(item: CartReceipt, onItemClick: (CartReceipt) -> Unit) {
            // The URI string is parsed and loaded with a 0.3-size thumbnail shown first, cropped
            // to fill the view, with the error icon if loading fails.
            Glide.with(view)
                .load(Uri.parse(item.imageURI))
                .thumbnail(0.3f)
                .centerCrop()
                .error(R.drawable.ic_error_outline_black_24dp)
                .into(view.findViewById<ImageView>(R.id.receipt_image))

            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now.
            view.setSafeOnClickListener { onItemClick(item) }
        }
    }

    // Items are never considered equal, so every submitted list rebinds all rows.
    class ReceiptDiffUtil: DiffUtil.ItemCallback<CartReceipt>() {

        /**
         * False here makes DiffUtil treat each new item as a different item rather than an update.
         */
        override fun areItemsTheSame(oldItem: CartReceipt, newItem: CartReceipt): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: CartReceipt, newItem: CartReceipt): Boolean {
            return false
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiptViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_receipt_picture, parent, false)
        return ReceiptViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReceiptViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    /**
     * Nothing happens when a receipt is displayed.
     */
    override fun doOnViewDisplayed(item: CartReceipt, index: Int) {

    }
}
