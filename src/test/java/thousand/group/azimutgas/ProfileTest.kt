/*
 * Drives the profile tab and the screens reached from it, plus the push service, in Robolectric
 * against the stub server. Most tests start MainActivity through `startMain`, set up server data
 * with `post` or `addCardOnServer`, and then navigate by tapping views and waiting with `waitFor`.
 * Results are checked in three places: on screen, on the server through `serverUser` and
 * `serverJson`, and in LocaleStorage. The activity's controller is shared with `closeMain`, which
 * tears it down after each test, including tests where the activity was started from a
 * notification tap. The helpers `rows`, `row` and `frames` exist because Robolectric lays out
 * lists and runs posted work only when the main looper is idled.
 */
package thousand.group.azimutgas

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.cloudpayments.sdk.cp_card.CPCard
import thousand.group.atlas.global.utils.extensions.formPhoneNumberFormat
import thousand.group.azimutgas.global.services.other_services.MyFirebaseMessagingService
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.auth.presentations.activity.AuthActivity
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.change_phone.ChangePhoneFragment
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailFragment
import thousand.group.azimutgas.views.main.presentations.heart.HeartFragment
import thousand.group.azimutgas.views.main.presentations.history.HistoryFragment
import thousand.group.azimutgas.views.main.presentations.lang_change.LangChangeFragment
import thousand.group.azimutgas.views.main.presentations.news_detail.NewsDetailFragment
import thousand.group.azimutgas.views.main.presentations.news_list.NewsListFragment
import thousand.group.azimutgas.views.main.presentations.profile.ProfileFragment
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddFragment
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddFragment
import thousand.group.azimutgas.views.main.presentations.profile_edit.ProfileEditFragment
import thousand.group.azimutgas.views.main.presentations.web_card.WebCardFragment
import thousand.group.stubserver.SeedData
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request

class ProfileTest : ShopTest() {

    /**
     * Set only by tests that start an activity, which is why `closeMain` checks `isInitialized`
     * before using it.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Each read goes through the controller, so it always gives the activity that `main` currently
     * holds, including the one started from a notification.
     */
    private val activity: MainActivity get() = main.get()

    private fun startMain(): User {
        val user = signedIn()
        // `setup()` takes the activity through create, start and resume, so its first fragment can
        // load.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Any fragment on top counts as home, which means the main screen has shown its first
        // page.
        waitFor("home") { top() != null }
        return user
    }

    /** Its presenters are let go, so that their receivers don't answer the next test's broadcasts. */
    @After
    fun closeMain() {
        // The notification test without an activity never sets `main`, so there is nothing to tear
        // down.
        if (::main.isInitialized) {
            activity.finish()
            // Going through pause, stop and destroy runs the fragments' teardown. A finished
            // activity that was never destroyed would keep its presenters.
            main.pause().stop().destroy()
        }
    }

    /**
     * Unlike the `shown` check in the orders tests, this takes the last fragment whether or not it
     * is resumed.
     */
    private fun top(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull()

    /**
     * The return type is inferred at the call site, so `v<TextView>(...)` works without a cast. A
     * wrong type fails with a ClassCastException where it is used.
     */
    private fun <T : View> v(id: Int): T = activity.findViewById(id)

    private fun tab(id: Int) {
        // Setting the selected item runs the bottom bar's listener as a tap would. The idle call
        // then runs the fragment change that the listener posts.
        activity.findViewById<BottomNavigationView>(R.id.bottomNavMain).selectedItemId = id
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openProfile() {
        tab(R.id.navigation_profile)
        // A non-empty phone number means the profile has loaded the user, not just shown its
        // layout.
        waitFor("the profile") { top() is ProfileFragment && v<TextView>(R.id.number_text).text.isNotEmpty() }
    }

    /** The photo picker from the edit screen, with its permissions held. */
    private fun openPhotoPicker() {
        // With the permissions already granted, tapping the photo opens the picker dialog directly
        // and no permission request comes first.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        click(v(R.id.profile_data_view))
        waitFor("the edit screen") { top() is ProfileEditFragment }
        click(v(R.id.photo_card))
        // The picker counts as open once the latest dialog contains the gallery option.
        waitFor("the photo picker") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.getFromGallery) != null }
    }

    /**
     * Gives -1 when no adapter is attached, so a wait for 0 rows is met only by a list that loaded
     * and is empty.
     */
    private fun rows(listId: Int): Int = v<RecyclerView>(listId).adapter?.itemCount ?: -1

    /** The row as the list lays it out once scrolled to it (frames are let run). */
    private fun row(listId: Int, i: Int): View {
        val list = v<RecyclerView>(listId)
        // Scrolling and then letting frames run makes the list lay out row [i]. Without this,
        // `findViewHolderForAdapterPosition` returns null and `!!` throws.
        list.scrollToPosition(i)
        frames()
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Moves the main looper's clock on by 100 ms and runs all work due in that time.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun type(layoutId: Int, text: String) {
        v<TextInputLayout>(layoutId).editText!!.setText(text)
        // Idling runs whatever the text change posted. In the card form this is what moves focus
        // to the next field, as the focus checks rely on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun answer(button: Int) {
        // Pass `android.R.id.button1` for an AlertDialog's positive answer or `button2` for its
        // negative one.
        click(ShadowDialog.getLatestDialog().findViewById<Button>(button))
    }

    /**
     * Signs in again with the user's token and returns the user as the server now holds it. Edits
     * made through the app can then be checked server-side.
     */
    private fun serverUser(user: User): User = post("user/auth", "device_token" to "t", "device_type" to "android", token = user.remember_token)

    /**
     * Pulls the list down as a finger would. The spinner then settles in an animation that runs
     * only as frames are drawn, which Robolectric doesn't draw; its end calls the screen's listener,
     * so that call is made here.
     */
    private fun pullByFinger(swipe: SwipeRefreshLayout) {
        // Every event shares one start time, because the layout uses only positions to decide
        // whether the gesture is a pull.
        val t = SystemClock.uptimeMillis()
        val x = swipe.width / 2f
        // The finger goes down near the top and is dragged to y = 900, far past the distance that
        // starts a refresh, and is lifted there.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 500f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f).forEach {
            // A new MotionEvent is taken from the pool for each step and recycled right after
            // dispatch.
            val e = MotionEvent.obtain(t, t, it.first, x, it.second, 0)
            swipe.dispatchTouchEvent(e)
            e.recycle()
        }
        // Checked before `pull`, so the gesture itself must have started the refresh.
        assertTrue(swipe.isRefreshing)
        pull(swipe)
    }

    /** What the server holds for the user (a GET, as the app makes it). */
    private fun serverJson(path: String, user: User): String =
        OkHttpClient().newCall(Request.Builder().url(server.url + path).header("Authorization", "Bearer " + user.remember_token).build())
            .execute().use { it.body()!!.string() }

    /**
     * The card is sent as a cryptogram built by the card SDK's CPCard from number, expiry and CVV,
     * using the key "pk", so no raw number reaches the server. The default number ends in 4242,
     * which is the number the profile lists.
     */
    private fun addCardOnServer(user: User, number: String = "4242424242424242") =
        post("user/cards/add", "cardCrypto" to CPCard(number, "1230", "123").cardCryptogram("pk"), "fullname" to "ANN LEE", token = user.remember_token)

    // ------------------------------------------------------------------ Profile (job 17)

    @Test
    fun theProfileShowsTheUserAndHisListsAndDialsTheSupportPhones() {
        // Data is added on the server after the activity starts but before the profile opens, so
        // the profile's first load must already show it.
        val user = startMain()
        post("user/addresses/add", "street" to "Abay", "home" to "5", "apartment" to "7", token = user.remember_token)
        addCardOnServer(user)
        openProfile()
        waitFor("addresses, cards and phones") { rows(R.id.address_list) == 1 && rows(R.id.cards_list) == 1 && v<TextView>(R.id.support_phone_text).text.isNotEmpty() }

        assertEquals(formPhoneNumberFormat(user.phone!!), v<TextView>(R.id.number_text).text.toString())
        // The list row joins the street and the formatted house and apartment with nothing in
        // between, so the expected text is built the same way.
        assertEquals("Abay" + activity.getString(R.string.format_home_number, "5") + activity.getString(R.string.format_apartment_number, "7"), row(R.id.address_list, 0).findViewById<TextView>(R.id.text).text.toString())
        // Only the last four digits of the card are shown.
        assertEquals(activity.getString(R.string.format_payment_card_number, "4242"), row(R.id.cards_list, 0).findViewById<TextView>(R.id.text).text.toString())
        assertEquals(SeedData.TECH_SUPPORT_PHONE, v<TextView>(R.id.tech_support_phone_text).text.toString())
        assertEquals(SeedData.CALL_CENTER_PHONE, v<TextView>(R.id.call_center_phone_text).text.toString())

        click(v(R.id.call_center_phone_text))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + SeedData.CALL_CENTER_PHONE, dial.data.toString())

        // Pull to refresh shows what changed on the server meanwhile.
        post("user/edit", "first_name" to "Renamed", token = user.remember_token)
        pullByFinger(v(R.id.swipe_refresh))
        // The wait ends only when the spinner has stopped too, so a refresh that never finishes
        // fails.
        waitFor("the refreshed name") { v<TextView>(R.id.name_text).text.startsWith("Renamed") && !v<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing }

        // The basket button is a nested layout inside the search bar, and tapping that layout is
        // what opens the basket.
        click(v<View>(R.id.basket_search_btn).findViewById(R.id.basket_layout))
        waitFor("the basket") { top() is BasketFragment }
    }

    @Test
    fun anAddressOrACardIsDeletedOnlyAfterYes() {
        val user = startMain()
        post("user/addresses/add", "street" to "Abay", "home" to "5", token = user.remember_token)
        addCardOnServer(user)
        openProfile()
        waitFor("the lists") { rows(R.id.address_list) == 1 && rows(R.id.cards_list) == 1 }

        click(row(R.id.address_list, 0).findViewById(R.id.delete_icon))
        assertEquals(activity.getString(R.string.message_ask_delete_address), dialogMessage())
        // The negative answer must leave the address in place. The list count is read right away
        // because nothing should change.
        answer(android.R.id.button2)
        assertEquals(1, rows(R.id.address_list))

        click(row(R.id.address_list, 0).findViewById(R.id.delete_icon))
        answer(android.R.id.button1)
        waitFor("the address to go") { rows(R.id.address_list) == 0 }

        click(row(R.id.cards_list, 0).findViewById(R.id.delete_icon))
        assertEquals(activity.getString(R.string.message_ask_delete_card), dialogMessage())
        answer(android.R.id.button1)
        waitFor("the card to go") { rows(R.id.cards_list) == 0 }

        // Both lists must be empty on the server too, not just removed from the screen.
        assertEquals("[]", serverJson("user/addresses", user))
        assertEquals("[]", serverJson("user/cards", user))
    }

    @Test
    fun thePushAndSoundSwitchesAreSavedOnTheServerAndTheDevice() {
        val user = startMain()
        openProfile()
        val push = v<CompoundButton>(R.id.push_layout_switch)
        // The expected value is worked out from the switch's current state, so the test holds
        // whether the user starts with push on or off.
        val wanted = !push.isChecked

        click(push)
        // The server stores the setting as 1 or 0. The device keeps the same number in
        // LocaleStorage.
        waitFor("push saved") { serverUser(user).push == (if (wanted) 1 else 0) }
        waitFor("push stored") { LocaleStorage().getPush() == (if (wanted) 1 else 0) }
        assertEquals(wanted, push.isChecked)

        val sound = v<CompoundButton>(R.id.audio_layout_switch).isChecked
        // Sound is changed by tapping the row around the switch, and the switch must follow it.
        click(v(R.id.audio_layout))
        waitFor("sound saved") { serverUser(user).sound == (if (sound) 0 else 1) && LocaleStorage().getSound() == (if (sound) 0 else 1) }
        assertEquals(!sound, v<CompoundButton>(R.id.audio_layout_switch).isChecked)
    }

    @Test
    fun signingOutAsksThenOpensTheLogInScreen() {
        val user = startMain()
        openProfile()

        click(v(R.id.exit_layout))
        assertEquals(activity.getString(R.string.message_ask_exit_user), dialogMessage())
        answer(android.R.id.button1)
        // The next activity started must be AuthActivity. `waitFor` polls because the sign-out
        // request may finish later.
        waitFor("the log-in screen") { shadowOf(activity).nextStartedActivity?.component?.className == AuthActivity::class.java.name }
        assertTrue(activity.isFinishing)
        assertFalse(LocaleStorage().isUserSaved())
        assertNull(LocaleStorage().getUserModel())
        // After sign-out the old token no longer works on the server, so an authorised request
        // gets an authentication error.
        assertTrue(serverJson("user/addresses", user).contains("Unauthenticated"))
    }

    // ------------------------------------------------------------------ Edit profile (job 18)

    @Test
    fun editingTheProfileSavesTheNameAndUploadsTheChosenPhoto() {
        val user = startMain()
        openProfile()
        click(v(R.id.profile_data_view))
        waitFor("the edit screen") { top() is ProfileEditFragment }

        v<EditText>(R.id.name_edit_text).setText("Ann")
        v<EditText>(R.id.surname_edit_text).setText("Lee")
        click(v(R.id.save_btn))
        // The profile shows first and last name joined by a space, which also shows that both
        // fields were saved.
        waitFor("back on the profile") { top() is ProfileFragment && v<TextView>(R.id.name_text).text.toString() == "Ann Lee" }
        // The last name is read back from the server to show that the change was not only local.
        assertEquals("Lee", serverUser(user).last_name)
        assertFalse(progressShowing())

        // A picture chosen in the gallery.
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply { type = "image/*" }
        // Registers an activity for the pick intent, so the package manager resolves it and the
        // picker can start the gallery.
        shadowOf(activity.packageManager).addResolveInfoForIntent(pick, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Pick" } })
        // A real PNG file, so the upload sends actual image bytes.
        val picture = File(activity.cacheDir, "me.png").apply { writeBytes(android.util.Base64.decode(PNG, 0)) }
        openPhotoPicker()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.getFromGallery))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, started.intent.action)
        // Hands the file's URI back as if the gallery returned it, sent to the request that the
        // picker started.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor("the upload") { dialogMessage() == activity.getString(R.string.message_success_photo_is_uploaded) }
        // The server gives an uploaded avatar a path with this prefix, so the prefix shows that
        // the upload reached it.
        assertTrue(serverUser(user).avatar!!.startsWith("images/avatars/u"))
    }

    @Test
    fun aPhotoFromTheCameraComesThroughTheFileProvider() {
        val user = startMain()
        openProfile()
        openPhotoPicker()
        click(ShadowDialog.getLatestDialog().findViewById(R.id.getFromCamera))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        val output = started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is given a content URI from the app's FileProvider, and that is where it must
        // write.
        assertEquals("thousand.group.azimutgas.fileprovider", output.authority)

        // The camera writes its picture where it was told to.
        activity.contentResolver.openOutputStream(output)!!.use { it.write(android.util.Base64.decode(PNG, 0)) }
        // The result carries no data, so the app has to read the photo back from the URI it passed
        // in.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor("the upload") { dialogMessage() == activity.getString(R.string.message_success_photo_is_uploaded) }
        assertTrue(serverUser(user).avatar!!.startsWith("images/avatars/u"))
    }

    // ------------------------------------------------------------------ Add address (job 19)

    @Test
    fun anAddressNeedsAStreetAndAHouseAndThenShowsInTheProfile() {
        startMain()
        openProfile()
        click(v(R.id.address_add_btn))
        waitFor("the address form") { top() is ProfileAddressAddFragment }

        // Saving an empty form is refused with the street error. The next tries add one field at a
        // time to reach each check in turn.
        click(v(R.id.save_btn))
        assertEquals(activity.getString(R.string.message_error_should_enter_adress), dialogMessage())
        // Dismissed so that the next check reads the dialog of the next try.
        ShadowDialog.getLatestDialog().dismiss()
        type(R.id.edit_street, "Abay")
        click(v(R.id.save_btn))
        assertEquals(activity.getString(R.string.message_error_house_number_is_not_set), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        type(R.id.edit_house, "5")
        type(R.id.edit_apartment, "7")
        click(v(R.id.save_btn))
        waitFor("back on the profile with it") { top() is ProfileFragment && rows(R.id.address_list) == 1 }
        assertEquals(activity.getString(R.string.message_success_address_created), dialogMessage())
        assertFalse(progressShowing())
        assertEquals("Abay" + activity.getString(R.string.format_home_number, "5") + activity.getString(R.string.format_apartment_number, "7"), row(R.id.address_list, 0).findViewById<TextView>(R.id.text).text.toString())
    }

    // ------------------------------------------------------------------ Add a card (job 20)

    @Test
    fun aCardIsCheckedThenConfirmedOnItsPageAndListed() {
        startMain()
        openProfile()
        click(v(R.id.cards_add_btn))
        waitFor("the card form") { top() is ProfileCardAddFragment }

        // The number differs from the accepted one by its last digit, so the card-number error is
        // expected. Each filled field also moves focus on to the next one.
        type(R.id.edit_card_number, "4242424242424241")
        assertTrue(v<TextInputLayout>(R.id.edit_card_year).editText!!.isFocused)
        type(R.id.edit_card_year, "1230")
        assertTrue(v<TextInputLayout>(R.id.edit_card_ccv).editText!!.isFocused)
        type(R.id.edit_card_ccv, "123")
        assertTrue(v<TextInputLayout>(R.id.edit_card_name).editText!!.isFocused)
        type(R.id.edit_card_name, "ANN LEE")
        click(v(R.id.save_btn))
        assertEquals(activity.getString(R.string.message_error_card_number_validation), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        type(R.id.edit_card_number, "4242424242424242")
        // An expiry in the past, which is refused as expired once the number is valid.
        type(R.id.edit_card_year, "0120")
        click(v(R.id.save_btn))
        assertEquals(activity.getString(R.string.message_error_card_is_expired), dialogMessage())
        ShadowDialog.getLatestDialog().dismiss()

        type(R.id.edit_card_year, "1230")
        click(v(R.id.save_btn))
        // A valid card leads to a web page for confirmation. The page's HTML is loaded as data and
        // includes the card's last digits.
        waitFor("the 3-D Secure page") { top() is WebCardFragment && shadowOf(v<WebView>(R.id.web_view)).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(v<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data.contains("4242"))

        // Two back presses leave the confirmation page and the card form and return to the
        // profile, which then lists the card.
        activity.onBackPressed()
        activity.onBackPressed()
        waitFor("the card in the profile") { top() is ProfileFragment && rows(R.id.cards_list) == 1 }
        assertEquals(activity.getString(R.string.format_payment_card_number, "4242"), row(R.id.cards_list, 0).findViewById<TextView>(R.id.text).text.toString())
    }

    // ------------------------------------------------------------------ Change language (job 21)

    @Test
    fun aLanguageFoundByTheFilterIsSavedAndTheAppComesBackInIt() {
        val user = startMain()
        val historyTab = { v<BottomNavigationView>(R.id.bottomNavMain).menu.findItem(R.id.navigation_history).title.toString() }
        // The tab titles start in Russian. Each language change is checked by the same tab title
        // in the new language.
        assertEquals("История", historyTab())

        pickLanguage("Қаз")
        // The device stores "kk" but the server gets "kz". The two codes differ and are checked
        // separately.
        waitFor("the language saved") { LocaleStorage().getLanguage() == "kk" }
        assertEquals("kz", serverUser(user).lang)
        waitFor("the app in Kazakh") { historyTab() == "Тарих" }

        pickLanguage("eng")
        waitFor("the language saved") { LocaleStorage().getLanguage() == "en" }
        assertEquals("en", serverUser(user).lang)
        waitFor("the app in English") { historyTab() == "History" }
    }

    /**
     * Opens the language list from the profile, filters it down to a single entry and picks that
     * entry.
     */
    private fun pickLanguage(filter: String) {
        openProfile()
        click(v(R.id.lang_layout))
        // Three languages are listed before filtering.
        waitFor("the language list") { top() is LangChangeFragment && rows(R.id.lang_list) == 3 }
        // Typed into, as a finger would: the field has the focus, so the search key's Enter reaches no other view.
        val search = v<EditText>(R.id.search_view).apply { requestFocus() }
        search.setText(filter)
        // The filter is applied when the search action is sent, not while the text is typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("the filter") { rows(R.id.lang_list) == 1 }
        // The row is looked up after filtering, so row 0 is the one language left.
        click(row(R.id.lang_list, 0))
    }

    // ------------------------------------------------------------------ Change phone (job 22)

    @Test
    fun aNewPhoneIsSavedThroughTheProfile() {
        val user = startMain()
        openProfile()
        click(v(R.id.number_layout))
        waitFor("the phone form") { top() is ChangePhoneFragment }

        val phone = newPhone()
        // The field takes the number without "+7", and the server then holds the full number.
        type(R.id.edit_phone, phone.removePrefix("+7"))
        click(v(R.id.save_btn))
        // The profile shows the number formatted the same way as `formPhoneNumberFormat` does.
        waitFor("the new phone on the profile") { top() is ProfileFragment && v<TextView>(R.id.number_layout_text).text.toString() == formPhoneNumberFormat(phone) }
        assertEquals(phone, serverUser(user).phone)
    }

    // ------------------------------------------------------------------ News (job 23)

    @Test
    fun theNewsListPagesAndOpensAnItem() {
        startMain()
        tab(R.id.navigation_favourites)
        // The first page is 10 items, the same size as the history pages.
        waitFor("the first page") { top() is NewsListFragment && rows(R.id.news_list) == 10 }
        val first = row(R.id.news_list, 0).findViewById<TextView>(R.id.news_text).text.toString()
        assertEquals(SeedData.news[0].title, first)

        (1..9).forEach { row(R.id.news_list, it) }
        // All seeded news must be loaded, so the second page holds the rest.
        waitFor("the second page") { rows(R.id.news_list) == SeedData.news.size }

        click(row(R.id.news_list, 0))
        waitFor("the news page") { top() is NewsDetailFragment && shadowOf(v<WebView>(R.id.web_view)).lastLoadDataWithBaseURL != null }
        // As plain UTF-8 text, so that '%' and '#' in the HTML are not read as URL escapes.
        assertEquals("utf-8", shadowOf(v<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.encoding)
        // The page must show the item's HTML exactly as seeded.
        assertEquals(SeedData.news[0].html, shadowOf(v<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data)
    }

    // ------------------------------------------------------------------ Favourites (job 24)

    @Test
    fun theFavouritesTabListsTheLikedGoodsForTheBasketAndTheDetail() {
        val user = startMain()
        val good = SeedData.goods.first()
        // The good is liked on the server first, so the tab's first load has to show it.
        post("user/favorites/toggle/${good.id}", "id" to "${good.id}", token = user.remember_token)
        tab(R.id.navigation_heart)
        waitFor("the favourites") { top() is HeartFragment && rows(R.id.goods_list) == 1 }
        assertEquals(good.title, row(R.id.goods_list, 0).findViewById<TextView>(R.id.name_text).text.toString())
        // The tab is opened through the bottom bar, so its item must be marked as selected.
        assertTrue(activity.findViewById<BottomNavigationView>(R.id.bottomNavMain).menu.findItem(R.id.navigation_heart).isChecked)

        click(row(R.id.goods_list, 0).findViewById(R.id.send_to_basket_btn))
        // Adding from a favourites row confirms with the basket message. The dialog is dismissed
        // so that the next tap reaches the list.
        waitFor("added to the basket") { dialogMessage() == activity.getString(R.string.message_success_basket_add) }
        ShadowDialog.getLatestDialog().dismiss()

        click(row(R.id.goods_list, 0))
        waitFor("the good's page") { top() is GoodDetailFragment }
    }

    // ------------------------------------------------------------------ Push (job 25)

    @Test
    fun aPushMessageBecomesANotificationThatOpensTheOrders() {
        signedIn()
        // Push and sound are both on, so the message must give a notification with sound.
        LocaleStorage().apply { setPush(1); setSound(1) }
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Order 12", "body" to "The courier is on his way")))

        val notifications = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val manager = shadowOf(notifications)
        val n = manager.allNotifications.single()
        assertEquals("Order 12", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("The courier is on his way", n.extras.getString(Notification.EXTRA_TEXT))
        // The channel of the notification has a sound when sound is on. Compare the null sound
        // below when sound is off.
        assertNotNull(notifications.getNotificationChannel(n.channelId).sound)

        // The intent that the notification would start is taken out of its PendingIntent.
        // MainActivity is then started with it, as a tap would do.
        val tap = shadowOf(n.contentIntent).savedIntent
        main = Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        // An activity opened from the notification shows the order history.
        waitFor("the orders") { top() is HistoryFragment }
    }

    @Test
    fun noNotificationWhenPushIsOffAndASilentOneWhenSoundIsOff() {
        // Runs without `startMain` or `signedIn`, so `main` stays unset and `closeMain` skips its
        // teardown.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notifications = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val manager = shadowOf(notifications)
        val message = RemoteMessage(mapOf("title" to "Order 12", "body" to "Delivered"))

        // With push off, no notification is posted, even with sound on.
        LocaleStorage().apply { setPush(0); setSound(1) }
        service.onMessageReceived(message)
        assertEquals(0, manager.allNotifications.size)

        LocaleStorage().apply { setPush(1); setSound(0) }
        service.onMessageReceived(message)
        // With push on and sound off, one notification is posted on a channel without sound.
        assertNull(notifications.getNotificationChannel(manager.allNotifications.single().channelId).sound)
    }

    companion object {
        /** A 1×1 PNG. */
        private const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
    }
}
