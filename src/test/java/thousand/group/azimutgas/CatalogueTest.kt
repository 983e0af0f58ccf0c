/*
 * Checks MainActivity's home, search, good detail and push handling under Robolectric, using
 * ShopTest's user, server and helpers. Tests open the activity through openHome or directly, find
 * lists by id and read rows through row. row lays the RecyclerView out at phone size, so rows
 * exist to click. The counts asserted come from the server's seeded catalogue: 3 sections, 4 goods
 * in the first, pages of 10 then 13, and 7 matches for "gas".
 */
package thousand.group.azimutgas

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import thousand.group.azimutgas.global.services.storage_services.LocaleStorage
import thousand.group.azimutgas.views.main.presentations.activity.MainActivity
import thousand.group.azimutgas.views.main.presentations.good_detail.GoodDetailFragment
import thousand.group.azimutgas.views.main.presentations.history.HistoryFragment
import thousand.group.azimutgas.views.main.presentations.home.HomeFragment
import thousand.group.azimutgas.views.main.presentations.search.SearchFragment

class CatalogueTest : ShopTest() {

    /**
     * Signs in before the activity is built, so MainActivity starts with a stored user; returns
     * once a HomeFragment is attached.
     */
    private fun openHome(): MainActivity {
        signedIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("home") { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
        return activity
    }

    /** The row at [position] once the list has it, laid out as on a phone's screen. */
    private fun row(list: RecyclerView, position: Int): View {
        var view: View? = null
        waitFor("row $position") {
            // Under Robolectric the list may have no size, so each poll measures and lays it out
            // at 1080 × 1920 px, which binds the rows that fit.
            list.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 1080, 1920)
            // The view found on the poll that succeeds is kept and returned.
            view = list.findViewHolderForAdapterPosition(position)?.itemView
            view != null
        }
        return view!!
    }

    /**
     * Gives 0 while no adapter is set, so waits on counts do not fail on null.
     */
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0

    /**
     * Each badge button includes a TextView with id text that shows the basket count.
     */
    private fun badge(activity: MainActivity, button: Int): TextView =
        activity.findViewById<View>(button).findViewById(R.id.text)

    @Test
    fun mainOpensHomeSavesTheUserTheServerReturnsAndAPushOpensTheHistory() {
        val user = signedIn()
        // The name is changed on the server before the app starts, so Aliya can reach local
        // storage only from the server's reply after launch.
        post("user/edit", "first_name" to "Aliya", token = user.remember_token)

        // The controller is kept, not just the activity, so newIntent can deliver a second intent
        // to the running activity later.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        waitFor("home") { activity.supportFragmentManager.fragments.any { it is HomeFragment } }
        waitFor("the user the device token returned") { LocaleStorage().getUserModel()?.first_name == "Aliya" }
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottomNavMain)
        assertEquals(View.VISIBLE, nav.visibility)
        assertTrue(nav.menu.findItem(R.id.navigation_home).isChecked)
        assertEquals(ContextCompat.getColor(activity, R.color.colorBlueFauxDenim), activity.window.statusBarColor)

        // The push notification's intent reaches the running (single-top) activity.
        main.newIntent(Intent(activity, MainActivity::class.java).setAction("title"))
        // An intent with action "title" switches to the order history and checks its tab.
        waitFor("the order history") { activity.supportFragmentManager.fragments.any { it is HistoryFragment } }
        assertTrue(nav.menu.findItem(R.id.navigation_history).isChecked)

        click(nav.findViewById(R.id.navigation_home))
        // Home again means the history fragment has gone and home is the only fragment left.
        waitFor("home again") { activity.supportFragmentManager.fragments.let { it.size == 1 && it[0] is HomeFragment } }
        assertTrue(nav.menu.findItem(R.id.navigation_home).isChecked)
    }

    @Test
    fun homeListsSectionsWithGoodsAndAddsOneToTheBasket() {
        val activity = openHome()
        val sections = activity.findViewById<RecyclerView>(R.id.section_list)
        waitFor("the sections") { count(sections) == 3 }
        val first = row(sections, 0)
        assertEquals("Gas cylinders", first.findViewById<TextView>(R.id.performer_title).text.toString())

        val goods = first.findViewById<RecyclerView>(R.id.goods_list)
        assertEquals(4, count(goods))
        assertEquals(View.GONE, badge(activity, R.id.basket_search_btn).visibility)
        // Sending the first good of the first section adds one, so the badge, GONE before, reads 1
        // and the success message shows.
        click(row(goods, 0).findViewById(R.id.send_to_basket_btn))
        waitFor("the basket count") { badge(activity, R.id.basket_search_btn).text.toString() == "1" }
        assertEquals(activity.getString(R.string.message_success_basket_add), dialogMessage())
    }

    @Test
    fun searchByTextAndByCategoryWithASecondPageAndAnEmptyResult() {
        val activity = openHome()
        click(activity.findViewById(R.id.search_view))
        waitFor("search") { activity.supportFragmentManager.fragments.any { it is SearchFragment } }
        val goods = activity.findViewById<RecyclerView>(R.id.goods_list)
        waitFor("the first page") { count(goods) == 10 }
        // Binding row 9, the last of the first page of 10, loads the next page, for 13 goods in
        // all.
        row(goods, 9)
        waitFor("the second page") { count(goods) == 13 }

        val text = activity.findViewById<EditText>(R.id.search_view)
        text.setText("gas")
        // IME_ACTION_SEARCH runs the query as the keyboard's search key would.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor("goods named gas") { count(goods) == 7 }

        val chips = activity.findViewById<RecyclerView>(R.id.section_list)
        waitFor("the categories") { count(chips) == 3 }
        // The third chip narrows the 7 gas results to 3; a second click on it clears the filter.
        click(row(chips, 2))
        waitFor("gas goods in Equipment") { count(goods) == 3 }
        click(row(chips, 2))
        waitFor("the category cleared") { count(goods) == 7 }

        text.setText("nothing like this")
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A query with no results shows empty_text and hides the list.
        waitFor("the empty text") { activity.findViewById<View>(R.id.empty_text).visibility == View.VISIBLE }
        assertEquals(View.GONE, goods.visibility)
    }

    @Test
    fun goodDetailTogglesTheFavouriteAndAddsAQuantityButNotZero() {
        val activity = openHome()
        val mostBought = activity.findViewById<RecyclerView>(R.id.goods_list)
        waitFor("most bought") { count(mostBought) > 0 }
        val good = row(mostBought, 0)
        val title = good.findViewById<TextView>(R.id.name_text).text.toString()
        click(good)
        // The detail counts as open once its name matches the clicked row's name.
        waitFor("the detail") { activity.findViewById<TextView>(R.id.good_name_text)?.text?.toString() == title }
        assertTrue(activity.supportFragmentManager.fragments.any { it is GoodDetailFragment })

        val heart = activity.findViewById<ImageView>(R.id.heart_icon)
        // Drawables are compared by constantState because each getDrawable call returns a new
        // object.
        val on = ContextCompat.getDrawable(activity, R.drawable.ic_heart_enabled)!!.constantState
        assertTrue(heart.drawable.constantState != on)
        click(heart)
        waitFor("the favourite on") { heart.drawable.constantState == on }

        val counter = activity.findViewById<View>(R.id.counter_view)
        // One minus click takes the count to zero, and sending then gives
        // message_error_basket_count_is_zero.
        click(counter.findViewById(R.id.minus_btn))
        click(activity.findViewById(R.id.send_detail_good_btn))
        waitFor("the zero message") { dialogMessage() == activity.getString(R.string.message_error_basket_count_is_zero) }

        // Three plus clicks from zero make 3, which the detail's basket badge then shows.
        repeat(3) { click(counter.findViewById(R.id.plus_btn)) }
        click(activity.findViewById(R.id.send_detail_good_btn))
        waitFor("the basket count") { badge(activity, R.id.basket_detail_btn).text.toString() == "3" }
        assertEquals(activity.getString(R.string.message_success_basket_add), dialogMessage())
    }
}
