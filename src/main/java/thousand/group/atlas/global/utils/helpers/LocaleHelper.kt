package thousand.group.atlas.global.utils.helpers

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage

object LocaleHelper {

    /**
     * A context whose resources use the stored language (LocaleStorage.getLanguage); the language
     * also becomes the default locale.
     */
    fun wrap(context: Context): Context {
        val locale = Locale(LocaleStorage().getLanguage())
        Locale.setDefault(locale)

        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return ContextWrapper(context.createConfigurationContext(config))
    }
}
