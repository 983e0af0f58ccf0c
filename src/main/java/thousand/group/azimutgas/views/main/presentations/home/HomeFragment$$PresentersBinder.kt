/*
 * Lets the MVP library inject HomePresenter into HomeFragment. getPresenterFields reports a single
 * field named presenter, and its binder asks the fragment to create the instance through
 * providePresenter, then writes the result back into the fragment's presenter property.
 */
package thousand.group.azimutgas.views.main.presentations.home

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `HomeFragment$$PresentersBinder` : PresenterBinder<HomeFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<HomeFragment>> {
        val presenterFields: MutableList<PresenterField<HomeFragment>> =
            ArrayList(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder : PresenterField<HomeFragment>("presenter", null,
            HomePresenter::class.java) {
        override fun bind(
            target: HomeFragment,
            presenter: MvpPresenter<*>?
        ) {
            // The cast expects the instance that providePresenter built, and any other type fails
            // here with ClassCastException.
            target.presenter = presenter as HomePresenter
        }

        override fun providePresenter(delegated: HomeFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }

    }

}
