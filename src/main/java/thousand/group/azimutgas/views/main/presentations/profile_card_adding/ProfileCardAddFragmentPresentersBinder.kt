/*
 * Connects Moxy to the fragment's presenter. It lists one PresenterField named "presenter" for
 * ProfileCardAddPresenter, creates the presenter through the fragment's providePresenter, and
 * stores it in the fragment's lateinit property.
 */
package thousand.group.azimutgas.views.main.presentations.profile_card_adding

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `ProfileCardAddFragment$$PresentersBinder` :
    PresenterBinder<ProfileCardAddFragment>() {
    inner class presenterBinder(
    ) :
        PresenterField<ProfileCardAddFragment>(
            "presenter",
            null,
            ProfileCardAddPresenter::class.java
        ) {
        override fun bind(
            target: ProfileCardAddFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if a presenter of another type is handed over.
            target.presenter = presenter as ProfileCardAddPresenter
        }

        override fun providePresenter(target: ProfileCardAddFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<ProfileCardAddFragment>> {
        return arrayListOf(
            presenterBinder(
            )
        )
    }
}
