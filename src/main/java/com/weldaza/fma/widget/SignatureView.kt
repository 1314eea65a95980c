/*
 * Records finger strokes both as a drawn Path and as text points. A touch down starts a new path
 * segment and a new stroke list; moves and the lift add points to the last stroke. Each event
 * redraws the view, and clear resets both the path and the strokes. For example, two strokes read
 * "10,20 15,25;40,40".
 */
package com.weldaza.fma.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A pad that the finger signs on; [signature] is the strokes as "x,y" points, strokes split by ";". */
class SignatureView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val path = Path()
    private val strokes = mutableListOf<MutableList<String>>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }

    /** Told each time the pad goes from empty to signed or back. */
    var onSignedChanged: ((Boolean) -> Unit)? = null

    val isSigned: Boolean get() = strokes.isNotEmpty()

    val signature: String get() = strokes.joinToString(";") { it.joinToString(" ") }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val point = "${event.x.toInt()},${event.y.toInt()}"
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(event.x, event.y)
                strokes.add(mutableListOf(point))
                // Only the first stroke reports true, so the callback fires once on the change
                // from empty to signed.
                if (strokes.size == 1) onSignedChanged?.invoke(true)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                // lastOrNull means a move that arrives without an earlier down adds no point.
                strokes.lastOrNull()?.add(point)
            }
        }
        invalidate()
        return true
    }

    fun clear() {
        path.reset()
        strokes.clear()
        invalidate()
        // Reports false even when the pad was already empty.
        onSignedChanged?.invoke(false)
    }

    override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)
}
