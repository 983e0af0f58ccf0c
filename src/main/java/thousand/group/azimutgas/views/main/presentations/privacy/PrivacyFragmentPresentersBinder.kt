/*
 * Gives Moxy the single presenter field of PrivacyFragment: getPresenterFields returns one
 * PresenterField, whose providePresenter calls the fragment's @ProvidePresenter method and whose
 * bind stores the result in the fragment's lateinit field.
 */
package thousand.group.azimutgas.views.main.presentations.privacy

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

// Moxy finds this binder by its class name
class `PrivacyFragment$$PresentersBinder`: PresenterBinder<PrivacyFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<PrivacyFragment>> {
        val presenterFields = ArrayList<PresenterField<PrivacyFragment>>(1)
        presenterFields.add(presenterBinder())
        return presenterFields
    }

    inner class presenterBinder:
            PresenterField<PrivacyFragment>(
                    "presenter",
                    null,
                    PrivacyPresenter::class.java) {

        override fun bind(target: PrivacyFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies any other presenter type.
            target.presenter = presenter as PrivacyPresenter
        }

        override fun providePresenter(delegated: PrivacyFragment): MvpPresenter<*> {
            return delegated.providePresenter()
        }

    }

}
