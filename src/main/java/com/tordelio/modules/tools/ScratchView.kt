/*
 * Implements a scratch-card layer: an offscreen bitmap is filled with a vertical gradient and a
 * pattern image, drawn over the view, and finger strokes clear pixels from it. onSizeChanged must
 * run before anything shows or can be erased, because it builds that bitmap and its canvas. Touch
 * events build a smoothed path that drawPath commits into the bitmap with a clearing paint, and
 * each commit or clear() calls checkRevealed. checkRevealed measures the transparent share of a
 * copy of the bitmap on the IO dispatcher, stores it on the main thread, and tells the listener
 * about changes and about reaching 0.7.
 */
package com.tordelio.modules.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.tordelio.R

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScratchView : View {
    /**
     * Last accepted touch point; it starts the next path segment, and the path restarts from it
     * after each commit.
     */
    private var mX = 0f
    private var mY = 0f
    /**
     * Canvas over scratchRegionBitmap; both stay null until onSizeChanged, so erasing before
     * layout does nothing.
     */
    private var drawableCanvas: Canvas? = null
    internal var scratchRegionBitmap: Bitmap? = null
    /**
     * Stroke still being built; after each commit it is reset to a single moveTo at the last
     * point.
     */
    private var erasePath = Path()
    private var touchPath = Path()
    private var bitmapPaint = Paint(Paint.DITHER_FLAG)
    private val erasePaint = Paint()
    private var gradientBackgroundPaint = Paint()
    private var overlayDrawable: BitmapDrawable? = null
    /**
     * Pattern image from the styled attribute; onSizeChanged replaces it with a copy scaled to the
     * view size.
     */
    private var scratchBitmap: Bitmap? = null
    private lateinit var mContext: Context
    private var attrs: AttributeSet? = null
    private var styleAttr = 0
    /**
     * Last measured reveal value; only checkRevealed writes it, on the main thread.
     */
    internal var mRevealPercent = 0f
    internal var mRevealListener: IRevealListener? = null
    /**
     * Number of pending transparency measurements; checkRevealed launches no new one while it is
     * above 1.
     */
    internal var mThreadCount = 0

    companion object {
        /**
         * Minimum movement in pixels along either axis before a move event extends the path.
         */
        private const val TOUCH_TOLERANCE = 4f
        const val STROKE_WIDTH = 12f
    }

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        this.attrs = attrs
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        this.attrs = attrs
        this.styleAttr = defStyleAttr
        init()
    }

    /**
     * Returns the eraser paint colour; with the CLEAR transfer mode that colour has no effect on
     * erased pixels.
     */
    fun getColor(): Int {
        return erasePaint.color
    }

    /**
     * Sets up the erasing stroke and loads the pattern, first by decoding it as a bitmap and, if
     * that yields null, by rendering it as a drawable.
     */
    private fun init() {

        erasePaint.apply {
            isAntiAlias = true
            isDither = true
            color = -0x10000
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.BEVEL
            strokeCap = Paint.Cap.ROUND
            // A porter mode to define how to erase the area
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        val array = mContext.obtainStyledAttributes(
            attrs,
            R.styleable.ScratchView,
            styleAttr,
            0
        )
        // Index 0 of the ScratchView styleable array holds the pattern resource; without the
        // attribute the bundled scratch pattern is used.
        val resourceId = array.getResourceId(
            0,
            R.drawable.ic_scratch_pattern
        )
        array.recycle()

        // The eraser is 12 * 6 = 72 pixels wide.
        erasePaint.strokeWidth =
            STROKE_WIDTH * 6
        try {
            // Set the bitmap to scratch pattern
            scratchBitmap = BitmapFactory.decodeResource(
                resources,
                resourceId
            )
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError, only the dimensions are read first, then a subsampled copy
            // aimed at about 300 by 300 pixels is decoded.
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeResource(
                resources,
                resourceId,
                options
            )
            options.inSampleSize = calculateInSampleSize(options, 300, 300)
            options.inJustDecodeBounds = false
            val bitmap: Bitmap? = BitmapFactory.decodeResource(resources, resourceId, options)
            scratchBitmap = bitmap
        }
        // Could not load the bitmap? Lets see if we have a drawable then
        if (scratchBitmap == null) {
            // BitmapFactory returns null for resources it cannot decode as a bitmap, such as
            // vector drawables, so those are drawn through a Canvas instead.
            val drawable: Drawable? = ContextCompat.getDrawable(context, resourceId)
            if (drawable != null) {
                scratchBitmap = drawableToBitmap(drawable)
            }
        }
    }

    /**
     * Calculate the in-size of bitmap which helps to reduce the memory uses
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        var heightOp = options.outHeight
        var widthOp = options.outWidth
        var inSampleSize = 1
        // Images already within the requested size keep factor 1. Otherwise the factor doubles
        // while both halved dimensions divided by it still reach the target. Example: for 1200 by
        // 900 with a 300 by 300 target, the halves are 600 and 450; factor 1 passes, and factor 2
        // fails on 450 / 2 = 225, so 2 is returned.
        if (heightOp > reqHeight || widthOp > reqWidth) {
            val halfHeight: Int = heightOp / 2
            val halfWidth: Int = widthOp / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * In this method, we will create a Scratch Pattern layer in two phase
     * 1. We will draw the bitmap from our resource
     * 2. Draw the bitmap to canvas instance and later it will be used to draw it on main Canvas
     */
    @Override
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resize your bitmap as per the size of the new width and height
        scratchBitmap = scratchBitmap?.let { Bitmap.createScaledBitmap(it, w, h, false) }
        // Create a drawable from the scratch bitmap
        overlayDrawable = BitmapDrawable(resources, scratchBitmap)
        // The scaled bitmap already matches the view, so CLAMP only governs edge pixels.
        overlayDrawable?.setTileModeXY(Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        // Create a bitmap with updated width and height to draw our pattern
        val dBitmap = Bitmap.createBitmap(
            width, height,
            Bitmap.Config.ARGB_8888
        )
        // A new offscreen bitmap is made on every size change, so earlier scratching is discarded
        // while mRevealPercent keeps its value.
        scratchRegionBitmap = dBitmap
        // Create a new canvas to support drawing
        drawableCanvas = scratchRegionBitmap?.let { Canvas(it) }
        // Create bounds for our drawable
        val viewBounds = Rect(0, 0, width, height)
        overlayDrawable?.bounds = viewBounds
        // Create gradient for our top layer
        val color1 =
            ContextCompat.getColor(context, R.color.scratch_start_gradient)
        val color2 =
            ContextCompat.getColor(context, R.color.scratch_end_gradient)
        // The gradient runs from the start colour at y = 0 to the end colour at the bottom edge.
        gradientBackgroundPaint.shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            color1,
            color2,
            Shader.TileMode.MIRROR
        )
        // The gradient is painted first so transparent parts of the pattern show it.
        drawableCanvas?.let {
            // Draw the gradient in canvas
            it.drawRect(viewBounds, gradientBackgroundPaint)
            // Draw the scratch bitmap in canvas
            overlayDrawable?.draw(it)
        }
    }

    /**
     * Draw our full view which contains original image and scratch pattern
     */
    @Override
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until onSizeChanged has created the offscreen bitmap; the uncommitted
        // path is drawn over it with the same clearing paint.
        scratchRegionBitmap?.let {
            // Draw our scratch area
            canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
            // Erase the area which is marked to erase
            canvas.drawPath(erasePath, erasePaint)
        }
    }

    /**
     * Begins a new stroke at the finger-down point.
     */
    private fun touchStart(x: Float, y: Float) {
        erasePath.reset()
        erasePath.moveTo(x, y)
        mX = x
        mY = y
    }
    /**
     * This method can be public in case you want to call it to reveal the full view
     */
    public fun clear() {
        // Bounds always start at 0, so the rectangle covers the whole offscreen bitmap: for width
        // 400, hWidth is 200, startX = (0 + 200) - 200 = 0 and endRightX = 400.
        val left = getViewBounds()[0]
        val top = getViewBounds()[1]
        val right = getViewBounds()[2]
        val bottom = getViewBounds()[3]
        val width = right - left
        val height = bottom - top

        val hWidth = width / 2
        val hHeight = height / 2

        val startX = (left + hWidth) - hWidth
        val startY = (top + hHeight) - hHeight
        val endRightX = startX + width
        val endBottomY = startY + height

        // A separate CLEAR paint fills the rectangle, so every pixel of the scratch layer becomes
        // transparent.
        val clear = Paint()
        clear.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        drawableCanvas?.drawRect(
            startX.toFloat(),
            startY.toFloat(),
            endRightX.toFloat(),
            endBottomY.toFloat(),
            clear
        )
        // The measurement is started before the redraw request, and its result arrives later on
        // the main thread.
        checkRevealed()
        invalidate()
    }

    private fun touchMove(x: Float, y: Float) {
        val dx = abs(x - mX)
        val dy = abs(y - mY)
        // Moves under 4 pixels on both axes are ignored. Otherwise a quadratic segment uses the
        // previous point as control and the midpoint as its end: moving from (10, 10) to (20, 14)
        // ends the curve at (15, 12), and drawPath then adds a line to (20, 14).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            erasePath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2)
            mX = x
            mY = y
            drawPath()
        }
        touchPath.reset()
        touchPath.addCircle(mX, mY, 30f, Path.Direction.CW)
    }

    private fun drawPath() {
        // Ends the segment at the last point and paints it into the offscreen bitmap, so erased
        // pixels remain after the path is reset.
        erasePath.lineTo(mX, mY)
        // commit the path to our offscreen
        drawableCanvas?.drawPath(erasePath, erasePaint)
        // kill this so we don't double draw
        touchPath.reset()
        // Restarting at the last point keeps consecutive segments joined.
        erasePath.reset()
        erasePath.moveTo(mX, mY)
        checkRevealed()
    }

    fun reveal() {
        clear()
    }

    private fun touchUp() {
        drawPath()
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStart(x, y)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                touchMove(x, y)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // The final path is committed through performClick, so accessibility clicks also
                // commit any pending path.
                performClick()
                invalidate()
            }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true
    }

    @Override
    override fun performClick(): Boolean {
        super.performClick()
        touchUp()
        return true
    }

    fun setRevealListener(listener: IRevealListener?) {
        mRevealListener = listener
    }

    internal fun isRevealed(): Boolean {
        // Once this is true, checkRevealed returns at once, so no further percentages or
        // onRevealed calls follow.
        return mRevealPercent >= 0.7 // 70% reveal
    }

    private fun checkRevealed() {
        // No measurement happens without a listener, so mRevealPercent does not change while none
        // is set.
        if (isRevealed() or (mRevealListener == null)) {
            return
        }
        val left = getViewBounds()[0]
        val top = getViewBounds()[1]
        val width = getViewBounds()[2] - left
        val height = getViewBounds()[3] - top
        // A launch is skipped while more than one measurement is already counted.
        if (mThreadCount > 1) {
            return
        }
        synchronized(this) { mThreadCount++ }

        // Starts on the main thread, switches to the IO dispatcher for the pixel scan, and resumes
        // on the main thread to update state and call the listener.
        GlobalScope.launch(Dispatchers.Main) {
            val newRevealPercent: Float? = withContext(Dispatchers.IO) {
                try {
                    scratchRegionBitmap?.let {
                        // The scan reads a bitmap made from the view-bounds region of
                        // scratchRegionBitmap; a null source bitmap gives a null result.
                        val bitmap = Bitmap.createBitmap(it, left, top, width, height)
                        return@let BitmapUtils.getTransparentPixelPercent(bitmap)
                    }
                } finally {
                    // The decrement sits in finally, so the counter drops even when the bitmap is
                    // missing or the crop throws.
                    synchronized(this@ScratchView) { mThreadCount-- }
                }
            }
            // Another measurement may have crossed the threshold meanwhile, and this result is
            // then dropped.
            if (isRevealed()) {
                return@launch
            }
            newRevealPercent?.let {
                val oldRevealPercent = mRevealPercent
                mRevealPercent = it
                // Only real changes are reported; a value equal to the previous one triggers no
                // callback.
                if (oldRevealPercent != it) {
                    mRevealListener?.onRevealPercentChangedListener(
                        this@ScratchView,
                        it
                    )
                }
            }
            // onRevealed follows the percentage callback of the measurement that reaches the
            // threshold.
            if (isRevealed()) {
                mRevealListener?.onRevealed(this@ScratchView)
            }
        }
    }

    /**
     * Convert drawable to bitmap
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap? {
        // A BitmapDrawable's own bitmap is returned as it is.
        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }
        // Drawables with no intrinsic size, such as colour drawables reporting -1, are rendered
        // into a 1 by 1 bitmap.
        val bitmap: Bitmap = if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        } else {
            Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Always has origin (0, 0) with the current width and height, so crops and clears cover the
     * whole view.
     */
    private fun getViewBounds(): IntArray {
        val x = 0
        val y = 0
        return intArrayOf(x, y, x + width, y + height)
    }

    /**
     * checkRevealed calls these on the main dispatcher.
     */
    interface IRevealListener {
        fun onRevealPercentChangedListener(siv: ScratchView, percent: Float)
        fun onRevealed(siv: ScratchView)
    }
}
