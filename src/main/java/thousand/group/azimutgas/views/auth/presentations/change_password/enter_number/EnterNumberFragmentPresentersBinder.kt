/*
 * Tells Moxy how to fill EnterNumberFragment's presenter field. It makes the presenter through the
 * fragment's providePresenter and assigns it back with a cast.
 */
package thousand.group.azimutgas.views.auth.presentations.change_password.enter_number

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `EnterNumberFragment$$PresentersBinder` : PresenterBinder<EnterNumberFragment>() {

    /**
     * "presenter" matches the field name; the tag is null.
     */
    inner class presenterBinder : PresenterField<EnterNumberFragment>("presenter", null, EnterNumberPresenter::class.java) {
        override fun bind(target: EnterNumberFragment, presenter: MvpPresenter<*>) { target.presenter = presenter as EnterNumberPresenter }
        override fun providePresenter(target: EnterNumberFragment): MvpPresenter<*> { return target.providePresenter() }
    }

    /**
     * The list always holds exactly this one field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<EnterNumberFragment>> {
        val presenters = ArrayList<PresenterField<EnterNumberFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
