package thousand.group.azimutgas.views.auth.presentations.activity

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Moxy finds this binder by its class name
class `AuthActivity$$PresentersBinder` : PresenterBinder<AuthActivity>() {

    inner class presenterBinder : PresenterField<AuthActivity>(
        "presenter",
        null,
        AuthPresenter::class.java
    ) {
        override fun bind(activity: AuthActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as AuthPresenter
        }

        /**
         * Delegates to the activity, so the instance comes from the Koin auth activity scope.
         */
        override fun providePresenter(activity: AuthActivity): MvpPresenter<*> {
            return activity.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<AuthActivity>> {
        // The activity has one injected presenter, so the capacity is 1.
        val list = ArrayList<PresenterField<AuthActivity>>(1)
        list.add(presenterBinder())
        return list
    }
}
