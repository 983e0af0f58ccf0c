package thousand.group.azimutgas.views.auth.presentations.login

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Moxy finds this binder by its class name
class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>() {

    inner class presenterBinder : PresenterField<LoginFragment>("presenter", null, LoginPresenter::class.java) {

        override fun bind(target: LoginFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as LoginPresenter
        }

        /**
         * Delegates to the fragment, so the instance comes from the Koin log-in scope.
         */
        override fun providePresenter(delegated: LoginFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<LoginFragment>> {
        val presenters = ArrayList<PresenterField<LoginFragment>>(1)

        presenters.add(presenterBinder())
        return presenters
    }
}
