/*
 * Shows a list of strings, inflating itemLayout for each and writing the string into the inflated
 * root, which must be a TextView or the cast in onBindViewHolder fails.
 */
package com.tordelio.modules.home.deals.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Tag titles of a product, one itemLayout (a TextView) per tag.
 */
class TagAdapter(@LayoutRes private val itemLayout: Int) :
    ListAdapter<String, TagAdapter.TagViewHolder>(TagDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        (holder.view as TextView).text = getItem(position)
    }

    class TagViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    class TagDiffUtil : DiffUtil.ItemCallback<String>() {
        /**
         * Identity and content both use string equality, so an edited title shows as a removal
         * plus an insertion, and equal titles count as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
