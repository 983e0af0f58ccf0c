/*
 * Checks the Koin graph that the running application has already started, since nothing here
 * starts it. Each presenter is fetched from a scope opened under its own name, and the Moxy view
 * state and binders it needs are looked up through MoxyReflector. One ServerService call is sent
 * to a MockWebServer and its path and header are checked. The 31 scope entries plus the GoodDetail
 * lookup give 32, the same number of views everyViewHasItsBinder expects, so adding a screen means
 * changing both tests.
 */
package thousand.group.azimutgas

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.arellomobile.mvp.MoxyReflector
import com.arellomobile.mvp.MvpPresenter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import thousand.group.atlas.global.service.ServerConfig
import thousand.group.atlas.global.service.ServerService
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import kotlin.reflect.KClass

/**
 * The app's Koin graph as AzimutApp builds it: every screen's presenter resolves from the scope its
 * screen opens, Moxy binds it to its view, and the network calls reach the configured server.
 */
@RunWith(RobolectricTestRunner::class)
class WiringTest {

    /**
     * Koin keeps one global context; without stopping it here, the application created for the
     * next test would try to start a second one.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Each pair is a scope id, also used as that scope's qualifier name, and the fully qualified
     * presenter class resolved in it. The classes are named as strings and loaded by reflection.
     */
    private val scopes: List<Pair<String, String>> = listOf(
        "AUTH_ACTIVITY_SCOPE" to "thousand.group.azimutgas.views.auth.presentations.activity.AuthPresenter",
        "LOGIN_SCOPE" to "thousand.group.azimutgas.views.auth.presentations.login.LoginPresenter",
        "SIGNUP_SCOPE" to "thousand.group.azimutgas.views.auth.presentations.signup.SignUpPresenter",
        "VERIFY_CODE_SCOPE" to "thousand.group.azimutgas.views.auth.presentations.verify_code.VerifyCodePresenter",
        "REGEDIT_SCOPE" to "thousand.group.azimutgas.views.auth.presentations.regedit.RegeditPresenter",
        "ENTER_NUMBER_SCOPE" to "thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.EnterNumberPresenter",
        "ENTER_PASS_SCOPE" to "thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.EnterPassPresenter",
        "PHOTO_SELECT_SCOPE" to "thousand.group.azimutgas.views.common.presentations.photo_select.PhotoSelectPresenter",
        "MAIN_ACTIVITY_SCOPE" to "thousand.group.azimutgas.views.main.presentations.activity.MainPresenter",
        "HOME_SCOPE" to "thousand.group.azimutgas.views.main.presentations.home.HomePresenter",
        "HISTORY_SCOPE" to "thousand.group.azimutgas.views.main.presentations.history.HistoryPresenter",
        "HEART_SCOPE" to "thousand.group.azimutgas.views.main.presentations.heart.HeartPresenter",
        "PROFILE_SCOPE" to "thousand.group.azimutgas.views.main.presentations.profile.ProfilePresenter",
        "BASKET_SCOPE" to "thousand.group.azimutgas.views.main.presentations.basket.BasketPresenter",
        "FORM_ORDER_SCOPE" to "thousand.group.azimutgas.views.main.presentations.form_order.FormOrderPresenter",
        "MAP_SCOPE" to "thousand.group.azimutgas.views.main.presentations.map.MapPresenter",
        "SEARCH_SCOPE" to "thousand.group.azimutgas.views.main.presentations.search.SearchPresenter",
        "HISTORY_DETAIL_SCOPE" to "thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailPresenter",
        "HISTORY_MAP_SCOPE" to "thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapPresenter",
        "COURIER_PROFILE_SCOPE" to "thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfilePresenter",
        "COMMENTS_LIST_SCOPE" to "thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListPresenter",
        "COMMENTS_CREATE_SCOPE" to "thousand.group.azimutgas.views.main.presentations.comments_create.CommentsCreatePresenter",
        "PROFILE_EDIT_SCOPE" to "thousand.group.azimutgas.views.main.presentations.profile_edit.ProfileEditPresenter",
        "PROFILE_ADDRESS_ADD_SCOPE" to "thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddPresenter",
        "PROFILE_CARD_ADD_SCOPE" to "thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddPresenter",
        "PROFILE_LANG_SCOPE" to "thousand.group.azimutgas.views.main.presentations.lang_change.LangChangePresenter",
        "CHANGE_PHONE_SCOPE" to "thousand.group.azimutgas.views.main.presentations.change_phone.ChangePhonePresenter",
        "PRIVACY_SCOPE" to "thousand.group.azimutgas.views.main.presentations.privacy.PrivacyPresenter",
        "WEB_CARD_SCOPE" to "thousand.group.azimutgas.views.main.presentations.web_card.WebCardPresenter",
        "NEWS_LIST_SCOPE" to "thousand.group.azimutgas.views.main.presentations.news_list.NewsListPresenter",
        "NEWS_DETAIL_SCOPE" to "thousand.group.azimutgas.views.main.presentations.news_detail.NewsDetailPresenter"
    )

    @Test
    fun everyPresenterResolvesAndHasAViewState() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val koin = GlobalContext.get().koin
        val failures = mutableListOf<String>()
        // Failures are collected instead of thrown, so one run reports every broken entry, not
        // just the first.
        for ((id, name) in scopes) {
            try {
                val clazz: KClass<*> = Class.forName(name).kotlin
                // Opens the scope as a screen would, with the id string as both the scope id and
                // its qualifier; getOrCreateScope reuses a scope already open under this id.
                val scope = koin.getOrCreateScope(id, named(id))
                // The application context is handed to the definition as its parameter, and the
                // result is typed Any because the class is known only at run time.
                val p = scope.get<Any>(clazz, null) { parametersOf(context) }
                assertTrue(p is MvpPresenter<*>)
                assertNotNull("view state of $name", MoxyReflector.getViewState(clazz.java))
                // Closes the scope so that each entry is resolved from its own scope.
                scope.close()
            } catch (e: Throwable) {
                failures += "$id: $e"
            }
        }
        // GoodDetailPresenter has no entry in the table and is fetched from the root scope instead
        // of a named one.
        val good = Class.forName("thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailPresenter").kotlin
        try { koin.get<Any>(good, null) { parametersOf(context) } } catch (e: Throwable) { failures += "GoodDetail: $e" }
        // The joined failures are the assertion message, so a failing run lists every scope id
        // with its exception.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    @Test
    fun everyViewHasItsBinder() {
        // The path is relative to the working directory, so the test expects to run from the
        // module folder that holds src/main/java.
        val root = java.io.File("src/main/java")
        // A view is a Kotlin source containing @InjectPresenter, skipping files with Binder in
        // their name; its path under src/main/java becomes the class name, so a/b/C.kt gives
        // a.b.C, which holds when the file is named after its class.
        val views = root.walk().filter { it.name.endsWith(".kt") && it.readText().contains("@InjectPresenter") && !it.name.contains("Binder") }
            .map { it.relativeTo(root).path.removeSuffix(".kt").replace('/', '.') }.toList()
        // The count is fixed at 32, so adding or removing a view fails here until the number is
        // changed.
        assertEquals(32, views.size)
        for (v in views) {
            // Null means Moxy produced no binder for the class, and the next line then fails with
            // the class name.
            val binders = MoxyReflector.getPresenterBinders(Class.forName(v))
            assertNotNull(v, binders)
            // Only the first binder is read; each view must declare exactly one presenter field,
            // and that presenter must have a view state.
            val fields = (binders!![0] as com.arellomobile.mvp.PresenterBinder<*>).presenterFields
            assertEquals(v, 1, fields.size)
            assertNotNull(v, MoxyReflector.getViewState(fields[0].presenterClass))
        }
    }

    @Test
    fun serverServiceSendsTheTokenToTheConfiguredAddress() {
        val server = MockWebServer()
        // The one queued reply answers the sign-out call.
        server.enqueue(MockResponse().setBody("{}"))
        server.start()
        try {
            // server.url("/") gives the root address with a trailing slash, so relative paths such
            // as user/sign-out append to it.
            ServerConfig.baseUrl = server.url("/").toString()
            val koin = GlobalContext.get().koin
            // The token is stored through the LocaleStorage the graph provides, and the request's
            // Authorization header is expected to carry it.
            koin.get<LocaleStorage>().setAccessToken("tok123")
            // blockingAwait waits for the call to finish, so the request has reached the server
            // before takeRequest reads it.
            koin.get<ServerService>().signOut().blockingAwait()
            val req = server.takeRequest()
            assertEquals("/user/sign-out", req.path)
            assertEquals("Bearer tok123", req.getHeader("Authorization"))
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.shutdown()
        }
    }
}
