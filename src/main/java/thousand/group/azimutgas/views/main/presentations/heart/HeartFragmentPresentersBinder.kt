/*
 * Ties HeartFragment to the MVP framework by describing its single presenter field, which is
 * filled from the fragment's providePresenter.
 */
package thousand.group.azimutgas.views.main.presentations.heart

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `HeartFragment$$PresentersBinder` : PresenterBinder<HeartFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<HeartFragment>> = arrayListOf(presenterBinder())

    /**
     * Registered under the name "presenter" with a null second argument; bind casts the presenter
     * it receives, so any other presenter type raises ClassCastException.
     */
    inner class presenterBinder : PresenterField<HeartFragment>(
            "presenter", null, HeartPresenter::class.java) {
        override fun bind(target: HeartFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as HeartPresenter
        }

        override fun providePresenter(delegated: HeartFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
