package com.belvano.customer.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A voice note's waveform: one vertical bar per sample, centred, the loudest filling the height. */
class VoiceWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var samples: List<Int> = emptyList()

    fun setBarColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setSamples(samples: List<Int>) {
        this.samples = samples
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val max = samples.maxOrNull()?.takeIf { it > 0 } ?: return
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val slot = w / samples.size
        val barW = slot * 0.6f
        val cy = paddingTop + h / 2
        samples.forEachIndexed { i, v ->
            // Silent samples keep a dot-sized bar so the row still reads as a waveform.
            val bh = (v.coerceAtLeast(0) * h / max).coerceAtLeast(barW.coerceAtMost(h))
            val cx = paddingLeft + slot * i + slot / 2
            canvas.drawRect(cx - barW / 2, cy - bh / 2, cx + barW / 2, cy + bh / 2, paint)
        }
    }
}
