package thousand.group.atlas.global.utils.helpers

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * What MainActivity shows around a fragment, carried in the fragment's tag as JSON: whether the
 * bottom bar is shown, which of its items is checked (null for none) and the status bar colour
 * resource (null for the default).
 */
class MainFragmentHelper(
    val fragmentTag: String,
    val needToAdd: Boolean = false,
    val bottomNavPos: Int? = null,
    val statusBarColor: Int? = null
) {

    companion object {

        fun getJsonFragmentTag(helper: MainFragmentHelper): String = Gson().toJson(helper)

        /**
         * false for a tag that is not such JSON.
         */
        fun isShowBottomNavBar(tag: String): Boolean = fromTag(tag)?.needToAdd ?: false

        fun getBottomNavPos(tag: String): Int? = fromTag(tag)?.bottomNavPos

        fun getStatusBarColorRes(tag: String): Int? = fromTag(tag)?.statusBarColor

        private fun fromTag(tag: String): MainFragmentHelper? {
            return try {
                Gson().fromJson(tag, MainFragmentHelper::class.java)
            } catch (e: JsonParseException) {
                null
            }
        }
    }
}
