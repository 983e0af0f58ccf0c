/*
 * Robolectric tests that drive the auth screens like a user: tapping buttons, filling fields,
 * typing codes and advancing the main looper's clock. They cover launcher routing for new and
 * saved users, log-in, sign-up with an SMS code, a name and a photo, the code resend countdown,
 * the privacy policy, password reset, and the app's own validation messages. They rely on
 * ShopTest's server, waitFor, click and dialogMessage. A flow counts as complete when the next
 * started activity is MainActivity; some tests also check the user saved by LocaleStorage.
 */
package thousand.group.azimutgas

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.auth.presentations.activity.AuthActivity
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_number.EnterNumberFragment
import thousand.group.azimutgas.views.auth.presentations.change_password.enter_pass.EnterPassFragment
import thousand.group.azimutgas.views.auth.presentations.login.LoginFragment
import thousand.group.azimutgas.views.common.presentations.photo_select.PhotoSelectDialogFragment
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity
import java.io.File
import java.time.Duration

class AccountTest : ShopTest() {

    @Test
    fun theLauncherSendsANewUserToLogInAndASavedOneToMain() {
        // With no saved user, the launcher must show the log-in fragment and the sign-in button
        // with its expected label.
        val fresh = Robolectric.buildActivity(AuthActivity::class.java).setup()
        waitFor("the log-in screen") { fresh.get().supportFragmentManager.findFragmentByTag(LoginFragment.NAV_TAG) != null }
        assertEquals("Войти", fresh.get().findViewById<TextView>(R.id.sign_in_btn).text.toString())
        // Destroyed before signedIn, so the second launch is a separate activity that reads the
        // saved user.
        fresh.pause().stop().destroy()

        signedIn()
        val saved = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        // With a saved user, the launcher starts MainActivity and finishes itself.
        waitFor("main to start") { shadowOf(saved).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        assertTrue(saved.isFinishing)
    }

    @Test
    fun logInWithPhoneAndPasswordOpensMain() {
        val user = signedUpUser(password = "pass123")
        val activity = launcher()

        // The phone field takes the number without its +7 prefix.
        activity.text(R.id.phone_edit_text, user.phone!!.removePrefix("+7"))
        activity.password(R.id.pass_edit_text, "wrong")
        click(activity.findViewById(R.id.sign_in_btn))
        // The server's error text must reach the dialog unchanged.
        waitFor("the server's message") { dialogMessage() == "The password is wrong" }

        activity.password(R.id.pass_edit_text, "pass123")
        click(activity.findViewById(R.id.sign_in_btn))
        waitFor("main to start") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        // The stored user must be the one that logged in.
        assertEquals(user.phone, LocaleStorage().getUserModel()!!.phone)
    }

    @Test
    fun signUpWithTheSmsCodeThenNameAndPhotoOpensMain() {
        // Granted up front, so the photo flow runs without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA
        )
        val screen = Robolectric.buildActivity(AuthActivity::class.java).setup()
        waitFor("the log-in screen") { screen.get().findViewById<View>(R.id.sign_in_btn) != null }
        val phone = signUpOnScreen(screen.get())
        // Types the code the server last issued for this phone.
        screen.get().typeCode(server.lastCode(phone)!!)
        waitFor("the name screen") { screen.get().findViewById<View>(R.id.name_edit_text) != null }

        // Turned with the picker open: the restored picker closes, as its callbacks went with the old screen.
        click(screen.get().findViewById(R.id.photo_card))
        screen.recreate()
        val activity = screen.get()
        waitFor("the picker to close") { activity.supportFragmentManager.fragments.none { it is PhotoSelectDialogFragment } }
        click(activity.findViewById(R.id.photo_card))
        // single() fails if the picker did not open or opened twice.
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<PhotoSelectDialogFragment>().single()
        val png = File(activity.cacheDir, "face.png")
        // Writes a 40 by 40 red PNG into the cache to serve as the picked image.
        png.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        picker.onActivityResult(10, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        waitFor("the photo to upload") { dialogMessage() == activity.getString(R.string.message_success_photo_is_uploaded) }
        // Picasso hands its results over in batches, on a delay of the app's clock.
        waitFor("the photo to show") {
            // Each poll advances the main looper by 250 ms, so the delayed batch can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            activity.findViewById<ImageView>(R.id.photo).drawable is BitmapDrawable
        }

        activity.text(R.id.name_edit_text, "Aigerim")
        activity.text(R.id.surname_edit_text, "Sadykova")
        click(activity.findViewById(R.id.sign_up_btn))
        waitFor("main to start") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
        val user = LocaleStorage().getUserModel()!!
        assertEquals(phone, user.phone)
        assertEquals("Aigerim", user.first_name)
        assertEquals("Sadykova", user.last_name)
        // The avatar must be set after the upload.
        assertNotNull(user.avatar)
    }

    @Test
    fun aWrongCodeShowsTheServersMessageAndACodeSentAgainAfterTheCountdownWorks() {
        val activity = launcher()
        val phone = signUpOnScreen(activity)
        val first = server.lastCode(phone)!!
        // Picks whichever of 0000 and 1111 differs from the issued code, so the code is always
        // wrong.
        activity.typeCode(if (first == "0000") "1111" else "0000")
        waitFor("the server's message") { dialogMessage() == "The code is wrong" }

        val sendAgain = activity.findViewById<View>(R.id.send_again_btn)
        // The resend button is hidden while the countdown runs. It is still hidden at 30 s and
        // visible after 61 s, so the countdown ends between the two.
        assertNotEquals(View.VISIBLE, sendAgain.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertNotEquals(View.VISIBLE, sendAgain.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, sendAgain.visibility)
        click(sendAgain)
        // Tapping resend must hide the button again as the countdown restarts.
        waitFor("the countdown to start again") { sendAgain.visibility != View.VISIBLE }

        // The resent code must be accepted.
        activity.typeCode(server.lastCode(phone)!!)
        waitFor("the name screen") { activity.findViewById<View>(R.id.name_edit_text) != null }
    }

    @Test
    fun thePrivacyLinkShowsTheServersPolicy() {
        val activity = launcher()
        click(activity.findViewById(R.id.sign_up_text))
        val link = activity.findViewById<TextView>(R.id.privacy_text)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        waitFor("the policy") {
            activity.findViewById<TextView>(R.id.privacy_desc_text)?.text?.startsWith("We keep your phone number") == true
        }
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneLogsIn() {
        val user = signedUpUser(password = "old123")
        val activity = launcher()
        click(activity.findViewById(R.id.forgot_pass_text))
        activity.text(R.id.phone_edit_text, user.phone!!.removePrefix("+7"))
        click(activity.findViewById(R.id.enter_number_btn))
        waitFor("the code screen") { activity.findViewById<View>(R.id.codeView) != null }

        activity.typeCode(server.lastCode(user.phone!!)!!)
        // Tapped after the code is typed; the new password fields must then become visible.
        click(activity.findViewById(R.id.send_again_btn))
        waitFor("the new password fields") { activity.findViewById<View>(R.id.change_pass_code).visibility == View.VISIBLE }
        activity.password(R.id.pass_edit_text, "new123")
        activity.password(R.id.repass_edit_text, "new123")
        click(activity.findViewById(R.id.change_pass_btn))
        waitFor("the log-in screen") { activity.findViewById<View>(R.id.sign_in_btn) != null }
        val shown = activity.supportFragmentManager.fragments.map { it.tag }
        // After the reset, neither reset screen may stay in the fragment manager.
        assertTrue(shown.none { it == EnterPassFragment.NAV_TAG || it == EnterNumberFragment.NAV_TAG })

        activity.text(R.id.phone_edit_text, user.phone!!.removePrefix("+7"))
        activity.password(R.id.pass_edit_text, "new123")
        click(activity.findViewById(R.id.sign_in_btn))
        waitFor("main to start") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun emptyFieldsShowTheAppsOwnMessages() {
        val activity = launcher()
        // With both fields empty, the phone check comes first; a valid phone alone moves on to the
        // password check.
        assertEquals(activity.getString(R.string.message_error_phone_is_not_correct), messageAfter(activity, R.id.sign_in_btn))
        activity.text(R.id.phone_edit_text, "7011234567")
        assertEquals(activity.getString(R.string.message_error_password_is_empty), messageAfter(activity, R.id.sign_in_btn))

        click(activity.findViewById(R.id.sign_up_text))
        activity.text(R.id.phone_edit_text, "7011234567")
        // On sign-up, a phone with no passwords gives the password-not-correct message.
        assertEquals(activity.getString(R.string.message_error_password_is_not_correct), messageAfter(activity, R.id.sign_up_btn))

        activity.onBackPressed()
        click(activity.findViewById(R.id.forgot_pass_text))
        // On the forgot-password screen, this button gives the password-is-empty message.
        assertEquals(activity.getString(R.string.message_error_password_is_empty), messageAfter(activity, R.id.enter_number_btn))
    }

    private fun launcher(): AuthActivity {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        waitFor("the log-in screen") { activity.findViewById<View>(R.id.sign_in_btn) != null }
        return activity
    }

    /** From the log-in screen: sign up with a new phone, up to the code screen. */
    private fun signUpOnScreen(activity: AuthActivity): String {
        click(activity.findViewById(R.id.sign_up_text))
        val phone = newPhone()
        activity.text(R.id.phone_edit_text, phone.removePrefix("+7"))
        activity.password(R.id.pass_edit_text, "pass123")
        activity.password(R.id.repass_edit_text, "pass123")
        click(activity.findViewById(R.id.sign_up_btn))
        waitFor("the code screen") { activity.findViewById<View>(R.id.codeView) != null }
        return phone
    }

    private fun AuthActivity.text(id: Int, value: String) = findViewById<EditText>(id).setText(value)

    /**
     * Password fields are TextInputLayouts, so the text goes into their inner EditText.
     */
    private fun AuthActivity.password(id: Int, value: String) = findViewById<TextInputLayout>(id).editText!!.setText(value)

    /** Types the code digit by digit as a user does, after clearing what is there. */
    private fun AuthActivity.typeCode(code: String) {
        // Clears the fields from last to first, then types one digit per field, idling the looper
        // after each change.
        val fields = listOf(R.id.edit_1, R.id.edit_2, R.id.edit_3, R.id.edit_4).map { findViewById<EditText>(it) }
        (fields.reversed().map { it to "" } + fields.mapIndexed { i, f -> f to code[i].toString() }).forEach { (field, digit) ->
            field.setText(digit)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun messageAfter(activity: AuthActivity, button: Int): String? {
        // Dismisses the last dialog first, so an earlier message cannot pass for this click's.
        ShadowDialog.getLatestDialog()?.dismiss()
        click(activity.findViewById(button))
        return dialogMessage()
    }
}
