/*
 * Draws a horizontal bar of three rounded rectangles, all starting at the left edge, for points
 * earned and pending out of a total. setItems replaces the layers and requests a redraw. onDraw
 * paints them in list order, so later, shorter layers sit on top of earlier ones.
 */
package com.tordelio.modules.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.tordelio.R
import java.util.ArrayList
import kotlin.math.min

class RewardPointsProgress : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Each layer's color is a color resource id, resolved to a color only at draw time.
     */
    private var mProgressItemsList = ArrayList<ProgressItem>()

    inner class ProgressItem(var color: Int = 0, var progressItemPercentage: Float = 0f)
    
    /**
     * Example: total 200, current 50 and pending 30 give a 100% divider layer, a 40% grey layer
     * and a 25% red layer (gold if isGolden). The grey and red/gold layers are capped at 100%.
     */
    fun setItems(total: Int, current: Int, pending: Int, isGolden: Boolean = false) {
        mProgressItemsList.clear()
        addItem(R.color.divider, 100F)
        val totalPercent = current / total.toFloat() * 100f
        addItem(R.color.grey, min((pending + current) / total.toFloat() * 100f, 100F))
        if (isGolden) {
            addItem(R.color.gold, min(totalPercent, 100F))
        } else {
            addItem(R.color.red, min(totalPercent, 100F))
        }
        invalidate()
    }

    private fun addItem(color: Int, progressItemPercentage: Float) {
        val item = ProgressItem(color, progressItemPercentage)
        mProgressItemsList.add(item)

    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun prepareDraw(canvas: Canvas): Canvas {
        val height = height
        val width = width
        val alpha = 0
        if (mProgressItemsList.size > 0) {
            val processItemsListLength = mProgressItemsList.size
            for (i in 0 until processItemsListLength) {
                val item = mProgressItemsList[i]
                val rectPaint = Paint()
                rectPaint.color = resources.getColor(item.color)
                // The width is truncated to whole pixels, so 25% of a 401 px view is 100 px.
                val progressItemWidth = (item.progressItemPercentage * width / 100).toInt()
                val drawable = GradientDrawable()
                // Every layer starts at x = 0, so it overlaps the layers before it rather than
                // following them.
                drawable.setBounds(alpha, 0, progressItemWidth, height)
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.setColor(resources.getColor(item.color))
                drawable.cornerRadius = 20f
                drawable.draw(canvas)
            }
        }
        return canvas
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until setItems has filled the list.
        if (mProgressItemsList.size > 0) {
            super.onDraw(prepareDraw(canvas))
        }
    }
}
