/*
 * Tells Moxy how to fill NewsListFragment's presenter field. It declares one field of type
 * NewsListPresenter, gets instances from the fragment's providePresenter and casts them back into
 * place.
 */
package thousand.group.azimutgas.views.main.presentations.news_list

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class NewsListFragmentPresentersBinder: PresenterBinder<NewsListFragment>() {

    inner class presenterBinder: PresenterField<NewsListFragment>("presenter", null, NewsListPresenter::class.java) {
        override fun bind(target: NewsListFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as NewsListPresenter
        }

        /**
         * Delegating here makes Moxy use the fragment's Koin-scoped creation.
         */
        override fun providePresenter(delegated: NewsListFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<NewsListFragment>> {
        return ArrayList<PresenterField<NewsListFragment>>(1).apply {
            add(presenterBinder())
        }
    }
}
