/*
 * Lets Moxy's delegate find and fill the fragment's single @InjectPresenter field. The list holds
 * one PresenterField: its providePresenter calls the fragment's own provider, and its bind casts
 * the result and assigns it to the presenter field.
 */
package thousand.group.azimutgas.views.auth.presentations.verify_code

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import java.util.ArrayList

class `VerifyCodeFragment$$PresentersBinder` : PresenterBinder<VerifyCodeFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<VerifyCodeFragment>> {
        var presenters: MutableList<PresenterField<VerifyCodeFragment>> = ArrayList(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<VerifyCodeFragment>("presenter", null, VerifyCodePresenter::class.java) {
        override fun bind(target: VerifyCodeFragment, presenter: MvpPresenter<*>) {
            // A presenter of any other type fails here with ClassCastException.
            target.presenter = presenter as VerifyCodePresenter
        }

        override fun providePresenter(delegated: VerifyCodeFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }
}
