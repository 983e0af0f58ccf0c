/*
 * Connects CourierProfileFragment to its presenter. getPresenterFields returns a single field
 * description, whose providePresenter asks the fragment to build the presenter and whose bind
 * writes the result into the fragment's presenter property.
 */
package thousand.group.azimutgas.views.main.presentations.courier_profile

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CourierProfileFragment$$PresentersBinder` : PresenterBinder<CourierProfileFragment>() {
    override fun getPresenterFields(): List<PresenterField<CourierProfileFragment>> {
        val presenters = ArrayList<PresenterField<CourierProfileFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
        PresenterField<CourierProfileFragment>(
            "presenter",
            null,
            CourierProfilePresenter::class.java
        ) {
        override fun bind(
            delegated: CourierProfileFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast holds because this field is registered with CourierProfilePresenter as its
            // presenter class.
            delegated.presenter = presenter as CourierProfilePresenter
        }

        override fun providePresenter(delegated: CourierProfileFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
