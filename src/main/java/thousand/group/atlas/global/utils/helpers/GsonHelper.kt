package thousand.group.atlas.global.utils.helpers

import com.google.gson.Gson

object GsonHelper {

    /**
     * Throws Gson's JsonSyntaxException when json does not parse as clazz.
     */
    fun <T> getObjectFromString(json: String, clazz: Class<T>): T {
        return Gson().fromJson(json, clazz)
    }
}
