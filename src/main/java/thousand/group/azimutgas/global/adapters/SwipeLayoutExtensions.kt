package thousand.group.azimutgas.global.adapters

import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout

/**
 * Adds a listener that runs block each time the layout starts to open. Listeners add up: each call
 * adds one more.
 */
fun SwipeLayout.onSwipeStartOpen(block: () -> Unit) {
    addSwipeListener(object : SimpleSwipeListener() {
        override fun onStartOpen(layout: SwipeLayout?) {
            block()
        }
    })
}

/**
 * Adds a listener that runs block with the layout and the release velocities each time the user
 * lets go of it.
 */
fun SwipeLayout.onSwipeHandRelease(block: (layout: SwipeLayout, xvel: Float, yvel: Float) -> Unit) {
    addSwipeListener(object : SimpleSwipeListener() {
        override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
            block(layout, xvel, yvel)
        }
    })
}
