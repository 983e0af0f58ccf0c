/*
 * Shows one courier's name, avatar and rating and lets the user rate that courier and leave a
 * comment. The fragment only draws. It passes the bundle id, pull-to-refresh, rating changes and
 * the send button to CommentsCreatePresenter, and the presenter answers through the
 * CommentsCreateView setters below. The presenter comes from a Koin scope that is opened here and
 * closed in onDestroy. parseBundle must run before courierShow, because otherwise the courier is
 * looked up with id 0.
 */
package thousand.group.azimutgas.views.main.presentations.comments_create

import android.os.Bundle

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.fragment_create_comment.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.base.BaseFragment

class CommentsCreateFragment : BaseFragment(), CommentsCreateView
{
    companion object
    {
        const val TAG = "CommentsCreateFragment"
        // Navigation tag built as JSON from TAG, a false flag and the blue status bar colour that
        // this screen asks for.
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG, false, statusBarColor = R.color.colorBlueFauxDenim))
        //-----------------------------------------------------------------------------
        fun newInstance(id: Int) = CommentsCreateFragment().run {

            // The key "BUNDLE_ID" must match the key that CommentsCreatePresenter.parseBundle
            // reads, or the presenter falls back to id 0.
            this.arguments = Bundle().run {
                this.putInt("BUNDLE_ID", id)

                return@run this
            }

            return@run this
        }
    }
    //-----------------------------------------------------------------------------
    @InjectPresenter
    lateinit var presenter: CommentsCreatePresenter
    @ProvidePresenter
    fun providePresenter(): CommentsCreatePresenter
    {
        // Reuses the scope if it is already open, so the presenter is only created once while the
        // scope lives. The same scope id is closed in onDestroy.
        val scope = getKoin().getOrCreateScope("COMMENTS_CREATE_SCOPE", named("COMMENTS_CREATE_SCOPE"))

        // The hosting activity is passed as the injection parameter when the scope builds the
        // presenter.
        return scope.get<CommentsCreatePresenter>(parameters = { parametersOf(activity) })
    }
    //-----------------------------------------------------------------------------
    override val layoutRes = R.layout.fragment_create_comment
    //-----------------------------------------------------------------------------
    override fun initBundle(arguments: Bundle?)
    {
        // Stores the courier id in the presenter before initView asks it to load.
        presenter.parseBundle(arguments)
    }
    //-----------------------------------------------------------------------------
    override fun initView(savedInstanceState: Bundle?)
    {
        // Starts the first courier load. While nothing has loaded yet, the presenter shows the
        // progress and empty layouts.
        presenter.courierShow()
    }
    //-----------------------------------------------------------------------------
    override fun initController()
    {
        this.crest_icon.setOnClickListener { activity?.onBackPressed() }
        this.swipe_refresh.setOnRefreshListener { presenter.refresh() }
        // Each change of the editable bar refreshes the counter text. The presenter truncates the
        // rating to a whole number for this text.
        this.rating_bar_edit.setOnRatingBarChangeListener { _, rating, _ ->
            presenter.setRatingCountValue(rating) }
        // Sends the current stars and the raw text. The presenter rejects ratings below 1 and
        // trims the text.
        this.send_comment.setOnClickListener { presenter.createComment(this.rating_bar_edit.rating, this.comment_edit.text) }

    }
    //-----------------------------------------------------------------------------
    override fun onDestroy()
    {
        // Closing the scope drops the presenter it holds, so the next time this screen opens it
        // gets a fresh one. If the scope is already gone, the safe call does nothing.
        getKoin().getScopeOrNull("COMMENTS_CREATE_SCOPE")?.close()

        super.onDestroy()
    }
    //-----------------------------------------------------------------------------
    override fun setTitle(textRes: Int)
    {
        this.title_main.setText(textRes)
    }
    //-----------------------------------------------------------------------------
    override fun showEmptyLayout(show: Boolean)
    {
        empty_view.visible(show)
    }
    //-----------------------------------------------------------------------------
    override fun showEmptyText(show: Boolean)
    {
        empty_main_text.visible(show)
    }
    //-----------------------------------------------------------------------------
    override fun showSwipe(show: Boolean)
    {
        // Called from the presenter's doFinally, so the refresh spinner stops whether the load
        // succeeds or fails.
        this.swipe_refresh.isRefreshing = show
    }
    //-----------------------------------------------------------------------------
    override fun setRating(rating: Float)
    {
        // This is the read-only bar showing the courier's current rating, not rating_bar_edit,
        // which the user sets.
        this.rating_bar.rating = rating
    }
    //-----------------------------------------------------------------------------
    override fun setRatingText(text: String)
    {
        this.rating_text.text = text
    }
    //-----------------------------------------------------------------------------
    override fun setAvatar(text: String)
    {
        // Loads the avatar URL into the image and shows ic_error if loading fails.
        Picasso.get()
                .load(text)
                .error(R.drawable.ic_error)
                .into(this.avatar)
    }
    //-----------------------------------------------------------------------------
    override fun setName(text: String)
    {
        this.name_text.text = text
    }
    //-----------------------------------------------------------------------------
    override fun setRatingEditText(text: String)
    {
        this.rating_edit_text.text = text
    }
    //-----------------------------------------------------------------------------
    override fun goBack()
    {
        // Leaves the screen the same way the close icon does. The presenter calls this after a
        // comment is created.
        activity?.onBackPressed()
    }
}
