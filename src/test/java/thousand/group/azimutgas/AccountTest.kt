package thousand.group.azimutgas

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import thousand.group.azimutgas.views.auth.presentations.activity.AuthActivity
import thousand.group.azimutgas.views.auth.presentations.login.LoginFragment
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity

class AccountTest : ShopTest() {

    @Test
    fun theLauncherSendsANewUserToLogInAndASavedOneToMain() {
        val fresh = Robolectric.buildActivity(AuthActivity::class.java).setup()
        waitFor("the log-in screen") { fresh.get().supportFragmentManager.findFragmentByTag(LoginFragment.NAV_TAG) != null }
        fresh.pause().stop().destroy()

        signedIn()
        val saved = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        waitFor("main to start") { shadowOf(saved).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertTrue(saved.isFinishing)
    }

    @Test
    fun logInWithPhoneAndPasswordOpensMain() {
        val user = signedUpUser(password = "pass123")
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        waitFor("the log-in screen") { activity.findViewById<EditText>(R.id.phone_edit_text) != null }

        activity.findViewById<EditText>(R.id.phone_edit_text).setText(user.phone!!.removePrefix("+7"))
        activity.findViewById<TextInputLayout>(R.id.pass_edit_text).editText!!.setText("wrong")
        click(activity.findViewById(R.id.sign_in_btn))
        waitFor("the server's message") { dialogMessage() != null }

        activity.findViewById<TextInputLayout>(R.id.pass_edit_text).editText!!.setText("pass123")
        click(activity.findViewById(R.id.sign_in_btn))
        waitFor("main to start") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertEquals(user.phone, thousand.group.azimutgas.global.services.storage_services.LocaleStorage().getUserModel()!!.phone)
    }
}
