/*
 * Reserves divider space in getItemOffsets and paints the divider into that space in onDraw. The
 * first adapter position gets room above and below it, and every other position gets room below
 * only. As a result, neighbouring items share a single divider.
 */
package thousand.group.azimutgas.global.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider drawable above the first item, between items and below the last of itemCount,
 * across the list's width inside its padding.
 */
class VerticalListItemDecorationWithEdges(
    context: Context,
    private val itemCount: Int,
    @DrawableRes divider: Int
) : RecyclerView.ItemDecoration() {

    /**
     * ContextCompat.getDrawable may return null. When it does, both methods return early, so no
     * space is added and nothing is drawn.
     */
    private val dividerDrawable = ContextCompat.getDrawable(context, divider)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: with a divider 2 px high, item 0 gets 2 px on top and 2 px on the bottom. Item
        // 1 gets only 2 px on the bottom, so exactly one 2 px gap sits between the two items.
        val height = dividerDrawable?.intrinsicHeight ?: return
        val position = parent.getChildAdapterPosition(view)
        // A child being removed, or not yet laid out against the adapter, has no known position.
        // It gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        if (position == 0) outRect.top = height
        outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = dividerDrawable ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= itemCount) continue
            if (position == 0) {
                // This uses the space reserved by outRect.top. For example, with child.top = 2 and
                // a 2 px divider, the bounds run from 0 to 2 vertically.
                drawable.setBounds(left, child.top - drawable.intrinsicHeight, right, child.top)
                drawable.draw(c)
            }
            drawable.setBounds(left, child.bottom, right, child.bottom + drawable.intrinsicHeight)
            drawable.draw(c)
        }
    }
}
