package thousand.group.azimutgas

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import thousand.group.atlas.global.service.ServerConfig
import thousand.group.azimutgas.views.auth.presentations.activity.AuthActivity
import thousand.group.stubserver.StubServer
import java.io.File

/**
 * Starts the app as its users meet it here (not a test: Surefire's default run leaves it out).
 * The stand-in server runs in this process, on the port of -DSTUB_PORT or a free one; the app is
 * pointed at it and its launcher, AuthActivity, starts under Robolectric. The texts the screen
 * shows are printed and a picture of it is saved to target/app-screen.png.
 *   mvn -ntp -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun start() {
        val server = StubServer()
        server.start(System.getProperty("STUB_PORT")?.toIntOrNull() ?: 0)
        ServerConfig.baseUrl = server.url
        // Robolectric starts no content providers; a device starts Picasso's from the manifest.
        Robolectric.buildContentProvider(PicassoProvider::class.java).create()
        try {
            val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
            // A moment for the app to run: its server replies come on other threads.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            val screen = activity.window.decorView
            println("The app (server ${server.url}) shows:")
            texts(screen).forEach { println("  $it") }

            val metrics = activity.resources.displayMetrics
            screen.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY)
            )
            screen.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
            val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            val png = File("target/app-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture of the screen: ${png.absolutePath}")
        } finally {
            server.shutdown()
        }
    }

    /** The texts (or, in empty fields, the hints) of the views shown, top to bottom. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        view is TextView && !view.hint.isNullOrBlank() -> listOf("[${view.hint}]")
        else -> emptyList()
    }
}
