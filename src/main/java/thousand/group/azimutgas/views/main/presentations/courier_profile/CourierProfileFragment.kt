/*
 * Shows one courier's profile screen and forwards the user's actions to a CourierProfilePresenter.
 * The fragment passes its arguments to the presenter, asks it to load, and then only renders what
 * the presenter sends back through the CourierProfileView setters. Taps are handed on as calls:
 * pull to refresh, call, and open comments. The presenter answers with callIntent or
 * openCommentFragment. The presenter comes from a Koin scope named COURIER_PROFILE_SCOPE, which is
 * created on first lookup and closed in onDestroy.
 */
package thousand.group.azimutgas.views.main.presentations.courier_profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.views.main.presentations.comments_list.CommentsListFragment

class CourierProfileFragment : BaseFragment(), CourierProfileView {

    companion object {
        const val TAG = "CourierProfileFragment"

        /**
         * The id is stored under "BUNDLE_ID", the same key CourierProfilePresenter.parseBundle
         * reads. If the keys differ, the presenter loads id 0.
         */
        fun newInstance(id: Int): CourierProfileFragment {
            val fragment = CourierProfileFragment()
            val bundle = Bundle()
            bundle.putInt("BUNDLE_ID", id)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The tag is built from a MainFragmentHelper describing this screen, including its blue
         * status bar colour.
         */
        var NAV_TAG: String = MainFragmentHelper.getJsonFragmentTag(
            MainFragmentHelper(TAG, true, statusBarColor = R.color.colorBlueFauxDenim)
        )

    }

    @InjectPresenter
    lateinit var presenter: CourierProfilePresenter

    /**
     * Gets the scope, creating it if absent, and resolves the presenter with the host activity as
     * its parameter. onDestroy closes this same scope id.
     */
    @ProvidePresenter
    fun providePresenter(): CourierProfilePresenter {
        return getKoin()
            .getOrCreateScope("COURIER_PROFILE_SCOPE", named("COURIER_PROFILE_SCOPE"))
            .get { parametersOf(activity) }
    }

    override val layoutRes = R.layout.fragment_courier_profile

    /**
     * Must run before the load in initView. Otherwise the presenter's id stays 0.
     */
    override fun initBundle(arguments: Bundle?) {
        presenter.parseBundle(arguments)
    }

    /**
     * Starts the first profile load for the id set by initBundle.
     */
    override fun initView(savedInstanceState: Bundle?) {
        presenter.courierShow()
    }

    override fun initController() {
        // Every view!! lookup in this class throws if the fragment's view does not exist yet or
        // has already been destroyed.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_detail).setOnRefreshListener {
            presenter.refresh()
        }

        view!!.findViewById<ImageView>(R.id.back_icon).setOnClickListener {
            activity?.onBackPressed()
        }

        view!!.findViewById<TextView>(R.id.form_order_btn).setOnClickListener {
            presenter.callPhone()
        }

        view!!.findViewById<ConstraintLayout>(R.id.comment_layout).setOnClickListener {
            presenter.openComments()
        }
    }

    /**
     * getScopeOrNull makes this a no-op when the scope was never created or is already closed.
     */
    override fun onDestroy() {
        getKoin().getScopeOrNull("COURIER_PROFILE_SCOPE")?.close()
        super.onDestroy()
    }

    /**
     * Reloads the profile on every resume, for example when coming back from the comments list.
     */
    override fun onResume() {
        super.onResume()
        presenter.updateOnResume()
    }

    override fun showEmptyLayout(show: Boolean) {
        view!!.findViewById<FrameLayout>(R.id.empty_view).visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        view!!.findViewById<TextView>(R.id.empty_text).visible(show)
    }

    /**
     * Only stops or starts the pull-to-refresh spinner. The presenter clears it in doFinally after
     * each load.
     */
    override fun showSwipe(show: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_detail).isRefreshing = show
    }

    override fun setTitle(textRes: Int) {
        view!!.findViewById<TextView>(R.id.title_main).setText(textRes)
    }

    /**
     * If the image fails to load, ic_error is shown in the avatar instead.
     */
    override fun setAvatar(text: String) {
        Picasso.get()
            .load(text)
            .error(R.drawable.ic_error)
            .into(view!!.findViewById<CircleImageView>(R.id.avatar))
    }

    override fun setName(text: String) {
        view!!.findViewById<TextView>(R.id.name_text).text = text
    }

    override fun setPhone(text: String) {
        view!!.findViewById<TextView>(R.id.number_text).text = text
    }

    /**
     * The presenter sends the rating already divided by 5. A courier rating of 4.5 arrives here as
     * 0.9.
     */
    override fun setRating(rating: Float) {
        view!!.findViewById<AppCompatRatingBar>(R.id.rating_bar).rating = rating
    }

    override fun setRatingText(text: String) {
        view!!.findViewById<TextView>(R.id.rating_text).text = text
    }

    override fun setCommentCountTop(text: String) {
        view!!.findViewById<TextView>(R.id.comments_text).text = text
    }

    override fun setCommentCountBottom(text: String) {
        view!!.findViewById<TextView>(R.id.comment_count).text = text
    }

    override fun setCityText(text: String) {
        view!!.findViewById<TextView>(R.id.city_selected_text).text = text
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     * The uri is the "tel:" URI built in callPhone.
     */
    override fun callIntent(uri: Uri) {
        startActivity(Intent(Intent.ACTION_DIAL).apply {
            data = uri
        })
    }

    /**
     * Replaces the contents of fragment_container with the comments list for this courier and adds
     * it to the back stack, so Back returns here. Does nothing if the fragment has no activity.
     */
    override fun openCommentFragment(id: Int) {
        activity?.supportFragmentManager?.apply {
            replaceFragmentWithBackStack(
                R.id.fragment_container,
                CommentsListFragment.newInstance(id),
                CommentsListFragment.NAV_TAG
            )
        }
    }
}
