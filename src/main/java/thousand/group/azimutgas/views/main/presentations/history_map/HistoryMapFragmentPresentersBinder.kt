/*
 * Ties HistoryMapFragment's presenter field to the presenter framework. getPresenterFields reports
 * a single field. That field's providePresenter delegates creation to the fragment's Koin-based
 * providePresenter, and its bind stores the result in fragment.presenter.
 */
package thousand.group.azimutgas.views.main.presentations.history_map

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `HistoryMapFragment$$PresentersBinder` : PresenterBinder<HistoryMapFragment>(){

    inner class presenterBinder : PresenterField<HistoryMapFragment>(
        "presenter",null, HistoryMapPresenter::class.java){

        override fun bind(fragment: HistoryMapFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter passed in is not a
            // HistoryMapPresenter.
            fragment.presenter = presenter as HistoryMapPresenter
        }

        override fun providePresenter(fragment: HistoryMapFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<HistoryMapFragment>> {
        val presenters = ArrayList<PresenterField<HistoryMapFragment>>(1)
        presenters.add(presenterBinder())

        return presenters
    }
}
