package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.R

/**
 * Dims the camera preview around a centred window, where the product's barcode is to be held. The
 * window is as wide as three quarters of the view and half as high as it is wide.
 */
class ProductScannerOverlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.product_scanner_background_tint)
    }
    private val overlayPath = Path().apply { fillType = Path.FillType.EVEN_ODD }
    private val window = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val windowWidth = w * 0.75f
        val windowHeight = windowWidth / 2
        window.set((w - windowWidth) / 2, (h - windowHeight) / 2, (w + windowWidth) / 2, (h + windowHeight) / 2)
        overlayPath.reset()
        overlayPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        overlayPath.addRect(window, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(overlayPath, overlayPaint)
    }
}
