/*
 * Wires CommentsListFragment's single presenter field. getPresenterFields returns one
 * PresenterField named "presenter", whose providePresenter delegates to the fragment's
 * @ProvidePresenter method (the Koin scope lookup), and whose bind casts the result and assigns it
 * to target.presenter.
 */
package thousand.group.azimutgas.views.main.presentations.comments_list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `CommentsListFragment$$PresentersBinder` :
    PresenterBinder<CommentsListFragment>() {

    inner class presenterBinder :
        PresenterField<CommentsListFragment>("presenter", null,
            CommentsListPresenter::class.java) {


        override fun bind(target: CommentsListFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the supplied presenter is not a CommentsListPresenter.
            target.presenter = presenter as CommentsListPresenter
        }

        override fun providePresenter(target: CommentsListFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<CommentsListFragment>> {
        val list = ArrayList<PresenterField<CommentsListFragment>>(1)
        list.add(presenterBinder())
        return list
    }
}
