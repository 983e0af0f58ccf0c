/*
 * Lets Moxy fill in FormOrderFragment's single presenter field. The delegate gets the field list,
 * creates the presenter through the fragment's providePresenter, and then writes it back with
 * bind.
 */
package thousand.group.azimutgas.views.main.presentations.form_order

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Binds the injected presenter field of FormOrderFragment
class FormOrderFragmentPresentersBinder : PresenterBinder<FormOrderFragment>() {
    override fun getPresenterFields(): List<PresenterField<FormOrderFragment>> {
        val presenterFields = ArrayList<PresenterField<FormOrderFragment>>(1)

        presenterFields.add(presenterBinder())

        return presenterFields
    }

    inner class presenterBinder : PresenterField<FormOrderFragment>(
        "presenter",
        null,
        FormOrderPresenter::class.java) {
        override fun bind(target: FormOrderFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter below always returns a FormOrderPresenter
            // from the Koin scope.
            target.presenter = presenter as FormOrderPresenter
        }

        override fun providePresenter(delegated: FormOrderFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
