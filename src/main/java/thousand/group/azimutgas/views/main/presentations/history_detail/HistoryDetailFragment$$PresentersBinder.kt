/*
 * Lets the MVP library attach a HistoryDetailPresenter to HistoryDetailFragment. It declares one
 * presenter field named "presenter" with no tag. It obtains instances from the fragment's own
 * providePresenter and writes them back into that field.
 */
package thousand.group.azimutgas.views.main.presentations.history_detail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `HistoryDetailFragment$$PresentersBinder` : PresenterBinder<HistoryDetailFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<HistoryDetailFragment>> {
        val presenters = mutableListOf<PresenterField<HistoryDetailFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<HistoryDetailFragment>(
        "presenter", null, HistoryDetailPresenter::class.java) {
        override fun bind(target: HistoryDetailFragment?, presenter: MvpPresenter<*>?) {
            // The non-null assertion and the cast throw if the library passes a null target or a
            // presenter of another type.
            target!!.presenter = presenter as HistoryDetailPresenter
        }

        override fun providePresenter(target: HistoryDetailFragment?): MvpPresenter<*> {
            return target?.providePresenter()!!
        }
    }

}
