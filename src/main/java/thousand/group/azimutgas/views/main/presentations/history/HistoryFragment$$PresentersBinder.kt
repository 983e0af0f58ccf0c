/*
 * Lets Moxy fill HistoryFragment's presenter: the single listed field asks the fragment's own
 * providePresenter for a HistoryPresenter, and bind then stores that instance in the fragment's
 * presenter property.
 */
package thousand.group.azimutgas.views.main.presentations.history

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `HistoryFragment$$PresentersBinder` : PresenterBinder<HistoryFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<HistoryFragment>> = arrayListOf(presenterBinder())

    inner class presenterBinder : PresenterField<HistoryFragment>(
            "presenter", null, HistoryPresenter::class.java) {
        override fun bind(target: HistoryFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any presenter type other than
            // HistoryPresenter.
            target.presenter = presenter as HistoryPresenter
        }

        override fun providePresenter(delegated: HistoryFragment): MvpPresenter<*> = delegated.providePresenter()
    }
}
