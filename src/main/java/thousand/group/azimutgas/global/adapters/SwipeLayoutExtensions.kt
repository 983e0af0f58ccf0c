package thousand.group.azimutgas.global.adapters

import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import java.util.WeakHashMap

private val startOpenListeners = WeakHashMap<SwipeLayout, SwipeLayout.SwipeListener>()
private val handReleaseListeners = WeakHashMap<SwipeLayout, SwipeLayout.SwipeListener>()

/**
 * Sets the block run each time the layout starts to open. Like a setter, each call replaces the
 * block an earlier call set on this layout (a recycled row is bound again and again).
 */
fun SwipeLayout.onSwipeStartOpen(block: () -> Unit) {
    startOpenListeners.remove(this)?.let { removeSwipeListener(it) }
    val listener = object : SimpleSwipeListener() {
        override fun onStartOpen(layout: SwipeLayout?) {
            block()
        }
    }
    startOpenListeners[this] = listener
    addSwipeListener(listener)
}

/**
 * Sets the block run with the layout and the release velocities each time the user lets go of it;
 * each call replaces the block an earlier call set on this layout.
 */
fun SwipeLayout.onSwipeHandRelease(block: (layout: SwipeLayout, xvel: Float, yvel: Float) -> Unit) {
    handReleaseListeners.remove(this)?.let { removeSwipeListener(it) }
    val listener = object : SimpleSwipeListener() {
        override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
            block(layout, xvel, yvel)
        }
    }
    handReleaseListeners[this] = listener
    addSwipeListener(listener)
}
