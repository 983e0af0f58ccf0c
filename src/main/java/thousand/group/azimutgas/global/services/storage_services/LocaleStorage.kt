package thousand.group.azimutgas.global.services.storage_services

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import thousand.group.azimutgas.models.global_models.simple_models.User

/**
 * Keeps the session in the EasyPrefs store that AzimutApp sets up; every value is read back under
 * the key it was saved under. The user model is kept as its JSON.
 */
class LocaleStorage {

    fun saveUser(access: Boolean) = Prefs.putBoolean(KEY_USER_SAVED, access)

    fun isUserSaved(): Boolean = Prefs.getBoolean(KEY_USER_SAVED, false)

    fun saveUserModel(user: User) = Prefs.putString(KEY_USER_MODEL, Gson().toJson(user))

    /**
     * Null when no user has been saved, or after deleteUserModel.
     */
    fun getUserModel(): User? {
        val json = Prefs.getString(KEY_USER_MODEL, null) ?: return null
        return Gson().fromJson(json, User::class.java)
    }

    fun deleteUserModel() = Prefs.remove(KEY_USER_MODEL)

    fun setAccessToken(token: String) = Prefs.putString(KEY_ACCESS_TOKEN, token)

    /**
     * An empty string until a token has been saved.
     */
    fun getAccessToken(): String = Prefs.getString(KEY_ACCESS_TOKEN, "") ?: ""

    fun setLanguage(code: String) = Prefs.putString(KEY_LANGUAGE, code)

    /**
     * The locale code ("ru", "kk", "en"); "ru" until one has been saved.
     */
    fun getLanguage(): String = Prefs.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE

    /**
     * 1 means on and 0 off, as the server sends them; 0 until one has been saved.
     */
    fun setPush(mode: Int) = Prefs.putInt(KEY_PUSH, mode)

    fun getPush(): Int = Prefs.getInt(KEY_PUSH, 0)

    fun setSound(mode: Int) = Prefs.putInt(KEY_SOUND, mode)

    fun getSound(): Int = Prefs.getInt(KEY_SOUND, 0)

    companion object {
        private const val KEY_USER_SAVED = "KEY_USER_SAVED"
        private const val KEY_USER_MODEL = "KEY_USER_MODEL"
        private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
        private const val KEY_LANGUAGE = "KEY_LANGUAGE"
        private const val KEY_PUSH = "KEY_PUSH"
        private const val KEY_SOUND = "KEY_SOUND"
        private const val DEFAULT_LANGUAGE = "ru"
    }
}
