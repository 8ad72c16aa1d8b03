/*
 * Horizontal slider drawn as a light gray track with a square green thumb whose side equals the
 * view's height. Dragging moves the thumb under the finger. On release, a thumb past 80% of the
 * track animates to the end with target progress 1f, and any other thumb animates back to 0 with
 * 0f; SlideUpdateListener receives the view and that target.
 */
package com.shsh.wfyswwyl.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.*
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.slide.SlideUpdateListener

class SlideView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun interface SlideListener { fun onSlide(progress: Float) }

    @JvmField var currentOffset = 0f
    @JvmField var slideListener: SlideListener? = null
    private val thumb = Paint().apply { color = Color.rgb(46, 125, 50) }
    /**
     * Left edge of the thumb at the far end; with width 500 and height 50 this is 450.
     */
    private val end get() = (width - height).toFloat()

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.LTGRAY)
        canvas.drawRect(currentOffset, 0f, currentOffset + height, height.toFloat(), thumb)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            // Centers the thumb on the finger, clamped to the track: x 300 with height 50 gives
            // 275.
            currentOffset = (event.x - height / 2f).coerceIn(0f, end)
            invalidate()
        } else if (event.action == MotionEvent.ACTION_UP) {
            // In that example, the thumb must pass 360 to complete.
            val done = currentOffset > end * 0.8f
            ValueAnimator.ofFloat(currentOffset, if (done) end else 0f).apply {
                addUpdateListener(SlideUpdateListener(this@SlideView, if (done) 1f else 0f))
            }.start()
        }
        // Returning true for every action, including ACTION_DOWN, keeps the move and up events of
        // the gesture coming to this view.
        return true
    }
}
