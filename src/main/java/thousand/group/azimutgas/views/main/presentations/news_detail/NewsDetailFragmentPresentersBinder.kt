/*
 * Tells Moxy how to fill NewsDetailFragment's presenter field. getPresenterFields returns a single
 * PresenterField. Its providePresenter asks the fragment for a presenter, and its bind assigns
 * that presenter to the fragment's field.
 */
package thousand.group.azimutgas.views.main.presentations.news_detail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `NewsDetailFragment$$PresentersBinder`: PresenterBinder<NewsDetailFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<NewsDetailFragment>> {
        val presenters = ArrayList<PresenterField<NewsDetailFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }


    inner class presenterBinder: PresenterField<NewsDetailFragment>(
        "presenter", null, NewsDetailPresenter::class.java
    ){
        override fun bind(
            fragment: NewsDetailFragment,
            presenter: MvpPresenter<*>?
        ) {
            // The cast fails with ClassCastException if the supplied presenter is not a
            // NewsDetailPresenter.
            fragment.presenter = presenter as NewsDetailPresenter
        }

        override fun providePresenter(fragment: NewsDetailFragment): MvpPresenter<*> {
            return fragment.providePresenter()
        }
    }
}
