/*
 * Converts a Throwable to text through the errorMessage extension and ResourceManager, then passes
 * it to an optional callback.
 */
package thousand.group.atlas.global.utils

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.extensions.errorMessage

class ErrorHandler(private val resourceManager: ResourceManager) {

    fun proceed(error: Throwable, messageListener: (String) -> Unit = {}) {
        messageListener(error.errorMessage(resourceManager))
    }

}
