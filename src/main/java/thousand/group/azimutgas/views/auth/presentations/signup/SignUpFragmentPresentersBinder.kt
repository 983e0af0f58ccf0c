/*
 * Connects SignUpFragment's presenter field to the MVP library. The single PresenterField it lists
 * names that field, asks the fragment's providePresenter for an instance, and writes the instance
 * back after casting it to SignUpPresenter.
 */
package thousand.group.azimutgas.views.auth.presentations.signup

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `SignUpFragment$$PresentersBinder` : PresenterBinder<SignUpFragment>() {

    inner class presenterBinder : PresenterField<SignUpFragment>("presenter", null, SignUpPresenter::class.java) {


        override fun bind(target: SignUpFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SignUpPresenter
        }

        override fun providePresenter(delegated: SignUpFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<SignUpFragment>> {
        // Capacity 1 matches the one annotated field, presenter.
        val presenters = ArrayList<PresenterField<SignUpFragment>>(1)

        presenters.add(presenterBinder())
        return presenters
    }
}
