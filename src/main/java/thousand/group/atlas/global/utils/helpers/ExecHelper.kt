package thousand.group.atlas.global.utils.helpers

import android.os.Handler
import android.os.Looper

/**
 * Runs a block later on the main thread, also when called from the main thread itself: the block
 * is posted to the main looper and runs after the current work there.
 */
class ExecHelper {

    private val handler = Handler(Looper.getMainLooper())

    fun execute(block: () -> Unit) {
        handler.post { block() }
    }
}
