/*
 * Lets Moxy fill GoodDetailFragment's presenter field: a single PresenterField named "presenter"
 * gets its instance from the fragment's providePresenter, then casts it and assigns it when
 * binding.
 */
package thousand.group.azimutgas.views.main.presentations.good_detail

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

class `GoodDetailFragment$$PresentersBinder` : PresenterBinder<GoodDetailFragment>() {
    inner class presenterBinder : PresenterField<GoodDetailFragment>(
    "presenter",
    null,
    GoodDetailPresenter::class.java
    ) {
        override fun bind(target: GoodDetailFragment, presenter: MvpPresenter<*>) {
            // The cast expects providePresenter to return a GoodDetailPresenter; any other type
            // throws ClassCastException.
            target.presenter = presenter as GoodDetailPresenter
        }

        override fun providePresenter(delegated: GoodDetailFragment): MvpPresenter<*> =
            delegated.providePresenter()

    }


    override fun getPresenterFields(): MutableList<PresenterField<GoodDetailFragment>> {
        // A capacity of 1 matches the single injected presenter the fragment declares.
        val presenters: MutableList<PresenterField<GoodDetailFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }
}
