package thousand.group.atlas.global.utils.helpers

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.R

object ResErrorHelper {

    /**
     * The server's message from an error body {"message": "..."}. Without one, the HTTP status
     * line, e.g. "404 Not Found".
     */
    fun showErrorMessage(tag: String, response: Response<*>): String {
        val body = try {
            response.errorBody()?.string()
        } catch (e: IOException) {
            null
        }
        Log.i(tag, "Error code: ${response.code()}, body: $body")

        val message = try {
            val json = JsonParser.parseString(body ?: "")
            if (json is JsonObject && json.has("message") && json.get("message").isJsonPrimitive)
                json.get("message").asString
            else null
        } catch (e: RuntimeException) {
            null
        }
        return message ?: "${response.code()} ${response.message()}".trim()
    }

    /**
     * An HTTP error gives the server's message as above; a failure to reach the server (an
     * IOException) gives the no-connection message; anything else its own message.
     */
    fun showThrowableMessage(resourceManager: ResourceManager, tag: String, throwable: Throwable): String {
        Log.i(tag, "Error: $throwable")
        return when (throwable) {
            is HttpException -> throwable.response()?.let { showErrorMessage(tag, it) } ?: throwable.message()
            is IOException -> resourceManager.getString(R.string.message_error_internet_connection)
            else -> throwable.message ?: throwable.toString()
        }
    }
}
