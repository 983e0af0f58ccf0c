/*
 * Koin module providing the photo-select presenter inside a named scope. The caller passes a
 * Context when resolving it, and that Context is used both directly and to build a fresh
 * ResourceManager. The remaining dependency comes from the graph.
 */
package thousand.group.azimutgas.views.common.di

import android.content.Context
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.common.presentations.photo_select.PhotoSelectPresenter

val presenterCommonModule: Module = module {

    // Code resolving the presenter must first create or get a scope with this exact name.
    scope(named("PHOTO_SELECT_SCOPE")) {
        // The lambda destructures injection parameters, so resolution must pass a Context, for
        // example with parametersOf. One presenter is kept per scope instance until that scope is
        // closed.
        scoped { (context: Context) ->
            PhotoSelectPresenter(context, ResourceManager(context), get())
        }
    }
}
