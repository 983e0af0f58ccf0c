/*
 * Lets Moxy reach the fragment's single presenter field: it reports one field, named "presenter",
 * with no tag and type BasketPresenter. When asked for an instance, the field calls the fragment's
 * providePresenter, so the instance comes from the Koin basket scope. The finished instance is
 * then cast and written into the fragment's lateinit property.
 */
package thousand.group.azimutgas.views.main.presentations.basket

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

/**
 * Accessor class for [BasketFragment] [MvpPresenter] generated fields
 */
class BasketFragmentPresentersBinder : PresenterBinder<BasketFragment>() {
    @Suppress("RemoveRedundantQualifierName")
    override fun getPresenterFields(): MutableList<PresenterField<BasketFragment>> {
        val presenterFields = ArrayList<PresenterField<BasketFragment>>(1)
        
        presenterFields.add(presenterBinder())
        
        return presenterFields
    }

    inner class presenterBinder : PresenterField<BasketFragment>(
        "presenter",
        null,
        BasketPresenter::class.java
    ) {
        override fun bind(target: BasketFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over a presenter of any other class.
            target.presenter = presenter as BasketPresenter
        }

        override fun providePresenter(delegated: BasketFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
