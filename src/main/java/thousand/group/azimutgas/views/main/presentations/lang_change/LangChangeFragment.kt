/*
 * Screen that lists the app languages, filters them by a typed query and hands a tapped language
 * to the presenter. The presenter comes from a Koin scope opened in providePresenter and closed in
 * onDestroy. The presenter drives the screen: setAdapter must run before setList or search,
 * because both quietly do nothing until the adapter exists.
 */
package thousand.group.azimutgas.views.main.presentations.lang_change

import android.os.Bundle
import android.view.inputmethod.EditorInfo

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_lang_change.view.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import thousand.group.atlas.global.utils.helpers.MainFragmentHelper
import thousand.group.azimutgas.R
import thousand.group.azimutgas.global.adapters.LangSelectAdapter
import thousand.group.azimutgas.global.base.BaseFragment
import thousand.group.azimutgas.models.local_models.LangMode

class LangChangeFragment: BaseFragment(), LangChangeView {
    companion object {
        const val TAG = "LangChangeFragment"
        var NAV_TAG = MainFragmentHelper.getJsonFragmentTag(MainFragmentHelper(TAG, false, statusBarColor = R.color.colorBlueFauxDenim))

        fun newInstance(): LangChangeFragment = LangChangeFragment()

    }

    private lateinit var adapter: LangSelectAdapter

    @InjectPresenter lateinit var presenter: LangChangePresenter
    override val layoutRes: Int = R.layout.fragment_lang_change

    @ProvidePresenter
    fun providePresenter(): LangChangePresenter {
        // The same string is used as both scope id and qualifier. onDestroy closes that id, so a
        // later fragment gets a fresh scope and fresh presenter dependencies.
        val scope = this.getKoin().getOrCreateScope("PROFILE_LANG_SCOPE", named("PROFILE_LANG_SCOPE"))
        // The hosting activity is passed as the injection parameter.
        return scope.get(LangChangePresenter::class, null) { parametersOf(activity) }
    }

    override fun initController() {
        view!!.back_icon.setOnClickListener { activity?.onBackPressed() }
        // An empty listener still makes the layout clickable, so taps on its blank areas are
        // consumed here.
        view!!.main_layout.setOnClickListener {  }
        view!!.search_view.setOnEditorActionListener { textView, actionId, _ ->

            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    closeKeyboard(requireActivity())
                    presenter.search(textView.text.toString())

                }
            }
            // Returning false leaves the action unhandled, so the editor's default behaviour still
            // runs after the search.
            return@setOnEditorActionListener false
        }
    }

    override fun initBundle(arguments: Bundle?) {}

    override fun initView(savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        this.getKoin().getScopeOrNull("PROFILE_LANG_SCOPE")?.close()
        super.onDestroy()
    }

    override fun setAdapter() {
        // The adapter is built once and kept across calls. Only its attachment to the list is
        // repeated, since the view may be new.
        if (!this::adapter.isInitialized) adapter = LangSelectAdapter(requireContext()) { position, model -> presenter.setSelection(position, model) }
        view!!.lang_list.adapter = adapter
    }

    override fun setList(list: MutableList<LangMode>) {
        if (this::adapter.isInitialized) adapter.setData(list)
    }

    override fun search(text: String) {
        if (this::adapter.isInitialized) adapter.filter.filter(text)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }
}
