/*
 * Exercises shared helpers on their own. Paginator is driven through a recording view,
 * MainFragmentHelper tags are built and parsed back, LocaleStorage values are written by one
 * instance and read by another, and ResErrorHelper turns Retrofit responses and exceptions into
 * text. A plain Application is used under Robolectric instead of the app's own, so no Koin graph
 * or app setup runs. This is why the one test that needs preferences sets up Prefs itself.
 */
package thousand.group.azimutgas.global

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.pixplicity.easyprefs.library.Prefs
import io.reactivex.Single
import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import thousand.group.atlas.global.system.ResourceManager
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.atlas.global.utils.helpers.ResErrorHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.presentation.Paginator
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User

/**
 * The rules the screens rest on: paging, the fragment tag MainActivity reads back, the stored
 * session and the error text shown from a server answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedRulesTest {

    /** Records what a Paginator asks its view to show. */
    private class Recorder : Paginator.ViewController<String> {
        /**
         * Each list passed to showData with true is appended, so the list's size counts how many
         * times data was shown.
         */
        val data = mutableListOf<List<String>>()
        /**
         * These hold the last value passed in; null means the call never came.
         */
        var empty: Boolean? = null
        var emptyError: Throwable? = null
        var errorMessage: Throwable? = null
        var pageProgress = false

        /**
         * Empty and refresh progress are not checked, so these calls are ignored.
         */
        override fun showEmptyProgress(show: Boolean) {}
        override fun showEmptyError(show: Boolean, error: Throwable?) { emptyError = error }
        override fun showEmptyView(show: Boolean) { empty = show }
        override fun showData(show: Boolean, data: List<String>) { if (show) this.data.add(data) }
        override fun showErrorMessage(error: Throwable) { errorMessage = error }
        override fun showRefreshProgress(show: Boolean) {}
        override fun showPageProgress(show: Boolean) { pageProgress = show }
    }

    @Test
    fun paginatorLoadsPagesInOrderAndStopsAtAnEmptyPage() {
        // There is no page 3, and the loader below answers it with an empty list.
        val pages = mapOf(1 to listOf("a", "b"), 2 to listOf("c"))
        val requested = mutableListOf<Int>()
        val view = Recorder()
        // The loader records each page it is asked for. Since the test asserts straight after each
        // call, it relies on the Singles delivering their result before the call returns.
        val paginator = Paginator({ page -> requested.add(page); Single.just(pages[page] ?: emptyList()) }, view)

        paginator.refresh()
        assertEquals(listOf("a", "b"), view.data.last())
        // false means the Paginator reported the list as not empty.
        assertEquals(false, view.empty)

        paginator.loadNewPage()
        // Pages are appended, so page 2 adds c after a and b.
        assertEquals(listOf("a", "b", "c"), view.data.last())

        // Page 3 is empty: the list ends, nothing new is shown and no further page is asked for.
        paginator.loadNewPage()
        // This call, made after the empty page 3, sends no request: requested stays 1, 2, 3, and
        // only two lists were ever shown.
        paginator.loadNewPage()
        assertEquals(listOf(1, 2, 3), requested)
        assertEquals(2, view.data.size)
        // Page progress is off again once the end is reached.
        assertFalse(view.pageProgress)

        // A refresh starts again from page 1 and replaces the list.
        paginator.refresh()
        // Only page 1 is requested again, giving 1, 2, 3, 1, and the shown list is a and b alone.
        assertEquals(listOf(1, 2, 3, 1), requested)
        assertEquals(listOf("a", "b"), view.data.last())
    }

    @Test
    fun paginatorShowsEmptyAndErrorStates() {
        val empty = Recorder()
        // An empty first page shows the empty view and never calls showData with true.
        Paginator<String>({ Single.just(emptyList()) }, empty).refresh()
        assertEquals(true, empty.empty)
        assertTrue(empty.data.isEmpty())

        val failing = Recorder()
        val error = IOException("down")
        // An error on the first page goes to the empty-error state, not to the error message.
        Paginator<String>({ Single.error(error) }, failing).refresh()
        assertEquals(error, failing.emptyError)
        assertNull(failing.errorMessage)

        // A failing next page keeps the shown list and only reports the error.
        val view = Recorder()
        // Page 1 succeeds with a, and every later page fails with the same error.
        val paginator = Paginator({ page -> if (page == 1) Single.just(listOf("a")) else Single.error(error) }, view)
        paginator.refresh()
        paginator.loadNewPage()
        assertEquals(error, view.errorMessage)
        assertNull(view.emptyError)
        // Data was shown once, holding only a; the failed page added nothing.
        assertEquals(listOf(listOf("a")), view.data)
    }

    @Test
    fun mainFragmentTagIsReadBackByItsParts() {
        // The arguments are the fragment name, whether the bottom bar shows, its position and the
        // status-bar colour resource; the tag built from them is read back part by part.
        val shown = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper("HomeFragment", true, 0, R.color.colorBlueFauxDenim))
        assertTrue(MainFragmentHelper.isShowBottomNavBar(shown))
        assertEquals(0, MainFragmentHelper.getBottomNavPos(shown))
        assertEquals(R.color.colorBlueFauxDenim, MainFragmentHelper.getStatusBarColorRes(shown))

        // The position is left out here, so getBottomNavPos reads null for this tag.
        val hidden = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper("MapFragment", false, statusBarColor = R.color.colorPrimaryDark))
        assertFalse(MainFragmentHelper.isShowBottomNavBar(hidden))
        assertNull(MainFragmentHelper.getBottomNavPos(hidden))
        assertEquals(R.color.colorPrimaryDark, MainFragmentHelper.getStatusBarColorRes(hidden))

        // A tag that is not such JSON changes nothing: no bar, no checked item, default colour.
        assertFalse(MainFragmentHelper.isShowBottomNavBar("SupportRequestManagerFragment"))
        assertNull(MainFragmentHelper.getBottomNavPos("SupportRequestManagerFragment"))
        assertNull(MainFragmentHelper.getStatusBarColorRes("SupportRequestManagerFragment"))
    }

    @Test
    fun localeStorageReadsEachValueBackUnderItsName() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // The test application does not set up Prefs, so it is built here over the default shared
        // preferences before LocaleStorage uses them.
        Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE).setPrefsName(app.packageName)
            .setUseDefaultSharedPreference(true).build()

        // A store with nothing written reports no saved user, no model, an empty token and ru as
        // the language.
        val fresh = LocaleStorage()
        assertFalse(fresh.isUserSaved())
        assertNull(fresh.getUserModel())
        assertEquals("", fresh.getAccessToken())
        assertEquals("ru", fresh.getLanguage())

        // These field values are only sample data; the read-back model is compared to this one
        // below.
        val user = User(7, "Aigerim", "Sadykova", "+77011234567", "avatars/7.png", "token-7", 1500f, "kz", 1, 0, 3)
        fresh.saveUser(true)
        fresh.saveUserModel(user)
        fresh.setAccessToken("token-7")
        fresh.setLanguage("kk")
        fresh.setPush(1)
        fresh.setSound(0)

        // A second instance reads the same preferences, so each value written through fresh
        // appears here.
        val other = LocaleStorage()
        assertTrue(other.isUserSaved())
        // The model read back must equal the saved one by User's equals.
        assertEquals(user, other.getUserModel())
        assertEquals("token-7", other.getAccessToken())
        assertEquals("kk", other.getLanguage())
        assertEquals(1, other.getPush())
        assertEquals(0, other.getSound())

        // After deleteUserModel, a new instance finds no model.
        other.deleteUserModel()
        assertNull(LocaleStorage().getUserModel())
    }

    @Test
    fun errorTextComesFromTheServerMessageOrTheConnectionMessage() {
        val resources = ResourceManager(ApplicationProvider.getApplicationContext())
        // This is a function so that each call builds a new body, because a ResponseBody can be
        // read only once and two helpers read one below.
        fun errorResponse() = Response.error<Any>(422,
            ResponseBody.create(MediaType.parse("application/json"), "{\"message\":\"The code is wrong\"}"))

        // A 422 with a JSON message gives that message as it stands.
        assertEquals("The code is wrong", ResErrorHelper.showErrorMessage("test", errorResponse()))
        // The same response wrapped in HttpException gives the same text.
        assertEquals("The code is wrong",
            ResErrorHelper.showThrowableMessage(resources, "test", HttpException(errorResponse())))
        // An IOException gives the app's connection-error string, read from resources.
        assertEquals(resources.getString(R.string.message_error_internet_connection),
            ResErrorHelper.showThrowableMessage(resources, "test", IOException("Failed to connect")))

        // An HTML body has no message field, so the text instead begins with the status code, 500.
        val noMessage = Response.error<Any>(500, ResponseBody.create(MediaType.parse("text/html"), "<html></html>"))
        assertTrue(ResErrorHelper.showErrorMessage("test", noMessage).startsWith("500"))
    }
}
