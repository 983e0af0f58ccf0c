/*
 * Moxy binder for RegeditFragment that exposes one presenter field, named "presenter". When Moxy
 * needs the presenter, it is created by the fragment's Koin-backed providePresenter. bind then
 * casts it to RegeditPresenter and stores it in the fragment's lateinit field. A presenter of
 * another type would fail that cast.
 */
package thousand.group.azimutgas.views.auth.presentations.regedit

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import java.util.ArrayList

class `RegeditFragment$$PresentersBinder` : PresenterBinder<RegeditFragment>() {


    inner class presenterBinder : PresenterField<RegeditFragment>("presenter", null, RegeditPresenter::class.java) {
        override fun bind(target: RegeditFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RegeditPresenter
        }

        override fun providePresenter(target: RegeditFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<RegeditFragment>> {
        val presenterBinders = ArrayList<PresenterField<RegeditFragment>>(1)
        presenterBinders.add(presenterBinder())
        return presenterBinders
    }
}
