/*
 * Tells Moxy how to fill the fragment's presenter field. It returns a single field entry. That
 * entry gets the presenter from the fragment's own providePresenter and hands it back to the
 * fragment once Moxy has it.
 */
package thousand.group.azimutgas.views.common.presentations.photo_select

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Moxy finds this binder by its class name
class `PhotoSelectDialogFragment$$PresentersBinder` : PresenterBinder<PhotoSelectDialogFragment>() {

    override fun getPresenterFields(): List<PresenterField<PhotoSelectDialogFragment>> {
        return mutableListOf<PresenterField<PhotoSelectDialogFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder
        : PresenterField<PhotoSelectDialogFragment>("presenter", null, PhotoSelectPresenter::class.java) {

        override fun bind(target: PhotoSelectDialogFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other type.
            target.presenter = presenter as PhotoSelectPresenter
        }

        override fun providePresenter(target: PhotoSelectDialogFragment): MvpPresenter<*> = target.providePresenter()
    }

}
