/*
 * Wraps an Android Context so callers can fetch strings, colors, dimensions, drawables and typed
 * arrays by resource id without holding the Context themselves. Each getter passes the id straight
 * to Context or ContextCompat.
 */
package thousand.group.atlas.global.system

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class ResourceManager(private val context: Context) {

    fun getString(@StringRes id: Int): String {
        return context.getString(id)
    }

    fun getColor(@ColorRes id: Int): Int {
        return ContextCompat.getColor(context, id)
    }

    /**
     * The result is in pixels, scaled for the screen, so 16dp at density 2.0 returns 32.0f.
     */
    fun getDimension(@DimenRes id: Int): Float {
        return context.resources.getDimension(id)
    }

    fun getDrawable(@DrawableRes id: Int): Drawable? {
        return ContextCompat.getDrawable(context, id)
    }

    /**
     * The caller must recycle the returned TypedArray once it has finished reading it.
     */
    fun getArray(@ArrayRes id: Int): TypedArray {
        return context.resources.obtainTypedArray(id)
    }
}
