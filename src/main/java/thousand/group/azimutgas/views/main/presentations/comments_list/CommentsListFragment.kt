/*
 * Shows a comment list with a rating header, pull-to-refresh, paged loading and a button that
 * opens the comment creation screen. The presenter comes from a Koin scope keyed by scopeTag,
 * which is created on first request and closed in onDestroy. The lifecycle hooks forward to the
 * presenter, and the presenter drives the screen back through the CommentsListView methods.
 * setAdapter must run before setList and setDecor, because both of them depend on the adapter
 * field.
 */
package thousand.group.azimutgas.views.main.presentations.comments_list

import android.os.Bundle

import androidx.annotation.StringRes

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_comments_list.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.extensions.replaceFragmentWithBackStack
import thousand.group.atlas.global.utils.extensions.visible
import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.CommentsAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.global.decorations.VerticalListItemDecorationWithEdges
import thousand.group.azimutgas.models.global_models.simple_models.Comment
import thousand.group.azimutgas.views.main.presentations.comments_create.CommentsCreateFragment

class CommentsListFragment : BaseFragment(), CommentsListView {

    @InjectPresenter
    lateinit var presenter: CommentsListPresenter
    private val layout = R.layout.fragment_comments_list

    /**
     * The same string serves as both scope id and qualifier, and it is reused in onDestroy so that
     * the scope created here is the one that gets closed.
     */
    private val scopeTag = "COMMENTS_LIST_SCOPE"
    /**
     * Built once in setAdapter and kept afterwards; setList checks isInitialized, while setDecor
     * reads it directly.
     */
    internal lateinit var adapter: CommentsAdapter

    override val layoutRes: Int get() {
        return layout
    }

    @ProvidePresenter
    fun providePresenter(): CommentsListPresenter {
        // getOrCreateScope returns the open scope with this id if one exists, so repeated calls
        // share the same scoped instances; the host activity is passed as the definition
        // parameter.
        return getKoin().let { koin ->
            koin.getOrCreateScope(scopeTag, named(scopeTag)).let { scope ->
                scope.get { parametersOf(activity) }
            }
        }
    }

    override fun initBundle(bundle: Bundle?) {
        presenter.parseBundle(bundle)
    }

    override fun initController() {
        back_icon.setOnClickListener {
            activity?.onBackPressed()
        }

        swipe_refresh.setOnRefreshListener {
            presenter.refresh()
        }

        card_1.setOnClickListener {
            presenter.openCreateComment()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter.courierShow()
        presenter.loadStart()
    }

    override fun onDestroy() {
        // If the scope is already closed, getScopeOrNull yields null and nothing happens; closing
        // it drops the presenter's scoped instances.
        getKoin().getScopeOrNull(scopeTag)?.close()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the creation screen pushed onto the back
        // stack by openCommentCreateFragment.
        presenter.updateOnResume()
    }

    override fun setTitle(@StringRes textRes: Int) {
        title_main.setText(textRes)
    }

    override fun showEmptyLayout(show: Boolean) {
        empty_view.visible(show)
    }

    override fun showEmptyText(show: Boolean) {
        empty_main_text.visible(show)
    }

    override fun showBottomProgress(show: Boolean) {
        progressBar.visible(show)
    }

    override fun showEmptyItemsText(show: Boolean) {
        empty_text.visible(show)
    }

    override fun setAdapter() {
        if (!this::adapter.isInitialized) {
            // Reaching the bottom asks the presenter for the next page, and the empty callback
            // toggles empty_text through showEmptyItemsText.
            adapter = CommentsAdapter(requireContext(),
                onBottomReachedListener = { presenter.loadNextPage() },
                onEmptyListener = { isEmpty -> showEmptyItemsText(isEmpty) }
            )
        }

        comment_list.adapter = adapter
    }

    override fun setList(list: MutableList<Comment>) {
        // Data arriving before setAdapter has run is dropped, not queued.
        if (this::adapter.isInitialized) {
            adapter.setData(list)
        }
    }

    override fun setDecor(spaceDimen: Int, strokeColor: Int, strokeWidth: Float) {
        // Removing the earlier decoration first stops repeated calls from stacking spacing; only
        // index 0 is removed, so at most one decoration is expected here.
        if (comment_list.itemDecorationCount > 0) {
            comment_list.removeItemDecorationAt(0)
        }
        // The item count is captured when the decoration is created, so it reflects the list size
        // at this moment and not later changes.
        comment_list.addItemDecoration(
            VerticalListItemDecorationWithEdges(requireContext(), adapter.itemCount, R.drawable.line_divider))

    }

    override fun showSwipe(show: Boolean) {
        swipe_refresh.isRefreshing = show
    }

    override fun setRating(rating: Float) {
        rating_bar.rating = rating
    }

    override fun setRatingText(text: String) {
        rating_text.text = text
    }

    override fun setCommentCountTop(text: String) {
        comments_text.text = text
    }

    override fun openCommentCreateFragment(id: Int) {
        // Replacing the container with a back stack entry lets Back return to this list; the call
        // does nothing while activity is null.
        activity?.supportFragmentManager?.replaceFragmentWithBackStack(
            R.id.fragment_container,
            CommentsCreateFragment.newInstance(id),
            CommentsCreateFragment.NAV_TAG
        )
    }

    companion object {
        const val TAG = "CommentsListFragment"
        var NAV_TAG =
            MainFragmentHelper.getJsonFragmentTag(
                MainFragmentHelper(
                    TAG,
                    false,
                    statusBarColor = R.color.colorBlueFauxDenim
                )
            )

        /**
         * The id travels in the fragment arguments under the key BUNDLE_ID.
         */
        fun newInstance(id: Int) = CommentsListFragment().apply {
            arguments = Bundle().apply {
                putInt("BUNDLE_ID", id)
            }
        }
    }
}
