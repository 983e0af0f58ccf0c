/*
 * Registers the main section's presenters with Koin, each under its own named scope, so a view
 * that opens a scope with the matching name gets one presenter for that scope's lifetime. Each
 * scope body either declares a `scoped` definition inline or reads a private `ScopeSet` extension
 * property whose getter does the registering. Every inline definition takes the `Context` as its
 * first definition parameter, builds a `ResourceManager` from that same context and resolves the
 * remaining constructor argument with `get()` from the graph.
 */
package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeSet
import org.koin.dsl.module
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.presentations.activity.MainPresenter
import thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListPresenter
import thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfilePresenter
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderPresenter
import thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailPresenter
import thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapPresenter
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailPresenter
import thousand.group.azimutgas.views.main.presentations.map.MapPresenter
import thousand.group.azimutgas.views.main.presentations.search.SearchPresenter

/**
 * The qualifier strings are the only link between these definitions and the views, so renaming one
 * here means renaming it wherever that scope is created, or lookups in that scope find no
 * presenter.
 */
val presenterMainModule = module {

    // The lambda's receiver is the ScopeSet, so reading the extension property runs its getter,
    // and that getter call is what adds the definitions; the Unit value itself is discarded.
    scope(named("MAIN_ACTIVITY_SCOPE")) { mainActivityScope }

    scope(named("HOME_SCOPE")) { homeScope }
    scope(named("HISTORY_SCOPE")) { historyScope }
    scope(named("HEART_SCOPE")) { heartScope }
    scope(named("PROFILE_SCOPE")) { profileScope }
    scope(named("BASKET_SCOPE")) { basketScope }

    // Within one open scope the presenter is created on first request and then reused, so the
    // Context passed with parametersOf on that first request is the one the presenter keeps.
    scope(named("FORM_ORDER_SCOPE")) {
        // Destructuring reads the first definition parameter as a Context, so resolving this
        // presenter without parameters, or with a different first value, fails at lookup time.
        scoped { (context: Context) ->
            FormOrderPresenter(
                context,
                ResourceManager(context),
                get()
            )
        }
    }

    // Same shape as the form order scope: the context, a fresh ResourceManager built on it, and a
    // graph-resolved third argument.
    scope(named("MAP_SCOPE")) {
        scoped { (context: Context) ->
            MapPresenter(context, ResourceManager(context), get())
        }
    }

    scope(named("SEARCH_SCOPE")) {
        scoped { (context: Context) ->
            SearchPresenter(context, ResourceManager(context), get())
        }
    }

    // History detail and history map have separate scope names, so their presenters are created
    // and released independently.
    scope(named("HISTORY_DETAIL_SCOPE")) { historyDetailScope }
    scope(named("HISTORY_MAP_SCOPE")) { historyMapScope }

    scope(named("COURIER_PROFILE_SCOPE")) { courierProfileScope }

    scope(named("COMMENTS_LIST_SCOPE")) { commentsListScope }
    scope(named("COMMENTS_CREATE_SCOPE")) { commentsCreateScope }

    scope(named("PROFILE_EDIT_SCOPE")) { profileEditScope }

    scope(named("PROFILE_ADDRESS_ADD_SCOPE")) { profileAddressAddScope }
    scope(named("PROFILE_CARD_ADD_SCOPE")) { profileCardAddScope }

    scope(named("PROFILE_LANG_SCOPE")) { profileLangScope }
    scope(named("CHANGE_PHONE_SCOPE")) { changePhoneScope }
    scope(named("PRIVACY_SCOPE")) { privacyScope }
    scope(named("WEB_CARD_SCOPE")) { webCardScope }

    scope(named("NEWS_LIST_SCOPE")) { newsListScope }
    scope(named("NEWS_DETAIL_SCOPE")) { newsDetailScope }

    // A factory makes a fresh presenter on every request, so each detail screen keeps its own good
    // id. The first parameter must be the Context.
    factory { GoodDetailPresenterFactory(this, it) }

}

/**
 * Each view's scope (opened by the id the view uses) registers its presenter; the first definition
 * parameter is the [Context] the presenter works with.
 */
private val ScopeSet.mainActivityScope: Unit
    get() {
        /**
         * Main activity presenter
         */
        scoped { (context: Context) ->
            MainPresenter(
                context = context,
                resourceManager = ResourceManager(context),
                interactor = get()
            )
        }
    }

/**
 * Each one-line getter hands its ScopeSet to a helper, which receives the scope set to add that
 * screen's definitions to.
 */
private val ScopeSet.homeScope: Unit get() = HomePresenterDefinition(this)
private val ScopeSet.historyScope: Unit get() = HistoryPresenterDeclaration(this)
private val ScopeSet.heartScope: Unit get() = HeartPresenterDeclaration(this)
private val ScopeSet.profileScope: Unit get() = ProfilePresenterDeclaration(this)
private val ScopeSet.basketScope: Unit get() = BasketPresenterDeclaration(this)

/**
 * Named arguments pin each value to its parameter; context and resourceManager are both built from
 * the one Context given at resolution.
 */
private val ScopeSet.historyDetailScope: Unit
    get() {
        // A new ResourceManager is built for each presenter instance rather than shared between
        // scopes.
        scoped { (context: Context) ->
            HistoryDetailPresenter(
                context = context,
                resourceManager = ResourceManager(context),
                interactor = get()
            )
        }
    }

private val ScopeSet.historyMapScope: Unit
    get() {
        scoped { (context: Context) ->
            HistoryMapPresenter(
                context = context,
                resourceManager = ResourceManager(context),
                interactor = get()
            )
        }
    }

private val ScopeSet.courierProfileScope: Unit
    get() {
        scoped { (context: Context) ->
            CourierProfilePresenter(
                context = context,
                resourceManager = ResourceManager(context),
                interactor = get()
            )
        }
    }

/**
 * The interactor's type is inferred from CommentsListPresenter's constructor, so a matching
 * definition must exist in a loaded module.
 */
private val ScopeSet.commentsListScope: Unit
    get() {
        scoped { (context: Context) ->
            CommentsListPresenter(
                context = context,
                resourceManager = ResourceManager(context),
                interactor = get()
            )
        }
    }

/**
 * From here to the end every getter delegates to a helper taking the ScopeSet, each matching a
 * scope name declared in the module above.
 */
private val ScopeSet.commentsCreateScope: Unit get() = CommentsCreatePresenterDefinition(this)
private val ScopeSet.profileEditScope: Unit get() = ProfileEditPresenterDefinition(this)
private val ScopeSet.profileAddressAddScope: Unit get() = ProfileAddressAddPresenterDefinition(this)
private val ScopeSet.profileCardAddScope: Unit get() = ProfileCardAddPresenterDefinition(this)
private val ScopeSet.profileLangScope: Unit get() = LangChangePresenterDefinition(this)
private val ScopeSet.changePhoneScope: Unit get() = ChangePhonePresenterDefinition(this)
private val ScopeSet.privacyScope: Unit get() = PrivacyPresenterDefinition(this)
private val ScopeSet.webCardScope: Unit get() = WebCardPresenterDefinition(this)
private val ScopeSet.newsListScope: Unit get() = NewsListPresenterDefinition(this)
private val ScopeSet.newsDetailScope: Unit get() = NewsDetailPresenterDeclaration(this)
