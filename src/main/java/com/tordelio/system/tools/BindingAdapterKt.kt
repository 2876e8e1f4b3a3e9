/*
 * Provides the imageFromUrl data-binding attribute, which loads a remote image into an ImageView
 * through Glide with a cross-fade; a null or empty URL leaves the view unchanged.
 */
@file:JvmName("BindingAdapterKt")

package com.tordelio.system.tools

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@BindingAdapter("imageFromUrl")
fun bindImageFromUrl(view: ImageView, imageUrl: String?) {
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(view.context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }
}
