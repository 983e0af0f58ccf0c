/*
 * Drives MainActivity through the basket, checkout and map screens under Robolectric, using the
 * server and helpers it inherits from ShopTest. Each test first sets up its state over HTTP: a
 * signed-in user, basket items, a card or addresses. It then acts on real views and waits with
 * waitFor for each reply before asserting. AbayGeocoder replaces Geocoder only in the two map
 * tests that name it in @Config, and its static failing flag switches lookups between success and
 * an IOException mid-run. The asserted totals show the seeded prices: product 1 costs 9500,
 * product 6 costs 3200 and product 5 costs 1600.
 */
package thousand.group.azimutgas

import android.Manifest
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import ru.cloudpayments.sdk.cp_card.CPCard
import thousand.group.azimutgas.global.extentions.formatThousands
import thousand.group.azimutgas.global.services.other_services.LocationTrackerService
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity
import thousand.group.azimutgas.views.main.presentations.basket.BasketFragment
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderFragment
import thousand.group.azimutgas.views.main.presentations.home.HomeFragment
import thousand.group.azimutgas.views.main.presentations.map.MapFragment
import thousand.group.azimutgas.views.main.presentations.profile.ProfileFragment
import thousand.group.azimutgas.views.main.presentations.profile_address_adding.ProfileAddressAddFragment
import thousand.group.azimutgas.views.main.presentations.profile_card_adding.ProfileCardAddFragment
import thousand.group.stubserver.SeedData
import java.io.IOException
import java.util.Locale

/** The basket, the checkout and picking the delivery street on the map, from the main screen. */
class BasketOrderTest : ShopTest() {

    /** Every reverse geocode finds the same house on Abay Avenue; none may block the main thread, and none is reached while [failing]. */
    @Implements(Geocoder::class)
    class AbayGeocoder {
        companion object {
            @Volatile var failing = false
        }

        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> {
            // Checked before the failing flag, so a geocode started on the main looper fails the
            // test even while lookups are set to fail.
            if (Looper.myLooper() == Looper.getMainLooper()) throw AssertionError("A geocode on the main thread")
            // Thrown the way a lookup over a dead network would be, so the app's failure path
            // runs.
            if (failing) throw IOException("No network")
            // One Address: its thoroughfare is what Select writes into the street field, and its
            // first address line is what the map shows under the centre.
            return listOf(Address(Locale.US).apply {
                thoroughfare = "Abay Avenue"
                subThoroughfare = "10"
                setAddressLine(0, "Abay Avenue 10, Almaty")
            })
        }
    }

    /**
     * Fills the user's basket on the server through the inherited post helper, without the UI; ids
     * and counts are sent as form strings.
     */
    private fun addToBasket(user: User, productId: Int, count: Int) {
        post("user/baskets/add", "product_id" to "$productId", "count" to "$count", token = user.remember_token)
    }

    /** Signed in after a first order of [count] 5 l cylinders was delivered, which earned 5% of it as bonus. */
    private fun signedInWithBonus(count: Int): User {
        // A newly signed-up account; its password is reused below to sign in again.
        val fresh = signedUpUser("secret")
        addToBasket(fresh, 1, count)
        // Built with OkHttp directly rather than post because the reply's order_id is needed; the
        // order is for courier delivery paid in cash, with a street and house given.
        val request = Request.Builder().url(server.url + "user/orders/create").header("Authorization", "Bearer ${fresh.remember_token}")
            .post(FormBody.Builder().add("delivery_type", "courier").add("street", "Abay").add("home", "1").add("pay_type", "cash").build())
        // Reads order_id from the JSON reply; use closes the response after the body is read.
        val firstOrder = OkHttpClient().newCall(request.build()).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject["order_id"].asInt }
        // moveOn is applied twice to this order before signing in again, and the bonus the tests
        // assert (475 for one cylinder, 1900 for four) rests on it.
        server.moveOn(firstOrder)
        server.moveOn(firstOrder)
        // A fresh sign-in so the returned User carries the bonus the server now reports, not the
        // value from sign-up.
        return signedIn(post("user/sign-in", "phone" to fresh.phone!!, "password" to "secret"))
    }

    /**
     * fragments keeps add order, so the last resumed one is the screen on top; null while none is
     * resumed.
     */
    private fun shown(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.isResumed }

    /** Starts the main screen and opens the basket with the home screen's basket button. */
    private fun openBasket(activity: MainActivity? = null): MainActivity {
        // A passed activity is reused so a test can reopen the basket in the same session after
        // going back to home.
        val main = activity ?: Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The button belongs to the home layout, so its view is waited for along with the fragment
        // before it is clicked.
        waitFor("home") { shown(main) is HomeFragment && main.findViewById<View>(R.id.basket_search_btn) != null }
        // The click goes to basket_layout inside the included button, not to the include's root
        // view.
        click(main.findViewById<View>(R.id.basket_search_btn).findViewById(R.id.basket_layout))
        waitFor("the basket") { shown(main) is BasketFragment }
        return main
    }

    private fun row(list: RecyclerView, position: Int): View {
        // findViewHolderForAdapterPosition gives null until the row is bound and laid out, so it
        // is polled first; the second lookup below then finds it.
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Gives the exact text the screen shows for a sum, e.g. 15900 through formatThousands and
     * format_tenge_str, so assertions compare strings.
     */
    private fun tenge(activity: MainActivity, sum: Number) =
        activity.getString(R.string.format_tenge_str, sum.formatThousands())

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Drags the row to the left (by half its width unless told), holds it still a moment and lets go, as a finger does. */
    private fun swipeLeft(view: View, by: Float = view.width / 2f) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        // Starts 10 px in from the right edge at mid-height; e.g. a 1000 px row with the default
        // by of 500 is dragged from x 990 to x 490.
        val x = view.width - 10f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Moves 1 to 10 each add a tenth of by, 20 ms apart; moves 11 to 15 repeat the end point,
        // which is the hold before the lift.
        for (i in 1..15) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - minOf(i, 10) * by / 10, y, 0))
        // The lift comes at t + 320, 20 ms after the last move, at the full distance.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 320, MotionEvent.ACTION_UP, x - by, y, 0))
        // Runs the queued main-thread work so a dialog the swipe opens exists before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dismissDialog() {
        // ?. skips the dismiss when no dialog was ever shown; idling lets the dismissal finish
        // before the next click.
        ShadowDialog.getLatestDialog()?.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Totals traced: 1 × 9500 + 2 × 3200 = 15900; plus on the second row gives 9500 + 3 × 3200 =
     * 19100; deleting the first row leaves 9600; deleting the last leaves 0 and shows empty_text.
     */
    @Test
    fun changingACountAndSwipingARowAwayMoveTheTotal() {
        val user = signedIn()
        addToBasket(user, 1, 1)
        addToBasket(user, 6, 2)
        val activity = openBasket()
        val list = activity.findViewById<RecyclerView>(R.id.basket_list)
        waitFor("both rows") { list.adapter?.itemCount == 2 }
        assertEquals(tenge(activity, 9500 + 2 * 3200), text(activity, R.id.total_count))

        click(row(list, 1).findViewById(R.id.plus_btn))
        waitFor("the new count") { text(activity, R.id.total_count) == tenge(activity, 9500 + 3 * 3200) }
        assertEquals("3", row(list, 1).findViewById<TextView>(R.id.count_text).text.toString())

        // A short drag let go springs back closed, and asks nothing.
        swipeLeft(row(list, 0), by = 20f)
        // dialogMessage is null here because the 20 px drag opened no dialog.
        assertNull(dialogMessage())
        // The default drag of half the row's width is the one that opens the question.
        swipeLeft(row(list, 0))
        waitFor("the delete question") { dialogMessage() == activity.getString(R.string.message_ask_delete_basket_item) }
        // The positive button confirms; the list shrinks later, so the count is waited for.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the row to go") { list.adapter?.itemCount == 1 }
        assertEquals(tenge(activity, 3 * 3200), text(activity, R.id.total_count))
        // The row left must be product 6, so its title confirms that the swiped row was the one
        // removed.
        assertEquals("Refill 12 l", row(list, 0).findViewById<TextView>(R.id.title_text).text.toString())

        // One swipe asks once, about the row swiped, also on a row that was redrawn.
        swipeLeft(row(list, 0))
        waitFor("the delete question") { dialogMessage() == activity.getString(R.string.message_ask_delete_basket_item) }
        // Counting dialogs still showing catches a single swipe that opened the question twice.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("an empty basket") { activity.findViewById<View>(R.id.empty_text).visibility == View.VISIBLE }
        assertEquals(tenge(activity, 0), text(activity, R.id.total_count))
    }

    /**
     * Bonus arithmetic: 5% of 9500 gives 475; the cash courier order of 3200 earns 160; the pickup
     * card order spends the 475 and earns 136 on the rest.
     */
    @Test
    fun checkoutByCourierWithCashThenPickupByCardWithBonus() {
        // A first, delivered order has earned 5% of 9500 as bonus.
        val user = signedInWithBonus(1)
        assertEquals(475f, user.bonus)
        // The card number is encrypted with the app's own field_public_id and saved over the API,
        // so the checkout lists it in cards_list.
        val cryptogram = CPCard("4242 4242 4242 4242", "1230", "123")
            .cardCryptogram(RuntimeEnvironment.getApplication().getString(R.string.field_public_id))
        post("user/card/create", "cardCrypto" to cryptogram, "fullname" to "ANNA TEST", token = user.remember_token)

        addToBasket(user, 6, 1)
        val activity = openBasket()
        waitFor("the total") { text(activity, R.id.total_count) == tenge(activity, 3200) }
        click(activity.findViewById(R.id.form_order_btn))
        waitFor("the checkout") { shown(activity) is FormOrderFragment }

        // Cash is chosen for the first order and the street and house are typed in, with no saved
        // address picked.
        click(activity.findViewById(R.id.radio_cash))
        activity.findViewById<EditText>(R.id.edit_street).setText("Abay Avenue")
        activity.findViewById<EditText>(R.id.edit_house).setText("10")
        click(activity.findViewById(R.id.form_order_btn))
        waitFor("the order to be accepted") { activity.findViewById<View>(R.id.form_done_layout).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.format_bonus, "160"), text(activity, R.id.bonus_receive_text))
        // Regex.escape quotes the whole formatted title; replacing the placeholder # with
        // \E\d\d:\d\d\Q closes the quote, matches a time such as 14:05 and reopens it, so any
        // order time passes.
        assertTrue(text(activity, R.id.order_accepted_title).matches(
            Regex(Regex.escape(activity.getString(R.string.format_order_accepted, "#")).replace("#", "\\E\\d\\d:\\d\\d\\Q"))))
        click(activity.findViewById(R.id.close_btn))
        waitFor("home, past the basket") { shown(activity) is HomeFragment }
        // Closing the done screen returns to home past the basket and the checkout, leaving the
        // back stack empty.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        addToBasket(user, 6, 1)
        openBasket(activity)
        waitFor("the total") { text(activity, R.id.total_count) == tenge(activity, 3200) }
        click(activity.findViewById(R.id.form_order_btn))
        waitFor("the checkout") { shown(activity) is FormOrderFragment }
        // Going to add-card and pressing back checks that the checkout is the screen shown again.
        click(activity.findViewById(R.id.cards_add_btn))
        waitFor("the add-card screen") { shown(activity) is ProfileCardAddFragment }
        activity.onBackPressed()
        waitFor("the checkout again") { shown(activity) is FormOrderFragment }

        // Pickup hides the address editor and shows the seeded pickup address instead.
        click(activity.findViewById(R.id.radio_self))
        waitFor("the pickup address") { text(activity, R.id.self_address_text) == SeedData.PICKUP_ADDRESS }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.self_address_text).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_address_edit).visibility)
        val cards = activity.findViewById<RecyclerView>(R.id.cards_list)
        // Picks the saved card; the bonus switch then spends all 475, shown as a sum and with a
        // minus sign.
        click(row(cards, 0))
        click(activity.findViewById(R.id.bonus_switch))
        assertEquals(tenge(activity, 475), text(activity, R.id.bonus_counter))
        assertEquals("- 475", text(activity, R.id.bonus_count_with_minus))
        click(activity.findViewById(R.id.form_order_btn))
        waitFor("the order to be accepted") { activity.findViewById<View>(R.id.form_done_layout).visibility == View.VISIBLE }
        // 5% of what is left after the 475 bonus: (3200 - 475) * 5 / 100
        assertEquals(activity.getString(R.string.format_bonus, "136"), text(activity, R.id.bonus_receive_text))
        // crest_icon also leaves the done screen and returns to home.
        click(activity.findViewById(R.id.crest_icon))
        waitFor("home, past the basket") { shown(activity) is HomeFragment }
    }

    /**
     * A fix from LocationTrackerService centres the map camera, the geocode fills in the address
     * under the centre, and Select writes the thoroughfare into the checkout's street field.
     */
    @Test
    @Config(shadows = [AbayGeocoder::class])
    fun aFixFromTheLocationServiceMovesTheMapAndSelectFillsTheStreet() {
        val user = signedIn()
        addToBasket(user, 6, 1)
        val activity = openBasket()
        waitFor("the total") { text(activity, R.id.total_count) == tenge(activity, 3200) }
        click(activity.findViewById(R.id.form_order_btn))
        waitFor("the checkout") { shown(activity) is FormOrderFragment }

        click(activity.findViewById(R.id.street_map_icon))
        waitFor("the map") { shown(activity) is MapFragment }
        val fullScreen = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        // The map screen sets FLAG_LAYOUT_NO_LIMITS on the window while it is shown, and the last
        // wait checks that it is cleared after leaving.
        waitFor("full screen") { activity.window.attributes.flags and fullScreen != 0 }

        // The map asks MainActivity for a fix; the service is queued as a job.
        val jobs = activity.applicationContext.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The service runs only as a scheduled job, so the test waits until the job is queued and
        // then runs its work itself.
        waitFor("the location service") {
            jobs.allPendingJobs.any { it.service.className == LocationTrackerService::class.java.name }
        }
        // The permission, an enabled GPS provider and a last known location are all in place
        // before the service runs, so it has a fix to report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = activity.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 43.2389
            longitude = 76.8897
            time = System.currentTimeMillis()
        })
        val service = Robolectric.buildService(LocationTrackerService::class.java).create().get()
        // onHandleWork is looked up as a declared method and made accessible, then called with an
        // empty Intent on the test thread instead of through the queued job.
        LocationTrackerService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, Intent())

        var map: GoogleMap? = null
        // The GoogleMap is fetched from the screen's own MapView so its camera can be read.
        activity.findViewById<MapView>(R.id.mapView).getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap?) {
                map = googleMap
            }
        })
        // The camera must sit exactly on the fix at zoom 15; one zoom_in click then gives 16.
        waitFor("the camera at the fix") { map?.cameraPosition?.target?.latitude == 43.2389 }
        assertEquals(76.8897, map!!.cameraPosition.target.longitude, 0.0)
        assertEquals(15f, map!!.cameraPosition.zoom)
        waitFor("the address under the centre") { text(activity, R.id.address_text) == "Abay Avenue 10, Almaty" }
        click(activity.findViewById(R.id.zoom_in))
        assertEquals(16f, map!!.cameraPosition.zoom)

        // Select returns to the checkout with the thoroughfare, Abay Avenue, in the street field,
        // not the full address line.
        click(activity.findViewById(R.id.btnSelect))
        waitFor("the checkout with the street") {
            shown(activity) is FormOrderFragment && text(activity, R.id.edit_street) == "Abay Avenue"
        }
        waitFor("normal screen") { activity.window.attributes.flags and fullScreen == 0 }
    }

    /**
     * The same map, opened from the profile's add-address screen through the street field's end
     * icon.
     */
    @Test
    @Config(shadows = [AbayGeocoder::class])
    fun theAddAddressStreetIsPickedOnTheMapToo() {
        // The flag lives in the companion, so a true value could remain from an earlier test.
        AbayGeocoder.failing = false
        signedIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("home") { shown(activity) is HomeFragment }
        click(activity.findViewById(R.id.navigation_profile))
        waitFor("the profile") { shown(activity) is ProfileFragment }
        click(activity.findViewById(R.id.address_add_btn))
        waitFor("the add-address screen") { shown(activity) is ProfileAddressAddFragment }

        // Here edit_street is a TextInputLayout, and text_input_end_icon is the Material id of its
        // end icon.
        click(activity.findViewById<View>(R.id.edit_street).findViewById(com.google.android.material.R.id.text_input_end_icon))
        waitFor("the map") { shown(activity) is MapFragment }
        // Each zoom is followed by a new lookup of the address under the centre.
        click(activity.findViewById(R.id.zoom_in))
        waitFor("the address under the centre") { text(activity, R.id.address_text) == "Abay Avenue 10, Almaty" }
        // A lookup that fails drops the last address, so Select asks for one rather than sending that.
        AbayGeocoder.failing = true
        // With failing on, the lookup after zoom_out throws and the label changes to
        // label_nothing_found.
        click(activity.findViewById(R.id.zoom_out))
        waitFor("no address") { text(activity, R.id.address_text) == activity.getString(R.string.label_nothing_found) }
        click(activity.findViewById(R.id.btnSelect))
        // Select with no address gives message_error_should_select_adress.
        assertEquals(activity.getString(R.string.message_error_should_select_adress), dialogMessage())
        dismissDialog()
        AbayGeocoder.failing = false
        // Lookups succeed again, so another zoom brings the address back before Select.
        click(activity.findViewById(R.id.zoom_in))
        waitFor("the address under the centre") { text(activity, R.id.address_text) == "Abay Avenue 10, Almaty" }
        click(activity.findViewById(R.id.btnSelect))
        waitFor("the add-address screen with the street") {
            shown(activity) is ProfileAddressAddFragment &&
                activity.findViewById<TextInputLayout>(R.id.edit_street).editText!!.text.toString() == "Abay Avenue"
        }
    }

    /**
     * Checked in this order: the empty basket, the missing house and the missing card. Then the
     * bonus cap: 4 × 9500 × 5% = 1900 earned, against a 1600 order.
     */
    @Test
    fun emptyBasketMissingHouseAndNoCardShowTheCodesMessages() {
        // 1900 of bonus, more than the order will cost.
        val user = signedInWithBonus(4)
        // Two addresses saved on the server fill address_list on the checkout.
        post("user/addresses/add", "street" to "Abay Avenue", "home" to "1", token = user.remember_token)
        post("user/addresses/add", "street" to "Dostyk Avenue", "home" to "2", token = user.remember_token)
        val activity = openBasket()
        waitFor("the empty basket") { activity.findViewById<View>(R.id.empty_text).visibility == View.VISIBLE }
        click(activity.findViewById(R.id.form_order_btn))
        assertEquals(activity.getString(R.string.message_error_basket_is_empty), dialogMessage())
        dismissDialog()

        addToBasket(user, 5, 1)
        // The basket is left and opened again so it shows the item added on the server.
        click(activity.findViewById(R.id.back_icon))
        openBasket(activity)
        waitFor("the good") { text(activity, R.id.total_count) == tenge(activity, 1600) }
        click(activity.findViewById(R.id.form_order_btn))
        waitFor("the checkout") { shown(activity) is FormOrderFragment }

        activity.findViewById<EditText>(R.id.edit_street).setText("Abay Avenue")
        // With a street but no house, the house check is the one that fires; setting the house
        // then brings up the card check.
        click(activity.findViewById(R.id.form_order_btn))
        assertEquals(activity.getString(R.string.message_error_house_number_is_not_set), dialogMessage())
        dismissDialog()

        activity.findViewById<EditText>(R.id.edit_house).setText("10")
        click(activity.findViewById(R.id.form_order_btn))
        assertEquals(activity.getString(R.string.message_error_card_is_not_selected), dialogMessage())
        dismissDialog()
        // The bonus takes off no more than the order's total.
        assertEquals("- ${1600.formatThousands()}", text(activity, R.id.bonus_count_with_minus))

        // The second saved address is picked and the first is deleted elsewhere: after a pull the one
        // address left can be picked.
        val addresses = activity.findViewById<RecyclerView>(R.id.address_list)
        waitFor("both addresses") { addresses.adapter?.itemCount == 2 }
        // The second address is picked in the UI before the first is removed on the server.
        click(row(addresses, 1))
        // Reads the saved addresses over the API to get the first one's id, then deletes it with a
        // DELETE request.
        val first = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(server.url + "user/addresses")
            .header("Authorization", "Bearer ${user.remember_token}").build()).execute().use { it.body()!!.string() }).asJsonArray[0].asJsonObject["id"].asInt
        OkHttpClient().newCall(Request.Builder().url(server.url + "user/addresses/$first").header("Authorization", "Bearer ${user.remember_token}").delete().build()).execute().close()
        // The pull on swipe_refresh reloads the list, which now has one row.
        pull(activity.findViewById(R.id.swipe_refresh))
        waitFor("the address left") { addresses.adapter?.itemCount == 1 }
        click(row(addresses, 0))
        waitFor("the address marked") { row(addresses, 0).findViewById<View>(R.id.mark_icon).visibility == View.VISIBLE }
    }
}
