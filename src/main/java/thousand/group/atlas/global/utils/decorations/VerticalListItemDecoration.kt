package thousand.group.atlas.global.utils.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * space pixels below every item of a vertical list but the last of itemCount.
 */
class VerticalListItemDecoration(private val space: Int, private val itemCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < itemCount - 1) {
            outRect.bottom = space
        }
    }
}
