package thousand.group.azimutgas

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import thousand.group.atlas.global.system.ResourceManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun resourceManagerReadsTheLinkedResources() {
        val resources = ResourceManager(ApplicationProvider.getApplicationContext())
        assertTrue(resources.getString(R.string.app_name).isNotEmpty())
    }
}
