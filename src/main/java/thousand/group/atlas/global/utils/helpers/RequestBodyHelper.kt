package thousand.group.atlas.global.utils.helpers

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

object RequestBodyHelper {

    /**
     * A text/plain part holding value.toString(); null gives an empty part.
     */
    fun getRequestBodyText(value: Any?): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), value?.toString() ?: "")
    }

    /**
     * The bitmap as a JPEG file part named name ("name.jpg"); null when it cannot be compressed.
     */
    fun getMultipartData(name: String, bitmap: Bitmap): MultipartBody.Part? {
        val stream = ByteArrayOutputStream()
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) return null
        val body = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray())
        return MultipartBody.Part.createFormData(name, "$name.jpg", body)
    }
}
