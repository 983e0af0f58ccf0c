/*
 * Drives the order screens end to end: each test creates orders through the stub server's HTTP
 * API, builds MainActivity with Robolectric and then taps through the history list, an order's
 * detail, the courier map, the courier profile and the review screens. The helpers connect these
 * steps. `api` and `placeOrder` set up server state before the activity exists. `openHistory` and
 * `openOrder` navigate and wait until the screen holds loaded data. `row` forces a layout pass so
 * list rows exist to click or read. Server changes made with `moveOn` or the cancel call show up
 * in the UI only after a screen reloads, so every check waits with `waitFor` instead of asserting
 * at once.
 */
package thousand.group.azimutgas

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import thousand.group.azimutgas.global.adapters.HistoryAdapter
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.models.global_models.simple_models.User
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity
import thousand.group.azimutgas.views.main.presentations.comments_create.CommentsCreateFragment
import thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListFragment
import thousand.group.azimutgas.views.main.presentations.courier_profile.CourierProfileFragment
import thousand.group.azimutgas.views.main.presentations.form_order.FormOrderFragment
import thousand.group.azimutgas.views.main.presentations.history.HistoryFragment
import thousand.group.azimutgas.views.main.presentations.history_detail.HistoryDetailFragment
import thousand.group.azimutgas.views.main.presentations.history_map.HistoryMapFragment
import java.time.Duration
import java.util.Locale

/** Orders after checkout: history, order detail, courier tracking, the courier's profile and reviews. */
class OrdersTest : ShopTest() {

    /** Answers every reverse geocode with the coordinates asked about, so the shown address tells where the courier is. */
    @Implements(Geocoder::class)
    class CoordinatesGeocoder {
        /**
         * The text uses six decimals and Locale.US, so the decimal mark is always a dot. The
         * tracking test builds its expected address with the same format string and compares the
         * two exactly.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).apply { setAddressLine(0, "near %.6f, %.6f".format(Locale.US, latitude, longitude)) })
    }

    /**
     * One client is shared by every `api` call in a test. These calls run on the test thread,
     * outside the app's own networking.
     */
    private val http = OkHttpClient()

    /**
     * Makes a request authorised as [user] and parses the whole response body as one JSON object.
     * A body that is not a JSON object throws, so a failed call stops the test.
     */
    private fun api(path: String, user: User, vararg fields: Pair<String, String>): JsonObject {
        val request = Request.Builder().url(server.url + path).header("Authorization", "Bearer ${user.remember_token}")
        // With no fields the request stays a GET, and any fields turn it into a form-encoded POST.
        // This is how `order` reads data with the same helper that `placeOrder` uses to write.
        if (fields.isNotEmpty()) request.post(FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build())
        // `use` closes the response even when parsing throws, so the shared client's connections
        // are released.
        http.newCall(request.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** An order of [count] 5 l cylinders to a typed address, paid in cash, placed through the server's API. */
    private fun placeOrder(user: User, count: Int = 1): Int {
        // The basket is filled first because the create call below lists no products. The order
        // takes what is in the basket, so `count` = 2 gives the order of 19000 that the repeat
        // check expects, against 9500 for one.
        api("user/baskets/add", user, "product_id" to "1", "count" to "$count")
        // The returned id is the server's, and tests use it to find the order's row and to drive
        // its status with `server.moveOn`.
        return api(
            "user/orders/create", user, "delivery_type" to "courier", "street" to "Abay", "home" to "10",
            "lat" to "43.30", "long" to "76.95", "pay_type" to "cash"
        ).get("order_id").asInt
    }

    /**
     * A GET, because no fields are passed. It gives the order as the server holds it, which the
     * detail screen is compared with.
     */
    private fun order(user: User, id: Int) = api("user/orders/$id", user)

    /**
     * Only resumed fragments count, so a screen that has been replaced but not yet destroyed is
     * ignored. A wrong type gives null, which the `waitFor` conditions treat as "not there yet".
     */
    private inline fun <reified F : Fragment> MainActivity.shown(): F? =
        supportFragmentManager.fragments.lastOrNull { it.isResumed } as? F

    /** Row [i] as the list lays it out (binding a row near the end asks for the next page), or null while there is none. */
    private fun RecyclerView.row(i: Int): View? {
        // Robolectric draws no frames, so the RecyclerView only creates view holders when it is
        // measured and laid out by hand. 1080×4000 pixels is tall enough for more than one row,
        // but not for a whole page.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // Null when position [i] is outside the laid-out window, which is why `waitFor` loops can
        // poll this until a row appears.
        return findViewHolderForAdapterPosition(i)?.itemView
    }

    /**
     * Waits for both the fragment and the exact row count. An adapter that has loaded nothing yet,
     * or only part of the data, would otherwise let the test read the wrong rows.
     */
    private fun MainActivity.openHistory(rows: Int): RecyclerView {
        click(findViewById(R.id.navigation_history))
        val list = findViewById<RecyclerView>(R.id.orders_list)
        waitFor("$rows orders in the history") { shown<HistoryFragment>() != null && list.adapter?.itemCount == rows }
        return list
    }

    /** Opens the order shown in history row [row]. */
    private fun MainActivity.openOrder(list: RecyclerView, row: Int): HistoryDetailFragment {
        // The row must already be laid out, because `!!` fails if it is off screen.
        click(list.row(row)!!)
        // A non-empty status text means the detail has loaded its order from the server. Reading
        // other fields before that would give empty text.
        waitFor("the order's detail") { shown<HistoryDetailFragment>()?.view?.findViewById<TextView>(R.id.order_status)?.text?.isNotEmpty() == true }
        return shown()!!
    }

    /**
     * Taps the positive button of the newest dialog. The cancel and repeat buttons both ask first
     * and only act after this.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Reads the text of [id] inside [view], so a check can target a single row or a single screen
     * instead of the whole activity.
     */
    private fun text(view: View?, id: Int) = view!!.findViewById<TextView>(id).text.toString()

    @Test
    fun historyListsTheOrdersWithStatusColoursPagesAndRefreshes() {
        val user = signedIn()
        // Eleven orders, one more than a page holds, so the history has to load a second page.
        val ids = (1..11).map { placeOrder(user) }
        // Two `moveOn` calls on the newest order and a cancel on the next one give the top three
        // rows three different statuses. Row 0 is the twice-moved order, row 1 the cancelled one
        // and row 2 an untouched new order, each with its own colour.
        server.moveOn(ids[10])
        server.moveOn(ids[10])
        api("user/orders/cancel", user, "order_id" to "${ids[9]}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val list = activity.openHistory(rows = 10)
        val colour = { i: Int -> list.row(i)!!.findViewById<TextView>(R.id.order_status).currentTextColor }
        assertEquals(ContextCompat.getColor(activity, R.color.colorMountainMeadow), colour(0))
        assertEquals(ContextCompat.getColor(activity, R.color.colorRed), colour(1))
        assertEquals(ContextCompat.getColor(activity, R.color.colorTexasRose), colour(2))
        // 9500 is the sum of one cylinder, and row 0 is a single-cylinder order.
        assertTrue(text(list.row(0), R.id.order_desc).contains(activity.getString(R.string.format_order_sum, "9500")))

        // Scrolling to the last row of page one binds it, which asks for the next page. The count
        // goes from 10 to 11.
        list.scrollToPosition(9)
        waitFor("the second page") { list.row(9) != null && list.adapter!!.itemCount == 11 }

        // This order is created after the list has loaded, so only a refresh can show it.
        val newest = placeOrder(user)
        pull(activity.findViewById(R.id.swipe_refresh))
        // After a refresh the adapter holds the first page again (10 of the 12 orders), with the
        // new order on top.
        waitFor("the first page again, the new order on top") { (list.adapter as HistoryAdapter).let { it.itemCount == 10 && it.getItem(0).id == newest } }

        activity.openOrder(list, 0)
        assertEquals(activity.getString(R.string.format_number, newest), text(activity.shown<HistoryDetailFragment>()!!.view, R.id.title_main))
    }

    @Test
    fun orderDetailShowsTheOrderCancelsOneAndRepeatsAnother() {
        val user = signedIn()
        // Created first, so it sits in row 1 under the order that gets cancelled.
        val repeated = placeOrder(user, count = 2)
        val cancelled = placeOrder(user)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fetched before any change, so the status and payment names expected below are the
        // server's wording for a new cash order.
        val placed = order(user, cancelled)

        val detail = activity.openOrder(activity.openHistory(rows = 2), 0).view
        assertEquals(activity.getString(R.string.format_number, cancelled), text(detail, R.id.title_main))
        assertEquals(placed.get("status_name").asString, text(detail, R.id.order_status))
        assertTrue(text(detail, R.id.address_text).contains("Abay"))
        assertEquals(placed.get("pay_type_name").asString, text(detail, R.id.payment_status_text))
        // 475 is 5% of 9500, the bonus shown next to the total.
        assertEquals(activity.getString(R.string.format_bonus_with_sum, "9500", "475"), text(detail, R.id.sum_text))
        assertEquals("Gas cylinder 5 l", text(detail!!.findViewById<RecyclerView>(R.id.goods_list).row(0), R.id.name_text))

        click(detail.findViewById(R.id.cancel_order))
        confirm()
        // The list still has 2 rows because the cancelled order stays in the history, only with a
        // new status.
        waitFor("back in the history") { activity.shown<HistoryFragment>() != null && activity.findViewById<RecyclerView>(R.id.orders_list).adapter?.itemCount == 2 }
        // 4 is the status code the server stores for this order once the app's cancel request is
        // done.
        assertEquals(4, order(user, cancelled).get("status").asInt)

        val again = activity.openOrder(activity.findViewById(R.id.orders_list), 1).view
        assertEquals(activity.getString(R.string.format_number, repeated), text(again, R.id.title_main))
        click(again!!.findViewById(R.id.repeat_order))
        confirm()
        waitFor("checkout with the order's total") {
            // Only the digits are compared, so currency signs and spacing do not matter. 19000 is
            // the two cylinders of the repeated order.
            activity.shown<FormOrderFragment>()?.view?.let { text(it, R.id.total_count).filter { c -> c.isDigit() } } == "19000"
        }
    }

    @Test
    fun theDetailOffersWhatTheOrderStatusAllows() {
        val user = signedIn()
        // Four orders, each brought to a different status. No `moveOn` gives "new", one gives "on
        // the way", two give "delivered", and the cancel call gives "cancelled".
        val ids = (1..4).map { placeOrder(user) }
        server.moveOn(ids[1])
        server.moveOn(ids[2])
        server.moveOn(ids[2])
        api("user/orders/cancel", user, "order_id" to "${ids[3]}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openHistory(rows = 4)

        // Rows are newest first. Shown: repeat, cancel, map, the bottom card with both buttons.
        val expected = listOf(
            "cancelled" to listOf(false, false, false, false),
            "delivered" to listOf(true, false, false, true),
            "on the way" to listOf(false, true, true, true),
            "new" to listOf(true, true, true, true)
        )
        // Each pass goes back to the history and looks up the list again. The list may have been
        // rebuilt after the back press, so a view from an earlier pass is not reused.
        expected.forEachIndexed { row, (status, shown) ->
            val list = activity.findViewById<RecyclerView>(R.id.orders_list)
            waitFor("the history") { activity.shown<HistoryFragment>() != null && list.adapter?.itemCount == 4 }
            val detail = activity.openOrder(list, row).view!!
            // `isShown` is false when the view or any of its parents is hidden, so a button inside
            // a hidden card counts as hidden.
            val visible = listOf(R.id.repeat_order, R.id.cancel_order, R.id.card_4, R.id.card_5).map { detail.findViewById<View>(it).isShown }
            // The status is passed as the assertion message, so a failure names the order that
            // showed the wrong buttons.
            assertEquals(status, shown, visible)
            activity.onBackPressed()
        }
    }

    @Test
    @Config(shadows = [CoordinatesGeocoder::class])
    fun trackingFollowsTheCourierFromTheSocketUntilLeft() {
        val user = signedIn()
        val id = placeOrder(user)
        // One `moveOn` puts the order on the way, and only that status offers the map card
        // (card_4).
        server.moveOn(id)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = activity.openOrder(activity.openHistory(rows = 1), 0)

        click(detail.view!!.findViewById(R.id.card_4))
        waitFor("the map") { activity.shown<HistoryMapFragment>() != null }
        val screen = activity.shown<HistoryMapFragment>()!!.view!!
        var map: GoogleMap? = null
        // The map is asked for again from outside the app. The test can then read its markers and
        // camera, which the fragment keeps to itself.
        screen.findViewById<MapView>(R.id.mapView).getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(p0: GoogleMap?) {
                map = p0
            }
        })
        // Exactly one marker, the courier's. It appears only after a position has arrived over the
        // socket.
        waitFor("the courier on the map") { map?.markers?.size == 1 }
        // The map screen draws under the system bars while it is open. The check after going back
        // shows that the flag is cleared again.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0)
        val first = map!!.markers[0].position
        // A second position that differs from the first proves that later socket messages move the
        // marker, and not only the first one.
        waitFor("the courier to move") { map!!.markers.singleOrNull()?.position.let { it != null && it != first } }
        waitFor("the camera and the address to follow") {
            val at = map!!.markers.single().position!!
            // The camera must be centred on the marker at zoom 15. The address text must be the
            // geocoder's answer for that same point, so all three follow the latest position.
            map!!.cameraPosition.target == at && map!!.cameraPosition.zoom == 15f &&
                text(screen, R.id.courier_text) == "near %.6f, %.6f".format(Locale.US, at.latitude, at.longitude)
        }
        // While the map is open, the server reports a tracking connection for this order.
        assertTrue(id in server.trackedOrders())

        click(screen.findViewById(R.id.imgBack))
        // Leaving the map must close the connection. Otherwise the server would keep listing the
        // order as tracked.
        waitFor("the order again, and the socket closed") { activity.shown<HistoryDetailFragment>() != null && id !in server.trackedOrders() }
        assertFalse(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0)
    }

    @Test
    fun theCourierProfileShowsTheCourierDialsAndOpensTheReviews() {
        val user = signedIn()
        val id = placeOrder(user)
        // The order must be on the way before the server gives it a `courier_id`, which the
        // profile is looked up by.
        server.moveOn(id)
        // The courier's data as the server holds it, which every field on the profile is checked
        // against.
        val courier = api("user/courier/${order(user, id).get("courier_id").asInt}", user)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = activity.openOrder(activity.openHistory(rows = 1), 0)

        click(detail.view!!.findViewById(R.id.card_1))
        waitFor("the courier's profile") { activity.shown<CourierProfileFragment>()?.view?.findViewById<TextView>(R.id.name_text)?.text?.isNotEmpty() == true }
        val profile = activity.shown<CourierProfileFragment>()!!.view!!
        val name = listOf("first_name", "middle_name", "last_name").joinToString(" ") { courier.get(it).asString }
        assertEquals(name, text(profile, R.id.name_text))
        val phone = courier.get("phone").asString
        // The server's phone is rearranged into the shown format. For example, "+77011234567" must
        // show as "+7 (701) 123-45-67": digits 2–4 go in brackets and the rest are split 3-2-2.
        assertEquals("+7 (${phone.substring(2, 5)}) ${phone.substring(5, 8)}-${phone.substring(8, 10)}-${phone.substring(10)}", text(profile, R.id.number_text))
        val rating = courier.get("rating").asFloat
        assertEquals(rating.toString(), text(profile, R.id.rating_text))
        // The bar shows the rating divided by 5, so a rating of 4.5 must put 0.9 on the bar, give
        // or take 0.01.
        assertEquals(rating / 5, profile.findViewById<RatingBar>(R.id.rating_bar).rating, 0.01f)
        assertEquals(activity.getString(R.string.format_number_reviews, courier.get("reviews_count").asInt), text(profile, R.id.comments_text))
        assertEquals("${courier.get("reviews_count").asInt}", text(profile, R.id.comment_count))
        assertEquals(courier.get("city").asString, text(profile, R.id.city_selected_text))
        waitFor("the avatar from the server") {
            // Picasso hands its results over in batches, on a delay of the app's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // The avatar counts as loaded only when it is a bitmap, so a placeholder from
            // resources does not pass.
            profile.findViewById<ImageView>(R.id.avatar).drawable is BitmapDrawable
        }

        click(profile.findViewById(R.id.form_order_btn))
        // The call button must start a dial intent for the courier's raw phone number, not for the
        // formatted text.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$phone", dial.data.toString())

        click(profile.findViewById(R.id.comment_layout))
        waitFor("the courier's reviews") { activity.shown<CommentsListFragment>() != null }
    }

    @Test
    fun reviewsArePagedAndANewOneNeedsAStarThenLeadsTheList() {
        val user = signedIn()
        val id = placeOrder(user)
        server.moveOn(id)
        val courierId = order(user, id).get("courier_id").asInt
        // Ten reviews are added through the API, on top of any the courier already has. The list
        // then needs more than one page.
        repeat(10) { api("user/courier/$courierId/review", user, "rating" to "5", "text" to "Review $it") }
        // Read after the reviews were added, so `reviews_count` includes them.
        val courier = api("user/courier/$courierId", user)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val detail = activity.openOrder(activity.openHistory(rows = 1), 0)
        click(detail.view!!.findViewById(R.id.card_1))
        waitFor("the courier's profile") { activity.shown<CourierProfileFragment>()?.view?.findViewById<TextView>(R.id.name_text)?.text?.isNotEmpty() == true }
        click(activity.findViewById(R.id.comment_layout))

        val count = courier.get("reviews_count").asInt
        val list = activity.findViewById<RecyclerView>(R.id.comment_list)
        // All reviews must be loaded before the header is checked. Row 0 is laid out on every
        // poll, which keeps the list binding and asking for further pages.
        waitFor("all $count reviews, page by page") { activity.shown<CommentsListFragment>() != null && list.row(0) != null && list.adapter?.itemCount == count }
        val header = activity.shown<CommentsListFragment>()!!.view!!
        assertEquals(courier.get("rating").asFloat.toString(), text(header, R.id.rating_text))
        assertEquals(activity.getString(R.string.format_number_reviews, count), text(header, R.id.comments_text))

        click(header.findViewById(R.id.card_1))
        waitFor("the review form") { activity.shown<CommentsCreateFragment>()?.view?.findViewById<TextView>(R.id.name_text)?.text?.isNotEmpty() == true }
        val form = activity.shown<CommentsCreateFragment>()!!.view!!
        click(form.findViewById(R.id.send_comment))
        // Sending with no stars set is refused before any request, with the zero-rating message.
        assertEquals(activity.getString(R.string.message_error_rating_is_zero), dialogMessage())

        form.findViewById<RatingBar>(R.id.rating_bar_edit).rating = 4f
        // Setting 4 stars updates the counter to "4 of 5" through the format string.
        assertEquals(activity.getString(R.string.format_rating_edit_counter, 4, 5), text(form, R.id.rating_edit_text))
        form.findViewById<EditText>(R.id.comment_edit).setText("Brought it on time")
        click(form.findViewById(R.id.send_comment))
        // The list is looked up again on each call, because coming back from the form may have
        // given the screen a new list view.
        val back = { activity.findViewById<RecyclerView>(R.id.comment_list) }
        waitFor("the new review at the top of the list") {
            // The new review must lead the list and the count must grow by one. The list shows it
            // only after the server has accepted it.
            activity.shown<CommentsListFragment>() != null && back()?.row(0)?.let { text(it, R.id.comments_text) } == "Brought it on time" &&
                back()?.adapter?.itemCount == count + 1
        }
        assertEquals(activity.getString(R.string.message_success_comment_created), dialogMessage())
        assertFalse(progressShowing())

        // A try the server refuses, then the text cleared: the next try sends none.
        click(activity.shown<CommentsListFragment>()!!.view!!.findViewById(R.id.card_1))
        waitFor("the review form") { activity.shown<CommentsCreateFragment>()?.view?.findViewById<TextView>(R.id.name_text)?.text?.isNotEmpty() == true }
        val again = activity.shown<CommentsCreateFragment>()!!.view!!
        again.findViewById<RatingBar>(R.id.rating_bar_edit).rating = 3f
        again.findViewById<EditText>(R.id.comment_edit).setText("Late")
        // A token the server rejects makes the next send fail with an authentication error.
        // Putting the user's token back afterwards lets the retry succeed.
        LocaleStorage().setAccessToken("expired")
        click(again.findViewById(R.id.send_comment))
        waitFor("the server's refusal") { dialogMessage() == "Unauthenticated: sign in again" }
        LocaleStorage().setAccessToken(user.remember_token)
        // Clearing the text after the refused try shows that the retry sends the current field
        // contents, not the failed request again.
        again.findViewById<EditText>(R.id.comment_edit).setText("")
        click(again.findViewById(R.id.send_comment))
        waitFor("the review without text at the top") {
            // The rating is a whole number, so a 3-star review shows as "3".
            activity.shown<CommentsListFragment>() != null && back()?.row(0)?.let { text(it, R.id.rating_text) } == "3" && back()?.adapter?.itemCount == count + 2
        }
        assertEquals("", text(back()!!.row(0), R.id.comments_text))
    }
}
