/*
 * Wires SearchFragment's presenter field into the MVP library. The single field descriptor builds
 * the presenter through the fragment's providePresenter, which uses the Koin scope, and then bind
 * stores it back into the fragment.
 */
package thousand.group.azimutgas.views.main.presentations.search

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class SearchFragmentPresentersBinder : PresenterBinder<SearchFragment>() {
        override fun getPresenterFields() = mutableListOf<PresenterField<SearchFragment>>(
                presenterBinder()
        )

        inner class presenterBinder : PresenterField<SearchFragment>(
                    "presenter", null, SearchPresenter::class.java) {
                // The cast throws ClassCastException if the library passes any presenter other
                // than a SearchPresenter.
                override fun bind(target: SearchFragment, presenter: MvpPresenter<*>) { target.presenter = presenter as SearchPresenter }
                override fun providePresenter(target: SearchFragment) = target.providePresenter()
        }
    }
