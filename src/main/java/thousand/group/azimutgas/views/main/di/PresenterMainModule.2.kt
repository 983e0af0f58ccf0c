package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.qualifier.named
import org.koin.dsl.module
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity
import thousand.group.azimutgas.views.main.presentations.activity.MainPresenter
import thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListDialogFragment
import thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListPresenter
import thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfileFragment
import thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfilePresenter
import thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailFragment
import thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailPresenter
import thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapFragment
import thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapPresenter

/**
 * Each view type has its own named scope, so each presenter is dropped with its view's scope.
 */
val presenterMainModule = module {

    /**
     * Presenters scoped to their views; the first definition parameter
     * is the [Context] the presenter works with
     */
    scope(named<MainActivity>()) {

        /**
         * Main activity presenter
         */
        scoped { (context: Context) ->
            MainPresenter(
                context = context,
                resources = ResourceManager(context),
                interactor = get()
            )
        }
    }


    // interactor is resolved by get() when the presenter is first created, so a missing definition
    // fails only then.
    scope(named<HistoryDetailFragment>()) {
        // Scoped gives one presenter per scope instance: the context is read only on the first
        // lookup, and later lookups in the same scope return the cached presenter, ignoring any
        // new context.
        scoped { (context: Context) ->
            HistoryDetailPresenter(
                context = context,
                resources = ResourceManager(context),
                interactor = get()
            )
        }
    }

    scope(named<HistoryMapFragment>()) {
        scoped { (context: Context) ->
            HistoryMapPresenter(
                context = context,
                resources = ResourceManager(context),
                interactor = get()
            )
        }
    }

    scope(named<CourierProfileFragment>()){
        scoped { (context: Context) ->
            CourierProfilePresenter(
                context = context,
                resources = ResourceManager(context),
                interactor = get()
            )
        }
    }

    scope(named<CommentsListDialogFragment>()){
        // The first definition parameter must be a Context, or the destructuring cast fails when
        // the presenter is created.
        scoped { (context: Context) ->
            CommentsListPresenter(
                context = context,
                resources = ResourceManager(context),
                interactor = get()
            )
        }
    }

}
