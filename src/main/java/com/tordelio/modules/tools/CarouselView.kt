package com.tordelio.modules.tools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tordelio.R

/**
 * One carousel page: the image at imageUrl, cropped to fill the page unless centerCrop is false
 * (then shown whole). A tap hands the item to onClick.
 */
class CarouselView<T>(
    private val context: Context,
    private val imageUrl: String,
    private val item: T,
    private val onClick: (T) -> Unit,
    private val centerCrop: Boolean = true
) {
    fun inflate(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.view_carousel_item, container, false)
        val image = view.findViewById<ImageView>(R.id.carousel_image)
        image.scaleType = if (centerCrop) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_CENTER
        Glide.with(context).load(imageUrl).into(image)
        view.setOnClickListener { onClick(item) }
        return view
    }
}
