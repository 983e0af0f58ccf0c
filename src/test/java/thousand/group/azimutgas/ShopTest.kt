package thousand.group.azimutgas

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import thousand.group.atlas.global.service.ServerConfig
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.stubserver.StubServer
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app as its users meet it: AzimutApp starts under Robolectric and talks to the stand-in server,
 * which runs in this process on a free port.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ShopTest {

    companion object {
        val server: StubServer by lazy { StubServer(orderStepSeconds = 3600).apply { start() } }
        private val phones = AtomicInteger((System.nanoTime() % 1000000).toInt())
        private val http = OkHttpClient()
    }

    @Before
    fun pointTheAppAtTheServer() {
        ServerConfig.baseUrl = server.url
        // Picasso learns the app's context from its provider, and Robolectric starts no providers by itself.
        Robolectric.buildContentProvider(PicassoProvider::class.java).create()
        // These statics outlive a test's app: earlier tests' presenters would still hear this test's
        // broadcasts, and JobIntentService would queue jobs with an earlier app's scheduler.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun stopTheApp() {
        stopKoin()
    }

    /** A phone number no other test has used, as the masked field sends it. */
    fun newPhone(): String = "+7701" + "%07d".format(phones.incrementAndGet() % 10000000)

    /** Signs a user up on the server as the sign-up screens do: phone and password, then the SMS code. */
    fun signedUpUser(password: String = "secret"): User {
        val phone = newPhone()
        post("user/sign-up", "phone" to phone, "password" to password)
        return post("user/verify", "phone" to phone, "code" to server.lastCode(phone)!!)
    }

    /** Saves a signed-up user as log-in does, so that the app starts signed in. */
    fun signedIn(user: User = signedUpUser()): User {
        LocaleStorage().apply {
            saveUser(true)
            saveUserModel(user)
            setAccessToken(user.remember_token)
            setPush(user.push)
            setSound(user.sound)
        }
        return user
    }

    fun post(path: String, vararg parts: Pair<String, String>, token: String? = null): User {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        parts.forEach { body.addFormDataPart(it.first, it.second) }
        val request = Request.Builder().url(server.url + path).post(body.build())
        token?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).execute().use {
            return Gson().fromJson(it.body()!!.string(), User::class.java)
        }
    }

    /** Runs the main looper until the condition holds; replies from the server come on other threads. */
    fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting for: $what")
            Thread.sleep(20)
        }
    }

    /** What a pull ends in: the layout calls its listener (its spinner animation, which does so on a device, doesn't run here). */
    fun pull(swipe: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Whether the app's progress dialog is still over the screen. */
    fun progressShowing(): Boolean = ShadowDialog.getShownDialogs().any { it.isShowing && it.window!!.decorView.holdsProgress() }

    private fun View.holdsProgress(): Boolean =
        this is ProgressBar || this is ViewGroup && (0 until childCount).any { getChildAt(it).holdsProgress() }

    /** The message of the dialog shown last (the app shows its messages in dialogs), or null. */
    fun dialogMessage(): String? {
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return null
        if (!dialog.isShowing) return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }
}
