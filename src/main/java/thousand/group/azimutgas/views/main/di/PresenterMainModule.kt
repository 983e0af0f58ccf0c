package thousand.group.azimutgas.views.main.di

import android.content.Context
import org.koin.core.qualifier.named
import org.koin.dsl.module
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderPresenter
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailPresenter
import thousand.group.azimutgas.views.main.presentations.map.MapPresenter
import thousand.group.azimutgas.views.main.presentations.search.SearchPresenter

val presenterMainModule = module {

    // The scope id a screen opens must match these names exactly, or lookups fail.
    scope(named("MAIN_ACTIVITY_SCOPE")) { mainActivityScope }

    scope(named("HOME_SCOPE")) { homeScope }
    scope(named("HISTORY_SCOPE")) { historyScope }
    scope(named("HEART_SCOPE")) { heartScope }
    scope(named("PROFILE_SCOPE")) { profileScope }
    scope(named("BASKET_SCOPE")) { basketScope }

    scope(named("FORM_ORDER_SCOPE")) {
        // Koin builds this once per scope instance with the Context from the first request. Later
        // requests in the same scope get the cached presenter and ignore any new Context.
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            FormOrderPresenter(
                context,
                resourceManager,
                get()
            )
        }
    }

    scope(named("MAP_SCOPE")) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            MapPresenter(context, resourceManager, get())
        }
    }

    scope(named("SEARCH_SCOPE")) {
        scoped { (context: Context) ->
            val resourceManager = ResourceManager(context)
            SearchPresenter(context, resourceManager, get())
        }
    }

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
    // and category id. Parameters must be passed in this order: the good model, then the category
    // id.
    factory { (goodModel:GoodModel, parentCategoryId: Long) ->  GoodDetailPresenter(appContext, get(), goodModel, parentCategoryId) }

}
