/*
 * Hooks ProfileFragment's presenter field into the Moxy framework. Exactly one field is reported;
 * its providePresenter delegates to the fragment's own factory method, and bind stores the result
 * in the lateinit property.
 */
package thousand.group.azimutgas.views.main.presentations.profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ProfileFragment>> {
        val presentersList = ArrayList<PresenterField<ProfileFragment>>(1)
        presentersList.add(presenterBinder())
        return presentersList
    }

    inner class presenterBinder : PresenterField<ProfileFragment>("presenter", null, ProfilePresenter::class.java) {
        override fun bind(target: ProfileFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the framework hands over any other presenter
            // type.
            target.presenter = presenter as ProfilePresenter
        }

        override fun providePresenter(delegated: ProfileFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
