/*
 * Sets up process-wide state when the application starts: the Koin dependency graph from
 * appModule, a no-op global RxJava error handler, and the Prefs store under the package name in
 * private mode.
 */
package thousand.group.azimutgas.app

import android.app.Application
import android.content.Context
import com.pixplicity.easyprefs.library.Prefs
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import thousand.group.azimutgas.global.di.appModule

class AzimutApp : Application() {

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@AzimutApp)
            modules(appModule)
        }

        // Swallow undeliverable Rx errors
        RxJavaPlugins.setErrorHandler { }
        // Android runs Application.onCreate before any activity, so all three are ready before any
        // screen is created.
        initPrefs()
    }

    private fun initPrefs() {
        Prefs.Builder().setContext(this).setMode(Context.MODE_PRIVATE).setPrefsName(packageName)
        .setUseDefaultSharedPreference(true).build()
    }
}
