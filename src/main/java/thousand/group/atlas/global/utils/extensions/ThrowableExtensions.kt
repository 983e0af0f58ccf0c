package thousand.group.atlas.global.utils.extensions

import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.ResErrorHelper

/**
 * The text ResErrorHelper.showThrowableMessage gives for this error.
 */
fun Throwable.errorMessage(resourceManager: ResourceManager): String =
    ResErrorHelper.showThrowableMessage(resourceManager, "ErrorHandler", this)
