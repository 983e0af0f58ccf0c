package thousand.group.atlas.global.utils.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

object BitmapHelper {

    /**
     * Decodes the image at uri, scaled down by powers of two while it stays at least width x height,
     * and passes it to onLoaded. Nothing is called when the image cannot be read.
     */
    fun getBitmapFromUri(context: Context, uri: Uri, width: Int, height: Int, onLoaded: (Bitmap) -> Unit) {
        try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }

            var sampleSize = 1
            while (width > 0 && height > 0 &&
                bounds.outWidth / (sampleSize * 2) >= width && bounds.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2
            }

            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            bitmap?.let(onLoaded)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}
